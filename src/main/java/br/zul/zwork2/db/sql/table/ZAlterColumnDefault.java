/*
 * Immutable command pairing a column name with a default value, held as any Object; the
 * drop-default subclass passes null here.
 */
package br.zul.zwork2.db.sql.table;

public class ZAlterColumnDefault
extends ZAlterTableCommand {

	private final String columnName;
	private final Object defaultValue;

	public ZAlterColumnDefault(final String columnName, final Object defaultValue) {
		super();
		this.columnName = columnName;
		this.defaultValue = defaultValue;
	}

	public String getColumnName() {
		return columnName;
	}

	public Object getDefaultValue() {
		return defaultValue;
	}

}
