package com.obroren.hba.gui.statistics;

import com.obroren.common.define.CommonStrings;
import com.obroren.common.ui.components.BButton;
import com.obroren.common.ui.components.BCheckBox;
import com.obroren.common.ui.components.BLabel;
import com.obroren.common.ui.components.BTextField;
import com.obroren.common.ui.dialog.BOkCancelDialog;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.panel.CollapsiblePanel;
import com.obroren.common.ui.panel.TitledPanel;
import com.obroren.common.ui.table.BColumnResizer;
import com.obroren.common.ui.table.BSortedTable;
import com.obroren.hba.dataobj.AdvancedIoProfileDO;
import com.obroren.hba.dataobj.LunDO;
import com.obroren.hba.dataobj.TargetDO;
import com.obroren.hba.dataobj.VlanDO;
import com.obroren.hba.exception.PortNotFoundException;
import com.obroren.hba.facade.ConfigurationFacade;
import com.obroren.hba.facade.Scheduler;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.device.DeviceTreeNode;
import com.obroren.hba.gui.device.FcpimIopDetailPanel;
import com.obroren.hba.gui.eth.EthTreeNode;
import com.obroren.hba.gui.fc.FcTreeNode;
import com.obroren.hba.gui.fcoe.FcoeTreeNode;
import com.obroren.hba.gui.help.HCMHelp;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.gui.lun.LunListTableModel;
import com.obroren.hba.gui.lun.LunTreeNode;
import com.obroren.hba.gui.npiv.NpivTreeNode;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.gui.vf.VfTreeNode;
import com.obroren.hba.transport.ConnectionFailureException;
import com.obroren.hba.util.NonNegativeNumberDocument;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.util.TablePersistence;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;
import com.obroren.hba.valueobj.FcVO;
import com.obroren.hba.valueobj.FcoeVO;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.HostVO;
import com.obroren.hba.valueobj.NpivVO;
import com.obroren.hba.valueobj.PortVO;
import com.obroren.hba.valueobj.TeamVO;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.tree.TreeNode;

import org.apache.commons.configuration.Configuration;
import org.apache.log4j.Logger;

/**
 * Content and behaviour are chosen by comparing this.title against fixed literals such as "Port
 * Statistics" or "FCP-IM IOP Statistics". A new title therefore needs matching branches in
 * initGui, the reset methods, persistTableStatistics, loadPersistedTable and the help dispatcher.
 * The dialog receives its own button events through actionPerformed and check-box events through
 * itemStateChanged.
 */
public class StatisticsDialog extends BOkCancelDialog implements ItemListener {
	private AuthenticationStatsPanel auPanel = null;
	private FcStatsPanel fcPanel = null;
	private HbaVO hba = null;
	private HostVO host = null;
	private LogicalPortStatsPanel lpPanel = null;
	// hashmap of all instances of statistics dialogs to 'revitalize' an instance
	public static HashMap<String, StatisticsDialog> statsDialogMap = null;
	// statistics polling frequency (in seconds)
	private String freq;
	private BTextField freqTF;
	/**
	 * Lookup key in statsDialogMap, formed as the title followed directly by the object's
	 * identifier, for example "Port Statistics" immediately followed by the port WWN, with no
	 * separator. Closing uses it to remove this dialog from the map.
	 */
	public String keyStr;

	/**
	 * Set by init when any setup step throws. The object still exists and stays registered in the
	 * map, because the constructor registers it before calling init.
	 */
	private boolean hasError = false;
	private BButton pollingButton;
	private BButton resetButton;
	/**
	 * Keep-running-data flag. It is loaded from statistics.running.data, changed by the check box
	 * or at polling start, and pushed into whichever model or panel is active.
	 */
	public boolean runningStats;
	private BCheckBox runningStatsCB;

	private String title;

	/**
	 * Row model of the dynamic table. It is created only when dynamic statistics are supported,
	 * and is replaced for agents of 3.2 or later when the FCP-IM IOP panel builds its SCSI table.
	 * Static-path dialogs leave it null, and closeStats tests for that.
	 */
	DynamicStatsTableModel model = null;
	DynamicIopStatsTableModel iopStatsModel = null;

	/**
	 * Helper that gathers, prepares and resets the FCP-IM IOP data, obtained from
	 * DynamicIopStatsHelper.instance(). initGui clears its data and turns keep-polling off before
	 * building a dynamic panel.
	 */
	DynamicIopStatsHelper iopStatsHelper = DynamicIopStatsHelper.instance();

	static {
		// initialize static variables
		statsDialogMap = new HashMap<String, StatisticsDialog>();
	}

	private NpivTreeNode npiv = null;
	private PortVO port = null;
	/**
	 * Single scheduled handle used by the title-specific panels. cancelStats cancels it and sets
	 * it back to null.
	 */
	private ScheduledFuture<?> statsHandle = null;
	private StatisticsPanel statsPanel = null;
	private DeviceTreeNode target = null;
	private LunTreeNode lun = null;

	private TargetStatsPanel targetPanel = null;

	private VfStatsPanel vfPanel = null;
	private VfTreeNode vf = null;

	private VirtualPortStatsPanel vpPanel = null;
	/**
	 * Dynamic tasks created by the latest retrieveDynamicStats call. startPolling schedules one
	 * DynamicStatsJob per entry, so when the list is empty nothing is polled for non-IOP titles.
	 */
	Collection<DynamicStatsTask> taskList = new ArrayList<DynamicStatsTask>();

	Collection<DynamicIopStatsTask> iopTaskList = new ArrayList<DynamicIopStatsTask>();

	/**
	 * Handles of the scheduled dynamic jobs, one per scheduled task. cancelStats cancels and
	 * clears all of them together.
	 */
	Collection<ScheduledFuture<?>> statsHandleList = new ArrayList<ScheduledFuture<?>>();

	private Scheduler scheduler = Scheduler.getInstance();

	/**
	 * Decided once in initData. When true, initGui, resetHandler, startPolling and
	 * persistTableStatistics all take the generic-table path.
	 */
	private boolean isDynamicStatsSupported = false; // default

	/**
	 * Ports whose statistics are shown. It holds one port for a port dialog, every port of the
	 * adapter for an adapter dialog, and every port of every adapter for a host dialog, except for
	 * the trunking and teaming titles.
	 */
	private PortVO[] portList = null;
	/**
	 * Adapters used for trunking statistics. It holds the single adapter for an adapter dialog, or
	 * every non-CNA adapter of the host. CNA adapters are left out in both cases.
	 */
	private HbaVO[] hbaList = null;
	/**
	 * Prefix of the time-out message shown by resetDynamicStats; the dialog title is appended to
	 * it.
	 */
	private static final String CONN_TIMED_OUT = "Connection timed out while resetting ";

	/**
	 * Table shown on the dynamic path, or the SCSI table of the IOP panel. persistTableStatistics
	 * saves its layout and loadPersistedTable reloads a layout into it.
	 */
	private BSortedTable table = null;

	private FcoeTreeNode fcoe = null;
	private FcTreeNode fc = null;
	private EthTreeNode eth = null;

	private TeamVO team = null;
	private LunDO lundo = null;

	/**
	 * Detail panel holding one titled table per IO size. FcpImIopActionHandler shows or hides its
	 * entries, and FcpimIopCollapsiblePanel wraps it, so it must be assigned before that wrapper
	 * is built.
	 */
	public FcpimIopDetailPanel fcpimIopDetailPanel;

	/**
	 * Task of the FCP-IM IOP view. retrieveDynamicStats assigns it, and startPolling schedules it
	 * as the only job for that title.
	 */
	private DynamicIopStatsTask iopStatsTask;
	private LunListTableModel lunTableModel;
	/**
	 * Per dialog; set only for a LUN-list dialog and read when it resets or polls.
	 */
	private AdvancedIoProfileDO oldLun;
	private boolean isRelease32orUp = HCMVersionInfoUtil.compareAgentVersionsForCompat("3.2.0.0+", 
					GuiInfoCache.getInstance().getHost().getHostData().getAgentVersion());
	/**
	 * Physical port node for a port-level FCP-IM IOP dialog; it is null for every other
	 * constructor.
	 */
	private PortTreeNode portTreeNode;

	/**
	 * Dialog for a remote port node, keyed and titled by the remote port WWN. The same node serves
	 * the FCP IM, Target and FCP-IM IOP titles.
	 */
	private StatisticsDialog(final DeviceTreeNode target, final String title) {
		super(HBAApplication.getMainFrame(), false, title, false);
		this.target = target;
		this.title = title;
		this.keyStr = title + target.getDevice().getDeviceData().getRemotePortWwn();
		// Registered before init, so the factory finds this instance even when init fails
		// part-way.
		statsDialogMap.put(keyStr, this);
		init();
		this.setTitle(title + " for Remote Port " + target.getDevice().getDeviceData().getRemotePortWwn());
	}

	/**
	 * Dialog for one adapter, keyed by its serial number. It covers the adapter's ports and, for a
	 * non-CNA adapter, the adapter itself for trunking.
	 */
	private StatisticsDialog(final HbaVO hba, final String title) {
		super(HBAApplication.getMainFrame(), false, title, false);
		this.hba = hba;
		this.title = title;
		this.keyStr = title + hba.getHbaData().getSerialNumber();
		statsDialogMap.put(keyStr, this);

		this.portList = hba.getPortList();
		// A CNA adapter leaves hbaList null, so the trunking part of retrieveDynamicStats creates
		// no adapter task for it.
		if (!HBAGuiUtil.isAdapterCNA(hba.getHbaData())) {
			this.hbaList = new HbaVO[1];
			hbaList[0] = hba;	
		} 
		init();
		this.setTitle(title + " for Adapter " + hba.getHbaData().getSerialNumber());
	}

	/**
	 * Dialog for the whole host, keyed by its IP address. The title decides whether it collects
	 * adapters, ports or neither.
	 */
	private StatisticsDialog(final HostVO host, final String title) {
		super(HBAApplication.getMainFrame(), false, title, false);
		this.host = host;
		this.title = title;
		this.keyStr = title + host.getHostData().getIpAddress();
		statsDialogMap.put(keyStr, this);
		
		// Trunking needs adapters rather than ports, and only non-CNA ones. When the host has no
		// such adapter, hbaList is empty and no trunking task is created.
		if ("Trunking Statistics".equalsIgnoreCase(title)) {
			Collection<HbaVO> coll = new ArrayList<HbaVO>();
			for (HbaVO hba : host.getHbaList()) {
				if (!HBAGuiUtil.isAdapterCNA(hba.getHbaData())) {
					coll.add(hba);
				}
			}
			this.hbaList = new HbaVO[coll.size()];
			coll.toArray(this.hbaList);
		} else if (!"Teaming Statistics".equalsIgnoreCase(title)) {
				// Every title other than trunking and teaming flattens all adapters' ports into
				// one array; for example, two adapters with two ports each give four entries.
				// Teaming leaves both lists null because its data comes from host.getTeamList().
				Collection<PortVO> coll = new ArrayList<PortVO>();
				for (HbaVO h : host.getHbaList()) {
					PortVO[] portList = h.getPortList();
					coll.addAll(Arrays.asList(portList));
				}
				this.portList = new PortVO[coll.size()];
				coll.toArray(this.portList);
		}
		init();
		this.setTitle(title + " for Host " + host.getHostData().getIpAddress());
	}

	private StatisticsDialog(final NpivTreeNode npiv, final String title) {
		super(HBAApplication.getMainFrame(), false, title, false);
		this.npiv = npiv;
		this.title = title;
		this.keyStr = title + npiv.getNpiv().getNpivData().getPortWwn();
		statsDialogMap.put(keyStr, this);
		init();
		this.setTitle(title + " for Lport " + npiv.getNpiv().getNpivData().getPortWwn());
	}

	/**
	 * Dialog for a single physical port. portList holds only that port, so the port branches
	 * elsewhere act on it alone.
	 */
	private StatisticsDialog(final PortVO port, final String title) {
		super(HBAApplication.getMainFrame(), false, title, false);
		this.port = port;
		this.title = title;
		this.keyStr = title + port.getPortData().getWwn();
		statsDialogMap.put(keyStr, this);

		this.portList = new PortVO[1];
		portList[0] = port;

		init();
		
		// A port with a null or empty WWN is named by its local MAC in the window title.
		String wwnOrMac = port.getPortData().getWwn();
		if (wwnOrMac == null || wwnOrMac.isEmpty()) {
			wwnOrMac = port.getPortData().getLocalPortMAC();
		}
		this.setTitle(title + " for Port " + wwnOrMac);
	}

	/**
	 * Dialog for a LUN node, keyed and titled by the LUN id. The lun field is only read in the
	 * FCP-IM IOP branches of retrieval and reset.
	 */
	private StatisticsDialog(final LunTreeNode lun, final String title) {
		super(HBAApplication.getMainFrame(), false, title, false);
		this.lun = lun;
		this.title = title;
		this.keyStr = title + lun.getLun().getLunId();
		statsDialogMap.put(keyStr, this);
		init();
		this.setTitle(title + " for lun " + lun.getLun().getLunId());
	}
	
	/**
	 * Returns the open dialog for this port and title, or creates one. The lookup key is the title
	 * followed directly by the WWN, or by the local MAC when the WWN is null or empty.
	 */
	public static StatisticsDialog CreateStatisticsDialog(final PortVO port, final String title) {
		String wwnOrMac = port.getPortData().getWwn();
		if (wwnOrMac == null || wwnOrMac.isEmpty()) {
			wwnOrMac = port.getPortData().getLocalPortMAC();
		}
		StatisticsDialog dialog = statsDialogMap.get(title + wwnOrMac);
		if (dialog == null) {
			dialog = new StatisticsDialog(port, title);
		}
		return dialog;
	}
	
	/**
	 * Factory for the port-level FCP-IM IOP view. It uses the same WWN-or-MAC key rule as the
	 * PortVO factory.
	 */
	public static StatisticsDialog CreateStatisticsDialog(final PortTreeNode portTreeNode, final String title) {
		String wwnOrMac = portTreeNode.getPort().getPortData().getWwn();
		if (wwnOrMac == null || wwnOrMac.isEmpty()) {
			wwnOrMac = portTreeNode.getPort().getPortData().getLocalPortMAC();
		}
		StatisticsDialog dialog = statsDialogMap.get(title + wwnOrMac);
		if (dialog == null) {
			dialog = new StatisticsDialog(portTreeNode, title);
		}
		return dialog;
	}

