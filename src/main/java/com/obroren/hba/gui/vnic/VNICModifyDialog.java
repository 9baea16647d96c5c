/*
 * Shows a modal dialog for editing the bandwidth limits of the vNICs on one port, with OK, Apply,
 * Cancel and Help handlers. initGui finds the port's adapter through GuiInfoCache and fetches
 * every configured PCI function of that adapter through the discovery facade. It keeps the
 * functions on this port's number and hands them to a VNICModifyPanel. OK and Apply both pass the
 * change to that panel; OK then closes the dialog and Apply leaves it open.
 */
package com.obroren.hba.gui.vnic;

import com.obroren.common.ui.dialog.BOkCancelApplyHelpDialog;
import com.obroren.hba.dataobj.ConfiguredPciFunctionsDO;
import com.obroren.hba.dataobj.HbaDO;
import com.obroren.hba.dataobj.PCIFunctionDO;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.help.HCMHelp;
import com.obroren.hba.valueobj.PortVO;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Class extends BOkCancelApplyHelpDialog. Dialog to display the list of
 * vnics and to modify vnic properties.
 * 
 */
public class VNICModifyDialog extends BOkCancelApplyHelpDialog {

    private static final long serialVersionUID = 6522713079994269636L;
    /**
     * The constructor sets this before initialize runs, because initGui reads its port data.
     */
    PortVO port;

    VNICModifyPanel vnic;

    /**
     * Constructor to display vnic modify dialog.
     * 
     * @param title the title to be displayed in the dialog
     * @param parent the parent frame
     * @param port the port whose vnics are to be modified
     */
    public VNICModifyDialog(String title, Frame parent, PortVO port) {
        super(parent, true, title, false);
        this.port = port;
        try {
            // Any exception during setup is printed and not rethrown, so the constructor still
            // returns even if the content was not built.
            initialize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initGui() {

        DiscoveryFacade facade = null;
        GuiInfoCache cache = GuiInfoCache.getInstance();
        facade = cache.getDiscoveryFacade();
        
        // The port is identified by its WWN, or by its local MAC when the WWN is null, to find the
        // owning adapter in the cache.
        String portWwnOrMac = port.getPortData().getWwn();
        if(portWwnOrMac == null)
        {
        	portWwnOrMac = port.getPortData().getLocalPortMAC();
        }
        HbaDO hbaDo = GuiInfoCache.getInstance().getHbaDoForPort(portWwnOrMac);
       
		String hbaWwnOrMac = hbaDo.getWwn();
		// Unlike the port key, the adapter key also falls back to the MAC when the WWN is an empty
		// string.
		if(hbaWwnOrMac == null || hbaWwnOrMac.isEmpty())
		{
			hbaWwnOrMac = hbaDo.getHbaMAC();
		}
		
		
        PCIFunctionDO pcifun = facade.getAllPCIFunctions(hbaWwnOrMac);
        ConfiguredPciFunctionsDO[] configuredpcifnList = pcifun
                .getConfiguredPciFunctions();

        ArrayList<ConfiguredPciFunctionsDO> configuredAllpcifns = new ArrayList<ConfiguredPciFunctionsDO>();

        for (int i = 0; i < configuredpcifnList.length; i++) {
            configuredAllpcifns.add(configuredpcifnList[i]);
        }

        Iterator<ConfiguredPciFunctionsDO> iterator = configuredAllpcifns
                .iterator();
        ArrayList<ConfiguredPciFunctionsDO> configuredPortList = new ArrayList<ConfiguredPciFunctionsDO>();
        while (iterator.hasNext()) {

            ConfiguredPciFunctionsDO configuredData = iterator.next();
            // Keeps the functions whose port number equals this port's. The array is reassigned on
            // each pass, so after the loop it holds only the matches: functions on ports 0, 1 and
            // 0 with this port 0 leave two entries. When the adapter has no configured functions,
            // the loop never runs and the empty array is passed on.
            if (port.getPortData().getPortNumber() == configuredData
                    .getPortNumber()) {

                configuredPortList.add(configuredData);

            }
            configuredpcifnList = configuredPortList
                    .toArray(new ConfiguredPciFunctionsDO[configuredPortList
                            .size()]);

        }

        vnic = new VNICModifyPanel(port, configuredpcifnList);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(vnic, BorderLayout.CENTER);

        getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);

        // Document-modal: while open, it blocks input to the other windows of the same document.
        setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);

        pack();

    }

    @Override
    protected void cancelButtonHandler() throws Exception {
        // Closes without sending any change.
        dispose();

    }

    protected void applyButtonHandler() throws Exception {
        // Sends the changed rows; the dialog stays open so more edits can be made.
        vnic.modifySelectedVnics();

    }

    protected void helpButtonHandler() {
        // The help topic is chosen by this class's fully qualified name.
        HCMHelp.getInstance().showHelp(this.getClass().getName(), this);

    }

    protected void okButtonHandler() throws Exception {
        // A validation or configuration exception is passed on and the dialog stays open.
        try {
            vnic.modifySelectedVnics();
            dispose();
        } catch (Exception e) {
            throw e;
        }
        dispose();
    }

}
