package br.zul.zwork2.xml;

/**
 * Elemento de um xml: uma tag ou um valor (texto).
 */
public abstract class ZXmlElement {

	/**
	 * Null for the top-level elements of a ZXml.
	 */
	private ZXmlTag parent;

	public abstract String getContent();

	public boolean isTag() {
		return this instanceof ZXmlTag;
	}

	public boolean isValue() {
		return !isTag();
	}

	/**
	 * Plain casts, so the wrong kind throws ClassCastException.
	 */
	public ZXmlTag asTag() {
		return (ZXmlTag) this;
	}

	public ZXmlValue asValue() {
		return (ZXmlValue) this;
	}

	public ZXmlTag getParent() {
		return parent;
	}

	public void setParent(ZXmlTag parent) {
		this.parent = parent;
	}
}
