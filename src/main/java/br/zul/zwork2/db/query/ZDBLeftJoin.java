/*
 * Marks a join as a left join by its type alone, adding no state.
 */
package br.zul.zwork2.db.query;

public class ZDBLeftJoin extends ZDBJoin {
	public ZDBLeftJoin(ZDBQuery query) {
		super(query);
	}
}
