/*
 * Shows the configured user name read-only beside three password fields, and on OK changes that
 * user's password through AliasConfigurationFacade. createMainPanel builds and limits the fields
 * first, then lays them out as four label/field rows in a GridBag grid. okButtonHandler runs its
 * checks in a fixed order; the first failure shows an error and returns, leaving the dialog open
 * for another try. Only when the old password authenticates and the update succeeds is the dialog
 * closed. On success, the stored "hba-application.skip-login" setting is turned off.
 */
package com.obroren.hba.gui.security;

import com.obroren.common.ui.dialog.BOkCancelHelpDialog;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.util.StringUtil;
import com.obroren.hba.facade.AliasConfigurationFacade;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.BPasswordDocument;
import com.obroren.hba.gui.common.BPasswordField;
import com.obroren.hba.gui.help.HCMHelp;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.valueobj.PrincipalVO;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.apache.commons.configuration.Configuration;

/**
 * Dialog that collects parameters for changing a password
 * 
 */
public class ChangePasswordDialog extends BOkCancelHelpDialog
{
    private JTextField _userNameText;
    private CustomPasswordField _oldpasswordText;
    private CustomPasswordField _passwordText;	
    private CustomPasswordField _confirmpasswordText; 

	/**
	 * The dialog is fixed at 320x210 and centred. It is document-modal, so it blocks only the
	 * windows of its own document.
	 */
	public ChangePasswordDialog( JFrame frame, String title) {
		super( frame,true,title,true);
		this.setSize(320,210);
		this.setModalityType(ModalityType.DOCUMENT_MODAL);
		GuiUtility.centerOnScreen(this);
	}

	public void initialize() throws Exception 
	{
		super.initialize();
		
	}

	public BPanel createMainPanel()
	{
		BPanel bPanel = new BPanel();
		
		Configuration config = HBAApplication.getHbaConfig();
		// The user name comes from configuration, not from user input. Because the field is made
		// non-editable, the name sent to the facade is always this configured value.
		String username =  config.getString("hba-application.user");
		     
		_userNameText = new JTextField(15);
			
		_userNameText.setEditable(false);
		_userNameText.setText(username);		

       _oldpasswordText = new CustomPasswordField(15);
   		// The old-password document is capped at a fixed 128 characters, while the new and confirm
   		// fields use password_max from configuration.
   		BPasswordDocument bPwdDocument =
   		new com.obroren.hba.gui.security.ChangePasswordDialog.HCMPasswordDocucment(_oldpasswordText, 128);
   		_oldpasswordText.setDocument(bPwdDocument);
   		_oldpasswordText.setToolTipText(ResourceManager.getString("text.tooltip.HCMOldPasswordField"));
   		_oldpasswordText.setHelpText(ResourceManager.getString("text.message.HCMOldPasswordFieldHelp"));
   	
   	_passwordText = new CustomPasswordField(15);
		// These configured limits appear in the tooltip and help text here and are read again in
		// okButtonHandler. With Commons Configuration, a missing key makes getInt throw instead of
		// returning a default.
		int minPassLength = config.getInt("password_min");
		int maxPassLength = config.getInt("password_max");
		bPwdDocument =
		new com.obroren.hba.gui.security.ChangePasswordDialog.HCMPasswordDocucment(_passwordText, maxPassLength);
		_passwordText.setDocument(bPwdDocument);
		// The same tooltip and help text, with min and max substituted, are shared by the new and
		// confirm fields.
		String tooltipText = ResourceManager.getString("text.tooltip.HCMNewPasswordField",
				   new Object[] {minPassLength,maxPassLength});
		String helpText = ResourceManager.getString("text.message.HCMNewPasswordFieldHelp",
				   new Object[] {minPassLength,maxPassLength});
		_passwordText.setToolTipText(tooltipText);
		_passwordText.setHelpText(helpText);
		_confirmpasswordText = new CustomPasswordField(15);
		bPwdDocument =
		new com.obroren.hba.gui.security.ChangePasswordDialog.HCMPasswordDocucment(_confirmpasswordText, maxPassLength);
		_confirmpasswordText.setDocument(bPwdDocument);
		_confirmpasswordText.setToolTipText(tooltipText);
		_confirmpasswordText.setHelpText(helpText);		
		_passwordText.enableInputMethods(true);
		_oldpasswordText.enableInputMethods(true);
		_confirmpasswordText.enableInputMethods(true);
		
		
		// One GridBagConstraints object is reused for every cell. The fill set to HORIZONTAL for
		// row 0's field is never reset, so the labels in rows 1 to 3 are also added with
		// horizontal fill. Insets and anchor are set again at the start of each row.
		GridBagConstraints gbc = new GridBagConstraints();
		
	    gbc.gridx = 0;
	    gbc.gridy = 0;
	    gbc.insets = new Insets(8,1,1,10);
        gbc.anchor = GridBagConstraints.WEST;

        String labelname = null;
       labelname = ResourceManager.getString("text.label.UserNameForChangePassword");
        bPanel.add(createLabel(labelname), gbc);

		gbc.gridx = 1;
	    gbc.gridy = 0;
	    gbc.fill = GridBagConstraints.HORIZONTAL;
        bPanel.add(_userNameText, gbc);

		
	    gbc.gridx = 0;
	    gbc.gridy = 1;
	    gbc.insets = new Insets(5,1,3,10);
        gbc.anchor = GridBagConstraints.WEST;

        String oldpass = null;
       oldpass = ResourceManager.getString("text.label.OldPasswordForChangePassword");
        bPanel.add(createLabel(oldpass), gbc);

       
		gbc.gridx = 1;
	    gbc.gridy = 1;
	    gbc.fill = GridBagConstraints.HORIZONTAL;
        bPanel.add(_oldpasswordText, gbc);
       
	    gbc.gridx = 0;
	    gbc.gridy = 2;
	    gbc.insets = new Insets(5,1,3,10);
        gbc.anchor = GridBagConstraints.WEST;

        String newpass = null;
       newpass = ResourceManager.getString("text.label.NewPasswordForChangePassword");
        bPanel.add(createLabel(newpass), gbc);
		
		gbc.gridx = 1;
	    gbc.gridy = 2;
	    gbc.fill = GridBagConstraints.HORIZONTAL;
        bPanel.add(_passwordText, gbc);
        
	    gbc.gridx = 0;
	    gbc.gridy = 3;
	    gbc.insets = new Insets(5,1,5,10);
        gbc.anchor = GridBagConstraints.WEST;

        String confpass = null;
       confpass = ResourceManager.getString("text.label.ConfirmNewPasswordForChangePassword");
        bPanel.add(createLabel(confpass), gbc);
		
		gbc.gridx = 1;
	    gbc.gridy = 3;
	    gbc.fill = GridBagConstraints.HORIZONTAL;
        bPanel.add(_confirmpasswordText, gbc);
		
        


		return bPanel;
	}
  
