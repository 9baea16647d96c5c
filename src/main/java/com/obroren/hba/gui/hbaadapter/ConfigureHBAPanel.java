/*
 * Shows one HBA's serial number and hardware path, an optional trunking checkbox with its
 * operational status, and a panel of its ports, and writes trunking and port changes back to the
 * host. initGui builds the widgets once from the hba data, and setHba/updateGui later refresh the
 * text fields and pass the new hba to the ports panel. The checkbox listener asks the user to
 * confirm enabling trunking while ports are up and toggles port number 1 in the ports panel.
 * updateHbaAndPorts then applies the trunking change, saves the HBA and pushes all port
 * parameters.
 */
package com.obroren.hba.gui.hbaadapter;

import com.obroren.common.ui.components.BCheckBox;
import com.obroren.common.ui.components.BTextField;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.panel.TitledPanel;
import com.obroren.efcm.gui.container.DualFieldsPanel;
import com.obroren.hba.dataobj.HbaDO;
import com.obroren.hba.dataobj.HostDO;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.exception.WrongPortParametersException;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.PortVO;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.UnknownHostException;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * <b>Classname: </b>ConfigureHBAPanel<br>
 * <b>Description: </b>Displays HBA information and creates panel with ports.<br>
 * 
 * 
 */
public class ConfigureHBAPanel extends BPanel implements ItemListener {

    private HbaVO                 hba;

    private JTextField            hwPathTF;
    private JTextField            aliasTF;
    private ConfigurePortsPanel        portPanel;
    private BCheckBox             enableTrunkingCB;
    private BTextField             statusTF;
    private BPanel                upPanel;
    private BPanel                hbaPanel;

    private boolean               trunkingPanelAdded = false;

	private HostRequest hostReq;
	private HostDO host;


    /**
     * Constructor.
     * @param hba
     */
    public ConfigureHBAPanel(HostRequest hostReq, HostDO host, HbaVO hba) {
    	// A null request falls back to the host request cached in GuiInfoCache, so callers that
    	// pass no request still get one.
    	if(hostReq == null) {
    		this.hostReq = GuiInfoCache.getInstance().getHostReq();
    	}
    	else {
			this.hostReq = hostReq;
    	}
    	this.host = host;
        this.hba = hba;
        // initGui must run after hba, host and hostReq are set, since it reads the hba data and
        // hands hostReq and host to the ports panel.
        initGui();
    }


    /**
     * Initialize GUI.
     */
    public void initGui() {
        HbaDO hbado = hba.getHbaData();

        // north panel
        BPanel northPanel = new BPanel();
        northPanel.setLayout(new BorderLayout());
        // The field width is the text length, so the hardware path must be non-null here.
        hwPathTF = HBAGuiUtil.createTextField(hbado.getHardwarePath(), hbado.getHardwarePath().length(), false);
        String name = hbado.getSerialNumber();
        // A null or empty serial number is shown as "N/A", and the field width follows the
        // displayed text, so "N/A" gets 3 columns.
        if (name == null || name.length() < 1) name = "N/A";
        aliasTF = HBAGuiUtil.createTextField(name, name.length(), false);
        DualFieldsPanel serialPanel = new DualFieldsPanel();
        serialPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        serialPanel.addComponents(new JLabel("Serial #"), aliasTF);
        DualFieldsPanel hwPathPanel = new DualFieldsPanel();
        hwPathPanel.addComponents(new JLabel("Hardware Path"), hwPathTF);
        northPanel.add(serialPanel, BorderLayout.WEST);
        northPanel.add(hwPathPanel, BorderLayout.EAST);

        // east panel //checkbox and status fields of trunking
        enableTrunkingCB = new BCheckBox("");
        enableTrunkingCB.setSelected(hbado.isEnableTrunking());
        // The listener is added after setSelected, so setting the initial state does not trigger
        // itemStateChanged.
        enableTrunkingCB.addItemListener(this);
        int status = hbado.getTrunkingOperStatus();
        statusTF = new BTextField(4);
        // The operational status code maps 0 to Off and 1 to On; any other value, such as 2 or -1,
        // shows Fail.
        if (status == 0) statusTF.setText("Off");
        else
            if (status == 1) statusTF.setText("On");
            else statusTF.setText("Fail");
        
        upPanel = new BPanel();
        upPanel.setLayout(new BorderLayout());
        
        upPanel.add(northPanel, BorderLayout.NORTH, 0);
        // The trunking controls are placed only when trunking is supported. The checkbox and
        // status field are created in every case, and isChanged ignores the checkbox when trunking
        // is unsupported.
        if (hbado.isTrunkingSupported()) {
            BPanel trunkingPanel = new BPanel();
            trunkingPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
            trunkingPanel.add(new JLabel("Enable Trunking"));
            trunkingPanel.add(enableTrunkingCB);
            trunkingPanel.add(new JLabel("Status"));
            trunkingPanel.add(statusTF);
            upPanel.add(trunkingPanel, BorderLayout.EAST);
            trunkingPanelAdded = true;
        }

        portPanel = new ConfigurePortsPanel(this.hostReq, this.host, hba);
        //setup gui
        this.setBorder(null);
        this.setLayout(new BorderLayout());
        add(upPanel, BorderLayout.NORTH);
        TitledPanel portTitledPanel =new TitledPanel(portPanel, "Ports");
        portTitledPanel.setBorder(null);
        // The titled ports panel is inserted at index 0 of this panel's component list.
        add(portTitledPanel, BorderLayout.CENTER,0);
    }


