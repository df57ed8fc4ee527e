/*
 * Names a target and carries no value; the class itself is the whole condition.
 */
package br.zul.zwork2.db.filter;

import br.zul.zwork2.db.selection.ZDBSelection;

public class ZDBFilterIsFalse extends ZDBFilter {

	public ZDBFilterIsFalse(String...name) {
		super(name);
	}

	public ZDBFilterIsFalse(ZDBSelection selection) {
		super(selection);
	}
	
}
