package br.zul.zwork2.converter.standard;

import br.zul.zwork2.converter.ZConverter;
import br.zul.zwork2.json.ZJsonArray;
import br.zul.zwork2.object.ZConversionObject;

import org.json.JSONArray;

/**
 * Bridges the org.json JSONArray and ZJsonArray, building a ZJsonArray from the array's plain Java
 * list form and using toJSON to go back. Null passes through in both directions.
 */
public class ZJsonArrayAndJSONArrayConverter implements ZConverter<JSONArray, ZJsonArray> {

	@Override
	public Class<JSONArray> getType1Class() {
		return JSONArray.class;
	}

	@Override
	public Class<ZJsonArray> getType2Class() {
		return ZJsonArray.class;
	}

	@Override
	public ZJsonArray type1ToType2(ZConversionObject object, JSONArray type1) {
		if (type1 == null) {
			return null;
		}		
		// toList turns nested org.json arrays and objects into Lists and Maps before the
		// ZJsonArray is built.
		return new ZJsonArray(type1.toList());
	}

	@Override
	public JSONArray type2ToType1(ZConversionObject object, ZJsonArray type2) {
		if (type2 == null) {
			return null;
		}		
		// ZJsonArray.toJSON already returns a JSONArray, so unlike the ZJson converters no cast is
		// needed.
		return type2.toJSON();
	}

}
