/*
 * With expression true, the content is wrapped in LOWER; with false, the text itself is lowercased
 * in Java, so "Name" becomes "name". The selection constructor always uses LOWER.
 */
package br.zul.zwork2.db.selection;

public class ZDBSelectionLower extends ZDBSelection {
	private final boolean expression;

	public ZDBSelectionLower(boolean expression, String... name) {
		super(name);
		this.expression = expression;
	}

	public ZDBSelectionLower(ZDBSelection selection) {
		super(selection);
		expression = true;
	}

	@Override
	public String toString() {
		if(expression) {
			return String.format("LOWER(%s)", getContent());
		}
		else {
			return getContent().toLowerCase();
		}
	}
}
