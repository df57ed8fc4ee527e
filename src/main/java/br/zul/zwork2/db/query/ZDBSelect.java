/*
 * Extends the table-and-filters query with the lists the SQL layer reads to build a SELECT:
 * columns, joins, GROUP BY and ORDER BY, plus optional limit and offset. Each list keeps insertion
 * order, which becomes the order of the items in the SQL clauses. Callers read the lists only
 * through unmodifiable views.
 */
package br.zul.zwork2.db.query;

import br.zul.zwork2.db.selection.ZDBSelection;
import br.zul.zwork2.db.selection.ZDBSelectionNormal;
import br.zul.zwork2.entity.ZEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Consulta SELECT: seleções, junções, agrupamentos, ordenação, limite e deslocamento.
 */
public class ZDBSelect extends ZDBQuery implements Cloneable {

	private List<ZDBSelection> selectionList = new ArrayList<>();
	private List<ZDBJoin> joinList = new ArrayList<>();
	private List<String> groupByList = new ArrayList<>();
	private List<ZDBOrderBy> orderByList = new ArrayList<>();
	/**
	 * Both limit and offset are null by default, which leaves LIMIT and OFFSET out of the
	 * statement.
	 */
	private Long limit;
	private Long offset;

	public ZDBSelect(String name) {
		super(name);
	}

	public ZDBSelect(String name, String alias) {
		super(name, alias);
	}

	public ZDBSelect(Class<? extends ZEntity> entityClass, String alias) {
		super(entityClass, alias);
	}

	/**
	 * Clona a consulta com cópias das listas.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// super.clone already copies the filter list. The four lists below are copied as well,
		// while the selection, join and order objects inside them are shared.
		ZDBSelect result = (ZDBSelect) super.clone();
		result.selectionList = new ArrayList<>(selectionList);
		result.joinList = new ArrayList<>(joinList);
		result.groupByList = new ArrayList<>(groupByList);
		result.orderByList = new ArrayList<>(orderByList);
		return(result);
	}

	/**
	 * Returns the selection rather than this, so the caller keeps a handle on the added item.
	 */
	public ZDBSelection addSelection(ZDBSelection selection) {
		selectionList.add(selection);
		return(selection);
	}

	public ZDBSelection addSelection(String... name) {
		// Builds a ZDBSelectionNormal from the name parts, which the base class joins with "." in
		// getName.
		return(addSelection(new ZDBSelectionNormal(name)));
	}

	public List<ZDBSelection> listSelections() {
		return(Collections.unmodifiableList(selectionList));
	}

	public void addJoin(ZDBJoin join) {
		joinList.add(join);
	}

	public void addJoins(List<ZDBJoin> joinList) {
		this.joinList.addAll(joinList);
	}

	/**
	 * The joined query is stored by reference, so filters added to it later still end up in its ON
	 * condition when the SQL is built.
	 */
	public void addLeftJoin(ZDBQuery query) {
		addJoin(new ZDBLeftJoin(query));
	}

	public List<ZDBJoin> listJoins() {
		return(Collections.unmodifiableList(joinList));
	}

	public void addGroupBy(String groupBy) {
		groupByList.add(groupBy);
	}

	public List<String> listGroupBys() {
		return(Collections.unmodifiableList(groupByList));
	}

	public void addOrderBy(ZDBOrderBy orderBy) {
		orderByList.add(orderBy);
	}

	public List<ZDBOrderBy> listOrderBys() {
		return(Collections.unmodifiableList(orderByList));
	}

	public Long getLimit() {
		return(limit);
	}

	public void setLimit(Long limit) {
		this.limit = limit;
	}

	public Long getOffset() {
		return(offset);
	}

	public void setOffset(Long offset) {
		this.offset = offset;
	}

}
