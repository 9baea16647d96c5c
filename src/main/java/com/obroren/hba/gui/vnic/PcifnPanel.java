/*
 * Builds the check-box table of PCI functions used by the PCI function dialog. Each configured
 * function becomes a status object and a matching MAC holder, added at the same index to two lists
 * that the table model reads by row. The panel passes the model's list of changed rows straight
 * through to the dialog.
 */
package com.obroren.hba.gui.vnic;

import com.obroren.common.ui.components.BCheckCellRenderer;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.table.BColumnResizer;
import com.obroren.common.ui.table.BSortedTable;
import com.obroren.hba.dataobj.ConfiguredPciFunctionsDO;
import com.obroren.hba.dataobj.PciFnStatusDO;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;

public class PcifnPanel extends BPanel {


	  private static final long serialVersionUID = -5065656142991992889L;

	  BSortedTable pcifnTable;
	  
	  private ConfiguredPciFunctionsDO[] configuredPciFunctionList;
	  
	  PcifnTableModel pcifnModel;
	  
	  /**
	   * Row i here and row i in macAddress describe the same function; the two lists must stay the
	   * same length.
	   */
	  ArrayList<PciFnStatusDO> pcifnStatusArray = new ArrayList<PciFnStatusDO>();
	  
	  ArrayList<ModifyVnicData> macAddress = new ArrayList<ModifyVnicData>();

	  /**
	   * Leaves both lists empty, giving a table with no rows.
	   */
	  public PcifnPanel() {
		  initGUI();
	  }
	  
	  public PcifnPanel(ConfiguredPciFunctionsDO[] configuredPciFunctionList) {

		 this.configuredPciFunctionList = configuredPciFunctionList;
		  // Must run before initGUI: the model sizes its check-box state array from this list when
		  // it is constructed, so rows added afterwards would have no state slot.
		  createConfiguredArray();
		  initGUI();
	  }

	  /**
	   * This function is used to initialize the UI
	   */
	  public void initGUI() {
		  setLayout(new BorderLayout());
		
		  setBorder(new EmptyBorder(5, 10, 10, 10));
		  setPreferredSize(new Dimension(400, 160));
		  setSize(new Dimension(500, 160));
		 
		  pcifnModel = new PcifnTableModel(pcifnStatusArray,macAddress);
		  pcifnTable = new BSortedTable(pcifnModel);
 		  // Sorting is turned off, so view row order matches the list order.
 		  pcifnTable.setAutoCreateRowSorter(false);
		  pcifnTable.setRowSorter(null);
		  pcifnTable.setAutoCreateColumnsFromModel(false);
		  pcifnTable.setAutoCreateRowSorter(false);
		  pcifnTable.setSortable(false);
		  
		  JScrollPane pane = new JScrollPane(pcifnTable);

		  add(pane, java.awt.BorderLayout.CENTER);
		  
		  pcifnTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		  pane.setPreferredSize(new Dimension(280, 85));
		  BCheckCellRenderer cellRenderer = new PcifnCheckBoxCellRenderer();
		  pcifnTable.getColumnModel().getColumn(PcifnTableModel.COL_SELETED).
				  			setCellRenderer(cellRenderer);
		  BColumnResizer.adjustColumnPreferredWidths(pcifnTable);
	  }
	  
	  /**
	 * This method is used to create array for all the configured PciFunction  
	 */
	private void createConfiguredArray()
	  {
		if(configuredPciFunctionList!= null)
		{
		for(ConfiguredPciFunctionsDO configuredPcifn :configuredPciFunctionList)
		{
			// Null entries are skipped in both lists together, so their indexes stay aligned.
			if(configuredPcifn!= null){
			PciFnStatusDO pcifnStatus = new PciFnStatusDO();
			ModifyVnicData macaddress = new ModifyVnicData();
			macaddress.setCurrMacAddress(configuredPcifn.getCurrentMacAddress());
			pcifnStatus.setPciFunction(configuredPcifn.getPciFunction());
			pcifnStatus.setPciFunctionEnable(configuredPcifn.isPciFunctionEnable());
			pcifnStatusArray.add(pcifnStatus);
			macAddress.add(macaddress);
		}
		}
		}
	  }
	  
	  public PcifnTableModel getTableModel() {
		     return pcifnModel; 
		    }
		  
		  public PciFnStatusDO[] getSelectedPcifn(){
			  return pcifnModel.getSelectedPcifn();
		  }
}
