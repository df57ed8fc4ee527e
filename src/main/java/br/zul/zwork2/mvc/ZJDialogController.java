/*
 * Controller that forwards visibility checks and changes to its dialog view and keeps an optional
 * owner, which stays null after the no-argument constructor.
 */
package br.zul.zwork2.mvc;

/**
 * 
 * @param <V> Tipo de view que specifíca o controller
 */
public abstract class ZJDialogController<V extends ZJDialogView> extends ZController<V>
{
	
	private ZView owner;
	
	public ZJDialogController()
	{
		super();
	}
	
	public ZJDialogController( final ZView owner )
	{
		super();
		this.owner = owner;
	}

	@Override
	public boolean isVisible()
	{
		// getView() is null before load or setView, so calling this earlier throws
		// NullPointerException.
		return getView().isVisible();
	}

	@Override
	public void setVisible( final boolean visibiity )
	{
		getView().setVisible(visibiity);
	}

	public ZView getOwner()
	{
		return owner;
	}

	public void setOwner( final ZView owner )
	{
		this.owner = owner;
	}
	
}
