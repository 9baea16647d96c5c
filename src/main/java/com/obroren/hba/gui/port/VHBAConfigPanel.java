/*
 * Builds a Swing form for one port's settings and turns the user's edits into an updated port
 * object. The form can be filled from either an FCoE or an FC value object. Each constructor
 * copies the port's current values into fields and then calls initGui, which builds the labelled
 * widgets from those fields. validateInputs checks that the text fields parse and fall in range.
 * createModifiedPort parses the same fields with Integer.parseInt, writes differing values into
 * the port object it is given, and records the names of the changed parameters. updatePort runs
 * createModifiedPort on a deep copy, sends that copy through HBAGuiUtil, and stores it back into
 * the value object only when the update succeeds.
 */
package com.obroren.hba.gui.port;

import com.obroren.common.ui.components.BComboBox;
import com.obroren.common.ui.components.BLabel;
import com.obroren.common.ui.components.BTextField;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.efcm.gui.container.DualFieldsPanel;
import com.obroren.efcm.gui.layout.FieldLayout;
import com.obroren.hba.dataobj.FcDO;
import com.obroren.hba.dataobj.FcoeDO;
import com.obroren.hba.dataobj.PortConstants;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.util.DeepCloningUtility;
import com.obroren.hba.util.NonNegativeNumberDocument;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;
import com.obroren.hba.valueobj.FcVO;
import com.obroren.hba.valueobj.FcoeVO;
import com.obroren.hba.valueobj.PortVO;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * Exactly one of fcoeport and fcport is set, depending on which constructor ran. The widgets built
 * by initGui are read back later by createModifiedPort and validateInputs, so those methods need
 * initGui to have run.
 */
public class VHBAConfigPanel extends BPanel
{
    private static final long serialVersionUID = 1L;

    /**
     * Used to keep track of the current FCoE Port being modified.
     */
    private FcoeVO fcoeport = null;
    /**
     * Used to keep track of the current FC Port being modified.
     */
    private FcVO fcport = null;

    private BTextField   vhbaWwnTF;
    /**
     * The latency and delay fields are enabled only while the coalesce combo shows On. Their
     * documents bound them to 0..225 and 0..1125.
     */
    private BTextField   interruptCtlLatencyField;
    private BTextField   interruptCtlDelayField;
    JLabel vbhaLbl;
    JLabel  portEnableLbl;
    JLabel  fcpimProfileLabel;
    /**
     * Unchecking this box asks the user for confirmation first. For an FC port whose configured
     * topology is 1, the box is disabled.
     */
    JCheckBox vhbaPortEnabledCheckbox;
    JCheckBox fcpimProfileEnableCheckbox;
    BPanel enablePanel;
    BPanel spinnerPanel;
    /**
     * Created only when the host is not Solaris, so it stays null on Solaris. Both validateInputs
     * and createModifiedPort guard for that case.
     */
    BTextField tovTF;
    /**
     * Index 0 is "Off" and index 1 is "On". The selected index is stored directly as the port's
     * coalesce value.
     */
    private JComboBox coalesceCombo;
    private BLabel IoExecutionThrottleLabel = null;
    private BTextField IoExecutionThrottleText = null;
    /**
     * Static, so it is shared by every panel and overwritten by each constructor with the result
     * for the cached host's agent version. When true, initGui disables the profile checkbox and
     * its label.
     */
    private static boolean isrelease32orUp =  false;

    /**
     * These fields are a snapshot taken by the constructor, and initGui fills the widgets from
     * them. createModifiedPort compares against the port object passed to it, not against these
     * fields.
     */
    String wwn;
    int    initValue;
    /**
     * initGui resets this to 0 when the value read from the port is neither 0 nor 1.
     */
    int    coalesce;
    int    latency;
    int    delay;
    private int    ioThrottleValue;
    boolean profileOn;
    boolean portStatus;
    /**
     * True only for a port built from an FcoeVO. Together with the card mode, it selects which
     * latency and delay help texts are shown.
     */
    boolean isCna;
    /**
     * Used both by the path timeout field's document and by validateInputs, so both enforce the
     * same 0..60 range.
     */
    int pathTovMaxValue = 60;
    int pathTovMinValue = 0;
    /**
     * Read from GuiInfoCache in both constructors. When true, initGui leaves out the path timeout
     * row and createModifiedPort skips that value.
     */
    boolean isSolaris;
      /**
      * Constructs an object of this class with passed parameter
      *
      *@param    fcoeport
      */
     public VHBAConfigPanel(FcoeVO fcoeport)
     {
         // Every value below is read once, here. initGui fills the widgets from these fields, so
         // the FcoeVO must already hold its port data.
         this.fcoeport = fcoeport;
         wwn            = fcoeport.getFcoeDO().getFcoePortData().getFcoePortWwn();
         this.initValue = fcoeport.getFcoeDO().getFcoePortData().getPathTov();
         this.profileOn = fcoeport.getFcoeDO().getFcoePortData().isProfileOn();
         this.portStatus = fcoeport.getFcoeDO().getFcoePortData().isPortStatus();
         this.coalesce = fcoeport.getFcoeDO().getFcoePortData().getCoalesce();
         this.latency = fcoeport.getFcoeDO().getFcoePortData().getLatency();
         this.delay = fcoeport.getFcoeDO().getFcoePortData().getDelay();
         this.ioThrottleValue = fcoeport.getFcoeDO().getFcoePortData().getIoExecutionThrottleValue();
         // Marks the FCoE source. initGui tests this flag together with the card mode.
         isCna = true;
         isSolaris = GuiInfoCache.getInstance().isSolaris();
         isrelease32orUp = HCMVersionInfoUtil.compareAgentVersionsForCompat(
                 "3.2.0.0+" ,
                 GuiInfoCache.getInstance().getHost().getHostData().getAgentVersion());

         // Called last because it reads every field assigned above.
         this.initGui();
     }

