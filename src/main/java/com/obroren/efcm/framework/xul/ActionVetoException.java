/*
 * Checked exception that carries a message together with the ActionEvent it concerns.
 */
package com.obroren.efcm.framework.xul;

import java.awt.event.ActionEvent;

public class ActionVetoException
	extends Exception
{
	private ActionEvent evt;

	public ActionVetoException(String mess, ActionEvent evt)
	{
		super(mess);
		this.evt = evt;
	}
	
	public ActionEvent getActionEvent()
	{
		return evt;
	}
}
