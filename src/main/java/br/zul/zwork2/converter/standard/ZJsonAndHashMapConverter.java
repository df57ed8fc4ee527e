/*
 * Converts between ZJson and HashMap: a ZJson's value map is copied into a new map, and a HashMap
 * is handed to the ZJson constructor. Null passes through in both directions.
 */
package br.zul.zwork2.converter.standard;

import br.zul.zwork2.converter.ZConverter;
import br.zul.zwork2.json.ZJson;
import br.zul.zwork2.object.ZConversionObject;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class ZJsonAndHashMapConverter implements ZConverter<ZJson, HashMap> {

	@Override
	public Class<ZJson> getType1Class() {
		return ZJson.class;
	}

	@Override
	public Class<HashMap> getType2Class() {
		return HashMap.class;
	}

	@SuppressWarnings("unchecked")
	@Override
	public HashMap type1ToType2(ZConversionObject object, ZJson type1) {
		if (type1 == null) {
			return null;
		}
		// LinkedHashMap extends HashMap, so it satisfies the return type while the copy keeps
		// valueMap's iteration order.
		return new LinkedHashMap<>(type1.valueMap());
	}

	@SuppressWarnings("rawtypes")
	@Override
	public ZJson type2ToType1(ZConversionObject object, HashMap type2) {
		if (type2 == null) {
			return null;
		}
		return new ZJson(type2);
	}

}
