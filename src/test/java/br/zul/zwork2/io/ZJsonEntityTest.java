/*
 * Round-trips entities through ZJsonEntityWriter and ZJsonEntityReader, with and without a target
 * class. It checks that the written array converts to org.json and to plain List and Map values,
 * and that ZEntityPropertiesFile.save throws when an attribute can't be written.
 */
package br.zul.zwork2.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import br.zul.zwork2.annotation.ZAttribute;
import br.zul.zwork2.entity.ZEntity;
import br.zul.zwork2.json.ZJsonArray;
import br.zul.zwork2.test.basic.entity.ZTestEntity;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class ZJsonEntityTest {

    @Test
    public void writesAndReadsBack(@TempDir File dir) {
        File f = new File(dir, "e.json");
        ZTestEntity a = new ZTestEntity(), b = new ZTestEntity();
        a.setId(10);
        // A non-ASCII character and embedded quotes make the round trip depend on correct encoding
        // and escaping.
        a.setValue("Ação \"x\"");
        b.setId(2);
        new ZJsonEntityWriter(f).writeCollection(Arrays.asList(a, b));
        // The round trip is judged by ZTestEntity.toString, in write order a then b.
        assertEquals("[" + a + ", " + b + "]", new ZJsonEntityReader(f).readEntities(ZTestEntity.class).toString());
        // With a null class the reader must still give entities that print the same as a and b.
        assertEquals("[" + a + ", " + b + "]", new ZJsonEntityReader(f).readEntities(null).toString());

        // o array do arquivo converte para JSONArray / List com os valores, não com os ZConversionObject
        String text = new ZTxtFile(new ZFile(f)).readAll();
        ZJsonArray array = new ZJsonArray(text);
        assertEquals(text, array.as(JSONArray.class).toString());
        assertEquals("Ação \"x\"", ((Map<?, ?>) array.as(List.class).get(0)).get("value"));
    }

    public static class Bad extends ZEntity {
        /**
         * "%d" is an integer format applied to a Double field; the test relies on it to make
         * writing this attribute fail.
         */
        @ZAttribute(format = "%d") Double x = 1.5;
    }

    @Test
    public void propertiesSaveFailsWhenAnAttributeCannotBeWritten(@TempDir File dir) {
        ZEntityPropertiesFile file = new ZEntityPropertiesFile(new File(dir, "e.properties"));
        file.newFile();
        file.addEntity(new Bad());
        assertThrows(RuntimeException.class, file::save); // não grava a entidade pela metade
    }

}
