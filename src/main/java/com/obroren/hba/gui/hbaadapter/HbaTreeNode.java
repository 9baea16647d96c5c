package com.obroren.hba.gui.hbaadapter;

import com.obroren.efcm.gui.CornerOverlayIcon;
import com.obroren.efcm.gui.navigator.IExplorerView;
import com.obroren.efcm.gui.navigator.NavigatorEvent;
import com.obroren.efcm.gui.navigator.TreeNavigatorNode;
import com.obroren.hba.dataobj.HbaDO;
import com.obroren.hba.event.action.EventManager;
import com.obroren.hba.event.action.PortCrashSupportSave;
import com.obroren.hba.exception.NoImageAvailableException;
import com.obroren.hba.gui.DisplayOptionChangeListener;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.action.HbaAdapterEnableDisableAction;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.common.ImageManager;
import com.obroren.hba.gui.names.model.WwnTypeKey;
import com.obroren.hba.gui.names.view.NameChangeListener;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.gui.treeNavigator.ProductTree;
import com.obroren.hba.util.NamesUtil;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;
import com.obroren.hba.valueobj.AliasVO;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.PortVO;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.Logger;

/**
 * This Class is responsible for loading the Hba object and setting the icons in the leftpane tree view .
 * 
 */
public class HbaTreeNode extends TreeNavigatorNode implements DisplayOptionChangeListener,NameChangeListener {

    private static final long serialVersionUID = 1L;

    private static Log log = LogFactory.getLog(HbaTreeNode.class);

    private String _displayText;

    private HbaVO hba;

    /**
     * The serial number is the default label. An alias or hardware path replaces it only when the
     * display option asks for it and the value is non-blank.
     */
    public HbaTreeNode(HbaVO hba, Icon icon) {
        super(hba.getHbaData().getSerialNumber(), icon, icon, null);
        this.hba = hba;

        _displayText = hba.getHbaData().getSerialNumber();

        if ("Name".equals(GuiInfoCache.getInstance().getDisplayOption())){ //$NON-NLS-1$
            String name = hba.getHbaData().getAlias();
            if (name != null && !name.trim().equals("")) { //$NON-NLS-1$
                _displayText = name;
            }
        } else if ("Hardware Path".equals(GuiInfoCache.getInstance().getDisplayOption())) {
			String hardwarePath = hba.getHbaData().getHardwarePath();
			if (hardwarePath != null && !hardwarePath.equals("")) {
				_displayText = hardwarePath;	
			}
		}
        
        
        setText(_displayText);
        
        // The icon must be set after hba is assigned, because handleIcon reads the adapter status.
        handleIcon();
        
        GuiInfoCache.getInstance().addNameChangeListener(this);
        GuiInfoCache.getInstance().addDisplayOptionChangeListener(this);
    }
    
    /* 
     * We should refer to this method whenever there is an icon change.
     * A failed indicator is shown when the hba is disabled.
     */
    public void handleIcon(){    	
    	try {
			// Retrieve the image icon based on the adapter type
			Icon icon = HBAGuiUtil.getAdapterIcon(hba.getHbaData());

			// A disabled adapter gets a failure marker in the icon's corner.
			if (hba.getHbaData().isHbaStatus() == false) {

				// Apply a Red indicator to the image
				Icon cornerIcon = ImageManager
						.getIcon("com/obroren/resources/failed_9x9.gif"); //$NON-NLS-1$

				icon = new CornerOverlayIcon(icon, cornerIcon);
			}

			super.setIcon(icon);

		} catch (NoImageAvailableException e) {
			Logger.getLogger(getClass()).error(
					"image icon not found for hba");
		}
    }
	@Override
	public void cleanUp() {
		
		// Child nodes exist only once loaded, so their listeners are released only then.
		if (isChildrenLoaded()) {
			int childCount = getChildCount();
			for (int i = 0; i < childCount; ++i) {
				((TreeNavigatorNode)getChildAt(i)).cleanUp();
			}
		}
		
		GuiInfoCache.getInstance().removeDisplayOptionChangeListener(this);
	    GuiInfoCache.getInstance().removeNameChangeListener(this);
		super.cleanUp();
	}
	
    @Override
    public void displayOptionChanged(){
    	if("Name".equals(GuiInfoCache.getInstance().getDisplayOption()))
    	{
    		// The alias may be blank, and the check below falls back to the serial number.
    		_displayText=hba.getHbaData().getAlias();		
    	}
    	else if("WWN".equals(GuiInfoCache.getInstance().getDisplayOption()))
    	{
    		_displayText=hba.getHbaData().getSerialNumber();
    	}
    	//hardwarePath display option returns the hardware path 
    	else if("Hardware Path".equals(GuiInfoCache.getInstance().getDisplayOption()))
    	{
    		_displayText=hba.getHbaData().getHardwarePath();		
    	}
    	//If the chosen text is NUll or "" , the default entry is the serial number.
    	if((_displayText == null) ||  _displayText.trim().equals("")){
    		_displayText=hba.getHbaData().getSerialNumber();
    	}
    	
    	
    	setText(_displayText);
    }
    
