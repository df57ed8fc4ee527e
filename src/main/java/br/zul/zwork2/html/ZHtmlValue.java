/*
 * A text node that stores one string, which toString and getContent both return unchanged, so the
 * text is rendered verbatim.
 */
package br.zul.zwork2.html;

import br.zul.zwork2.xml.ZXmlValue;

public class ZHtmlValue extends ZHtmlElement
{

	private String content;
	
	/**
	 * Starts empty rather than null, so rendering a new value adds nothing.
	 */
	public ZHtmlValue() {
		super();
		this.content = "";
	}
	
	public ZHtmlValue(String content) {
		super();
		this.content = content;
	}
	
	public ZHtmlValue(ZXmlValue xmlValue) {
		this.content = xmlValue.getContent();
	}

	@Override
	public ZHtmlElementType getType() {
		return ZHtmlElementType.VALUE;
	}
	
	@Override
	public String toString() {
		return content;
	}
	
	@Override
	public String getContent() {
		return this.content;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
}
