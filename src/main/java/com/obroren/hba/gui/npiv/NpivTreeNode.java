/*
 * Represents one NPIV port, base or virtual, as a navigator tree node whose children are
 * DeviceTreeNode entries, one per remote target in the port's device list. The constructor sets
 * the icon and label and registers the node with GuiInfoCache for display-option and name changes,
 * so cleanUp must run when the node is discarded. The detail view is an NpivContextView created on
 * first request. update(NpivVO) merges a new port snapshot into the node: it refreshes the view
 * and icon and matches children to targets by remote port WWN, or removes the node when passed
 * null.
 */
package com.obroren.hba.gui.npiv;

import com.obroren.efcm.gui.CornerOverlayIcon;
import com.obroren.efcm.gui.navigator.IExplorerView;
import com.obroren.efcm.gui.navigator.NavigatorEvent;
import com.obroren.efcm.gui.navigator.TreeNavigatorNode;
import com.obroren.hba.exception.NoImageAvailableException;
import com.obroren.hba.gui.DisplayOptionChangeListener;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.ImageManager;
import com.obroren.hba.gui.device.DeviceTreeNode;
import com.obroren.hba.gui.names.NamesDataMgr;
import com.obroren.hba.gui.names.model.WwnTypeKey;
import com.obroren.hba.gui.names.view.NameChangeListener;
import com.obroren.hba.gui.treeNavigator.ProductTree;
import com.obroren.hba.util.NamesUtil;
import com.obroren.hba.valueobj.AliasVO;
import com.obroren.hba.valueobj.NpivVO;
import com.obroren.hba.valueobj.TargetVO;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;

import org.apache.log4j.Logger;

public class NpivTreeNode extends TreeNavigatorNode implements DisplayOptionChangeListener, NameChangeListener
{
    private NpivVO npiv = null;
    private String displayText;

  public NpivTreeNode(NpivVO npiv, Icon icon)
  {
    // The port WWN is the initial label; base ports keep it because handleName returns early for
    // them.
    super(npiv.getNpivData().getPortWwn(), icon, icon, null);
    this.npiv = npiv;
    handleIcon();
    handleName();
    GuiInfoCache.getInstance().addDisplayOptionChangeListener(this);
    GuiInfoCache.getInstance().addNameChangeListener(this);
  }

  private void handleName()
  {      
      if (npiv.getNpivData().isIsBasePort())
          return;    
      String wwn = npiv.getNpivData().getPortWwn();
      displayText = wwn;
      
      // In Name mode a non-blank detached alias replaces the WWN; in any other case the WWN is
      // shown.
      if ("Name".equals(GuiInfoCache.getInstance().getDisplayOption()))
      {
          String name = NamesDataMgr.getInstance().getDetachedName(wwn,
                                                          "Virtual Port");
          if (name != null && !name.trim().equals(""))
          {
              displayText = name;
          }        
      }
      setText(displayText);
  }
  
  // sets the base/virtual port icon, overlaid for link-down or pre-boot ports
  public void handleIcon()
  {
	try
	{
		Icon icon;
		if (npiv.getNpivData().isIsBasePort())
		{
			icon = ImageManager.getIcon("com/obroren/hba/resources/base_port.gif");
		}
		else
		{
			icon = ImageManager.getIcon("com/obroren/hba/resources/virtual_port.gif");
		}

		// Link-down, compared ignoring case, takes precedence; the pre-boot overlay applies only
		// to a virtual port that is not link-down and whose flag parses as true.
		if (npiv.getNpivData().getStateStr().equalsIgnoreCase("linkdown"))
		{
		    Icon cornerIcon = ImageManager.getIcon("com/obroren/resources/failed_9x9.gif");
		    icon = new CornerOverlayIcon(icon, cornerIcon);
		} 
		
		else if (!npiv.getNpivData().isIsBasePort() 
				&& Boolean.valueOf(npiv.getNpivData().getPreBootCreated()))
		{
		    Icon cornerIcon = ImageManager.getIcon("com/obroren/hba/resources/mz_preboot.png");
		    icon = new CornerOverlayIcon(icon, cornerIcon);
		}
		super.setIcon(icon);
	}
	catch (NoImageAvailableException e)
	{
		// If an image is missing, the error is logged and the node keeps its previous icon.
		Logger.getLogger(getClass()).error("image icon not found for base/logical port");
	}
  } // handleIcon