     /**
      * Constructs an object of this class with passed parameter
      *
      *@param    fcport
      */
     public VHBAConfigPanel(FcVO fcport)
     {
         // Mirrors the FCoE constructor but leaves fcoeport null. initGui tests fcport != null to
         // apply the topology check, which only FC ports get.
         this.fcport = fcport;
         wwn            = fcport.getFcDO().getFcPortData().getFcPortWwn();
         this.initValue = fcport.getFcDO().getFcPortData().getPathTov();
         this.profileOn = fcport.getFcDO().getFcPortData().isProfileOn();
         this.portStatus = fcport.getFcDO().getFcPortData().isPortStatus();
         this.coalesce = fcport.getFcDO().getFcPortData().getCoalesce();
         this.latency = fcport.getFcDO().getFcPortData().getLatency();
         this.delay = fcport.getFcDO().getFcPortData().getDelay();
         this.ioThrottleValue = fcport.getFcDO().getFcPortData().getIoExecutionThrottleValue();
         // False here, so the FC-specific latency and delay help texts apply unless the card mode
         // is "AnyIO".
         isCna = false;
         isSolaris = GuiInfoCache.getInstance().isSolaris();
         isrelease32orUp = HCMVersionInfoUtil.compareAgentVersionsForCompat(
                 "3.2.0.0+" ,
                 GuiInfoCache.getInstance().getHost().getHostData().getAgentVersion());

         this.initGui();
     }

