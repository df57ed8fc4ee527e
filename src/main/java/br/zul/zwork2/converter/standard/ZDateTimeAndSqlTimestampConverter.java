/*
 * Bridges ZDateTime and java.sql.Timestamp: outgoing values come from ZDateTime.asSqlTimestamp,
 * and incoming ones are rebuilt from getTime's epoch milliseconds. The conversion object is
 * ignored, and null maps to null in both directions.
 */
package br.zul.zwork2.converter.standard;

import br.zul.zwork2.converter.ZConverter;
import br.zul.zwork2.object.ZConversionObject;
import br.zul.zwork2.timestamp.ZDateTime;

import java.sql.Timestamp;

public class ZDateTimeAndSqlTimestampConverter implements ZConverter<ZDateTime, Timestamp> {

    @Override
    public Class<ZDateTime> getType1Class() {
        return ZDateTime.class;
    }

    @Override
    public Class<Timestamp> getType2Class() {
        return Timestamp.class;
    }

    @Override
    public Timestamp type1ToType2(ZConversionObject conversionObject, ZDateTime value1) {
        if (value1 == null) {
            return null;
        }
        return value1.asSqlTimestamp();
    }

    @Override
    public ZDateTime type2ToType1(ZConversionObject conversionObject, Timestamp value2) {
        if (value2 == null) {
            return null;
        }
        // getTime includes only whole milliseconds, so a Timestamp's sub-millisecond nanoseconds
        // do not reach the ZDateTime.
        return new ZDateTime(value2.getTime());
    }
}
