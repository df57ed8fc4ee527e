/*
 * Contract for writing a value into a reflective field of an object.
 */
package br.zul.zwork2.inject;

import java.lang.reflect.Field;

public interface ZInjectInterface {

	public void setValueField(Object object, Field field, Object value) throws IllegalArgumentException, IllegalAccessException;
	
}
