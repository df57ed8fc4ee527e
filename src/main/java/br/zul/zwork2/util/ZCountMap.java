/*
 * Counts per key in a HashMap. A missing key counts as zero, so inc works on first use and
 * countAsLong never has a null to unbox.
 */
package br.zul.zwork2.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ZCountMap<T> {

	private HashMap<T, Long> hashMap = new HashMap<>();

	public long inc(T t, long value) {

		// A negative value lowers the count; the new total is both stored and returned.
		long newValue = countAsLong(t) + value;

		hashMap.put(t, newValue);

		return newValue;
	}

	public long inc(T t, int value) {
		return inc(t, (long) value);
	}

	public long inc(T t) {
		return inc(t, 1);
	}

	public long countAsLong(T t) {

		if (!hashMap.containsKey(t)) {
			return 0;
		}

		return hashMap.get(t);
	}

	public int countAsInt(T t) {
		// A count beyond int range is truncated by the cast.
		return (int) countAsLong(t);
	}

	public Map<T, Long> asMap() {
		// Read-only view that follows later inc calls, unlike the copy that asHashMap returns.
		return Collections.unmodifiableMap(hashMap);
	}

	public Map<T, Long> asHashMap() {
		return new HashMap<T, Long>(hashMap);
	}
}
