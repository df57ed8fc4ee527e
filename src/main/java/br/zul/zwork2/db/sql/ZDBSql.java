/*
 * Runs queries over one JDBC connection per instance. Each operation turns its query object into
 * SQL text with "?" marks and collects the matching values in a list. It then prepares the
 * statement, binds those values after converting them with toSqlValue, and executes it. Subclasses
 * supply the driver, the connection URL, an optional per-filter condition and the table and
 * database DDL. This class builds the generic SELECT, INSERT, UPDATE and DELETE statements and
 * orders table creation by foreign references. The connection opens lazily through checkConnection
 * and runs in autocommit.
 */
package br.zul.zwork2.db.sql;

import br.zul.zwork2.currency.ZCurrency;
import br.zul.zwork2.db.ZDB;
import br.zul.zwork2.db.ZDBType;
import br.zul.zwork2.db.filter.ZDBFilter;
import br.zul.zwork2.db.filter.ZDBFilterBetween;
import br.zul.zwork2.db.filter.ZDBFilterBetweenOrEquals;
import br.zul.zwork2.db.filter.ZDBFilterEquals;
import br.zul.zwork2.db.filter.ZDBFilterGreaterOrEqualThan;
import br.zul.zwork2.db.filter.ZDBFilterGreaterThan;
import br.zul.zwork2.db.filter.ZDBFilterIn;
import br.zul.zwork2.db.filter.ZDBFilterIsFalse;
import br.zul.zwork2.db.filter.ZDBFilterIsNotNull;
import br.zul.zwork2.db.filter.ZDBFilterIsNull;
import br.zul.zwork2.db.filter.ZDBFilterIsTrue;
import br.zul.zwork2.db.filter.ZDBFilterLessOrEqualThan;
import br.zul.zwork2.db.filter.ZDBFilterLessThan;
import br.zul.zwork2.db.filter.ZDBFilterLike;
import br.zul.zwork2.db.filter.ZDBFilterNotEquals;
import br.zul.zwork2.db.filter.ZDBFiltersAnd;
import br.zul.zwork2.db.filter.ZDBFiltersOr;
import br.zul.zwork2.db.query.ZDBDelete;
import br.zul.zwork2.db.query.ZDBInsert;
import br.zul.zwork2.db.query.ZDBJoin;
import br.zul.zwork2.db.query.ZDBLeftJoin;
import br.zul.zwork2.db.query.ZDBOrderBy;
import br.zul.zwork2.db.query.ZDBQuery;
import br.zul.zwork2.db.query.ZDBSelect;
import br.zul.zwork2.db.query.ZDBUpdate;
import br.zul.zwork2.db.selection.ZDBSelection;
import br.zul.zwork2.db.selection.ZDBSelectionCount;
import br.zul.zwork2.db.sql.table.ZAlterTable;
import br.zul.zwork2.db.sql.table.ZTable;
import br.zul.zwork2.db.sql.table.ZTableColumn;
import br.zul.zwork2.entity.ZEntity;
import br.zul.zwork2.entity.ZEntityManager;
import br.zul.zwork2.io.ZFile;
import br.zul.zwork2.log.ZLogger;
import br.zul.zwork2.object.ZConversionObject;
import br.zul.zwork2.timestamp.ZDate;
import br.zul.zwork2.timestamp.ZDateTime;
import br.zul.zwork2.timestamp.ZTime;
import br.zul.zwork2.util.ZPair;

import java.io.File;
import java.lang.reflect.Array;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base dos bancos SQL acessados por JDBC: conexão (com autocommit), montagem do SQL
 * das consultas com parâmetros e as operações sobre entidades.
 */
public abstract class ZDBSql extends ZDB {

    /**
     * Shared default database, created on the first getDefault call and kept from then on.
     */
    private static ZDBSql defaultDb;

    private final String host;
    private final Integer port;
    private final String dataBaseName;
    protected String username;
    protected String password;
    /**
     * When set, connect uses this URL as is and ignores host, port and database name.
     */
    protected String connectionUrl;
    /**
     * The single connection used by every operation; null until the first checkConnection and
     * again after disconnect.
     */
    private Connection connection;

    public ZDBSql(String host, Integer port, String dataBaseName) {
        this.host = host;
        this.port = port;
        this.dataBaseName = dataBaseName;
    }

