/*
 * Holds the bytes of a string encoded in a chosen charset and prints them as uppercase hex, two
 * digits per byte; e.g. "A" in UTF-8 prints as "41". asString decodes the same bytes back with a
 * given charset.
 */
package br.zul.zwork2.hex;

import java.nio.charset.Charset;

/**
 * Bytes representados em hexadecimal (dois dígitos por byte).
 */
public class ZHexadecimal {

    private final byte[] bytes;

    private ZHexadecimal(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ZHexadecimal fromStr(String value, Charset charset) {
        return new ZHexadecimal(value.getBytes(charset));
    }

    public String asString(Charset charset) {
        return new String(bytes, charset);
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        for (byte b : bytes) {
            // Formatter adds 256 to a negative byte, so (byte) -1 prints as "FF" rather than with
            // a sign.
            result.append(String.format("%02X", b));
        }
        return result.toString();
    }

}
