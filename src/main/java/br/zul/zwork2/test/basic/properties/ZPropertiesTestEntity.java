/*
 * Entity with a Long id and a BigDecimal amount, both marked ZAttribute and reached through plain
 * getters and setters.
 */
package br.zul.zwork2.test.basic.properties;

import br.zul.zwork2.annotation.ZAttribute;
import br.zul.zwork2.entity.ZEntity;

import java.math.BigDecimal;

/**
 * Entidade usada no ZPropertiesTest2.
 */
public class ZPropertiesTestEntity extends ZEntity {

    @ZAttribute
    private Long id;
    @ZAttribute
    private BigDecimal money;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }
}
