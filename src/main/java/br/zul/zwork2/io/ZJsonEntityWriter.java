/*
 * Collects entity rows in memory as JSON objects and writes them to the file as one JSON document
 * only when closed. The expected order is open, then writeHead, then writeEntity for each row,
 * then close, which serializes the collected objects using the configured JSON type.
 */
package br.zul.zwork2.io;

import br.zul.zwork2.entity.ZEntity;
import br.zul.zwork2.json.ZJson;
import br.zul.zwork2.json.ZJsonObject;
import br.zul.zwork2.json.ZJsonType;
import br.zul.zwork2.object.ZConversionObject;

import java.io.File;
import java.util.List;

public class ZJsonEntityWriter extends ZEntityWriter<ZEntity> {
    private ZFile file;
    private ZTxtFile txtFile;
    private List<String> columnList;
    private ZJson json;
    private ZJsonType jsonType;

    public ZJsonEntityWriter(ZFile file) {
        this.file = file;
    }

    public ZJsonEntityWriter(File file) {
        this(new ZFile(file));
    }

    public ZJsonEntityWriter(ZResource resource) {
        this(new ZFile(resource));
    }

    @Override
    public void open() {
        txtFile = new ZTxtFile(file);
        json = new ZJson();
    }

    @Override
    public void writeHead(List<String> columns) {
        columnList = columns;
    }

    @Override
    public void writeEntity(List<ZConversionObject> attributes) {
        ZJsonObject jsonObject = new ZJsonObject();
        for (int i = 0; i < attributes.size(); i++) {
            // Attribute i is stored under column name i, so writeHead must run before any row, and
            // a row with more attributes than columns makes get throw.
            jsonObject.put(columnList.get(i), attributes.get(i));
        }
        json.add(jsonObject);
    }

    @Override
    public void writeFooter(List<String> columns) {}

    @Override
    public void close() {
        // Setting txtFile to null afterwards makes a second close, or a close without open, write
        // nothing.
        if (txtFile != null) {
            txtFile.writeAll(json.toString(jsonType));
            txtFile = null;
        }
    }

    public ZJsonType getJsonType() {
        return jsonType;
    }

    public void setJsonType(ZJsonType jsonType) {
        this.jsonType = jsonType;
    }

}
