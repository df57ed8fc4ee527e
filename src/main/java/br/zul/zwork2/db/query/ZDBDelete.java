/*
 * Delete query that only forwards an entity class, a name, or a name and alias to the ZDBQuery
 * constructors.
 */
package br.zul.zwork2.db.query;

import br.zul.zwork2.entity.ZEntity;

public class ZDBDelete extends ZDBQuery {
	public ZDBDelete(Class<? extends ZEntity> entityClass) {
		super(entityClass);
	}

	public ZDBDelete(String name) {
		super(name);
	}

	public ZDBDelete(String name, String alias) {
		super(name, alias);
	}
}
