/*
 * Converts between ZTime and String with the same rules as ZStringAndTimeConverter: an attribute
 * format pattern drives ZTime.format and the pattern-taking ZTime constructor, and otherwise
 * default text is used.
 */
package br.zul.zwork2.converter.standard;

import br.zul.zwork2.converter.ZConverter;
import br.zul.zwork2.object.ZConversionObject;
import br.zul.zwork2.timestamp.ZTime;
import br.zul.zwork2.util.ZUtil;

public class ZTimeAndStringConverter implements ZConverter<ZTime, String> {

	@Override
	public Class<ZTime> getType1Class() {
		return ZTime.class;
	}
	@Override
	public Class<String> getType2Class() {
		return String.class;
	}
	@Override
	public String type1ToType2(ZConversionObject object, ZTime type1) {
		if(type1 == null)
			return null;
		// No object or attribute means no pattern; for a non-null value String.valueOf returns
		// toString.
		if(object == null || object.getAttribute() == null)
			return String.valueOf(type1);
		if(!ZUtil.isEmptyOrNull(object.getAttribute().format())) { // Foi aplicado o format
			return type1.format(object.getAttribute().format());
		}
		else {
			return type1.toString();
		}
	}
	@Override
	public ZTime type2ToType1(ZConversionObject object, String type2) {
		if(type2 == null)
			return null;
		if(object == null || object.getAttribute() == null)
			return new ZTime(type2);
		// Parsing takes the pattern first and the text second, matching the format call used for
		// output.
		if(!ZUtil.isEmptyOrNull(object.getAttribute().format())) { // Foi aplicado o format
			return new ZTime(object.getAttribute().format(), type2);
		}
		else
			return new ZTime(type2);
	}

}
