package com.obroren.hba.gui.port;

import com.obroren.common.ui.panel.CollapsiblePanel;
import com.obroren.common.ui.panel.CollapsiblePanelContainer;
import com.obroren.common.ui.property.BPropertyPanel;
import com.obroren.common.ui.property.DefaultPropertyModel;
import com.obroren.common.ui.property.Property;
import com.obroren.hba.dataobj.CeeDO;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.common.HBAMgmtPanel;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;
import com.obroren.hba.valueobj.CeeVO;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import org.apache.log4j.Logger;

/**
 * Panel to show CEE information
 */
public class CeeInfoPanel extends HBAMgmtPanel
{

    /**
     * Shows DCB status properties, plus collapsible panels for operational data (while active) or
     * remote peer data (while inactive with a reportable reason).
     */
    private CeeVO  ceeVO;

    // Whether the agent supports the networkPriority property.
    private boolean networkPrioritySupported = false;

    private CeeCollapsiblePanel remoteClpPanel;
    private CeeCollapsiblePanel operClpPanel;
    private JScrollPane scrollPane;

    /**
     * The container and scroll pane are created once in initGUI and reused by update, which adds
     * or hides panels instead of rebuilding them.
     */
    CollapsiblePanelContainer container;
    // Remote CEE data panel name
    private final String CEE_DATA_REMOTE  = "Remote DCB Configuration";
    // Operational CEE data panel name
    private final String CEE_DATA_OPERATIONAL  = "Operational DCB Configuration";

    // CEE status when it is up
    public static final String CEE_STATE_ACTIVE = "Active";

    private static final String CEE_PHY_LINK_DOWN = "Physical link down";
    //Protocol Initialization in progress OR Waiting to receive from Peer
    private static final String CEE_PROTOCOL_INIT = "Protocol Initialization in progress Or Waiting to receive from Peer";
    //Received LLDP shutdown TLV from peer
    private static final String CEE_LLDP_SHUTDOWN_TLV_RCVD = "Received LLDP shutdown TLV from peer";
    //Timeout waiting to receive from peer
    private static final String CEE_LLDP_INFO_AGED_OUT   = "Timeout waiting to receive from peer";
    //Peer not advertising DCBX
    private static final String CEE_PEER_NOT_ADVERTISE_DCBX  = "Peer not advertising DCBX";

    private DefaultPropertyModel propertyModel;
    private List<Property> properties;

    /**
     * A port in loopback never shows the FCoE link status or the DCBCXP version.
     */
    private static final int CEE_STATUS_LOOPBACK  = 2; // Loopback cee status.


    public CeeInfoPanel(CeeVO ceeVO)
    {
        super();
        this.ceeVO = ceeVO;

        //Check with the agent for networkPriority parameter.
        final HCMVersionInfoUtil versionInfoUtil = GuiInfoCache.getInstance().getHcmVersionInfo();
        if (versionInfoUtil.isPropertySupportedByAgent("CEE",
                                                       "networkPriority", HCMVersionInfoUtil.getCurrentAgentVersion()))
        {
            networkPrioritySupported  = true;
        }

        initGUI();

    }

