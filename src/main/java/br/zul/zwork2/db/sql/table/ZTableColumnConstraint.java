/*
 * Plain holder for one constraint read from the database: the column it applies to, the
 * constraint's name and its type text. Each field stays null until its setter is called.
 */
package br.zul.zwork2.db.sql.table;

/**
 * Restrição (constraint) de uma coluna lida do banco
 */
public class ZTableColumnConstraint {

	private String columnName;
	private String constraintName;
	private String constraintType;

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(final String columnName) {
		this.columnName = columnName;
	}

	public String getConstraintName() {
		return constraintName;
	}

	public void setConstraintName(final String constraintName) {
		this.constraintName = constraintName;
	}

	public void setConstraintType(final String constraintType) {
		this.constraintType = constraintType;
	}

}
