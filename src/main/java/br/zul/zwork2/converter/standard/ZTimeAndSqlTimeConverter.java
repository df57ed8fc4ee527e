/*
 * Converts between ZTime and java.sql.Time: outward through ZTime.asSqlTime, inward by passing the
 * millisecond value from Time.getTime to the ZTime long constructor.
 */
package br.zul.zwork2.converter.standard;

import br.zul.zwork2.converter.ZConverter;
import br.zul.zwork2.object.ZConversionObject;
import br.zul.zwork2.timestamp.ZTime;

import java.sql.Time;

public class ZTimeAndSqlTimeConverter implements ZConverter<ZTime, Time> {

	@Override
	public Class<ZTime> getType1Class() {
		return ZTime.class;
	}
	@Override
	public Class<Time> getType2Class() {
		return Time.class;
	}
	@Override
	public Time type1ToType2(ZConversionObject object, ZTime type1) {
		if(type1 == null) 
			return null;
		return type1.asSqlTime();
	}
	@Override
	public ZTime type2ToType1(ZConversionObject object, Time type2) {
		// Null input on either side returns null without calling into ZTime.
		if(type2 == null)
			return null;
		return new ZTime(type2.getTime());
	}

}
