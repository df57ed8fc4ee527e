/*
 * Immutable command holding only the new name; the table being renamed is the one named by the
 * ZAlterTable that holds it.
 */
package br.zul.zwork2.db.sql.table;

public class ZAlterTableRename
extends ZAlterTableCommand {

	private final String newTableName;

	public ZAlterTableRename(final String newTableName) {
		super();
		this.newTableName = newTableName;
	}

	public String getNewTableName() {
		return newTableName;
	}

}
