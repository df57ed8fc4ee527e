/*
 * Checks that creating tables from a list of entity classes gives ZTestReferenceEntity's table its
 * expected columns. getResult drops that table, creates both entity tables in one call, reads the
 * reference table's column names and disconnects. convertResultToString sorts a copy of the list
 * and lowercases each name, so the check ignores order and case.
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

public class ZDBMysqlTest003_foreign_create_table_with_reference extends ZSimpleTest<List<String>> {
    
    @Override
    public String convertResultToString(List<String> result) {
        StringBuilder builder = new StringBuilder();
        List<String> lineList = new ArrayList<>(result);
        // The sort is case sensitive and runs before lowercasing. For example, [idEntity, id]
        // sorts to [id, idEntity] and renders as id then identity, each line ended by CRLF.
        Collections.sort(lineList);
        for(String line: lineList){
            builder.append(line.toLowerCase());
            builder.append("\r\n");
        }
        return builder.toString();
    }

    @Override
    public List<String> getResult() {
        ZDBMysql db = new ZDBMysql(DB_HOST, DB_PORT, DB_DATA_BASE_NAME);
        try{
            db.setUsername(DB_USER_NAME);
            db.setPassword(DB_PASSWORD);
            db.connect();
            db.dropTable(ZTestReferenceEntity.class, true);
            // Both classes go to a single createTable call, with the reference entity listed
            // first.
            db.createTable(Arrays.asList(
                ZTestReferenceEntity.class,
                ZTestEntity.class
            ), true);
            // Only the reference table's columns are read back; ZTestEntity's table is not
            // inspected here.
            ZTable table = db.getTable(ZTestReferenceEntity.class);
            List<String> columnNameList = new ArrayList<>();
            for(ZTableColumn column: table.listColumns()){
                columnNameList.add(column.getColumnName());
            }
            db.disconnect();
            return columnNameList;
        }catch(Exception e){
            db.disconnect();
            ZLogger logger = new ZLogger(this.getClass(),"getResult()");
            throw logger.error.prepareException(e);
        }
    }

    @Override
    public List<String> getExpectedResult() {
        return Arrays.asList("id","idEntity");
    }

    @Override
    public String getTestName() {
        return "Criando uma tabela de entidade com referência";
    }
}
