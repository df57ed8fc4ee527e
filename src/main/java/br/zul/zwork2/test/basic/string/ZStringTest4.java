/*
 * Test case whose getResult applies fromLeft to a fixed case-sensitive URL text, with the pattern
 * "w" and the void pattern "ww", and whose expected result is an equal ZString holding the same
 * unchanged URL. convertResultToString renders either side with toString.
 */
package br.zul.zwork2.test.basic.string;

import br.zul.zwork2.string.ZString;
import br.zul.zwork2.test.ZSimpleTest;

public class ZStringTest4 extends ZSimpleTest<ZString> {

    private static final ZString SOURCE = new ZString("https://www.google.com/pt/Arquivo.txt", true);

    @Override
    public String convertResultToString(ZString result) {
        return result.toString();
    }

    @Override
    public ZString getResult() {
        String[] patterns = {"w"};
        String[] voidPatterns = {"ww"};
        return SOURCE.fromLeft(patterns, voidPatterns);
    }

    @Override
    public ZString getExpectedResult() {
        return new ZString("https://www.google.com/pt/Arquivo.txt", true);
    }

    @Override
    public String getTestName() {
        return "Função básica de texto";
    }
}
