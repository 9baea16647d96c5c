/*
 * Backs a read-only Swing table of an adapter's ports with ten columns. It leaves out the two
 * topology columns of the general port table, so frame size and logging level move to columns 8
 * and 9. Cells are computed on demand from each port's data. Instances register with the shared
 * GUI cache under the PortVO class name and, when notified, re-find their adapter by MAC or WWN
 * and fire a full refresh on the event thread.
 */
package com.obroren.hba.gui.hbaadapter;

import com.obroren.hba.dataobj.HbaDO;
import com.obroren.hba.dataobj.PortConstants;
import com.obroren.hba.dataobj.PortDO;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.ModelChangeListener;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.PortVO;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

public class HBAPortListTableModelForCNA extends AbstractTableModel implements ModelChangeListener {

    private static final String[] _COLUMN_NAMES = { "Port #", //$NON-NLS-1$
                    "WWN / MAC", //$NON-NLS-1$
                    "Name", //$NON-NLS-1$
                    "Port Type", //$NON-NLS-1$
                    "Configured State", //$NON-NLS-1$
                    "Operating State", //$NON-NLS-1$
                    "Configured Speed", //$NON-NLS-1$
                    "Operating Speed", //$NON-NLS-1$
                    "Frame Data Field Size", //$NON-NLS-1$
                    "Logging Level" }; //$NON-NLS-1$

    private HbaVO hba;

    // all available port objects:
    private PortVO[] list = null;

    /**
     * Keeps the adapter so valueChanged can locate its current copy in the cache later.
     */
    public HBAPortListTableModelForCNA(HbaVO hba) {
        this.hba = hba;
        this.list = hba.getPortList();
        addModelChangeListener();
    }

    /**
     * With no adapter stored, valueChanged returns early and this model never refreshes on
     * notification.
     */
    public HBAPortListTableModelForCNA(PortVO[] list) {
        // TODO:first check that list != null and is non-zero length
        this.list = list;
        addModelChangeListener();
    }

    /**
     * Replaces the rows without firing a change event.
     */
    public void setList(PortVO[] list) {
        this.list = list;
    }
    
    @Override
    public String getColumnName(int column) {
        return _COLUMN_NAMES[column];
    }

    /**
     * Counts non-null entries only, while getValueAt indexes the array by row, so any nulls are
     * expected only at the end.
     */
    @Override
    public int getRowCount() {
        int count = 0;
        if (list != null) {
            for (PortVO port : list) {
                if (port != null) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public int getColumnCount() {
        return _COLUMN_NAMES.length;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    public Object getValueAt(int row, int column) {
        Object value = "";
        PortVO port = list[row];
        PortDO portdo = port.getPortData();
        int tmpInt;
        
		switch (column) {
        case 0: // port number
            value = portdo.getPortNumber();
            break;

        case 1: // port or mac address
            // When the WWN is null or empty, the port's local MAC address is shown instead.
            value = portdo.getWwn();
            if (value == null || ((String)value).isEmpty())
            		value = portdo.getLocalPortMAC();
            break;

        case 2: // port alias
            value = portdo.getAlias();
            break;

        case 3: // port type

            // Unmapped type codes display "UNKNOWN".
            String portType = PortConstants.portType.get(portdo.getType());
            if(portType != null)
            	value = portType;
            else
            	value = "UNKNOWN";
            break;

        case 4: // Configured State - enable/disable

            value = PortConstants.getEnableDisableStr(portdo.isPortStatus());
            break;

        case 5: // Operating State 
        		// The reported state code is used directly as the index into OptState.
        		value = PortConstants.OptState[portdo.getOptState()];
            break;
        case 6: // Configured Port Speed

            value = HBAGuiUtil.getSpeedString(portdo.getConfiguredSpeed());
            break;
            
        case 7: // Operating Port Speed

            value = HBAGuiUtil.getSpeedString(portdo.getOperatingSpeed());
            break;
            
        case 8: // Frame Data Field Size
		    value = portdo.getMaxFrameSize()+" Bytes";
		    break;
		
		// Levels outside 1..4 become 1. For example, 0 reads loggingLevels[1].
		case 9:	//Logging Level
			tmpInt = portdo.getLoggingLevel();
			if (tmpInt < 1 || tmpInt > 4)
				tmpInt = 1;
			value = PortConstants.loggingLevels[tmpInt];
			break;

        default:
            break;
        }
        return value;
	}

    /**
     * Updates rows and adapter without notifying listeners.
     */
    public void setHba(HbaVO hba) {
        this.list = hba.getPortList();
        this.hba = hba;
    }
    
    /**
     * The CNA check applies to each candidate adapter, so CNA adapters are compared by adapter MAC
     * and others by WWN. The refresh fires whether or not a match was found.
     */
    public void valueChanged(Object modifiedObject) {
        HbaVO[] hbaVOs = null;

        if (GuiInfoCache.getInstance().getHost() ==null )
          return;
        
        hbaVOs = GuiInfoCache.getInstance().getHost().getHbaList();
        if (hbaVOs == null || this.hba == null) {
            return;
        }
        
        boolean isAdapterCNA = false;
        HbaDO selectedHbaData = this.hba.getHbaData();
        
        for (HbaVO hbaVO : hbaVOs) {
            HbaDO hbaVOData = hbaVO.getHbaData();
            isAdapterCNA = HBAGuiUtil.isAdapterCNA(hbaVOData); 
            if ( (selectedHbaData == null) || (hbaVOData == null) ) {
                continue;
            }
            
            
            if (isAdapterCNA) {
                //check for MAC address
                if (hbaVOData.getHbaMAC().equals(selectedHbaData.getHbaMAC())) {
                    this.hba = hbaVO;
                    this.list = hbaVO.getPortList();
                    break;
                }
            }
            else {
                //check for wwn
                if (hbaVOData.getWwn().equals(selectedHbaData.getWwn()) ) {
                    this.hba = hbaVO;
                    this.list = hbaVO.getPortList();
                    break;
                }
            }
        }
        
        // Table events must reach Swing listeners on the event dispatch thread.
        if (SwingUtilities.isEventDispatchThread()) {
            fireTableDataChanged();
        } else {
            javax.swing.SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    fireTableDataChanged();
                }
            });
        }
    }
    
    private void addModelChangeListener() {
        GuiInfoCache.getInstance().addModelChangeListener(PortVO.class.getName(),this);
    }
    
    @Override
    protected void finalize() {
        // Unregisters under the same key used at construction.
        GuiInfoCache.getInstance().removeModelChangeListener(PortVO.class.getName(),this);
    }
}
