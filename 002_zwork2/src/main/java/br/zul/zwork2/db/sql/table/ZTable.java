/*
 * Builds an in-memory table description (a name plus an ordered list of ZTableColumn) either by
 * hand or by reading the ZAttribute annotations of a ZEntity class through ZEntityManager. For
 * each attribute the entity constructor derives a SQL type with getAttributeType; when no type can
 * be derived, or a join class is given, the column is resolved as a foreign key pointing at a
 * primary-key attribute of another entity. That key's own type, again from getAttributeType,
 * becomes the column type. After construction, the add and remove methods edit the same column
 * list that listColumns exposes read-only.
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

/**
 * Facilita a geração de tabelas para uma dada entidade.
 *
 */
public class ZTable {

	private final String tableName;
	/**
	 * Columns in the order they were added; every mutator edits this list in place.
	 */
	private final List<ZTableColumn> columnList;

	/**
	 * Cria uma tabela vazia a partir do nome especificado.
	 *
	 * @param tableName Nome da tabela.
	 */
	public ZTable(String tableName) {
		this.tableName = tableName;
		this.columnList = new ArrayList<>();
	}

	/**
	 * Cria uma tabela com base na classe especificada.
	 *
	 * @param entityClass Classe da entidade.
	 */
	public ZTable(Class<? extends ZEntity> entityClass) {
		final ZLogger logger = new ZLogger(this.getClass(), "ZTable(Class<? extends ZEntity> entityClass)");
		this.columnList = new ArrayList<>();

		final ZEntityManager entityManager = new ZEntityManager<>(entityClass);
		// The table name is the entity name reported by the manager, so both constructors leave
		// tableName set before any column is added.
		this.tableName = entityManager.getEntityName();
		final List<String> attributeNameList = entityManager.listAttributeNames();
		for (final String attributeName : attributeNameList) {
			final ZAttribute attribute = entityManager.getAttributeAnnotation(attributeName);
			final ZTableColumn column = new ZTableColumn(attributeName, null);

			column.setAutoIncrement(attribute.autoIncrement());
			column.setColumnName(entityManager.getAttributeName(attributeName));
			column.setNullable(attribute.nullable());
			column.setPrimaryKey(attribute.primaryKey());
			column.setUnique(attribute.unique());

			// An empty result means the attribute has neither an explicit type nor a Java class
			// that getAttributeType maps, so the field is treated as a reference to another entity
			// and its column becomes a foreign key.
			final String type = this.getAttributeType(entityClass, attributeName, attribute);
			if (type.isEmpty()) {
				final Class<?> classType = entityManager.getAttributeType(attributeName);
				// A reference needs an entity to read a key from: either the field's own class
				// must be a ZEntity or a join class must be given, otherwise construction stops
				// here.
				if (!ZEntity.class.isAssignableFrom(classType) && attribute.join().equals(ZEntity.class)) {
					throw logger.error.prepareException("A classe '%s' não é uma entidade.", classType.getName());
				}
				ZEntityManager referenceEntityManager;
				if (!attribute.join().equals(ZEntity.class)) {
					referenceEntityManager = new ZEntityManager<>(attribute.join());
				} else {
					referenceEntityManager = new ZEntityManager<>(classType);
				}
				final List<String> keyAttributeList = referenceEntityManager.listPrimaryKeyAttributeNames();
				column.setReferenceTableName(referenceEntityManager.getEntityName());
				if (keyAttributeList.isEmpty()) {
					throw logger.error.prepareException("Não foi encontrado um atributo chave na entidade '%s'.", referenceEntityManager.getEntityName());
				} else if (keyAttributeList.size() != 1 || !ZUtil.isEmptyOrNull(attribute.referenceName())) {
					for (final String keyAttribute : keyAttributeList) {
						if (keyAttribute.equals(attribute.referenceName())) {
							column.setReferenceColumnName(keyAttribute);
							break;
						}
					}
					if (ZUtil.isEmptyOrNull(column.getReferenceColumnName())) {
						throw logger.error.prepareException("Deve ser especificado qual campo está sendo referenciado pelo '%s' na entidade '%s'.", column.getColumnName(), entityClass.getName());
					}
				} else {
					column.setReferenceColumnName(keyAttributeList.get(0));
				}
				column.setForeignKey(true);
				// The foreign-key column copies the SQL type of the referenced key attribute,
				// found by running getAttributeType on the referenced entity's class and
				// annotation.
				column.setType(this.getAttributeType(referenceEntityManager.getEntityClass(), column.getReferenceColumnName(), referenceEntityManager.getAttributeAnnotation(column.getReferenceColumnName())));
			} else {
				column.setType(type);
			}
			// With a join class set, the reference is resolved again against that class even if a
			// type was already found. A field whose own class mapped to a SQL type still becomes a
			// foreign key, and its type is overwritten by the joined key's type.
			if (!attribute.join().equals(ZEntity.class)) {
				final ZEntityManager referenceEntityManager = new ZEntityManager<>(attribute.join());
				final List<String> keyAttributeList = referenceEntityManager.listPrimaryKeyAttributeNames();
				column.setReferenceTableName(referenceEntityManager.getEntityName());
				if (keyAttributeList.isEmpty()) {
					throw logger.error.prepareException("Não foi encontrado um atributo chave na entidade '%s'.", referenceEntityManager.getEntityName());
				} else if (keyAttributeList.size() != 1 || !ZUtil.isEmptyOrNull(attribute.referenceName())) {
					for (final String keyAttribute : keyAttributeList) {
						if (keyAttribute.equals(attribute.referenceName())) {
							column.setReferenceColumnName(keyAttribute);
							break;
						}
					}
					if (ZUtil.isEmptyOrNull(column.getReferenceColumnName())) {
						throw logger.error.prepareException("Deve ser especificado qual campo está sendo referenciado pelo '%s' na entidade '%s'.", column.getColumnName(), entityClass.getName());
					}
				} else {
					column.setReferenceColumnName(keyAttributeList.get(0));
				}
				column.setForeignKey(true);
				column.setType(this.getAttributeType(referenceEntityManager.getEntityClass(), column.getReferenceColumnName(), referenceEntityManager.getAttributeAnnotation(column.getReferenceColumnName())));
			}
			this.columnList.add(column);
		}
	}

