/*
 * Bridges ZDate and java.sql.Date: outgoing values come from ZDate.asSqlDate, and incoming ones
 * are rebuilt from the millisecond count returned by getTime. The conversion object is ignored,
 * and null maps to null.
 */
package br.zul.zwork2.converter.standard;

import br.zul.zwork2.converter.ZConverter;
import br.zul.zwork2.object.ZConversionObject;
import br.zul.zwork2.timestamp.ZDate;

import java.sql.Date;

public class ZDateAndSqlDateConverter implements ZConverter<ZDate, Date> {

    @Override
    public Class<ZDate> getType1Class() {
        return ZDate.class;
    }

    @Override
    public Class<Date> getType2Class() {
        return Date.class;
    }

    @Override
    public Date type1ToType2(ZConversionObject conversionObject, ZDate value1) {
        if (value1 == null) {
            return null;
        }
        return value1.asSqlDate();
    }

    @Override
    public ZDate type2ToType1(ZConversionObject conversionObject, Date value2) {
        if (value2 == null) {
            return null;
        }
        // Only the epoch milliseconds are carried over into the new ZDate.
        return new ZDate(value2.getTime());
    }
}
