/*
 * Renders the inherited content wrapped in MAX, so content price gives "MAX(price)".
 */
package br.zul.zwork2.db.selection;

public class ZDBSelectionMax extends ZDBSelection {
	public ZDBSelectionMax(String... name) {
		super(name);
	}

	public ZDBSelectionMax(ZDBSelection selection) {
		super(selection);
	}

	@Override
	public String toString() {
		return String.format("MAX(%s)", getContent());
	}
}
