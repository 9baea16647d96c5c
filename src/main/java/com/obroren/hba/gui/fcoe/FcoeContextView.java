/*
 * Shows the details of one FCoE port as a tabbed Swing pane. The "Properties" tab is built from
 * the port's own data, its CEE priority data and its FCF data. An "LPorts" tab lists the port's
 * NPIV entries whenever there are any. The constructor runs initData before initGui, so both
 * models exist before any tab is built. A refresh calls refreshData, which only swaps the held
 * FcoeVO, and then update, which rebuilds the shared properties list and then refreshes, adds or
 * removes the LPorts tab.
 */
package com.obroren.hba.gui.fcoe;

import com.obroren.common.ui.property.BPropertyPanel;
import com.obroren.common.ui.property.DefaultPropertyModel;
import com.obroren.common.ui.property.Property;
import com.obroren.common.ui.table.BColumnResizer;
import com.obroren.common.ui.table.BSortedTable;
import com.obroren.efcm.gui.navigator.IExplorerView;
import com.obroren.efcm.gui.navigator.NavigatorEvent;
import com.obroren.hba.dataobj.CeeDO;
import com.obroren.hba.dataobj.CeePriorityDO;
import com.obroren.hba.dataobj.CeePriorityGroupDO;
import com.obroren.hba.dataobj.FcfDO;
import com.obroren.hba.dataobj.FcoeDO;
import com.obroren.hba.dataobj.FcoePortDO;
import com.obroren.hba.dataobj.PcifnDO;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.gui.port.NpivListTableModel;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;
import com.obroren.hba.valueobj.CeeVO;
import com.obroren.hba.valueobj.FcoeVO;
import com.obroren.hba.valueobj.NpivVO;
import com.obroren.hba.valueobj.PortVO;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FcoeContextView extends JTabbedPane implements IExplorerView {

    private static Log LOG = LogFactory.getLog(FcoeContextView.class.getName());
    private static final long serialVersionUID = 1L;
    private FcoeVO fcoeVO;
    private DefaultPropertyModel propertyModel;
    private NpivListTableModel lportsTableModel;
    /**
     * Holds exactly the Property objects currently added to propertyModel, so update can take them
     * back out one by one before repopulating.
     */
    private List<Property> properties;
    /**
     * Set only by addLPortsTab and null while no LPorts tab is shown; update checks it, together
     * with the table model, to decide whether to refresh the tab or build it.
     */
    private JScrollPane lportsTableScrollPane = null;
    /**
     * Agent-version helper read once when the class loads; the populate methods use it to ask
     * whether a given property or data object is supported by the current agent.
     */
    public static HCMVersionInfoUtil versionInfoUtil = GuiInfoCache.getInstance().getHcmVersionInfo();

    public FcoeContextView(FcoeVO fcoeVO) {
        this.fcoeVO = fcoeVO;
        initData();
        initGui();
    }

    /**
     * Builds the property model from populateProperties and a table model over the NPIV list;
     * initGui reads both, so this must run first. The table model is created even when the list is
     * null or empty, though the tab is only added when entries exist.
     */
    public void initData() {
        propertyModel = new DefaultPropertyModel();
        properties = new ArrayList<Property>();
        populateProperties();
        propertyModel.addProperties(properties);
        lportsTableModel = new NpivListTableModel(fcoeVO.getNpivList());
        lportsTableModel.setIsFcoe(true);

    }

    public void initGui() {
        JPanel propertiesPanel = new BPropertyPanel(propertyModel, "");
        add("Properties", propertiesPanel);
        if ((fcoeVO.getNpivList() != null) && fcoeVO.getNpivList().length > 0) {
            addLPortsTab();
        }
    }

    /**
     * The event is not read, and the tree node passes null. Rows are rebuilt from whatever FcoeVO
     * refreshData last stored, so that call must come first for new data to show.
     */
    public synchronized void update(NavigatorEvent event) {
        if (fcoeVO == null) {
            return;
        }
        // Removing each earlier property before clearing the list keeps the model from holding old
        // and new rows together.
        for (Property p : properties)
            propertyModel.removeProperty(p);
        properties.clear();
        populateProperties();
        propertyModel.addProperties(properties);
        propertyModel.fireModelChanged();
        NpivVO[] npivVOs = fcoeVO.getNpivList();
        if (npivVOs != null && (npivVOs.length > 0)) {
            // Both references are set by the add branch and cleared together below, so a non-null
            // pair means the tab is already on screen and only its rows need swapping.
            if (lportsTableModel != null && lportsTableScrollPane != null) {
                lportsTableModel.setList(npivVOs);
                lportsTableModel.fireTableDataChanged();
            } else {
                lportsTableModel = new NpivListTableModel(npivVOs);
                lportsTableModel.setIsFcoe(true);
                addLPortsTab();
            }
        } else {
            // With no NPIV entries the tab is dropped and both references are reset, so a later
            // update that has entries goes through the add branch and builds a fresh tab.
            remove(lportsTableScrollPane);
            ApplicationLog.log(LogSeverity.MAJOR, "LPorts not found for the fcoe port "
                    + fcoeVO.getFcoeDO().getFcoePortData().getFcoePortWwn());
            lportsTableScrollPane = null;
            lportsTableModel = null;
        }
        // Tabs may have been added or removed above, so the pane is laid out and drawn again.
        revalidate();
        repaint();
    }

    /**
     * Appends to the field list, so callers must clear it first, as update does. Rows come in a
     * fixed order: port data, then CEE priority rows only when there are any, then FCF rows.
     */
    private void populateProperties() {
        FcoeDO fcoeDO = fcoeVO.getFcoeDO();
        FcfDO fcfDO = fcoeDO.getFcfData();
        FcoePortDO fcoePortDO = fcoeDO.getFcoePortData();
        this.properties.addAll(populateFcoePortProperties(fcoePortDO, "FCoE Port information"));
        List<Property> fcoeProperties = populateFcoeProperties(fcoeDO, "FCoE Information");
        if (fcoeProperties != null && !fcoeProperties.isEmpty()) {
            this.properties.addAll(fcoeProperties);
        }
        this.properties.addAll(populateFcfProperties(fcfDO, "FCF Info"));
    }

    /**
     * Sets lportsTableScrollPane, which update later checks to tell whether the tab exists; column
     * widths are fitted once the table is in the viewport.
     */
    public void addLPortsTab() {
        lportsTableScrollPane = new JScrollPane();
        JTable table = new BSortedTable(lportsTableModel);
        lportsTableScrollPane.getViewport().add(table);
        BColumnResizer.adjustColumnPreferredWidths(table);
        addTab("LPorts", null, lportsTableScrollPane, "Logical Ports");
    }

    /**
     * Only stores the new data; nothing changes on screen until update runs, as
     * FcoeTreeNode.update does straight after this call.
     */
    public synchronized void refreshData(FcoeVO fcoeVO) {
        this.fcoeVO = fcoeVO;
    }

    public Component getComponent() {
        return this;
    }

    /**
     * Which rows appear depends on the agent version checks and the platform. When the "3.0+"
     * check passes on a non-Solaris host, Path Time Out comes from this FCoE port's data. When the
     * check fails, IOC ID is shown, IO Profile is always shown, and Path Time Out comes from the
     * matching physical port instead.
     */
    public List<Property> populateFcoePortProperties(FcoePortDO fcoePortDO, String fcoePortInfoCate) {
        List<Property> properties = new ArrayList<Property>();
        String curAgentVer = HCMVersionInfoUtil.getCurrentAgentVersion();
        properties.add(new Property("State", fcoePortDO.getState(), "State", fcoePortInfoCate));
        properties.add(new Property("FCoE MAC", fcoePortDO.getFcoeMacAddress(), "FCoE MAC", fcoePortInfoCate));
        PortVO portVO = GuiInfoCache.getInstance().getPortForFcoe(fcoePortDO.getFcoePortWwn());
        // If no physical port matches this WWN, the port is not treated as mezzanine, so the
        // Factory MAC row is left out.
        boolean isMezz = portVO != null ? HBAGuiUtil.isMezzPort(portVO.getPortData()) : false;
        if (isMezz) {
            properties.add(new Property("Factory MAC", fcoePortDO.getFcoeFactoryMacAddress(), "Factory MAC",
                    fcoePortInfoCate));
        }
        properties.add(new Property("Port WWN", fcoePortDO.getFcoePortWwn(), "Port WWN", fcoePortInfoCate));
        properties.add(new Property("Node WWN", fcoePortDO.getNodeWwn(), "Node WWN", fcoePortInfoCate));
        properties.add(new Property("Supported Classes", fcoePortDO.getSupportedClasses(), "Supported Classes",
                fcoePortInfoCate));
        properties.add(new Property("Symbolic Name", fcoePortDO.getSymbolicName(), "Symbolic Name", fcoePortInfoCate));
        // IOC ID is shown only when the "3.0+" check fails, which is the opposite of the branch
        // further down.
        if (!HCMVersionInfoUtil.compareAgentVersionsForCompat("3.0+", HCMVersionInfoUtil
                .getCurrentAgentVersion())) {
            properties.add(new Property("IOC ID", fcoePortDO.getIocId(), "IOC ID", fcoePortInfoCate));
        }
        if (versionInfoUtil.isPropertySupportedByAgent("FCoEPort", "vlanId", curAgentVer)) {
            properties.add(new Property("Vlan ID", fcoePortDO.getVlanId(), "Vlan ID", fcoePortInfoCate));
        }
        properties.add(new Property("Hardware Path", fcoePortDO.getHardwarePath(), "Hardware Path", fcoePortInfoCate));
        properties.add(new Property("Port Log", fcoePortDO.isPortLogEnabled() ? "Enabled" : "Disabled", "Port Log",
                fcoePortInfoCate));
        if (HCMVersionInfoUtil.compareAgentVersionsForCompat("3.0+", HCMVersionInfoUtil
                .getCurrentAgentVersion())) {
            // add Path Time Out only for non solaris systems
            if (!GuiInfoCache.getInstance().isSolaris()) {
                String label = ResourceManager.getString("text.label.PathTimeOut");
                properties.add(new Property(label, fcoePortDO.getPathTov(), label, fcoePortInfoCate));
            }
            // Within the "3.0+" branch, IO Profile is shown only when the "3.2+" check fails.
            if (!HCMVersionInfoUtil.compareAgentVersionsForCompat("3.2+", HCMVersionInfoUtil
                    .getCurrentAgentVersion())) {
                properties.add(new Property("IO Profile", fcoePortDO.isProfileOn() ? "On" : "Off", "IO Profile",
                        fcoePortInfoCate));
            }
        } else { // agent versions before 3.0
            // In this branch the timeout is read from the physical port's data, so it needs
            // portVO; if there is no matching port, the row is skipped.
            if (!GuiInfoCache.getInstance().isSolaris() && portVO != null) {
                String label = ResourceManager.getString("text.label.PathTimeOut");
                properties.add(new Property(label, portVO.getPortData().getPathTov(), label, fcoePortInfoCate));
            }
            properties.add(new Property("IO Profile", fcoePortDO.isProfileOn() ? "On" : "Off", "IO Profile",
                    fcoePortInfoCate));
        }
        // When Pcifn is supported but the port carries no Pcifn data, the row is left out and an
        // error is logged, rather than showing an empty value.
        if (versionInfoUtil.isDataObjectSupportedByAgent("Pcifn", curAgentVer)) {
            PcifnDO pcifnDO = fcoePortDO.getPcifnData();
            if (pcifnDO != null) {
                properties.add(new Property("PCI Function Number", pcifnDO.getPcifnNumber(), "PCI Function Number",
                        fcoePortInfoCate));
            } else
                LOG.error("PcifnDO object is null. Does not add Pcifn props to the Fcoe Context View");
        }
        properties.add(new Property("IO Execution Throttle Max value", fcoePortDO.getIoExecutionThrottleMax(),
                "IO Execution Throttle Max value", fcoePortInfoCate));
        properties.add(new Property("IO Execution Throttle Operational Value", fcoePortDO.getIoExecutionThrottleOperational(), "IO Execution Throttle Operational Value", fcoePortInfoCate));
        properties.add(new Property("IO Execution Throttle Configured Value", fcoePortDO.getIoExecutionThrottleValue(), "IO Execution Throttle Configured Value", fcoePortInfoCate));
        // The count is taken from the held FcoeVO's NPIV list, not from fcoePortDO, so it follows
        // the data last given to refreshData.
        properties.add(new Property("# of Lports", HBAGuiUtil.createLportDataString(this.fcoeVO.getNpivList()),
                "# of Lports", fcoePortInfoCate));
        return properties;
    }

    /**
     * Reads the CEE data of the matching physical port: operational data when the status is
     * "Active", remote data when it is "Inactive", compared without case, and nothing for any
     * other status. Returns an empty list when there is no port, no CEE data, another status, or
     * no FCoE priorities.
     */
    public List<Property> populateFcoeProperties(FcoeDO fcoeDO, String fcoeInfoCate) {
        List<Property> properties = new ArrayList<Property>();
        String pgID = "";
        String bandWidth = "";
        String fcoePrioritiesStr = "";
        StringBuffer priorityBuffer = new StringBuffer();
        PortVO portVO = GuiInfoCache.getInstance().getPortForFcoe(fcoeDO.getFcoePortData().getFcoePortWwn());
        CeeVO ceeVO = portVO == null ? null : portVO.getCeeVO();
        if (ceeVO != null) {
            CeeDO ceeDO = null;
            CeePriorityDO[] ceePriorityDOs = null;
            int[] fcoePriorities = null;

            if ("Active".equalsIgnoreCase(ceeVO.getStatus())
                    && ceeVO.getOperationalCeeData() != null) {
                ceeDO = ceeVO.getOperationalCeeData();
                ceePriorityDOs = ceeDO.getCeePriorityList();
                fcoePriorities = ceeDO.getCeeFcoePriorityList();
            }
            if ("Inactive".equalsIgnoreCase(ceeVO.getStatus()) && ceeVO.getRemoteCeeData() != null) {
                ceeDO = ceeVO.getRemoteCeeData();
                ceePriorityDOs = ceeDO.getCeePriorityList();
                fcoePriorities = ceeDO.getCeeFcoePriorityList();
            }

            // ceeDO is non-null here, since fcoePriorities is only ever assigned together with it.
            if (fcoePriorities != null && fcoePriorities.length > 0 && ceePriorityDOs != null) {
                int pgIDIntValue = -1;
                // The group comes from the first FCoE priority only, and if several entries match,
                // the last one wins. With no match, pgID stays "" and pgIDIntValue stays -1. For
                // example, priorities {3,4} with priority 3 in group 2 give PG ID "2".
                for (CeePriorityDO ceePriorityDO : ceePriorityDOs) {
                    if (fcoePriorities[0] == ceePriorityDO.getCeePriority()) {
                        pgIDIntValue = ceePriorityDO.getCeePriorityGroupID();
                        pgID = Integer.toString(pgIDIntValue);
                    }
                }
                for (CeePriorityGroupDO ceePgDO : ceeDO.getCeePriorityGroupList()) {
                    if (pgIDIntValue == ceePgDO.getPgID()) {
                        bandWidth = Integer.toString(ceePgDO.getPercentBandwidth()) + " %";
                    }
                }
                int len = fcoePriorities.length;
                // Joins the priorities with commas and no trailing separator, so {3,4} becomes
                // "3,4".
                for (int k = 0; k < len; k++) {
                    priorityBuffer.append(fcoePriorities[k]);
                    if (k != len - 1)
                        priorityBuffer.append(",");
                }
                fcoePrioritiesStr = priorityBuffer.toString();
                properties.add(new Property("Priorities", fcoePrioritiesStr, "Priorities", fcoeInfoCate));
                properties.add(new Property("PG ID", pgID, "PGID", fcoeInfoCate));
            }
        }
        return properties;
    }

    /**
     * FCF rows are added only when an FCF is present; a null FCF gives an empty list, which
     * populateProperties appends as nothing.
     */
    public List<Property> populateFcfProperties(FcfDO fcfDO, String fcfInfoCate) {
        List<Property> properties = new ArrayList<Property>();
        if (fcfDO != null) {
            properties.add(new Property("FCF MAC", fcfDO.getFcfMAC(), "FCF MAC", fcfInfoCate));
            properties.add(new Property("Name ID", fcfDO.getFcfNameID(), "Name ID", fcfInfoCate));
            properties.add(new Property("Fabric WWN", fcfDO.getFabricWWN(), "Fabric WWN", fcfInfoCate));
            properties.add(new Property("Discovery Priority", fcfDO.getDiscoveryPriority(), "Discovery Priority",
                    fcfInfoCate));
            String fcMap = fcfDO.getFcfFCMap();
            properties.add(new Property("FC Map", fcMap, "FC Map", fcfInfoCate));
            properties.add(new Property("Mode", fcfDO.getFcfMode(), "Mode", fcfInfoCate));
            properties.add(new Property("FPMA MAC", fcfDO.getFcfFpmaMAC(), "FPMA MAC", fcfInfoCate));
        }
        return properties;
    }
}
