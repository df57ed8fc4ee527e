/*
 * Serializes a ZJson and parses that text back with ZJsonObject, checking that the round trip
 * gives the same text.
 */
package br.zul.zwork2.test.basic.json;

import br.zul.zwork2.json.ZJson;
import br.zul.zwork2.json.ZJsonObject;
import br.zul.zwork2.test.ZSimpleTest;

public class ZJsonTest04
extends ZSimpleTest<String> {

    public ZJson getSource() {
        ZJson json = new ZJson();

        json.put("a", "abc");
        json.put("bca", 2);
        json.put("-", 3.5);

        return json;
    }

    @Override
    public String convertResultToString(String result) {
        return result;
    }

    @Override
    public String getResult() {
        String jsonStr = getSource().toString();

        // The ZJson text is fed to the ZJsonObject parser here, so anything the serializer writes
        // must be readable by this parser.
        ZJsonObject jsonObject = new ZJsonObject(jsonStr);

        String result = jsonObject.toString();

        return result;
    }

    @Override
    public String getExpectedResult() {
        // A fresh source is built for each call, so equal output also depends on ZJson serializing
        // the same way on every call.
        return getSource().toString();
    }

    @Override
    public String getTestName() {
        return "Montando um json e converte para string";
    }
}
