/*
 * Converts between ZCurrency and text by delegating to ZCurrency.asString and the ZCurrency string
 * constructor. It ignores the conversion object. Unlike the numeric converters here, both empty
 * and null text give null instead of being parsed.
 */
package br.zul.zwork2.converter.standard;

import br.zul.zwork2.converter.ZConverter;
import br.zul.zwork2.currency.ZCurrency;
import br.zul.zwork2.object.ZConversionObject;
import br.zul.zwork2.util.ZUtil;

public class ZStringAndCurrencyConverter implements ZConverter<ZCurrency, String> {

	@Override
	public Class<ZCurrency> getType1Class() {
		return ZCurrency.class;
	}

	@Override
	public Class<String> getType2Class() {
		return String.class;
	}

	@Override
	public String type1ToType2(ZConversionObject object, ZCurrency type1) {
		if (type1 == null) {
			return null;
		}
		return type1.asString();
	}

	@Override
	public ZCurrency type2ToType1(ZConversionObject object, String type2) {
		if (ZUtil.isEmptyOrNull(type2)) {
			return null;
		}
		return new ZCurrency(type2);
	}
}
