package br.zul.zwork2.string;

/**
 * Padrão encontrado em uma posição do texto.
 */
public class ZStringSearchResult {

    private final String pattern;

    private final int index;

    public ZStringSearchResult(String pattern, int index) {
        this.pattern = pattern;
        this.index = index;
    }

    /**
     * Padrão como foi informado.
     */
    public String getPattern() {
        return pattern;
    }

    /**
     * Posição do primeiro caractere.
     */
    public int getIndex() {
        return index;
    }

    /**
     * Posição do último caractere.
     */
    public int getEndIndex() {
        // Inclusive end index: pattern "abc" at 4 ends at 6, and an empty pattern gives index - 1.
        return index + pattern.length() - 1;
    }

}
