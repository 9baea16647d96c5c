package com.obroren.efcm.gui.treetable;

import com.obroren.efcm.framework.xul.Xul;
import com.obroren.efcm.gui.TreeUtil;
import com.obroren.efcm.oemconfig.FeatureManager;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/** Extends the BSortableTreeTablePane class to provide a pane that
 * displays a table in a hierarchical format that also supports multiple
 * column table headers with sorting on these headers.
 */
public class SortableTreeTablePane extends BSortableTreeTablePane {
    private ISortableTreeTablePanePopupDelegate _menuDelegate;

    /**
     * Creates the SortableTreeTablePane with a default FixedTable.
     */
    public SortableTreeTablePane() {
        super();
        getTable().addMouseListener(new MouseHandler());
    }

    /**
     * Creates the SortableTreeTablePane using the specified
     * FixedTable.
     * @param fixedTable FixedTable
     */
    public SortableTreeTablePane(FixedTable fixedTable) {
        super(fixedTable);
        getTable().addMouseListener(new MouseHandler());
    }

    /**
     * Creates the default FixedTable when one is not specified.
     * @return BFixedTable
     */
    protected BFixedTable createFixedTable() {
        return new FixedTable() {
            // The table reports the pane's focus state as its own.
            public boolean isFocusOwner() {
                return SortableTreeTablePane.this.isFocusOwner();
            }
        };
    }

    /** Sets the SortableTreeTableModel for this SortableTreeTablePane.
     * @param treeTableModel SortableTreeTableModel
     */
    public void setTreeTableModel(
        SortableTreeTableModel treeTableModel) {

      getTable().setTreeTableModel(treeTableModel);
    }

    /** Returns the FixedTable for this SortableTreeTablePane.
     * @return FixedTable
     */
    public FixedTable getFixedTable() {
        // Overrides of createFixedTable must return a FixedTable, or this cast throws
        // ClassCastException.
        return (FixedTable)super.getFixedTable();
    }

    /** Notifies the FixedTable of whether the ports can be selected.
     * @param isEnabled boolean
     */
    public void setPortSelectionEnabled(boolean isEnabled) {
        // FixedTable reads this flag only when its selection wrapper is built, so the call must
        // come before that.
        getFixedTable().setPortSelectionEnabled(isEnabled);
    }

    /** Sets the SortableTreeTablePanePopupDelegate for the specified menu.
     * @param delegate ISortableTreeTablePanePopupDelegate
     */
    public void setPopupMenuDelegate(ISortableTreeTablePanePopupDelegate delegate) {
        // The same delegate supplies the body popup here and the header popup in the table.
        _menuDelegate = delegate;
        getFixedTable().setMenuDelegate(delegate);
    }

    /** Builds the popup menu and shows it at the event location.
     * @param e MouseEvent
     */
    private void popupTriggered(MouseEvent e) {
        JPopupMenu popup = null;
        if (_menuDelegate != null) {
            // The delegate may return null. The default menu is then built from scratch.
            popup = _menuDelegate.getPopupMenu();
        }
        popup = createDefaultPopupMenu(popup,e.getX(),e.getY());
        if (popup != null ) {
            // Coordinates are relative to this pane, because MouseHandler converts the event
            // before calling here.
            popup.show(this,e.getX(),e.getY());
        }
    }

