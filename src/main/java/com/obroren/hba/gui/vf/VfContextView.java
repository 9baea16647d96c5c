/*
 * Shows one virtual fabric as tabs: a property sheet of eight fixed fields, and an NPIV table that
 * appears only when the VF has NPIVs at build time. The constructor needs initData before initGui,
 * because initGui reads the model and NPIV count that initData sets. update rewrites the existing
 * Property objects in place by position and repaints, so the property tab follows the VF object
 * without being rebuilt. The NPIV tab is never added or removed after construction.
 */
package com.obroren.hba.gui.vf;

import com.obroren.common.ui.property.BPropertyPanel;
import com.obroren.common.ui.property.DefaultPropertyModel;
import com.obroren.common.ui.property.Property;
import com.obroren.common.ui.table.BColumnResizer;
import com.obroren.common.ui.table.BSortedTable;
import com.obroren.efcm.gui.navigator.IExplorerView;
import com.obroren.efcm.gui.navigator.NavigatorEvent;
import com.obroren.hba.dataobj.PortConstants;
import com.obroren.hba.dataobj.VirtualFabricDO;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.port.NpivListTableModel;
import com.obroren.hba.valueobj.VirtualFabricVO;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

public class VfContextView extends JTabbedPane implements IExplorerView
{
    private VirtualFabricVO vport;
    private DefaultPropertyModel model;
    private RemoteTargetListTableModel deviceTableModel;
    private NpivListTableModel npivTableModel;
    /**
     * Used only as the list's initial capacity; the list grows to hold the eight properties.
     */
    private int numOfProperties = 7;
    private List<Property> properties;
    private int numOfNpivs = 0;

    public VfContextView (VirtualFabricVO vf)
    {
        this.vport = vf;
        initData();
        initGui();
    }

    public void initData()
    {
        VirtualFabricDO vportdo = vport.getVfData();
        model = new DefaultPropertyModel();
        properties = new ArrayList<Property>(numOfProperties);
        int i = 0;
        properties.add(i++, new Property("Virtual Fabric ID",vportdo.getVfID()));
        properties.add(i++, new Property("Virtual Fabric NAME",vportdo.getVfName() ));
        properties.add(i++, new Property("Fabric WWN", vportdo.getFabricWwn()));
        properties.add(i++, new Property("Fabric Name",vportdo.getFabricName()));
        properties.add(i++,new Property("FC Address", vportdo.getFcID()));
        properties.add(i++, new Property("Configured Status",PortConstants.booleanToString(vportdo.isOperationalStatusEnabled())));
        // The operation state is used as an index into vfOptState, so it must be within that
        // array's range.
        properties.add(i++, new Property("Operation Status",PortConstants.vfOptState[vportdo.getOperationState()]));
        properties.add(i++, new Property("Base Port WWN", vportdo.getBasePortWwn()));
        model.addProperties(properties);
        // getNpivList may be null here, as in VfTreeNode, which also checks for null.
        numOfNpivs = vport.getNpivList() == null ? 0 : vport.getNpivList().length;
        if (numOfNpivs > 0)
            npivTableModel = new NpivListTableModel(vport.getNpivList());
    }

    public void initGui()
    {
        // The property panel wraps the same model whose Property objects update changes later.
        add("Properties", new BPropertyPanel(model, ""));
        if (numOfNpivs > 0)
        {
            JScrollPane scrollPane = new JScrollPane();
            // Column widths are fitted once to the initial contents.
            JTable table = new BSortedTable(this.npivTableModel);
            BColumnResizer.adjustColumnPreferredWidths(table);
            scrollPane.getViewport().add(table);
            add("NPIVs", scrollPane);
        }
    }

    /**
     * The view is itself the displayed component.
     */
    public Component getComponent()
    {
        return this;
    }

    /**
     * Properties are updated by position, so this order must match initData, and take the same
     * display strings.
     */
    public void update(NavigatorEvent navigatorEvent)
    {
        // refreshData takes the GUI cache instance and does nothing else.
        refreshData();
        // Without VF data, the properties keep their last values.
        if (vport == null || vport.getVfData() == null)
            return;
        VirtualFabricDO vfDO = vport.getVfData();

        int i = 0;
        properties.get(i++).setValue(vfDO.getVfID());
        properties.get(i++).setValue(vfDO.getVfName());
        properties.get(i++).setValue(vfDO.getFabricWwn());
        properties.get(i++).setValue(vfDO.getFabricName());
        properties.get(i++).setValue(vfDO.getFcID());
        properties.get(i++).setValue(PortConstants.booleanToString(vfDO.isOperationalStatusEnabled()));
        properties.get(i++).setValue(PortConstants.vfOptState[vfDO.getOperationState()]);
        properties.get(i++).setValue(vfDO.getBasePortWwn());
        // repaint is enough because the Property objects are changed in place rather than
        // replaced.
        this.repaint();
    }

    private synchronized void refreshData()
    {
        GuiInfoCache info = GuiInfoCache.getInstance();
    }

}
