/*
 * Shows the non-NIC ports of one HBA in a single-selection table above a tab that edits the FC-SP
 * authentication of one port. When the selection moves, RowListener reads the pending values from
 * the edit tab and compares them with that port's cached authentication. If they differ it asks
 * whether to save, checks the CHAP secret entries, writes through a ConfigurationFacade and
 * rereads the stored values through the discovery facade. It then moves the edit tab to the newly
 * selected port. The table model, the listener and updateGui all index the same portList array,
 * and the table's stored settings are loaded under the key "SecurityAuthn", the key
 * HostSecurityAuthDialog saves under.
 */
package com.obroren.hba.gui.security;

import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.table.BColumnResizer;
import com.obroren.common.ui.table.BSortedTable;
import com.obroren.hba.dataobj.PortAuthentication;
import com.obroren.hba.exception.PortNotFoundException;
import com.obroren.hba.facade.ConfigurationFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.transport.ConnectionFailureException;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.util.TablePersistence;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.PortVO;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.log4j.Logger;

public class HbaSecurityAuthPanel extends BPanel
{

	private AuthenticationTableModel authTableModel;

	private PortSecurityAuthPanel portAuthPanel;

	private JPanel mainPanel;

	private HbaVO hba;

	/**
	 * Edit-tab values read at each selection change; valueChanged must set it before calling
	 * isPortAuthChanged, which reads it.
	 */
	private PortAuthentication modifiedPortAuth;

	/**
	 * Ports with NIC-mode ports removed; model row i is portList[i], and setHba replaces the whole
	 * array.
	 */
	private PortVO[] portList;

	private BSortedTable table;

	/**
	 * Create the panel.
	 * 
	 * @param hba
	 */
	public HbaSecurityAuthPanel(HbaVO hba)
	{
		this.hba = hba;
		// Filtering must happen before initGui, which reads portList[0]; an HBA with only NIC-mode
		// ports yields an empty array and that read throws ArrayIndexOutOfBoundsException.
		this.portList = filterFcOrCnaPorts(hba.getPortList());
		initGui();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initGui()
	{
		setLayout(new BorderLayout());
		setBorder(new EmptyBorder(0, 0, 0, 0));

		authTableModel = new AuthenticationTableModel(portList);

		table = new BSortedTable(authTableModel);
		BColumnResizer.adjustColumnPreferredWidths(table);

		table.getColumnModel().getColumn(3);

		// The row sorter is removed; the table still sorts by its own header, so the selection
		// listener converts the selected view row to the portList index.
		table.setRowSorter(null);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Registered before the initial selection below, so that selection already runs the
		// listener.
		table.getSelectionModel().addListSelectionListener(new RowListener());
		try {
			TablePersistence tablePersist = new TablePersistence();
			tablePersist.setKey("SecurityAuthn");
			// The listener reads the table field, so it works on whatever table doLoad returns; if
			// loading throws, the unloaded table is kept and only a warning is logged.
			table = tablePersist.doLoad(table);
		} catch (Exception e) {
			Logger.getLogger(HbaSecurityAuthPanel.class).warn(
					"Failed to reassign Master log table properties : ", e);
		}

		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer() {
			JCheckBox checkBox = new JCheckBox();


			@Override
			public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected, boolean hasFocus,
					int row, int column)
			{
				checkBox.setEnabled(false);
				checkBox.setSelected((Boolean) value);
				checkBox.setHorizontalAlignment(SwingConstants.CENTER);
				if (isSelected) {
					checkBox.setBackground(table.getSelectionBackground());
				} else {
					checkBox.setBackground(table.getBackground());
				}
				return checkBox;
			}
		};

		JScrollPane scrollPane = new JScrollPane(table);

		scrollPane.setPreferredSize(new Dimension(400, 140));

		JTabbedPane pane = new JTabbedPane();

		// The edit tab starts on portList[0], so the selection of row 0 below finds the same WWN
		// and the listener returns early while that row's model index is 0.
		portAuthPanel = new PortSecurityAuthPanel(portList[0]);
		portAuthPanel.setPreferredSize(new Dimension(400, 170));
		JScrollPane portContentPanel = new JScrollPane(portAuthPanel);

		pane.add("Port FC-SP", portContentPanel);

		table.setRowSelectionInterval(0, 0);

		mainPanel = new JPanel(new BorderLayout());

		mainPanel.add(scrollPane, BorderLayout.NORTH);
		mainPanel.add(pane, BorderLayout.CENTER);

		add(mainPanel, BorderLayout.CENTER);
	}


