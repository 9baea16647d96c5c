/*
 * Builds a form for a port's queue depth and interrupt coalescing settings (on/off, latency,
 * delay), filled from the port's stored data, and turns the edited form back into a port update.
 * The constructor records whether the port is a CNA (it has FCoE or Ethernet data) and whether the
 * current agent supports queue depth, and those flags decide which fields are enabled. A listener
 * on the coalesce combo enables latency and delay only while coalescing is on, and fills in
 * defaults when it is first switched on. validateInputs range-checks the text fields, and
 * updatePort uses createModifiedPort to write changed values into the port data and send only
 * their names.
 */
package com.obroren.hba.gui.port;

import com.obroren.common.ui.components.BComboBox;
import com.obroren.common.ui.components.BTextField;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.efcm.gui.container.DualFieldsPanel;
import com.obroren.efcm.gui.layout.FieldLayout;
import com.obroren.hba.dataobj.PortConstants;
import com.obroren.hba.dataobj.PortDO;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.util.NonNegativeNumberDocument;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;
import com.obroren.hba.valueobj.PortVO;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

public class AdvancedPortConfigPanel extends BPanel {
    private PortVO        port;

    private BTextField       queueDepthField;
    private BTextField       interruptCtlLatencyField;
    private BTextField       interruptCtlDelayField;
    /**
     * Index 0 is "Off" and 1 is "On", so the selected index doubles as the stored coalesce value.
     */
    private JComboBox     coalesceCombo;
    private boolean       isCna;
    /**
     * Set once in the constructor; when false the queue depth field is disabled and both
     * createModifiedPort and validateInputs skip it.
     */
    private boolean       isqDepthSupported = false;

    public AdvancedPortConfigPanel(PortVO port) {
        this.port = port;

        isCna = ( port.getFcoeVO() != null ) || ( port.getEthVO() != null );
        isqDepthSupported = GuiInfoCache.getInstance().getHcmVersionInfo().isPropertySupportedByAgent("port",
                                                                                                      "queueDepth",
                                                                                                      HCMVersionInfoUtil.getCurrentAgentVersion());

        // Both flags must be set before initGui, which reads them to enable or disable fields.
        initGui();
    }

