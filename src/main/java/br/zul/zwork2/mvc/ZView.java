package br.zul.zwork2.mvc;

/**
 * 
 * @param <C> Controller que specifíca a view
 */
public interface ZView<C> 
{
	
	/**
	 * Holds only the view-to-controller link; the controller keeps its view separately.
	 */
	public C getController();
	
	public void setController( final C controller );
	
}
