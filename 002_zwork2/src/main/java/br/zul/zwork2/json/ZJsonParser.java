/*
 * Converts between Java maps or collections and org.json JSONObject/JSONArray values, and between
 * those and JSON text. On the way out, nulls, boxed numbers, booleans and JSON wrappers are put as
 * they are, nested maps and collections are wrapped in ZJson, and anything else becomes a string
 * through the ZJsonConverter. On the way in, nested objects and arrays become
 * ZJsonObject/ZJsonArray, and scalar values are handed back to the converter. The overloads
 * without a converter use ZDefaultJsonConverter. The isJson checks look only at the surrounding
 * brackets.
 */
package br.zul.zwork2.json;

import br.zul.zwork2.log.ZLogger;
import br.zul.zwork2.util.ZUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZJsonParser {

	public static String toString(Collection<Object> valueCollection, ZJsonType type, ZJsonConverter converter) {
		// A null type falls back to MINIFY; BEAUTIFUL is the only type that changes the output.
		if (type == null) {
			type = ZJsonType.MINIFY;
		}

		final JSONArray jsonArray = ZJsonParser.toJSONArray(valueCollection, converter);

		switch (type) {
		case BEAUTIFUL:
			// Indents nested levels by three spaces; every other type yields the compact
			// single-line form.
			return jsonArray.toString(3);
		default:
			return jsonArray.toString();
		}
	}

	public static JSONArray toJSONArray(Collection<Object> valueCollection, ZJsonConverter converter) {
		final JSONArray jsonArray = new JSONArray();

		for (final Object value : valueCollection) {
			if (value == null) {
				jsonArray.put(value);
			} else if (value instanceof Integer) {
				jsonArray.put(((Integer) value).intValue());
			} else if (value instanceof Float) {
				jsonArray.put(((Float) value).floatValue());
			} else if (value instanceof Boolean) {
				jsonArray.put(((Boolean) value).booleanValue());
			} else if (value instanceof Double) {
				jsonArray.put(((Double) value).doubleValue());
			} else if (value instanceof Long) {
				jsonArray.put(((Long) value).longValue());
			} else if (value instanceof JSONObject) {
				jsonArray.put((JSONObject) value);
			} else if (value instanceof JSONArray) {
				jsonArray.put((JSONArray) value);
			} else if (value instanceof ZJson) {
				// Branch order matters: the first matching instanceof wins, so a value is handled
				// by the earliest type in this chain that it is an instance of.
				jsonArray.put(((ZJson) value).toJSON());
			} else if (value instanceof ZJsonObject) {
				jsonArray.put(((ZJsonObject) value).toJSON());
			} else if (value instanceof ZJsonArray) {
				jsonArray.put(((ZJsonArray) value).toJSON());
			} else if (value instanceof Map<?, ?>) {
				jsonArray.put(new ZJson((Map) value).toJSON());
			} else if (value instanceof Collection<?>) {
				jsonArray.put(new ZJson((Collection) value).toJSON());
			} else {
				// Strings have no branch of their own, so they reach the converter like any other
				// unlisted type (Short, BigDecimal, dates).
				jsonArray.put(converter.convertObjToStr(value));
			}
		}

		return jsonArray;
	}

	public static String toString(Map<String, Object> valueMap, ZJsonType type, ZJsonConverter converter) {
		new ZLogger(ZJsonParser.class, "toString(Map<String, Object> valueMap, ZJsonType type, ZJsonConverter converter)");

		if (type == null) {
			type = ZJsonType.MINIFY;
		}

		final JSONObject jsonObject = ZJsonParser.toJSONObject(valueMap, converter);

		switch (type) {
		case BEAUTIFUL:
			return jsonObject.toString(3);
		default:
			return jsonObject.toString();
		}
	}

	public static JSONObject toJSONObject(Map<String, Object> valueMap, ZJsonConverter converter) {
		final ZLogger logger = new ZLogger(ZJsonParser.class, "toJSONObject(Map<String, Object> valueMap, ZJsonConverter converter)");
		final JSONObject jsonObject = new JSONObject();

		for (final Map.Entry<String, Object> entry : valueMap.entrySet()) {
			// Each entry gets its own try, so a put that fails with JSONException is logged as a
			// warning and that key is left out while the remaining entries are still added.
			try {
				if (entry.getValue() == null) {
					jsonObject.put(entry.getKey(), (Object) null);
				} else if (entry.getValue() instanceof Integer) {
					jsonObject.put(entry.getKey(), ((Integer) entry.getValue()).intValue());
				} else if (entry.getValue() instanceof Float) {
					jsonObject.put(entry.getKey(), ((Float) entry.getValue()).floatValue());
				} else if (entry.getValue() instanceof Boolean) {
					jsonObject.put(entry.getKey(), ((Boolean) entry.getValue()).booleanValue());
				} else if (entry.getValue() instanceof Double) {
					jsonObject.put(entry.getKey(), ((Double) entry.getValue()).doubleValue());
				} else if (entry.getValue() instanceof Long) {
					jsonObject.put(entry.getKey(), ((Long) entry.getValue()).longValue());
				} else if (entry.getValue() instanceof JSONObject) {
					jsonObject.put(entry.getKey(), (JSONObject) entry.getValue());
				} else if (entry.getValue() instanceof JSONArray) {
					jsonObject.put(entry.getKey(), (JSONArray) entry.getValue());
				} else if (entry.getValue() instanceof ZJson) {
					jsonObject.put(entry.getKey(), ((ZJson) entry.getValue()).toJSON());
				} else if (entry.getValue() instanceof ZJsonObject) {
					jsonObject.put(entry.getKey(), ((ZJsonObject) entry.getValue()).toJSON());
				} else if (entry.getValue() instanceof ZJsonArray) {
					jsonObject.put(entry.getKey(), ((ZJsonArray) entry.getValue()).toJSON());
				} else if (entry.getValue() instanceof Map<?, ?>) {
					jsonObject.put(entry.getKey(), new ZJson((Map) entry.getValue()).toJSON());
				} else if (entry.getValue() instanceof Collection<?>) {
					jsonObject.put(entry.getKey(), new ZJson((Collection) entry.getValue()).toJSON());
				} else {
					jsonObject.put(entry.getKey(), converter.convertObjToStr(entry.getValue()));
				}
			} catch (final JSONException e) {
				logger.warning.println(e, "Não foi possível adicionar no json:  %s=>%s", entry.getKey(), entry.getValue());
			}
		}

		return jsonObject;
	}

	public static String toString(Collection<Object> valueCollection, ZJsonType type) {
		return ZJsonParser.toString(valueCollection, type, new ZDefaultJsonConverter());
	}

	public static String toString(Map<String, Object> valueMap, ZJsonType type) {
		return ZJsonParser.toString(valueMap, type, new ZDefaultJsonConverter());
	}

	public static boolean isJsonObject(String json) {
		if (ZUtil.isEmptyOrNull(json)) {
			return false;
		} else {
			// Surrounding whitespace is ignored, so "  {x}  " counts as an object. Only the first
			// and last characters are examined, so "{not json}" also returns true, while null,
			// empty text and "{a" return false.
			json = json.trim();
		}

		final boolean containsFirst = json.startsWith("{");
		final boolean containsLast = json.endsWith("}");

		return containsFirst && containsLast;
	}

	public static boolean isJsonArray(String json) {
		if (ZUtil.isEmptyOrNull(json)) {
			return false;
		} else {
			json = json.trim();
		}

		// Same bracket-only test as isJsonObject, using square brackets.
		final boolean containsFirst = json.startsWith("[");
		final boolean containsLast = json.endsWith("]");

		return containsFirst && containsLast;
	}

	public static HashMap<String, Object> parseValueMap(String json) {
		return ZJsonParser.parseValueMap(json, new ZDefaultJsonConverter());
	}

	public static HashMap<String, Object> parseValueMap(String json, ZJsonConverter converter) {
		// The JSONObject constructor throws JSONException for text that does not parse as an
		// object; nothing here catches it.
		final JSONObject jsonObject = new JSONObject(json);

		// A LinkedHashMap keeps entries in the order jsonObject.keySet() yields them.
		final HashMap<String, Object> valueHash = new LinkedHashMap<>();
		for (final String key : jsonObject.keySet()) {
			if (jsonObject.isNull(key)) {
				valueHash.put(key, null);
			} else if (jsonObject.get(key) instanceof JSONObject) {
				valueHash.put(key, new ZJsonObject(jsonObject.getJSONObject(key).toString()));
			} else if (jsonObject.get(key) instanceof JSONArray) {
				valueHash.put(key, new ZJsonArray(jsonObject.getJSONArray(key).toString()));
			} else {
				// Every scalar is turned into its text form first, so the number 5 arrives at the
				// converter as "5" and the converter alone decides its Java type; numbers and
				// booleans are not kept as parsed.
				final Object valueObj = jsonObject.get(key);
				final String valueStr = valueObj.toString();
				final Object obj = converter.convertStrToObj(valueStr);
				valueHash.put(key, obj);
			}
		}

		return valueHash;
	}

	public static List<Object> parseValueList(String json) {
		return ZJsonParser.parseValueList(json, new ZDefaultJsonConverter());
	}

	public static List<Object> parseValueList(String json, ZJsonConverter converter) {
		final List<Object> valueList = new ArrayList<>();

		// Unlike parseValueMap, only String elements go through the converter here. Numbers and
		// booleans are kept as org.json produced them, and JSONObject.NULL becomes a Java null.
		final JSONArray jsonArray = new JSONArray(json);
		for (final Object obj : jsonArray) {
			if (obj instanceof JSONObject) {
				valueList.add(new ZJsonObject(obj.toString()));
			} else if (obj instanceof JSONArray) {
				valueList.add(new ZJsonArray(obj.toString()));
			} else if (obj instanceof String) {
				valueList.add(converter.convertStrToObj((String) obj));
			} else {
				valueList.add(JSONObject.NULL.equals(obj) ? null : obj);
			}
		}

		return valueList;
	}

}
