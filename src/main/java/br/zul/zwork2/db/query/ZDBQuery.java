/*
 * Holds a table name, an optional alias and an ordered list of filters. The SQL layer joins these
 * filters with AND. Adders return this so calls chain, and clone gives a copy whose filter list
 * grows independently.
 */
package br.zul.zwork2.db.query;

import br.zul.zwork2.db.filter.ZDBFilter;
import br.zul.zwork2.entity.ZEntity;
import br.zul.zwork2.entity.ZEntityManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Consulta sobre uma tabela (com apelido opcional) e seus filtros.
 */
public class ZDBQuery implements Cloneable {

	private final String name;
	private final String alias;
	private List<ZDBFilter> filterList = new ArrayList<>();

	public ZDBQuery(String name) {
		this(name, null);
	}

	public ZDBQuery(String name, String alias) {
		this.name = name;
		this.alias = alias;
	}

	public ZDBQuery(Class<? extends ZEntity> entityClass) {
		this(entityClass, null);
	}

	public ZDBQuery(Class<? extends ZEntity> entityClass, String alias) {
		// The table name is resolved once, here, from the entity class's entity name.
		this(new ZEntityManager<>(entityClass).getEntityName(), alias);
	}

	/**
	 * Clona a consulta com uma cópia da lista de filtros.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		ZDBQuery result = (ZDBQuery) super.clone();
		// Only the list is new and the filters inside are shared, so adding a filter to the clone
		// leaves the original unchanged.
		result.filterList = new ArrayList<>(filterList);
		return(result);
	}

	public String getName() {
		return(name);
	}

	public String getAlias() {
		return(alias);
	}

	public ZDBQuery addFilter(ZDBFilter filter) {
		filterList.add(filter);
		return(this);
	}

	public ZDBQuery addFilters(List<ZDBFilter> filterList) {
		this.filterList.addAll(filterList);
		return(this);
	}

	public List<ZDBFilter> listFilters() {
		// Read-only view over the live list, so filters added later show through it.
		return(Collections.unmodifiableList(filterList));
	}

}
