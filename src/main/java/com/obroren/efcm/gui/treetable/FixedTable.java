package com.obroren.efcm.gui.treetable;

import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Extends the BFixedTable class to support a popup menu delegate for the
 * table header and control over port row selection.
 */
public class FixedTable extends BFixedTable {
    private ISortableTreeTablePanePopupDelegate _menuDelegate;

    /**
     * Specifies the SortableTreeTablePanePopupDelegate that
     * provides the popup menu delegate.
     *
     * @param menuDelegate delegate
     */
    public void setMenuDelegate(
        ISortableTreeTablePanePopupDelegate menuDelegate) {

      _menuDelegate = menuDelegate;
    }

    /**
     * Operation invoked when the tableHeaderPopup menu should
     * be activated.
     *
     * @param e MouseEvent
     */
	protected void tableHeaderPopupTriggered(MouseEvent e) {
        // The delegate is optional; with none set, header popup triggers are ignored.
        if (_menuDelegate != null) {
            int column = columnAtPoint(e.getPoint());
            // columnAtPoint returns -1 when the point lies outside every column, so no menu is
            // requested.
            if (column != -1) {
                // The delegate gets the model index, so the menu still matches the column after
                // the user reorders columns by dragging.
                JPopupMenu popup = _menuDelegate.getTableHeaderPopupMenu(convertColumnIndexToModel(column));
                if (popup != null) {
                    popup.show(this, e.getX(), e.getY());
                }
            }
        }
    }

    /**
     * Only port parent row can select, port row can't select
     */
    protected boolean _portSelectionEnabled = true;

    /**
     *
     * @param isEnabled boolean
     */
    protected void setPortSelectionEnabled(boolean isEnabled) {
        _portSelectionEnabled = isEnabled;
    }

    /**
     *
     * @return boolean
     */
    protected boolean getPortSelectionEnabled() {
        return _portSelectionEnabled;
    }

    /** ListToTreeSelectionModelWrapper extends BTreeTable.ListToTreeSelectionModelWrapper
     * to provide a wrapper class which keeps the list selection model in sync with the tree
     * selection model of the BTreeTable Class.
     *
     * @see DefaultListSelectionModel
     * @see TreeSelectionModel
     */
    protected class ListToTreeSelectionModelWrapper
        extends BTreeTable.ListToTreeSelectionModelWrapper {

        public ListToTreeSelectionModelWrapper() {
            super();
            // The flag is read only here, when the wrapper is built. Changing it later neither
            // adds nor removes this listener.
            if (! getPortSelectionEnabled()) {
                addTreeSelectionListener(createTreeSelectionListener());
            }
        }

        /**
         *
         * @param e TreeSelectionEvent
         */
        protected void deselectPortRowandSelectItsParentRow(TreeSelectionEvent e) {
            e.getPath();
        }

        /**
         * Creates the tree selection listener that forwards selection changes
         * to deselectPortRowandSelectItsParentRow.
         *
         * @return TreeSelectionListener
         */
        protected TreeSelectionListener createTreeSelectionListener() {
            return new TreeSelectionHandler();
        }

        /** Extends the TreeSelectionListener class to provide a facility for
         * handling changes in tree selections.
         */
        class TreeSelectionHandler implements TreeSelectionListener {
            /**
             *
             * @param e TreeSelectionEvent
             */
            public void valueChanged(TreeSelectionEvent e) {
                // Every tree selection change is routed to deselectPortRowandSelectItsParentRow.
                deselectPortRowandSelectItsParentRow(e);
            } //valueChanged()
        }
    } //ListToTreeSelectionModelWrapper

} //FixedTable
