/*
 * Sets the shared display option held by GuiInfoCache to the string "Name"; the current tree
 * selection is not consulted.
 */
package com.obroren.hba.gui.action;

import com.obroren.hba.gui.GuiInfoCache;

import java.awt.event.ActionEvent;

public class ViewNameDisplayAction extends HBAMgmtAction {

    private static final long serialVersionUID = 1L;

    public ViewNameDisplayAction() {
	super("Name");
    }

    public void actionPerformed(ActionEvent e) {
	GuiInfoCache.getInstance().setDisplayOption("Name");
    }

}
