/*
 * Exercises ZRepository's count and insert through an anonymous repository over ZTestEntity that
 * has no filters and builds its dao on the connection opened here. It counts rows, inserts one
 * entity, counts again, and expects the second count to be exactly one more. Each step sets its
 * own flag on this instance, which is returned as the result.
 */
package br.zul.zwork2.test.basic.sql.db.postgressql;

import br.zul.zwork2.db.dao.ZDao;
import br.zul.zwork2.db.filter.ZDBFilter;
import br.zul.zwork2.db.repository.ZRepository;
import br.zul.zwork2.db.sql.ZDBPostgresql;
import br.zul.zwork2.db.sql.ZDBSql;
import br.zul.zwork2.log.ZLogger;
import br.zul.zwork2.test.ZSimpleTest;
import br.zul.zwork2.test.basic.ZPostgresqlDBTests;
import br.zul.zwork2.test.basic.sql.db.ZTestEntity;
import br.zul.zwork2.test.basic.sql.db.ZTestReferenceEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Fazendo count com o repositório
 */
public class ZPostgresqlDBTest023_repository_count extends ZSimpleTest<ZPostgresqlDBTest023_repository_count> {
    
    /**
     * Set only after repository.insert returns without throwing.
     */
    private boolean inserted;
    private boolean counted;
    /**
     * True when the second count is exactly one above the first, for example 5 before the insert
     * and 6 after.
     */
    private boolean corrected;

    @Override
    public String toString() {
        return "ZPostgresqlDBTest023_repository_count{" + "inserted=" + inserted + ", counted=" + counted + ", corrected=" + corrected + '}';
    }

    @Override
    public String convertResultToString(ZPostgresqlDBTest023_repository_count result) {
        return result.toString();
    }

    @Override
    public ZPostgresqlDBTest023_repository_count getResult() {
        // Kept separate from db because db is captured by the anonymous class and must stay
        // effectively final, while the finally block needs a variable that may still be null.
        ZDBSql connectedDb = null;
        try {
            ZDBSql db = getDB();
            connectedDb = db;
            new ZDao(db, ZTestReferenceEntity.class);
            // Only clearFilters, listFilters, getDao and removeFilter are overridden here; count
            // and insert come from ZRepository itself.
            ZRepository<ZTestEntity> repository = new ZRepository<ZTestEntity>() {
                @Override
                public void clearFilters() {
                }
                
                @Override
                public List<ZDBFilter> listFilters() {
                    return new ArrayList<>();
                }

                @Override
                public ZDao<ZTestEntity> getDao() {
                    return new ZDao(db, ZTestEntity.class);
                }

                @Override
                public void removeFilter(ZDBFilter filter) {
                    // Removing a filter is not supported by this repository and throws if called.
                    throw new UnsupportedOperationException("Not supported yet.");
                }
            };
            // The count taken before the insert is the baseline the second count is checked
            // against.
            long count = repository.count();
            counted = true;
            ZTestEntity testEntity = new ZTestEntity();
            testEntity.description = "teste";
            repository.insert(testEntity);
            inserted = true;
            // Any row inserted into the same table by other work between the two counts would make
            // this comparison fail.
            long count2 = repository.count();
            corrected = count2 == count + 1;
            return this;
        } catch (Exception e) {
            ZLogger logger = new ZLogger(getClass(), "getResult()");
            logger.error.print(e);
            return this;
        } finally {
            if (connectedDb != null) {
                connectedDb.disconnect();
            }
        }
    }
    
    /**
     * Opens and connects a PostgreSQL connection from the shared settings; getResult disconnects
     * it through connectedDb.
     */
    public ZDBSql getDB(){
        ZDBPostgresql db = new ZDBPostgresql(ZPostgresqlDBTests.DB_HOST, ZPostgresqlDBTests.DB_PORT, ZPostgresqlDBTests.DB_DATA_BASE_NAME);
        db.setUsername(ZPostgresqlDBTests.DB_USER_NAME);
        db.setPassword(ZPostgresqlDBTests.DB_PASSWORD);
        db.connect();
        return db;
    }

    @Override
    public ZPostgresqlDBTest023_repository_count getExpectedResult() {
        ZPostgresqlDBTest023_repository_count result = new ZPostgresqlDBTest023_repository_count();
        result.counted = true;
        result.inserted = true;
        result.corrected = true;
        return result;
    }

    @Override
    public String getTestName() {
        return "Fazendo count com o repositório...";
    }
    
}
