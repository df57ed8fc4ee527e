/*
 * Writes the entity from getExpectedResult into a temporary entity-properties file, reloads the
 * file through a new instance and returns the first entity found there. A match with the expected
 * entity therefore shows that id and money survived the save and load. convertResultToString
 * renders an entity as text such as "id: 1,money: 12.34".
 */
package br.zul.zwork2.test.basic.properties;

import br.zul.zwork2.io.ZEntityPropertiesFile;
import br.zul.zwork2.log.ZLogger;
import br.zul.zwork2.test.ZSimpleTest;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;

public class ZPropertiesTest2 extends ZSimpleTest<ZPropertiesTestEntity> {

    @Override
    public String convertResultToString(ZPropertiesTestEntity t) {
        StringBuilder sb = new StringBuilder();
        sb.append("id: ").append(t.getId());
        sb.append(",").append("money: ").append(t.getMoney());
        return sb.toString();
    }

    @Override
    public ZPropertiesTestEntity getResult() {
        try {
            // Each call to getExpectedResult builds a new object, so the instance written here is
            // separate from any object returned by another call.
            ZPropertiesTestEntity result = getExpectedResult();
            File tmpFile = File.createTempFile("ZWork2_", ".properties");
            tmpFile.deleteOnExit();
            ZEntityPropertiesFile zepf = new ZEntityPropertiesFile(tmpFile);
            zepf.newFile();
            zepf.addEntity(result);
            zepf.save();
            zepf = new ZEntityPropertiesFile(tmpFile);
            zepf.load();
            // The cast assumes the first loaded entity is a ZPropertiesTestEntity; any other type
            // throws ClassCastException, which this catch block does not handle.
            return (ZPropertiesTestEntity) zepf.getFirstEntity();
        } catch (IOException ex) {
            ZLogger logger = new ZLogger(getClass(), "getResult()");
            // The exception built by the logger is thrown, so an IOException ends the test instead
            // of producing a placeholder result.
            throw logger.error.prepareException(ex);
        }
    }
    
    
    @Override
    public ZPropertiesTestEntity getExpectedResult() {
        ZPropertiesTestEntity result = new ZPropertiesTestEntity();
        result.setId(1L);
        result.setMoney(new BigDecimal("12.34"));
        return result;
    }

    @Override
    public String getTestName() {
        return "Escrevendo e lendo entidades em arquivos de atributos";
    }
}
