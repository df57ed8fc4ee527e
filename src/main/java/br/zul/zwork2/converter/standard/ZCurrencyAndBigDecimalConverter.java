/*
 * Converts between ZCurrency and BigDecimal by delegating to ZCurrency's asBigDecimal method and
 * its BigDecimal constructor. The conversion object is not consulted, so attribute format and
 * scale have no effect here. Null maps to null in both directions.
 */
package br.zul.zwork2.converter.standard;

import br.zul.zwork2.converter.ZConverter;
import br.zul.zwork2.currency.ZCurrency;
import br.zul.zwork2.object.ZConversionObject;

import java.math.BigDecimal;

public class ZCurrencyAndBigDecimalConverter implements ZConverter<ZCurrency, BigDecimal> {

    @Override
    public Class<ZCurrency> getType1Class() {
        return ZCurrency.class;
    }

    @Override
    public Class<BigDecimal> getType2Class() {
        return BigDecimal.class;
    }

    @Override
    public BigDecimal type1ToType2(ZConversionObject conversionObject, ZCurrency value1) {
        if (value1 == null) {
            return null;
        }
        return value1.asBigDecimal();
    }

    @Override
    public ZCurrency type2ToType1(ZConversionObject conversionObject, BigDecimal value2) {
        if (value2 == null) {
            return null;
        }
        return new ZCurrency(value2);
    }

}
