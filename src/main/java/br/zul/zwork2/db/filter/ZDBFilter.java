/*
 * Base for conditions on one target, given either as name parts or as a ZDBSelection; the setters
 * keep only one of the two. clone is shallow, so copies share the name array and selection.
 */
package br.zul.zwork2.db.filter;

import br.zul.zwork2.db.selection.ZDBSelection;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class ZDBFilter implements Cloneable {

	private String[] name;
	private ZDBSelection selection;
	
	public ZDBFilter(String...name) {
		this.name = name;
	}
	
	public ZDBFilter(ZDBSelection selection) {
		this.selection = selection;
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		return(super.clone()); 
	};
	
	/**
	 * Selection text wins; otherwise parts join with dots, so (customer, id) gives customer.id.
	 * With both null the loop throws.
	 */
	public String getName() {
		if(this.getSelection() != null)
			return this.getSelection().toString();
		StringBuilder result = new StringBuilder();
		for(String n: this.name) {
			if(result.length() > 0)
				result.append(".");
			result.append(n);
		}
		return(result.toString());
	}
	
	public List<String> listNames() {
		return(name == null ? Collections.emptyList() : Arrays.asList(name));
	}
	
	/**
	 * A null name leaves the selection as it is.
	 */
	public void setName(String...name) {
		this.name = name;
		if(name != null)
			this.selection = null;
	}

	public ZDBSelection getSelection() {
		return(selection);
	}
	
	public void setSelection(ZDBSelection selection) {
		this.selection = selection;
		if(selection != null)
			this.name = null;
	}
	
	public String getContent() {
		if(name != null)
			return(getName());
		else if(selection != null)
			return(selection.toString());
		return("");
	}
	
}
