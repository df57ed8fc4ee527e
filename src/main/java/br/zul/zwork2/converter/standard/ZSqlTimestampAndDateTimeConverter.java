/*
 * Maps between ZDateTime and java.sql.Timestamp, returning null for null in both directions. The
 * reverse direction builds the ZDateTime from Timestamp.getTime, which carries millisecond
 * precision only, so finer nanoseconds are not passed on; the conversion object is ignored.
 */
package br.zul.zwork2.converter.standard;

import br.zul.zwork2.converter.ZConverter;
import br.zul.zwork2.object.ZConversionObject;
import br.zul.zwork2.timestamp.ZDateTime;

import java.sql.Timestamp;

public class ZSqlTimestampAndDateTimeConverter implements ZConverter<ZDateTime, Timestamp> {

	@Override
	public Class<ZDateTime> getType1Class() {
		return ZDateTime.class;
	}

	@Override
	public Class<Timestamp> getType2Class() {
		return Timestamp.class;
	}

	@Override
	public Timestamp type1ToType2(ZConversionObject object, ZDateTime type1) {
		if (type1 == null) {
			return null;
		}
		return type1.asSqlTimestamp();
	}

	@Override
	public ZDateTime type2ToType1(ZConversionObject object, Timestamp type2) {
		if (type2 == null) {
			return null;
		}
		return new ZDateTime(type2.getTime());
	}
}