    /* (non-Javadoc)
     * @see com.obroren.hba.gui.names.view.NameChangeListener#nameChanged(java.util.Map)
     */
    @Override
    public void nameChanged(Map<WwnTypeKey, AliasVO> namesData) {
        //only change the text if the display option is set to name
        String wwnOrMac = hba.getHbaData().getWwn();
        // Aliases are keyed by identity and type. The default is the node WWN, and CNA adapters
        // use the adapter MAC instead.
        String type = "Node";

        // Agents at 3.0 and up report CNA through the card mode or these mode codes. Older agents
        // report it through the card type.
        if(HCMVersionInfoUtil.compareAgentVersionsForCompat("3.0+",HCMVersionInfoUtil.getCurrentAgentVersion()))  {
			if ("CNA".equals(hba.getHbaData().getCardMode())||
				HBAGuiUtil.getAdapterModeCode(hba) == 99103 ||
    			HBAGuiUtil.getAdapterModeCode(hba) == 99105	)
			{
				wwnOrMac = hba.getHbaData().getHbaMAC();
				type = "CNA";
			}     
        }else if ("CNA".equals(hba.getHbaData().getCardType()))
        {
        	wwnOrMac = hba.getHbaData().getHbaMAC();
        	type = "CNA";
        }
        String slNumber = hba.getHbaData().getSerialNumber();
        WwnTypeKey wwnTypeKey = NamesUtil.createWwnTypeKey(wwnOrMac, type);
        if(namesData.containsKey(wwnTypeKey)){
        	AliasVO aliasVO = namesData.get(wwnTypeKey);
        	// The new alias is stored on the adapter data whatever the display option. The label
        	// changes only under the "Name" option.
        	hba.getHbaData().setAlias(aliasVO.getAlias());
            
            if ("Name".equals(GuiInfoCache.getInstance().getDisplayOption())){
                String name = hba.getHbaData().getAlias();
                _displayText = name;
                if(name == null || name.trim().length() == 0)
                {
                	_displayText = slNumber;
                }
                this.setText(_displayText);
            }
              
        	// The view is refreshed only when an alias for this adapter was present.
        	refresh();
        }        
    }

    
    /*
     *  (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString(){
        return _displayText;
    }
    
	public void refresh() {
		IExplorerView view = super.getView();
		if (view != null) {
			view.update(null);
		}
	}

	protected void createChildren() {
		PortVO[] list = hba.getPortList();

        if (list == null) {
            return;
        }
        
        // The event manager is shared: clearing it drops every observer, not only those of this
        // node.
        EventManager eventManager = EventManager.getInstance();
        
        // Remove the observers of previously selected port
        eventManager.deleteObservers();

        // Observe based on new selection.
        eventManager.addObserver(PortCrashSupportSave.getInstance());

        System.gc();

        try {
            for (PortVO port : list) {
                if (port != null && port.getPortData() != null) {
                    add(new PortTreeNode(port, null));
                }
            }
        
        } catch (Exception e) {
            Logger.getLogger(getClass()).error("Failed to create port tree node", e);
        }
	}

	protected void createChild(PortVO port) {
	    try {
	        if (port == null || port.getPortData() == null) {
                return;
            }
	        
            // Ports are inserted at their port number as child index, capped at the current child
            // count.
            insert(new PortTreeNode(port, null),Math.min(port.getPortData().getPortNumber(), getChildCount()));
	    } catch (Exception e) {
	        Logger.getLogger(getClass()).error("Failed to create port tree node", e);
	    }

	}

    /**
     * Null means the adapter was removed: the node cleans up, detaches and moves the selection up
     * one row. Otherwise it relabels and refreshes the view, then reconciles port children by WWN
     * or MAC.
     */
    public void update(HbaVO newHba) {
        GuiInfoCache cache = GuiInfoCache.getInstance();
        ProductTree tree = (ProductTree)cache.getNavigator();
        
        int selection = tree.getLeadSelectionRow();
        
        if (newHba == null) {
            // This means that the adapter is being removed from the navigator.
            // We must clean up this node and walk back up the tree to select
            // the previous sibling, or the parent if no siblings remain.

            MutableTreeNode parent = (MutableTreeNode) getParent();
         
            cleanUp();
            removeFromParent();
            ((DefaultTreeModel)tree.getModel()).reload(parent);
            // Selection moves to the row above. At row 0 this passes -1.
            tree.setSelectionRow(selection-1);
            
            return;
        }
        
        
        hba = newHba;

        //set the name of the navigator
        String displayText = newHba.getHbaData().getSerialNumber();
        String displayOption=GuiInfoCache.getInstance().getDisplayOption();
    	if("Hardware Path".equals(displayOption))
    	{
    		// The hardware path is used even when null or empty, unlike the alias branch below.
    		displayText=newHba.getHbaData().getHardwarePath();		
    	}
    	else if("Name".equals(displayOption))
        {
            String alias = newHba.getHbaData().getAlias();
            if(alias != null && alias.trim().length() != 0)
            {
            	displayText = alias; 
            }
        }

        this.setText(displayText);

        //set the data on the details view
        if(super.getView() != null){
            HBAContextView view = (HBAContextView)getView();
            view.refreshData(newHba);
            view.update((NavigatorEvent)null);
        }

        handleIcon();
        
    	// Ports can be added or removed as well as have WWNs change (in theory)
    	// so the existing port nodes are matched against the received ports.
 
    	// Create Map of all received ports
    	TreeMap<String,PortVO> newKids = new TreeMap<String,PortVO>();
    	
        if (newHba.getPortList() != null) {
	    	for (PortVO port : newHba.getPortList()) {
				// A WWN longer than 5 characters is the key, else the local MAC. The removal loop
				// below uses a length below 5 as its test, so a WWN of exactly 5 characters is
				// keyed differently on the two sides.
				if (port.getPortData().getWwn() != null && port.getPortData().getWwn().length() > 5) {
	    			newKids.put(port.getPortData().getWwn(),port);
	    		} else {
	    			newKids.put(port.getPortData().getLocalPortMAC(),port);
	    		}
	    	}
        }
    	
    	Enumeration enumeration = children();
    	ArrayList deleteList = new ArrayList();
    	
    	// delete kids who have disappeared and update kids who have changed
    	while (enumeration.hasMoreElements()) {
    		DefaultMutableTreeNode node = (DefaultMutableTreeNode)enumeration.nextElement();
    		PortVO port = ((PortTreeNode) node).getPort();
    		String wwnOrMac = port.getPortData().getWwn();

    		if (wwnOrMac == null || wwnOrMac.length() < 5) {
    			wwnOrMac = port.getPortData().getLocalPortMAC();
    		}
    		
    		// Ports matched here are removed from newKids, so only new ports remain for creation
    		// below.
    		PortVO newPort = newKids.get(wwnOrMac);
    		
    		// if this port has gone away, mark it for delete		
    		if (newPort == null) {
    			deleteList.add(node);
    		} else {
    			// if something has changed, update it
    			if (!port.equals(newPort)) {
    				((PortTreeNode)node).update(newPort);
    			}
    			// port still exists, remove from our working list
    			newKids.remove(wwnOrMac);			
    		}
    	}
    		
    	
    	// delete any kids that still need to go.  This has to happen outside
    	// of the enumeration loop above so the children don't change while
    	// they are being enumerated.
    	for (Object deleteNode : deleteList) {
    		((PortTreeNode)deleteNode).cleanUp();
    		// Cleanup comes before removal so the port node releases its listeners while still
    		// attached.
    		this.remove((PortTreeNode)deleteNode);
    	}
    	
    	deleteList.clear();
    	
    	// add any remaining ports (which by definition are new ones)
    	Iterator iter = newKids.entrySet().iterator();
    	while (iter.hasNext()) {
    		Map.Entry entry = (Map.Entry)iter.next();
    		PortVO port = (PortVO)entry.getValue();
    		createChild(port);
    	}
    	newKids.clear();
        tree.revalidate();
        tree.updateUI();
    }

