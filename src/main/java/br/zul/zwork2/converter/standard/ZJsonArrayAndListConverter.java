/*
 * Converts any List to and from ZJsonArray, wrapping the list directly in one direction and
 * reusing the ArrayList converter's element unwrapping in the other.
 */
package br.zul.zwork2.converter.standard;

import br.zul.zwork2.converter.ZConverter;
import br.zul.zwork2.json.ZJsonArray;
import br.zul.zwork2.object.ZConversionObject;

import java.util.ArrayList;
import java.util.List;

public class ZJsonArrayAndListConverter implements ZConverter<List, ZJsonArray> {

	@Override
	public Class<List> getType1Class() {
		return List.class;
	}

	@Override
	public Class<ZJsonArray> getType2Class() {
		return ZJsonArray.class;
	}

	@Override
	public ZJsonArray type1ToType2(ZConversionObject object, List type1) {
		if (type1 == null) {
			return null;
		}		
		// The list is passed to the ZJsonArray constructor as is, whatever its concrete List type.
		return new ZJsonArray(type1);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public List type2ToType1(ZConversionObject object, ZJsonArray type2) {
		if (type2 == null) {
			return null;
		}		
		// Delegating means both converters unwrap elements the same way; a new instance per call
		// is enough because the shown converter has no fields.
		return new ZJsonArrayAndArrayListConverter().type1ToType2(object, type2);
	}

}
