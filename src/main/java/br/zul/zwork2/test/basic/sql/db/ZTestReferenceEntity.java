/*
 * Entity "EntityReference" refers to a ZTestEntity through testEntity, which is stored in column
 * "idEntity". Equality and hashing include the referenced entity, so they compare its id and
 * description too.
 */
package br.zul.zwork2.test.basic.sql.db;

import br.zul.zwork2.annotation.ZAttribute;
import br.zul.zwork2.annotation.ZEntityName;
import br.zul.zwork2.entity.ZEntity;

import java.util.Objects;

@ZEntityName("EntityReference")
public class ZTestReferenceEntity extends ZEntity {

    @ZAttribute(primaryKey = true, autoIncrement = true)
    public Long id;
    /**
     * Nullable, so a reference row may exist with no target entity. The drop tests remove this
     * table before ZTestEntity's, the table it points to.
     */
    @ZAttribute(name = "idEntity", nullable = true)
    public ZTestEntity testEntity;

    @Override
    public int hashCode() {
        int hash = 5;
        hash = 97 * hash + Objects.hashCode(this.id);
        hash = 97 * hash + Objects.hashCode(this.testEntity);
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
        final ZTestReferenceEntity other = (ZTestReferenceEntity) obj;
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }
        if (!Objects.equals(this.testEntity, other.testEntity)) {
            return false;
        }
        return true;
    }
}
