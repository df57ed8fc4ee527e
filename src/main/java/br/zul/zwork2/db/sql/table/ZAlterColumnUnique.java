/*
 * Immutable ALTER TABLE command holding a column name and a flag telling whether the column is to
 * be unique.
 */
package br.zul.zwork2.db.sql.table;

public class ZAlterColumnUnique
extends ZAlterTableCommand {

	private final String columnName;
	private final boolean unique;

	public ZAlterColumnUnique(final String columnName, final boolean unique) {
		this.columnName = columnName;
		this.unique = unique;
	}

	public String getColumnName() {
		return columnName;
	}

	public boolean isUnique() {
		return unique;
	}

}
