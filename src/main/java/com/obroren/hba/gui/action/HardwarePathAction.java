/*
 * Records Hardware Path as the display option in the shared GuiInfoCache singleton; nothing else
 * happens here.
 */
package com.obroren.hba.gui.action;

import com.obroren.hba.gui.GuiInfoCache;

import java.awt.event.ActionEvent;

public class HardwarePathAction extends HBAMgmtAction {

	private static final long serialVersionUID = 1L;

	public HardwarePathAction() {
		super("Hardware Path");
	}

	public void actionPerformed(ActionEvent ae) {
		GuiInfoCache.getInstance().setDisplayOption("Hardware Path");
	}
}
