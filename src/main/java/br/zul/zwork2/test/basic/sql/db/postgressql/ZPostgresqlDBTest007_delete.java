/*
 * Deletes the row of table a whose id is 2, then counts the rows left in the table. The result is
 * true only when exactly one row remains. getDB supplies a connected database, a finally block
 * closes it when it was opened, and exceptions are logged and yield false.
 */
package br.zul.zwork2.test.basic.sql.db.postgressql;

import br.zul.zwork2.db.filter.ZDBFilterEquals;
import br.zul.zwork2.db.query.ZDBDelete;
import br.zul.zwork2.db.sql.ZDBPostgresql;
import br.zul.zwork2.db.sql.ZDBSql;
import br.zul.zwork2.log.ZLogger;
import br.zul.zwork2.test.ZSimpleTest;
import static br.zul.zwork2.test.basic.ZPostgresqlDBTests.*;

public class ZPostgresqlDBTest007_delete extends ZSimpleTest<Boolean>{
    @Override
    public String convertResultToString(Boolean result) {
        return String.valueOf(result);
    }

    @Override
    public Boolean getResult() {
        ZDBSql db = null;
        try{
            db = getDB();
            
            ZDBDelete delete = new ZDBDelete("a");
            // The filter matches id 2, the same id the insert test checks for its second row.
            delete.addFilter(new ZDBFilterEquals(false,2,"id"));
            db.delete(delete);
            // The count covers the whole table, so any rows besides those two inserts would change
            // the outcome.
            return db.count("a") == 1;
            
        }catch(Exception e){
            ZLogger logger = new ZLogger(this.getClass(),"getResult()");
            logger.error.print(e);
            return false;
        }finally{
            // db is null only when getDB itself failed, and then there is nothing to disconnect.
            if(db != null){
                db.disconnect();
            }
        }
    }

    public ZDBSql getDB(){
        ZDBPostgresql db = new ZDBPostgresql(DB_HOST, DB_PORT, DB_DATA_BASE_NAME);
        db.setUsername(DB_USER_NAME);
        db.setPassword(DB_PASSWORD);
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