    public HbaDO getHbaData() {
        if (hba != null) {
            return hba.getHbaData();
        }
        return null;
    }  
    
    public HbaVO getSelectedHba(){
        return hba;
    }
    
   

    public JPopupMenu getPopupMenu() {
        return HBAApplication.getHCMMenuBuilder().getPopupMenu(this);
    }

    public IExplorerView getView() {
        IExplorerView view = super.getView();
        if(view == null){
            // The view is created lazily, on first request.
            setView(new HBAContextView(hba));
        }
        // Every view request also marks this node as the tree's selected node.
        ProductTree.selectedNode=this;
        return super.getView();
    }

    public JMenuItem getHbaStatusMenuItem(){
    	JMenuItem adapterEnableMenuItem = new JCheckBoxMenuItem("Enable Adapter");
    	adapterEnableMenuItem.setToolTipText("Enable Adapter");
    	if(hba.getHbaData().isHbaStatus()== true){
    		adapterEnableMenuItem.setSelected(true);
    	}
    	else {
    		adapterEnableMenuItem.setSelected(false);
    	}
    	adapterEnableMenuItem.addActionListener(new HbaAdapterEnableDisableAction(hba,this));  
    	return adapterEnableMenuItem;
    }

    /* (non-Javadoc)
     * @see com.obroren.efcm.gui.navigator.TreeNavigatorNode#isLeaf()
     */
    @Override
    public boolean isLeaf() {
    	PortVO[] list = hba.getPortList();
        if (list == null || list.length == 0) {
            return true;
        }
        return false;
    }

    /**
     * Checks whether every port of the adapter has authentication data.
     * @param hbavo
     * @return
     */
    private boolean isPortAuthAvailable(HbaVO hbavo){
		// A null port list or a null port entry throws here.
		PortVO[] ports = hbavo.getPortList();
		
		for(PortVO port : ports){
			if(port.getPortAuthentication() == null){
				return false;
			}
		}		
		return true;
	}
}
