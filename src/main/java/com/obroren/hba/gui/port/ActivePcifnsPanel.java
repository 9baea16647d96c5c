/*
 * Shows active PCI functions in a table inside a scroll pane, after dropping null entries from the
 * given array. The table model shares ethList with this panel, so update refills that same list
 * and fires a data-changed event to redraw the table.
 */
package com.obroren.hba.gui.port;

import com.obroren.common.ui.table.BColumnResizer;
import com.obroren.common.ui.table.BSortedTable;
import com.obroren.hba.dataobj.ActivePciFunctionsDO;
import com.obroren.hba.gui.common.HBAMgmtPanel;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;

public class ActivePcifnsPanel extends HBAMgmtPanel {
	
	private ActivePciFunctionsDO[] ActivePcifnList;
	private ArrayList<ActivePciFunctionsDO> ethList = new ArrayList<ActivePciFunctionsDO>();	 // non-null active PCI functions shown in the table
	private ActivePcifnTableModel model;

	
	/**
	 * Starts with an empty table; the source array stays null until update supplies one.
	 */
	public ActivePcifnsPanel () {
		super();
		initGUI();
	}


	public ActivePcifnsPanel (ActivePciFunctionsDO[] pcifnList) {
		super();
		this.ActivePcifnList = pcifnList;
		createActivePcifnArray();
		initGUI();
	}

	private void initGUI()
	{
		this.setLayout(new BorderLayout());
		this.setBorder(new EmptyBorder(0, 0, 0, 0));

		model = new ActivePcifnTableModel(ethList);
		JTable fcTable = new BSortedTable(model);
		fcTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		BColumnResizer.adjustColumnPreferredWidths(fcTable);
		JScrollPane scrollPanel = new JScrollPane();
		scrollPanel.getViewport().add(fcTable);
		this.add(scrollPanel);
	}

	/**
	 * Clears and refills the list in place, so the model's reference stays valid. A null source
	 * array throws NullPointerException in the loop.
	 */
	private void createActivePcifnArray() {
        ethList.clear();
        for (ActivePciFunctionsDO activePcifunction : ActivePcifnList) {
            if (activePcifunction != null) {
                ethList.add(activePcifunction);
            }
        }
    }	

    public void update(ActivePciFunctionsDO[] activePcifn) {

        this.ActivePcifnList = activePcifn;
        createActivePcifnArray();
        model.setPortArray(ethList);
        model.fireTableDataChanged();   
    }


	
}
