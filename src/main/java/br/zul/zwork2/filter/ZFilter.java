package br.zul.zwork2.filter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Filtro: percorre os pares (chave, valor) de um iterador e guarda os valores aceitos.
 */
public abstract class ZFilter<K, V> {

	private Iterator<? extends Map.Entry<K, V>> iterator;

	/**
	 * Filtro sem origem, para ser passado a métodos que filtram (ex.: ZHtml.findsValue).
	 */
	public ZFilter() {
	}

	public ZFilter(Iterator<? extends Map.Entry<K, V>> iterator) {
		this.iterator = iterator;
	}

	public abstract boolean filter(K key, V value);

	/**
	 * @return os valores aceitos por filter(key, value), na ordem do percurso
	 */
	public List<V> listFilteredValues() {
		List<V> result = new ArrayList<>();
		// With the no-argument constructor there is no iterator and the result is empty. The
		// iterator is consumed, so a second call finds nothing left.
		while (iterator != null && iterator.hasNext()) {
			Map.Entry<K, V> entry = iterator.next();
			if (filter(entry.getKey(), entry.getValue())) {
				result.add(entry.getValue());
			}
		}
		return result;
	}
}
