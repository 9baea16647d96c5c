/*
 * Runs a modal dialog that copies the application's data folder into an output directory the user
 * picks. initGui fills a text field with a default directory from getPlatformSpecificPath, and a
 * document listener keeps Start Backup enabled only while that field has text. BackupListener
 * checks the typed path, then runs Utility.backUpData on a BusyWindow worker thread. The worker
 * reports failure through a shared StringBuffer, which is read once the modal busy window has
 * closed. On success, createMetadataFile records the backup directory, GUI version and time in a
 * properties file in the user's home directory.
 */
package com.obroren.hba.gui.common;

import com.obroren.common.ui.components.BButton;
import com.obroren.common.ui.components.BLabel;
import com.obroren.common.ui.components.BStatusBar;
import com.obroren.common.ui.components.BTextField;
import com.obroren.common.ui.dialog.BOkCancelHelpDialog;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.efcm.gui.ResizeGuard;
import com.obroren.hba.gui.ClientConstants;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.help.HCMHelp;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.util.ManifestReader;
import com.obroren.hba.util.Platform;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.util.Utility;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.Logger;

public class BackupHCMDataDialog extends BOkCancelHelpDialog
{

	private static final Log log = LogFactory.getLog(BackupHCMDataDialog.class
			.getName());

	private static final long serialVersionUID = 1L;
	
	private BTextField backupTextField = null;
	
	private BButton startBackupButton = null;

	private BButton chooseButton = null;

	private String selectedFilePath;
	
   /**
	 * Constructor for the BackupHCMDataDialog class.
	 */
	public BackupHCMDataDialog(JFrame frame, String title)
	{
		super(frame, true, title, false);
		try{
		// initGui must run before provideKeyAction because that method registers key bindings on
		// buttons that initGui creates.
		initialize();
		initGui();
		createStatusBar();
		provideKeyAction();
		}catch (Exception e) {
			log.debug("Exception occuured in initializing the BackupHCMDataDialog ", e);
		}
	}

