/*
 * Holds two bound values and a boolean expression flag for one filter target; nothing here checks,
 * orders or converts the bounds.
 */
package br.zul.zwork2.db.filter;

import br.zul.zwork2.db.selection.ZDBSelection;

public class ZDBFilterBetween extends ZDBFilter {

	private Object value1;
	private Object value2;
	private boolean expression;
	
	public ZDBFilterBetween(boolean expression, Object value1, Object value2, String...name) {
		super(name);
		this.value1 = value1;
		this.value2 = value2;
		this.expression = expression;
	}

	/**
	 * Keeps only the selection's text as a single name part, so getSelection stays null; a null
	 * selection throws here.
	 */
	public ZDBFilterBetween(boolean expression, Object value1, Object value2, ZDBSelection name) {
		super(name.toString());
		this.value1 = value1;
		this.value2 = value2;
		this.expression = expression;
	}
	
	public Object getValue1() {
		return value1;
	}

	public void setValue1(Object value1) {
		this.value1 = value1;
	}

	public Object getValue2() {
		return value2;
	}

	public void setValue2(Object value2) {
		this.value2 = value2;
	}

	public boolean isExpression() {
		return expression;
	}

	public void setExpression(boolean expression) {
		this.expression = expression;
	}
	
}
