/*
 * Handles the "Delete" command for virtual ports selected in the navigator tree. On a virtual port
 * node it finds the owning physical port, asks for confirmation, deletes that single virtual port
 * through performVportDeletion, refreshes the port and reselects it in the tree. On a physical
 * port node, or an FCoE or FC node, it opens VPortMultiDeletionDialog so several virtual ports can
 * be chosen. performVportDeletion sends the request through the DCFM facade or a
 * ConfigurationFacade, turns each failure into an error dialog, and removes the deleted names from
 * NamesDataMgr only on success.
 */
package com.obroren.hba.gui.action;

import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.common.interfaces.HbaConfigurationSessionRemote;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.exception.DeleteVPortException;
import com.obroren.hba.facade.ConfigurationFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.fc.FcTreeNode;
import com.obroren.hba.gui.fcoe.FcoeTreeNode;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.gui.log.PortNameFocus;
import com.obroren.hba.gui.names.NamesDataMgr;
import com.obroren.hba.gui.npiv.NpivTreeNode;
import com.obroren.hba.gui.npiv.VPortMultiDeletionDialog;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.gui.port.RefreshPortTask;
import com.obroren.hba.gui.treeNavigator.ProductTree;
import com.obroren.hba.transport.ConnectionFailureException;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.valueobj.NpivVO;
import com.obroren.hba.valueobj.PortVO;

import java.awt.event.ActionEvent;

import javax.naming.InitialContext;
import javax.swing.JOptionPane;
import javax.swing.tree.TreeNode;

import org.apache.log4j.Logger;

/**
 * A class to delete a Virtual Port.
 */
public class DeleteVPortAction extends HBAMgmtAction {

	public DeleteVPortAction() {
		super("Delete");
	}

	/**
	 * Everything is driven by the node currently selected in the cached navigator, so the action
	 * must run with a selection present; parentTreeNode is read before the type check and is used
	 * by both paths.
	 */
	@Override
	public void actionPerformed(java.awt.event.ActionEvent e) {

		INavigatorNode navigatorNode = GuiInfoCache.getInstance().getNavigator().getSelectedNode();
		PortVO port = null;

		// Deleting VPort using 'Delete' item on NpivTreeNode
		TreeNode parentTreeNode = ((TreeNode) navigatorNode).getParent();
		// Single-deletion path: the selected node stands for exactly one virtual port, and the
		// physical port is found by walking up the tree.
		if (navigatorNode instanceof NpivTreeNode) {

			NpivTreeNode treenode = (NpivTreeNode) navigatorNode;
			NpivVO npiv = treenode.getSelectedNpivObject();

			// npiv node has either a PortTreeNode or an FCoE/FC node below a
			// PortTreeNode as its parent.
			if (parentTreeNode instanceof PortTreeNode) {
				PortTreeNode parent = (PortTreeNode) parentTreeNode;
				port = parent.getSelectedPortObject();
			} else if (parentTreeNode instanceof FcoeTreeNode) {
				// FCoE and FC nodes sit between the port and its virtual ports, so the physical
				// port is taken from the grandparent, which is cast to PortTreeNode.
				PortTreeNode grandParent = (PortTreeNode) parentTreeNode.getParent();
				port = grandParent.getSelectedPortObject();
			} else if (parentTreeNode instanceof FcTreeNode) {
				PortTreeNode grandParent = (PortTreeNode) parentTreeNode.getParent();
				port = grandParent.getSelectedPortObject();
			} else {
				// With an unrecognised parent, no port can be found, so the method logs and
				// returns before asking the user; nothing is deleted.
				ApplicationLog.log(LogSeverity.MAJOR,
						"Virtual Port " + npiv.getNpivData().getPortWwn() + "parent node unknown ");
				return;
			}

			int option = JOptionPane.showConfirmDialog(
					HBAApplication.getMainFrame(),
					ResourceManager.getString("text.message.VportDeletion", npiv.getNpivData().getPortWwn()),
					HBAGuiUtil.getTitleMessage(), JOptionPane.OK_CANCEL_OPTION);
			// Any answer other than OK, including closing the dialog, ends the action with no
			// change.
			if (option != JOptionPane.OK_OPTION) // Deletion of Vport cancelled.
				return;

			// performVportDeletion takes the physical port WWN and an array of virtual port WWNs;
			// this path always passes a one-element array.
			String portWwn = port.getPortData().getWwn();
			String[] vportWwnArray = new String[1];
			vportWwnArray[0] = npiv.getNpivData().getPortWwn();

			// The cached host request is passed, so the DCFM branch, which dereferences hostReq,
			// has one as well.
			if (this.performVportDeletion(GuiInfoCache.getInstance().getHostReq(), portWwn, vportWwnArray)) {
				// Only after a successful deletion is the port refreshed in the background,
				// without blocking this handler, and the physical port node reselected by its WWN.
				ApplicationLog.log(LogSeverity.INFO, "Virtual Port " + npiv.getNpivData().getPortWwn() + " is deleted.");

				// refreshing port
				RefreshPortTask task = new RefreshPortTask(port.getPortData(), false, true);
				task.execute();

				Logger.getLogger(getClass()).info("Delete Virtual Port.");

				ProductTree treeNav = (ProductTree) GuiInfoCache.getInstance().getNavigator();
				// Reselection is best effort: if the node cannot be found, the exception is logged
				// at info level and the deletion still stands.
				try {
					PortNameFocus portNameFocus = new PortNameFocus();
					portNameFocus.selectLeave(treeNav, portWwn);
				} catch (Exception excptn) {
					Logger.getLogger(getClass()).info("Tree node is not available" + excptn.getMessage());
				}
			}
		} else { // Deleting VPort using 'Delete' item on PortTreeNode

			// user can select multiple VPort for deletion

			if (navigatorNode instanceof PortTreeNode) {
				// Multi-deletion path: for an FCoE or FC node, the physical port is the direct
				// parent, one level up rather than two.
				port = ((PortTreeNode) navigatorNode).getSelectedPortObject();
			} else if (navigatorNode instanceof FcoeTreeNode) {
				port = ((PortTreeNode) parentTreeNode).getSelectedPortObject();
			} else if (navigatorNode instanceof FcTreeNode) {
				port = ((PortTreeNode) parentTreeNode).getSelectedPortObject();
			}

			// The dialog gets the cached host request and the port; choosing and deleting the
			// virtual ports happens inside it, not in this method.
			VPortMultiDeletionDialog dialog = new VPortMultiDeletionDialog(
					GuiInfoCache.getInstance().getHostReq(), HBAApplication.getMainFrame(), "Virtual Port Deletion",
					port);
			GuiUtility.centerOnScreen(dialog);
			dialog.setVisible(true);
		}
	}

