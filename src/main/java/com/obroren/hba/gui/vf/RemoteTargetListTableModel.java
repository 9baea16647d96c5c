/*
 * Shows remote target ports as a read-only table whose optional columns depend on what the
 * connected agent supports. The constructor works out the visible column count once, from the
 * agent version checks. getColumnName and getValueAt both pass the visible index through
 * toModelColumn, so a missing optional column shifts later visible columns onto the right name and
 * value. setList swaps the rows without firing a change event, so the caller has to trigger a
 * repaint or table refresh.
 */
package com.obroren.hba.gui.vf;

import com.obroren.hba.dataobj.TargetDO;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;
import com.obroren.hba.valueobj.TargetVO;

import javax.swing.table.AbstractTableModel;

/**
 * A read-only table model representing the list of remote target device ports.
 */
public class RemoteTargetListTableModel extends AbstractTableModel
{
    /**
     * These are indexed by model column 0–8; every visible index is translated through
     * toModelColumn before lookup.
     */
    private static final String[] _COLUMN_NAMES = { "Port WWN", "Node WWN", "Symbolic Name", "FC Address",
    "Device Type",
    "Bus #",
    "Target ID",
    "QoS Priority",
    "Target Rate Limiting Enforced" };
    /**
     * getRowCount reads its length directly, so the list must not be null.
     */
    private TargetVO[] list;
    public boolean isTRLSupported = true;
    public boolean isQosSupported = true;
    /**
     * Columns run in a fixed order, so with all extras the count is 5 + 2 + 1 + 1 = 9. With Bus #
     * and Target ID absent but the other two present, the count is 7, and visible columns 5 and 6
     * map to QoS and rate limiting.
     */
    private int numOfColumns = 5; // default columns "Port WWN", "Node WWN", "Symbolic Name", "FC Address" & "Device Type"
    /**
     * Static and replaced by each new instance, so all instances share the most recent version
     * helper.
     */
    public static HCMVersionInfoUtil versionInfoUtil = null;

    public RemoteTargetListTableModel(TargetVO[] list)
    {
        this.list = list;
        versionInfoUtil = GuiInfoCache.getInstance().getHcmVersionInfo();
        if(!HCMVersionInfoUtil.isCurrentAgentVersion1_0_0_0_AndPatches())  
        	numOfColumns += 2; // two extra columns for "Bus#" and "Target ID"
        if (versionInfoUtil.isPropertySupportedByAgent("port", "rateLimitSpeed", HCMVersionInfoUtil.getCurrentAgentVersion())) 
          isTRLSupported = true;
         else 
          isTRLSupported = false;
        if (versionInfoUtil.isPropertySupportedByAgent("port","qos", HCMVersionInfoUtil.getCurrentAgentVersion())) 
        	isQosSupported = true;
		else 
		    isQosSupported = false;
		if(isTRLSupported)
		{
			numOfColumns += 1;
		}
		if(isQosSupported)
		{
			numOfColumns += 1;
		}
       
    }
    
    public void setList(TargetVO[] list)
    {
    	this.list = list;
    }

    public String getColumnName(int column)
    {
        return _COLUMN_NAMES[toModelColumn(column)];
    }

    /**
     * The first test is true when Bus # and Target ID are absent. Example with only rate limiting:
     * the count is 6, and visible 5 becomes 7, then 8 because QoS is absent.
     */
    private int toModelColumn(int column)
    {
        if (column >= 5 && numOfColumns - (isQosSupported ? 1 : 0) - (isTRLSupported ? 1 : 0) == 5)
            column += 2;
        // Also covers Bus # present with QoS absent, where visible 7 becomes model 8.
        if (column >= 7 && !isQosSupported)
            column += 1;
        return column;
    }

    public int getRowCount()
    {
        return list.length;
    }

    public int getColumnCount()
    {
        return numOfColumns;
    }

    public boolean isCellEditable(int row, int column)
    {
        return false;
    }

    public Object getValueAt(int row, int column)
    {
        Object value = "";
        TargetVO device = list[row];
        TargetDO devicedo = device.getDeviceData();
        // The QoS and rate-limit cells show "N/A" unless getIsTarget returns exactly 1.
        boolean isTarget = device.getDeviceData().getIsTarget()==1?true:false;
        switch (toModelColumn(column))
        {   
            case 0:
                value = devicedo.getRemotePortWwn();
                break;
            case 1:
                value = devicedo.getNodeWwn();
                break;
            case 2:
                value = devicedo.getPortSymbolicName();
                break;
            case 3:
                value = devicedo.getFcID();
                break;
            case 4:
                value = devicedo.getType();
                break;
            case 5:
            	value = devicedo.getBus();
                break;
            case 6:
            	boolean isCimTransport =  (GuiInfoCache.getInstance().getHostReq() != null && 
                        GuiInfoCache.getInstance().getHostReq().getContactOption() == 1) ? true : false;
            	if ((devicedo.getTargetID() == -1) && isCimTransport) // agent starts with CIM transport
                {
                    value = "Not Available";
                }
            	else 
            	value = devicedo.getTargetID();
                break;
            case 7:
            	if(isTarget)
            		value = devicedo.getQosPriority();
            	else
            		value= "N/A";
                break;
            case 8:
            	if(isTarget)
            		value = devicedo.getTrlEnforced();
            	else
            		value= "N/A";
                break;
        }
        // Any unmatched column leaves the empty-string default.
        return value;
    }

}
