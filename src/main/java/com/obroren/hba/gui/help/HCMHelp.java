/*
 * Shows JavaHelp pages in a dialog, using one lazily created instance of this class. getInstance
 * loads a properties file that maps invoker names to help IDs, then builds the instance, whose
 * init loads the help set and the shared JHelp viewer. showHelp then looks up the invoker's help
 * ID, points the viewer at it and puts the viewer into a new dialog owned by the caller's window.
 * Static fields hold the instance, the current help dialog and the viewer, so each call replaces
 * the dialog that was shown before. getInstance must run before showHelp, because init creates the
 * help set and the viewer.
 */
package com.obroren.hba.gui.help;

import com.obroren.common.ui.util.GuiUtility;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.util.ResourceManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.help.DefaultHelpModel;
import javax.help.HelpSet;
import javax.help.JHelp;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@SuppressWarnings( { "serial" })
public class HCMHelp extends JDialog {
	
	 
	private static final String HCMHELP_HS = "HCMHelp.hs";

	private static HCMHelp _instance = null;

	private static JDialog helpDialog = null;

	private static JHelp jhelpObj = null;
	

	private String _helpID = null;
	
	private static final Log log = LogFactory.getLog(HCMHelp.class);

	protected static boolean setHS = false;

	private static JDialog frame;
	
	private String _invokerIdName;

	private String title;

	private HelpSet hs;

	private HCMHelp() {
		super(HBAApplication.getMainFrame());
	}

	public void showHelp(String invokerName, Component component) {
		_invokerIdName = invokerName;
		
		// The key is "helpID." plus the invoker name, so invoker "payroll" reads "helpID.payroll".
		// A missing key gives the empty default.
		String helpId = HCMHelpProperties.getStringProperty("helpID" + "." +
				_invokerIdName, "");
		// Any Throwable raised while building or showing the page is printed and is not passed
		// back to the caller.
		try {
			showPageForHelpID(helpId, component);
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	private void showPageForHelpID(String helpID, Component component) {

		_helpID = helpID;

		// Each request builds a new model over the shared help set before it sets the page ID.
		DefaultHelpModel helpModel = new DefaultHelpModel(hs);
		jhelpObj.setModel(helpModel);
		jhelpObj.setCurrentID(_helpID);
		jhelpObj.setHelpSetPresentation(hs.getDefaultPresentation());

		jhelpObj.setCurrentID(_helpID);

		createAndLaunch(jhelpObj.getModel().getHelpSet().getTitle(), component);
	}

	private void createAndLaunch(String title,Component component) {
		// Only one help dialog is kept. The old one is disposed, and the shared JHelp component is
		// then added to the new dialog.
		if (helpDialog != null)
			helpDialog.dispose();
		// The owner is the caller's own dialog or frame. Any other component, null included, falls
		// back to the main frame.
		if(component instanceof JDialog)
			helpDialog = new JDialog((JDialog)component);
		else if(component instanceof JFrame)
			helpDialog = new JDialog((JFrame)component);
		else
			helpDialog = new JDialog(HBAApplication.getMainFrame());
		decorate(helpDialog);
		helpDialog.getContentPane().add(jhelpObj);
		helpDialog.setTitle(title);

		GuiUtility.centerOnScreen(helpDialog);
		helpDialog.setVisible(true);

	}

	private void decorate(JDialog helpDialog) {

		helpDialog.setForeground(Color.black);
		helpDialog.setBackground(Color.lightGray);
		// The dialog opens at 645x495 and cannot be resized below 550x450.
		helpDialog.setSize(645, 495);
		helpDialog.setMinimumSize(new Dimension(550, 450));

		helpDialog.setDefaultCloseOperation(DISPOSE_ON_CLOSE);

	}

	// This method is not synchronized, and only its first call loads anything. The properties file
	// is looked up through the system class loader first. If that finds nothing, the context
	// loader is tried, or the system loader when no context loader is set.
	public static HCMHelp getInstance() {
		if (_instance == null) {
			String propertiesFileName = "com/obroren/hba/resources/HCMHelp.properties";
			InputStream inputStream = ClassLoader
					.getSystemResourceAsStream(propertiesFileName);
			if (inputStream == null) {
				// next try context class loader:

				ClassLoader loader = Thread.currentThread()
						.getContextClassLoader();
				if (loader == null)
					loader = ClassLoader.getSystemClassLoader();

				inputStream = loader.getResourceAsStream(propertiesFileName);
			}
			try {
				HCMHelpProperties.load(inputStream);
			} catch (IOException ex) {
				// A failed load is only printed; the instance is still built.
				ex.printStackTrace();
			}
			_instance = new HCMHelp();
			_instance.init();
		}

		return _instance;
	}

	private void init() {

		String helpSetFileName = HCMHELP_HS;

		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		if (cl == null)
			cl = ClassLoader.getSystemClassLoader();

		// The help set is resolved by name through the same loader fallback; the URL it finds is
		// logged at debug level.
		URL url = HelpSet.findHelpSet(cl, helpSetFileName);
		log.debug("url: " + url);

		initialize(url, cl);

		// The cached icon must be an ImageIcon for this cast to succeed.
		setIconImage(((ImageIcon) GuiInfoCache.getHcmIcon())
                .getImage());

        setModalityType(Dialog.ModalityType.MODELESS);
	}

	private JMenuBar createMenuBar() {

		JMenuBar menuBar = new JMenuBar();

		JMenu menu = menuBar.add(new JMenu("File"));
		menu.setMnemonic('F');

		JMenuItem menuItem = menu.add(new JMenuItem("Exit"));
		menuItem.setMnemonic('x');

		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				frame.setVisible(false);
			}
		});

		return menuBar;
	}

	// Only stores the title; the dialog's own title bar is not updated.
	@Override
    public void setTitle(String title) {
		this.title = title;
	}

	// This returns the value stored by setTitle, which is null until that is called.
	// createAndLaunch titles helpDialog itself, not this object.
	@Override
	public String getTitle() {

		return this.title;
	}

	protected void initialize(URL url, ClassLoader cl) {
		// Create an instance of a HelpSet
		// Lookup the help set
		try {
			hs = new HelpSet(cl, url);
		} catch (Exception ee) {
			// If the help set cannot be built, an error dialog is shown and both hs and jhelpObj
			// stay unset.
			String errMsg = null; 

				errMsg = ResourceManager.getString("text.message.HelpWithURLRef");
				JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),errMsg, 
						HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
	
			return;
		}

		// initialize JHelp
		jhelpObj = new JHelp(hs);
		jhelpObj.setToolbarDisplayed(true);
		jhelpObj.setToolTipText("HCM Help");
	}

	protected void setMenuBar(JMenuBar c) {        
		frame.setJMenuBar(c);            
	}

}
