/*
 * Builds a dialog that restores application data, either from a backup directory the user picks or
 * from bundled default files. The constructor first reads a backup-info properties file from the
 * user's home directory into the shared static propFileConfig. initComponents then uses it to
 * prefill the location field and the info label. A document listener and the radio-button handler
 * keep Start Restore enabled only when a restore can start. RestoreListener checks the input, runs
 * the restore as a BusyWindow task and reports the outcome from a shared error buffer.
 */
package com.obroren.hba.gui.common;

import com.obroren.common.ui.components.BButton;
import com.obroren.common.ui.components.BLabel;
import com.obroren.common.ui.components.BRadioButton;
import com.obroren.common.ui.components.BStatusBar;
import com.obroren.common.ui.components.BTextField;
import com.obroren.common.ui.dialog.BOkCancelHelpDialog;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.efcm.gui.ResizeGuard;
import com.obroren.efcm.util.StringUtil;
import com.obroren.hba.gui.ClientConstants;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.action.HBAMgmtAction;
import com.obroren.hba.gui.help.HCMHelp;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.util.Utility;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RestoreHCMDataDialog extends BOkCancelHelpDialog
{
	private static final long serialVersionUID = 1L;
	private static final Log log = LogFactory.getLog(RestoreHCMDataDialog.class.getName());
	/**
	 * Looked up directly in the user's home directory; its Backup_Directory, Date and GUI_Version
	 * keys describe the most recent backup.
	 */
	private final static String BACKUP_DATA_INFO_FILE_NAME = "BrcdUninstall.properties";
	/**
	 * A backup location counts as valid only if it has this subfolder: a backup at /x/bak needs
	 * /x/bak/data. The name is also passed to the restore utility.
	 */
	private final static String BACKUP_DATA_DIR_NAME = "data";
	/**
	 * Key under which HBAGuiUtil stores the last directory chosen in Browse, so the next chooser
	 * opens there.
	 */
	private final static String LAST_OPENED_DIRECTORY_KEY = "hcm.restore.last.directory";
	private BTextField      backupLocationTF     = null;
	private BButton         startRestoreButton   = null;
	private BButton 		chooseButton         = null;
    /**
     * Static, so it is shared by every instance of the dialog and keeps its last loaded value when
     * the file is later missing; null means no backup info was ever loaded.
     */
    private static Configuration     propFileConfig      = null;
    private Utility 		util = null;
    private BRadioButton restoreDefaultsRB;
    
	public RestoreHCMDataDialog(JFrame frame, String title) 
	{
		// The steps run in order. initBackupConfig must fill propFileConfig before initComponents
		// reads it, and provideKeyAction needs the buttons that initComponents creates. Any
		// exception stops the remaining steps and is logged only at debug level, so the dialog can
		// be shown half built.
		super(frame, true, title, false);
		
    	try
    	{   		
    		initialize();
    		initBackupConfig();
    		initComponents();
    		createStatusBar();
    		provideKeyAction();
    	}
        catch (Exception e) 
        {
        	log.debug("Exception occuured in initializing the Restore Data Dialog ", e);
        }
	}
	
	/**
	 * Loads the properties only if the file exists; a failed load is logged and leaves
	 * propFileConfig as it was.
	 */
	private void initBackupConfig()
	{
		try
		{
			File brcdUninstalPropFile = new File(System.getProperty("user.home") +
                                           File.separator + BACKUP_DATA_INFO_FILE_NAME);
                                           
            if(brcdUninstalPropFile.exists())
            {
				propFileConfig = Utility.loadProperties(brcdUninstalPropFile.getAbsolutePath());	
			}
		}
		catch(Exception e)
		{
		    log.error("Failed to retrieve previous Backup data info",e);
		}
	}
	
	private void initComponents()
	{
		// Lays out three grid rows. Row 1 holds the backup radio button, the location field and
		// Browse; row 2 holds the defaults radio button; row 3 holds Start Restore. The backup
		// radio button starts selected, and Start Restore starts disabled until the field holds
		// text.
		getContentPane().setLayout(new BorderLayout());
		ButtonGroup buttonGroup1 = new ButtonGroup();
        BPanel jPanel1 = new BPanel(false,"Restore HCM Data");
        restoreDefaultsRB = new BRadioButton();
        BRadioButton restoreFromFileRB = new BRadioButton();
        chooseButton = new BButton();
        startRestoreButton = new BButton();
        startRestoreButton.setEnabled(false);
        backupLocationTF = new BTextField();
        BLabel backupInfoLbl = new BLabel();
        RestoreFactoryDefaultActionHandler rbListener=new RestoreFactoryDefaultActionHandler();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        jPanel1.setLayout(new GridBagLayout());

        buttonGroup1.add(restoreDefaultsRB);
        buttonGroup1.add(restoreFromFileRB);

        restoreDefaultsRB.setText("Restore default data");
        restoreDefaultsRB.addActionListener(rbListener);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 10, 5, 5);
        jPanel1.add(restoreDefaultsRB, gridBagConstraints);

        restoreFromFileRB.setText("Restore from previous backup data at");
        restoreFromFileRB.setSelected(true);
        restoreFromFileRB.addActionListener(rbListener);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 10, 5, 5);
        jPanel1.add(restoreFromFileRB, gridBagConstraints);

        chooseButton.setText("Browse");
        chooseButton.setToolTipText("Browse");
        chooseButton.setMnemonic('B');
        chooseButton.addActionListener(new ChooserListener());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel1.add(chooseButton, gridBagConstraints);

        startRestoreButton.setText("Start Restore");
        startRestoreButton.setToolTipText("Start Restore");
        startRestoreButton.setMnemonic('S');
        startRestoreButton.addActionListener(new RestoreListener());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 15, 5, 5);
        jPanel1.add(startRestoreButton, gridBagConstraints);

        backupLocationTF.setText("");
        // docListener is set by a field initializer, so it already exists here; a later setText on
        // this field fires insertUpdate and enables Start Restore.
        backupLocationTF.getDocument().addDocumentListener(docListener);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel1.add(backupLocationTF, gridBagConstraints);

        //Show text message for backup data information
        backupInfoLbl.setText("");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(10, 15, 5, 5);
        jPanel1.add(backupInfoLbl, gridBagConstraints);
        
        if(propFileConfig != null)
        {
        	String path = (String) propFileConfig.getProperty("Backup_Directory");
	        String date = (String) propFileConfig.getProperty("Date");
	        String version = (String) propFileConfig.getProperty("GUI_Version");
	        
	        // check for null and empty space
	        boolean showPreviousDataInfo = path != null && path.trim().length() > 0;
	        // All three keys must be non-blank; for example, a Date of only spaces hides the info
	        // and leaves the field empty.
	        showPreviousDataInfo &= date != null && date.trim().length() > 0;
	        showPreviousDataInfo &= version != null && version.trim().length() > 0;
	        	        
	        // proceed only when backup data is not removed manually
	        if(showPreviousDataInfo && new File(path + File.separator + BACKUP_DATA_DIR_NAME).exists())
	        {
	        	// Show previous backed up data location
	        	String messageArgs[] = new String[]{version, date};
	        	// The version and date are passed in that order as message arguments. Prefilling
	        	// the saved path afterwards enables Start Restore through docListener.
	        	backupInfoLbl.setText(ResourceManager.getString("text.message.RestoreDataInfo",messageArgs));
	        	backupLocationTF.setText(path);
	        }	
        }   	 
        
        // constraints for panel
        getContentPane().add(jPanel1, BorderLayout.CENTER);
        
        // The inherited OK button is removed, and Cancel becomes Close and the root pane's default
        // button, so Enter closes the dialog unless the focused component consumes it.
        BPanel buttonsPanel = createButtonPanel();
        buttonsPanel.remove(okButton);
        setCancelButtonText("Close"); 
        cancelButton.setDefaultCapable(true);
        getRootPane().setDefaultButton(cancelButton);
        
        getContentPane().add(buttonsPanel,BorderLayout.SOUTH);

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // Keeps the window from being sized below 525 by 220 pixels.
        setMinimumSize(new Dimension(525, 220));
        pack();
	}
	
	protected void helpButtonHandler()
    {
        // The help topic is looked up by this class's fully qualified name.
        HCMHelp.getInstance().showHelp(this.getClass().getName(),this);
    }

	protected void cancelButtonHandler()
    {
        setVisible(false);
        dispose();
    }

    protected BStatusBar createStatusBar()
    {
    	statusBar = new BStatusBar();
    	return statusBar;
    }
    
    /**
     * Both radio buttons share this handler; it reads which button is selected after the click
     * rather than which one fired the event.
     */
    private class RestoreFactoryDefaultActionHandler extends HBAMgmtAction
    {
    	public RestoreFactoryDefaultActionHandler() 
    	{
			super("Restore factory default");
		}
    	
    	public void actionPerformed(ActionEvent e)
    	{
    		// Restoring defaults needs no location, so the field and Browse are disabled and
    		// starting is always allowed.
    		if(restoreDefaultsRB.isSelected())
			{
	    		backupLocationTF.setEnabled(false);
	        	chooseButton.setEnabled(false);
	        	// allow when restore defaults is selected.
	        	startRestoreButton.setEnabled(true);	
			}
    		else
    		{
    	    	backupLocationTF.setEnabled(true);
	        	chooseButton.setEnabled(true);
	        	// When switching back to the backup option, starting is allowed only if the field
	        	// has text, the same rule docListener applies; whether the path exists is checked
	        	// only at restore time.
	        	if(backupLocationTF.getDocument().getLength() == 0) 
	        	{
	        		startRestoreButton.setEnabled(false);
	        	}
	        	else
	        	{
	        		startRestoreButton.setEnabled(true);
	        	}
    		}
    	}
    }
	
	/**
	 * Opens a chooser limited to one directory and writes the chosen absolute path into the
	 * location field.
	 */
	private class ChooserListener implements ActionListener 
	{

		public void actionPerformed(ActionEvent e) 
		{
            JFileChooser chooser = new JFileChooser(HBAGuiUtil.getLastOpenedDirectory(LAST_OPENED_DIRECTORY_KEY));
			chooser.setMultiSelectionEnabled(false);
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			// only if this text field is empty or contains invalid dir, then show the previous path.
			String path = backupLocationTF.getText();
			File bakFile = new File(path);
			// Preselection order: the field's path if it exists, otherwise the saved
			// Backup_Directory if that exists, otherwise nothing, which leaves the chooser at the
			// last opened directory.
			if(!StringUtil.isStringEmpty(path) && bakFile.exists())
			{
				chooser.setSelectedFile(bakFile);
			}
			else if(propFileConfig != null)
			{
				// Else path is not valid or empty fetch it from a properties file.
				path = (String)propFileConfig.getProperty("Backup_Directory");
				if(path != null)
				{
					bakFile = new File(path);
					if(bakFile.exists())
					{
						chooser.setSelectedFile(bakFile);
					}
        		}
			}
			
			// show the dialog
			int option = chooser.showOpenDialog(RestoreHCMDataDialog.this);
			
            if (option == JFileChooser.APPROVE_OPTION)
            {   				
				// Set selected location to the text field
            	String selectedPath = chooser.getSelectedFile().getAbsolutePath();
            	// Setting the text fires docListener, which enables Start Restore; the same path
            	// is then remembered for the next Browse.
            	backupLocationTF.setText(selectedPath);
            	
            	HBAGuiUtil.setLastOpenedDirectory(selectedPath, LAST_OPENED_DIRECTORY_KEY);
            }
		}
	}
	
	/* Invokes the utility class to perform the restore action */ 
	private class RestoreListener implements ActionListener
	{
		/**
		 * For a backup restore, three checks run in order: srcDir/data exists, the application
		 * directory is writable, and the typed path differs from the canonical destination,
		 * ignoring case. Each failed check shows an error, returns focus to the field and returns
		 * before any busy window is shown.
		 */
		public void actionPerformed(ActionEvent e) 
		{
			try 
			{
				final File dataHomeDir = new File(ClientConstants.HCM_APP_DIR);
				final String busyMessage = ResourceManager.getString("text.message.RestoreBusyMessage");
				final BusyWindow busyWindow = new BusyWindow(RestoreHCMDataDialog.this);
		        new ResizeGuard(new Dimension(100, 75), null, busyWindow);
		        busyWindow.setBusyMessage(busyMessage);
				// Declared final so the Runnables can append to it. After show() returns, a
				// non-empty buffer selects the error message instead of the success message.
				final StringBuffer errorBuffer = new StringBuffer();
				// Stays false when the user declines the defaults warning, so no outcome message
				// is shown in that case.
				boolean restoreAttempted = false;
				
				if(!restoreDefaultsRB.isSelected())
				{
					// getCanonicalPath can throw IOException, which reaches the outer catch and
					// shows the saving warning.
					final String destDir = dataHomeDir.getCanonicalPath();
					final String srcDir = backupLocationTF.getText();
                                        File srcFile = new File(srcDir,BACKUP_DATA_DIR_NAME);
                                        File destFile = dataHomeDir;
					
					// if selected source path has no data folder
					if(!srcFile.exists()) 
					{
					    message(ResourceManager.getString("text.message.InvalidInputDirectory"),JOptionPane.ERROR_MESSAGE);
					    backupLocationTF.requestFocus();
					    return;
					}
					
					if(!destFile.canWrite())
					{
					    message(ResourceManager.getString("text.message.WriteProtected"), JOptionPane.ERROR_MESSAGE);
					    backupLocationTF.requestFocus();
					    return;
					}
					
					// Example: a typed C:\HCM and a canonical c:\hcm match, so the restore is
					// rejected.
					if(srcDir.equalsIgnoreCase(destDir)) 
					{
					    message(ResourceManager.getString("text.message.DestinationSameForSourceDirectory"),JOptionPane.ERROR_MESSAGE);
					    backupLocationTF.requestFocus();
					    return;
					}
					
					// All is well, try restoring.
					busyWindow.setExecuteOnShow(new Runnable() 
				    {
						// Runs as the busy window's on-show task. Properties are reloaded only
						// after restoreBackedUpData returns normally, and any exception is turned
						// into a message in errorBuffer instead of propagating.
						public void run()
						{
							try
							{
								Utility util = new Utility();
								util.restoreBackedUpData(srcDir, destDir, BACKUP_DATA_DIR_NAME);
								HBAApplication.loadProperties();
								ApplicationLog.log(LogSeverity.INFO, "Restore data successful. Location: " + destDir);
							}
							catch(Exception e) 
							{
								String errorMsg = ResourceManager.getString("text.message.RestoreFailed",e.getMessage());
								String logMsg = "Restore data from " + srcDir +" is failed:";
								ApplicationLog.log(LogSeverity.INFO, logMsg + e.getMessage());
								log.debug(logMsg,e);
								
								errorBuffer.append(errorMsg);
							}
						} 
				    });
					
					busyWindow.show();
					
					restoreAttempted = true;
				}
				else
				{
					// Restoring defaults deletes the current data directory, so the user must
					// confirm; any answer other than YES does nothing.
					final String warning = ResourceManager.getString("text.message.RestoreDefaultDataWarning");
					int option = 
						JOptionPane.showConfirmDialog(RestoreHCMDataDialog.this, warning, HBAGuiUtil.getTitleMessage(), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
							             
					if (option == JOptionPane.YES_OPTION)
					{						
						// the user has confirmed, restore default data
						busyWindow.setExecuteOnShow(new Runnable() 
					    {
							public void run()
							{
								try
								{
									restoreDefaultDataToLocalSystem();	        		                    
									HBAApplication.loadProperties();
									ApplicationLog.log(LogSeverity.INFO, "Restore data successful. Location: " + dataHomeDir.getAbsolutePath());
								}
								catch(Exception e) 
								{
									String errorMsg = ResourceManager.getString("text.message.RestoreFailed",e.getMessage());
									String logMsg = "Restore of default data is failed:";
									ApplicationLog.log(LogSeverity.INFO, logMsg + e.getMessage());
									log.debug(logMsg,e);
									
									errorBuffer.append(errorMsg);
								}
							} 
					    });
						
						busyWindow.show();
						
						restoreAttempted = true;
					}
				}
					
				// Exactly one outcome message is shown per attempted restore: the collected error
				// text, or the success text.
				if(restoreAttempted)
				{
					if(errorBuffer.length() > 0)
					{
						message(errorBuffer.toString(), JOptionPane.ERROR_MESSAGE);
					}
					else
					{
						message(ResourceManager.getString("text.message.RestoreSuccessful"),JOptionPane.INFORMATION_MESSAGE);
					}
				}
			} 
			catch (IOException ex) 
			{
			    message(ResourceManager.getString("text.message.RestoreErrorInSaving"),JOptionPane.WARNING_MESSAGE);
				backupLocationTF.requestFocus();
			}
		}
				
	}
	
	/* Disposes the dialog */
	protected void okButtonHandler() 
	{
		// Only closes the dialog; no restore is started from here.
		dispose();
		return;
	}
	
	/* Text Document listener to capture the changes made in the Location text field */
	DocumentListener docListener=new DocumentListener() 
	{
        // changedUpdate reports attribute changes only, and those never change the text length, so
        // it has nothing to recheck.
        public void changedUpdate(DocumentEvent e) 
        {
            
        }

        public void insertUpdate(DocumentEvent e) 
        {
        	// The null check covers events fired before the button exists. After that, the button
        	// is enabled exactly when the field is non-empty.
        	if(startRestoreButton != null)
        	{
        		if(backupLocationTF.getDocument().getLength() == 0) 
        		{
        			startRestoreButton.setEnabled(false);
        		}
        		else
        		{
        			startRestoreButton.setEnabled(true);
        		}
        	}
        }

        public void removeUpdate(DocumentEvent e) 
        {
        	// Deletions recheck the length too, so clearing the field disables Start Restore
        	// again.
        	if(startRestoreButton != null)
        	{
	        	if(backupLocationTF.getDocument().getLength() == 0) 
	        	{
	        		startRestoreButton.setEnabled(false);
	        	}
	        	else
	        	{
	        		startRestoreButton.setEnabled(true);
	        	}
        	}
        }
	};      
	
	/**
	 * Each binding is WHEN_FOCUSED, so a key acts only while its button has focus. Enter clicks
	 * Browse, Ctrl+Enter clicks Start Restore, Escape clicks OK and F1 clicks Close.
	 */
	private void provideKeyAction()
	{
		ActionListener okButtonWhenInFocusListener=new ActionListener() 
		{
		    public void actionPerformed(ActionEvent e) 
		    {
		        okButton.doClick();
		    }
		};
		
		ActionListener cancelButtonWhenInFocusListener=new ActionListener() 
		{
		    public void actionPerformed(ActionEvent e) 
		    {
		        cancelButton.doClick();
		    }
		};	
		
		ActionListener enterButtonWhenInFocusListener=new ActionListener() 
		{
		    public void actionPerformed(ActionEvent e) 
		    {
		    	chooseButton.doClick();
		    }
		};
		
		ActionListener ctrlBnterButtonWhenInFocusListener=new ActionListener() 
		{
		    public void actionPerformed(ActionEvent e) 
		    {
		    	startRestoreButton.doClick();
		    }
		};
		
        KeyStroke okButtonKeyStroke = KeyStroke.getKeyStroke(  KeyEvent.VK_ESCAPE, 0 , false );
        KeyStroke cancelButtonKeyStroke = KeyStroke.getKeyStroke(  KeyEvent.VK_F1, 0 , false );
        KeyStroke enterButtonKeyStroke = KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, 0, false);
        KeyStroke ctrlEnterButtonKeyStroke = KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, KeyEvent.CTRL_MASK, false);

        chooseButton.registerKeyboardAction(enterButtonWhenInFocusListener,enterButtonKeyStroke, JComponent.WHEN_FOCUSED);
        startRestoreButton.registerKeyboardAction(ctrlBnterButtonWhenInFocusListener,ctrlEnterButtonKeyStroke, JComponent.WHEN_FOCUSED);
        okButton.registerKeyboardAction(okButtonWhenInFocusListener,okButtonKeyStroke, JComponent.WHEN_FOCUSED);
        cancelButton.registerKeyboardAction(cancelButtonWhenInFocusListener,cancelButtonKeyStroke, JComponent.WHEN_FOCUSED);		
	}
	
	private void message(String message, int messageType) 
	{
		// Every message uses HBAGuiUtil's title and this dialog as its parent, so it is centred
		// over the dialog.
		String title = HBAGuiUtil.getTitleMessage(); 
		JOptionPane.showMessageDialog(this, message, title, messageType);		
	}
	
	private static void restoreDefaultDataToLocalSystem() throws IOException
	{
		// The data directory is emptied and removed, then recreated. The default file names are
		// added only when mkdirs succeeds; on failure an IOException is raised and nothing is
		// copied.
		File dataDir = new File(ClientConstants.HCM_DATA_DIR);
		List<String> filesList = new ArrayList<String>();
		
		deleteFileDir(dataDir);
		dataDir.delete();
		
		// mkdirs also returns false when the directory still exists, for example when
		// deleteFileDir could not remove one of its files. A partly cleared directory therefore
		// ends in the IOException.
		if(dataDir.mkdirs())
		{
		  filesList.add("HbaAliasdb.properties");
		  filesList.add("HBAApplication.properties");
		  filesList.add("log4j.xml");
		  filesList.add("logging.properties");
		  filesList.add("noitacitnehtua.properties");
		  filesList.add("SetupDiscovery.properties");
		  filesList.add("Syslog.properties");
		  filesList.add("DriverUpdateOptions.properties");
		}
		else
		{
		  throw new IOException("Unable to create data directory " + dataDir.getAbsolutePath());
		}
		// Copies the eight listed default files from the data/ source into the data directory.
		HBAGuiUtil.copyFiles(filesList, "data/", ClientConstants.HCM_DATA_DIR);
	}
	/**
	* Delete the file in the directory Called Recursively
	* @param fileOrDir
	*/
	
	public static void deleteFileDir(File fileOrDir ) 
	{
		// Deletes depth first and ignores each delete result. A directory that is non-empty on
		// entry keeps itself and loses only its contents, while an empty directory or a plain file
		// is removed. Example: for dir holding sub/a.txt and b.txt, a.txt goes, then sub, then
		// b.txt, and dir stays, which is why the caller deletes it afterwards.
		if(fileOrDir.isDirectory())
		{
			if(fileOrDir.listFiles().length >0)
			{
				File[] dirFiles = fileOrDir.listFiles();
				
				for (File dirFile : dirFiles) 
					{
					
					if(dirFile.isDirectory())
					{
						deleteFileDir(dirFile);
						dirFile.delete();
					}
					else
					{
						dirFile.delete();
					}
				}
			}
		else
			{
				fileOrDir.delete();
			}
		}
		else
		{
			fileOrDir.delete();
		}

	}
	/* Main entry method to invoke this dialog.*/
	public static void main(String[] args)
	{
		// Runs the dialog on its own, with no owner frame.
		RestoreHCMDataDialog dlg = new RestoreHCMDataDialog(null, "Restore Data");
		dlg.setVisible(true);
	}
		
}
