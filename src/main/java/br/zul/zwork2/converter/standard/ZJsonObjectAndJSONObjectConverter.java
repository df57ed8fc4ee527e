/*
 * Bridges the org.json JSONObject and ZJsonObject, building a ZJsonObject from the object's plain
 * Java map form and using toJSON to return.
 */
package br.zul.zwork2.converter.standard;

import br.zul.zwork2.converter.ZConverter;
import br.zul.zwork2.json.ZJsonObject;
import br.zul.zwork2.object.ZConversionObject;

import org.json.JSONObject;

public class ZJsonObjectAndJSONObjectConverter implements ZConverter<JSONObject, ZJsonObject> {

	@Override
	public Class<JSONObject> getType1Class() {
		return JSONObject.class;
	}

	@Override
	public Class<ZJsonObject> getType2Class() {
		return ZJsonObject.class;
	}

	@Override
	public ZJsonObject type1ToType2(ZConversionObject object, JSONObject type1) {
		if (type1 == null) {
			return null;
		}		
		// toMap turns nested org.json objects and arrays into Maps and Lists before the
		// ZJsonObject is built.
		return new ZJsonObject(type1.toMap());
	}

	@Override
	public JSONObject type2ToType1(ZConversionObject object, ZJsonObject type2) {
		if (type2 == null) {
			return null;
		}		
		// ZJsonObject.toJSON returns a JSONObject directly, so no cast is required.
		return type2.toJSON();
	}

}
