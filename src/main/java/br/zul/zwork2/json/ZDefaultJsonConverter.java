package br.zul.zwork2.json;

import br.zul.zwork2.converter.ZConverterManager;
import br.zul.zwork2.object.ZConversionObject;

import java.util.Collections;

import org.json.JSONObject;

public class ZDefaultJsonConverter implements ZJsonConverter {

	/**
	 * Wrapped values go through the same type mapping as direct values, so a wrapped Map still
	 * becomes an object; types not listed there are turned into text.
	 */
	@Override
	public Object convertObjToStr(Object value) {
		if (value instanceof ZConversionObject) {
			// Trata o valor embrulhado como se tivesse sido informado direto
			return ZJsonParser.toJSONArray(Collections.singletonList(((ZConversionObject) value).getValue()), this).opt(0);
		}
		if (value instanceof Number || value instanceof String) {
			return value;
		}
		return ZConverterManager.getInstance().convert(value, String.class);
	}

	@Override
	public Object convertStrToObj(String value) {
		// Só converte quando o valor volta a ser impresso igual ("2", "3.5", "true"), assim "007" e "null" continuam texto
		Object obj = JSONObject.stringToValue(value);
		return obj != JSONObject.NULL && obj.toString().equals(value) ? obj : value;
	}
}
