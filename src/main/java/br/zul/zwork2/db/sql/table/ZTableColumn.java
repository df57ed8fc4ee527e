/*
 * Mutable description of one table column: name, type text, nullability, key and uniqueness flags,
 * auto-increment, an optional foreign-key reference and a default value. The static VARCHAR and
 * BIGDECIMAL helpers build type strings in the spelling PostgreSQL reports. equals compares
 * loosely, so a definition built in code can match one read from the database: names are compared
 * without case, and types after normalizeType folds synonyms. hashCode applies the same folding.
 */
package br.zul.zwork2.db.sql.table;

import java.util.Objects;

/**
 * Definição de uma coluna de tabela
 */
public class ZTableColumn {

	private String columnName;
	private String type;
	private boolean nullable;
	private boolean primaryKey;
	private boolean unique;
	private boolean autoIncrement;
	private boolean foreignKey;
	private String referenceTableName;
	private String referenceColumnName;
	private String defaultValue;

	public ZTableColumn(final String columnName, final String type) {
		this.columnName = columnName;
		this.type = type;
	}

	/**
	 * Tipo texto com tamanho máximo (mesma grafia que o PostgreSQL devolve)
	 */
	public static String VARCHAR(final int length) {
		// E.g. VARCHAR(50) gives "character varying(50)", the same text normalizeType makes of
		// "varchar(50)", so both spellings compare equal.
		return "character varying(" + length + ")";
	}

	/**
	 * Tipo numérico com precisão e escala (ignoradas quando não informadas)
	 */
	public static String BIGDECIMAL(final int precision, final int scale) {
		// A precision of 0 or below drops both numbers, so BIGDECIMAL(0, 2) is "numeric". A
		// negative scale keeps only the precision, so BIGDECIMAL(10, -1) is "numeric(10)".
		// BIGDECIMAL(10, 2) is "numeric(10,2)".
		if (precision <= 0) {
			return "numeric";
		}
		return scale < 0 ? "numeric(" + precision + ")" : "numeric(" + precision + "," + scale + ")";
	}

	/**
	 * Torna a coluna chave estrangeira
	 */
	public void foreignKey(final String referenceTableName, final String referenceColumnName) {
		// Sets the flag and both reference names together; setForeignKey alone leaves the
		// reference names as they were.
		this.foreignKey = true;
		this.referenceTableName = referenceTableName;
		this.referenceColumnName = referenceColumnName;
	}

	/**
	 * Tipo em minúsculas com os sinônimos unificados
	 */
	private static String normalizeType(final String type) {
		if (type == null) {
			return null;
		}
		// Trims, lowercases and collapses whitespace runs before the synonym lookup, so "  Double
		// Precision " becomes "double precision".
		final String t = type.trim().toLowerCase().replaceAll("\\s+", " ");
		switch (t) {
			case "int":
				return "integer";
			case "long":
				return "bigint";
			case "double":
				return "double precision";
			case "datetime":
			case "timestamp without time zone":
				return "timestamp";
			case "time without time zone":
				return "time";
			default:
				// Any other type passes through lowercased, with only a leading "varchar("
				// rewritten. E.g. "VARCHAR(20)" becomes "character varying(20)", while a bare
				// "varchar" with no parentheses stays as it is.
				return t.replaceFirst("^varchar\\(", "character varying(");
		}
	}

	private static String lower(final String value) {
		return value == null ? null : value.toLowerCase();
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof ZTableColumn)) {
			return false;
		}
		final ZTableColumn c = (ZTableColumn) o;
		// The default value is the only text compared with exact case; the names are lowercased
		// and the type is normalized first.
		return nullable == c.nullable && primaryKey == c.primaryKey && unique == c.unique
				&& autoIncrement == c.autoIncrement && foreignKey == c.foreignKey
				&& Objects.equals(lower(columnName), lower(c.columnName))
				&& Objects.equals(normalizeType(type), normalizeType(c.type))
				&& Objects.equals(lower(referenceTableName), lower(c.referenceTableName))
				&& Objects.equals(lower(referenceColumnName), lower(c.referenceColumnName))
				&& Objects.equals(defaultValue, c.defaultValue);
	}

	@Override
	public int hashCode() {
		// Hashes the same lowered and normalized values that equals compares, so columns that are
		// equal under equals always share a hash.
		return Objects.hash(lower(columnName), normalizeType(type), nullable, primaryKey, unique, autoIncrement,
				foreignKey, lower(referenceTableName), lower(referenceColumnName), defaultValue);
	}

	@Override
	public String toString() {
		return "ZTableColumn{columnName=" + columnName + ", type=" + type + ", nullable=" + nullable
				+ ", primaryKey=" + primaryKey + ", unique=" + unique + ", autoIncrement=" + autoIncrement
				+ ", foreignKey=" + foreignKey + ", reference=" + referenceTableName + "(" + referenceColumnName + ")"
				+ ", defaultValue=" + defaultValue + "}";
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(final String columnName) {
		this.columnName = columnName;
	}

	public String getType() {
		return type;
	}

	public void setType(final String type) {
		this.type = type;
	}

	public boolean isNullable() {
		return nullable;
	}

	public void setNullable(final boolean nullable) {
		this.nullable = nullable;
	}

	public boolean isPrimaryKey() {
		return primaryKey;
	}

	public void setPrimaryKey(final boolean primaryKey) {
		this.primaryKey = primaryKey;
	}

	public boolean isUnique() {
		return unique;
	}

	public void setUnique(final boolean unique) {
		this.unique = unique;
	}

	public boolean isAutoIncrement() {
		return autoIncrement;
	}

	public void setAutoIncrement(final boolean autoIncrement) {
		this.autoIncrement = autoIncrement;
	}

	public boolean isForeignKey() {
		return foreignKey;
	}

	public void setForeignKey(final boolean foreignKey) {
		this.foreignKey = foreignKey;
	}

	public String getReferenceTableName() {
		return referenceTableName;
	}

	public void setReferenceTableName(final String referenceTableName) {
		this.referenceTableName = referenceTableName;
	}

	public String getReferenceColumnName() {
		return referenceColumnName;
	}

	public void setReferenceColumnName(final String referenceColumnName) {
		this.referenceColumnName = referenceColumnName;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(final String defaultValue) {
		this.defaultValue = defaultValue;
	}

}
