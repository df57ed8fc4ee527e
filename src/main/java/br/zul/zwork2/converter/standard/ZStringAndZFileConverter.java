/*
 * Converts between ZFile and String by way of the absolute path text, and uses the ZFile String
 * constructor for the reverse step.
 */
package br.zul.zwork2.converter.standard;

import br.zul.zwork2.converter.ZConverter;
import br.zul.zwork2.io.ZFile;
import br.zul.zwork2.object.ZConversionObject;

public class ZStringAndZFileConverter implements ZConverter<ZFile, String> {

	@Override
	public Class<ZFile> getType1Class() {
		return ZFile.class;
	}
	@Override
	public Class<String> getType2Class() {
		return String.class;
	}
	@Override
	public String type1ToType2(ZConversionObject object, ZFile type1) {
		// Null stays null; a non-null file becomes its absolute path.
		if(type1 == null)
			return null;
		else
			return type1.getAbsolutePath();
	}
	@Override
	public ZFile type2ToType1(ZConversionObject object, String type2) {
		if(type2 == null)
			return null;
		else
			return new ZFile(type2);
	}

}
