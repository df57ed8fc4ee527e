/*
 * Uses add on a ZJson instead of put, then parses the serialized text with ZJsonArray and checks
 * that the round trip gives the same text.
 */
package br.zul.zwork2.test.basic.json;

import br.zul.zwork2.json.ZJson;
import br.zul.zwork2.json.ZJsonArray;
import br.zul.zwork2.test.ZSimpleTest;

public class ZJsonTest07
extends ZSimpleTest<String> {

    public ZJson getSource() {
        ZJson json = new ZJson();

        // Calling add on a fresh ZJson is expected to make it array-shaped; if it serialized as an
        // object, the ZJsonArray parse below would not match.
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
        
        ZJsonArray jsonArray = new ZJsonArray(jsonStr);
        
        String result = jsonArray.toString();

        return result;
    }

    @Override
    public String getExpectedResult() {
        // The expected value is rebuilt from a fresh source rather than written as a literal.
        return getSource().toString();
    }

    @Override
    public String getTestName() {
        return "Montando um json e converte para string";
    }
}
