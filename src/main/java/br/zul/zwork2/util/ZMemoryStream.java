/*
 * In-memory byte stream whose offset marks where writes go. A write at the end appends; elsewhere
 * it inserts, shifting the rest right. Reads always take bytes from the front and drop them. The
 * autoInstance flag decides whether slicing returns a copy or reshapes this stream. Searches map
 * bytes one to one onto ISO-8859-1 characters, so text indexes equal byte indexes.
 */
package br.zul.zwork2.util;

import br.zul.zwork2.log.ZLogger;
import br.zul.zwork2.object.ZConversionObject;
import br.zul.zwork2.string.ZString;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

public class ZMemoryStream extends ZConversionObject {

	protected final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	/**
	 * Byte position of the next write; copyFrom takes it from the source.
	 */
	private int offset;
	private boolean autoInstance = true;

	public ZMemoryStream() {
	}

	public ZMemoryStream(boolean autoInstance) {
		this();
		this.autoInstance = autoInstance;
	}

	public ZMemoryStream(ZMemoryStream base) {
		this();
		init(base);
	}

	public ZMemoryStream(byte[] data) {
		this();
		init(data);
	}

	private void init(ZMemoryStream base) {
		copyFrom(base);
	}

	private void init(byte[] data) {
		write(data);
	}

	public void copyFrom(ZMemoryStream from) {

		write(from.toByteArray());

		// The data is written under the normal offset rule first and the source's flag and offset
		// are taken over afterwards. A copy made by the constructor therefore ends with its
		// source's offset.
		autoInstance = from.autoInstance;
		offset = from.offset;
	}

	public void copyFrom(InputStream is) {

		// The input stream is closed when copying ends; it is read in 4096-byte chunks until read
		// reports -1.
		try (is) {

			byte[] data = new byte[4096];

			int bytesRead;

			while ((bytesRead = is.read(data)) != -1) {
				write(data, 0, bytesRead);
			}

		} catch (IOException e) {
			throw new ZLogger(getClass(), "copyFrom(InputStream is)").error.prepareException(e);
		}
	}

	public int size() {
		return buffer.size();
	}

	public boolean isEmpty() {
		return size() == 0;
	}

	public void goToEnd() {
		offset = size();
	}

	public void clear() {
		buffer.reset();
		setOffset(0);
	}

	public ZMemoryStream fromLeft(int start) {

		byte[] data = toByteArray();

		ZMemoryStream ms = autoInstance();

		// Cleared because autoInstance hands back a stream that still holds all the data. A
		// negative start counts as 0 and a start past the end leaves the result empty. For
		// "abcdef" and start 2 the result holds "cdef".
		ms.clear();

		start = (start < 0 ? 0 : start);

		if (data.length > start) {
			ms.write(data, start, data.length - start);
		}

		return ms;
	}

	public ZMemoryStream fromLeft(byte[] start) {

		int startIndex = indexOf(start);

		return fromLeft(startIndex);
	}

	public ZMemoryStream toLeft(byte[] end) {

		int endIndex = lastIndexOf(end);

		return toLeft(endIndex);
	}

	public ZMemoryStream toLeft(int end) {

		byte[] data = toByteArray();

		ZMemoryStream ms = autoInstance();

		ms.clear();

		// end must lie between 0 and size, since it is not clamped.
		ms.write(data, 0, end);

		return ms;
	}

	public boolean contains(byte[] data) {
		return asString("ISO-8859-1").contains(new String(data, StandardCharsets.ISO_8859_1));
	}

	public int indexOf(byte[] data) {

		ZString s = new ZString(asString("ISO-8859-1"), true);

		// The length of the text left of the first match equals the match's byte index.
		return s.toLeft(new String(data, StandardCharsets.ISO_8859_1)).asString().length();
	}

