/*
 * Non-floatable tool bar kept out of focus traversal, with rollover styling switched on through a
 * client property.
 */
package com.obroren.efcm.framework.xul.widget;

import com.obroren.common.ui.components.BToolBar;

public class XulToolBar extends BToolBar {

	public XulToolBar() {
		this("anonymous");
	}

	public XulToolBar(String id) {
		super(id);
		setRequestFocusEnabled(false); // don't use the tool bar to manage the
										// focus
		setFloatable(false);
		setRollover(true);
	}

	public boolean isFocusTraversable() {
		return false;
	}

	public void setRollover(boolean b) {
		// Passing false removes the property rather than storing FALSE.
		putClientProperty("JToolBar.isRollover", b ? Boolean.TRUE : null);
	}
}
