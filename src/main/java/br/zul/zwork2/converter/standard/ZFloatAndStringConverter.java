/*
 * Converts Float to and from String, letting the attribute metadata in the conversion object
 * choose the text form: a non-empty format string first, then a non-negative scale, and plain
 * valueOf otherwise.
 */
package br.zul.zwork2.converter.standard;

import br.zul.zwork2.converter.ZConverter;
import br.zul.zwork2.object.ZConversionObject;
import br.zul.zwork2.util.ZUtil;

import java.math.BigDecimal;

public class ZFloatAndStringConverter implements ZConverter<Float, String> {

	@Override
	public Class<Float> getType1Class() {
		return Float.class;
	}

	@Override
	public Class<String> getType2Class() {
		return String.class;
	}

	@Override
	public String type1ToType2(ZConversionObject object, Float type1) {
		if (type1 == null) {
			return null;
		}
		if (object == null || object.getAttribute() == null) {
			return String.valueOf(type1);
		} else if (!ZUtil.isEmptyOrNull(object.getAttribute().format())) {
			// A format takes priority over scale and is applied with String.format, for example
			// "%.2f" turns 1.5f into 1.50, with the decimal separator taken from the default
			// locale.
			return String.format(object.getAttribute().format(), type1);
		} else if (object.getAttribute().scale() >= 0) {
			// Built from the Float's shortest string rather than its binary value, so 2.345f with
			// scale 2 rounds HALF_UP to "2.35" instead of rounding the inexact float.
			BigDecimal number = new BigDecimal(type1.toString());
			number = number.setScale(object.getAttribute().scale(), java.math.RoundingMode.HALF_UP);
			return number.toString();
		}
		return String.valueOf(type1);
	}

	@Override
	public Float type2ToType1(ZConversionObject object, String type2) {
		if (type2 == null) {
			return null;
		}
		if (object == null || object.getAttribute() == null) {
			return Float.valueOf(type2);
		} else if (!ZUtil.isEmptyOrNull(object.getAttribute().format())) {
			// The format is not used for parsing; the text must be a plain number that
			// Float.valueOf accepts.
			return Float.valueOf(type2);
		} else if (object.getAttribute().scale() >= 0) {
			// For example, "1.256" with scale 2 becomes 1.26 before narrowing to float;
			// non-numeric text throws NumberFormatException.
			BigDecimal number = new BigDecimal(type2);
			number = number.setScale(object.getAttribute().scale(), java.math.RoundingMode.HALF_UP);
			return number.floatValue();
		}
		return Float.valueOf(type2);
	}

}
