/*
 * Immutable command that holds only the name of the column whose foreign key is to be dropped.
 */
package br.zul.zwork2.db.sql.table;

public class ZAlterColumnDropForeignKey
extends ZAlterTableCommand {

	private final String columnName;

	public ZAlterColumnDropForeignKey(final String columnName) {
		this.columnName = columnName;
	}

	public String getColumnName() {
		return columnName;
	}

}
