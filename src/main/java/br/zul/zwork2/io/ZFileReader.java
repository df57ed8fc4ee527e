/*
 * Reads characters or lines from a ZFile, opening its input stream lazily on the first read. One
 * InputStreamReader serves the open session; readLine wraps it in a BufferedReader built once, and
 * close releases both so that a later read opens the file again. IO failures are rethrown through
 * the logger as unchecked exceptions.
 */
package br.zul.zwork2.io;

import br.zul.zwork2.log.ZLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.CharBuffer;
import java.nio.charset.Charset;

public class ZFileReader {

    private ZFile file;
    private InputStreamReader reader;
    private BufferedReader br;
    private boolean isOpen;
    private Charset charset;

    public ZFileReader() {
        // Only this constructor sets a charset, and it leaves no file; the other constructors
        // leave charset null, so open() uses InputStreamReader's default decoding.
        charset = Charset.defaultCharset();
    }

    public ZFileReader(ZFile file) {
        this.file = file;
    }

    public ZFileReader(ZResource resource) {
        // The resource is read through its ZFile view.
        file = resource.asFile();
    }

    public ZFileReader(File file) {
        this.file = new ZFile(file);
    }

    public InputStreamReader openFileToRead() {
        return new InputStreamReader(file.getInputStream());
    }

    public InputStreamReader openFileToRead(Charset charset) {
        return new InputStreamReader(file.getInputStream(), charset);
    }

    public InputStreamReader openFileToRead(String charset) {
        ZLogger logger = new ZLogger(getClass(), "openFileToRead(String charset)");
        try {
            return new InputStreamReader(file.getInputStream(), charset);
        } catch (Exception e) {
            throw logger.error.prepareException(e);
        }
    }

    public void open() {
        isOpen = true;
        // An explicit charset goes through open(Charset); otherwise the reader is built without
        // one.
        if (charset != null) {
            open(charset);
        } else {
            reader = openFileToRead();
        }
    }

    public void open(String charset) {
        isOpen = true;
        reader = openFileToRead(charset);
    }

    public void open(Charset charset) {
        isOpen = true;
        reader = openFileToRead(charset);
    }

    public void openIfNotOpen() {
        if (!isOpen()) {
            open();
        }
    }

    public void close() {
        ZLogger logger = new ZLogger(getClass(), "close()");
        try {
            if (br != null) {
                // Closing br also closes the reader it wraps; br is set to null so that the next
                // readLine builds a new one over the reopened stream.
                br.close();
                br = null;
            }
            if (reader != null) {
                reader.close();
            }
            isOpen = false;
        } catch (Exception e) {
            throw logger.error.prepareException(e);
        }
    }

    public boolean isOpen() {
        return isOpen;
    }

    public int read() {
        // The first read opens the file with the default setup.
        openIfNotOpen();
        ZLogger logger = new ZLogger(getClass(), "read()");
        try {
            // Returns one character code, or -1 at end of stream.
            return reader.read();
        } catch (Exception e) {
            throw logger.error.prepareException(e);
        }
    }

    public int read(CharBuffer cb) {
        openIfNotOpen();
        ZLogger logger = new ZLogger(getClass(), "read(CharBuffer cb)");
        try {
            return reader.read(cb);
        } catch (Exception e) {
            throw logger.error.prepareException(e);
        }
    }

    public int read(char[] chars) {
        openIfNotOpen();
        ZLogger logger = new ZLogger(getClass(), "read(CharBuffer cb)");
        try {
            return reader.read(chars);
        } catch (Exception e) {
            throw logger.error.prepareException(e);
        }
    }

    public int read(char[] chars, int offset, int length) {
        openIfNotOpen();
        ZLogger logger = new ZLogger(getClass(), "read(CharBuffer cb)");
        try {
            return reader.read(chars, offset, length);
        } catch (Exception e) {
            throw logger.error.prepareException(e);
        }
    }

    public String readLine() {
        openIfNotOpen();
        ZLogger logger = new ZLogger(getClass(), "read(CharBuffer cb)");

        try {
            // Once readLine has run, the BufferedReader may have pulled characters ahead, so later
            // plain read calls resume after that buffered text, not after the returned line.
            if (br == null) {
                br = new BufferedReader(reader);
            }
            // Returns the line without its terminator, or null at end of stream.
            return br.readLine();
        } catch (IOException ex) {
            throw logger.error.prepareException(ex);
        }
    }

}
