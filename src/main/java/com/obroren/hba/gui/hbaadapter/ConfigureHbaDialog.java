/*
 * Shows a modal dialog for configuring one HBA and its ports, wrapping a ConfigureHBAPanel. A
 * static map keyed by the HBA's WWN holds dialogs being shown, so CreatePortConfigDialog returns
 * the existing dialog for the same HBA instead of building a second one. closeDialog removes the
 * entry on OK, Cancel or window close. The constructor checks the hba and its port list, refreshes
 * each port's configurable data from the host, and then builds the GUI.
 */
package com.obroren.hba.gui.hbaadapter;

import com.obroren.common.ui.dialog.BOkCancelHelpDialog;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.hba.dataobj.HostDO;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.exception.WrongPortParametersException;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.help.HCMHelp;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.util.TablePersistence;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.PortVO;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.util.HashMap;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * <b>Classname: </b>ConfigureHbaDialog<br>
 */
public class ConfigureHbaDialog extends BOkCancelHelpDialog
{
	// Variables declaration
	private ConfigureHBAPanel panel;
	private HbaVO hba;
	private HostRequest hostReq;
	private HostDO host;

	/**
	 * Shared by all dialogs. An entry is added in the constructor after validation and removed in
	 * closeDialog.
	 */
	private static HashMap<String, ConfigureHbaDialog> portConfigDialogMap = new HashMap<String, ConfigureHbaDialog>();

	// End of variables declaration

	/**
	 * Constructor.
	 *
	 * @param frame
	 * @param title
	 * @param hba
	 */
	public ConfigureHbaDialog(Frame frame, String title, HbaVO hba)
	{
		// Passes a null request and host, so the cached host request is used and the panel
		// receives a null host.
		this(null, null, frame, title, hba);
	}
	
	/**
	 * Constructor.
	 * @param hostReq
	 * @param host
	 * @param frame
	 * @param title
	 * @param hba
	 */
	public ConfigureHbaDialog(HostRequest hostReq, HostDO host, Frame frame, String title, HbaVO hba) {
		super(frame, true, title, false);
		if(hostReq == null) {
			this.hostReq = GuiInfoCache.getInstance().getHostReq();
		}
		else {
			this.hostReq = hostReq;
		}
		this.host = host;
		this.hba = hba;
		// With no hba data, an error is shown and the constructor returns before registering in
		// the map or building the GUI; the caller still receives the object.
		if (hba == null || hba.getHbaData() == null)
		{
			String msg = ResourceManager.getString("text.message.emptyHBAOject");
			ApplicationLog.log(LogSeverity.MAJOR, "Empty hba object, cannot start configuration");
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), msg,
					HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			return;
		}

		// An empty or missing port list is handled the same way: an error is shown and nothing is
		// registered or built.
		if (hba.getPortList() == null || hba.getPortList().length == 0)
		{
			String errormsg = ResourceManager.getString("text.message.cannotStartPortConfig");
			ApplicationLog.log(LogSeverity.MAJOR, "No ports found, cannot start configuration");
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), errormsg, HBAGuiUtil.getTitleMessage(),
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		// Registration happens before the GUI is built, so a later request for the same WWN gets
		// this instance even if initialize or initGui throws.
		portConfigDialogMap.put(hba.getHbaData().getWwn(), this);
		for (PortVO port : hba.getPortList())
		{
			// Each port's configurable data is refreshed from the host before the panel reads it.
			HBAGuiUtil.refreshBasicConfigrablePortData(hostReq, port);
		}

