/*
 * Converts between Integer and text. For output, a non-empty format goes to String.format, a
 * non-negative scale pads with zeros through BigDecimal, and otherwise plain decimal text is used.
 * For input, the text is parsed as a whole number, and with a scale set and no format it is first
 * rounded half up through BigDecimal.
 */
package br.zul.zwork2.converter.standard;

import br.zul.zwork2.converter.ZConverter;
import br.zul.zwork2.object.ZConversionObject;
import br.zul.zwork2.util.ZUtil;

import java.math.BigDecimal;

public class ZStringAndIntegerConverter implements ZConverter<Integer, String> {
	
	@Override
	public Class<Integer> getType1Class() {
		return Integer.class;
	}

	@Override
	public Class<String> getType2Class() {
		return String.class;
	}

	@Override
	public String type1ToType2(ZConversionObject object, Integer type1) {
		if (type1 == null) {
			return null;
		}
		if (object == null || object.getAttribute() == null) {
			return String.valueOf(type1);
		}
		if (!ZUtil.isEmptyOrNull(object.getAttribute().format())) {
			return String.format(object.getAttribute().format(), type1);
		}
		// An int has scale 0, so raising the scale only appends zeros and needs no rounding mode;
		// 42 with scale 1 becomes "42.0".
		if (object.getAttribute().scale() >= 0) {
			BigDecimal number = new BigDecimal(type1.intValue());
			number = number.setScale(object.getAttribute().scale());
			return number.toString();
		}
		return String.valueOf(type1);
	}

	@Override
	public Integer type2ToType1(ZConversionObject object, String type2) {
		if (type2 == null) {
			return null;
		}
		if (object == null || object.getAttribute() == null) {
			return Integer.valueOf(type2);
		}
		if (!ZUtil.isEmptyOrNull(object.getAttribute().format())) {
			// Integer.valueOf ignores the format and throws NumberFormatException on text with a
			// fraction or a value beyond int range.
			return Integer.valueOf(type2);
		}
		if (object.getAttribute().scale() >= 0) {
			// "7.5" with scale 0 rounds to 8; with a larger scale, intValue drops the kept
			// fraction, and for values beyond int range it keeps only the low 32 bits.
			BigDecimal number = new BigDecimal(type2);
			number = number.setScale(object.getAttribute().scale(), java.math.RoundingMode.HALF_UP);
			return number.intValue();
		}
		return Integer.valueOf(type2);
	}
}
