/*
 * Wraps a location that is either a filesystem File or a classpath ZResource, chosen when the
 * object is built. A path whose first part starts with "src:" becomes a resource; other paths have
 * a "file:" prefix stripped and map to a File. Stream, directory and file queries check the File
 * first and fall back to the resource. The edition calls are forwarded only to a resource; for a
 * plain file they only toggle the isEditing flag.
 */
package br.zul.zwork2.io;

import br.zul.zwork2.log.ZLogger;
import br.zul.zwork2.util.ZOSUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ZFile {

    private String filename;
    private ZPath path;
    private File file;
    private ZResource resource;
    private boolean isEditing;

    public ZFile(ZPath path) {
        this.path = path;
        filename = path.getLastPart();

        // The prefix check is case-insensitive, so "SRC:" also selects a resource.
        if (path.getFirstPart().toLowerCase().startsWith("src:")) {
            resource = new ZResource(ZFile.class, path);
        } else {
            init();
            // The File is built from the Linux form of the path whatever the running OS, since
            // java.io.File also accepts '/' on Windows.
            file = new File(this.path.format(ZPath.ZPathPattern.LINUX));
        }
    }

    public ZFile(String path) {
        // The string is split using the separator pattern of the running OS.
        this(new ZPath(path, ZOSUtils.isWindows() ? ZPath.ZPathPattern.WINDOWS : ZPath.ZPathPattern.LINUX));
    }

    public ZFile(File file) {
        this(file.getAbsolutePath());
        // The File built from the absolute path is replaced by the caller's own instance.
        this.file = file;
    }

    public ZFile(ZResource resource) {
        this.resource = resource;
        filename = resource.getFilename();
        path = resource.getPath();
    }

    public ZFile(ZFile directory, String child) {
        // A child of a resource stays a resource; otherwise it becomes a File inside the
        // directory, and the path is extended by the child name.
        if (directory.isResource()) {
            resource = new ZResource(directory.getResource(), child);
            path = resource.getPath();
        } else {
            file = new File(directory.getFile().getAbsolutePath(), child);
            path = directory.getPath().addPart(child);
        }
        filename = path.getLastPart();
    }

    private void init() {
        if (path.getFirstPart().toLowerCase().startsWith("file:")) {
            // For example, a first part "file:data" becomes "data".
            String first = path.getFirstPart().substring("file:".length());
            path = path.setPart(0, first);
        } else if (path.getFirstPart().toLowerCase().startsWith("src:")) {
            String first = path.getFirstPart().substring("src:".length());
            path = path.setPart(0, first);
        }
    }

    public void startEdition() {
        if (isResource()) {
            resource.startEdition();
        }
        isEditing = true;
    }

    public void commitEdition() {
        if (isResource()) {
            resource.commitEdition();
        }
        isEditing = false;
    }

    public void rollbackEdition() {
        if (isResource()) {
            resource.rollbackEdition();
        }
        isEditing = false;
    }

    public boolean isEditing() {
        return isEditing;
    }

    public InputStream getInputStream() {
        ZLogger logger = new ZLogger(getClass(), "getInputStream()");
        try {
            // A File takes priority over a resource; with neither, the result is null rather than
            // an exception.
            if (file != null) {
                return new FileInputStream(file);
            } else if (resource == null) {
                return null;
            } else {
                return resource.getInputStream();
            }
        } catch (Exception e) {
            throw logger.error.prepareException(e);
        }
    }

    public OutputStream getOutputStream(boolean append) {
        ZLogger logger = new ZLogger(getClass(), "getOutputStream()");
        try {
            if (file != null) {
                // With append true, writes go to the end of an existing file instead of truncating
                // it.
                return new FileOutputStream(file, append);
            } else if (resource == null) {
                return null;
            } else {
                return resource.getOutputStream(append);
            }
        } catch (Exception e) {
            throw logger.error.prepareException(e);
        }
    }

    public boolean isDirectory() {
        if (file == null && resource == null) {
            return false;
        } else if (file != null) {
            return file.isDirectory();
        } else if (resource != null && resource.getIsDirectory() != null) {
            return resource.getIsDirectory();
        } else {
            return false;
        }
    }

    public boolean isResource() {
        return resource != null;
    }

    public File getFile() {
        if (file != null) {
            return file;
        } else if (resource != null && resource.getFile() != null) {
            return resource.getFile();
        } else {
            return null;
        }
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getAbsolutePath() {
        if (isResource()) {
            // Uses the same "src:" and "file:" prefixes that the String constructor recognises.
            return "src:" + resource.getPath().asString();
        }
        if (file != null) {
            return "file:" + file.getAbsolutePath();
        }

        // Without a File or a resource, the bare path string is returned with no prefix.
        return path.asString();
    }

    public ZFile getChild(String filename) {
        return new ZFile(this, filename);
    }

    public String getFilename() {
        return filename;
    }

    public ZPath getPath() {
        return path;
    }

    public ZResource getResource() {
        return resource;
    }

    public void setResource(ZResource resource) {
        this.resource = resource;
    }

}
