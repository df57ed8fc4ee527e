/*
 * Two null-tolerant helpers: an emptiness check for strings and the first non-null argument, or
 * null if none.
 */
package br.zul.zwork2.util;

public class ZUtil {

	public static boolean isEmptyOrNull(String value) {
		return value == null || value.isEmpty();
	}

	@SafeVarargs
	public static <T> T firstNotNull(T... values) {
		for (T value : values) {
			if (value != null) {
				return value;
			}
		}
		return null;
	}

}