    /**
     * Banco padrão: um HyperSQL em arquivo, o da propriedade "zwork2.hsqldb.file".
     */
    public static synchronized ZDBSql getDefault() {
        if (defaultDb == null) {
            String path = System.getProperty("zwork2.hsqldb.file", "target/zwork2-db/db");
            defaultDb = new ZDBHypersql(new ZFile(new File(path)));
        }
        return defaultDb;
    }

    public abstract String getDriverClassName();

    public abstract String getConnectionUrl(String host, Integer port, String dataBaseName);

    /**
     * Condição SQL própria do banco para o filtro; null usa a condição padrão.
     */
    public abstract String filterToConditionCustom(ZDBFilter filter);

    public abstract boolean checkIfDataBaseExists(String dataBaseName);

    public abstract boolean createDataBase(String dataBaseName, boolean checkIfNotExists);

    public abstract boolean dropDataBase(String dataBaseName, boolean checkIfExists);

    public abstract boolean createTable(ZTable table, boolean checkIfNotExists);

    public abstract boolean dropTable(String tableName, boolean checkIfExists);

    public abstract boolean checkIfTableExists(String tableName);

    public abstract boolean alterTable(ZAlterTable alterTable);

    public abstract List<ZTableColumn> listColumns(String tableName);

    public abstract ZTableColumn getColumn(String tableName, String columnName);

    public abstract boolean checkIfColumnExists(String tableName, String columnName);

    public void connect() {
        try {
            if (getDriverClassName() != null) {
                // Loading the driver class lets it register with DriverManager; a null name skips
                // this step.
                Class.forName(getDriverClassName());
            }
            String url = connectionUrl != null ? connectionUrl : getConnectionUrl(host, port, dataBaseName);
            connection = DriverManager.getConnection(url, username, password);
            // Autocommit is on and nothing here calls commit, so each statement is committed as it
            // runs.
            connection.setAutoCommit(true);
        } catch (ClassNotFoundException | SQLException ex) {
            throw new ZLogger(getClass(), "connect()").error.prepareException(ex);
        }
    }

    public void disconnect() {
        try {
            if (connection != null) {
                connection.close();
            }
            // Cleared even when it was already null, so the next checkConnection opens a fresh
            // connection.
            connection = null;
        } catch (SQLException ex) {
            throw new ZLogger(getClass(), "disconnect()").error.prepareException(ex);
        }
    }

    /**
     * Conecta se ainda não houver uma conexão aberta.
     */
    public void checkConnection() {
        try {
            // isClosed also catches a connection closed outside disconnect.
            if (connection == null || connection.isClosed()) {
                connect();
            }
        } catch (SQLException ex) {
            throw new ZLogger(getClass(), "checkConnection()").error.prepareException(ex);
        }
    }

    public void executeSql(String sql) {
        checkConnection();
        try (Statement statement = connection.createStatement()) {
            statement.execute(sql);
        } catch (SQLException ex) {
            throw new ZLogger(getClass(), "executeSql(String sql)").error.prepareException(ex, "Erro ao executar: %s", sql);
        }
    }

    public ZDBSqlResult select(ZDBSelect select) {
        // params collects bound values in the order their "?" marks appear in the text: join ON
        // conditions first, then WHERE. That is why the clauses are appended in this order.
        List<Object> params = new ArrayList<>();
        List<String> selectionList = new ArrayList<>();
        for (ZDBSelection selection : select.listSelections()) {
            selectionList.add(selection.toString());
        }
        StringBuilder sql = new StringBuilder("SELECT ");
        // No selections means all columns; e.g. a bare select on "users" with alias "u" becomes
        // SELECT * FROM users u.
        sql.append(selectionList.isEmpty() ? "*" : String.join(", ", selectionList));
        sql.append(" FROM ").append(tableToSql(select));
        for (ZDBJoin join : select.listJoins()) {
            // Only ZDBLeftJoin gets LEFT, and any other join is an inner JOIN. Its ON clause is
            // the joined query's filters joined by AND, or "1 = 1" when it has none.
            sql.append(join instanceof ZDBLeftJoin ? " LEFT JOIN " : " JOIN ").append(tableToSql(join.getQuery()));
            sql.append(" ON ").append(filtersToCondition(join.getQuery().listFilters(), " AND ", params));
        }
        appendWhere(sql, select.listFilters(), params);
        if (!select.listGroupBys().isEmpty()) {
            sql.append(" GROUP BY ").append(String.join(", ", select.listGroupBys()));
        }
        List<String> orderByList = new ArrayList<>();
        for (ZDBOrderBy orderBy : select.listOrderBys()) {
            orderByList.add(orderBy.getContent() + (orderBy.isAscending() ? " ASC" : " DESC"));
        }
        if (!orderByList.isEmpty()) {
            sql.append(" ORDER BY ").append(String.join(", ", orderByList));
        }
        // LIMIT and OFFSET are written into the text as numbers, not bound as parameters, with the
        // same syntax for every database type.
        if (select.getLimit() != null) {
            sql.append(" LIMIT ").append(select.getLimit());
        }
        if (select.getOffset() != null) {
            sql.append(" OFFSET ").append(select.getOffset());
        }
        try {
            // Prepared scroll-insensitive and read-only, so the result can be moved back and
            // forth.
            PreparedStatement ps = prepareStatement(sql.toString(), params, false);
            try {
                // The statement stays open and passes to ZDBSqlResult together with its result
                // set. It is closed here only when the query fails, before the error is rethrown.
                return new ZDBSqlResult(ps, ps.executeQuery());
            } catch (SQLException ex) {
                ps.close();
                throw ex;
            }
        } catch (SQLException ex) {
            throw new ZLogger(getClass(), "select(ZDBSelect select)").error.prepareException(ex, "Erro ao executar: %s", sql);
        }
    }

