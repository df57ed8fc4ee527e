/*
 * Builds an XML tag with a name, ordered attributes and child elements. A tag can be made empty,
 * copied from another tag, or parsed from text through ZXmlParser. addElement sets each child's
 * parent to this tag, and toString writes the tree back as markup.
 */
package br.zul.zwork2.xml;

import br.zul.zwork2.string.ZString;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tag de um xml, com nome, atributos e filhos.
 */
public class ZXmlTag extends ZXmlElement {

	private String tagName = "undefined";
	private Map<String, String> attributeMap = new LinkedHashMap<>();
	private final List<ZXmlElement> elementList = new ArrayList<>();
	private List<String> tagsWithoutChildren;

	public ZXmlTag() {
	}

	public ZXmlTag(ZXmlTag tag) {
		this.tagName = tag.getTagName();
		// The attribute map is copied, so editing the copy's attributes leaves the original's
		// unchanged, but both tags share the same tagsWithoutChildren list.
		this.attributeMap = new LinkedHashMap<>(tag.attributeMap());
		this.tagsWithoutChildren = tag.getTagsWithoutChildren();
		for (ZXmlElement element : tag.listElements()) {
			// Each child is rebuilt instead of reused, so addElement sets the parent on the new
			// copies and the original children keep the original as parent.
			addElement(element.isTag() ? new ZXmlTag(element.asTag()) : new ZXmlValue(new ZString(element.getContent(), true)));
		}
	}

	/**
	 * Lê a primeira tag do conteúdo, com os seus atributos e filhos.
	 */
	public ZXmlTag(String content, List<String> tagsWithoutChildren) {
		this.tagsWithoutChildren = tagsWithoutChildren;
		List<ZXmlElementTemp> tempList = ZXmlParser.parseElementTempList(new ZString(content, true), tagsWithoutChildren);
		for (int i = 0; i < tempList.size(); i++) {
			ZXmlElementTemp temp = tempList.get(i);
			// Text and end-tag entries before the first start tag are skipped. Only that first tag
			// is read, and the return ignores every entry after its content; with no start tag the
			// name stays "undefined".
			if (temp.isTag() && !temp.isEnd()) {
				this.tagName = temp.getTagName();
				this.attributeMap.putAll(temp.attributeMap());
				if (!temp.isClosed()) {
					// A tag that is not closed gets its children from the entries that follow it,
					// starting at i + 1.
					ZXmlParser.fillXmlTag(this, tempList, i + 1);
				}
				return;
			}
		}
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public void putAttribute(String name, String value) {
		attributeMap.put(name, value);
	}

	/**
	 * @return o próprio mapa de atributos (alterável)
	 */
	public Map<String, String> attributeMap() {
		// Unlike listElements, this returns the live map, so changes here show in toString.
		return attributeMap;
	}

	public List<String> getTagsWithoutChildren() {
		return tagsWithoutChildren;
	}

	public void setTagsWithoutChildren(List<String> tagsWithoutChildren) {
		this.tagsWithoutChildren = tagsWithoutChildren;
	}

	/**
	 * Names are matched ignoring case; a null list lets every tag have children.
	 */
	public boolean canTagHaveChildren(String tagName) {
		if (tagsWithoutChildren != null) {
			for (String name : tagsWithoutChildren) {
				if (name.equalsIgnoreCase(tagName)) {
					return false;
				}
			}
		}
		return true;
	}

	public void addElement(ZXmlElement element) {
		elementList.add(element);
		element.setParent(this);
	}

	public List<ZXmlElement> listElements() {
		// Callers get a copy, so children are only added through addElement, which keeps the
		// parent links set.
		return new ArrayList<>(elementList);
	}

	/**
	 * @return os filhos escritos em sequência, com o texto sem escapar
	 */
	@Override
	public String getContent() {
		StringBuilder content = new StringBuilder();
		for (ZXmlElement element : elementList) {
			// append uses each child's toString, so child tags come out as full markup and values
			// as their raw text.
			content.append(element);
		}
		return content.toString();
	}

	@Override
	public String toString() {
		StringBuilder xml = new StringBuilder("<").append(tagName);
		for (Map.Entry<String, String> attribute : attributeMap.entrySet()) {
			xml.append(" ").append(attribute.getKey()).append("=\"").append(attribute.getValue()).append("\"");
		}
		// A tag with no children is written self-closing, e.g. name a with id=1 gives <a id="1"/>;
		// with one text child "x" it gives <a id="1">x</a>.
		if (elementList.isEmpty()) {
			return xml.append("/>").toString();
		}
		return xml.append(">").append(getContent()).append("</").append(tagName).append(">").toString();
	}
}
