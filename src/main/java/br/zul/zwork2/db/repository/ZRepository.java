/*
 * Keeps the query settings for one entity type, namely selections, order terms, offset and limit,
 * while subclasses supply the filters and the ZDao. Each read method rebuilds a ZDaoSelect from
 * the current state through getDaoSelect and passes it to the DAO, so changes made between calls
 * affect the next query. Bulk delete, bulk update and count use only the filters, ignoring
 * selections, ordering and paging. The insert, update and delete methods that take an entity pass
 * it straight to the DAO.
 */
package br.zul.zwork2.db.repository;

import br.zul.zwork2.db.dao.ZDao;
import br.zul.zwork2.db.dao.ZDaoSelect;
import br.zul.zwork2.db.filter.ZDBFilter;
import br.zul.zwork2.db.query.ZDBOrderBy;
import br.zul.zwork2.db.selection.ZDBSelection;
import br.zul.zwork2.db.selection.ZDBSelectionNormal;
import br.zul.zwork2.db.sql.ZDBSqlResult;
import br.zul.zwork2.entity.ZEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class ZRepository<E extends ZEntity> {
	private final List<ZDBSelection> selectionList;
	private final List<ZDBOrderBy> orderByList;
	/**
	 * Null means no offset or limit is set; the value is passed unchanged to ZDaoSelect.
	 */
	private Long offset;
	private Long limit;

	public ZRepository() {
		selectionList = new ArrayList<>();
		orderByList = new ArrayList<>();
	}

	public abstract void removeFilter(ZDBFilter filter);
	public abstract void clearFilters();
	public abstract List<ZDBFilter> listFilters();
	public abstract ZDao<E> getDao();

	public ZDBSelection addSelection(ZDBSelection selection) {
		selectionList.add(selection);
		return selection;
	}

	/**
	 * Wraps the name parts in a ZDBSelectionNormal and returns that object, so the caller can pass
	 * it to removeSelection later.
	 */
	public ZDBSelection addSelection(String... selection) {
		return addSelection(new ZDBSelectionNormal(selection));
	}

	public void removeSelection(ZDBSelection selection) {
		selectionList.remove(selection);
	}

	public List<ZDBSelection> listSelections() {
		// Returns the live list, unlike listOrderBys, so changes made through it alter the next
		// query.
		return selectionList;
	}

	public void clearSelections() {
		selectionList.clear();
	}

	public Class<E> getEntityClass() {
		return getDao().getEntityClass();
	}

	/**
	 * Builds a fresh ZDaoSelect on every call by adding filters, then selections, then order
	 * terms, then paging. Order terms and selections are added by reference, not copied.
	 */
	public ZDaoSelect<E> getDaoSelect() {
		ZDaoSelect daoSelect = new ZDaoSelect(this.getEntityClass());
		daoSelect.addFilters(this.listFilters());
		for(ZDBSelection dbSelection : this.listSelections()) {
			daoSelect.addSelection(dbSelection);
		}
		for(ZDBOrderBy orderBy : this.listOrderBys()) {
			daoSelect.addOrderBy(orderBy);
		}
		daoSelect.setOffset(this.offset);
		daoSelect.setLimit(this.limit);
		return daoSelect;
	}

	public List<E> select() {
		return getDao().select(getDaoSelect());
	}

	public E selectOne() {
		return getDao().selectOne(getDaoSelect());
	}

	public ZDBSqlResult selectNative() {
		return getDao().selectNative(getDaoSelect());
	}

	public int delete() {
		return getDao().delete(listFilters());
	}

	public int update(Map<String, Object> valueMap) {
		return getDao().update(valueMap, listFilters());
	}

	public void insert(E entity) {
		getDao().insert(entity);
	}

	public int update(E entity) {
		return getDao().update(entity);
	}

	public int delete(E entity) {
		return getDao().delete(entity);
	}

	public long count() {
		return getDao().count(listFilters());
	}

	public Long getOffset() {
		return offset;
	}

	public void setOffset(Long offset) {
		this.offset = offset;
	}

	public Long getLimit() {
		return limit;
	}

	public void setLimit(Long limit) {
		this.limit = limit;
	}

	public ZRepository<E> addOrderBy(ZDBOrderBy orderBy) {
		orderByList.add(orderBy);
		return this;
	}

	public ZRepository<E> addOrderBy(boolean asceding, String... name) {
		addOrderBy(new ZDBOrderBy(asceding, name));
		return this;
	}

	public ZRepository<E> removeOrderBy(ZDBOrderBy orderBy) {
		orderByList.remove(orderBy);
		return this;
	}

	public List<ZDBOrderBy> listOrderBys() {
		return Collections.unmodifiableList(orderByList);
	}

	public ZRepository<E> clearOrderBys() {
		orderByList.clear();
		return this;
	}
}
