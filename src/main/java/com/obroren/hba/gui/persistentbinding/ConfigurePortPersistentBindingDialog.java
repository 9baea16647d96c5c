/*
 * Shows a document-modal persistent-binding dialog for one port, with OK, Cancel and Help taken
 * from its base class. When an NPIV virtual port is given, the content is a PersistentBindingPanel
 * for that port and virtual port. Otherwise the HBA owning the port is looked up in GuiInfoCache
 * by the port's WWN, and a PersistentBindingTreePanel for that HBA and port is shown. Closing the
 * window saves the shown panel's binding table under a single key and disposes the dialog.
 */
package com.obroren.hba.gui.persistentbinding;

import com.obroren.common.ui.dialog.BOkCancelHelpDialog;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.util.GuiUtility;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.help.HCMHelp;
import com.obroren.hba.util.TablePersistence;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.NpivVO;
import com.obroren.hba.valueobj.PortVO;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.WindowEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class provides the port persistent binding dialog
 */
public class ConfigurePortPersistentBindingDialog extends BOkCancelHelpDialog {
	private static final long serialVersionUID = 1L;

	private PortVO port;

	private NpivVO npivVO;

	private BPanel _mainPanel;

	private static final Log log = LogFactory
			.getLog(ConfigurePortPersistentBindingDialog.class);

	/**
	 * Constructs a GUI dialog window for port persistent binding
	 * 
	 * @param frame
	 * @param title
	 * @param port
	 */
	public ConfigurePortPersistentBindingDialog(Frame frame, String title,
			PortVO port) {
		// Passes a null NPIV port, which makes initGui pick the tree panel.
		this(frame, title, port, null);
	}

	/**
	 * Constructs a GUI dialog window for port and npiv port persistent binding
	 * 
	 * @param frame
	 * @param title
	 * @param port
	 * @param npivVO
	 *            the {@link NpivVO NPIV Virtual Port} the persistent binding
	 *            panel will be constructed from
	 */
	public ConfigurePortPersistentBindingDialog(Frame frame, String title,
			PortVO port, NpivVO npivVO) {
		super(frame, true, title, false);
		// The fields are set before initGui, which reads them to choose the panel. Any exception
		// is logged at debug level and the dialog is still returned.
		try {
			this.port = port;
			this.npivVO = npivVO;
			initialize();
			initGui();
			this.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
			this.pack();
			// pack sizes the dialog first; the fixed 680 by 506 minimum and preferred sizes then
			// keep it from shrinking below that.
			this.setMinimumSize(new Dimension(680, 506));
			this.setPreferredSize(new Dimension(680, 506));
			GuiUtility.centerOnScreen(this);
		} catch (Exception e) {
			log.debug("Exception while initializing the dialog", e);
		}
	}

	private void initGui() throws Exception {
		this.getContentPane().setLayout(new BorderLayout());
		BPanel mainPanel = createMainPanelInternal();
		mainPanel.setLayout(new BorderLayout());
		this.getContentPane().add(mainPanel, BorderLayout.CENTER);
		FlowLayout flowlayout = new FlowLayout();
		flowlayout.setAlignment(FlowLayout.RIGHT);
		flowlayout.setHgap(15);
		BPanel buttonPanel = new BPanel(flowlayout);
		buttonPanel.add(createButtonPanel());
		if (npivVO != null)
			_mainPanel = new PersistentBindingPanel(port, npivVO);
		else {
			// The owning HBA is found from the port's WWN, so port must be non-null on this path.
			HbaVO hbaVO = GuiInfoCache.getInstance().getHbaForLPort(
					port.getPortData().getWwn());
			_mainPanel = new PersistentBindingTreePanel(hbaVO, port);
		}
		mainPanel.add(_mainPanel, BorderLayout.CENTER);
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);
		this.pack();
	}

	@Override
	protected void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			persistPortBindingTable();
			dispose();
		}
	}

	/**
	 * Persisting the table data
	 */
	public void persistPortBindingTable() {
		TablePersistence tablePersist = new TablePersistence();
		// Both panel types save under this same key. If _mainPanel is neither type, for example
		// because initGui threw before assigning it, nothing is saved.
		tablePersist.setKey("PersistentBindingPort");
		if (_mainPanel instanceof PersistentBindingPanel)
			tablePersist
					.doSave(((PersistentBindingPanel) _mainPanel)
							.getPersistentBindingTable());
		else if (_mainPanel instanceof PersistentBindingTreePanel)
			tablePersist
					.doSave(((PersistentBindingTreePanel) _mainPanel)
							.getPersistentBindingTable());
	}

	protected void helpButtonHandler() {
		HCMHelp.getInstance().showHelp(getClass().getName(), this);
	}
}