  /**
   * Returns the popup menu for this node.
   */
  public JPopupMenu getPopupMenu()
  {
    return HBAApplication.getHCMMenuBuilder().getPopupMenu(this);
  }

  @Override
  public boolean isLeaf()
  {
    // A port with a null or empty device list has no children to expand.
    if (npiv.getDeviceList() == null || npiv.getDeviceList().length == 0)
    {
      return true;
    }
    return false;
  }
  
  protected void createChildren()
  {    
    try
    {
        // Null targets and targets without device data are skipped; an exception partway through
        // keeps the children added so far.
        for (TargetVO target : npiv.getDeviceList())
        {
      	if (target == null || target.getDeviceData() == null)
			{
      	    continue;
      	}		
      	 	add(new DeviceTreeNode(target, null));
      	}
        }
    catch (Exception e)
    {
        Logger.getLogger(getClass()).error("Failed to build remote port tree node.",e);        
    }
  }

  protected void createChild(TargetVO target)
  {
	try
	{
		if (target == null || target.getDeviceData() == null) {
      		return;
		}
      	add(new DeviceTreeNode(target, null));
	}
	catch (Exception e)
	{
	  Logger.getLogger(getClass()).error("Failed to build remote port tree node.", e);
	}
  }
  
  public IExplorerView getView()
  {
      // The view is created once, on first request, and reused after that.
      IExplorerView view = super.getView();
      if(view == null)
      {
          setView(new NpivContextView(npiv));
      }
      return super.getView();
  }  
  
  public void cleanUp()
  {
    // Children are cleaned up only if they were loaded; the listeners added in the constructor are
    // removed before the superclass cleanup.
    if (isChildrenLoaded())
    {
      int childCount = getChildCount();
      for (int i =0; i < childCount; i++)
      {
        ((TreeNavigatorNode)getChildAt(i)).cleanUp();
      }
    }
    GuiInfoCache.getInstance().removeDisplayOptionChangeListener(this);
    GuiInfoCache.getInstance().removeNameChangeListener(this);
    super.cleanUp();
  }
 
  public NpivVO getNpiv()
  {
	return npiv;
  }