	public int indexOf(byte[] data, int fromIndex) {

		asString();

		// The copy has autoInstance off, so fromLeft trims the copy in place and this stream stays
		// untouched. Adding fromIndex turns the copy's index back into one for this stream.
		ZMemoryStream ms = new ZMemoryStream(this);

		ms.setAutoInstance(false);

		ms.fromLeft(fromIndex);

		int index = ms.indexOf(data);

		return fromIndex + index;
	}

	public int lastIndexOf(byte[] data) {

		ZString s = new ZString(asString("ISO-8859-1"), true);

		return s.toRight(new String(data, StandardCharsets.ISO_8859_1)).asString().length();
	}

	public int lastIndexOf(byte[] data, int fromIndex) {
		
		asString();

		ZMemoryStream ms = new ZMemoryStream(this);

		ms.setAutoInstance(false);

		ms.fromLeft(fromIndex);

		int index = ms.lastIndexOf(data);

		return fromIndex + index;
	}

	public void write(String str) {
		write(str.getBytes(StandardCharsets.UTF_8));
	}

	public void write(byte[] data) {
		write(data, 0, data.length);
	}

	public void write(byte[] data, int offset, int length) {

		if (getOffset() == size()) {

			buffer.write(data, offset, length);

			setOffset(getOffset() + length);

		} else {

			// Insertion rebuilds the buffer: it saves the tail from offset on, keeps the head
			// before offset, appends the new data and then the tail. For "abcd", offset 2 and
			// "XY", the result is "abXYcd" with offset 4.
			ZMemoryStream ms = new ZMemoryStream(this);

			ms.setAutoInstance(true);

			byte[] end = ms.fromLeft(getOffset()).toByteArray();

			ms = ms.toLeft(getOffset());

			ms.goToEnd();

			ms.write(data, offset, length);
			ms.write(end);

			setOffset(getOffset() + length);

			// reset leaves offset alone, so the value set above survives the rebuild.
			buffer.reset();

			buffer.write(ms.toByteArray(), 0, ms.size());
		}
	}

	public void write(char[] data) {
		write(new String(data));
	}

	public void write(char[] data, int offset, int length) {
		write(new String(data, offset, length));
	}

	public int read(byte[] buffer) {

		try {
			ByteArrayInputStream is = new ByteArrayInputStream(toByteArray());

			int length = is.read(buffer);

			// Bytes come from the front, not from offset. On an empty stream read gives -1, which
			// fromLeft clamps to 0, so nothing is dropped.
			cut(length);

			return length;

		} catch (IOException ex) {
			throw new ZLogger(getClass(), "read(byte[] buffer)").error.prepareException(ex);
		}
	}

	public int read(byte[] buffer, int offset, int length) {

		ByteArrayInputStream is = new ByteArrayInputStream(toByteArray());

		int result = is.read(buffer, offset, length);

		cut(result);

		return result;
	}

	/**
	 * Descarta os primeiros bytes (já lidos) desta stream.
	 */
	private void cut(int length) {
		// After clear and write, the offset equals the size of what remains.
		byte[] rest = fromLeft(length).toByteArray();
		clear();
		write(rest);
	}

	protected ZMemoryStream autoInstance() {

		if (autoInstance) {
			return new ZMemoryStream(this);

		} else {
			return this;
		}
	}

	public String asString(String charset) {

		try {
			return new String(toByteArray(), charset);

		} catch (UnsupportedEncodingException ex) {
			throw new ZLogger(getClass(), "asString(String charset)").error.prepareException(ex);
		}
	}

	@Override
	public ZString asString(boolean caseSensitive) {
		return new ZString(toString(), caseSensitive);
	}

	@Override
	public String asString() {
		return toString();
	}

	public byte[] toByteArray() {
		return buffer.toByteArray();
	}

	@Override
	public String toString() {

		try {
			return new String(toByteArray(), "UTF-8");

		} catch (UnsupportedEncodingException ex) {
			throw new ZLogger(getClass(), "toString()").error.prepareException(ex);
		}
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public boolean isAutoInstance() {
		return autoInstance;
	}

	public void setAutoInstance(boolean autoInstance) {
		this.autoInstance = autoInstance;
	}
}
