/*
 * Shows a host in a tabbed view: a Properties tab with host details, an Adapters tab listing its
 * HBAs, and a Teams tab with one group of properties per team. initData builds the property lists
 * and the table model, and initGui then adds tabs only for the parts that have data. refreshData
 * swaps in a new host, and update rebuilds the properties from it. The team tab is replaced only
 * when its content changed, and the adapter tab is added or removed as HBAs appear or vanish.
 * Which host properties appear depends on what the current agent version supports and on the
 * contact option stored in GuiInfoCache.
 */
package com.obroren.hba.gui.host;

import com.obroren.common.ui.property.BPropertyPanel;
import com.obroren.common.ui.property.DefaultPropertyModel;
import com.obroren.common.ui.property.Property;
import com.obroren.common.ui.table.BColumnResizer;
import com.obroren.common.ui.table.BSortedTable;
import com.obroren.efcm.gui.navigator.IExplorerView;
import com.obroren.efcm.gui.navigator.NavigatorEvent;
import com.obroren.hba.dataobj.HostDO;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.dataobj.TeamDO;
import com.obroren.hba.dataobj.TeamMemberDO;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;
import com.obroren.hba.valueobj.HostVO;
import com.obroren.hba.valueobj.TeamVO;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

public class HostContextView extends JTabbedPane implements IExplorerView {
    /**
     * Holds the Adapters tab. It is null whenever that tab is not shown, and update uses this to
     * decide whether to add or remove the tab.
     */
    private JScrollPane scrollPane = null;
    private HostVO host;
    private DefaultPropertyModel model;
    private DefaultPropertyModel teamPropertiesModel;
    private List<Property> properties;
    private List<Property> teamProperties;
    /**
     * Null when the host has no HBAs, in which case no Adapters tab exists.
     */
    private HostHBAListTableModel tableModel;
    private BPropertyPanel teamProperyPanel;

    public HostContextView(HostVO host) {
        this.host = host;
        initData();
        initGui();
    }

    public java.awt.Component getComponent() {
        return this;
    }

    public void initData() {
        model = new DefaultPropertyModel();
        properties = new ArrayList<Property>();
        teamPropertiesModel = new DefaultPropertyModel();
        teamProperties = new ArrayList<Property>();

        // Fills properties first, so the host model receives the full list in one addProperties
        // call.
        populatProperties();

        teamProperties.addAll(createTeamProperties());
        model.addProperties(properties);
        teamPropertiesModel.addProperties(teamProperties);

        if (host.getHbaList() != null && host.getHbaList().length > 0) {
            tableModel = new HostHBAListTableModel(host.getHbaList());
        }

    }

    /**
     * Return true when the CIM transport is used to get the host object
     * 
     * @return
     */
    private boolean isCimTransport() {
        HostRequest hostReq = GuiInfoCache.getInstance().getHostReq();
        // contactOption 1 is using cim transport
        return (hostReq != null) ? (hostReq.getContactOption() == SetupDiscoveryDialog.CIM_SERVER_CONTACT_VALUE) : false;
    }

    /**
     * Rebuilds the host property list in place; update calls it again and hands the same list to
     * the model. Manufacturer and model rows need agent support for hostModel. The version row
     * shows agent release, agent version or CIM provider version, depending on transport and agent
     * support. Queue Depth appears only for a Windows host whose agent supports it, under the
     * separate Host Parameters category.
     */
    public void populatProperties() {
        HostDO hostdo = host.getHostData();
        String category = "Host Information";
        String hostParameterCatagory = "Host Parameters";
        properties.clear();
        HCMVersionInfoUtil hcmVersionInfo = GuiInfoCache.getInstance().getHcmVersionInfo();

        properties.add(new Property("Host Name", hostdo.getHostName(), "Host Name", category));

        if (hcmVersionInfo.isPropertySupportedByAgent("host", "hostModel",
                HCMVersionInfoUtil.getCurrentAgentVersion())) {
            properties.add(new Property("Manufacturer", hostdo.getHostManufacturer(), "Host Manufacturer", category));
            properties.add(new Property("Model", hostdo.getHostModel(), "Host Model", category));
        }

        properties.add(new Property("Operating System Type", hostdo.getOsType(), "Operating System Type", category));
        properties
                .add(new Property("Operating System Version", hostdo.getOsVersion(), "Operating System Version", category));

        if (!isCimTransport()) {
            if (hcmVersionInfo.isPropertySupportedByAgent("host", "agentRelease",
                    HCMVersionInfoUtil.getCurrentAgentVersion())) {
                properties.add(new Property("Agent Release Version", hostdo.getAgentRelease(),
                        "Agent Release Version", category));
            } else {
                properties.add(new Property("Agent Version", hostdo.getAgentVersion(), "Agent Version", category));
            }
        } else {
            properties.add(new Property("CIM Provider Version", hostdo.getCpbaVersion(), "CIM Provider Version",
                    category));
        }
        if (hcmVersionInfo.isPropertySupportedByAgent("host", "queueDepth",
                HCMVersionInfoUtil.getCurrentAgentVersion())) {
            if (GuiInfoCache.getInstance().isWindows(host.getHostData())) {
                properties.add(new Property("Queue Depth", hostdo.getQueueDepth(), "Queue Depth", hostParameterCatagory));
            }
        }
    }

