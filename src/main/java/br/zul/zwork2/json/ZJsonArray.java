/*
 * Keeps a JSON array as a list of plain values, parsed by org.json or copied from a given list.
 * Values are wrapped in ZConversionObject on read, and ZJsonParser builds the org.json array or
 * the minified text.
 */
package br.zul.zwork2.json;

import br.zul.zwork2.object.ZConversionObject;
import br.zul.zwork2.object.ZConvertibleObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Array json, impresso pelo org.json através do {@link ZJsonParser}.
 */
public class ZJsonArray extends ZConvertibleObject {

	private final List<Object> valueList;

	public ZJsonArray() {
		valueList = new ArrayList<>();
	}

	public ZJsonArray(String json) {
		// Malformed text or a JSON object instead of an array throws from org.json.
		valueList = new JSONArray(json).toList();
	}

	public ZJsonArray(List<Object> valueList) {
		this.valueList = new ArrayList<>(valueList);
	}

	public void add(Object value) {
		valueList.add(value);
	}

	public ZConversionObject get(int index) {
		return new ZConversionObject(valueList.get(index));
	}

	/**
	 * @return cópia dos valores, cada um embrulhado num {@link ZConversionObject}
	 */
	public List<ZConversionObject> listValues() {
		// A new list is built on each call, so adding to or removing from it leaves this array
		// unchanged.
		List<ZConversionObject> result = new ArrayList<>();
		for (Object value : valueList) {
			result.add(new ZConversionObject(value));
		}
		return result;
	}

	public JSONArray toJSON() {
		return ZJsonParser.toJSONArray(valueList, new ZDefaultJsonConverter());
	}

	@Override
	public String toString() {
		return ZJsonParser.toString(valueList, ZJsonType.MINIFY);
	}
}
