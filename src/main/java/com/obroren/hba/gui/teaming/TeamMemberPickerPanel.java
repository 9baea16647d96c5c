/*
 * Builds a two-sided picker for choosing the Ethernet ports of a NIC team. The left side is a tree
 * of host, adapters, physical ports and Ethernet ports built from the host held in GuiInfoCache.
 * The right side is a table of chosen members, seeded from the team. The arrow buttons call
 * addToSelected, which enforces an eight-member cap, one Ethernet port per physical port and VLAN
 * checks, or removeFromSelected. Building the tree fills ethPhyPortMap, which createRightComponent
 * then reads, so the left side must be built first. Host model changes rebuild the tree on the
 * event thread.
 */
package com.obroren.hba.gui.teaming;

import com.obroren.common.ui.components.BButton;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.panel.BPickerPanel;
import com.obroren.common.ui.table.BColumnResizer;
import com.obroren.hba.dataobj.TeamMemberDO;
import com.obroren.hba.dataobj.TeamPrimaryEnum;
import com.obroren.hba.dataobj.VlanDO;
import com.obroren.hba.exception.NoImageAvailableException;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.ModelChangeListener;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.common.ImageManager;
import com.obroren.hba.gui.teaming.action.SetPrimaryPortAction;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;
import com.obroren.hba.valueobj.EthVO;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.HostVO;
import com.obroren.hba.valueobj.PortVO;
import com.obroren.hba.valueobj.TeamVO;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.Logger;

/**
 * Registers itself as a ModelChangeListener for HostVO changes so the port tree can be rebuilt;
 * the member table is left as the user edited it.
 */
public class TeamMemberPickerPanel extends BPanel implements ModelChangeListener {

    private static final Log log = LogFactory.getLog(TeamMemberPickerPanel.class.getName());
    private TeamVO team;
    private BButton primaryButton;
    private BPickerPanel pickerPanel;
    private PortListTableModel selectedPortTableModel;
    /**
     * Working list of chosen members; removeFromSelected indexes it with the table's selected row,
     * and getSelectedTeamMembers returns its contents.
     */
    private ArrayList<TeamMemberDO> selectedPortsArray = new ArrayList<TeamMemberDO>();
    /**
     * Maps each Ethernet port to the MAC of its physical port, keyed by device name on 3.0+ agents
     * and by Ethernet MAC otherwise; filled while the tree is built.
     */
    private HashMap<String, String> ethPhyPortMap = new HashMap<String, String>();
    /**
     * Maps each selected member's port MAC to its physical port MAC; kept in step with table adds
     * and removes and used to detect a second member on the same physical port.
     */
    private HashMap<String, String> selectedEthPhyPortMap = new HashMap<String, String>();
    private TeamMemberTable selectedPortTable;
    private JTree teamTree;
    /**
     * Result codes of checkSelectedMemberExistAlready; only their equality matters, not their
     * values.
     */
    private final int NO_MATCH = 10;
    private final int PARTIALLY_MATCH = 20;
    private final int FULLY_MATCH = 30;
    /**
     * Set by setPrimaryPort and never cleared, so once set it stays true for the panel's life.
     */
    private boolean primaryChanged = false;

    public TeamMemberPickerPanel(TeamVO team) {
        this.team = team;
        // Copies the team's member array into a fresh list; a null or empty array gives an empty
        // list.
        this.selectedPortsArray = getTeamMembers(team.getTeamData().getTeamMembersList());

        // initGUI must run before the listener is registered, because valueChanged calls
        // updateTree, which returns early while teamTree is null.
        initGUI();

        // Register for model changes
        addModelChangeListener();
    }

    private void addModelChangeListener() {
        GuiInfoCache.getInstance().addModelChangeListener(HostVO.class.getName(), this);
    }

