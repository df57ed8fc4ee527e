/*
 * Renders the inherited content wrapped in COUNT, so content id gives "COUNT(id)".
 */
package br.zul.zwork2.db.selection;

public class ZDBSelectionCount extends ZDBSelection {
	public ZDBSelectionCount(String... name) {
		super(name);
	}

	public ZDBSelectionCount(ZDBSelection selection) {
		super(selection);
	}

	@Override
	public String toString() {
		return String.format("COUNT(%s)", getContent());
	}
}
