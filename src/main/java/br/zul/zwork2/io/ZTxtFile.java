/*
 * Reads and writes a whole text file through ZFile, always as UTF-8. readAll loads every byte and
 * then decodes them, and readLines splits that string. writeAll replaces the content inside
 * ZFile's edition calls: it commits after the write and rolls back when an IOException occurs.
 */
package br.zul.zwork2.io;

import br.zul.zwork2.log.ZLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Lê e grava um arquivo de texto inteiro em UTF-8.
 */
public class ZTxtFile {

    private final ZFile file;

    public ZTxtFile(ZFile file) {
        this.file = file;
    }

    public ZTxtFile(ZResource resource) {
        this(new ZFile(resource));
    }

    public String readAll() {
        ZLogger logger = new ZLogger(getClass(), "readAll()");
        InputStream input = file.getInputStream();
        // A null stream is reported as a missing file, with the absolute path in the message.
        if (input == null) {
            throw logger.error.prepareException("Arquivo não encontrado: %s", file.getAbsolutePath());
        }
        // try-with-resources closes the stream even when reading fails.
        try (InputStream in = input) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw logger.error.prepareException(e);
        }
    }

    /**
     * Linhas sem os terminadores.
     */
    public List<String> readLines() {
        List<String> lineList = new ArrayList<>();
        // BufferedReader.readLine splits on \n, \r or \r\n, so "a\r\nb\n" gives [a, b] with no
        // empty last line.
        BufferedReader reader = new BufferedReader(new StringReader(readAll()));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                lineList.add(line);
            }
        } catch (IOException e) {
            throw new ZLogger(getClass(), "readLines()").error.prepareException(e);
        }
        return lineList;
    }

    /**
     * Substitui todo o conteúdo do arquivo.
     */
    public void writeAll(String content) {
        // The edition is started before the stream is opened, and commitEdition runs only after
        // all the bytes were written; an IOException from writing or closing leads to
        // rollbackEdition.
        file.startEdition();
        try (OutputStream out = file.getOutputStream(false)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            file.commitEdition();
        } catch (IOException e) {
            file.rollbackEdition();
            throw new ZLogger(getClass(), "writeAll(String content)").error.prepareException(e);
        }
    }

}
