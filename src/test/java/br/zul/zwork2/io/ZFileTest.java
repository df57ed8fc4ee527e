/*
 * Tests ZFile path handling and properties files that are written with plain keys and then loaded
 * as entities.
 */
package br.zul.zwork2.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import br.zul.zwork2.test.basic.properties.ZPropertiesTestEntity;
import java.io.File;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ZFileTest {

    @Test
    void pathsAndChildren(@TempDir File dir) {
        // A "file:" prefix is accepted and resolves to the same File as a plain path.
        assertEquals(new File(dir, "a.txt"), new ZFile("file:" + dir + "/a.txt").getFile());
        // A ZFile made from a parent and a child name reports only the child as its file name.
        assertEquals("a.txt", new ZFile(new ZFile(dir), "a.txt").getFilename());
    }

    @Test
    void loadsEntitiesOfTheGivenClass(@TempDir File dir) {
        ZPropertiesFile properties = new ZPropertiesFile(new File(dir, "e.properties"));
        properties.newFile();
        properties.putProperty("size", "1");
        // The count goes in "size" and indexed keys such as "id[0]" hold each entity's fields.
        properties.putProperty("id[0]", "7");
        properties.save();
        ZEntityPropertiesFile file = new ZEntityPropertiesFile(new File(dir, "e.properties"));
        file.load(ZPropertiesTestEntity.class);
        // The loaded text "7" comes back as a long id on an instance of the class passed to load.
        assertEquals(7L, ((ZPropertiesTestEntity) file.getFirstEntity()).getId());
    }

    @Test
    void putPropertyNeedsLoadOrNewFile(@TempDir File dir) { // não perde o valor em silêncio
        assertThrows(RuntimeException.class, () -> new ZPropertiesFile(new File(dir, "p.properties")).putProperty("a", "1"));
    }

}
