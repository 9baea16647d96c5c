package com.obroren.efcm.gui.treetable;

import java.awt.Container;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

/**
 * TableAutoScroller scrolls a table during drag operations.
 */
public class TableAutoScroller extends MouseMotionAdapter {

    /**
     * A 20-pixel margin on every side of the visible area triggers autoscrolling.
     */
    private Insets _autoscrollInsets = new Insets(20, 20, 20, 20);
    private JTableHeader _tableHeader;

    /**
     * Registers this object as a MouseMotionListener on the header.
     * @param header JTableHeader
     */
    public TableAutoScroller(JTableHeader header) {
        _tableHeader = header;
        _tableHeader.setAutoscrolls(true);
        // The constructor registers this object itself, so callers need not add it as a listener.
        _tableHeader.addMouseMotionListener(this);
    }

    /**
     * Scrolls column into view when it is being dragged.
     * @param event MouseEvent
     */
    public void mouseDragged(MouseEvent event) {
        // getDraggedColumn is null unless a column is being moved, for example during a resize, so
        // only reordering scrolls.
        TableColumn draggedColumn = _tableHeader.getDraggedColumn();
        if (draggedColumn != null) {
            scrollColumnToVisible(draggedColumn);
        }
    }

    /**
     * Scrolls the column into view.
     * @param column TableColumn
     */
    public void scrollColumnToVisible(TableColumn column) {
        JTable table = _tableHeader.getTable();
        // The current first visible row is kept, so the view moves sideways to the column without
        // jumping vertically.
        table.scrollRectToVisible(table.getCellRect(getFirstVisibleRow(table),
            table.convertColumnIndexToView(column.getModelIndex()), true));
    }

    /**
     * Gets the first visible row of the table.
     * @param table JTable
     * @return int
     */
    public static int getFirstVisibleRow(JTable table) {
        int row = 0;
        Container parent = table.getParent();
        // Outside a viewport row 0 is assumed.
        if (parent instanceof JViewport) {
            JViewport viewport = (JViewport) parent;
            row = table.rowAtPoint(new Point(0, viewport.getY() + viewport.getViewRect().y));
        }
        return row;
    }

    /**
     * Scrolls the specified point into view.
     * @param point Point
     */
    public void autoscroll(Point point) {
        Rectangle visibleRect = _tableHeader.getTable().getVisibleRect();
        // Example: a 400x300 visible rect at (0,0) gives an inner rect (20,20,360,260). A point
        // within 20 px of an edge falls outside it.
        Rectangle scrollRect = new Rectangle(
            visibleRect.x + _autoscrollInsets.left, visibleRect.y + _autoscrollInsets.top,
            visibleRect.width - (_autoscrollInsets.left+_autoscrollInsets.right),
            visibleRect.height - (_autoscrollInsets.top+_autoscrollInsets.bottom));
        if (!scrollRect.contains(point)) {
            // Example: point (390,150) gives the rect (370,130,40,40). Showing it scrolls up to 20
            // px past the point.
            Rectangle rect = new Rectangle(point.x-_autoscrollInsets.left,
                point.y-_autoscrollInsets.top,
                _autoscrollInsets.left+_autoscrollInsets.right,
                _autoscrollInsets.top+_autoscrollInsets.bottom);
            _tableHeader.getTable().scrollRectToVisible(rect);
        }
    }
}
