/*
 * JWindow subclass that must be built with an owner window.
 */
package com.obroren.common.ui.components;

import java.awt.Window;

import javax.swing.JWindow;

public class BWindow extends JWindow {

	private static final long serialVersionUID = 1L;

	public BWindow(Window owner) {
		super(owner);
	}
	
	

}
