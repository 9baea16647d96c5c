/*
 * Shows the single host the GUI cache holds as the top visible node of a navigator tree whose root
 * stays hidden, and rebuilds or updates that node when a new host arrives. The constructor builds
 * the model, registers for display-option and name-change events, and selects the first row.
 * updateView either updates the current host node in place or clears the root's children and adds
 * a new host node, then restores expansion. cleanUp unregisters the listeners before it tears down
 * the node tree, so it should be the last call on an instance.
 */
package com.obroren.hba.gui.treeNavigator;

import com.obroren.common.ui.tree.BTreeNode;
import com.obroren.efcm.gui.TreeUtil;
import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.efcm.gui.navigator.JTreeNavigator;
import com.obroren.efcm.gui.navigator.NavigatorRenderer;
import com.obroren.efcm.gui.navigator.TreeNavigatorNode;
import com.obroren.hba.gui.DisplayOptionChangeListener;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.host.HostTreeNode;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.gui.names.model.WwnTypeKey;
import com.obroren.hba.gui.names.view.NameChangeListener;
import com.obroren.hba.valueobj.AliasVO;
import com.obroren.hba.valueobj.HostVO;

import java.util.Enumeration;
import java.util.Map;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class ProductTree extends JTreeNavigator implements 
DisplayOptionChangeListener , NameChangeListener 
{
	private static final long serialVersionUID = 1L;

	/**
	 * Static, so one value is shared by every instance of this class; nothing in this class reads
	 * or writes it.
	 */
	public static INavigatorNode selectedNode = null;
	
	private JPopupMenu _popupMenu;

	private HostVO host;

	private HostTreeNode hostNode;

	/**
	 * Reads the host before building the model, because createTreeModel adds a host node only when
	 * the host is non-null and the show-initial-host flag is set; otherwise the root starts empty.
	 */
	public ProductTree()
	{
		GuiInfoCache guiInfoCache = GuiInfoCache.getInstance();
		this.host = guiInfoCache.getHost();
		setModel(createTreeModel());
		getSelectionModel().setSelectionMode(
				TreeSelectionModel.SINGLE_TREE_SELECTION);
		selectDefaultItem();
		setRootVisible(false);
		setShowsRootHandles(true);		
		GuiInfoCache.getInstance().addDisplayOptionChangeListener(this);
		GuiInfoCache.getInstance().addNameChangeListener(this);
	}
	
	/** 
	 * Selects default item for navigation tree.
	 */
	public void selectDefaultItem()
	{
		// The root is hidden, so row 0 is the host node when one exists; with an empty root
		// nothing gets selected.
		this.setSelectionRow(0);
	}
	
    /**
     * Creates the renderer on the first call and returns the same cached instance after that.
     */
    public NavigatorRenderer getNavigatorRenderer()
    {
        if (_navigatorRenderer == null)
        {
            _navigatorRenderer = new NavigatorRenderer();
        }

        return _navigatorRenderer;
    }
	/**
	 * Synchronized, so two calls on the same tree can't interleave their model rebuilds; a null
	 * host returns early and leaves the tree as it is.
	 */
	public synchronized void updateView(HostVO newHost, boolean firstTime)
	{	
	    if(newHost == null)
	        return;
	    
	    int expandLevel;
	    try
	    {
	        // The expand depth comes from the "tree.expand" config key with "3" as the default;
	        // any parse or lookup failure also falls back to 3.
	        expandLevel = Integer.parseInt(HBAApplication.getHbaConfig().getString("tree.expand", "3"));
	    }
	    catch(Exception e)
	    {
	        expandLevel = 3; // default to expand 3 levels
	    }
	    
	    // Captured before the model changes, because reload collapses the tree; these paths are
	    // expanded again at the end.
	    TreePath paths[] = TreeUtil.getExpandedPaths(this);
	    
		if(HBAApplication.isDcfmShowInitialHost() && hostNode != null && this.host.getHostData().getIpAddress().equalsIgnoreCase(newHost.getHostData().getIpAddress()))
        {
			this.host = newHost;
			hostNode.update(host);
			if(firstTime) 
			{
			    fireNavigatorEvent(hostNode);
			    TreeUtil.expand(this, expandLevel);
			}
        }
		else
		{
			// Setting the flag here means the next call for the same IP takes the cheaper in-place
			// branch.
			if(!HBAApplication.isDcfmShowInitialHost())
				HBAApplication.setDcfmShowInitialHost(true);
				
			this.host = newHost;
			DefaultTreeModel model =  (DefaultTreeModel)getModel();
			TreeNavigatorNode root = (TreeNavigatorNode)model.getRoot();
			// Disposes of the old children and attaches a new host node, which also replaces the
			// hostNode field used just below.
			updateTreeModel(root);
			// reload tells the JTree the whole structure changed, so the new host node is shown.
			model.reload();
			fireNavigatorEvent(hostNode);
			TreeUtil.expand(this, expandLevel);
		}
		
		
		// Runs after either branch, so paths a user had opened stay open on top of the configured
		// expand depth.
		if( paths != null && paths.length > 0 )
			for(TreePath path : paths)
				this.expandPath(path);

	}
	
	
	/**
	 * Reuses the existing root and swaps only its children, so the model object and its listeners
	 * stay the same.
	 */
	public void updateTreeModel(TreeNavigatorNode root)
	{
		cleanUpTreeChildren(root);
		try {
			if (host != null) {
				// A failure here is logged as minor and leaves the root with no host node.
				hostNode = new HostTreeNode(host, null);
				root.add(hostNode);
			}
		} catch (Exception e) {
			ApplicationLog.log(LogSeverity.MINOR,
					"Failed to create host tree node " + e,
					host.getHostData().getIpAddress());
		}
	}	

	/** 
	 * Clean up.
	 */
	public void cleanUp()
	{
		// Listeners are removed first, so no display or name change can queue an updateUI while
		// the nodes are being cleaned up.
		GuiInfoCache.getInstance().removeDisplayOptionChangeListener(this);
		GuiInfoCache.getInstance().removeNameChangeListener(this);
		cleanUpTreeModel();
		super.cleanUp();
	}
	
	/**
	 * invokeLater runs updateUI on the event dispatch thread, whatever thread sent the
	 * notification; updateUI re-renders the labels using the new display option.
	 */
	public void displayOptionChanged()
	{
    	SwingUtilities.invokeLater(new Runnable()
    	{
    		public void run()
    		{
    	       	updateUI();
    		}
    	});
	}
	/**
	 * The names map is not read; a full updateUI redraw picks up the new aliases through the
	 * nodes.
	 */
	public void nameChanged(Map<WwnTypeKey, AliasVO> namesData) 
	{
    	SwingUtilities.invokeLater(new Runnable()
    	{
    		public void run()
    		{
    	       	updateUI();
    		}
    	});		
	}

	/**
	 * @return The DefaultTreeModel for this JTree.
	 */
	private DefaultTreeModel createTreeModel()
	{
		// The root's label never shows, because the root is hidden in the constructor.
		TreeNavigatorNode root = new TreeNavigatorNode("Host", null,null, null);
			
		try 
		{
			// When the flag is off, the tree starts empty and updateView's else branch adds the
			// host node later.
			if (host != null && HBAApplication.isDcfmShowInitialHost()) 
			{
				hostNode = new HostTreeNode(host, null);
				root.add(hostNode);
			}
		}
		catch (Exception e)
		{
			ApplicationLog.log(LogSeverity.MAJOR,"Failed to create host tree node", host.getHostData().getIpAddress());
		}
		
		return new DefaultTreeModel(root);

	}

	
	  /**
     * Recursively cleans up tree nodes from the tree model.
     * 
     * @param treeNode
     */
    private void cleanUpTreeNode(BTreeNode treeNode)
    {
        // Only children that have already been loaded are visited, so cleanup never causes lazy
        // children to be created.
        if (treeNode.isChildrenLoaded())
        {
            for (Enumeration enumeration = treeNode.children(); enumeration.hasMoreElements();)
            {
                BTreeNode localTreeNode = (BTreeNode) enumeration.nextElement();

                if (localTreeNode.isLeaf() || (localTreeNode.isChildrenLoaded() == false))
                {
                    // if the child node is a leaf or if its children are not
                    // loaded, clean up the child node itself
                    INavigatorNode navigatorNode = (INavigatorNode) localTreeNode;
                    navigatorNode.cleanUp();
                }
                else
                {
                    // the child node is loaded, see if it's children need to be
                    // cleaned up
                    cleanUpTreeNode(localTreeNode);
                }
            }
        }

        // The parent is cleaned after its children, both at the root and at each level of the
        // recursion.
        treeNode.cleanUp();
    }

 
    /**
     * Unlike cleanUpTreeNode, this only calls cleanUp on the direct children and relies on each
     * child to clean its own subtree, then detaches them.
     */
    private void cleanUpTreeChildren(BTreeNode treeNode)
    {
        for (int i = 0, n = treeNode.getChildCount(); i < n; i++)
        {
            TreeNavigatorNode child = (TreeNavigatorNode) treeNode.getChildAt(i);
            child.cleanUp();
        }    	
        treeNode.removeAllChildren();
    	// Only a hint to the JVM; collection is not guaranteed.
    	System.gc();
    }
   
    /**
     * Clean up the navigator model. This method starts at the root node and
     * then recursively cleans up every node in the navigation tree.
     */
    private void cleanUpTreeModel()
    {
        // get a reference to the root node
    	if (getModel() != null)
        {
            BTreeNode root = (BTreeNode) getModel().getRoot();

            // clean up all the children
            cleanUpTreeNode(root);
        }
    }


}
