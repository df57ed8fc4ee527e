/*
 * Maps a database entity named "Entity" with an auto-increment primary key id and a description
 * stored in a column named "name" of length 100. Equality and hashing use both fields, so two
 * unsaved instances with null ids and equal descriptions are equal.
 */
package br.zul.zwork2.test.basic.sql.db;

import br.zul.zwork2.annotation.ZAttribute;
import br.zul.zwork2.annotation.ZEntityName;
import br.zul.zwork2.entity.ZEntity;

import java.util.Objects;

@ZEntityName("Entity")
public class ZTestEntity extends ZEntity {

    @ZAttribute(primaryKey = true, autoIncrement = true)
    public Long id;
    /**
     * The column is named "name", not "description"; the create-table test expects columns ID and
     * NAME because of this.
     */
    @ZAttribute(name = "name", length = 100)
    public String description;

    @Override
    public int hashCode() {
        int hash = 7;
        // Objects.hashCode gives 0 for null, so an instance with both fields null hashes to 7 * 79
        // * 79 = 43687.
        hash = 79 * hash + Objects.hashCode(this.id);
        hash = 79 * hash + Objects.hashCode(this.description);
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
        final ZTestEntity other = (ZTestEntity) obj;
        if (!Objects.equals(this.description, other.description)) {
            return false;
        }
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }
        return true;
    }
}