    /**
     * Insere e devolve as chaves geradas.
     */
    public ZDBSqlResult insert(ZDBInsert insert) {
        List<Object> params = new ArrayList<>();
        List<String> nameList = new ArrayList<>();
        List<String> valueList = new ArrayList<>();
        // The pair holds whether the value is a raw SQL expression (A) and the value itself (B).
        // Expressions go into the text, and other values become "?".
        for (Map.Entry<String, ZPair<Boolean, Object>> entry : insert.valueMap().entrySet()) {
            nameList.add(entry.getKey());
            valueList.add(valueToSql(entry.getValue().getA(), entry.getValue().getB(), params));
        }
        // With no columns, standard SQL uses DEFAULT VALUES, while MySQL needs the empty () VALUES
        // () form; both insert a row of defaults. Example: one column "name" with a plain value
        // gives INSERT INTO t (name) VALUES (?).
        String sql = "INSERT INTO " + insert.getTableName() + (nameList.isEmpty()
                ? (getType() == ZDBType.MYSQL ? " () VALUES ()" : " DEFAULT VALUES")
                : " (" + String.join(", ", nameList) + ") VALUES (" + String.join(", ", valueList) + ")");
        try {
            // Asks the driver for generated keys. The returned result takes over the statement
            // together with getGeneratedKeys.
            PreparedStatement ps = prepareStatement(sql, params, true);
            try {
                ps.executeUpdate();
                return new ZDBSqlResult(ps, ps.getGeneratedKeys());
            } catch (SQLException ex) {
                ps.close();
                throw ex;
            }
        } catch (SQLException ex) {
            throw new ZLogger(getClass(), "insert(ZDBInsert insert)").error.prepareException(ex, "Erro ao executar: %s", sql);
        }
    }

    public int update(ZDBUpdate update) {
        List<Object> params = new ArrayList<>();
        List<String> valueList = new ArrayList<>();
        for (Map.Entry<String, ZPair<Boolean, Object>> entry : update.valueMap().entrySet()) {
            valueList.add(entry.getKey() + " = " + valueToSql(entry.getValue().getA(), entry.getValue().getB(), params));
        }
        // UPDATE uses the alias like SELECT does, while DELETE below writes the bare name.
        StringBuilder sql = new StringBuilder("UPDATE ").append(tableToSql(update));
        sql.append(" SET ").append(String.join(", ", valueList));
        // Without filters no WHERE is added, so every row of the table is updated.
        appendWhere(sql, update.listFilters(), params);
        return executeUpdate(sql.toString(), params);
    }

    public int delete(ZDBDelete delete) {
        List<Object> params = new ArrayList<>();
        StringBuilder sql = new StringBuilder("DELETE FROM ").append(delete.getName());
        // The same rule applies here: an empty filter list deletes all rows.
        appendWhere(sql, delete.listFilters(), params);
        return executeUpdate(sql.toString(), params);
    }

    public long count(String tableName) {
        ZDBSelect select = new ZDBSelect(tableName);
        // A single COUNT selection over "*", so the result is one row with one value, which asLong
        // reads.
        select.addSelection(new ZDBSelectionCount("*"));
        return select(select).asLong();
    }

