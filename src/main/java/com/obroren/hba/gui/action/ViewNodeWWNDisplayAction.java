/*
 * Sets the shared GuiInfoCache display option to "WWN", although the menu label reads "WWN / MAC";
 * the tree selection is not consulted.
 */
package com.obroren.hba.gui.action;

import com.obroren.hba.gui.GuiInfoCache;

import java.awt.event.ActionEvent;

public class ViewNodeWWNDisplayAction extends HBAMgmtAction {

	private static final long serialVersionUID = 1L;

	public ViewNodeWWNDisplayAction() {
		super("WWN / MAC");
	}

	public void actionPerformed(ActionEvent e) {
		GuiInfoCache.getInstance().setDisplayOption("WWN");
	}

}
