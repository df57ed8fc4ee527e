/*
 * Wraps a value for conversion through the shared ZConverterManager. The value can carry the name,
 * annotation and declared type of an entity attribute. Each conversion passes the manager a fresh
 * object that copies value, name and annotation and sets the requested target type. The typed as*
 * helpers all delegate to convertTo. isLong tests convertibility by running a conversion and
 * catching any exception.
 */
package br.zul.zwork2.converter;

import br.zul.zwork2.annotation.ZAttribute;
import br.zul.zwork2.currency.ZCurrency;
import br.zul.zwork2.entity.ZEntity;
import br.zul.zwork2.entity.ZEntityManager;
import br.zul.zwork2.json.ZJson;
import br.zul.zwork2.json.ZJsonArray;
import br.zul.zwork2.json.ZJsonObject;
import br.zul.zwork2.timestamp.ZDate;
import br.zul.zwork2.timestamp.ZDateTime;
import br.zul.zwork2.timestamp.ZTime;

import java.math.BigDecimal;

public class ZConversionObject {
	
	private Object value;
	private String name;
	private ZAttribute attribute;
	/**
	 * Target type handed to the converter; the entity constructor fills it with the attribute's
	 * declared type.
	 */
	private Class<?> toType;
	
	public ZConversionObject() {
	}
	
	public ZConversionObject(Object value) {
		this.value = value;
	}
	
	/**
	 * Reads type, current value and annotation through an entity manager built for the entity's
	 * runtime class, so a null entity throws here.
	 */
	public ZConversionObject(ZEntity entity, String attributeName){
		ZEntityManager entityManager = new ZEntityManager(entity.getClass());
		this.toType = entityManager.getAttributeType(attributeName);
		this.value = entityManager.getAttributeValue(entity, attributeName);
		this.name = attributeName;
		this.attribute = entityManager.getAttributeAnnotation(attributeName);
	}
	
	/**
	 * The cast is unchecked: the caller gets whatever object the converter manager returns for the
	 * requested class.
	 */
	public <T> T convertTo(Class<T> toType){
		// Copying instead of setting this.toType keeps the receiver's own type, such as an
		// attribute's declared type, unchanged across conversions.
		ZConversionObject newConversion = new ZConversionObject();
		newConversion.value = this.value;
		newConversion.name = this.name;
		newConversion.attribute = this.attribute;
		newConversion.toType = toType;
		
		return (T) ZConverterManager.getInstance().convert(newConversion);
	}
	
	public ZDate asDate(){
		return convertTo(ZDate.class);
	}
	
	public String asString(){
		return convertTo(String.class);
	}
	
	public ZCurrency asCurrency(){
		return convertTo(ZCurrency.class);
	}
	
	public BigDecimal asBigDecimal(){
		return convertTo(BigDecimal.class);
	}
	
	public ZDateTime asDateTime(){
		return convertTo(ZDateTime.class);
	}
	
	public ZTime asTime(){
        return convertTo(ZTime.class);
    }
	
	public Boolean asBoolean(){
		return convertTo(Boolean.class);
	}
	
	public Long asLong(){
        return convertTo(Long.class);
    }
	
	public Integer asInteger(){
        return convertTo(Integer.class);
    }
	
	public ZJson asJson(){
    	return convertTo(ZJson.class);
    }
	
	public ZJsonObject asJsonObject(){
    	return convertTo(ZJsonObject.class);
    }
	
	public ZJsonArray asJsonArray(){
    	return convertTo(ZJsonArray.class);
    }
	
	public boolean isNull(){
		return (value == null);
	}
	
	/**
	 * Any return from asLong, null included, counts as true; only a thrown exception gives false.
	 */
	public boolean isLong(){
		try{
			asLong();
			return true;
		}
		catch(Exception e){
			return false;
		}
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public ZAttribute getAttribute() {
		return attribute;
	}

	public void setAttribute(ZAttribute attribute) {
		this.attribute = attribute;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Class<?> getType() {
		return toType;
	}

	public void setType(Class<?> toType) {
		this.toType = toType;
	}
	
}