	/**
	 * Factory for a row of the LUN list. The row's first LUN id decides the key, so a row whose id
	 * is "None" is identified by its remote port WWN. getLunId() must return at least one element,
	 * because element 0 is read unconditionally.
	 */
	public static StatisticsDialog CreateStatisticsDialog(final LunListTableModel lunTableModel, final PortVO port,
			AdvancedIoProfileDO oldLun, final String title) {
		// same key as the one registered by the constructor
		String lunKey = oldLun.getLunId()[0].equals("None") ? oldLun.getRportWwn() : oldLun.getLunId()[0];
		StatisticsDialog dialog = statsDialogMap.get(title + lunKey);
		if (dialog == null) {
			dialog = new StatisticsDialog(lunTableModel, port, oldLun, title);
		}
		return dialog;
	}

	/**
	 * Builds the FCP-IM IOP view for a row of the LUN list. The oldLun field is assigned before
	 * init() because init reads it when retrieving and building the panel.
	 */
	private StatisticsDialog(final LunListTableModel lunTableModel, final PortVO port, AdvancedIoProfileDO oldLun,
			final String title) {
		super(HBAApplication.getMainFrame(), false, title, false);
		this.lunTableModel = lunTableModel;
		this.title = title;
		this.port = port;
		this.oldLun = oldLun;

		// A first LUN id of "None" marks a remote-port-level row. For the title "FCP-IM IOP
		// Statistics", the key becomes that title followed by the remote port WWN, and the window
		// title ends with "for Remote Port" rather than "for Lun".
		if (oldLun.getLunId()[0].equals("None")) {
			this.keyStr = title + oldLun.getRportWwn();
		} else {
			this.keyStr = title + oldLun.getLunId()[0];
		}
		statsDialogMap.put(keyStr, this);
		init();

		if (oldLun.getLunId()[0].equals("None")) {
			this.setTitle(title + " for Remote Port " + oldLun.getRportWwn());
		} else {
			this.setTitle(title + " for Lun " + oldLun.getLunId()[0]);
		}

	}
	
	
	/**
	 * Dialog for a physical port node in the FCP-IM IOP view. Here the local MAC replaces the WWN
	 * only when the WWN is null.
	 */
	private StatisticsDialog(final PortTreeNode portTreeNode, final String title) {
		super(HBAApplication.getMainFrame(), false, title, false);
		this.portTreeNode = portTreeNode;
		this.title = title;
		String portMacOrWwn = portTreeNode.getPort().getPortData().getWwn();
		if (portMacOrWwn == null ) {
			portMacOrWwn = portTreeNode.getPort().getPortData().getLocalPortMAC();
		}
		this.keyStr = title + portMacOrWwn;
		statsDialogMap.put(keyStr, this);
		init();
		this.setTitle(title + " for Port " + portMacOrWwn);
	}
	
	

	/**
	 * Returns the dialog registered under the title plus the adapter serial number, or builds a
	 * new one that registers itself under that key.
	 */
	public static StatisticsDialog CreateStatisticsDialog(final HbaVO hba, final String title) {
		StatisticsDialog dialog = statsDialogMap.get(title + hba.getHbaData().getSerialNumber());
		if (dialog == null) {
			dialog = new StatisticsDialog(hba, title);
		}
		return dialog;
	}

	/**
	 * Same lookup-or-create rule, keyed by the host's IP address.
	 */
	public static StatisticsDialog CreateStatisticsDialog(final HostVO host, final String title) {
		StatisticsDialog dialog = statsDialogMap.get(title + host.getHostData().getIpAddress());
		if (dialog == null) {
			dialog = new StatisticsDialog(host, title);
		}
		return dialog;
	}

	/**
	 * Keyed by the remote port WWN, matching the key the DeviceTreeNode constructor registers.
	 */
	public static StatisticsDialog CreateStatisticsDialog(final DeviceTreeNode target, final String title) {
		StatisticsDialog dialog = statsDialogMap.get(title
				+ target.getDevice().getDeviceData().getRemotePortWwn());
		if (dialog == null) {
			dialog = new StatisticsDialog(target, title);
		}
		return dialog;
	}

	/**
	 * Keyed by the logical port WWN of the NPIV node.
	 */
	public static StatisticsDialog CreateStatisticsDialog(final NpivTreeNode npiv, final String title) {
		StatisticsDialog dialog = statsDialogMap.get(title + npiv.getNpiv().getNpivData().getPortWwn());
		if (dialog == null) {
			dialog = new StatisticsDialog(npiv, title);
		}
		return dialog;
	}

	/**
	 * Dialog for an FCoE port node, keyed and titled by its FCoE port WWN.
	 */
	private StatisticsDialog(final FcoeTreeNode fcoe, final String title) {
		super(HBAApplication.getMainFrame(), false, title, false);
		this.fcoe = fcoe;
		this.title = title;
		this.keyStr = title + fcoe.getFcoePort().getFcoeDO().getFcoePortData().getFcoePortWwn();
		statsDialogMap.put(keyStr, this);
		init();
		this.setTitle(title + " for FCoE Port " + fcoe.getFcoePort().getFcoeDO().getFcoePortData().getFcoePortWwn());
	}

	/**
	 * Dialog for an FC port node, keyed and titled by its FC port WWN.
	 */
	private StatisticsDialog(final FcTreeNode fc, final String title) {
		super(HBAApplication.getMainFrame(), false, title, false);
		this.fc = fc;
		this.title = title;
		this.keyStr = title + fc.getFcVO().getFcDO().getFcPortData().getFcPortWwn();
		statsDialogMap.put(keyStr, this);
		init();
		this.setTitle(title + " for FC Port " + fc.getFcVO().getFcDO().getFcPortData().getFcPortWwn());

	}

	/**
	 * Lookup-or-create, keyed by the FCoE port WWN.
	 */
	public static StatisticsDialog CreateStatisticsDialog(final FcoeTreeNode fcoe, final String title) {
		StatisticsDialog dialog = statsDialogMap.get(title + fcoe.getFcoePort().getFcoeDO().getFcoePortData().getFcoePortWwn());
		if (dialog == null) {
			dialog = new StatisticsDialog(fcoe, title);
		}
		return dialog;
	}

	/**
	 * Lookup-or-create, keyed by the FC port WWN.
	 */
	public static StatisticsDialog CreateStatisticsDialog(final FcTreeNode fc, final String title) {
		StatisticsDialog dialog = statsDialogMap.get(title + fc.getFcVO().getFcDO().getFcPortData().getFcPortWwn());
		if (dialog == null) {
			dialog = new StatisticsDialog(fc, title);
		}
		return dialog;

	}

	/**
	 * Dialog for an Ethernet port node, keyed and titled by its MAC address.
	 */
	private StatisticsDialog(final EthTreeNode eth, final String title) {
		super(HBAApplication.getMainFrame(), false, title, false);
		this.eth = eth;
		this.title = title;
		this.keyStr = title + eth.getEthPort().getEthData().getMacAddress();
		statsDialogMap.put(keyStr, this);
		init();
		this.setTitle(title + " for Eth Port " + eth.getEthPort().getEthData().getMacAddress());
	}

	/**
	 * Lookup-or-create, keyed by the Ethernet port MAC address.
	 */
	public static StatisticsDialog CreateStatisticsDialog(final EthTreeNode eth, final String title) {
		StatisticsDialog dialog = statsDialogMap.get(title + eth.getEthPort().getEthData().getMacAddress());
		if (dialog == null) {
			dialog = new StatisticsDialog(eth, title);
		}
		return dialog;

	}

	private StatisticsDialog(final TeamVO team, final String title) {
		// Dialog for one team. Unlike the other constructors, its owner is the teaming
		// configuration dialog rather than the main frame.
		super(GuiInfoCache.getTeamingConfigurationDialog(), false, title, false);
		this.title = title;
		this.team = team;
		this.keyStr = title + team.getTeamData().getTeamId();
		statsDialogMap.put(keyStr, this);
		init();
		// A title that already contains "for Team" only gets a space and the team id appended. For
		// example, "Vlan Statistics for Team" becomes that text plus the id, so the phrase "for
		// Team" is not doubled.
		if (title.contains("for Team"))
			this.setTitle(title + " " + team.getTeamData().getTeamId());
		else
			this.setTitle(title + " for Team " + team.getTeamData().getTeamId());
	}

	/**
	 * Lookup-or-create, keyed by the team id.
	 */
	public static StatisticsDialog CreateStatisticsDialog(final TeamVO team, final String title) {
		StatisticsDialog dialog = statsDialogMap.get(title + team.getTeamData().getTeamId());
		if (dialog == null) {
			dialog = new StatisticsDialog(team, title);
		}
		return dialog;

	}

	/**
	 * Dialog for a virtual fabric node. The key joins the fabric WWN and the VF id, so the same VF
	 * number under different fabrics maps to different dialogs. initData never enables dynamic
	 * statistics when vf is set.
	 */
	private StatisticsDialog(final VfTreeNode vf, final String title) {
		super(HBAApplication.getMainFrame(), false, title, false);
		this.vf = vf;
		this.title = title;
		this.keyStr = title + vf.getVf().getVfData().getFabricWwn() + vf.getVf().getVfData().getVfID();
		statsDialogMap.put(keyStr, this);
		init();
		this.setTitle(title + " for VF " + vf.getVf().getVfData().getVfID());
	}

	/**
	 * The fabric WWN and VF id must be joined in the same order as in the constructor, or the
	 * lookup misses.
	 */
	public static StatisticsDialog CreateStatisticsDialog(final VfTreeNode vf, final String title) {
		StatisticsDialog dialog = statsDialogMap.get(title + vf.getVf().getVfData().getFabricWwn()
				+ vf.getVf().getVfData().getVfID());
		if (dialog == null) {
			dialog = new StatisticsDialog(vf, title);
		}
		return dialog;
	}

	/**
	 * Lookup-or-create, keyed by the LUN id.
	 */
	public static StatisticsDialog CreateStatisticsDialog(final LunTreeNode lun, final String title) {
		StatisticsDialog dialog = statsDialogMap.get(title + lun.getLun().getLunId());
		if (dialog == null) {
			dialog = new StatisticsDialog(lun, title);
		}
		return dialog;

	}

	/**
	 * Runs the setup steps in a fixed order. The inherited initialize runs first. initData then
	 * sets freq, runningStats and isDynamicStatsSupported, which initGui needs. initGui creates
	 * the buttons, and provideKeyAction then binds keys to them. Any exception stops the remaining
	 * steps; it is logged and sets hasError instead of propagating.
	 */
	public void init() {
		try {
			initialize();
			initData();
			initGui();
			provideKeyAction();
		} catch (Exception e) {
			this.hasError = true;
			ApplicationLog.log(LogSeverity.MAJOR, "Failed to instantiate statistics dialog: " + e);
		}
	} // end init

	/**
	 * Reports whether init caught an exception, in which case the dialog may be only partly built.
	 */
	public boolean hasError() {
		return hasError;
	}

	/**
	 * Reads the polling interval (default "5" seconds) and the keep-running-data flag from the
	 * application configuration. The dynamic-statistics path is chosen only when the agent reports
	 * getDynamicPortStatistics as supported and the view is not of a virtual fabric or of a node
	 * under one.
	 */
	protected void initData() {
		// get the default configuration properties
		Configuration config = HBAApplication.getHbaConfig();
		// statistics polling frequency (in seconds), default is 5 seconds
		freq = config.getString("statistics.polling.interval", "5");
		// retrieve stats from device at the beginning - default false

		runningStats = config.getBoolean("statistics.running.data", false);
		
			// determine if dynamic statistics are supported; the agent has no dynamic form of a
			// virtual fabric's statistics, nor of its virtual and remote ports', so those views keep
			// their own panels (FCP-IM IOP, which has no VF form on either path, stays dynamic)
			boolean underVf = !"FCP-IM IOP Statistics".equalsIgnoreCase(title)
					&& ((npiv != null && npiv.getParent() instanceof VfTreeNode)
							|| (target != null && target.getParent().getParent() instanceof VfTreeNode));
			// Example: an NPIV node whose parent is a VfTreeNode, titled "Logical Port
			// Statistics", makes underVf true. The flag then stays false, and initGui builds a
			// LogicalPortStatsPanel.
			HCMVersionInfoUtil versionInfoUtil = GuiInfoCache.getInstance().getHcmVersionInfo();
			if (vf == null && !underVf && versionInfoUtil.isMethodSupportedByAgent("discovery", "getDynamicPortStatistics",
							HCMVersionInfoUtil.getCurrentAgentVersion())) {
				isDynamicStatsSupported = true;
			} 		

	}

