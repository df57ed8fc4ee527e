/*
 * Wraps the query being joined in a replaceable reference. Clone is a shallow Object copy, so a
 * cloned join shares the same ZDBQuery.
 */
package br.zul.zwork2.db.query;

public class ZDBJoin implements Cloneable {
	private ZDBQuery query;

	public ZDBJoin(ZDBQuery query) {
		this.query = query;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public ZDBQuery getQuery() {
		return query;
	}

	public void setQuery(ZDBQuery query) {
		this.query = query;
	}
}
