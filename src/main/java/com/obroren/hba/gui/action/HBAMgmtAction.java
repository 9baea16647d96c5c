/*
 * Base class for the menu actions: passes the name to the superclass, then calls the overridable
 * init hook, and holds an optional owner frame.
 */
package com.obroren.hba.gui.action;

import javax.swing.JFrame;

public abstract class HBAMgmtAction extends McAbstractAction {

	private JFrame _ownerFrame;

	public HBAMgmtAction(String actionName) {
		super(actionName);
		init();
	}

	protected void init() {
		// To Be implemented by Sub-class if necessary
	}

	public void setOwnerFrame(JFrame ownerFrame) {
		_ownerFrame = ownerFrame;

	}

	public JFrame getOwnerFrame() {
		return _ownerFrame;
	}
}
