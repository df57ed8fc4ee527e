package br.zul.zwork2.xml;

import java.util.ArrayList;
import java.util.List;

/**
 * Documento xml: guarda os elementos do nível mais alto.
 */
public class ZXml {

	private final List<ZXmlElement> elementList = new ArrayList<>();
	/**
	 * May be null. It is passed on to the parsed tags.
	 */
	private final List<String> tagsWithoutChildren;

	public ZXml(String content) {
		this(content, null);
	}

	/**
	 * @param tagsWithoutChildren nomes das tags que não têm filhos (pode ser nulo)
	 */
	public ZXml(String content, List<String> tagsWithoutChildren) {
		// Assigned before parsing, since the parser reads it through getTagsWithoutChildren.
		this.tagsWithoutChildren = tagsWithoutChildren;
		ZXmlParser.fillXml(this, content);
	}

	public List<String> getTagsWithoutChildren() {
		return tagsWithoutChildren;
	}

	public void addElement(ZXmlElement element) {
		elementList.add(element);
	}

	/**
	 * Returns a copy, so changing it leaves the document unchanged.
	 */
	public List<ZXmlElement> listElements() {
		return new ArrayList<>(elementList);
	}

	public ZXmlElement getElement(int index) {
		return elementList.get(index);
	}
}
