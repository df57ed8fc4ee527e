/*
 * Date-only ZTimeStamp: text and equality use yyyy-MM-dd, and the two-argument constructor parses
 * with any pattern.
 */
package br.zul.zwork2.timestamp;

import java.sql.Date;

/**
 * Data (dia), formato padrão yyyy-MM-dd.
 */
public class ZDate extends ZTimeStamp {

    private static final String PATTERN = "yyyy-MM-dd";

    public ZDate(long millis) {
        super(PATTERN, millis);
    }

    public ZDate(String value) {
        this(PATTERN, value);
    }

    public ZDate(String pattern, String value) {
        super(PATTERN, pattern, value);
    }

    public Date asSqlDate() {
        // toString already has Date.valueOf's yyyy-MM-dd form.
        return Date.valueOf(toString());
    }

}
