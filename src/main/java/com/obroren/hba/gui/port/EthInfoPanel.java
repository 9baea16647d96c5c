/*
 * Shows Ethernet ports in one table and, below it, two titled tables of the active and configured
 * PCI functions whose port type is "ETH". Each constructor or update rebuilds three lists that are
 * the same instances the three table models hold, then tells each model its data changed. Port
 * rows come from EthVO.getEthData, with null results skipped. The PCI rows come from arrays that
 * may be null and are filtered by port type. Constructors that take fewer arguments leave the PCI
 * tables empty.
 */
package com.obroren.hba.gui.port;

import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.panel.TitledPanel;
import com.obroren.common.ui.table.BColumnResizer;
import com.obroren.common.ui.table.BSortedTable;
import com.obroren.hba.dataobj.ActivePciFunctionsDO;
import com.obroren.hba.dataobj.ConfiguredPciFunctionsDO;
import com.obroren.hba.dataobj.EthDO;
import com.obroren.hba.gui.common.HBAMgmtPanel;
import com.obroren.hba.valueobj.EthVO;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * This panel displays the Ethernet port table together with the
 * active and configured ETH PCI functions tables.
 *
 */
public class EthInfoPanel extends HBAMgmtPanel {

	private EthVO[] ethVOList;
	private ActivePciFunctionsDO[] activePciFunctionList;
	private ConfiguredPciFunctionsDO[] configuredPciFunctionList;

	/**
	 * Row lists shared by reference with the table models; the create methods clear and refill
	 * them in place rather than replacing them.
	 */
	private ArrayList<EthDO> ethList = new ArrayList<EthDO>(); // PCIfn
	private ArrayList<ActivePciFunctionsDO> pciList = new ArrayList<ActivePciFunctionsDO>();
	private ArrayList<ConfiguredPciFunctionsDO> configuredPciList = new ArrayList<ConfiguredPciFunctionsDO>();


	private EthPortListTableModel model;
	private ActivePcifnTableModel activePcifnModel;
	private ConfiguredPcifnTableModel configuredPcifnModel;
	/**
	 * Constructors
	 */
	public EthInfoPanel(){
		// Builds all three tables with no rows.
		initGUI();
	}

	/**
	 * Fills only the port table; the active and configured PCI tables start empty and stay so
	 * unless the three-argument update is used.
	 */
	public EthInfoPanel(EthVO[] ethVOList) {
		this.ethVOList = ethVOList;
		createEthArray();
		initGUI();
	}

	public EthInfoPanel(EthVO[] ethVOList, ActivePciFunctionsDO[] activePciFunctionList, ConfiguredPciFunctionsDO[] configuredPciFunctionList) {
		this.activePciFunctionList = activePciFunctionList;
		this.ethVOList = ethVOList;
		this.configuredPciFunctionList = configuredPciFunctionList;
		createEthArray();
		createActiveArray();
		createConfiguredArray();
		initGUI();
	}

	private void initGUI() {
		setLayout(new GridBagLayout());

		model = new EthPortListTableModel(ethList);
		activePcifnModel = new ActivePcifnTableModel(pciList);
		configuredPcifnModel = new ConfiguredPcifnTableModel(configuredPciList);
		JTable fcTable = new BSortedTable(model);
		fcTable.setAutoResizeMode( JTable.AUTO_RESIZE_ALL_COLUMNS);
		// Only the port table gets its column widths adjusted, and only once; the two PCI tables
		// keep their default widths.
		BColumnResizer.adjustColumnPreferredWidths(fcTable);

		JScrollPane scrollPanel = new JScrollPane();
		scrollPanel.getViewport().add(fcTable);
        BPanel operationalPanel= new BPanel();
        operationalPanel.add(scrollPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));


		BPanel activepcifnPanel= new BPanel();
		BSortedTable activePcifnTable = null;
		activePcifnTable = new BSortedTable(activePcifnModel);

		activePcifnTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		JScrollPane activePcifnScrollPane = new JScrollPane();
		activePcifnScrollPane.getViewport().add(activePcifnTable);

