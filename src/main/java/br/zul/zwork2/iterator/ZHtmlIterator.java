package br.zul.zwork2.iterator;

import br.zul.zwork2.html.ZHtml;
import br.zul.zwork2.html.ZHtmlElement;
import br.zul.zwork2.html.ZHtmlTag;
import br.zul.zwork2.key.ZKeyList;

import java.util.AbstractMap;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Percorre os elementos em profundidade, cada elemento antes dos seus filhos.
 * A chave é o caminho de índices dos filhos a partir do início.
 */
public class ZHtmlIterator implements Iterator<Map.Entry<ZKeyList<Integer>, ZHtmlElement>> {

	/**
	 * The top of the stack is the next element returned.
	 */
	private final Deque<Map.Entry<ZKeyList<Integer>, ZHtmlElement>> stack = new ArrayDeque<>();

	/**
	 * Percorre os elementos do html e todos os seus descendentes.
	 */
	public ZHtmlIterator(ZHtml html) {
		// Starts with an empty key, so the top-level element i gets key [i].
		push(new ZKeyList<>(new ArrayList<>()), html.listElements());
	}

	/**
	 * Percorre só os descendentes da tag.
	 */
	public ZHtmlIterator(ZHtmlTag tag) {
		push(new ZKeyList<>(new ArrayList<>()), tag.listElements());
	}

	private void push(ZKeyList<Integer> key, List<ZHtmlElement> elementList) {
		// Pushed in reverse so that index 0 is popped first, keeping document order.
		for (int i = elementList.size() - 1; i >= 0; i--) {
			// The child's key is the parent key plus its index. For example, [2, 0] is the first
			// child of the third top-level element.
			stack.push(new AbstractMap.SimpleImmutableEntry<>(key.append(i), elementList.get(i)));
		}
	}

	@Override
	public boolean hasNext() {
		return !stack.isEmpty();
	}

	@Override
	public Map.Entry<ZKeyList<Integer>, ZHtmlElement> next() {
		// ArrayDeque.pop throws NoSuchElementException when empty, as the Iterator contract
		// requires.
		Map.Entry<ZKeyList<Integer>, ZHtmlElement> entry = stack.pop();
		if (entry.getValue().isTag()) {
			// Children are pushed only when their parent is returned. They therefore come right
			// after it and before its next sibling, and are read from the tag at that moment.
			push(entry.getKey(), entry.getValue().asTag().listElements());
		}
		return entry;
	}
}
