/*
 * Converts between ZCurrency and String using ZCurrency's asString method and its String
 * constructor. The conversion object is ignored, so no attribute format or scale applies. Null
 * input returns null, and the rules for parsing the text belong to ZCurrency.
 */
package br.zul.zwork2.converter.standard;

import br.zul.zwork2.converter.ZConverter;
import br.zul.zwork2.currency.ZCurrency;
import br.zul.zwork2.object.ZConversionObject;

public class ZCurrencyAndStringConverter implements ZConverter<ZCurrency, String> {

    @Override
    public Class<ZCurrency> getType1Class() {
        return ZCurrency.class;
    }

    @Override
    public Class<String> getType2Class() {
        return String.class;
    }

    @Override
    public String type1ToType2(ZConversionObject conversionObject, ZCurrency value1) {
        if (value1 == null) {
            return null;
        }
        return value1.asString();
    }

    @Override
    public ZCurrency type2ToType1(ZConversionObject conversionObject, String value2) {
        if (value2 == null) {
            return null;
        }
        return new ZCurrency(value2);
    }

}
