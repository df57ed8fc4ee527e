/*
 * Stores a three-level chain of ZTestEntity3 in PostgreSQL, with lvl1 pointing to lvl2 and lvl2
 * pointing to lvl3. It then selects the entity whose description is "lvl3" and returns it.
 * getExpectedResult hands back the in-memory lvl3 as the value to match.
 */
package br.zul.zwork2.test.basic.sql.db.postgressql;

import br.zul.zwork2.db.dao.ZDao;
import br.zul.zwork2.db.dao.ZDaoSelect;
import br.zul.zwork2.db.filter.ZDBFilterEquals;
import br.zul.zwork2.db.sql.ZDBPostgresql;
import br.zul.zwork2.log.ZLogger;
import br.zul.zwork2.test.ZSimpleTest;
import br.zul.zwork2.test.basic.ZPostgresqlDBTests;
import br.zul.zwork2.test.basic.sql.db.ZTestEntity3;

public class ZPostgresqlDBTest027_dao_select_one extends ZSimpleTest<ZTestEntity3> {

    /**
     * These are fields rather than locals because getExpectedResult reads lvl3. Before getResult
     * runs, or if it fails before lvl3 is assigned, the expected result is null.
     */
    private ZTestEntity3 lvl1;
    private ZTestEntity3 lvl2;
    private ZTestEntity3 lvl3;

    @Override
    public String convertResultToString(ZTestEntity3 result) {

        return String.valueOf(result);
    }

    @Override
    public ZTestEntity3 getResult() {

        final ZDBPostgresql db = new ZDBPostgresql(ZPostgresqlDBTests.DB_HOST, ZPostgresqlDBTests.DB_PORT, ZPostgresqlDBTests.DB_DATA_BASE_NAME);
        try {

            db.setUsername(ZPostgresqlDBTests.DB_USER_NAME);
            db.setPassword(ZPostgresqlDBTests.DB_PASSWORD);
            db.connect();

            db.createTable(ZTestEntity3.class, true);
            final ZDao<ZTestEntity3> dao = new ZDao<>(db, ZTestEntity3.class);

            lvl1 = new ZTestEntity3();
            lvl1.description = "lvl1";

            lvl2 = new ZTestEntity3();
            lvl2.description = "lvl2";

            lvl3 = new ZTestEntity3();
            lvl3.description = "lvl3";

            lvl1.child = lvl2;
            lvl2.child = lvl3;

            // The leaf is inserted first, so every child is stored before the entity that refers
            // to it.
            dao.insert(lvl3);
            dao.insert(lvl2);
            dao.insert(lvl1);

            ZDaoSelect<ZTestEntity3> query = new ZDaoSelect<>(ZTestEntity3.class);
            // This selects the leaf, whose child is never set.
            query.addFilter(new ZDBFilterEquals(false, "lvl3", "description"));
            // The limit is 5 while the chain is only three entities deep.
            query.setMaximumLevel(5);

            ZTestEntity3 result = dao.selectOne(query);

            db.disconnect();

            return result;

        } catch (Exception e) {
            // Disconnects, logs and returns null; the expected value is still whatever lvl3 holds
            // at that point.
            db.disconnect();
            ZLogger logger = new ZLogger(getClass(), "getResult()");
            logger.error.print(e);
            return null;
        }
    }

    @Override
    public ZTestEntity3 getExpectedResult() {

        return lvl3;
    }

    @Override
    public String getTestName() {

        return "Buscando entidade com vários níveis";
    }

}
