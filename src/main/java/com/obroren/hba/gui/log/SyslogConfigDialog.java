/*
 * A modal Swing dialog edits the list of syslog server host names or IP addresses and a "configure
 * for all agents" checkbox. The constructor fills the shared static list in IPAddressTableModel
 * from the discovery facade and keeps a snapshot in localIPList. createMainPanel builds the form,
 * loads Syslog.properties and sets the checkbox from it. Add checks the text as IPv6, IPv4 or a
 * domain name and appends it, up to three entries; Remove deletes the selected rows. Each edit
 * re-enables OK and Apply and clears the applyChanges flag, so the next apply logs the differences
 * from the snapshot and schedules the syslog task once.
 */
package com.obroren.hba.gui.log;

import com.obroren.common.ui.components.BTextField;
import com.obroren.common.ui.dialog.BOkCancelApplyHelpDialog;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.util.GuiUtility;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.facade.Scheduler;
import com.obroren.hba.gui.ClientConstants;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.help.HCMHelp;
import com.obroren.hba.util.Inet6Util;
import com.obroren.hba.util.LimitStringLengthDocument;
import com.obroren.hba.util.ResourceManager;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.log4j.Logger;

public class SyslogConfigDialog extends BOkCancelApplyHelpDialog {

    /**
     * Holds the facade's raw names only while the constructor copies them, and is set back to null
     * afterwards.
     */
    private static String[] ipArray = null;

    private static final long serialVersionUID = 1L;

    private static Logger log = Logger.getLogger(SyslogConfigDialog.class.getName());

    /**
     * Snapshot of the names as read at construction, including null or empty entries; applyChanges
     * compares the current table list against it to log additions and removals.
     */
    private static List<String> localIPList = new ArrayList<String>();   

    /**
     * Static, so one table is shared by every dialog of this class; createMainPanel wraps it in a
     * new scroll pane and points it at the current model each time.
     */
    private static JTable jtable = new JTable();
    /**
     * Static and reassigned by each createMainPanel call; isCheckSelected reads the most recently
     * built checkbox, so createMainPanel must have run at least once before it is called.
     */
    private static JCheckBox checkbox;

    /**
     * Replaced by every constructor call; getIPAddressTableModel returns the latest one.
     */
    private static IPAddressTableModel ipAddressTableModel;
    JTextField ipCellTextField = new JTextField();
    //It will represent the properties from Syslog.properties file. 
    public static Configuration syslogConfig;
    /**
     * True once applyChanges has run with no edit since; each add, remove or checkbox change sets
     * it back to false so the next Apply or OK logs and schedules again.
     */
    private boolean applyChanges = false;
    private JButton addbutton;
    private final GridBagLayout gridBag;
    private JLabel label1;
    private JButton removebutton;
    private JScrollPane scrollpane;
    private BTextField textfield;

    /**
     * Constructor for SyslogConfigDialog
     * @param frame
     * @param title
     */
    public SyslogConfigDialog(final JFrame frame, String title) {
        super(frame, true, title, true);

        setIconImage(((ImageIcon)GuiInfoCache.getHcmIcon()).getImage());
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setMinimumSize(new Dimension(360,225));
        GuiUtility.centerOnScreen(this);
        getRootPane().setDefaultButton(okButton);

        ipAddressTableModel = new IPAddressTableModel();
        applyChanges = false;

        // Start gridBag here.
        gridBag = new GridBagLayout();
        // Both lists are cleared so a reopened dialog starts from the facade's current values, not
        // from an earlier instance's edits.
        localIPList.clear();
        try {

            IPAddressTableModel.getIPList().clear();            
            DiscoveryFacade disc = GuiInfoCache.getInstance().getDiscoveryFacade();
            ipArray = disc.getSyslogHostNames();

            if ((ipArray != null)) {
                if((ipArray.length > 0)) {
                    for (int i = 0; i < ipArray.length; i++) {                        
                        if(ipArray[i] != null && !ipArray[i].equals("")) {
                            IPAddressTableModel.getIPList().add(ipArray[i]);

                        }
                        localIPList.add(ipArray[i]);
                    }
                }
                ipArray = null;
            }
        } catch (Exception e) {
            // Any failure in the facade call is only logged at debug level, and the dialog opens
            // with whatever entries were copied before the failure.
            log.debug("Error in reading syslog ips from agent", e);
        }

        // The refresh is posted to the event dispatch thread, so it runs after the constructor has
        // finished filling the list.
        SwingUtilities.invokeLater(
                new Runnable() {
                    public void run() {
                        ipAddressTableModel.fireTableDataChanged();
                    }
                });

        pack();
    }

