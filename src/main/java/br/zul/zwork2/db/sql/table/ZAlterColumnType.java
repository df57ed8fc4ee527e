/*
 * Immutable ALTER TABLE command holding a column name and the type text that column is to be
 * changed to.
 */
package br.zul.zwork2.db.sql.table;

public class ZAlterColumnType
extends ZAlterTableCommand {

	private final String columnName;
	private final String type;

	public ZAlterColumnType(final String columnName, final String type) {
		this.columnName = columnName;
		this.type = type;
	}

	public String getColumnName() {
		return columnName;
	}

	public String getType() {
		return type;
	}

}
