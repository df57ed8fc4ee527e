/*
 * Wraps a String in a ZConversionObject and turns one back into a String through its
 * as(String.class) method. The conversionObject argument is ignored in both directions, and null
 * passes through as null.
 */
package br.zul.zwork2.converter.standard;

import br.zul.zwork2.converter.ZConverter;
import br.zul.zwork2.object.ZConversionObject;

public class ZConversionObjectAndStringConverter implements ZConverter<ZConversionObject, String> {

    @Override
    public Class<ZConversionObject> getType1Class() {
        return ZConversionObject.class;
    }

    @Override
    public Class<String> getType2Class() {
        return String.class;
    }

    @Override
    public String type1ToType2(ZConversionObject conversionObject, ZConversionObject value1) {
        if (value1 == null) {
            return null;
        }
        return value1.as(String.class);
    }

    @Override
    public ZConversionObject type2ToType1(ZConversionObject conversionObject, String value2) {
        if (value2 == null) {
            return null;
        }
        // Each call builds a new wrapper around the given text.
        return new ZConversionObject(value2);
    }
}