		try {
			initialize();
			initGui();
		}
		catch (Exception e) {
			ApplicationLog.log(LogSeverity.MAJOR, "Failed to instantiate: " + e.getStackTrace());
			e.printStackTrace();
		}
	}

	/**
	 * Get port configuration dialog, reusing an open one for the same hba.
	 * 
	 * @param frame
	 * @param title
	 * @param hba
	 * @return
	 */
	public static ConfigureHbaDialog CreatePortConfigDialog(HostRequest hostReq,
									HostDO host,
									Frame frame,
									String title, 
									HbaVO hba)
	{
		// The hba and its data must be non-null here, since the WWN lookup runs before the
		// constructor's own checks.
		ConfigureHbaDialog dialog = portConfigDialogMap.get(hba.getHbaData().getWwn());
		if (dialog == null)
		{
			dialog = new ConfigureHbaDialog(hostReq, host, frame, title, hba);
		}

		return dialog;

	}

	/**
	 * Init GUI.
	 */
	protected void initGui() throws Exception
	{
		getContentPane().setLayout(new BorderLayout());
		{
			BPanel mainPanel = createMainPanel();
			mainPanel.setLayout(new BorderLayout());
			
			getContentPane().add(mainPanel,BorderLayout.CENTER);
			
			panel = new ConfigureHBAPanel(hostReq, host, hba);
			mainPanel.add(panel, BorderLayout.CENTER);
			mainPanel.add(createButtonPanel(), BorderLayout.SOUTH);
		}
			// The size, minimum size and preferred size are all fixed at 900 by 720.
			setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
			this.setSize(new Dimension(900,720));
			this.setMinimumSize(new Dimension(900, 720));
			this.setPreferredSize(new Dimension(900, 720));
	}

	@Override
	protected void okButtonHandler() throws Exception
	{
		Logger.getLogger(ConfigureHbaDialog.this.getClass()).info("Modify port parameters from hba level");
		try {            
			// The dialog stays open when the update returns false. Exceptions other than
			// WrongPortParametersException propagate out of the handler.
			if (panel.updateHbaAndPorts())
			{
				//only for physical HBA persist the port list table.
				if (!GuiInfoCache.isDCFM()) persistPortListTable();
				
				// Cleanup runs in this order: the model listeners are removed, the dialog is
				// disposed, and the map entry is freed so a new dialog can be created for this
				// HBA.
				removeModelChangeListener();
				dispose();
				closeDialog();
			}
		}
		catch (WrongPortParametersException ex) {
			//no need to display anything. Messages have been displayed already
		}               
	}

	protected void helpButtonHandler()
	{
		// The help id is the runtime class name plus a suffix chosen by the selected tab's title,
		// checked in order, so a tab containing "PXE Boot" yields the class name followed by
		// "_for_PxeBoot". Any other tab uses the bare class name.
		String selectedTabName = panel.getPortPanel().getPortPanel().getSelectedTabName();
		StringBuilder helpId = new StringBuilder(ConfigureHbaDialog.this.getClass().getName());
		
		if (selectedTabName.contains(ResourceManager.getString("lunMaskingTab.title.text"))) {
			helpId.append("_for_LunMasking");
		}else if (selectedTabName.contains("Boot-over-SAN")) {
			helpId.append("_for_BootOverSan");
		}else if (selectedTabName.contains("PXE Boot")) {
			helpId.append("_for_PxeBoot");
		}
		HCMHelp.getInstance().showHelp(helpId.toString(), this);
	}

	@Override
	protected void cancelButtonHandler()
	{

		//only for physical HBA persist the port list table.
		if (!GuiInfoCache.isDCFM()) persistPortListTable();

		removeModelChangeListener();
		dispose();
		closeDialog();
	}

	/**
	 * Persist the column configuration of port list table.
	 */
	public void persistPortListTable()
	{
		//persist the table column configuration.
		TablePersistence tablePersist = new TablePersistence();
		// The column layout is stored under this fixed key, shared by every dialog instance.
		tablePersist.setKey("OperatingParamsPort");
		tablePersist.doSave(panel.getPortPanel().getPortParamsTable());
	}


	private void closeDialog()
	{
		portConfigDialogMap.remove(hba.getHbaData().getWwn());
	}

	/**
	 * Remove model change listeners.
	 */
	private void removeModelChangeListener()
	{
		panel.getPortPanel().removeModelChangeListener();
	}

	@Override
	protected void processWindowEvent(WindowEvent e) {
		// Closing the window cleans up the same way as Cancel but does not save the table layout;
		// the event is still passed to the superclass.
		if( e.getID() == WindowEvent.WINDOW_CLOSING ) {
			removeModelChangeListener();
			dispose();
			closeDialog();
		}
		super.processWindowEvent(e);
	}  

}
