/*
 * Immutable ALTER TABLE command naming a column plus the table and column it is to reference as a
 * foreign key; the three names are only stored and read back through getters.
 */
package br.zul.zwork2.db.sql.table;

public class ZAlterColumnSetForeignKey
extends ZAlterTableCommand {

	private final String columnName;
	private final String referenceTableName;
	private final String referenceColumnName;

	public ZAlterColumnSetForeignKey(final String columnName, final String referenceTableName, final String referenceColumnName) {
		this.columnName = columnName;
		this.referenceTableName = referenceTableName;
		this.referenceColumnName = referenceColumnName;
	}

	public String getColumnName() {
		return columnName;
	}

	public String getReferenceTableName() {
		return referenceTableName;
	}

	public String getReferenceColumnName() {
		return referenceColumnName;
	}

}
