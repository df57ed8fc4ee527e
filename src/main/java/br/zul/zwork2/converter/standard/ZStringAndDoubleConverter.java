/*
 * Converts between Double and text. For output, a non-empty format goes to String.format, a
 * non-negative scale rounds half up through BigDecimal, and otherwise Double's own text is used.
 * For input, the text is parsed with Double.valueOf, and a scale rounds it through BigDecimal
 * first when no format is set.
 */
package br.zul.zwork2.converter.standard;

import br.zul.zwork2.converter.ZConverter;
import br.zul.zwork2.object.ZConversionObject;
import br.zul.zwork2.util.ZUtil;

import java.math.BigDecimal;

public class ZStringAndDoubleConverter implements ZConverter<Double, String> {
	
	@Override
	public Class<Double> getType1Class() {
		return Double.class;
	}

	@Override
	public Class<String> getType2Class() {
		return String.class;
	}

	@Override
	public String type1ToType2(ZConversionObject object, Double type1) {
		if (type1 == null) {
			return null;
		}
		if (object == null || object.getAttribute() == null) {
			return String.valueOf(type1);
		}
		if (!ZUtil.isEmptyOrNull(object.getAttribute().format())) {
			return String.format(object.getAttribute().format(), type1);
		}
		if (object.getAttribute().scale() >= 0) {
			// BigDecimal.valueOf starts from the double's shortest decimal string rather than its
			// binary expansion, so 2.345 with scale 2 rounds half up to "2.35".
			BigDecimal number = BigDecimal.valueOf(type1);
			number = number.setScale(object.getAttribute().scale(), java.math.RoundingMode.HALF_UP);
			return number.toString();
		}
		return String.valueOf(type1);
	}

	@Override
	public Double type2ToType1(ZConversionObject object, String type2) {
		if (type2 == null) {
			return null;
		}
		if (object == null || object.getAttribute() == null) {
			return Double.valueOf(type2);
		}
		if (!ZUtil.isEmptyOrNull(object.getAttribute().format())) {
			// The format is not applied when parsing; the text must be something Double.valueOf
			// accepts.
			return Double.valueOf(type2);
		}
		if (object.getAttribute().scale() >= 0) {
			// "12.345" with scale 2 becomes 12.35 before doubleValue; text that BigDecimal
			// rejects, such as "NaN", throws NumberFormatException in this branch.
			BigDecimal number = new BigDecimal(type2);
			number = number.setScale(object.getAttribute().scale(), java.math.RoundingMode.HALF_UP);
			return number.doubleValue();
		}
		return Double.valueOf(type2);
	}
}
