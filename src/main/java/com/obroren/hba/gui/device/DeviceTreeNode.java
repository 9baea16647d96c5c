/*
 * Represents one remote port in the navigator tree: its label, its icon, its LUN child nodes and a
 * DeviceContextView created on first request. The constructor picks the label from the display
 * option, builds the icon and registers the node with GuiInfoCache for display option and name
 * change callbacks; cleanUp removes those registrations and cleans any loaded children. update
 * merges a fresh TargetVO into the node, refreshing the view, the icon and the LUN children, or
 * removes the node when given null. CompositeIcon draws two icons side by side for target devices.
 */
package com.obroren.hba.gui.device;

import com.obroren.efcm.gui.CornerOverlayIcon;
import com.obroren.efcm.gui.navigator.IExplorerView;
import com.obroren.efcm.gui.navigator.NavigatorEvent;
import com.obroren.efcm.gui.navigator.TreeNavigatorNode;
import com.obroren.hba.dataobj.LunDO;
import com.obroren.hba.exception.NoImageAvailableException;
import com.obroren.hba.gui.DisplayOptionChangeListener;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.ImageManager;
import com.obroren.hba.gui.lun.LunTreeNode;
import com.obroren.hba.gui.names.NamesDataMgr;
import com.obroren.hba.gui.names.model.WwnTypeKey;
import com.obroren.hba.gui.names.view.NameChangeListener;
import com.obroren.hba.gui.treeNavigator.ProductTree;
import com.obroren.hba.util.NamesUtil;
import com.obroren.hba.valueobj.AliasVO;
import com.obroren.hba.valueobj.TargetVO;

import java.awt.Component;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;

import org.apache.log4j.Logger;

/**
* Class that represents device tree nodes.
*/

