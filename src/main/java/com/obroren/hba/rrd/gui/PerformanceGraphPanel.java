/*
 * Builds a Swing panel that graphs one node's performance counters, either from historical data
 * (the file RRD backend, over a chosen period) or from realtime data (the memory RRD backend,
 * hourly duration). Each constructor records the mode and node type and then calls initGui.
 * initGui builds a control row, a card panel holding one set of counter checkboxes per statistics
 * name, four graph definitions that split the ticked counters by counter type, and a scroll pane
 * with one chart for each definition that has counters. The steps must run in that order, because
 * createGraphDef reads statsNameCombo, pollIntervalCombo and countersCardPanel, and
 * createGraphPane reads the graph definitions. Any control change enables Apply through a shared
 * listener; callers then compare against the snapshot with isKeepPollingOrIntervalOrStatsChanged,
 * call updateGui to rebuild the charts, and call updateControlStates to store the new snapshot.
 */
package com.obroren.hba.rrd.gui;

import com.obroren.common.define.DesignGuidelines;
import com.obroren.common.ui.components.BButton;
import com.obroren.common.ui.components.BCheckBox;
import com.obroren.common.ui.components.BLabel;
import com.obroren.common.ui.components.BTextField;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.panel.CollapsiblePanel;
import com.obroren.common.ui.panel.TitledPanel;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.rrd.util.PerformanceConfigDataUtil;
import com.obroren.hba.rrd.util.RrdConstants;
import com.obroren.hba.rrd.util.RrdUtil;
import com.obroren.hba.rrd.util.StatsElementInfo;
import com.obroren.hba.rrd.util.StatsElementInfo.StatsCounterData;
import com.obroren.hba.valueobj.PortVO;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This is a UI class which creates all the ui elements required for Graph Panel
 * It contains counters, configuration controls and graph panel. 
 * This class is used for both Realtime and Historical Statistics Graph UIs
 */ 
public class PerformanceGraphPanel extends BPanel {

	private static final Log LOG = LogFactory.getLog(PerformanceGraphPanel.class);
	private RealtimeStatisticsInfo realtimeStatisticsInfo;
	private HistoricalStatisticsInfo historicalStatisticsInfo;
	private BButton applyButton;
	private ChartPanel utilizationPlotPanel;
	private TitledPanel utilContainerPanel;
	private ChartPanel errorsPlotPanel;
	private TitledPanel errorContainerPanel;
	private ChartPanel utilizationMicrosecondsPlotPanel; // to display Util - Microseconds data from RRD
	private TitledPanel utilizationMicrosecondsContainerPanel;
	private ChartPanel utilizationFcpImIopPlotPanel; //to display the FCP Im IOP Stats Counters for LUN
	private TitledPanel utilizationFcpImIopPlotContainerPanel;
	private JScrollPane plotScrollPane;
	private HcmRrdGraphDef utilHcmRrdGraphDef;
	private HcmRrdGraphDef errorsHcmRrdGraphDef;
	private HcmRrdGraphDef utilMicrosecondRrdGraphDef;
	private HcmRrdGraphDef utilFcpImIopStatsCounterGraphDef;

	/**
	 * Set by the constructor before initGui runs, so every later mode check sees the historical or
	 * realtime constant and never -1.
	 */
	private int graphType = -1; //0--Historical, 1--Realtime

	/**
	 * Realtime choices are parsed as whole seconds by getSelectedRealtimePollInterval, so each
	 * entry must be an integer string.
	 */
	private String[] REAL_TIME_POLLING_INTERVALS = { "5", "10", "20", "30" }; //seconds
	/**
	 * getDurationType maps the selected index, not the text, so this array's order must match the
	 * INDEX_LAST_ONE_* constants below.
	 */
	private String[] HISTORICAL_DATA_DURATION = { "Last 1 Day", "Last 1 Week", "Last 1 Month" };
	private static final int INDEX_LAST_ONE_DAY = 0;
	private static final int INDEX_LAST_ONE_WEEK = 1;
	private static final int INDEX_LAST_ONE_MONTH = 2;

	private BPanel controlPanel;
	private BPanel configPanel;
	private CountersCardPanel countersCardPanel;
	private CollapsiblePanel measuresPanel;
	private JScrollPane graphTablePane;
	private BCheckBox keepPollingCheckBox;
	private JComboBox pollIntervalCombo;
	private JComboBox statsNameCombo;

