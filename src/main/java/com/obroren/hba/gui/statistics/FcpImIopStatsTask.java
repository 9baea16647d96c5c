/*
 * Keeps an FcpimIopTableModel and an empty result list, but its doInBackground returns null and it
 * defines no done, so running it changes nothing in the model.
 */
package com.obroren.hba.gui.statistics;

import com.obroren.hba.gui.device.DeviceTreeNode;
import com.obroren.hba.gui.device.FcpimIopTableModel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingWorker;

public class FcpImIopStatsTask extends SwingWorker<List, List>
{
	private ArrayList<DeviceTreeNode> targets;
	private FcpimIopTableModel model;
	private ArrayList<FcpImIopStatsVO> fcpImIopStats = null;

	public FcpImIopStatsTask(FcpimIopTableModel model)
	{
		this.model = model;
		this.fcpImIopStats = new ArrayList<FcpImIopStatsVO>();
	}

	@Override
	protected List doInBackground() throws Exception
	{
		return null;
	}
}
