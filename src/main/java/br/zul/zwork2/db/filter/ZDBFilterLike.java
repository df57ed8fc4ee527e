/*
 * Stores one value and a boolean expression flag for a target; no wildcard handling happens here.
 */
package br.zul.zwork2.db.filter;

import br.zul.zwork2.db.selection.ZDBSelection;

public class ZDBFilterLike extends ZDBFilter {

	private Object value;
	private boolean expression;
	
	public ZDBFilterLike(boolean expression, Object value, String...name) {
		super(name);
		this.value = value;
		this.expression = expression;
	}

	/**
	 * Keeps the selection object itself, so getSelection returns it and getName uses its text.
	 */
	public ZDBFilterLike(boolean expression, Object value,
			ZDBSelection selection) {
		super(selection);
		this.value = value;
		this.expression = expression;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public boolean isExpression() {
		return expression;
	}

	public void setExpression(boolean expression) {
		this.expression = expression;
	}
	
}
