/*
 * Stores an instant in millis together with the subclass's default pattern. Text constructors
 * parse with SimpleDateFormat in the default time zone. toString formats with the default pattern,
 * and equals and hashCode compare that text and the exact class. As a result, instances that
 * differ only below the pattern's precision are equal: two ZDate values at 10:00 and 15:00 on the
 * same day are equal.
 */
package br.zul.zwork2.timestamp;

import br.zul.zwork2.log.ZLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Base de data/hora: guarda os milissegundos e o formato padrão.
 * Igualdade e hash pelo texto no formato padrão.
 */
public abstract class ZTimeStamp {

    private final String defaultPattern;
    private final long millis;

    protected ZTimeStamp(String defaultPattern, long millis) {
        this.defaultPattern = defaultPattern;
        this.millis = millis;
    }

    protected ZTimeStamp(String defaultPattern, String pattern, String value) {
        this(defaultPattern, parse(pattern, value));
    }

    /**
     * Static so the chained constructor can call it before the fields exist; a ParseException is
     * rethrown as a RuntimeException from ZLogger.
     */
    private static long parse(String pattern, String value) {
        try {
            return new SimpleDateFormat(pattern).parse(value).getTime();
        } catch (ParseException e) {
            throw new ZLogger(ZTimeStamp.class, "parse(String pattern, String value)").error.prepareException(e);
        }
    }

    public long getMillis() {
        return millis;
    }

    public String format(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    @Override
    public String toString() {
        return format(defaultPattern);
    }

    @Override
    public boolean equals(Object obj) {
        // A ZDate and a ZDateTime are never equal, even with the same millis.
        return obj != null && obj.getClass() == getClass() && obj.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

}
