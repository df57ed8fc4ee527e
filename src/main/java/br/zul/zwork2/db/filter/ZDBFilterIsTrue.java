/*
 * A target-only condition whose type is the sole data it adds.
 */
package br.zul.zwork2.db.filter;

import br.zul.zwork2.db.selection.ZDBSelection;

public class ZDBFilterIsTrue extends ZDBFilter {

	public ZDBFilterIsTrue(String...name) {
		super(name);
	}
	
	public ZDBFilterIsTrue(ZDBSelection selection) {
		super(selection);
	}
	
}
