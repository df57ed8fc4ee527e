/*
 * Converts between ZJsonObject and String in both directions: toString produces the text and the
 * String constructor builds the object back.
 */
package br.zul.zwork2.converter.standard;

import br.zul.zwork2.converter.ZConverter;
import br.zul.zwork2.json.ZJsonObject;
import br.zul.zwork2.object.ZConversionObject;

public class ZStringAndJsonObjectConverter implements ZConverter<ZJsonObject, String> {

	@Override
	public Class<ZJsonObject> getType1Class() {
		return ZJsonObject.class;
	}
	@Override
	public Class<String> getType2Class() {
		return String.class;
	}
	@Override
	public String type1ToType2(ZConversionObject object, ZJsonObject type1) {
		if(type1 == null)
			return null;
		return type1.toString();
	}
	@Override
	public ZJsonObject type2ToType1(ZConversionObject object, String type2) {
		// Null input returns null on both sides, and the ZConversionObject argument plays no part.
		if(type2 == null)
			return null;
		return new ZJsonObject(type2);
	}

}
