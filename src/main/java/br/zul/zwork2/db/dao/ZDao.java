/*
 * Maps ZEntity subclasses to SQL through ZDBSql: it builds insert, update, delete and select
 * queries from the attribute metadata that ZEntityManager reads, and rebuilds entities from result
 * rows. A select clones the request and, if it has no selections, fills it with every attribute
 * name. It then calls selectNative, which rewrites dotted attribute paths into aliased columns,
 * adds a left join for each referenced entity and returns a ZDaoResult. Back in select, each row's
 * labels are walked with getEntity to create nested child entities and set their leaf attributes.
 * Each selectNative call creates its own translateMap, and the convert helpers share it so that a
 * dotted path prefix maps to the same generated "§n" alias in columns, filters and joins.
 * Attributes that hold another entity are written as that entity's single primary key or its
 * declared reference attribute.
 */
package br.zul.zwork2.db.dao;

import br.zul.zwork2.annotation.ZAttribute;
import br.zul.zwork2.db.ZDBType;
import br.zul.zwork2.db.filter.ZDBFilter;
import br.zul.zwork2.db.filter.ZDBFilterEquals;
import br.zul.zwork2.db.filter.ZDBFilterIsNull;
import br.zul.zwork2.db.query.ZDBDelete;
import br.zul.zwork2.db.query.ZDBInsert;
import br.zul.zwork2.db.query.ZDBJoin;
import br.zul.zwork2.db.query.ZDBLeftJoin;
import br.zul.zwork2.db.query.ZDBOrderBy;
import br.zul.zwork2.db.query.ZDBQuery;
import br.zul.zwork2.db.query.ZDBSelect;
import br.zul.zwork2.db.query.ZDBUpdate;
import br.zul.zwork2.db.selection.ZDBSelection;
import br.zul.zwork2.db.selection.ZDBSelectionAs;
import br.zul.zwork2.db.selection.ZDBSelectionCount;
import br.zul.zwork2.db.selection.ZDBSelectionNormal;
import br.zul.zwork2.db.sql.ZDBSql;
import br.zul.zwork2.db.sql.ZDBSqlResult;
import br.zul.zwork2.entity.ZEntity;
import br.zul.zwork2.entity.ZEntityManager;
import br.zul.zwork2.log.ZLogger;
import br.zul.zwork2.object.ZConversionObject;
import br.zul.zwork2.string.ZString;
import br.zul.zwork2.string.ZStringUtils;
import br.zul.zwork2.util.ZUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each instance is bound to one database handle and one entity class, and keeps no other state;
 * most calls build fresh ZEntityManager instances instead of caching one.
 */
public class ZDao<E extends ZEntity> {

    /**
     * Alias for the main table when the ZDaoSelect gives none; falling back to it also makes
     * selectNative rewrite root filters with this alias.
     */
    public static final String DEFAULT_ROOT_ALIAS = "z";

    private final ZDBSql sqlDb;
    private final Class<E> entityClass;

    public ZDao(ZDBSql sqlDb, Class<E> entityClass) {
        this.sqlDb = sqlDb;
        this.entityClass = entityClass;
    }

    public Class<E> getEntityClass() {
        return entityClass;
    }

    /**
     * Any failure while instantiating is rethrown as a logger-prepared exception that names the
     * entity class.
     */
    public E newEntity() {
        ZLogger logger = new ZLogger(getClass(), "newEntity()");
        try {
            return getEntityManager().newEntity();
        } catch (Exception e) {
            throw logger.error.prepareException("Não foi possível instanciar '%s'.", entityClass.getName());
        }
    }

    public String getEntityName() {
        return getEntityManager().getEntityName();
    }

    public ZEntityManager<E> getEntityManager() {
        return new ZEntityManager(getEntityClass());
    }

