/*
 * Entity "Entity3" has a nullable description and a nullable child of its own type, so rows can
 * form a chain. equals, hashCode and toString all recurse into child, which means each one follows
 * the whole chain down to the first null child.
 */
package br.zul.zwork2.test.basic.sql.db;

import br.zul.zwork2.annotation.ZAttribute;
import br.zul.zwork2.annotation.ZEntityName;
import br.zul.zwork2.entity.ZEntity;

import java.util.Objects;

@ZEntityName("Entity3")
public class ZTestEntity3 extends ZEntity {

    @ZAttribute(primaryKey = true, autoIncrement = true)
    public Long id;
    
    @ZAttribute(nullable = true)
    public String description;
    
    /**
     * The chain of children must end in null, because hashCode, equals and toString call
     * themselves again on child.
     */
    @ZAttribute(nullable = true)
    public ZTestEntity3 child;

    @Override
    public String toString() {
        return "ZTestEntity3{" + "id=" + id + ", description=" + description + ", child=" + child + '}';
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 53 * hash + Objects.hashCode(this.id);
        hash = 53 * hash + Objects.hashCode(this.description);
        // The child's hash is computed recursively, so the cost grows with the depth of the chain.
        hash = 53 * hash + Objects.hashCode(this.child);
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
        final ZTestEntity3 other = (ZTestEntity3) obj;
        if (!Objects.equals(this.description, other.description)) {
            return false;
        }
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }
        if (!Objects.equals(this.child, other.child)) {
            return false;
        }
        return true;
    }
}
