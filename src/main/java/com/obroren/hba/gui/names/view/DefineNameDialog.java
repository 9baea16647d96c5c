package com.obroren.hba.gui.names.view;

import com.obroren.common.ui.components.BStatusBar;
import com.obroren.common.ui.components.BTextArea;
import com.obroren.common.ui.components.BTextField;
import com.obroren.common.ui.dialog.BOkCancelHelpDialog;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.gui.container.DualFieldsPanel;
import com.obroren.efcm.gui.text.FilteredDocument;
import com.obroren.efcm.gui.text.StringLengthDocument;
import com.obroren.hba.dataobj.NpivDO;
import com.obroren.hba.exception.NamesErrorConstants;
import com.obroren.hba.exception.NamesException;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.help.HCMHelp;
import com.obroren.hba.gui.names.model.NameKey;
import com.obroren.hba.gui.names.model.NamesModel;
import com.obroren.hba.util.NameDocument;
import com.obroren.hba.util.NamesUtil;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.valueobj.AliasVO;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.PortVO;
import com.obroren.hba.valueobj.TargetVO;
import com.obroren.hba.valueobj.VirtualFabricVO;

import java.awt.Dialog;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Dialog for naming one device: WWN or MAC, name, type and description, where only the name and
 * description can be edited.
 */
public class DefineNameDialog extends BOkCancelHelpDialog {

    private static final long serialVersionUID = 1L;

    private BTextField nameTextField;

    private final Object objectVO;

    private String previousName;

    private String type;

    private JComboBox typeComboBox;

    private BTextArea descTA;

    private String previousDesc = "";

    private JScrollPane descJSP;

    private String wwnOrMac;

    private JTextField wwnOrMacTextField;

    private BStatusBar statusBar;

    private static final Log log = LogFactory.getLog(DefineNameDialog.class);

    private final NamesModel namesModel = new NamesModel();

    private boolean isNameModifed = false;

    private boolean isDescModifed = false;

    /**
     * 
     * DefineNameDialog constructor.
     * 
     * @param deviceObject - The object for which the names dialog should be launched
     * @param typ - launch the dialog for type
     */
    public DefineNameDialog(Object deviceObject, String typ) {
        // The parent is the main frame, and the dialog is first created modal and then narrowed to
        // document-modal a few lines below.
        super(HBAApplication.getMainFrame(), true);
        objectVO = deviceObject;
        type = typ;

        setMinimumSize(new Dimension(320, 250));
        setTitle(NamesMessage.DEFINE_NAME_TITLE.getValue());
        setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        GuiUtility.centerOnScreen(this);

    }

    /**
     * 
     * This method do the intialization of dialog view.
     * 
     */
    public void initializeView() {
        // The names model must be loaded before super.initialize(), because createMainPanel looks
        // up the existing row in it.
        namesModel.initializeNames(GuiInfoCache.getInstance().getNavigatorHostVO());
        try {
            // A failure here is only logged, so the dialog can still be shown with missing parts.
            super.initialize();
        } catch (Exception e) {
            log.error("Error in initializing the Define Name Dialog", e);
        }
        // The title is set again after initialize(), in case the base dialog replaced it.
        setTitle(NamesMessage.DEFINE_NAME_TITLE.getValue());
    }

