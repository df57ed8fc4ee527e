/*
 * Writes a collection of entities through abstract steps that subclasses implement: open, one
 * head, one writeEntity per entity, one footer, then close. close runs even when a step throws.
 * The columns are a leading "class" followed by the attribute names of the first entity's class;
 * an empty collection still gets a head and a footer listing only "class".
 */
package br.zul.zwork2.io;

import br.zul.zwork2.entity.ZEntity;
import br.zul.zwork2.entity.ZEntityManager;
import br.zul.zwork2.object.ZConversionObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Grava entidades numa fonte: cabeçalho, uma entidade por vez e rodapé.
 * A primeira coluna é "class", com o nome da classe da entidade.
 */
public abstract class ZEntityWriter<E extends ZEntity> {

    public abstract void open();

    public abstract void writeHead(List<String> columns);

    /**
     * @param attributes valores na mesma ordem das colunas
     */
    public abstract void writeEntity(List<ZConversionObject> attributes);

    public abstract void writeFooter(List<String> columns);

    public abstract void close();

    public void writeCollection(Collection<? extends E> entityCollection) {
        List<String> columns = new ArrayList<>();
        columns.add("class");
        if (!entityCollection.isEmpty()) {
            // Only the first element's class decides the columns, and every entity is then read
            // with these same names.
            columns.addAll(new ZEntityManager<>(entityCollection.iterator().next().getClass()).listAttributeNames());
        }
        open();
        try {
            writeHead(columns);
            for (E entity : entityCollection) {
                List<ZConversionObject> attributes = new ArrayList<>();
                ZConversionObject type = new ZConversionObject(entity.getClass().getName());
                type.setName("class");
                attributes.add(type);
                // Skips index 0, which is filled just above with the class name instead of being
                // read from the entity.
                for (String column : columns.subList(1, columns.size())) {
                    attributes.add(new ZConversionObject(entity, column));
                }
                writeEntity(attributes);
            }
            writeFooter(columns);
        } finally {
            close();
        }
    }

}
