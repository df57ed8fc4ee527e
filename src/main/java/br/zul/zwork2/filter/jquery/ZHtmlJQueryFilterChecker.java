/*
 * Matches HTML elements against a small jQuery-like selector language. At construction the
 * selector is split into comma-separated alternatives, each a list of space-separated parts, and
 * check accepts an element when any alternative matches. checkTag takes one alternative, starts at
 * the element with the last part and climbs through the parents toward the first part.
 * getSubChecker and removeSubChecker consume each part one sub-checker at a time: a tag name,
 * "#id", ".class", "[attr=value]", or the ">" and "<" combinators.
 */
package br.zul.zwork2.filter.jquery;

import br.zul.zwork2.html.ZHtmlElement;
import br.zul.zwork2.html.ZHtmlTag;
import br.zul.zwork2.string.ZString;
import br.zul.zwork2.string.ZStringSearch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ZHtmlJQueryFilterChecker {
	
	/**
	 * Characters that start a sub-checker or act as a combinator.
	 */
	private static final String[] MAIN_PATTERNS = {".", "[", "#", ">", "<"};
	private List<List<ZString>> jQueryFilterListList;

	/**
	 * Wraps the selector as a case-sensitive ZString, so names, ids and classes compare exactly.
	 */
	public ZHtmlJQueryFilterChecker(String jQueryFilter) {
		this(new ZString(jQueryFilter, true));
	}

	public ZHtmlJQueryFilterChecker(ZString jQueryFilter) {
		this.jQueryFilterListList = split(jQueryFilter);
	}

	public ZHtmlJQueryFilterChecker(List<ZString> jQueryFilterList) {
		this.jQueryFilterListList = Arrays.asList(jQueryFilterList);
	}
	
	/**
	 * Leaves the alternative list unset; checkTag uses this constructor for its child search and
	 * passes the part list directly.
	 */
	public ZHtmlJQueryFilterChecker() {}
	
	public boolean check(ZHtmlElement htmlElement) {
		for(List<ZString> jQueryFilterList : this.jQueryFilterListList) {
			ZHtmlTag tag = checkTag(htmlElement, jQueryFilterList);
			if(tag != null)
				return true;
		}
		return false;
	}
	
	/**
	 * Returns the tag at which the alternative finished matching, or null. Text values never
	 * match, and an empty part list matches any tag. Example "div > p" gives the parts "div", ">"
	 * and "p". "p" is checked on the element itself, then the walk moves to the parent, where ">"
	 * consumes itself and keeps the walk on that same parent, so "div" must match that parent
	 * directly.
	 */
	public ZHtmlTag checkTag(ZHtmlElement htmlElement, List<ZString> jQueryFilterList) {
		if(htmlElement.isValue())
			return null;
		if(jQueryFilterList.isEmpty())
			return htmlElement.asTag();
		boolean filterNext = false;
		ZHtmlTag tag = htmlElement.asTag();
		// When true, a failed sub-check ends the whole match. When false, after moving up for a
		// descendant part, the walk may keep climbing to further ancestors.
		boolean checkOne = true;
		// selector parts are checked from right to left, moving up through the parents
		int index = jQueryFilterList.size() - 1;
		while(tag != null) {
			if(index < 0)
				return tag;
			// Every pass after the first moves up one level, so a part not preceded by ">" can
			// match any ancestor.
			if(filterNext) {
				tag = tag.getParent();
				checkOne = false;
			}
			filterNext = true;
			ZString jQueryFilter = jQueryFilterList.get(index);
			while(!jQueryFilter.isEmpty()) {
				if(tag == null)
					return null;
				ZString subChecker = getSubChecker(jQueryFilter);
				jQueryFilter = removeSubChecker(jQueryFilter);
				// A ">" that ends its part keeps the next part on this same tag, and one followed
				// by more text moves up first. In both cases the next check must pass on that
				// single tag.
				if(subChecker.equals(">")) {
					if(jQueryFilter.isEmpty()) {
						filterNext = false;
						index--;
					} else {
						tag = tag.getParent();
					}
					checkOne = true;
				} else if(subChecker.equals("<")) {
					for(ZHtmlElement tagChild : tag.listElements()) {
						tag = new ZHtmlJQueryFilterChecker().checkTag(tagChild, split(jQueryFilter).get(0));
						if(tag != null)
							return tag;
					}
					return null;
				} else {
					boolean checked = checkWithSubChecker(tag, subChecker);
					// On a required tag a failure ends the match. On a freely chosen ancestor it
					// only abandons this part, and the outer loop retries the part one level
					// higher.
					if(!checked && checkOne)
						return null;
					if(!checked) {
						break;
					} else if(jQueryFilter.isEmpty()) {
						index--;
					}
				}
			}
		}
		return tag;
	}
	
	/**
	 * Returns the leading sub-checker without changing the input. With no pattern the whole text
	 * is returned, and ">" or "<" come back bare. Text led by a pattern keeps that pattern up to
	 * the next one (".a" gives ".a"); otherwise the text before the pattern is returned ("div.a"
	 * gives "div").
	 */
	private ZString getSubChecker(ZString jQueryFilter) {
		String pattern = getPattern(jQueryFilter);
		if(pattern == null)
			return jQueryFilter;
		if(pattern.equals(">") || pattern.equals("<")) {
			return new ZString(pattern, true);
		} else {
			if(jQueryFilter.indexOf(pattern) == 0) {
				jQueryFilter = jQueryFilter.substring(1);
				String pattern2 = getPattern(jQueryFilter);
				if(pattern2 != null)
					jQueryFilter = jQueryFilter.toLeft(pattern2);
				return jQueryFilter.appendLeft(pattern);
			} else {
				return jQueryFilter.toLeft(pattern);
			}
		}
	}
	
	/**
	 * Returns what remains after getSubChecker's token, restoring the leading pattern, so "div.a"
	 * leaves ".a" and ".a" leaves "".
	 */
	private ZString removeSubChecker(ZString jQueryFilter) {
		String pattern = getPattern(jQueryFilter);
		if(pattern == null)
			return new ZString("", true);
		if(pattern.equals(">") || pattern.equals("<")) {
			return jQueryFilter.fromLeft(pattern);
		} else {
			if(jQueryFilter.indexOf(pattern) == 0) {
				jQueryFilter = jQueryFilter.substring(1);
				String pattern2 = getPattern(jQueryFilter);
				if(pattern2 == null)
					return new ZString("", true);
				jQueryFilter = jQueryFilter.fromLeft(pattern2);
				return jQueryFilter.appendLeft(pattern2);
			} else {
				return jQueryFilter.fromLeft(pattern).appendLeft(pattern);
			}
		}
	}
	
	private boolean checkWithSubChecker(ZHtmlTag tag, ZString subChecker) {
		if(isTagNameChecker(subChecker))
			return checkTagName(tag, subChecker);
		else if(isTagIdChecker(subChecker))
			return checkTagId(tag, subChecker);
		else if(isTagClassChecker(subChecker))
			return checkTagClass(tag, subChecker);
		else if(isTagAttributeChecker(subChecker))
			return checkTagAttribute(tag, subChecker);
		else
			return false;
	}
	
	private String getPattern(ZString jQueryFilter) {
		ZStringSearch search = jQueryFilter.search(MAIN_PATTERNS);
		search.first();
		if(search.getResult() != null) {
			return search.getResult().getPattern();
		} else {
			return null;
		}
	}
	
	/**
	 * Anything not led by ">", "#", "." or "[" is compared as a tag name.
	 */
	private boolean isTagNameChecker(ZString jQueryFilter) {
		boolean result = !jQueryFilter.startsWith(">");
		result &= !jQueryFilter.startsWith("#");
		result &= !jQueryFilter.startsWith(".");
		result &= !jQueryFilter.startsWith("[");
		return result;
	}
		
	private boolean checkTagName(ZHtmlTag tag, ZString checker) {
		return tag.getTagName().equals(checker.asString());
	}
	
	private boolean isTagIdChecker(ZString jQueryFilter) {
		return jQueryFilter.startsWith("#");
	}
		
	private boolean checkTagId(ZHtmlTag tag, ZString checker) {
		// An absent id fails; a present one is trimmed before being compared with the text after
		// "#".
		if(!tag.containsAttribute("id"))
			return false;
		return tag.getAttribute("id").trim().equals(checker.substring(1).asString());
	}
	
	private boolean isTagClassChecker(ZString jQueryFilter) {
		return jQueryFilter.startsWith(".");
	}
		
	private boolean checkTagClass(ZHtmlTag tag, ZString checker) {
		return tag.containsClass(checker.substring(1).asString());
	}
	
	private boolean isTagAttributeChecker(ZString jQueryFilter) {
		return jQueryFilter.startsWith("[");
	}
		
	private boolean checkTagAttribute(ZHtmlTag tag, ZString checker) {
		// "[name]" only requires the attribute. "[name=value]" also compares the trimmed value
		// after one leading and one trailing quote are removed, so [type='text'] and [type=text]
		// both match type="text".
		ZString attribute = checker.substring(1).toLeft("]");
		String name = attribute.toLeft("=").trim().asString();
		if(!tag.containsAttribute(name))
			return false;
		if(!attribute.contains("="))
			return true;
		String value = attribute.fromLeft("=").trim().asString().replaceAll("^[\"']|[\"']$", "");
		return tag.getAttribute(name).trim().equals(value);
	}
	
	private List<List<ZString>> split(ZString jQueryFilter) {
		List<List<ZString>> result = new ArrayList<>();
		ZString[] splitedJQueryFilter = jQueryFilter.split(",");
		for(ZString z : splitedJQueryFilter) {
			// Splits on spaces. The loop runs backward so that removing blank parts left by
			// repeated spaces doesn't shift indices not yet visited.
			List<ZString> jQueryFilterList = new ArrayList<>(Arrays.asList(z.split(new String[]{" "}, null)));
			for(int i = jQueryFilterList.size() - 1; i >= 0; i--) {
				if(jQueryFilterList.get(i).trim().isEmpty())
					jQueryFilterList.remove(i);
			}
			result.add(jQueryFilterList);
		}
		return result;
	}

}
