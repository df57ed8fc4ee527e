/*
 * Converts between Boolean and text, using String.format for output when the attribute has a
 * non-empty format. Parsing gives the same result whichever branch runs.
 */
package br.zul.zwork2.converter.standard;

import br.zul.zwork2.converter.ZConverter;
import br.zul.zwork2.object.ZConversionObject;
import br.zul.zwork2.util.ZUtil;

public class ZStringAndBooleanConverter implements ZConverter<Boolean, String> {
	
	@Override
	public Class<Boolean> getType1Class() {
		return Boolean.class;
	}

	@Override
	public Class<String> getType2Class() {
		return String.class;
	}

	@Override
	public String type1ToType2(ZConversionObject object, Boolean type1) {
		if (type1 == null) {
			return null;
		}
		if (object == null || object.getAttribute() == null) {
			return String.valueOf(type1);
		}
		if (!ZUtil.isEmptyOrNull(object.getAttribute().format())) {
			return String.format(object.getAttribute().format(), type1);
		}
		return String.valueOf(type1);
	}

	@Override
	public Boolean type2ToType1(ZConversionObject object, String type2) {
		if (type2 == null) {
			return null;
		}
		if (object == null || object.getAttribute() == null) {
			// Boolean.valueOf gives true only for "true" in any letter case; text such as "yes",
			// "1" or "" gives false and never throws.
			return Boolean.valueOf(type2);
		}
		if (!ZUtil.isEmptyOrNull(object.getAttribute().format())) {
			return Boolean.valueOf(type2);
		}
		return Boolean.valueOf(type2);
	}
}
