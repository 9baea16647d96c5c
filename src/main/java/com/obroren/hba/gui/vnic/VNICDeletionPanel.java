/*
 * Builds a Swing panel that lists the Ethernet vNICs from the configured PCI functions it is
 * given, with a checkbox on each row for choosing which ones to delete. The constructor turns each
 * "ETH" entry into a ModifyVnicData in the list modify. It does this before building the table,
 * because VNICDeletionTableModel sizes its selection array from that list when it is created. The
 * model keeps the same list object, so when updatevNICTable removes the checked rows, the panel's
 * list shrinks too. Callers read the checked PCI function indexes through getSelectedPcifn and can
 * compare them with the full set through isDeletingAll.
 */
package com.obroren.hba.gui.vnic;

import com.obroren.common.ui.components.BCheckCellRenderer;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.table.BCheckBoxHeader;
import com.obroren.common.ui.table.BColumnResizer;
import com.obroren.common.ui.table.BSortedTable;
import com.obroren.hba.dataobj.ConfiguredPciFunctionsDO;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;

/**
 * Class extends BPanel. It returns the list of all the configures vnics and
 * displays in the deletion panel.
 * 
 */
public class VNICDeletionPanel extends BPanel {

    Object[][] rowData;
    private static final long serialVersionUID = -5065656142991992889L;
    BSortedTable vNICTable;
    private ConfiguredPciFunctionsDO[] configuredPciFunctionList;
    Object[][] deletionTableModel;
    private VNICDeletionTableModel vnicDeletionTableModel;

    /**
     * Stays empty when the no-argument constructor is used, which gives a table with no rows.
     */
    ArrayList<ModifyVnicData> modify = new ArrayList<ModifyVnicData>();

    /**
     * Constructor
     */
    public VNICDeletionPanel() {

        initGUI();
    }

    /**
     * Constructor with an arrays of configuredPcifnDO data.
     * 
     * @param configuredPciFunctionList
     *            Array of configuredPcifnDO.
     */
    public VNICDeletionPanel(
            ConfiguredPciFunctionsDO[] configuredPciFunctionList) {

        this.configuredPciFunctionList = configuredPciFunctionList;
        createConfiguredArray();
        initGUI();

    }

    /**
     * Initializes the GUI, Creates a table.
     */

    public void initGUI() {
        this.setLayout(new BorderLayout());
        this.setBorder(new EmptyBorder(5, 10, 10, 10));
        this.setPreferredSize(new Dimension(400, 160));
        this.setSize(new Dimension(500, 160));
        // getModifiedData returns this array from VNICTableModelHelper; the table itself shows
        // vnicDeletionTableModel, not this array.
        deletionTableModel = VNICTableModelHelper.getDeleteTableModel();
        vnicDeletionTableModel = new VNICDeletionTableModel(modify);
        vNICTable = new BSortedTable(vnicDeletionTableModel);
        // With no row sorter, rows appear in the same order as the list built by
        // createConfiguredArray.
        vNICTable.setAutoCreateRowSorter(false);
        vNICTable.setRowSorter(null);
        // Keeps the table from rebuilding its columns from the model if the model reports a
        // structure change, which would drop the checkbox renderers set below.
        vNICTable.setAutoCreateColumnsFromModel(false);
        vNICTable.setAutoCreateRowSorter(false);
        vNICTable.setSortable(false);

        JScrollPane pane = new JScrollPane(vNICTable);
        add(pane, BorderLayout.CENTER);

        vNICTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        pane.setPreferredSize(new Dimension(280, 85));
        // Column COL_SELECTED (index 0, the Boolean "Delete" column) gets a checkbox header, which
        // is given the table, and a checkbox cell renderer.
        BCheckBoxHeader headerRenderer = new VNICCheckBoxHeaderRenderer(
                vNICTable, VNICDeletionTableModel.COL_SELECTED);
        vNICTable.getColumnModel()
                .getColumn(VNICDeletionTableModel.COL_SELECTED)
                .setHeaderRenderer(headerRenderer);

        BCheckCellRenderer cellRenderer = new VnicCheckBoxCellRenderer();
        vNICTable.getColumnModel()
                .getColumn(VNICDeletionTableModel.COL_SELECTED)
                .setCellRenderer(cellRenderer);
        BColumnResizer.adjustColumnPreferredWidths(vNICTable);
    }

    /**
     * returns the 2-D array
     */
    public Object[][] getModifiedData() {
        return deletionTableModel;

    }

    /**
     * returns the table model
     */
    public VNICDeletionTableModel getTableModel() {
        return vnicDeletionTableModel;
    }

    /**
     * returns all the selected vnics
     * 
     * @return the selected vnics
     */
    public String[] getSelectedPcifn() {

        return vnicDeletionTableModel.getPcifn();
    }

    /**
     * updates the vnic table
     */
    public void updateVnicTable() {
        vnicDeletionTableModel.updatevNICTable();
    }

    /**
     * returns true if deleting all
     */
    public boolean isDeletingAll() {
        // True when the count of checked rows equals the row count: 3 checked of 3 gives true and
        // 2 of 3 gives false. An empty table with nothing checked compares 0 with 0, so it also
        // gives true.
        return vnicDeletionTableModel.getPcifn().length == vnicDeletionTableModel
                .getAllvNICS().length;
    }

    /**
     * sets all the vnic selected
     */
    public void setAllVnicSelected() {
        vnicDeletionTableModel.setAllVnicSelected();
    }

    /**
     * sets all vnic deselected
     */
    public void setAllVnicDeSelected() {
        vnicDeletionTableModel.setAllVnicDeSelected();
    }

    /**
     * Creates an array of configured vnic objects.
     */
    private void createConfiguredArray() {

        if (configuredPciFunctionList != null) {
            for (ConfiguredPciFunctionsDO configuredPcifn : configuredPciFunctionList) {
                // Only entries whose port type is exactly "ETH" become rows; null entries are
                // skipped, and a null array leaves the list empty.
                if (configuredPcifn != null
                        && configuredPcifn.getPortType().equals("ETH")) {
                    ModifyVnicData modifyVnic = new ModifyVnicData();
                    // Copies the MAC, the PCI function index and both bandwidth limits into a new
                    // row object; the source objects are not kept.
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

}