     public void initGui()
     {
         // The finished form is added in CENTER at the end of this method.
         this.setLayout(new BorderLayout());

         // Rows are label/component pairs added with addComponents in display order: WWN, enable,
         // profile, path timeout (not on Solaris), coalesce, latency, delay, IO throttle.
         DualFieldsPanel panel = new DualFieldsPanel();
         panel.setBorder(new EmptyBorder(10, 10, 0, 10));
         panel.setLayout(new FieldLayout(10, 5));
         
         vhbaWwnTF = HBAGuiUtil.createTextField(wwn, false);
         JLabel vhbaWwn = new JLabel("vHBA WWN");
         
         panel.addComponents(vhbaWwn, vhbaWwnTF);

                 vhbaPortEnabledCheckbox = new JCheckBox("Enable");
                 vhbaPortEnabledCheckbox.setHorizontalTextPosition(SwingConstants.RIGHT);
                     // The initial check state comes from the portStatus value captured by the
                     // constructor.
                     if (this.portStatus)
                         vhbaPortEnabledCheckbox.setSelected(true);
                     else
                         vhbaPortEnabledCheckbox.setSelected(false);
                     vhbaPortEnabledCheckbox.addActionListener(new ActionListener()
                     {
                         public void actionPerformed (ActionEvent e)
                         {
                             // Only unchecking is confirmed. If the user picks Cancel or closes
                             // the dialog, the box is checked again, so the port status stays on.
                             // Re-checking needs no confirmation.
                             if (!vhbaPortEnabledCheckbox.isSelected())
                             {
                                 int option = JOptionPane.showConfirmDialog(
                                         HBAApplication.getMainFrame(),
                                         ResourceManager.getString("text.message.PortDisableMsg", wwn),
                                         HBAGuiUtil.getTitleMessage(),
                                         JOptionPane.OK_CANCEL_OPTION);
                                 if ((option == JOptionPane.CANCEL_OPTION) || (option == JOptionPane.CLOSED_OPTION))
                                     vhbaPortEnabledCheckbox.setSelected(true);
                             }
                         }
                     });
                     vbhaLbl = new JLabel("vHBA");

                     // Applies to FC ports only. The port that owns this WWN is looked up in
                     // GuiInfoCache. A configured topology of 1 greys out both the checkbox and
                     // its label, so the status cannot be edited there.
                     if (this.fcport != null){
                         String fcWwn = this.fcport.getFcDO().getFcPortData().getFcPortWwn();
                         if (fcWwn != null){
                             // getPortData() is called on the result, so the cache must return a
                             // port for this WWN.
                             PortVO portVO =  GuiInfoCache.getInstance().getPortForFc(fcWwn);
                             if (portVO.getPortData().getConfiguredTopology() == 1 ){
                                 this.vhbaPortEnabledCheckbox.setEnabled(false);
                                 this.vbhaLbl.setEnabled(false);
                             }
                         }
                     }
                     enablePanel    = new BPanel();
                     enablePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
                     enablePanel.add(vhbaPortEnabledCheckbox);
                     panel.addComponents(vbhaLbl, vhbaPortEnabledCheckbox);
                     fcpimProfileEnableCheckbox = new JCheckBox("");
                     if(isrelease32orUp){
                         this.fcpimProfileEnableCheckbox.setEnabled(false);
                         this.fcpimProfileEnableCheckbox.setSelected(false);
                     }
                     fcpimProfileEnableCheckbox.setHorizontalTextPosition(SwingConstants.RIGHT);
                     // The initial selection follows the profileOn value captured by the
                     // constructor.
                     if (this.profileOn)
                     {
                         fcpimProfileEnableCheckbox.setSelected(true);

                     }
                     else
                     {
                         fcpimProfileEnableCheckbox.setSelected(false);
                     }
                     fcpimProfileEnableCheckbox.addActionListener(new ActionListener()
                     {
                         public void actionPerformed (ActionEvent e)
                         {
                             // This is the opposite of the enable box: only checking is confirmed.
                             // Choosing Cancel or closing the dialog clears the box again.
                             if (fcpimProfileEnableCheckbox.isSelected())
                             {
                                 int option = JOptionPane.showConfirmDialog(
                                         HBAApplication.getMainFrame(),
                                         ResourceManager.getString("text.message.FcpImIoEnableMsg", wwn),
                                         HBAGuiUtil.getTitleMessage(),
                                         JOptionPane.OK_CANCEL_OPTION);
                                 if ((option == JOptionPane.CANCEL_OPTION) || (option == JOptionPane.CLOSED_OPTION))
                                     fcpimProfileEnableCheckbox.setSelected(false);
                             }
                         }
                     });

                     String fcpImIoProfile = ResourceManager.getString("text.label.FcpIMProfileLabel") ;
                     fcpimProfileLabel = new JLabel(fcpImIoProfile);

                     // The label is greyed out under the same agent-version condition as the
                     // checkbox.
                     if (isrelease32orUp){
                        this.fcpimProfileLabel.setEnabled(false);
                    }
                     panel.addComponents(fcpimProfileLabel, fcpimProfileEnableCheckbox);

                 // On Solaris no path timeout row is added, and tovTF stays null.
                 if(!isSolaris){
                 tovTF = new BTextField();
                     JLabel tovL =new JLabel(ResourceManager.getString("text.label.PathTimeOut"));
                     panel.addComponents(tovL, tovTF);
                     // The document gets the field and the range 0..pathTovMaxValue, which is
                     // 0..60. The limit of 2 matches the two digits of 60.
                     final NonNegativeNumberDocument pathTovNumDocument =
                             new NonNegativeNumberDocument(tovTF, 0, pathTovMaxValue);
                     pathTovNumDocument.setLimit(2);
                     tovTF.setDocument(pathTovNumDocument);
                     // setText runs after setDocument, so the initial value goes into the new
                     // document. Text set before the swap would not be kept.
                     tovTF.setText(Integer.toString(initValue));
                     // This help text spells out the same 0 to 60 range held in pathTovMinValue
                     // and pathTovMaxValue.
                     tovTF.setHelpText("Enter an integer between 0 and 60");
                     String range = ResourceManager.getString("text.tooltip.EnterInteger");
                     tovTF.setToolTipText(range);

                 }


         // The list's index doubles as the coalesce value: "Off" is at index 0 and "On" is at
         // index 1.
         Vector<String> coalesceVec = new Vector<String>();
         coalesceVec.add("Off");
         coalesceVec.add("On");
         coalesceCombo = new BComboBox(coalesceVec);
         // Any other value, for example 2, is not a valid index for this two-item combo, so it is
         // logged and reset to 0. The combo then shows Off, and the latency and delay fields start
         // disabled.
         if (coalesce != 0 && coalesce !=1 )
         {
             ApplicationLog.log(LogSeverity.INFO, "Interrupt Control Coalesce from server is incorrect: " +
                     coalesce + ". Set to Off");
             coalesce = 0;
         }

         coalesceCombo.setSelectedIndex(coalesce);

         JLabel coalesceL = new JLabel("Interrupt Control Coalesce");
         panel.addComponents(coalesceL, coalesceCombo);

         interruptCtlLatencyField = new BTextField();
         JLabel interruptCtlLatency = new JLabel("Interrupt Control Latency") ;
         panel.addComponents(interruptCtlLatency, interruptCtlLatencyField);
         // The latency document allows 0..225 with a limit of 3, matching the three digits of 225.
         // These are the same bounds validateInputs checks.
         final NonNegativeNumberDocument latencyNumDocument =
             new NonNegativeNumberDocument(interruptCtlLatencyField, 0, 225);
         latencyNumDocument.setLimit(3);
         interruptCtlLatencyField.setDocument(latencyNumDocument);
         // Filled after the document is installed, for the same reason as the path timeout field.
         interruptCtlLatencyField.setText(Integer.toString(latency));

         // FC-only cards get their own latency/delay help texts
         String cardMode = GuiInfoCache.getInstance().getCardModeByPortWWN(this.wwn);
         // The FC texts apply only to an FC port whose card mode is not "AnyIO" (compared ignoring
         // case). FCoE ports and AnyIO cards get the general texts.
         if (!isCna && ! "AnyIO".equalsIgnoreCase(cardMode) ){
             interruptCtlLatencyField.setHelpText(ResourceManager.getString("text.message.FcLatencyHelpMsg") );
             interruptCtlLatencyField.setToolTipText(ResourceManager.getString("text.message.FcLatencyToolTip"));
         }
         else {
             interruptCtlLatencyField.setHelpText(ResourceManager.getString("text.message.latencyHelpMsg") );
             interruptCtlLatencyField.setToolTipText(ResourceManager.getString("text.message.latencyToolTip"));
         }


         interruptCtlDelayField = new BTextField();
         JLabel interruptCtlDelayL =  new JLabel("Interrupt Control Delay");
         panel.addComponents(interruptCtlDelayL, interruptCtlDelayField);
         // The delay document allows 0..1125 with a limit of 4, matching the four digits of 1125.
         // validateInputs checks the same bounds.
         final NonNegativeNumberDocument delayNumDocument =
             new NonNegativeNumberDocument(interruptCtlDelayField, 0, 1125);
         delayNumDocument.setLimit(4);
         interruptCtlDelayField.setDocument(delayNumDocument);
         interruptCtlDelayField.setText(Integer.toString(delay));

         // Uses the same card-mode test as the latency texts above.
         if (!isCna&&!"AnyIO".equalsIgnoreCase(cardMode) ){
             interruptCtlDelayField.setHelpText(ResourceManager.getString("text.message.FcDelayHelpMsg"));
             interruptCtlDelayField.setToolTipText(ResourceManager.getString("text.message.FcDelayToolTip"));
         }
         else {
             interruptCtlDelayField.setHelpText(ResourceManager.getString("text.message.delayHelpMsg"));
             interruptCtlDelayField.setToolTipText(ResourceManager.getString("text.message.delayToolTip"));
         }


         IoExecutionThrottleLabel =  new BLabel("IO Execution Throttle");
         IoExecutionThrottleText = new BTextField();
         panel.addComponents(IoExecutionThrottleLabel, IoExecutionThrottleText);
         // The throttle document allows 0..2000. validateInputs checks this field only for being
         // empty.
         final NonNegativeNumberDocument ioExecutionThrottleDocument =
             new NonNegativeNumberDocument(IoExecutionThrottleText, 0, 2000);
         delayNumDocument.setLimit(4);
         IoExecutionThrottleText.setDocument(ioExecutionThrottleDocument);
         IoExecutionThrottleText.setText(Integer.toString(ioThrottleValue));
         IoExecutionThrottleText.setHelpText(ResourceManager.getString("text.message.IoExecutionThrottleHelpMsg"));
         IoExecutionThrottleText.setToolTipText(ResourceManager.getString("text.message.IoExecutionThrottleToolTip"));

         // latency and delay are only editable while coalesce is on
         if (coalesce == 0){
             interruptCtlLatencyField.setEnabled(false);
             interruptCtlDelayField.setEnabled(false);
         }

         // Recomputes the enabled state from the selected index on every item event. A combo
         // change fires one event for the deselected item and one for the selected item, and both
         // give the same result, e.g. choosing On enables both fields.
         ItemListener listener = new ItemListener ()
         {
             public void itemStateChanged (ItemEvent e)
             {
                 boolean coalesceOn = (coalesceCombo.getSelectedIndex() == 1);
                 interruptCtlLatencyField.setEnabled(coalesceOn);
                 interruptCtlDelayField.setEnabled(coalesceOn);
             }
         };
         coalesceCombo.addItemListener(listener);

         this.add(panel, BorderLayout.CENTER);

     }
     
