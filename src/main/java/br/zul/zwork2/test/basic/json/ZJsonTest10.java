/*
 * Puts accented text into a ZJsonArray and reads the second element back as a plain string,
 * checking that the characters come back unchanged.
 */
package br.zul.zwork2.test.basic.json;

import br.zul.zwork2.json.ZJsonArray;
import br.zul.zwork2.test.ZSimpleTest;

public class ZJsonTest10
extends ZSimpleTest<String> {

    public ZJsonArray getSource() {
        ZJsonArray json = new ZJsonArray();

        json.add("abc");
        // The source literal mixes characters written directly with Java unicode escapes, while
        // the expected literal writes all of them directly.
        json.add("ABRACY - ASSOCIAÇÃO BRASILEIRA\u00e1&\u00c7");

        return json;
    }

    @Override
    public String convertResultToString(String result) {
        return result;
    }

    @Override
    public String getResult() {
        // get(1) is zero-based, so it reads the accented string and not "abc".
        String jsonStr = getSource().get(1).asString();
        
        return jsonStr;
    }

    @Override
    public String getExpectedResult() {
        return "ABRACY - ASSOCIAÇÃO BRASILEIRAá&Ç";
    }

    @Override
    public String getTestName() {
        return "Montando um jsonArray e converte para string";
    }
}