	/**
	 * A single instance is shared by the statistics combo, the interval combo, the keep-polling
	 * checkbox and every counter checkbox.
	 */
	private ApplyButtonStateControlListener applybuttonStateListener;
	private String selectedNodeType = null;

	/**
	 * The values last applied; isKeepPollingOrIntervalOrStatsChanged compares them with the live
	 * controls. They are first set at the end of createControlPanel and refreshed by
	 * updateControlStates.
	 */
	private String selectedStatsName;
	private boolean isKeepPolling;
	private String pollingInterval;

	/**
	 * Maps a node type to its statistics names. The first name is the default selection. Each name
	 * also serves as a CardLayout card name, as the lookup key for getStatsElementInfo, and, with
	 * spaces removed, as the historical RRD file pattern. selectedNodeType must be one of these
	 * keys, because the array returned here is iterated without a null check.
	 */
	private static final Map<String, String[]> statsSupportMap = new HashMap<String, String[]>();

	/**
	 * Shared instance used by isCounterSupported for the version, CNA and HBA support checks.
	 */
	private static final PerformanceConfigDataUtil perfConfigDataUtil = PerformanceConfigDataUtil.getInstance();;

	static {
		statsSupportMap.put("Port", new String[] { "Port Statistics" });
		statsSupportMap.put("CNA Port", new String[] { "Port Statistics", "DCB Statistics" });
		statsSupportMap.put("Eth Port", new String[] { "vNIC Statistics" });
		statsSupportMap.put("Virtual Port", new String[] { "Virtual Port Statistics" });
		statsSupportMap.put("Remote Port", new String[] {"FCP IM Statistics"});
		statsSupportMap.put("Lun", new String[] {"FCP-IM IOP Statistics"});
	}

	/**
	 * Sets the mode and node type before initGui, since building the controls and counters depends
	 * on both.
	 */
	public PerformanceGraphPanel(HistoricalStatisticsInfo historicalStatisticsInfo) {
		graphType = RrdConstants.GRAPGH_TYPE_HISTORICAL; // Historical Rrd Graph
		this.historicalStatisticsInfo = historicalStatisticsInfo;
		selectedNodeType = historicalStatisticsInfo.getSelectedNodeType();
		initGui();
	}

	/**
	 * Same as the historical constructor, but the port and the RRD key come from
	 * realtimeStatisticsInfo.
	 */
	public PerformanceGraphPanel(RealtimeStatisticsInfo realtimeStatisticsInfo) {
		graphType = RrdConstants.GRAPGH_TYPE_REALTIME; // Realtime RRD Graph
		this.realtimeStatisticsInfo = realtimeStatisticsInfo;
		selectedNodeType = realtimeStatisticsInfo.getSelectedNodeType();
		initGui();
	}

	private void initGui() {

		setLayout(new BorderLayout());

		controlPanel = new BPanel();
		controlPanel.setLayout(new GridBagLayout());

		// Created before any control, because createControlPanel and createCounterCheckBoxes
		// attach this listener as they build.
		applybuttonStateListener = new ApplyButtonStateControlListener();

		configPanel = createControlPanel();
		countersCardPanel = createCountersCardPanel();
		measuresPanel = new CollapsiblePanel(countersCardPanel, "Statistics Counters");
		// Must follow both createControlPanel and createCountersCardPanel, because it reads the
		// selected statistics name and looks up that name's counters panel.
		createGraphDef();
		// Depends on the graph definitions just created to decide which charts to add.
		graphTablePane = createGraphPane();

		controlPanel.add(configPanel, BPanel.H_FILLER_CONSTRAINTS);
		controlPanel.add(measuresPanel, BPanel.H_FILLER_CONSTRAINTS);
		controlPanel.add(graphTablePane, BPanel.FILLER_CONSTRAINTS);
		controlPanel.setBorder(DesignGuidelines.PANEL_BORDER);

		add(controlPanel, BorderLayout.CENTER);

	}

	/**
	 * Builds one card per statistics name of the node type. For example, "CNA Port" yields cards
	 * "Port Statistics" and "DCB Statistics".
	 */
	private CountersCardPanel createCountersCardPanel() {

		// Assigns the field directly as well as returning it, and initGui stores the same object
		// again.
		countersCardPanel = new CountersCardPanel();
		CardLayout cl = new CardLayout();
		countersCardPanel.setLayout(cl);

		// Counters are selected by default and checked based on
		// the capabilities.

		String[] statsNames = statsSupportMap.get(selectedNodeType);
		// Each card's checkboxes come from the configuration for that statistics name, filtered by
		// isCounterSupported.
		for (String statsName : statsNames) {

			List<CounterCheckBox> checkBoxes = createCounterCheckBoxes(statsName);
			CountersPanel countersPanel = createCountersPanel(checkBoxes);
			countersCardPanel.addCountersPanel(countersPanel, statsName);

		}
		// Shows the first name's card, which matches the combo's default selection of its first
		// item.
		cl.show(countersCardPanel, statsNames[0]);

		return countersCardPanel;
	}