    private void initGUI() {
        setLayout(new BorderLayout());

        JComponent leftComponent = createLeftComponent();
        JComponent rightComponent = createRightComponent();

        // createLeftComponent runs before createRightComponent, because building the tree fills
        // ethPhyPortMap, which the right side reads to attach physical port MACs to existing
        // members.
        pickerPanel = new BPickerPanel(leftComponent, "Available Ports", rightComponent, "Selected Ports");

        pickerPanel.getLeftArrowButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                removeFromSelected();
            }
        });

        pickerPanel.getRightArrowButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addToSelected();
            }
        });

        //disable ">>"
        pickerPanel.getRightArrowButton().setEnabled(false);

        add(pickerPanel, BorderLayout.CENTER);
        add(createButtonPanel(), BorderLayout.EAST);
    }

    private BPanel createLeftComponent() {
        JScrollPane scrollPane = new JScrollPane();
        // The tree is kept in a field because the selection listener, addToSelected and updateTree
        // all read it.
        teamTree = createTree();
        scrollPane.getViewport().add(teamTree);
        scrollPane.setPreferredSize(new Dimension(130, 85));

        teamTree.addTreeSelectionListener(new TreeSelectionListener() {

            public void valueChanged(TreeSelectionEvent evt) {
                // Under single selection the last path component is the one selected node; it is
                // null when the selection is cleared, for example after setRoot.
                IconNode node = (IconNode) teamTree.getLastSelectedPathComponent();
                if (node == null) {
                    return;
                }
                // isLeaf counts children, so normally only Ethernet port nodes enable ">>". When a
                // host has no adapters the host node itself is a leaf; addToSelected then rejects
                // it because it carries no MACs.
                if (node.isLeaf()) {
                    pickerPanel.getRightArrowButton().setEnabled(true);
                } else {
                    pickerPanel.getRightArrowButton().setEnabled(false);
                }
            }
        });

        BPanel leftPanel = new BPanel();
        leftPanel.setLayout(new BorderLayout());
        leftPanel.add(new JLabel("Host/Adapter/Physical Ports/Ethernet Ports"), BorderLayout.NORTH);
        leftPanel.add(scrollPane, BorderLayout.CENTER);

        return leftPanel;
    }

    private JTree createTree() {
        IconNode host = getHostNode();
        // With asksAllowsChildren true, the model treats a node as a leaf only if it disallows
        // children. Every IconNode allows children, so all nodes render with expand handles,
        // unlike the child-count test in the listener.
        JTree tree = new JTree(host, true);
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.setCellRenderer(new IconNodeRenderer());

        setTreeProperties(tree);

        return tree;
    }

    private void setTreeProperties(JTree tree) {
        // getRowCount is read on each pass, so rows revealed by expanding earlier rows are also
        // expanded and the whole tree ends up open.
        for (int i = 0; i < tree.getRowCount(); i++) {
            tree.expandRow(i);
        }
        // Row 0 is the host and row 1 is the first adapter when one exists. Adapters always have
        // children, so this selection leaves ">>" disabled.
        tree.setSelectionRow(1);
        tree.updateUI();
    }

    private void updateTree() {
        // The new host subtree is built on the calling thread; only the model swap and the
        // expansion run on the event thread.
        final IconNode host = getHostNode();
        if (teamTree == null) {
            return;
        }
        // setRoot fires the model change itself, so it runs together with the expand and select
        // step on the event thread.
        final DefaultTreeModel defaultTreeModel = (DefaultTreeModel) teamTree.getModel();

        //on the event dispatch thread update directly, otherwise invokeLater
        if (SwingUtilities.isEventDispatchThread()) {
            defaultTreeModel.setRoot(host);
            setTreeProperties(teamTree);
        } else {
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    defaultTreeModel.setRoot(host);
                    setTreeProperties(teamTree);
                }
            });
        }


    }

    private IconNode getHostNode() {

        GuiInfoCache cache = GuiInfoCache.getInstance();
        HostVO hostVO = cache.getHost();
        // The host node's label is the host's IP address; every adapter node found becomes a
        // direct child.
        IconNode host = new IconNode(hostVO.getHostData().getIpAddress());

        Icon icon = null;

        try {
            icon = ImageManager.getIcon("com/obroren/hba/resources/host.png");
        } catch (NoImageAvailableException e) {
            log.error("image icon not found for host");
        }

        if (icon != null) {
            host.setIcon(icon);
        }

        // getAdapterNodeList returns an empty list rather than null, so an empty host just yields
        // a childless root.
        ArrayList<IconNode> nodes = getAdapterNodeList(hostVO);
        if (nodes.size() > 0) {
            for (IconNode node : nodes) {
                host.add(node);
            }
        }
        return host;
    }

    private ArrayList<IconNode> getAdapterNodeList(HostVO hostVO) {
        ArrayList<IconNode> adapterList = new ArrayList<IconNode>();
        ArrayList<IconNode> portList = null;
        IconNode adapter = null;
        boolean isTeamMemberPresent = false;

        HbaVO[] hbas = hostVO.getHbaList();
        if (hbas == null) {
            return adapterList;
        }
        try {
            for (HbaVO hba : hbas) {
                if (hba == null || hba.getHbaData() == null) {
                    continue;
                }

                String cardType = "";
                String cardMode = "";

                // On 3.0+ agents eligibility depends on card mode (CNA, AnyIO, NIC or Mezzanine
                // CNA). On older agents it depends on card type (CNA or Mezzanine CNA).
                // Comparisons ignore case.
                if (HCMVersionInfoUtil.compareAgentVersionsForCompat("3.0+", HCMVersionInfoUtil.getCurrentAgentVersion())) {
                    cardMode = hba.getHbaData().getCardMode();
                    isTeamMemberPresent = "CNA".equalsIgnoreCase(cardMode) || "AnyIO".equalsIgnoreCase(cardMode)
                            || "NIC".equalsIgnoreCase(cardMode) || "Mezzanine CNA".equalsIgnoreCase(cardMode);
                } else {
                    cardType = hba.getHbaData().getCardType();
                    isTeamMemberPresent = "CNA".equalsIgnoreCase(cardType) || "Mezzanine CNA".equalsIgnoreCase(cardType);
                }

                if (isTeamMemberPresent) {
                    portList = getPhyPortNodeList(hba);
                    // An adapter node is created only when at least one physical port made it into
                    // the list, so every adapter in the tree has children.
                    if (portList.size() > 0) {
                        adapter = new IconNode(hba.getHbaData().getHbaMAC());
                        for (IconNode port : portList) {
                            adapter.add(port);
                        }
                    }
                    if (adapter != null) {
                        Icon icon = HBAGuiUtil.getAdapterIcon(hba.getHbaData());
                        if (icon != null) {
                            adapter.setIcon(icon);
                        }

                        adapterList.add(adapter);
                        // Resetting here keeps a later eligible HBA with no usable ports from
                        // adding this same node a second time at the check above.
                        adapter = null;
                    }
                }
            }
        } catch (Exception e) {
            Logger.getLogger(this.getClass()).error("Failed to create adapter port tree node", e);
        }
        return adapterList;
    }

    private ArrayList<IconNode> getPhyPortNodeList(HbaVO hba) {

        ArrayList<IconNode> phyPortList = new ArrayList<IconNode>();
        IconNode phyPortNode = null;
        ArrayList<IconNode> ethList = null;

        PortVO[] list = hba.getPortList();
        EthVO[] ethListVO = null;
        if (list == null) {
            return phyPortList;
        }
        try {
            for (PortVO phyPort : list) {

                //check for eth configuration data, if not present skip the port
                if (phyPort == null || phyPort.getPortData() == null) {
                    continue;
                }

                ethListVO = phyPort.getEthVOList();
                //if eth configuration list is null, shouldn't show in the tree.
                if (ethListVO == null) {
                    continue;
                }

                //Eth node should have the vlan information also.
                ethList = getEthNodeList(ethListVO);
                if (ethList.size() > 0) {
                    // The physical port node is labelled with its local port MAC, and each
                    // Ethernet child is labelled with its own MAC.
                    phyPortNode = new IconNode(phyPort.getPortData().getLocalPortMAC());
                    for (IconNode ethPort : ethList) {

                        // Only Ethernet nodes receive the adapter and physical port MACs;
                        // addToSelected relies on these being set to tell a port leaf from any
                        // other node.
                        ethPort.setAdapterMac(hba.getHbaData().getHbaMAC());
                        ethPort.setPhyPortMac(phyPort.getPortData().getLocalPortMAC());

                        if (HCMVersionInfoUtil.compareAgentVersionsForCompat("3.0+", HCMVersionInfoUtil.getCurrentAgentVersion())) {
                            // The key scheme must match createRightComponent, which looks members
                            // up by eth device on 3.0+ agents and by port MAC otherwise. Entries
                            // are added on every rebuild and are never removed.
                            ethPhyPortMap.put(ethPort.getEthDev(), ethPort.getPhyPortMac());
                        } else {
                            ethPhyPortMap.put(ethPort.getEthPortMac(), ethPort.getPhyPortMac());
                        }
                        phyPortNode.add(ethPort);
                    }
                }
                if (phyPortNode != null) {
                    Icon icon = null;

                    try {
                        icon = ImageManager.getIcon("com/obroren/hba/resources/port.gif");
                    } catch (NoImageAvailableException e) {
                        Logger.getLogger(this.getClass()).error("image icon not found for physical port");
                    }

                    if (icon != null) {
                        phyPortNode.setIcon(icon);
                    }
                    phyPortList.add(phyPortNode);
                }
            }
        } catch (Exception e) {
            Logger.getLogger(this.getClass()).error("Failed to create physical port tree node", e);
        }
        return phyPortList;
    }

    private ArrayList<IconNode> getEthNodeList(EthVO[] ethList) {
        ArrayList<IconNode> ethPortList = new ArrayList<IconNode>();
        VlanDO[] vlanList = null;
        if (ethList == null) {
            return ethPortList;
        }
        Icon icon = null;

        try {
            // The icon is loaded once per call and shared by every Ethernet node in that call; if
            // it is missing, the renderer's default icon stays.
            icon = ImageManager.getIcon("com/obroren/hba/resources/eth_port.png");
        } catch (NoImageAvailableException e) {
            Logger.getLogger(this.getClass()).error("image icon not found for Eth port");
        }

        for (EthVO eth : ethList) {
            if (eth == null || eth.getEthData() == null) {
                continue;
            }
            vlanList = eth.getVlanList();
            IconNode ethNode;
            // A VLAN list is attached only when present, so getVLanDO can return null;
            // isRemovingVlans treats null like an empty list.
            if (vlanList != null) {
                ethNode = new IconNode(eth.getEthData().getMacAddress(), vlanList);
            } else {
                ethNode = new IconNode(eth.getEthData().getMacAddress());
            }
            ethNode.setEthPortMac(eth.getEthData().getMacAddress());
            ethNode.setEthDev(eth.getEthData().getEthDev());
            if (icon != null) {
                ethNode.setIcon(icon);
            }
            ethPortList.add(ethNode);
        }
        return ethPortList;
    }

    /**
     * Tree node carrying an optional icon and, on Ethernet nodes only, the adapter, physical port
     * and Ethernet MACs, the device name and the VLAN list.
     */
    class IconNode extends DefaultMutableTreeNode {

        private static final long serialVersionUID = 1L;
        protected Icon icon = null;
        private String adapterMac = null;
        private String phyPortMac = null;
        private String ethPortMac = null;
        private String ethDev = null;
        private VlanDO[] vlanList = null;

        public IconNode(Object userObject) {
            // Every node allows children, which is why the tree shows expand handles even on
            // Ethernet ports.
            this(userObject, true, null);
        }

        public IconNode(Object userObject, VlanDO[] vLanDO) {
            this(userObject, true, null);
            this.vlanList = vLanDO;
        }

        public IconNode(Object userObject, boolean allowsChildren, Icon icon) {
            super(userObject, allowsChildren);
            this.icon = icon;
        }

        public void setIcon(Icon icon) {
            this.icon = icon;
        }

        public Icon getIcon() {
            return icon;
        }

        public VlanDO[] getVLanDO() {
            return this.vlanList;
        }

        public void setVLanDO(VlanDO[] vLanDO) {
            this.vlanList = vLanDO;
        }

        public String getAdapterMac() {
            return adapterMac;
        }

        public void setAdapterMac(String adapterMac) {
            this.adapterMac = adapterMac;
        }

        public String getPhyPortMac() {
            return phyPortMac;
        }

        public void setPhyPortMac(String phyPortMac) {
            this.phyPortMac = phyPortMac;
        }

        public String getEthPortMac() {
            return ethPortMac;
        }

        public void setEthPortMac(String ethPortMac) {
            this.ethPortMac = ethPortMac;
        }

        public String getEthDev() {
            return ethDev;
        }

        public void setEthDev(String ethDev) {
            this.ethDev = ethDev;
        }
    }

    class IconNodeRenderer extends DefaultTreeCellRenderer {

        private static final long serialVersionUID = 1L;

        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
            // The superclass call sets text, colours and the default leaf or folder icon first. A
            // node icon replaces that icon only when it is not null.
            super.getTreeCellRendererComponent(tree, value, sel,
                    expanded, leaf, row, hasFocus);
            Icon icon = ((IconNode) value).getIcon();
            if (icon != null) {
                setIcon(icon);
            }
            return this;
        }
    }

    private BPanel createRightComponent() {

        // Fills in each existing member's physical port MAC from the tree's map and records the
        // pair in selectedEthPhyPortMap, so duplicate checks cover members loaded with the team.
        // Members with no match in the tree are left unchanged.
        for (TeamMemberDO teamMemDo : selectedPortsArray) {
            String key = null;
            if (HCMVersionInfoUtil.compareAgentVersionsForCompat("3.0+", HCMVersionInfoUtil.getCurrentAgentVersion())) {
                key = teamMemDo.getEthDev();
            } else {
                key = teamMemDo.getPortMacAddress();
            }
            if (key != null && ethPhyPortMap.containsKey(key)) {
                teamMemDo.setPhyPortMacAddress(ethPhyPortMap.get(key));
                selectedEthPhyPortMap.put(teamMemDo.getPortMacAddress(), teamMemDo.getPhyPortMacAddress());
            }
        }

        selectedPortTableModel = new PortListTableModel(selectedPortsArray);
        selectedPortTableModel.hideMemberStatusColumn(true);
        // The primary column is hidden when the team mode is unknown or 802.3ad. This matches the
        // condition under which createButtonPanel disables the Set Primary button; setModeEffect
        // later toggles both together.
        if ((team == null || team.getTeamData().getTeamMode() == null
                || team.getTeamData().getTeamMode().equalsIgnoreCase("802.3ad"))
                && !selectedPortTableModel.isPrimaryColumnHidden()) {
            selectedPortTableModel.hidePrimaryColumn(true);
        }

        selectedPortTable = new TeamMemberTable(selectedPortTableModel);
        // Single selection matters because removeFromSelected and setPrimaryPort act on only one
        // selected row index.
        selectedPortTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        BColumnResizer.adjustColumnPreferredWidths(selectedPortTable);

        JScrollPane scrollPane = new JScrollPane();
        scrollPane.getViewport().add(selectedPortTable);
        selectedPortTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        scrollPane.setPreferredSize(new Dimension(170, 85));

        BPanel rightPanel = new BPanel();
        rightPanel.setLayout(new BorderLayout());
        rightPanel.add(scrollPane, BorderLayout.CENTER);
        return rightPanel;
    }

    private JPanel createButtonPanel() {
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
        buttonPanel.setBorder(new EmptyBorder(10, 5, 0, 0));
        buttonPanel.add(Box.createRigidArea(new Dimension(0, 10)));
        // The button carries both a SetPrimaryPortAction and the listener below, so one click
        // reaches both.
        SetPrimaryPortAction primaryAction = new SetPrimaryPortAction("Set Primary", this);
        primaryButton = new BButton(primaryAction);
        buttonPanel.add(primaryButton);
        createButtonProperties(primaryButton);
        primaryButton.setAlignmentX(Component.CENTER_ALIGNMENT);
        if (team == null || team.getTeamData().getTeamMode() == null
                || team.getTeamData().getTeamMode().equalsIgnoreCase("802.3ad")) {
            primaryButton.setEnabled(false);
        }
        primaryButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setPrimaryPort();
            }
        });

        return buttonPanel;
    }

    private void createButtonProperties(JButton button) {
        button.setSize(80, 25);
        button.setPreferredSize(new Dimension(80, 25));
        button.setMaximumSize(new Dimension(80, 25));
    }

    private ArrayList<TeamMemberDO> getTeamMembers(TeamMemberDO[] teamList) {
        ArrayList<TeamMemberDO> teamMemArray = new ArrayList<TeamMemberDO>();
        // Returns an empty list for a null or zero-length array, so callers never get null.
        if (teamList == null || teamList.length <= 0) {
            return teamMemArray;
        }
        for (int i = 0; i < teamList.length; i++) {
            teamMemArray.add(teamList[i]);
        }
        return teamMemArray;
    }

    public TeamMemberDO[] getSelectedTeamMembers() {
        // Returns a new array of the current members; changes to it do not reach the panel's list.
        return selectedPortsArray.toArray(new TeamMemberDO[selectedPortsArray.size()]);
    }

    public ArrayList<TeamMemberDO> getSelectedTeamMembersArray() {
        // Returns the live list itself, so callers see and can affect the panel's members.
        return selectedPortsArray;
    }

    public BPickerPanel getPickerPanel() {
        return pickerPanel;
    }

    private void addToSelected() {
        IconNode node = (IconNode) teamTree.getLastSelectedPathComponent();

        // The cap is checked before the node, so at eight members the limit message shows even
        // with nothing selected.
        if (selectedPortTableModel.getPortArray().size() >= 8) {
            JOptionPane.showConfirmDialog(this, ResourceManager.getString("text.message.TeamMemberReachMax", Integer.toString(8)), "HCM Message",
                    JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
            return;
        }

        if (node == null) {
            JOptionPane.showConfirmDialog(this, ResourceManager.getString("text.message.TeamSelectPort"), "HCM Message",
                    JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
            return;
        }

        TeamMemberDO teamMem = null;
        // All three MACs are set only on Ethernet nodes, so host, adapter and physical port nodes
        // fall through to the select-port error.
        if (node.getAdapterMac() != null && node.getPhyPortMac() != null && node.getEthPortMac() != null) {
            teamMem = new TeamMemberDO(node.getAdapterMac(), node.getPhyPortMac(), node.getEthPortMac(), node.getVLanDO());
            if (HCMVersionInfoUtil.compareAgentVersionsForCompat("3.0+", HCMVersionInfoUtil.getCurrentAgentVersion())) {
                teamMem.setEthDev(node.getEthDev());
            }
            // Example: with selectedEthPhyPortMap {E1 to P1}, adding E2 on P1 gives
            // PARTIALLY_MATCH and a warning, E1 on P1 gives FULLY_MATCH and is silently ignored,
            // and E3 on P2 gives NO_MATCH and continues.
            int memExistStatus = checkSelectedMemberExistAlready(teamMem);
            if (memExistStatus == PARTIALLY_MATCH) {
                JOptionPane.showMessageDialog(this, ResourceManager.getString("text.message.TeamMemberOverwriteWarningMessage"), "HCM Message", JOptionPane.WARNING_MESSAGE);
                return;
            } else if (memExistStatus == FULLY_MATCH) {
                return;
            }


            // Case 1, VLANs other than the port VLAN, asks for OK before adding. Case 2, the port
            // VLAN among several, blocks the add.
            int vlanCase = isRemovingVlans(teamMem);
            if (vlanCase == 1) {
                int option = JOptionPane.showConfirmDialog(this, ResourceManager.getString("text.message.TeamPortVlansRemoved"), "HCM Message",
                        JOptionPane.OK_CANCEL_OPTION);
                if (option != JOptionPane.OK_OPTION) {
                    return;
                }
            } else if (vlanCase == 2) {
                JOptionPane.showConfirmDialog(this, ResourceManager.getString("text.message.TeamPortPvidRemoved"), "HCM Message",
                        JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
                return;
            }

            selectedPortTableModel.addPort(teamMem);
            // Recorded only after the model accepts the port, so later duplicate checks see it.
            selectedEthPhyPortMap.put(teamMem.getPortMacAddress(), teamMem.getPhyPortMacAddress());
            return;
        } else {
            JOptionPane.showConfirmDialog(this, ResourceManager.getString("text.message.TeamSelectPort"), "HCM Message",
                    JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
            return;
        }
    }

    private int checkSelectedMemberExistAlready(TeamMemberDO memDO) {
        // The physical port is checked first; the port MAC key decides between full and partial
        // match only when that physical port is already in use.
        if (selectedEthPhyPortMap.containsValue(memDO.getPhyPortMacAddress())) {
            if (selectedEthPhyPortMap.containsKey(memDO.getPortMacAddress())) {
                return FULLY_MATCH;
            }
            return PARTIALLY_MATCH;
        }
        return NO_MATCH;
    }

    private void removeFromSelected() {
        int i = selectedPortTable.getSelectedRow();
        if (i == -1) {
            JOptionPane.showConfirmDialog(this, ResourceManager.getString("text.message.TeamSelectPort"), "HCM Message",
                    JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
        } else {
            // The table row index is used directly on selectedPortsArray, so the two must stay in
            // the same order.
            TeamMemberDO teamMem = selectedPortsArray.get(i);
            /*When editing an existing team, check whether this member may be removed
             */
            if (!isInAddMode()) {
                String teamMacAddr = team.getTeamData().getMacAddress();
                String remMemAddr = teamMem.getPortMacAddress();
                /*Older agent versions without the dup Mac fix don't allow removing the member whose MAC is the team MAC
                 */
                boolean isDupMacFixAvailable = HCMVersionInfoUtil.compareAgentVersionsForCompat("2.3+", HCMVersionInfoUtil.getCurrentAgentVersion());
                if (!isDupMacFixAvailable && teamMacAddr != null && teamMacAddr.equalsIgnoreCase(remMemAddr)) {
                    JOptionPane.showConfirmDialog(this, ResourceManager.getString("text.message.TeamRemovePortError", remMemAddr), "HCM Message",
                            JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
                    return;
                }
            }

            // The primary flag is cleared on the member object before removal, so that object no
            // longer reads as primary if it is added again.
            teamMem.setIsPrimary(TeamPrimaryEnum.NON_PRIMARY.getIsPrimary());
            selectedPortTableModel.removePort(teamMem);
            // Removing the map entry frees the physical port so another of its Ethernet ports can
            // be added.
            selectedEthPhyPortMap.remove(teamMem.getPortMacAddress());
        }
    }

    /**
     * Turns the Set Primary button and the primary column on or off together.
     * fireTableStructureChanged is sent only when the hidden flag actually changes, so the table
     * rebuilds its columns.
     */
    public void setModeEffect(boolean isEnabled) {
        primaryButton.setEnabled(isEnabled);

        if (isEnabled) {
            if (selectedPortTableModel.isPrimaryColumnHidden()) {
                selectedPortTableModel.hidePrimaryColumn(false);
                selectedPortTableModel.fireTableStructureChanged();
            }
        } else {
            if (!selectedPortTableModel.isPrimaryColumnHidden()) {
                selectedPortTableModel.hidePrimaryColumn(true);
                selectedPortTableModel.fireTableStructureChanged();
            }
        }
        revalidate();
        repaint();
    }

    public void setPrimaryPort() {
        int i = selectedPortTable.getSelectedRow();
        if (i == -1) {
            JOptionPane.showConfirmDialog(this, ResourceManager.getString("text.message.TeamSelectPort"), "HCM Message",
                    JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
        } else {
            // Marking the primary is delegated to the table model using the selected row; the flag
            // lets callers know a primary was chosen.
            selectedPortTableModel.setPrimaryPort(i);
            primaryChanged = true;
        }
    }

    public boolean isPrimaryPortChanged() {
        return primaryChanged;
    }

    /**
     * return 1 - vlan case
     * return 2 - pvid is selected for removal
     * return 0 - no vlans other than the port vlan
     */
    private int isRemovingVlans(TeamMemberDO teamMem) {
        // Examples: null or empty returns 0; one entry named PORT VLAN returns 0; one other entry
        // returns 1; [PORT VLAN, VLAN10] returns 2; [VLAN10, VLAN20] returns 1. Names compare
        // ignoring case.
        VlanDO[] vlanList = teamMem.getVlanList();
        if (vlanList == null || vlanList.length == 0) {
            return 0;
        } else if (vlanList.length == 1) {
            if (vlanList[0].getVlanName().equalsIgnoreCase("PORT VLAN")) {
                return 0;
            } else {
                return 1;
            }
        } else if (vlanList.length > 1) {
            for (VlanDO vlan : vlanList) {
                if (vlan.getVlanName().equalsIgnoreCase("PORT VLAN")) {
                    return 2;
                }
            }
            return 1;
        }
        return 0;
    }

    private boolean isInAddMode() {
        // A team with no mode or no id counts as being added rather than edited; only edit mode
        // applies the team-MAC removal check.
        boolean addMode = (team == null);
        addMode |= (team.getTeamData().getTeamMode() == null);
        addMode |= (team.getTeamData().getTeamId() == null);
        return addMode;
    }

    @Override
    public void valueChanged(Object modifiedObject) {
        // Any HostVO change rebuilds the whole tree from the cache, collapsing any user expansion
        // back to fully expanded with row 1 selected.
        updateTree();
    }

    @Override
    protected void finalize() throws Throwable {
        // This is the only place in the class that removes the listener registered in the
        // constructor.
        GuiInfoCache.getInstance().removeModelChangeListener(HostVO.class.getName(), this);
    }
}
