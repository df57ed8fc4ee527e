/*
 * Checks that an entity with date, date-time, time and enum fields survives a round trip in
 * PostgreSQL. getResult creates the ZTestEntity2 table, inserts one entity, changes its enum and
 * updates it. It then reads the entity back by id and compares it with the in-memory object
 * through equals. Each stage sets its own flag, so the rendered string shows how far the run got;
 * getExpectedResult has all three flags true.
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
import br.zul.zwork2.test.basic.sql.db.ZTestEntity2;
import br.zul.zwork2.timestamp.ZDate;
import br.zul.zwork2.timestamp.ZDateTime;
import br.zul.zwork2.timestamp.ZTime;

public class ZPostgresqlDBTest025_different_data extends ZSimpleTest<ZPostgresqlDBTest025_different_data> {

    private boolean inserted;
    private boolean updated;
    private boolean equaled;

    @Override
    public String toString() {
        return "ZPostgresqlDBTest025_different_data{" + "inserted=" + inserted + ", updated=" + updated + ", equaled=" + equaled + '}';
    }

    @Override
    public String convertResultToString(ZPostgresqlDBTest025_different_data result) {

        return result.toString();
    }

    @Override
    public ZPostgresqlDBTest025_different_data getResult() {

        ZDBSql db = null;
        try {

            db = getDB();

            final ZDao<ZTestEntity2> daoTestEntity2 = new ZDao<>(db, ZTestEntity2.class);

            // Table creation comes before the first insert through the DAO.
            db.createTable(ZTestEntity2.class, true);

            final ZTestEntity2 testEntity2 = new ZTestEntity2();
            // The date is parsed from a fixed string with its pattern, while date-time and time
            // come from the no-argument constructors.
            testEntity2.date = new ZDate("dd/MM/yyyy", "10/10/2010");
            testEntity2.datetime = new ZDateTime();
            testEntity2.time = new ZTime();
            testEntity2.enumValue = ZTestEntity2.ZEntityEntity2Enum.B;

            daoTestEntity2.insert(testEntity2);
            // Each flag is set only after its call returns; an exception skips it and jumps to the
            // catch.
            inserted = true;

            testEntity2.enumValue = ZTestEntity2.ZEntityEntity2Enum.C;

            daoTestEntity2.update(testEntity2);
            updated = true;

            ZDaoSelect daoSelect = new ZDaoSelect<>(ZTestEntity2.class);
            // The filter uses testEntity2.id as it stands after insert and update, so the
            // read-back targets that value.
            daoSelect.addFilter(new ZDBFilterEquals(false, testEntity2.id, "id"));

            // ZDaoSelect is used as a raw type here, which is why the result needs the cast.
            ZTestEntity2 testEntity22 = (ZTestEntity2) daoTestEntity2.selectOne(daoSelect);
            equaled = testEntity2.equals(testEntity22);
            // If selectOne returned null and equaled is false, the toString call on testEntity22
            // throws NullPointerException, which the catch logs.
            if (!equaled) {
                ZLogger logger = new ZLogger(getClass(), "getResult()");
                logger.info.println(testEntity2.toString());
                logger.info.println(testEntity22.toString());
            }

            return this;

        } catch (Exception e) {
            ZLogger logger = new ZLogger(getClass(), "getResult()");
            logger.error.print(e);
            return this;
        } finally {
            // Skipped when getDB threw, since db was never assigned.
            if (db != null) {
                db.disconnect();
            }
        }
    }

    public ZDBSql getDB() {

        final ZDBPostgresql db = new ZDBPostgresql(ZPostgresqlDBTests.DB_HOST, ZPostgresqlDBTests.DB_PORT, ZPostgresqlDBTests.DB_DATA_BASE_NAME);
        db.setUsername(ZPostgresqlDBTests.DB_USER_NAME);
        db.setPassword(ZPostgresqlDBTests.DB_PASSWORD);
        db.connect();

        return db;
    }

    @Override
    public ZPostgresqlDBTest025_different_data getExpectedResult() {

        ZPostgresqlDBTest025_different_data result = new ZPostgresqlDBTest025_different_data();
        result.updated = true;
        result.inserted = true;
        result.equaled = true;
        return result;
    }

    @Override
    public String getTestName() {

        return "Trabalhando com dados diferentes em entidades (ZTimeStamp e Enums)...";
    }

}
