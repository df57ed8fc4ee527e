/*
 * Enum with just two constants, TAG and VALUE, for labelling an element.
 */
package br.zul.zwork2.xml;

public enum ZXmlElementType {
	
	TAG, VALUE;
}
