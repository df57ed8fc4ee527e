/*
 * Time-of-day ZTimeStamp using HH:mm:ss for text and equality, built from millis, from the current
 * clock or from parsed text.
 */
package br.zul.zwork2.timestamp;

import java.sql.Time;

/**
 * Hora do dia, formato padrão HH:mm:ss.
 */
public class ZTime extends ZTimeStamp {

    private static final String PATTERN = "HH:mm:ss";

    public ZTime() {
        this(System.currentTimeMillis());
    }

    public ZTime(long millis) {
        super(PATTERN, millis);
    }

    public ZTime(String value) {
        this(PATTERN, value);
    }

    public ZTime(String pattern, String value) {
        super(PATTERN, pattern, value);
    }

    public Time asSqlTime() {
        // Time.valueOf needs hh:mm:ss, which toString already gives.
        return Time.valueOf(toString());
    }

}
