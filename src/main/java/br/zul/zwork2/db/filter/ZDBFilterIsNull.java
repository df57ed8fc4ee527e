/*
 * Carries only a target; neither constructor takes a value.
 */
package br.zul.zwork2.db.filter;

import br.zul.zwork2.db.selection.ZDBSelection;

public class ZDBFilterIsNull extends ZDBFilter {

	public ZDBFilterIsNull(String...name) {
		super(name);
	}
	
	public ZDBFilterIsNull(ZDBSelection selection) {
		super(selection);
	}
	
}
