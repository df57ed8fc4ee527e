/*
 * Checks the per-key counters of ZCountMap and the ordered per-key value lists of ZListHashMap.
 */
package br.zul.zwork2.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

public class ZCountMapTest {

    @Test
    public void countsPerKey() {
        ZCountMap<String> c = new ZCountMap<>();
        c.inc("a");
        // inc returns the new total: 1 from the first inc plus 5 gives 6.
        assertEquals(6, c.inc("a", 5));
        c.inc("b", 2L);
        assertEquals(6, c.countAsInt("a"));
        // A key that was never counted reads as 0.
        assertEquals(0, c.countAsLong("z"));
        assertEquals(Map.of("a", 6L, "b", 2L), c.asMap());
    }

    @Test
    public void keepsValuesPerKeyInOrder() {
        ZListHashMap<String, Integer> m = new ZListHashMap<>();
        m.putValue("y", 1);
        m.putValue("x", 2);
        m.putValue("y", 3);
        // Keys keep the order they were first added, y then x, even though y gets a later value.
        assertEquals(List.of("y", "x"), List.copyOf(m.keySet()));
        assertEquals(List.of(1, 3), m.get("y"));
        assertEquals(1, m.getFirstValue("y"));
        assertEquals(3, m.getLastValue("y"));
        // A missing key gives null rather than throwing.
        assertNull(m.getFirstValue("z"));
    }

}
