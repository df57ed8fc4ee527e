/*
 * Converts any List to and from ZJson: the list is wrapped directly in a ZJson, and a ZJson's
 * values are copied out into a list, with null passed through.
 */
package br.zul.zwork2.converter.standard;

import br.zul.zwork2.converter.ZConverter;
import br.zul.zwork2.json.ZJson;
import br.zul.zwork2.object.ZConversionObject;

import java.util.ArrayList;
import java.util.List;

public class ZJsonAndListConverter implements ZConverter<List, ZJson> {

	@Override
	public Class<List> getType1Class() {
		return List.class;
	}

	@Override
	public Class<ZJson> getType2Class() {
		return ZJson.class;
	}

	@Override
	public ZJson type1ToType2(ZConversionObject object, List type1) {
		if (type1 == null) {
			return null;
		}		
		// The list is handed to the ZJson constructor whatever its concrete type, such as a
		// LinkedList or an immutable list.
		return new ZJson(type1);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public List type2ToType1(ZConversionObject object, ZJson type2) {
		if (type2 == null) {
			return null;
		}		
		// The returned List is always a new ArrayList, so later changes to it leave the ZJson's
		// listed values untouched.
		return new ArrayList(type2.listValues());
	}

}
