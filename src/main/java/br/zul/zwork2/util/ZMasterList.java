/*
 * Array list whose subclasses must name one master element through getMaster.
 */
package br.zul.zwork2.util;

import java.util.ArrayList;

public abstract class ZMasterList<T> extends ArrayList<T> {
	
	public abstract T getMaster();
}