   /**
    * Builds every row label, so a subclass can override it to change how all labels are made.
    */
   protected  JLabel createLabel(String text){
      return new JLabel(text);
   }
	/**
	 * Example with password_min 8 and password_max 20. A new password "abc" trims to 3, which is
	 * non-blank and under 8, so the minimum-length alert shows. A new password of three spaces
	 * trims to 0, so it skips the minimum check and hits the blank-password alert. Length checks
	 * use the untrimmed text, while the blank checks use the trimmed text.
	 */
	protected void okButtonHandler() 
	{
		Configuration config = HBAApplication.getHbaConfig();
		int min_pass	   = config.getInt("password_min");
		int max_pass       = config.getInt("password_max");	
		String title = ResourceManager.getString("text.message.Title");
		 if (_oldpasswordText.getText().length() <= 0) 
		 {
			 String message = ResourceManager.getString("text.message.EnterOldPassword");
			 JOptionPane.showConfirmDialog(null,message,title, JOptionPane.DEFAULT_OPTION,JOptionPane.ERROR_MESSAGE);
			 return;
			 
         } 
	    else
			if ((_passwordText.getText().trim().length() > 0) && ( _passwordText.getText().length() < min_pass))
			{
				String message = ResourceManager.getString("text.message.MinimumPasswordLengthAlert", ""+min_pass);
				JOptionPane.showConfirmDialog(null,message,title, JOptionPane.DEFAULT_OPTION,JOptionPane.ERROR_MESSAGE);
				return;				
		  }
		 else
		 if (_passwordText.getText().trim().length() <= 0)
		 {
			String msg = ResourceManager.getString("text.message.BlankPassword");
			JOptionPane.showConfirmDialog(null,msg,title, JOptionPane.DEFAULT_OPTION,JOptionPane.ERROR_MESSAGE);
			return;
			
		 }
		 else
			if (_passwordText.getText().length() > max_pass) 
			{
				String message = ResourceManager.getString("text.message.MaximumPasswordLengthAlert", ""+max_pass);
				JOptionPane.showConfirmDialog(null,message,title, JOptionPane.DEFAULT_OPTION,JOptionPane.ERROR_MESSAGE);
				return;
		    }
	     else
		 if (_confirmpasswordText.getText().length() <= 0)
		 {
			 String message = ResourceManager.getString("text.message.ConfirmPasswordBlankAlert");
			 JOptionPane.showConfirmDialog(null,message,title, JOptionPane.DEFAULT_OPTION,JOptionPane.ERROR_MESSAGE);
			 return;
		 } 
	     else
	    	 if (! (_passwordText.getText().equals(_confirmpasswordText.getText()))) {
			 String message = ResourceManager.getString("text.message.ConfirmPasswordNotSameAlert");
			 JOptionPane.showConfirmDialog(null,message,title, JOptionPane.DEFAULT_OPTION,JOptionPane.ERROR_MESSAGE);
			return;			 
		 }
      else
      if (_passwordText.getText().equals(_oldpasswordText.getText()))
      {
		 String message = ResourceManager.getString("text.message.ConfirmPasswordNotSameAlert");
		JOptionPane.showConfirmDialog(null,"Please type a different password",title, JOptionPane.DEFAULT_OPTION,JOptionPane.ERROR_MESSAGE);
		return;
      }


	    // The old credentials are checked with isValidUser first. A second PrincipalVO with the
	    // new password is sent to updatePassword only if that check passes.
	    PrincipalVO principalVo= new PrincipalVO();			
		 principalVo.setUsername(_userNameText.getText());
		 principalVo.setPassword(_oldpasswordText.getText());		 	
		 try 
		 {
				AliasConfigurationFacade _conFacade = new AliasConfigurationFacade();
			 if(_conFacade.isValidUser(principalVo))
			 {
			   PrincipalVO  updatePrincipalVo = new PrincipalVO();
			   updatePrincipalVo.setUsername(_userNameText.getText());
			   updatePrincipalVo.setPassword(_passwordText.getText());
				 
			  if(_conFacade.updatePassword(updatePrincipalVo))
			  {				  
					String message = ResourceManager.getString("text.message.ChangePasswordLog");
					ApplicationLog.log(LogSeverity.INFO,message );				
					message = ResourceManager.getString("text.message.PasswordChangeSuccess");
					JOptionPane.showConfirmDialog(null,message,title, JOptionPane.DEFAULT_OPTION,JOptionPane.INFORMATION_MESSAGE);
					// Configuration changes only after a confirmed update. It is written out
					// through storeProperties before the dialog is disposed.
					config.setProperty("hba-application.skip-login", false);
					HBAApplication.storeProperties();
					this.dispose();
					return;
				}
			 }
			 // Reached both when the old password is rejected and when updatePassword returns
			 // false. Both cases give the same log entry and error message.
			 ApplicationLog.log(LogSeverity.INFO, ResourceManager.getString("text.message.AuthenticationFailure"));
			 String message = ResourceManager.getString("text.message.PasswordUpdateFailed");
			 JOptionPane.showConfirmDialog(null,message,title, JOptionPane.DEFAULT_OPTION,JOptionPane.ERROR_MESSAGE);
			 return;
		 }
		 catch (Exception e)
		 {
				// An exception from the facade is only logged at MAJOR. No message is shown, and
				// the dialog stays open.
				ApplicationLog.log(LogSeverity.MAJOR, "Password change failed");
		 }

	}

