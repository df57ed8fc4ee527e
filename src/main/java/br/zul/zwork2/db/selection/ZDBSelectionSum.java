/*
 * Renders the inherited content wrapped in SUM, so content total gives "SUM(total)".
 */
package br.zul.zwork2.db.selection;

public class ZDBSelectionSum extends ZDBSelection {
	public ZDBSelectionSum(String... name) {
		super(name);
	}

	public ZDBSelectionSum(ZDBSelection selection) {
		super(selection);
	}

	@Override
	public String toString() {
		return String.format("SUM(%s)", getContent());
	}
}