    /**
     * Only non-null attributes go into the INSERT, and getValue turns entity references into their
     * key values; after execution, returned key columns are copied back into the entity.
     */
    public void insert(E entity) {
        ZDBInsert insertQuery = new ZDBInsert(getEntityName());
        ZEntityManager em = getEntityManager();
        List<String> attributeNameList = em.listAttributeNames();
        for (String attributeName : attributeNameList) {
            Object attributeValue = em.getAttributeValue(entity, attributeName);
            if (attributeValue != null) {
                insertQuery.setValue(attributeName, false, getValue(entity, attributeName, attributeValue));
            }
        }
        ZDBSqlResult result = sqlDb.insert(insertQuery);
        // Moves to the first row of the returned keys so asMap can read column-to-value pairs from
        // it.
        result.next();
        Map<String, ZConversionObject> keyMap = result.asMap();
        for (Map.Entry<String, ZConversionObject> e : keyMap.entrySet()) {
            if (sqlDb.getType().equals(ZDBType.MYSQL) && e.getKey().equalsIgnoreCase("GENERATED_KEY")) {
                // MySQL returns the generated key as GENERATED_KEY; map it to the first primary key attribute
                String fieldName = e.getKey();
                for (Object attrName : em.listAttributeNames()) {
                    ZAttribute attr = em.getAttributeAnnotation(attrName.toString());
                    if (attr.primaryKey()) {
                        fieldName = attrName.toString();
                        break;
                    }
                }
                // If no attribute is marked primary key, fieldName is still the raw key column
                // name at this point.
                Class fieldClass = em.getAttributeType(fieldName);
                // A generated key is a plain value, so it is written only when the target
                // attribute is not itself an entity reference.
                if (!ZEntity.class.isAssignableFrom(fieldClass)) {
                    em.setAttributeValue(entity, fieldName, e.getValue().getValue());
                }
            } else {
                // For other databases the returned key column names are used directly as attribute
                // names.
                Class fieldClass = em.getAttributeType(e.getKey());
                if (!ZEntity.class.isAssignableFrom(fieldClass)) {
                    em.setAttributeValue(entity, e.getKey(), e.getValue().getValue());
                }
            }
        }
    }

    public List<E> select(ZDaoSelect<E> select) {
        ZLogger logger = new ZLogger(getClass(), "select(ZDaoSelect<E> select)");
        try {
            // Works on a clone so that fillWithAttributeNames and later changes never alter the
            // caller's ZDaoSelect.
            select = (ZDaoSelect<E>) select.clone();
            List<E> result = new ArrayList<>();
            if (select.listSelections().isEmpty()) {
                select.fillWithAttributeNames();
            }
            ZDaoResult daoResult = selectNative(select);
            // Builds one new entity per row. For label "customer.name" with value "Ann", getEntity
            // creates a Customer inside e if it is missing and returns it, then getLastName gives
            // "name", which is set to "Ann" on that Customer.
            while (daoResult.next()) {
                E e = newEntity();
                for (int i = 0; i < daoResult.listNames().size(); i++) {
                    String label = daoResult.getSelectionList().get(i);
                    Object value = daoResult.getObject(i);
                    ZEntity entity = getEntity(e, label, value);
                    // getEntity returns null when the value is null and the intermediate child
                    // does not exist yet, so a null column never creates an empty child object.
                    if (entity != null) {
                        try {
                            ZEntityManager em = new ZEntityManager(entity.getClass());
                            em.setAttributeValue(entity, getLastName(label), value);
                        } catch (Exception ex) {
                            throw logger.error.prepareException(ex);
                        }
                    }
                }
                result.add(e);
            }
            return result;
        } catch (CloneNotSupportedException ex) {
            throw logger.error.prepareException("Não foi possível clonar o ZDaoSelect.");
        }
    }

    public E selectOne(ZDaoSelect<E> select) {
        ZLogger logger = new ZLogger(getClass(), "selectOne(ZDaoSelect<E> select)");
        try {
            select = (ZDaoSelect<E>) select.clone();
            // A null limit or one above 2 becomes 2, which is enough to detect a second match
            // without fetching every row; limits of 1 or 2 are kept as they are.
            if (select.getLimit() == null || select.getLimit() > 2L) {
                select.setLimit(2L);
            }
            List<E> result = select(select);
            // Exactly one row returns the entity, no rows return null, and two or more raise an
            // exception.
            if (result.size() == 1) {
                return result.get(0);
            } else if (result.isEmpty()) {
                return null;
            } else {
                throw logger.error.prepareException("Foi retornado mais de um entidade no %s.selectOne", getClass().getName());
            }
        } catch (CloneNotSupportedException ex) {
            throw logger.error.prepareException(ex, "Não foi possível clonar o select.");
        }
    }