	/**
	 * Adds each checkbox with a horizontal glue after it, and after every third checkbox an extra
	 * glue with H_FILLER_CONSTRAINTS. For example, 7 checkboxes get that extra glue after the 3rd
	 * and the 6th.
	 */
	private CountersPanel createCountersPanel(List<CounterCheckBox> counterCheckBoxes) {
		CountersPanel countersPanel = new CountersPanel(counterCheckBoxes);
		countersPanel.setLayout(new GridBagLayout());
		int count = 0;
		for (CounterCheckBox counterCheckBox : counterCheckBoxes) {
			countersPanel.add(counterCheckBox, BPanel.LABEL_CONSTRAINTS);
			countersPanel.add(Box.createHorizontalGlue(), BPanel.TEXT_FILED_CONSTRAINTS);

			count++;
			if (count == 3) {
				countersPanel.add(Box.createHorizontalGlue(), BPanel.H_FILLER_CONSTRAINTS);
				count = 0;
			}
		}
		return countersPanel;
	}

	/**
	 * Builds the configuration row and sets the statsNameCombo and pollIntervalCombo fields, which
	 * other methods read later.
	 */
	private BPanel createControlPanel() {
		boolean isHistorical = (graphType == RrdConstants.GRAPGH_TYPE_HISTORICAL);
		
		BPanel panel = new BPanel();
		BTextField statsTF = new BTextField();
		BLabel statisticsNameLbl = new BLabel();
		// The combo is always created, even when only the read-only text field is displayed,
		// because getSelectedStatsName and createGraphDef read the selection from it.
		statsNameCombo = new JComboBox(statsSupportMap.get(selectedNodeType));
		BLabel pollingIntervalLbl = new BLabel();
		pollIntervalCombo = new JComboBox(REAL_TIME_POLLING_INTERVALS);
		BLabel pollingIntervalUnitsLbl = new BLabel();
		// Historical mode replaces the realtime interval combo with the period choices before any
		// listener is attached.
		if (isHistorical) {
			pollIntervalCombo = new JComboBox(HISTORICAL_DATA_DURATION);
		}
        
		BLabel keepPollingLbl = new BLabel();
		keepPollingCheckBox = new BCheckBox();
		applyButton = new BButton();
        //Create more space on the right side
		BLabel dummyLbl = new BLabel();
		GridBagConstraints gridBagConstraints;

		panel.setLayout(new GridBagLayout());

		statisticsNameLbl.setText("Statistics Name");

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(5, 10, 5, 5);
		panel.add(statisticsNameLbl, gridBagConstraints);

		statsTF.setEditable(false);
		statsTF.setText(" " + (String) statsNameCombo.getSelectedItem() + " ");
		statsNameCombo.addActionListener(applybuttonStateListener);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		// With a single statistics name there is nothing to choose, so a read-only field showing
		// the name is added instead of the combo.
		if (statsNameCombo.getItemCount() == 1) {
			panel.add(statsTF, gridBagConstraints);
		} else {
			panel.add(statsNameCombo, gridBagConstraints);
		}

		pollingIntervalLbl.setText("Polling Interval");
		if (isHistorical) {
			pollingIntervalLbl.setText("Data For");
		}
		// Reuses the constraints object created above with new insets; GridBagLayout copies
		// constraints when a component is added, so this does not change the earlier component.
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(5, 10, 5, 5);
		panel.add(pollingIntervalLbl, gridBagConstraints);

		pollIntervalCombo.addActionListener(applybuttonStateListener);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(5, 2, 5, 5);
		panel.add(pollIntervalCombo, gridBagConstraints);

		// The "seconds" unit label only applies to realtime polling intervals.
		if (!isHistorical) {
			pollingIntervalUnitsLbl.setText("seconds");
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints.insets = new Insets(5, 2, 5, 5);
			panel.add(pollingIntervalUnitsLbl, gridBagConstraints);
		}

		keepPollingLbl.setText("Keep Polling");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(5, 10, 5, 5);

		// Starts selected and disabled, so the initial isKeepPolling snapshot is true.
		keepPollingCheckBox.setSelected(true);
		keepPollingCheckBox.setEnabled(false);
		keepPollingCheckBox.addActionListener(applybuttonStateListener);
		keepPollingCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		keepPollingCheckBox.setMargin(new Insets(0, 0, 0, 0));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);

