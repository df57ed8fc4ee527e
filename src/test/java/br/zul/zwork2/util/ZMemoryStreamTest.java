/*
 * Exercises ZStringStream and ZMemoryStream: text and byte searches, cuts that return copies, cuts
 * done in place, writes at an offset, and reads that use up data. It also checks that copyFrom
 * closes the source stream when reading fails.
 */
package br.zul.zwork2.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import org.junit.jupiter.api.Test;

public class ZMemoryStreamTest {

    @Test
    public void searchesAndCutsCopies() {
        ZStringStream s = new ZStringStream("abc;def;ghi");
        assertEquals(3, s.indexOf(";"));
        assertEquals(7, s.lastIndexOf(";"));
        // Starting the search at index 4 skips the ';' at 3 and finds the one at 7.
        assertEquals(7, s.indexOf(";".getBytes(), 4));
        assertEquals("def;ghi", s.fromLeft(";").asString());
        assertEquals("abc", s.toLeft(";").asString());
        // The original text is unchanged after fromLeft and toLeft, so both return copies.
        assertEquals("abc;def;ghi", s.asString());
    }

    @Test
    public void searchesBinaryDataByByte() {
        // 0xFF and 0xFE are not valid UTF-8 on their own, so the search must compare raw bytes and
        // find 'b' at 2 and 4.
        ZMemoryStream m = new ZMemoryStream(new byte[] {(byte) 0xFF, 'a', 'b', (byte) 0xFE, 'b'});
        assertEquals(2, m.indexOf("b".getBytes()));
        assertEquals(4, m.lastIndexOf("b".getBytes()));
        assertFalse(m.contains(new byte[] {(byte) 0xFD}));
    }

    @Test
    public void copyFromClosesTheStreamOnError() {
        boolean[] closed = {false};
        InputStream failing = new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("falhou");
            }

            @Override
            public void close() {
                closed[0] = true;
            }
        };
        // read always throws, and close must still run before the RuntimeException comes out.
        assertThrows(RuntimeException.class, () -> new ZMemoryStream().copyFrom(failing));
        assertTrue(closed[0]);
    }

    @Test
    public void cutsInPlaceInsertsAndReads() {
        // Built with false, this stream's fromLeft(2) cuts the stream itself, giving "cdef".
        ZMemoryStream m = new ZMemoryStream(false);
        m.write("abcdef");
        m.fromLeft(2);
        assertEquals("cdef", m.asString());
        m.setOffset(2);
        // Writing at offset 2 puts "XY" between "cd" and "ef" rather than overwriting, and moves
        // the offset to 4.
        m.write("XY");
        assertEquals("cdXYef", m.asString());
        assertEquals(4, m.getOffset());
        byte[] b = new byte[4];
        ZMemoryStream r = new ZMemoryStream(m.toByteArray());
        // The first read fills b with "cdXY". The second read returns the 2 bytes left, "ef", in
        // b[0..1] and leaves "XY" in b[2..3]. Size is then 0, so reading uses up the bytes.
        assertEquals(4, r.read(b));
        assertEquals("cdXY", new String(b));
        assertEquals(2, r.read(b, 0, 4));
        assertEquals("efXY", new String(b));
        assertEquals(0, r.size());
    }

}