    public ZDaoResult selectNative(ZDaoSelect<E> select) {
        ZLogger logger = new ZLogger(getClass(), "selectNative(ZDaoSelect<E> select)");
        try {
            ZEntityManager em = getEntityManager();
            boolean convertFilter = false;
            String rootAlias = select.getAlias();
            // With no caller alias, the root becomes "z" and root filters get converted so that
            // their columns carry that alias.
            if (rootAlias == null) {
                rootAlias = DEFAULT_ROOT_ALIAS;
                convertFilter = true;
            }
            ZDBSelect selectQuery = new ZDBSelect(select.getEntityClass(), rootAlias);
            // labelList gathers every path referenced by selections, join filters, filters,
            // group-bys and order-bys so that needed joins can be found. selectionList holds only
            // selection labels, which ZDaoResult uses to map columns back. dependenceList records
            // joined paths, and aliasList holds the root alias plus explicit join aliases.
            List<String> labelList = new ArrayList<>();
            List<String> selectionList = new ArrayList<>();
            List<ZDBJoin> joinList = new ArrayList<>();
            Map<String, String> translateMap = new HashMap<>();
            List<String> dependenceList = new ArrayList<>();
            List<String> aliasList = new ArrayList<>();
            aliasList.add(rootAlias);
            for (ZDBSelection selection : select.listSelections()) {
                try {
                    // Each selection is aliased "arg" plus its position, so the third selection
                    // becomes arg2.
                    selectQuery.addSelection(convertSelection(translateMap, rootAlias, selection, selectionList.size()));
                    String label = getLabel(rootAlias, selection);
                    labelList.add(label);
                    selectionList.add(label);
                } catch (RuntimeException e) {
                    throw logger.error.prepareException(e, "Erro em tentar obter o label da seleção '%s'.", selection.toString());
                }
            }
            for (ZDBJoin join : select.listJoins()) {
                boolean convertJoinFilter = false;
                // The join is cloned and its query is replaced by a new ZDBQuery, so the caller's
                // join is never modified. An unaliased join gets the root alias plus the join
                // name, for example "z" and "Order" give "zOrder".
                ZDBJoin newJoin = (ZDBJoin) join.clone();
                String joinAlias = newJoin.getQuery().getAlias();
                if (joinAlias == null) {
                    joinAlias = rootAlias + new ZString(join.getQuery().getName(), true).toString();
                    convertJoinFilter = true;
                }
                aliasList.add(joinAlias);
                newJoin.setQuery(new ZDBQuery(join.getQuery().getName(), joinAlias));
                for (ZDBFilter filter : join.getQuery().listFilters()) {
                    // Filters of an auto-aliased join are rewritten with the shared translateMap,
                    // and filters of an explicitly aliased join are only cloned.
                    if (convertJoinFilter) {
                        newJoin.getQuery().addFilter(convertFilter(translateMap, rootAlias, filter));
                    } else {
                        newJoin.getQuery().addFilter((ZDBFilter) filter.clone());
                    }
                    labelList.add(getLabel(rootAlias, filter));
                }
                joinList.add(newJoin);
            }
            for (ZDBFilter filter : select.listFilters()) {
                // A root filter is rewritten only when the root alias was defaulted and its
                // leading segment is not already a known alias; otherwise it is cloned verbatim.
                if (convertFilter && !aliasList.contains(getAlias(rootAlias, filter))) {
                    selectQuery.addFilter(convertFilter(translateMap, rootAlias, filter));
                } else {
                    selectQuery.addFilter((ZDBFilter) filter.clone());
                }
                labelList.add(getLabel(rootAlias, filter));
            }
            for (String groupBy : select.listGroupBys()) {
                selectQuery.addGroupBy(convertLabel(translateMap, rootAlias, groupBy));
                labelList.add(groupBy);
            }
            for (ZDBOrderBy orderBy : select.listOrderBys()) {
                selectQuery.addOrderBy(convertOrderBy(translateMap, rootAlias, orderBy));
                labelList.add(getLabel(rootAlias, orderBy));
            }
            // Walks each dotted label to add the left joins its path needs. The wrapping function
            // around "(" is stripped, then the last segment is dropped so that only the entity
            // path remains.
            dependenceList.add(rootAlias);
            for (String label : labelList) {
                ZString z = new ZString(label, true);
                if (!z.contains(".")) {
                    continue;
                }
                if (z.contains("(")) {
                    z = z.fromLeft("(").toRight(")");
                }
                z = z.toRight(".");
                // Paths already joined are skipped. So are paths whose first segment is an
                // explicit join alias; index 0 is the root, so root paths are still processed.
                if (dependenceList.contains(z.asString())) {
                    continue;
                }
                if (aliasList.indexOf(z.toLeft(".").asString()) > 0) {
                    continue;
                }
                ZString[] dependences = z.split(".");
                String originName = null;
                Class<ZEntity> _entityClass = (Class<ZEntity>) (Class) getEntityManager().getEntityClass();
                // Descends the path one attribute at a time, starting from the root entity class.
                // originName accumulates the raw path, and name becomes the parent's translated
                // alias plus the attribute, or just the attribute for the first segment.
                for (int i = 0; i < dependences.length; i++) {
                    ZEntityManager depEm = new ZEntityManager(_entityClass);
                    ZString dep = dependences[i];
                    if (originName == null) {
                        originName = dep.asString();
                    } else {
                        originName += "." + dep;
                    }
                    dep = new ZString(depEm.getAttributeName(dep.asString()), true);
                    String name;
                    if (originName.contains(".")) {
                        name = new ZString(originName, true).toRight(".").asString();
                        if (translateMap.containsKey(name)) {
                            name = translateMap.get(name);
                        }
                        name += "." + dep;
                    } else {
                        name = dep.asString();
                    }
                    if (!name.equalsIgnoreCase(rootAlias)) {
                        Class<?> attributeType = depEm.getAttributeType(dep.asString());
                        // A path that is already joined only advances the current entity class.
                        if (dependenceList.contains(name) || dependenceList.contains(rootAlias + "." + name)) {
                            _entityClass = (Class<ZEntity>) attributeType;
                        } else if (ZEntity.class.isAssignableFrom(attributeType)) {
                            ZEntityManager childEm = new ZEntityManager(attributeType);
                            if (!translateMap.containsKey(originName)) {
                                translateMap.put(originName, "§" + translateMap.size());
                            }
                            String criptedName = translateMap.get(originName);
                            ZDBQuery query = new ZDBQuery(childEm.getEntityName(), criptedName);
                            ZDBLeftJoin leftJoin = new ZDBLeftJoin(query);
                            selectQuery.addJoin(leftJoin);
                            ZDBSelection attributeSelection;
                            String attributeName = em.getAttributeName(name);
                            if (attributeName.contains(".")) {
                                attributeSelection = new ZDBSelectionNormal(attributeName);
                            } else {
                                attributeSelection = new ZDBSelectionNormal(rootAlias, attributeName);
                            }
                            ZDBSelection referenceSelection = new ZDBSelectionNormal(criptedName, depEm.getReferenceName(dep.asString(), childEm.getEntityClass()));
                            query.addFilter(new ZDBFilterEquals(true, attributeSelection, referenceSelection));
                            _entityClass = (Class<ZEntity>) attributeType;
                            dependenceList.add(attributeSelection.getContent());
                        } else {
                            break;
                        }
                    }
                }
            }
            // Explicit joins are added after the generated left joins, and limit and offset are
            // copied unchanged.
            selectQuery.addJoins(joinList);
            selectQuery.setLimit(select.getLimit());
            selectQuery.setOffset(select.getOffset());
            ZDBSqlResult result = sqlDb.select(selectQuery);
            return new ZDaoResult(result.getPs(), result.getRs(), translateMap, selectionList);
        } catch (CloneNotSupportedException e) {
            throw logger.error.prepareException(e, "Erro em clonar objeto.");
        }
    }