		applyButton.setText("Apply");
		// Stays disabled until the shared listener sees the first change.
		applyButton.setEnabled(false);
		applyButton.setActionCommand("Apply");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(5, 10, 5, 5);
		panel.add(applyButton, gridBagConstraints);
        //Empty Label for space management 
		dummyLbl.setText(" ");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		// This is the only constraint in the row with a nonzero weightx, so the dummy label takes
		// all the extra horizontal space and the controls stay packed to the left.
		gridBagConstraints.weightx = 0.01;
		panel.add(dummyLbl, gridBagConstraints);

		// Stores the initial snapshot, so isKeepPollingOrIntervalOrStatsChanged reports false
		// until the user changes something.
		selectedStatsName = (String) statsNameCombo.getSelectedItem();
		pollingInterval = (String) pollIntervalCombo.getSelectedItem();
		isKeepPolling = keepPollingCheckBox.isSelected();

		return panel;

	}

	/**
	 * Keeps plotScrollPane in a field, so updateGraphPanel can later swap in a new content panel.
	 */
	private JScrollPane createGraphPane() {

		plotScrollPane = new JScrollPane();

		// A chart is added only for a definition that holds at least one selected counter.
		boolean addUtilChart = !utilHcmRrdGraphDef.getCounters().isEmpty();
		boolean addErrorChart = !errorsHcmRrdGraphDef.getCounters().isEmpty();
		boolean addUtilMicrosecondChart = !utilMicrosecondRrdGraphDef.getCounters().isEmpty(); 
		boolean addUtilFcpImIopCounters = !(utilFcpImIopStatsCounterGraphDef.getCounters().isEmpty()); 

		BPanel graphContentPanel = createGraphContentPanel(addUtilChart, addErrorChart, addUtilMicrosecondChart, addUtilFcpImIopCounters);

		plotScrollPane.setViewportView(graphContentPanel);

		return plotScrollPane;
	}

	/**
	 * Stacks the requested charts in a single column. For example, utilization and errors give
	 * rows = 2, so GridLayout(2, 1, 1, 0) shows two charts. With no counters selected, rows is 0,
	 * which GridLayout accepts because columns is 1, and the panel is left empty.
	 */
	private BPanel createGraphContentPanel(boolean addUtilChart, boolean addErrorChart, boolean addUtilMicrosecondChart,
			boolean addUtilFcpImIopCounters) {
		
		BPanel graphContentPanel = new BPanel();

		int rows = (addUtilChart ? 1 : 0) + (addErrorChart ? 1 : 0) + (addUtilMicrosecondChart ? 1 : 0) + (addUtilFcpImIopCounters?1:0);

		graphContentPanel.setLayout(new GridLayout(rows, 1, 1, 0));

		// Each ChartPanel field is set only when its chart is added here; chart titles use the
		// statistics name selected at that moment.
		if (addUtilChart) {
			utilizationPlotPanel = new ChartPanel();
			utilContainerPanel = new TitledPanel(utilizationPlotPanel, getSelectedStatsName() + " - Utilization(Mbps)");
			graphContentPanel.add(utilContainerPanel);
		}

		if (addErrorChart) {
			errorsPlotPanel = new ChartPanel();
			errorContainerPanel = new TitledPanel(errorsPlotPanel, getSelectedStatsName() + " - Errors/sec");
			graphContentPanel.add(errorContainerPanel);
		}

		if (addUtilMicrosecondChart) {
			utilizationMicrosecondsPlotPanel = new ChartPanel();
			utilizationMicrosecondsContainerPanel = new TitledPanel(utilizationMicrosecondsPlotPanel, getSelectedStatsName() + " - Utilization(Microseconds)");
			graphContentPanel.add(utilizationMicrosecondsContainerPanel);
		}
		
		if (addUtilFcpImIopCounters) {
			utilizationFcpImIopPlotPanel = new ChartPanel();
			utilizationFcpImIopPlotContainerPanel = new TitledPanel(utilizationFcpImIopPlotPanel, getSelectedStatsName() + "- Utilization(Counts)");
			graphContentPanel.add(utilizationFcpImIopPlotContainerPanel);
		}
		
		return graphContentPanel;
	}
	
	/**
	 * Reads the live combo, not the applied snapshot in selectedStatsName.
	 */
	public String getSelectedStatsName() {
		return (String) statsNameCombo.getSelectedItem();
	}

	/**
	 * In historical mode this returns the default 30. In realtime mode it parses the selected
	 * string, for example "20" gives 20.
	 */
	public int getSelectedRealtimePollInterval() {
		int interval = 30;
		if (graphType == RrdConstants.GRAPGH_TYPE_REALTIME) {
			interval = Integer.parseInt((String) pollIntervalCombo.getSelectedItem());
		}
		return interval;
	}

	public BButton getApplyButton() {
		return applyButton;
	}

	public BCheckBox getKeepPollingCheckBox() {
		return keepPollingCheckBox;
	}

	public JComboBox getPollingIntervalCombox() {
		return pollIntervalCombo;
	}

	/**
	 * Null when no utilization counter was selected at the last rebuild, because updateGraphPanel
	 * clears the field and createGraphContentPanel recreates it only when needed.
	 */
	public ChartPanel getUtilizationPlotPanel() {
		return utilizationPlotPanel;
	}

	public ChartPanel getErrorsPlotPanel() {
		return errorsPlotPanel;
	}

	public HcmRrdGraphDef getUtilHcmRrdGraphDef() {
		return utilHcmRrdGraphDef;
	}

	public HcmRrdGraphDef getErrosHcmRrdGraphDef() {
		return errorsHcmRrdGraphDef;
	}
	
	public ChartPanel getUtilizationMicrosecondsPlotPanel() {
		return utilizationMicrosecondsPlotPanel;
	}

	public void setUtilizationMicrosecondsPlotPanel(ChartPanel utilizationMicrosecondsPlotPanel) {
		this.utilizationMicrosecondsPlotPanel = utilizationMicrosecondsPlotPanel;
	}
	
	public ChartPanel getUtilizationFcpImIopPlotPanel() {
		return utilizationFcpImIopPlotPanel;
	}

	public void setUtilizationFcpImIopPlotPanel(ChartPanel utilizationFcpImIopPlotPanel) {
		this.utilizationFcpImIopPlotPanel = utilizationFcpImIopPlotPanel;
	}

	public HcmRrdGraphDef getUtilMicrosecondRrdGraphDef() {
		return utilMicrosecondRrdGraphDef;
	}

	public void setUtilMicrosecondRrdGraphDef(HcmRrdGraphDef utilMicrosecondRrdGraphDef) {
		this.utilMicrosecondRrdGraphDef = utilMicrosecondRrdGraphDef;
	}
	
	public HcmRrdGraphDef getUtilFcpImIopStatsCounterGraphDef() {
		return utilFcpImIopStatsCounterGraphDef;
	}

	public void setUtilFcpImIopStatsCounterGraphDef(HcmRrdGraphDef utilFcpImIopStatsCounterGraphDef) {
		this.utilFcpImIopStatsCounterGraphDef = utilFcpImIopStatsCounterGraphDef;
	}
	
	/**
	 * Rebuilds only the graph definitions, for example after a new period is picked; the chart
	 * panels are left as they are. In realtime mode this does nothing.
	 */
	public void recreateHistoricalGraphDef() {
		if (graphType == RrdConstants.GRAPGH_TYPE_HISTORICAL) {
			createGraphDef();
		}
	}

	/**
	 * Returns a checkbox for each counter that is supported for this node, and every one starts
	 * ticked. An unknown statistics name logs an error and returns an empty list, which gives an
	 * empty card.
	 */
	private List<CounterCheckBox> createCounterCheckBoxes(String statsName) {

		PerformanceConfigDataUtil perfUtil = PerformanceConfigDataUtil.getInstance();		
		
		ArrayList<CounterCheckBox> checkBoxes = new ArrayList<CounterCheckBox>();

		StatsElementInfo statsElementInfo = perfUtil.getStatsElementInfo(statsName);
		if (statsElementInfo != null) {
			List<StatsCounterData> countersList = statsElementInfo.getCountersList();

			LOG.debug("Counters List for the stats " + statsName + " are " + countersList);

			for (StatsCounterData counterData : countersList) {

				if (isCounterSupported(counterData)) {
					CounterCheckBox cb = new CounterCheckBox(counterData, perfUtil.getColorForCounter(counterData));
					cb.setSelected(true);
					cb.addActionListener(applybuttonStateListener);
					checkBoxes.add(cb);
				}
			}
		} else {
			LOG.error("Stats Element Info is not found for the statistics " + statsName);
		}

		return checkBoxes;
	}

	/**
	 * Chooses the RRD source by mode. Historical mode turns, for example, "Virtual Port
	 * Statistics" into the pattern "VirtualPortStatistics" for getRrdFilePath and takes the
	 * duration from the period combo. Realtime mode builds an in-memory key and always uses an
	 * hourly duration.
	 */
	private void createGraphDef() {

		String selectedStatsName = getSelectedStatsName();
		String rrdName = "";
		String rrdSource = "";
		int graphDurationType = -1;

		if (graphType == RrdConstants.GRAPGH_TYPE_HISTORICAL) { // Historical Statistics
			String rrdFilePattern = selectedStatsName.replace(" ", "");
			rrdName = historicalStatisticsInfo.getRrdFilePath(rrdFilePattern);
			rrdSource = RrdConstants.FILE_RRD_BACKEND;
			graphDurationType = getDurationType();
		} else { // Realtime Statistics
			rrdName = createRealtimeRrdDbSrcKey();
			rrdSource = RrdConstants.MEMORY_RRD_BACKEND;
			graphDurationType = HcmRrdGraphDef.DURATION_HOURLY;
		}

		// Looks up the counters panel by name from the card panel's map, not from whichever card
		// is showing.
		CountersPanel cp = countersCardPanel.getCountersPanel(selectedStatsName);

		// When no panel exists for the name, the four definition fields keep their previous
		// values.
		if (cp != null) {

			LOG.debug("Creating the HCM graph definition. RRD Name : " + rrdName + ", Rrd Src : " + rrdSource);

			// One graph def is created per chart.
			utilHcmRrdGraphDef = new HcmRrdGraphDef(rrdName, rrdSource, graphDurationType);
			// All four definitions share the same RRD name, source and duration, and differ only
			// in the counters given to them below.
			errorsHcmRrdGraphDef = new HcmRrdGraphDef(rrdName, rrdSource, graphDurationType);
			utilMicrosecondRrdGraphDef = new HcmRrdGraphDef(rrdName, rrdSource, graphDurationType);
		    utilFcpImIopStatsCounterGraphDef = new HcmRrdGraphDef(rrdName, rrdSource, graphDurationType);

			ArrayList<StatsCounterData> selectedUtilCounters = new ArrayList<StatsCounterData>();
			ArrayList<StatsCounterData> selectedErrorCounters = new ArrayList<StatsCounterData>();
			ArrayList<StatsCounterData> selectedUtilMicrosecondCounters = new ArrayList<StatsCounterData>();
			ArrayList<StatsCounterData> selectedUtilFcpImIopCounters = new ArrayList<StatsCounterData>();

			// Counter types: 0 - utilization, 1 - errors, 2 - utilization in microseconds, other - FCP-IM IOP counts
			for (CounterCheckBox cb : cp.getCounterCheckBoxes()) {
				// Only ticked checkboxes count. Any counter type other than utilization, errors or
				// microsecond utilization goes to the FCP-IM IOP list.
				if (cb.isSelected()) {
					StatsCounterData counterData = cb.getCounterData();
					if (counterData.getCounterType() == RrdConstants.STATS_COUNTER_TYPE_UTILIZATION) {
						selectedUtilCounters.add(cb.getCounterData());
					} else if (counterData.getCounterType() == RrdConstants.STATS_COUNTER_TYPE_ERRORS) {
						selectedErrorCounters.add(cb.getCounterData());
					} else if(counterData.getCounterType() == RrdConstants.STATS_COUNTER_TYPE_UTILIZATION_MICROSECONDS) {
						selectedUtilMicrosecondCounters.add(cb.getCounterData());
					} else
                        selectedUtilFcpImIopCounters.add(cb.getCounterData());	
				}
			}

			LOG.debug("Util Counters for RRD Name : " + selectedUtilCounters);
			LOG.debug("Error Counters for RRD Name : " + selectedErrorCounters);
			LOG.debug("Util Microseconds Counter for RRD Name :"+ selectedUtilMicrosecondCounters);
			LOG.debug("Util FcpImIopStats Counter for RRD Name:"+ selectedUtilFcpImIopCounters);
			
			utilHcmRrdGraphDef.setCounters(selectedUtilCounters);
			errorsHcmRrdGraphDef.setCounters(selectedErrorCounters);
			utilMicrosecondRrdGraphDef.setCounters(selectedUtilMicrosecondCounters);
			utilFcpImIopStatsCounterGraphDef.setCounters(selectedUtilFcpImIopCounters);
		}
	}

	public void updateGui() {

		// Reads the live combo, so the charts follow the current selection even before
		// updateControlStates stores it.
		String newSelStatsName = (String) statsNameCombo.getSelectedItem();
		LOG.debug("Updating the graph UI for " + newSelStatsName);

		((CardLayout) countersCardPanel.getLayout()).show(countersCardPanel, newSelStatsName);

		// Rebuilds the definitions before the charts, because updateGraphPanel decides which
		// charts to add from their counters.
		createGraphDef();
		updateGraphPanel();
	}

	/**
	 * Clears all four chart fields first, so a chart that is not recreated reads as null rather
	 * than pointing to a panel that is no longer shown.
	 */
	private void updateGraphPanel() {

		boolean addUtilChart = !utilHcmRrdGraphDef.getCounters().isEmpty();
		boolean addErrorChart = !errorsHcmRrdGraphDef.getCounters().isEmpty();
		boolean addUtilMicrosecondChart = !utilMicrosecondRrdGraphDef.getCounters().isEmpty();
	    boolean addFcpImIopStatsCounters = !utilFcpImIopStatsCounterGraphDef.getCounters().isEmpty();

		utilizationPlotPanel = null;
		errorsPlotPanel = null;
		utilizationMicrosecondsPlotPanel = null;
		utilizationFcpImIopPlotPanel = null;

		BPanel graphContentPanel = createGraphContentPanel(addUtilChart, addErrorChart, addUtilMicrosecondChart, addFcpImIopStatsCounters);

		// Replaces the whole scroll pane content rather than editing the existing charts.
		plotScrollPane.setViewportView(graphContentPanel);
	}

	/**
	 * Stores the current control values as the applied snapshot; call it after applying changes so
	 * later comparisons start from them.
	 */
	public void updateControlStates() {

		selectedStatsName = (String) statsNameCombo.getSelectedItem();
		isKeepPolling = keepPollingCheckBox.isSelected();
		pollingInterval = (String) pollIntervalCombo.getSelectedItem();
	}

	/**
	 * True if any of the three controls differs from the snapshot. For example, with snapshot
	 * interval "10" and the combo now on "20", the second test sets changed to true.
	 */
	public boolean isKeepPollingOrIntervalOrStatsChanged() {
		boolean changed = (isKeepPolling != keepPollingCheckBox.isSelected());
		changed |= !(pollingInterval.equals(pollIntervalCombo.getSelectedItem()));
		changed |= !(selectedStatsName.equals(statsNameCombo.getSelectedItem()));

		return changed;
	}

	/**
	 * Returns the RRD source db key for the selected statistics of the
	 * realtime node, as generated by RrdUtil.
	 * 
	 * @return a string denoting RRD source db key
	 */
	private String createRealtimeRrdDbSrcKey() {

		// The empty initial value is always replaced by the RrdUtil result.
		String rrdSrcKey = "";

		RrdUtil rrdUtil = RrdUtil.getInstance();

		String selStatsName = getSelectedStatsName();

		// Combines the selected statistics name with the node key held by realtimeStatisticsInfo.
		rrdSrcKey = rrdUtil.createRealtimeRrdSrcKey(selStatsName, realtimeStatisticsInfo.getRrdSrcDbKeyWwnOrMac());
		
		return rrdSrcKey;
	}

	/**
	 * Checks if a counter is supported or not based on the GUI node selection.
	 * 
	 * This method takes several inputs into account. 
	 * <li>Checks selected <b>node type and its corresponding type of port</b></li>
	 * <li><b>Version</b> supported - A counter is assigned with an applicable
	 * firmware version</li>
	 * <li><b>Capabilities </b> - A firmware assigns capabilities based on the
	 * node selection. </li>
	 * 
	 * @param counterData the StatsCounterData object to be validated
	 * 
	 * @return true if the counter is supported
	 */	
	
	private boolean isCounterSupported(StatsCounterData counterData) {

		// Stays false unless every check on one branch passes, so an unlisted node type is never
		// supported.
		boolean supported = false;

		GuiInfoCache guiInfoCache = GuiInfoCache.getInstance();

		if (guiInfoCache.verifyIfMockAgentAndCounterSupport(counterData)) {
			if (perfConfigDataUtil.isVersionSupported(counterData)) {
				// Only physical port types check the port kind. For "Port" and "CNA Port", the
				// port comes from whichever info object matches the mode.
				if (selectedNodeType.equals("Port") || selectedNodeType.equals("CNA Port")) {

					PortVO portVO = (graphType == RrdConstants.GRAPGH_TYPE_HISTORICAL) ? historicalStatisticsInfo.getPort() : realtimeStatisticsInfo.getPort();

					// A port with an FCoE or Ethernet object needs CNA support; a port with
					// neither needs HBA support, since the two helpers are exact complements.
					if (isCnaPort(portVO) && perfConfigDataUtil.isCnaSupported(counterData)) {
						supported = true;
					} else if (isHbaPort(portVO) && perfConfigDataUtil.isHbaSupported(counterData)) {
						supported = true;
					}
				} else if (selectedNodeType.equals("Eth Port")) {
					// These node types need no port-kind check once the agent and version checks
					// pass.
					supported = true;
				} else if(selectedNodeType.equals("Virtual Port")){
					supported = true;
				} else if(selectedNodeType.equals("Remote Port")){
					supported = true;
				} else if(selectedNodeType.equals("Lun")){
					supported = true;
				}
			}
		}
		
		return supported;
	}

	/**
	 * Maps period index 0, 1 and 2 to daily, weekly and monthly. Any other index, such as -1 when
	 * nothing is selected, falls back to hourly.
	 */
	private int getDurationType() {
		int durationType = HcmRrdGraphDef.DURATION_HOURLY;

		int selIndex = pollIntervalCombo.getSelectedIndex();

		if (selIndex == INDEX_LAST_ONE_DAY) {
			durationType = HcmRrdGraphDef.DURATION_DAILY;
		} else if (selIndex == INDEX_LAST_ONE_WEEK) {
			durationType = HcmRrdGraphDef.DURATION_WEEKLY;
		} else if (selIndex == INDEX_LAST_ONE_MONTH) {
			durationType = HcmRrdGraphDef.DURATION_MONTHLY;
		}

		return durationType;
	}

	/**
	 * A port counts as CNA when it has either an FCoE or an Ethernet object; isHbaPort is the
	 * exact negation.
	 */
	private boolean isCnaPort(PortVO portVO) {
		return portVO.getFcoeVO() != null || portVO.getEthVO() != null;
	}

	private boolean isHbaPort(PortVO portVO) {
		return portVO.getFcoeVO() == null && portVO.getEthVO() == null;
	}

	private class CountersCardPanel extends BPanel {

		/**
		 * Kept alongside the CardLayout because the layout does not return a card by name, and
		 * createGraphDef needs each statistics name's checkboxes.
		 */
		private Map<String, CountersPanel> counterPanelMap = new HashMap<String, CountersPanel>();

		public void addCountersPanel(CountersPanel panel, String statsName) {
			counterPanelMap.put(statsName, panel);
			// The statistics name is passed as the constraint, which registers it as the card name
			// used by show.
			super.add(panel, statsName);
		}

		private CountersPanel getCountersPanel(String statsName) {
			return counterPanelMap.get(statsName);
		}
	}

	/*
	 * Simple subtype for convenience
	 */
	private class CountersPanel extends BPanel {

		/**
		 * The same checkbox objects that are placed in this panel, in creation order, so their
		 * ticked state is what createGraphDef reads.
		 */
		private List<CounterCheckBox> counterCheckBoxes;

		private CountersPanel(List<CounterCheckBox> checkBoxs) {
			this.counterCheckBoxes = checkBoxs;
		}

		private List<CounterCheckBox> getCounterCheckBoxes() {
			return counterCheckBoxes;
		}
	}

	/*
	 * Simple subtype for convenience
	 */
	private class CounterCheckBox extends LegendCheckBoxPanel {

		/**
		 * Holds the counter this checkbox stands for; its display name and color are passed to the
		 * legend checkbox.
		 */
		private StatsCounterData counterData;

		public CounterCheckBox(StatsCounterData counterData, Color color) {
			super(counterData.getDisplayName(), color);
			this.counterData = counterData;
		}

		private StatsCounterData getCounterData() {
			return counterData;
		}
	}

	private class ApplyButtonStateControlListener implements ActionListener {

		public void actionPerformed(ActionEvent ae) {

			// Any action from the attached controls enables Apply, and this listener never
			// disables it again.
			applyButton.setEnabled(true);
		}
	}
}
