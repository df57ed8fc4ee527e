/*
 * Serialises a ZJson holding a nested ZJson, parses the text back with the ZJson string
 * constructor and re-serialises it.
 */
package br.zul.zwork2.test.basic.json;

import br.zul.zwork2.json.ZJson;
import br.zul.zwork2.test.ZSimpleTest;

public class ZJsonTest6 extends ZSimpleTest<String>{

    public ZJson getSource(){
        ZJson json = new ZJson();
        json.put("a", "abc");
        json.put("bca", 2);
        json.put("-", 3.5);
        
        ZJson json2 = new ZJson();
        json2.put("b", true);
        
        json.put("json", json2);
        
        return json;
    }
    
    @Override
    public String convertResultToString(String result) {
        return result;
    }

    @Override
    public String getResult() {
        ZJson json = getSource();
        String jsonStr = json.toString();
        
        ZJson json2 = new ZJson(jsonStr);
        
        return json2.toString();
    }

    @Override
    public String getExpectedResult() {
        // A literal target means that both the first print and the reparse must keep key order,
        // number formats and the nested boolean.
        return "{\"a\":\"abc\",\"bca\":2,\"-\":3.5,\"json\":{\"b\":true}}";
    }

    @Override
    public String getTestName() {
        return "Montando um json e converte para string";
    }

}
