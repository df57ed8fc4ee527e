package br.zul.zwork2.string;

/**
 * Tipo de busca de padrões em um texto.
 */
public enum ZStringSearchType {

    /**
     * Um resultado por posição (o padrão mais longo), podendo sobrepor.
     */
    ALL,
    /**
     * Da esquerda para a direita, sem sobreposição: continua após cada achado.
     */
    LEFT_UNIQUE

}
