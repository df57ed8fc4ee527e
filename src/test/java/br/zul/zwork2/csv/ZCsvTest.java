/*
 * Checks how ZCsv quotes and escapes columns, and that ZCsvWriter writes the same text to a file.
 */
package br.zul.zwork2.csv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import br.zul.zwork2.io.ZFile;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class ZCsvTest {

    @Test
    public void writesLinesToAFile(@TempDir File dir) throws Exception {
        ZCsv csv = new ZCsv(";", "\"");
        csv.addLine("a;b", 12, "diz \"oi\"");
        csv.addColumns("ção", "");
        csv.addLine();
        // Each column is wrapped in the quote, and separators and quotes inside a value get a
        // backslash. Numbers are written as text, and each line ends in CRLF. addColumns fills a
        // pending line that the empty addLine() closes.
        String expected = "\"a\\;b\";\"12\";\"diz \\\"oi\\\"\"\r\n\"ção\";\"\"\r\n";
        assertEquals(expected, csv.asString());
        File f = new File(dir, "x.csv");
        ZCsvWriter w = new ZCsvWriter(new ZFile(f), StandardCharsets.UTF_8, ";");
        w.setAspa("\"");
        w.newFile();
        w.writeCsv(csv);
        w.close();
        // Once closed, the writer reports it is not open.
        assertFalse(w.isOpen());
        assertEquals(expected, Files.readString(f.toPath()));
    }

}
