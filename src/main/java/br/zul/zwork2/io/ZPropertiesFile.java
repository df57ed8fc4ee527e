/*
 * Keeps a java.util.Properties table that is read from and written to a ZFile. load replaces the
 * table with the file's contents, and newFile starts an empty table. save rewrites the file
 * between startEdition and commitEdition, and calls rollbackEdition if an I/O error occurs. Key
 * lookups, putProperty and save call checkIfLoaded, so one of load or newFile must run before
 * them.
 */
package br.zul.zwork2.io;

import br.zul.zwork2.log.ZLogger;
import br.zul.zwork2.string.ZString;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

public class ZPropertiesFile {

    private final ZFile file;
    private Properties properties;

    public ZPropertiesFile(ZFile file) {
        this.file = file;
    }

    public ZPropertiesFile(File file) {
        this.file = new ZFile(file);
    }

    public ZPropertiesFile(ZResource resource) {
        this.file = new ZFile(resource);
    }

    public void load() {
        try {
            // A new table is created before reading, so a second load replaces the earlier entries
            // instead of merging with them.
            this.properties = new Properties();
            try (InputStream inputStream = file.getInputStream()) {
                properties.load(inputStream);
            }
        } catch (IOException ex) {
            ZLogger logger = new ZLogger(this.getClass(), "load()");
            // The IOException is wrapped by the logger and rethrown unchecked, so callers need no
            // throws clause.
            throw logger.error.prepareException(ex);
        }
    }

    public void newFile() {
        this.properties = new Properties();
    }

    public boolean isLoaded() {
        return this.properties != null;
    }

    public void checkIfLoaded() {
        if (!isLoaded()) {
            ZLogger logger = new ZLogger(this.getClass(), "checkIfLoaded()");
            throw logger.error.prepareException("Use o comando load() ou newFile() antes.");
        }
    }

    public void save() {
        checkIfLoaded();
        ZLogger logger = new ZLogger(this.getClass(), "save()");
        try {
            file.startEdition();
            // Passing false asks for a non-appending stream, because store writes the whole table
            // each time.
            try (OutputStream outputStream = file.getOutputStream(false)) {
                // With null comments, store writes no comment line of its own, but it still adds
                // its timestamp line.
                properties.store(outputStream, null);
            }
            file.commitEdition();
        } catch (IOException ex) {
            // The rollback runs before the rethrow, so the edition state is reset even though save
            // fails.
            file.rollbackEdition();
            throw logger.error.prepareException(ex);
        }
    }

    public String getProperty(String name) {
        // Absent keys give null, and containsKey also performs the loaded check.
        if (!containsKey(name)) {
            return null;
        }
        return properties.getProperty(name);
    }

    public ZString getProperty(String name, boolean caseSensitive) {
        if (!containsKey(name)) {
            return null;
        }
        // The stored text is wrapped in a ZString that carries the requested case sensitivity.
        return new ZString(getProperty(name), caseSensitive);
    }

    public boolean containsKey(String name) {
        checkIfLoaded();
        return properties.containsKey(name);
    }

    public boolean containsValue(String value) {
        return properties.containsValue(value);
    }

    public void putProperty(String name, String value) {
        checkIfLoaded();
        try {
            // A null value removes the key, since Properties does not accept null values.
            if (value == null) {
                properties.remove(name);
            } else {
                properties.setProperty(name, value);
            }
        } catch (Exception e) {
            // Errors here are only printed through the logger, so the caller is not told that the
            // put failed.
            new ZLogger(this.getClass(), "putProperty(String name,String value)").error.print(e);
        }
    }

    public Set<String> keySet() {
        Set<String> keySet = new HashSet<>();
        // Keys are turned into strings with String.valueOf and copied into a new set, so later
        // changes to the table do not show in the returned read-only view.
        for (Object key : properties.keySet()) {
            keySet.add(String.valueOf(key));
        }
        return Collections.unmodifiableSet(keySet);
    }

    public int countProperties() {
        return properties.size();
    }

}
