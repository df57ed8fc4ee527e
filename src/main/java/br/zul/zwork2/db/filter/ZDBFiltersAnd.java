/*
 * Groups child filters in insertion order under the name AND; add and remove return this for
 * chaining, and listFilters is a read-only view that shows later changes.
 */
package br.zul.zwork2.db.filter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ZDBFiltersAnd extends ZDBFilter {

	private final List<ZDBFilter> filterList = new ArrayList<ZDBFilter>();
	
	public ZDBFiltersAnd() {
		super("AND");
	}

	public ZDBFiltersAnd addFilter(ZDBFilter filter) {
		this.filterList.add(filter);
		return(this);
	}
	
	public ZDBFiltersAnd removeFilter(ZDBFilter filter) {
		this.filterList.remove(filter);
		return(this);
	}
	
	public List<ZDBFilter> listFilters() {
		return(Collections.unmodifiableList(this.filterList));
	}
	
}