    /**
     * Requires every non-nullable primary key to be set. Unlike insert, every attribute is
     * written, including null ones, and the WHERE clause matches the entity's primary keys.
     */
    public int update(E entity) {
        checkIfEntityValid(entity);
        ZDBUpdate updateQuery = new ZDBUpdate(getEntityName());
        updateQuery.addFilters(listPrimaryKeyFilters(entity));
        ZEntityManager em = getEntityManager();
        List<String> attributeNameList = em.listAttributeNames();
        for (String attributeName : attributeNameList) {
            Object attributeValue = em.getAttributeValue(entity, attributeName);
            updateQuery.setValue(attributeName, false, getValue(entity, attributeName, attributeValue));
        }
        return sqlDb.update(updateQuery);
    }

    /**
     * Keys are mapped through getAttributeName. An entity value is replaced by its attribute named
     * by getReferenceName. The filters are passed through without conversion.
     */
    public int update(Map<String, Object> valueMap, List<ZDBFilter> filterList) {
        ZDBUpdate updateQuery = new ZDBUpdate(getEntityName());
        updateQuery.addFilters(filterList);
        ZEntityManager em = getEntityManager();
        for (String name : valueMap.keySet()) {
            String attributeName = em.getAttributeName(name);
            Object attributeValue = valueMap.get(name);
            if (attributeValue instanceof ZEntity) {
                Class<? extends ZEntity> valueEntityClass = (Class<? extends ZEntity>) attributeValue.getClass();
                String referenceName = em.getReferenceName(attributeName, valueEntityClass);
                ZEntityManager<ZEntity> valueEm = new ZEntityManager(valueEntityClass);
                attributeValue = valueEm.getAttributeValue((ZEntity) attributeValue, referenceName);
            }
            updateQuery.setValue(attributeName, false, attributeValue);
        }
        return sqlDb.update(updateQuery);
    }

