/*
 * Converts between ZDate and String, taking the pattern from the conversion object's ZAttribute.
 * With a non-empty format, ZDate.format renders the text and the two-argument ZDate constructor
 * parses it. Otherwise toString and the single-string constructor are used, and null maps to null.
 */
package br.zul.zwork2.converter.standard;

import br.zul.zwork2.converter.ZConverter;
import br.zul.zwork2.object.ZConversionObject;
import br.zul.zwork2.timestamp.ZDate;
import br.zul.zwork2.util.ZUtil;

public class ZDateAndStringConverter implements ZConverter<ZDate, String> {

    @Override
    public Class<ZDate> getType1Class() {
        return ZDate.class;
    }

    @Override
    public Class<String> getType2Class() {
        return String.class;
    }

    @Override
    public String type1ToType2(ZConversionObject conversionObject, ZDate value1) {
        if (value1 == null) {
            return null;
        }
        if (conversionObject == null || conversionObject.getAttribute() == null) {
            // String.valueOf calls toString on the non-null date, so this gives the same text as
            // the no-format branch below.
            return String.valueOf(value1);
        } else {
            if (!ZUtil.isEmptyOrNull(conversionObject.getAttribute().format())) {
                return value1.format(conversionObject.getAttribute().format());
            } else {
                return value1.toString();
            }
        }
    }

    @Override
    public ZDate type2ToType1(ZConversionObject conversionObject, String value2) {
        if (value2 == null) {
            return null;
        }
        if (conversionObject == null || conversionObject.getAttribute() == null) {
            return new ZDate(value2);
        } else {
            if (!ZUtil.isEmptyOrNull(conversionObject.getAttribute().format())) {
                // The same attribute format drives both directions, so text written with a pattern
                // reads back only when this attribute carries that same pattern.
                return new ZDate(conversionObject.getAttribute().format(), value2);
            } else {
                return new ZDate(value2);
            }
        }
    }
}
