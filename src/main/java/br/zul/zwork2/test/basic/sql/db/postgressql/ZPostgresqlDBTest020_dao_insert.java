/*
 * Inserts a ZTestEntity and then a ZTestReferenceEntity that points to it through one connection,
 * and checks that each insert filled in the entity's id. It then selects the reference row back by
 * that id and checks that it equals the object that was inserted. The three outcomes are kept as
 * flags on this instance, which getResult returns and toString renders.
 */
package br.zul.zwork2.test.basic.sql.db.postgressql;

import br.zul.zwork2.db.dao.ZDao;
import br.zul.zwork2.db.dao.ZDaoSelect;
import br.zul.zwork2.db.filter.ZDBFilterEquals;
import br.zul.zwork2.db.sql.ZDBPostgresql;
import br.zul.zwork2.db.sql.ZDBSql;
import br.zul.zwork2.log.ZLogger;
import br.zul.zwork2.test.ZSimpleTest;
import br.zul.zwork2.test.basic.ZPostgresqlDBTests;
import br.zul.zwork2.test.basic.sql.db.ZTestEntity;
import br.zul.zwork2.test.basic.sql.db.ZTestReferenceEntity;

/**
 * Fazendo insert com o dao
 */
public class ZPostgresqlDBTest020_dao_insert extends ZSimpleTest<ZPostgresqlDBTest020_dao_insert> {
    
    /**
     * True when the dao filled in testEntity.id during insert.
     */
    private boolean inserted1;
    /**
     * True when the reference entity got an id from its own insert.
     */
    private boolean inserted2;
    /**
     * True when the row selected back by id equals the in-memory reference entity, nested
     * testEntity included as far as equals compares it.
     */
    private boolean equals;

    @Override
    public String toString() {
        return "ZPostgresqlDBTest020_dao_insert{" + "inserted1=" + inserted1 + ", inserted2=" + inserted2 + ", equals=" + equals + '}';
    }

    @Override
    public String convertResultToString(ZPostgresqlDBTest020_dao_insert result) {
        return result.toString();
    }

    /**
     * Flags are set step by step, so after an exception, which is only logged, the flags already
     * reached show how far the run got.
     */
    @Override
    public ZPostgresqlDBTest020_dao_insert getResult() {
        ZDBSql db = null;
        try {
            db = getDB();
            // Both daos share the one connection opened in getDB, so all inserts and the select
            // run on it and are closed together in finally.
            ZDao<ZTestEntity> daoTestEntity = new ZDao(db, ZTestEntity.class);
            ZDao<ZTestReferenceEntity> daoTestReferenceEntity = new ZDao(db, ZTestReferenceEntity.class);
            ZTestEntity testEntity = new ZTestEntity();
            testEntity.description = "Teste";
            ZTestReferenceEntity testReferenceEntity = new ZTestReferenceEntity();
            testReferenceEntity.testEntity = testEntity;
            // testEntity is inserted first, so it already holds its id when the reference entity
            // that points to it is inserted.
            daoTestEntity.insert(testEntity);
            inserted1 = testEntity.id != null;
            daoTestReferenceEntity.insert(testReferenceEntity);
            inserted2 = testReferenceEntity.id != null;
            ZDaoSelect select = new ZDaoSelect(ZTestReferenceEntity.class);
            // Selects by the id just assigned; if the insert left it null, inserted2 is already
            // false and the test fails either way.
            select.addFilter(new ZDBFilterEquals(false, testReferenceEntity.id, "id"));
            ZTestReferenceEntity testReferenceEntity2 = daoTestReferenceEntity.selectOne(select);
            equals = testReferenceEntity.equals(testReferenceEntity2);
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
     * Returns a connected PostgreSQL connection from the shared test settings; the caller must
     * disconnect it.
     */
    public ZDBSql getDB(){
        ZDBPostgresql db = new ZDBPostgresql(ZPostgresqlDBTests.DB_HOST, ZPostgresqlDBTests.DB_PORT, ZPostgresqlDBTests.DB_DATA_BASE_NAME);
        db.setUsername(ZPostgresqlDBTests.DB_USER_NAME);
        db.setPassword(ZPostgresqlDBTests.DB_PASSWORD);
        db.connect();
        return db;
    }

    @Override
    public ZPostgresqlDBTest020_dao_insert getExpectedResult() {
        ZPostgresqlDBTest020_dao_insert result = new ZPostgresqlDBTest020_dao_insert();
        result.inserted1 = true;
        result.inserted2 = true;
        result.equals = true;
        return result;
    }

    @Override
    public String getTestName() {
        return "Fazendo insert com o dao...";
    }
    
}
