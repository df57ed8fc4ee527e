/*
 * Describes a table as a name plus an ordered list of column definitions, built either by hand or
 * from an entity class. The entity constructor walks each attribute reported by ZEntityManager,
 * copies the flags of its ZAttribute annotation onto a ZTableColumn and picks a SQL type through
 * getAttributeType. Attributes that reference another entity become foreign-key columns whose type
 * is copied from the referenced key attribute. listColumns exposes the result read-only.
 */
package br.zul.zwork2.db.sql.table;

import br.zul.zwork2.annotation.ZAttribute;
import br.zul.zwork2.entity.ZEntity;
import br.zul.zwork2.entity.ZEntityManager;
import br.zul.zwork2.io.ZFile;
import br.zul.zwork2.json.ZJson;
import br.zul.zwork2.json.ZJsonArray;
import br.zul.zwork2.json.ZJsonObject;
import br.zul.zwork2.log.ZLogger;
import br.zul.zwork2.object.ZConversionObject;
import br.zul.zwork2.timestamp.ZDate;
import br.zul.zwork2.timestamp.ZDateTime;
import br.zul.zwork2.timestamp.ZTime;
import br.zul.zwork2.url.ZUrl;
import br.zul.zwork2.util.ZUtil;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ZTable {

	private final String tableName;
	private final List<ZTableColumn> columnList;

	/**
	 * Cria a tabela sem colunas
	 *
	 * @param tableName
	 */
	public ZTable(String tableName) {
		this.tableName = tableName;
		this.columnList = new ArrayList<ZTableColumn>();
	}

	/**
	 * Cria a tabela baseada em uma entidade
	 *
	 * @param entityClass
	 */
	public ZTable(Class<? extends ZEntity> entityClass) {
		// The logger is used only to build the exceptions thrown when a referenced key cannot be
		// resolved.
		final ZLogger logger = new ZLogger(this.getClass(), "ZTable(Class<? extends ZEntity> entityClass)");
		this.columnList = new ArrayList<ZTableColumn>();
		final ZEntityManager<? extends ZEntity> entityManager = new ZEntityManager<>(entityClass);
		tableName = entityManager.getEntityName();
		final List<String> attributeNameList = entityManager.listAttributeNames();
		for (String attributeName : attributeNameList) {
			final ZAttribute attribute = entityManager.getAttributeAnnotation(attributeName);
			final ZTableColumn column = new ZTableColumn(attributeName, null);
			column.setAutoIncrement(attribute.autoIncrement());
			// The column name comes from the manager's mapping for the attribute, which can differ
			// from the attribute name used for lookups.
			column.setColumnName(entityManager.getAttributeName(attributeName));
			column.setNullable(attribute.nullable());
			column.setPrimaryKey(attribute.primaryKey());
			column.setUnique(attribute.unique());
			// An empty type means neither the annotation nor the Java type gave a SQL type; only
			// then is the attribute checked for being an entity reference.
			String type = this.getAttributeType(entityClass, attributeName, attribute);
			if (type.isEmpty()) {
				final Class<?> classType = entityManager.getAttributeType(attributeName);
				// A reference is either a field whose type is itself a ZEntity or any field whose
				// join names a class other than ZEntity.class, which is treated as meaning no
				// join. For example, a Customer-typed field with no join resolves against
				// Customer's keys.
				if (ZEntity.class.isAssignableFrom(classType) || !attribute.join().equals(ZEntity.class)) {
					final ZEntityManager<?> referenceEntityManager;
					// An explicit join takes precedence over the field's own type.
					if (!attribute.join().equals(ZEntity.class)) {
						referenceEntityManager = new ZEntityManager<>(attribute.join());
					} else {
						referenceEntityManager = new ZEntityManager<>((Class<? extends ZEntity>)classType);
					}
					final List<String> keyAttributeList = referenceEntityManager.listPrimaryKeyAttributeNames();
					column.setReferenceTableName(referenceEntityManager.getEntityName());
					// No key attributes fails. A single key with an empty referenceName is taken
					// directly. Otherwise referenceName must match one key exactly, or an
					// exception names the column and entity. Examples: keys [id] with an empty
					// name give id; keys [a, b] with "b" give b; keys [id] with "x" throw.
					if (keyAttributeList.isEmpty()) {
						throw logger.error.prepareException("Não foi encontrado um atributo chave na entidade '%s'.", referenceEntityManager.getEntityName());
					} else if (keyAttributeList.size() == 1 && ZUtil.isEmptyOrNull(attribute.referenceName())) {
						column.setReferenceColumnName(keyAttributeList.get(0));
					} else {
						for (String keyAttribute : keyAttributeList) {
							if (keyAttribute.equals(attribute.referenceName())) {
								column.setReferenceColumnName(keyAttribute);
								break;
							}
						}
						if (ZUtil.isEmptyOrNull(column.getReferenceColumnName())) {
							throw logger.error.prepareException("Deve ser especificado qual campo está sendo referenciado pelo '%s' na entidade '%s'.", column.getColumnName(), entityClass.getName());
						}
					}
					column.setForeignKey(true);
					// The column type is looked up on the referenced entity's key attribute, so a
					// reference to an int key becomes an int column.
					column.setType(this.getAttributeType(referenceEntityManager.getEntityClass(), column.getReferenceColumnName(), referenceEntityManager.getAttributeAnnotation(column.getReferenceColumnName())));
				}
			} else {
				column.setType(type);
			}
			// Runs for any attribute with a join, whatever the branch above did. A join therefore
			// always makes the column a foreign key typed from the referenced key, replacing any
			// type set just above.
			if (!attribute.join().equals(ZEntity.class)) {
				final ZEntityManager<?> referenceEntityManager = new ZEntityManager<>(attribute.join());
				final List<String> keyAttributeList = referenceEntityManager.listPrimaryKeyAttributeNames();
				column.setReferenceTableName(referenceEntityManager.getEntityName());
				if (keyAttributeList.isEmpty()) {
					throw logger.error.prepareException("Não foi encontrado um atributo chave na entidade '%s'.", referenceEntityManager.getEntityName());
				} else if (keyAttributeList.size() == 1 && ZUtil.isEmptyOrNull(attribute.referenceName())) {
					column.setReferenceColumnName(keyAttributeList.get(0));
				} else {
					for (String keyAttribute : keyAttributeList) {
						if (keyAttribute.equals(attribute.referenceName())) {
							column.setReferenceColumnName(keyAttribute);
							break;
						}
					}
					if (ZUtil.isEmptyOrNull(column.getReferenceColumnName())) {
						throw logger.error.prepareException("Deve ser especificado qual campo está sendo referenciado pelo '%s' na entidade '%s'.", column.getColumnName(), entityClass.getName());
					}
				}
				column.setForeignKey(true);
				column.setType(this.getAttributeType(referenceEntityManager.getEntityClass(), column.getReferenceColumnName(), referenceEntityManager.getAttributeAnnotation(column.getReferenceColumnName())));
			}
			// Columns follow the order of listAttributeNames.
			this.columnList.add(column);
		}
	}

	/**
	 * Retorna o nome do tipo baseando-se no atributo da entidade e annotation definida
	 *
	 * @param attributeName
	 */
	private String getAttributeType(final Class<? extends ZEntity> entityClass, final String attributeName, final ZAttribute attribute) {
		// The manager is built from the class passed in, which for foreign keys is the referenced
		// entity, so attributeName is looked up there.
		final ZEntityManager<? extends ZEntity> entityManager = new ZEntityManager<>(entityClass);
		// The annotation's type wins: "varchar" in any case becomes VARCHAR(length) when length is
		// positive and "text" otherwise. Any other non-empty type is returned unchanged. Only an
		// empty type falls back to the Java type mapping. Example: "VarChar" with length 0 gives
		// "text", and with length 40 gives ZTableColumn.VARCHAR(40).
		String type = attribute.type();
		if (type.equalsIgnoreCase("varchar")) {
			if (attribute.length() <= 0) {
				type = "text";
			} else {
				type = ZTableColumn.VARCHAR(attribute.length());
			}
		} else if (type.isEmpty()) {
			// Wrapper and primitive types map alike, for example Integer and int both give "int".
			// Enums are stored as "int", and file, JSON, URL and conversion types as "text". An
			// unlisted type leaves the result empty, which the constructor then checks as a
			// possible entity reference.
			final Class<?> classType = entityManager.getAttributeType(attributeName);
			if (classType.equals(String.class)) {

				type = "text";

			} else if (classType.equals(Integer.class)) {

				type = "int";

			} else if (classType.equals(Boolean.class)) {

				type = "boolean";

			} else if (classType.equals(Long.class)) {

				type = "long";

			} else if (classType.equals(ZTime.class)) {

				type = "time";

			} else if (classType.equals(ZDate.class)) {

				type = "date";

			} else if (classType.equals(ZDateTime.class)) {

				type = "datetime";

			} else if (classType.equals(Float.class)) {

				type = "real";

			} else if (classType.equals(Double.class)) {

				type = "double";

			} else if (classType.equals(BigDecimal.class)) {

				// BigDecimal takes its precision and scale from the annotation's length and scale.
				type = ZTableColumn.BIGDECIMAL(attribute.length(), attribute.scale());

			} else if (classType.isEnum()) {

				type = "int";

			} else if (classType.equals(int.class)) {

				type = "int";

			} else if (classType.equals(float.class)) {

				type = "real";

			} else if (classType.equals(double.class)) {

				type = "double";

			} else if (classType.equals(long.class)) {

				type = "long";

			} else if (classType.equals(boolean.class)) {

				type = "boolean";

			} else if (classType.equals(File.class) || classType.equals(ZFile.class)) {

				type = "text";

			} else if (classType.equals(ZJsonObject.class) || classType.equals(ZJsonArray.class) || classType.equals(ZJson.class)) {

				type = "text";

			} else if (classType.equals(ZUrl.class)) {

				type = "text";

			} else if (classType.equals(ZConversionObject.class)) {

				type = "text";

			} else if (classType.equals(byte[].class)) {

				type = "bytea";

			}
		}
		return type;
	}

	/**
	 * Adiciona uma coluna na lista
	 *
	 * @param column
	 */
	public void addColumn(ZTableColumn column) {
		// No duplicate check is made, so adding the same column twice lists it twice.
		columnList.add(column);
	}

	/**
	 * Adiciona todas as colunas no atributo {@link #columnList}
	 *
	 * @param columnCollection
	 */
	public void addColumns(Collection<ZTableColumn> columnCollection) {
		// Columns are appended in the collection's iteration order.
		columnList.addAll(columnCollection);
	}

	/**
	 * Remove coluna
	 *
	 * @param index
	 *            Index da coluna
	 */
	public void removeColumn(int index) {
		// An index outside the list throws IndexOutOfBoundsException, and later columns shift down
		// by one.
		columnList.remove(index);
	}

	/**
	 * Remove coluna
	 *
	 * @param column
	 */
	public void removeColumn(ZTableColumn column) {
		// Removes only the first column the list finds equal, and does nothing if none matches.
		columnList.remove(column);
	}

	/**
	 * Lista
	 *
	 * @return {@link #columnList}
	 */
	public List<ZTableColumn> listColumns() {
		// The view is live, so later addColumn and removeColumn calls show through it, but it
		// cannot be modified directly.
		return Collections.unmodifiableList(columnList);
	}

	public String getTableName() {
		return tableName;
	}

}