public class DeviceTreeNode extends TreeNavigatorNode
                            implements DisplayOptionChangeListener,
                                       NameChangeListener
{
	private static final long serialVersionUID = 1L;

    /** Data object managed by this tree node */
    private TargetVO device;
    
    private String _displayText;    

	/**
	* Constructor.  Must be called with a proper data object.
	*/
    public DeviceTreeNode(TargetVO device, Icon icon) 
    {
    	// The remote port WWN is the initial text and also the fallback label whenever the Name
    	// option yields no alias.
    	super(device.getDeviceData().getRemotePortWwn(), icon, icon, null);
    	this.device = device;   
        _displayText = device.getDeviceData().getRemotePortWwn();
	   	// Any display option other than Name shows the WWN; under Name, a null or blank alias also
	   	// falls back to the WWN.
	   	if (!("Name".equals(GuiInfoCache.getInstance().getDisplayOption())))
	   	{
		    setText(_displayText);
	   	}
	   	else
	   	{
			String name = NamesDataMgr.getInstance().getDetachedName(device.getDeviceData().getRemotePortWwn(), "Remote Port");
	        _displayText = name;
	        if (name == null || name.trim().length() == 0)
	        {
	        	_displayText = device.getDeviceData().getRemotePortWwn();
	        }
		    setText(_displayText);
	   	}
    	        
        handleIcon();
        
        // Add listeners for display option and name changes
        GuiInfoCache.getInstance().addDisplayOptionChangeListener(this);
        // A node that is dropped without cleanUp stays registered and keeps receiving these
        // callbacks.
        GuiInfoCache.getInstance().addNameChangeListener(this);
    }
    
    /**
    * Determines which icons need to be displayed
    */
    public void handleIcon()
    {
        // Layers the icon: the remote port image, joined by a storage image for targets through
        // CompositeIcon with zero spacing, then a failure marker overlaid when the state is
        // offline.
        try
        {
        	Icon icon = ImageManager.getIcon("com/obroren/hba/resources/remote_port.gif");

	        if(device.getDeviceData().getIsTarget() == 1)
	        {
	        	Icon targetIcon = ImageManager.getIcon("com/obroren/hba/resources/storage.gif");
	        	icon = new CompositeIcon( icon, targetIcon, 0 );           
	        }
	        
	        if(device.getDeviceData().getState().equalsIgnoreCase("offline"))
	        {
	        	Icon cornerIcon = ImageManager.getIcon("com/obroren/resources/failed_9x9.gif");
	        	icon = new CornerOverlayIcon(icon, cornerIcon);
	        }
	        super.setIcon(icon);	        
        }     
        catch(NoImageAvailableException ex)
        {
        	// If any image cannot be loaded, setIcon is skipped, so the node keeps its previous
        	// icon and only an error is logged.
        	Logger.getLogger(getClass()).error("image icon not found for remote port");
        }
    }
    
    /**
     * Leaf status follows the current LUN list directly, so a device whose LUNs are null or empty
     * shows no expand handle.
     */
    public boolean isLeaf()
	{
        LunDO[] luns = device.getLunList();
        if(luns == null || luns.length == 0)
            return true;
		return false;
	}
    
    public JPopupMenu getPopupMenu()
	{
		 return HBAApplication.getHCMMenuBuilder().getPopupMenu(this);
	}

    /**
     * Adds one LunTreeNode per non-null LUN in array order; a LUN whose node fails to build is
     * logged and skipped so the remaining LUNs still load.
     */
    protected void createChildren()
    {
    	LunDO lun;
        
    	LunDO[] list = device.getLunList();
	    if(list == null)
	    	return;
        
        int luns = list.length;
        if(luns < 1)
    		return;
    	
        for(int i = 0; i < luns; i++)
        {
            lun = list[i] ;
            
            try 
            {
                if(lun != null)
                    add(new LunTreeNode(lun, null));
            }
            catch(Exception e)
            {
                // could not build a lun tree node. Log as error
                Logger.getLogger(getClass()).error("Failed to build lun tree node.", e);
                continue;
            }
        }
    } 
    
    /**
     * Single-LUN form of createChildren, used by update to append LUNs that are new; failures are
     * logged, not thrown.
     */
    public void createChild(LunDO lun)
    {
		try
		{
			if (lun != null)
			{
				add(new LunTreeNode(lun, null));
			}
		}
		catch (Exception e)
		{
			// could not build a lun tree node. Log as error
			Logger.getLogger(getClass()).error("Failed to build lun tree node.", e);
		}

    }
    
	/**
	* If no view exists for this device, creates a new DeviceContextView
	* and returns the view.
	*/
	public IExplorerView getView()
    {
		// The view is created on first request and stored through setView, so later calls return
		// the same DeviceContextView.
		IExplorerView view = super.getView();
		if (view == null)
		{
			// create a new DeviceContextView
			setView(new DeviceContextView(device));
		}
		return super.getView();
    }
    
    /**
     * <p>Cleans up data structures associated with this tree node.</p>
     * <p>This implementation calls the cleanUp() methods of the loaded children
     * and removes this node's display option and name change listeners.</p>
     */
    public void cleanUp ()
    {
        if(isChildrenLoaded())
        {
            int childCount = getChildCount();
            for(int i=0; i<childCount; i++)
            {
                TreeNavigatorNode tn = (TreeNavigatorNode) getChildAt(i);
                tn.cleanUp();
            }
        }
 
        GuiInfoCache.getInstance().removeDisplayOptionChangeListener(this);
        // Remove Listener for name changes
		GuiInfoCache.getInstance().removeNameChangeListener(this);
 
        super.cleanUp();
    }

	public TargetVO getDevice()
	{
		return device;
	}

	public void setDevice(TargetVO device)
	{
		this.device = device;
	}
	
	/**
	 * Updates the _displayText value to represent the current display
	 * option (name, etc.) and applies it to the tree node.
	 */
	public void displayOptionChanged()
	{
		// Name looks up the alias, WWN and Hardware Path both show the WWN, and any other option
		// keeps the previous text; a null or blank result then falls back to the WWN.
		if ("Name".equals(GuiInfoCache.getInstance().getDisplayOption()))
		{
			_displayText = NamesDataMgr.getInstance().getDetachedName(device.getDeviceData().getRemotePortWwn(), "Remote Port");
		}
		else if ("WWN".equals(GuiInfoCache.getInstance().getDisplayOption()))
		{
			_displayText = device.getDeviceData().getRemotePortWwn();
		}
		else if ("Hardware Path".equals(GuiInfoCache.getInstance().getDisplayOption()))
		{
			_displayText = device.getDeviceData().getRemotePortWwn();
		}
		if (_displayText == null || _displayText.trim().equals(""))
		{
			_displayText = device.getDeviceData().getRemotePortWwn();
		}
		
	    setText(_displayText);
	}
	
	// ************* Name Change Listener methods **************
	public void nameChanged(Map<WwnTypeKey, AliasVO> namesData)
	{
		// The names map is keyed by WWN plus the Remote Port type, so only an entry for this
		// port's key has any effect here.
		String wwn = device.getDeviceData().getRemotePortWwn();
		WwnTypeKey wwnTypeKey = NamesUtil.createWwnTypeKey(wwn, "Remote Port");
		if (namesData.containsKey(wwnTypeKey))
		{
			AliasVO aliasVO = namesData.get(wwnTypeKey);
			if (("Name".equals(GuiInfoCache.getInstance().getDisplayOption())))
			{
				String name = aliasVO.getAlias();
				_displayText = name;
				if (name == null || name.trim().length() == 0)
				{
					_displayText = wwn;
				}
				setText(_displayText);
			}
			// The view is refreshed whenever this port's entry is present, even when the display
			// option is not Name, so its Name property row picks up the alias.
			refresh();
		}
	}
	// **************************************************************
	
	private void refresh()
	{
		// Uses the superclass getter so that no view is created just to refresh it.
		IExplorerView view = super.getView();
		if (view != null)
		{
			view.update(null);
		}
	}

	/**
	 * A null target removes this node: it is cleaned, detached, its parent subtree reloaded, and
	 * the selection set one row above the lead row read earlier, so a lead row of 5 becomes row 4.
	 */
	public void update(TargetVO newTarget)
	{
		GuiInfoCache cache = GuiInfoCache.getInstance();
		ProductTree tree = (ProductTree)cache.getNavigator();
		int selection = tree.getLeadSelectionRow();
		
		if(newTarget == null)
		{
			MutableTreeNode parent = (MutableTreeNode)getParent();
			cleanUp();
			removeFromParent();
			((DefaultTreeModel)tree.getModel()).reload(parent);
			tree.setSelectionRow(selection - 1); 
			return;
		}
		
		device = newTarget;

		// Only an existing view is refreshed; the cast expects the stored view to be a
		// DeviceContextView.
		if (super.getView() != null)
		{
			DeviceContextView view = (DeviceContextView)getView();
			view.refreshData(newTarget);
			view.update((NavigatorEvent)null);
		}

		handleIcon();
		
		// LUN children are merged by LUN number: new LUNs go into a TreeMap keyed by number, each
		// child is then removed, updated when unequal, or kept, and what remains is added in
		// ascending order; with children 0, 1, 2 and new LUNs 1, 2, 3, node 0 is deleted, 1 and 2
		// are compared and 3 is created.
		TreeMap newKids = new TreeMap();
		if (newTarget.getLunList() != null)
		{
			for (LunDO lun : newTarget.getLunList())
			{
				// Duplicate LUN numbers keep only the last LUN with that number.
				newKids.put(lun.getNumber(), lun);
			}
		}
		
		Enumeration enumeration = children();
		// Removals are collected first and applied after the loop so the child enumeration is not
		// changed while it is being walked.
		ArrayList deleteList = new ArrayList();
		while (enumeration.hasMoreElements())
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)enumeration.nextElement();
			LunDO lun = ((LunTreeNode)node).getLun();
			LunDO newLun = (LunDO)newKids.get(lun.getNumber());
			if (newLun == null)
			{	
				deleteList.add(node);
				continue;
			}

			if (!lun.equals(newLun))
			{
				((LunTreeNode)node).update(newLun);
			}
			// Removing the matched number leaves only unmatched LUNs for the creation loop below.
			newKids.remove(lun.getNumber());
		}

		// Delete the deleted kids.
		for (Iterator iter = deleteList.iterator(); iter.hasNext();)
		{
			Object deleteNode = iter.next();
			((LunTreeNode)deleteNode).cleanUp();
			remove((LunTreeNode)deleteNode);
		}
		deleteList.clear();

		// Create the new kids
		for (Iterator iter = newKids.entrySet().iterator(); iter.hasNext();)
		{
			Map.Entry entry = (Map.Entry)iter.next();
			LunDO lun = (LunDO)entry.getValue();
			createChild(lun);
		}
		newKids.clear();
		
		// Children were added and removed directly on the node, so the tree is revalidated and its
		// UI updated to redraw them.
		tree.revalidate();
		tree.updateUI();
		
	}
	
	/**
	 * Under the Name option a non-empty name becomes the label, while a null or empty name and
	 * every other option show the WWN; the view, icon and navigator are then refreshed.
	 */
	public synchronized void updateName(String name)
	{
		String displayText = device.getDeviceData().getRemotePortWwn();
		String displayOption = GuiInfoCache.getInstance().getDisplayOption();
		if ("Hardware Path".equals(displayOption))
		{
			displayText = device.getDeviceData().getRemotePortWwn();
		}
		else if ("Name".equals(displayOption))
		{			
			if(name != null && !name.isEmpty())
			{
				displayText = name;
			}			
		}
		setText(displayText);

		if (super.getView() != null)
		{
			DeviceContextView view = (DeviceContextView)getView();
			view.refreshData(device);
			view.update((NavigatorEvent)null);
		}

		handleIcon();
		GuiInfoCache.getInstance().getNavigator().updateUI();
	}
	
	/**
	 * Returns the label last chosen by the constructor, displayOptionChanged or nameChanged;
	 * updateName sets the node text without changing this value.
	 */
	public String toString()
	{
		return _displayText;
	}
	
	
    /**
     * Paints icon1, then icon2 to its right at icon1's width plus spacing; its width is both
     * widths plus spacing and its height the taller of the two, so two 16-pixel icons with spacing
     * 0 give 32 by 16.
     */
    public class CompositeIcon implements Icon {
        private Icon icon1, icon2;
        private int spacing;

        public CompositeIcon( Icon icon1, Icon icon2, int spacing ) {
            this.icon1 = icon1;
            this.icon2 = icon2;
            this.spacing = spacing;
        }

        public void paintIcon( Component c, Graphics g, int x, int y ) {
            icon1.paintIcon( c, g, x, y );
            icon2.paintIcon( c, g, x + icon1.getIconWidth() + spacing, y );
        }

        public int getIconWidth() {
            return icon1.getIconWidth() + icon2.getIconWidth() + spacing;
        }

        public int getIconHeight() {
            return Math.max(icon1.getIconHeight(), icon2.getIconHeight() );
        }

    }
}
