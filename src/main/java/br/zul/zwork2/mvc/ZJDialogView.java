package br.zul.zwork2.mvc;

import br.zul.zwork2.string.ZStringUtils;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * 
 * @param <C> Tipo de controller que controla a view
 */
public abstract class ZJDialogView<C extends ZJDialogController> extends JDialog implements ZView<C> 
{
	
	protected C controller;
	
	/**
	 * 
	 * @param owner Frame que contem esta view
	 */
	public ZJDialogView( final Window owner )
	{
		super( owner );
	}
	
	/**
	 * 
	 * @param owner Frame que contem esta view
	 * @param controller Controller associado a esta view
	 */
	public ZJDialogView( final Window owner, final C controller )
	{
		// This does not set the controller's view; linking both sides is left to the caller.
		this( owner );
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
		// A null title falls back to this dialog's own title; the other message methods follow the
		// same rule.
		if( title == null ) {
			title = getTitle();
		}
		
		// Blocks until the user answers, with this dialog as parent so the box is placed relative
		// to it.
		int result = JOptionPane.showConfirmDialog(
			this,
			ZStringUtils.format(message, args),
			title,
			JOptionPane.YES_NO_OPTION
		);
		
		// Choosing No or closing the box both yield false.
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
	
	/**
	 * Mostra uma caixa de mensagem para mostrar uma mensagem de alerta, exemplo quando criar um registro, 
	 * validação de algo, etc.
	 * 
	 * @param title Título da caixa de mensagem
	 * @param message Mensagem da caixa de mensagem
	 */
	public void showWarningMessage( String title, final String message, final Object... args )
	{
		if( title == null ) {
			title = getTitle();
		}
		
		JOptionPane.showMessageDialog(
			this,
			ZStringUtils.format(message, args),
			title,
			JOptionPane.WARNING_MESSAGE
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
