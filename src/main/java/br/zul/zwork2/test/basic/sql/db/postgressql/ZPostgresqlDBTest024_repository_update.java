/*
 * Checks repository updates against PostgreSQL. getResult opens a connection and wraps a ZDao for
 * ZTestEntity in an anonymous ZRepository whose only filter is a like filter on name with "teste".
 * It fetches one entity through that repository, inserts it again as a new row and applies a name
 * change to "novo". It then counts the rows matching "novo" directly through the DAO. The two
 * outcomes are stored in the flags updated and renamed, which toString renders and
 * getExpectedResult sets to true.
 */
package br.zul.zwork2.test.basic.sql.db.postgressql;

import br.zul.zwork2.db.dao.ZDao;
import br.zul.zwork2.db.filter.ZDBFilter;
import br.zul.zwork2.db.filter.ZDBFilterLike;
import br.zul.zwork2.db.repository.ZRepository;
import br.zul.zwork2.db.sql.ZDBPostgresql;
import br.zul.zwork2.db.sql.ZDBSql;
import br.zul.zwork2.log.ZLogger;
import br.zul.zwork2.test.ZSimpleTest;
import br.zul.zwork2.test.basic.ZPostgresqlDBTests;
import br.zul.zwork2.test.basic.sql.db.ZTestEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZPostgresqlDBTest024_repository_update extends ZSimpleTest<ZPostgresqlDBTest024_repository_update> {

    /**
     * Set to true only when update reports exactly one affected row; it stays false if any earlier
     * step throws.
     */
    private boolean updated;
    private boolean renamed;

    @Override
    public String toString() {
        return "ZPostgresqlDBTest024_repository_update{" + "updated=" + updated + ", renamed=" + renamed + '}';
    }

    @Override
    public String convertResultToString(ZPostgresqlDBTest024_repository_update result) {

        return result.toString();
    }

    @Override
    public ZPostgresqlDBTest024_repository_update getResult() {

        ZDBSql db = null;
        try {

            db = getDB();

            final ZDao<ZTestEntity> daoTestEntity = new ZDao<>(db, ZTestEntity.class);

            // listFilters builds a new list on every call, so the filter cannot be changed from
            // outside. removeFilter throws UnsupportedOperationException for any argument, and
            // clearFilters does nothing.
            final ZRepository<ZTestEntity> repository = new ZRepository<ZTestEntity>() {

                @Override
                public void clearFilters() {

                }

                @Override
                public List<ZDBFilter> listFilters() {

                    List<ZDBFilter> filterList = new ArrayList<>();
                    filterList.add(new ZDBFilterLike(false, "teste", "name"));
                    return filterList;
                }

                @Override
                public ZDao<ZTestEntity> getDao() {

                    return daoTestEntity;
                }

                @Override
                public void removeFilter(ZDBFilter filter) {

                    throw new UnsupportedOperationException("Not supported yet.");
                }
            };

// PRIMEIRO INSERT
            ZTestEntity testEntity = repository.selectOne();

            // If selectOne returned null, this line throws NullPointerException, which the catch
            // below logs, leaving both flags false. Clearing id hands the same object to insert
            // without the key it was read with.
            testEntity.id = null;
            testEntity.description = "geral";

            repository.insert(testEntity);

            Map<String, Object> valueMap = new HashMap<>();
            valueMap.put("name", "novo");

            int result = repository.update(valueMap);
            // Exactly one is required: a return of 0 or 2 both leave updated false.
            updated = (result == 1);

            List<ZDBFilter> filterList = new ArrayList<>();
            filterList.add(new ZDBFilterLike(false, "novo", "name"));

            // The count is cast to int. It runs through the DAO with its own like filter on
            // "novo", not through the repository's filters.
            result = (int) daoTestEntity.count(filterList);

            renamed = (result == 1);

            return this;

        } catch (Exception e) {
            ZLogger logger = new ZLogger(getClass(), "getResult()");
            logger.error.print(e);
            return this;
        } finally {
            // db is null only when getDB threw, and then there is no handle to close.
            if (db != null) {
                db.disconnect();
            }
        }
    }

    /**
     * Builds the connection from the ZPostgresqlDBTests constants and connects before returning;
     * the caller is responsible for disconnecting it.
     */
    public ZDBSql getDB() {

        final ZDBPostgresql db = new ZDBPostgresql(ZPostgresqlDBTests.DB_HOST, ZPostgresqlDBTests.DB_PORT, ZPostgresqlDBTests.DB_DATA_BASE_NAME);
        db.setUsername(ZPostgresqlDBTests.DB_USER_NAME);
        db.setPassword(ZPostgresqlDBTests.DB_PASSWORD);
        db.connect();

        return db;
    }

    @Override
    public ZPostgresqlDBTest024_repository_update getExpectedResult() {

        // A separate instance, so the instance under test keeps its own flags.
        ZPostgresqlDBTest024_repository_update result = new ZPostgresqlDBTest024_repository_update();
        result.updated = true;
        result.renamed = true;
        return result;
    }

    @Override
    public String getTestName() {

        return "Fazendo count com o repositório...";
    }

}
