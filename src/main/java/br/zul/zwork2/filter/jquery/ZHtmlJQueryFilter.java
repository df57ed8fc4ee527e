/*
 * Selects, from a whole document or from one tag's subtree, the elements that match a jQuery-style
 * selector string. The superclass gets a ZHtmlIterator over that root. The filter override keeps
 * an element only when the checker built from the selector accepts it, and it ignores the key.
 */
package br.zul.zwork2.filter.jquery;

import br.zul.zwork2.filter.ZFilter;
import br.zul.zwork2.html.ZHtml;
import br.zul.zwork2.html.ZHtmlElement;
import br.zul.zwork2.html.ZHtmlTag;
import br.zul.zwork2.iterator.ZHtmlIterator;
import br.zul.zwork2.key.ZKeyList;

import java.util.List;

public class ZHtmlJQueryFilter extends ZFilter<ZKeyList<Integer>, ZHtmlElement>{
	
	private final ZHtmlJQueryFilterChecker checker;
	
	public ZHtmlJQueryFilter(ZHtml html, String jqueryFilter) {
		super(new ZHtmlIterator(html));
		this.checker = new ZHtmlJQueryFilterChecker(jqueryFilter);
	}
	
	public ZHtmlJQueryFilter(ZHtmlTag htmlTag, String jqueryFilter) {
		super(new ZHtmlIterator(htmlTag));
		this.checker = new ZHtmlJQueryFilterChecker(jqueryFilter);
	}

	@Override
	public boolean filter(ZKeyList<Integer> key, ZHtmlElement value) {
		return checker.check(value);
	}
	
	@Override
	public List<ZHtmlElement> listFilteredValues() {
		return super.listFilteredValues();
	}

}
