/*
 * Converts between ZJson and its String text in both directions, and ignores the ZConversionObject
 * argument.
 */
package br.zul.zwork2.converter.standard;

import br.zul.zwork2.converter.ZConverter;
import br.zul.zwork2.json.ZJson;
import br.zul.zwork2.object.ZConversionObject;

public class ZStringAndJsonConverter implements ZConverter<ZJson, String> {

	@Override
	public Class<ZJson> getType1Class() {
		return ZJson.class;
	}
	@Override
	public Class<String> getType2Class() {
		return String.class;
	}
	@Override
	public String type1ToType2(ZConversionObject object, ZJson type1) {
		// Null maps to null; otherwise the value's own toString gives the text.
		if(type1 == null)
			return null;
		return type1.toString();
	}
	@Override
	public ZJson type2ToType1(ZConversionObject object, String type2) {
		// Null text returns null before it reaches the ZJson constructor.
		if(type2 == null)
			return null;
		return new ZJson(type2);
	}

}
