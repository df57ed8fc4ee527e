/*
 * Typed shortcuts, each delegating to as() with a fixed target class. A subclass that overrides
 * as(), as ZConversionObject does, therefore changes how every shortcut converts.
 */
package br.zul.zwork2.object;

import br.zul.zwork2.currency.ZCurrency;
import br.zul.zwork2.entity.ZEntity;
import br.zul.zwork2.json.ZJson;
import br.zul.zwork2.json.ZJsonArray;
import br.zul.zwork2.json.ZJsonObject;
import br.zul.zwork2.string.ZString;
import br.zul.zwork2.timestamp.ZDate;
import br.zul.zwork2.timestamp.ZDateTime;
import br.zul.zwork2.timestamp.ZTime;
import br.zul.zwork2.url.ZUrl;

import java.math.BigDecimal;

public class ZConvertibleObject extends ZObject {
	
	public ZDate asDate() {
		return as(ZDate.class);
	}
	
	public String asString() {
		return as(String.class);
	}
	
	/**
	 * Wraps the asString() result in a ZString with the given case sensitivity.
	 */
	public ZString asString(boolean caseSensitive) {
		return new ZString(asString(), caseSensitive);
	}
	
	public ZCurrency asCurrency() {
		return as(ZCurrency.class);
	}
	
	public BigDecimal asBigDecimal() {
		return as(BigDecimal.class);
	}
	
	public ZDateTime asDateTime() {
		return as(ZDateTime.class);
	}
	
	public ZTime asTime() {
		return as(ZTime.class);
	}
	
	public Boolean asBoolean() {
		return as(Boolean.class);
	}
	
	public Long asLong() {
		return as(Long.class);
	}
	
	public Integer asInteger() {
		return as(Integer.class);
	}

	public ZUrl asUrl() {
		return as(ZUrl.class);
	}

	public Float asFloat() {
		return as(Float.class);
	}
	
	public ZJson asJson() {
		return as(ZJson.class);
	}
	
	public ZJsonObject asJsonObject() {
		return as(ZJsonObject.class);
	}
	
	public ZJsonArray asJsonArray() {
		return as(ZJsonArray.class);
	}

	public <T extends ZEntity> T asEntity(Class<? extends T> entityClass) {
		// A null class makes the conversion target ZEntity itself, and the result is cast to T
		// without a check.
		if(entityClass == null) {
			return (T) as(ZEntity.class);
		}
		return as(entityClass);
	}
}
