/*
 * Picks one ZTestReferenceEntity row in id order, deletes it with a filter on its id, and checks
 * that selecting by that id afterwards returns nothing. The delete goes through a filter list
 * built from the saved id rather than through the entity object. Outcomes are kept as three flags
 * on this instance, which is returned as the result.
 */
package br.zul.zwork2.test.basic.sql.db.postgressql;

import br.zul.zwork2.db.dao.ZDao;
import br.zul.zwork2.db.dao.ZDaoSelect;
import br.zul.zwork2.db.filter.ZDBFilter;
import br.zul.zwork2.db.filter.ZDBFilterEquals;
import br.zul.zwork2.db.query.ZDBOrderBy;
import br.zul.zwork2.db.sql.ZDBPostgresql;
import br.zul.zwork2.db.sql.ZDBSql;
import br.zul.zwork2.log.ZLogger;
import br.zul.zwork2.test.ZSimpleTest;
import br.zul.zwork2.test.basic.ZPostgresqlDBTests;
import br.zul.zwork2.test.basic.sql.db.ZTestReferenceEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Fazendo delete com o dao
 */
public class ZPostgresqlDBTest022_dao_delete extends ZSimpleTest<ZPostgresqlDBTest022_dao_delete> {
    
    /**
     * False when the reference table is empty; getResult then returns early with all flags false.
     */
    private boolean selected;
    private boolean deleted;
    /**
     * Here it means the row is gone: it is true when the re-select finds null.
     */
    private boolean equals;

    @Override
    public String toString() {
        return "ZPostgresqlDBTest022_dao_delete{" + "selected=" + selected + ", deleted=" + deleted + ", equals=" + equals + '}';
    }

    @Override
    public String convertResultToString(ZPostgresqlDBTest022_dao_delete result) {
        return result.toString();
    }

    @Override
    public ZPostgresqlDBTest022_dao_delete getResult() {
        ZDBSql db = null;
        try {
            db = getDB();
            ZDao<ZTestReferenceEntity> daoTestEntity = new ZDao(db, ZTestReferenceEntity.class);
            ZDaoSelect<ZTestReferenceEntity> daoSelect = new ZDaoSelect<>(ZTestReferenceEntity.class);
            daoSelect.setLimit(1l);
            daoSelect.addOrderBy(new ZDBOrderBy(true, "id"));
            ZTestReferenceEntity entity = daoTestEntity.selectOne(daoSelect);
            selected = entity != null;
            if (entity == null) {
                return this;
            }
            // The id is saved before entity.id is overwritten; the filters below use this saved
            // value, so the change to 100 does not affect which row is deleted or looked up.
            Long id = entity.id;
            entity.id = 100l;
            List<ZDBFilter> filterList = new ArrayList<>();
            filterList.add(new ZDBFilterEquals(false, id, "id"));
            // At least one affected row counts as deleted.
            deleted = daoTestEntity.delete(filterList) > 0;
            // The reused select still has limit 1 and the id ordering; the filter narrows it to
            // the deleted id, so any row found means the delete did not take effect.
            daoSelect.addFilter(new ZDBFilterEquals(false, id, "id"));
            ZTestReferenceEntity entity2 = daoTestEntity.selectOne(daoSelect);
            equals = entity2 == null;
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
     * Returns a connected PostgreSQL connection from the shared test settings; the caller
     * disconnects it.
     */
    public ZDBSql getDB(){
        ZDBPostgresql db = new ZDBPostgresql(ZPostgresqlDBTests.DB_HOST, ZPostgresqlDBTests.DB_PORT, ZPostgresqlDBTests.DB_DATA_BASE_NAME);
        db.setUsername(ZPostgresqlDBTests.DB_USER_NAME);
        db.setPassword(ZPostgresqlDBTests.DB_PASSWORD);
        db.connect();
        return db;
    }

    @Override
    public ZPostgresqlDBTest022_dao_delete getExpectedResult() {
        ZPostgresqlDBTest022_dao_delete result = new ZPostgresqlDBTest022_dao_delete();
        result.selected = true;
        result.deleted = true;
        result.equals = true;
        return result;
    }

    @Override
    public String getTestName() {
        return "Fazendo delete com o dao...";
    }
    
}
