/*
 * Converts between Long and String, and lets the ZConversionObject attribute choose the text form:
 * a format pattern first, then a non-negative scale, else plain digits.
 */
package br.zul.zwork2.converter.standard;

import br.zul.zwork2.converter.ZConverter;
import br.zul.zwork2.object.ZConversionObject;
import br.zul.zwork2.util.ZUtil;

import java.math.BigDecimal;

public class ZStringAndLongConverter implements ZConverter<Long, String> {

	@Override
	public Class<Long> getType1Class() {
		return Long.class;
	}
	@Override
	public Class<String> getType2Class() {
		return String.class;
	}
	@Override
	public String type1ToType2(ZConversionObject object, Long type1) {
		if(type1 == null)
			return null;
		// With no conversion object or attribute there are no formatting hints, so plain decimal
		// text is used.
		if(object == null || object.getAttribute() == null)
			return String.valueOf(type1);
		if(!ZUtil.isEmptyOrNull(object.getAttribute().format())) { // Foi aplicado o format
			return String.format(object.getAttribute().format(), type1);
		}
		else if(object.getAttribute().scale() >= 0) {
			// A Long has scale 0, so raising it to any scale >= 0 needs no rounding; e.g. 5 with
			// scale 2 gives "5.00".
			BigDecimal number = new BigDecimal(type1);
			number = number.setScale(object.getAttribute().scale());
			return number.toString();
		}
		else
			return String.valueOf(type1);
	}
	@Override
	public Long type2ToType1(ZConversionObject object, String type2) {
		if(type2 == null)
			return null;
		if(object == null || object.getAttribute() == null)
			return Long.valueOf(type2);
		// The format is not applied in reverse; the text is parsed as a plain long.
		if(!ZUtil.isEmptyOrNull(object.getAttribute().format())) { // Foi aplicado o format
			return Long.valueOf(type2);
		}
		else if(object.getAttribute().scale() >= 0) {
			BigDecimal number = new BigDecimal(type2);
			// Rounds half up to the scale and then drops the fraction through longValue; e.g.
			// "5.678" with scale 2 becomes 5.68, then 5.
			number = number.setScale(object.getAttribute().scale(), java.math.RoundingMode.HALF_UP);
			return number.longValue();
		}
		else
			return Long.valueOf(type2);
	}

}
