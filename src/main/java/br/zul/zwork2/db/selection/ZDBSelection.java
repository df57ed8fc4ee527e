package br.zul.zwork2.db.selection;

/**
 * Seleção de uma consulta: nomes separados por "." ou outra seleção envolvida.
 * O toString() devolve o trecho SQL.
 */
public abstract class ZDBSelection implements Cloneable {

	private String[] name;
	private ZDBSelection selection;

	public ZDBSelection(String... name) {
		this.name = name;
	}

	public ZDBSelection(ZDBSelection selection) {
		this.selection = selection;
	}

	/**
	 * Clona também a seleção envolvida.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Deep-copies the wrapped selection, so changing the clone's chain leaves the original
		// alone. The name array is still shared.
		ZDBSelection result = (ZDBSelection) super.clone();
		if(selection != null)
			result.selection = (ZDBSelection) selection.clone();
		return(result);
	}

	/**
	 * A wrapped selection renders through its toString. Otherwise the names are joined with ".",
	 * so {"c","name"} gives "c.name".
	 */
	public String getName() {
		if(selection != null)
			return(selection.toString());
		return(String.join(".", name));
	}

	/**
	 * Passing null keeps the wrapped selection.
	 */
	public void setName(String... name) {
		this.name = name;
		if(name != null)
			this.selection = null;
	}

	public ZDBSelection getSelection() {
		return(selection);
	}

	public String getContent() {
		if(name != null)
			return(getName());
		else if(selection != null)
			return(selection.toString());
		return("");
	}

	@Override
	public abstract String toString();

}
