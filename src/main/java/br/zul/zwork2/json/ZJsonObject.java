/*
 * Keeps a JSON object as an insertion-ordered map from names to plain values. Values are read
 * wrapped in ZConversionObject or raw, and output is handed to ZJsonParser with a
 * ZDefaultJsonConverter or the MINIFY type.
 */
package br.zul.zwork2.json;

import br.zul.zwork2.object.ZConversionObject;
import br.zul.zwork2.object.ZConvertibleObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Objeto json (nome => valor), impresso pelo org.json através do {@link ZJsonParser}.
 */
public class ZJsonObject extends ZConvertibleObject {

	private final Map<String, Object> valueMap;

	public ZJsonObject() {
		valueMap = new LinkedHashMap<>();
	}

	public ZJsonObject(String json) {
		valueMap = new JSONObject(json).toMap();
	}

	public ZJsonObject(Map<String, Object> valueMap) {
		this.valueMap = new LinkedHashMap<>(valueMap);
	}

	public void put(String name, Object value) {
		valueMap.put(name, value);
	}

	public boolean containsName(String name) {
		return valueMap.containsKey(name);
	}

	/**
	 * A missing name and a name mapped to null both give a wrapper around null, so containsName is
	 * the only way to tell them apart.
	 */
	public ZConversionObject get(String name) {
		return new ZConversionObject(valueMap.get(name));
	}

	public Object getObject(String name) {
		return valueMap.get(name);
	}

	/**
	 * The names come in the map's iteration order, copied into a new list.
	 */
	public List<String> listNames() {
		return new ArrayList<>(valueMap.keySet());
	}

	/**
	 * Returns the live map: puts and removes through it change this object.
	 */
	public Map<String, Object> valueMap() {
		return valueMap;
	}

	public JSONObject toJSON() {
		return ZJsonParser.toJSONObject(valueMap, new ZDefaultJsonConverter());
	}

	@Override
	public String toString() {
		return ZJsonParser.toString(valueMap, ZJsonType.MINIFY);
	}
}
