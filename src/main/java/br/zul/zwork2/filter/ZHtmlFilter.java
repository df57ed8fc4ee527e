package br.zul.zwork2.filter;

import br.zul.zwork2.html.ZHtml;
import br.zul.zwork2.html.ZHtmlElement;
import br.zul.zwork2.html.ZHtmlTag;
import br.zul.zwork2.iterator.ZHtmlIterator;
import br.zul.zwork2.key.ZKeyList;

/**
 * Filtro sobre os elementos de um html, percorridos por ZHtmlIterator.
 */
public abstract class ZHtmlFilter extends ZFilter<ZKeyList<Integer>, ZHtmlElement> {

	public ZHtmlFilter(ZHtml html) {
		// Subclasses supply filter(). The walk starts at the given html or tag.
		super(new ZHtmlIterator(html));
	}

	public ZHtmlFilter(ZHtmlTag tag) {
		super(new ZHtmlIterator(tag));
	}
}
