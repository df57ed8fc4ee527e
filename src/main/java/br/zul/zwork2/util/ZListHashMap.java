/*
 * Maps each key to a list of values and keeps keys in first-insertion order. putValue creates a
 * key's list on first use and appends later values to it. getFirstValue and getLastValue read that
 * list from either end.
 */
package br.zul.zwork2.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ZListHashMap<K, V> extends LinkedHashMap<K, List<V>> {

	public void putValue(K key, V value) {

		List<V> vList;

		if (containsKey(key)) {
			vList = get(key);

		} else {
			vList = new ArrayList<>();
			put(key, vList);
		}

		vList.add(value);
	}

	public V getFirstValue(K key) {

		if (containsKey(key)) {

			List<V> vList = get(key);

			// A key mapped to an empty list, which put can create, gives null just like a missing
			// key.
			if (vList.isEmpty()) {
				return null;
			}

			return vList.get(0);

		} else {
			return null;
		}
	}

	public V getLastValue(K key) {

		if (containsKey(key)) {

			List<V> vList = get(key);

			if (vList.isEmpty()) {
				return null;
			}

			return vList.get(vList.size() - 1);

		} else {
			return null;
		}
	}
}