	protected void helpButtonHandler() 
	{
		// Help is looked up by this class's fully qualified name.
		HCMHelp.getInstance().showHelp(this.getClass().getName(), this );
	}
	
	
	protected void cancelButtonHandler()
	{
		// Cancel disposes without validating or contacting the facade, so no password or
		// configuration change happens.
		this.dispose();
	}
	
	private class HCMPasswordDocucment extends com.obroren.hba.gui.common.BPasswordDocument
    {
    	/**
    	 * Sets the character limit on the document given to the field. isValid then treats any
    	 * string StringUtil reports as empty as invalid.
    	 */
    	public HCMPasswordDocucment(
    			BPasswordField pwdFld, int maxChars)
    	{
    		super( pwdFld );
    		this.setLimit(maxChars);
    	}

    	/**
    	 * HCM Password validation.
    	 * A HCM password is considered "valid" if it is not empty
    	 * 
    	 */
    	public boolean isValid(String pwd)
    	{
    		if (StringUtil.isStringEmpty(pwd))
    		{
    			return false;
    		}
    		return true;
    	}        	
    }

	/**
	 * Password field with cut, paste and copy disabled
	 *
	 */
	private class CustomPasswordField extends BPasswordField
	{
		
		public CustomPasswordField(int columns) {
			super( columns );
		}
		

		/**
		 * Cut, paste and copy are overridden with empty bodies, so clipboard actions on these
		 * fields do nothing. The new password must be typed into both the new and confirm fields.
		 */
		public void cut () {
			//don't do anything for cut
		}
		
		public void paste() {
			//don't do anything for paste
		}
		
		public void copy() {
			//don't do anything for copy
		}
	}
  
}