    /**
     * Builds six properties per team, each team in its own category named after its team id; a
     * null team list gives an empty list.
     */
    private List<Property> createTeamProperties() {
        TeamVO[] teamVOs = host.getTeamList();

        List<Property> teamProps = new ArrayList<Property>();

        if (teamVOs != null) {
            for (TeamVO teamVO : teamVOs) {
                String teamCategaroy = "Team - " + teamVO.getTeamData().getTeamId();
                TeamDO teamDO = teamVO.getTeamData();
                teamProps.add(new Property("Name", teamDO.getTeamId(), "Name", teamCategaroy));
                teamProps.add(new Property("Team Mode", teamDO.getTeamMode(), "TeamMode", teamCategaroy));
                teamProps.add(new Property("Transmit Policy", teamDO.getXmitPolicy(), "TransmitPolicy", teamCategaroy));
                teamProps.add(new Property("MAC Address", teamDO.getMacAddress(), "MACAddress", teamCategaroy));
                teamProps.add(new Property("Active Link", teamDO.getActiveLink(), "ActiveLink", teamCategaroy));

                StringBuilder membersData = new StringBuilder();
                TeamMemberDO[] members = teamDO.getTeamMembersList();
                // Joins member port MAC addresses with a comma and space, skipping the separator
                // after the last one; for members m1 and m2 the value is "m1, m2", and a team with
                // no members gives an empty value.
                for (int i = 0; i < members.length; i++) {
                    TeamMemberDO member = members[i];
                    membersData.append(member.getPortMacAddress());
                    if (i != members.length - 1) {
                        membersData.append(", ");
                    }
                }
                teamProps.add(new Property("Members", membersData.toString(), "Members", teamCategaroy));
            }
        }
        return teamProps;
    }

    public void initGui() {

        // The Properties tab is always first; Adapters and Teams follow only if they have data.
        add("Properties", new BPropertyPanel(model, ""));
        if (tableModel != null) {
            createHbaPanel();
        }
        if (teamProperties.size() > 0) {
            teamProperyPanel = new BPropertyPanel(teamPropertiesModel, "");
            addTab("Teams", teamProperyPanel);
        }

    }

    public void createHbaPanel() {
        scrollPane = new JScrollPane();
        JTable table = new BSortedTable(tableModel);
        BColumnResizer.adjustColumnPreferredWidths(table);
        scrollPane.getViewport().add(table);
        add("Adapters", scrollPane);
    }

    /**
     * Only replaces the host reference; nothing is redrawn until update is called.
     */
    public synchronized void refreshData(HostVO host) {
        this.host = host;
    }

    public void update(NavigatorEvent navigatorEvent) {
        if (host == null) {
            return;
        }
        populatProperties();
        model.setProperties(properties);
        model.fireModelChanged();

        List<Property> teamProps = createTeamProperties();

        // The team tab is rebuilt only when the new list differs from the old one by List.equals,
        // which depends on how Property defines equality.
        if (!teamProperties.equals(teamProps)) {
            for (Property p : teamProperties) {
                teamPropertiesModel.removeProperty(p);
            }
            teamProperties.clear();
            teamProperties.addAll(teamProps);

            // The old tab is removed even when the new list is empty, so a host that lost all its
            // teams shows no Teams tab.
            remove(teamProperyPanel);
            // Add team tab panel
            if (teamProperties.size() > 0) {
                // A new model is created instead of refilling the old one, because the old panel
                // was built on the old model and is being discarded.
                teamPropertiesModel = new DefaultPropertyModel();
                teamPropertiesModel.addProperties(teamProperties);
                teamProperyPanel = new BPropertyPanel(teamPropertiesModel, "");
                // addTab appends, so a rebuilt Teams tab lands after any Adapters tab.
                addTab("Teams", teamProperyPanel);
            }
        }

        // An existing table is refreshed in place; otherwise a new model and Adapters tab are
        // created. When the host has no HBAs, the tab and model are dropped, returning to the null
        // state initData leaves for a host without adapters.
        if (host.getHbaList() != null && host.getHbaList().length > 0) {
            if (tableModel != null) {
                tableModel.setList(host.getHbaList());
                tableModel.fireTableDataChanged();
            } else {
                tableModel = new HostHBAListTableModel(host.getHbaList());
                createHbaPanel();
            }

        } else {
            if (scrollPane != null) {
                remove(scrollPane);
                scrollPane = null;
                tableModel = null;
            }
        }
        // Layout and painting are redone because tabs may have been added or removed above.
        revalidate();
        repaint();
    }

}
