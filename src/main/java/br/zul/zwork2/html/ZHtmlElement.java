/*
 * Base of the two HTML node kinds, tags and text values, told apart by getType. parseElement wraps
 * a parsed XML element as the matching kind. asTag and asValue cast without checking, and setHtml
 * pushes the owning document down through every descendant.
 */
package br.zul.zwork2.html;

import br.zul.zwork2.xml.ZXmlElement;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Elemento de um html: uma tag ou um valor (texto).
 */
public abstract class ZHtmlElement {

	/**
	 * Void elements, which never hold children; the list is read-only, so callers can't change it.
	 */
	private static final List<String> TAGS_WITHOUT_CHILDREN = Collections.unmodifiableList(Arrays.asList("area", "base", "br", "col", "embed", "hr", "img", "input", "keygen", "link", "meta", "param", "source", "track", "wbr"));

	private ZHtml html;
	private ZHtmlTag parent;

	/**
	 * @return as tags do html que não têm filhos (void elements)
	 */
	public static List<String> tagsWithoutChildren() {
		return TAGS_WITHOUT_CHILDREN;
	}

	public static ZHtmlElement parseElement(ZXmlElement element) {
		return element.isTag() ? new ZHtmlTag(element.asTag()) : new ZHtmlValue(element.asValue());
	}

	public abstract ZHtmlElementType getType();

	public abstract String getContent();

	public boolean isType(ZHtmlElementType type) {
		return getType() == type;
	}

	public boolean isTag() {
		return isType(ZHtmlElementType.TAG);
	}

	public boolean isValue() {
		return isType(ZHtmlElementType.VALUE);
	}

	public ZHtmlTag asTag() {
		// Throws ClassCastException when called on a value, so check isTag first.
		return (ZHtmlTag) this;
	}

	public ZHtmlValue asValue() {
		return (ZHtmlValue) this;
	}

	public String asString() {
		return getContent();
	}

	public ZHtml getHtml() {
		return html;
	}

	/**
	 * Define o html deste elemento e dos seus descendentes.
	 */
	public void setHtml(ZHtml html) {
		this.html = html;
		if (isTag()) {
			// Recurses through child tags; values have no children, so the recursion ends at them.
			for (ZHtmlElement element : asTag().listElements()) {
				element.setHtml(html);
			}
		}
	}

	public ZHtmlTag getParent() {
		return parent;
	}

	public void setParent(ZHtmlTag parent) {
		this.parent = parent;
	}
}
