/*
 * Update query that adds, on top of the ZDBQuery target, a map of column assignments, each flagged
 * as a raw expression or a bound parameter.
 */
package br.zul.zwork2.db.query;

import br.zul.zwork2.entity.ZEntity;
import br.zul.zwork2.util.ZPair;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ZDBUpdate extends ZDBQuery {
	/**
	 * Maps a column name to its expression flag and value. A second setValue for the same name
	 * overwrites the first.
	 */
	private final Map<String, ZPair<Boolean, Object>> valueMap;

	public ZDBUpdate(String name, String alias) {
		super(name, alias);
		this.valueMap = new HashMap<>();
	}

	public ZDBUpdate(String name) {
		this(name, null);
	}

	public ZDBUpdate(Class<? extends ZEntity> entityClass) {
		super(entityClass);
		this.valueMap = new HashMap<>();
	}

	public ZDBUpdate setValue(String name, boolean expression, Object value) {
		valueMap.put(name, new ZPair<>(expression, value));
		return this;
	}

	public Object getValue(String name) {
		return valueMap.get(name).getB();
	}

	/**
	 * Negates the stored expression flag. A name that was never set throws NullPointerException
	 * here and in getValue.
	 */
	public boolean isParameter(String name) {
		return !valueMap.get(name).getA();
	}

	public Map<String, ZPair<Boolean, Object>> valueMap() {
		return Collections.unmodifiableMap(valueMap);
	}
}
