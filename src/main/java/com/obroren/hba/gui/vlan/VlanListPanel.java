/*
 * Wraps a VlanListTableModel in a sortable, scrollable table and turns the table's selection into
 * VlanDO objects. Because rows can be sorted, every lookup converts between view rows and model
 * rows through the table sorter. Changes to the list are passed on to the model, which updates the
 * table.
 */
package com.obroren.hba.gui.vlan;

import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.table.BColumnResizer;
import com.obroren.common.ui.table.BSortedTable;
import com.obroren.hba.dataobj.VlanDO;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class VlanListPanel extends BPanel{
	
	private VlanListTableModel vlanListTableModel;
	private BSortedTable vlanListTable;
	/**
	 * The list passed in becomes the model's working list itself, not a copy.
	 */
	private ArrayList<VlanDO> vlanArray;
   
    public VlanListPanel(ArrayList<VlanDO> vlanArray) {
		this.vlanArray = vlanArray;
    	initGui();
    }
    
    public void initGui(){
		setLayout(new BorderLayout());
		JPanel tablePanel = createTablePanel();
		add(tablePanel, BorderLayout.CENTER);
    }
    
	private JPanel createTablePanel() {
		vlanListTableModel = new VlanListTableModel(vlanArray);
		vlanListTable = new BSortedTable(vlanListTableModel);
		// Multi-selection is limited to one contiguous block of rows.
		vlanListTable.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

        BColumnResizer.adjustColumnPreferredWidths(vlanListTable);
        JScrollPane scrollPane = new JScrollPane();        
        scrollPane.getViewport().add(vlanListTable);

		vlanListTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		scrollPane.setPreferredSize(new Dimension(280, 85));
		JPanel vlanPanel = new BPanel();
		vlanPanel.setLayout(new BorderLayout());
		vlanPanel.add(scrollPane, BorderLayout.CENTER);

		return vlanPanel;
		
	}
	
	public VlanListTableModel getVlanListTableModel(){
		return vlanListTableModel;
	}

	public VlanDO getSelectedVlan(){
		int row = vlanListTable.getSelectedRow();
		if(row == -1)
			return null;
		// The view row is converted to a model row, so this matches in any sort order.
		return vlanListTableModel.getSelectedVlan(vlanListTable.getTableSorter().modelIndex(row));
	}
	
	public void setSelectedVlan(VlanDO vlanDO) {
		// indexOf uses VlanDO.equals, and the result is a model row that still has to be mapped to
		// a view row.
		int rowIndex = vlanListTableModel.getVlanArray().indexOf(vlanDO);
		if(rowIndex >= 0) {
			int viewRow = vlanListTable.getTableSorter().viewIndex(rowIndex);
			if(viewRow >= 0)
				vlanListTable.setRowSelectionInterval(viewRow, viewRow);
		}
	}



	public ArrayList<VlanDO> getMultiSelectedVlans(){

		// No selection shows an error dialog and returns null, so callers have to handle null.
		int[] rows= vlanListTable.getSelectedRows();
		if(rows.length < 1) {
			JOptionPane.showMessageDialog(this, ResourceManager.getString("text.message.VlanSelectOne"), HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$

			return null;
		}

		ArrayList<VlanDO> vlans = new ArrayList<VlanDO>(rows.length);
		// Each selected view row is mapped to its model row before lookup, so the result matches
		// what is on screen in any sort order.
		for(int i : rows)
			vlans.add(vlanListTableModel.getSelectedVlan(vlanListTable.getTableSorter().modelIndex(i)));

		return vlans;
	}

	public BSortedTable getVlanTable() {
		return vlanListTable;
	}
	public void removeVlan(VlanDO vlanDO){
		vlanListTableModel.removeVlan(vlanDO);
	}

	/**
	 * Replaces the model's list; rows then come from the new list.
	 */
	public void updateVlans(ArrayList<VlanDO> vlanArray) {
		vlanListTableModel.updateVlans(vlanArray);		
	}
	
}