    /**
     * Setter.
     * @param hba
     */
    public void setHba(HbaVO hba) {
        this.hba = hba;
        updateGui();
    }


    /**
     * Updates GUI.<br>
     * Usually a part of update chain.
     */
    public synchronized void updateGui() {
        HbaDO hbado = hba.getHbaData();
        hwPathTF.setText(hbado.getHardwarePath());
        // Only the two text fields and the ports panel are refreshed; the trunking checkbox and
        // status keep the values set in initGui.
        aliasTF.setText(hbado.getSerialNumber());
       
        portPanel.setHba(hba);
        this.updateUI();
        this.repaint();
    }


    /**
     * Getter.
     * @return list of ports on this hba
     */
    public ConfigurePortsPanel getPortPanel() {
        return portPanel;
    }


    /**
     * Getter.
     * @return hba
     */
    public HbaVO getHba() {
        return hba;
    }


    /**
     * Checks if changes for hba were made.
     * @return true if hba was changed
     */
    public boolean isChanged() {
        HbaDO hbado = hba.getHbaData();
        // A change counts only when trunking is supported and the checkbox differs from the stored
        // flag. For example, a stored false with the box ticked returns true, and an hba without
        // trunking support always returns false.
        if (hbado.isTrunkingSupported() && (enableTrunkingCB.isSelected() != hbado.isEnableTrunking())) {
            return true;
        }
        return false;
    }


    /**
     * Updates ports and HBA.
     * @return true if hba and ports were successfully updated
     * @throws WrongPortParametersException 
     * @throws UnknownHostException 
     */
    public boolean updateHbaAndPorts() throws WrongPortParametersException, UnknownHostException {
        // The result is the AND of every update. Because &= still evaluates its right side, one
        // failed update makes the result false but does not stop the later updates.
        boolean updatePortStatus = true;
        HbaDO hbado = hba.getHbaData();
        // firstly update hba
        if (isChanged()) {
            // These port updates send only the portStatus parameter to the host.
            String []settablePortParams = {"portStatus"};
            if (enableTrunkingCB.isSelected()) { 
                //while hba is Trunked port-0 should be disabled
                for (PortVO port : hba.getPortList()) {
                    // When trunking is turned on, each enabled port numbered 1 is disabled locally
                    // and then pushed to the host; ports already disabled are skipped.
                    if (port.getPortData().getPortNumber() == 1 && port.getPortData().isPortStatus()) {
                        port.getPortData().setPortStatus(false);  
                        updatePortStatus &= HBAGuiUtil.updatePort(hostReq, port.getPortData(), false, settablePortParams);
                    }
                }
            } else {                
                //enable port0
                for (PortVO port : hba.getPortList()) {
                    // When trunking is turned off, each disabled port numbered 1 is enabled and
                    // pushed in the same way.
                    if (port.getPortData().getPortNumber() == 1 && !port.getPortData().isPortStatus()) {
                        port.getPortData().setPortStatus(true);  
                        updatePortStatus &= HBAGuiUtil.updatePort(hostReq, port.getPortData(), false, settablePortParams);
                    }
                }
            }
            
            // The HBA flag is set only after the port updates, and the HBA is then saved with the
            // new trunking value.
            hbado.setEnableTrunking(enableTrunkingCB.isSelected());
            updatePortStatus &= HBAGuiUtil.updateHba(hba);
        }
        // then update all ports params
        updatePortStatus &= portPanel.getPortPanel().updatePort(true, false);
        return updatePortStatus;
    }


    /**
     * Handles state changes on the checkbox "Enable Trunking".
     */
    public void itemStateChanged(ItemEvent e) {
        Object source = e.getItemSelectable();
        if (source != enableTrunkingCB) return;
        else {
            if (e.getStateChange() == ItemEvent.SELECTED) {
                // Ticking the box when the stored flag is already enabled needs no confirmation.
                if (hba.getHbaData().isEnableTrunking()) return;
                boolean warnUser = false;
                // The user is warned if at least one port is currently enabled; if no port is
                // enabled, the tick simply stays.
                for (PortVO port : hba.getPortList()) {
                    if (port.getPortData().isPortStatus()) {
                        warnUser = true;
                    }
                }
                if (warnUser) {                                        
                    // On Yes, port 1 is disabled in the panel if it is the port shown, and the box
                    // stays ticked. On No, the box is cleared; that fires a deselect event, which
                    // returns at the stored-flag check below because the flag is still false.
                    if (JOptionPane.showConfirmDialog(HBAApplication.getMainFrame(), ResourceManager.getString("text.message.IOCDisabled"),  HBAGuiUtil.getTitleMessage(), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                        
                        if(portPanel.getPortPanel().getPort().getPortData().getPortNumber() == 1){
                            portPanel.getPortPanel().setPortStatus(false);
                        }
                        enableTrunkingCB.setSelected(true);
                        
                    } else { 
                        enableTrunkingCB.setSelected(false);
                    }
                }
            } else { //selected is false
                // Unticking when the stored flag is already false needs no action, which also
                // covers the No path above.
                if (!hba.getHbaData().isEnableTrunking()) return;
                else {
                    for (PortVO port : hba.getPortList()) {
                        if (portPanel.getPortPanel().getPort().getPortData().getPortNumber() == 1) {
                            // Re-enables port 1's status in the panel when it is the shown port,
                            // matching the port enable in updateHbaAndPorts.
                            portPanel.getPortPanel().setPortStatus(true);
                        }  
                    }
                    enableTrunkingCB.setSelected(false);
                }
            }
        }
    }

}
