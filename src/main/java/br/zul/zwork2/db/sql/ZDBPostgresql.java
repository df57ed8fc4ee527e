/*
 * Implements the PostgreSQL flavour of the ZDBSql layer: it builds the JDBC URL, creates and drops
 * databases and tables, reads table metadata from pg_database and information_schema, and turns
 * ZAlterTable command lists into ALTER TABLE statements. Schema changes are built as SQL text and
 * sent through executeSql. Lookups go through the ZDBSelect query builder and select, except
 * checkIfTableExists, which runs its own PreparedStatement. appendColumn and treatColumnType serve
 * both CREATE TABLE and ALTER TABLE ADD COLUMN. listColumns folds the one-row-per-constraint
 * output of prepareQueryListColumns back into one ZTableColumn per column. The create and drop
 * methods log failures and return false instead of throwing.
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
import br.zul.zwork2.db.sql.table.ZAlterColumnAdd;
import br.zul.zwork2.db.sql.table.ZAlterColumnDefault;
import br.zul.zwork2.db.sql.table.ZAlterColumnDrop;
import br.zul.zwork2.db.sql.table.ZAlterColumnDropForeignKey;
import br.zul.zwork2.db.sql.table.ZAlterColumnNullable;
import br.zul.zwork2.db.sql.table.ZAlterColumnPrimaryKey;
import br.zul.zwork2.db.sql.table.ZAlterColumnRename;
import br.zul.zwork2.db.sql.table.ZAlterColumnSetForeignKey;
import br.zul.zwork2.db.sql.table.ZAlterColumnType;
import br.zul.zwork2.db.sql.table.ZAlterColumnUnique;
import br.zul.zwork2.db.sql.table.ZAlterTable;
import br.zul.zwork2.db.sql.table.ZAlterTableCommand;
import br.zul.zwork2.db.sql.table.ZAlterTableRename;
import br.zul.zwork2.db.sql.table.ZTable;
import br.zul.zwork2.db.sql.table.ZTableColumn;
import br.zul.zwork2.db.sql.table.ZTableColumnConstraint;
import br.zul.zwork2.log.ZLogger;
import br.zul.zwork2.object.ZConversionObject;
import br.zul.zwork2.string.ZString;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ZDBPostgresql extends ZDBSql{

    /**
     * A null database name becomes an empty string before it reaches ZDBSql, so later calls such
     * as getDataBaseName().toLowerCase() and getConnectionUrl get a string rather than null.
     */
    public ZDBPostgresql(String host, Integer port, String dataBaseName){
        super(host, port, dataBaseName != null? dataBaseName : "");
    }

    @Override
    public String getDriverClassName(){
        return null;
    }

    @Override
    public String getConnectionUrl(String host, Integer port, String dataBaseName){
        return String.format("jdbc:postgresql://%s:%d/%s", host, port, dataBaseName.toLowerCase());
    }

    @Override
    public String filterToConditionCustom(ZDBFilter filter){
        return null;
    }

    /**
     * A new ZDBDefinition bound to this instance is built on every call; nothing is cached.
     */
    @Override
    public ZDBDefinition getDefinition(){
        return new ZDBDefinition(this);
    }

    @Override
    public ZDBType getType(){
        return ZDBType.POSTGRES;
    }

    /**
     * Looks the name up in pg_database by selecting the constant 1, with a filter that pairs
     * ZDBSelectionLower on the given name with ZDBSelectionLower on the datname column.
     */
    @Override
    public boolean checkIfDataBaseExists(String dataBaseName){
        ZDBSelect query = new ZDBSelect("pg_database","pd");
        query.addSelection("1");
        query.addFilter(
            new ZDBFilterEquals(
                false,
                new ZDBSelectionLower(false, dataBaseName),
                new ZDBSelectionLower(true, "datname")
            )
        );
        ZDBResult result = this.select(query);
        // Only a result of exactly one row counts as existing; zero rows, or any other count,
        // gives false.
        return result.size() == 1;
    }

    @Override
    public boolean createDataBase(String dataBaseName, boolean checkIfNotExists){
        try{
            this.checkConnection();
            // With the check on, the method either returns false for an existing database or calls
            // itself once with the check off, so the CREATE path below runs only when
            // checkIfNotExists is false.
            if(checkIfNotExists){
                if(this.checkIfDataBaseExists(dataBaseName)){
                    return false;
                }else{
                    return this.createDataBase(dataBaseName,false);
                }
            }
            // The name is inserted unquoted, and PostgreSQL folds unquoted identifiers to
            // lowercase, which matches the lowercased comparisons used by the existence checks and
            // the URL.
            String sql = String.format("CREATE DATABASE %s;",dataBaseName);
            this.executeSql(sql);
            return true;
        }catch(Exception ex){
            // Any exception, including one from checkConnection or the existence lookup, ends here
            // and becomes a false return after being logged.
            ZLogger logger = new ZLogger(this.getClass(),"createDataBase(String dbname,boolean ifNotExists)");
            logger.error.print(ex);
            return false;
        }
    }

    @Override
    public boolean dropDataBase(String dataBaseName, boolean checkIfExists){
        ZLogger logger = new ZLogger(this.getClass(),"dropDataBase(String dataBaseName,boolean ifExists)");
        try{
            this.checkConnection();
            // Mirrors createDataBase: with the check on, a missing database returns false, and an
            // existing one leads to one recursive call with the check off that issues DROP
            // DATABASE.
            if(checkIfExists){
                if(this.checkIfDataBaseExists(dataBaseName)){
                    return this.dropDataBase(dataBaseName,false);
                }else{
                    return false;
                }
            }
            String sql = String.format("DROP DATABASE %s;",dataBaseName);
            this.executeSql(sql);
            return true;
        }catch(Exception ex){
            logger.error.print(ex);
            return false;
        }
    }

    @Override
    public boolean createTable(ZTable createTable, boolean checkIfNotExists){
        ZLogger logger = new ZLogger(this.getClass(),"createTable(ZTable createTable, boolean checkIfNotExists)");
        try{
            // If checkIfTableExists itself fails it logs and returns false, so in that case the
            // CREATE TABLE is still attempted.
            if(checkIfNotExists && this.checkIfTableExists(createTable.getTableName())){
                return false;
            }
            StringBuilder sql = new StringBuilder();
            sql.append("CREATE TABLE ");
            sql.append(createTable.getTableName());
            logger.info.println("Montando a tabela '%s'...",createTable.getTableName());
            sql.append("(\r\n");
            boolean first = true;
            // Columns are joined by ",\r\n" with no separator before the first, so two columns
            // give "CREATE TABLE t(\r\ncolA ...,\r\ncolB ...\r\n);". An empty column list yields
            // "CREATE TABLE t(\r\n\r\n);".
            for(ZTableColumn column : createTable.listColumns()){
                if(!first){
                    sql.append(",\r\n");
                }
                first = false;
                this.appendColumn(sql, column);
            }
            sql.append("\r\n);");
            this.executeSql(sql.toString());
            logger.info.println("Tabela '%s' montada com sucesso!",createTable.getTableName());
            return true;
        }catch(Exception e){
            logger.error.print(e);
            return false;
        }
    }

    /**
     * Appends one column definition in this fixed order: name, type, DEFAULT, NULL or NOT NULL,
     * PRIMARY KEY, UNIQUE, REFERENCES. For example, a non-nullable auto-increment primary key "id"
     * becomes "id SERIAL NOT NULL PRIMARY KEY". Both createTable and the ADD COLUMN branch of
     * alterTable use it.
     */
    protected void appendColumn(StringBuilder sql, ZTableColumn column){
        sql.append(column.getColumnName());
        sql.append(" ");
        if(column.isAutoIncrement()){
            // An auto-increment column always gets the SERIAL type, and its declared type is
            // ignored. treatColumnType returns SERIAL unchanged.
            sql.append(this.treatColumnType("SERIAL"));
        }else{
            String columnType = column.getType();
            sql.append(this.treatColumnType(columnType));
        }
        if(column.getDefaultValue() != null){
            sql.append(" DEFAULT ");
            // The default value is rendered to SQL text by handleObjectToSql rather than appended
            // raw.
            sql.append(this.handleObjectToSql(column.getDefaultValue()));
        }
        // NULL or NOT NULL is always written explicitly, so every column carries one of the two.
        if(column.isNullable()){
            sql.append(" NULL");
        }else{
            sql.append(" NOT NULL");
        }
        if(column.isPrimaryKey()){
            sql.append(" PRIMARY KEY");
        }
        if(column.isUnique()){
            sql.append(" UNIQUE");
        }
        // The REFERENCES clause is driven only by the reference table name. The reference column
        // name is appended as it is, inside parentheses.
        if(column.getReferenceTableName() != null){
            sql.append(" REFERENCES ");
            sql.append(column.getReferenceTableName());
            sql.append("(");
            sql.append(column.getReferenceColumnName());
            sql.append(")");
        }
    }

    @Override
    public boolean dropTable(String tableName, boolean checkIfExists){
        try{
            // With the check on, a missing table returns false without issuing DROP TABLE.
            if(checkIfExists && !this.checkIfTableExists(tableName)){
                return false;
            }
            String sql = String.format("DROP TABLE %s",tableName);
            this.executeSql(sql);
            return true;
        }catch(Exception e){
            ZLogger logger = new ZLogger(this.getClass(),"dropTable(String tableName, boolean checkIfExists)");
            logger.error.print(e);
            return false;
        }
    }

    /**
     * Queries information_schema.tables directly. A table counts as present when its schema or its
     * catalog equals the database name, and the table name matches. All three values are compared
     * in lowercase on both sides.
     */
    @Override
    public boolean checkIfTableExists(String tableName){
        try{
            this.checkConnection();
            StringBuilder sql = new StringBuilder();
            sql.append("SELECT EXISTS(\r\n");
            sql.append("    SELECT * \r\n");
            sql.append("    FROM information_schema.tables \r\n");
            sql.append("    WHERE \r\n");
            sql.append("      (lower(table_schema) = ");
            sql.append("?");
            sql.append("   OR   lower(table_catalog) = ");
            sql.append("?");
            sql.append(")");
            sql.append(" AND \r\n");
            sql.append("      lower(table_name) = ");
            sql.append("?");
            sql.append("\r\n");
            sql.append(");");
            // The three placeholders are bound in order: database name twice (schema, then
            // catalog), then table name, each lowercased in Java to match the lower() calls in the
            // SQL.
            try(PreparedStatement ps = this.getConnection().prepareStatement(sql.toString())){
                ps.setString(1,this.getDataBaseName().toLowerCase());
                ps.setString(2,this.getDataBaseName().toLowerCase());
                ps.setString(3,tableName.toLowerCase());
                ResultSet rs = ps.executeQuery();
                // SELECT EXISTS always returns exactly one row, so a single next() positions the
                // cursor on the boolean answer. Closing the statement in try-with-resources also
                // closes this ResultSet.
                rs.next();
                return rs.getBoolean(1);
            }
        }catch(SQLException ex){
            ZLogger logger = new ZLogger(this.getClass(),"checkIfTableExists(String tableName)");
            logger.error.print(ex);
            return false;
        }
    }

    /**
     * Turns each command into a fragment appended after "ALTER TABLE name \r\n ", with ",\r\n"
     * between fragments, and usually executes them together as one statement. Commands whose
     * precondition fails (ADD IF NOT EXISTS on an existing column, DROP IF EXISTS on a missing
     * one, removing a constraint that is not found) are skipped. Returns false only when nothing
     * is left to run.
     */
    @Override
    public boolean alterTable(ZAlterTable alterTable){
        ZLogger logger = new ZLogger(this.getClass(),"alterTable(ZAlterTable alterTable)");
        List<ZAlterTableCommand> commandList = new ArrayList<>(alterTable.listCommands());
        StringBuilder sql = new StringBuilder();
        sql.append("ALTER TABLE ");
        sql.append(alterTable.getTableName());
        sql.append(" \r\n ");
        // headerLength marks where fragments begin. It is used to tell whether any fragment is
        // pending and to cut flushed fragments out while keeping the header.
        int headerLength = sql.length();
        boolean renamed = false;
        for(int i = 0;i < commandList.size();i++){
            ZAlterTableCommand command = commandList.get(i);
            // start records where this command's fragment begins. Everything between headerLength
            // and start is earlier fragments, each followed by ",\r\n".
            int start = sql.length();
            if(command instanceof ZAlterColumnAdd){
                ZAlterColumnAdd com = (ZAlterColumnAdd)command;
                // The skip uses continue, so neither the fragment nor the separator is appended,
                // and the renamed flag keeps its previous value.
                if(com.isIfNotExists() && this.checkIfColumnExists(alterTable.getTableName(),com.getColumn().getColumnName())){
                    continue;
                }
                sql.append("ADD COLUMN ");
                this.appendColumn(sql, com.getColumn());
            }else if(command instanceof ZAlterColumnDefault){
                ZAlterColumnDefault com = (ZAlterColumnDefault)command;
                if(com.getDefaultValue() == null){
                    sql.append("ALTER COLUMN ");
                    sql.append(com.getColumnName());
                    sql.append(" DROP DEFAULT");
                }else{
                    sql.append("ALTER COLUMN ");
                    sql.append(com.getColumnName());
                    sql.append(" SET DEFAULT ");
                    sql.append( this.handleObjectToSql(com.getDefaultValue()));
                }
            }else if(command instanceof ZAlterColumnDrop){
                ZAlterColumnDrop com = (ZAlterColumnDrop)command;
                if(com.isIfExists() && !this.checkIfColumnExists(alterTable.getTableName(),com.getColumnName())){
                    continue;
                }
                sql.append("DROP COLUMN ");
                sql.append(com.getColumnName());
            }else if(command instanceof ZAlterColumnDropForeignKey){
                ZAlterColumnDropForeignKey com = (ZAlterColumnDropForeignKey)command;
                // PostgreSQL drops a foreign key by constraint name, so the name is looked up in
                // information_schema. Only the first match (ordered by column name) is dropped.
                List<ZTableColumnConstraint> constraintList = this.listConstraints(
                    alterTable.getTableName(),
                    com.getColumnName(),
                    "FOREIGN KEY"
                );
                if(constraintList.isEmpty()){
                    logger.warning.println(
                        "A coluna '%s' na tabela '%s' n\u00e3o \u00e9 chave estrangeira!",
                        com.getColumnName(),
                        alterTable.getTableName()
                    );
                    continue;
                }
                ZTableColumnConstraint constraint = constraintList.get(0);
                sql.append("DROP CONSTRAINT ");
                sql.append(constraint.getConstraintName());
            }else if(command instanceof ZAlterColumnNullable){
                ZAlterColumnNullable com = (ZAlterColumnNullable)command;
                sql.append("ALTER COLUMN ");
                sql.append(com.getColumnName());
                if(com.isNullable()){
                    sql.append(" DROP NOT NULL");
                }else{
                    sql.append(" SET NOT NULL");
                }
            }else if(command instanceof ZAlterColumnPrimaryKey){
                // Adding a primary key writes ADD PRIMARY KEY(col). Removing one has to find the
                // constraint's name through listConstraints and drop it with DROP CONSTRAINT.
                ZAlterColumnPrimaryKey com = (ZAlterColumnPrimaryKey)command;
                if(com.isPrimaryKey()){
                    sql.append("ADD PRIMARY KEY(");
                    sql.append(com.getColumnName());
                    sql.append(")");
                }else{
                    List<ZTableColumnConstraint> constraintList = this.listConstraints(
                        alterTable.getTableName(),
                        com.getColumnName(),
                        "PRIMARY KEY"
                    );
                    if(constraintList.isEmpty()){
                        logger.warning.println(
                            "A coluna '%s' na tabela '%s' n\u00e3o \u00e9 chave prim\u00e1ria!",
                            com.getColumnName(),
                            alterTable.getTableName()
                        );
                        continue;
                    }
                    ZTableColumnConstraint constraint = constraintList.get(0);
                    sql.append("DROP CONSTRAINT ");
                    sql.append(constraint.getConstraintName());
                }
            }else if(command instanceof ZAlterColumnSetForeignKey){
                ZAlterColumnSetForeignKey com = (ZAlterColumnSetForeignKey)command;
                // The new constraint is named column name, underscore, and the absolute value of a
                // random int, for example "customer_id_123456789". No existing name is checked.
                sql.append("ADD CONSTRAINT ");
                sql.append(com.getColumnName()).append("_");
                sql.append(Math.abs(new Random().nextInt()));
                sql.append(" FOREIGN KEY (");
                sql.append(com.getColumnName());
                sql.append(") REFERENCES ");
                sql.append(com.getReferenceTableName());
                sql.append("(");
                sql.append(com.getReferenceColumnName());
                sql.append(")");
            }else if(command instanceof ZAlterColumnUnique){
                ZAlterColumnUnique com = (ZAlterColumnUnique)command;
                // Same scheme as the foreign key branch: adding names the constraint from the
                // column plus a random number, and removing looks up the existing UNIQUE
                // constraint and drops the first one found.
                if(com.isUnique()){
                    sql.append("ADD CONSTRAINT ");
                    sql.append(com.getColumnName());
                    sql.append("_");
                    sql.append(Math.abs(new Random().nextInt()));
                    sql.append(" UNIQUE (");
                    sql.append(com.getColumnName());
                    sql.append(")");
                }else{
                    List<ZTableColumnConstraint> constraintList = this.listConstraints(
                        alterTable.getTableName(),
                        com.getColumnName(),
                        "UNIQUE"
                    );
                    if(constraintList.isEmpty()){
                        logger.warning.println(
                            "A coluna '%s' na tabela '%s' n\u00e3o \u00e9 unica!",
                            com.getColumnName(),
                            alterTable.getTableName()
                        );
                        continue;
                    }
                    ZTableColumnConstraint constraint = constraintList.get(0);
                    sql.append("DROP CONSTRAINT ");
                    sql.append(constraint.getConstraintName());
                }
            }else if(command instanceof ZAlterColumnRename){
                ZAlterColumnRename com = (ZAlterColumnRename)command;
                // Produces "RENAME old TO new". The RENAME COLUMN form is written without the
                // COLUMN keyword.
                sql.append("RENAME ");
                sql.append(com.getColumnName());
                sql.append(" TO ");
                sql.append( com.getNewColumnName() );
            }else if(command instanceof ZAlterColumnType){
                ZAlterColumnType com = (ZAlterColumnType)command;
                sql.append("ALTER COLUMN ");
                sql.append(com.getColumnName());
                sql.append(" TYPE ");
                // The new type goes through the same mapping as CREATE TABLE, so "long" becomes
                // bigint here as well.
                sql.append(this.treatColumnType(com.getType()));
            }else if(command instanceof ZAlterTableRename){
                ZAlterTableRename com = (ZAlterTableRename)command;
                sql.append("RENAME TO ");
                sql.append(com.getNewTableName());
            }else{
                // An unknown command type aborts the loop. Any batch already flushed because of a
                // rename has been executed and is not undone.
                throw new UnsupportedOperationException(command.getClass().getName());
            }
            // Worked example with ADD a, RENAME b TO c, DROP d. At the rename, the pending ADD is
            // executed alone and cut out. At DROP, renamed is true, so the RENAME is executed
            // alone. The final step then runs the DROP. That makes three statements in total.
            boolean rename = command instanceof ZAlterColumnRename || command instanceof ZAlterTableRename;
            if((rename || renamed) && start > headerLength){
                // O RENAME não se junta a outras ações: as anteriores vão num ALTER TABLE próprio
                this.executeSql(sql.substring(0,start - 3));
                // Only the flushed fragments are removed. The current command's fragment is moved
                // to sit directly after the header.
                sql.delete(headerLength,start);
            }
            // Recording whether this command was a rename makes the next command flush it, so a
            // rename always runs as its own statement.
            renamed = rename;
            sql.append(",\r\n");
        }
        // The text equals the header only when the list was empty or every command was skipped. In
        // that case nothing is executed.
        if(sql.length() == headerLength){
            return false;
        }
        // The last three characters are the trailing ",\r\n" appended after the final fragment.
        String sqlStr = sql.substring(0,sql.length() - 3);
        this.executeSql(sqlStr);
        return true;
    }

    /**
     * Returns the key constraints in the current database that cover one column of one table and
     * have the given type (for example "FOREIGN KEY", "PRIMARY KEY" or "UNIQUE"). Table, column
     * and type are compared in lowercase. alterTable uses the first entry to get the name it must
     * drop.
     */
    public List<ZTableColumnConstraint> listConstraints(
        String tableNameEquals,
        String columnNameEquals,
        String constraintTypeEquals
    ){
        ZDBSelect query = new ZDBSelect("information_schema.key_column_usage", "kcu");
        query.addSelection("kcu","column_name");
        query.addSelection("kcu","constraint_name");
        query.addSelection("tc","constraint_type");
        ZDBQuery leftJoin = new ZDBQuery("information_schema.table_constraints", "tc");
        // key_column_usage lists constraint columns but not the constraint type. The join to
        // table_constraints on constraint name and catalog supplies constraint_type for the type
        // filter.
        leftJoin.addFilter(new ZDBFilterEquals(true,"tc.constraint_name","kcu.constraint_name"));
        leftJoin.addFilter(new ZDBFilterEquals(true,"tc.table_catalog","kcu.table_catalog"));
        query.addLeftJoin(leftJoin);
        query.addFilter(new ZDBFilterEquals(
            false,
            new ZDBSelectionLower(false,this.getDataBaseName()),
            new ZDBSelectionLower(true,"kcu.table_catalog")
        ));
        query.addFilter(new ZDBFilterEquals(
            false,
            new ZDBSelectionLower(false,tableNameEquals),
            new ZDBSelectionLower(true,"kcu.table_name")
        ));
        query.addFilter(new ZDBFilterEquals(
            false,
            new ZDBSelectionLower(false,columnNameEquals),
            new ZDBSelectionLower(true,"kcu.column_name")
        ));
        query.addFilter(new ZDBFilterEquals(
            false,
            new ZDBSelectionLower(false,constraintTypeEquals),
            new ZDBSelectionLower(true,"tc.constraint_type")
        ));
        // Ordered by the first selected column (column_name). The list is wrapped as unmodifiable,
        // and an empty list means no matching constraint.
        query.addOrderBy(new ZDBOrderBy(true,"1"));
        List<ZTableColumnConstraint> constraintList = new ArrayList<>();
        ZDBSqlResult dbSqlResult = this.select(query);
        for(ZConversionObject[] line : dbSqlResult.listAll()){
            ZTableColumnConstraint constraint = new ZTableColumnConstraint();
            constraint.setColumnName(line[0].asString());
            constraint.setConstraintName(line[1].asString());
            constraint.setConstraintType(line[2].asString());
            constraintList.add(constraint);
        }
        return Collections.unmodifiableList(constraintList);
    }

    /**
     * Same joined query as listConstraints, but it filters by constraint name instead of column
     * and type, and builds one ZTableColumnConstraint from the row returned by asArray.
     */
    public ZTableColumnConstraint getConstraint(String tableName,String constraintName){
        ZDBSelect query = new ZDBSelect("information_schema.key_column_usage", "kcu");
        query.addSelection("kcu","column_name");
        query.addSelection("kcu","constraint_name");
        query.addSelection("tc","constraint_type");
        ZDBQuery leftJoin = new ZDBQuery("information_schema.table_constraints", "tc");
        leftJoin.addFilter(new ZDBFilterEquals(true,"tc.constraint_name","kcu.constraint_name"));
        leftJoin.addFilter(new ZDBFilterEquals(true,"tc.table_catalog","kcu.table_catalog"));
        query.addLeftJoin(leftJoin);
        query.addFilter(new ZDBFilterEquals(
            false,
            new ZDBSelectionLower(false,this.getDataBaseName()),
            new ZDBSelectionLower(true,"kcu.table_catalog")
        ));
        query.addFilter(new ZDBFilterEquals(
            false,
            new ZDBSelectionLower(false,tableName),
            new ZDBSelectionLower(true,"kcu.table_name")
        ));
        query.addFilter(new ZDBFilterEquals(
            false,
            new ZDBSelectionLower(false,constraintName),
            new ZDBSelectionLower(true,"kcu.constraint_name")
        ));
        query.addOrderBy(new ZDBOrderBy(true,"1"));
        ZDBSqlResult dbSqlResult = this.select(query);
        ZConversionObject[] line = dbSqlResult.asArray();
        ZTableColumnConstraint constraint = new ZTableColumnConstraint();
        constraint.setColumnName(line[0].asString());
        constraint.setConstraintName(line[1].asString());
        constraint.setConstraintType(line[2].asString());
        return constraint;
    }

    /**
     * Builds the metadata query for the whole table and folds its rows into one ZTableColumn per
     * column.
     */
    @Override
    public List<ZTableColumn> listColumns(String tableName){
        ZDBSelect query = this.prepareQueryListColumns(tableName);
        ZDBSqlResult result = this.select(query);
        return this.listColumns(result);
    }

    /**
     * Narrows the table query to one column name (lowercase comparison). The result is null when
     * no row matches, and checkIfColumnExists relies on that.
     */
    @Override
    public ZTableColumn getColumn(String tableName,String columnName){
        ZDBSelect query = this.prepareQueryListColumns(tableName);
        query.addFilter(new ZDBFilterEquals(
            false,
            new ZDBSelectionLower(false, columnName),
            new ZDBSelectionLower(true, "c", "column_name")
        ));
        ZDBSqlResult result = this.select(query);
        List<ZTableColumn> columnList = this.listColumns(result);
        if(columnList.isEmpty()){
            return null;
        }else{
            return columnList.get(0);
        }
    }

    /**
     * Row indexes follow the selection order in prepareQueryListColumns: 0 name, 1 data_type, 2
     * max length, 3 default, 4 is_nullable, 5 constraint_type, 6 and 7 the referenced table and
     * column. A column with several constraints comes back as several rows and is merged by name
     * here.
     */
    protected List<ZTableColumn> listColumns(ZDBSqlResult result){
        Map<String,ZTableColumn> columnMap = new HashMap<>();
        for(ZConversionObject[] array : result.listAll()){
            ZTableColumn column = new ZTableColumn(
                array[0].asString(),
                array[1].asString()
            );
            // A non-empty length is appended to the type, so "character varying" with length "255"
            // becomes "character varying(255)".
            if( ! array[2].isNull() && !array[2].asString().isEmpty()){
                column.setType(column.getType() + "(" + array[2].asString() + ")");
            }
            String columnDefault = array[3].asString();
            if(columnDefault != null){
                // A default such as "nextval('t_id_seq'::regclass)" marks the column as
                // auto-increment instead of storing a default value, which matches how
                // appendColumn writes SERIAL.
                if(columnDefault.startsWith("nextval(") && columnDefault.endsWith("::regclass)")){
                    column.setAutoIncrement(true);
                }else{
                    // Other defaults are reduced with ZString at the "::" marker, and again at the
                    // quotes when the result is wrapped in single quotes. What remains is stored
                    // as the default value.
                    ZString z = new ZString(columnDefault,true);
                    z = z.toRight("::");
                    if(z.startsWith("'") && z.endsWith("'")){
                        z = z.fromLeft("'").toRight("'");
                    }
                    column.setDefaultValue(z.toString());
                }
            }
            // Only "NO" or "0" (any case) mean not nullable. Any other text makes the column
            // nullable.
            String nullable = array[4].asString();
            column.setNullable(
                !nullable.equalsIgnoreCase("NO") && !nullable.equalsIgnoreCase("0")
            );
            // Each row carries at most one constraint type, so at most one of the three flags is
            // set per row. Rows with no constraint leave all three untouched.
            String constraintType = array[5].asString();
            if(constraintType != null){
                column.setPrimaryKey(constraintType.equalsIgnoreCase("PRIMARY KEY"));
                column.setUnique(constraintType.equalsIgnoreCase("UNIQUE"));
                column.setForeignKey(constraintType.equalsIgnoreCase("FOREIGN KEY"));
            }
            // The referenced table and column come from the constraint_column_usage join, which
            // only matches foreign-key rows, so they are read only when the flag is set.
            if(column.isForeignKey()){
                column.setReferenceTableName(array[6].asString());
                column.setReferenceColumnName(array[7].asString());
            }
            // Merging only raises flags on the first row seen: primary key, auto-increment,
            // foreign key with its references, nullable and unique. A false never clears a true.
            // Type and default always stay as taken from the first row.
            if(columnMap.containsKey(column.getColumnName())){
                ZTableColumn originColumn = columnMap.get(column.getColumnName());
                if(column.isPrimaryKey()){
                    originColumn.setPrimaryKey(column.isPrimaryKey());
                }
                if(column.isAutoIncrement()){
                    originColumn.setAutoIncrement(column.isAutoIncrement());
                }
                if(column.isForeignKey()){
                    originColumn.setForeignKey(column.isForeignKey());
                    originColumn.setReferenceColumnName(column.getReferenceColumnName());
                    originColumn.setReferenceTableName(column.getReferenceTableName());
                }
                if(column.isNullable()){
                    originColumn.setNullable(column.isNullable());
                }
                if(column.isUnique()){
                    originColumn.setUnique(column.isUnique());
                }
            }else{
                columnMap.put(column.getColumnName(),column);
            }
        }
        // The list follows HashMap iteration order, not the query's ORDER BY, and is returned
        // unmodifiable.
        return Collections.unmodifiableList(new ArrayList<>(columnMap.values()));
    }

    /**
     * Selects column metadata for one table in the current database, with left joins that add
     * constraint information. Because of the joins, a column appears once per key constraint it
     * belongs to, and once with null constraint fields if it has none.
     */
    protected ZDBSelect prepareQueryListColumns(String tableName){
        ZDBSelect query = new ZDBSelect("INFORMATION_SCHEMA.COLUMNS","c");
        query.addSelection("c","column_name");
        query.addSelection("c","data_type");
        query.addSelection("c","character_maximum_length");
        query.addSelection("c","column_default");
        query.addSelection("c","is_nullable");
        query.addSelection("tc","constraint_type");
        query.addSelection("ccu", "table_name");
        query.addSelection("ccu", "column_name");
        // The join to key_column_usage matches on catalog, table and column, linking each column
        // to the constraints that include it.
        ZDBQuery leftJoin = new ZDBQuery("information_schema.key_column_usage","kcu");
        leftJoin.addFilter(new ZDBFilterEquals(true,"kcu.table_catalog","c.table_catalog"));
        leftJoin.addFilter(new ZDBFilterEquals(true,"kcu.table_name","c.table_name"));
        leftJoin.addFilter(new ZDBFilterEquals(true,"kcu.column_name","c.column_name"));
        query.addLeftJoin(leftJoin);

        // table_constraints supplies constraint_type for each constraint found in
        // key_column_usage.
        leftJoin = new ZDBQuery("information_schema.table_constraints","tc");
        leftJoin.addFilter(new ZDBFilterEquals(true,"tc.constraint_name","kcu.constraint_name"));
        leftJoin.addFilter(new ZDBFilterEquals(true,"tc.table_catalog","c.table_catalog"));
        query.addLeftJoin(leftJoin);

        // constraint_column_usage is joined only when the constraint type is FOREIGN KEY. For
        // those rows, its table_name and column_name give the referenced side. For other rows they
        // stay null.
        leftJoin = new ZDBQuery("information_schema.constraint_column_usage","ccu");
        leftJoin.addFilter(new ZDBFilterEquals(true,"ccu.constraint_name","kcu.constraint_name"));
        leftJoin.addFilter(new ZDBFilterEquals(
            false,
            "FOREIGN KEY",
            "tc.constraint_type"
        ));
        leftJoin.addFilter(new ZDBFilterEquals(
            true,
            "ccu.table_catalog",
            "c.table_catalog"
        ));
        query.addLeftJoin(leftJoin);
        // Both the table name and the catalog (the database name) are compared in lowercase.
        query.addFilter(new ZDBFilterEquals(
            false,
            new ZDBSelectionLower(false,tableName),
            new ZDBSelectionLower(true,"c.table_name")
        ));
        query.addFilter(new ZDBFilterEquals(
            false,
            new ZDBSelectionLower(false,this.getDataBaseName()),
            new ZDBSelectionLower(true,"c.table_catalog")
        ));
        query.addOrderBy(new ZDBOrderBy(true,"1"));
        return query;
    }

    /**
     * Relies on getColumn returning null when no metadata row matches.
     */
    @Override
    public boolean checkIfColumnExists(String tableName,String columnName){
        ZTableColumn column = this.getColumn(tableName, columnName);
        return column != null;
    }

    /**
     * Maps the generic type names "double", "long" and "datetime" (any case) to double precision,
     * bigint and timestamp. Any other text, such as "varchar(50)" or "SERIAL", passes through
     * unchanged.
     */
    public String treatColumnType(String columnType){
        // A null type is rejected with the exception prepared by the logger, so CREATE and ALTER
        // statements never get a missing type.
        if(columnType == null){
            throw new ZLogger(this.getClass(), "treatColumnType(String columnType)").error
                .prepareException("Tipo de coluna inv\u00e1lido: %s",columnType);
        }
        if(columnType.equalsIgnoreCase("double")){
            columnType = "double precision";
        }
        if(columnType.equalsIgnoreCase("long")){
            columnType = "bigint";
        }
        if(columnType.equalsIgnoreCase("datetime")){
            columnType = "timestamp";
        }
        return columnType;
    }

}
