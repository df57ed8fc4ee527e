package br.zul.zwork2.mvc;

/**
 * 
 * @param <V> Tipo de view que specifíca o controller
 */
public abstract class ZJFrameController<V extends ZJFrameView> extends ZController<V>
{

	@Override
	public boolean isVisible()
	{
		// Throws NullPointerException if no view has been loaded or set yet.
		return getView().isVisible();
	}

	@Override
	public void setVisible( final boolean visibiity )
	{
		getView().setVisible(visibiity);
	}
	
}
