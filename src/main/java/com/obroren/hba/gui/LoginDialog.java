/*
 * Asks for a user name and password, filled in from the application configuration, and starts the
 * main frame once the facade accepts them. When Login is pressed, okButtonHandler checks the
 * fields and authenticates through AliasConfigurationFacade. It then writes the user name, the
 * flags and the encrypted password back to the configuration, stores it and opens the main frame.
 * Any failed check shows a message and keeps the dialog open. A custom focus policy fixes the tab
 * order, and the password field keeps its text off the clipboard.
 */
package com.obroren.hba.gui;

import com.obroren.common.ui.dialog.BOkCancelHelpDialog;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.gui.container.DualFieldsPanel;
import com.obroren.hba.facade.AliasConfigurationFacade;
import com.obroren.hba.gui.action.HBAMgmtAction;
import com.obroren.hba.gui.common.BPasswordField;
import com.obroren.hba.gui.help.HCMHelp;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.util.EncryptionUtils;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.valueobj.PrincipalVO;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import org.apache.commons.configuration.Configuration;
import org.apache.log4j.Logger;

/**
 * The Login Dialog Class
 */
public class LoginDialog extends BOkCancelHelpDialog {

	private static final long serialVersionUID = 1L;

	//maps for user interface...
    private JTextField _userIdTextField;
    private JTextField _passwordTextField;
    private JCheckBox _savePasswd;
    private JCheckBox _skipLoginCB;

    private DualFieldsPanel _contentPanel;

    private BPanel _mainPanel;

    private String userName;

    private String passWord;

    private Boolean savePassword;

    private Boolean skipLogin;

    private AliasConfigurationFacade _conFacade;
    
    private static final String MESSAGE_TITLE = "HCM Message";

    Vector<Component> focusOrder;

    //~ Constructors -----------------------------------------------------------
    /**
     * Constructor
     */
    private LoginDialog(JFrame owner) {
        super(owner);

        // The order matters: the main panel must exist before initGui lays it out, and initData
        // must fill userName, savePassword and skipLogin before initGui reads them.
        try {
            initialize();
            _mainPanel = createMainPanel();
            initData();
            initGui();
                       
            // The facade is created last and is only used by okButtonHandler when Login is
            // pressed.
            _conFacade = new AliasConfigurationFacade();
            
        } catch (Exception e) {
            // Any exception during setup is logged and not rethrown, so showDialog still displays
            // the dialog as far as it was built.
            Logger.getLogger(getClass()).warn("Failed to instantiate: )", e);
        }
    }

    //~ Methods ----------------------------------------------------------------

    /**
     * Creates and shows the login dialog.
     * @param owner
     */
    public static void showDialog(JFrame owner) {
    	// No reference is kept; the dialog disposes itself after a successful login.
    	LoginDialog dialog = new LoginDialog(owner);
        dialog.setVisible(true);
    }
    
    
    /**
     * InitGui
     */
    protected void initGui() {
        setTitle(HBAApplication.applicationName);
        setIconImage(((ImageIcon) GuiInfoCache.getHcmIcon()).getImage());

        // The user name is shown whether or not the password is saved; only the password depends
        // on savePassword.
        _userIdTextField = new JTextField(userName);
        _passwordTextField = new CustomPasswordField(15) ;
        _passwordTextField.enableInputMethods(true);
        // savePassword is a Boolean unboxed here, so initData must already have set it.
        if (savePassword) {
            _passwordTextField.setText(passWord);
        }
        _contentPanel = new DualFieldsPanel();
        
	     // Sets the margin of the content panel.	              
        _contentPanel.setBorder(new EmptyBorder(20, 10, 10, 10));
        
        _mainPanel.setLayout(new BorderLayout());
        _contentPanel.addComponents(GuiUtility.createLabelFor("UserId", 'z',
                                                              _userIdTextField), _userIdTextField);
        JLabel passwordLabel = GuiUtility.createLabelFor("Password", 'z',
                                                         _passwordTextField);
        _contentPanel.addComponents(passwordLabel, _passwordTextField);
        _savePasswd = new JCheckBox("Remember password");
        _savePasswd.setSelected(savePassword.booleanValue());
        _contentPanel.addComponents(new JLabel(""), _savePasswd);

        // Skip login
        _skipLoginCB = new JCheckBox("Skip Login Dialog");
        // The skip checkbox starts from the stored flag; remember password is only locked when
        // this box is toggled, through SkipLoginActionHandler.
        _skipLoginCB.setSelected(skipLogin.booleanValue());
        _contentPanel.addComponents(new JLabel(""), _skipLoginCB);
        _skipLoginCB.addActionListener(new SkipLoginActionHandler());
        
        getContentPane().setLayout(new BorderLayout());
        _mainPanel.add(_contentPanel, BorderLayout.CENTER);

        getContentPane().add(_mainPanel, BorderLayout.CENTER);
        getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);

