/*
 * Stores a list of entities in a properties file with indexed keys, where each attribute of entity
 * n is written as name[n] and a "size" key holds the entity count. load reads the properties, then
 * an anonymous reader walks indices from 0 up to size, collects the keys whose bracket index
 * matches, strips the suffix and turns the map into an entity. The class comes from the load
 * argument or, when that is null, from each entity's "class" property. Entities live in memory:
 * addEntity appends, and save rewrites the properties from the whole list. load or newFile must
 * run before add, list or save, as checkIfLoaded enforces.
 */
package br.zul.zwork2.io;

import br.zul.zwork2.entity.ZEntity;
import br.zul.zwork2.log.ZLogger;
import br.zul.zwork2.object.ZConversionObject;
import br.zul.zwork2.string.ZString;
import br.zul.zwork2.util.ZUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZEntityPropertiesFile {

    private final ZPropertiesFile propertiesFile;
    /**
     * Class given to the last load; null when each entity names its own class through its "class"
     * property.
     */
    private Class<? extends ZEntity> entityClass;

    private List<ZEntity> entityList;

    public ZEntityPropertiesFile(ZFile file) {
        propertiesFile = new ZPropertiesFile(file);
    }

    public ZEntityPropertiesFile(File file) {
        propertiesFile = new ZPropertiesFile(file);
    }

    public ZEntityPropertiesFile(ZResource resource) {
        propertiesFile = new ZPropertiesFile(resource);
    }

    public void load() {
        load(null);
    }

    public void load(Class<? extends ZEntity> entityClass) {
        propertiesFile.load();
        this.entityClass = entityClass;
        entityList = new ArrayList<>();

        ZEntityReader<ZEntity> reader = new ZEntityReader<ZEntity>() {

            private int index, size;

            @Override
            public void open() {
                index = 0;
                // Without a "size" key, size keeps its default 0, so the first readNextEntity
                // returns null and the list comes out empty.
                if (propertiesFile.containsKey("size")) {
                    size = propertiesFile.getProperty("size", true).asInteger();
                }
            }

            @Override
            public void close() {
            }

            @Override
            @SuppressWarnings({"BroadCatchBlock", "TooBroadCatch", "UseSpecificCatch"})
            public <E extends ZEntity> E readNextEntity(Class<? extends E> entityClass, E _default) {
                // With size 2, indices 0 and 1 are read and the third call ends the sequence.
                if (index >= size) {
                    return null;
                }

                Map<String, Object> map = new HashMap<>();
                // Every key is scanned once per entity, so reading n entities makes n passes over
                // the file.
                for (String key : propertiesFile.keySet()) {
                    if (key.equals("size")) {
                        continue;
                    }

                    ZString z = new ZString(key, true);
                    // For a key such as "title[1]", the bracket part gives index 1 and the text
                    // before "[" gives the map key "title"; every key other than size is expected
                    // to carry such an index.
                    int currentIndex = z.fromLeft("[").toLeft("]").asInteger();
                    if (currentIndex == index) {
                        map.put(z.toLeft("[").toString(), propertiesFile.getProperty(key));
                    }
                }

                // The "class" value is loaded by Class.forName, so it must be a fully qualified
                // class name; if the class is not found, the error is rethrown through the logger.
                if (entityClass == null) {
                    try {
                        entityClass = (Class<? extends E>) Class.forName((String) map.get("class"));
                    } catch (ClassNotFoundException ex) {
                        ZLogger logger = new ZLogger(getClass(), "readNextEntity(Class<? extends ZEntity> entityClass)");
                        throw logger.error.prepareException(ex, "Classe não encontrada '%s'.", map.get("class"));
                    }
                }

                // The index advances only after a complete read, so the next call collects the
                // next bracket index.
                index++;
                return (E) convertToEntity(entityClass, map);
            }

        };
        entityList = reader.readEntities(entityClass);
    }

    public void newFile() {
        propertiesFile.newFile();
        entityList = new ArrayList<>();
    }

    public boolean isLoaded() {
        return propertiesFile.isLoaded();
    }

    public void checkIfLoaded() {
        if (!isLoaded()) {
            ZLogger logger = new ZLogger(getClass(), "checkIfLoaded()");
            throw logger.error.prepareException("Use o comando load() ou newFile() antes.");
        }
    }

    public void save() {
        checkIfLoaded();
        propertiesFile.newFile();

        ZEntityWriter writer = new ZEntityWriter<ZEntity>() {

            private int index;

            @Override
            public void open() {
                index = 0;
            }

            @Override
            public void writeHead(List<String> columns) {
                // The count written is the list size, which matches the indices 0 to size-1 used
                // by writeEntity.
                propertiesFile.putProperty("size", "" + entityList.size());
            }

            @SuppressWarnings({"BroadCatchBlock", "TooBroadCatch", "UseSpecificCatch"})
            @Override
            public void writeEntity(List<ZConversionObject> attributes) {
                try {
                    for (ZConversionObject attribute : attributes) {
                        String value = attribute.asString();

                        StringBuilder attributeName = new StringBuilder();
                        // A non-empty name on the attribute's annotation takes precedence over the
                        // field name; for example, field "title" of the first entity is stored as
                        // "title[0]".
                        if (attribute.getAttribute() != null && !ZUtil.isEmptyOrNull(attribute.getAttribute().name())) {
                            attributeName.append(attribute.getAttribute().name());
                        } else {
                            attributeName.append(attribute.getName());
                        }
                        attributeName.append("[");
                        attributeName.append(index);
                        attributeName.append("]");

                        propertiesFile.putProperty(attributeName.toString(), value);
                    }
                    // The index advances once per entity, so all attributes of one entity share
                    // the same suffix.
                    index++;
                } catch (Exception e) {
                    // Any conversion or write failure becomes a logged unchecked exception.
                    throw new ZLogger(getClass(), "writeEntity(List<ZConversionObject> attributes)").error.prepareException(e);
                }
            }

            @Override
            public void writeFooter(List<String> columns) {
            }

            @Override
            public void close() {
            }
        };
        writer.writeCollection(entityList);

        propertiesFile.save();
    }

    public void addEntity(ZEntity entity) {
        checkIfLoaded();
        entityList.add(entity);
    }

    /**
     * Each entity passes through addEntity, so a file that is not loaded fails on the first
     * element.
     */
    public void addEntities(List<? extends ZEntity> entityList) {
        for (ZEntity e : entityList) {
            addEntity(e);
        }
    }

    public List<ZEntity> listEntities() {
        checkIfLoaded();
        // Read-only view of the internal list; it still shows entities added later through
        // addEntity.
        return Collections.unmodifiableList(entityList);
    }

    public <T extends ZEntity> List<T> listEntities(Class<T> entityClass) {
        List<T> result = new ArrayList<>();
        for (ZEntity e : listEntities()) {
            // Elements are cast, not filtered, so an element of another type fails with
            // ClassCastException only when the caller uses it as T.
            result.add((T) e);
        }
        return Collections.unmodifiableList(result);
    }

    public ZEntity getFirstEntity() {
        checkIfLoaded();
        // Returns null for a loaded file with no entities.
        if (entityList.isEmpty()) {
            return null;
        }
        return entityList.get(0);
    }

    public ZEntity getOne() {
        return getFirstEntity();
    }

    public Class<? extends ZEntity> getEntityClass() {
        return entityClass;
    }

}
