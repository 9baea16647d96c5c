/*
 * Shows the properties of one category as rows of a sorted two-column table, under a title bar
 * that collapses and expands the panel. Selecting a table row maps the view row to its Property in
 * the original model and sends it to the registered PropertySelectionListeners. Collapse and
 * expand clear the panel and rebuild it through layoutComponents. propertyModelChanged reloads the
 * rows for this category and recomputes the per-row heights; it and the row-height logic rely on
 * model and map, which only the list constructor sets.
 */
package com.obroren.common.ui.property;

import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.panel.Collapsible;
import com.obroren.common.ui.property.event.PropertySelectionEvent;
import com.obroren.common.ui.property.event.PropertySelectionListener;
import com.obroren.common.ui.table.BSortedTable;
import com.obroren.common.ui.table.BTableSorter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.swing.Box;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * A JPanel that displays a list of Properties in a Table par category
 */
public class BCategoryPanel extends BPanel implements Collapsible, ListSelectionListener {

    private BSortedTable table;
    private BCategoryTitlePanel titlePanel;
    private boolean collapsed = false;
    private EventListenerList listenerList;
    /**
     * An empty category means no title bar is added in layoutComponents; null or blank names
     * passed to the constructors leave it empty.
     */
    private String category = "";
    private PropertyTableModel model;
    private Hashtable<Class, PropertyRenderer> map;

    /**
     * This wraps an existing table: no selection listener or renderers are set, model and map stay
     * null, and layoutComponents puts the table in a scroll pane.
     */
    public BCategoryPanel(String category, BPropertyTable table) {
        if (category != null && !category.trim().isEmpty()) {
            this.category = category;
        }
        this.table = table;
        this.titlePanel = new BCategoryTitlePanel(this, this.category, !collapsed);
        this.listenerList = new EventListenerList();
        this.setLayout(new BorderLayout());
        layoutComponents();
    }

    public BCategoryPanel(String category, List<Property> list, Hashtable<Class, PropertyRenderer> map) {
        if (category != null && !category.trim().isEmpty()) {
            this.category = category;
        }
        this.model = new PropertyTableModel(list);
        this.table = new BSortedTable(this.model);
        table.setToolTipAlwaysOn(true);
        // Column 0 starts unsorted, so rows first appear in list order.
        table.getTableSorter().setSortingStatus(0, BTableSorter.NOT_SORTED);

        // Single selection means getSelectedRow in valueChanged names the one chosen property.
        table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getSelectionModel().addListSelectionListener(this);
        // One renderer, built from the type-to-renderer map, draws both columns.
        PropertyTableCellRenderer renderer = new PropertyTableCellRenderer(map);
        table.getColumnModel().getColumn(0).setCellRenderer(renderer);
        table.getColumnModel().getColumn(1).setCellRenderer(renderer);
        this.map = map;

        setRowHeight();

        table.sizeColumnsToFit(-1);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        // The title bar starts expanded because collapsed is initially false.
        this.titlePanel = new BCategoryTitlePanel(this, this.category, !collapsed);
        this.listenerList = new EventListenerList();
        this.setLayout(new BorderLayout());
        layoutComponents();
    }

    /**
     * Row heights change only when the renderer registered for List is a ListPropertyRenderer.
     * Each List-valued row with n > 1 items gets height h*n + n, where h is the table's default
     * row height; for example h = 16 and 3 items gives 51. Lists of 0 or 1 items keep h.
     */
    private void setRowHeight() {
        PropertyRenderer renderer = map.get(java.util.List.class);
        if (renderer != null && (renderer instanceof ListPropertyRenderer)) {
            // This cast requires the table's model to be its BTableSorter, which the list
            // constructor arranges.
            BTableSorter sorter = (BTableSorter) table.getModel();
            PropertyTableModel model = (PropertyTableModel) table.getOriginalModel();
            int rows = sorter.getRowCount();

            int defaultHeight = table.getRowHeight();

            for (int row = 0; row < rows; row++) {
                int rowHeight = table.getRowHeight(); // default height

                Property p = model.getProperty(sorter.modelIndex(row));
                // Rows are in view order, so modelIndex maps each one back to its property.
                if (p.getType().equals(java.util.List.class)) {
                    Object val = p.getValue();
                    try {
                        if (val != null) {
                            java.util.List list = (java.util.List) val;
                            int minSize = 1;
                            int size = list.size();
                            if (size > minSize) {
                                rowHeight = rowHeight * size + size;
                            }
                        } else {
                            // A null list value is replaced with an empty ArrayList so that later
                            // list handling has a value to work with.
                            p.setValue(new ArrayList()); // init the value
                        }
                    } catch(ClassCastException e) {
                        // keep default cell height
                    }
                }
                table.setRowHeight(row, rowHeight);
            }
        }
    }

