package br.zul.zwork2.xml;

import br.zul.zwork2.string.ZString;

/**
 * Valor (texto) de um xml, guardado sem escapar.
 */
public class ZXmlValue extends ZXmlElement {

	private final String content;

	/**
	 * Only the ZString's text is kept, and toString returns it unchanged.
	 */
	public ZXmlValue(ZString content) {
		this.content = content.asString();
	}

	@Override
	public String getContent() {
		return content;
	}

	@Override
	public String toString() {
		return content;
	}
}
