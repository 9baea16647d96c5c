/*
 * Builds a Swing panel with two tables: an upper table of an HBA's ports and a lower table of the
 * persistent bindings for the selected port, with Add, Edit and Delete buttons. The port rows are
 * physical ports; when the agent supports per-virtual-port binding lookups, each physical port is
 * followed by its non-base virtual ports. Selecting a port row fires RowListener, which calls
 * setSelectedTargetDataModel to fetch bindings from the DiscoveryFacade into
 * PersistentBindingTableModel; the first fetch is deferred through SwingUtilities.invokeLater. The
 * add, edit and delete handlers work out which physical port is meant, open the dialogs or call
 * ConfigurationFacade, and then update the binding model. Several paths share the targets array,
 * the current _portVo and the virtual-to-physical WWN map, and the map is rebuilt each time the
 * port model is prepared.
 */
package com.obroren.hba.gui.persistentbinding;

import com.obroren.common.ui.components.BButton;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.panel.TitledPanel;
import com.obroren.common.ui.table.BColumnResizer;
import com.obroren.common.ui.table.BSortedTable;
import com.obroren.efcm.gui.container.DualFieldsPanel;
import com.obroren.efcm.util.StringUtil;
import com.obroren.hba.dataobj.NpivDO;
import com.obroren.hba.dataobj.PortDO;
import com.obroren.hba.dataobj.TargetDO;
import com.obroren.hba.exception.PersistentBindingException;
import com.obroren.hba.exception.PortNotFoundException;
import com.obroren.hba.facade.ConfigurationFacade;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.gui.names.NamesDataMgr;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.util.TablePersistence;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.NpivVO;
import com.obroren.hba.valueobj.PortVO;
import com.obroren.hba.valueobj.TargetVO;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.Logger;

/**
 * Panel showing the ports of an HBA and the persistent bindings of the selected port.
 */
public class PersistentBindingTreePanel extends BPanel {

    private static final long          serialVersionUID = 1L;

    /**
     * logger
     */
    private static final Log           log              = LogFactory
            .getLog(PersistentBindingTreePanel.class);

    /**
     * Bindings from the most recent agent fetch, shared by the loaders and the Add handler, which
     * uses them to skip remote ports already bound; it starts as an empty array so that loop has
     * nothing to skip before any fetch.
     */
    private TargetDO[]                 targets          = null;

    /**
     * WWN used for the most recent binding fetch; it is set from the first port in the constructor
     * and from the selected port row in setSelectedTargetDataModel.
     */
    private String                     wwnPassed        = null;
    /**
     * Taken once from GuiInfoCache and used for every binding fetch; ConfigurationFacade instances
     * are created per delete instead.
     */
    private final DiscoveryFacade      _discoveryFacade;

    private HbaVO                      _hbaVo;
    /**
     * Port that the add, edit and delete handlers act on; when it is null, each handler fills it
     * from the port table selection and then keeps it, and RowListener replaces it on every port
     * selection change.
     */
    private PortVO                     _portVo;

    private JTable                     bindingTable;
    /**
     * Model behind bindingTable; it is refilled by setSelectedTargetDataModel and edited in place
     * by the add, edit and delete handlers.
     */
    private PersistentBindingTableModel bindingTableModel;

    /**
     * These two fields are created only when the constructor receives a non-null HBA, so updateGui
     * and setHba depend on that.
     */
    private JTextField                 hbaHPathText;

    private JTextField                 hbaSerialNoText;
    
    private RowListener                rowListener;

    /**
     * Upper port table; sorting is turned off during construction so that view row indexes equal
     * model row indexes, which getSelectedPortObject and getSelectedPortWWN rely on.
     */
    private BSortedTable                      table;

    private final PortDisplayTableModel tableModel;

    // maps each virtual port WWN to the WWN of the physical port it was created on
    private Map<String, String>        portWwnToNpivWwnMap;

    /**
     * Edit and Delete start disabled; the binding table's selection listener enables them only for
     * a non-empty selected row.
     */
    private BButton                addButton, editButton, deleteButton;

    /**
     * @param hbavo
     */
    public PersistentBindingTreePanel(HbaVO hbavo) {
        // With no port given, the panel lists every port of the HBA.
        this(hbavo, null);
    }

