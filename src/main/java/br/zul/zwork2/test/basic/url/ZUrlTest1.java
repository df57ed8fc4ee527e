/*
 * Test case for ZUrl.endsParts that packs two checks into one ZPair. Flag A is whether the URL's
 * path ends with the segments of "/pt/Arquivo.txt", and flag B is whether it does not end with
 * "asd". Both flags are expected true, and convertResultToString prints each one as SIM or NÃO on
 * its own CRLF-terminated line.
 */
package br.zul.zwork2.test.basic.url;

import br.zul.zwork2.test.ZSimpleTest;
import br.zul.zwork2.url.ZUrl;
import br.zul.zwork2.util.ZPair;

public class ZUrlTest1 extends ZSimpleTest<ZPair<Boolean, Boolean>> {

    private static final String URL = "https://www.google.com/pt/Arquivo.txt?A=A";

    private static final String PART = "/pt/Arquivo.txt";

    @Override
    public String convertResultToString(ZPair<Boolean, Boolean> result) {
        StringBuilder builder = new StringBuilder();
        builder.append("CONFERE PARTES COMPATIVEIS: ");
        if (result.getA()) {
            builder.append("SIM\r\n");
        } else {
            builder.append("NÃO\r\n");
        }

        builder.append("CONFERE PARTES INCOMPATIVEIS: ");
        if (result.getB()) {
            builder.append("SIM\r\n");
        } else {
            builder.append("NÃO\r\n");
        }

        return builder.toString();
    }

    @Override
    public ZPair<Boolean, Boolean> getResult() {
        ZPair<Boolean, Boolean> result = new ZPair<>();
        ZUrl url = new ZUrl(URL);
        result.setA(url.endsParts(PART));
        // Negated so that a correct rejection also reads as true, which lets the expected pair be
        // simply (true, true).
        result.setB(!url.endsParts("asd"));
        return result;
    }

    @Override
    public ZPair<Boolean, Boolean> getExpectedResult() {
        return new ZPair<>(true, true);
    }

    @Override
    public String getTestName() {
        return "Função endParts do url";
    }
}