     /**
      * Apply user configuration changes to FC/FCoE profile
      *
      * @return boolean indicate success or not
      */
     public boolean updatePort(FcoeVO fcoeVo, boolean silent)
     {
         // createModifiedPort fills this holder with the names of the changed parameters.
         SettablePortParamsHolder holder = new SettablePortParamsHolder();
         FcoeDO  newPort = null;
         try {
             // Edits go into a copy, which replaces the cached data only after the agent accepts it.
             newPort = this.createModifiedPort((FcoeDO) DeepCloningUtility.deepCopy(fcoeVo.getFcoeDO()), true, holder);
         } catch (Exception e) {
             // Any exception lands here, whether from the deep copy or from createModifiedPort
             // (such as a NumberFormatException from a non-numeric field). The call then returns
             // false, and the value object is left untouched.
             ApplicationLog.log(LogSeverity.MAJOR, "Failed to copy a port object, updating failed " + wwn);
             return false;
         }
         // null means no widget differs from the port. There is nothing to send, so the call
         // counts as a success.
         if (newPort == null)
         {
             return true;
         }

         // The array is sized to the list so that toArray fills it in place. Its entries, for
         // example {"pathTov", "latency"}, are passed along as the changed-parameter names.
         String[] settablePortParams = new String[holder.getModifiedPortParams().size()];

         boolean success = HBAGuiUtil.updateFcoePort(newPort, silent, (holder.getModifiedPortParams().toArray(settablePortParams)));
         if (success)
         {
             // The value object takes the edited copy only on success. On failure it keeps its
             // previous FcoeDO.
             fcoeVo.setFcoeDO(newPort);
         }
         return success;
     }

