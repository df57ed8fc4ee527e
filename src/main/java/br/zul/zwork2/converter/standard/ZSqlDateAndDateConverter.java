/*
 * Maps between ZDate and java.sql.Date, returning null for null in both directions. The reverse
 * direction builds the ZDate from the SQL date's epoch milliseconds, and neither direction reads
 * the conversion object.
 */
package br.zul.zwork2.converter.standard;

import br.zul.zwork2.converter.ZConverter;
import br.zul.zwork2.object.ZConversionObject;
import br.zul.zwork2.timestamp.ZDate;

import java.sql.Date;

public class ZSqlDateAndDateConverter implements ZConverter<ZDate, Date> {

	@Override
	public Class<ZDate> getType1Class() {
		return ZDate.class;
	}

	@Override
	public Class<java.sql.Date> getType2Class() {
		return Date.class;
	}

	@Override
	public Date type1ToType2(ZConversionObject object, ZDate type1) {
		if (type1 == null) {
			return null;
		}
		return type1.asSqlDate();
	}

	@Override
	public ZDate type2ToType1(ZConversionObject object, Date type2) {
		if (type2 == null) {
			return null;
		}
		return new ZDate(type2.getTime());
	}
}
