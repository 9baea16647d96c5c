/*
 * Shows a modal dialog that lists the advanced IO profiles configured on one port. Construction
 * stores the port, runs the base class's initialize() and then initGui(). initGui() fetches the
 * port's profiles by WWN from the discovery facade and hands them to an AdvancedIOProfilePanel
 * placed in the center. The OK, Apply, Cancel and window-close paths all dispose the dialog and
 * drop the port's WWN entry from the static dialog map, and none of them sends anything to the
 * host.
 */
package com.obroren.hba.gui.lun;

import com.obroren.common.ui.dialog.BOkCancelHelpDialog;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.util.GuiUtility;
import com.obroren.hba.dataobj.AdvancedIoProfileDO;
import com.obroren.hba.dataobj.HostDO;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.help.HCMHelp;
import com.obroren.hba.valueobj.PortVO;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JOptionPane;

public class AdvancedIOProfileDialog extends BOkCancelHelpDialog {
    private PortVO port;
    private BPanel _mainPanel;
    private HostRequest hostReq;
    private HostDO host;
    private static final long serialVersionUID = 1L;

	private AdvancedIOProfilePanel AdvancedIOProfilePanel;
	/**
	 * Shared by all instances and keyed by port WWN; closeDialog removes the entry for this
	 * dialog's port, and removing a key that is not present does nothing.
	 */
	private static HashMap<String, AdvancedIOProfileDialog> lunConfigDialogMap = new HashMap<String, AdvancedIOProfileDialog>();

    /**
     * Any exception from initialize() or initGui(), such as a failed profile lookup, is shown in
     * an error box over the main frame instead of being thrown, so the caller still gets a dialog
     * object, possibly without its panel.
     */
    public AdvancedIOProfileDialog(Frame frame, String title, PortVO port) {
        super(frame, true, title, false);
        try {
            this.port = port;
            initialize();
            initGui();
            
      // These sizes are set after initGui() has already called pack(); setMinimumSize grows the
      // packed window to at least 600 by 350 if it is smaller, and centering comes afterwards so
      // it uses the final size.
      setMinimumSize(new Dimension(600,350));
	  setPreferredSize(new Dimension(600,350));
            GuiUtility.centerOnScreen(this);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), e.getMessage(), HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
        }
    }

    public void initGui() throws Exception {
        GuiInfoCache cache = GuiInfoCache.getInstance(); 
        getContentPane().setLayout(new BorderLayout());
        BPanel mainPanel = createMainPanelInternal();
        mainPanel.setLayout(new BorderLayout());
        getContentPane().add(mainPanel, BorderLayout.CENTER);
	    DiscoveryFacade facade = cache.getDiscoveryFacade();
        // The lookup is by the port's WWN, and a failure here propagates out of initGui() to the
        // constructor's catch.
        AdvancedIoProfileDO[] existingLunMaskList = facade.getAdvancedIoProfile(port.getPortData().getWwn());
        ArrayList<AdvancedIoProfileDO> advancedIOprofileList = new ArrayList<AdvancedIoProfileDO>();
        if(existingLunMaskList != null && !advancedIOprofileList.isEmpty()) {
        for(int i=0; i< existingLunMaskList.length; i++){
        	advancedIOprofileList.add(existingLunMaskList[i]);
        }
        Iterator<AdvancedIoProfileDO> iterator = advancedIOprofileList.iterator();
        ArrayList <AdvancedIoProfileDO> configuredPortList= new ArrayList<AdvancedIoProfileDO>();
        if(configuredPortList != null){
            while (iterator.hasNext()) {
        	AdvancedIoProfileDO configuredData = iterator.next();
        	configuredPortList.add(configuredData);
            existingLunMaskList = configuredPortList.toArray(new AdvancedIoProfileDO[configuredPortList.size()]);
            }
        }
        }
 		// hostReq and host are never assigned in this class, so they reach the panel as null and
 		// the panel substitutes the host request and host held in GuiInfoCache.
 		_mainPanel = new AdvancedIOProfilePanel(hostReq, host, port, existingLunMaskList);
 
		FlowLayout flowlayout = new FlowLayout();
        flowlayout.setAlignment(FlowLayout.RIGHT);
        flowlayout.setHgap(15);
        BPanel buttonPanel = new BPanel(flowlayout);

        // The base class's button panel goes in the content pane's south, while the empty
        // buttonPanel built above fills the south of mainPanel.
        getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);
        mainPanel.add(_mainPanel, BorderLayout.CENTER);
        mainPanel.add(buttonPanel, BorderLayout.SOUTH);
        pack();
    }

    /**
     * Determines the action when the OK button is pressed
     */
    protected void okButtonHandler() throws Exception {
        // OK only closes the dialog; the panel's own buttons are where profiles are changed.
        dispose();
	    closeDialog();
    }

    /**
     * Behaves exactly like OK: disposes the dialog and clears the map entry.
     */
    protected void applyButtonHandler() throws Exception {
        dispose();
        closeDialog();
    }

    /**
     * Determines the action when the CANCEL button is pressed.
     *
     */
    protected void cancelButtonHandler() throws Exception {
        dispose();
		closeDialog();
    }

    /**
     * Keyed by the same port WWN used for the profile lookup in initGui().
     */
    private void closeDialog() {
		lunConfigDialogMap.remove(port.getPortData().getWwn());

	}

    protected void processWindowEvent(WindowEvent e) {
        // Closing through the window frame is handled like Cancel, and the event is then still
        // passed to the base class so its default processing runs.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            dispose();
            closeDialog();
        }
        super.processWindowEvent(e);
    }

    protected void helpButtonHandler() {
        // The help topic is chosen by this class's fully qualified name.
        HCMHelp.getInstance().showHelp(getClass().getName(), this);
    }

}
