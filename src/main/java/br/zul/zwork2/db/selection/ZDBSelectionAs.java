/*
 * Renders the inherited content followed by AS and the label, so content x with label y gives "x
 * AS y".
 */
package br.zul.zwork2.db.selection;

public class ZDBSelectionAs extends ZDBSelection {
	private final String label;

	public ZDBSelectionAs(String label, String... name) {
		super(name);
		this.label = label;
	}

	public ZDBSelectionAs(String label, ZDBSelection selection) {
		super(selection);
		this.label = label;
	}

	@Override
	public String toString() {
		return String.format("%s AS %s", getContent(), label);
	}
}
