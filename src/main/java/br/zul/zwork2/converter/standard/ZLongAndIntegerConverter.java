/*
 * Converts Integer to Long by widening and Long back to Integer by narrowing, passing null through
 * unchanged in both directions.
 */
package br.zul.zwork2.converter.standard;

import br.zul.zwork2.converter.ZConverter;
import br.zul.zwork2.object.ZConversionObject;

public class ZLongAndIntegerConverter implements ZConverter<Integer, Long> {

	@Override
	public Class<Integer> getType1Class() {
		return Integer.class;
	}

	@Override
	public Class<Long> getType2Class() {
		return Long.class;
	}

	@Override
	public Long type1ToType2(ZConversionObject object, Integer type1) {
		if (type1 == null) {
			return null;
		}
		return type1.longValue();
	}

	@Override
	public Integer type2ToType1(ZConversionObject object, Long type2) {
		if (type2 == null) {
			return null;
		}
		// intValue keeps only the low 32 bits, so 2147483648L becomes -2147483648 without any
		// error.
		return type2.intValue();
	}

}
