package com.obroren.hba.gui.action;

import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.host.HostTreeNode;
import com.obroren.hba.gui.queueDepth.QueueDepthDialog;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.valueobj.HostVO;

import java.awt.event.ActionEvent;

/**
 * This class implements the Queue Depth action for HBA GUI Application.
 */
public class QueueDepthAction extends HBAMgmtAction {
    /**
     * The host is kept in a field and replaced on each run, so it holds the most recent host a
     * dialog was opened for.
     */
    private HostVO host;
    private static final long serialVersionUID = -7648992680298174022L;

    /**
     * This constructor calls superclass constructor to set a name for the action.
     */
    public QueueDepthAction() {
        super("Queue Depth");
    }

    /**
     * Opens the queue depth dialog for the host selected in the navigator.
     *
     * @param  event An ActionEvent object used to determine the source of this action.
     */
    @Override
    public void actionPerformed(final ActionEvent event) {
        INavigatorNode navigatorNode = GuiInfoCache.getInstance().getNavigator().getSelectedNode();
        // Any other kind of selection, including none, does nothing.
        if (navigatorNode instanceof HostTreeNode) {
            host = ((HostTreeNode) navigatorNode).getHost();
            QueueDepthDialog dialog = new QueueDepthDialog(ResourceManager.getString("text.message.queueDepthTitle"), host, HBAApplication.getMainFrame());
            GuiUtility.centerOnScreen(dialog);
            // The dialog is centred before its components are built, so centring works from its
            // size at construction time.
            dialog.initGui();
            dialog.setVisible(true);
        }
    }
}
