/*
 * Converts a fixed text to ZHexadecimal using UTF-8 and back again, expecting the original text,
 * and rejects a conversion whose hex form is identical to its input.
 */
package br.zul.zwork2.test.basic.hexadecimal;

import br.zul.zwork2.hex.ZHexadecimal;
import br.zul.zwork2.test.ZSimpleTest;

import java.nio.charset.StandardCharsets;

public class ZHexadecimalTest1 extends ZSimpleTest<String> {
	private static final String VALUE = "3455SSSZA";

	@Override
	public String convertResultToString(String result) {
		return result;
	}

	@Override
	public String getResult() {
		ZHexadecimal hex = ZHexadecimal.fromStr(VALUE, StandardCharsets.UTF_8);
		String hexStr = hex.toString();
		// A hex form equal to "3455SSSZA" means no conversion took place, so returning "" then
		// makes the result differ from the expected value instead of passing by accident.
		if (hexStr.equals(VALUE)) {
			return "";
		}
		return hex.asString(StandardCharsets.UTF_8);
	}

	@Override
	public String getExpectedResult() {
		return VALUE;
	}

	@Override
	public String getTestName() {
		return "Converter string para hexadecimal e hexadecimal para string";
	}

}
