package com.obroren.common.ui.table;

import java.awt.event.MouseEvent;

/**
 * Callbacks for mouse clicks and selection changes on the rows of a table. Rows are rows of the
 * table's model (not the sorted view).
 */
public interface ITableClickListener {

    /** A mouse button was pressed over the given row. */
    public void mousePressed(int row);

    /** The given row was clicked once. */
    public void singleClick(int row);

    /** The given row was double-clicked. */
    public void doubleClick(int row);

    /** The given row was clicked with the right (pop-up) button. */
    public void rightClick(int row, MouseEvent mouseEvent);

    /** The selection changed; the rows now selected. */
    public void selectionChanged(int[] selectedRows);
}
