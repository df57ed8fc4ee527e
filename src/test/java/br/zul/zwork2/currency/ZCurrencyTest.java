/*
 * Tests ZCurrency arithmetic at scale 2, parsing of formatted text, rounding, random values, and
 * conversion to String and back.
 */
package br.zul.zwork2.currency;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.zul.zwork2.converter.ZConverterManager;
import java.math.BigDecimal;
import org.junit.jupiter.api.Test;

public class ZCurrencyTest {

    @Test
    public void computesWithScaleTwo() {
        // The text is read with dots grouping thousands and a comma for decimals, giving 1234.56.
        ZCurrency a = new ZCurrency("R$ 1.234,56");
        assertEquals(new BigDecimal("1235.00"), a.add(new ZCurrency(0.44)).asBigDecimal());
        assertEquals(new BigDecimal("2469.12"), a.multiply(new ZCurrency(2)).asBigDecimal());
        // 1234.56 / 7 = 176.3657..., kept at scale 2 as 176.37.
        assertEquals(new BigDecimal("176.37"), a.divide(new ZCurrency(7)).asBigDecimal());
        ZCurrency b = new ZCurrency(1).subtract(a);
        assertEquals(new BigDecimal("-1233.56"), b.asBigDecimal());
        assertTrue(b.isNegative() && a.isPositive() && b.abs().compareTo(a) < 0);
        assertEquals(new BigDecimal("2.34"), new ZCurrency(2.345).asBigDecimal()); // HALF_DOWN sobre o texto decimal
        // Even through prepare(2, null), the exact half 1.005 rounds down to 1.00.
        assertEquals(new BigDecimal("1.00"), new ZCurrency(new BigDecimal("1.005")).prepare(2, null).asBigDecimal());
        ZCurrency r = ZCurrency.random(1, 2);
        // random(1, 2) stays within both bounds, inclusive.
        assertTrue(r.compareTo(1) >= 0 && r.compareTo(2) <= 0);
    }

    @Test
    public void goesToStringAndBack() {
        ZConverterManager cm = ZConverterManager.getInstance();
        // A large value and a negative value below one both come back unchanged after a trip
        // through String.
        for (String v : new String[]{"1234567.89", "-0.05"}) {
            String s = cm.convert(new ZCurrency(new BigDecimal(v)), String.class);
            assertEquals(new BigDecimal(v), cm.convert(s, ZCurrency.class).asBigDecimal(), s);
        }
    }

}
