/*
 * Contract for objects that convert themselves to a requested class.
 */
package br.zul.zwork2.object;

public interface ZConvertible {
	public <T> T as(Class<T> toClass);
}
