/*
 * Checks ZBase64 against fixed Base64 strings for text and for raw bytes, including padding.
 */
package br.zul.zwork2.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

public class ZBase64Test {

    @Test
    public void encodesAndDecodesTextAndBytes() {
        assertEquals("emlwIHphcA==", ZBase64.encode("zip zap"));
        assertEquals("zip zap", ZBase64.decode("emlwIHphcA=="));
        // Zero, -1, 127 and -128 cover both sign edges of a Java byte.
        byte[] data = {0, -1, 127, -128, 10};
        assertEquals("AP9/gAo=", ZBase64.encode(data));
        assertArrayEquals(data, ZBase64.decode("AP9/gAo=".getBytes()));
    }

}
