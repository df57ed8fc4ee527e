/*
 * Converts between ZJsonObject and ZJson by serializing one to text and passing that text to the
 * other's constructor.
 */
package br.zul.zwork2.converter.standard;

import br.zul.zwork2.converter.ZConverter;
import br.zul.zwork2.json.ZJson;
import br.zul.zwork2.json.ZJsonObject;
import br.zul.zwork2.object.ZConversionObject;

public class ZJsonObjectAndJsonConverter implements ZConverter<ZJsonObject, ZJson> {

	@Override
	public Class<ZJsonObject> getType1Class() {
		return ZJsonObject.class;
	}

	@Override
	public Class<ZJson> getType2Class() {
		return ZJson.class;
	}

	@Override
	public ZJson type1ToType2(ZConversionObject object, ZJsonObject type1) {
		if (type1 == null) {
			return null;
		}		
		// Going through toString produces a separate ZJson built from the serialized text, so
		// later changes to the source object do not appear in the result.
		return new ZJson(type1.toString());
	}

	@Override
	public ZJsonObject type2ToType1(ZConversionObject object, ZJson type2) {
		if (type2 == null) {
			return null;
		}		
		// The ZJson's text must describe a JSON object for the ZJsonObject constructor to accept
		// it.
		return new ZJsonObject(type2.toString());
	}

}
