/*
 * Converts between ZDateTime and text. Output uses ZDateTime.format when the attribute has a
 * non-empty format, and toString when it does not. Input hands that format and the text to the
 * ZDateTime constructor, or the text alone when no format is set. Null gives null in both
 * directions.
 */
package br.zul.zwork2.converter.standard;

import br.zul.zwork2.converter.ZConverter;
import br.zul.zwork2.object.ZConversionObject;
import br.zul.zwork2.timestamp.ZDateTime;
import br.zul.zwork2.util.ZUtil;

public class ZStringAndDateTimeConverter implements ZConverter<ZDateTime, String> {

	@Override
	public Class<ZDateTime> getType1Class() {
		return ZDateTime.class;
	}

	@Override
	public Class<String> getType2Class() {
		return String.class;
	}

	@Override
	public String type1ToType2(ZConversionObject object, ZDateTime type1) {
		if (type1 == null) {
			return null;
		}
		if (object == null || object.getAttribute() == null) {
			return String.valueOf(type1);
		}
		if (!ZUtil.isEmptyOrNull(object.getAttribute().format())) {
			return type1.format(object.getAttribute().format());
		}
		return type1.toString();
	}

	@Override
	public ZDateTime type2ToType1(ZConversionObject object, String type2) {
		if (type2 == null) {
			return null;
		}
		if (object == null || object.getAttribute() == null) {
			return new ZDateTime(type2);
		}
		if (!ZUtil.isEmptyOrNull(object.getAttribute().format())) {
			// Argument order is pattern first, then text, which mirrors the format call used for
			// output.
			return new ZDateTime(object.getAttribute().format(), type2);
		}
		return new ZDateTime(type2);
	}
}
