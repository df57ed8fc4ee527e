/*
 * Immutable command holding a column's current name and the new name it should take.
 */
package br.zul.zwork2.db.sql.table;

public class ZAlterColumnRename
extends ZAlterTableCommand {

	private final String columnName;
	private final String newColumnName;

	public ZAlterColumnRename(final String columnName, final String newColumnName) {
		this.columnName = columnName;
		this.newColumnName = newColumnName;
	}

	public String getColumnName() {
		return columnName;
	}

	public String getNewColumnName() {
		return newColumnName;
	}

}
