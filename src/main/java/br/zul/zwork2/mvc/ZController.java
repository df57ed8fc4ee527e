/*
 * Base controller holding a view of type V. load stores the view, runs the onBeforeLoad hook,
 * shows or hides the view according to showViewOnLoad, and then runs doOnLoad. Subclasses supply
 * the default view and the visibility handling.
 */
package br.zul.zwork2.mvc;

import br.zul.zwork2.object.ZAutoObject;

/**
 * 
 * @param <V> @see {@link ZView}
 */
public abstract class ZController<V> extends ZAutoObject
{
	
	/**
	 * This mutable static is read when each controller is constructed, so changing it affects only
	 * controllers created afterwards.
	 */
	public static boolean DEFAULT_SHOW_VIEW_ON_LOAD = true;
	
	private V view;
	
	private boolean showViewOnLoad = DEFAULT_SHOW_VIEW_ON_LOAD;
	
	protected abstract V newDefaultView();
	
	public abstract boolean isVisible();
	
	public abstract void setVisible( final boolean visibiity );
	
	public void onLoad(){}
	
	public void onBeforeLoad(){}
	
	public void doOnLoad()
	{ 
		onLoad();
	}
	
	public void doOnBeforeLoad()
	{ 
		onBeforeLoad();
	}
	
	public void load( final V view )
	{
		this.view = view;
		
		// load calls onBeforeLoad directly, so an override of doOnBeforeLoad does not run on this
		// path.
		onBeforeLoad();
		
		setVisible( showViewOnLoad );
		
		doOnLoad();
	}
	
	public void loadDefault()
	{
		load( newDefaultView() );
	}
	
	public V getView()
	{
		return view;
	}
	
	public void setView( final V view )
	{
		this.view = view;
	}
	
	public boolean isShowViewOnLoad()
	{
		return showViewOnLoad;
	}
	
	public void setShowViewOnLoad( final boolean showViewOnLoad )
	{
		this.showViewOnLoad = showViewOnLoad;
	}
	
}