		TitledPanel activePcifnsTitledPanel = new TitledPanel(activePcifnScrollPane, "Active Pcifns");
		activePcifnsTitledPanel.add(activePcifnScrollPane);
		activepcifnPanel.add(activePcifnsTitledPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));


		BPanel configuredpcifnPanel= new BPanel();
		BSortedTable configuredPcifnTable = null;
		configuredPcifnTable = new BSortedTable(configuredPcifnModel);

		configuredPcifnTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		JScrollPane configuredPcifnScrollPane = new JScrollPane();
		configuredPcifnScrollPane.getViewport().add(configuredPcifnTable);

		TitledPanel configuredPcifnTitledPanel = new TitledPanel(configuredPcifnScrollPane, "Configured Pcifns");
		configuredPcifnTitledPanel.add(configuredPcifnScrollPane);
		configuredpcifnPanel.add(configuredPcifnTitledPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		// Stacks the three sections in rows 0, 1 and 2 of one column. Each row has weighty 1.0, so
		// extra height is split evenly, and rows 1 and 2 get a 5-pixel top inset that separates
		// them.
		BPanel mainPanel = new BPanel(new GridBagLayout());
		mainPanel.add(operationalPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		mainPanel.add(activepcifnPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
		mainPanel.add(configuredpcifnPanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
		add(mainPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

	}
	/**
	 * Expects a non-null array with non-null elements; an EthVO whose getEthData returns null adds
	 * no row.
	 */
	private void createEthArray() {
		EthDO ethDO = null;
		ethList.clear();
		for (EthVO ethVO : ethVOList) {
			if((ethDO = ethVO.getEthData()) !=null)
			ethList.add(ethDO);
		}
	}

	/**
	 * Replaces all three arrays and rebuilds every list before any model is notified, so each
	 * table re-reads a list that is already refilled.
	 */
	public void update(EthVO[] ethVOList, ActivePciFunctionsDO[] activePciFunctionList, ConfiguredPciFunctionsDO[] configuredPciFunctionList) {
		this.ethVOList = ethVOList;
		this.activePciFunctionList = activePciFunctionList;
		this.configuredPciFunctionList = configuredPciFunctionList;
		createEthArray();
		createActiveArray();
		createConfiguredArray();
		// setPortArray hands back the list instance the model already holds; the change event is
		// what makes the table re-read its rows.
		model.setPortArray(ethList);
		model.fireTableDataChanged();

		activePcifnModel.setPortArray(pciList);
		activePcifnModel.fireTableDataChanged();

		configuredPcifnModel.setPortArray(configuredPciList);
		configuredPcifnModel.fireTableDataChanged();
	}

	/**
	 * Refreshes only the port table; the PCI tables keep whatever rows they had.
	 */
	public void update(EthVO[] ethVOList) {
		this.ethVOList = ethVOList;
		createEthArray();
		model.setPortArray(ethList);
		model.fireTableDataChanged();
	}

	/**
	 * A null array yields an empty list. An entry is kept only when it is non-null and its port
	 * type equals "ETH" exactly, so "eth" or "FC" entries are dropped.
	 */
	private void createActiveArray() {
		pciList.clear();
		if(activePciFunctionList !=null) {
				for (ActivePciFunctionsDO activepcifn : activePciFunctionList) {
					if(activepcifn!=null && activepcifn.getPortType().equals("ETH")) {
						pciList.add(activepcifn);
					}
				}
		}
	}


	/**
	 * Same rule as createActiveArray: a null array gives no rows, and only non-null entries with
	 * port type "ETH" are kept.
	 */
	private void createConfiguredArray() {
		configuredPciList.clear();
		if(configuredPciFunctionList != null) {
			for (ConfiguredPciFunctionsDO configuredPcifn : configuredPciFunctionList) {
				if(configuredPcifn!=null && configuredPcifn.getPortType().equals("ETH")) {
					configuredPciList.add(configuredPcifn);
				}
			}
		}
	}
}
