/*
 * Shows a modal dialog that lets the user set or clear the name of one node, port or remote port,
 * identified by its WWN. createMainPanel reads the WWN and the current alias from the value object
 * whose class matches the type string. It shows them in a three-row form where only the name can
 * be edited. okButtonHandler compares the trimmed entry with the alias read at build time, so
 * createMainPanel must have run first. A changed name that is empty or not yet in use is stored
 * through the configuration facade and the alias presentation, or through the presentation alone
 * for a remote port.
 */
package com.obroren.hba.gui.common;

import com.obroren.common.ui.components.BStatusBar;
import com.obroren.common.ui.dialog.BOkCancelHelpDialog;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.gui.text.StringLengthDocument;
import com.obroren.efcm.util.StringUtil;
import com.obroren.hba.facade.ConfigurationFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.action.RefreshAction;
import com.obroren.hba.gui.help.HCMHelp;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.gui.presentation.AliasPresentation;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.valueobj.AliasVO;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.PortVO;
import com.obroren.hba.valueobj.TargetVO;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DefineNameDialog extends BOkCancelHelpDialog {

	private static final long serialVersionUID = 1L;

	private JTextField _wwnTextField;

	private JTextField _aliasTextField;

	private JComboBox _typeCombo;

	/**
	 * Value object being named; its class must match _type (HbaVO for "Node", PortVO for "Port",
	 * TargetVO for "Remote Port"), or the cast in createMainPanel fails.
	 */
	private final Object _objectvo;

	private final String _type;

	/**
	 * Upper-cased WWN of the object; stays null when _type matches none of the three known types.
	 */
	private String _wwn;

	private BStatusBar statusBar;
	/**
	 * Alias shown when the panel was built, never null after createMainPanel; okButtonHandler
	 * saves nothing when the trimmed entry equals it.
	 */
	private String previousAlias;	
	private static final Log log = LogFactory.getLog(DefineNameDialog.class);
	
	/**
	 * Creates a new instance of DefineNameDialog
	 */
	public DefineNameDialog(Object obj, String type) {
		super(HBAApplication.getMainFrame(), true, "Define Name", true);
		_objectvo = obj;
		_type = type;
		setSize(250, 200);
		// Document modality blocks input only to windows that share this dialog's top-level
		// ancestor.
		setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
		GuiUtility.centerOnScreen(this);
	}
	public void initialize() throws Exception {
		super.initialize();
	}

	public BPanel createMainPanel() {
		BPanel bPanel = new BPanel();
		_wwnTextField = new JTextField(15);
		_aliasTextField = new JTextField(15);
		_wwnTextField.setEnabled(false);
		_aliasTextField.setDocument(new StringLengthDocument(128));
		if (_type.equals("Node")) {
			HbaVO hbavo = (HbaVO) _objectvo;
			_wwn = hbavo.getHbaData().getWwn().toUpperCase();
			previousAlias =hbavo.getHbaData().getAlias();
		}

		if (_type.equals("Port")) {
			PortVO portvo = (PortVO) _objectvo;
			_wwn = portvo.getPortData().getWwn().toUpperCase();
			previousAlias = portvo.getPortData().getAlias();
		}

		if (_type.equals("Remote Port")) {
			TargetVO targetvo = (TargetVO) _objectvo;
			_wwn = targetvo.getDeviceData().getRemotePortWwn().toUpperCase();
			// The remote port alias is looked up with the WWN as stored, before upper-casing,
			// while _wwn keeps the upper-cased form.
			previousAlias = AliasPresentation.getInstance().getAlias(
					targetvo.getDeviceData().getRemotePortWwn());
		}

		_wwnTextField.setText(_wwn);

		// An unknown type or an object with no alias leaves previousAlias null; the empty string
		// lets the later equals call run and shows an empty field.
		if (previousAlias == null) {
			previousAlias = "";
		}
		_aliasTextField.setText(previousAlias);
	
		// The combo lists three fixed entries and is disabled, so it only displays the type passed
		// in.
		_typeCombo = new JComboBox();
		_typeCombo.addItem(AliasConstants.ComboDeviceTypes[2]);
		_typeCombo.addItem(AliasConstants.ComboDeviceTypes[3]);
		_typeCombo.addItem(AliasConstants.ComboDeviceTypes[4]);
		_typeCombo.setSelectedItem(_type);
		_typeCombo.setEnabled(false);
		
		// One constraints object is reused for all six cells, so fill and anchor set for an
		// earlier cell carry over to later ones, including the labels.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(1, 1, 5, 10);
		gbc.anchor = GridBagConstraints.WEST;
		bPanel.add(createLabel("WWN"), gbc);

		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		bPanel.add(_wwnTextField, gbc);

		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.insets = new Insets(5, 1, 5, 10);
		gbc.anchor = GridBagConstraints.WEST;
		bPanel.add(createLabel("Name"), gbc);

		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		bPanel.add(_aliasTextField, gbc);

		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.insets = new Insets(5, 1, 5, 10);
		gbc.anchor = GridBagConstraints.WEST;
		bPanel.add(createLabel("Type"), gbc);

		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		bPanel.add(_typeCombo, gbc);

		return bPanel;
	}

	protected JLabel createLabel(String text) {
		return new JLabel(text);
	}

	protected BStatusBar createStatusBar() {
		statusBar = new BStatusBar();

		JLabel messageLabel = new JLabel(ResourceManager
				.getString("text.message.DiscoveredWWNChanges"));
		messageLabel.setForeground(Color.BLUE);
		// The status bar carries a fixed resource message, drawn in blue on its right side.
		statusBar.addRightComponent(messageLabel);
		return statusBar;
	}

	protected void okButtonHandler() {
        // Surrounding spaces are dropped before validation and comparison, so "  hostA " matches a
        // stored "hostA" and nothing is saved.
        String alias = _aliasTextField.getText().trim();
    	ConfigurationFacade confFacadeObj = null;
        
        // Returning here keeps the dialog open so the user can correct the name.
        if(!HBAGuiUtil.validateAliasName(this, alias))
	    	return;
        try{
        	confFacadeObj = new ConfigurationFacade(
					GuiInfoCache.getInstance().getHostReq());
        	
        	boolean isSameAlias = false;
            if (previousAlias.equals(alias))
                isSameAlias = true;
            else 
            	isSameAlias = false;
            
            if(!isSameAlias)
            {
            	// An empty name always gets through and removes the alias; a non-empty one must
            	// not already be used by another entry.
            	if("".equals(alias) ||
            			!AliasPresentation.getInstance().containsAlias(alias)){
            		AliasPresentation aliasPresentation = AliasPresentation.getInstance();
            		// Local nodes and ports are written to the agent through the facade, then the
            		// cached presentation is updated and the view refreshed; remote ports are only
            		// updated in the presentation, which saves its names itself.
            		if (!_type.equals("Remote Port"))
            		{
            			
            			// An empty alias removes the existing one
            			AliasVO aliasvo = new AliasVO(_wwn, alias, _type);
            			
            			confFacadeObj.setAlias(aliasvo);
            			String name = aliasvo.getAlias();
            			StringBuffer msg = new StringBuffer();
            			if(StringUtil.isStringEmpty(name))
            			{
            				msg.append("Removed alias: ");
            				msg.append(_wwn);
            			}
            			else
            			{
            				msg.append("Added or updated alias:[");
            				msg.append(_wwn).append("-").append(name).append("]");
            			}    
            			 
            			
            			ApplicationLog.log(LogSeverity.INFO, msg.toString());
            			aliasPresentation.updateAlias(alias, _wwn, _type);
            			
            			// The stored description may be null; an empty one is
            			// passed on instead.
            			AliasVO av = AliasPresentation.getInstance().getAliasVO(_wwn);
            			String desc = av.getDescription();
            			if (desc == null) {
            				aliasvo.setDescription("");
                        } 
                        else {
                        	aliasvo.setDescription(desc);
                        }
            			
            			AliasVO[] arr_alliasVO = new AliasVO[1];
            			arr_alliasVO[0] = aliasvo;
            			AliasPresentation.getInstance().getAliasConfigurationFacade().updateAliasDetails(arr_alliasVO, false);
            			RefreshAction refresh = new RefreshAction();
            			// The refresh action is run directly with a null event rather than being
            			// triggered from a control.
            			refresh.actionPerformed(null);

            		} else {
            			aliasPresentation.updateAlias(alias, _wwn);
            			aliasPresentation.saveNames();
            		}	            	
            	}else{
            		// The dialog stays open after this notice; the finally block still closes the
            		// facade.
            		String message = ResourceManager.getString("text.message.NameAlreadyExists", alias);
            		String titleMessage = ResourceManager.getString("text.message.OptionTitle", alias);
                    JOptionPane.showConfirmDialog(null, message, titleMessage, JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE);
                    return;	
            	}
            }           
    	}catch(Exception e)
		{
    		// Any failure in the steps above is only logged, and the dialog still closes below.
    		ApplicationLog.log(LogSeverity.MAJOR, "Setting name to the Agent failed for "
    				+ _wwn);
    		log.debug("Setting Name to Agent", e);
		}finally
		{
			// The facade is null when its construction failed, so it is closed only if it was
			// created.
			if(confFacadeObj != null)
			confFacadeObj.close();
		}
        // Reached when the name is unchanged, after a successful save, or after a logged failure.
        dispose();
	}

	protected void helpButtonHandler()  {
		// Help is looked up by this class's fully qualified name.
		HCMHelp.getInstance().showHelp(getClass().getName(), this);
	}

	protected void cancelButtonHandler() {
		// Closes without saving anything.
		dispose();
	}
}