    /** Adds the default entries to the popup menu, creating one when needed.
     * @param popup JPopupMenu
     * @param mouseX int
     * @param mouseY int
     */
    protected JPopupMenu createDefaultPopupMenu(JPopupMenu popup, int mouseX, int mouseY) {
        JMenu portDisplayMenu = null;
        boolean addSep = false;
        if (popup != null) {
            int count = popup.getComponentCount();
            // The scan runs from the last entry and stops at the first match.
            for (int index = count-1; index >= 0; index--) {
                Component menu = popup.getComponent(index);
                if (menu instanceof JMenu) {
                    if ("portDisplayMenu".equals(((JMenu)menu).getName())) {
                        popup.remove(index);
                        portDisplayMenu = (JMenu)menu;
                        // After the removal, index-1 still names the entry just before the menu. A
                        // separator there is dropped and re-added only with the menu.
                        if (index-1 >= 0) {
                            menu = popup.getComponent(index-1);
                            if (menu instanceof JPopupMenu.Separator) {
                                popup.remove(index-1);
                                addSep = true;
                            }
                        }
                        break;
                    }
                }
            }
        } else {
            popup = new JPopupMenu();
        }
        // The properties item is taken out first so it can be placed last, after Expand All and
        // Collapse All.
        JMenuItem propertiesMenuItem = removePropertiesMenuItem(popup);
        // The port display menu goes back only if the configuration allows showing ports;
        // otherwise it stays removed.
        if (portDisplayMenu != null && FeatureManager.getApplicationConfiguration().isTopologyShowPortsAble()) {
            if (addSep) popup.addSeparator();
            portDisplayMenu.setVisible(true);
            popup.add(portDisplayMenu);

        }
        // show the expand and collapse all entries
        JMenuItem expandAllMenuItem = new JMenuItem("Expand All");
        // Disabled when every node is already expanded. Collapse All below is disabled in the same
        // way when all nodes are collapsed.
        expandAllMenuItem.setEnabled(!TreeUtil.isAllExpanded(getTable().getTree()));
        expandAllMenuItem.addActionListener(new AbstractAction("Expand All") {
            public void actionPerformed(ActionEvent e) {
                expandAll();
            }
        });
        popup.add(expandAllMenuItem);

        JMenuItem collapseAllMenuItem = new JMenuItem("Collapse All");
        collapseAllMenuItem.setEnabled(!TreeUtil.isAllCollapsed(getTable().getTree()));

        collapseAllMenuItem.addActionListener(new AbstractAction("Collapse All") {
            public void actionPerformed(ActionEvent e) {
                collapseAll();
            }
        });
        popup.add(collapseAllMenuItem);

        // Properties always gets a fresh separator of its own, since any separator before it was
        // removed.
        if (propertiesMenuItem != null) {
            popup.addSeparator();
            popup.add(propertiesMenuItem);
        }
        return popup;
    }

    /** Called from createDefaultPopupMenu to remove the default properties
     * menu item from the popup menu.
     * Called from createDefaultPopupMenu.
     * @param popup JPopupMenu
     */
    private JMenuItem removePropertiesMenuItem(JPopupMenu popup){
        JMenuItem propertiesMenuItem = null;
        int count = popup.getComponentCount();
        for (int index = count-1; index >= 0; index--) {
            Component menu = popup.getComponent(index);
            if (menu instanceof JMenuItem) {
                if ("properties".equals(((JMenuItem)menu).getName())) {
                    popup.remove(index);
                    propertiesMenuItem = (JMenuItem)menu;
                    // The separator just before properties is removed with it, so no orphan
                    // separator is left.
                    if (index >= 1) {
                        Component sep = popup.getComponent(index-1);
                        if (sep instanceof JPopupMenu.Separator) {
                            popup.remove(index-1);
                        }
                    }
                    break;
                }
            }
        }
        return propertiesMenuItem;
    }

    /**
     * Expands all the nodes in the tree table.
     * Called from createDefaultPopupMenu.
     */
    public void expandAll() {
        TreeUtil.expandAllPaths(getTable().getTree());
    }

    /**
     * Collapses all the nodes in the tree table.
     * Called from createDefaultPopupMenu.
     */
    public void collapseAll() {
        TreeUtil.collapseAllPaths(getTable().getTree(), 1);
    }

    private class MouseHandler extends MouseAdapter {
        /**
         * Both press and release are checked because platforms differ in which one reports
         * isPopupTrigger.
         */
        public void mousePressed(MouseEvent e) {
            maybeShowPopup(e);
        }
        public void mouseReleased(MouseEvent e) {
            maybeShowPopup(e);
        }

        private void maybeShowPopup(MouseEvent e) {
            // Disabled components get no popup.
            if (!e.getComponent().isEnabled()) return;

            if (e.isPopupTrigger()) {
                String name = e.getComponent().getParent().getName();
                String routerTableName = Xul.getString("routerConfigDialog.treetable.name");
                String zoningTableName = Xul.getString("zoneDialog.treetable.name");
                boolean physicalMapDontScroll = (routerTableName.equals(name) || zoningTableName.equals(name)) ? true :
                    false;
                // In the router and zoning tables the clicked row is not selected, so the existing
                // selection is kept.
                if (!physicalMapDontScroll) {
                    int row = -1;
                    // Elsewhere a right click selects just the row under the pointer first, so the
                    // menu acts on it. -1 means no row there.
                    if (e.getComponent() instanceof JTreeTable) {
                        JTreeTable table = (JTreeTable)e.getComponent();
                        row = table.rowAtPoint(e.getPoint());
                        if (row != -1)
                            table.getSelectionModel().setSelectionInterval(row,row);
                    }
                }
                // Converted to pane coordinates because popupTriggered shows the menu relative to
                // this pane.
                popupTriggered(SwingUtilities.convertMouseEvent(e.getComponent(),e,SortableTreeTablePane.this));
            }
        }
    }
}
