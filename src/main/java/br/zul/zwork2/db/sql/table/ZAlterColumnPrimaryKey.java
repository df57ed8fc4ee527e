/*
 * Immutable ALTER TABLE command holding a column name and a flag telling whether that column is to
 * be marked as primary key.
 */
package br.zul.zwork2.db.sql.table;

public class ZAlterColumnPrimaryKey
extends ZAlterTableCommand {

	private final String columnName;
	private final boolean primaryKey;

	public ZAlterColumnPrimaryKey(final String columnName, final boolean primaryKey) {
		this.columnName = columnName;
		this.primaryKey = primaryKey;
	}

	public String getColumnName() {
		return columnName;
	}

	public boolean isPrimaryKey() {
		return primaryKey;
	}

}