	/**
	 * Builds the content. The centre panel is a dynamic table, the IOP panel or a title-specific
	 * panel. A top bar holds the keep-data check box, the interval field and the polling and Reset
	 * buttons. The inherited button pair is relabelled as Close and Help. A title with no dynamic
	 * support and no matching branch gets no centre content.
	 */
	protected void initGui() throws Exception {
		this.getContentPane().setLayout(new BorderLayout());
		JPanel mainPanel = createMainPanel();
		mainPanel.setLayout(new BorderLayout());
		this.getContentPane().add(mainPanel, BorderLayout.CENTER);

		// On the dynamic path, the model must exist before getDynamicPanel wraps it in a table.
		// retrieveDynamicStats then starts the first fetch and fills taskList for later polling.
		if (isDynamicStatsSupported) {
			model = new DynamicStatsTableModel(this.runningStats, this);
			iopStatsModel = new DynamicIopStatsTableModel();
			// The helper is reset here, so the IOP panel is built from freshly retrieved data,
			// with keep-polling off until polling starts.
			iopStatsHelper.clearData();
			iopStatsHelper.setKeepPolling(false);
			mainPanel.add(getDynamicPanel(), BorderLayout.CENTER);
			retrieveDynamicStats();
		} else if ("Port Statistics".equalsIgnoreCase(this.title)) {
			// port statistics
			if (this.host != null) {
				statsPanel = new StatisticsPanel(host, runningStats);
			} else if (this.hba != null) {
				statsPanel = new StatisticsPanel(hba, runningStats);
			} else {
				statsPanel = new StatisticsPanel(port, runningStats);
			}
			mainPanel.add(statsPanel, BorderLayout.CENTER);
		} else if ("FCP IM Statistics".equalsIgnoreCase(this.title)) {
			// fcp initiator statistics
			fcPanel = new FcStatsPanel(target, runningStats);
			mainPanel.add(fcPanel, BorderLayout.CENTER);
		} else if ("Target Statistics".equalsIgnoreCase(this.title)) {
			// target statistics
			targetPanel = new TargetStatsPanel(target, runningStats);
			mainPanel.add(targetPanel, BorderLayout.CENTER);
		} else if ("Virtual Port Statistics".equalsIgnoreCase(this.title)) {
			vpPanel = new VirtualPortStatsPanel(npiv, runningStats);
			mainPanel.add(vpPanel, BorderLayout.CENTER);
		} else if ("Virtual Fabric Statistics".equalsIgnoreCase(this.title)) {
			vfPanel = new VfStatsPanel(vf, runningStats);
			mainPanel.add(vfPanel, BorderLayout.CENTER);
		} else if ("Logical Port Statistics".equalsIgnoreCase(this.title)) {

			lpPanel = new LogicalPortStatsPanel(npiv, runningStats);
			mainPanel.add(lpPanel, BorderLayout.CENTER);
		} else if ("Authentication Statistics".equalsIgnoreCase(this.title)) {
			auPanel = new AuthenticationStatsPanel(port, runningStats);
			mainPanel.add(auPanel, BorderLayout.CENTER);
		}
		// createButtonPanel supplies okButton and cancelButton, so they can only be relabelled
		// after this call.
		this.getContentPane().add(this.createButtonPanel(), BorderLayout.SOUTH);

		String bt = ResourceManager.getString("text.button.CloseButinStats");
		okButton.setText(bt);
		// The OK button acts as Close: its command "Cancel" routes to the save-and-close branch of
		// actionPerformed.
		okButton.setActionCommand("Cancel");
		String closetooltip = ResourceManager.getString("text.tooltip.CloseButtoninStats");
		okButton.setToolTipText(closetooltip);
		okButton.setMnemonic(com.obroren.common.ui.ResourceManager.getMnemonic(CommonStrings.KEY_CLOSE_MNEMONIC));

		String helpbt = ResourceManager.getString("text.button.HelpButinStats");
		cancelButton.setText(helpbt);
		// The Cancel button acts as Help: its command "Help" opens the title-specific help page.
		cancelButton.setActionCommand("Help");
		String helptooltip = ResourceManager.getString("text.tooltip.HelpButtoninStats");
		cancelButton.setToolTipText(helptooltip);
		cancelButton.setMnemonic(com.obroren.common.ui.ResourceManager.getMnemonic(CommonStrings.KEY_HELP_MNEMONIC));

		BPanel topPanel = new BPanel();
		topPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		// The box has an empty label; the JLabel added just before it carries the text.
		runningStatsCB = new BCheckBox("");

		String datalabel = ResourceManager.getString("text.label.KeepDataRuning");
		topPanel.add(new JLabel(datalabel));
		topPanel.add(runningStatsCB);
		String pollinglabel = ResourceManager.getString("text.label.KeepPollingFreq");
		topPanel.add(new JLabel(pollinglabel));
		runningStatsCB.setSelected(this.runningStats);
		// The listener is added after setSelected, so setting the initial state does not call
		// itemStateChanged or rewrite the property file.
		runningStatsCB.addItemListener(this);

		freqTF = new BTextField(4);
		// The field uses a NonNegativeNumberDocument constructed with 1 and 3600. startPolling
		// separately accepts only values from 5 to 3600.
		NonNegativeNumberDocument freqDocument = new NonNegativeNumberDocument(freqTF, 1, 3600);
		freqTF.setDocument(freqDocument);
		freqTF.setText(freq);
		String helplabel = ResourceManager.getString("text.message.HelpSetStats");
		freqTF.setHelpText(helplabel);
		topPanel.add(freqTF);

		String startlabel = ResourceManager.getString("text.button.StartPollinButton");
		pollingButton = new BButton(startlabel);
		// Both top buttons send their commands to this dialog's actionPerformed.
		pollingButton.addActionListener(this);
		pollingButton.setActionCommand("polling");
		pollingButton.setMnemonic('S');
		// The tooltip is the label plus " Enter"; actionPerformed rebuilds it whenever the label
		// toggles.
		pollingButton.setToolTipText(this.pollingButton.getText() + " Enter");
		topPanel.add(pollingButton);
		String resetlabel = ResourceManager.getString("text.button.ResetButtontStats");
		resetButton = new BButton(resetlabel);
		resetButton.addActionListener(this);
		resetButton.setActionCommand("Reset");
		resetButton.setToolTipText(this.resetButton.getText());
		resetButton.setMnemonic('R');

		topPanel.add(resetButton);

		// Reset is disabled for the teaming and VLAN titles, so resetHandler is not reached
		// through this button for them.
		if ("Teaming Statistics".equalsIgnoreCase(this.title) || "VLAN Statistics".equals(this.title) || 
				"Vlan Statistics for Team".equals(this.title)) {
			resetButton.setEnabled(false);
		}

		mainPanel.add(topPanel, BorderLayout.NORTH);

		// The IOP view stacks the IO size selector above the detail tables, so its window is 680
		// pixels tall instead of the 250 pixels used for the table views.
		if ("FCP-IM IOP Statistics".equalsIgnoreCase(title)) {
			this.setMinimumSize(new Dimension(600, 680));
			setSize(new Dimension(800, 680));	
		} else {
			this.setMinimumSize(new Dimension(600, 100));
			setSize(new Dimension(800, 250));	
		}

		// DOCUMENT_MODAL blocks input to the other windows of the same top-level window hierarchy
		// while this dialog is visible.
		this.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);

	}

	/**
	 * Asks the user to confirm, logs the reset, then routes either to the dynamic reset or to the
	 * title-specific reset method. The static branches mirror the panels built in initGui.
	 */
	protected void resetHandler() {
		String counterlabel = ResourceManager.getString("text.message.ResetCounterStats");
		// Any answer other than Yes, including closing the prompt, returns without contacting the
		// agent.
		if (JOptionPane.showConfirmDialog(HBAApplication.getMainFrame(), counterlabel,
				HBAGuiUtil.getTitleMessage(), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
			return ;
		ApplicationLog.log(LogSeverity.INFO, "Reset " + title);
		if (isDynamicStatsSupported) {
			resetDynamicStats();
		} else if ("Port Statistics".equalsIgnoreCase(this.title)) {
			// reset port statistics
			resetStats();
		} else if ("FCP IM Statistics".equalsIgnoreCase(this.title)) {
			// reset fcp initiator statistics
			resetFcStats();
		} else if ("Target Statistics".equalsIgnoreCase(this.title)) {
			// reset target statistics
			resetTargetStats();
		} else if ("Virtual Fabric Statistics".equalsIgnoreCase(this.title)) {
			// reset vf statistics
			resetVfStats();
		} else if ("Logical Port Statistics".equalsIgnoreCase(this.title)) {
			// reset lp statistics
			resetLPStats();
		} else if ("Virtual Port Statistics".equalsIgnoreCase(this.title)) {
			// reset vp statistics
			resetVPStats();
		} else if ("Authentication Statistics".equalsIgnoreCase(this.title)) {
			resetAuStats();
		}

	}

	/**
	 * Resets counters on the agent for the object this dialog represents, then reloads the table.
	 * The branch is chosen first by title. For the IOP title it is also chosen by which node field
	 * is set, checked in this order: LUN, remote port, logical port, physical port, LUN-list row.
	 * Each level needs a different facade call and a different set of WWNs. Every exception shows
	 * a message and returns, so the table is cleared and reloaded only after a reset that did not
	 * throw.
	 */
	private void resetDynamicStats() {
		ConfigurationFacade configFacade;
		try {
			configFacade = new ConfigurationFacade(GuiInfoCache.getInstance().getHostReq());
			// LUN-level reset expects this tree: physical port, then an FC or FCoE node, then the
			// logical port, then the remote port, then the LUN. The three ancestor levels supply
			// the WWNs.
			if ("FCP-IM IOP Statistics".equalsIgnoreCase(title) && lun != null) {
				String lunId = this.lun.getLun().getLunId();
				DeviceTreeNode parent = (DeviceTreeNode) this.lun.getParent();
				PortVO portVo = null;
				FcVO fcVo = null;
				FcoeVO fcoeVo = null;
				NpivVO npivVo = null;
				// The physical port node sits three levels above the remote port. Its FCoE or FC
				// view object provides the port WWN that is passed first.
				if (parent.getParent().getParent() instanceof FcoeTreeNode) {
					npivVo = ((NpivTreeNode) parent.getParent()).getNpiv();
					portVo = ((PortTreeNode) parent.getParent().getParent().getParent()).getPort();
					fcoeVo = portVo.getFcoeVO();
				} else if (parent.getParent().getParent() instanceof FcTreeNode) {
					npivVo = ((NpivTreeNode) parent.getParent()).getNpiv();
					portVo = ((PortTreeNode) parent.getParent().getParent().getParent()).getPort();
					fcVo = portVo.getFcVO();
				} else {
					ApplicationLog.log(LogSeverity.MAJOR, "Cannot locate lun " + lunId + " retrieve lunId stats failed.");
				}
				// If neither an FC nor an FCoE grandparent was found, both view objects stay null
				// and no reset call is made; the table is still cleared and reloaded afterwards.
				if (fcVo != null) {
					configFacade.resetDataForAdvancedIoAtLun(fcVo.getFcDO().getFcPortData().getFcPortWwn(),
							npivVo.getNpivData().getPortWwn(), parent.getDevice().getDeviceData().getRemotePortWwn(), lunId);
					iopStatsHelper.resetData();
				} else if (fcoeVo != null) {
					configFacade.resetDataForAdvancedIoAtLun(fcoeVo.getFcoeDO().getFcoePortData().getFcoePortWwn(), npivVo
							.getNpivData().getPortWwn(), parent.getDevice().getDeviceData().getRemotePortWwn(), lunId);
					iopStatsHelper.resetData();
				}

			} else if ("FCP-IM IOP Statistics".equalsIgnoreCase(title) && target != null) {
				// Remote-port-level reset. The NPIV parent gives the logical port WWN; the FC or
				// FCoE node sits one level above it, and the physical port two levels above.
				NpivTreeNode parent = (NpivTreeNode) this.target.getParent();
				String targetWwn = this.target.getDevice().getDeviceData().getRemotePortWwn();
				PortVO portVo = null;
				FcVO fcVo = null;
				FcoeVO fcoeVo = null;
				if (parent.getParent() instanceof FcoeTreeNode) {
					portVo = ((PortTreeNode) parent.getParent().getParent()).getPort();
					fcoeVo = portVo.getFcoeVO();
				} else if (parent.getParent() instanceof FcTreeNode) {
					portVo = ((PortTreeNode) parent.getParent().getParent()).getPort();
					fcVo = portVo.getFcVO();
				} else {
					ApplicationLog.log(LogSeverity.MAJOR, "Cannot locate target " + targetWwn + " reset target stats failed.");
				}
				if (fcVo != null) {
					configFacade.resetDataForAdvancedIoAtRPort(fcVo.getFcDO().getFcPortData().getFcPortWwn(), parent.getNpiv()
							.getNpivData().getPortWwn(), targetWwn);
					iopStatsHelper.resetData();
				} else if (fcoeVo != null) {
					configFacade.resetDataForAdvancedIoAtRPort(fcoeVo.getFcoeDO().getFcoePortData().getFcoePortWwn(), parent
							.getNpiv().getNpivData().getPortWwn(), targetWwn);
					iopStatsHelper.resetData();
				}
			} else if ("FCP-IM IOP Statistics".equalsIgnoreCase(title) && npiv != null) {
				PortVO portVo = null;
				FcVO fcVo = null;
				FcoeVO fcoeVo = null;
				// Logical-port-level reset. The NPIV node's parent is tested separately for FC and
				// for FCoE, and the physical port is the NPIV node's grandparent.
				if (npiv.getParent() instanceof FcTreeNode) {
					portVo = ((PortTreeNode) npiv.getParent().getParent()).getPort();
					fcVo = portVo.getFcVO();
				} else {
					ApplicationLog.log(LogSeverity.MAJOR, "Cannot locate lun  retrieve lunId stats failed.");
				}
				if (npiv.getParent() instanceof FcoeTreeNode) {
					portVo = ((PortTreeNode) npiv.getParent().getParent()).getPort();
					fcoeVo = portVo.getFcoeVO();
				} else {
					ApplicationLog.log(LogSeverity.MAJOR, "Cannot locate lun  retrieve lunId stats failed.");
				}
				if (fcVo != null) {
					configFacade
							.resetDataForAdvancedIoAtLPort(fcVo.getFcDO().getFcPortData().getFcPortWwn(), npiv.getNpiv()
									.getNpivData().getPortWwn());
					iopStatsHelper.resetData();
				}
				if (fcoeVo != null) {
					configFacade.resetDataForAdvancedIoAtLPort(fcoeVo.getFcoeDO().getFcoePortData().getFcoePortWwn(), npiv
							.getNpiv().getNpivData().getPortWwn());
					iopStatsHelper.resetData();
				}
			} else if ("FCP-IM IOP Statistics".equalsIgnoreCase(title)&& portTreeNode != null) {
				// Physical-port-level reset uses the WWN, or the local MAC when the WWN is null.
				String portWwnOrMac = portTreeNode.getPort().getPortData().getWwn();
				if (portWwnOrMac == null) {
					portWwnOrMac = portTreeNode.getPort().getPortData().getLocalPortMAC();
				}
				configFacade.resetDataForAdvancedIoAtPPort(portWwnOrMac);
				iopStatsHelper.resetData();				
			} else if ("FCP-IM IOP Statistics".equalsIgnoreCase(title) && oldLun != null) {
				// LUN-list row. An FCoE port is addressed by its FCoE port WWN; otherwise the FC
				// port WWN is used when it is non-null. A first LUN id of "None" resets at
				// remote-port level, and any other id resets that LUN.
				FcoeVO fcoeVO = port.getFcoeVO();
				if (fcoeVO != null) {
					String Wwn = fcoeVO.getFcoeDO().getFcoePortData().getFcoePortWwn();
					if (oldLun.getLunId()[0].equals("None")) {
						configFacade.resetDataForAdvancedIoAtRPort(Wwn, oldLun.getLportWwn(), oldLun.getRportWwn());
						iopStatsHelper.resetData();
					} else {
						configFacade.resetDataForAdvancedIoAtLun(Wwn, oldLun.getLportWwn(), oldLun.getRportWwn(), oldLun
								.getLunId()[0]);
						iopStatsHelper.resetData();
					}
				} else {
					if (port.getFcVO().getFcDO().getFcPortData().getFcPortWwn() != null) {
						if (oldLun.getLunId()[0].equals("None")) {
							configFacade.resetDataForAdvancedIoAtRPort(port.getFcVO().getFcDO().getFcPortData()
									.getFcPortWwn(), oldLun.getLportWwn(), oldLun.getRportWwn());
							iopStatsHelper.resetData();
						} else {
							configFacade.resetDataForAdvancedIoAtLun(port.getFcVO().getFcDO().getFcPortData().getFcPortWwn(),
									oldLun.getLportWwn(), oldLun.getRportWwn(), oldLun.getLunId()[0]);
							iopStatsHelper.resetData();
						}
					}
				}
			} else if ("Port Statistics".equalsIgnoreCase(this.title)) {
				// reset port statistics
				String[] portWwnsOrMacs = new String[portList.length];
				if ("Port Statistics".equalsIgnoreCase(this.title)) {
					int i = 0;
					for (PortVO p : portList) {
						// Each port is addressed by its local MAC when the trimmed MAC is
						// non-empty, otherwise by its WWN. For example, a port whose MAC is "  "
						// is sent as its WWN. The array keeps portList order.
						if (p.getPortData().getLocalPortMAC() != null && (p.getPortData().getLocalPortMAC().trim().length() > 0)) {
							portWwnsOrMacs[i++] = p.getPortData().getLocalPortMAC();
						} else {
							portWwnsOrMacs[i++] = p.getPortData().getWwn();
						}
					}
				}
				configFacade.resetPortStats(portWwnsOrMacs);
			} else if ("QoS Statistics".equalsIgnoreCase(this.title)) {
				configFacade.resetStatisticsForQos(port.getPortData().getWwn());
			} else if ("Fabric Statistics".equalsIgnoreCase(this.title)) {
				// Fabric statistics are reset through whichever FCoE or FC node this dialog holds;
				// with neither, nothing is sent.
				if (fcoe != null) {
					String portWwn = fcoe.getFcoePort().getFcoeDO().getFcoePortData().getFcoePortWwn();
					configFacade.resetStatisticsForFabric(portWwn);
				} else if (fc != null) {
					String portWwn = fc.getFcVO().getFcDO().getFcPortData().getFcPortWwn();
					configFacade.resetStatisticsForFabric(portWwn);
				}
			} else if ("IOC Statistics".equalsIgnoreCase(this.title)) {
				// IOC reset takes a physical port WWN. For an FC or FCoE node it comes from the
				// selected port object of the parent PortTreeNode.
				if (port != null) {
					configFacade.resetStatisticsForIoc(port.getPortData().getWwn());
				} else if (fcoe != null) {
					configFacade.resetStatisticsForIoc(((PortTreeNode) fcoe.getParent()).getSelectedPortObject().getPortData()
							.getWwn());
				} else if (fc != null) {
					configFacade.resetStatisticsForIoc(((PortTreeNode) fc.getParent()).getSelectedPortObject().getPortData()
							.getWwn());
				}
			} else if ("vHBA Statistics".equalsIgnoreCase(this.title)) {
				if (fcoe != null)
				{
					String portWwn = fcoe.getFcoePort().getFcoeDO().getFcoePortData().getFcoePortWwn();
					// Agents compatible with "3.0+" get the vHBA reset call and older agents get
					// the FCP-IM module reset, for both FCoE and FC nodes.
					if (HCMVersionInfoUtil.compareAgentVersionsForCompat("3.0+", HCMVersionInfoUtil.getCurrentAgentVersion())) {
						configFacade.resetvHBAStatistics(portWwn);
					} else {
						configFacade.resetStatisticsForFcpimMod(portWwn);
					}
				}
				else if (fc != null) {
				 
					String portWwn = fc.getFcVO().getFcDO().getFcPortData().getFcPortWwn();
					if (HCMVersionInfoUtil.compareAgentVersionsForCompat("3.0+", HCMVersionInfoUtil.getCurrentAgentVersion())) {
						configFacade.resetvHBAStatistics(portWwn);
					} else {
						configFacade.resetStatisticsForFcpimMod(portWwn);
					}
				} 
			} else if ("Authentication Statistics".equalsIgnoreCase(this.title)) {
				configFacade.resetStatisticsForPortAuthentication(port.getPortData().getWwn());
			} else if ("Logical Port Statistics".equalsIgnoreCase(this.title)
					|| "Virtual Port Statistics".equalsIgnoreCase(this.title)) {
				
				// The NPIV node's parent decides whether the base port WWN comes from the FCoE or
				// the FC view object. With any other parent, both stay null and only a log entry
				// is written.
				TreeNode parent = npiv.getParent();
				FcoeVO fcoeVo = null;
				FcVO fcVo = null;
				if (parent instanceof FcoeTreeNode) {
					fcoeVo = ((FcoeTreeNode) parent).getFcoePort();
				} else if (parent instanceof FcTreeNode) {
					fcVo = ((FcTreeNode) parent).getFcVO();
				} else {
					ApplicationLog.log(LogSeverity.MAJOR, "Cannot locate lport " + npiv.getNpiv().getNpivData().getPortWwn()
							+ " reset lport stats failed.");
				}
				// The same parent lookup serves both titles; only the facade call differs,
				// virtual-port versus logical-port reset.
				if ("Virtual Port Statistics".equalsIgnoreCase(this.title)) {
					String vportWwn = npiv.getNpiv().getNpivData().getPortWwn();
					if (fcoeVo != null) {
						configFacade.resetStatisticsForVPort(fcoeVo.getFcoeDO().getFcoePortData().getFcoePortWwn(), vportWwn);
					} else if (fcVo != null) {
						configFacade.resetStatisticsForVPort(fcVo.getFcDO().getFcPortData().getFcPortWwn(), vportWwn);
					}
				} else {
					String lportWwn = npiv.getNpiv().getNpivData().getPortWwn();
					if (fcoeVo != null) {
						configFacade.resetStatisticsForLPort(fcoeVo.getFcoeDO().getFcoePortData().getFcoePortWwn(), lportWwn);
					} else if (fcVo != null) {
						configFacade.resetStatisticsForLPort(fcVo.getFcDO().getFcPortData().getFcPortWwn(), lportWwn);
					}
				}
			} else if ("Target Statistics".equalsIgnoreCase(this.title)
					|| "FCP IM Statistics".equalsIgnoreCase(this.title)
					|| "FCP-IM IOP Statistics".equalsIgnoreCase(this.title)) {
				// Remote-port titles reach this branch on the dynamic path. The remote port's NPIV
				// parent, and the FC or FCoE node above it, give the three WWNs each reset call
				// needs.
				NpivTreeNode parent = (NpivTreeNode) this.target.getParent();
				String targetWwn = this.target.getDevice().getDeviceData().getRemotePortWwn();
				PortVO portVo = null;
				FcVO fcVo = null;
				FcoeVO fcoeVo = null;
				if (parent.getParent() instanceof FcoeTreeNode) {
					portVo = ((PortTreeNode) parent.getParent().getParent()).getPort();
					fcoeVo = portVo.getFcoeVO();
				} else if (parent.getParent() instanceof FcTreeNode) {
					portVo = ((PortTreeNode) parent.getParent().getParent()).getPort();
					fcVo = portVo.getFcVO();
				} else {
					ApplicationLog.log(LogSeverity.MAJOR, "Cannot locate target " + targetWwn + " reset target stats failed.");
				}

				if ("Target Statistics".equalsIgnoreCase(this.title)) {
					// fcpTarget

					if (fcVo != null) {
						configFacade.resetStatisticsForRPort(fcVo.getFcDO().getFcPortData().getFcPortWwn(), parent.getNpiv()
								.getNpivData().getPortWwn(), targetWwn);
					} else if (fcoeVo != null) {
						configFacade.resetStatisticsForRPort(fcoeVo.getFcoeDO().getFcoePortData().getFcoePortWwn(), parent
								.getNpiv().getNpivData().getPortWwn(), targetWwn);

					}
				} else if ("FCP IM Statistics".equalsIgnoreCase(this.title)
						|| "FCP-IM IOP Statistics".equalsIgnoreCase(this.title)) {
					// fcpInitiator and its IOP
					if (fcVo != null) {
						configFacade.resetStatisticsForFcpim(fcVo.getFcDO().getFcPortData().getFcPortWwn(), parent.getNpiv()
								.getNpivData().getPortWwn(), targetWwn);
					} else if (fcoeVo != null) {
						configFacade.resetStatisticsForFcpim(fcoeVo.getFcoeDO().getFcoePortData().getFcoePortWwn(), parent
								.getNpiv().getNpivData().getPortWwn(), targetWwn);
					}
					if ("FCP-IM IOP Statistics".equalsIgnoreCase(this.title)) {
						iopStatsHelper.resetData();
					}
				}
			} else if ("vNIC Statistics".equalsIgnoreCase(this.title)) {
				// Same agent-version split as for vHBA: "3.0+" agents reset vNIC statistics and
				// older agents reset the IOC Ethernet statistics, both addressed by MAC address.
				if (HCMVersionInfoUtil.compareAgentVersionsForCompat("3.0+", HCMVersionInfoUtil.getCurrentAgentVersion())) {
					configFacade.resetvNICStatistics(eth.getEthPort().getEthData().getMacAddress());
				} else {
					configFacade.resetIOCEthernetStatistics(eth.getEthPort().getEthData().getMacAddress());
				}
			} else if ("Eth Statistics".equalsIgnoreCase(title)) {
				// eth port
				configFacade.resetEthernetPortStatistics(eth.getEthPort().getEthData().getMacAddress());
			} else if ("FCoE Statistics".equalsIgnoreCase(title)) {
				// fcoe statistics
				if (HBAGuiUtil.isMultiPFSupportedByDriver()) {
					// With multi-PF support in the driver, the FCoE port is addressed by its WWN;
					// otherwise by its FCoE MAC address.
					configFacade.resetFcoeStatistics(fcoe.getFcoePort().getFcoeDO().getFcoePortData().getFcoePortWwn());
				}
				else {
					configFacade.resetFcoeStatistics(fcoe.getFcoePort().getFcoeDO().getFcoePortData().getFcoeMacAddress());
				}
			} else if ("DCB Statistics".equalsIgnoreCase(title)) {
				// lldp statistics
				configFacade.resetLldpStatistics(port.getPortData().getLocalPortMAC());
			} else if ("VLAN Statistics".equalsIgnoreCase(this.title)) {
				// Collects every VLAN id of the Ethernet port, in list order, into one reset call.
				VlanDO[] vlans = eth.getEthPort().getVlanList();
				int[] vlanIds = new int[vlans.length];
				int i = 0;
				for (VlanDO vlan : vlans) {
					vlanIds[i++] = vlan.getVlanId();
				}
				String localPortMAC = eth.getEthPort().getEthData().getMacAddress();
				configFacade.resetVlanStatisticsForPort(localPortMAC, vlanIds);
			} else if ("Vlan Statistics for Team".equalsIgnoreCase(this.title)) {
				// team VLAN statistics are not reset
			} else if ("Teaming Statistics".equalsIgnoreCase(this.title)) {
				// A team dialog resets only its own team. A host-wide dialog resets all of the
				// host's teams and sends nothing when the host has none.
				if (this.team != null) {
					String teamID = this.team.getTeamData().getTeamId();
					configFacade.resetTeamStatistics(new String[] { teamID });
				} else {
					TeamVO[] teams = host.getTeamList();
					if (teams != null && teams.length > 0) {
						String[] teamIDs = new String[teams.length];
						int i = 0;
						for (TeamVO team : teams) {
							teamIDs[i++] = team.getTeamData().getTeamId();
						}
						configFacade.resetTeamStatistics(teamIDs);
					}
				}
			} else if ("Firmware Statistics".equalsIgnoreCase(this.title)) {
				if (port != null) {
					configFacade.resetFirmwareStatistics(port.getPortData().getWwn());
				}
			} else if ("Trunking Statistics".equalsIgnoreCase(this.title) && hba != null) {
				configFacade.resetTrunkingStatistics(hba.getHbaData().getWwn());
			}
			
			configFacade.close();
		} catch (PortNotFoundException pe) {

			String msg = ResourceManager.getString("text.message.PortNotFoundinStats");
			JOptionPane.showMessageDialog(statsPanel, msg, HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			ApplicationLog.log(LogSeverity.MAJOR, "Cannot find the port. Reset failed.");
			return;

		} catch (ConnectionFailureException ce) {
			// When the agent is down, a connection failure is reported as an unreachable server.
			// Otherwise it is reported as a time-out naming this title, for example "Connection
			// timed out while resetting Port Statistics".
			if (!HBAGuiUtil.isHCMAgentUP()) {
				String errormsg = ResourceManager.getString("text.message.UnableToConnectServer");
				JOptionPane.showMessageDialog(statsPanel, errormsg, HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);

				ApplicationLog.log(LogSeverity.MAJOR, "Cannot connect to the server. Reset failed.");
			} else {
				String message =StatisticsDialog.CONN_TIMED_OUT + title;
				JOptionPane.showMessageDialog(statsPanel, message, HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
				ApplicationLog.log(LogSeverity.MAJOR, message);
			}
			return;
		} catch (Exception ex) {
			String errmsg = ResourceManager.getString("text.message.UnexpectedErrorinStats");
			JOptionPane.showMessageDialog(statsPanel, errmsg, HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);

			ApplicationLog.log(LogSeverity.MAJOR, "Unexpected error. Reset failed.");
			return;
		}
		// Clearing before retrieval means the table shows only post-reset values.
		// retrieveDynamicStats also rebuilds taskList.
		model.clearStats();
		retrieveDynamicStats();

	}

	/**
	 * Resets each logical port listed in the panel's model. A port directly under a PortTreeNode
	 * gets vfID 0 and the plain logical-port reset. A port under a VfTreeNode takes the physical
	 * port from the VF's parent and is reset by VF id. The first failure shows a message and
	 * returns, so later ports are left alone and the panel is not refreshed. After all succeed,
	 * the model is cleared and one LogicalPortStatsTask reloads it.
	 */
	private void resetLPStats() {
		ArrayList<NpivTreeNode> list = lpPanel.getModel().getList();
		String portWwn = null;
		int vfID = 0;
		for (NpivTreeNode npiv : list) {
			// A direct child of the physical port has no virtual fabric, which is signalled by
			// vfID 0.
			if (npiv.getParent() instanceof PortTreeNode) {
				portWwn = ((PortTreeNode) npiv.getParent()).getPort().getPortData().getWwn();
				vfID = 0;
			} else {
				VfTreeNode parent = (VfTreeNode) npiv.getParent();
				portWwn = ((PortTreeNode) parent.getParent()).getPort().getPortData().getWwn();
				vfID = parent.getVf().getVfData().getVfID();
			}
			try {
				ConfigurationFacade configFacade = new ConfigurationFacade(GuiInfoCache.getInstance().getHostReq());
				if (vfID == 0) {
					configFacade.resetStatisticsForLPort(portWwn, npiv.getNpiv().getNpivData().getPortWwn());
				} else {
					configFacade.resetLogicalPortStatisticsByVF(portWwn, vfID, npiv.getNpiv().getNpivData().getPortWwn());
				}
				configFacade.close();

			}catch (PortNotFoundException pe) {
				
				String lmsg = ResourceManager.getString("text.message.LogicalPortNotConnectedinStats");
				JOptionPane.showMessageDialog(statsPanel, lmsg, HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
				ApplicationLog.log(LogSeverity.MAJOR, "Cannot find the logical port. Reset failed.");
				return;
			} catch (ConnectionFailureException ce) {
				if (!HBAGuiUtil.isHCMAgentUP()) {
					String smsg = ResourceManager.getString("text.message.UnableToConnectServer");
					JOptionPane.showMessageDialog(statsPanel, smsg, HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);

					ApplicationLog.log(LogSeverity.MAJOR, "Cannot connect to the server. Reset failed.");
				} else {
					String message = "Connection timed out while resetting Logical Port Statistics.";
					JOptionPane.showMessageDialog(statsPanel, message, HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
					ApplicationLog.log(LogSeverity.MAJOR, message);
				}
				return;
			} catch (Exception ex) {
				String emsg = ResourceManager.getString("text.message.UnexpectedErrorinStats");
				JOptionPane.showMessageDialog(statsPanel, emsg, HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);

				ApplicationLog.log(LogSeverity.MAJOR, "Unexpected error. Reset failed.");
				return;
			}
		}
		lpPanel.getModel().clearStats();
		LogicalPortStatsTask task = new LogicalPortStatsTask(lpPanel.getModel());
		task.execute();
	}

	/**
	 * Same flow as resetLPStats, applied to the virtual ports of the VirtualPortStatsPanel. It
	 * uses the virtual-port reset when vfID is 0 and the logical-port reset-by-VF call otherwise.
	 */
	private void resetVPStats() {
		ArrayList<NpivTreeNode> list = vpPanel.getModel().getList();
		String portWwn = null;
		int vfID = 0;
		for (NpivTreeNode npiv : list) {
			if (npiv.getParent() instanceof PortTreeNode) {
				portWwn = ((PortTreeNode) npiv.getParent()).getPort().getPortData().getWwn();
				vfID = 0;
			} else {
				VfTreeNode parent = (VfTreeNode) npiv.getParent();
				portWwn = ((PortTreeNode) parent.getParent()).getPort().getPortData().getWwn();
				vfID = parent.getVf().getVfData().getVfID();
			}
			try {
				ConfigurationFacade configFacade = new ConfigurationFacade(GuiInfoCache.getInstance().getHostReq());
				if (vfID == 0) {
					configFacade.resetStatisticsForVPort(portWwn, npiv.getNpiv().getNpivData().getPortWwn());
				} else {
					configFacade.resetLogicalPortStatisticsByVF(portWwn, vfID, npiv.getNpiv().getNpivData().getPortWwn());
				}
				configFacade.close();

			} catch (PortNotFoundException pe) {
				
				String msg = ResourceManager.getString("text.message.VirtualPortNotFoundinStats");
				JOptionPane.showMessageDialog(statsPanel, msg, HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
				ApplicationLog.log(LogSeverity.MAJOR, "Cannot find the virtual port. Reset failed.");
				return;
			} catch (ConnectionFailureException ce) {
				if (!HBAGuiUtil.isHCMAgentUP()) {
					String servermsg = ResourceManager.getString("text.message.UnableToConnectServer");
					JOptionPane.showMessageDialog(statsPanel, servermsg, HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);

					ApplicationLog.log(LogSeverity.MAJOR, "Cannot connect to the server. Reset failed.");
				} else {
					String message = "Connection timed out while resetting Virtual Port Statistics.";
					JOptionPane.showMessageDialog(statsPanel, message, HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
					ApplicationLog.log(LogSeverity.MAJOR, message);

				}
				return;
			} catch (Exception ex) {
				String errormsg = ResourceManager.getString("text.message.UnexpectedErrorinStats");
				JOptionPane.showMessageDialog(statsPanel, errormsg, HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);

				ApplicationLog.log(LogSeverity.MAJOR, "Unexpected error. Reset failed.");
				return;
			}
		}
		vpPanel.getModel().clearStats();
		VirtualPortStatsTask task = new VirtualPortStatsTask(vpPanel.getModel());
		task.execute();
	}

	/**
	 * Static-path reset for Port Statistics. It builds the same MAC-or-WWN identifiers as the
	 * dynamic branch from the panel's port list and resets them in one call. It then clears the
	 * port statistics and runs a StatisticsTask to reload them.
	 */
	public void resetStats() {
		PortVO[] ports = statsPanel.getModel().getList();
		String[] portWwnsOrMacs = new String[ports.length];
		int i = 0;
		for (PortVO p : ports) {
			if (p.getPortData().getLocalPortMAC() != null && (p.getPortData().getLocalPortMAC().trim().length() > 0)) {
				portWwnsOrMacs[i++] = p.getPortData().getLocalPortMAC();
			} else {
				portWwnsOrMacs[i++] = p.getPortData().getWwn();
			}
		}
		// Every failure shows a message and returns before the model is cleared, so the previous
		// values stay visible.
		try {
			ConfigurationFacade configFacade = new ConfigurationFacade(GuiInfoCache.getInstance().getHostReq());
			configFacade.resetPortStats(portWwnsOrMacs);
			configFacade.close();
		} catch (PortNotFoundException pe) {
			
			String portmsg = ResourceManager.getString("text.message.PortNotFoundinStats");
			JOptionPane.showMessageDialog(statsPanel, portmsg, HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			ApplicationLog.log(LogSeverity.MAJOR, "Cannot find the port. Reset failed.");
			return;
		} catch (ConnectionFailureException ce) {
			
			if (!HBAGuiUtil.isHCMAgentUP()) {
				String servermesg = ResourceManager.getString("text.message.UnableToConnectServer");
				JOptionPane.showMessageDialog(statsPanel, servermesg, HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);

				ApplicationLog.log(LogSeverity.MAJOR, "Cannot connect to the server. Reset failed.");
			} else {
				String message = "Connection timed out while resetting Port Statistics.";
				JOptionPane.showMessageDialog(statsPanel, message, HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
				ApplicationLog.log(LogSeverity.MAJOR, message);
			}
			return;
		} catch (Exception ex) {
			String message = ResourceManager.getString("text.message.UnexpectedErrorinStats");
			JOptionPane.showMessageDialog(statsPanel, message, HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);

			ApplicationLog.log(LogSeverity.MAJOR, "Unexpected error. Reset failed.");
			return;
		}
		statsPanel.getModel().clearPortStats();
		StatisticsTask task = new StatisticsTask(statsPanel.getModel());
		task.execute();
	}

	/**
	 * Resets FCP initiator statistics for each remote port in the FcStatsPanel list. The remote
	 * port's parent is the logical port. That node's parent is either the physical port, giving
	 * vfID 0 and the plain FCP-IM reset, or a VF whose parent is the physical port, giving a reset
	 * by VF id.
	 */
	public void resetFcStats() {
		ArrayList<DeviceTreeNode> list = fcPanel.getModel().getList();
		String portWwn = null;
		String npivWwn = null;
		int vfID = 0;
		for (DeviceTreeNode target : list) {
			NpivTreeNode parent = (NpivTreeNode) target.getParent();
			npivWwn = parent.getNpiv().getNpivData().getPortWwn();
			TargetDO t = target.getDevice().getDeviceData();
			if (parent.getParent() instanceof PortTreeNode) {
				PortTreeNode grandpa = (PortTreeNode) parent.getParent();
				portWwn = grandpa.getPort().getPortData().getWwn();
				vfID = 0;
			} else {
				// In the VF case the physical port is one level higher, three levels above the
				// remote port.
				VfTreeNode grandpa = (VfTreeNode) parent.getParent();
				vfID = grandpa.getVf().getVfData().getVfID();
				PortTreeNode greatGrandpa = (PortTreeNode) grandpa.getParent();
				portWwn = greatGrandpa.getPort().getPortData().getWwn();
			}

			try {
				ConfigurationFacade configFacade = new ConfigurationFacade(GuiInfoCache.getInstance().getHostReq());
				if (vfID == 0) {
					configFacade.resetStatisticsForFcpim(portWwn, npivWwn, t.getRemotePortWwn());
				} else {
					configFacade.resetFCPStatisticsByVF(portWwn, vfID, npivWwn, t.getRemotePortWwn());
				}
				configFacade.close();
			} catch (PortNotFoundException pe) {
				
				String remotemsg = ResourceManager.getString("text.message.RemotePortNotFoundinStats");
				JOptionPane.showMessageDialog(statsPanel, remotemsg, HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
				ApplicationLog.log(LogSeverity.MAJOR, "Cannot find the remote port. Reset failed.");
				return;
			} catch (ConnectionFailureException ce) {
				if (!HBAGuiUtil.isHCMAgentUP()) {
					String servermesg = ResourceManager.getString("text.message.UnableToConnectServer");
					JOptionPane.showMessageDialog(statsPanel, servermesg, HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);

					ApplicationLog.log(LogSeverity.MAJOR, "Cannot connect to the server. Reset failed.");
				} else {
					String message = "Connection timed out while resetting FC Statistics.";
					JOptionPane.showMessageDialog(statsPanel, message, HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
					ApplicationLog.log(LogSeverity.MAJOR, message);
				}
				return;
			} catch (Exception ex) {
				String errmsg = ResourceManager.getString("text.message.UnexpectedErrorinStats");
				JOptionPane.showMessageDialog(statsPanel, errmsg, HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);

				ApplicationLog.log(LogSeverity.MAJOR, "Unexpected error. Reset failed.");
				return;
			}
			fcPanel.getModel().clearStats();
			FcStatsTask task = new FcStatsTask(fcPanel.getModel());
			task.execute();
		}
	}

	/**
	 * Same tree walk as resetFcStats, applied to remote-port (target) counters. After every remote
	 * port succeeds, the model is cleared and a TargetStatsTask reloads it.
	 */
	public void resetTargetStats() {
		ArrayList<DeviceTreeNode> list = targetPanel.getModel().getList();
		String portWwn = null;
		String npivWwn = null;
		int vfID = 0;
		for (DeviceTreeNode target : list) {
			NpivTreeNode parent = (NpivTreeNode) target.getParent();
			npivWwn = parent.getNpiv().getNpivData().getPortWwn();
			TargetDO t = target.getDevice().getDeviceData();
			if (parent.getParent() instanceof PortTreeNode) {
				PortTreeNode grandpa = (PortTreeNode) parent.getParent();
				portWwn = grandpa.getPort().getPortData().getWwn();
				vfID = 0;
			} else {
				VfTreeNode grandpa = (VfTreeNode) parent.getParent();
				vfID = grandpa.getVf().getVfData().getVfID();
				PortTreeNode greatGrandpa = (PortTreeNode) grandpa.getParent();
				portWwn = greatGrandpa.getPort().getPortData().getWwn();
			}

			try {
				ConfigurationFacade configFacade = new ConfigurationFacade(GuiInfoCache.getInstance().getHostReq());
				if (vfID == 0) {
					configFacade.resetStatisticsForRPort(portWwn, npivWwn, t.getRemotePortWwn());
				} else {
					configFacade.resetRemotePortStatisticsByVF(portWwn, vfID, npivWwn, t.getRemotePortWwn());
				}
				configFacade.close();
			} catch (PortNotFoundException pe) {
				
				String remoteportmsg = ResourceManager.getString("text.message.RemotePortNotFoundinStats");
				JOptionPane.showMessageDialog(statsPanel, remoteportmsg, HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
				ApplicationLog.log(LogSeverity.MAJOR, "Cannot find the remote port. Reset failed.");
				return;
			} catch (ConnectionFailureException ce) {
				if (!HBAGuiUtil.isHCMAgentUP()) {
					String servermsg = ResourceManager.getString("text.message.UnableToConnectServer");
					JOptionPane.showMessageDialog(statsPanel, servermsg, HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);

					ApplicationLog.log(LogSeverity.MAJOR, "Cannot connect to the server. Reset failed.");
				}
				else {
					String message = "Connection timed out while resetting Targert Statistics.";
					JOptionPane.showMessageDialog(statsPanel, message, HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
					ApplicationLog.log(LogSeverity.MAJOR, message);

				}
				return;
			} catch (Exception ex) {
				String errormsg = ResourceManager.getString("text.message.UnexpectedErrorinStats");
				JOptionPane.showMessageDialog(statsPanel, errormsg, HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);

				ApplicationLog.log(LogSeverity.MAJOR, "Unexpected error. Reset failed.");
				return;
			}
		}
		targetPanel.getModel().clearStats();
		TargetStatsTask task = new TargetStatsTask(targetPanel.getModel());
		task.execute();
	}

	/**
	 * Resets every VF in the panel through one facade, each addressed by its parent physical
	 * port's WWN and its VF id, then clears and reloads the model. Any failure returns before the
	 * reload.
	 */
	public void resetVfStats() {
		ArrayList<VfTreeNode> vfs = vfPanel.getModel().getList();
		try {
			ConfigurationFacade configFacade = new ConfigurationFacade(GuiInfoCache.getInstance().getHostReq());
			for (VfTreeNode vf : vfs) {
				configFacade.resetVFStats(((PortTreeNode) vf.getParent()).getPort().getPortData().getWwn(), vf.getVf()
						.getVfData().getVfID());
			}
			configFacade.close();

			vfPanel.getModel().clearStats();
			VfStatsTask task = new VfStatsTask(vfPanel.getModel());
			task.execute();
		} catch (ConnectionFailureException ce) {
			if (!HBAGuiUtil.isHCMAgentUP()) {
				String servermsg = ResourceManager.getString("text.message.UnableToConnectServer");
				JOptionPane.showMessageDialog(statsPanel, servermsg, HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			
				ApplicationLog.log(LogSeverity.MAJOR, "Cannot connect to the server. Reset failed.");
			}
			else {
				String message = "Connection timed out while resetting VF Statistics.";
				JOptionPane.showMessageDialog(statsPanel, message, HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
				ApplicationLog.log(LogSeverity.MAJOR, message);

			}
			return;
		} catch (Exception ex) {
			String message = ResourceManager.getString("text.message.UnexpectedErrorinStats");
			JOptionPane.showMessageDialog(statsPanel, message, HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);

			ApplicationLog.log(LogSeverity.MAJOR, "Unexpected error. Reset failed.");
			return;
		}
	}

	/**
	 * Resets authentication counters for every port in the panel using one facade. A failure on
	 * any port shows a message and returns before the reload.
	 */
	public void resetAuStats() {
		ArrayList<PortVO> ports = auPanel.getModel().getList();
		ConfigurationFacade configFacade = new ConfigurationFacade(GuiInfoCache.getInstance().getHostReq());
		for (PortVO p : ports) {
			try {
				configFacade.resetStatisticsForPortAuthentication(p.getPortData().getWwn());
			} catch (PortNotFoundException pe) {
				
				String portmsg = ResourceManager.getString("text.message.PortNotFoundinStats");
				JOptionPane.showMessageDialog(statsPanel, portmsg, HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
				ApplicationLog.log(LogSeverity.MAJOR, "Cannot find the port. Reset failed.");
				return;
			} catch (ConnectionFailureException ce) {
				if (!HBAGuiUtil.isHCMAgentUP()) {
					String servermessage = ResourceManager.getString("text.message.UnableToConnectServer");
					JOptionPane.showMessageDialog(statsPanel, servermessage, HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);

					ApplicationLog.log(LogSeverity.MAJOR, "Cannot connect to the server. Reset failed.");
				}
				else {
					String message = "Connection timed out while resetting Authentication Statistics.";
					JOptionPane.showMessageDialog(statsPanel, message, HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
					ApplicationLog.log(LogSeverity.MAJOR, message);
				}
				return;
			} catch (Exception ex) {
				String errormsg = ResourceManager.getString("text.message.UnexpectedErrorinStats");
				JOptionPane.showMessageDialog(statsPanel, errormsg, HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			
				ApplicationLog.log(LogSeverity.MAJOR, "Unexpected error. Reset failed.");
				return;
			}

		}
		configFacade.close();
		auPanel.getModel().clearStats();
		AuthenticationStatsTask task = new AuthenticationStatsTask(auPanel.getModel());
		task.execute();

	}

	/**
	 * Dispatches four commands: the polling toggle, Reset, Close (sent by the relabelled OK button
	 * as "Cancel") and Help.
	 */
	public void actionPerformed(ActionEvent e) {
		// The toggle is decided by the button's current text. Only the text "Start Polling", in
		// any case, starts polling, and the label changes to "Stop Polling" only when startPolling
		// accepted the interval.
		if ("polling".equals(e.getActionCommand())) {
			// polling button clicked
			if (pollingButton.getText().equalsIgnoreCase("Start Polling")) {
				// user wants to start polling
				if (startPolling())
					// start polling successfully started, change button label
					pollingButton.setText("Stop Polling");
			} else {
				// user wants to stop polling
				stopPolling();
				pollingButton.setText("Start Polling");
			}
			pollingButton.setToolTipText(this.pollingButton.getText() + " Enter");
		} else if ("Reset".equals(e.getActionCommand())) {
			resetHandler();
		} else if ("Cancel".equals(e.getActionCommand())) {
			// Column settings are saved before the close prompt, so they are kept even when the
			// user declines to close.
			this.persistTableStatistics();
			// dispose runs only when closeStats allowed the close. It leads to WINDOW_CLOSED,
			// which processWindowEvent handles.
			if (this.closeStats()) {
				dispose();
			}
		} else if ("Help".equals(e.getActionCommand())) {
			launchDynamicStatisticsHelpDialog();
		}
	}

	/**
	 * Validates the interval, stores changed settings, cancels anything already scheduled and
	 * schedules retrieval. It returns false only for an invalid interval, and in that case
	 * existing schedules are left untouched.
	 */
	protected boolean startPolling() {

		int frequency = 0;
		// is the polling frequency valid?
		try {
			// Unparseable text counts as 0, so the range check rejects it. For example, "abc" or
			// "" gives 0. "4" is rejected too, even though the field accepts it.
			frequency = Integer.parseInt(freqTF.getText());
		} catch (Exception ex) {
			frequency = 0;
		} finally {
			// check with upper and lower bound
			if (frequency < 5 || frequency > 3600) {
				String msg = ResourceManager.getString("text.message.EnterValidIntegerinStats");
				new JOptionPane();
				JOptionPane.showMessageDialog(this, msg, HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}

		// The text is compared, not the number, so "05" against a stored "5" counts as a change
		// and is written to the property file.
		if (!freq.equalsIgnoreCase(freqTF.getText())) {
			// if user changes polling interval
			ApplicationLog.log(LogSeverity.INFO, "Statistics polling frequency has been changed to " + frequency);
			Configuration config = HBAApplication.getHbaConfig();
			config.setProperty("statistics.polling.interval", freqTF.getText());
			try {
				HBAApplication.storeProperties();
			} catch (Exception ignore) {		
				ApplicationLog.log(LogSeverity.INFO, "Failed to write to property file");
			}
				// freq is updated after the property write attempt, whether or not the write
				// succeeded.
				freq = freqTF.getText();
		}

		// if user keeping data or not keeping data is changed
		if (runningStats != runningStatsCB.isSelected()) {
			// itemStateChanged normally keeps runningStats in step with the box. This check
			// persists any remaining difference before scheduling.
			runningStats = runningStatsCB.isSelected();
			ApplicationLog.log(LogSeverity.INFO, "Statistics keep running data has been changed to " + runningStats);
			Configuration config = HBAApplication.getHbaConfig();
			config.setProperty("statistics.running.data", runningStats);
			try {
				HBAApplication.storeProperties();
			} catch (Exception ex) {
				ApplicationLog.log(LogSeverity.INFO, "Failed to write to property file");
			}
		}

		// start scheduling the task to retrieve statistics
		Scheduler scheduler = Scheduler.getInstance();
		ApplicationLog.log(LogSeverity.INFO, this.title + " polling starts");
		// Cancelling first stops repeated starts from stacking a second set of scheduled jobs on
		// top of the first.
		cancelStats();
		if (isDynamicStatsSupported) {
			// On every dynamic title, the IOP helper's keep-polling flag follows the running-data
			// flag.
			if(runningStats) {
				iopStatsHelper.setKeepPolling(true);
			} else {
				iopStatsHelper.setKeepPolling(false);	
			}
			// The IOP view schedules only iopStatsTask, the last one assigned by
			// retrieveDynamicStats, passing the extra true argument. Other dynamic titles schedule
			// one job per task in taskList.
			if ("FCP-IM IOP Statistics".equalsIgnoreCase(title)) {
				ScheduledFuture<?> handle = scheduler.scheduleDynamicStatsTask(frequency,
						new DynamicStatsJob(iopStatsTask, true));
				statsHandleList.add(handle);
			} else {
			for (DynamicStatsTask task : taskList) {
				ScheduledFuture<?> handle = scheduler.scheduleDynamicStatsTask(frequency, new DynamicStatsJob(task));
				statsHandleList.add(handle);
			}
			}

		} else if ("Port Statistics".equalsIgnoreCase(this.title)) {
			// Each static panel gets one scheduler call bound to its own model. A title without a
			// branch schedules nothing but still returns true.
			statsHandle = scheduler.scheduleStaticticsTask(frequency, statsPanel.getModel());
		} else if ("FCP IM Statistics".equalsIgnoreCase(this.title)) {
			statsHandle = scheduler.scheduleFcStatsTask(frequency, fcPanel.getModel());
		} else if ("Target Statistics".equalsIgnoreCase(this.title)) {

			statsHandle = scheduler.scheduleTargetStatsTask(frequency, targetPanel.getModel());

		} else if ("Virtual Fabric Statistics".equalsIgnoreCase(this.title)) {
			statsHandle = scheduler.scheduleVfStatsTask(frequency, vfPanel.getModel());
		} else if ("Logical Port Statistics".equalsIgnoreCase(this.title)) {
			statsHandle = scheduler.scheduleLpStatsTask(frequency, lpPanel.getModel());
		} else if ("Virtual Port Statistics".equalsIgnoreCase(this.title)) {
			statsHandle = scheduler.scheduleVpStatsTask(frequency, vpPanel.getModel());
		} else if ("Authentication Statistics".equalsIgnoreCase(this.title)) {
			statsHandle = scheduler.scheduleAuStatsTask(frequency, auPanel.getModel());
		}

		return true;
	}

	/**
	 * Cancels all scheduled retrieval for this dialog; actionPerformed resets the button label.
	 */
	protected void stopPolling() {
		ApplicationLog.log(LogSeverity.INFO, this.title + " polling stops");
		cancelStats();
	}

	/**
	 * Process window events for this dialog.
	 * 
	 * @param e
	 *            processed event
	 */
	protected void processWindowEvent(WindowEvent e) {

		// process window closing event
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			// A window-close request takes the same path as the Close button. When closeStats
			// refuses, the event is not forwarded, so the default close handling is skipped.
			this.persistTableStatistics();
			if (this.closeStats()) {
				super.processWindowEvent(e);
			}
		}
		// process window close event
		else if (e.getID() == WindowEvent.WINDOW_CLOSED) {
			// If the key is still registered when the window has closed, polling is cancelled and
			// the entry removed. After closeStats the key is already gone, and this step is
			// skipped.
			if (statsDialogMap.containsKey(keyStr)) {
				cancelStats();
				statsDialogMap.remove(keyStr);
			}
			super.processWindowEvent(e);
		}
	}

	/**
	 * Saves the current table's layout under a fixed key per title: the dynamic table on the
	 * dynamic path, otherwise the panel's own table. Titles that exist only on the dynamic path
	 * save nothing when dynamic statistics are unsupported. The FCP-IM IOP title has no branch
	 * here. Failures are only logged.
	 */
	public void persistTableStatistics() {
		try {
			TablePersistence tablePersist = new TablePersistence();
			if ("Port Statistics".equals(this.title)) {
				tablePersist.setKey("PortStatistics");
				if (isDynamicStatsSupported) {
					tablePersist.doSave(table);
				} else {
					tablePersist.doSave(statsPanel.getStatsTable());
				}
			} else if ("Virtual Fabric Statistics".equals(this.title)) {
				tablePersist.setKey("VFStatistics");
				if (isDynamicStatsSupported) {
					tablePersist.doSave(table);
				} else {
					tablePersist.doSave(vfPanel.getStatsTable());
				}
			} else if ("FCP IM Statistics".equals(this.title)) {
				tablePersist.setKey("FCStatistics");
				if (isDynamicStatsSupported) {
					tablePersist.doSave(table);
				} else {
					tablePersist.doSave(fcPanel.getStatsTable());
				}
			} else if ("Target Statistics".equals(this.title)) {
				tablePersist.setKey("TargetStatistics");
				if (isDynamicStatsSupported) {
					tablePersist.doSave(table);
				} else {
					tablePersist.doSave(targetPanel.getStatsTable());
				}
			} else if ("Logical Port Statistics".equals(this.title)) {
				tablePersist.setKey("NPIVStatistics");
				if (isDynamicStatsSupported) {
					tablePersist.doSave(table);
				} else {
					tablePersist.doSave(lpPanel.getStatsTable());
				}
			} else if ("Virtual Port Statistics".equals(this.title)) {
				tablePersist.setKey("VPStatistics");
				if (isDynamicStatsSupported) {
					tablePersist.doSave(table);
				} else {
					tablePersist.doSave(vpPanel.getStatsTable());
				}
			} else if ("Authentication Statistics".equals(this.title)) {
				tablePersist.setKey("AuthStatistics");
				if (isDynamicStatsSupported) {
					tablePersist.doSave(table);
				} else {
					tablePersist.doSave(auPanel.getStatsTable());
				}
			} else if ("Fabric Statistics".equals(this.title)) {
				tablePersist.setKey("FabricStatistics");
				if (isDynamicStatsSupported) {
					tablePersist.doSave(table);
				}
			} else if ("IOC Statistics".equals(this.title)) {
				tablePersist.setKey("IocStatistics");
				if (isDynamicStatsSupported) {
					tablePersist.doSave(table);
				}
			} else if ("QoS Statistics".equals(this.title)) {
				tablePersist.setKey("QosStatistics");
				if (isDynamicStatsSupported) {
					tablePersist.doSave(table);
				}
			} else if ("vNIC Statistics".equalsIgnoreCase(this.title)) {
				tablePersist.setKey("EthIOCStatistics");
				if (isDynamicStatsSupported) {
					tablePersist.doSave(table);
				}
			} else if ("Eth Statistics".equalsIgnoreCase(this.title)) {
				tablePersist.setKey("EthStatistics");
				if (isDynamicStatsSupported) {
					tablePersist.doSave(table);
				}
			} else if ("FCoE Statistics".equalsIgnoreCase(this.title)) {
				tablePersist.setKey("FCoEStatistics");
				if (isDynamicStatsSupported) {
					tablePersist.doSave(table);
				}
			} else if ("DCB Statistics".equalsIgnoreCase(this.title)) {
				tablePersist.setKey("LLDPStatistics");
				if (isDynamicStatsSupported) {
					tablePersist.doSave(table);
				}
			} else if ("VLAN Statistics".equalsIgnoreCase(this.title)) {
				tablePersist.setKey("VlanStatistics");
				if (isDynamicStatsSupported) {
					tablePersist.doSave(table);
				}
			} else if ("Teaming Statistics".equalsIgnoreCase(this.title)) {
				tablePersist.setKey("TeamingStatistics");
				if (isDynamicStatsSupported) {
					tablePersist.doSave(table);
				}
			} else if ("Vlan Statistics for Team".equalsIgnoreCase(this.title)) {
				// Shares the "VlanStatistics" key with VLAN Statistics, so both views read and
				// write the same saved layout.
				tablePersist.setKey("VlanStatistics");
				if (isDynamicStatsSupported) {
					tablePersist.doSave(table);
				}
			} else if ("vHBA Statistics".equalsIgnoreCase(this.title)) {
				tablePersist.setKey("FCPIMModStatistics");
				if (isDynamicStatsSupported) {
					tablePersist.doSave(table);
				}
			} else if ("Firmware Statistics".equals(this.title)) {
				tablePersist.setKey("FirmwareStatistics");
				if (isDynamicStatsSupported) {
					tablePersist.doSave(table);
				}
			} else if ("Trunking Statistics".equals(this.title)) {
				tablePersist.setKey("TrunkingStatistics");
				if (isDynamicStatsSupported) {
					tablePersist.doSave(table);
				}
			}

		} catch (Exception e1) {
			ApplicationLog.log(LogSeverity.MINOR, "Failed to save statistics table properties : " + e1);
		}

	}

	/**
	 * Decides whether the dialog may close, and cancels scheduled retrieval when it may. The
	 * warning is skipped when skip_warning is set, or when a non-IOP dynamic table has no rows.
	 * For example, an empty dynamic Port Statistics table closes at once, while a static panel,
	 * whose model is null, always asks unless skip_warning is set.
	 */
	protected boolean closeStats() {
		boolean doClose = true;

		// if the model contains no data, skip the warning
		Configuration config = HBAApplication.getHbaConfig();
		boolean skipWarn = config.getBoolean("skip_warning", false);

		if (!skipWarn && !"FCP-IM IOP Statistics".equals(this.title) && model != null && model.getRowCount() < 1) {
			skipWarn = true;
		}
		if (!skipWarn) {
			// From here, closing depends on the user answering Yes.
			doClose = false;
			// display confirmation dialog with "do not show the message" check box
			String message = ResourceManager.getString("text.message.SaveDatasinStats");
			BCheckBox skipCheckbox = new BCheckBox(
					ResourceManager.getString("text.message.DoNotShow"));
			Object[] complexMsg = { message, skipCheckbox };

			// create confirmation dialog
			if (JOptionPane.showOptionDialog(null, complexMsg, HBAGuiUtil.getTitleMessage(), JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE, null, null, null) == JOptionPane.YES_OPTION) {
				doClose = true;
			}

			// if warning will be skipped in future, store this selection to configuration
			// and properties file
			if (doClose && skipCheckbox.isSelected()) {
				// The don't-show-again choice is stored only when the user also chose Yes;
				// answering No ignores the check box.
				config.setProperty("skip_warning", true);
				try {
					HBAApplication.storeProperties();
				} catch (Exception ex) {
					ApplicationLog.log(LogSeverity.INFO, "Failed to write to property file");

				}
				ApplicationLog.log(LogSeverity.INFO,
						"User selected not to show warning message for closing statistics dialog");
			}
		}
		if (doClose) {
			cancelStats(); // cancel the scheduled stats retrieval
		}
		statsDialogMap.remove(keyStr);
		return doClose;
	}

	/**
	 * Reacts to the keep-running-data check box. It pushes the new flag into the IOP helper and
	 * model, or into the dynamic model and whichever static panel exists, and persists it at once.
	 */
	public void itemStateChanged(ItemEvent e) {
		Object source = e.getItemSelectable();

		// if user keeping data or not keeping data is changed
		if (source == this.runningStatsCB) {
			runningStats = runningStatsCB.isSelected();
			if ("FCP-IM IOP Statistics".equalsIgnoreCase(title)) {
				iopStatsHelper.setKeepPolling(runningStats);
				model.setRunningStats(runningStats);
			} else {
				if (model != null) {
					model.setRunningStats(runningStats);
				}
				if (this.statsPanel != null) {
					this.statsPanel.setRunningStats(runningStats);
				}
				if (this.fcPanel != null) {
					this.fcPanel.setRunningStats(runningStats);
				}
				if (this.targetPanel != null) {
					this.targetPanel.setRunningStats(runningStats);
				}
				if (this.vfPanel != null) {
					this.vfPanel.setRunningStats(runningStats);
				}
				if (this.lpPanel != null) {
					this.lpPanel.setRunningStats(runningStats);
				}
				if (this.vpPanel != null) {
					this.vpPanel.setRunningStats(runningStats);
				}
				if (this.auPanel != null) {
					this.auPanel.setRunningStats(runningStats);
				}	
			}
			// The property is written on every toggle, not only when polling starts.
			HBAApplication.getHbaConfig().setProperty("statistics.running.data", runningStats);
			try {
				HBAApplication.storeProperties();
			}catch(Exception ex) {
				ApplicationLog.log(LogSeverity.INFO, "Failed to write to property file");
			}

		}
	}

	/**
	 * Binds shortcuts: Escape clicks Close, F1 clicks Help, Alt+S clicks the polling button and
	 * Alt+R clicks Reset. doClick routes through the buttons' own action commands, so shortcuts
	 * and mouse clicks share one path.
	 */
	private void provideKeyAction() {
		ActionListener closeButtonWhenInFocusListener = new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				okButton.doClick();
			}
		};
		ActionListener helpButtonWhenInFocusListener = new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				cancelButton.doClick();
			}
		};

		ActionListener pollingButtonWhenInFocusListener = new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				pollingButton.doClick();
			}
		};

		ActionListener resetButtonWhenInFocusListener = new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				resetButton.doClick();
			}
		};

		KeyStroke closeButtonKeyStroke = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE,
				0, false);

		KeyStroke pollingButtonKeyStroke = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_S,
				java.awt.event.KeyEvent.ALT_DOWN_MASK, false);
		KeyStroke resetButtonKeyStroke = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_R,
				java.awt.event.KeyEvent.ALT_DOWN_MASK, false);
		KeyStroke cancelButtonKeyStroke = KeyStroke
				.getKeyStroke(java.awt.event.KeyEvent.VK_F1, 0, false);
		// Escape is registered twice: on the root pane while it has focus, and on the Close button
		// for the whole focused window.
		this.getRootPane().registerKeyboardAction(closeButtonWhenInFocusListener, closeButtonKeyStroke,
				JComponent.WHEN_FOCUSED);
		this.okButton.registerKeyboardAction(closeButtonWhenInFocusListener, closeButtonKeyStroke,
				JComponent.WHEN_IN_FOCUSED_WINDOW);

		this.cancelButton.registerKeyboardAction(helpButtonWhenInFocusListener, cancelButtonKeyStroke,
				JComponent.WHEN_IN_FOCUSED_WINDOW);

		this.pollingButton.registerKeyboardAction(pollingButtonWhenInFocusListener, pollingButtonKeyStroke,
				JComponent.WHEN_IN_FOCUSED_WINDOW);

		this.resetButton.registerKeyboardAction(resetButtonWhenInFocusListener, resetButtonKeyStroke,
				JComponent.WHEN_IN_FOCUSED_WINDOW);

		// Initial focus goes to the polling button.
		pollingButton.requestFocusInWindow();

	}

	/**
	 * Cancels the static handle and every dynamic handle with interruption allowed, then asks the
	 * scheduler to purge cancelled work. Calling it again with nothing scheduled only repeats the
	 * purge.
	 */
	public void cancelStats() {
		try {
			if (null != statsHandle) {
				statsHandle.cancel(true);
				statsHandle = null;
			}
			for (ScheduledFuture<?> handle : statsHandleList) {
				handle.cancel(true);
			}
			statsHandleList.clear();
		} catch (Exception e) {
			ApplicationLog.log(LogSeverity.INFO, "Exception thrown while cancelling current Stats task in executor");
		}
		scheduler.purge();
	}

	/**
	 * Opens the help page whose id is this class's fully qualified name plus a per-title suffix; a
	 * title with no match opens nothing.
	 */
	private void launchDynamicStatisticsHelpDialog() {

		if (title.equalsIgnoreCase("Port Statistics"))
			HCMHelp.getInstance().showHelp(this.getClass().getName() + "_Port", this);
		else if (title.equalsIgnoreCase("Logical Port Statistics"))
			HCMHelp.getInstance().showHelp(this.getClass().getName() + "_Logical", this);
		else if (title.equalsIgnoreCase("Virtual Port Statistics"))
			HCMHelp.getInstance().showHelp(this.getClass().getName() + "_Virtual", this);
		else if (title.equalsIgnoreCase("FCP IM Statistics"))
			HCMHelp.getInstance().showHelp(this.getClass().getName() + "_FCP", this);
		else if (title.equalsIgnoreCase("Target Statistics"))
			HCMHelp.getInstance().showHelp(this.getClass().getName() + "_Target", this);
		else if (title.equalsIgnoreCase("Authentication Statistics"))
			HCMHelp.getInstance().showHelp(this.getClass().getName() + "_Authentication", this);
		else if (title.equalsIgnoreCase("Fabric Statistics"))
			HCMHelp.getInstance().showHelp(this.getClass().getName() + "_Fabric", this);
		else if (title.equalsIgnoreCase("IOC Statistics"))
			HCMHelp.getInstance().showHelp(this.getClass().getName() + "_Ioc", this);
		else if (title.equalsIgnoreCase("QoS Statistics"))
			HCMHelp.getInstance().showHelp(this.getClass().getName() + "_Qos", this);
		else if ("vNIC Statistics".equalsIgnoreCase(title))
			HCMHelp.getInstance().showHelp(this.getClass().getName() + "_vNIC", this);
		else if ("Eth Statistics".equalsIgnoreCase(title))
			HCMHelp.getInstance().showHelp(this.getClass().getName() + "_Eth", this);
		else if ("FCoE Statistics".equalsIgnoreCase(title))
			HCMHelp.getInstance().showHelp(this.getClass().getName() + "_Fcoe", this);	
		else if ("DCB Statistics".equalsIgnoreCase(title))
			HCMHelp.getInstance().showHelp(this.getClass().getName() + "_lldp", this);		
		else if ("VLAN Statistics".equalsIgnoreCase(title))
			HCMHelp.getInstance().showHelp(this.getClass().getName() + "_Vlan", this);	
		else if ("Teaming Statistics".equalsIgnoreCase(title))
			HCMHelp.getInstance().showHelp(this.getClass().getName() + "_Teaming", this);
		else if ("Vlan Statistics for Team".equalsIgnoreCase(title))
			HCMHelp.getInstance().showHelp(this.getClass().getName() + "_Vlan_for_Team", this);
		else if ("vHBA Statistics".equalsIgnoreCase(title))
			HCMHelp.getInstance().showHelp(this.getClass().getName() + "_vHBA", this);
		else if ("Firmware Statistics".equalsIgnoreCase(title))
			HCMHelp.getInstance().showHelp(this.getClass().getName() + "_Firmware", this);
		else if ("Trunking Statistics".equalsIgnoreCase(title))
			HCMHelp.getInstance().showHelp(this.getClass().getName() + "_Trunking", this);	
		else if ("FCP-IM IOP Statistics".equalsIgnoreCase(title))
			HCMHelp.getInstance().showHelp(this.getClass().getName() + "_FcpImIop", this);
	}

	/**
	 * Builds the centre panel for the dynamic path. For the IOP title, the helper first retrieves
	 * and prepares data for whichever node is set, and the IOP layout is built. Every other title
	 * gets a sorted table over model inside a scroll pane.
	 */
	private BPanel getDynamicPanel() throws Exception {
		BPanel statsPanel = new BPanel();
		if ("FCP-IM IOP Statistics".equalsIgnoreCase(this.title)) {
			if (target != null) {
				// Only the remote-port IOP view switches on agent version; agents of 3.2 or later
				// feed it from advanced IO statistics.
				if(isRelease32orUp) {
					iopStatsHelper.retrieveCurrentIopStatsDataUsingAdvancedIOStats(target, this.title);
					iopStatsHelper.prepareDataList();
				} else {
					iopStatsHelper.retrieveCurrentIopStatsData(target, this.title);
					iopStatsHelper.prepareDataList();
				}
			} else if (npiv != null) {
				iopStatsHelper.retrieveCurrentIopStatsData(npiv, this.title);
				iopStatsHelper.prepareDataList();
			} else if (lun != null) {
				iopStatsHelper.retrieveCurrentIopStatsData(lun, this.title);
				iopStatsHelper.prepareDataList();
			} else if ("FCP-IM IOP Statistics".equalsIgnoreCase(title) && oldLun != null) {
				// The LUN-list case passes this.model, which at this point is still the model
				// created in initGui.
				iopStatsHelper.retrieveCurrentIopStatsData(lunTableModel, this.model, this.port, oldLun, this.title);
				iopStatsHelper.prepareDataList();
			} else if ("FCP-IM IOP Statistics".equalsIgnoreCase(title)&& portTreeNode != null) {
				iopStatsHelper.retrieveCurrentIopStatsData(portTreeNode, this.title);
				iopStatsHelper.prepareDataList();				
			}
			statsPanel.setLayout(new GridBagLayout());
			statsPanel.add(createFcpImIopStatsPanel(), new GridBagConstraints(0, 0, 1, 1, 1.0,
					1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
			return statsPanel;
		}
		statsPanel.setLayout(new BorderLayout());
		// The table is created with auto-resize off, then switched to all-columns mode, and
		// BColumnResizer adjusts its preferred column widths.
		table = new BSortedTable(model, JTable.AUTO_RESIZE_OFF, -1, true, true);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		BColumnResizer.adjustColumnPreferredWidths(table);
		JScrollPane scrollPanel = new JScrollPane();
		scrollPanel.getViewport().add(table);
		statsPanel.add(scrollPanel, BorderLayout.CENTER);

		return statsPanel;

	}

	/**
	 * Lays out the IOP view in one column. Row 0 holds the optional SCSI statistics table (agents
	 * 3.2 or later), row 1 the IO size check boxes and row 2 the collapsible per-size detail
	 * tables. Each check box carries its IO size as action command, so FcpImIopActionHandler can
	 * find the matching detail table. addDataToModel runs last, after the detail panel exists.
	 */
	private BPanel createFcpImIopStatsPanel() {
		BPanel fcpImIopPanel = new BPanel();
		fcpImIopPanel.setLayout(new GridBagLayout());

		BPanel ioSizeChkPanel = new BPanel();
		ioSizeChkPanel.setLayout(new GridBagLayout());

		// create IO size panel
		BPanel ioSizePanel = new BPanel();
		Set<String> ioStrSet = iopStatsHelper.getIoStrKeys();
		FcpImIopActionHandler listener = new FcpImIopActionHandler();

		// One unchecked box per IO size key, in the set's iteration order.
		for (String key : ioStrSet) {
			BCheckBox chkBox = new BCheckBox(key);
			chkBox.setActionCommand(key);
			chkBox.addActionListener(listener);
			ioSizePanel.add(chkBox);
		}
		
		if(isRelease32orUp){
			BPanel pan = new BPanel();
			pan.setLayout(new BorderLayout());
			
			// Replaces the model from initGui with a new one displayed by the SCSI table. The
			// tasks, resets and closeStats that follow all use this new model.
			model = new DynamicStatsTableModel(this.runningStats, this);
			table = new BSortedTable(model, JTable.AUTO_RESIZE_OFF, -1, true, true);
			table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			BColumnResizer.adjustColumnPreferredWidths(table);
			JScrollPane scrollPanel = new JScrollPane();
			scrollPanel.getViewport().add(table);
			pan.add(scrollPanel, BorderLayout.CENTER);
			
			// SCSI statistics table
			TitledPanel fcpimIopScsiPanel = new TitledPanel(pan,"SCSI Statistics");
			fcpimIopScsiPanel.setPreferredSize(new Dimension(100,200));
			fcpimIopScsiPanel.setMinimumSize(new Dimension(100,200));
			fcpImIopPanel.add(fcpimIopScsiPanel, new GridBagConstraints(0,0,1,1,1.0,1.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0),0,0));
		}
		
		BLabel ioSizeLbl = new BLabel("IO Size");
		ioSizeLbl.setHorizontalTextPosition(SwingConstants.CENTER);
		ioSizeChkPanel.add(ioSizeLbl, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		ioSizeChkPanel.add(ioSizePanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(10, 0, 0, 0), 0, 0));
		
		fcpImIopPanel.add(ioSizeChkPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NORTHWEST, new Insets(10, 10, 10, 10), 0, 0));

		// create the FCP-IM IOP detail stat panel for each IO Size
		fcpimIopDetailPanel = new FcpimIopDetailPanel();
		// fcpimIopDetailPanel is assigned just above, before this wrapper passes it to
		// CollapsiblePanel.
		FcpimIopCollapsiblePanel fcpimIopCollapsiblePanel = new FcpimIopCollapsiblePanel("FCP IM IOP Statistics");
		fcpimIopCollapsiblePanel.setPreferredSize(new Dimension(400,300));
		fcpimIopCollapsiblePanel.setMinimumSize(new Dimension(400,300));
		fcpImIopPanel.add(fcpimIopCollapsiblePanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));
		iopStatsHelper.addDataToModel();

		return fcpImIopPanel;
	}

	/**
	 * Action handler for FCP-IM IOP statistics
	 */
	private class FcpImIopActionHandler implements ActionListener {
		/**
		 * Shows or hides the detail table for the toggled IO size, looked up in the detail panel's
		 * map by the box's action command, then lays it out again. Nothing happens while the
		 * detail panel or its map is null.
		 */
		public void actionPerformed(final ActionEvent event) {
			String actionCommand = event.getActionCommand();
			String selectedItem = null;
			TitledPanel titledPanel;
			if (fcpimIopDetailPanel != null && fcpimIopDetailPanel.getFcpimTableMap() != null) {
				titledPanel = (TitledPanel) fcpimIopDetailPanel.getFcpimTableMap().get(actionCommand);
				JCheckBox chk = (JCheckBox) event.getSource();
				if (chk.isSelected()) {
					titledPanel.setVisible(true);
				
				} else {
					titledPanel.setVisible(false);					
				}
				titledPanel.revalidate();
				titledPanel.updateUI();
			}
		}
	}

	/**
	 * FCP IM IOP statistics collapsible panel.
	 */
	private class FcpimIopCollapsiblePanel extends CollapsiblePanel {

		/**
		 * Wraps the dialog's current fcpimIopDetailPanel, so it must be constructed after that
		 * field is set.
		 */
		public FcpimIopCollapsiblePanel(final String title) {
			super(fcpimIopDetailPanel, title);
		}
	}

	/**
	 * Loads saved column settings into table, using the same per-title keys as
	 * persistTableStatistics. The IOP title uses its own title as the key. A title with no match
	 * leaves the key unset before loading. Failures are logged as warnings.
	 */
	public void loadPersistedTable() {
		try {
			TablePersistence tablePersist = new TablePersistence();
			if (title.equalsIgnoreCase("Port Statistics")) {
				tablePersist.setKey("PortStatistics");
			} else if (title.equalsIgnoreCase("Logical Port Statistics")) {
				tablePersist.setKey("NPIVStatistics");
			} else if (title.equalsIgnoreCase("Virtual Port Statistics")) {
				tablePersist.setKey("VPStatistics");
			} else if (title.equalsIgnoreCase("FCP IM Statistics")) {
				tablePersist.setKey("FCStatistics");
			} else if (title.equalsIgnoreCase("Target Statistics")) {
				tablePersist.setKey("TargetStatistics");
			} else if (title.equalsIgnoreCase("QoS Statistics")) {
				tablePersist.setKey("QosStatistics");
			} else if (title.equalsIgnoreCase("IOC Statistics")) {
				tablePersist.setKey("IocStatistics");
			} else if (title.equalsIgnoreCase("Fabric Statistics")) {
				tablePersist.setKey("FabricStatistics");
			} else if (title.equalsIgnoreCase("Authentication Statistics")) {
				tablePersist.setKey("AuthStatistics");
			} else if ("vNIC Statistics".equalsIgnoreCase(title)) {
				tablePersist.setKey("EthIOCStatistics");
			} else if ("Eth Statistics".equalsIgnoreCase(title)) {
				tablePersist.setKey("EthStatistics");
			} else if ("FCoE Statistics".equalsIgnoreCase(title)) {
				tablePersist.setKey("FCoEStatistics");
			} else if ("DCB Statistics".equalsIgnoreCase(title)) {
				tablePersist.setKey("LLDPStatistics");
			} else if ("VLAN Statistics".equalsIgnoreCase(title)) {
				tablePersist.setKey("VlanStatistics");
			} else if ("Teaming Statistics".equalsIgnoreCase(title)) {
				tablePersist.setKey("TeamingStatistics");
			} else if ("Vlan Statistics for Team".equalsIgnoreCase(title)) {
				tablePersist.setKey("VlanStatistics");
			} else if ("vHBA Statistics".equalsIgnoreCase(title)) {
				tablePersist.setKey("FCPIMModStatistics");
			} else if ("Firmware Statistics".equalsIgnoreCase(title)) {
				tablePersist.setKey("FirmwareStatistics");
			}  else if ("Trunking Statistics".equalsIgnoreCase(title)) {
				tablePersist.setKey("TrunkingStatistics");
			}else if ("FCP-IM IOP Statistics".equals(title)) {
				tablePersist.setKey("FCP-IM IOP Statistics");
			}

			table = tablePersist.doLoad(table);

		} catch (Exception e) {
			Logger.getLogger(StatisticsPanel.class).warn(
					"Failed to reassign Application log table properties : ", e);
		}

	}

	/**
	 * Creates and starts the tasks that fill model, replacing taskList. The IOP title sets
	 * iopStatsTask for the node that is set. A host teaming dialog builds one task covering all
	 * team ids and returns. Otherwise, including after the IOP branch, tasks are added per adapter
	 * for trunking, per port for other titles, and one for each remote port, logical port, FCoE,
	 * FC, Ethernet or team node present. Each task starts immediately, and startPolling later
	 * schedules the same objects.
	 */
	private void retrieveDynamicStats() {
		taskList.clear();
		DynamicStatsTask task;
		// IOP tasks go to iopStatsTask, not taskList; if several node fields were set, the last
		// assignment wins.
		if ("FCP-IM IOP Statistics".equalsIgnoreCase(this.title)) {
			if (target != null) {
				iopStatsTask = new DynamicIopStatsTask(title, model, target);
				iopStatsTask.execute();
			}
			if (lun != null) {
				iopStatsTask = new DynamicIopStatsTask(title, model, lun);
				iopStatsTask.execute();
			}
			if (npiv != null) {
				iopStatsTask = new DynamicIopStatsTask(title, model, npiv);
				iopStatsTask.execute();
			}
			if ("FCP-IM IOP Statistics".equalsIgnoreCase(title) && oldLun != null) {
				iopStatsTask = new DynamicIopStatsTask(title, model, lunTableModel, port, oldLun);
				iopStatsTask.execute();
			}			
			if ("FCP-IM IOP Statistics".equalsIgnoreCase(title)&& portTreeNode != null) {
				iopStatsTask = new DynamicIopStatsTask(title, model, portTreeNode);
				iopStatsTask.execute();				
			}
		}else if (host != null && "Teaming Statistics".equalsIgnoreCase(this.title)) {
			TeamVO[] teams = host.getTeamList();
			// A host without teams gets an information message and no task, so taskList stays
			// empty and polling schedules nothing.
			if (teams == null || teams.length == 0) {
				JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), "No teaming found in this host", HBAGuiUtil.getTitleMessage(),
						JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			String[] teamIDs = new String[teams.length];
			int i = 0;
			for (TeamVO team : teams) {
				teamIDs[i++] = team.getTeamData().getTeamId();
			}
			task = new DynamicStatsTask(title, model, teamIDs);
			task.execute();
			taskList.add(task);
			return;
		}
		// hbaList is null for CNA adapters and for non-trunking host dialogs, so those create no
		// adapter task.
		if ("Trunking Statistics".equalsIgnoreCase(title) && this.hbaList != null && this.hbaList.length > 0) {
			for (HbaVO hbavo : hbaList) {
				task = new DynamicStatsTask(title, model, hbavo);
				task.execute();
				taskList.add(task);
			}
		} 
		// Trunking is excluded because an adapter dialog also fills portList. For example, a
		// trunking dialog for a two-port adapter builds one adapter task, not two port tasks.
		if (this.portList != null && this.portList.length > 0 && !"Trunking Statistics".equalsIgnoreCase(title)) {
			for (PortVO p : portList) {
				task = new DynamicStatsTask(title, model, p);
				task.execute();
				taskList.add(task);
			}
		}
		// These checks also run after the IOP branch, so an IOP dialog for a remote or logical
		// port also adds a DynamicStatsTask to taskList, although startPolling schedules only
		// iopStatsTask for that title.
		if (target != null) {
			task = new DynamicStatsTask(title, model, target);
			task.execute();
			taskList.add(task);
		}
		if (npiv != null) {
			task = new DynamicStatsTask(title, model, npiv);
			task.execute();
			taskList.add(task);
		}
		if (this.fcoe != null) {
			task = new DynamicStatsTask(title, model, this.fcoe);

			task.execute();
			taskList.add(task);
		}
		if (this.fc != null) {
			task = new DynamicStatsTask(title, model, this.fc);

			task.execute();
			taskList.add(task);
		}
		if (this.eth != null) {
			// Only the title "Vlan Statistics for Port" checks for VLANs; with none, it shows a
			// message and returns before creating the Ethernet task.
			if ("Vlan Statistics for Port".equalsIgnoreCase(title)) {
				VlanDO[] vlans = eth.getEthPort().getVlanList();
				if (vlans == null || vlans.length == 0) {
					JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), "No VLAN found in this port", HBAGuiUtil.getTitleMessage(),
							JOptionPane.INFORMATION_MESSAGE);
					return;
				}
			}
			task = new DynamicStatsTask(title, model, this.eth);

			task.execute();
			taskList.add(task);
		}
		// A team dialog builds either a teaming task for its single id or a VLAN task for the
		// team; other titles add nothing here.
		if (this.team != null) {
			if ("Teaming Statistics".equalsIgnoreCase(title)) {
				String[] teamIDs = new String[1];
				teamIDs[0] = this.team.getTeamData().getTeamId();
				task = new DynamicStatsTask(title, model, teamIDs);
				task.execute();
				taskList.add(task);
			} else if ("Vlan Statistics for Team".equalsIgnoreCase(title)) {
				task = new DynamicStatsTask(title, model, this.team);
				task.execute();
				taskList.add(task);
			}
		}

	}
}
