/*
 * Dropping table "Teste" on the default HyperSQL database has to finish without an exception for
 * the result to be true. Any exception is logged and turned into false, which does not match the
 * expected true.
 */
package br.zul.zwork2.test.basic.sql.db.hypersql;

import br.zul.zwork2.db.sql.ZDBHypersql;
import br.zul.zwork2.log.ZLogger;
import br.zul.zwork2.test.ZSimpleTest;

public class ZDBHyperTest001 extends ZSimpleTest<Boolean> {

    @Override
    public String convertResultToString(Boolean t) {
        return String.valueOf(t);
    }

    @Override
    public Boolean getResult() {
        try {
            // The cast assumes getDefault returns a ZDBHypersql; if it does not, the
            // ClassCastException is caught below and the result is false.
            ZDBHypersql db = (ZDBHypersql) ZDBHypersql.getDefault();
            db.dropTable("Teste", true);
            return true;
        } catch (Exception e) {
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
        return "Criando um banco de dados se ele não existir";
    }
    
}
