/*
 * Text layer over ZMemoryStream. String patterns are turned into UTF-8 bytes for the byte
 * searches. nextLine uses offset as a read cursor and returns one line at a time, break included,
 * without removing it.
 */
package br.zul.zwork2.util;

import br.zul.zwork2.string.ZString;

import java.nio.charset.StandardCharsets;

public class ZStringStream extends ZMemoryStream {

	public ZStringStream() {
		super();
	}

	public ZStringStream(boolean autoInstance) {
		super(autoInstance);
	}

	public ZStringStream(ZMemoryStream base) {
		super(base);
	}

	public ZStringStream(String data) {
		super(data.getBytes(StandardCharsets.UTF_8));
	}

	public ZStringStream(byte[] data) {
		super(data);
	}

	public ZStringStream fromLeft(String start) {

		String s = asString();

		int index = s.indexOf(start);

		if (index == -1) {
			return autoInstance();
		}

		s = s.substring(0, index);

		// Skips up to and including the first match, measured in UTF-8 bytes because string and
		// byte indexes differ. For "é:x" and ":" that is 2 + 1 = 3 bytes, leaving "x". A missing
		// pattern returns the stream unchanged.
		return fromLeft(s.getBytes(StandardCharsets.UTF_8).length + start.getBytes(StandardCharsets.UTF_8).length);
	}

	@Override
	public ZStringStream fromLeft(int start) {
		// The cast holds because autoInstance is overridden below to create ZStringStream objects.
		return (ZStringStream) super.fromLeft(start);
	}

	public ZStringStream toLeft(String end) {

		ZString z = asString(true);

		ZStringStream sm = autoInstance();

		z = z.toLeft(end);

		sm.clear();

		sm.write(z.asString());

		return sm;
	}

	public boolean contains(String pattern) {
		return contains(pattern.getBytes(StandardCharsets.UTF_8));
	}

	public int indexOf(String pattern) {
		return indexOf(pattern.getBytes(StandardCharsets.UTF_8));
	}

	public int lastIndexOf(String pattern) {
		return lastIndexOf(pattern.getBytes(StandardCharsets.UTF_8));
	}

	public String getBreakLine() {
		return asString(true).getBreakLine();
	}

	public String nextLine() {

		String breakLine = getBreakLine();

		ZStringStream sm = new ZStringStream(this);

		// With autoInstance off, fromLeft and toLeft trim this copy in place.
		sm.setAutoInstance(false);
		sm.fromLeft(getOffset());

		if (sm.contains(breakLine)) {

			sm.toLeft(breakLine);
			sm.goToEnd();
			sm.write(breakLine);

			// Offset advances by the line's byte size, break included; without a break the rest is
			// returned and offset moves to the end.
			setOffset(getOffset() + sm.size());

		} else {
			setOffset(size());
		}

		return sm.asString();
	}

	@Override
	protected ZStringStream autoInstance() {

		if (isAutoInstance()) {
			return new ZStringStream(this);

		} else {
			return this;
		}
	}
}
