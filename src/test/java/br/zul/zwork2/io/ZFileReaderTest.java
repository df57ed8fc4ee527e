/*
 * Reads a file char by char and then line by line, with LF and CRLF endings. A read after close
 * starts again from the beginning.
 */
package br.zul.zwork2.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Files;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class ZFileReaderTest {

    @Test
    public void readsCharsThenLines(@TempDir File dir) throws Exception {
        File f = new File(dir, "a.txt");
        Files.writeString(f.toPath(), "xyz\nlinha 2\r\nfim");
        ZFileReader r = new ZFileReader(f);
        assertEquals('x', r.read());
        char[] c = new char[3];
        // One char is stored at offset 1 of the array, and the count 1 is returned.
        assertEquals(1, r.read(c, 1, 1));
        assertEquals('y', c[1]);
        // readLine returns only what is left of the line after the chars already read.
        assertEquals("z", r.readLine());
        // The CRLF ending is removed just like LF.
        assertEquals("linha 2", r.readLine());
        assertEquals("fim", r.readLine());
        // At end of file readLine returns null.
        assertNull(r.readLine());
        r.close();
        assertFalse(r.isOpen());
        assertEquals("xyz", r.readLine()); // fechado, abre de novo do começo
        r.close();
    }

}