	private class RowListener implements ListSelectionListener
	{

		@Override
		public void valueChanged(ListSelectionEvent event)
		{
			// Only the final event of a selection gesture is handled, so a drag across rows
			// prompts at most once.
			if (event.getValueIsAdjusting())
				return;

			int selectedRow = table.getSelectedRow();
			if (selectedRow > -1) {
				selectedRow = table.getTableSorter().modelIndex(selectedRow);
				// Reselecting the port already in the edit tab does nothing, so no save prompt
				// appears.
				if (isSameRowSelected(selectedRow))
					return;
				// Read before setPort at the end replaces the edit tab's contents with the new
				// port.
				modifiedPortAuth = getModifiedPortAuthObj();
				if (isPortAuthChanged()) {
					int option = JOptionPane.showConfirmDialog(mainPanel,
							ResourceManager
							.getString("security.message.SaveModified"),
							"HCM Message", JOptionPane.OK_CANCEL_OPTION);
					// OK_OPTION and YES_OPTION share the same value, so OK saves; Cancel skips the
					// save, and the edit tab still moves to the new port, dropping its edits.
					if (option == JOptionPane.YES_OPTION) {

						// Each failed check returns before the final setPort, so the edit tab
						// keeps the old port and its edits while the table row has already
						// changed. The mismatch and length checks run only when the secret was
						// changed.
						if (portAuthPanel.isChapSecretEmpty()) {
							JOptionPane.showConfirmDialog(
									portAuthPanel,
									ResourceManager
									.getString("security.message.ChapSecNotBlank"),
									"HCM Message",
									JOptionPane.DEFAULT_OPTION,
									JOptionPane.ERROR_MESSAGE);
							return;
						} else {
							if (portAuthPanel.isChapSecretChanged()) {
								if (!portAuthPanel.isSameChap()) {
									JOptionPane
									.showMessageDialog(
											portAuthPanel,
											ResourceManager
											.getString("security.message.ChapSecTypeSame"),
											"HCM Message",
											JOptionPane.ERROR_MESSAGE);
									return;
								} else if (portAuthPanel
										.isChapSecretShortLength()) {
									JOptionPane
									.showConfirmDialog(
											portAuthPanel,
											ResourceManager
											.getString("security.message.ChapSecAlphaNum"),
											"HCM Message",
											JOptionPane.DEFAULT_OPTION,
											JOptionPane.ERROR_MESSAGE);
									return;
								}
							}
						}

						// A new facade is made for each save and closed in the finally block on
						// every path.
						ConfigurationFacade conFacade = new ConfigurationFacade(
								GuiInfoCache.getInstance().getHostReq());

						PortVO port = null;
						try {
							port = portAuthPanel.getPort();
							conFacade.setPortAuthentication(port.getPortData()
									.getWwn(), modifiedPortAuth);
						} catch (PortNotFoundException e) {
							JOptionPane.showMessageDialog(mainPanel, ResourceManager
									.getString("text.message.PortNotFound")
									+ ResourceManager
									.getString("security.message.AuthFailed"),
									"HCM Message", JOptionPane.ERROR_MESSAGE);
							// A failed write returns the same way as a failed check: the edit tab
							// stays on the old port.
							return;
						} catch (ConnectionFailureException e) {
							JOptionPane.showMessageDialog(
									mainPanel,
									ResourceManager
									.getString("text.message.ServerNotConnected")
									+ ResourceManager
									.getString("security.message.AuthFailed"),
									"HCM Message", JOptionPane.ERROR_MESSAGE);
							return;
						} catch (Exception e) {
							JOptionPane.showMessageDialog(mainPanel,
									ResourceManager
									.getString("text.message.UnexpectedError")
									+ ResourceManager
									.getString("security.message.AuthFailed"),
									"HCM Message", JOptionPane.ERROR_MESSAGE);
							return;
						} finally {
							if (conFacade != null)
								conFacade.close();
						}

						try {
							// The reread value replaces the port's cached authentication; if the
							// reread fails it is only logged, the cache keeps the old value, and
							// the switch to the new port still happens.
							modifiedPortAuth = GuiInfoCache.getInstance()
									.getDiscoveryFacade()
									.getPortAuthentication(
											port.getPortData().getWwn());
							port.setPortAuthentication(modifiedPortAuth);
							portAuthPanel.setPort(port);
						} catch (ConnectionFailureException e) {
							ApplicationLog.log(LogSeverity.MAJOR,
							"Cannot connect to the server. Cached Authentication data is not updated.");
							e.printStackTrace();
						} catch (PortNotFoundException e) {
							ApplicationLog.log(LogSeverity.MAJOR,
							"Port not found. Cached Authentication data is not updated.");
							e.printStackTrace();
						} catch (Exception e) {
							ApplicationLog.log(LogSeverity.MAJOR,
							"Unexpected error. Cached Authentication data is not updated");
							e.printStackTrace();
						}
						portAuthPanel.resetChapSecretFields();
						// The refresh is queued on the event thread, so it runs after this
						// listener returns.
						updateTable();
					}
				}
				// Reached after a save, after Cancel, or when nothing changed.
				portAuthPanel.setPort(portList[selectedRow]);

			}
		}

