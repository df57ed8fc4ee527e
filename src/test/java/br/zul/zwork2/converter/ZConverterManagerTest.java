/*
 * Tests type conversion through the ZConverterManager singleton, through ZConversionObject, and
 * through the individual standard converters. ZConversionObject takes the format or scale from the
 * ZAttribute of the named entity field. A last test checks the conversion from ZJson to org.json.
 */
package br.zul.zwork2.converter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.zul.zwork2.annotation.ZAttribute;
import br.zul.zwork2.converter.standard.*;
import br.zul.zwork2.currency.ZCurrency;
import br.zul.zwork2.entity.ZEntity;
import br.zul.zwork2.entity.ZEntityManager;
import br.zul.zwork2.json.ZJson;
import br.zul.zwork2.json.ZJsonObject;
import br.zul.zwork2.json.ZJsonParser;
import br.zul.zwork2.object.ZConversionObject;
import br.zul.zwork2.timestamp.ZDate;
import br.zul.zwork2.util.ZStringStream;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

public class ZConverterManagerTest {

    /**
     * Each field has a default value and one format or scale, so it can be turned into text and
     * parsed back.
     */
    public static class Values extends ZEntity {
        @ZAttribute(scale = 2) Double d = 12.34;
        @ZAttribute(scale = 2) Float f = 12.34f;
        @ZAttribute(format = "%05d") Long l = 12L;
        @ZAttribute(format = "%03d") Integer i = 7;
        @ZAttribute(format = "%.0f") Double d0 = 12.0;
        @ZAttribute(format = "%.0f") Float f0 = 12f;
        @ZAttribute(format = "%.0f") BigDecimal b = new BigDecimal("12");
        @ZAttribute(format = "%b") Boolean z = false;
        @ZAttribute(format = "dd/MM/yyyy") ZDate date = new ZDate("dd/MM/yyyy", "10/10/2010");
    }

    @Test
    public void attributesRoundTripThroughTheirFormatOrScale() {
        Values v = new Values();
        ZEntityManager<Values> em = new ZEntityManager<>(Values.class);
        // For every attribute the value goes to text with its format, that text is set back, and
        // it is read as the declared type. Equality shows the format loses nothing, e.g. l=12
        // becomes "00012" under %05d and parses back to 12.
        for (String name : em.listAttributeNames()) {
            ZConversionObject co = new ZConversionObject(v, name);
            co.setValue(co.asString());
            assertEquals(em.getAttributeValue(v, name), co.as(em.getAttributeType(name)), name);
        }
        assertEquals("00012", new ZConversionObject(v, "l").asString());
        assertEquals("10/10/2010", new ZConversionObject(v, "date").asString());
    }

    @Test
    public void convertsNumbersBooleansCurrencyAndEnums() {
        ZConverterManager m = ZConverterManager.getInstance();
        assertEquals(5L, m.convert("5", long.class));
        assertEquals(2.0, m.convert(2, Double.class));
        assertEquals("true", m.convert(true, String.class));
        assertEquals(new BigDecimal("3.00"), m.convert(3, ZCurrency.class).asBigDecimal());
        // The integer 1 gives DOWN, the constant at ordinal 1 of RoundingMode.
        assertEquals(RoundingMode.DOWN, m.convert(1, RoundingMode.class));
        // An enum converted to String converts back to the same constant.
        assertEquals(RoundingMode.DOWN, m.convert(m.convert(RoundingMode.DOWN, String.class), RoundingMode.class));
        // A source type with no converter raises a RuntimeException and does not return null.
        assertThrows(RuntimeException.class, () -> m.convert(new Object(), Integer.class));
        assertEquals("corpo da mensagem", m.convert(new ZStringStream("corpo da mensagem"), String.class));
    }

    @Test
    public void scaleRoundsInsteadOfThrowing() {
        // Field d has scale 2, so values with more decimals are rounded, not rejected.
        ZConversionObject co = new ZConversionObject(new Values(), "d");
        co.setValue(new BigDecimal("19.999"));
        assertEquals("20.00", co.asString());
        co.setValue("12.345");
        assertEquals(12.35, co.as(Double.class));
        assertEquals(12.35f, co.as(Float.class));
        // Integer and Long conversions drop the fraction of 12.35 and give 12.
        assertEquals(12, co.as(Integer.class));
        assertEquals(12L, co.as(Long.class));
        assertEquals(new BigDecimal("12.35"), co.as(BigDecimal.class));
    }