     /**
     * Apply user configuration changes to FC/FCoE profile
     *
     * @return boolean indicate success or not
     */
     public boolean updatePort(FcVO fcVo, boolean silent)
    {
        // Same flow as the FCoE overload, but it works on an FcDO and calls updateFcPort.
        SettablePortParamsHolder holder = new SettablePortParamsHolder();
        FcDO  newPort = null;
        try {
            // Edits go into a copy, which replaces the cached data only after the agent accepts it.
            newPort = this.createModifiedPort((FcDO) DeepCloningUtility.deepCopy(fcVo.getFcDO()), true, holder);
        } catch (Exception e) {
            // Copy failures and parse failures from createModifiedPort both end here with false,
            // leaving fcVo unchanged.
            ApplicationLog.log(LogSeverity.MAJOR, "Failed to copy a port object, updating failed " + wwn);
            return false;
        }
        if (newPort == null)
        {
            // No differing value means nothing is sent, and the call reports success.
            return true;
        }

        String[] settablePortParams = new String[holder.getModifiedPortParams().size()];

        boolean success = HBAGuiUtil.updateFcPort(newPort, silent, (holder.getModifiedPortParams().toArray(settablePortParams)));
        if (success)
        {
            // fcVo is replaced only after updateFcPort reports success.
            fcVo.setFcDO(newPort);
        }
        return success;
    }

