/*
 * Names four database kinds; the enum carries no fields or behaviour.
 */
package br.zul.zwork2.db;

public enum ZDBType {
	POSTGRES, HYPER, MYSQL, OTHER
}
