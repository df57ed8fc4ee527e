/*
 * Test case checking that cookieMap reads the text after ';' in a parsed URL, so
 * ".../Arquivo.txt;x=a" yields the single entry x -> a.
 */
package br.zul.zwork2.test.basic.url;

import br.zul.zwork2.test.ZSimpleTest;
import br.zul.zwork2.url.ZUrl;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class ZUrlTest4_cookies extends ZSimpleTest<Map<String, String>> {

    private static final String URL_1 = "https://www.google.com/pt/Arquivo.txt;x=a";

    @Override
    public String convertResultToString(Map<String, String> result) {
        StringBuilder builder = new StringBuilder();
        Iterator<Entry<String, String>> it;
        Entry<String, String> e;
        boolean first = true;

        // Joins entries as key=value separated by '&', and the flag skips the separator before the
        // first entry. HashMap iteration order is not fixed, but both maps here hold one entry, so
        // both print as "x=a".
        for (it = result.entrySet().iterator(); it.hasNext();) {
            e = it.next();
            if (!first) {
                builder.append("&");
            }
            first = false;
            builder.append(e.getKey());
            builder.append("=");
            builder.append(e.getValue());
        }
        return builder.toString();
    }

    @Override
    public Map<String, String> getResult() {
        ZUrl url = new ZUrl(URL_1);
        return url.cookieMap();
    }

    @Override
    public Map<String, String> getExpectedResult() {
        Map<String, String> result = new HashMap<>();
        result.put("x", "a");
        return result;
    }

    @Override
    public String getTestName() {
        return "Função cookieMap de um url";
    }
}
