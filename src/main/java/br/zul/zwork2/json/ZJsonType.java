package br.zul.zwork2.json;

/**
 * Define como deverá ser retornada a String do json, podendo ser minificado ou belo,
 * minificado é a forma mas facil de leitura por parte da máquina enquanto o belo é 
 * a forma mas facil de leitura por um ser humano.
 */
public enum ZJsonType 
{
	/**
	 * Modo padrão deste parser, converte o map para um json minificado deixando como uma linha só. 
	 */
	MINIFY,
	
	/**
	 * Converte o map para um json com linhas para fácil leitura.
	 */
	BEAUTIFUL
	
}
