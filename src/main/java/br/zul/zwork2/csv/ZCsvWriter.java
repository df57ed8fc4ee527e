/*
 * Streams CSV rows to a ZFile. open or newFile starts a ZFile edition and wraps its output stream
 * in a writer using the charset. writeColumn and writeLine then emit cells and CRLF row ends, and
 * the shared firstColumn flag decides whether a delimiter goes before a cell. close ends any
 * partial row, closes both streams and commits the edition. Writes need open or newFile first,
 * since only they assign the writer.
 */
package br.zul.zwork2.csv;

import br.zul.zwork2.io.ZFile;
import br.zul.zwork2.log.ZLogger;
import br.zul.zwork2.object.ZConversionObject;
import br.zul.zwork2.util.ZUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class ZCsvWriter {

	private String delimiter;
	private OutputStream os;
	private OutputStreamWriter osw;
	private final ZFile file;
	private final Charset charset;
	private boolean firstColumn;
	/**
	 * The constructors never set this; while it is null or empty, cells are written without
	 * quotes.
	 */
	private String aspa;

	public ZCsvWriter(final ZFile file, Charset charset, String delimiter) {
		this.file = file;
		this.charset = charset == null ? Charset.defaultCharset() : charset;
		this.delimiter = (delimiter == null ? "," : delimiter);
	}

	public ZCsvWriter(final ZFile file, Charset charset) {
		this(file, charset, null);
	}

	public ZCsvWriter(final ZFile file, String delimiter) {
		this(file, null, delimiter);
	}

	public ZCsvWriter(final ZFile file) {
		this(file, null, null);
	}

	public void close() {
		if (isOpen()) {
			ZLogger logger = new ZLogger(getClass(), "close()");
			// Ends a row that writeColumn left unfinished; after writeLine the flag is already
			// true, so no blank line is added.
			if (!firstColumn)
				writeLine();
			try {
				osw.close();
			} catch (Exception e) {
				logger.warning.print(e);
			}
			try {
				os.close();
			} catch (Exception e) {
				logger.warning.print(e);
			}
			// Clearing os makes isOpen false, so later close calls do nothing.
			file.commitEdition();
			os = null;
		}
	}

	public void open(boolean append) {
		ZLogger logger = new ZLogger(getClass(), "open(boolean append)");
		try {
			file.startEdition();
			os = file.getOutputStream(append);
			osw = new OutputStreamWriter(os, charset);
			firstColumn = true;
		} catch (Exception e) {
			// Any failure while opening is rethrown through the logger with the file's absolute
			// path, or "null" when no file was given.
			throw logger.error.prepareException(e, "Erro em abrir o arquivo '%s' para edição!", file == null ? "null" : file.getAbsolutePath());
		}
	}

	public void open() {
		open(true);
	}

	public void newFile() {
		open(false);
	}

	public boolean isOpen() {
		return os != null;
	}

	public void writeLine() {
		try {
			osw.write("\r\n");
			firstColumn = true;
		} catch (IOException ex) {
			ZLogger logger = new ZLogger(getClass(), "writeLine()");
			throw logger.error.prepareException(ex);
		}
	}

	public void writeColumn(String column) {
		try {
			if (!firstColumn)
				osw.write(delimiter);
			
			// A backslash goes before each delimiter in the cell, then before each aspa mark, and
			// then the cell is wrapped in aspa; e.g. with delimiter , and aspa " the cell a,b is
			// written as "a\,b".
			column = column.replace(delimiter, "\\" + delimiter);
			if (!ZUtil.isEmptyOrNull(aspa)) {
				column = column.replace(aspa, "\\" + aspa);
				column = String.format("%s%s%s", aspa, column, aspa);
			}
			osw.write(column);
			firstColumn = false;
			
		} catch (IOException e) {
			ZLogger logger = new ZLogger(getClass(), "writeColumn(String column)");
			throw logger.error.prepareException(e, 
					"Erro em escrever a coluna '%s'(%s) com o delimitador '%s'!", 
					column,
					firstColumn ? "primeira coluna" : "não é a primeira coluna",
					delimiter);
		}
	}

	public void writeColumns(String... columns) {
		for (String column : columns)
			writeColumn(column);
	}

	public void writeColumns(List<String> columnList) {
		String[] columns = columnList.toArray(new String[columnList.size()]);
		writeColumns(columns);
	}

	public void writeLine(String... columns) {
		writeColumns(columns);
		writeLine();
	}

	public void writeLine(List<String> columnList) {
		String[] columns = columnList.toArray(new String[columnList.size()]);
		writeLine(columns);
	}
	
	public void writeCsv(ZCsv csv) {
		// Only each cell's asString text is taken from the ZCsv; this writer's own delimiter and
		// aspa apply, not those set on the ZCsv.
		for(ZConversionObject[] line : csv.listLines()) {
			List<String> columnList = new ArrayList<>();
			for(ZConversionObject column : line)
				columnList.add(column.asString());
			writeLine(columnList);
		}
	}

	public String getDelimiter() {
		return delimiter;
	}

	public void setDelimiter(String delimiter) {
		this.delimiter = delimiter;
	}

	public String getAspa() {
		return aspa;
	}

	public void setAspa(String aspa) {
		this.aspa = aspa;
	}

}
