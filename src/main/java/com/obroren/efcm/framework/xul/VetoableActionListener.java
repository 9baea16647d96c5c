/*
 * Declares an action callback that can refuse the action by throwing ActionVetoException.
 */
package com.obroren.efcm.framework.xul;

import java.awt.event.ActionEvent;

public interface VetoableActionListener
{
	public void actionPerformed(ActionEvent e) throws ActionVetoException;
}
