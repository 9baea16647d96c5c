/*
 * Shows an editable table of the Ethernet vNICs on one port and sends bandwidth changes for them.
 * The constructor turns each "ETH" configured function into a ModifyVnicData in the list modify.
 * It does this before initGUI builds VNICModifyTableModel over the list, because the model takes
 * its snapshot of the rows when it is created. The max and min bandwidth columns get spinner
 * editors. modifySelectedVnics commits any open edit, asks the model for the rows that differ from
 * the snapshot, asks the user to confirm, and sends those rows through VNICConfigurationFacade
 * using the port's local MAC.
 */
package com.obroren.hba.gui.vnic;

import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.table.BColumnResizer;
import com.obroren.common.ui.table.BSortedTable;
import com.obroren.hba.dataobj.ConfiguredPciFunctionsDO;
import com.obroren.hba.dataobj.PcifnDO;
import com.obroren.hba.exception.ConfigurationFailureException;
import com.obroren.hba.facade.VNICConfigurationFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.valueobj.PortVO;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableColumn;

public class VNICModifyPanel extends BPanel {

    private ConfiguredPciFunctionsDO[] configuredPciFunctionList;

    private VNICModifyTableModel modifyModel;

    private static final long serialVersionUID = -3911186274493417827L;
    BSortedTable vNICTable;
    private ArrayList<ConfiguredPciFunctionsDO> configuredvNICList = new ArrayList<ConfiguredPciFunctionsDO>();

    /**
     * The table model uses this same list, so edits made in the table change these objects
     * directly.
     */
    ArrayList<ModifyVnicData> modify = new ArrayList<ModifyVnicData>();

    private PortVO port;

    public VNICModifyPanel() {
        initGUI();
    }

    public VNICModifyPanel(PortVO port,
            ConfiguredPciFunctionsDO[] configuredPciFunctionList) {

        this.configuredPciFunctionList = configuredPciFunctionList;
        this.port = port;
        createConfiguredArray();
        initGUI();

    }

    public void initGUI() {
        this.setLayout(new BorderLayout());
        this.setBorder(new EmptyBorder(5, 10, 10, 10));
        this.setPreferredSize(new Dimension(560, 160));
        this.setSize(new Dimension(560, 160));
        modifyModel = new VNICModifyTableModel(modify);

        vNICTable = new BSortedTable(modifyModel);

        // Sorting is off, so rows stay in the order of modify.
        vNICTable.setAutoCreateRowSorter(false);
        vNICTable.setRowSorter(null);
        vNICTable.setAutoCreateColumnsFromModel(false);
        vNICTable.setAutoCreateRowSorter(false);
        vNICTable.setSortable(false);

        // Column indexes 2 and 3 match the model's max and min bandwidth columns, the only cells
        // the model lets the user edit.
        TableColumn maxBandwidthColumn = vNICTable.getColumnModel().getColumn(2);
        maxBandwidthColumn.setCellEditor(new SpinnerEditor());

        TableColumn minBandwidthColumn = vNICTable.getColumnModel().getColumn(3);
        minBandwidthColumn.setCellEditor(new SpinnerEditor());

        JScrollPane pane = new JScrollPane(vNICTable);
        vNICTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        pane.setPreferredSize(new Dimension(280, 85));
        add(pane, BorderLayout.CENTER);
        BColumnResizer.adjustColumnPreferredWidths(vNICTable);

    }

    public void modifySelectedVnics() throws vNICWrongParameterException {
        // Commits a spinner edit still in progress, so the last value typed reaches the model
        // before the rows are compared.
        setStopCellEditing();
        Object[] options = { "OK", "Cancel" };
        // Runs before the confirmation: a row with min above max throws
        // vNICWrongParameterException here, and nothing is asked or sent.
        PcifnDO[] selectedTarget = modifyModel.getSelectedVnics();
        String portMac = port.getPortData().getLocalPortMAC();
        VNICConfigurationFacade facade = new VNICConfigurationFacade(
                GuiInfoCache.getInstance().getHostReq());
        int option;
        try {
            // With custom options the result is the index of the button pressed: 0 for "OK" (equal
            // to YES_OPTION), 1 for "Cancel" (equal to NO_OPTION), or CLOSED_OPTION when the
            // window is closed. "Cancel" is the default choice.
            option = JOptionPane
                    .showOptionDialog(
                            this,
                            ResourceManager.getString("text.message.vNICModify"),
                            HBAGuiUtil.getTitleMessage(),
                            JOptionPane.DEFAULT_OPTION,
                            JOptionPane.WARNING_MESSAGE, null, options,
                            options[1]);
            if (option == JOptionPane.YES_OPTION) {
                // Sends only the rows that changed, keyed by the port's local MAC, then shows the
                // text.message.vNICModifyReboot message.
                facade.modifyVnic(portMac, selectedTarget);
                JOptionPane
                        .showMessageDialog(
                                HBAApplication.getMainFrame(),
                                ResourceManager
                                        .getString("text.message.vNICModifyReboot"),
                                HBAGuiUtil.getTitleMessage(),
                                JOptionPane.INFORMATION_MESSAGE);
            }
            if (option == JOptionPane.NO_OPTION
                    || option == JOptionPane.CLOSED_OPTION) {
                return;
            }
        } catch (ConfigurationFailureException e) {
        	// A configuration failure is shown and logged here and not rethrown, so the caller
        	// carries on as it would after a success.
        	JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), e.getMessage(), HBAGuiUtil.getTitleMessage(),
                    JOptionPane.ERROR_MESSAGE);
            ApplicationLog.log(LogSeverity.MINOR,
                    "Error in modifying the vNIC(s): " + e.getMessage());
            return;
        } finally {
            // Runs on every path, including Cancel and a failed call, so the facade created above
            // is closed each time.
            facade.close();
        }

    }

    /**
     * Creates an array of configured vNIC objects
     */
    private void createConfiguredArray() {

        configuredvNICList.clear();
        if (configuredPciFunctionList != null) {

            for (ConfiguredPciFunctionsDO configuredPcifn : configuredPciFunctionList) {
                // Same filter as the deletion panel: non-null entries whose port type is "ETH".
                if (configuredPcifn != null
                        && configuredPcifn.getPortType().equals("ETH")) {
                    ModifyVnicData modifyVnic = new ModifyVnicData();
                    modifyVnic.setCurrMacAddress(configuredPcifn
                            .getCurrentMacAddress());

                    modifyVnic.setPcifn(configuredPcifn.getPciFunction());

                    modifyVnic.setMinBandwidth(configuredPcifn
                            .getMinBandwidth());
                    modifyVnic.setMaxBandwidth(configuredPcifn
                            .getMaxBandwidth());

                    modify.add(modifyVnic);
                }
            }
        }
    }

    public void setStopCellEditing() {
        if (vNICTable.isEditing()) {
            try {
                // Stops the editor of the selected cell; any exception here is ignored.
                vNICTable.getCellEditor(vNICTable.getSelectedRow(),
                        vNICTable.getSelectedColumn()).stopCellEditing();

            } catch (Exception e) {

            }

        }
    }

}
