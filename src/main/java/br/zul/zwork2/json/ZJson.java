/*
 * Holds a JSON value that is either an ordered name-to-value map or a list. At most one of the two
 * fields is ever set: a string constructor picks the kind with ZJsonParser.isJsonArray, and
 * otherwise the first call to put/valueMap or add/get/listValues creates the container and fixes
 * the kind. After that, the other accessor throws a RuntimeException built by ZLogger. Output goes
 * through ZJsonParser, using a ZDefaultJsonConverter for toJSON or a ZJsonType for toString, and
 * an instance with no kind yet prints as an empty object.
 */
package br.zul.zwork2.json;

import br.zul.zwork2.log.ZLogger;
import br.zul.zwork2.object.ZConversionObject;
import br.zul.zwork2.object.ZConvertibleObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Json que pode ser objeto (put) ou array (add): o primeiro uso decide qual.
 */
public class ZJson extends ZConvertibleObject {

	/**
	 * Both fields null means the kind is not chosen yet, and size, toJSON and toString read them
	 * without choosing it.
	 */
	private Map<String, Object> valueMap;
	private List<Object> valueList;

	public ZJson() {}

	public ZJson(String json) {
		if (ZJsonParser.isJsonArray(json)) {
			// Malformed text throws from org.json before either field is set.
			valueList = new JSONArray(json).toList();
		} else {
			valueMap = new JSONObject(json).toMap();
		}
	}

	/**
	 * The LinkedHashMap copy keeps the caller's iteration order, and later changes to the argument
	 * do not reach this json.
	 */
	public ZJson(Map<String, Object> valueMap) {
		this.valueMap = new LinkedHashMap<>(valueMap);
	}

	public ZJson(Collection<Object> valueCollection) {
		this.valueList = new ArrayList<>(valueCollection);
	}

	public void put(String name, Object value) {
		valueMap().put(name, value);
	}

	public void add(Object value) {
		listValues().add(value);
	}

	/**
	 * Even a read fixes the kind, so calling get on a fresh instance makes it an array and a later
	 * put throws; an index out of range throws from List.get.
	 */
	public ZConversionObject get(int index) {
		return new ZConversionObject(listValues().get(index));
	}

	public int size() {
		return valueList != null ? valueList.size() : valueMap != null ? valueMap.size() : 0;
	}

	/**
	 * Returns the live list, so changes made through it change this json.
	 */
	public List<Object> listValues() {
		if (valueMap != null) {
			throw new ZLogger(getClass(), "listValues()").error.prepareException("O json é um objeto, não um array.");
		}
		if (valueList == null) {
			valueList = new ArrayList<>();
		}
		return valueList;
	}

	public Map<String, Object> valueMap() {
		if (valueList != null) {
			throw new ZLogger(getClass(), "valueMap()").error.prepareException("O json é um array, não um objeto.");
		}
		if (valueMap == null) {
			valueMap = new LinkedHashMap<>();
		}
		return valueMap;
	}

	/**
	 * @return {@link JSONArray} se for array, senão {@link JSONObject}
	 */
	public Object toJSON() {
		if (valueList != null) {
			return ZJsonParser.toJSONArray(valueList, new ZDefaultJsonConverter());
		}
		// With no kind chosen, an empty LinkedHashMap is printed instead, giving "{}" without
		// setting valueMap.
		return ZJsonParser.toJSONObject(valueMap != null ? valueMap : new LinkedHashMap<>(), new ZDefaultJsonConverter());
	}

	public String toString(ZJsonType type) {
		if (valueList != null) {
			return ZJsonParser.toString(valueList, type);
		}
		return ZJsonParser.toString(valueMap != null ? valueMap : new LinkedHashMap<>(), type);
	}

	@Override
	public String toString() {
		return toString(ZJsonType.MINIFY);
	}
}
