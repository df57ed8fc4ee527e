/*
 * Holds one ZDB reference, fixed at construction and never replaced.
 */
package br.zul.zwork2.db;

public class ZDBDefinition {

	private final ZDB db;

	public ZDBDefinition(ZDB db) {
		this.db = db;
	}
	
	public ZDB getDb() {
		return db;
	}
	
}
