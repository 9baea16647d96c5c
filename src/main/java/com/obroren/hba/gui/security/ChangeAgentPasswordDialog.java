/*
 * Changes the agent password on the host the application is currently connected to.
 * createMainPanel fills read-only host and user fields from the cached discovery setup and adds
 * old, new and confirm password fields with length limits. On OK, isValidPassword checks the
 * entries in a fixed order, changePassword sends the change through a ConfigurationFacade and
 * re-authenticates the transport, and rememberAgentPassword then writes the new password into the
 * saved discovery profile for that host. The GuiInfoCache singleton is shared state: both the host
 * request and the current discovery setup are read from it and updated with the new password after
 * a successful change.
 */
package com.obroren.hba.gui.security;

import com.obroren.common.ui.dialog.BOkCancelHelpDialog;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.util.StringUtil;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.dataobj.SetupDiscoveryDO;
import com.obroren.hba.facade.AliasConfigurationFacade;
import com.obroren.hba.facade.ConfigurationFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.BPasswordDocument;
import com.obroren.hba.gui.common.BPasswordField;
import com.obroren.hba.gui.help.HCMHelp;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.transport.ConnectionFailureException;
import com.obroren.hba.transport.GenericTransportIF;
import com.obroren.hba.transport.TransportFactory;
import com.obroren.hba.util.ResourceManager;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.apache.commons.configuration.Configuration;
import org.sysanix.jsonrpc.AuthorizationFailureException;

public class ChangeAgentPasswordDialog extends BOkCancelHelpDialog {
    /**
     * These fields are assigned only in createMainPanel, which must have run before any of the
     * OK-path methods read them.
     */
    private CustomPasswordField   _confirmpasswordText;
    private CustomPasswordField   _oldpasswordText;
    private CustomPasswordField   _passwordText;
    private JTextField      _ipAddressText;
    private JTextField      _userNameText;
    
    public ChangeAgentPasswordDialog(JFrame frame, String title){
        super(frame, true, title, true);
    	setMinimumSize(new Dimension(323, 225));
    	setPreferredSize(new Dimension(323, 225));
    	
 	   setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);

