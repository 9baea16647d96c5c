package com.obroren.hba.gui.eth;

import com.obroren.efcm.gui.CornerOverlayIcon;
import com.obroren.efcm.gui.navigator.IExplorerView;
import com.obroren.efcm.gui.navigator.NavigatorEvent;
import com.obroren.efcm.gui.navigator.TreeNavigatorNode;
import com.obroren.hba.exception.NoImageAvailableException;
import com.obroren.hba.gui.DisplayOptionChangeListener;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.ImageManager;
import com.obroren.hba.gui.treeNavigator.ProductTree;
import com.obroren.hba.valueobj.EthVO;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;

import org.apache.log4j.Logger;

/**
* Tree node for Eth ports.
* 
*/
public class EthTreeNode extends TreeNavigatorNode implements DisplayOptionChangeListener

{ 

	private static final long serialVersionUID = 1L;

	private EthVO eth; 

	private String _displayText;

	/**
	 * Get a Eth tree node with the given EthVO object.  
	 * Sets title based on the current display option using the EthVO object.
	 * @param eth the Eth port
	 * @param ic the icon, or null to pick one from the port status
	 */
	public EthTreeNode(EthVO eth, Icon ic) {
		// The MAC address is the initial node text and is replaced below once the display option
		// is applied; eth must be non-null here.
		super(eth.getEthData().getMacAddress(), ic, ic, null);
		this.eth = eth;
		// handleIcon reads this.eth, so it can only run after the field is set.
		if (ic == null) {
			handleIcon();
		}

		_displayText = "Eth";
		if("Name".equals(GuiInfoCache.getInstance().getDisplayOption())) {
			_displayText = eth.getEthData().getEthDev();
		} else if("WWN".equals(GuiInfoCache.getInstance().getDisplayOption())) {
			_displayText = eth.getEthData().getMacAddress();
		} else if("Hardware Path".equals(GuiInfoCache.getInstance().getDisplayOption())) {
			_displayText = eth.getEthData().getHardwarePath();
		}
		// An empty or blank result from the chosen option, or an option matching none of the
		// three, falls back to the MAC address; an unmatched option first leaves "Eth", which is
		// then kept.
		if(_displayText == null || _displayText.trim().equals("")) {
			_displayText = eth.getEthData().getMacAddress();
		}
		setText(_displayText);
		
		
		// Registration keeps this node reachable from the cache; cleanUp must remove it or the
		// node is never released.
		GuiInfoCache.getInstance().addDisplayOptionChangeListener(this);
	}
	
	/**
	 * Sets the port icon, overlaid with a failure marker when status is "Failure" in any case; if
	 * an image is missing the current icon is left unchanged.
	 */
	public void handleIcon() {
		Icon icon = null;
		
		try {
			icon = ImageManager.getIcon("com/obroren/hba/resources/eth_port.png");
			String status = this.eth.getEthData().getStatus();
			if("Failure".equalsIgnoreCase(status)) {
				Icon cornerIcon = ImageManager.getIcon("com/obroren/resources/failed_9x9.gif");
				icon = new CornerOverlayIcon(icon, cornerIcon);
			}
			
		} catch (NoImageAvailableException e) {
			Logger.getLogger(getClass()).error("image icon not found for port");
		} finally {
			if (icon != null) {
				super.setIcon(icon);
			}
		}

	}  

	/**
	 * Get the Eth port object associated with this Tree node.
	 * @return The EthVO object.
	 */
	public EthVO getEthPort(){
		return eth; 
	} 

	/**
	 * Get the popup menu to be associated with this Tree node.
	 * @return The popup menu.
	 */
	public JPopupMenu getPopupMenu() {
		return HBAApplication.getHCMMenuBuilder().getPopupMenu(this);
	}


	/**
	 * Eth nodes have no children.
	 */
	@Override
	public boolean isLeaf() {
		return true;
	}



	/** Eth Level only has one view; it is created on first access.
	 * 
	 * @return EthContextView
	 */
	@Override
	public IExplorerView getView() {
		// The view is built lazily once and reused on later calls.
		IExplorerView view = super.getView();
		if(view == null){
			setView(new EthContextView(eth));
		}
		return super.getView();

	}

	/**
	 * Recursively cleans up Eth, and child, nodes to clear out references and allow them to be 
	 * gc'ed, and unregisters this node as a display option listener.
	 */
	@Override
	public void cleanUp() {
		if (isChildrenLoaded()) { 
			int childCount = getChildCount();
			// check children of this node
			for ( int i = 0; i < childCount; i++ ) {
				((TreeNavigatorNode)getChildAt(i)).cleanUp();
			}  
		}
		GuiInfoCache.getInstance().removeDisplayOptionChangeListener(this);
		super.cleanUp();
	} 



	/**
	 * Refresh the view for this node.
	 */
	public void refresh(){
		IExplorerView view = super.getView();

		// Unlike getView, refresh creates the view itself so update is never called on null.
		if(view == null){view = new EthContextView(eth);setView(view);}

		view.update(null);
	}

	public String toString() {
		return _displayText;
	}


	/**
	 * Updates this node with new Eth port data, or removes it from the tree when null.
	 * 
	 * 
	 */
	public synchronized void update(EthVO eth) {

			GuiInfoCache cache = GuiInfoCache.getInstance();
			ProductTree tree = (ProductTree)cache.getNavigator();
			// Captured before removal so selection can move to the row above the deleted node.
			int selection = tree.getLeadSelectionRow();

			// Handle deletion of Eth port
			if(eth == null) { 
				
			    // The parent must be read before removeFromParent, which clears it, so the model
			    // can reload that subtree.
			    MutableTreeNode parent = (MutableTreeNode) getParent();
			    cleanUp();
			    
				removeFromParent();
				((DefaultTreeModel)tree.getModel()).reload(parent);
				// If the removed node was at row 0 this passes -1.
				tree.setSelectionRow(selection-1);  

			}	else {
				this.eth = eth;
				displayOptionChanged();
				// Only an existing view is refreshed; no view is created just to receive new data.
				if(super.getView() != null) {
					EthContextView view = (EthContextView)this.getView();
					view.refreshData(eth);
					view.update((NavigatorEvent)null);
				}
				
				handleIcon();
			}

	}

	/**
	 * Create children for this node.
	 */
	protected void createChildren() {
		// Not needed for Eth Node.
	}

	/**
	 * Must stay in step with the constructor's text selection, including the MAC fallback.
	 */
	public void displayOptionChanged() {

		// Get display text for the Tree Node: the name, the MAC address, or the hardware path
		if("Name".equals(GuiInfoCache.getInstance().getDisplayOption())) {
			_displayText = eth.getEthData().getEthDev();
		} else if("WWN".equals(GuiInfoCache.getInstance().getDisplayOption())) {
			_displayText = eth.getEthData().getMacAddress();
		} else if("Hardware Path".equals(GuiInfoCache.getInstance().getDisplayOption())) {
			_displayText = eth.getEthData().getHardwarePath();
		}
		if(_displayText == null || _displayText.trim().equals("")) {
			_displayText = eth.getEthData().getMacAddress();
		}
		setText(_displayText);
	}

}
