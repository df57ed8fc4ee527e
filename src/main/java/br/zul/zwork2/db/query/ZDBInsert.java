/*
 * Collects column assignments for an insert into one table. The table name comes either directly
 * or from ZEntityManager for an entity class, and it can be replaced later. Each value is flagged
 * as a raw expression or as a parameter.
 */
package br.zul.zwork2.db.query;

import br.zul.zwork2.entity.ZEntity;
import br.zul.zwork2.entity.ZEntityManager;
import br.zul.zwork2.util.ZPair;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ZDBInsert {
	private String tableName;
	/**
	 * Maps a column name to a pair whose first element is the expression flag and whose second is
	 * the value. Calling setValue again for the same name replaces the earlier pair.
	 */
	private final Map<String, ZPair<Boolean, Object>> valueMap;

	public ZDBInsert(String tableName) {
		this.tableName = tableName;
		this.valueMap = new HashMap<>();
	}

	public ZDBInsert(Class<? extends ZEntity> entityClass) {
		this.tableName = new ZEntityManager<>(entityClass).getEntityName();
		this.valueMap = new HashMap<>();
	}

	public ZDBInsert setValue(String name, boolean expression, Object value) {
		valueMap.put(name, new ZPair<>(expression, value));
		return this;
	}

	public Object getValue(String name) {
		return valueMap.get(name).getB();
	}

	public boolean isParameter(String name) {
		// Returns true when the value was set with expression false. For a name that was never
		// set, the map gives null, so this method and getValue throw NullPointerException.
		return !valueMap.get(name).getA();
	}

	public Map<String, ZPair<Boolean, Object>> valueMap() {
		return Collections.unmodifiableMap(valueMap);
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
}
