package com.obroren.hba.gui.fc;

import com.obroren.common.ui.property.BPropertyPanel;
import com.obroren.common.ui.property.DefaultPropertyModel;
import com.obroren.common.ui.property.Property;
import com.obroren.common.ui.table.BColumnResizer;
import com.obroren.common.ui.table.BSortedTable;
import com.obroren.efcm.gui.navigator.IExplorerView;
import com.obroren.efcm.gui.navigator.NavigatorEvent;
import com.obroren.hba.dataobj.FcDO;
import com.obroren.hba.dataobj.FcPortDO;
import com.obroren.hba.dataobj.PcifnDO;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.gui.port.NpivListTableModel;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;
import com.obroren.hba.valueobj.FcVO;
import com.obroren.hba.valueobj.NpivVO;
import com.obroren.hba.valueobj.PortVO;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

/**
 * Class FCContextView is an extension of JTabbedPane. It is used to display
 * properties and tables of an instance of a {@link FcVO}
 */
public class FcContextView extends JTabbedPane implements IExplorerView {

    private static final long serialVersionUID = 1L;

    private FcVO fcVO;
    private DefaultPropertyModel propertyModel;
    private NpivListTableModel lportsTableModel;
    private List<Property> properties;
    private JScrollPane lportsTableScrollPane = null;
    private PortVO port = null;
    public static HCMVersionInfoUtil versionInfoUtil = GuiInfoCache
        .getInstance().getHcmVersionInfo();

    /**
     * Constructor for the FCContextView class.
     * 
     * @param port
     *            - the port the fc port belongs to
     * @param fcVO
     *            - a FCVO object
     */
    public FcContextView(final PortVO port, final FcVO fcVO) {
        // Fields must be set before initData and initGui run, because both read fcVO and port.
        this.fcVO = fcVO;
        this.port = port;
        initData();
        initGui();
    }

    /**
     * This method constructs the property model and the LPorts table model
     * from the current {@link FcVO}.
     */
    public void initData() {

        propertyModel = new DefaultPropertyModel();
        properties = new ArrayList<Property>();

        populateProperties();
        propertyModel.addProperties(properties);

        // The table model is always built here, even for an empty or null NPIV list, so update
        // refreshes it in place instead of adding a second LPorts tab when NPIVs appear later.
        lportsTableModel = new NpivListTableModel(fcVO.getNpivList());
        // This view shows native FC ports, so the shared NPIV model is switched out of its FCoE
        // mode.
        lportsTableModel.setIsFcoe(false);

    }

    /**
     * Method to initialize the GUI detail. The properties is created using the
     * instance propertyModel and an instance propertiesPanel of the class
     * BPropertyPanel which is added to this class. If npivVOs is not null then
     * the lportsTabbedPane is also added.
     */
    public void initGui() {
        JPanel propertiesPanel = new BPropertyPanel(propertyModel, "");
        add("Properties", propertiesPanel);

        // The LPorts tab is only shown when at least one NPIV exists; update adds or removes it
        // later as the list changes.
        if (fcVO.getNpivList() != null && fcVO.getNpivList().length > 0) {
            addLPortsTab();
        }
    }

    /**
     * Rebuilds the properties and the LPorts table from the current
     * {@link #fcVO} value. Does nothing if no fcVO is set.
     * 
     * @param navigEvent
     */
    @Override
    public synchronized void update(NavigatorEvent navigEvent) {
        // Without an fcVO there is nothing to rebuild, and the existing properties are left as
        // they are.
        if (fcVO == null)
            return;

        // Only the properties this view added are removed, one by one, before the list is cleared
        // and rebuilt, so the model never holds stale and fresh entries together.
        for (Property p : this.properties) {
            this.propertyModel.removeProperty(p);
        }
        this.properties.clear();
        populateProperties();
        this.propertyModel.addProperties(properties);
        // Listeners are only notified once, after the whole rebuild, so the panel repaints in a
        // single step.
        this.propertyModel.fireModelChanged();

        NpivVO[] npivVOs = fcVO.getNpivList();

        // update the value in the npiv table model, return if entire tab has to
        // be refreshed
        if (npivVOs != null && npivVOs.length > 0) {

            if (lportsTableModel != null) {

                // Replacing the list keeps the existing table and tab, so sorting and column
                // widths survive a refresh.
                lportsTableModel.setList(npivVOs);
                lportsTableModel.fireTableDataChanged();
                if (lportsTableScrollPane == null) {
                    addLPortsTab();
                }

            } else {
                // case in which the npiv list is initially null
                lportsTableModel = new NpivListTableModel(npivVOs);
                // The LPorts tab is also created here when no table model exists, which happens
                // after an earlier update cleared it.
                addLPortsTab();
            }
        } else {
            // Remove LPorts tab when fcVOs are empty or null
            remove(lportsTableScrollPane);
            // This log line reads getFcDO().getFcPortData() without the null checks
            // populateProperties makes.
            ApplicationLog
                .log(LogSeverity.MAJOR,
                    "LPorts not found for the fc port "
                        + fcVO.getFcDO().getFcPortData().getFcPortWwn());
            // Both references are cleared so that the next update with NPIVs takes the branch that
            // recreates the tab.
            lportsTableScrollPane = null;
            lportsTableModel = null;
        }

        // Tabs may have been added or removed, so the layout is recomputed before repainting.
        revalidate();
        repaint();
    }