	/**
	 * Turns a failure message into readable lines, for example "a|b,c|d" becomes "a:b" and "c:d"
	 * on two lines.
	 */
	private String composeErrorMsg(String wwnList) {
		String errorMsg = wwnList.replace('|', ':');
		return errorMsg.replace(',', '\n');
	}

	/**
	 * Returns true only when the back end accepted the deletion; every failure has already been
	 * shown to the user as a dialog and yields false.
	 */
	public boolean performVportDeletion(HostRequest hostReq, String portWwn, String[] vportWwnArray) {
		InitialContext ctx = null;
		ConfigurationFacade configFacade = null;
		HbaConfigurationSessionRemote configSession = null;
		try {
			if (GuiInfoCache.isDCFM()) {
				// In DCFM mode the facade is taken from hostReq, so this caller must pass a
				// non-null host request.
				hostReq.getDcmFacade().deleteVPort(hostReq, portWwn, vportWwnArray);
			} else {
				// Outside DCFM mode a new ConfigurationFacade is built from the cached host
				// request, not from the hostReq parameter.
				configFacade = new ConfigurationFacade(GuiInfoCache.getInstance().getHostReq());
				configFacade.deleteVPort(portWwn, vportWwnArray);
			}

		} catch (DeleteVPortException ex) {
			// The exception message carries the failing WWNs, which composeErrorMsg reformats
			// before it goes into the localized failure text.
			JOptionPane.showMessageDialog(
					HBAApplication.getMainFrame(),
					ResourceManager.getString("text.message.VportDeletionFailed",
							this.composeErrorMsg(ex.getMessage())),
					HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			return false;
		} catch (ConnectionFailureException ex) {
			// Connection, illegal-state and unexpected failures share one pattern: a
			// cause-specific line, then the failure text with an empty argument.
			JOptionPane.showMessageDialog(
					HBAApplication.getMainFrame(),
					ResourceManager.getString("text.message.ServerNotConnected")
					+ "\n"
					+ ResourceManager.getString("text.message.VportDeletionFailed", ""),
					HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			return false;
		} catch (IllegalStateException ex) {
			JOptionPane.showMessageDialog(
					HBAApplication.getMainFrame(),
					ResourceManager.getString("text.message.IllegalStateError")
					+ "\n"
					+ ResourceManager.getString("text.message.VportDeletionFailed", ""),
					HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			return false;
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(
					HBAApplication.getMainFrame(),
					ResourceManager.getString("text.message.UnexpectedError")
					+ "\n"
					+ ResourceManager.getString("text.message.VportDeletionFailed", ""),
					HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			return false;
		} finally {
			// Only the non-DCFM branch creates a facade, so only that branch has something to
			// close; the finally block runs on each return above.
			if (configFacade != null) {
				configFacade.close();
			}
		}

		// Locally cached names are dropped only after the back end reports success, so a failed
		// deletion keeps the names shown.
		NamesDataMgr.getInstance().removeVPortNames(vportWwnArray);

		return true;
	}
}
