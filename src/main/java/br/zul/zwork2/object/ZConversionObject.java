/*
 * Wraps a value, with an optional attribute name, ZAttribute annotation and target type, and
 * converts it through ZConverterManager. The entity constructor fills all four fields for one
 * attribute by asking a ZEntityManager built for the entity's class. as() copies this metadata
 * into a fresh instance, sets the requested target type, and passes that whole object to convert.
 * The converter therefore sees the attribute context as well as the raw value.
 */
package br.zul.zwork2.object;

import br.zul.zwork2.annotation.ZAttribute;
import br.zul.zwork2.converter.ZConverterManager;
import br.zul.zwork2.entity.ZEntity;
import br.zul.zwork2.entity.ZEntityManager;

public class ZConversionObject extends ZConvertibleObject {
	
	private Object value;
	private String name;
	private ZAttribute attribute;
	private Class<?> toType;
	
	public ZConversionObject() {}
	
	public ZConversionObject(Object value) {
		this.value = value;
	}
	
	public ZConversionObject(ZEntity entity, String attributeName) {
		ZEntityManager entityManager = new ZEntityManager<>(entity.getClass());
		toType = entityManager.getAttributeType(attributeName);
		value = entityManager.getAttributeValue(entity, attributeName);
		name = attributeName;
		attribute = entityManager.getAttributeAnnotation(attributeName);
	}
	
	/**
	 * Returns a new wrapper holding the fallback when the value is null; otherwise it returns this
	 * same instance.
	 */
	public ZConversionObject opt(Object alternativeValue) {
		if(isNull()) {
			return new ZConversionObject(alternativeValue);
		}
		return this;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <T> T as(Class<T> toType) {
		// A nested ZConversionObject value is unwrapped recursively, so conversion always acts on
		// the innermost value and its metadata.
		if(value != null && (value instanceof ZConversionObject)) {
			return ((ZConversionObject) value).as(toType);
		}
		
		// Converting a copy leaves this instance's own toType unchanged when another target is
		// requested.
		ZConversionObject newConversion = new ZConversionObject();
		
		newConversion.value = value;
		newConversion.name = name;
		newConversion.attribute = attribute;
		newConversion.toType = toType;
		
		return (T) ZConverterManager.getInstance().convert(newConversion);
	}
	
	public boolean isNull() {
		return value == null;
	}
	
	/**
	 * Any exception thrown by the Long conversion counts as "not a Long".
	 */
	public boolean isLong() {
		try {
			asLong();
			return true;
		} catch(Exception e) {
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
	
	public Class<?> getToType() {
		return toType;
	}
	
	public void setToType(Class<?> toType) {
		this.toType = toType;
	}
}