 	   GuiUtility.centerOnScreen(this);

       
    	
    }
    
    public void initialize() throws Exception {
        super.initialize();
    }
    
    /**
     * Builds a five-row grid with a label in column 0 and its field in column 1: host name, user
     * name, old password, new password and confirm password. The host and user fields are
     * read-only and stay empty when no discovery setup is cached.
     */
    public BPanel createMainPanel() {
        BPanel bPanel = new BPanel();       
        GuiInfoCache cache = GuiInfoCache.getInstance();
        String lable = null;
        String username = ""; 
        String ip = ""; 
        
        SetupDiscoveryDO currentDiscoverySetup = cache.getCurrentDiscoverySetupToCache();  
        if (currentDiscoverySetup != null) {
            username = currentDiscoverySetup.getUserId(); 
            ip = currentDiscoverySetup.getHost();
        }
        
        _ipAddressText = new JTextField(15);
        _ipAddressText.setEditable(false);
        _ipAddressText.setText(ip);
        _userNameText = new JTextField(15);
        _userNameText.setEditable(false);
        _userNameText.setText(username);
        
        _passwordText = new CustomPasswordField(15);
        _oldpasswordText = new CustomPasswordField(15);
        // Old password accepts at most 128 characters
        BPasswordDocument bPwdDocument = new AgentPasswordDocucment(_oldpasswordText, 128);
        _oldpasswordText.setDocument(bPwdDocument);
        _oldpasswordText.setToolTipText(ResourceManager.getString("text.tooltip.AgentOldPasswordField"));
        _oldpasswordText.setHelpText(ResourceManager.getString("text.message.AgentOldPasswordFieldHelp"));
        _confirmpasswordText = new CustomPasswordField(15);

        
        //user Config Parameter
        Configuration config = HBAApplication.getHbaConfig();
        // Both bounds come from the application configuration and are read again in
        // isValidPassword, so the field limit, the tooltip and help text, and the validation all
        // use the same numbers.
        int minPassLength=config.getInt("agent_password_min");
        int maxPassLength=config.getInt("agent_password_max");


        // New password length is limited by the configured maximum
        bPwdDocument = new AgentPasswordDocucment(_passwordText, maxPassLength);
        _passwordText.setDocument(bPwdDocument);

        String tooltipText  = ResourceManager.getString("text.tooltip.AgentNewPasswordField", 
        												new Object[] {  Integer.valueOf(minPassLength), Integer.valueOf(maxPassLength) });

        String helpText  = ResourceManager.getString("text.message.AgentNewPasswordFieldHelp", 
														new Object[] {  Integer.valueOf(minPassLength), Integer.valueOf(maxPassLength) });

        _passwordText.setToolTipText(tooltipText);
        _passwordText.setHelpText(helpText);
        

        // The confirm field gets the same limit and texts as the new field, so it can hold any
        // password the new field can.
        bPwdDocument = new AgentPasswordDocucment(_confirmpasswordText, maxPassLength);

        _confirmpasswordText.setDocument(bPwdDocument);
        _confirmpasswordText.setToolTipText(tooltipText);
        _confirmpasswordText.setHelpText(helpText);

        // Turns input methods on for all three password fields, so text can also be entered
        // through an input method editor.
        _passwordText.enableInputMethods(true);
        _oldpasswordText.enableInputMethods(true);
        _confirmpasswordText.enableInputMethods(true);
        
        // One GridBagConstraints object is reused for every cell. Each row resets gridx, gridy,
        // insets and anchor, but fill is never reset after it is set to HORIZONTAL for the first
        // field, so every later label cell keeps that fill as well.
        GridBagConstraints gbc = new GridBagConstraints();
        //Host Name
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets = new Insets(8, 1, 1, 10);
        gbc.anchor = GridBagConstraints.WEST;
        lable = ResourceManager.getString("text.message.HostName");
        bPanel.add(createLabel(lable), gbc);
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        bPanel.add(_ipAddressText, gbc);
        
        // User name
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.insets = new Insets(5, 1, 3, 10);
        gbc.anchor = GridBagConstraints.WEST;
        lable = ResourceManager.getString("text.message.UserName");
        bPanel.add(createLabel(lable), gbc);
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        bPanel.add(_userNameText, gbc);
        
        // old Password
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.insets = new Insets(5, 1, 3, 10);
        gbc.anchor = GridBagConstraints.WEST;
        lable = ResourceManager.getString("text.message.OldPassword");
        bPanel.add(createLabel(lable), gbc);
        gbc.gridx = 1;
        gbc.gridy = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        bPanel.add(_oldpasswordText, gbc);
        
        // New Password
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.insets = new Insets(5, 1, 3, 10);
        gbc.anchor = GridBagConstraints.WEST;
        lable = ResourceManager.getString("text.message.NewPassword");
        bPanel.add(createLabel(lable), gbc);
        gbc.gridx = 1;
        gbc.gridy = 3;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        bPanel.add(_passwordText, gbc);
        
        // Confirm Password
        gbc.gridx = 0;
        gbc.gridy = 4;
    	gbc.insets = new Insets(5, 1, 5, 10);
        gbc.anchor = GridBagConstraints.WEST;
        lable = ResourceManager.getString("text.message.ConfirmNewPassword");
        bPanel.add(createLabel(lable), gbc);
        gbc.gridx = 1;
        gbc.gridy = 4;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        bPanel.add(_confirmpasswordText, gbc);
        
    
        return bPanel;
    }
    
    protected JLabel createLabel(String text){
        return new JLabel(text);
    }
    
    /**
     * Runs validation first, which shows its own error message on failure, so only a valid entry
     * reaches changePassword. On success the dialog is disposed before rememberAgentPassword runs;
     * that still works because rememberAgentPassword reads the field text, and dispose does not
     * clear the components.
     */
    protected void okButtonHandler(){
        String title = ResourceManager.getString("text.message.Title");
        String message = null;
        if(isValidPassword()) {
            if(changePassword()) {
                message  = ResourceManager.getString("text.message.PasswordChangeSuccess");
                JOptionPane.showConfirmDialog(this, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE);
                dispose();
                rememberAgentPassword();
            }
            else {
                message  = ResourceManager.getString("text.message.PasswordUpdateFailed");
                JOptionPane.showConfirmDialog(this, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
            }
        }
    }
    
    /**
     * The checks run in a fixed order, and the first failure shows its message and returns false:
     * old password empty, new password blank after trimming, new length below the minimum or above
     * the maximum, confirmation empty, confirmation different from the new password, new password
     * equal to the old one. The length checks use the untrimmed text, so with a minimum of 8 the
     * entry abc fails, while abcdefg with one leading space (8 characters) passes.
     */
    public boolean isValidPassword() {
        Configuration config = HBAApplication.getHbaConfig();
        
        int min_pass = config.getInt("agent_password_min");
        
        int max_pass = config.getInt("agent_password_max");
        
        String title = ResourceManager.getString("text.message.Title");
        String message = null;

        if(_oldpasswordText.getText().length() <= 0){
            message  = ResourceManager.getString("text.message.EnterOldPassword");
            JOptionPane.showConfirmDialog(this, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
            return false;   
        }

        if(_passwordText.getText().trim().length() <= 0){
            message  = ResourceManager.getString("text.message.NoBlankNewPassword");
            JOptionPane.showConfirmDialog(this, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
            return false;   
        }

        if(_passwordText.getText().length() < min_pass){
            message  = ResourceManager.getString("text.message.MinimumPasswordLengthAlert",Integer.toString(min_pass));
            JOptionPane.showConfirmDialog(this, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
            return false;
        }
        
        if(_passwordText.getText().length() > max_pass){
            message  = ResourceManager.getString("text.message.MaximumPasswordLengthAlert",Integer.toString(max_pass));
            JOptionPane.showConfirmDialog(this, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
            return false;
        }

        if(_confirmpasswordText.getText().length() <= 0){
            message  = ResourceManager.getString("text.message.ConfirmPasswordBlankAlert");
            JOptionPane.showConfirmDialog(this, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
            return false;   
        }
        
        if(!(_passwordText.getText().equals(_confirmpasswordText.getText()))){
            message  = ResourceManager.getString("text.message.ConfirmPasswordNotSameAlert");
            JOptionPane.showConfirmDialog(this, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
            return false;   
        }
        if(_passwordText.getText().equals(_oldpasswordText.getText())){
            message  = ResourceManager.getString("text.message.TypeDifferentPassword");
            JOptionPane.showConfirmDialog(this, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
            return false;   
        }
                
        return true;
    }
    
    /**
     * Returns true only when every step in the try block completes. The agent password is changed
     * first; then a transport is created with the cached credentials, which still hold the old
     * password, and re-authenticated with the new one, and only after that is the cached host
     * request updated. Any exception skips the remaining steps, logs a message chosen by the
     * exception type and returns false; the facade is closed once the try block ends.
     */
    public boolean changePassword() {
        String user             = _userNameText.getText().trim();
        String oldPassword      = _oldpasswordText.getText();
        String newPassword      = _passwordText.getText();
        
        String message = null;
        ConfigurationFacade conFacade = new ConfigurationFacade(GuiInfoCache.getInstance().getHostReq());
        boolean ret = true;

        try {
        	
        	conFacade.changeAgentPassword(user, oldPassword, newPassword);

        	message = ResourceManager.getString("text.message.ChangeAgentPasswordLog");
        	ApplicationLog.log(LogSeverity.INFO, message);
        	

        	
        	// This is the same cached object that built the facade above, and its password is
        	// still the old one at this point.
        	HostRequest hostReq = GuiInfoCache.getInstance().getHostReq();
        	// re-authenticate the transport with the new password
        	GenericTransportIF transportProvider = TransportFactory.createTransport(hostReq.getIpAddress(), hostReq.getPortNumber(),
        			hostReq.getUserName(), hostReq.getPassword());
        	
        	// If this throws, the cached host request keeps the old password, because the update
        	// below is skipped.
        	transportProvider.reInitAgentAuthentication(user, newPassword);
        	
        	// since changing new password succeeded, we should update the password info cache of application
			hostReq.setPassword(newPassword);
			GuiInfoCache.getInstance().setHostReq(hostReq);
        	
        }
        catch(ConnectionFailureException e) {
            message = ResourceManager.getString("text.message.ConnectionFailure");
            ApplicationLog.log(LogSeverity.MAJOR, message);
            ret = false;
            
        } 
        catch (AuthorizationFailureException e) {
        	// Authorization failures are logged at INFO, while connection failures and all other
        	// exceptions are logged as MAJOR; in every case the user sees only the generic failure
        	// dialog from okButtonHandler.
        	message = ResourceManager.getString("text.message.AuthenticationFailure");
        	ApplicationLog.log(LogSeverity.INFO, message);
        	ret = false;
        }
        catch (Exception e) {
        	message = ResourceManager.getString("text.message.AgentPasswordFialure");
        	ApplicationLog.log(LogSeverity.MAJOR, message);
        	ret = false;
        }
        finally {        	
            if(conFacade != null) conFacade.close();            
        }
        
        // The cached discovery setup is updated only after a successful change, so its stored
        // password matches the one the agent now accepts.
        if (ret) {
            GuiInfoCache cache = GuiInfoCache.getInstance();
            SetupDiscoveryDO currentDiscoverySetup = 
                cache.getCurrentDiscoverySetupToCache();
            if (currentDiscoverySetup != null) {
                currentDiscoverySetup.setPassword(newPassword);
                cache.setCurrentDiscoverySetupToCache(currentDiscoverySetup);
            }
        }
        return ret;
    }

    /**
     * Updates the saved discovery profile for the host in the IP field: it sets the new password,
     * the user, the save-host and polling flags and a frequency of 60, then saves the profile and
     * caches it under the same host. If no profile exists for that host, nothing is saved. Any
     * exception is only logged, so a failure here does not undo or contradict the success message
     * okButtonHandler has already shown.
     */
    public void rememberAgentPassword(){  
        String hostIp         = _ipAddressText.getText().trim();
        String newPassword    = _passwordText.getText();
        String user           = _userNameText.getText().trim();
        int frequency         = 60;
       
        try {
            AliasConfigurationFacade aConfigFacade = new AliasConfigurationFacade();           
            SetupDiscoveryDO setupDiscovery = aConfigFacade.getSetupDiscoveryProfile(hostIp);
            if (setupDiscovery != null) {
                setupDiscovery.setPassword(newPassword);
                setupDiscovery.setUserId(user);
                setupDiscovery.setSaveHost(true);
                setupDiscovery.setKeepPoling(true);
                setupDiscovery.setFrequency(frequency);
                aConfigFacade.addSetupDiscoveryProfile(setupDiscovery);
                GuiInfoCache cache = GuiInfoCache.getInstance();
                cache.addSetupDicoveryListToCache(hostIp, setupDiscovery);
            }
        }               
        catch(Exception e) {
        	String message = ResourceManager.getString("text.message.PasswordSaveFialure");
        	ApplicationLog.log(LogSeverity.MAJOR, message);
        }
        
    }
    
    protected void helpButtonHandler(){
        HCMHelp.getInstance().showHelp(this.getClass().getName(), this);
    }
    
    protected void cancelButtonHandler(){
        dispose();
    }
    

    /** 
     * Password field with cut, copy and paste disabled.
     */
    private class CustomPasswordField extends BPasswordField {
        public CustomPasswordField(int v) {
            super(v);
        }
        
        /**
         * The empty overrides make cut, copy and paste do nothing, so passwords cannot pass
         * through the clipboard from these fields.
         */
        public void cut() {
        }
        public void paste() {
        }
        public void copy() {
            
        }
                
    }
    
    // Password document with a character limit that rejects empty input
    private class AgentPasswordDocucment extends BPasswordDocument{
		/**
		 * maxChars becomes the document's limit: 128 for the old password and the configured
		 * maximum for the new and confirm fields.
		 */
		public AgentPasswordDocucment(BPasswordField pwdFld, int maxChars){
			super(pwdFld);
			setLimit(maxChars);
		}
		
    	/**
    	 * Returns false for text that StringUtil.isStringEmpty treats as empty and true otherwise;
    	 * the trimmed blank check in isValidPassword is a separate test.
    	 */
    	public boolean isValid(String pwd) {
    		if(StringUtil.isStringEmpty(pwd)) return false;
    		return true;
    	} 
    }
}
