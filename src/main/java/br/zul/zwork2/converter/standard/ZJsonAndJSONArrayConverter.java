/*
 * Bridges the org.json JSONArray and ZJson: the array is turned into plain Java lists and maps
 * before it is wrapped, and toJSON produces the JSONArray on the way back.
 */
package br.zul.zwork2.converter.standard;

import br.zul.zwork2.converter.ZConverter;
import br.zul.zwork2.json.ZJson;
import br.zul.zwork2.object.ZConversionObject;

import org.json.JSONArray;

public class ZJsonAndJSONArrayConverter implements ZConverter<JSONArray, ZJson> {

	@Override
	public Class<JSONArray> getType1Class() {
		return JSONArray.class;
	}

	@Override
	public Class<ZJson> getType2Class() {
		return ZJson.class;
	}

	@Override
	public ZJson type1ToType2(ZConversionObject object, JSONArray type1) {
		if (type1 == null) {
			return null;
		}		
		// org.json's toList converts nested arrays and objects recursively into Lists and Maps.
		return new ZJson(type1.toList());
	}

	@Override
	public JSONArray type2ToType1(ZConversionObject object, ZJson type2) {
		if (type2 == null) {
			return null;
		}		
		// The cast succeeds only when toJSON yields an array; a ZJson holding an object throws
		// ClassCastException here.
		return (JSONArray) type2.toJSON();
	}

}
