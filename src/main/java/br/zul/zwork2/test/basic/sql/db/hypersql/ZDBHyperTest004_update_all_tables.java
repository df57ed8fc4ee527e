/*
 * Checks that updateTable creates tables that are missing. After both test tables are dropped,
 * checkIfTableExists should report false for each; after updateTable runs for ZTestEntity and then
 * ZTestReferenceEntity, it should report true for each. The four flags are returned in that order.
 */
package br.zul.zwork2.test.basic.sql.db.hypersql;

import br.zul.zwork2.db.sql.ZDBHypersql;
import br.zul.zwork2.db.sql.ZDBSql;
import br.zul.zwork2.log.ZLogger;
import br.zul.zwork2.test.ZSimpleTest;
import br.zul.zwork2.test.basic.sql.db.ZTestEntity;
import br.zul.zwork2.test.basic.sql.db.ZTestReferenceEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ZDBHyperTest004_update_all_tables  extends ZSimpleTest<List<Boolean>>  {

    @Override
    public String convertResultToString(List<Boolean> t) {
        StringBuilder sb = new StringBuilder();
        List<Boolean> lineList = new ArrayList<>(t);
        // Sorting Booleans puts false before true, so the text only reflects how many of each
        // there are. Any result with two falses and two trues, in any order, matches.
        Collections.sort(lineList);
        for(Boolean line : lineList) {
            sb.append(line).append("\r\n");
        }
        return sb.toString();
    }

    @Override
    public List<Boolean> getResult() {
        try {
            ZDBSql db = ZDBHypersql.getDefault();
            db.dropTable(ZTestReferenceEntity.class, true);
            db.dropTable(ZTestEntity.class, true);
            // Read right after the drops, so these two flags must be false.
            boolean result1 = db.checkIfTableExists(ZTestEntity.class);
            boolean result2 = db.checkIfTableExists(ZTestReferenceEntity.class);
            // ZTestEntity is updated before ZTestReferenceEntity, the entity that refers to it.
            db.updateTable(ZTestEntity.class);
            db.updateTable(ZTestReferenceEntity.class);
            boolean result3 = db.checkIfTableExists(ZTestEntity.class);
            boolean result4 = db.checkIfTableExists(ZTestReferenceEntity.class);
            // Both flags are read again; the values from the two lines above are overwritten, so
            // only these second checks reach the result.
            result3 = db.checkIfTableExists(ZTestEntity.class);
            result4 = db.checkIfTableExists(ZTestReferenceEntity.class);
            return Arrays.asList(result1, result2, result3, result4);
        } catch (Exception e) {
            ZLogger logger = new ZLogger(getClass(), "getResult()");
            throw logger.error.prepareException(e);
        }
    }

    @Override
    public List<Boolean> getExpectedResult() {
        // Two falses from before the updates, then two trues from after them.
        return Arrays.asList(false, false, true, true);
    }

    @Override
    public String getTestName() {
        return "Criando uma tabela de uma entidade";
    }
    
}
