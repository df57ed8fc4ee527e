/*
 * Drops the referencing table, creates it together with ZTestEntity's table in one call, and
 * returns the referencing table's column names. convertResultToString sorts a copy and lower-cases
 * each name. Because of this, "idEntity" and "IDENTITY" give the same text, and the case the
 * database reports does not affect the comparison.
 */
package br.zul.zwork2.test.basic.sql.db.hypersql;

import br.zul.zwork2.db.sql.ZDBSql;
import br.zul.zwork2.db.sql.table.ZTable;
import br.zul.zwork2.db.sql.table.ZTableColumn;
import br.zul.zwork2.log.ZLogger;
import br.zul.zwork2.test.ZSimpleTest;
import br.zul.zwork2.test.basic.sql.db.ZTestEntity;
import br.zul.zwork2.test.basic.sql.db.ZTestReferenceEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ZDBHyperTest003_foreign_create_table_with_reference extends ZSimpleTest<List<String>> {

    
    @Override
    public String convertResultToString(List<String> t) {
        StringBuilder sb = new StringBuilder();
        List<String> lineList = new ArrayList<>(t);
        Collections.sort(lineList);
        for(String line : lineList) {
            // Lower-casing here lets the expected list use the entities' mixed-case spelling.
            sb.append(line.toLowerCase()).append("\r\n");
        }
        return sb.toString();
    }

    @Override
    public List<String> getResult() {
        try {
            // Uses whatever ZDBSql.getDefault returns rather than requesting ZDBHypersql by name.
            ZDBSql db = ZDBSql.getDefault();
            db.dropTable(ZTestReferenceEntity.class, true);
            // ZTestEntity's table is not dropped first, so it may still exist from an earlier run.
            // Passing both classes makes the referenced table available along with the referencing
            // one.
            db.createTable(Arrays.asList(ZTestReferenceEntity.class, ZTestEntity.class), true);
            ZTable table = db.getTable(ZTestReferenceEntity.class);
            List<String> columnNameList = new ArrayList<>();
            for(ZTableColumn column : table.listColumns()) {
                columnNameList.add(column.getColumnName());
            }
            return columnNameList;
        } catch (Exception e) {
            ZLogger logger = new ZLogger(getClass(), "getResult()");
            throw logger.error.prepareException(e);
        }
    }

    @Override
    public List<String> getExpectedResult() {
        // "id" comes from the primary key, and "idEntity" is the column name declared for the
        // testEntity reference.
        return Arrays.asList("id", "idEntity");
    }

    @Override
    public String getTestName() {
        return "Criando uma tabela de entidade com referência";
    }
    
}
