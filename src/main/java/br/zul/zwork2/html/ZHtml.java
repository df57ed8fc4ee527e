/*
 * Holds the top-level nodes of a parsed HTML document, and each node gets a back-reference to the
 * document. Text is parsed by ZXml, which is told which tags take no children, and each XML
 * element is converted by ZHtmlElement.parseElement. Searches run a ZHtmlJQueryFilter or an
 * anonymous ZHtmlFilter over the document and narrow the matches to tags or values.
 */
package br.zul.zwork2.html;

import br.zul.zwork2.filter.ZFilter;
import br.zul.zwork2.filter.ZHtmlFilter;
import br.zul.zwork2.filter.jquery.ZHtmlJQueryFilter;
import br.zul.zwork2.key.ZKeyList;
import br.zul.zwork2.string.ZString;
import br.zul.zwork2.xml.ZXml;
import br.zul.zwork2.xml.ZXmlElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ZHtml {
	
	/**
	 * Top-level nodes in document order; addElement and removeElement keep each node's document
	 * reference in step with membership.
	 */
	private List<ZHtmlElement> elementList = new ArrayList<>();
	
	public ZHtml() {
		init();
	}
	
	public ZHtml(String html) {
		this(new ZXml(html, ZHtmlElement.tagsWithoutChildren()));
		init();
	}
	
	public ZHtml(ZString html) {
		this(html.asString());
	}
	
	public ZHtml(ZXml xml) {
		this();
		for(ZXmlElement element : xml.listElements())
			elementList.add(ZHtmlElement.parseElement(element));
		init();
	}
	
	private void init() {
		for(ZHtmlElement element : elementList)
			element.setHtml(this);
	}
	
	/**
	 * Each node renders through its own toString, with no separator added between nodes.
	 */
	public String getContent() {
		StringBuilder xml = new StringBuilder();
		for(ZHtmlElement element : elementList) {
			if(element.isTag()) {
				ZHtmlTag tag = element.asTag();
				xml.append(tag.toString());
			} else {
				ZHtmlValue value = element.asValue();
				xml.append(value.toString());
			}
		}
		return xml.toString();
	}
	
	@Override
	public String toString() {
		return getContent();
	}
	
	/**
	 * Returns a copy, so adding to or removing from it leaves the document unchanged.
	 */
	public List<ZHtmlElement> listElements() {
		return new ArrayList<>(elementList);
	}
	
	public void addElement(ZHtmlElement element) {
		this.elementList.add(element);
		element.setHtml(this);
	}
	
	public void removeElement(ZHtmlElement element) {
		this.elementList.remove(element);
		element.setHtml(null);
	}
	
	/**
	 * The reference is cleared before removal, while the index still addresses the element.
	 */
	public void removeElement(int index) {
		elementList.get(index).setHtml(null);
		this.elementList.remove(index);
	}
	
	public ZHtmlElement getElement(int index) {
		return this.elementList.get(index);
	}
	
	public int countElements() {
		return this.elementList.size();
	}
	
	public boolean containsTag(String jqueryFilter) {
		return !findsTag(jqueryFilter).isEmpty();
	}
	
	/**
	 * The cast holds because the checker rejects text values; the returned list is read-only.
	 */
	public List<ZHtmlTag> findsTag(String jqueryFilter) {
		List<ZHtmlElement> filtredElementList = findsElement(jqueryFilter);
		List<ZHtmlTag> tagList = new ArrayList<>();
		for(ZHtmlElement element : filtredElementList)
			tagList.add((ZHtmlTag)element);
		return Collections.unmodifiableList(tagList);
	}
	
	public List<ZHtmlElement> findsElement(String jqueryFilter) {
		return new ZHtmlJQueryFilter(this, jqueryFilter).listFilteredValues();
	}
	
	public List<ZHtmlValue> findsValue(ZFilter<ZKeyList<Integer>, ZHtmlValue> filter) {
		// Adapts the value-only filter: tags are rejected without calling it, and values are
		// passed on after a cast.
		List<ZHtmlElement> filtredElementList = new ZHtmlFilter(this) {
			@Override
			public boolean filter(ZKeyList<Integer> key, ZHtmlElement value) {
				if(value.isValue())
					return filter.filter(key, (ZHtmlValue)value);
				else
					return false;
			}
		}.listFilteredValues();
		
		List<ZHtmlValue> valueList = new ArrayList<>();
		for(ZHtmlElement element : filtredElementList)
			valueList.add((ZHtmlValue)element);
		return Collections.unmodifiableList(valueList);
	}
	
	/**
	 * Returns null when nothing matches; each call runs the full search.
	 */
	public ZHtmlTag findsFirstTag(String jQueryFilter) {
		List<ZHtmlTag> tagList = findsTag(jQueryFilter);
		if(tagList.isEmpty())
			return null;
		return tagList.get(0);
	}
	
	public ZHtmlTag findsLastTag(String jQueryFilter) {
		List<ZHtmlTag> tagList = findsTag(jQueryFilter);
		if(tagList.isEmpty())
			return null;
		return tagList.get(tagList.size() - 1);
	}
	
}
