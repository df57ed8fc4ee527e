/*
 * Describes one ordering term, which is either a dotted path of name parts or a ZDBSelection, plus
 * a sort direction. Each setter nulls the other source when given a non-null value, so at most one
 * is set after a setter call. getContent prefers the path, then the selection's text, and
 * otherwise returns an empty string.
 */
package br.zul.zwork2.db.query;

import br.zul.zwork2.db.selection.ZDBSelection;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ZDBOrderBy implements Cloneable {
	public String[] name;
	private ZDBSelection selection;
	private boolean ascending;

	public ZDBOrderBy(boolean ascending, String... name) {
		this.name = name;
		this.ascending = ascending;
	}

	public ZDBOrderBy(boolean ascending, ZDBSelection selection) {
		this.selection = selection;
		this.ascending = ascending;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// The copy is shallow, so the name array and the selection are shared with the original.
		return super.clone();
	}

	public String getName() {
		StringBuilder result = new StringBuilder();
		// Joins the parts with dots, so {"a","b"} gives "a.b". Throws NullPointerException when
		// name is null, which is why getContent checks it first.
		for(String n : this.name) {
			if(result.length() > 0) {
				result.append(".");
			}
			result.append(n);
		}
		return result.toString();
	}

	public void setName(String... name) {
		this.name = name;
		if(name != null) {
			selection = null;
		}
	}

	public List<String> listNames() {
		return this.name == null ? Collections.emptyList() : Arrays.asList(this.name);
	}

	public ZDBSelection getSelection() {
		return selection;
	}

	public void setSelection(ZDBSelection selection) {
		this.selection = selection;
		if(selection != null) {
			this.name = null;
		}
	}

	public String getContent() {
		if(name != null) {
			return getName();
		}
		else if(selection != null) {
			return selection.toString();
		}
		return "";
	}

	public boolean isAscending() {
		return ascending;
	}

	public void setAscending(boolean ascending) {
		this.ascending = ascending;
	}
}
