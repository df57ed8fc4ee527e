/*
 * Date-and-time ZTimeStamp with yyyy-MM-dd HH:mm:ss text, built from millis, from the current
 * clock or by parsing with any pattern.
 */
package br.zul.zwork2.timestamp;

import java.sql.Timestamp;

/**
 * Data e hora, formato padrão yyyy-MM-dd HH:mm:ss.
 */
public class ZDateTime extends ZTimeStamp {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public ZDateTime() {
        this(System.currentTimeMillis());
    }

    public ZDateTime(long millis) {
        super(PATTERN, millis);
    }

    public ZDateTime(String value) {
        this(PATTERN, value);
    }

    public ZDateTime(String pattern, String value) {
        super(PATTERN, pattern, value);
    }

    public Timestamp asSqlTimestamp() {
        // Built from the stored millis, so it keeps the milliseconds that toString drops.
        return new Timestamp(getMillis());
    }

}