		/**
		 * Compares by WWN, not by index, so the same port at a different row after a sort or
		 * setHba still counts as the same.
		 */
		boolean isSameRowSelected(int row)
		{
			PortVO previousPort = portAuthPanel.getPort();
			PortVO selectedPort = portList[row];
			return previousPort.getPortData().getWwn()
			.equals(selectedPort.getPortData().getWwn());
		}

		boolean isPortAuthChanged()
		{
			// Any CHAP secret length other than -1 counts as a change on its own; otherwise
			// policy, algorithm and group are compared with the cached authentication of the port
			// still in the edit tab.
			if (modifiedPortAuth.getChapSecretLen() != -1)
				return true;
			PortAuthentication previousPortAuth = portAuthPanel.getPort()
			.getPortAuthentication();
			if (previousPortAuth.isPolicyOn() != modifiedPortAuth.isPolicyOn()) {
				return true;
			} else if (previousPortAuth.getAlgorithm() != modifiedPortAuth
					.getAlgorithm()) {
				return true;
			} else if (!(previousPortAuth.getGroup()).equals(modifiedPortAuth
					.getGroup())) {
				return true;
			}
			return false;
		}
	}

	/**
	 * Uses the same NIC filter as the constructor; an empty result fails in updateGui at
	 * portList[...].
	 */
	public void setHba(HbaVO hba)
	{
		this.hba = hba;
		this.portList = filterFcOrCnaPorts(hba.getPortList());
		updateGui();
	}

	/**
	 * Update GUI upon data and selection change
	 */
	protected void updateGui()
	{
		authTableModel.setPortList(portList);
		authTableModel.fireTableDataChanged();
		// Selecting row 0 runs the listener before the edit tab is moved to the port of that row.
		// That tab may still show a port of the previous HBA, so a pending edit can trigger the save
		// prompt here.
		table.setRowSelectionInterval(0, 0);
		// Uses the model index of view row 0, which is a port other than portList[0] when the
		// table is sorted.
		portAuthPanel.setPort(portList[table.getTableSorter().modelIndex(0)]);
		this.updateUI();
	}

	/**
	 * @return the port authentication panel
	 */
	public PortSecurityAuthPanel getPortAuthPanel()
	{
		return portAuthPanel;
	}

	public HbaVO getHba()
	{
		return hba;
	}
	
	/**
	 * Returns the edit tab's current values each time; valueChanged stores the result in
	 * modifiedPortAuth.
	 */
	public PortAuthentication getModifiedPortAuthObj()
	{
		return portAuthPanel.getModifiedPortAuthObj();
	}
	
	public BSortedTable getPortAuthTable()
	{
		return table;
	}
	/**
	 * Deferred with invokeLater, so the repaint runs after the current event, such as a save
	 * inside valueChanged, has finished.
	 */
	public void updateTable()
	{
		Runnable runnable = new Runnable(){
			public void run() {
				authTableModel.fireTableDataChanged();
			}
		};
		SwingUtilities.invokeLater(runnable);
		
	}
	
	/**
	 * A null list yields an empty array; the ports that are kept stay in their original order.
	 */
	private PortVO[] filterFcOrCnaPorts(PortVO[] portList) {
		ArrayList<PortVO> onlyFcOrCnaPorts = new ArrayList<PortVO>();
		if(portList !=null){
			for(PortVO port : portList){
				if(!HBAGuiUtil.isPortModeNIC(port)){
					onlyFcOrCnaPorts.add(port);
				}
			}
		}
		// Converts the Object[] from toArray into a PortVO[] of the same length, which the typed
		// field needs.
		return Arrays.copyOf(onlyFcOrCnaPorts.toArray(), onlyFcOrCnaPorts.size(), PortVO[].class);
	}
}