    /**
     * Literal SQL do valor (usado em DEFAULT).
     */
    public String handleObjectToSql(Object value) {
        // Values are first mapped by toSqlValue, so an enum gives its ordinal and a ZDate a
        // java.sql.Date before being formatted.
        value = toSqlValue(value);
        if (value == null) {
            return "NULL";
        } else if (value instanceof Number) {
            return value.toString();
        } else if (value instanceof Boolean) {
            return (Boolean) value ? "TRUE" : "FALSE";
        }
        // Single quotes are doubled to stay inside the literal, so it's becomes 'it''s'. Date and
        // time values also end here, as their toString text.
        return "'" + value.toString().replace("'", "''") + "'";
    }

    /**
     * Condição SQL do filtro; os valores que não são expressões viram parâmetros "?".
     */
    protected String filterToCondition(ZDBFilter filter, List<Object> params) {
        // When a subclass returns text for this filter, that text replaces every generic rule
        // below, including the AND/OR groups.
        String condition = filterToConditionCustom(filter);
        if (condition != null) {
            return condition;
        }
        String name = filter.getContent();
        if (filter instanceof ZDBFiltersAnd) {
            // Groups recurse and are wrapped in parentheses, so an OR group keeps its meaning
            // inside an outer AND, e.g. a = ? AND (b = ? OR c = ?).
            return "(" + filtersToCondition(((ZDBFiltersAnd) filter).listFilters(), " AND ", params) + ")";
        } else if (filter instanceof ZDBFiltersOr) {
            return "(" + filtersToCondition(((ZDBFiltersOr) filter).listFilters(), " OR ", params) + ")";
        } else if (filter instanceof ZDBFilterIsNull) {
            return name + " IS NULL";
        } else if (filter instanceof ZDBFilterIsNotNull) {
            return name + " IS NOT NULL";
        } else if (filter instanceof ZDBFilterIsTrue) {
            return name + " = TRUE";
        } else if (filter instanceof ZDBFilterIsFalse) {
            return name + " = FALSE";
        } else if (filter instanceof ZDBFilterEquals) {
            ZDBFilterEquals f = (ZDBFilterEquals) filter;
            return name + " = " + valueToSql(f.isExpression(), f.getValue(), params);
        } else if (filter instanceof ZDBFilterNotEquals) {
            ZDBFilterNotEquals f = (ZDBFilterNotEquals) filter;
            return name + " <> " + valueToSql(f.isExpression(), f.getValue(), params);
        } else if (filter instanceof ZDBFilterGreaterThan) {
            ZDBFilterGreaterThan f = (ZDBFilterGreaterThan) filter;
            return name + " > " + valueToSql(f.isExpression(), f.getValue(), params);
        } else if (filter instanceof ZDBFilterGreaterOrEqualThan) {
            ZDBFilterGreaterOrEqualThan f = (ZDBFilterGreaterOrEqualThan) filter;
            return name + " >= " + valueToSql(f.isExpression(), f.getValue(), params);
        } else if (filter instanceof ZDBFilterLessThan) {
            ZDBFilterLessThan f = (ZDBFilterLessThan) filter;
            return name + " < " + valueToSql(f.isExpression(), f.getValue(), params);
        } else if (filter instanceof ZDBFilterLessOrEqualThan) {
            ZDBFilterLessOrEqualThan f = (ZDBFilterLessOrEqualThan) filter;
            return name + " <= " + valueToSql(f.isExpression(), f.getValue(), params);
        } else if (filter instanceof ZDBFilterLike) {
            ZDBFilterLike f = (ZDBFilterLike) filter;
            return name + " LIKE " + valueToSql(f.isExpression(), f.getValue(), params);
        } else if (filter instanceof ZDBFilterBetween) {
            ZDBFilterBetween f = (ZDBFilterBetween) filter;
            // Between excludes both ends with > and <, while BetweenOrEquals below uses SQL
            // BETWEEN, which includes them.
            return "(" + name + " > " + valueToSql(f.isExpression(), f.getValue1(), params)
                    + " AND " + name + " < " + valueToSql(f.isExpression(), f.getValue2(), params) + ")";
        } else if (filter instanceof ZDBFilterBetweenOrEquals) {
            ZDBFilterBetweenOrEquals f = (ZDBFilterBetweenOrEquals) filter;
            return name + " BETWEEN " + valueToSql(f.isExpression(), f.getValue1(), params)
                    + " AND " + valueToSql(f.isExpression(), f.getValue2(), params);
        } else if (filter instanceof ZDBFilterIn) {
            ZDBFilterIn f = (ZDBFilterIn) filter;
            // An expression value is inserted as raw text inside the parentheses, with no
            // parameters.
            if (f.isExpression()) {
                return name + " IN (" + f.getValue() + ")";
            }
            List<Object> valueList = new ArrayList<>();
            // Non-collection values are read as arrays through reflection, which also covers
            // primitive arrays such as int[].
            if (f.getValue() instanceof Collection) {
                valueList.addAll((Collection<?>) f.getValue());
            } else {
                for (int i = 0; i < Array.getLength(f.getValue()); i++) {
                    valueList.add(Array.get(f.getValue(), i));
                }
            }
            List<String> markList = new ArrayList<>();
            for (Object value : valueList) {
                markList.add(valueToSql(false, value, params));
            }
            // An empty list gives "1 = 0", which matches no row, because "IN ()" is not valid SQL.
            // Example: values [1, 2, 3] give name IN (?, ?, ?) and add 1, 2 and 3 to params.
            return markList.isEmpty() ? "1 = 0" : name + " IN (" + String.join(", ", markList) + ")";
        }
        throw new ZLogger(getClass(), "filterToCondition(ZDBFilter filter, List<Object> params)").error
                .prepareException("Filtro n\u00e3o suportado: %s", filter.getClass().getName());
    }

