/*
 * Holds an immutable text and a case-sensitivity flag that every derived ZString keeps through
 * of(). The searches build a ZStringSearch, which calls matchesAt for each position. The cutting
 * methods use two helpers: find takes the first or last hit of an overlapping ALL search, and cut
 * splits on the hits of a non-overlapping LEFT_UNIQUE search. When a pattern is not found, the
 * cutting methods return this same instance.
 */
package br.zul.zwork2.string;

import java.util.ArrayList;
import java.util.List;

/**
 * Texto imutável: cada transformação retorna um novo ZString. As buscas
 * respeitam a sensibilidade a maiúsculas; um padrão não encontrado mantém o
 * texto inteiro.
 */
public class ZString {

    private final String value;

    private final boolean caseSensitive;

    public ZString(String value, boolean caseSensitive) {
        this.value = value;
        this.caseSensitive = caseSensitive;
    }

    private ZString of(String text) {
        return new ZString(text, caseSensitive);
    }

    /**
     * regionMatches gives false when the region runs past either end or the index is negative, so
     * endsWith with a pattern longer than the text is false.
     */
    boolean matchesAt(int index, String pattern) {
        return value.regionMatches(!caseSensitive, index, pattern, 0, pattern.length());
    }

    // <editor-fold defaultstate="collapsed" desc="Busca">
    public ZStringSearch search(String... patterns) {
        return search(patterns, null, ZStringSearchType.ALL);
    }

    public ZStringSearch search(String[] patterns, String[] voidPatterns, ZStringSearchType type) {
        return new ZStringSearch(this, patterns, voidPatterns, type);
    }

    // Primeiro ou último achado, ou nulo
    private ZStringSearchResult find(String[] patterns, String[] voidPatterns, boolean last) {
        // Because ALL allows overlapping hits, the last hit of "aa" in "aaa" starts at 1, so
        // toRight("aa") gives "a".
        List<ZStringSearchResult> list = search(patterns, voidPatterns, ZStringSearchType.ALL).listResults();
        return list.isEmpty() ? null : list.get(last ? list.size() - 1 : 0);
    }

    public int indexOf(String pattern) {
        ZStringSearchResult result = find(new String[]{pattern}, null, false);
        // ZStringSearch skips empty patterns, so indexOf("") is -1 and contains("") is false.
        return result == null ? -1 : result.getIndex();
    }

    public boolean contains(String pattern) {
        return indexOf(pattern) >= 0;
    }

    /**
     * LEFT_UNIQUE resumes after each hit, so "aaaa".count("aa") is 2 (at 0 and 2), not 3.
     */
    public int count(String pattern) {
        return search(new String[]{pattern}, null, ZStringSearchType.LEFT_UNIQUE).listResults().size();
    }

    public boolean startsWith(String pattern) {
        return matchesAt(0, pattern);
    }

