/*
 * Checks that a nullable integer column added to table "b" comes back from the database equal to
 * the column that was described, foreign key included, and that dropping that key leaves the
 * column without one. getResult runs the steps in order on one connection and records each outcome
 * in a flag of this very instance, which it then returns as the result. toString renders the three
 * flags, and getExpectedResult builds a second instance whose flags are all true.
 */
package br.zul.zwork2.test.basic.sql.db.postgressql;

import br.zul.zwork2.db.sql.ZDBPostgresql;
import br.zul.zwork2.db.sql.ZDBSql;
import br.zul.zwork2.db.sql.table.ZAlterTable;
import br.zul.zwork2.db.sql.table.ZTableColumn;
import br.zul.zwork2.log.ZLogger;
import br.zul.zwork2.test.ZSimpleTest;
import br.zul.zwork2.test.basic.ZPostgresqlDBTests;

/**
 * Chave estrangeira
 */
public class ZPostgresqlDBTest017_foreign_key extends ZSimpleTest<ZPostgresqlDBTest017_foreign_key>{
    /**
     * True only if both alterTable calls returned true, because the second result is combined into
     * it with &=.
     */
    private boolean confirmation;
    /**
     * Set from equals between the column read back and the locally built one, so it holds only if
     * the stored column matches, reference to c.id included.
     */
    private boolean foreignKey;
    /**
     * Read after the key is dropped, so the column must still exist in "b" for this to be set.
     */
    private boolean notForeignKey;

    @Override
    public String toString() {
        return "ZPostgresqlDBTest017_foreign_key{" + "confirmation=" + confirmation + ", foreignKey=" + foreignKey + ", notForeignKey=" + notForeignKey + '}';
    }

    @Override
    public String convertResultToString(ZPostgresqlDBTest017_foreign_key result) {
        return result.toString();
    }
    
    /**
     * An exception at any step is logged and this is still returned, so every flag not reached
     * keeps its default false and the result differs from the expected one.
     */
    @Override
    public ZPostgresqlDBTest017_foreign_key getResult() {
        ZDBSql db = null;
        try {
            db = getDB();
            ZTableColumn column = new ZTableColumn("idC", "int");
            // The reference is declared on the column object itself, so the later equals compares
            // the target table and column too.
            column.foreignKey("c", "id");
            column.setNullable(true);
            ZAlterTable alterTable = new ZAlterTable("b");
            alterTable.addColumn(column, false);
            confirmation = db.alterTable(alterTable);
            // The column is re-read from the database rather than trusted from the local object,
            // so the check reflects what was really stored.
            ZTableColumn columnCompare = db.getColumn("b", "idC");
            foreignKey = columnCompare.equals(column);
            // A fresh ZAlterTable is built so the earlier addColumn step is not sent a second time
            // with the drop.
            alterTable = new ZAlterTable("b");
            alterTable.dropForeignKey("idC");
            confirmation &= db.alterTable(alterTable);
            columnCompare = db.getColumn("b", "idC");
            notForeignKey = !columnCompare.isForeignKey();
            return this;
        } catch (Exception e) {
            ZLogger logger = new ZLogger(getClass(), "getResult()");
            logger.error.print(e);
            return this;
        } finally {
            if (db != null) {
                db.disconnect();
            }
        }
    }
    
    /**
     * Builds a PostgreSQL connection from the shared ZPostgresqlDBTests settings and connects it
     * before returning, so callers get a live connection they must disconnect.
     */
    public ZDBSql getDB(){
        ZDBPostgresql db = new ZDBPostgresql(ZPostgresqlDBTests.DB_HOST, ZPostgresqlDBTests.DB_PORT, ZPostgresqlDBTests.DB_DATA_BASE_NAME);
        db.setUsername(ZPostgresqlDBTests.DB_USER_NAME);
        db.setPassword(ZPostgresqlDBTests.DB_PASSWORD);
        db.connect();
        return db;
    }

    @Override
    public ZPostgresqlDBTest017_foreign_key getExpectedResult() {
        ZPostgresqlDBTest017_foreign_key result = new ZPostgresqlDBTest017_foreign_key();
        result.confirmation = true;
        result.notForeignKey = true;
        result.foreignKey = true;
        return result;
    }

    @Override
    public String getTestName() {
        return "Tornando uma coluna chave estrangeira";
    }
}
