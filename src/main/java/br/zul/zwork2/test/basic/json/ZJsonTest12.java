/*
 * Parses JSON text whose string value is given as backslash-u escape sequences and checks that
 * reading the value back yields the matching UTF-16 characters.
 */
package br.zul.zwork2.test.basic.json;

import br.zul.zwork2.json.ZJsonObject;
import br.zul.zwork2.test.ZSimpleTest;

public class ZJsonTest12
extends ZSimpleTest<String> {
	
	/**
	 * The doubled backslashes keep the escape sequences as literal text, so the JSON parser, not
	 * the Java compiler, must turn them into characters.
	 */
	private static final String CODE = "\\ud83d\\udc4d\\ud83c\\udffb";

    @Override
    public String convertResultToString(String result) {
        return result;
    }

    @Override
    public String getResult() {
    	// The key is left unquoted, so the parser must also accept bare keys.
    	ZJsonObject jo = new ZJsonObject(String.format("{text:\"%s\"}", CODE));
        
        return jo.get("text").asString();
    }

    @Override
    public String getExpectedResult() {
        return "\uD83D\uDC4D\uD83C\uDFFB";
    }

    @Override
    public String getTestName() {
        return "Testando caracteres especiais no json.";
    }
}
