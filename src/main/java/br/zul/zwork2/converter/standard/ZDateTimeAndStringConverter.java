/*
 * Converts between ZDateTime and String, taking the pattern from the conversion object's
 * ZAttribute. With a non-empty format, ZDateTime.format renders the text and the two-argument
 * ZDateTime constructor parses it with that pattern. Without an attribute or format, toString and
 * the single-string constructor are used.
 */
package br.zul.zwork2.converter.standard;

import br.zul.zwork2.converter.ZConverter;
import br.zul.zwork2.object.ZConversionObject;
import br.zul.zwork2.timestamp.ZDateTime;
import br.zul.zwork2.util.ZUtil;

public class ZDateTimeAndStringConverter implements ZConverter<ZDateTime, String> {

    @Override
    public Class<ZDateTime> getType1Class() {
        return ZDateTime.class;
    }

    @Override
    public Class<String> getType2Class() {
        return String.class;
    }

    @Override
    public String type1ToType2(ZConversionObject conversionObject, ZDateTime value1) {
        if (value1 == null) {
            return null;
        }
        if (conversionObject == null || conversionObject.getAttribute() == null) {
            // String.valueOf calls toString on the non-null value, so this matches the no-format
            // branch below.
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
    public ZDateTime type2ToType1(ZConversionObject conversionObject, String value2) {
        if (value2 == null) {
            return null;
        }
        if (conversionObject == null || conversionObject.getAttribute() == null) {
            return new ZDateTime(value2);
        } else {
            if (!ZUtil.isEmptyOrNull(conversionObject.getAttribute().format())) {
                // The format is passed first and the text second; the same attribute format is
                // used for writing, so a value written with a pattern reads back only when this
                // attribute carries that same pattern.
                return new ZDateTime(conversionObject.getAttribute().format(), value2);
            } else {
                return new ZDateTime(value2);
            }
        }
    }
}
