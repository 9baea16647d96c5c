/*
 * Backs a read-only Swing table that shows one row per port of an adapter, with twelve columns
 * from port number through logging level. Cell text is computed on demand in getValueAt from each
 * port's data, using lookup tables and clamping raw codes into table ranges. Each instance
 * registers with the shared GUI cache under the PortVO class name. When notified, it re-finds its
 * adapter in the cache's current adapter list and fires a full table refresh on the Swing event
 * thread.
 */
package com.obroren.hba.gui.hbaadapter;

import com.obroren.hba.dataobj.HbaDO;
import com.obroren.hba.dataobj.PortConstants;
import com.obroren.hba.dataobj.PortDO;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.ModelChangeListener;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.PortVO;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

public class HBAPortListTableModel extends AbstractTableModel implements ModelChangeListener {
    /**
     * Fallback index used when a reported topology code is out of range; the other two constants
     * name the 0-based codes reported by newer agents.
     */
    private static final int _UNKNOWN = 2;
    private static final int _LOOP = 1;
    private static final int _P2P = 0;
    private static final String UNKNOWN = "Unknown";

    private static final String[] _COLUMN_NAMES = { "Port #", //$NON-NLS-1$
                    "WWN / MAC", //$NON-NLS-1$
                    "Name", //$NON-NLS-1$
                    "Port Type", //$NON-NLS-1$
                    "Configured State", //$NON-NLS-1$
                    "Operating State", //$NON-NLS-1$
                    "Configured Speed", //$NON-NLS-1$
                    "Operating Speed", //$NON-NLS-1$
                    "Configured Topology", //$NON-NLS-1$
                    "Operating Topology", //$NON-NLS-1$
                    "Frame Data Field Size", //$NON-NLS-1$
                    "Logging Level" }; //$NON-NLS-1$

    private HbaVO hba;

    // all available port objects:
    private PortVO[] list = null;
    
    /**
     * Evaluated once when the class loads, from the host in the cache at that moment. It picks
     * 0-based (true) or 1-based (false) decoding of topology codes for every instance.
     */
    private static boolean isRelease31orUp = HCMVersionInfoUtil.compareAgentVersionsForCompat("3.1.0.0+", GuiInfoCache.getInstance().getHost().getHostData().getAgentVersion());
    
    /**
     * Keeps the adapter so valueChanged can re-find it later and the topology columns can check
     * the card type.
     */
    public HBAPortListTableModel(HbaVO hba) {
        this.hba = hba;
        this.list = hba.getPortList();
        addModelChangeListener();
    }

    /**
     * The adapter stays null here, so valueChanged returns without refreshing and the topology
     * override for CNA/NIC ports is skipped.
     */
    public HBAPortListTableModel(PortVO[] list) {
        // TODO:first check that list != null and is non-zero length
        this.list = list;
        addModelChangeListener();
    }

    /**
     * No change event is fired, so an attached table redraws only after a later notification.
     */
    public void setList(PortVO[] list) {
        this.list = list;
    }
    
    @Override
    public String getColumnName(int column) {
        return _COLUMN_NAMES[column];
    }

