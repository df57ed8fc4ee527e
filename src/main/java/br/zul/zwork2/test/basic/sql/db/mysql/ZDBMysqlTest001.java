/*
 * Runs one MySQL check by connecting with the shared settings from ZMysqlDBTests, dropping table
 * Teste with the flag set to true, and disconnecting. The result is true when no exception escapes
 * and false otherwise.
 */
package br.zul.zwork2.test.basic.sql.db.mysql;

import br.zul.zwork2.db.sql.ZDBMysql;
import br.zul.zwork2.log.ZLogger;
import br.zul.zwork2.test.ZSimpleTest;
import static br.zul.zwork2.test.basic.ZMysqlDBTests.*;

public class ZDBMysqlTest001 extends ZSimpleTest<Boolean> {
    
    @Override
    public String convertResultToString(Boolean result) {
        return String.valueOf(result);
    }

    @Override
    public Boolean getResult() {
        ZDBMysql db = new ZDBMysql(DB_HOST, DB_PORT, DB_DATA_BASE_NAME);
        try{
            db.setUsername(DB_USER_NAME);
            db.setPassword(DB_PASSWORD);
            db.connect();
            db.dropTable("Teste", true);
            
            db.disconnect();
        }catch(Exception e){
            // The connection is closed on the failure path too, before the error is logged and
            // false is returned rather than rethrown.
            db.disconnect();
            ZLogger logger = new ZLogger(this.getClass(),"getResult()");
            logger.error.print(e);
            return false;
        }
        return true;
    }

    @Override
    public Boolean getExpectedResult() {
        return true;
    }

    @Override
    public String getTestName() {
        return "Criando um banco de dados se ele não existir";
    }
    
}