    private void initGUI()
    {

        try
        {
            setLayout(new BorderLayout());
            setBorder(new EmptyBorder(0, 0, 0, 0));

            propertyModel = new DefaultPropertyModel();
            // The list must exist before populatProperties runs, because that method first loops
            // over it to remove old entries.
            properties = new ArrayList<Property>();
            populatProperties();
            propertyModel.addProperties(properties);
            JPanel propertiesPanel = new BPropertyPanel(propertyModel, "");

            container = new CollapsiblePanelContainer();
            scrollPane = new JScrollPane(container);
            scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
            scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            // The scroll pane starts hidden and is shown only when a collapsible panel is added.
            scrollPane.setVisible(false);
            this.add(propertiesPanel, BorderLayout.NORTH);

            // Add Operational DCB Configuration if DCB is up
            boolean ceeStateUp  = CEE_STATE_ACTIVE.equalsIgnoreCase(ceeVO.getStatus())
            && (ceeVO.getOperationalCeeData() != null);

            System.out.println("back:"+this.getBackground());
            // Add Remote DCB Configuration if DCB is down and peer has sent to us.
            boolean showRemoteCeeConfigData = showRemoteCeeConfigData(ceeVO);

            if (ceeStateUp)
            {
                operClpPanel = new CeeCollapsiblePanel(CEE_DATA_OPERATIONAL, ceeVO.getOperationalCeeData(), ceeVO.getNetworkPriority());
                container.add(operClpPanel);
                scrollPane.setVisible(true);
            }

            // Add Remote DCB Configuration if DCB is down and peer has sent to us.
            if (showRemoteCeeConfigData)
            {
                remoteClpPanel = new CeeCollapsiblePanel(CEE_DATA_REMOTE, ceeVO.getRemoteCeeData(), ceeVO.getNetworkPriority());
                container.add(remoteClpPanel);
                scrollPane.setVisible(true);
            }

            // Always added so that later updates can show it; hidden while there is no data
            this.add(scrollPane, BorderLayout.CENTER);
        }catch (Exception e)
        {
            // The logger is named after LldpInfoPanel, so these messages appear under that
            // category.
            Logger.getLogger(LldpInfoPanel.class).warn("Failed to initialize the CEE Info Panel: ", e);
        }
    }


    public void update(CeeVO ceeVO)
    {
        try
        {
            this.ceeVO = ceeVO;

            populatProperties();
            propertyModel.setProperties(properties);
            propertyModel.fireModelChanged();

            // The pane is hidden first; each branch below shows it again only if there is a panel
            // to display.
            scrollPane.setVisible(false);

            boolean showRemoteCeeData  = showRemoteCeeConfigData(ceeVO);

            if (isErrorReasonPeerNotAdv())
            {
                // If Error Reason is "Peer not advertising DCBX", we don't need to display DCB params.
                if (remoteClpPanel != null)
                {
                    remoteClpPanel.setVisible(false);
                }

                if (operClpPanel != null)
                {
                    operClpPanel.setVisible(false);
                }

                scrollPane.setVisible(false);
            }
            else if (CEE_STATE_ACTIVE.equalsIgnoreCase(ceeVO.getStatus()) && (ceeVO.getOperationalCeeData() != null))
            {

                if (operClpPanel == null)
                {
                    operClpPanel = new CeeCollapsiblePanel(CEE_DATA_OPERATIONAL, ceeVO.getOperationalCeeData(), ceeVO.getNetworkPriority());
                    container.add(operClpPanel);
                }
                else
                {
                    operClpPanel.update(ceeVO.getOperationalCeeData(), ceeVO.getNetworkPriority());
                }

                // Make sure the panel is shown
                operClpPanel.setVisible(true);

                // Make sure the remote data collapsible panel is hidden
                if (remoteClpPanel != null)
                {
                    remoteClpPanel.setVisible(false);
                }

                scrollPane.setVisible(true);
            }
            else
            {
                // This repeats the value computed above with the same input.
                showRemoteCeeData  = showRemoteCeeConfigData(ceeVO);

                // If neither branch applies, all panels stay as they were but the scroll pane
                // remains hidden.
                if (showRemoteCeeData)
                {
                    if (remoteClpPanel == null)
                    {
                        remoteClpPanel = new CeeCollapsiblePanel(CEE_DATA_REMOTE, ceeVO.getRemoteCeeData(), ceeVO.getNetworkPriority());
                        container.add(remoteClpPanel);
                    }
                    else
                    {
                        remoteClpPanel.update(ceeVO.getRemoteCeeData(), ceeVO.getNetworkPriority());
                    }

                    // Make sure the panel is shown
                    remoteClpPanel.setVisible(true);

                    // If Cee is down and error reason is not "Peer not advertising DCBX", we need to hide operational info panel
                    if (operClpPanel != null)
                    {
                        operClpPanel.setVisible(false);
                    }

                    scrollPane.setVisible(true);
                }
            }
            this.revalidate();
            this.repaint();
        }catch (Exception e)
        {
            Logger.getLogger(LldpInfoPanel.class).warn("Failed to update date in CEE Info Panel: ", e);
        }
    }

