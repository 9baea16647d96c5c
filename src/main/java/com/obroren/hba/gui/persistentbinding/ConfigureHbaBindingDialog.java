/*
 * Shows an HBA's persistent binding in a PersistentBindingTreePanel inside a dialog, and saves the
 * layouts of the panel's two tables when the window closes. The constructor runs initialize, then
 * initGui to place the panel above the button row, then sizes and centers the dialog; a failure in
 * these steps is logged and the dialog is still centered. Closing the window saves the binding
 * table and the port list table under separate keys, then disposes the dialog.
 */
package com.obroren.hba.gui.persistentbinding;

import com.obroren.common.ui.dialog.BOkCancelHelpDialog;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.util.GuiUtility;
import com.obroren.hba.gui.help.HCMHelp;
import com.obroren.hba.util.TablePersistence;
import com.obroren.hba.valueobj.HbaVO;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.WindowEvent;

import org.apache.log4j.Logger;

public class ConfigureHbaBindingDialog extends BOkCancelHelpDialog
{
	private static final long serialVersionUID = 1L;
	private final HbaVO hba;
	private PersistentBindingTreePanel panel;

	public ConfigureHbaBindingDialog(Frame frame, String title, HbaVO hba)
	{
		super(frame, true, title, false);
		this.hba = hba;
		try
		{
			initialize();
			initGui();
			provideKeyAction();
			setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
			setMinimumSize(new Dimension(570, 538));
			setPreferredSize(new Dimension(570, 538));
			GuiUtility.centerOnScreen(this);
		}
		catch (Exception ex)
		{
			Logger.getLogger(this.getClass()).warn("Failed to instantiate: )", ex);
		}
		// Centering again outside the try places the dialog even when setup threw part way
		// through.
		GuiUtility.centerOnScreen(this);
	}

	/*
	 * It is used to initialize the GUI, panel
	 */
	protected void initGui() throws Exception
	{
		getContentPane().setLayout(new BorderLayout());
		BPanel mainPanel = createMainPanelInternal();
		mainPanel.setLayout(new BorderLayout());
		getContentPane().add(mainPanel, BorderLayout.CENTER);

		FlowLayout flowlayout = new FlowLayout();
		flowlayout.setAlignment(FlowLayout.RIGHT);
		flowlayout.setHgap(15);

		BPanel buttonPanel = new BPanel(flowlayout);
		buttonPanel.add(createButtonPanel());

		panel = new PersistentBindingTreePanel(hba);
		mainPanel.add(panel, BorderLayout.CENTER);
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);
	}

	@Override
	protected void processWindowEvent(WindowEvent e)
	{
		// Only WINDOW_CLOSING is acted on: the table layouts are saved before dispose, while the
		// panel's tables still exist.
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
		{
			persistPortListTable();
			dispose();
		}
	}

	public void persistPortListTable()
	{
		// One TablePersistence is reused, so setKey must come before each doSave for each table to
		// be stored under its own key.
		TablePersistence tablePersist = new TablePersistence();
		tablePersist.setKey("HostPersistentBinding");
		tablePersist.doSave(panel.getPersistentBindingTable());
		tablePersist.setKey("HostListPersistentBinding");
		tablePersist.doSave(panel.getPortListTable());
	}

	private void provideKeyAction()
	{
	    
	}

	protected void helpButtonHandler()
	{
		HCMHelp.getInstance().showHelp(this.getClass().getName(), this);
	}
}
