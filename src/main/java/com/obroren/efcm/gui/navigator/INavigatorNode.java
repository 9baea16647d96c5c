package com.obroren.efcm.gui.navigator;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

/**
 * A node of the navigator: what the navigator shows for it (text, icons), the view shown when it
 * is selected, and its pop-up menu.
 */
public interface INavigatorNode {

    String getText();

    Icon getOpenIcon();

    Icon getClosedIcon();

    /**
     * The view shown in the explorer when the node is selected; null for none.
     */
    IExplorerView getView();

    /**
     * May return null; JTreeNavigator then shows no menu.
     */
    JPopupMenu getPopupMenu();

    /**
     * Releases what the node holds once it leaves the navigator.
     */
    void cleanUp();

}