	protected void initGui()
	{
		getContentPane().setLayout(new BorderLayout());
		// Create a panel for main content
		BPanel mainPanel = new BPanel(false, "Backup HCM Data");
		
		GridBagConstraints gridCons = new GridBagConstraints();
		GridBagLayout gridbag = new GridBagLayout();

		mainPanel.setLayout(new BorderLayout());
		
		startBackupButton = new BButton("Start Backup");
		
		Box northPane = Box.createVerticalBox();
		northPane.add(Box.createVerticalStrut(1));
		
		Box centerPane = Box.createHorizontalBox();
		
		BLabel messageLabel =  new BLabel(ResourceManager.getString("text.message.InformationLabel"));
		centerPane.add(Box.createVerticalStrut(3));
		centerPane.add(Box.createHorizontalStrut(10));
		centerPane.add(messageLabel);
		
		Box southPane = Box.createHorizontalBox();
		
		gridCons.fill = GridBagConstraints.HORIZONTAL;
		gridCons.anchor = GridBagConstraints.NORTHEAST;
		gridCons.gridwidth = 1;
		gridCons.weightx = 2.0;
		gridCons.weighty = 2.0;
		gridCons.gridx = 0;
		gridCons.gridy = 0;
		gridCons.insets = new Insets(8,6,6,20);
		

		// Create and add a label for "Directory to backup:" text fields
		BLabel backupLabel = new BLabel("Output Directory:");
		backupLabel.setMinimumSize(new Dimension(80 , 25));
		backupLabel.setPreferredSize(new Dimension(80 , 25));
		southPane.add(Box.createHorizontalStrut(30));
		southPane.add(backupLabel);
		

		// Create and add input text field.
		gridCons.gridx = 1;
		gridCons.gridy = 0;
		backupTextField = new BTextField(20);
		backupTextField.setMinimumSize(new Dimension(170, 25));
		backupTextField.setPreferredSize(new Dimension(175, 25));
		backupTextField.setMaximumSize(new Dimension(175 , 25));
		
		
		gridbag.setConstraints(backupTextField, gridCons);
		backupTextField.getDocument().addDocumentListener(docListener);

		// Fetching the default path also creates that directory on disk if it does not exist yet.
		String path = getPlatformSpecificPath();
		if(path !=null){
		backupTextField.setText(path);
		}
		southPane.add(backupTextField);
		backupTextField.getDocument().addDocumentListener(docListener);


		gridCons.gridx = 2;
		gridCons.gridy = 0;
		chooseButton = new BButton("Browse...");
		chooseButton.setToolTipText("Browse");
		chooseButton.setMnemonic('B');
		chooseButton.addActionListener(new ChooserListener());
		
		southPane.add(Box.createHorizontalStrut(10));
		southPane.add(chooseButton);
		

		gridCons.gridx = 3;
		gridCons.gridy = 0;
		startBackupButton.setToolTipText("Start Backup");
		startBackupButton.setMnemonic('S');
		startBackupButton.addActionListener(new BackupListener());
		
		southPane.add(Box.createHorizontalStrut(10));
		southPane.add(startBackupButton);
		
		mainPanel.add(BorderLayout.NORTH,centerPane);
		mainPanel.add(BorderLayout.CENTER, southPane);
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		
		// Create Button panel and instantiate OK, Cancel and Help buttons on the
		// button panel
		BPanel buttonsPanel = createButtonPanel();
		// With OK removed, Cancel (relabelled Close) becomes the default button, so Enter on a
		// component that does not consume it closes the dialog.
		buttonsPanel.remove(okButton); // remove OK BUTTON
		setCancelButtonText("Close");	//Set Cancel button text to Close	
		cancelButton.setDefaultCapable(true);
		getRootPane().setDefaultButton(cancelButton);
		
		// Add button panel to the content panel
		getContentPane().add(buttonsPanel, BorderLayout.SOUTH);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);	
	}

	/**
	 * Picks a default backup directory for the current operating system, creates it if needed, and
	 * returns it even when creation fails or an exception is caught.
	 */
	private String getPlatformSpecificPath()
	{
		
		String backupPath="";
		File backupfile = null;
		try{
		if (Platform.isWindowsPlatform())
		{
            String backupDir = ResourceManager.getString("text.message.WindowsPath");
			// On Windows the directory is placed under the user's home, for example home +
			// separator + the resource value.
			backupPath = System.getProperty("user.home") + File.separator + backupDir;
			
		}
		else if (Platform.isLinuxPlatform() || ((Platform.isSunPlatform()) && !Platform.isSPARCPlatform() ) )
		{
			 backupPath = ResourceManager.getString("text.message.LinuxPath");
		}
		else if (Platform.isSPARCPlatform())
		{
			backupPath = ResourceManager.getString("text.message.SparcPath");
		}
		else
		{
			backupPath = "text.message.WindowsPath";
			log.error( "Unsupported Platform:  " + System.getProperty("os.name") + ": Using current path " + backupPath );
			
		}
		
		backupfile = new File(backupPath);
		if(!backupfile.exists()){
			// mkdir creates only the last path element, and its result is ignored, so a missing
			// parent leaves the directory uncreated without any error.
			backupfile.mkdir();
		}
		
		}catch (Exception e) {
			log.debug("Exception occuured in getPlatformSpecificPath ", e);
		}
		
		return backupPath;
	}
	
	
	protected void helpButtonHandler()
	{
		HCMHelp.getInstance().showHelp(this.getClass().getName(), this);
	}

	/**
	 * Close only hides and disposes the dialog; no backup state needs resetting.
	 */
	protected void cancelButtonHandler()
	{
		setVisible(false);
		dispose();
	}
	
	/**
	 * Assigns the inherited statusBar field; the constructor ignores the returned value.
	 */
	protected BStatusBar createStatusBar()
	{
		statusBar = new BStatusBar();
		return statusBar;
	}

	private class ChooserListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{

			JFileChooser chooser = new JFileChooser();
            chooser.setMultiSelectionEnabled(false);
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            // Calling this again re-creates the default directory if it was deleted since the
            // dialog opened.
            String path = getPlatformSpecificPath();
			if(path !=null){
			     chooser.setSelectedFile( new File(path));
			}
			int option = chooser.showOpenDialog(BackupHCMDataDialog.this);

			if (option == JFileChooser.APPROVE_OPTION)
			{
                if (backupTextField != null) {
                    // Setting the text fires the document listener, which enables Start Backup.
                    backupTextField.setText(chooser.getSelectedFile().getAbsolutePath());
                }
			}
		}
	}

	/**
	 * Validates the typed directory, confirms overwriting, runs the copy behind a busy window, and
	 * then reports the outcome.
	 */
	private class BackupListener implements ActionListener
	{
		
		public void actionPerformed(ActionEvent e)
		{
          try{
            File currentWrkPath = new File(ClientConstants.HCM_APP_DIR);
            // Canonical form of the source, compared below against the canonical form of the typed directory.
            String srcDir =  currentWrkPath.getCanonicalPath();
			
			selectedFilePath = backupTextField.getText();
			
			final String  destDir = selectedFilePath;
			
			String dataToBackup = "data";
			File destFile = new File(selectedFilePath);
			final File dataFile = new File(destFile, "data");
			
			// The overwrite prompt checks only for an existing "data" subfolder and is asked
			// before the path checks below, so answering No stops without any validation.
			if(dataFile.exists() && dataFile.isDirectory())
			{
				String msg = ResourceManager.getString("text.message.BackupDataOverWrite");
				String title = ResourceManager.getString("text.message.OptionTitle");
				int option = JOptionPane.showConfirmDialog(BackupHCMDataDialog.this, msg, title, JOptionPane.YES_NO_OPTION);
                if (option != JOptionPane.YES_OPTION)
				{
                	return;
				}
			}
			
			String busyMessage = ResourceManager.getString("text.message.BusyMessage");
			BusyWindow busyWindow = new BusyWindow(HBAApplication.getMainFrame());
			new ResizeGuard(new Dimension(100, 75), null, busyWindow);
			busyWindow.setBusyMessage(busyMessage);
			
			final StringBuffer errorBuffer = new StringBuffer();
			boolean destFileExistsOrCreated = true ;
			
			// Missing absolute directories are created here, before the writable and
			// same-as-source checks, so a path later rejected may already exist on disk. Relative
			// paths are never created.
			if (destFile.isAbsolute() && !destFile.exists())
			{
				destFileExistsOrCreated = destFile.mkdirs();
			}
			
			// Each rejected case clears the field, which also disables Start Backup through the
			// document listener, and returns focus to the field.
			if(!destFile.isAbsolute())
			{
				message(ResourceManager.getString("text.message.InvalidRelativeDirectory"), JOptionPane.ERROR_MESSAGE);
				backupTextField.setText("");
				backupTextField.requestFocus();
			}
			else if (!destFileExistsOrCreated)
			{
				message(ResourceManager.getString("text.message.InvalidOutputDirectory"), JOptionPane.ERROR_MESSAGE);
				backupTextField.setText("");
				backupTextField.requestFocus();
			}
			else if (!destFile.canWrite())
			{
				message(ResourceManager.getString("text.message.WriteProtected"), JOptionPane.ERROR_MESSAGE);
				backupTextField.setText("");
				backupTextField.requestFocus();
			}
			else if(srcDir.equalsIgnoreCase(destFile.getCanonicalPath())){
				message(ResourceManager.getString("text.message.DestinationSameForSourceDirectory"), JOptionPane.ERROR_MESSAGE);
				backupTextField.setText("");
				backupTextField.requestFocus();
				
			}
			else
			{
				// This runnable runs on BusyWindow's worker thread; errorBuffer is final so the
				// anonymous class can append to it.
				busyWindow.setExecuteOnShow(new Runnable()
			    {
			        public void run()
			        {
			            	try
			            	{
			            		Utility.backUpData(srcDir, destDir, dataToBackup);
			            		ApplicationLog.log(LogSeverity.INFO, "Backup successful. Location: " + destDir);
			            	}
			            	catch (Exception e)
			            	{
			            		String errorMsg = ResourceManager.getString("text.message.BackupFailed", "The destination directory does not have necessary write permissions to backup.");
			            		// Every exception from the copy is reported with the same
			            		// write-permission text, whatever its actual cause.
			            		ApplicationLog.log(LogSeverity.INFO, "Backup failed. The destination directory does not have necessary write permissions to backup.");
			            		log.error(errorMsg, e); 
								errorBuffer.append(errorMsg);
			            	}
			        }
			    });
				
				// The busy window is modal, so this call returns only after the worker has
				// finished and the window disposes itself; errorBuffer is therefore complete when
				// it is read below.
				busyWindow.show();
				if (errorBuffer.length() > 0)
				{
					message(errorBuffer.toString(), JOptionPane.ERROR_MESSAGE);
				}
				else
				{
					// Metadata is written only after a successful copy and uses the text field's
					// value at this moment.
					createMetadataFile();
					message(ResourceManager.getString("text.message.BackupSuccessful"), JOptionPane.INFORMATION_MESSAGE);
				}

			}
          } catch(IOException ex){
        	  message(ResourceManager.getString("text.message.ErrorInSaving"), JOptionPane.WARNING_MESSAGE);
        	  backupTextField.setText("");
        	  backupTextField.requestFocus();
          }
		}	
	}

	protected void okButtonHandler()
	{
		dispose();
	}
	
	/**
	 * Enables Start Backup whenever the field holds at least one character; changedUpdate is left
	 * empty because attribute changes do not alter the text length.
	 */
	DocumentListener docListener = new DocumentListener()
	{
	
		public void changedUpdate(DocumentEvent e)
		{
		}
	
		public void insertUpdate(DocumentEvent e)
		{
			if(startBackupButton !=null)
			{
				if(backupTextField.getDocument().getLength() == 0)
				{
					startBackupButton.setEnabled(false);
				}
				else
				{
					startBackupButton.setEnabled(true);
				}
			}
		}
	
		public void removeUpdate(DocumentEvent e)
		{
			if(startBackupButton !=null)
			{
				if(backupTextField.getDocument().getLength() == 0)
				{
					startBackupButton.setEnabled(false);
				}
				else
				{
					startBackupButton.setEnabled(true);
				}
			}
		}
	};
	
    /**
     * Adds WHEN_FOCUSED bindings: Enter on Browse opens the chooser, Ctrl+Enter on Start Backup
     * starts the copy, Escape on OK clicks OK, and F1 on the cancel button clicks it.
     */
    private void provideKeyAction()
	{
		
		ActionListener okButtonWhenInFocusListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
		{
			okButton.doClick();
		}
	};
	
	ActionListener cancelButtonWhenInFocusListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
		{
			cancelButton.doClick();
		}
	};
    ActionListener enterButtonWhenInFocusListener = new ActionListener(){
    	public void actionPerformed(ActionEvent e){
    		chooseButton.doClick();
    	}
    };
    
    ActionListener ctrlBnterButtonWhenInFocusListener = new ActionListener(){
    	public void actionPerformed(ActionEvent e){
    		startBackupButton.doClick();
    	}
    };
	
	KeyStroke okButtonKeyStroke = KeyStroke.getKeyStroke(
			KeyEvent.VK_ESCAPE, 0, false);
	
	KeyStroke cancelButtonKeyStroke = KeyStroke.getKeyStroke(
			KeyEvent.VK_F1, 0, false);
	KeyStroke enterButtonKeyStroke = KeyStroke.getKeyStroke(
			KeyEvent.VK_ENTER, 0, false);
	KeyStroke ctrlEnterButtonKeyStroke = KeyStroke.getKeyStroke(
			KeyEvent.VK_ENTER, InputEvent.CTRL_MASK, false);
	chooseButton.registerKeyboardAction(enterButtonWhenInFocusListener,
			enterButtonKeyStroke, JComponent.WHEN_FOCUSED);
	startBackupButton.registerKeyboardAction(ctrlBnterButtonWhenInFocusListener,
			ctrlEnterButtonKeyStroke, JComponent.WHEN_FOCUSED);
	okButton.registerKeyboardAction(okButtonWhenInFocusListener,
			okButtonKeyStroke, JComponent.WHEN_FOCUSED);
	cancelButton.registerKeyboardAction(cancelButtonWhenInFocusListener,
			cancelButtonKeyStroke, JComponent.WHEN_FOCUSED);
	}
	
	/**
	 * Shows a message box with the application's common title, parented to this dialog.
	 */
	private void message(String message, final int messageType)
	{
		String title = HBAGuiUtil.getTitleMessage();
		JOptionPane.showMessageDialog(this, message, title, messageType);
		
	}
	
	/**
	 * Metadata information
	 */
	public void createMetadataFile(){
		String propFileStr = null;
		try{
		propFileStr = System.getProperty("user.home")+File.separator+"BrcdUninstall.properties";
		File brcdProperties = new File(propFileStr);
		if(brcdProperties.exists()){
			brcdProperties.delete();
		}
		brcdProperties.createNewFile();
		
		Configuration config = new PropertiesConfiguration(propFileStr);
		
		ManifestReader manifestReader	=	new ManifestReader();
		String gui_version = manifestReader.getManifestAttribute("Implementation-Version");
		
		
		Utility util = new Utility();
		// This pattern produces day name, month name, day, 24-hour time, time zone and four-digit
		// year.
		java.text.DateFormat dateFormat=new java.text.SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy");
		java.util.Date date=new java.util.Date();
		
		config.setProperty("Backup_Directory",backupTextField.getText());
		config.setProperty("GUI_Version",gui_version);
		config.setProperty("Date", dateFormat.format(date));	
		config.setProperty("BackupFrom", "HCM");
		util.saveConfiguration(config);
		
		}catch (Exception e) {
			// Failures are only logged as warnings, so the caller still shows the success message.
			Logger.getLogger(BackupHCMDataDialog.class).warn("Failed to read property file: " + propFileStr, e);
		}
		
	}
	
}
