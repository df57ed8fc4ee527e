/*
 * Converts between ZUrl and String: asString produces the text and the ZUrl String constructor
 * rebuilds the value.
 */
package br.zul.zwork2.converter.standard;

import br.zul.zwork2.converter.ZConverter;
import br.zul.zwork2.object.ZConversionObject;
import br.zul.zwork2.url.ZUrl;

public class ZStringAndUrlConverter implements ZConverter<ZUrl, String> {

	@Override
	public Class<ZUrl> getType1Class() {
		return ZUrl.class;
	}
	@Override
	public Class<String> getType2Class() {
		return String.class;
	}
	@Override
	public String type1ToType2(ZConversionObject object, ZUrl type1) {
		// Null maps to null in both directions, and the conversion object is not consulted.
		if(type1 == null)
			return null;
		else
			return type1.asString();
	}
	@Override
	public ZUrl type2ToType1(ZConversionObject object, String type2) {
		if(type2 == null)
			return null;
		else
			return new ZUrl(type2);
	}

}
