/*
 * Represents one HTML element: a name, a map of attributes and an ordered list of child nodes.
 * Each child points back to this tag as its parent and shares the tag's document reference. Tags
 * are built from a ZXmlTag, either directly or by parsing a string, and children are converted by
 * ZHtmlElement.parseElement. toString renders the markup recursively through getContent.
 * listValueElements and getAllValues collect the text beneath the tag, and the finds methods
 * search the subtree with a selector or a caller-supplied filter.
 */
package br.zul.zwork2.html;

import br.zul.zwork2.filter.ZFilter;
import br.zul.zwork2.filter.ZHtmlFilter;
import br.zul.zwork2.filter.jquery.ZHtmlJQueryFilter;
import br.zul.zwork2.key.ZKeyList;
import br.zul.zwork2.string.ZString;
import br.zul.zwork2.xml.ZXmlElement;
import br.zul.zwork2.xml.ZXmlTag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZHtmlTag extends ZHtmlElement
{
	
	/**
	 * Stays "undefined" until the XML constructor or setTagName sets it.
	 */
	private String tagName = "undefined";
	private Map<String, String> attributesMap = new HashMap<>();
	private List<ZHtmlElement> elementList = new ArrayList<>();
	
	public ZHtmlTag() {
		super();
		init();
	}

	public ZHtmlTag(String html) {
		this(new ZXmlTag(html, ZHtmlElement.tagsWithoutChildren()));
		init();
	}
	
	public ZHtmlTag(ZXmlTag xmlTag) {
		this();
		this.tagName = xmlTag.getTagName();
		this.attributesMap = xmlTag.attributeMap();
		for(ZXmlElement element : xmlTag.listElements())
			this.elementList.add(ZHtmlElement.parseElement(element));
		init();
	}
	
	/**
	 * Links each current child to this tag and its document. The no-argument constructor runs this
	 * on an empty list, so the call made after the children are added is the one that links them.
	 */
	private void init() {
		for(ZHtmlElement element : this.elementList) {
			element.setHtml(getHtml());
			element.setParent(this);
		}
	}
	
	@Override
	public String toString() {
		// Attributes come out in HashMap order, not source order. Null or blank values are written
		// as bare names, and double quotes inside values are escaped with a backslash. A tag with
		// no children closes itself, so an empty br renders as "<br/>" followed by CRLF.
		StringBuilder xml = new StringBuilder();
		xml.append("<");
		xml.append(this.tagName);
		for(Map.Entry<String, String> attribute : this.attributesMap.entrySet()) {
			xml.append(" ");
			xml.append(attribute.getKey());
			if(attribute.getValue() != null && !attribute.getValue().trim().isEmpty()) {
				xml.append("=\"");
				xml.append(attribute.getValue().replace("\"", "\\\""));
				xml.append("\"");
			}
		}
		if(this.elementList.isEmpty())
			xml.append("/>");
		else {
			xml.append(">");
			xml.append("\r\n");
			xml.append(getContent());
			xml.append("</");
			xml.append(this.tagName);
			xml.append(">");
		}
		xml.append("\r\n");
		return xml.toString();
	}
	
	@Override
	public String getContent() {
		// Children are concatenated through their toString, and the result is trimmed, so
		// whitespace around the content is dropped.
		StringBuilder xml = new StringBuilder();
		for(ZHtmlElement element : this.elementList)
			xml.append(element);
		if(!xml.toString().endsWith("\r\n") && !xml.toString().trim().isEmpty())
			xml.append("\r\n");
		return xml.toString().trim();
	}
	
	public ZString getContent(boolean caseSensitive) {
		return new ZString(getContent(), caseSensitive);
	}
	
	/**
	 * Walks depth-first in document order: text children are taken directly and tag children are
	 * searched recursively, so text at every depth is collected.
	 */
	public List<ZHtmlValue> listValueElements() {
		List<ZHtmlValue> result = new ArrayList<>();
		for(ZHtmlElement element : elementList) {
			if(element.isType(ZHtmlElementType.VALUE))
				result.add(element.asValue());
			else if(element.isType(ZHtmlElementType.TAG))
				result.addAll(element.asTag().listValueElements());
		}
		return result;
	}
	
	/**
	 * Puts CRLF between the collected texts and none after the last; with no text the result is
	 * "".
	 */
	public String getAllValues() {
		StringBuilder builder = new StringBuilder();
		boolean first = true;
		for(ZHtmlElement element : this.listValueElements()) {
			if(!first)
				builder.append("\r\n");
			first = false;
			builder.append(element.asString());
		}
		return builder.toString();
	}
	
	public ZString getAllValues(boolean caseSensitive) {
		return new ZString(getAllValues(), caseSensitive);
	}

	@Override
	public ZHtmlElementType getType() {
		return ZHtmlElementType.TAG;
	}
	
	public boolean containsClass(String className) {
		return listClasses().contains(className);
	}
	
	/**
	 * CR and LF become spaces before splitting, and empty pieces from repeated spaces are dropped,
	 * so "a  b\nc" yields a, b, c. The list is read-only and empty when there is no class
	 * attribute.
	 */
	public List<String> listClasses() {
		if(containsAttribute("class")) {
			ZString zs = getAttribute("class", true);
			zs = zs.replace("\n", " ");
			zs = zs.replace("\r", " ");
			List<String> result = new ArrayList<>();
			for(ZString z : zs.split(" "))
				if(!z.isEmpty())
					result.add(z.asString());
			return Collections.unmodifiableList(result);
		} else {
			return Collections.unmodifiableList(new ArrayList<String>());
		}
	}
	
	/**
	 * Returns null when the attribute is absent; containsAttribute separates that case from an
	 * empty value.
	 */
	public String getAttribute(String name) {
		return attributesMap.get(name);
	}
	
	public ZString getAttribute(String name, boolean caseSensitive) {
		return new ZString(getAttribute(name), caseSensitive);
	}
	
	public void putAttribute(String name, String value) {
		attributesMap.put(name, value);
	}
	
	/**
	 * Stores an empty value, which toString writes as the bare attribute name.
	 */
	public void putAttribute(String name) {
		attributesMap.put(name, "");
	}
	
	public void removeAttribute(String name) {
		attributesMap.remove(name);
	}
	
	public boolean containsAttribute(String name) {
		return attributesMap.containsKey(name);
	}
	
	/**
	 * Returns the live map, so changes made through it change this tag.
	 */
	public Map<String, String> attributeMap() {
		return this.attributesMap;
	}
	
	public int countAttributes() {
		return attributesMap.size();
	}
	
	public List<ZHtmlElement> listElements() {
		return new ArrayList<>(elementList);
	}
	
	public void addElement(ZHtmlElement element) {
		this.elementList.add(element);
		element.setParent(this);
		element.setHtml(getHtml());
	}
	
	public void removeElement(ZHtmlElement element) {
		element.setParent(null);
		element.setHtml(null);
		this.elementList.remove(element);
	}
	
	/**
	 * Parent and document are cleared before removal, while the index still addresses the child.
	 */
	public void removeElement(int index) {
		this.elementList.get(index).setParent(null);
		this.elementList.get(index).setHtml(null);
		this.elementList.remove(index);
	}
	
	public ZHtmlElement getElement(int index) {
		return this.elementList.get(index);
	}
	
	public int countElements() {
		return this.elementList.size();
	}
	
	public boolean containsElements() {
		return !this.elementList.isEmpty();
	}
	
	/**
	 * Returns null when no tag matches; each call runs the whole search.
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
	
	public List<ZHtmlTag> findsTag(String jQueryFilter) {
		// The cast holds because the checker never accepts text values; the returned list is
		// read-only.
		List<ZHtmlElement> filtredElementList = new ZHtmlJQueryFilter(this, jQueryFilter).listFilteredValues();
		List<ZHtmlTag> tagList = new ArrayList<>();
		for(ZHtmlElement element : filtredElementList)
			tagList.add((ZHtmlTag)element);
		return Collections.unmodifiableList(tagList);
	}
	
	/**
	 * Adapts a tag-only filter: text values are rejected without calling it.
	 */
	public List<ZHtmlTag> findsTag(ZFilter<ZKeyList<Integer>, ZHtmlTag> filter) {
		List<ZHtmlElement> filtredElementList = new ZHtmlFilter(this) {
			@Override
			public boolean filter(ZKeyList<Integer> key, ZHtmlElement value) {
				if(value.isTag())
					return filter.filter(key, (ZHtmlTag)value);
				else
					return false;
			}
		}.listFilteredValues();
		
		List<ZHtmlTag> tagList = new ArrayList<>();
		for(ZHtmlElement element : filtredElementList)
			tagList.add((ZHtmlTag)element);
		return Collections.unmodifiableList(tagList);
	}
	
	public List<ZHtmlElement> findsElement(ZFilter<ZKeyList<Integer>, ZHtmlElement> filter) {
		// Both branches pass the element unchanged, so tags and values alike reach the caller's
		// filter.
		List<ZHtmlElement> filtredElementList = new ZHtmlFilter(this) {
			@Override
			public boolean filter(ZKeyList<Integer> key, ZHtmlElement value) {
				if(value.isValue())
					return filter.filter(key, value);
				else
					return filter.filter(key, value);
			}
		}.listFilteredValues();
		
		return Collections.unmodifiableList(filtredElementList);
	}
	
	public List<ZHtmlValue> findsValue(ZFilter<ZKeyList<Integer>, ZHtmlValue> filter) {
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
	
	public boolean containsTag(String jQueryFilter) {
		return findsTag(jQueryFilter).size() > 0;
	}
	
	public String getTagName() {
		return this.tagName;
	}
	
	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
	
}