    public void initGui() {
        setLayout(new BorderLayout());

        DualFieldsPanel panel = new DualFieldsPanel();
        
        panel.setBorder(new EmptyBorder(10, 20, 0, 40));
        panel.setLayout(new FieldLayout(10, 5));
       
        queueDepthField = new BTextField();
        JLabel qDepthLabel = new JLabel("Queue Depth");
        panel.addComponents(qDepthLabel, queueDepthField);
        
        if (isqDepthSupported) {
            // The bounds 0 and 2000 match the range validateInputs checks for queue depth.
            NonNegativeNumberDocument queueDepthNumDocument = new NonNegativeNumberDocument(queueDepthField, 0, 2000);
    
            queueDepthNumDocument.setLimit(4);
            queueDepthField.setDocument(queueDepthNumDocument);
            // The stored queue depth is shown only when the agent supports it; otherwise the field
            // stays empty and disabled.
            queueDepthField.setText(Integer.toString(port.getPortData().getQueueDepth()));
            queueDepthField.setHelpText(ResourceManager.getString("text.message.queueDepthHelpMsg"));
            queueDepthField.setToolTipText(ResourceManager.getString("text.message.queueDepthToolTip"));
        }
        else {
            queueDepthField.setEnabled(false);
            qDepthLabel.setEnabled(false);
        }

        Vector<String> coalesceVec = new Vector<String>();
        coalesceVec.add("Off");
        coalesceVec.add("On");
        coalesceCombo       = new BComboBox(coalesceVec);

        int coalesce = port.getPortData().getCoalesce();

        // Any value other than 0 or 1 is logged and treated as Off, because the value is used
        // directly as the combo index and only 0 and 1 name an entry.
        if (coalesce != 0 &&
                coalesce != 1) {
            ApplicationLog.log(LogSeverity.INFO, "Interrupt Control Coalesce from server is incorrect: " + coalesce + ". Set to Off");

            coalesce = 0;
        }

        coalesceCombo.setSelectedIndex(coalesce);

        JLabel coalesceL = new JLabel("Interrupt Control Coalesce");
        panel.addComponents(coalesceL, coalesceCombo);

        interruptCtlLatencyField = new BTextField();
        JLabel interruptCtlLatency = new JLabel("Interrupt Control Latency");
        panel.addComponents(interruptCtlLatency, interruptCtlLatencyField);

        // The bounds 0 and 225 match the latency range in validateInputs.
        NonNegativeNumberDocument latencyNumDocument = new NonNegativeNumberDocument(interruptCtlLatencyField, 0, 225);

        latencyNumDocument.setLimit(3);

        interruptCtlLatencyField.setDocument(latencyNumDocument);
        interruptCtlLatencyField.setText(Integer.toString(port.getPortData().getLatency()));
        interruptCtlLatencyField.setHelpText(ResourceManager.getString("text.message.latencyHelpMsg"));
        interruptCtlLatencyField.setToolTipText(ResourceManager.getString("text.message.latencyToolTip"));

        interruptCtlDelayField = new BTextField();
        JLabel interruptCtlDelayL = new JLabel("Interrupt Control Delay");
        panel.addComponents(interruptCtlDelayL, interruptCtlDelayField);

        // The bounds 0 and 1125 match the delay range in validateInputs.
        NonNegativeNumberDocument delayNumDocument = new NonNegativeNumberDocument(interruptCtlDelayField, 0, 1125);

        delayNumDocument.setLimit(4);

        interruptCtlDelayField.setDocument(delayNumDocument);
        interruptCtlDelayField.setText(Integer.toString(port.getPortData().getDelay()));
        interruptCtlDelayField.setHelpText(ResourceManager.getString("text.message.delayHelpMsg"));
        interruptCtlDelayField.setToolTipText(ResourceManager.getString("text.message.delayToolTip"));

        // Interrupt control settings are disabled for a CNA unless the agent is 2.1 or later
        String currentAgentVer = HCMVersionInfoUtil.getCurrentAgentVersion();

        // For a CNA whose agent falls outside the "2.1+" range, the coalesce combo, latency and
        // delay controls and their labels are all disabled, so the user cannot change coalescing
        // at all.
        if ( isCna && (!HCMVersionInfoUtil.compareAgentVersionsForCompat("2.1+", currentAgentVer)) ) {
            coalesceL.setEnabled(false);
            coalesceCombo.setEnabled(false);
            interruptCtlLatency.setEnabled(false);
            interruptCtlLatencyField.setEnabled(false);
            interruptCtlDelayL.setEnabled(false);
            interruptCtlDelayField.setEnabled(false);
        }

        // Uses the corrected value, so a bad server value also ends up here; only the fields are
        // disabled, and because createModifiedPort skips disabled fields these zeros are never
        // sent.
        if (coalesce == 0) {
            interruptCtlLatencyField.setEnabled(false);
            interruptCtlDelayField.setEnabled(false);

            // With coalesce off, latency and delay are shown as 0.
            interruptCtlLatencyField.setText("0");
            interruptCtlDelayField.setText("0");
        }

        // Computed once here so the anonymous listener can capture it as a final local.
        final boolean isAgent20OrLower = HCMVersionInfoUtil.compareAgentVersionsForCompat("1.0-2.1", currentAgentVer);

        ItemListener listener = new ItemListener() {
              public void itemStateChanged(ItemEvent e) {
                 // JComboBox fires a DESELECTED and a SELECTED event for each change, so this body
                 // runs twice; both runs read the new index and set the same values.
                 boolean coalesceOn      = coalesceCombo.getSelectedIndex() == 1;
                 // Compares against the stored port value, not the combo's previous selection, so
                 // if the port was stored with coalesce on, turning it off and on again leaves the
                 // field text as it was.
                 boolean colCurStateOff  = port.getPortData().getCoalesce() == 0;

                 interruptCtlLatencyField.setEnabled(coalesceOn);
                 interruptCtlDelayField.setEnabled(coalesceOn);

                 // If coalesce was off, the latency & delay fields are showing 0.
                 // When coalesce is switched on, replace them with default values
                 // which the user can edit.
                 if (colCurStateOff && coalesceOn) {
                     // Example: stored coalesce 0 and the user picks On; for a CNA, or an agent in
                     // "1.0-2.1", latency becomes 5 and delay 25, and for any other agent they
                     // become 225 and 1125, the upper bounds of their fields.
                     if (isAgent20OrLower || isCna) {
                         interruptCtlLatencyField.setText("5");
                         interruptCtlDelayField.setText("25");
                     }
                     else {
                         interruptCtlLatencyField.setText("225");
                         interruptCtlDelayField.setText("1125");
                     }
                 }
              }
          };

        coalesceCombo.addItemListener(listener);

        add(panel, BorderLayout.CENTER);
    }

