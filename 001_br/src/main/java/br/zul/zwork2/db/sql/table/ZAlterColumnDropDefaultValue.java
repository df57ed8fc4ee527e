package br.zul.zwork2.db.sql.table;

public class ZAlterColumnDropDefaultValue
extends ZAlterTableCommand {

	private final String columnName;

	public ZAlterColumnDropDefaultValue(final String columnName) {
		this.columnName = columnName;
	}

	public String getColumnName() {
		return columnName;
	}

}
