/*
 * Bridges the org.json JSONObject and ZJson: the object is flattened to a Java map before it is
 * wrapped, and toJSON produces the JSONObject on the way back.
 */
package br.zul.zwork2.converter.standard;

import br.zul.zwork2.converter.ZConverter;
import br.zul.zwork2.json.ZJson;
import br.zul.zwork2.object.ZConversionObject;

import org.json.JSONObject;

public class ZJsonAndJSONObjectConverter implements ZConverter<JSONObject, ZJson> {

	@Override
	public Class<JSONObject> getType1Class() {
		return JSONObject.class;
	}

	@Override
	public Class<ZJson> getType2Class() {
		return ZJson.class;
	}

	@Override
	public ZJson type1ToType2(ZConversionObject object, JSONObject type1) {
		if (type1 == null) {
			return null;
		}		
		// org.json's toMap converts nested objects and arrays recursively into Maps and Lists.
		return new ZJson(type1.toMap());
	}

	@Override
	public JSONObject type2ToType1(ZConversionObject object, ZJson type2) {
		if (type2 == null) {
			return null;
		}		
		// The cast succeeds only when toJSON yields an object; a ZJson holding an array throws
		// ClassCastException here.
		return (JSONObject) type2.toJSON();
	}

}
