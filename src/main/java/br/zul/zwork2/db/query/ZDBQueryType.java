/*
 * Lists the four statement kinds: select, insert, update and delete.
 */
package br.zul.zwork2.db.query;

public enum ZDBQueryType {
	SELECT, INSERT, UPDATE, DELETE
}
