/*
 * Immutable command naming a column to drop, with an ifExists flag that the one-argument
 * constructor sets to false.
 */
package br.zul.zwork2.db.sql.table;

public class ZAlterColumnDrop
extends ZAlterTableCommand {

	private final String columnName;
	private final boolean ifExists;

	public ZAlterColumnDrop(final String columnName, final boolean ifExists) {
		super();
		this.columnName = columnName;
		this.ifExists = ifExists;
	}

	public ZAlterColumnDrop(final String columnName) {
		this(columnName, false);
	}

	public String getColumnName() {
		return columnName;
	}

	public boolean isIfExists() {
		return ifExists;
	}

}
