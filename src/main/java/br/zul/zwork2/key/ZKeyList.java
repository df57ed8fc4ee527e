package br.zul.zwork2.key;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Chave imutável formada por uma lista de partes.
 */
public class ZKeyList<T> {

	private final List<T> partList;

	/**
	 * Copies and wraps the list, so neither the caller nor anyone holding the key can change its
	 * parts afterwards.
	 */
	public ZKeyList(List<T> partList) {
		this.partList = Collections.unmodifiableList(new ArrayList<>(partList));
	}

	/**
	 * @return uma nova chave com a parte acrescentada no fim
	 */
	public ZKeyList<T> append(T part) {
		List<T> list = new ArrayList<>(partList);
		list.add(part);
		return new ZKeyList<>(list);
	}

	public T get(int index) {
		return partList.get(index);
	}

	public int size() {
		return partList.size();
	}
}
