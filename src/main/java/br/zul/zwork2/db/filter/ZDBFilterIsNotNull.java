/*
 * A value-less condition on one target, given by name parts or by a selection.
 */
package br.zul.zwork2.db.filter;

import br.zul.zwork2.db.selection.ZDBSelection;

public class ZDBFilterIsNotNull extends ZDBFilter {

	public ZDBFilterIsNotNull(String...name) {
		super(name);
	}
	
	public ZDBFilterIsNotNull(ZDBSelection selection) {
		super(selection);
	}
	
}
