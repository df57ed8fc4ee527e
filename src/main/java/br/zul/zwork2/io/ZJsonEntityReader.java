/*
 * Reads entities from a file holding JSON elements. open reads and parses the whole text, then
 * each readNextEntity converts the next element to the requested class until none remain.
 */
package br.zul.zwork2.io;

import br.zul.zwork2.entity.ZEntity;
import br.zul.zwork2.json.ZJson;
import br.zul.zwork2.json.ZJsonObject;

import java.io.File;

public class ZJsonEntityReader extends ZEntityReader<ZEntity> {

    private ZJson json;
    private ZFile file;
    private Integer index;

    public ZJsonEntityReader(ZFile file) {
        this.file = file;
    }

    public ZJsonEntityReader(File file) {
        this(new ZFile(file));
    }

    public ZJsonEntityReader(ZResource resource) {
        this(new ZFile(resource));
    }

    @Override
    public void open() {
        ZTxtFile txtFile = new ZTxtFile(file);
        String content = txtFile.readAll();
        json = new ZJson(content);
        index = 0;
    }

    @Override
    public void close() {
        json = null;
    }

    @Override
    public <E extends ZEntity> E readNextEntity(Class<? extends E> entityClass, E _default) {
        // Returns null past the last element; open must run first, since json and index stay null
        // until then.
        if (index >= json.size()) {
            return null;
        }
        ZJsonObject jsonObject = json.get(index++).asJsonObject();
        return jsonObject.asEntity(entityClass);
    }

}
