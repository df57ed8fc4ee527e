/*
 * Drops and recreates the table mapped from ZTestEntity, then reads the table back from the
 * database and returns its column names. convertResultToString sorts a copy of the list and joins
 * it with CRLF, so the order in which the database lists the columns does not matter. Unlike the
 * flag-based tests, a failure here is rethrown through the logger instead of being turned into a
 * result.
 */
package br.zul.zwork2.test.basic.sql.db.postgressql;

import br.zul.zwork2.db.sql.ZDBPostgresql;
import br.zul.zwork2.db.sql.ZDBSql;
import br.zul.zwork2.db.sql.table.ZTable;
import br.zul.zwork2.db.sql.table.ZTableColumn;
import br.zul.zwork2.log.ZLogger;
import br.zul.zwork2.test.ZSimpleTest;
import br.zul.zwork2.test.basic.ZPostgresqlDBTests;
import br.zul.zwork2.test.basic.sql.db.ZTestEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Criando a tabela de uma entidade
 */
public class ZPostgresqlDBTest018_foreign_create_table_with_entity extends ZSimpleTest<List<String>>{

    @Override
    public String convertResultToString(List<String> result) {
        StringBuilder builder = new StringBuilder();
        // Sorting a copy leaves the caller's list untouched; the expected list ["id", "name"]
        // becomes "id\r\nname\r\n".
        List<String> lineList = new ArrayList(result);
        Collections.sort(lineList);
        for (String line : lineList) {
            builder.append(line);
            builder.append("\r\n");
        }
        return builder.toString();
    }
    
    @Override
    public List<String> getResult() {
        ZDBSql db = null;
        try {
            db = getDB();
            // Dropping first makes the create start from no table, so the columns read back are
            // the ones the current entity mapping produces.
            db.dropTable(ZTestEntity.class, true);
            db.createTable(ZTestEntity.class, true);
            ZTable table = db.getTable(ZTestEntity.class);
            List<String> columnNameList = new ArrayList<>();
            for (ZTableColumn column : table.listColumns()) {
                columnNameList.add(column.getColumnName());
            }
            return columnNameList;
        } catch (Exception e) {
            ZLogger logger = new ZLogger(getClass(), "getResult()");
            // The exception is prepared by the logger and thrown, so the test fails with the error
            // instead of comparing a partial list.
            throw logger.error.prepareException(e);
        } finally {
            if (db != null) {
                db.disconnect();
            }
        }
    }
    
    /**
     * Opens and connects a new PostgreSQL connection from the shared test settings; getResult owns
     * it and disconnects it in finally.
     */
    public ZDBSql getDB(){
        ZDBPostgresql db = new ZDBPostgresql(ZPostgresqlDBTests.DB_HOST, ZPostgresqlDBTests.DB_PORT, ZPostgresqlDBTests.DB_DATA_BASE_NAME);
        db.setUsername(ZPostgresqlDBTests.DB_USER_NAME);
        db.setPassword(ZPostgresqlDBTests.DB_PASSWORD);
        db.connect();
        return db;
    }
    
    @Override
    public List<String> getExpectedResult() {
        return Arrays.asList("id", "name");
    }

    @Override
    public String getTestName() {
        return "Criando uma tabela de uma entidade";
    }
    
}
