/*
 * Round-trips a ZTestEntity through ZConversionObject to a ZJsonObject and back with asEntity, and
 * compares the rebuilt entity with a freshly built one.
 */
package br.zul.zwork2.test.basic.json;

import br.zul.zwork2.json.ZJsonObject;
import br.zul.zwork2.object.ZConversionObject;
import br.zul.zwork2.test.ZSimpleTest;
import br.zul.zwork2.test.basic.entity.ZTestEntity;

public class ZJsonTest11
extends ZSimpleTest<ZTestEntity> {

    @Override
    public String convertResultToString(ZTestEntity result) {
        // The comparison text comes from ZTestEntity.toString, so only the fields that method
        // prints are shown.
        return result.toString();
    }

    @Override
    public ZTestEntity getResult() {
        // The source entity comes from getExpectedResult, so the round-trip input and the expected
        // value are built with the same id 10 and value "Test".
        ZTestEntity e = getExpectedResult();
        
        ZConversionObject co = new ZConversionObject(e);
        
        ZJsonObject jo = co.asJsonObject();
        
        return jo.asEntity(ZTestEntity.class);
    }

    @Override
    public ZTestEntity getExpectedResult() {
        ZTestEntity e = new ZTestEntity();
        
        e.setId(10);
        e.setValue("Test");
        
        return e;
    }

    @Override
    public String getTestName() {
        return "Converter entidade para jsonObject.";
    }
}