    /**
     * Update specified port with new settings. The silent parameter is passed
     * on to the port update. Returns true if nothing was changed, otherwise the
     * result of the port update.
     *
     * @param port PortVO
     * @param silent boolean
     * @return boolean
     */
    public boolean updatePort(PortVO port, boolean silent) {
        // createModifiedPort fills this with the names of the changed parameters, and only when
        // something changed.
        SettablePortParamsHolder holder = new SettablePortParamsHolder();

        // The old values are saved before createModifiedPort runs because that method writes the
        // new values into this same PortDO.
        PortDO oldData = port.getPortData();
        int oldCoalesce = oldData.getCoalesce();
        int oldQueueDepth = oldData.getQueueDepth();
        int oldLatency = oldData.getLatency();
        int oldDelay = oldData.getDelay();

        // Passing true logs each detected change at INFO.
        PortDO newPort = createModifiedPort(oldData, true, holder);

        if (newPort == null) {
            // if no parameters have been modified then return true indicating success
            return true;
        }

        // Sizing the array to the list lets toArray fill it directly with names such as "coalesce"
        // or "latency".
        String[] settablePortParams = new String[holder.getModifiedPortParams().size()];

        boolean success = HBAGuiUtil.updatePort(newPort, silent, holder.getModifiedPortParams().toArray(settablePortParams));

        // Since newPort is the same object as oldData, restoring the four saved values puts the
        // port data back to what it held before this attempt.
        if (!success) {
            // Put back the stored values so a later apply still sees the user's changes.
            newPort.setCoalesce(oldCoalesce);
            newPort.setQueueDepth(oldQueueDepth);
            newPort.setLatency(oldLatency);
            newPort.setDelay(oldDelay);
        }

        return success;
    }


