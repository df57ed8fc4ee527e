/*
 * Groups child filters under the "OR" label passed to ZDBFilter. Add and remove return this for
 * chaining, and listFilters gives a read-only view of the live list.
 */
package br.zul.zwork2.db.filter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ZDBFiltersOr extends ZDBFilter {
	private final List<ZDBFilter> filterList;

	public ZDBFiltersOr() {
		super("OR");
		filterList = new ArrayList<>();
	}

	public ZDBFiltersOr addFilter(ZDBFilter filter) {
		filterList.add(filter);
		return this;
	}

	public ZDBFiltersOr removeFilter(ZDBFilter filter) {
		filterList.remove(filter);
		return this;
	}

	public List<ZDBFilter> listFilters() {
		return Collections.unmodifiableList(filterList);
	}
}
