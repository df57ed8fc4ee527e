/*
 * Answers which standard converters exist between two classes. The constructor fills a map from an
 * ordered class pair to a converter class. loadConverters asks getConverter for the pair in both
 * orders and collects what it finds, and getConverter turns a registered class into an instance
 * through ZClass. addConverter is private, so registrations are made only in the constructor.
 */
package br.zul.zwork2.converter.standard;

import br.zul.zwork2.converter.ZConverter;
import br.zul.zwork2.converter.ZConverterLoader;
import br.zul.zwork2.currency.ZCurrency;
import br.zul.zwork2.entity.ZEntity;
import br.zul.zwork2.io.ZFile;
import br.zul.zwork2.json.ZJson;
import br.zul.zwork2.json.ZJsonArray;
import br.zul.zwork2.json.ZJsonObject;
import br.zul.zwork2.object.ZConversionObject;
import br.zul.zwork2.reflection.ZClass;
import br.zul.zwork2.timestamp.ZDate;
import br.zul.zwork2.timestamp.ZDateTime;
import br.zul.zwork2.timestamp.ZTime;
import br.zul.zwork2.url.ZUrl;
import br.zul.zwork2.util.ZMemoryStream;
import br.zul.zwork2.util.ZPair;

import java.io.File;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZStandardConverterLoader implements ZConverterLoader {
	
	/**
	 * Keys are the (type1, type2) pairs exactly as registered, and values are converter classes,
	 * not instances. Lookups rely only on this map's key equality on ZPair, so this class never
	 * walks superclasses or interfaces to find a match.
	 */
	private final Map<ZPair<Class<?>, Class<?>>, Class<? extends ZConverter>> converterMap = new HashMap<>();

	/**
	 * Registers 38 pairs, none of them repeated. Each pair names the converter's second type
	 * parameter first, e.g. (String, Float) for a ZConverter<Float, String>. Adding a pair that is
	 * already present would replace the earlier entry, because the map's put overwrites it.
	 */
	public ZStandardConverterLoader() {
		this.addConverter(String.class, Float.class, ZStringAndFloatConverter.class);
		this.addConverter(String.class, Long.class, ZStringAndLongConverter.class);
		this.addConverter(String.class, BigDecimal.class, ZStringAndBigDecimalConverter.class);
		this.addConverter(Long.class, Integer.class, ZLongAndIntegerConverter.class);
		this.addConverter(Long.class, Float.class, ZLongAndFloatConverter.class);
		this.addConverter(String.class, Integer.class, ZStringAndIntegerConverter.class);
		this.addConverter(String.class, ZDate.class, ZStringAndDateConverter.class);
		this.addConverter(String.class, ZDateTime.class, ZStringAndDateTimeConverter.class);
		this.addConverter(String.class, ZTime.class, ZStringAndTimeConverter.class);
		this.addConverter(Time.class, ZTime.class, ZSqlTimeAndTimeConverter.class);
		this.addConverter(Date.class, ZDate.class, ZSqlDateAndDateConverter.class);
		this.addConverter(Timestamp.class, ZDateTime.class, ZSqlTimestampAndDateTimeConverter.class);
		this.addConverter(String.class, ZCurrency.class, ZStringAndCurrencyConverter.class);
		this.addConverter(BigDecimal.class, ZCurrency.class, ZCurrencyAndBigDecimalConverter.class);
		this.addConverter(String.class, Double.class, ZStringAndDoubleConverter.class);
		this.addConverter(String.class, Boolean.class, ZStringAndBooleanConverter.class);
		this.addConverter(String.class, ZJson.class, ZStringAndJsonConverter.class);
		this.addConverter(String.class, ZJsonArray.class, ZStringAndJsonArrayConverter.class);
		this.addConverter(String.class, ZJsonObject.class, ZStringAndJsonObjectConverter.class);
		this.addConverter(String.class, File.class, ZStringAndFileConverter.class);
		this.addConverter(String.class, ZFile.class, ZStringAndZFileConverter.class);
		this.addConverter(ZJsonObject.class, ZEntity.class, ZEntityAndJsonObjectConverter.class);
		this.addConverter(String.class, ZConversionObject.class, ZConversionObjectAndStringConverter.class);
		this.addConverter(ArrayList.class, ZJsonArray.class, ZJsonArrayAndArrayListConverter.class);
		this.addConverter(ZMemoryStream.class, String.class, ZStringAndStreamMemory.class);
		this.addConverter(String.class, ZUrl.class, ZStringAndUrlConverter.class);
		this.addConverter(ZJsonObject.class, JSONObject.class, ZJsonObjectAndJSONObjectConverter.class);
		this.addConverter(ZJsonArray.class, JSONArray.class, ZJsonArrayAndJSONArrayConverter.class);
		this.addConverter(Map.class, ZJsonObject.class, ZJsonObjectAndMapConverter.class);
		this.addConverter(ZJsonArray.class, List.class, ZJsonArrayAndListConverter.class);
		this.addConverter(HashMap.class, ZJsonObject.class, ZJsonObjectAndHashMapConverter.class);
		this.addConverter(ZJson.class, JSONArray.class, ZJsonAndJSONArrayConverter.class);
		this.addConverter(ZJson.class, JSONObject.class, ZJsonAndJSONObjectConverter.class);
		this.addConverter(ZJson.class, List.class, ZJsonAndListConverter.class);
		this.addConverter(HashMap.class, ZJson.class, ZJsonAndHashMapConverter.class);
		this.addConverter(ZJson.class, ArrayList.class, ZJsonAndArrayListConverter.class);
		this.addConverter(ZJson.class, ZJsonObject.class, ZJsonObjectAndJsonConverter.class);
		// The raw cast makes this one call unchecked, so the compiler no longer ties HashMap to
		// the converter's type parameters for this entry.
		this.addConverter((Class) HashMap.class, ZEntity.class, ZEntityAndHashMapConverter.class);
	}

	/**
	 * Returns a list of zero, one or two converters: first the one registered under (type1,
	 * type2), then the one under (type2, type1). For example, (Long, String) misses directly but
	 * finds ZStringAndLongConverter under (String, Long), which gives a one-element list. No
	 * registration in either order gives an empty list, not null. If type1 equals type2, the same
	 * key is looked up twice.
	 */
	@Override
	public Collection<ZConverter> loadConverters(Class<?> type1, Class<?> type2) {
		ZConverter converter1 = this.getConverter(type1, type2);
		ZConverter converter2 = this.getConverter(type2, type1);
		List<ZConverter> result = new ArrayList<>();
		if (converter1 != null) {
			result.add(converter1);
		}
		if (converter2 != null) {
			result.add(converter2);
		}
		return result;
	}

	// The converter's type parameters are in reverse order of the registered pair
	private <A, B> void addConverter(Class<A> type1, Class<B> type2, Class<? extends ZConverter<B, A>> converterClass) {
		// Only the classes are stored; the generic link between pair and converter exists only in
		// this method's signature at compile time.
		converterMap.put(new ZPair<Class<?>, Class<?>>(type1, type2), converterClass);
	}
	
	/**
	 * Returns null when the pair was never registered in this exact order. Otherwise it returns
	 * what ZClass.newInstance builds from the registered class on this call.
	 */
	public ZConverter getConverter(Class<?> type1, Class<?> type2) {
		// The key is checked first, so a miss returns null before any class is handed to ZClass.
		if (!converterMap.containsKey(new ZPair<Class<?>, Class<?>>(type1, type2))) {
			return null;
		}
		Class<? extends ZConverter> converterClass = converterMap.get(new ZPair<Class<?>, Class<?>>(type1, type2));
		return new ZClass<>(converterClass).newInstance();
	}
}
