/*
 * Immutable command holding a column name and the nullable state it should take, whether true or
 * false.
 */
package br.zul.zwork2.db.sql.table;

public class ZAlterColumnNullable
extends ZAlterTableCommand {

	private final String columnName;
	private final boolean nullable;

	public ZAlterColumnNullable(final String columnName, final boolean nullable) {
		this.columnName = columnName;
		this.nullable = nullable;
	}

	public String getColumnName() {
		return columnName;
	}

	public boolean isNullable() {
		return nullable;
	}

}