    /**
     * Load the Syslog properties file 
     */
    public static void loadSyslogConfigProperties(){
        String propertiesFileName = ClientConstants.HCM_DATA_DIR + "Syslog.properties";
        try {
            // syslogConfig is replaced only when construction succeeds; on failure it keeps its
            // previous value, or stays null if never loaded.
            syslogConfig = new PropertiesConfiguration(propertiesFileName);
        } catch (Exception e) {
            log.debug("Cant read Syslog configuration file", e);
        }

    }

    /**
     *  return - reference to the JButton for "OK"
     */
    public JButton getOKButton() {
        return okButton;
    }

    /**
     *  return - reference to the JButton for "Apply"
     */
    public JButton getApplyButton() {
        return applyButton;
    }

    /**
     *Read-hostname textField as new ip address
     *  return the main panel for the dialog
     */
    public BPanel createMainPanel() {
        BPanel panel = new BPanel();
        panel.setLayout(gridBag);

        // Create a grid bag constraint, to use for layout
        GridBagConstraints gbc = new GridBagConstraints();
        String message = null;

        String labelname = ResourceManager.getString("text.label.SyslogUserName");
        label1 = new JLabel(labelname);
        gbc.gridx = 0;
        gbc.gridy = 0;       
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHEAST;
        gbc.insets = new Insets(10, 10, 10, 10);
        panel.add(label1, gbc);

        textfield = new BTextField(6);
        textfield.setText("");
        // The field gets a LimitStringLengthDocument with a bound of 255, the same length that
        // validateDomainName accepts.
        LimitStringLengthDocument hostNameDocument = new LimitStringLengthDocument(textfield, 255);
        textfield.setDocument(hostNameDocument);
        textfield.setHelpText(ResourceManager.getString("text.tooltip.HostNameField"));
        textfield.setToolTipText(ResourceManager.getString("text.tooltip.HostNameField"));
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHEAST;
        gbc.insets = new Insets(10, 0, 10, 10);
        panel.add(textfield, gbc);

        String addbt = null;
        addbt = ResourceManager.getString("text.button.SyslogAddButton");
        addbutton = new JButton(addbt);
        addbutton.setToolTipText("Add");
        addbutton.addActionListener(new ActionListener() {

            // Only a successful add enables Remove, Apply and OK and clears the applied flag; a
            // rejected entry leaves the buttons as they were, because validateIP or addIPAddress
            // has already shown the reason.
            public void actionPerformed(ActionEvent e) {
                boolean isValidIP = validateIP(textfield.getText());
                if (isValidIP) {
                    removebutton.setEnabled(true);
                    applyButton.setEnabled(true);
                    okButton.setEnabled(true);
                    applyChanges = false;
                }

            }

        });
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.insets = new Insets(10, 0, 10, 10);
        panel.add(addbutton, gbc);

        JLabel label12 = new JLabel("");
        gbc.gridx = 0;
        gbc.gridy = 1;       
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHEAST;
        gbc.insets = new Insets(10, 10, 10, 30);
        panel.add(label12);

        scrollpane = new JScrollPane(jtable);
        jtable.setPreferredScrollableViewportSize(new Dimension(70, 50));
        jtable.setModel(ipAddressTableModel);

        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 2;
        gbc.weightx = 1.0;
        gbc.weighty = 3.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHEAST;
        gbc.insets = new Insets(0, 10, 0, 10);
        panel.add(scrollpane, gbc);

        String removebt = null;
        removebt = ResourceManager.getString("text.button.SyslogRemoveButton");
        removebutton = new JButton(removebt);
        removebutton.setToolTipText("Remove");
        gbc.gridx = 2;
        gbc.gridy = 1;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.insets = new Insets(20, 0, 10, 10);

        removebutton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Selected values are gathered first and then removed by value, since removing by
                // index one at a time would shift the later indices.
                int[] rows = jtable.getSelectedRows();
                ArrayList<String> temp = new ArrayList<String>();
                for (int i = 0; i < rows.length; i++)
                    temp.add((String) ipAddressTableModel.getValueAt(rows[i], 0));
                IPAddressTableModel.getIPList().removeAll(temp);
                ipAddressTableModel.fireTableDataChanged();
                // Remove stays enabled only while the table still has rows.
                removebutton.setEnabled(removeButtonState());
                applyButton.setEnabled(true);
                okButton.setEnabled(true);
                applyChanges = false;
            }
        });

        // Sets the initial Remove state from the rows loaded in the constructor.
        removebutton.setEnabled(removeButtonState());
        panel.add(removebutton, gbc);

        checkbox = new JCheckBox();
        //as row 5,col 0 is free. Add to that cell
        gbc.gridheight = 1;
        gbc.gridwidth = 3;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.gridy = 5;
        gbc.gridx = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHEAST;
        gbc.insets = new Insets(0, 10, 0, 0);
        String checkmsg = null;
        checkmsg = ResourceManager.getString("text.checkbox.SyslogCheckBox");
        checkbox.setText(checkmsg);
        panel.add(checkbox,gbc);
        // The listener is attached before setConfigureAllAgentState runs, so when that method
        // selects this fresh checkbox, an item event fires that enables Apply and OK and clears
        // the applied flag; setting it to false on a fresh checkbox changes nothing and fires no
        // event.
        checkbox.addItemListener(new CheckItemHandler());

        // The properties must be loaded before setConfigureAllAgentState reads them. If loading
        // failed, syslogConfig keeps its earlier value, and if it was never loaded it is null and
        // the checkbox is cleared.
        loadSyslogConfigProperties();
        setConfigureAllAgentState();

        return panel;
    }

    /**
     * Manage the remove button state
     * return true if the table has rows otherwise 
     * return false
     */

    private boolean removeButtonState() {
        int rowCount =  ipAddressTableModel.getRowCount();
        // Equivalent to rowCount != 0.
        return (rowCount == 0)? false:true; 
    }

    /**
     * Set the checkbox from the configure_for_all_agent property of the syslog configuration
     */
    private void setConfigureAllAgentState() {
        String str = null;
        str = (syslogConfig == null) ? null : syslogConfig.getString("configure_for_all_agent");
        // Only the exact lowercase string "true" selects the checkbox; a missing property, any
        // other value or a null configuration clears it.
        if ("true".equals(str)){
            checkbox.setSelected(true);
        }
        else{
            checkbox.setSelected(false);
        }

    }

    /**
     * Handles the validation of hostname/Ipaddress textField
     * @param 
     * String
     * to validate and add to the Ipaddress table.
     * return true if validated otherwise false
     */
    private boolean validateIP(String str) {
        String message = null;
        boolean isValidIP = false;
        // The checks run in the order IPv6, IPv4, domain name and stop at the first match; text
        // that passes none shows an information message and returns false without touching the
        // list.
        if(Inet6Util.isValidIP6Address(str) || Inet6Util.isValidIPV4Address(str) || validateDomainName(str)) {
            isValidIP = addIPAddress(str);
        }else {   
            message = ResourceManager.getString("text.message.SyslogValidIpOrHostName");
            JOptionPane.showMessageDialog(this, message, ResourceManager.getString("text.message.OptionTitle"), JOptionPane.INFORMATION_MESSAGE);
        }
        return isValidIP;
    }

    /**
     * Rules for checking valid domain name.
     * @param domainName hostName/Domain name 
     * return true if the domainName matches the specific rule
     * otherwise it will return false
     */
    public static boolean validateDomainName(String domainName) {
        // A label is either one alphanumeric character, or an alphanumeric character followed by
        // alphanumerics or hyphens and ending with an alphanumeric, so a label can never start or
        // end with a hyphen.
        String domainIdentifier = "((\\p{Alnum})([-]|(\\p{Alnum}))*(\\p{Alnum}))|(\\p{Alnum})";
        // One or more labels joined by single dots, so empty labels, doubled dots and a trailing
        // dot do not match.
        String domainNameRule = "(" + domainIdentifier + ")((\\.)(" + domainIdentifier + "))*";
        String oneAlpha = "(.)*((\\p{Alpha})|[-])(.)*";
        // Null input, or input longer than 255 characters, returns false without running either
        // pattern.
        if (domainName != null && domainName.length() <= 255) {
            return domainName.matches(domainNameRule) && domainName.matches(oneAlpha);
        }
        return false;   
    }

    /**
     * Handles the addition of ip address to Table.
     * @param ip 
     * String
     * return true if added to table otherwise false
     */
    public boolean addIPAddress(String ip) {
        boolean isAdded = false;

        // The duplicate check is an exact, case-sensitive string match, so "Host" and "host" are
        // both accepted.
        if (IPAddressTableModel.getIPList().contains(ip)) {
            String syslogmsg  = null;
            syslogmsg = ResourceManager.getString("text.message.SyslogIpAlreadyExists");
            JOptionPane.showMessageDialog(this, syslogmsg ,ResourceManager.getString("text.message.OptionTitle"), JOptionPane.INFORMATION_MESSAGE);
        } else {
            // With three entries already in the list, a fourth is refused with a message, so the
            // list never grows past three through this method.
            if (IPAddressTableModel.getIPList().size() >= 3) {
                String msgs = null;
                msgs = ResourceManager.getString("text.message.SyslogMaximumIps");
                JOptionPane.showMessageDialog(this,msgs , ResourceManager.getString("text.message.OptionTitle"), JOptionPane.INFORMATION_MESSAGE);
            } else {
                IPAddressTableModel.getIPList().add(ip);
                // The text field is cleared only on success, so rejected text stays in the field
                // for the user to correct.
                textfield.setText("");
                // The model is notified only after the list has changed.
                ipAddressTableModel.ipsChanged();                
                isAdded = true;
            }
        }
        return isAdded;
    }

    /**
     * Cancel the dialog.
     */
    public void cancelButtonHandler() {
        this.dispose();
    }

    /**
     * OK button handler.
     * Forwards call to applyChanges and closes the dialog.
     */
    protected void okButtonHandler() {
        // OK does nothing while Apply is disabled and the dialog stays open; otherwise it applies
        // and then disposes the dialog.
        if (applyButton.isEnabled())
        {
            applyChanges();
            this.dispose();
        }
    }

    protected void applyButtonHandler() {
        applyChanges();
    }

    /**
     * help button handler.
     * Shows the help dialog.
     */
    protected void helpButtonHandler() {
        HCMHelp.getInstance().showHelp(this.getClass().getName(), this);
    }

    /**
     * Apply changes actually.
     * Logs added and removed syslog servers and schedules the syslog task.
     */
    public void applyChanges() {

        // The guard stops repeated Apply or OK presses from logging and scheduling again until
        // another edit clears the flag.
        if (!applyChanges) {

            applyChanges = true;
            // With the snapshot {a, b} and the current list {b, c}, this loop logs c as added and
            // the next loop logs a as removed.
            for(String  str : IPAddressTableModel.getIPList()) {
                if(!localIPList.contains(str))
                    ApplicationLog.log(LogSeverity.INFO,"Syslog server Hostname / IP address "+str+" Added");
            }
            for(String str1 : localIPList) {
                if(!( IPAddressTableModel.getIPList().contains(str1)))
                    ApplicationLog.log(LogSeverity.INFO,"Syslog server Hostname / IP address "+str1+" Removed");
            }
            Scheduler scheduler = Scheduler.getInstance();
            // No data is passed to the scheduler; the edited list and checkbox state stay in the
            // static model and checkbox, reachable through getIPAddressTableModel and
            // isCheckSelected.
            scheduler.scheduleSyslogTaskNow();
        }
    }

    /**
     * Return the IP address table model.
     */
    public static IPAddressTableModel getIPAddressTableModel() {
        return ipAddressTableModel;
    }

    /**
     * Return Checkbox  value selected or not .
     */
    public static boolean isCheckSelected() {
        return checkbox.isSelected();        
    }

    /**
     *  Inner class to handle the checkbox
     */
    class CheckItemHandler implements ItemListener{

        public void itemStateChanged(ItemEvent itemEvent) {

            Object itemObject = itemEvent.getSource();
            // Events from any other source are ignored, and the button null checks skip events
            // that arrive while the buttons do not yet exist.
            if (itemObject.equals(checkbox) && ( applyButton != null && okButton != null)) {
                applyButton.setEnabled(true);
                okButton.setEnabled(true);
                applyChanges = false;
            }

        }
    }

} //end of SyslogConfigDialog
