/*
 * Runs ZInjectManager injection on each new instance during construction.
 */
package br.zul.zwork2.object;

import br.zul.zwork2.inject.ZInjectManager;

public class ZAutoObject extends ZObject {

	public ZAutoObject() {
		init();
	}

	private void init() {
		ZInjectManager.injectIn(this);
	}
}
