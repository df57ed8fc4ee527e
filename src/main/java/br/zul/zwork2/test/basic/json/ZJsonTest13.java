/*
 * Checks that ZJsonObject parses and reserializes, unchanged, text that org.json produced from
 * escaped surrogate-pair characters.
 */
package br.zul.zwork2.test.basic.json;

import br.zul.zwork2.json.ZJsonObject;
import br.zul.zwork2.test.ZSimpleTest;

import org.json.JSONObject;

public class ZJsonTest13
extends ZSimpleTest<String> {
	
	private static final String CODE = "\\ud83d\\udc4d\\ud83c\\udffb";

    @Override
    public String convertResultToString(String result) {
        return result;
    }

    @Override
    public String getResult() {
    	// The input is org.json's output, so the test compares how ZJsonObject and org.json write
    	// the same non-BMP characters.
    	ZJsonObject jo = new ZJsonObject(getExpectedResult());
        
        return jo.toString();
    }

    @Override
    public String getExpectedResult() {
        // org.json decodes the escapes when it parses and chooses its own escaping on output, and
        // the ZJsonObject result must match that choice exactly.
        return new JSONObject(String.format("{\"text\":\"%s\"}", CODE)).toString();
    }

    @Override
    public String getTestName() {
        return "Testando caracteres especiais no json.";
    }
}
