package br.zul.zwork2.io;

import br.zul.zwork2.entity.ZEntity;
import br.zul.zwork2.entity.ZEntityManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lê entidades, uma a uma, de uma fonte.
 */
public abstract class ZEntityReader<E extends ZEntity> {

    public abstract void open();

    public abstract void close();

    /**
     * @return a próxima entidade ou nulo quando acabar
     */
    public abstract <T extends ZEntity> T readNextEntity(Class<? extends T> entityClass, T _default);

    /**
     * Reads until readNextEntity returns null, so null marks the end of the source and can never
     * be returned as an entity. No default is passed.
     */
    public List<E> readEntities(Class<? extends E> entityClass) {
        List<E> result = new ArrayList<>();
        open();
        try {
            for (E entity = readNextEntity(entityClass, null); entity != null; entity = readNextEntity(entityClass, null)) {
                result.add(entity);
            }
        } finally {
            // Closing in finally releases the source even when a read throws.
            close();
        }
        return result;
    }

    /**
     * Cria a entidade com os valores do mapa (chave = atributo ou campo), ignorando "class".
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected ZEntity convertToEntity(Class<? extends ZEntity> entityClass, Map<String, Object> valueMap) {
        ZEntityManager manager = new ZEntityManager<>(entityClass);
        ZEntity entity = manager.newEntity();
        for (Map.Entry<String, Object> entry : valueMap.entrySet()) {
            // "class" is skipped because writers put the entity's class name in that column. Keys
            // that are not attributes of the class are dropped without error.
            if (!entry.getKey().equals("class") && manager.hasAttribute(entry.getKey())) {
                // setAttributeValue converte o valor para o tipo do atributo
                manager.setAttributeValue(entity, entry.getKey(), entry.getValue());
            }
        }
        return entity;
    }

}
