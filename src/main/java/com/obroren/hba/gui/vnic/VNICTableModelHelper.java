package com.obroren.hba.gui.vnic;

import java.util.Arrays;

import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.dataobj.EthDO;
import com.obroren.hba.dataobj.PcifnDO;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.valueobj.EthVO;
import com.obroren.hba.valueobj.PortVO;

/**
 * API to get the table model for the Modify and Delete tables.
 */
public class VNICTableModelHelper {
	
	/**
	 * Return the table model suitable for deleting vnics
	 * @return rows of selection flag, MAC address and PCI function number
	 */
	public static Object[][] getDeleteTableModel() {
		// An empty 0x0 model is returned when the port has no EthVO list or the list is empty.
		Object[][] tableModel = new Object[0][0];				
		// get the selected port
		INavigatorNode node = GuiInfoCache.getInstance().getNavigator().getSelectedNode();
		PortVO portVO = null;
        if (node instanceof PortTreeNode) {
        	PortTreeNode port = (PortTreeNode) node;
        	portVO = port.getSelectedPortObject();
        }
		// portVO stays null unless the selected navigator node is a PortTreeNode.
		EthVO[] ethVOList = (null != portVO) ? portVO.getEthVOList() : null;
		if (null != ethVOList && ethVOList.length > 0) {
			// Sized for every EthVO, but only entries with both eth data and PCI function data
			// fill a row, so the model is trimmed to the filled rows afterwards.
			tableModel = new Object[ethVOList.length][3];
			int row = 0;
			for (EthVO ethVO: ethVOList) {
				EthDO eth = ethVO.getEthData();
				if (null != eth) {
					PcifnDO pcifn = eth.getPcifnData();
					if (null != pcifn) {
						// Every delete row starts unchecked.
						tableModel[row][0] = Boolean.FALSE;
						tableModel[row][1] = eth.getMacAddress();
						tableModel[row][2] = pcifn.getPcifnNumber();
						row++;
					}					
				}
			}
			tableModel = Arrays.copyOf(tableModel, row);
		}
		
		return tableModel;
	}
    /** 
     * Return the table model suitable for modifying vnics
     * @return rows of MAC address, PCI function number, max and min bandwidth
     */
	public static Object[][] getModifyTableModel() {
		// get the selected port
		INavigatorNode node = GuiInfoCache.getInstance().getNavigator().getSelectedNode();
		PortVO portVO = null;
        if (node instanceof PortTreeNode) {
        	PortTreeNode port = (PortTreeNode) node;
        	portVO = port.getSelectedPortObject();
        }
        

		// Stays 0x0 when the port reports no EthVO list or an empty one.
		Object[][] tableModel = new Object[0][0];
		EthVO[] ethVOList = (null != portVO) ? portVO.getEthVOList() : null;
		if (null != ethVOList && ethVOList.length > 0) {
			// Four columns per row: MAC address, PCI function number, max bandwidth, min
			// bandwidth. Skipped entries leave null rows at the end.
			tableModel = new Object[ethVOList.length][4];			
			int row = 0;
			for (EthVO ethVO: ethVOList) {
				EthDO eth = ethVO.getEthData();
				if (null != eth) {
					PcifnDO pcifn = eth.getPcifnData();
					if (null != pcifn) {
						tableModel[row][0] = eth.getMacAddress();
						tableModel[row][1] = pcifn.getPcifnNumber();
						tableModel[row][2] = eth.getMaxBandwidth();
						tableModel[row][3] = eth.getMinBandwidth();
						row++;
					}					
				}
			}
		}
		
		return tableModel;
	}
	
	
	
}
