/*
 * Checks that a ZTestReferenceEntity with a null testEntity reference can be inserted into
 * PostgreSQL and that an unfiltered select then returns at least one row. The result is a plain
 * Boolean that is expected to be true.
 */
package br.zul.zwork2.test.basic.sql.db.postgressql;

import br.zul.zwork2.db.dao.ZDao;
import br.zul.zwork2.db.dao.ZDaoSelect;
import br.zul.zwork2.db.sql.ZDBPostgresql;
import br.zul.zwork2.log.ZLogger;
import br.zul.zwork2.test.ZSimpleTest;
import br.zul.zwork2.test.basic.ZPostgresqlDBTests;
import br.zul.zwork2.test.basic.sql.db.ZTestReferenceEntity;

import java.util.List;

public class ZPostgresqlDBTest026_dao_select extends ZSimpleTest<Boolean> {

    @Override
    public String convertResultToString(Boolean result) {

        return String.valueOf(result);
    }

    @Override
    public Boolean getResult() {

        final ZDBPostgresql db = new ZDBPostgresql(ZPostgresqlDBTests.DB_HOST, ZPostgresqlDBTests.DB_PORT, ZPostgresqlDBTests.DB_DATA_BASE_NAME);
        try {

            db.setUsername(ZPostgresqlDBTests.DB_USER_NAME);
            db.setPassword(ZPostgresqlDBTests.DB_PASSWORD);
            db.connect();

            final ZDao<ZTestReferenceEntity> dao = new ZDao<>(db, ZTestReferenceEntity.class);

            final ZTestReferenceEntity entity = new ZTestReferenceEntity();
            entity.testEntity = null;

            dao.insert(entity);

            final List<ZTestReferenceEntity> entityList = dao.select(new ZDaoSelect<ZTestReferenceEntity>(ZTestReferenceEntity.class));

            // Disconnect is called by hand on both paths, since there is no finally block.
            db.disconnect();

            // Rows already in the table count too, so any non-empty list gives true.
            return entityList.size() > 0;

        } catch (Exception e) {
            // Any failure, including one in connect, disconnects, logs and reports false.
            db.disconnect();
            ZLogger logger = new ZLogger(getClass(), "getResult()");
            logger.error.print(e);
            return false;
        }
    }

    @Override
    public Boolean getExpectedResult() {

        return true;
    }

    @Override
    public String getTestName() {

        return "Buscando entidade dos bancos";
    }

}
