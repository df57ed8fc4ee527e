/*
 * Checks that creating the table mapped from ZTestEntity gives the expected column names.
 * getResult connects, drops both test entity tables, creates ZTestEntity's table, reads its column
 * names back from the database and disconnects. convertResultToString sorts and lowercases a list,
 * so getResult's names and getExpectedResult's list render the same text whatever their order or
 * letter case.
 */
package br.zul.zwork2.test.basic.sql.db.mysql;

import br.zul.zwork2.db.sql.ZDBMysql;
import br.zul.zwork2.db.sql.table.ZTable;
import br.zul.zwork2.db.sql.table.ZTableColumn;
import br.zul.zwork2.log.ZLogger;
import br.zul.zwork2.test.ZSimpleTest;
import static br.zul.zwork2.test.basic.ZMysqlDBTests.*;
import br.zul.zwork2.test.basic.sql.db.ZTestEntity;
import br.zul.zwork2.test.basic.sql.db.ZTestReferenceEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ZDBMysqlTest002_foreign_create_table_with_entity extends ZSimpleTest<List<String>> {
    
    @Override
    public String convertResultToString(List<String> result) {
        StringBuilder builder = new StringBuilder();
        List<String> lineList = new ArrayList<>(result);
        // Sorting a copy leaves the caller's list untouched; with the lowercasing below, [NAME,
        // ID] and [ID, NAME] both render as id then name, each line ended by CRLF.
        Collections.sort(lineList);
        for(String line: lineList){
            builder.append(line);
            builder.append("\r\n");
        }
        return builder.toString().toLowerCase();
    }

    @Override
    public List<String> getResult() {
        ZDBMysql db = new ZDBMysql(DB_HOST, DB_PORT, DB_DATA_BASE_NAME);
        try{
            db.setUsername(DB_USER_NAME);
            db.setPassword(DB_PASSWORD);
            db.connect();
            // ZTestReferenceEntity's table, whose expected columns include idEntity, is dropped
            // before ZTestEntity's, so the create below starts with neither table present.
            db.dropTable(ZTestReferenceEntity.class, true);
            db.dropTable(ZTestEntity.class, true);
            db.createTable(ZTestEntity.class, true);
            ZTable table = db.getTable(ZTestEntity.class);
            List<String> columnNameList = new ArrayList<>();
            for(ZTableColumn column: table.listColumns()){
                columnNameList.add(column.getColumnName());
            }
            db.disconnect();
            return columnNameList;
        }catch(Exception e){
            db.disconnect();
            ZLogger logger = new ZLogger(this.getClass(),"getResult()");
            // Unlike the boolean-result tests, a failure here is rethrown through the logger after
            // disconnecting instead of becoming a result value.
            throw logger.error.prepareException(e);
        }
    }

    @Override
    public List<String> getExpectedResult() {
        return Arrays.asList("ID","NAME");
    }

    @Override
    public String getTestName() {
        return "Criando uma tabela de uma entidade";
    }
}