    public int update(ZDBUpdate update) {
        return sqlDb.update(update);
    }

    /**
     * Deletes by the entity's primary key filters after the same validity check as update.
     */
    public int delete(E entity) {
        checkIfEntityValid(entity);
        return delete(listPrimaryKeyFilters(entity));
    }

    public int delete(List<ZDBFilter> filterList) {
        ZDBDelete queryDelete = new ZDBDelete(getEntityName());
        for (ZDBFilter filter : filterList) {
            try {
                // With a null map and a null alias, convertLabel returns names unchanged, so
                // conversion here only clones each filter and maps dotted attribute segments to
                // field names.
                queryDelete.addFilter(convertFilter(null, null, filter));
            } catch (CloneNotSupportedException ex) {
                throw new ZLogger(getClass(), "delete(List<ZDBFilter> filterList)").error.prepareException(ex);
            }
        }
        return sqlDb.delete(queryDelete);
    }

    /**
     * Issues a COUNT(1) through selectNative; the ZDaoSelect has no alias, so filters are
     * converted again there with the default root alias.
     */
    public long count(List<ZDBFilter> filterList) {
        ZDaoSelect<E> querySelect = new ZDaoSelect<>(getEntityClass());
        querySelect.addSelection(new ZDBSelectionCount("1"));
        for (ZDBFilter filter : filterList) {
            try {
                querySelect.addFilter(convertFilter(null, null, filter));
            } catch (CloneNotSupportedException ex) {
                throw new ZLogger(getClass(), "delete(List<ZDBFilter> filterList)").error.prepareException(ex);
            }
        }
        ZDaoResult result = this.selectNative(querySelect);
        // Reads the single row and returns its first column as a long.
        result.next();
        return result.asLong();
    }

