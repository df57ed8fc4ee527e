/*
 * Converts between ZJsonArray and String in both directions; getType1Class and getType2Class tell
 * the converter framework which side each type is on.
 */
package br.zul.zwork2.converter.standard;

import br.zul.zwork2.converter.ZConverter;
import br.zul.zwork2.json.ZJsonArray;
import br.zul.zwork2.object.ZConversionObject;

public class ZStringAndJsonArrayConverter implements ZConverter<ZJsonArray, String> {

	@Override
	public Class<ZJsonArray> getType1Class() {
		return ZJsonArray.class;
	}
	@Override
	public Class<String> getType2Class() {
		return String.class;
	}
	@Override
	public String type1ToType2(ZConversionObject object, ZJsonArray type1) {
		// Null passes through as null in both directions, so absent values stay absent.
		if(type1 == null)
			return null;
		return type1.toString();
	}
	@Override
	public ZJsonArray type2ToType1(ZConversionObject object, String type2) {
		if(type2 == null)
			return null;
		return new ZJsonArray(type2);
	}

}
