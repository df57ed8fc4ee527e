package br.zul.zwork2.db;

/**
 * Base de todos os bancos de dados.
 */
public abstract class ZDB {

	/**
	 * Each subclass describes one database through its definition and its type.
	 */
	public abstract ZDBDefinition getDefinition();

	public abstract ZDBType getType();

}
