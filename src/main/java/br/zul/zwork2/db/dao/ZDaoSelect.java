/*
 * Builds a select on an entity class that can fill its selection list by walking the entity's
 * attributes. Plain attributes go in by name; attributes of entity type become dotted paths under
 * their field name, expanded recursively until maximumLevel, where only primary key names are
 * taken.
 */
package br.zul.zwork2.db.dao;

import br.zul.zwork2.annotation.ZAttribute;
import br.zul.zwork2.db.query.ZDBSelect;
import br.zul.zwork2.entity.ZEntity;
import br.zul.zwork2.entity.ZEntityManager;

import java.util.ArrayList;
import java.util.List;

public class ZDaoSelect<E extends ZEntity> extends ZDBSelect {

	private int maximumLevel;
	private Class<E> entityClass;
	
	public ZDaoSelect(Class<E> entityClass, String alias) {
		super(entityClass, alias);
		init(entityClass);
	}

	public ZDaoSelect(Class<E> entityClass) {
		this(entityClass, null);
	}
	
	private void init(Class<E> entityClass) {
		// Default depth; change it with setMaximumLevel before calling fillWithAttributeNames.
		maximumLevel = 10;
		this.entityClass = entityClass;
	}

	public void fillWithAttributeNames() {
		for(String attributeName: listAllAttributeNames(getEntityClass(), 0, getMaximumLevel())) {
			this.addSelection(attributeName);
		}
	}
	
	/**
	 * An attribute with field name customer whose entity has id and name yields customer.id and
	 * customer.name; at the last level it yields only customer.id when id is the primary key.
	 */
	private List<String> listAllAttributeNames(Class<? extends ZEntity> entityClass, int level, int maximumLevel) {
		List<String> result = new ArrayList<>();
		ZEntityManager em = new ZEntityManager<>(entityClass);
		List<String> attributeNameList = em.listAttributeNames();
		for(String attributeName: attributeNameList) {
			List<String> attributeForeignNameList = new ArrayList<>();
			ZAttribute attribute = em.getAttributeAnnotation(attributeName);
			Class<?> type = em.getAttributeType(attributeName);
			// Plain means join is ZEntity.class and the type is not an entity; anything else is
			// expanded.
			if(attribute.join().equals(ZEntity.class) && !ZEntity.class.isAssignableFrom(type))
				result.add(attributeName);
			else {
				// level grows by one per step, so self-referencing entities still stop at
				// maximumLevel.
				if(level == maximumLevel) {
					attributeForeignNameList.addAll(listPrimaryKeyAttributeNames((Class<? extends ZEntity>) type));
				}else {
					Class<? extends ZEntity> childrenType = (Class<? extends ZEntity>) em.getAttributeType(attributeName);
					attributeForeignNameList.addAll(listAllAttributeNames(childrenType, level+1, maximumLevel));
				}
			}
			for(String attributeForeignName: attributeForeignNameList) {
				String fieldName = em.getFieldName(attributeName);
				result.add(String.format("%s.%s", fieldName, attributeForeignName));
			}
		}
		return(result);
	}
	
	private List<String> listPrimaryKeyAttributeNames(Class<? extends ZEntity> entityClass) {
		ZEntityManager em = new ZEntityManager<>(entityClass);
		List<String> result = new ArrayList<>();
		result.addAll(em.listPrimaryKeyAttributeNames());
		return(result);
	}
	
	public int getMaximumLevel() {
		return maximumLevel;
	}

	public void setMaximumLevel(int maximumLevel) {
		this.maximumLevel = maximumLevel;
	}

	public Class<E> getEntityClass() {
		return entityClass;
	}
	
}
