/*
 * Converts between String and ZMemoryStream: a String is written into a new ZMemoryStream, and a
 * stream is turned back into text through its toString.
 */
package br.zul.zwork2.converter.standard;

import br.zul.zwork2.converter.ZConverter;
import br.zul.zwork2.object.ZConversionObject;
import br.zul.zwork2.util.ZMemoryStream;

public class ZStringAndStreamMemory implements ZConverter<String, ZMemoryStream> {

	@Override
	public Class<String> getType1Class() {
		return String.class;
	}
	@Override
	public Class<ZMemoryStream> getType2Class() {
		return ZMemoryStream.class;
	}
	@Override
	public ZMemoryStream type1ToType2(ZConversionObject object, String type1) {
		// Each call builds a fresh stream, so results never share buffered content.
		ZMemoryStream memoryStream = new ZMemoryStream();
		memoryStream.write(type1);
		return memoryStream;
	}
	@Override
	public String type2ToType1(ZConversionObject object, ZMemoryStream type2) {
		return type2.toString();
	}

}
