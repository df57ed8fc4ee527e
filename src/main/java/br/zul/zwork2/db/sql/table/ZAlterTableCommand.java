/*
 * Abstract base with no state; it gives every alter-table command a common type for ZAlterTable's
 * command list.
 */
package br.zul.zwork2.db.sql.table;

public abstract class ZAlterTableCommand {

	public ZAlterTableCommand() {
		super();
	}

}