    private String filtersToCondition(List<ZDBFilter> filterList, String operator, List<Object> params) {
        List<String> conditionList = new ArrayList<>();
        for (ZDBFilter filter : filterList) {
            conditionList.add(filterToCondition(filter, params));
        }
        // An empty list yields "1 = 1", which matches every row and keeps an ON clause without
        // filters valid.
        return conditionList.isEmpty() ? "1 = 1" : String.join(operator, conditionList);
    }

    private void appendWhere(StringBuilder sql, List<ZDBFilter> filterList, List<Object> params) {
        if (!filterList.isEmpty()) {
            sql.append(" WHERE ").append(filtersToCondition(filterList, " AND ", params));
        }
    }

    private String tableToSql(ZDBQuery query) {
        // Name "users" with alias "u" gives "users u"; without an alias only the name is used.
        return query.getAlias() == null ? query.getName() : query.getName() + " " + query.getAlias();
    }

    private String valueToSql(boolean expression, Object value, List<Object> params) {
        if (expression) {
            // Expressions enter the text through String.valueOf, so a null expression becomes the
            // word null. Each other value adds one "?" and one params entry, which keeps the marks
            // and values in step.
            return String.valueOf(value);
        }
        params.add(value);
        return "?";
    }

    /**
     * Converte o valor para um tipo aceito pelo JDBC.
     */
    protected Object toSqlValue(Object value) {
        // The order of checks matters: the zwork2 types with their own mapping are tested before
        // the final package-name rule, which would otherwise turn them into toString text.
        if (value instanceof ZDBSelection) {
            return value.toString();
        } else if (value instanceof ZDate) {
            return ((ZDate) value).asSqlDate();
        } else if (value instanceof ZTime) {
            return ((ZTime) value).asSqlTime();
        } else if (value instanceof ZDateTime) {
            return ((ZDateTime) value).asSqlTimestamp();
        } else if (value instanceof Enum) {
            // Enums are stored by ordinal. This matches ZConverterManager, which reads a number
            // back as the enum constant at that position.
            return ((Enum<?>) value).ordinal();
        } else if (value instanceof ZCurrency) {
            return ((ZCurrency) value).getValue();
        } else if (value instanceof ZConversionObject) {
            return toSqlValue(((ZConversionObject) value).getValue());
        } else if (value instanceof ZEntity) {
            ZEntityManager em = new ZEntityManager(value.getClass());
            // An entity is stored as the value of its first primary key attribute, which this
            // method then converts again.
            return toSqlValue(em.getAttributeValue((ZEntity) value, (String) em.listPrimaryKeyAttributeNames().get(0)));
        } else if (value instanceof File || (value != null && value.getClass().getName().startsWith("br.zul.zwork2."))) {
            return value.toString();
        }
        return value;
    }

