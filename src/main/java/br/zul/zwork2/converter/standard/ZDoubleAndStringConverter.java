/*
 * Converts between Double and String, shaping the text with the conversion object's ZAttribute.
 * Output uses the format pattern first, then the scale through BigDecimal with half-up rounding,
 * else String.valueOf. Parsing ignores the format; with a scale it rounds through BigDecimal
 * before producing the double.
 */
package br.zul.zwork2.converter.standard;

import br.zul.zwork2.converter.ZConverter;
import br.zul.zwork2.object.ZConversionObject;
import br.zul.zwork2.util.ZUtil;

import java.math.BigDecimal;

public class ZDoubleAndStringConverter implements ZConverter<Double, String> {

    @Override
    public Class<Double> getType1Class() {
        return Double.class;
    }

    @Override
    public Class<String> getType2Class() {
        return String.class;
    }

    @Override
    public String type1ToType2(ZConversionObject conversionObject, Double value1) {
        if (value1 == null) {
            return null;
        }
        if (conversionObject == null || conversionObject.getAttribute() == null) {
            return String.valueOf(value1);
        } else {
            if (!ZUtil.isEmptyOrNull(conversionObject.getAttribute().format())) {
                // A non-empty format takes precedence over scale; for example the pattern %.3f
                // renders 2.0 as 2.000.
                return String.format(conversionObject.getAttribute().format(), value1);
            } else if (conversionObject.getAttribute().scale() >= 0) {
                // BigDecimal.valueOf works from the double's shortest decimal string, so 0.1 is
                // rounded as 0.1 rather than as its exact binary expansion.
                BigDecimal number = BigDecimal.valueOf(value1);
                // Half-up at the attribute scale, e.g. 2.675 with scale 2 gives "2.68".
                number = number.setScale(conversionObject.getAttribute().scale(), java.math.RoundingMode.HALF_UP);
                return number.toString();
            } else {
                return String.valueOf(value1);
            }
        }
    }

    @Override
    public Double type2ToType1(ZConversionObject conversionObject, String value2) {
        if (value2 == null) {
            return null;
        }
        if (conversionObject == null || conversionObject.getAttribute() == null) {
            // Double.valueOf accepts forms such as "1e3" and "NaN" and throws
            // NumberFormatException on unparsable text.
            return Double.valueOf(value2);
        } else {
            if (!ZUtil.isEmptyOrNull(conversionObject.getAttribute().format())) {
                // The format is not used to parse; the text must still be in a form Double.valueOf
                // accepts.
                return Double.valueOf(value2);
            } else if (conversionObject.getAttribute().scale() >= 0) {
                // Parsing through BigDecimal rounds the text to the scale before it becomes a
                // double, e.g. "3.14159" with scale 2 yields 3.14; unlike Double.valueOf,
                // BigDecimal rejects "NaN" and "Infinity".
                BigDecimal number = new BigDecimal(value2);
                number = number.setScale(conversionObject.getAttribute().scale(), java.math.RoundingMode.HALF_UP);
                return number.doubleValue();
            } else {
                return Double.valueOf(value2);
            }
        }
    }
}