    /**
     * Applies the panel's values to the given port and records the changed parameters
     *
     * @return edited FcoeDO, or null if nothing changed
     */
    public FcoeDO createModifiedPort(FcoeDO fcoedo, boolean doLog, SettablePortParamsHolder portParamsHolder)
    {
        // Turns true when any compared value differs. It alone decides whether newPort or null is
        // returned.
        boolean changed = false;

        List<String>   modifiedPortParamsList = new ArrayList<String>();
        // newPort is the same object as fcoedo, so each setter edits the caller's object in place;
        // this is why updatePort passes a deep copy. After a setter runs, reads from fcoedo see
        // the new value, so each log line reads the old value before its setter is called.
        FcoeDO  newPort = fcoedo;
        // Skipped on Solaris, where tovTF is null. In that case "pathTov" never appears in the
        // list.
        if(!isSolaris){
            // Integer.parseInt throws NumberFormatException on empty or non-numeric text, so this
            // field must hold an integer. validateInputs checks that.
            int       tmpInt = Integer.parseInt(this.tovTF.getText());
              if (tmpInt != fcoedo.getFcoePortData().getPathTov())
              {
                  changed = true;
                  if (doLog)
                  {
                      ApplicationLog.log(LogSeverity.INFO, "Path Timeout changing from " +
                          fcoedo.getFcoePortData().getPathTov() + " to " + tmpInt);
                  }
                  newPort.getFcoePortData().setPathTov(tmpInt);
                  // Each name added to this list, such as "pathTov", reaches the update call
                  // through the holder.
                  modifiedPortParamsList.add("pathTov");
              }
        }

        boolean fcpimProfileBool = false;
            // The checkbox state is compared with the port's profile flag. Only a difference is
            // applied and listed, as "profileOn".
            fcpimProfileBool = this.fcpimProfileEnableCheckbox.isSelected();
            if (fcpimProfileBool != fcoedo.getFcoePortData().isProfileOn())
            {
                changed = true;
                if (doLog)
                {
                    ApplicationLog.log(LogSeverity.INFO, "FCP IM profile enable changing from " +
                            fcoedo.getFcoePortData().isProfileOn() + " to " + fcpimProfileBool);
                }
                newPort.getFcoePortData().setProfileOn(fcpimProfileBool);
                modifiedPortParamsList.add("profileOn");
            }

            // A port-status change is listed as "portStatus". If the user cancelled the disable
            // dialog, the box is checked again and matches the port, so nothing is listed.
            boolean tmpBool = this.vhbaPortEnabledCheckbox.isSelected();
              if (tmpBool != fcoedo.getFcoePortData().isPortStatus())
              {
                  changed = true;
                  if (doLog)
                  {
                      ApplicationLog.log(LogSeverity.INFO, "Port enable changing from " +
                          fcoedo.getFcoePortData().isPortStatus() + " to " + tmpBool);
                  }
                  newPort.getFcoePortData().setPortStatus(tmpBool);
                  modifiedPortParamsList.add("portStatus");
              }
                  // The selected index is the stored value: choosing On gives 1.
                  // PortConstants.getOnOffStr turns both numbers into text for the log.
                  int colInt = this.coalesceCombo.getSelectedIndex();
                  if (colInt != fcoedo.getFcoePortData().getCoalesce())
                  {
                      changed = true;
                      if (doLog)
                      {
                          ApplicationLog.log(LogSeverity.INFO, "Interrupt Control Coalesce changing from " +
                              PortConstants.getOnOffStr(fcoedo.getFcoePortData().getCoalesce()) +
                              " to " + PortConstants.getOnOffStr(colInt));
                      }
                      newPort.getFcoePortData().setCoalesce(colInt);
                      modifiedPortParamsList.add("coalesce");

                  }
                  // The latency field is parsed and compared even while it is disabled because
                  // coalesce is Off.
                  int tmpInt = Integer.parseInt(this.interruptCtlLatencyField.getText());
                      if (tmpInt != fcoedo.getFcoePortData().getLatency())
                      {
                          changed = true;
                          if (doLog)
                          {
                              ApplicationLog.log(LogSeverity.INFO, "Interrupt Control Latency changing from " +
                                  fcoedo.getFcoePortData().getLatency() + " to " + tmpInt);
                          }
                          newPort.getFcoePortData().setLatency(tmpInt);
                          modifiedPortParamsList.add("latency");
                     }
                     // The delay is compared the same way as latency and, when it differs, listed
                     // as "delay".
                     tmpInt = Integer.parseInt(this.interruptCtlDelayField.getText());
                         if (tmpInt != fcoedo.getFcoePortData().getDelay())
                         {
                             changed = true;
                             if (doLog)
                             {
                                 ApplicationLog.log(LogSeverity.INFO, "Interrupt Control Delay changing from " +
                                     fcoedo.getFcoePortData().getDelay() + " to " + tmpInt);
                             }
                             newPort.getFcoePortData().setDelay(tmpInt);
                             modifiedPortParamsList.add("delay");
                        }
                     tmpInt = Integer.parseInt(this.interruptCtlDelayField.getText());
                     if (tmpInt != fcoedo.getFcoePortData().getDelay())
                     {
                    	 changed = true;
                    	 if (doLog)
                    	 {
                    		 ApplicationLog.log(LogSeverity.INFO, "Interrupt Control Delay changing from " +
                    				 fcoedo.getFcoePortData().getDelay() + " to " + tmpInt);
                    	 }
                    	 newPort.getFcoePortData().setDelay(tmpInt);
                    	 modifiedPortParamsList.add("delay");
                     }



                // A differing throttle value also opens a modal message dialog on this panel,
                // whatever doLog is set to, before "ioExecutionThrottleValue" is added to the
                // list.
                int ioExecutionThrottlevalue = Integer.parseInt(this.IoExecutionThrottleText.getText());
                if (ioExecutionThrottlevalue != fcoedo.getFcoePortData().getIoExecutionThrottleValue())
                {
                    changed = true;
                    if (doLog)
                    {
                        ApplicationLog.log(LogSeverity.INFO, "IO Execution throttle value changing from " +
                            fcoedo.getFcoePortData().getIoExecutionThrottleValue() + " to " + ioExecutionThrottlevalue);
                    }
                    newPort.getFcoePortData().setIoExecutionThrottleValue(ioExecutionThrottlevalue);

                 // popup warning message to user for reboot of machine
                 JOptionPane.showMessageDialog(this, "IO Throttle configuration is successful. A host reboot is needed for changes to be effective.",
                         HBAGuiUtil.getTitleMessage(), JOptionPane.INFORMATION_MESSAGE);
                modifiedPortParamsList.add("ioExecutionThrottleValue");
              }

                  // The holder is set only when something changed. With no change, the holder
                  // keeps whatever it already held and null is returned.
                  if(changed){
                      portParamsHolder.setModifiedPortParams(modifiedPortParamsList);
                       return newPort;
                  }

        return null;
    }


