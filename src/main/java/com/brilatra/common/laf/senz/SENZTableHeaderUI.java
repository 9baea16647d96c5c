/*
 * Table header delegate that paints a gradient background behind the column cells and handles
 * mouse resizing and drag-reordering of columns. On a press, the mouse handler decides whether the
 * point lies in a resize band or on a cell body. It stores the resizing or dragged column on the
 * header, plus an x offset in mouseXOffset. Later drags turn that offset into a new column width
 * or a drag distance, and release clears both. Painting fills the header white, lays the theme's
 * highlight-to-shadow gradient over it, then renders each visible column cell through the default
 * renderer.
 */
package com.brilatra.common.laf.senz;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class SENZTableHeaderUI
    extends BasicTableHeaderUI
{

    /**
     * Each header gets its own instance, since the delegate holds the header it is installed on.
     */
    public static ComponentUI createUI(final JComponent c)
    {
	return new SENZTableHeaderUI();
    }

    /**
     * Installed by the basic delegate in place of its own handler, so press, drag, move and
     * release on the header all go through GroupableMouseInputHandler.
     */
    protected MouseInputListener createMouseInputListener()
    {
	return (new GroupableMouseInputHandler());
    }

    /**
     * Inner (non-static) class so it can read the enclosing delegate's header field.
     */
    public class GroupableMouseInputHandler
	extends BasicTableHeaderUI.MouseInputHandler
    {
	/**
	 * During a resize this is the x where the column's edge would sit at zero width: press x minus
	 * width left-to-right, press x plus width right-to-left. During a drag it is the press x,
	 * moved by a neighbour's width after each swap.
	 */
	private int mouseXOffset;
	/**
	 * mouseMoved compares the header cursor with this instance by identity to tell whether the
	 * resize cursor is showing.
	 */
	private Cursor resizeCursor = Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);

	/**
	 * Holds whichever cursor is not currently on the header. It starts as the resize cursor, so
	 * the first swap installs it and keeps the header's previous cursor for the swap back.
	 */
	private Cursor otherCursor = resizeCursor;

	public GroupableMouseInputHandler()
	{
	}

	/**
	 * Returns false for null, so callers can pass getResizingColumn's result straight in.
	 */
	private boolean canResize(final TableColumn column)
	{
	    return (column != null) && header.getResizingAllowed() && column.getResizable();
	}

	// Returns the column to be resized.
	private TableColumn getResizingColumn(final Point p)
	{
	    return getResizingColumn(p, header.columnAtPoint(p));
	}

	/**
	 * Example left-to-right: a column spanning x 100..199 shrinks to 103..196. A point at x 198
	 * falls outside, and midpoint 150 <= 198 selects this column (its right edge). A point at x
	 * 101 selects column - 1 (the left neighbour's right edge). Right-to-left flips the choice
	 * because indexes run leftward.
	 */
	private TableColumn getResizingColumn(final Point p, final int column)
	{
	    if (column == -1)
	    {
		return null;
	    }
	    final Rectangle r = header.getHeaderRect(column);
	    // Trims 3 pixels from each side, leaving the 3-pixel edge strips as resize bands.
	    r.grow(-3, 0);
	    if (r.contains(p))
	    {
		// Interior of the cell, not a resize band.
		return null;
	    }
	    final int midPoint = r.x + r.width / 2;
	    int columnIndex;
	    if (header.getComponentOrientation().isLeftToRight())
	    {
		columnIndex = (p.x < midPoint) ? column - 1 : column;
	    }
	    else
	    {
		columnIndex = (p.x < midPoint) ? column : column - 1;
	    }
	    // Outer edge of column 0: there is no neighbour to resize.
	    if (columnIndex == -1)
	    {
		return null;
	    }
	    return header.getColumnModel().getColumn(columnIndex);
	}

	public void mousePressed(final MouseEvent e)
	{
	    // Clears any previous state first, so a press outside every column leaves neither a resize
	    // nor a drag active.
	    header.setDraggedColumn(null);
	    header.setResizingColumn(null);
	    header.setDraggedDistance(0);

	    final Point p = e.getPoint();

	    // First find which header cell was hit
	    final TableColumnModel columnModel = header.getColumnModel();
	    final int index = header.columnAtPoint(p);

	    if (index != -1)
	    {
		// The last 3 pixels + 3 pixels of next column are for resizing
		final TableColumn resizingColumn = getResizingColumn(p, index);
		// A resize band takes priority over reordering when the press hits both.
		if (canResize(resizingColumn))
		{
		    header.setResizingColumn(resizingColumn);
		    if (header.getComponentOrientation().isLeftToRight())
		    {
			// Example: width 100, press at x 198, offset 98; dragging to 220 gives width 122 in
			// mouseDragged.
			mouseXOffset = p.x - resizingColumn.getWidth();
		    }
		    else
		    {
			mouseXOffset = p.x + resizingColumn.getWidth();
		    }
		}
		else if (header.getReorderingAllowed())
		{
		    final TableColumn hitColumn = columnModel.getColumn(index);
		    header.setDraggedColumn(hitColumn);
		    // Drag distance in mouseDragged is then simply current x minus press x.
		    mouseXOffset = p.x;
		}
	    }
	}

	private void swapCursor()
	{
	    final Cursor tmp = header.getCursor();
	    header.setCursor(otherCursor);
	    otherCursor = tmp;
	}

	/**
	 * Swaps only when resize eligibility disagrees with whether the resize cursor is showing, so
	 * the cursor changes once entering and once leaving a band.
	 */
	public void mouseMoved(final MouseEvent e)
	{
	    if (canResize(getResizingColumn(e.getPoint())) != (header.getCursor() == resizeCursor))
	    {
		swapCursor();
	    }
	}

	public void mouseDragged(final MouseEvent e)
	{
	    final int mouseX = e.getX();
	    final TableColumn resizingColumn = header.getResizingColumn();
	    final TableColumn draggedColumn = header.getDraggedColumn();

	    boolean headerLeftToRight = header.getComponentOrientation().isLeftToRight();

	    if (resizingColumn != null)
	    {
		int oldWidth = resizingColumn.getWidth();
		int newWidth;
		if (headerLeftToRight)
		{
		    newWidth = mouseX - mouseXOffset;
		}
		else
		{
		    newWidth = mouseXOffset - mouseX;
		}
		// TableColumn.setWidth clamps the value to the column's minimum and maximum widths.
		resizingColumn.setWidth(newWidth);

		Container container;
		// The scroll adjustment below applies only when the header sits in a viewport whose parent
		// is a JScrollPane; otherwise the width change is all that happens.
		if ((header.getParent() == null) || ((container = header.getParent().getParent()) == null) ||
			!(container instanceof JScrollPane))
		{
		    return;
		}

		// Runs only when both the scroll pane and the header are right-to-left.
		if (!container.getComponentOrientation().isLeftToRight() && !headerLeftToRight)
		{
		    final JTable table = header.getTable();
		    if (table != null)
		    {
			final JViewport viewport = ((JScrollPane) container).getViewport();
			final int viewportWidth = viewport.getWidth();
			// The table is widened or narrowed by the same amount as the column.
			final int diff = newWidth - oldWidth;
			final int newHeaderWidth = table.getWidth() + diff;
			final Dimension tableSize = table.getSize();
			tableSize.width += diff;
			table.setSize(tableSize);

			// Adjust the scroll position if auto resize is off and
			// the new header width (newHeaderWidth) is at least
			// the viewport width (viewportWidth)
			if (newHeaderWidth >= viewportWidth && table.getAutoResizeMode() == JTable.AUTO_RESIZE_OFF)
			{
			    Point p = viewport.getViewPosition();
			    // Keeps the view x within 0..newHeaderWidth - viewportWidth. Example: viewport
			    // 400, new width 600, x 150, diff 30 gives min(200, 180) = 180.
			    p.x = Math.max(0, Math.min(newHeaderWidth - viewportWidth, p.x + diff));
			    viewport.setViewPosition(p);

			    // Update the original X offset value.
			    mouseXOffset += diff;
			}
		    }
		}
	    } // column resize
	    else if (draggedColumn != null) // must be a column reorder operation
	    {
		// Reorder: the dragged column moves past a neighbour once the pointer travels more than
		// half of that neighbour's width.
		final TableColumnModel cm = header.getColumnModel();
		final int draggedDistance = mouseX - mouseXOffset;
		// A zero distance counts as rightward (+1).
		int direction = ((draggedDistance < 0) ? -1 : 1);
		int columnIndex = viewIndexForColumn(draggedColumn);
		int newColumnIndex = columnIndex + (headerLeftToRight ? direction : -direction);

		if ((newColumnIndex < cm.getColumnCount()) && (newColumnIndex >= 0))
		{
		    TableColumn nextColumn = cm.getColumn(newColumnIndex);
		    // getAssociatedColumnCount returns 1, so this is direction itself and nextColumnIndex
		    // is the adjacent index.
		    int width = getAssociatedColumnCount(nextColumn) * direction;
		    int nextColumnIndex = columnIndex + width;
		    if (0 <= nextColumnIndex && nextColumnIndex < cm.getColumnCount())
		    {
			int nextWidth = cm.getColumn(nextColumnIndex).getWidth();
			// Example: neighbour 80 wide, distance 45 > 40, so the columns swap. The offset
			// advances by 80 and the dragged distance becomes -35, keeping the column drawn under
			// the pointer in its new slot.
			if (Math.abs(draggedDistance) > (nextWidth / 2))
			{
			    mouseXOffset = mouseXOffset + direction * nextWidth;
			    header.setDraggedDistance(draggedDistance - (direction * nextWidth));
			    cm.moveColumn(columnIndex, nextColumnIndex);
			    return;
			}
		    }
		}
		// Below the swap threshold or at either end of the model, only the drawn offset changes.
		setDraggedDistance(draggedDistance, columnIndex);
	    } // column drag
	}

	public void mouseReleased(final MouseEvent e)
	{
	    // With no drag in progress, viewIndexForColumn(null) gives -1, so only the distance is
	    // reset and no move event fires.
	    setDraggedDistance(0, viewIndexForColumn(header.getDraggedColumn()));
	    header.setResizingColumn(null);
	    header.setDraggedColumn(null);
	}

	/**
	 * Empty overrides: entering or leaving the header does nothing here, and cursor changes come
	 * only from mouseMoved.
	 */
	public void mouseEntered(final MouseEvent e)
	{
	}

	public void mouseExited(final MouseEvent e)
	{
	}

	// Sets the value for draggedDistance and causes column to be displayed.
	private void setDraggedDistance(final int draggedDistance, final int column)
	{
	    header.setDraggedDistance(draggedDistance);
	    if (column != -1)
	    {
		// A move to the same index leaves the order unchanged; the column-moved notification is
		// what prompts the header and table to repaint the dragged column at its offset.
		header.getColumnModel().moveColumn(column, column);
	    }
	}

	/**
	 * Always 1, so each swap passes exactly one neighbouring column.
	 */
	private int getAssociatedColumnCount(TableColumn column)
	{
	    return 1;
	}
    }

    /**
     * Linear search by identity. Returns -1 for null or a column not in the model.
     */
    private int viewIndexForColumn(final TableColumn column)
    {
	TableColumnModel cm = header.getColumnModel();
	for (int i = 0; i < cm.getColumnCount(); i++)
	{
	    if (cm.getColumn(i) == column)
	    {
		return i;
	    }
	}
	return -1;
    }

    public void paint(final Graphics g, final JComponent c)
    {
	final Rectangle clip = g.getClipBounds();

	// Nothing is painted without a column model.
	if (header.getColumnModel() == null)
	{
	    return;
	}
	int cm;

	final Dimension size = header.getSize();
	final Rectangle cellRect = new Rectangle(0, 0, size.width, size.height);

	final Hashtable columnSpans = new Hashtable();

	// Preferred size sets the gradient's extent when the table does not auto-resize.
	final Dimension headerSize = getPreferredSize(c);

	// Pad beyond right-most column
	//
	int w = headerSize.width;
	int h = headerSize.height;

	cm = header.getColumnModel().getColumnCount();

	ColorUIResource shadowGradient = SENZLookAndFeel.getCurrentSENZTheme().getCompShadowGradient();
	ColorUIResource highlightGradient = SENZLookAndFeel.getCurrentSENZTheme().getCompHighlightGradient();
	// With auto-resize on, the gradient covers the actual header size and nothing is subtracted.
	// Otherwise one pixel per column comes off the preferred width: 3 columns preferring 100 each
	// with margin 1 give 303, then 300.
	if (header.getTable().getAutoResizeMode() != JTable.AUTO_RESIZE_OFF)
	{
	    w = header.getSize().width;
	    h = header.getSize().height;
	    cm = 0;
	}

	// Vertical gradient with highlight at two-thirds of the height and shadow at the top; for h 18
	// the highlight point is y 12.
	Point g1 = new Point(0, h * 2 / 3);
	Point g2 = new Point(0, 0);
	Rectangle r = new Rectangle(0, 0, w - cm, h + 1);
	Color temp = g.getColor();
	// The whole header is filled white first, so any area beyond the gradient rectangle stays
	// white; the caller's colour is restored before the gradient.
	g.setColor(Color.WHITE);
	g.fillRect(cellRect.x, cellRect.y, cellRect.width, cellRect.height);
	g.setColor(temp);
	SENZUtils.gradientFill(g, g1, highlightGradient, g2, shadowGradient, false, null, r);

	// cellRect.x advances by every column's width, including cells skipped for lying outside the
	// clip, so later cells keep their positions.
	Enumeration enumeration = header.getColumnModel().getColumns();
	for (int column = 0; enumeration.hasMoreElements(); column++)
	{
	    cellRect.height = size.height;
	    cellRect.y = 0;
	    cellRect.width = ((TableColumn) enumeration.nextElement()).getWidth();

	    if (cellRect.intersects(clip))
	    {
		paintCell(g, cellRect, column);
	    }
	    cellRect.x += cellRect.width;
	}
    }

    private void paintCell(final Graphics g, final Rectangle cellRect, final int columnIndex)
    {
	final TableColumnModel cm = header.getColumnModel();
	final TableColumn aColumn = cm.getColumn(columnIndex);

	// Header cells are rendered unselected, unfocused and with row -1.
	final Component component = header.getDefaultRenderer().getTableCellRendererComponent(
		header.getTable(), aColumn.getHeaderValue(), false, false, -1, columnIndex);
	if (component instanceof JLabel)
	{
	    ((JLabel) component).setText(aColumn.getHeaderValue().toString());
	}
	// The component is parented in the renderer pane and painted into the cell rectangle; the
	// final true has the pane validate it first.
	rendererPane.add(component);
	rendererPane.paintComponent(g, component, header, cellRect.x, cellRect.y, cellRect.width, cellRect.height, true);
    }

    /**
     * Tallest preferred height among the renderer components, 0 with no columns.
     */
    private int getHeaderHeight()
    {
	int height = 0;
	final TableColumnModel columnModel = header.getColumnModel();
	for (int column = 0; column < columnModel.getColumnCount(); column++)
	{
	    final TableColumn aColumn = columnModel.getColumn(column);

	    final TableCellRenderer renderer = header.getDefaultRenderer();
	    final Component comp = renderer.getTableCellRendererComponent(header.getTable(), aColumn.getHeaderValue(),
		    false, false, -1, column);
	    final int cHeight = comp.getPreferredSize().height;
	    height = Math.max(height, cHeight);
	}
	return height;
    }

    /**
     * Width is a long so summing many wide columns cannot overflow. The total is capped at
     * Integer.MAX_VALUE before the cast, so a sum of 3,000,000,000 becomes 2147483647.
     */
    private Dimension createHeaderSize(long width)
    {
	final TableColumnModel columnModel = header.getColumnModel();
	width += columnModel.getColumnMargin() * columnModel.getColumnCount();
	if (width > Integer.MAX_VALUE)
	{
	    width = Integer.MAX_VALUE;
	}
	return new Dimension((int) width, getHeaderHeight());
    }

    /**
     * Return the preferred size of the header. The preferred height is the
     * maximum of the preferred heights of all of the components provided by
     * the default header renderer. The preferred width is the sum of the preferred
     * widths of each column (plus inter-cell spacing).
     */
    public Dimension getPreferredSize(final JComponent c)
    {
	// Accumulated as a long and passed to createHeaderSize, which adds margins and caps the value.
	long width = 0;
	final Enumeration enumeration = header.getColumnModel().getColumns();
	while (enumeration.hasMoreElements())
	{
	    final TableColumn aColumn = (TableColumn) enumeration.nextElement();
	    width = width + aColumn.getPreferredWidth();
	}
	return createHeaderSize(width);
    }
}
