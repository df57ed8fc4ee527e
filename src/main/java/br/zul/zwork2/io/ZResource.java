/*
 * Describes a file or classpath resource by caller class and path, and opens streams to it. When
 * built from a File, existence checks, reads and writes go to that file. Otherwise the path,
 * formatted with LINUX separators, is looked up through class resources, which can be read but not
 * written. init records the caller, the path and the last part as the filename, and strips a
 * leading src: prefix. The edition methods only toggle the isEditing flag.
 */
package br.zul.zwork2.io;

import br.zul.zwork2.log.ZLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ZResource {

    private String filename;
    private File file;
    private ZPath path;
    private Boolean isDirectory;
    private boolean isEditing;
    private Class<?> caller;

    public ZResource(Class<?> caller, String path) {
        init(caller, new ZPath(path));
    }

    /**
     * The package path gets the file name as its last part. init then assigns the same path again.
     */
    public ZResource(Class<?> caller, Package pack, String fileName) {
        this.path = new ZPath(pack);
        this.path = this.path.addPart(fileName);
        init(caller, this.path);
    }

    public ZResource(Class<?> caller, ZPath path) {
        init(caller, path);
    }

    public ZResource(Class<?> caller, File file) {
        this.file = file;
        // Only this constructor or setIsDirectory sets isDirectory, and other constructors leave
        // it null.
        this.isDirectory = file.isDirectory();
        init(caller, new ZPath(file.getAbsolutePath()));
    }

    public ZResource(ZResource resource, String subresource) {
        // The child keeps the parent's caller and extends its path, but not its File, so it is
        // always looked up as a classpath resource.
        this(resource.getCaller(), resource.getPath().addPart(subresource));
    }

    private void init(Class<?> caller, ZPath path) {
        this.caller = caller;
        this.path = path;
        this.filename = path.getLastPart();
        // strip a leading "src:" prefix from the first path part
        if (this.path.getFirstPart().toLowerCase().startsWith("src:")) {
            String first = this.path.getFirstPart();
            first = first.substring("src:".length());
            this.path = this.path.setPart(0, first);
        }
    }

    /**
     * No data is copied, buffered or restored by the edition methods. They only change the flag
     * read by isEditing.
     */
    public void startEdition() {
        this.isEditing = true;
    }

    public void commitEdition() {
        this.isEditing = false;
    }

    public void rollbackEdition() {
        this.isEditing = false;
    }

    /**
     * For classpath resources the lookup uses the given class, not the stored caller.
     */
    public boolean exists(Class<?> _class) {
        if (this.file != null) {
            return this.file.exists();
        }
        return _class.getResource(path.format(ZPath.ZPathPattern.LINUX)) != null;
    }

    public ZResource getResource(String resource) {
        return new ZResource(this, resource);
    }

    public InputStream getInputStream() {
        ZLogger logger = new ZLogger(getClass(), "getInputStream()");
        try {
            if (this.file != null) {
                return new FileInputStream(this.file);
            } else {
                // getResourceAsStream returns null when nothing is found, so this branch can
                // return null instead of throwing.
                return getCaller().getResourceAsStream(path.format(ZPath.ZPathPattern.LINUX));
            }
        } catch (FileNotFoundException | UnsupportedOperationException e) {
            throw logger.error.prepareException(e);
        }
    }

    public OutputStream getOutputStream(boolean append) {
        ZLogger logger = new ZLogger(getClass(), "getInputStream()");
        try {
            // Classpath resources cannot be written, so the thrown exception is caught just below
            // and rethrown through the logger.
            if (this.file == null) {
                throw new UnsupportedOperationException();
            }
            // FileOutputStream appends when append is true and truncates the file when it is
            // false.
            return new FileOutputStream(this.file, append);
        } catch (FileNotFoundException | UnsupportedOperationException e) {
            throw logger.error.prepareException(e);
        }
    }

    public ZFile asFile() {
        return new ZFile(this);
    }

    public boolean isEditing() {
        return isEditing;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public ZPath getPath() {
        return path;
    }

    public void setPath(ZPath path) {
        this.path = path;
    }

    public Boolean getIsDirectory() {
        return isDirectory;
    }

    public void setIsDirectory(Boolean isDirectory) {
        this.isDirectory = isDirectory;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public Class<?> getCaller() {
        return caller;
    }

    public void setCaller(Class<?> caller) {
        this.caller = caller;
    }

}
