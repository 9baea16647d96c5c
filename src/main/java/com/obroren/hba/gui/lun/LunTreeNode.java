package com.obroren.hba.gui.lun;

import com.obroren.efcm.gui.navigator.IExplorerView;
import com.obroren.efcm.gui.navigator.NavigatorEvent;
import com.obroren.efcm.gui.navigator.TreeNavigatorNode;
import com.obroren.hba.dataobj.LunDO;
import com.obroren.hba.exception.NoImageAvailableException;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.ImageManager;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

import org.apache.log4j.Logger;

/**
 * This is a navigator tree node that represents a LUN in the HCM system.
 */

public class LunTreeNode extends TreeNavigatorNode {

	/**
	 * The LUN that this LUNTreeNode represents
	 */
	LunDO lun;

	/**
	 * Constructor.
	 * 
	 * @param lun
	 *            the LUN that this TreeNavigatorNode represents
	 * @param icon
	 *            icon which represents this node in the tree
	 */
	public LunTreeNode(LunDO lun, Icon icon) {
		// The node label is "LUN" plus the LUN number; a null lun throws before anything else
		// runs.
		super("LUN" + lun.getNumber(), icon, lun, null);
		try {
			// The icon passed in is replaced by the LUN image; it stays in use only when that
			// image cannot be loaded.
			icon = ImageManager.getIcon("com/obroren/hba/resources/LUN.gif");
			super.setIcon(icon);
		} catch (NoImageAvailableException e) {
			Logger.getLogger(this.getClass()).error("image icon not found for LUN");
		}
		this.lun = lun;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.obroren.efcm.gui.navigator.ITreeNavigatorNode#isLeaf()
	 */
	public boolean isLeaf() {
		return true; // this node is a leaf in navigator
	}

	/**
	 * @see com.obroren.efcm.gui.navigator.TreeNavigatorNode#createChildren()
	 */
	protected void createChildren() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.obroren.efcm.gui.navigator.ITreeNavigatorNode#getView()
	 */
	public IExplorerView getView() {
		// The view is made on first request and then reused.
		IExplorerView view = super.getView();
		if (view == null)
			setView(new LunContextView(this));
		return super.getView();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.obroren.efcm.gui.navigator.TreeNavigatorNode#cleanUp()
	 */
	public void cleanUp() {
		// Children are cleaned only if they were loaded, so cleanUp never forces them to be built.
		if (isChildrenLoaded()) {
			int childCount = getChildCount();
			for (int i = 0; i < childCount; i++) {
				((TreeNavigatorNode) getChildAt(i)).cleanUp();
			}
		}
		super.cleanUp();
	}

	/**
	 * Returns the LUN
	 * 
	 * @return lun
	 */
	public LunDO getLun() {
		return this.lun;
	}

	/**
	 * @see com.obroren.efcm.gui.navigator.TreeNavigatorNode#getPopupMenu()
	 */
	public JPopupMenu getPopupMenu() {
		// Build popup menu and return it
		return HBAApplication.getHCMMenuBuilder().getPopupMenu(this);
	}

	/**
	 * @see com.obroren.efcm.gui.navigator.TreeNavigatorNode#toString()
	 */
	public String toString() {
		return new String("LUN" + this.lun.getNumber());
	}

	// Refresh support
	public void update(LunDO newLun) {
		lun = newLun;
		// Only an existing view is refreshed; calling getView() here would create one just to
		// update it.
		if (super.getView() != null) {
			LunContextView view = (LunContextView) (this.getView());
			view.refreshData(newLun);
			view.update((NavigatorEvent) null);
		}
	}

}
