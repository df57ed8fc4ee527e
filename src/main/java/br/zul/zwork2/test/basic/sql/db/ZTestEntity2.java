/*
 * Entity "Entity2" covers date, time, datetime and enum columns, each stored under a name with a
 * "col" prefix, plus an auto-increment id. toString, hashCode and equals all use the same five
 * fields, so a reloaded instance equals the one that was saved only if every field round-trips.
 */
package br.zul.zwork2.test.basic.sql.db;

import br.zul.zwork2.annotation.ZAttribute;
import br.zul.zwork2.annotation.ZEntityName;
import br.zul.zwork2.entity.ZEntity;
import br.zul.zwork2.timestamp.ZDate;
import br.zul.zwork2.timestamp.ZDateTime;
import br.zul.zwork2.timestamp.ZTime;

import java.util.Objects;

@ZEntityName("Entity2")
public class ZTestEntity2 extends ZEntity {
    
    /**
     * The three constants here are the only values colEnum can hold through this field.
     */
    public enum ZEntityEntity2Enum {
        A,
        B,
        C
    }
    
    @ZAttribute(primaryKey = true, autoIncrement = true)
    public Long id;
    
    @ZAttribute(name = "colDate")
    public ZDate date;
    
    @ZAttribute(name = "colTime")
    public ZTime time;
    
    @ZAttribute(name = "colDatetime")
    public ZDateTime datetime;
    
    @ZAttribute(name = "colEnum")
    public ZEntityEntity2Enum enumValue;

    @Override
    public String toString() {
        return "ZTestEntity2{" + "id=" + id + ", date=" + date + ", time=" + time + ", datetime=" + datetime + ", enumValue=" + enumValue + '}';
    }

    /**
     * Each step multiplies by 17 and adds one field's hash. A null field adds 0, so an instance
     * with all fields null hashes to 5 * 17^5 = 7099285.
     */
    @Override
    public int hashCode() {
        int hash = 5;
        hash = 17 * hash + Objects.hashCode(this.id);
        hash = 17 * hash + Objects.hashCode(this.date);
        hash = 17 * hash + Objects.hashCode(this.time);
        hash = 17 * hash + Objects.hashCode(this.datetime);
        hash = 17 * hash + Objects.hashCode(this.enumValue);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ZTestEntity2 other = (ZTestEntity2) obj;
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }
        if (!Objects.equals(this.date, other.date)) {
            return false;
        }
        if (!Objects.equals(this.time, other.time)) {
            return false;
        }
        if (!Objects.equals(this.datetime, other.datetime)) {
            return false;
        }
        // Enum constants are singletons, so comparing references is enough, and two nulls also
        // count as equal here.
        if (this.enumValue != other.enumValue) {
            return false;
        }
        return true;
    }
    
}
