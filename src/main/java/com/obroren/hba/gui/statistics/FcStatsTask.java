/*
 * Fetches FC statistics in the background for every target in the model's list, then hands the
 * results to the model when done. The tree shape picks the DiscoveryFacade call: the target's
 * parent must be an NPIV node, whose parent is either a port node or a virtual-fabric node that
 * sits under a port node. Each non-null result gets one shared timestamp and is wrapped in an
 * FcStatsVO keyed by the remote port WWN. done runs on the event thread and passes the list to
 * model.addStats.
 */
package com.obroren.hba.gui.statistics;

import com.obroren.hba.dataobj.FcStatsDO;
import com.obroren.hba.dataobj.TargetDO;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.device.DeviceTreeNode;
import com.obroren.hba.gui.npiv.NpivTreeNode;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.gui.vf.VfTreeNode;
import com.obroren.hba.valueobj.FcStatsVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

public class FcStatsTask extends SwingWorker<List, List>
{
	private ArrayList<DeviceTreeNode> targets;
	private FcStatsTableModel model;
	/**
	 * Filled by doInBackground, returned as its result, then reassigned in done from get(); both
	 * hold the same list.
	 */
	private ArrayList<FcStatsVO> fcStats = null;

	public FcStatsTask(FcStatsTableModel model)
	{
		this.model = model;
		this.targets = model.getList();
		this.fcStats = new ArrayList<FcStatsVO>();
	}

	@Override
	protected ArrayList<FcStatsVO> doInBackground() throws Exception
	{
		GuiInfoCache cache = GuiInfoCache.getInstance();
		DiscoveryFacade facade = cache.getDiscoveryFacade();
		// A single Date is taken before the loop, so every row from one pass carries the same
		// time.
		Date date = new Date();
		FcStatsDO stats = null;
		for (DeviceTreeNode target : targets)
		{
			// The casts here and below assume the tree shape; a node of another type throws
			// ClassCastException, which get() in done reports as an ExecutionException.
			NpivTreeNode parent = (NpivTreeNode) target.getParent();
			TargetDO t = target.getDevice().getDeviceData();

			// NPIV directly under a port: the query uses the physical port WWN, the NPIV port WWN
			// and the remote port WWN.
			if (parent.getParent() instanceof PortTreeNode)
			{
				PortTreeNode grandpa = (PortTreeNode)parent.getParent();
				stats = facade.getFcpimStatistics(grandpa.getPort().getPortData().getWwn(),
										          parent.getNpiv().getNpivData().getPortWwn(),
										          t.getRemotePortWwn());
			}
			else
			{
				// Otherwise the grandparent is taken as a virtual fabric, and its VF id is added
				// to the three WWNs.
				VfTreeNode grandpa = (VfTreeNode)parent.getParent();
				PortTreeNode greatGrandpa = (PortTreeNode)grandpa.getParent();
				stats = facade.getFCPStatisticsByVF(greatGrandpa.getPort().getPortData().getWwn(),
						                            grandpa.getVf().getVfData().getVfID(),
						                            parent.getNpiv().getNpivData().getPortWwn(),
						                            t.getRemotePortWwn());
			}

			// A null result adds no row, so there can be fewer rows than targets.
			if (stats != null)
			{
				stats.setDate(date);
				FcStatsVO statsVO = new FcStatsVO(t.getRemotePortWwn());
				statsVO.setFcStats(stats);
				fcStats.add(statsVO);
			}
		} // for
		return fcStats;

	} // doInBackground

	@Override
	public void done()
	{
		Logger.getLogger(getClass()).info("get FCP IM statistics done");
		try
		{
			// done runs only after doInBackground finishes, so this get normally returns at once;
			// the 5-second limit only bounds the wait.
			fcStats = (ArrayList)get(5, TimeUnit.SECONDS);
			// SwingWorker calls done on the event dispatch thread, so the model changes and fires
			// its events on that thread.
			model.addStats(fcStats);

		} catch (InterruptedException ignore)
		{

		} catch (ExecutionException e)
		{
			// ExecutionException wraps what doInBackground threw, so the cause's message is the
			// useful one when there is a cause.
			String why = null;
			Throwable cause = e.getCause();
			if (cause != null)
			{
				why = cause.getMessage();
			}
			else
			{
				why = e.getMessage();
			}
			Logger.getLogger(getClass()).warn("Error getting statistics: " + why);
			e.printStackTrace();
		}
		catch(TimeoutException e)
		{
			// On timeout, and likewise on interruption above, the model is left unchanged.
			Logger.getLogger(getClass()).warn("Timeout when getting statistics");
		}
	} // done

} // class FcStatsTask