        setOkButtonText("Login");

        // DOCUMENT_MODAL blocks input to the owner's window hierarchy while the dialog is open.
        setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
        
        // Built after the fields, checkboxes and button panel exist, so focusOrder holds those
        // components.
        buildFocusOrder();
        
        setFocusCycleRoot(true);
        // Tab order follows focusOrder and wraps at both ends.
        setFocusTraversalPolicy(new LoginFocusTraversalPolicy());
        
        this.setSize(new Dimension(350,225));
    }

   
    /**
     * InitData
     */
    protected void initData() {
        // Update local variables with config file data
        Configuration config = HBAApplication.getHbaConfig();
        String encPassword = null;

        // Only skip-login has an explicit default, false, when its key is absent.
        userName = config.getString("hba-application.user");
        savePassword = config.getBoolean("hba-application.save-password");
        skipLogin = config.getBoolean("hba-application.skip-login", false);

        // Handle encryption/decryption of password
        if (savePassword.booleanValue()) {
            encPassword = config.getString("hba-application.password");

            try {
                passWord = EncryptionUtils.decrypt(encPassword);
            } catch (Exception ex) {
                ApplicationLog.log(LogSeverity.MAJOR, "Failed to decrypt the password");                            
            }
        }
    }

    /**
     * Validates the entered user name and password and starts the application.
     * @throws Exception
     */
    protected void okButtonHandler() throws Exception {
        // The user name is trimmed but the password is used as typed, so "  " counts as a blank
        // user name yet passes as a password.
        String userName = _userIdTextField.getText().trim();
        String password = _passwordTextField.getText();
        if (userName == null || userName.length() <= 0){
        	
        	String message = ResourceManager.getString("text.message.BlankUserName");
        	JOptionPane.showConfirmDialog(null,
        			message,
        			MESSAGE_TITLE, 
									  JOptionPane.DEFAULT_OPTION, 
									  JOptionPane.ERROR_MESSAGE);
        	_userIdTextField.requestFocus();
        	return;
        }
        
        if(password == null || password.length() <= 0){
        	String message = ResourceManager.getString("text.message.LoginBlankPassword");
        	JOptionPane.showConfirmDialog(null,
        			message,
        			MESSAGE_TITLE, 
									  JOptionPane.DEFAULT_OPTION, 
									  JOptionPane.ERROR_MESSAGE);
        	_passwordTextField.requestFocus();
        	return;
        }

        // The checkbox states are read only after both fields pass the blank checks.
        skipLogin = _skipLoginCB.isSelected();
        savePassword = _savePasswd.isSelected();        

        // Verify the login info
        Configuration config = HBAApplication.getHbaConfig();
        // The save-password flag is written before authentication, so it changes even when the
        // login is then rejected; the other keys are written only after success.
        config.setProperty("hba-application.save-password",
                           Boolean.valueOf(savePassword));
        //create principal object for authentication.
        PrincipalVO principalVo = new PrincipalVO();

        principalVo.setUsername(userName);
        principalVo.setPassword(password);

        // On rejection only the password field is cleared and focused, and the dialog stays open
        // for another try.
        if (!_conFacade.isValidUser(principalVo)) {
            String message = ResourceManager.getString("text.message.InvalidLogin");
            ApplicationLog.log(LogSeverity.INFO,"Application Login Failed");
            JOptionPane.showConfirmDialog(null,
					   message,
					     MESSAGE_TITLE, 
						  JOptionPane.DEFAULT_OPTION,
						 JOptionPane.ERROR_MESSAGE);
            _passwordTextField.setText("");
            _passwordTextField.requestFocus();
            return;
        }
        //log successful login;
        ApplicationLog.log(LogSeverity.INFO,"Successful Application Login");

        // Store to config file
        config.setProperty("hba-application.skip-login", Boolean.valueOf(skipLogin));
        config.setProperty("hba-application.user", userName);

        if (skipLogin.booleanValue()) {
        	ApplicationLog.log(LogSeverity.INFO, "Skip Login option has been selected");
        }
        

        // The encrypted password is kept when either skip login or remember password is on, and
        // set to an empty string otherwise. It is re-encrypted only when it differs from the
        // password loaded in initData. If "abc" was stored and "abc" is typed, the stored value is
        // left as is; typing "xyz" stores the encryption of "xyz".
        if (skipLogin.booleanValue() || savePassword.booleanValue()) {
            // Update password only when selected password is different from
            // old password
            if (!password.equals(passWord)) {
                String encPasswd = null;

                try {
                    encPasswd = EncryptionUtils.encrypt(password);
                } catch (Exception ex) {
                	ApplicationLog.log(LogSeverity.MAJOR, "Failed decrypt password");
                }

                config.setProperty("hba-application.password", encPasswd);
            }
        } else {
            config.setProperty("hba-application.password", "");
        }
        
        if (savePassword.booleanValue()) {
        	ApplicationLog.log(LogSeverity.INFO, "Save Password option has been selected");
        }
        
        // The dialog is disposed before the configuration is stored and the main frame is started.
        dispose();
        HBAApplication.storeProperties();
        
        // start application showing main frame
        HBAApplication.startMainframe();
        Logger.getLogger(getClass()).info("start HBAApplication");
    }

    /**
     * Navigate to Help Page
     */
    protected void helpButtonHandler() {
        HCMHelp.getInstance().showHelp(getClass().getName(), this);
    }

    /**
     * Skip login
     */
    private class SkipLoginActionHandler extends HBAMgmtAction {
        /**
         * Constructor for HBAMgmtAction.
         */
        public SkipLoginActionHandler() {
            super("Skip login");
        }

        /* (non-Javadoc)
         * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
         */
        public void actionPerformed(ActionEvent e) {
            // Matches okButtonHandler, which stores the password whenever skip login is selected:
            // remember password is forced on and locked. Unchecking skip unlocks it but leaves it
            // checked.
            if (_skipLoginCB.isSelected()) {
                _savePasswd.setSelected(true);
                _savePasswd.setEnabled(false);
            } else {
                _savePasswd.setEnabled(true);
            }
        }
    }

    // Password field that places an empty string on the clipboard instead of the password
    private class CustomPasswordField extends BPasswordField
    {
        /**
         * One empty selection per field, reused for every cut and copy.
         */
        StringSelection ss = new StringSelection("");

		public CustomPasswordField(int v) {
            super(v);
        }

        /**
         * The inherited cut is not called, so the text stays in the field while the clipboard gets
         * an empty string.
         */
        public void cut() {
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss,
                null);
        }

        public void copy() {
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss,
                null);
        }
    }

    private void buildFocusOrder()
    {
        // Seven entries, matching the capacity: two fields, two checkboxes and the OK, Cancel and
        // Help buttons, in tab order.
        focusOrder = new Vector<Component>(7);
       
        focusOrder.add(_userIdTextField);
        focusOrder.add(_passwordTextField);
        focusOrder.add(_savePasswd);
        focusOrder.add(_skipLoginCB);
        focusOrder.add(okButton);
        focusOrder.add(cancelButton);
        focusOrder.add(helpButton);
    }

    /**
     * Moves focus by position in focusOrder; a component that is not in the list yields null.
     */
    private class LoginFocusTraversalPolicy extends FocusTraversalPolicy
    {
    	LoginFocusTraversalPolicy()
        {
        }

        public Component getComponentAfter(Container container,
            Component component)
        {
            if ((focusOrder == null) ||
                    (focusOrder.indexOf(component) == -1))
            {
                return null;
            }
            else
            {
                // From the last entry, helpButton at index 6, focus wraps to the first, the user
                // id field.
                if (focusOrder.indexOf(component) == (focusOrder.size() -
                            1))
                {
                    return focusOrder.get(0);
                }
                else
                {
                    return focusOrder.get(focusOrder.indexOf(
                            component) + 1);
                }
            }
        }

        public Component getComponentBefore(Container container,
            Component component)
        {
            if ((focusOrder == null) ||
                    (focusOrder.indexOf(component) == -1))
            {
                return null;
            }
            else
            {
                // Going back from the first entry wraps to the last, helpButton.
                if (focusOrder.indexOf(component) == 0)
                {
                    return focusOrder.get(focusOrder.size() -
                        1);
                }
                else
                {
                    return focusOrder.get(focusOrder.indexOf(
                            component) - 1);
                }
            }
        }

        public Component getDefaultComponent(Container container)
        {
            // Initial focus goes to the password field rather than the first component, since the
            // user name may already be filled from the configuration.
            return _passwordTextField;
        }

        public Component getFirstComponent(Container container)
        {
            return _userIdTextField;
        }

        public Component getLastComponent(Container container)
        {
            return helpButton;
        }
    }
}