    public boolean endsWith(String pattern) {
        return matchesAt(value.length() - pattern.length(), pattern);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Cortes">
    /**
     * Texto depois do primeiro achado de qualquer padrão.
     */
    public ZString fromLeft(String... patterns) {
        return fromLeft(patterns, null);
    }

    public ZString fromLeft(String[] patterns, String[] voidPatterns) {
        ZStringSearchResult result = find(patterns, voidPatterns, false);
        // getEndIndex()+1 is the first character after the hit: "a=b=c".fromLeft("=") gives "b=c",
        // and toLeft gives "a".
        return result == null ? this : substring(result.getEndIndex() + 1);
    }

    /**
     * Texto antes do primeiro achado de qualquer padrão.
     */
    public ZString toLeft(String... patterns) {
        return toLeft(patterns, null);
    }

    public ZString toLeft(String[] patterns, String[] voidPatterns) {
        ZStringSearchResult result = find(patterns, voidPatterns, false);
        return result == null ? this : substring(0, result.getIndex());
    }

    /**
     * Texto depois do último achado.
     */
    public ZString fromRight(String pattern) {
        ZStringSearchResult result = find(new String[]{pattern}, null, true);
        return result == null ? this : substring(result.getEndIndex() + 1);
    }

    /**
     * Texto antes do último achado.
     */
    public ZString toRight(String pattern) {
        ZStringSearchResult result = find(new String[]{pattern}, null, true);
        return result == null ? this : substring(0, result.getIndex());
    }

    // Partes entre os separadores, sem sobreposição, mantendo as vazias
    private List<String> cut(String[] separators, String[] voidSeparators) {
        List<String> result = new ArrayList<>();
        int begin = 0;
        for (ZStringSearchResult r : search(separators, voidSeparators, ZStringSearchType.LEFT_UNIQUE).listResults()) {
            result.add(value.substring(begin, r.getIndex()));
            begin = r.getEndIndex() + 1;
        }
        result.add(value.substring(begin));
        return result;
    }

    /**
     * Como String.split, mas literal: remove as partes vazias do final.
     */
    public ZString[] split(String separator) {
        return split(new String[]{separator}, null);
    }

    public ZString[] split(String[] separators, String[] voidSeparators) {
        List<String> parts = cut(separators, voidSeparators);
        // Trailing empties are dropped while keeping at least one piece, so "a,,b," becomes ["a",
        // "", "b"].
        while (parts.size() > 1 && parts.get(parts.size() - 1).isEmpty()) {
            parts.remove(parts.size() - 1);
        }
        // Text made only of separators, e.g. ",", leaves one empty piece here and becomes an empty
        // array, while an empty text still gives [""].
        if (parts.size() == 1 && parts.get(0).isEmpty() && !value.isEmpty()) {
            parts.clear();
        }
        ZString[] result = new ZString[parts.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = of(parts.get(i));
        }
        return result;
    }

    public ZString replace(String target, String replacement) {
        // Joins the pieces between non-overlapping targets with the replacement. The target is
        // matched under this text's case rule, and an empty target matches nothing, so the text is
        // unchanged.
        return of(String.join(replacement, cut(new String[]{target}, null)));
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Transformações">
    public ZString substring(int beginIndex) {
        return of(value.substring(beginIndex));
    }

    public ZString substring(int beginIndex, int endIndex) {
        return of(value.substring(beginIndex, endIndex));
    }

    public ZString appendLeft(String text) {
        return of(text + value);
    }

    public ZString appendRight(String text) {
        return of(value + text);
    }

    public ZString trim() {
        return of(value.trim());
    }

    public ZString toLowerCase() {
        return of(value.toLowerCase());
    }

    public ZString removeSpaces() {
        return replace(" ", "");
    }

    public ZString removeBreakLines() {
        return replace("\r", "").replace("\n", "");
    }

    public ZString setCaseSensitive(boolean caseSensitive) {
        return new ZString(value, caseSensitive);
    }
    // </editor-fold>

    /**
     * Quebra de linha usada no texto: "\r\n", "\n", "\r" ou a do sistema.
     */
    public String getBreakLine() {
        // "\r\n" is tested first so CRLF text is not reported as "\n".
        for (String breakLine : new String[]{"\r\n", "\n", "\r"}) {
            if (value.contains(breakLine)) {
                return breakLine;
            }
        }
        return System.lineSeparator();
    }

    public boolean isCaseSensitive() {
        return caseSensitive;
    }

    public boolean isEmpty() {
        return value.isEmpty();
    }

    public int length() {
        return value.length();
    }

    public Integer asInteger() {
        // Surrounding whitespace is trimmed, and text that is not an int throws
        // NumberFormatException.
        return Integer.valueOf(value.trim());
    }

    public String asString() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }

    /**
     * Compara o texto com um String ou ZString, conforme a sensibilidade deste.
     */
    @Override
    public boolean equals(Object other) {
        // text is null when other is neither a String nor a ZString, or when it holds null.
        String text = other instanceof ZString ? ((ZString) other).value : other instanceof String ? (String) other : null;
        if (text == null || value == null) {
            // When either side is null, the result is true only for another ZString whose value is
            // also null.
            return other instanceof ZString && text == value;
        }
        // Uses this instance's flag, not the other's.
        return caseSensitive ? value.equals(text) : value.equalsIgnoreCase(text);
    }

    @Override
    public int hashCode() {
        // Hashing the lower-cased text gives values that differ only in case the same hash, as the
        // case-insensitive equals needs.
        return value == null ? 0 : value.toLowerCase().hashCode();
    }

}
