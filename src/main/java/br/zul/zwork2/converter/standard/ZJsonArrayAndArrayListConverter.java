/*
 * Converts ZJsonArray to and from ArrayList one element at a time. Array entries are unwrapped to
 * their raw values when the list is built. List elements are added to a fresh ZJsonArray in order.
 * Null input yields null.
 */
package br.zul.zwork2.converter.standard;

import br.zul.zwork2.converter.ZConverter;
import br.zul.zwork2.json.ZJsonArray;
import br.zul.zwork2.object.ZConversionObject;

import java.util.ArrayList;

public class ZJsonArrayAndArrayListConverter implements ZConverter<ZJsonArray, ArrayList> {

	@Override
	public Class<ZJsonArray> getType1Class() {
		return ZJsonArray.class;
	}

	@Override
	public Class<ArrayList> getType2Class() {
		return ArrayList.class;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public ArrayList type1ToType2(ZConversionObject object, ZJsonArray type1) {
		if (type1 == null) {
			return null;
		}
		ArrayList result = new ArrayList();
		// listValues yields ZConversionObject wrappers, so getValue is called on each to store the
		// raw value in the list.
		for (ZConversionObject obj : type1.listValues()) {
			result.add(obj.getValue());
		}
		return result;
	}

	@Override
	public ZJsonArray type2ToType1(ZConversionObject object, ArrayList type2) {
		if (type2 == null) {
			return null;
		}
		ZJsonArray result = new ZJsonArray();
		for (Object obj : type2) {
			// Elements are added in iteration order, so index i of the list becomes index i of the
			// array, with no conversion of the element itself.
			result.add(obj);
		}
		return result;
	}

}
