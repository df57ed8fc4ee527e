/*
 * Adapts the shared SQL layer to MySQL by inheriting the PostgreSQL implementation and overriding
 * the driver, the connection URL, column type mapping and catalog lookups. The existence checks
 * and the column query read INFORMATION_SCHEMA, lowercasing both the given name and the catalog
 * column, so case does not matter. listColumns reads rows by position, in the exact order that
 * prepareQueryListColumns adds its selections, so the two must change together.
 */
package br.zul.zwork2.db.sql;

import br.zul.zwork2.db.ZDBDefinition;
import br.zul.zwork2.db.ZDBResult;
import br.zul.zwork2.db.ZDBType;
import br.zul.zwork2.db.filter.ZDBFilter;
import br.zul.zwork2.db.filter.ZDBFilterEquals;
import br.zul.zwork2.db.query.ZDBOrderBy;
import br.zul.zwork2.db.query.ZDBQuery;
import br.zul.zwork2.db.query.ZDBSelect;
import br.zul.zwork2.db.selection.ZDBSelectionLower;
import br.zul.zwork2.db.sql.table.ZTableColumn;
import br.zul.zwork2.object.ZConversionObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZDBMysql extends ZDBPostgresql {

    public ZDBMysql(String host, Integer port, String dataBaseName) {
        // A null name falls back to the "sys" schema before the parent stores it.
        super(host, port, dataBaseName == null ? "sys" : dataBaseName);
        this.init();
    }

    private void init () {
    }

    @Override
    public String getDriverClassName() {
        return "com.mysql.jdbc.Driver";
    }

    @Override
    public String getConnectionUrl(String host, Integer port, String dataBaseName) {
        return String.format("jdbc:mysql://%s:%d/%s", host, port, dataBaseName.toLowerCase());
    }

    @Override
    public String filterToConditionCustom(ZDBFilter filter) {
        return null;
    }

    @Override
    public ZDBDefinition getDefinition() {
        return new ZDBDefinition(this);
    }

    @Override
    public ZDBType getType() {
        return ZDBType.MYSQL;
    }


    @Override
    public boolean checkIfDataBaseExists(String dataBaseName) {
        ZDBSelect query = new ZDBSelect("INFORMATION_SCHEMA.SCHEMATA");
        query.addSelection("1");
        // Both sides go through lower, so "Shop" matches schema shop; one returned row means the
        // schema exists.
        query.addFilter(new ZDBFilterEquals(false, new ZDBSelectionLower(false, dataBaseName), new ZDBSelectionLower(true, "SCHEMA_NAME")));
        ZDBResult result = this.select(query);
        return result.size() == 1;
    }

    @Override
    public boolean checkIfTableExists(String tableName) {
        this.checkConnection();
        ZDBSelect query = new ZDBSelect("INFORMATION_SCHEMA.TABLES");
        query.addSelection("1");
        // The limit caps the result at one row, so any match gives size 1.
        query.setLimit(1l);
        query.addFilter(new ZDBFilterEquals(false, new ZDBSelectionLower(false, this.getDataBaseName()), new ZDBSelectionLower(true, "TABLE_SCHEMA")));
        query.addFilter(new ZDBFilterEquals(false, new ZDBSelectionLower(false, tableName), new ZDBSelectionLower(true, "TABLE_NAME")));
        ZDBResult result = this.select(query);
        return result.size() == 1;
    }

    @Override
    public String treatColumnType(String columnType) {
        // The parent's mapping runs first; only a result of SERIAL, in any case, is rewritten, for
        // example serial becomes BIGINT NOT NULL AUTO_INCREMENT.
        columnType = super.treatColumnType(columnType);
        if (columnType.equalsIgnoreCase("SERIAL")) {
            columnType = "BIGINT NOT NULL AUTO_INCREMENT";
        }
        return columnType;
    }

    @Override
    protected List<ZTableColumn> listColumns(ZDBSqlResult result) {
        // Keyed by column name because the left join can return one row per key_column_usage
        // entry, so a column may appear several times.
        Map<String, ZTableColumn> columnMap = new HashMap<>();
        // Indexes follow the selections: 0 name, 1 type, 3 default, 4 is_nullable, 5 column_key, 6
        // and 7 referenced table and column, 8 extra; 2 is not read.
        for (ZConversionObject[] array : result.listAll()) {
            ZTableColumn column = new ZTableColumn(array[0].asString(), array[1].asString());
            column.setDefaultValue(array[3].getValue() == null ? null : String.valueOf(array[3].getValue()));
            String nullable = array[4].asString();
            // Nullable unless the value is "NO" or "0"; "YES" gives true.
            column.setNullable((!nullable.equalsIgnoreCase("NO") && !nullable.equalsIgnoreCase("0")));
            column.setAutoIncrement(array[8].asString().contains("auto_increment"));
            String constraintType = array[5].asString();
            // column_key can be null, leaving the primary key and unique flags untouched.
            if (constraintType != null) {
                column.setPrimaryKey(constraintType.contains("PRI"));
                column.setUnique(constraintType.contains("UNI"));
            }
            // A row counts as a foreign key only when its referenced column is not null.
            column.setForeignKey(!array[7].isNull());
            if (column.isForeignKey()) {
                column.setReferenceTableName(array[6].asString());
                column.setReferenceColumnName(array[7].asString());
            }
            // Merging only turns flags on, so a column that is primary key in one row and foreign
            // key in another ends with both set.
            if (columnMap.containsKey(column.getColumnName())) {
                ZTableColumn originColumn = columnMap.get(column.getColumnName());
                if (column.isPrimaryKey()) {
                    originColumn.setPrimaryKey(column.isPrimaryKey());
                }
                if (column.isAutoIncrement()) {
                    originColumn.setAutoIncrement(column.isAutoIncrement());
                }
                if (column.isForeignKey()) {
                    originColumn.setForeignKey(column.isForeignKey());
                    originColumn.setReferenceColumnName(column.getReferenceColumnName());
                    originColumn.setReferenceTableName(column.getReferenceTableName());
                }
                if (column.isNullable()) {
                    originColumn.setNullable(column.isNullable());
                }
                if (column.isUnique()) {
                    originColumn.setUnique(column.isUnique());
                }
            } else {
                columnMap.put(column.getColumnName(), column);
            }
        }
        // HashMap order is not the query's name order, so callers get columns in no set order and
        // cannot change the list.
        return Collections.unmodifiableList(new ArrayList<>(columnMap.values()));
    }

    @Override
    protected ZDBSelect prepareQueryListColumns(String tableName) {
        ZDBSelect query = new ZDBSelect("INFORMATION_SCHEMA.COLUMNS", "c");
        query.addSelection("c", "column_name");
        query.addSelection("c", "column_type");
        query.addSelection("c", "character_maximum_length");
        query.addSelection("c", "column_default");
        query.addSelection("c", "is_nullable");
        query.addSelection("c", "column_key");
        query.addSelection("kcu", "referenced_table_name");
        query.addSelection("kcu", "referenced_column_name");
        query.addSelection("c", "extra");
        ZDBQuery leftJoin = new ZDBQuery("information_schema.key_column_usage", "kcu");
        // These filters pass true, and each compares two columns rather than a column with a
        // value.
        leftJoin.addFilter(new ZDBFilterEquals(true, "kcu.table_name", "c.table_name"));
        leftJoin.addFilter(new ZDBFilterEquals(true, "kcu.table_schema", "c.table_schema"));
        leftJoin.addFilter(new ZDBFilterEquals(true, "kcu.column_name", "c.column_name"));
        query.addLeftJoin(leftJoin);
        query.addFilter(new ZDBFilterEquals(false, new ZDBSelectionLower(false, this.getDataBaseName()), new ZDBSelectionLower(true, "c.TABLE_SCHEMA")));
        query.addFilter(new ZDBFilterEquals(false, new ZDBSelectionLower(false, tableName), new ZDBSelectionLower(true, "c.table_name")));
        // Sorts by the first selection, the column name.
        query.addOrderBy(new ZDBOrderBy(true, "1"));
        return query;
    }
}
