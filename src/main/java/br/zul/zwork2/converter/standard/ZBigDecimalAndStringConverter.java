/*
 * Converts between BigDecimal and String, shaping the text with the ZAttribute held in the
 * conversion object. Output uses the attribute's format pattern first, then its scale with half-up
 * rounding, else plain String.valueOf. Parsing ignores the format and only applies the scale; null
 * maps to null both ways.
 */
package br.zul.zwork2.converter.standard;

import br.zul.zwork2.converter.ZConverter;
import br.zul.zwork2.object.ZConversionObject;
import br.zul.zwork2.util.ZUtil;

import java.math.BigDecimal;

public class ZBigDecimalAndStringConverter implements ZConverter<BigDecimal, String> {

    @Override
    public Class<BigDecimal> getType1Class() {
        return BigDecimal.class;
    }

    @Override
    public Class<String> getType2Class() {
        return String.class;
    }

    @Override
    public String type1ToType2(ZConversionObject conversionObject, BigDecimal value1) {
        if (value1 == null) {
            return null;
        }
        // Without a conversion object or attribute there is nothing to shape the text, so the
        // default decimal rendering is used.
        if (conversionObject == null || conversionObject.getAttribute() == null) {
            return String.valueOf(value1);
        } else {
            if (!ZUtil.isEmptyOrNull(conversionObject.getAttribute().format())) {
                // A non-empty format takes precedence over scale; for example the pattern %.2f
                // renders 3.14159 as 3.14.
                return String.format(conversionObject.getAttribute().format(), value1);
            } else if (conversionObject.getAttribute().scale() >= 0) {
                // Rounds half up, e.g. scale 2 turns 1.005 into 1.01 and scale 0 turns 2.5 into 3.
                BigDecimal number = value1.setScale(conversionObject.getAttribute().scale(), java.math.RoundingMode.HALF_UP);
                return number.toString();
            } else {
                return String.valueOf(value1);
            }
        }
    }

    @Override
    public BigDecimal type2ToType1(ZConversionObject conversionObject, String value2) {
        if (value2 == null) {
            return null;
        }
        if (conversionObject == null || conversionObject.getAttribute() == null) {
            return new BigDecimal(value2);
        } else {
            if (!ZUtil.isEmptyOrNull(conversionObject.getAttribute().format())) {
                // The format is not used for parsing, so the text must still be plain decimal
                // syntax that BigDecimal accepts.
                return new BigDecimal(value2);
            } else if (conversionObject.getAttribute().scale() >= 0) {
                BigDecimal number = new BigDecimal(value2);
                // The parsed value is rounded to the attribute's scale, so "2.345" with scale 2
                // becomes 2.35.
                number = number.setScale(conversionObject.getAttribute().scale(), java.math.RoundingMode.HALF_UP);
                return number;
            } else {
                return new BigDecimal(value2);
            }
        }
    }
}
