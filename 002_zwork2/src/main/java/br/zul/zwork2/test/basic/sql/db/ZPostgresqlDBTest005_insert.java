/*
 * Inserts two rows into table "a", setting only description. It expects the insert results read as
 * longs to be 1, then 2.
 */
package br.zul.zwork2.test.basic.sql.db;

import br.zul.zwork2.db.query.ZDBInsert;
import br.zul.zwork2.db.sql.ZDBPostgresql;
import br.zul.zwork2.db.sql.ZDBSql;
import br.zul.zwork2.db.sql.ZDBSqlResult;
import br.zul.zwork2.log.ZLogger;
import br.zul.zwork2.test.ZSimpleTest;
import br.zul.zwork2.test.basic.ZPostgresqlDBTests;

public class ZPostgresqlDBTest005_insert extends ZSimpleTest<Boolean>{

    @Override
    public String convertResultToString(Boolean result) {
        return String.valueOf(result);
    }

    @Override
    public Boolean getResult() {
        ZDBSql db = null;
        try{
            db = getDB();
            ZDBInsert insert = new ZDBInsert("a");
            insert.setValue("description", false, "test");
            ZDBSqlResult result = db.insert(insert);
            // Holds the first check until the second insert has run, so both feed into one return
            // value.
            boolean bool = (result.asLong() == 1);
            
            insert = new ZDBInsert("a");
            insert.setValue("description", false, "222");
            result = db.insert(insert);
            
            // Both must hold. Results of 1 and 2 give true; 1 and 3 give false.
            return (result.asLong() == 2)&&(bool);
        }
        catch(Exception e){
            ZLogger logger = new ZLogger(getClass(), "getResult()");
            logger.error.print(e);
            return false;
        }
        finally{
            // The disconnect runs on every path once getDB has returned. If connect throws inside
            // getDB, db stays null and nothing is disconnected.
            if(db != null){
                db.disconnect();
            }
        }
    }
    
    /**
     * Returns an already connected database; the caller must disconnect it.
     */
    public ZDBSql getDB(){
    	ZDBPostgresql db = new ZDBPostgresql(ZPostgresqlDBTests.DB_HOST, ZPostgresqlDBTests.DB_PORT, ZPostgresqlDBTests.DB_DATA_BASE_NAME);
        db.setUsername(ZPostgresqlDBTests.DB_USER_NAME);
        db.setPassword(ZPostgresqlDBTests.DB_PASSWORD);
        db.connect();
        
    	return db;
    }

    @Override
    public Boolean getExpectedResult() {
        return true;
    }

    @Override
    public String getTestName() {
        return "Criando uma tabela sem referencias";
    }

}