    private PreparedStatement prepareStatement(String sql, List<Object> params, boolean generatedKeys) throws SQLException {
        checkConnection();
        PreparedStatement ps = generatedKeys
                ? connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)
                : connection.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        for (int i = 0; i < params.size(); i++) {
            // JDBC parameter indexes start at 1. Conversion happens at binding time, so the params
            // list can hold the original objects.
            ps.setObject(i + 1, toSqlValue(params.get(i)));
        }
        return ps;
    }

    private int executeUpdate(String sql, List<Object> params) {
        // try-with-resources closes the statement after the update count is read.
        try (PreparedStatement ps = prepareStatement(sql, params, false)) {
            return ps.executeUpdate();
        } catch (SQLException ex) {
            throw new ZLogger(getClass(), "executeUpdate(String sql, List<Object> params)").error.prepareException(ex, "Erro ao executar: %s", sql);
        }
    }

    public boolean createTable(Class<? extends ZEntity> entityClass, boolean checkIfNotExists) {
        return createTable(new ZTable(entityClass), checkIfNotExists);
    }

    /**
     * Cria as tabelas das entidades, as referenciadas antes das que as referenciam.
     */
    public boolean createTable(List<Class<? extends ZEntity>> entityClassList, boolean checkIfNotExists) {
        // Keyed by lower-case table name, so references match regardless of case. The
        // LinkedHashMap keeps list order for tables that have no dependencies.
        Map<String, ZTable> tableMap = new LinkedHashMap<>();
        for (Class<? extends ZEntity> entityClass : entityClassList) {
            ZTable table = new ZTable(entityClass);
            tableMap.put(table.getTableName().toLowerCase(), table);
        }
        boolean result = true;
        while (!tableMap.isEmpty()) {
            // Each call removes at least the table it is given, so the loop ends. Results are
            // ANDed, so one failure makes the method return false while the remaining tables are
            // still processed.
            result &= createTable(tableMap, tableMap.values().iterator().next(), checkIfNotExists);
        }
        return result;
    }

    private boolean createTable(Map<String, ZTable> tableMap, ZTable table, boolean checkIfNotExists) {
        // The table is removed before its references are visited, so a cycle of references stops
        // instead of recursing forever. A reference already removed, or outside the list, is
        // skipped.
        tableMap.remove(table.getTableName().toLowerCase());
        boolean result = true;
        for (ZTableColumn column : table.listColumns()) {
            String reference = column.getReferenceTableName();
            if (reference != null && tableMap.containsKey(reference.toLowerCase())) {
                result &= createTable(tableMap, tableMap.get(reference.toLowerCase()), checkIfNotExists);
            }
        }
        // createTable runs first in this expression, so the table is created even when a
        // referenced one failed. Example: with A referencing B and the list [A, B], B is created
        // before A.
        return createTable(table, checkIfNotExists) && result;
    }

    public boolean dropTable(Class<? extends ZEntity> entityClass, boolean checkIfExists) {
        return dropTable(new ZEntityManager<>(entityClass).getEntityName(), checkIfExists);
    }

    public boolean checkIfTableExists(Class<? extends ZEntity> entityClass) {
        return checkIfTableExists(new ZEntityManager<>(entityClass).getEntityName());
    }

    /**
     * Tabela da entidade com as colunas como estão no banco.
     */
    public ZTable getTable(Class<? extends ZEntity> entityClass) {
        ZTable table = new ZTable(new ZEntityManager<>(entityClass).getEntityName());
        // Columns come from listColumns on the database, not from the entity's fields.
        table.addColumns(listColumns(table.getTableName()));
        return table;
    }

    /**
     * Cria a tabela da entidade ou adiciona as colunas que faltam nela.
     */
    public boolean updateTable(Class<? extends ZEntity> entityClass) {
        ZTable table = new ZTable(entityClass);
        // A missing table is created whole, and the method returns that result.
        if (!checkIfTableExists(table.getTableName())) {
            return createTable(table, false);
        }
        for (ZTableColumn column : table.listColumns()) {
            // Only missing columns are added, with one ALTER per column. Existing columns stay as
            // they are, and the alterTable results do not affect the returned true.
            if (!checkIfColumnExists(table.getTableName(), column.getColumnName())) {
                ZAlterTable alterTable = new ZAlterTable(table.getTableName());
                alterTable.addColumn(column, true);
                alterTable(alterTable);
            }
        }
        return true;
    }

    public Connection getConnection() {
        return connection;
    }

    public String getDataBaseName() {
        return dataBaseName;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
