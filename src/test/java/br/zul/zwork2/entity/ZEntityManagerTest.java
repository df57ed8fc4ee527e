/*
 * Tests that a ZEntity turns into a HashMap keyed by attribute names and back, that attribute
 * names can be looked up, and that a formatted date is parsed on set.
 */
package br.zul.zwork2.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import br.zul.zwork2.annotation.ZAttribute;
import br.zul.zwork2.annotation.ZEntityName;
import br.zul.zwork2.object.ZConversionObject;
import br.zul.zwork2.timestamp.ZDate;

import java.util.HashMap;

import org.junit.jupiter.api.Test;

public class ZEntityManagerTest {

    @ZEntityName("Pessoa")
    public static class Person extends ZEntity {
        @ZAttribute(primaryKey = true) long id;
        @ZAttribute(name = "nome") String name;
        @ZAttribute(format = "dd/MM/yyyy") ZDate birth;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void entityToHashMapAndBack() {
        Person p = new Person();
        p.id = 7;
        p.name = "Ana";
        HashMap<String, Object> map = new ZConversionObject(p).as(HashMap.class);
        // The map key is the ZAttribute name "nome", not the field name.
        assertEquals("Ana", map.get("nome"));
        map.put("id", 8);
        Person back = new ZConversionObject(map).as(Person.class);
        // The Integer 8 put in the map is converted to the long field id.
        assertEquals(8L, back.id);
        assertEquals("Ana", back.name);
        ZEntityManager<Person> em = new ZEntityManager<>(Person.class);
        // The field name is matched ignoring case, and the attribute name is returned; a dotted
        // path is returned unchanged.
        assertEquals("nome", em.getAttributeName("NAME"));
        assertEquals("a.b", em.getAttributeName("a.b"));
    }

    @Test
    public void setAttributeValueUsesTheFormat() {
        Person p = new Person();
        // The text is parsed with the field's dd/MM/yyyy format into a ZDate.
        new ZEntityManager<>(Person.class).setAttributeValue(p, "birth", "01/01/1899");
        assertEquals(new ZDate("dd/MM/yyyy", "01/01/1899"), p.birth);
    }
}
