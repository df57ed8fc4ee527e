/*
 * Default-value command whose value is fixed to null for the named column.
 */
package br.zul.zwork2.db.sql.table;

public class ZAlterColumnDropDefaultValue
extends ZAlterColumnDefault {

	public ZAlterColumnDropDefaultValue(final String columnName) {
		super(columnName, null);
	}

}
