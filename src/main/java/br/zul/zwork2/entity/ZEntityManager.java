/*
 * Gives reflective access to an entity class's fields annotated with @ZAttribute. The constructor
 * gathers them once, from the topmost superclass down to the class itself, and every lookup
 * afterwards runs over that list. A field's attribute name is the annotation's name, or the field
 * name when that is empty. findField tries attribute names first, then field names, both ignoring
 * case, so either name can address a field. Reads return raw field values, while setAttributeValue
 * routes the value through ZConverterManager to fit the field type.
 */
package br.zul.zwork2.entity;

import br.zul.zwork2.annotation.ZAttribute;
import br.zul.zwork2.annotation.ZEntityName;
import br.zul.zwork2.converter.ZConverterManager;
import br.zul.zwork2.log.ZLogger;
import br.zul.zwork2.object.ZConversionObject;
import br.zul.zwork2.reflection.ZClass;
import br.zul.zwork2.util.ZUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Lê e escreve os atributos (campos com @ZAttribute) de uma entidade por reflexão.
 * As buscas aceitam o nome do atributo ou do campo, ignorando maiúsculas.
 */
public class ZEntityManager<E extends ZEntity> {

    private final Class<E> entityClass;
    /**
     * Superclass fields come before subclass fields, each class in its declaration order. This
     * order is what listAttributeNames returns and what findField's first match depends on.
     */
    private final List<Field> fieldList = new ArrayList<>();

    public ZEntityManager(Class<E> entityClass) {
        this.entityClass = entityClass;
        // Walks up to Object, inserting each class's matching fields at the front; for B extends A
        // the list ends as A's fields, then B's.
        for (Class<?> c = entityClass; c != null; c = c.getSuperclass()) {
            List<Field> list = new ArrayList<>();
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(ZAttribute.class)) {
                    // Made accessible once here, so the later get and set calls also work on
                    // private fields.
                    field.setAccessible(true);
                    list.add(field);
                }
            }
            fieldList.addAll(0, list);
        }
    }

    public Class<E> getEntityClass() {
        return entityClass;
    }

    /**
     * Nome do @ZEntityName, senão o nome simples da classe.
     */
    public String getEntityName() {
        ZEntityName entityName = entityClass.getAnnotation(ZEntityName.class);
        // An annotation with an empty value counts as absent.
        return entityName == null || entityName.value().isEmpty() ? entityClass.getSimpleName() : entityName.value();
    }

    public E newEntity() {
        return new ZClass<>(entityClass).newInstance();
    }

    public List<String> listAttributeNames() {
        List<String> result = new ArrayList<>();
        for (Field field : fieldList) {
            result.add(attributeName(field));
        }
        return result;
    }

    public List<String> listAttributeFieldNames() {
        List<String> result = new ArrayList<>();
        for (Field field : fieldList) {
            result.add(field.getName());
        }
        return result;
    }

    /**
     * Retorna uma nova lista (modificável) com os atributos chave.
     */
    public List<String> listPrimaryKeyAttributeNames() {
        List<String> result = new ArrayList<>();
        for (Field field : fieldList) {
            // Every field in fieldList carries @ZAttribute, so getAnnotation here never returns
            // null.
            if (field.getAnnotation(ZAttribute.class).primaryKey()) {
                result.add(attributeName(field));
            }
        }
        return result;
    }

    public boolean hasAttribute(String name) {
        return findField(name) != null;
    }

    public boolean hasField(String name) {
        // Matches field names only, unlike hasAttribute, which also accepts attribute names.
        for (String fieldName : listAttributeFieldNames()) {
            if (fieldName.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Nome do atributo, ou o próprio nome quando desconhecido.
     */
    public String getAttributeName(String name) {
        Field field = findField(name);
        // E.g. for a field userId with @ZAttribute(name = "id"), both "USERID" and "id" give "id",
        // while an unknown "x" comes back as "x".
        return field == null ? name : attributeName(field);
    }

    public String getFieldName(String name) {
        Field field = findField(name);
        return field == null ? name : field.getName();
    }

    public Class<?> getAttributeType(String attributeName) {
        // Unlike getAttributeName and getFieldName, an unknown name throws through getField.
        return getField(attributeName).getType();
    }

    public ZAttribute getAttributeAnnotation(String attributeName) {
        return getField(attributeName).getAnnotation(ZAttribute.class);
    }

    public Object getAttributeValue(E entity, String attributeName) {
        try {
            return getField(attributeName).get(entity);
        } catch (IllegalAccessException e) {
            throw new ZLogger(getClass(), "getAttributeValue(E entity, String attributeName)").error.prepareException(e);
        }
    }

    /**
     * Converte o valor para o tipo do campo e o atribui.
     */
    public void setAttributeValue(E entity, String attributeName, Object value) {
        Field field = getField(attributeName);
        try {
            // The value, the target field type and the field's annotation go to ZConverterManager
            // together, and the converted result is stored in the field.
            ZConversionObject conversionObject = new ZConversionObject(value);
            conversionObject.setToType(field.getType());
            conversionObject.setAttribute(field.getAnnotation(ZAttribute.class));
            field.set(entity, ZConverterManager.getInstance().convert(conversionObject));
        } catch (IllegalAccessException e) {
            throw new ZLogger(getClass(), "setAttributeValue(E entity, String attributeName, Object value)").error.prepareException(e);
        }
    }

    /**
     * Atributo referenciado em referenceEntityClass: o referenceName() ou a única chave dela.
     */
    public String getReferenceName(String attributeName, Class<? extends ZEntity> referenceEntityClass) {
        // An explicit referenceName wins. Otherwise the referenced entity must have exactly one
        // primary-key attribute; zero or two both throw.
        String referenceName = getAttributeAnnotation(attributeName).referenceName();
        if (!ZUtil.isEmptyOrNull(referenceName)) {
            return referenceName;
        }
        // Builds a new manager for the referenced class on each call, so its fields are scanned
        // again every time.
        List<String> keyList = new ZEntityManager<>(referenceEntityClass).listPrimaryKeyAttributeNames();
        if (keyList.size() != 1) {
            ZLogger logger = new ZLogger(getClass(), "getReferenceName(String attributeName, Class<? extends ZEntity> referenceEntityClass)");
            throw logger.error.prepareException("A entidade '%s' deve ter uma única chave.", referenceEntityClass.getName());
        }
        return keyList.get(0);
    }

    private static String attributeName(Field field) {
        String name = field.getAnnotation(ZAttribute.class).name();
        return name.isEmpty() ? field.getName() : name;
    }

    private Field findField(String name) {
        // Two passes, so an attribute-name match anywhere beats a field-name match. If field a is
        // named "b" and another field is called b, then "b" resolves to field a.
        for (Field field : fieldList) {
            if (attributeName(field).equalsIgnoreCase(name)) {
                return field;
            }
        }
        for (Field field : fieldList) {
            if (field.getName().equalsIgnoreCase(name)) {
                return field;
            }
        }
        return null;
    }

    private Field getField(String name) {
        Field field = findField(name);
        // An unknown name is an error for every caller of getField, with the name and the entity
        // class in the message.
        if (field == null) {
            ZLogger logger = new ZLogger(getClass(), "getField(String name)");
            throw logger.error.prepareException("Atributo '%s' não encontrado em '%s'.", name, entityClass.getName());
        }
        return field;
    }

}