     /**
     * Applies the panel's values to the given port and records the changed parameters
     *
     * @return edited FcDO, or null if nothing changed
     */
    public FcDO createModifiedPort(FcDO fcdo, boolean doLog, SettablePortParamsHolder portParamsHolder)
    {
        // Same rules as the FCoE overload: changed alone decides whether newPort or null is
        // returned.
        boolean changed = false;

        List<String>   modifiedPortParamsList = new ArrayList<String>();
        // An alias of fcdo, so the setters below edit the caller's object in place. Each log line
        // therefore reads the old value before its setter runs.
        FcDO  newPort = fcdo;
        // tovTF is null on Solaris, so the path timeout is neither parsed nor listed there.
        if(!isSolaris){
            // Throws NumberFormatException on empty or non-numeric text. updatePort catches that
            // and returns false.
            int       tmpInt = Integer.parseInt(this.tovTF.getText());
              if (tmpInt != fcdo.getFcPortData().getPathTov())
              {
                  changed = true;
                  if (doLog)
                  {
                      ApplicationLog.log(LogSeverity.INFO, "Path Timeout changing from " +
                          fcdo.getFcPortData().getPathTov() + " to " + tmpInt);
                  }
                  newPort.getFcPortData().setPathTov(tmpInt);
                  modifiedPortParamsList.add("pathTov");
              }
        }

        boolean fcpimProfileBool = false;
            fcpimProfileBool = this.fcpimProfileEnableCheckbox.isSelected();
            if (fcpimProfileBool != fcdo.getFcPortData().isProfileOn())
            {
                changed = true;
                if (doLog)
                {
                    ApplicationLog.log(LogSeverity.INFO, "FCP IM profile enable changing from " +
                            fcdo.getFcPortData().isProfileOn() + " to " + fcpimProfileBool);
                }
                newPort.getFcPortData().setProfileOn(fcpimProfileBool);
                modifiedPortParamsList.add("profileOn");
            }

            // Compared against the port status in fcdo. A difference is listed as "portStatus".
            boolean tmpBool = this.vhbaPortEnabledCheckbox.isSelected();
              if (tmpBool != fcdo.getFcPortData().isPortStatus())
              {
                  changed = true;
                  if (doLog)
                  {
                      ApplicationLog.log(LogSeverity.INFO, "Port enable changing from " +
                          fcdo.getFcPortData().isPortStatus() + " to " + tmpBool);
                  }
                  newPort.getFcPortData().setPortStatus(tmpBool);
                  modifiedPortParamsList.add("portStatus");
              }
                  // The combo index is written as the coalesce value: 0 for Off, 1 for On.
                  int colInt = this.coalesceCombo.getSelectedIndex();
                  if (colInt != fcdo.getFcPortData().getCoalesce())
                  {
                      changed = true;
                      if (doLog)
                      {
                          ApplicationLog.log(LogSeverity.INFO, "Interrupt Control Coalesce changing from " +
                              PortConstants.getOnOffStr(fcdo.getFcPortData().getCoalesce()) +
                              " to " + PortConstants.getOnOffStr(colInt));
                      }
                      newPort.getFcPortData().setCoalesce(colInt);
                      modifiedPortParamsList.add("coalesce");

                  }
                  // Parsed even while the field is disabled. A differing value is listed as
                  // "latency", and the delay below follows the same pattern.
                  int tmpInt = Integer.parseInt(this.interruptCtlLatencyField.getText());
                      if (tmpInt != fcdo.getFcPortData().getLatency())
                      {
                          changed = true;
                          if (doLog)
                          {
                              ApplicationLog.log(LogSeverity.INFO, "Interrupt Control Latency changing from " +
                                  fcdo.getFcPortData().getLatency() + " to " + tmpInt);
                          }
                          newPort.getFcPortData().setLatency(tmpInt);
                          modifiedPortParamsList.add("latency");
                     }
                     tmpInt = Integer.parseInt(this.interruptCtlDelayField.getText());
                         if (tmpInt != fcdo.getFcPortData().getDelay())
                         {
                             changed = true;
                             if (doLog)
                             {
                                 ApplicationLog.log(LogSeverity.INFO, "Interrupt Control Delay changing from " +
                                     fcdo.getFcPortData().getDelay() + " to " + tmpInt);
                             }
                             newPort.getFcPortData().setDelay(tmpInt);
                             modifiedPortParamsList.add("delay");
                        }



                // When the throttle value differs, the modal dialog below opens from inside this
                // method.
                int ioExecutionThrottlevalue = Integer.parseInt(this.IoExecutionThrottleText.getText());
                if (ioExecutionThrottlevalue != fcdo.getFcPortData().getIoExecutionThrottleValue())
                {
                    changed = true;
                    if (doLog)
                    {
                        ApplicationLog.log(LogSeverity.INFO, "IO Execution throttle value changing from " +
                            fcdo.getFcPortData().getIoExecutionThrottleValue() + " to " + ioExecutionThrottlevalue);
                    }
                    newPort.getFcPortData().setIoExecutionThrottleValue(ioExecutionThrottlevalue);

                    // popup warning message to user for reboot of machine
                    JOptionPane.showMessageDialog(this, "IO Throttle configuration is successful. A host reboot is needed for changes to be effective.",
                            HBAGuiUtil.getTitleMessage(), JOptionPane.INFORMATION_MESSAGE);
                    modifiedPortParamsList.add("ioExecutionThrottleValue");
                }

                  // Returns the edited port together with the filled holder, or null when every
                  // compared value matched.
                  if(changed){
                      portParamsHolder.setModifiedPortParams(modifiedPortParamsList);
                       return newPort;
                  }

        return null;
    }