    /**
     * Returns false only when an attribute annotated as both primary key and non-nullable holds
     * null; attributes without a ZAttribute annotation are ignored.
     */
    public boolean isEntityValid(E entity) {
        List<String> attributeNameList = getEntityManager().listAttributeFieldNames();
        for (String attributeName : attributeNameList) {
            ZAttribute attribute = getEntityManager().getAttributeAnnotation(attributeName);
            if (attribute != null && !attribute.nullable() && attribute.primaryKey()) {
                Object value = getEntityManager().getAttributeValue(entity, attributeName);
                if (value == null) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Builds one filter per primary key attribute: IS NULL for a null value and equality
     * otherwise. A referenced entity is reduced to its own key, which must be exactly one
     * attribute or UnsupportedOperationException is thrown. The returned list is unmodifiable.
     */
    public List<ZDBFilter> listPrimaryKeyFilters(E entity) {
        new ZLogger(getClass(), "listPrimaryKeyFilters(E entity)");
        List<ZDBFilter> filterList = new ArrayList<>();
        List<String> attributeNameList = getEntityManager().listAttributeFieldNames();
        for (String attributeName : attributeNameList) {
            ZAttribute attribute = getEntityManager().getAttributeAnnotation(attributeName);
            if (attribute != null && attribute.primaryKey()) {
                Object value = getEntityManager().getAttributeValue(entity, attributeName);
                if (value != null && value instanceof ZEntity) {
                    List<String> foreignKeyList = new ZEntityManager(value.getClass()).listPrimaryKeyAttributeNames();
                    if (foreignKeyList.size() != 1) {
                        throw new UnsupportedOperationException();
                    }
                    ZEntityManager entityManager = new ZEntityManager(value.getClass());
                    Object attributeValue = entityManager.getAttributeValue((ZEntity) value, foreignKeyList.get(0));
                    if (attributeValue == null) {
                        filterList.add(new ZDBFilterIsNull(attributeName));
                    } else {
                        filterList.add(new ZDBFilterEquals(false, attributeValue, attributeName));
                    }
                } else if (value == null) {
                    filterList.add(new ZDBFilterIsNull(attributeName));
                } else {
                    filterList.add(new ZDBFilterEquals(false, value, attributeName));
                }
            }
        }
        return Collections.unmodifiableList(filterList);
    }

    private void checkIfEntityValid(E entity) {
        if (!isEntityValid(entity)) {
            ZLogger logger = new ZLogger(getClass(), "delete(E entity)");
            throw logger.error.prepareException("A entidade '%s' não é válida, então está salva no banco!", getEntityClass().getName());
        }
    }

    /**
     * Plain values pass through unchanged. For an entity value, the column value is the attribute
     * named by referenceName, which must be one of that entity's primary keys, or else its only
     * primary key.
     */
    private Object getValue(ZEntity entity, String attributeName, Object attributeValue) {
        if (attributeValue == null) {
            return null;
        }
        if (!(attributeValue instanceof ZEntity)) {
            return attributeValue;
        }
        ZLogger logger = new ZLogger(getClass(), "getValue(ZEntity entity,String attributeName,Object attributeValue)");
        ZEntityManager em = new ZEntityManager(entity.getClass());
        ZEntityManager valueEm = new ZEntityManager(attributeValue.getClass());
        ZAttribute attribute = em.getAttributeAnnotation(attributeName);
        List<String> primaryKeyAttributeNameList = valueEm.listPrimaryKeyAttributeNames();
        if (!ZUtil.isEmptyOrNull(attribute.referenceName())) {
            if (!primaryKeyAttributeNameList.contains(attribute.referenceName())) {
                throw logger.error.prepareException("Referência incorreta '%s' no campo '%s'!", attribute.referenceName(), attributeName);
            }
            primaryKeyAttributeNameList.clear();
            primaryKeyAttributeNameList.add(attribute.referenceName());
        }
        // No primary key and several primary keys without a referenceName both raise exceptions; a
        // null key is accepted only when that key attribute is nullable.
        if (primaryKeyAttributeNameList.isEmpty()) {
            throw logger.error.prepareException("A entidade '%s' não tem chave primária.", attributeValue.getClass().getName());
        } else if (primaryKeyAttributeNameList.size() == 1) {
            Object value = valueEm.getAttributeValue((ZEntity) attributeValue, primaryKeyAttributeNameList.get(0));
            if (value == null) {
                ZAttribute nullableAttribute = valueEm.getAttributeAnnotation(primaryKeyAttributeNameList.get(0));
                if (!nullableAttribute.nullable()) {
                    throw logger.error.prepareException("O campo '%s' não é nullable na entidade '%s'.", primaryKeyAttributeNameList.get(0), attributeValue.getClass().getName());
                }
            }
            return value;
        } else {
            throw logger.error.prepareException("Há multiplas chaves primárias na entidade '%s'. Especificar no campo '%s' em '%s'.", attributeValue.getClass().getName(), attributeName, entity.getClass().getName());
        }
    }

    /**
     * Recursively resolves every segment except the last, creating and attaching missing children
     * along the way, and returns the entity that owns the final segment.
     */
    private ZEntity getEntity(ZEntity entity, String label, Object value) {
        ZString[] names = new ZString(label, true).split(".");
        if (names.length < 2) {
            return entity;
        }
        ZEntityManager em = new ZEntityManager(entity.getClass());
        // A leading segment that is neither an attribute nor a field, such as an alias, is dropped
        // and the rest is resolved on the same entity, so "z.customer.name" is treated as
        // "customer.name".
        if (!em.hasAttribute(names[0].toString()) && !em.hasField(names[0].toString())) {
            String newLabel = new ZString(label, true).fromLeft(".").asString();
            return getEntity(entity, newLabel, value);
        }
        ZEntity children = (ZEntity) em.getAttributeValue(entity, names[0].toString());
        if (children == null) {
            Class<? extends ZEntity> childrenType = (Class<? extends ZEntity>) em.getAttributeType(names[0].toString());
            ZEntityManager childrenEm = new ZEntityManager(childrenType);
            if (value == null) {
                return null;
            }
            children = childrenEm.newEntity();
            em.setAttributeValue(entity, names[0].toString(), children);
        }
        return getEntity(children, new ZString(label, true).fromLeft(".").toString(), value);
    }

    /**
     * Returns the part after the last dot, for example "customer.name" gives "name".
     */
    private String getLastName(String label) {
        return new ZString(label, true).fromRight(".").toString();
    }

    /**
     * The selection is cloned so the caller's object is untouched. Its innermost name is mapped
     * from attribute names to field names and then aliased by convertLabel. The result is wrapped
     * as "arg<i>" unless it is already a ZDBSelectionAs, which keeps its own alias.
     */
    private ZDBSelection convertSelection(Map<String, String> translateMap, String rootAlias, ZDBSelection selection, int i) throws CloneNotSupportedException {
        selection = (ZDBSelection) selection.clone();
        ZDBSelection lastSelection = getLastSelection(selection);
        String originName = lastSelection.getName();
        String translatedName = translateLabel(rootAlias, originName);
        String newName = convertLabel(translateMap, rootAlias, translatedName);
        String criptedName = String.format("arg%d", i);
        lastSelection.setName(newName);
        if (selection instanceof ZDBSelectionAs) {
            return selection;
        }
        ZDBSelection labeledSelection = new ZDBSelectionAs(criptedName, selection);
        return labeledSelection;
    }

    private String getLabel(String rootAlias, ZDBSelection selection) {
        ZDBSelection lastSelection = getLastSelection(selection);
        return translateLabel(rootAlias, lastSelection.getName());
    }

    private String getAlias(String rootAlias, ZDBSelection selection) {
        String label = getLabel(rootAlias, selection);
        ZString z = new ZString(label, true);
        return z.fromLeft(".").asString();
    }

    /**
     * Renames the filter itself when it has no selection, and its innermost selection otherwise,
     * always working on a clone.
     */
    private ZDBFilter convertFilter(Map<String, String> translateMap, String rootAlias, ZDBFilter filter) throws CloneNotSupportedException {
        filter = (ZDBFilter) filter.clone();
        ZDBFilter lastFilter = getLastFilter(filter);
        ZDBSelection lastSelection = getLastSelection(lastFilter.getSelection());
        String originName = getLabel(rootAlias, filter);
        String newName = convertLabel(translateMap, rootAlias, originName);
        if (lastSelection == null) {
            filter.setName(newName);
        } else {
            lastSelection.setName(newName);
        }
        return filter;
    }

    /**
     * Uses the innermost selection's content when present and the filter's own content otherwise,
     * then maps attribute names to field names.
     */
    private String getLabel(String rootAlias, ZDBFilter filter) {
        ZDBFilter lastFilter = getLastFilter(filter);
        ZDBSelection lastSelection = getLastSelection(lastFilter.getSelection());
        String name = lastFilter.getContent();
        if (lastSelection != null) {
            name = lastSelection.getContent();
        }
        return translateLabel(rootAlias, name);
    }

    /**
     * Returns the first path segment with any function prefix removed, so "lower(z.name)" yields
     * "z"; selectNative compares this against known aliases.
     */
    private String getAlias(String rootAlias, ZDBFilter filter) {
        String label = getLabel(rootAlias, filter);
        ZString z = new ZString(label, true);
        return z.toLeft(".").fromLeft("(").asString();
    }

    /**
     * Follows the nested selection chain to the innermost one; a null input returns null.
     */
    private ZDBSelection getLastSelection(ZDBSelection selection) {
        if (selection == null) {
            return null;
        }
        while (selection.getSelection() != null) {
            selection = selection.getSelection();
        }
        return selection;
    }

    private ZDBFilter getLastFilter(ZDBFilter filter) {
        return filter;
    }

    /**
     * Examples with root "z": "name" gives "z.name"; a numeric literal like "5" stays "5";
     * "z.name" stays as it is; "customer.name" gives "§0.name" and registers "customer" if the map
     * is empty. With a null map or a null alias, labels are returned unchanged.
     */
    private String convertLabel(Map<String, String> translateMap, String rootAlias, String label) {
        ZString z = new ZString(label, true);
        if (z.count(".") == 0) {
            if (!ZStringUtils.isLong(z.toString())) {
                if (rootAlias != null) {
                    return String.format("%s.%s", rootAlias, label);
                }
            }
            return label;
        } else if (translateMap == null) {
            return label;
        } else {
            String part1 = z.toRight(".").toString();
            if (translateMap.containsKey(part1)) {
                part1 = translateMap.get(part1);
            } else if (part1.equalsIgnoreCase(rootAlias)) {
                return label;
            } else {
                // The alias index is the current map size, which stays unique because entries are
                // only ever added.
                String resume = "§" + translateMap.size();
                translateMap.put(part1, resume);
                part1 = resume;
            }
            String part2 = z.fromRight(".").toString();
            return String.format("%s.%s", part1, part2);
        }
    }

    private String getLabel(String rootAlias, ZDBOrderBy orderBy) {
        if (orderBy.getSelection() == null) {
            return translateLabel(rootAlias, orderBy.getContent());
        }
        ZDBSelection lastSelection = getLastSelection(orderBy.getSelection());
        return translateLabel(rootAlias, lastSelection.getName());
    }

    /**
     * Every segment except the last is mapped from attribute name to field name while the entity
     * type is descended; non-attribute segments such as aliases, and the final segment, are copied
     * as they are. A label without a dot is returned unchanged.
     */
    private String translateLabel(String rootAlias, String label) {
        String[] part = label.split("\\.");
        if (part.length < 2) {
            return label;
        }
        StringBuilder builder = new StringBuilder();
        StringBuilder originBuilder = new StringBuilder();
        ZEntityManager em = getEntityManager();
        int i = 0;
        for (String name : part) {
            if (i > 0) {
                builder.append(".");
                originBuilder.append(".");
            }
            originBuilder.append(name);
            if (part.length - 1 == i) {
                builder.append(name);
                break;
            }
            if (em.hasAttribute(name)) {
                try {
                    String newName = em.getFieldName(name);
                    builder.append(newName);
                    em = getEntityManager(originBuilder.toString(), rootAlias);
                } catch (RuntimeException e) {
                    em.hasAttribute(name);
                    throw new ZLogger(getClass(), "translateLabel(String label)").error.prepareException(e);
                }
            } else {
                builder.append(name);
            }
            i++;
        }
        return builder.toString();
    }

    private ZDBOrderBy convertOrderBy(Map<String, String> translateMap, String rootAlias, ZDBOrderBy orderBy) throws CloneNotSupportedException {
        // A plain order-by already prefixed with the root alias is returned as is, without
        // cloning.
        if (orderBy.getSelection() == null && orderBy.getName().startsWith(rootAlias + ".")) {
            return orderBy;
        }
        orderBy = (ZDBOrderBy) orderBy.clone();
        String originName = getLabel(rootAlias, orderBy);
        String newName = convertLabel(translateMap, rootAlias, originName);
        if (orderBy.getSelection() == null) {
            orderBy.setName(newName);
        } else {
            ZDBSelection lastSelection = getLastSelection(orderBy.getSelection());
            lastSelection.setName(newName);
        }
        return orderBy;
    }

    /**
     * Resolves the entity manager at the end of an attribute path, skipping a leading segment
     * equal to the alias; for example, "z.customer" with alias "z" yields Customer's manager.
     */
    private ZEntityManager getEntityManager(String attributeName, String alias) {
        ZEntityManager em = getEntityManager();
        ZString[] split = new ZString(attributeName, true).split(".");
        int i = 0;
        for (ZString name : split) {
            if (i++ == 0 && name.equals(alias)) {
                continue;
            }
            Class<? extends ZEntity> clazz = (Class<? extends ZEntity>) em.getAttributeType(name.toString());
            em = new ZEntityManager(clazz);
        }
        return em;
    }

    public ZDBSql getSqlDb() {
        return sqlDb;
    }

}
