/*
 * Builds typed reads on top of a row result whose subclasses supply navigation and column access.
 * Scalar reads take the first entry of asList() through firstValue, so an empty result converts to
 * null instead of failing. listAll drives first and next to collect rows as arrays.
 */
package br.zul.zwork2.db;

import br.zul.zwork2.currency.ZCurrency;
import br.zul.zwork2.object.ZConversionObject;
import br.zul.zwork2.timestamp.ZDate;
import br.zul.zwork2.util.ZUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ZDBResult {
	
	public abstract boolean first();
	public abstract boolean next();
	public abstract ZConversionObject getValue(int index);
	public abstract ZConversionObject getValue(String name);
	public abstract List<ZConversionObject> asList();
	public abstract List<String> listNames();
	public abstract int size();
	
	public Object getObject(String name) {
		return(getValue(name).getValue());
	}
	
	public Object getObject(int index) {
		return(getValue(index).getValue());
	}
	
	public ZConversionObject asConversionObject() {
		List<ZConversionObject> list = asList();
		if(list != null && !list.isEmpty())
			return list.get(0);
		return(null);
	}
	
	// Sem linha, um objeto vazio: toda conversão dele dá nulo
	private ZConversionObject firstValue() {
		return(ZUtil.firstNotNull(asConversionObject(), new ZConversionObject()));
	}
	
	public Object asObject() {
		return(firstValue().getValue());
	}
	
	public ZDate asDate() {
		return(firstValue().asDate());
	}
	
	public BigDecimal asBigDecimal() {
		return(firstValue().asBigDecimal());
	}
	
	public ZCurrency asCurrency() {
		return(firstValue().asCurrency());
	}
	
	/**
	 * The default is built on every call, even when the stored value converts; asCurrency(0) falls
	 * back to 0.00.
	 */
	public ZCurrency asCurrency(int _default) {
		return(ZUtil.firstNotNull(this.asCurrency(), new ZCurrency(_default)));
	}
	
	public ZCurrency asCurrency(double _default) {
		return(ZUtil.firstNotNull(this.asCurrency(), new ZCurrency(_default)));
	}
	
	/**
	 * Parses the value's text, so 3.5 or 3.50 throws NumberFormatException; a null value stays
	 * null.
	 */
	public Long asLong() {
		Object result = asObject();
		if(result == null)
			return(null);
		return(Long.valueOf(String.valueOf(result)));
	}
	
	/**
	 * Unlike asConversionObject, assumes asList() is non-null.
	 */
	public ZConversionObject[] asArray() {
		List<ZConversionObject> list = asList();
		ZConversionObject[] result =  new ZConversionObject[list.size()];
		result = list.toArray(result);
		return(result);
	}
	
	public String asString() {
		return(firstValue().asString());
	}

	/**
	 * A repeated name keeps its last value, and the returned map is read-only.
	 */
	public Map<String, ZConversionObject> asMap() {
		Map<String, ZConversionObject> result = new HashMap<>();
		for(String name: listNames()) {
			ZConversionObject value = this.getValue(name);
			result.put(name, value);
		}
		return(Collections.unmodifiableMap(result));
	}
	
	/**
	 * Returns an empty list when first() is false; otherwise one array per position until next()
	 * is false.
	 */
	public List<ZConversionObject[]> listAll() {
		List<ZConversionObject[]> result = new ArrayList<>();
		if(this.first()) {
			result.add(this.asArray());
			while(this.next()) {
				result.add(this.asArray());
			}
		}
		return(result);
	}
	
}
