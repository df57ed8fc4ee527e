/*
 * Converts between ZJsonObject and HashMap: the object's value map is copied into a new map, and a
 * HashMap is given to the ZJsonObject constructor. Null passes through in both directions.
 */
package br.zul.zwork2.converter.standard;

import br.zul.zwork2.converter.ZConverter;
import br.zul.zwork2.json.ZJsonObject;
import br.zul.zwork2.object.ZConversionObject;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class ZJsonObjectAndHashMapConverter implements ZConverter<ZJsonObject, HashMap> {

	@Override
	public Class<ZJsonObject> getType1Class() {
		return ZJsonObject.class;
	}

	@Override
	public Class<HashMap> getType2Class() {
		return HashMap.class;
	}

	@SuppressWarnings("unchecked")
	@Override
	public HashMap type1ToType2(ZConversionObject object, ZJsonObject type1) {
		if (type1 == null) {
			return null;
		}
		// A LinkedHashMap is returned because it is a HashMap, and it preserves valueMap's
		// iteration order in the copy; changes to the copy do not reach the ZJsonObject.
		return new LinkedHashMap<>(type1.valueMap());
	}

	@SuppressWarnings("rawtypes")
	@Override
	public ZJsonObject type2ToType1(ZConversionObject object, HashMap type2) {
		if (type2 == null) {
			return null;
		}
		return new ZJsonObject(type2);
	}

}