  public void update(NpivVO newNpiv)
  {    
      GuiInfoCache guiCache = GuiInfoCache.getInstance();
      ProductTree tree = (ProductTree) guiCache.getNavigator();
      // The lead selection row is captured before any change so a nearby row can be selected
      // afterwards.
      int selection = tree.getLeadSelectionRow();
      // A null snapshot means the port is gone: the node cleans up, detaches, reloads its former
      // parent and selects the row above the old selection.
      if (newNpiv == null)
      {
    	    MutableTreeNode parent = (MutableTreeNode) getParent();
    	    (NpivTreeNode.this).cleanUp();
    	    removeFromParent();
    	    ((DefaultTreeModel) tree.getModel()).reload(parent);
    	    tree.setSelectionRow(selection - 1);
    	    return;    	    
      }	
      
      npiv = newNpiv;
      // The view is refreshed only if it exists; refreshData must come before update so the rows
      // are rebuilt from the new snapshot.
      if(super.getView()!=null)
      {
          NpivContextView cView = (NpivContextView) getView();
          cView.refreshData(newNpiv);
          cView.update((NavigatorEvent) null);
      }

      handleIcon();
        
      // New targets are keyed by remote port WWN; targets without one are dropped, and when two
      // share a WWN the later one wins.
      TreeMap newKids = new TreeMap();
      if(newNpiv.getDeviceList()!=null)
      {
          for(TargetVO tVO : newNpiv.getDeviceList())
          {
              if(tVO == null || tVO.getDeviceData() == null || tVO.getDeviceData().getRemotePortWwn()== null)
        	  continue;
              newKids.put(tVO.getDeviceData().getRemotePortWwn(), tVO);
          }
      }
    
      Enumeration enumeration = this.children();
      DeviceTreeNode node = null;
      ArrayList deleteList = new ArrayList();

      // Each child, cast to DeviceTreeNode, is matched by WWN. No match puts it on the delete
      // list, a changed target updates it in place, and a matched key is removed from the map so
      // only new targets remain. For example, children A and B against targets B' and C: A is
      // deleted, B is updated and C is added.
      while (enumeration.hasMoreElements())
      {
    	    node = (DeviceTreeNode) enumeration.nextElement();
    	    TargetVO tVO = node.getDevice();
    	    TargetVO tvoNode = (TargetVO) newKids.get(tVO.getDeviceData().getRemotePortWwn());
    	    if (tvoNode == null)
    	    {
    		deleteList.add(node);
    		continue;
    	    }
    	    if (!tVO.equals(tvoNode))
    	    {
    		node.update(tvoNode);
    	    }
		newKids.remove(tVO.getDeviceData().getRemotePortWwn());
      }

    // remove the child node
      for (Object element : deleteList) {
    	  // Removal waits until after the enumeration, so the child list is not changed while it
    	  // is being walked.
    	  DeviceTreeNode toDelete = (DeviceTreeNode) element;
    	  toDelete.cleanUp();
    	  (NpivTreeNode.this).remove(toDelete);
      }
      deleteList.clear();

    // add the new nodes
      Iterator iter = newKids.entrySet().iterator();
      // Remaining targets are added in TreeMap key order, that is, sorted by WWN string.
      while(iter.hasNext())
      {
          Map.Entry e = (Map.Entry) iter.next();
          TargetVO tVO =(TargetVO) e.getValue();
          (NpivTreeNode.this).createChild(tVO);	  
      }
      newKids.clear();

      tree.revalidate();
      tree.updateUI();
  } // update
    
    
    @Override
	public void displayOptionChanged()
	{
		// Base ports keep their WWN label and ignore the display option.
		if (npiv.getNpivData().isIsBasePort())
			return;

		String wwn = npiv.getNpivData().getPortWwn();
		// Name mode uses the detached alias and WWN mode the WWN; any other option keeps the
		// previous text, and a null or blank result falls back to the WWN.
		if ("Name".equals(GuiInfoCache.getInstance().getDisplayOption()))
		{
			displayText = NamesDataMgr.getInstance().getDetachedName(npiv.getNpivData().getPortWwn(),
					"Virtual Port");
		}
		else if ("WWN".equals(GuiInfoCache.getInstance().getDisplayOption()))
		{
			displayText = wwn;
		}

		if (displayText == null || displayText.trim().equals(""))
		{
			displayText = wwn;
		}
		setText(displayText);
	}

  	@Override
  	public void nameChanged( Map<WwnTypeKey, AliasVO> namesData)
  	{
  		if (npiv.getNpivData().isIsBasePort())
			return;

		String wwn = npiv.getNpivData().getPortWwn();
		WwnTypeKey wwnTypeKey = NamesUtil.createWwnTypeKey(wwn,
				"Virtual Port");

		// Only an entry for this WWN as a Virtual Port matters; the label changes only in Name
		// mode, but the view is refreshed in either mode.
		if (namesData.containsKey(wwnTypeKey))
		{
			AliasVO aliasVO = namesData.get(wwnTypeKey);
			if ("Name".equals(GuiInfoCache.getInstance().getDisplayOption()))
			{
				String name = aliasVO.getAlias();
				displayText = name;
				if (name == null || name.trim().length() == 0)
					displayText = wwn;
				setText(displayText);
			}
			refresh();
		}
   }
    
    public void refresh() {
	// Only a view that already exists is updated, so a refresh never creates one.
	if (super.getView() != null) {
	    NpivContextView cView = (NpivContextView) getView();
	    cView.update((NavigatorEvent) null);
	}
    }
    
    public String toString()
    {
		// Always the port WWN, whatever label is displayed.
		return npiv.getNpivData().getPortWwn();
    }

	public NpivVO getSelectedNpivObject() {
		return npiv;
	}

} // class NpivTreeNode
