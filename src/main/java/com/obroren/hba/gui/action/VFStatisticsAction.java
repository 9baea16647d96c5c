package com.obroren.hba.gui.action;

import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.vf.VfTreeNode;

import java.awt.event.ActionEvent;

/**
 * Placeholder action: it finds a virtual fabric node but does nothing with it yet, so choosing it
 * has no visible effect.
 */
public class VFStatisticsAction extends HBAMgmtAction {

    private static final long serialVersionUID = 1L;

    public VFStatisticsAction() {
	super("Virtual Fabric Statistics");
    }

    public void actionPerformed(ActionEvent event) {

	INavigatorNode navigatorNode = GuiInfoCache.getInstance().getNavigator().getSelectedNode();

	if (navigatorNode instanceof VfTreeNode) {
	}
    }

}