    /**
     * Returns "" when the input is acceptable. Otherwise it returns an error message: the first
     * range or parse error found is returned at once, in the order latency, delay, path timeout.
     * The IO throttle field is only checked for being empty.
     */
    public String validateInputs()
    {
        // isValid and str collect the names of empty fields. Range and parse errors, by contrast,
        // return a message immediately.
        boolean     isValid  = true;
        String      str      = "The following field(s) cannot be empty: ";

        // validate latency field
        String latency = this.interruptCtlLatencyField.getText().trim();
        // An empty latency appends its name to str, but parseInt("") then throws. As a result, the
        // invalid-latency message is returned instead of the empty-field list.
        if (latency.equals(""))
        {
            str = str + "\n   Interrupt Control Latency";
            isValid = false;
        }
        try
        {
            int latencyInt = Integer.parseInt(latency);
            // The same 0..225 bounds as the latency field's document.
            if (latencyInt < 0 || latencyInt > 225)
            {
                return ResourceManager.getString("text.message.invalidLatencyMsg");
            }
        }
        catch (NumberFormatException nfe)
        {
            return ResourceManager.getString("text.message.invalidLatencyMsg");
        }

        // validate delay field
        String delay = this.interruptCtlDelayField.getText().trim();
        if (delay.equals(""))
        {
            str = str + "\n   Interrupt Control Delay";
            isValid = false;
        }
        try
        {
            int delayInt = Integer.parseInt(delay);
            // The same 0..1125 bounds as the delay field's document. An empty delay ends in the
            // catch below, just as latency does.
            if (delayInt < 0 || delayInt > 1125)
            {
                return ResourceManager.getString("text.message.invalidDelayMsg");
            }
        }
        catch (NumberFormatException nfe)
        {
            return ResourceManager.getString("text.message.invalidDelayMsg");
        }
        //TovTF will be null for solaris
        if(tovTF != null) {
        // Only reached when the path timeout field exists. It is checked against
        // pathTovMinValue..pathTovMaxValue, which is 0..60.
        String pathTov = this.tovTF.getText().trim();
        if (pathTov.equals(""))
        {
            str = str + "\n   Path Time out";
            isValid = false;
        }
        try
        {
            int pathTovInt = Integer.parseInt(pathTov);
            if (pathTovInt < pathTovMinValue || pathTovInt > pathTovMaxValue)
            {
                return ResourceManager.getString("text.message.invalidPathTovMsg");
            }
        }
        catch (NumberFormatException nfe)
        {
            return ResourceManager.getString("text.message.invalidPathTovMsg");
        }
      }
        // validate IO execution throttle field
        if (this.IoExecutionThrottleText.getText().trim().equals(""))
        {
            // Given the early returns above, only this field can put a name into the returned
            // list. For example, latency 10, delay 20, path timeout 30 and a blank throttle return
            // the prefix followed by a line break and "   IO Execution Throttle".
            str = str + "\n   IO Execution Throttle";
            isValid = false;
        }
        // isValid stays true only if no field name was appended to str.
        if (isValid)
        {
            return "";
        }
        else
        {
            return str;
        }
    }
}