    /**
     * 
     * Create mainpanel of the dialog.
     * 
     * @return Panel - return the <code>DefineNameDialog</code> panel.
     * 
     */
    public BPanel createMainPanel() {

        BPanel bPanel = new BPanel();
        DualFieldsPanel dfPanel = new DualFieldsPanel();

        NamesModel.NamesTableRow row = null;

        typeComboBox = new JComboBox();
        wwnOrMacTextField = new JTextField(15);

        nameTextField = new BTextField();

        wwnOrMacTextField.setEnabled(false);
        // The name is capped at 15 characters by the document itself, so pasted text is limited
        // too.
        NameDocument nameDocument = new NameDocument(nameTextField, 15);
        nameTextField.setDocument(nameDocument);

        nameTextField.setHelpText(ResourceManager.getString("text.message.NameHelp"));
        nameTextField.setToolTipText(ResourceManager.getString("text.tooltip.NameField"));

        descJSP = new JScrollPane();
        descTA = new BTextArea();
        // The description is capped at 80 characters.
        descTA.setDocument(new FilteredDocument(
                        new StringLengthDocument(80), ""));
        descTA.setToolTipText(ResourceManager.getString("text.tooltip.DescriptionField"));

        // The type string decides both the cast of objectVO and which address is used. A
        // mismatched object throws ClassCastException, and an unknown type leaves wwnOrMac null.
        if (type.equals("Node")) {
            HbaVO hbavo = (HbaVO) objectVO;
            // WWNs and MACs are upper-cased before the lookup, as the names model keys them.
            wwnOrMac = hbavo.getHbaData().getWwn().toUpperCase();
        } else if ("CNA".equals(type) || "Mezzanine CNA".equals(type)) {
            HbaVO hbavo = (HbaVO) objectVO;
            wwnOrMac = hbavo.getHbaData().getHbaMAC().toUpperCase();
        } else if (type.equals("Port")) {
            PortVO portvo = (PortVO) objectVO;
            wwnOrMac = portvo.getPortData().getWwn().toUpperCase();
        } else if ("CNA Port".equals(type)) {
            PortVO portvo = (PortVO) objectVO;
            wwnOrMac = portvo.getPortData().getLocalPortMAC().toUpperCase();
        } else if (type.equals("Remote Port")) {
            TargetVO targetvo = (TargetVO) objectVO;
            wwnOrMac = targetvo.getDeviceData().getRemotePortWwn().toUpperCase();
        } else if (type.equals("Virtual Port")) {
            NpivDO npivDO = (NpivDO) objectVO;
            wwnOrMac = npivDO.getPortWwn().toUpperCase();
        } else if (type.equals("Virtual Fabric")) {
            VirtualFabricVO vfvo = (VirtualFabricVO) objectVO;
            wwnOrMac = vfvo.getVfData().getFabricWwn().toUpperCase();
        }
        // If no row matches, the dialog still opens, with empty name and description fields.
        row = namesModel.getRowOfWWNOrMac(wwnOrMac, type);
        if (row != null) {
            previousName = row.getName();
            previousDesc = row.getDescription();
        } else {
            log.error("Error in launching Define Name Dialog. Names Row for wwn " + wwnOrMac
                            + " is null");
        }

        descTA.setColumns(20);
        descTA.setWrapStyleWord(true);
        descTA.setLineWrap(true);
        descTA.setRows(3);
        descJSP.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        descJSP.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        descJSP.setViewportView(descTA);

        wwnOrMacTextField.setText(wwnOrMac);

        // Nulls become "" so the equals checks in checkName compare against real strings.
        previousName = previousName == null ? "" : previousName;
        nameTextField.setText(previousName);
        previousDesc = previousDesc == null ? "" : previousDesc;
        descTA.setText(previousDesc);

        // The type is shown but cannot be changed, since it is the single disabled item.
        typeComboBox.addItem(type);
        typeComboBox.setSelectedItem(type);
        typeComboBox.setEnabled(false);

        dfPanel.addComponents(new JLabel("WWN / MAC"), wwnOrMacTextField);
        dfPanel.addComponents(new JLabel("Name"), nameTextField);
        dfPanel.addComponents(new JLabel("Type"), typeComboBox);
        dfPanel.addComponents(new JLabel("Description"), descJSP);
        bPanel.add(dfPanel);
        return bPanel;
    }

    @Override
    protected void okButtonHandler() {

    }

    protected void helpButtonHandler() {

    }

    protected BStatusBar createStatusBar() {
        statusBar = new BStatusBar();
        return statusBar;
    }

    /**
     * Return the okButton used by this Dialog
     * 
     * @return JButton - return the ok button used in the dialog.
     * 
     */
    public JButton getOKButton() {
        return super.okButton;
    }

    /**
     * Return the cancel button used in the Dialog
     * 
     * @return JButton - return cancel button used in the dialog.
     * 
     */
    public JButton getCancelButton() {
        return super.cancelButton;
    }

    /**
     * Get the help button which is being used in the dialog.
     * 
     * @return JButton - return the help button used in the dialog.
     * 
     */
    public JButton getHelpButton() {
        return super.helpButton;
    }

    /**
     * 
     * Get the namesModel used by this dialog.
     * 
     * @return model - return the <code>NamesModel</code> used by dialog.
     * 
     */
    public NamesModel getNamesModel() {
        return namesModel;
    }

    /**
     * 
     * Check if the name is modified.
     * 
     * @return isNameModifed - return the flag whether the name is modified or not.
     * 
     */
    public boolean isNameModifed() {
        return isNameModifed;
    }

    /**
     * 
     * Check if the description is modified.
     * 
     * @return isDescModifed - return the flag whether the description is modified or not.
     * 
     */
    public boolean isDescriptionModified() {
        return isDescModifed;
    }

    /**
     * The method which handle the showing of error message.
     * 
     * @param message - message to show.
     * 
     */
    public void showErrorMessage(String message) {
        JOptionPane.showMessageDialog(this, message, NamesMessage.COMMON_MESSAGE_TITLE.getValue(),
                        JOptionPane.ERROR_MESSAGE);
    }

    /**
     * This API checks whether the name entered by the user is valid.
     * 
     * @return null if no change in name / AliasVO with added / modified Name
     * @throws NamesException - if the name is invalid or already exists.
     */
    public AliasVO checkName() throws NamesException {
        AliasVO aliasVO = null;
        // The name is trimmed, so "  abc " counts as unchanged against a stored "abc".
        String name = nameTextField.getText().trim();

        String desc = descTA.getText();

        if (!name.equals(previousName)) {
            NamesUtil.validateName(name);

            NameKey nameKey = new NameKey(wwnOrMac, name, type, "");
            if (namesModel.isNameAlreadyExists(nameKey)) {
                throw new NamesException(NamesErrorConstants.DUPLICATE_NAME);
            }
            // The modified flags are only ever set to true, so once a call sets them, later calls
            // still report a change.
            isNameModifed = true;
        }

        if (!desc.equals(previousDesc)) {
            isDescModifed = true;
        }

        if (isNameModifed || isDescModifed) {
            // When only the description changed, the AliasVO carries the current unchanged name.
            aliasVO = NamesUtil.createAliasVO(wwnOrMac, name, type, desc);
        }
        return aliasVO;
    }
    
    public void showHelp() {
    	HCMHelp.getInstance().showHelp(getClass().getName(), this);
    }

}
