/*
 * Converts between File and text, ignoring the conversion object. Output is the absolute path, so
 * a relative path is resolved against the working directory. Input keeps the text as given, so
 * "data/a.txt" becomes an absolute path after a round trip.
 */
package br.zul.zwork2.converter.standard;

import br.zul.zwork2.converter.ZConverter;
import br.zul.zwork2.object.ZConversionObject;

import java.io.File;

public class ZStringAndFileConverter implements ZConverter<File, String> {
	
	@Override
	public Class<File> getType1Class() {
		return File.class;
	}

	@Override
	public Class<String> getType2Class() {
		return String.class;
	}

	@Override
	public String type1ToType2(ZConversionObject object, File type1) {
		if (type1 == null) {
			return null;
		}
		return type1.getAbsolutePath();
	}

	@Override
	public File type2ToType1(ZConversionObject object, String type2) {
		if (type2 == null) {
			return null;
		}
		return new File(type2);
	}
}
