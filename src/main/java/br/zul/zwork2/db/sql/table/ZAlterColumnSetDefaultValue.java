package br.zul.zwork2.db.sql.table;

/**
 * Define o valor padrão da coluna (tratado pelo alterTable como {@link ZAlterColumnDefault})
 */
public class ZAlterColumnSetDefaultValue
extends ZAlterColumnDefault {

	/**
	 * The given value is passed up. A null value sends the same arguments as
	 * ZAlterColumnDropDefaultValue.
	 */
	public ZAlterColumnSetDefaultValue(final String columnName, final String defaultValue) {
		super(columnName, defaultValue);
	}

}