    private void populateProperties() {
        String tempValue = null;

        // A partial value object yields no properties rather than an exception; the panel then
        // shows an empty list.
        if (fcVO == null || fcVO.getFcDO() == null || fcVO.getFcDO().getFcPortData() == null) {
            return;
        }
            
        FcDO fcDO = this.fcVO.getFcDO();

        final FcPortDO fcBO = fcDO.getFcPortData();
        String cateGoryName = "FC Port Information";

        PcifnDO pcifnDO = fcBO.getPcifnData();

        // Without PCI function data the index shows as "0" and the bandwidth stays empty.
        String pciFnNumber = "0";
        String bandWidthValue = "";
        if (pcifnDO != null) {
            pciFnNumber = pcifnDO.getPcifnNumber();
            bandWidthValue = pcifnDO.getBandwidth();
        }

        properties.add(new Property("PCI Function Index", pciFnNumber,
            "PCI Function Index", cateGoryName));
        properties.add(new Property("Port WWN", fcBO.getFcPortWwn(),
            "Port WWN", cateGoryName));
        properties.add(new Property("Node WWN", fcBO.getNodeWwn(), "Node WWN",
            cateGoryName));
        properties.add(new Property("State", fcBO.getState(), "State",
            cateGoryName));

        // The path timeout row is left out on Solaris.
        if (!GuiInfoCache.getInstance().isSolaris()) {

            tempValue = ResourceManager.getString("text.label.PathTimeOut");

            properties.add(new Property(tempValue, Integer.valueOf(fcBO.getPathTov()),
                tempValue, cateGoryName));
        }

        properties.add(new Property("Port Log",
            fcBO.isPortLogEnabled() ? "Enabled" : "Disabled", "Port Log",
            cateGoryName));

        // The IO Profile row is only added when the agent is not 3.2 or later by this
        // compatibility check.
        if (!HCMVersionInfoUtil.compareAgentVersionsForCompat("3.2+",
            HCMVersionInfoUtil.getCurrentAgentVersion())) {
            properties.add(new Property("IO Profile", fcBO.isProfileOn() ? "On"
                : "Off", "IO Profile", cateGoryName));
        }

        properties.add(new Property("IO Execution Throttle Max value", Integer.valueOf(fcBO
            .getIoExecutionThrottleMax()),
            "IO Execution Throttle Max value", cateGoryName));
        properties.add(new Property("IO Execution Throttle Operational Value",
            Integer.valueOf(fcBO.getIoExecutionThrottleOperational()),
            "IO Execution Throttle Operational Value", cateGoryName));
        properties.add(new Property("IO Execution Throttle Configured Value",
            Integer.valueOf(fcBO.getIoExecutionThrottleValue()),
            "IO Execution Throttle Configured Value", cateGoryName));

        tempValue = HBAGuiUtil.createLportDataString(this.fcVO.getNpivList());
        properties.add(new Property("# of Lports", tempValue, "# of Lports",
            cateGoryName));

    }

    /**
     * This method creates the LPorts tab and adds it to the GUI.
     */
    public void addLPortsTab() {
        lportsTableScrollPane = new JScrollPane();
        JTable table = new BSortedTable(lportsTableModel);
        lportsTableScrollPane.getViewport().add(table);
        BColumnResizer.adjustColumnPreferredWidths(table);
        addTab("LPorts", null, lportsTableScrollPane, "Logical Ports");
    }

 
	/**
	 * Only the reference is swapped; callers must call update afterwards for the panel to show the
	 * new data.
	 */
	public synchronized void refreshData(FcVO fcVO) {
		this.fcVO = fcVO;
	}

    public Component getComponent() {
        return this;
    }
}
