/*
 * Shows FC port data in one BSortedTable inside a scroll pane. Construction or update rebuilds
 * fcList from each FcVO's FC port data, skipping null results. fcList is the same list the
 * FcPortListTableModel holds, so fireTableDataChanged makes the table show the new rows.
 */
package com.obroren.hba.gui.port;

import com.obroren.common.ui.table.BColumnResizer;
import com.obroren.common.ui.table.BSortedTable;
import com.obroren.hba.dataobj.FcPortDO;
import com.obroren.hba.gui.common.HBAMgmtPanel;
import com.obroren.hba.valueobj.FcVO;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;

/**
 * This panel displays the FC port table.
 *
 */
public class FcInfoPanel extends HBAMgmtPanel {

	private FcVO[] fcVOList;

	private ArrayList<FcPortDO> fcList = new ArrayList<FcPortDO>(); // Ports

	private FcPortListTableModel model;

	/**
	 * Constructors
	 */
	public FcInfoPanel(){
		// Builds a table with no rows; rows appear only after update.
		initGUI();
	}

	public FcInfoPanel(FcVO[] fcVOList) {
		this.fcVOList = fcVOList;
		createFcArray();
		initGUI();
	}

	private void initGUI() {
		setLayout(new BorderLayout());
		setBorder(new EmptyBorder(0,0,0,0));

		model = new FcPortListTableModel(fcList);
		JTable fcTable = new BSortedTable(model);
		fcTable.setAutoResizeMode( JTable.AUTO_RESIZE_ALL_COLUMNS);
		BColumnResizer.adjustColumnPreferredWidths(fcTable);

		JScrollPane scrollPanel = new JScrollPane();
		scrollPanel.getViewport().add(fcTable);

		add(scrollPanel);
	}

	private void createFcArray() {
		FcPortDO fcPortDO = null;
		fcList.clear();
		// The array, each FcVO and each getFcDO result must be non-null; only the port data may be
		// null, and then no row is added.
		for (FcVO fcVO : fcVOList) {
			if((fcPortDO = fcVO.getFcDO().getFcPortData()) !=null)
			fcList.add(fcPortDO);
		}
	}

	public void update(FcVO[] fcVOList) {
		this.fcVOList = fcVOList;
		createFcArray();
		model.setPortArray(fcList);
		model.fireTableDataChanged();
	}

}
