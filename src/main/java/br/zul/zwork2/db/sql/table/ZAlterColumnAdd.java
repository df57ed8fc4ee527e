/*
 * Immutable command recording a column to add to a table; the single-argument constructor sets the
 * ifNotExists flag to false.
 */
package br.zul.zwork2.db.sql.table;

public class ZAlterColumnAdd
extends ZAlterTableCommand {

	private final ZTableColumn column;
	private final boolean ifNotExists;

	public ZAlterColumnAdd(final ZTableColumn column, final boolean ifNotExists) {
		super();
		this.column = column;
		this.ifNotExists = ifNotExists;
	}

	public ZAlterColumnAdd(final ZTableColumn column) {
		this(column, false);
	}

	public ZTableColumn getColumn() {
		return column;
	}

	public boolean isIfNotExists() {
		return ifNotExists;
	}

}
