/*
 * Checks table existence before and after updateTable for both test entities. getResult drops both
 * tables, records two existence checks, calls updateTable for each class and records two more
 * checks. It returns the four flags in that order. convertResultToString sorts the flags before
 * rendering them.
 */
package br.zul.zwork2.test.basic.sql.db.mysql;

import br.zul.zwork2.db.sql.ZDBMysql;
import br.zul.zwork2.log.ZLogger;
import br.zul.zwork2.test.ZSimpleTest;
import static br.zul.zwork2.test.basic.ZMysqlDBTests.*;
import br.zul.zwork2.test.basic.sql.db.ZTestEntity;
import br.zul.zwork2.test.basic.sql.db.ZTestReferenceEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ZDBMysqlTest004_update_all_tables extends ZSimpleTest<List<Boolean>> {
    
    @Override
    public String convertResultToString(List<Boolean> result) {
        StringBuilder builder = new StringBuilder();
        List<Boolean> lineList = new ArrayList<>(result);
        // Booleans sort false before true, so only how many of each appear affects the text. The
        // expected [false, false, true, true] renders as four lines: false, false, true, true.
        Collections.sort(lineList);
        for(Boolean line: lineList){
            builder.append(line);
            builder.append("\r\n");
        }
        return builder.toString();
    }

    @Override
    public List<Boolean> getResult() {
        ZDBMysql db = new ZDBMysql(DB_HOST, DB_PORT, DB_DATA_BASE_NAME);
        try{
            db.setUsername(DB_USER_NAME);
            db.setPassword(DB_PASSWORD);
            db.connect();
            db.dropTable(ZTestReferenceEntity.class, true);
            db.dropTable(ZTestEntity.class, true);
            // These two checks run right after the drops, and the expected result requires both to
            // be false.
            boolean result1 = db.checkIfTableExists(ZTestEntity.class);
            boolean result2 = db.checkIfTableExists(ZTestReferenceEntity.class);
            // The expected true values for result3 and result4 require the table of each class to
            // exist after its updateTable call.
            db.updateTable(ZTestEntity.class);
            db.updateTable(ZTestReferenceEntity.class);
            boolean result3 = db.checkIfTableExists(ZTestEntity.class);
            boolean result4 = db.checkIfTableExists(ZTestReferenceEntity.class);
            result3 = db.checkIfTableExists(ZTestEntity.class);
            result4 = db.checkIfTableExists(ZTestReferenceEntity.class);
            db.disconnect();
            return Arrays.asList(
                result1,
                result2,
                result3,
                result4
            );
        }catch(Exception e){
            db.disconnect();
            ZLogger logger = new ZLogger(this.getClass(),"getResult()");
            throw logger.error.prepareException(e);
        }
    }

    @Override
    public List<Boolean> getExpectedResult() {
        return Arrays.asList(
            false,
            false,
            true,
            true
        );
    }

    @Override
    public String getTestName() {
        return "Criando uma tabela de uma entidade";
    }
}