    /**
     * Counts only non-null entries. Because getValueAt indexes the array directly by row, rows
     * line up with ports only when any null entries sit at the end of the array.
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
        HbaDO hbado = this.hba != null ? this.hba.getHbaData() : null;
        int tmpInt;
        
        switch (column) {
        case 0: // port number
            value = portdo.getPortNumber();
            break;

        case 1: // port or mac address
            value = portdo.getWwn();
            // Ports without a WWN, such as Ethernet-side ports, show their local MAC address
            // instead.
            if (value == null || ((String)value).isEmpty())
            		value = portdo.getLocalPortMAC();
            break;

        case 2: // port alias
            value = portdo.getAlias();
            break;

        case 3: // port type

            // A type code missing from the map shows the upper-case text "UNKNOWN", not the
            // "Unknown" constant used by the topology columns.
            String portType = PortConstants.portType.get(portdo.getType());
            if(portType != null)
            	value = portType;
            else
            	value = "UNKNOWN";
            break;

        case 4: // Configured State - enable/disable

            value = PortConstants.getEnableDisableStr(portdo.isPortStatus());
			
			// For mezzanine media disabled at pre-boot, the suffix is appended with no space to
			// the enable/disable text.
			if("Mezz".equalsIgnoreCase(portdo.getMedia()) && portdo.isPreBootDisabled())
			{
				value += "(Pre-boot)";
			}
            break;

        case 5: // Operating State 
        		int opState = portdo.getOptState();
		        value = "Unknown";
		 		// Only the upper bound is checked: codes at or beyond the table length show
		 		// "Unknown".
		 		if (opState < PortConstants.OptState.length)
		        value = PortConstants.OptState[opState];
            break;
        case 6: // Configured Port Speed

            value = HBAGuiUtil.getSpeedString(portdo.getConfiguredSpeed());
            break;
            
        case 7: // Operating Port Speed

            value = HBAGuiUtil.getSpeedString(portdo.getOperatingSpeed());
            break;
            
        case 8: // Configured Port Topology

            int configuredTopology = portdo.getConfiguredTopology();
            
            // Newer agents report 0-based codes. Anything outside 0..1, for example 5, becomes
            // index 2 of portTopology.
            if(isRelease31orUp)	{
            	// 0 base value
            	if(configuredTopology < 0 || configuredTopology > 1)
            		configuredTopology = _UNKNOWN;
            	value = PortConstants.portTopology[configuredTopology];
            } else	{            	
            	// 1 base value
            	if (configuredTopology <=0 || configuredTopology > 3)
            		configuredTopology = _UNKNOWN;
            	value = PortConstants.topology[configuredTopology-1];
            }
            
            // CNA and NIC ports on Prowler cards display "Unknown"
            if(isRelease31orUp && hbado != null && port != null && HBAGuiUtil.isProwlerCard(hbado) &&	(HBAGuiUtil.isPortModeCNA(port.getPortData()) || HBAGuiUtil.isPortModeNIC(port)))	{
            	value = UNKNOWN;
            }
            break;

        case 9: // Operational Port Topology

        	if(isRelease31orUp)	{
        		int operatingTopology = portdo.getConnectionType();
        		// 0 base value
        		if(operatingTopology < 0 || operatingTopology >= 2)
        			operatingTopology = _UNKNOWN;
        		value = PortConstants.portTopology[operatingTopology];
        	} else	{
	            // connectionType is 1 base value		
	            
			    tmpInt = portdo.getConnectionType();
			    if (tmpInt <=0 || tmpInt > 3)
			    	tmpInt = _UNKNOWN;
			    value = PortConstants.topology[tmpInt-1];
        	}
		    
		    // CNA and NIC ports on Prowler cards display "Unknown"
        	if(isRelease31orUp && hbado != null && port != null && HBAGuiUtil.isProwlerCard(hbado) &&	(HBAGuiUtil.isPortModeCNA(port.getPortData()) || HBAGuiUtil.isPortModeNIC(port)))	{
            	value = UNKNOWN;
            }
            break;

        case 10: // Frame Data Field Size
		    value = portdo.getMaxFrameSize()+" Bytes";
		    break;
		
		case 11:	//Logging Level
			tmpInt = portdo.getLoggingLevel();
			// Levels outside 1..4 fall back to 1. For example, 7 reads loggingLevels[1], so index
			// 0 of the table is never shown.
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
     * The list is taken from the new adapter before the field is replaced. No change event is
     * fired.
     */
    public void setHba(HbaVO hba) {
        this.list = hba.getPortList();
        this.hba = hba;
    }
    
    /**
     * Matches this model's adapter against the cache's current adapters. CNA adapters are matched
     * by adapter MAC and others by WWN, and the first match replaces both the adapter and its port
     * list. A refresh fires even when nothing matched.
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
        
        // Swing listeners must be notified on the event thread, so calls from other threads are
        // queued with invokeLater.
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
        // Removes the registration made under the same PortVO class-name key at construction.
        GuiInfoCache.getInstance().removeModelChangeListener(PortVO.class.getName(),this);
    }
}