	/**
	 * Recupera o tipo do atributo com sua respectiva classe.
	 *
	 * @param entityClass Classe da entidade.
	 * @param attributeName Nome do atributo.
	 * @param attribute Informações do atributo.
	 * @return Tipo do atributo.
	 */
	private String getAttributeType(Class<? extends ZEntity> entityClass, String attributeName, ZAttribute attribute) {
		final ZEntityManager entityManager = new ZEntityManager<>(entityClass);
		String type = attribute.type();

		// An explicit "varchar" (in any letter case) becomes "text" when length is zero or
		// negative, and a sized VARCHAR otherwise. For example, a length of 40 goes to
		// ZTableColumn.VARCHAR(40).
		if (type.equalsIgnoreCase("varchar")) {
			if (attribute.length() <= 0) {
				type = "text";
			} else {
				type = ZTableColumn.VARCHAR(attribute.length());
			}
		} else if (type.isEmpty()) {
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
		// Returns the explicit type unchanged when it is neither empty nor varchar, and an empty
		// string when the class is unmapped; the constructor relies on that empty string to detect
		// entity references.
		return type;
	}

	/**
	 * Adiciona uma coluna a esta tabela.
	 *
	 * @param column Coluna que será incluída.
	 */
	public void addColumn(ZTableColumn column) {
		// No duplicate check is made; the same column may be added twice.
		this.columnList.add(column);
	}

	/**
	 * Adiciona uma coleção de colunas a esta tabela.
	 *
	 * @param columnCollection Colunas que serão incluídas.
	 */
	public void addColumns(Collection<ZTableColumn> columnCollection) {
		this.columnList.addAll(columnCollection);
	}

	/**
	 * Remove uma coluna a partir de seu respectivo índice.
	 *
	 * @param index Índice da coluna que será removida.
	 */
	public void removeColumn(int index) {
		// An index outside the list makes ArrayList throw IndexOutOfBoundsException, and later
		// columns shift down by one.
		this.columnList.remove(index);
	}

	/**
	 * Remove uma coluna a partir da instância especificada.
	 *
	 * @param column Instância da coluna que deverá ser removida.
	 */
	public void removeColumn(ZTableColumn column) {
		// Removes only the first column equal to the argument and does nothing if none is present.
		this.columnList.remove(column);
	}

	/**
	 * Lista as colunas desta tabela.
	 *
	 * @return Lista não modificável de colunas.
	 */
	public List<ZTableColumn> listColumns() {
		// The wrapper is a live view, so later addColumn or removeColumn calls show through it,
		// but callers cannot modify the list through it.
		return Collections.unmodifiableList(this.columnList);
	}

	/**
	 * Recupera o nome da tabela.
	 *
	 * @return Nome da tabela.
	 */
	public String getTableName() {
		return this.tableName;
	}
}
