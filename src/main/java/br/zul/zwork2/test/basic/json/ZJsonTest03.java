/*
 * Builds a ZJsonArray holding a string, an int and a double, serializes it and compares the text
 * against a fixed literal.
 */
package br.zul.zwork2.test.basic.json;

import br.zul.zwork2.json.ZJsonArray;
import br.zul.zwork2.test.ZSimpleTest;

public class ZJsonTest03
extends ZSimpleTest<String> {

    public ZJsonArray getSource() {
        ZJsonArray json = new ZJsonArray();

        json.add("abc");
        json.add(2);
        json.add(3.5);

        return json;
    }

    @Override
    public String convertResultToString(String result) {
        return result;
    }

    @Override
    public String getResult() {
        String jsonStr = getSource().toString();

        return jsonStr;
    }

    @Override
    public String getExpectedResult() {
        // Element order follows the add calls, and the string is the only value written with
        // quotes.
        return "[\"abc\",2,3.5]";
    }

    @Override
    public String getTestName() {
        return "Montando um jsonArray e converte para string";
    }
}
