/*
 * Round-trips one property through a temporary properties file: getResult writes "value" with one
 * instance, saves, then reads it back through a second instance, and returns what was read for
 * comparison with getExpectedResult. convertResultToString returns the string unchanged.
 */
package br.zul.zwork2.test.basic.properties;

import br.zul.zwork2.io.ZPropertiesFile;
import br.zul.zwork2.log.ZLogger;
import br.zul.zwork2.test.ZSimpleTest;

import java.io.File;
import java.io.IOException;

public class ZPropertiesTest1 extends ZSimpleTest<String> {

    private final static String VALUE = "1234";

    @Override
    public String convertResultToString(String t) {
        return t;
    }

    @Override
    public String getResult() {
        try {
            File tmpFile = File.createTempFile("ZWork2_", ".properties");
            tmpFile.deleteOnExit();
            ZPropertiesFile zpf = new ZPropertiesFile(tmpFile);
            zpf.newFile();
            zpf.putProperty("value", VALUE);
            zpf.save();
            
            // A new instance is built before load, so the returned value has to come from the
            // saved file and not from the writer's memory.
            zpf = new ZPropertiesFile(tmpFile);
            zpf.load();
            
            return zpf.getProperty("value");
        } catch(IOException ex) {
            ZLogger logger = new ZLogger(this.getClass(), "getResult()");
            logger.error.print(ex);
        }         
        
        // Reached only after an IOException was logged; this text never equals "1234".
        return "erro";
    }

    @Override
    public String getExpectedResult() {
        return "1234";
    }

    @Override
    public String getTestName() {
        return "Escrevendo e lendo uma propriedade";
    }
    
}
