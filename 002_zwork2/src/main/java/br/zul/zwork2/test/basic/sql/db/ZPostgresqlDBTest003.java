/*
 * Connects without a database name and creates "teste" with the flag set to false. It passes only
 * if the create reports true.
 */
package br.zul.zwork2.test.basic.sql.db;

import br.zul.zwork2.db.sql.ZDBPostgresql;
import br.zul.zwork2.log.ZLogger;
import br.zul.zwork2.test.ZSimpleTest;
import br.zul.zwork2.test.basic.ZPostgresqlDBTests;

public class ZPostgresqlDBTest003 extends ZSimpleTest<Boolean>{

    @Override
    public String convertResultToString(Boolean result) {
        return String.valueOf(result);
    }

    @Override
    public Boolean getResult() {
        ZDBPostgresql db = new ZDBPostgresql(ZPostgresqlDBTests.DB_HOST, ZPostgresqlDBTests.DB_PORT, null);
        try{
            db.setUsername(ZPostgresqlDBTests.DB_USER_NAME);
            db.setPassword(ZPostgresqlDBTests.DB_PASSWORD);
            db.connect();
            
            // Nothing here drops the database first, so the outcome depends on whatever state
            // earlier runs left.
            boolean result = db.createDataBase("teste", false);
            
            db.disconnect();
            
            return result;
        }
        catch(Exception e){
            // On any exception the test disconnects, logs and reports false.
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
        return "Criando um banco de dados sem verificar";
    }

}
