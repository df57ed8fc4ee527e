/*
 * Test case checking that addPart, when given a complete https URL, discards the current URL and
 * yields that URL as parsed, rather than appending it as path segments. Both sides are printed
 * through asString.
 */
package br.zul.zwork2.test.basic.url;

import br.zul.zwork2.test.ZSimpleTest;
import br.zul.zwork2.url.ZUrl;

public class ZUrlTest3 extends ZSimpleTest<ZUrl> {

    private static final String URL_1 = "https://www.google.com/pt/Arquivo.txt?A=A";

    private static final String URL_2 = "https://www.google.com/pt/Arquivo.txt/x?A=A";

    @Override
    public String convertResultToString(ZUrl result) {
        return result.asString();
    }

    @Override
    public ZUrl getResult() {
        ZUrl url = new ZUrl(URL_1);
        url = url.addPart(URL_2);
        return url;
    }

    @Override
    public ZUrl getExpectedResult() {
        return new ZUrl(URL_2);
    }

    @Override
    public String getTestName() {
        return "Função addPart com URL completo do url";
    }
}
