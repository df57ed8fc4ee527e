/*
 * Converts itself by passing this and the target class to ZConverterManager.
 */
package br.zul.zwork2.object;

import br.zul.zwork2.converter.ZConverterManager;

public class ZObject implements ZConvertible {

	@Override
	public <T> T as(Class<T> toClass) {
		return ZConverterManager.getInstance().convert(this, toClass);
	}
}