    @Test
    public void formatsKeepDigitsAndStringsParsePlainly() {
        Values v = new Values();
        ZConversionObject d = new ZConversionObject(v, "d"), f = new ZConversionObject(v, "f"), b = new ZConversionObject(v, "b");
        // Under b's %.0f format, a nine-digit value prints every digit with no grouping and no
        // exponent.
        b.setValue(new BigDecimal("123456789"));
        assertEquals("123456789", b.asString());
        // type1ToType2 formats with the field's scale, padding 0.1 to "0.10"; type2ToType1 parses
        // and rounds "12.345" to 12.35.
        assertEquals("0.10", new ZDoubleAndStringConverter().type1ToType2(d, 0.1));
        assertEquals(12.35, new ZDoubleAndStringConverter().type2ToType1(d, "12.345"));
        assertEquals("0.10", new ZFloatAndStringConverter().type1ToType2(f, 0.1f));
        assertEquals(12.35f, new ZFloatAndStringConverter().type2ToType1(f, "12.345"));
        assertEquals("2.68", new ZStringAndDoubleConverter().type1ToType2(d, 2.675)); // o meio do texto decimal, não o binário
        assertEquals("2.68", new ZDoubleAndStringConverter().type1ToType2(d, 2.675));
        assertEquals("2.68", new ZStringAndFloatConverter().type1ToType2(f, 2.675f));
        assertEquals("2.68", new ZFloatAndStringConverter().type1ToType2(f, 2.675f));
        // Parsing goes through plainly for the %.0f, %05d and %03d formats: "12", "00012" and
        // "007" give 12, 12 and 7.
        assertEquals(12f, new ZFloatAndStringConverter().type2ToType1(new ZConversionObject(v, "f0"), "12"));
        assertEquals(12L, new ZLongAndStringConverter().type2ToType1(new ZConversionObject(v, "l"), "00012"));
        assertEquals(7, new ZIntegerAndStringConverter().type2ToType1(new ZConversionObject(v, "i"), "007"));
        assertEquals("123456789", new ZBigDecimalAndStringConverter().type1ToType2(b, new BigDecimal("123456789")));
        assertEquals(new BigDecimal("12"), new ZBigDecimalAndStringConverter().type2ToType1(b, "12"));
        // Given d's conversion object, the BigDecimal converter uses scale 2 and rounds 19.999 to
        // "20.00".
        assertEquals("20.00", new ZBigDecimalAndStringConverter().type1ToType2(d, new BigDecimal("19.999")));
    }

    @Test
    public void zJsonToOrgJsonKeepsOwnObjects() {
        ZJsonObject order = new ZJsonObject();
        order.put("cliente", new ZJsonObject("{\"nome\":\"Rui\"}"));
        order.put("data", new ZDate("dd/MM/yyyy", "01/01/1899"));
        ZJson json = new ZJson(order.valueMap()), array = new ZJson();
        array.add(order);
        // Converting to JSONObject, from the object or from a ZJson built on its value map, gives
        // the same text as ZJson's own toString, nested ZJsonObject and ZDate values included.
        assertEquals(order.toString(), order.as(JSONObject.class).toString());
        assertEquals(order.toString(), json.as(JSONObject.class).toString());
        assertEquals("[" + order + "]", array.as(JSONArray.class).toString());
        ZJson empty = new ZJson();
        assertEquals("{}", empty.toString());
        empty.add(1); // escrito vazio, ainda pode virar array
        assertEquals("[1]", empty.toString());
        List<Object> values = ZJsonParser.parseValueList("[{\"a\":1},[2],null]"); // como em parseValueMap
        // parseValueList turns nested objects and arrays into org.json types and JSON null into
        // Java null.
        assertTrue(values.get(0) instanceof JSONObject && values.get(1) instanceof JSONArray && values.get(2) == null);
    }
}
