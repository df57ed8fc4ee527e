package br.zul.zwork2.string;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Busca de padrões em um texto, ordenada pela posição; na mesma posição vence o
 * padrão mais longo. Os caracteres cobertos por um padrão vazio ("void") ficam
 * ocultos: achados que os tocam são ignorados.
 */
public class ZStringSearch {

    private final List<ZStringSearchResult> resultList = new ArrayList<>();

    /**
     * -1 means before the first result, so getResult is null until first or next is called. next
     * stops one past the end.
     */
    private int position = -1;

    /**
     * Void patterns are marked at every position, overlaps included; an empty void pattern hides
     * nothing.
     */
    public ZStringSearch(ZString text, String[] patterns, String[] voidPatterns, ZStringSearchType type) {
        int length = text.length();
        boolean[] hidden = new boolean[length];
        for (String voidPattern : voidPatterns == null ? new String[0] : voidPatterns) {
            for (int i = 0; i < length; i++) {
                if (text.matchesAt(i, voidPattern)) {
                    Arrays.fill(hidden, i, i + voidPattern.length(), true);
                }
            }
        }
        int end = 0;
        // ALL keeps overlapping matches ("aa" in "aaa" at 0 and 1); LEFT_UNIQUE skips starts
        // inside the previous match and gives only 0.
        for (int i = 0; i < length; i++) {
            if (type == ZStringSearchType.LEFT_UNIQUE && i < end) {
                continue;
            }
            String best = null;
            for (String pattern : patterns) {
                // Empty patterns never match, and a tie in length keeps the pattern listed first.
                // matchesAt runs before isHidden, so isHidden never reads past the end of the
                // text.
                if (!pattern.isEmpty() && (best == null || pattern.length() > best.length())
                        && text.matchesAt(i, pattern) && !isHidden(hidden, i, pattern.length())) {
                    best = pattern;
                }
            }
            if (best != null) {
                resultList.add(new ZStringSearchResult(best, i));
                end = i + best.length();
            }
        }
    }

    private boolean isHidden(boolean[] hidden, int index, int length) {
        for (int i = index; i < index + length; i++) {
            if (hidden[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Vai para o primeiro resultado.
     *
     * @return se existe
     */
    public boolean first() {
        position = 0;
        return getResult() != null;
    }

    /**
     * Vai para o próximo resultado.
     *
     * @return se existe
     */
    public boolean next() {
        position = Math.min(position + 1, resultList.size());
        return getResult() != null;
    }

    /**
     * Resultado atual ou nulo se não houver.
     */
    public ZStringSearchResult getResult() {
        return position >= 0 && position < resultList.size() ? resultList.get(position) : null;
    }

    /**
     * Returns the live internal list, not a copy.
     */
    List<ZStringSearchResult> listResults() {
        return resultList;
    }

}