    /**
     * This populates the properties that need to be shown in the "Attributes" table
     */
    private void populatProperties()
    {
        // Remove previous values first
        for (Property p : properties)
        {
            propertyModel.removeProperty(p);
        }
        // Clearing the list after removing each property keeps the model free of stale rows when
        // it is filled again.
        properties.clear();

        String ceeCate = "DCB Parameters";

        // Add all table property values
        properties.add(new Property("DCB Status", ceeVO.getStatus(), "DCB Status", ceeCate));
        // If the status is inactive, we need to show the error reason, which may be Physical link down etc
        boolean errReasonVisible = "Inactive".equalsIgnoreCase(ceeVO.getStatus());
        if (errReasonVisible)
        {
            properties.add(new Property("Error Reason", ceeVO.getErrorReason(), "Error Reason", ceeCate));
        }

        boolean ceeActive = CEE_STATE_ACTIVE.equalsIgnoreCase(ceeVO.getStatus());
        // Only show FCoE_LL Status and DCBX version fields if status is Active or
        // if DCB status is inactive and the remote peer has sent us something
        boolean showRemoteCeeData = showRemoteCeeConfigData(ceeVO);
        boolean showFcoeDcbx = ceeActive || showRemoteCeeData;

        if (!isErrorReasonPeerNotAdv() && ceeVO.getCeeStatus() != CEE_STATUS_LOOPBACK && showFcoeDcbx)
        {
            properties.add(new Property("FCoE Logical Link Status", ceeVO.getFCoELLStatus(), "FCoE Logical Link Status", ceeCate));
            properties.add(new Property("DCBCXP version", ceeVO.getDCBCXPversion(), "DCBCXP version", ceeCate));
        }
    }

    private boolean isErrorReasonPeerNotAdv()
    {
        return CEE_PEER_NOT_ADVERTISE_DCBX.equalsIgnoreCase(ceeVO.getErrorReason());
    }

    /**
     * Remote data is shown only when status is Inactive, remote data exists, and the error reason
     * is none of the four listed (link down, LLDP shutdown, protocol init, aged out). "Peer not
     * advertising DCBX" is not excluded here; callers check for it separately.
     */
    private boolean showRemoteCeeConfigData(CeeVO ceeVO)
    {
        boolean doNotShow = true;

        if ("Inactive".equalsIgnoreCase(ceeVO.getStatus()) && (ceeVO.getRemoteCeeData() != null))
        {
            doNotShow = false;
            String erroReason = ceeVO.getErrorReason();
            doNotShow |= CEE_PHY_LINK_DOWN.equalsIgnoreCase(erroReason);
            doNotShow |= CEE_LLDP_SHUTDOWN_TLV_RCVD.equalsIgnoreCase(erroReason);
            doNotShow |= CEE_PROTOCOL_INIT.equalsIgnoreCase(erroReason);
            doNotShow |= CEE_LLDP_INFO_AGED_OUT.equalsIgnoreCase(erroReason);
        }

        return !doNotShow;
    }

    private class CeeCollapsiblePanel extends CollapsiblePanel
    {

        private CeeDetailPanel detailPanel;
        public CeeCollapsiblePanel(String text, CeeDO ceeDO, String networkPriority)
        {
            // The detail panel is created here and read back from getContentPanel, so update can
            // reach it later.
            super(new CeeDetailPanel(ceeDO, networkPriority), text);

            detailPanel = (CeeDetailPanel)getContentPanel();
        }

        private void update(CeeDO ceeDO, String networkPriority)
        {
            detailPanel.update(ceeDO, networkPriority);
        }
    }
}
