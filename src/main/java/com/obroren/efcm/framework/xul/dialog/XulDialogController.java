/*
 * Base controller for dialogs: its constructor registers a cancel action that closes the dialog
 * view and a help action that shows help for getHelpKey() over the dialog's container, under the
 * ACTION_CANCEL and ACTION_HELP keys.
 */
package com.obroren.efcm.framework.xul.dialog;

import com.obroren.efcm.framework.xul.Xul;
import com.obroren.efcm.framework.xul.window.XulWindowController;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * This is the super class for all dialog controllers
 */
public abstract class XulDialogController extends XulWindowController
	{
	private class CancelAction extends AbstractAction
		{
		CancelAction() 
			{ 
			}


		public void actionPerformed(ActionEvent e)
			{
			getDialog().close();
			}
		}

	
	private class HelpAction extends AbstractAction
		{
		HelpAction() 
			{ 
			}


		public void actionPerformed(ActionEvent e)
			{
			Xul.showHelp(getHelpKey(), getDialog().getContainer());		
			}
		}


	public XulDialogController(IDialog view)
		{
		super(view);

		putAction(XulDialogKeys.ACTION_CANCEL, new CancelAction());
		putAction(XulDialogKeys.ACTION_HELP, new HelpAction());
		}


	/**
	 * The constructor takes an IDialog and hands it to super as the view, so this cast matches
	 * what was passed in.
	 */
	private IDialog getDialog()
		{
		return (IDialog) getView();
		}
	}
