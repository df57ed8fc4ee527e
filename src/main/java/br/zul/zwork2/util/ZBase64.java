/*
 * Wraps a byte array and converts it to and from Base64 through DatatypeConverter. Each step
 * returns a new ZBase64, so calls chain, as in from(data).encode().asString(). Text crosses into
 * bytes as UTF-8 in both directions, so encoding "hi" stores the bytes of "aGk=" and decoding
 * those bytes gives back "hi".
 */
package br.zul.zwork2.util;

import br.zul.zwork2.log.ZLogger;
import br.zul.zwork2.object.ZConvertibleObject;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

import javax.xml.bind.DatatypeConverter;

public class ZBase64 extends ZConvertibleObject {

	private final byte[] value;

	public ZBase64(byte[] value) {
		this.value = value;
	}

	public ZBase64(String value) {

		try {
			this.value = value.getBytes("UTF-8");
			
		} catch(UnsupportedEncodingException ex) {
			throw new ZLogger(getClass(), "ZBase64(String value)").error.prepareException(ex);
		}
	}

	/**
	 * Returns original data.
	 * 
	 * @return Raw data
	 */
	public byte[] asBytes() {
		// Returns the held array itself, not a copy, so changing it changes this object.
		return value;
	}

	@Override
	public String asString() {
		return new String(value, StandardCharsets.UTF_8);
	}

	public ZBase64 encode() {

		String result = DatatypeConverter.printBase64Binary(asBytes());

		return new ZBase64(result);
	}

	public ZBase64 decode() {

		// The held bytes are read as UTF-8 text before the Base64 is parsed.
		byte[] result = DatatypeConverter.parseBase64Binary(asString());

		return new ZBase64(result);
	}

	public static ZBase64 from(String value) {
		return new ZBase64(value);
	}

	public static ZBase64 from(byte[] value) {
		return new ZBase64(value);
	}

	public static String encode(byte[] data) {
		return ZBase64.from(data).encode().asString();
	}

	public static byte[] decode(byte[] encodedData) {
		return ZBase64.from(encodedData).decode().asBytes();
	}

	public static String encode(String data) {
		return ZBase64.from(data).encode().asString();
	}

	public static String decode(String encodedData) {
		return ZBase64.from(encodedData).decode().asString();
	}
}