    private void layoutComponents() {
        if (!category.equals("")) {
            this.add(titlePanel, BorderLayout.NORTH);
        } 
        if (!collapsed) {
            // A BPropertyTable scrolls on its own; any other table is placed directly, with a
            // 13-pixel strut on its left.
            if (table instanceof BPropertyTable) {
                this.add(new JScrollPane(table));
            } else {
                this.add(BorderLayout.WEST, Box.createHorizontalStrut(13));
                this.add(BorderLayout.CENTER, table);
            }
        }
    }

    /**
     * This clears the selection and sends an event with a null property, so listeners drop the old
     * selection. removeAll then layoutComponents re-adds only the title bar, because collapsed is
     * already true.
     */
    public void collapse() { // implement Collapsible
        this.titlePanel.setExpanded(false);
        collapsed = true;
        table.clearSelection();
        firePropertySelectionChanged(new PropertySelectionEvent(this,null));
        this.removeAll();
        layoutComponents();
        this.revalidate();
        this.repaint();
    }

    public void expand() {  // implement Collapsible
        this.titlePanel.setExpanded(true);
        collapsed = false;
        this.removeAll();
        layoutComponents();
        this.revalidate();
        this.repaint();
    }

    public boolean isCollapsed() { // implement Collapsible
        return collapsed;
    }

    public boolean isCollapsible() { // implement Collapsible
        return true;
    }

    public void addPropertySelectionListener(PropertySelectionListener listener) {
        listenerList.add(PropertySelectionListener.class, listener);
    }

    public void removePropertySelectionListener(PropertySelectionListener listener) {
        listenerList.remove(PropertySelectionListener.class, listener);
    }

    /**
     * Listeners attach to the table's current model, which is the sorter in the list constructor.
     */
    public void addTableModelListener(TableModelListener tml) {
        table.getModel().addTableModelListener(tml);
    }

    public void removeTableModelListener(TableModelListener tml) {
        table.getModel().removeTableModelListener(tml);
    }

    public void clearSelection() {
        table.clearSelection();
    }

    public void valueChanged(ListSelectionEvent e) {
        // This may be a view row of the sorted table. It is converted with modelIndex before it
        // is passed to the original model, as in setRowHeight.
        int row = table.getSelectedRow();
        // A cleared selection gives -1 and sends nothing; collapse sends its own null event
        // instead.
        if ( row != -1) {
            PropertyTableModel ptm = (PropertyTableModel)table.getOriginalModel();
            Property p = ptm.getProperty(table.getTableSorter().modelIndex(row));
            firePropertySelectionChanged(new PropertySelectionEvent(this, p));
        }

    }

    private void firePropertySelectionChanged(PropertySelectionEvent event) {
        Object[] listeners = listenerList.getListenerList();
        // The listener array holds class/listener pairs, so the loop steps by 2 from the end; the
        // most recently added listener is notified first.
        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i]==PropertySelectionListener.class) {
                ((PropertySelectionListener)listeners[i+1]).propertySelectionChanged(event);
            }
        }
    }

    /**
     * The width is the largest per-row width, scaled by 1.2 and truncated. A value's toString plus
     * three spaces is measured in the Table.font metrics; a null value uses the renderer's
     * preferred width. A widest row of 100 gives 120, and an empty table gives 0.
     */
    public int getWidthofColumn(int column) {
        int width = 0;

        Font headerFont = (Font) UIManager.getDefaults().get("Table.font");
        if (headerFont == null) {
            headerFont = table.getFont();
        }
        Component comp;
        for (int row = 0; row < table.getRowCount(); row++) {
            TableCellRenderer renderer = table.getCellRenderer(row, column);
            Object o = table.getValueAt(row, column);
            comp = renderer.getTableCellRendererComponent(table, o, false, false, row, column);
            int w;
            if (o != null) {
                String s = o.toString() + "   ";  // extra padding
                w = SwingUtilities.computeStringWidth(comp.getFontMetrics(headerFont), s);
            } else {
                w = comp.getPreferredSize().width;
            }
            width = Math.max(w, width);
        }
        return (int)(width * 1.2); // extra padding
    }

    public void setWidthOfColumn(int width, int column) {
        setWidthOfColumn(width, column, true);
    }

    public void setWidthOfColumn(int width, int column, boolean resizable) {
        TableColumn tc = table.getColumnModel().getColumn(column);
        tc.setPreferredWidth(width);
        // A non-resizable column is fixed by setting its minimum and maximum to the same width.
        if (!resizable) {
            tc.setMaxWidth(width);
            tc.setMinWidth(width);
        }
    }

    public void propertyModelChanged(PropertyModel model) {
        // This replaces the rows with the model's current list for this category, then recomputes
        // row heights, since list sizes may have changed.
        java.util.List<Property> props = model.getPropertiesByCategory(this.category);
        this.model.replace(props);
        setRowHeight();
    }

    public String getCategory() {
        return this.category;
    }

    public BSortedTable getTable() {
        return this.table;
    }
}
