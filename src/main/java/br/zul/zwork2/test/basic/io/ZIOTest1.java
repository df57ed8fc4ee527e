/*
 * Reads the text resource "example.txt" from this class's own package and checks its lines against
 * a fixed two-line list, joining them with CRLF for display.
 */
package br.zul.zwork2.test.basic.io;

import br.zul.zwork2.io.ZResource;
import br.zul.zwork2.io.ZTxtFile;
import br.zul.zwork2.test.ZSimpleTest;

import java.util.Arrays;
import java.util.List;

public class ZIOTest1 
extends ZSimpleTest<List<String>> {

    private static final List<String> VALUE = Arrays.asList("teste", "exemplo");

    
    @Override
    public String convertResultToString(List<String> result) {
        StringBuilder builder = new StringBuilder();
        
        for(String line : result) {
            // The separator goes only between lines, so two lines give "teste\r\nexemplo" with no
            // trailing break, and an empty list gives "".
            if (builder.length() > 0) {
                builder.append("\r\n");
            }
            
            builder.append(line);
        }
        
        return builder.toString();
    }
    
    @Override
    public List<String> getResult() {
        // The resource is looked up next to this class, so it must be packaged in the same
        // package.
        ZResource resource = new ZResource(this.getClass(), this.getClass().getPackage(), "example.txt");
             
        ZTxtFile txtFile = new ZTxtFile(resource);
        
        return txtFile.readLines();
    }

    @Override
    public List<String> getExpectedResult() {
        return VALUE;
    }

    @Override
    public String getTestName() {
        return "Lê as linhas de um arquivo de texto (dentro do .jar)";
    }
}
