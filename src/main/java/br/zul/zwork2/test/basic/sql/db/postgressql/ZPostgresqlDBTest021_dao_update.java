/*
 * Reads one ZTestEntity row through the dao, changes its description, updates it, and reads the
 * same row back by id to check that it now equals the changed object. The select object is built
 * once, with a limit of one row and an order on id, and is reused for the second read with an id
 * filter added. Outcomes are kept as three flags on this instance, which is returned as the
 * result.
 */
package br.zul.zwork2.test.basic.sql.db.postgressql;

import br.zul.zwork2.db.dao.ZDao;
import br.zul.zwork2.db.dao.ZDaoSelect;
import br.zul.zwork2.db.filter.ZDBFilterEquals;
import br.zul.zwork2.db.query.ZDBOrderBy;
import br.zul.zwork2.db.sql.ZDBPostgresql;
import br.zul.zwork2.db.sql.ZDBSql;
import br.zul.zwork2.log.ZLogger;
import br.zul.zwork2.test.ZSimpleTest;
import br.zul.zwork2.test.basic.ZPostgresqlDBTests;
import br.zul.zwork2.test.basic.sql.db.ZTestEntity;

/**
 * Fazendo update com o dao
 */
public class ZPostgresqlDBTest021_dao_update extends ZSimpleTest<ZPostgresqlDBTest021_dao_update> {
    
    /**
     * False when the table has no rows; getResult then returns early and the other two flags stay
     * false too.
     */
    private boolean selected;
    /**
     * True when update reports at least one affected row.
     */
    private boolean updated;
    private boolean equals;

    @Override
    public String toString() {
        return "ZPostgresqlDBTest021_dao_update{" + "selected=" + selected + ", updated=" + updated + ", equals=" + equals + '}';
    }

    @Override
    public String convertResultToString(ZPostgresqlDBTest021_dao_update result) {
        return result.toString();
    }

    @Override
    public ZPostgresqlDBTest021_dao_update getResult() {
        ZDBSql db = null;
        try {
            db = getDB();
            ZDao<ZTestEntity> daoTestEntity = new ZDao(db, ZTestEntity.class);
            ZDaoSelect<ZTestEntity> daoSelect = new ZDaoSelect<>(ZTestEntity.class);
            // One row only, taken in id order, so the row picked is fixed by the ordering and not
            // by whatever the database returns first.
            daoSelect.setLimit(1l);
            daoSelect.addOrderBy(new ZDBOrderBy(true, "id"));
            ZTestEntity entity = daoTestEntity.selectOne(daoSelect);
            selected = entity != null;
            if (entity == null) {
                return this;
            }
            entity.description = "atualizado";
            updated = daoTestEntity.update(entity) > 0;
            // Added to the same select, so the second read keeps the limit and ordering and is
            // also narrowed to the id of the updated row.
            daoSelect.addFilter(new ZDBFilterEquals(false, entity.id, "id"));
            ZTestEntity entity2 = daoTestEntity.selectOne(daoSelect);
            // Holds only if the stored description is now "atualizado" and all other fields equals
            // compares are unchanged.
            equals = entity.equals(entity2);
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
     * Opens and connects a PostgreSQL connection from the shared settings; getResult disconnects
     * it in finally.
     */
    public ZDBSql getDB(){
        ZDBPostgresql db = new ZDBPostgresql(ZPostgresqlDBTests.DB_HOST, ZPostgresqlDBTests.DB_PORT, ZPostgresqlDBTests.DB_DATA_BASE_NAME);
        db.setUsername(ZPostgresqlDBTests.DB_USER_NAME);
        db.setPassword(ZPostgresqlDBTests.DB_PASSWORD);
        db.connect();
        return db;
    }

    @Override
    public ZPostgresqlDBTest021_dao_update getExpectedResult() {
        ZPostgresqlDBTest021_dao_update result = new ZPostgresqlDBTest021_dao_update();
        result.selected = true;
        result.updated = true;
        result.equals = true;
        return result;
    }

    @Override
    public String getTestName() {
        return "Fazendo update com o dao...";
    }
    
}