    /**
     * Compare current port parameters with those entered by user. If they differ
     * then apply the modifications to the given PortDO and return it. If parameters
     * have not been changed then return null.
     *
     * @param portdo
     * @return the modified PortDO, or null if the parameters were not changed.
     */
    public PortDO createModifiedPort(PortDO portdo, boolean doLog, SettablePortParamsHolder portParamsHolder) {
        boolean changed              = false;
        List<String>  modifiedPortParamsList = new ArrayList<String>();

        // Not a copy: the setters below change the caller's PortDO, which is why updatePort saves
        // the old values first.
        PortDO newPort = portdo;
        int     tmpInt;

        tmpInt = coalesceCombo.getSelectedIndex();

        if (tmpInt != portdo.getCoalesce()) {
            changed = true;

            if (doLog) {
                ApplicationLog.log(LogSeverity.INFO, "Interrupt Control Coalesce changing from " + PortConstants.getOnOffStr(portdo.getCoalesce()) + " to " + PortConstants.getOnOffStr(tmpInt));
            }

            newPort.setCoalesce(tmpInt);
            modifiedPortParamsList.add("coalesce");
        }

        if (isqDepthSupported) {
            // Integer.parseInt throws NumberFormatException on empty or non-numeric text;
            // validateInputs rejects such text for all three fields.
            tmpInt = Integer.parseInt(queueDepthField.getText());
    
            if (tmpInt != portdo.getQueueDepth()) {
                changed = true;
    
                if (doLog) {
                    ApplicationLog.log(LogSeverity.INFO, "Queue Depth changing from " + portdo.getQueueDepth() + " to " + tmpInt);
                }
    
                newPort.setQueueDepth(tmpInt);
                modifiedPortParamsList.add("queueDepth");            
            }
        }

        tmpInt = Integer.parseInt(interruptCtlLatencyField.getText());

        // A disabled field is ignored whatever it shows; for example, with stored coalesce 0 and
        // stored latency 10, the field is disabled and shows 0, and no latency change is reported.
        if (interruptCtlLatencyField.isEnabled() && (tmpInt != portdo.getLatency())) {
            changed = true;

            if (doLog) {
                ApplicationLog.log(LogSeverity.INFO, "Interrupt Control Latency changing from " + portdo.getLatency() + " to " + tmpInt);
            }

            newPort.setLatency(tmpInt);
            modifiedPortParamsList.add("latency");
        }

        tmpInt = Integer.parseInt(interruptCtlDelayField.getText());

        if (interruptCtlDelayField.isEnabled() && (tmpInt != portdo.getDelay())) {
            changed = true;

            if (doLog) {
                ApplicationLog.log(LogSeverity.INFO, "Interrupt Control Delay changing from " + portdo.getDelay() + " to " + tmpInt);
            }

            newPort.setDelay(tmpInt);
            modifiedPortParamsList.add("delay");
        }

        // When nothing changed the holder is left untouched and null is returned, which updatePort
        // treats as success.
        if (changed) {
            portParamsHolder.setModifiedPortParams(modifiedPortParamsList);
            
            return newPort;
        }
        else {
            return null;
        }
    }

    /**
     * Validate user inputs and return "" if no errors. Otherwise a single error
     * message will be returned that can be relayed to the user.
     *
     * @return String
     */
    public String validateInputs() {
        boolean  isValid  = true;
        String errorMsg = "The following field(s) cannot be empty: ";

        // Checks run in the order queue depth, latency, delay, and the first unparsable or
        // out-of-range value returns that field's message at once.
        if (isqDepthSupported) {
            String qdepth = queueDepthField.getText().trim();

            if (qdepth.equals("")) {
                errorMsg += "\n   Queue Depth";
                isValid = false;
            }

            try {
                int qdepthInt = Integer.parseInt(qdepth);

                if (qdepthInt < 0 || qdepthInt > 2000) {
                    return ResourceManager.getString("text.message.invalidQueueDepthMsg");
                }
            }
            catch (NumberFormatException nfe) {
                return ResourceManager.getString("text.message.invalidQueueDepthMsg");
            }
        }
        
        // Latency and delay are checked even when disabled; the "0" written while coalesce is off
        // passes both the 0 to 225 and the 0 to 1125 range.
        String latency = interruptCtlLatencyField.getText().trim();

        if (latency.equals("")) {
            errorMsg += "\n   Interrupt Control Latency";
            isValid = false;
        }

        try {
            int latencyInt = Integer.parseInt(latency);

            if (latencyInt < 0 || latencyInt > 225) {
                return ResourceManager.getString("text.message.invalidLatencyMsg");
            }
        }
        catch (NumberFormatException nfe) {
            return ResourceManager.getString("text.message.invalidLatencyMsg");
        }

        String delay = interruptCtlDelayField.getText().trim();

        if (delay.equals("")) {
            errorMsg += "\n   Interrupt Control Delay";
            isValid = false;
        }

        try {
            int delayInt = Integer.parseInt(delay);

            if (delayInt < 0 || delayInt > 1125) {
                return ResourceManager.getString("text.message.invalidDelayMsg");
            }
        }
        catch (NumberFormatException nfe) {
            return ResourceManager.getString("text.message.invalidDelayMsg");
        }

        // If valid, return an empty string. Otherwise return our error msg...
        return (isValid) ? "" : errorMsg;
    }
}
