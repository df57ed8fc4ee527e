/*
 * Entity with two ZAttribute fields, set through setters and shown only through toString.
 */
package br.zul.zwork2.test.basic.entity;

import br.zul.zwork2.annotation.ZAttribute;
import br.zul.zwork2.entity.ZEntity;

/**
 * Entidade simples usada no ZJsonTest11.
 */
public class ZTestEntity extends ZEntity {

    @ZAttribute
    private Integer id;
    @ZAttribute
    private String value;

    public void setId(Integer id) {
        this.id = id;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Gives e.g. "ZTestEntity{id=1, value=a}", with "null" for fields never set.
        return "ZTestEntity{id=" + id + ", value=" + value + "}";
    }
}
