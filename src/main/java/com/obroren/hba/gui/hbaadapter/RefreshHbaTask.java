package com.obroren.hba.gui.hbaadapter;

import com.obroren.efcm.util.StringUtil;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.valueobj.HbaVO;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.swing.SwingWorker;

/**
 * SwingWork Task that refreshes the information for a given HBA The new
 * information is then stored in the cache and the hbaPanel for the node is
 * updated with the new information.
 * 
 * 
 */

public class RefreshHbaTask extends SwingWorker<HbaVO, HbaVO> {

	private HbaVO hba = null;
	private HbaTreeNode hbaNode;

	/**
	 * Constructor
	 * 
	 * @param hbaNode
	 *            tree node for which information needs to be refreshed
	 */

	public RefreshHbaTask(HbaTreeNode hbaNode) {

		this.hbaNode = hbaNode;
		hba = hbaNode.getSelectedHba();

	}

	@Override
	protected HbaVO doInBackground() throws Exception {

		GuiInfoCache cache = GuiInfoCache.getInstance();
		DiscoveryFacade facade = cache.getDiscoveryFacade();
		// Without a facade the task yields null, which done() treats as an HBA that no longer
		// exists; without a selected HBA done() does nothing.
		if (facade != null && hba != null) {
			HbaVO retHba = null;
			// get mac address or in it is empty wwn
			String wwnOrMac = hba.getHbaData().getHbaMAC();
			// Adapters without a MAC are looked up by WWN instead, so the lookup key is whichever
			// of the two is present.
			if (StringUtil.isStringEmpty(wwnOrMac))
				wwnOrMac = hba.getHbaData().getWwn();
			retHba = facade.findCompleteHba(wwnOrMac);
			return retHba;
		}
		return null;
	}

	@Override
	public void done() {

		if (hba == null) {
			return;
		}
		ApplicationLog.log(LogSeverity.INFO, "hba refresh done for " +  //$NON-NLS-1$
						hba.getHbaData().getWwn());
		HbaVO newHba = null;
		try {
			// done() runs on the event thread after doInBackground has finished, so the result is
			// normally ready and the timeout is only a bound.
			newHba = get(10, TimeUnit.SECONDS);
		} catch (InterruptedException ignore) {
			ApplicationLog.log(LogSeverity.MINOR, "Interrupted when refreshing " + //$NON-NLS-1$
							"hba: " +  //$NON-NLS-1$
					hba.getHbaData().getWwn());
		} catch (java.util.concurrent.TimeoutException ig) {
			ApplicationLog.log(LogSeverity.MINOR,
					"Timeout when refreshing  hba: " +  //$NON-NLS-1$
							hba.getHbaData().getWwn());
		} catch (java.util.concurrent.ExecutionException e) {
			String why = null;
			Throwable cause = e.getCause();
			// Prefer the message of the exception thrown in doInBackground over the wrapper's own
			// message.
			if (cause != null) {
				why = cause.getMessage();
			} else {
				why = e.getMessage();
			}
			ApplicationLog.log(LogSeverity.MAJOR, "Error refreshing hba: " +  //$NON-NLS-1$
					hba.getHbaData().getWwn() + " " + why); //$NON-NLS-1$

		} finally {

			GuiInfoCache cache = GuiInfoCache.getInstance();
			// Reached on timeout, interruption, failure or a null result alike; every one of these
			// marks the HBA as absent.
			if (newHba == null) {
				ApplicationLog.log(LogSeverity.INFO, "HBA " +  //$NON-NLS-1$
						hba.getHbaData().getWwn()
								+ " does not exist any more"); //$NON-NLS-1$
				// not found so mark this hba as not present
				newHba = hba;
				// This changes the HBA object held by the node in place, since newHba is the same
				// reference as hba.
				newHba.getHbaData().setHbaStatus(false);
				// and remove the system models
				newHba.clearList();
				// The cache is keyed by WWN even when the lookup used the MAC.
				cache.setHba(hba.getHbaData().getWwn(), newHba);
				hbaNode.update(newHba);
				// Restored after update() so the node's tree state survives the refresh.
				HBAGuiUtil.restoreTreeNodeState(hbaNode);
			} else if (!newHba.equals(hba)) {
				ApplicationLog
						.log(LogSeverity.INFO,
								"Refresh hba done with new information"); //$NON-NLS-1$
				cache.setHba(hba.getHbaData().getWwn(), newHba);
				// Update the hbaPanel also.

				hbaNode.update(newHba);
				HBAGuiUtil.restoreTreeNodeState(hbaNode);

			} else {
				ApplicationLog
						.log(LogSeverity.INFO,
								"Refresh hba done with no new information"); //$NON-NLS-1$
			}

		}
	}
}
