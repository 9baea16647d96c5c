/*
 * Shows FCoE port data in one BSortedTable inside a scroll pane. A constructor or update rebuilds
 * fcoeList from each FcoeVO's FCoE port data, skipping null results. Because fcoeList is the list
 * the FcoePortListTableModel already holds, the data-changed event is enough for the table to show
 * the new rows.
 */
package com.obroren.hba.gui.port;

import com.obroren.common.ui.table.BColumnResizer;
import com.obroren.common.ui.table.BSortedTable;
import com.obroren.hba.dataobj.FcoePortDO;
import com.obroren.hba.gui.common.HBAMgmtPanel;
import com.obroren.hba.valueobj.FcoeVO;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;

/**
 * This panel displays the FCoE port table.
 *
 */
public class FcoeInfoPanel extends HBAMgmtPanel {

	private FcoeVO[] fcoeVOList;

	private ArrayList<FcoePortDO> fcoeList = new ArrayList<FcoePortDO>(); // Ports

	private FcoePortListTableModel model;

	/**
	 * Constructors
	 */
	public FcoeInfoPanel(){
		// Builds a table with no rows; rows appear only after update.
		initGUI();
	}

	public FcoeInfoPanel(FcoeVO[] fcoeVOList) {
		this.fcoeVOList = fcoeVOList;
		createFcoeArray();
		initGUI();
	}

	private void initGUI() {
		setLayout(new BorderLayout());
		setBorder(new EmptyBorder(0,0,0,0));

		model = new FcoePortListTableModel(fcoeList);
		JTable fcTable = new BSortedTable(model);
		fcTable.setAutoResizeMode( JTable.AUTO_RESIZE_ALL_COLUMNS);
		BColumnResizer.adjustColumnPreferredWidths(fcTable);

		JScrollPane scrollPanel = new JScrollPane();
		scrollPanel.getViewport().add(fcTable);

		add(scrollPanel);
	}

	private void createFcoeArray() {
		FcoePortDO fcoePortDO = null;
		fcoeList.clear();
		// The array, each FcoeVO and each getFcoeDO result must be non-null; a null port data
		// value adds no row.
		for (FcoeVO fcoeVO : fcoeVOList) {
			if((fcoePortDO = fcoeVO.getFcoeDO().getFcoePortData()) !=null)
			fcoeList.add(fcoePortDO);
		}
	}

	public void update(FcoeVO[] fcoeVOList) {
		this.fcoeVOList = fcoeVOList;
		createFcoeArray();
		model.setPortArray(fcoeList);
		model.fireTableDataChanged();
	}

}