    /**
     * @param hbavo
     * @param portVO
     */
    public PersistentBindingTreePanel(HbaVO hbavo, PortVO portVO) {
        _hbaVo = hbavo;
        _portVo = portVO;
        // Example: with a port given, the table shows only that port; with hbavo set and portVO
        // null, it shows every entry of hbavo.getPortList().
        PortVO[] portVOArray = {_portVo};
        if (hbavo != null && portVO == null) {
            portVOArray = hbavo.getPortList();
        }

        // Obtained before the port model is built, because the deferred first load below reads it.
        _discoveryFacade = GuiInfoCache.getInstance().getDiscoveryFacade();
        
        // Created before PortDisplayTableModel at the table setup below, because prepareModel
        // clears and fills this map while the model is constructed.
        portWwnToNpivWwnMap = new HashMap<String, String> ();
        setLayout(new BorderLayout());

        final BPanel upPanel = new BPanel();
        upPanel.setLayout(new BorderLayout());

        if (hbavo != null) {
            final BPanel northPanel = new BPanel();
            northPanel.setLayout(new BorderLayout());
            this.hbaSerialNoText = new JTextField(17);
            this.hbaSerialNoText.setEditable(false);
            this.hbaSerialNoText.setText(hbavo.getHbaData().getSerialNumber());
            this.hbaHPathText = new JTextField(17);
            this.hbaHPathText.setEditable(false);
            this.hbaHPathText.setText(hbavo.getHbaData().getHardwarePath());
            DualFieldsPanel p1 = new DualFieldsPanel();
            p1.addComponents(new JLabel("Serial Number"), this.hbaSerialNoText);
            DualFieldsPanel p2 = new DualFieldsPanel();
            p2.addComponents(new JLabel("Hardware Path"), this.hbaHPathText);
            northPanel.add(p1, BorderLayout.WEST);
            northPanel.add(p2, BorderLayout.EAST);
            // On agents compatible with 3.0+, the panel title comes from the card mode ("CNA",
            // "Mezzanine HBA", "Mezzanine CNA"); otherwise it comes from the card type ("CNA",
            // "Mezzanine FC", "Mezzanine CNA"). Any other value falls back to "HBA", and the
            // comparisons ignore case.
            if (HCMVersionInfoUtil.compareAgentVersionsForCompat(
                    "3.0+", HCMVersionInfoUtil.getCurrentAgentVersion())) {
                String cardMode = _hbaVo.getHbaData().getCardMode();
                if (cardMode.equalsIgnoreCase("CNA")) {
                    upPanel.add(new TitledPanel(northPanel, "CNA"), BorderLayout.NORTH);
                } else if (cardMode.equalsIgnoreCase("Mezzanine HBA")) {
                    upPanel.add(new TitledPanel(northPanel, "Mezzanine HBA"), BorderLayout.NORTH);
                } else if (cardMode.equalsIgnoreCase("Mezzanine CNA")) {
                    upPanel.add(new TitledPanel(northPanel, "Mezzanine CNA"), BorderLayout.NORTH);
                }else{
                    upPanel.add(new TitledPanel(northPanel, "HBA"), BorderLayout.NORTH);
                }
            } else {
                String cardType = _hbaVo.getHbaData().getCardType();
                if (cardType.equalsIgnoreCase("CNA")) {
                    upPanel.add(new TitledPanel(northPanel, "CNA"), BorderLayout.NORTH);
                } else if (cardType.equalsIgnoreCase("Mezzanine FC")) {
                    upPanel.add(new TitledPanel(northPanel, "Mezzanine FC"), BorderLayout.NORTH);
                } else if (cardType.equalsIgnoreCase("Mezzanine CNA")) {
                    upPanel.add(new TitledPanel(northPanel, "Mezzanine CNA"), BorderLayout.NORTH);
                }else{
                    upPanel.add(new TitledPanel(northPanel, "HBA"), BorderLayout.NORTH);
                }
            }
        }
        
        final BPanel southPanel = new BPanel(new BorderLayout());

        this.tableModel = new PortDisplayTableModel(portVOArray);
        this.table = new BSortedTable(this.tableModel);
        // The row sorter is removed and BSortedTable's own sorter is disabled and cleared below,
        // so a view row index can be used directly as a model index in getSelectedPortObject and
        // getSelectedPortVo.
        this.table.setRowSorter(null);
        this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.table.setPreferredScrollableViewportSize(new Dimension(400, 200));
        this.table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        // The first row is selected before RowListener is attached further down, so this selection
        // triggers no binding fetch; the initial bindings come from the deferred task instead.
        this.table.setRowSelectionInterval(0, 0);
        BColumnResizer.adjustColumnPreferredWidths(table);
        this.table.getTableSorter().disableSorting();
        this.table.getTableSorter().clearSorting();

        final JScrollPane scrollPane = new JScrollPane(this.table);

        rowListener = new RowListener();
        this.table.getSelectionModel().addListSelectionListener(this.rowListener);

        final JSplitPane splitPane = new JSplitPane();
        splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        
        targets = new TargetDO[0];
        // Uses the WWN of the first listed port, which is always a physical port because
        // prepareModel puts each PortDO ahead of its virtual ports.
        this.wwnPassed = portVOArray[0].getPortData().getWwn();

        // get target data from agent
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    // The initial load always uses getPersistentBinding with the physical WWN; on
                    // PortNotFoundException the binding table stays empty and the failure is only
                    // written to the debug log, while PersistentBindingException is also reported
                    // in the application log.
                    PersistentBindingTreePanel.this.targets = PersistentBindingTreePanel.this._discoveryFacade
                            .getPersistentBinding(PersistentBindingTreePanel.this.wwnPassed);
                    PersistentBindingTreePanel.this.bindingTableModel.setDataModel(targets);
                    // Default selection of 1st row
                    PersistentBindingTreePanel.this.table.setRowSelectionInterval(0, 0);
                } catch (PortNotFoundException e1) {
                    log.debug("Exception while getting Persistent Binding from Discovery Facade", e1);
                } catch (PersistentBindingException e1) {
                    ApplicationLog.log(LogSeverity.MINOR, "Failed to get persistent binding: " + e1.getMessage());
                    log.debug("Exception while getting Persistent Binding from Discovery Facade", e1);
                }
            }
        });

        // invokeLater lets already queued events run first; when the constructor runs on the event
        // thread it finishes before the deferred task, so this field is assigned by the time the
        // task calls setDataModel on it.
        this.bindingTableModel = new PersistentBindingTableModel(targets);
        this.bindingTable = new PersistentBindingTable(this.bindingTableModel);
        this.bindingTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Without a row sorter, the binding table's selected view row is used below as a model row
        // in getValueAt and in getSelectedBindingConfig.
        this.bindingTable.setRowSorter(null);

        // Add button
        final BPanel buttonPanel = new BPanel(new GridBagLayout());
        this.addButton = new BButton();
        this.addButton.setText("Add");
        addButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                try {
                    // Exceptions from the add flow, including the one it declares, are only
                    // printed to standard error.
                    launchAddPersistentBindingDialog(ae);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        
        editButton = new BButton();
        editButton.setText("Edit");
        editButton.setEnabled(false);
        editButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                launchEditPersistentBindingDialog(ae);
            }
        });
        deleteButton = new BButton();
        deleteButton.setText("Delete");
        deleteButton.setEnabled(false);
        deleteButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                deleteSelectedPersistentBindinConfig(ae);
            }
        });
        
        try {
            final TablePersistence tablePersist = new TablePersistence();
            tablePersist.setKey("HostPersistentBinding");
            final ListSelectionModel rowSM = bindingTable.getSelectionModel();

            rowSM.addListSelectionListener(new ListSelectionListener() {
                @Override
                public void valueChanged(ListSelectionEvent e) {
                    // Ignores intermediate events while a selection is still being dragged, so the
                    // buttons are updated once per final selection.
                    if (e.getValueIsAdjusting()) {
                        return;
                    }
                    ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                    if (!lsm.isSelectionEmpty()) {
                        int selectedRow = lsm.getMinSelectionIndex();
                        String selectedRportNumber = bindingTable.getModel().getValueAt(selectedRow,PersistentBindingTableModel.COL_PORT_WWN).toString();
                        String selectedTargetId = bindingTable.getModel().getValueAt(selectedRow,PersistentBindingTableModel.COL_TARGET_ID).toString();
                        String selectedBus = bindingTable.getModel().getValueAt(selectedRow,PersistentBindingTableModel.COL_BUS).toString();
                        // A row with empty port WWN, target ID and bus is treated as a
                        // placeholder, so Edit and Delete stay disabled on it; a row with any of
                        // the three filled enables both.
                        boolean isEmptyRow = (StringUtil.isStringEmpty(selectedRportNumber) && StringUtil.isStringEmpty(selectedTargetId) && StringUtil.isStringEmpty(selectedBus));
                        deleteButton.setEnabled(true);
                        editButton.setEnabled(true);
                        if(isEmptyRow) {
                        	deleteButton.setEnabled(false);
                            editButton.setEnabled(false);
                        }
                    } else {
                        deleteButton.setEnabled(false);
                        editButton.setEnabled(false);
                    }
                }
            });
        } catch (Exception e) {
            // A failure while setting up this listener is logged as a warning and the panel is
            // still built, without automatic button enabling.
            Logger.getLogger(PersistentBindingTreePanel.class).warn("Failed to reassign Application log table properties : ", e);
        }

        // Target info. panel display
        final BPanel deviceInfoPanel = new BPanel(new GridBagLayout());

        final JScrollPane scrollPane2 = new JScrollPane();
        scrollPane2.getViewport().add(this.bindingTable);
        this.bindingTable.setPreferredScrollableViewportSize(new Dimension(400, 50));
        this.bindingTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        deviceInfoPanel.add(scrollPane2, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        buttonPanel.add(this.addButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(20, 5, 0, 0), 0, 0));
        
        buttonPanel.add(this.editButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

        buttonPanel.add(this.deleteButton, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

        // Buttons sit in a column to the right of the binding list inside the "Associated Targets"
        // panel.
        deviceInfoPanel.add(buttonPanel, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        
        final BPanel downPanel = new BPanel();
        downPanel.setLayout(new BorderLayout());
        downPanel.add(new TitledPanel(deviceInfoPanel, "Associated Targets"));

        // The port list gets the top 100 pixels of the split, and the binding area gets the rest.
        splitPane.setDividerLocation(100);
        splitPane.setDividerSize(8);
        splitPane.setOneTouchExpandable(true);
        splitPane.setTopComponent(scrollPane);
        splitPane.setBottomComponent(downPanel);
        southPanel.add(splitPane, BorderLayout.CENTER);

        upPanel.add(new TitledPanel(southPanel, "Port"), BorderLayout.SOUTH);

        add(upPanel, BorderLayout.CENTER);
    }

    /**
     * @param ae
     */
    protected void deleteSelectedPersistentBindinConfig(ActionEvent ae) {
        // For any user confirmation message
        int option = JOptionPane.showConfirmDialog(HBAApplication.getMainFrame(),
                ResourceManager.getString("text.message.ClearPersistentBindingAction"), HBAGuiUtil.getTitleMessage(),
                JOptionPane.YES_NO_OPTION);
        // Only YES continues; NO or closing the dialog leaves the binding untouched.
        if ((option == JOptionPane.NO_OPTION) || (option == JOptionPane.CLOSED_OPTION)) {
            return;
        }
        try {
            ListSelectionModel lsm = this.bindingTable.getSelectionModel();
            if (!lsm.isSelectionEmpty()) {
                int selectedIndex = lsm.getMinSelectionIndex();
                TargetDO selectedTarget = this.bindingTableModel.getSelectedBindingConfig(selectedIndex);
                ConfigurationFacade configFacade = new ConfigurationFacade(GuiInfoCache.getInstance().getHostReq());
                PortDO portDo = null;
                // With no port fixed yet, the physical port is derived from the port table
                // selection; getSelectedPortVo maps a virtual port row to its physical port, and
                // the result is stored in _portVo for later handlers.
                if (_portVo == null) {
                    try {
                        lsm = this.table.getSelectionModel();
                        if (!lsm.isSelectionEmpty()) {
                            _portVo = this.tableModel.getSelectedPortVo(lsm.getMinSelectionIndex());
                            portDo = _portVo.getPortData();
                        }
                    } catch (Exception e) {
                        ApplicationLog.log(LogSeverity.MAJOR, "Delete the existing config was failed. Error is : " + e);
                    }
                } else {
                    portDo = _portVo.getPortData();
                }
                String portWwn = portDo.getWwn();
                String rportWwn = selectedTarget.getRemotePortWwn();
                // The physical port WWN is passed as both the first and third argument, together
                // with the selected binding's remote port WWN.
                configFacade.clearPersistentBinding(portWwn, rportWwn, portWwn);
                // The row is removed locally and the model is then refilled from the agent for the
                // selected port, so the table shows what the agent reports after the clear.
                this.bindingTableModel.removeSelectedBindingConfig(selectedIndex);
                this.setSelectedTargetDataModel();
                // Buttons are disabled here; the reselection below fires the binding selection
                // listener, which enables them again for a non-empty row.
                this.editButton.setEnabled(false);
                this.deleteButton.setEnabled(false);

                // To select the latest row for focus
                bindingTable.setFocusable(true);
                // The same index is selected again only if it still exists. Example: with three
                // rows, deleting index 0 selects the row that moved into position 0, while
                // deleting index 2 leaves two rows and selects nothing.
                if (bindingTableModel.getTargetListLength() > selectedIndex) {
                    bindingTable.setRowSelectionInterval(selectedIndex, selectedIndex);
                }
            }
        } catch (Exception e) {
            ApplicationLog.log(LogSeverity.MAJOR, "Delete the existing config was failed. Error is : " + e);
        }
    }

    /**
     * @param ae
     */
    protected void launchEditPersistentBindingDialog(ActionEvent ae) {
        PortDO portDo = null;
        // Resolves the physical port the same way the delete handler does, and caches it in
        // _portVo.
        if (_portVo == null) {
            try {
                ListSelectionModel lsm = this.table.getSelectionModel();
                if (!lsm.isSelectionEmpty()) {
                    _portVo = this.tableModel.getSelectedPortVo(lsm.getMinSelectionIndex());
                    portDo = _portVo.getPortData();
                }
            } catch (Exception e) {
                ApplicationLog.log(LogSeverity.MAJOR, "Delete the existing config was failed. Error is : " + e);
            }
        } else {
            portDo = _portVo.getPortData();
        }
        try {
            ListSelectionModel lsm = this.bindingTable.getSelectionModel();
            if (!lsm.isSelectionEmpty()) {
                TargetDO selectedTarget = this.bindingTableModel.getSelectedBindingConfig(lsm.getMinSelectionIndex());
                // The physical port WWN is passed to the dialog twice, in the same positions used
                // for the clear call in the delete handler.
                String portWwn = portDo.getWwn();
                EditPersistentBindingDialog dialog = new EditPersistentBindingDialog(HBAApplication.getMainFrame(),
                        "Edit PersistentBinding", portWwn, selectedTarget, portWwn);
                dialog.setVisible(true);
                // Runs once setVisible returns, and writes whatever target data the dialog holds
                // into the selected model row.
                this.bindingTableModel.updateSelectedBindingConfig(dialog.getTargetData());
                
                this.editButton.setEnabled(false);
                this.deleteButton.setEnabled(false);
            }
        } catch (Exception e) {
            ApplicationLog.log(LogSeverity.MAJOR, "Delete the existing Lun config was failed. Error is : " + e);
        }
    }

    /**
     * @param ae
     * @throws Exception 
     */
    protected void launchAddPersistentBindingDialog(ActionEvent ae) throws Exception {
        PortDO portDo = null;
        // Resolves and caches the physical port as the other handlers do; the lookup below needs
        // _portVo to be set.
        if (_portVo == null) {
            try {
                ListSelectionModel lsm = this.table.getSelectionModel();
                if (!lsm.isSelectionEmpty()) {
                    _portVo = this.tableModel.getSelectedPortVo(lsm.getMinSelectionIndex());
                    portDo = _portVo.getPortData();
                }
            } catch (Exception e) {
                ApplicationLog.log(LogSeverity.MAJOR, "Delete the existing config was failed. Error is : " + e);
            }
        } else {
            portDo = _portVo.getPortData();
        }
     
        // Refreshes targets from the agent for the selected port row, so the already-bound list
        // built next is current.
        this.setSelectedTargetDataModel();
        List<String> bindingList = new ArrayList<String>();
        List<String> rPortList = new ArrayList<String>();
        // Collects the remote port WWNs that already have a binding for the selected port row.
        for (TargetDO targetDo : targets) {
            bindingList.add(targetDo.getRemotePortWwn());
        }
        
        List<NpivVO> allNpivList = HBAGuiUtil.getAllNpivsByPort(_portVo);   
        TargetVO[] tvos;
        TargetVO tvo;
        boolean isNoTargets = true;
        // Walks the devices seen by every virtual port of the resolved physical port and keeps
        // each remote port WWN that is not yet bound; isNoTargets stays true only when no device
        // is found at all.
        for (NpivVO npivvo : allNpivList) {
                tvos = npivvo.getDeviceList();
                for (int j = 0; j < tvos.length; ++j) {
                    tvo = tvos[j];
                    isNoTargets = false;
                    if (!bindingList.contains(tvo.getDeviceData().getRemotePortWwn())) {
                        rPortList.add(tvo.getDeviceData().getRemotePortWwn());
                    }
                }
        }
        
        // The error appears only when devices exist and all of them are already bound; when no
        // devices are found, the dialog still opens with an empty candidate list.
        if (rPortList.size() == 0 && !isNoTargets) {
            javax.swing.JOptionPane.showMessageDialog(
                    this,
                    "All Remote Ports are already binding.",
                    com.obroren.hba.gui.common.HBAGuiUtil.getTitleMessage(),
                    javax.swing.JOptionPane.ERROR_MESSAGE);
        
        } else {
            AddPersistentBindingDialog dialog = new AddPersistentBindingDialog(HBAApplication.getMainFrame(),
                    "Add PersistentBinding", portDo, targets, this.bindingTableModel, rPortList);
            
            this.editButton.setEnabled(false);
            this.deleteButton.setEnabled(false);
            dialog.setVisible(true);
            // A row is added to the model only when the dialog sets ROW_UPDATE; otherwise the
            // table is left as it was.
            if (dialog.ROW_UPDATE) {
                this.bindingTableModel.addSelectedBindingConfig(dialog.getTargetData());
            }
        }
    }

    /**
     * @return BSortedTable
     */
    public BSortedTable getPortListTable() {
        return this.table;
    }

    /**
     * @return JTable
     */
    public JTable getPersistentBindingTable() {
        return this.bindingTable;
    }

    /**
     * @return HbaVO
     */
    public HbaVO getHba() {
        return this._hbaVo;
    }


    /**
     * @param hbavo 
     */
    public void setHba(HbaVO hbavo) {
        _hbaVo = hbavo;

        // Rebuilding the port model also rebuilds the virtual-to-physical WWN map through
        // prepareModel.
        this.tableModel.setDataModel(hbavo.getPortList());
        updateGui();
        // fireTableDataChanged clears the JTable selection, so selecting row 0 is a new selection;
        // it fires RowListener and reloads bindings for the first port.
        this.table.setRowSelectionInterval(0, 0);
    }

    /**
     * Refreshes the serial number and hardware path fields from the current HBA.
     */
    public void updateGui() {

        // Requires that the panel was constructed with a non-null HBA, since only then do these
        // text fields exist.
        this.hbaSerialNoText.setText(this._hbaVo.getHbaData().getSerialNumber());
        this.hbaHPathText.setText(this._hbaVo.getHbaData().getHardwarePath());
  
    }

    /**
     * @return PersistentBindingTableModel
     */
    public PersistentBindingTableModel getBindingTableModel() {
        return this.bindingTableModel;
    }

    /**
     * @return String
     */
    public String getSelectedPortWWN() {
        String wwn = null;
        // Because sorting is disabled, the view row equals the model row, and column 1 is the WWN
        // column; for a virtual port row this returns the virtual WWN, and with no selection it
        // returns null.
        int i = this.table.getSelectedRow();
        if (i >= 0) {
            wwn = (String) this.table.getValueAt(i, 1);
        }
        return wwn;
    }

    /**
     * @return Object PortDO or NpivDO
     */
    public Object getSelectedPortObject() {
        int selRow = this.table.getSelectedRow();
        Object seletedPortObj = null;
        if (selRow >= 0) {
            // The view index is passed straight to the model; this is correct only because sorting
            // is turned off in the constructor.
            seletedPortObj = this.tableModel.getPortRowObject(selRow);
        }
        return seletedPortObj;
    }

    // Sets the target data model for the selected port
    public void setSelectedTargetDataModel() {
        // With no port row selected, neither branch below runs, and the previous targets are set
        // into the binding model again.
        this.wwnPassed = this.getSelectedPortWWN();
        Object selectedRowObject = this.getSelectedPortObject();

        // get target data from agent
        try {
            if (selectedRowObject instanceof PortDO) {
                wwnPassed = ((PortDO)selectedRowObject).getWwn();
                // A physical port is fetched by its own WWN.
                this.targets = _discoveryFacade.getPersistentBinding(wwnPassed);
            }
            // for npiv
            else if (GuiInfoCache.getInstance().getHcmVersionInfo().isMethodSupportedByAgent("discovery",
                        "getPersistentBindingByLPort",HCMVersionInfoUtil.getCurrentAgentVersion()))  {
                if (selectedRowObject instanceof NpivDO) {
                    NpivDO npivDO = (NpivDO)selectedRowObject;
                    String lportwwn = npivDO.getPortWwn();
                    // The map gives the physical port WWN that the virtual port was created on;
                    // both WWNs are sent to the agent.
                    String portWwn = portWwnToNpivWwnMap.get(lportwwn);
                    this.targets = _discoveryFacade
                            .getPersistentBindingByLPort(portWwn, lportwwn);
                }
            }
            // If the selected object matches neither branch, targets keeps its previous contents;
            // if a fetch throws, this line is skipped and the table keeps its previous rows.
            this.bindingTableModel.setDataModel(targets);
        } catch (PortNotFoundException e1) {
            // A port unknown to the agent is only written to the debug log and is not shown to the
            // user.
            log.debug("Exception while getting Persistent Binding from Discovery Facade", e1);
        } catch (PersistentBindingException e1) {
            ApplicationLog.log(LogSeverity.MINOR, "Failed to get persistent binding: " + e1.getMessage());
            log.debug("Exception while getting Persistent Binding from Discovery Facade", e1);
        }
    }

    /**
     * Table model listing the physical ports and their virtual ports.
     */
    @SuppressWarnings("serial")
    private class PortDisplayTableModel extends AbstractTableModel {
        /**
         * Column indexes used by getValueAt and getSelectedPortWWN; column 1 must stay the WWN
         * column.
         */
        private final int    COL_PORTNUMBER = 0;
        private final int    COL_PORTWWN    = 1;
        private final int    COL_NAME       = 2;
        private final String _COLUMN_NAMES[];
        /**
         * Rows hold PortDO objects for physical ports and NpivDO objects for virtual ports, in the
         * order prepareModel produces.
         */
        private Object[]     _portDataModel;
        private PortVO[] _ports;

        public PortDisplayTableModel( PortVO[] portVOs) {
            this._COLUMN_NAMES = new String[] { "Port #", "Port WWN", "Name" };
            _ports = portVOs;           
            this._portDataModel = prepareModel(portVOs);
        }

        public PortVO getSelectedPortVo(int index) {
            // Maps the model row, which may be a virtual port, to the physical port it belongs to.
            Object rowObject = this._portDataModel[index];
            // Example: for rows [P, V1, V2] with map {V1→P, V2→P}, index 2 is V2, the map yields
            // P's WWN, and the loop returns the PortVO whose port WWN is P; it returns null when
            // no listed port matches.
            String wwn = (rowObject instanceof PortDO) ? ((PortDO) rowObject).getWwn()
                    : portWwnToNpivWwnMap.get(((NpivDO) rowObject).getPortWwn());
            for (PortVO port : _ports) {
                if (port.getPortData().getWwn().equals(wwn)) {
                    return port;
                }
            }
            return null;
        }
        
        /**
         * @see javax.swing.table.TableModel#getColumnCount()
         */
        @Override
        public int getColumnCount() {
            return this._COLUMN_NAMES.length;
        }

        /**
         * @see javax.swing.table.TableModel#getRowCount()
         */
        @Override
        public int getRowCount() {
            return this._portDataModel.length;
        }

        /**
         * @see javax.swing.table.TableModel#getValueAt(int, int)
         */
        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            // Unknown column indexes produce an empty string.
            Object value = "";

            switch (columnIndex) {
            case COL_PORTNUMBER:
                value = getPortNumber(_portDataModel[rowIndex]);
                break;

            case COL_PORTWWN:
                value = getPortWwn(_portDataModel[rowIndex]);
                break;

            case COL_NAME:
                value = getPortName(_portDataModel[rowIndex]);
                break;

            default:
                break;
            }
            return value;
        }

        /**
         * @see javax.swing.table.TableModel#getColumnName(int)
         */
        @Override
        public String getColumnName(int column) {
            return this._COLUMN_NAMES[column];
        }

        public void setDataModel(PortVO[] portvo) {
            _ports = portvo;
            // Replacing the rows also clears and refills the outer WWN map before listeners are
            // notified.
            this._portDataModel = prepareModel(portvo);

            fireTableDataChanged();
        }

        /**
         * @param object
         * @return String
         */
        private String getPortNumber(Object object) {
            String pNumber = "";
            // Virtual port rows have no port number, so this column is blank for them.
            if (object instanceof PortDO) {
                pNumber = String.valueOf(((PortDO) object).getPortNumber());
                 }
            return pNumber;
        }

        /**
         * @param object
         * @return String
         */
        private String getPortWwn(Object object) {
            String pwwn = "";
            if (object instanceof PortDO) {
                pwwn = String.valueOf(((PortDO) object).getWwn());
            } else {
                // Any row that is not a PortDO is treated as an NpivDO.
                pwwn = String.valueOf(((NpivDO) object).getPortWwn());                
            }
            return pwwn;
        }

        /**
         * @param object
         * @return String
         */
        private String getPortName(Object object) {
            String pName = "";
            if (object instanceof PortDO) {
                pName = String.valueOf(((PortDO) object).getAlias());
            } else {
                String pwwn = ((NpivDO) object).getPortWwn();
                // Virtual ports get their name from NamesDataMgr by WWN, passing "Virtual Port"
                // along with it; physical ports show their alias.
                pName = NamesDataMgr.getInstance().getDetachedName(pwwn, "Virtual Port");
            }
            return pName;
        }

        private Object getPortRowObject(int row) {
            Object rowObject = null;
            // Row -1, which means no selection, yields null instead of an index error.
            if (row != -1) {
                rowObject = this._portDataModel[row];
            }
            return rowObject;
        }
    }

    /**
     * prepare model data based on the portVOs
     * @param portVOs
     * @return
     */
    private Object[] prepareModel(PortVO[] portVOs) {
        ArrayList<Object> list = new ArrayList<Object>();
        // The map is cleared first, so entries for ports no longer listed do not linger.
        portWwnToNpivWwnMap.clear();
        for (PortVO portVO : portVOs) {
            // add port
            list.add(portVO.getPortData());
            // add npiv created on the port
            if (GuiInfoCache.getInstance().getHcmVersionInfo().isMethodSupportedByAgent("discovery",
                    "getPersistentBindingByLPort",HCMVersionInfoUtil.getCurrentAgentVersion())) {
                // Virtual ports are listed only when the agent supports fetching bindings by
                // virtual port, because only those rows can be loaded in
                // setSelectedTargetDataModel.
                List<NpivVO> allNpivList = HBAGuiUtil.getAllNpivsByPort(portVO);               
                if(allNpivList != null) {
                    for (NpivVO npivVO : allNpivList) {
                        NpivDO npivDO = npivVO.getNpivData();
                        // The base port entry is skipped because the PortDO row added just above
                        // already represents it. Example: NPIVs [B (base), V1] on port P give rows
                        // P, V1 and the map entry V1→P.
                        if (!npivDO.isIsBasePort()) {
                            list.add(npivDO);
                            portWwnToNpivWwnMap.put(npivDO.getPortWwn(), portVO.getPortData().getWwn());
                        }
                    }
                }
            }
        }
        
        int size = list.size();
        return list.toArray(new Object[size]);
    }

	/**
     * Reloads the bindings when another port is selected.
     */
    private class RowListener implements ListSelectionListener {

        /**
         * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
         */
        @Override
        public void valueChanged(ListSelectionEvent event) {
            // Waits for the final selection event so bindings are fetched once per change rather
            // than for every intermediate event.
            if (event.getValueIsAdjusting()) {

                return;
            }
            String wwn = PersistentBindingTreePanel.this.getSelectedPortWWN();
            // Cleared selections, including the one caused by fireTableDataChanged, return here
            // without fetching.
            if (wwn == null) {
                return;
            }
            // _portVo is looked up in GuiInfoCache by the selected row's WWN, so later handlers
            // act on the newly selected port instead of the cached one.
            PersistentBindingTreePanel.this._portVo = GuiInfoCache.getInstance().getPort(wwn);

            setSelectedTargetDataModel();
        }
    }
}
