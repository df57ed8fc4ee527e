/*
 * Renders as the inherited getName, with no function around it.
 */
package br.zul.zwork2.db.selection;

public class ZDBSelectionNormal extends ZDBSelection {
	public ZDBSelectionNormal(String... name) {
		super(name);
	}

	public ZDBSelectionNormal(ZDBSelection selection) {
		super(selection);
	}

	@Override
	public String toString() {
		return getName();
	}
}
