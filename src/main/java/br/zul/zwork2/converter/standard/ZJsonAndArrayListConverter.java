/*
 * Wraps an ArrayList in a ZJson, and copies a ZJson's listed values back into a new ArrayList;
 * null passes through unchanged.
 */
package br.zul.zwork2.converter.standard;

import br.zul.zwork2.converter.ZConverter;
import br.zul.zwork2.json.ZJson;
import br.zul.zwork2.object.ZConversionObject;

import java.util.ArrayList;

public class ZJsonAndArrayListConverter implements ZConverter<ArrayList, ZJson> {

	@Override
	public Class<ArrayList> getType1Class() {
		return ArrayList.class;
	}

	@Override
	public Class<ZJson> getType2Class() {
		return ZJson.class;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public ZJson type1ToType2(ZConversionObject object, ArrayList type1) {
		if (type1 == null) {
			return null;
		}		
		return new ZJson(type1);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public ArrayList type2ToType1(ZConversionObject object, ZJson type2) {
		if (type2 == null) {
			return null;
		}		
		// The values are copied into a new ArrayList, so adding to or removing from the result
		// does not change the collection returned by listValues.
		return new ArrayList(type2.listValues());
	}

}
