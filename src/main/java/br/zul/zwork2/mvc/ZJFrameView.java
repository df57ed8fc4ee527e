package br.zul.zwork2.mvc;

import br.zul.zwork2.string.ZStringUtils;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * 
 * @param <C> Tipo de controller
 */
public abstract class ZJFrameView<C extends ZJFrameController> extends JFrame implements ZView<C>
{
	
	protected C controller;
	
	public ZJFrameView() 
	{ 
		super(); 
	}
	
	public ZJFrameView( final C controller )
	{
		super();
		// The controller's own view is not set here; the caller links both sides.
		this.controller = controller;
	}
	
	/**
	 * Metodo usado para confirmar operações.
	 *  
	 * @param title Título da caixa de mensagem
	 * @param message Mensagem da caixa de mensagem
	 * @return boolean
	 */
	public boolean confirmMessage( String title, final String message, final Object... args )
	{
		// A null title falls back to the frame's title.
		if( title == null ) {
			title = getTitle();
		}
		
		// Blocks until the user answers.
		int result = JOptionPane.showConfirmDialog(
			this,
			ZStringUtils.format(message, args),
			title,
			JOptionPane.YES_NO_OPTION
		);
		
		// Choosing No or closing the box without answering gives false.
		return ( result == JOptionPane.YES_OPTION );
	}
	
	/**
	 * Mostra uma caixa de mensagem para mostrar uma mensagem de erro.
	 * 
	 * @param title Título da caixa de mensagem
	 * @param message Mensagem da caixa de mensagem
	 */
	public void showErrorMessage( String title, final String message, final Object... args )
	{
		if( title == null ) {
			title = getTitle();
		}
		
		JOptionPane.showMessageDialog(
			this,
			ZStringUtils.format(message, args),
			title,
			JOptionPane.ERROR_MESSAGE
		);
	}

	@Override
	public C getController()
	{
		return controller;
	}

	@Override
	public void setController( final C controller )
	{
		this.controller = controller;
	}

}
