package com.obroren.efcm.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * FormLayout extends the idea of Java's GridLayout through the addition of:
 * <ul>
 * <li>setting the number of columns (rows are allocated, as needed)</li>
 * <li>specifying component spanning</li>
 * <li>left and/or right subletting of components</li>
 * <li>specifying components to be uniformly sized</li>
 * <li>setting the desired cell height and width</li>
 * <li>setting the resize weight</li>
 * <li>filling cells both horizontally and vertically</li>
 * <li>setting horizontal/vertical alignments</li>
 * <li>setting the gaps between the rows and between the columns</li>
 * </ul>
 *
 **/
public class FormLayout implements LayoutManager {

    //////////////////////////////CLASS MEMBERS ////////////////////////////

    /*
     * Default horizontal gap between columns
     */
    public final static int HORIZONTAL_GAP_DEFAULT = 5;

    /*
     * Default vertical gap between rows
     */
    public final static int VERTICAL_GAP_DEFAULT = 5;


    /**
     * Used as ALIGN args
     */
    public final static int LEFT_ALIGN =0;

    /**
     * Used as ALIGN args
     */
    public final static int RIGHT_ALIGN =1;

    /**
     * Used as ALIGN args
     */
    public final static int TOP_ALIGN =2;

    /**
     * Used as ALIGN args
     */
    public final static int BOTTOM_ALIGN =3;

    /**
     * Used as ALIGN args (default for alignments)
     */

    public final static int CENTER_ALIGN =4;

    /**
     * Special argument specifying all columns
     */
    public final static int ALL_COLUMNS = Integer.MAX_VALUE;

    /*
     * Special argument specifying all rows
     */
    public final static int ALL_ROWS = Integer.MAX_VALUE;

    /*
     * An argument that signals an attribute value has not been set
     */
    public final static int UNSET = -1;

    ///////////////////////////// CONSTANTS FOR FILL ///////////////////////////
    /*
     * Value for w=0;h=0 (default)
     */
    public final static int NONE = 0;

    /**
     * The cell will be as wide as it can be.
     */
    public final static int HORIZONTAL = 1;

    /**
     * The cell will be as tall as it can be.
     */
    public final static int VERTICAL = 2;

    /**
     * The cell will fill the component.
     */
    public final static int BOTH = 3;

    /**
     * The attribute is automatically determined by the system.
     */
    public final static int AUTO = -1;

    /////////////////////////stuff used internally ////////////////////////////////
    /*
     * Used to describe the preferred and minimum sizes
     */
    private class LayoutInfo {
        int[] colWidths = new int[0];
        int[] rowHeights = new int[0];
        /**
         * compH and compW hold the uniform size only while that uniform flag is on; otherwise they
         * stay UNSET.
         */
        int compH = UNSET;
        int compW = UNSET;
        int width = 0;
        int height = 0;
        GridInfo gridInfo;

        public String toString() {
            String s = "LayoutInfo - "+"\n";

            s += "column widths: ";
            for (int i=0; i<colWidths.length; i++) {
                s += colWidths[i]+",";
            }
            s += "\n";
            s += "row heights: ";
            for (int i=0; i<rowHeights.length; i++) {
                s += rowHeights[i]+",";
            }
            s += "\n";
            s += "total width: "+width+"  total height: "+height;

            return s;
        }
    }

    /*
     * Used to organize a cell
     */
    private class CellInfo {
        Component leftSublet = null;
        Component normalComponent = null;
        Component rightSublet = null;
        /**
         * Widths and heights stay UNSET until _getLayoutSize measures the cell.
         */
        int leftSubletWidth = UNSET;
        int normalComponentWidth = UNSET;
        int rightSubletWidth = UNSET;

        int leftSubletHeight = UNSET;
        int normalComponentHeight = UNSET;
        int rightSubletHeight = UNSET;

        CellInfo() {
        }

        CellInfo(CellInfo o) {
            this.leftSublet = o.leftSublet;
            this.normalComponent = o.normalComponent;
            this.rightSublet = o.rightSublet;
        }
    }

    /*
     * Used for laying out the target
     */
    private class GridInfo {
        int lastColumn = 0;
        int lastRow = 0;
        int nsublets = 0;
        List[] cells;

        GridInfo() {
            // The column count comes from the constructor and has no setter, so every column list
            // is sized once.
            cells = new List[getColumnCount()];
            for (int i=0; i< getColumnCount(); i++) {
                cells[i] = new ArrayList();
            }
        }

        /*
         * Appends the CellInfo to the column
         */
        void addCellInfo (int column, CellInfo cellInfo ) {
            cells[column].add(cellInfo);
        }

        /*
         * @return the col'th CellInfo for the row
         */
        CellInfo getCellInfo(int row, int column) {
            if ((column < 0) || (column >= cells.length)) {
                return null;
            }
            if ((row < 0) || (row >= cells[column].size())) {
                return null;
            }
            return (CellInfo) cells[column].get(row);
        }
    }

    /**
     * A one-column rectangle in cell units (x is the column, y the first row, height the row
     * count), plus its side and its fill.
     */
    private class Sublet extends Rectangle implements Comparable {
        public boolean _right = true;
        public int _fill = FormLayout.UNSET;   // used to hold fill

        Sublet(Rectangle r, boolean right, int fill) {
            super(r);
            _right = right;
            _fill = fill;
        }

        public boolean equals(Object o) {
            if (! (o instanceof Sublet) ) {
                return false;
            }

            Sublet s = (Sublet) o;
            // Equality looks only at the class and the side, not at the rectangle.
            return getClass() == s.getClass() && s._right == _right;
        }

        public int compareTo(Object o) {
            if (! (o instanceof Sublet) ) {
                return 1;
            }

            Sublet s = (Sublet) o;
            if (y < s.y) return -1;
            if (y > s.y) return 1;
            if (x < s.x) return -1;
            if (x > s.x) return 1;
            // Ordering is by row, then column, then a left sublet before a right one, the order in
            // which cells are filled.
            if (s._right && ! _right) return -1;
            if (_right && ! s._right) return 1;
            return 0;
        }
    }

    /**
     * The top left cell at the origin is defined to be cell(0,0) and
     * increases in row (y) and column (x);
     *
     * (0,0)   (1,0)     ... (i, 0) ...
     *
     * (0,1)   (1,1)    ... (i, 1)      ...
     *
     *  ...
     *
     * (0, j)  (1, j)   ... (i, j)      ...
     *
     * To traverse row by row from left to right, across and down, for
     * a rectangle i columns by j rows:
     *
     * Cell c = (0,0)
     * while ( (...) && (c.y < nrows) ) {
     *     while ( (...) && (c.x < i) ) {
     *         ... do something
     *         c.rollForeword()
     *     }
     * }
     */
    private class Cell extends Point {
        // number of columns before wrapping to the next row
        private int _ncols;

        Cell(int x, int y, int ncols) {
            super(x,y);

            // always set
            _ncols = ncols;
        }

        final int getColumnCount() {
            return _ncols;
        }

        /**
         * Roll forward to the next available cell
         */
        void rollForeward() {
            // Wraps to column 0 of the next row; with 3 columns, (2,0) moves to (0,1).
            ++x;
            if (x >= getColumnCount()) {
                x = 0;
                ++y;
            }
        }

        public String toString() {
            return "cell("+x+","+y+")";
        }
    }


    /*
     * An int array that grows on demand and returns a default for indices not yet set
     */
    private class ResizableArray {
        private int[] _array = new int[0];
        private int _default;
        ResizableArray(int def) {
            _default = def;
        }

        int size() {
            return _array.length;
        }

        int get(int index) {
            // Negative indices throw; indices past the end read the default without growing the
            // array.
            if (index < 0) {
                throw new IllegalArgumentException("bad index "+index+" must be positive");
            }
            if (index >= _array.length) {
                return _default;
            }
            return _array[index];
        }

        void set(int index, int value) {
            if (index < 0) {
                throw new IllegalArgumentException("bad index "+index);
            }
            if (index >= _array.length) {
                _resize(index+1);
            }
            _array[index] = value;
        }

        /*
         * Sets existing indices to value and sets the default to this value
         */
        void setAll(int value) {
            Arrays.fill(_array, value);
            // Changing the default as well makes indices past the current length read the new
            // value, so an ALL_ROWS setting also covers rows added later.
            _default = value;
        }

        private void _resize(int newLength) {
            int[] array = new int[newLength];
            if (newLength <= _array.length) {
                System.arraycopy(_array, 0, array, 0, newLength);
            }
            else {
                // The last slot is not filled because set() writes it straight after the resize.
                // Example: default -1 and set(3,7) on an empty array give [-1,-1,-1,7].
                Arrays.fill(array, 0, array.length-1, _default);
                System.arraycopy(_array, 0, array, 0, _array.length);
            }
            _array = array;
        }
    }

    /*
     * A grid of values kept as one resizable array per column
     */
    private class _2DArray {

        private ResizableArray[] _columnA;

        _2DArray(int ncols, int def) {
            _columnA = new ResizableArray[ncols];
            for (int i=0; i<ncols; i++) {
                _columnA[i] = new ResizableArray(def);
            }
        }

        void set(int row, int column, int value) {
            _columnA[column].set(row,value);
        }

        /**
         * The column's default changes as well, so rows not yet stored read this value.
         */
        void setColumn(int colIndex, int value) {
            _columnA[colIndex].setAll(value);
        }

        /**
         * Every column is written, so each grows to at least rowIndex+1.
         */
        void setRow(int rowIndex, int value) {
            for (int i=0; i < _columnA.length; i++) {
                _columnA[i].set(rowIndex, value);
            }
        }

        void setAll(int value) {
            for (int i=0; i < _columnA.length; i++) {
                _columnA[i].setAll(value);
            }
        }

        int get(int row, int column) {
            return _columnA[column].get(row);
        }
    }

    //////////////////////// CLASS MEMBERS ///////////////////////////
    private int _vgap = 0;
    private int _hgap = 0;

    private int _ncols = 0;
    private int[] _columnWidths = null;
    private ResizableArray _rowHeights = null;

    private boolean _uniformW = false;
    private boolean _uniformH = false;

    private int[] _columnWeights = null;
    private ResizableArray _rowWeights = null;

    private _2DArray _fill = null; // used to hold fill
    private Set _spanningRectangles = new LinkedHashSet();

    private List _sublets = new ArrayList();
    private _2DArray _horizontalAlignment = null;
    private _2DArray _verticalAlignment = null;

    private _2DArray _verticalSubletAlignment = null;

    private GridInfo _gridInfo = null;



    // ---------------------------------------------------------------
    // Constructor

    /**
     * Construct a FormLayout Layout Manager.
     * <ul>
     * <li>horizontal gap of {@link #HORIZONTAL_GAP_DEFAULT}</li>
     * <li>vertical gap of {@link #VERTICAL_GAP_DEFAULT}</li>
     * <li>non-uniform sized width, height</li>
     * </ul>
     *
     * @param columns The number of columns in the grid
     * @exception IllegalArgumentException If a gap is negative
     */
    public FormLayout(int columns) throws IllegalArgumentException {
        this(columns, HORIZONTAL_GAP_DEFAULT, VERTICAL_GAP_DEFAULT, false, false);
    }

    /**
     * Construct a FormLayout Layout Manager with specified horizontal, vertical gap.
     * <ul>
     * <li>non-uniform sized width, height</li>
     * </ul>
     *
     * @param columns The number of columns in the grid
     * @param hgap Horizontal gap
     * @param vgap Vertical gap
     * @exception IllegalArgumentException If a gap is negative
     *
     * @see #setHorizontalGap
     * @see #setVerticalGap
     */
    public FormLayout(int columns, int hgap, int vgap) throws IllegalArgumentException {
        this(columns, hgap, vgap, false, false);
    }

    /**
     * Construct a FormLayout Layout Manager with specified horizontal, vertical gap and
     * uniform sized width, height.
     *
     * @param ncols The number of columns in the grid
     * @param hgap horizontal gap
     * @param vgap vertical gap
     * @param uniformH uniform sized height
     * @param uniformW uniform sized width
     * @exception IllegalArgumentException If a gap is negative
     *
     * @see #setUniformHeight
     * @see #setUniformWidth
     *
     */
    public FormLayout(int ncols, int hgap, int vgap, boolean uniformH, boolean uniformW)
    throws IllegalArgumentException {

        if (hgap < 0) {
            throw new IllegalArgumentException("horizontal gap must be non-negative, not: "+hgap);
        }
        if (vgap < 0) {
            throw new IllegalArgumentException("vertical gap must be non-negative, not: "+vgap);
        }

        // The arrays below are sized from ncols, so it must be stored first; a negative value
        // fails at the first allocation with NegativeArraySizeException.
        _ncols = ncols;
        _hgap = hgap;
        _vgap = vgap;

        _uniformH = uniformH;
        _uniformW = uniformW;

        _columnWidths = new int[_ncols];
        // Every column starts auto-sized; _columnWidths must be allocated before this call.
        setColumnWidthAuto(ALL_COLUMNS);
        // UNSET and AUTO are both -1, so a row whose height was never set reads as auto-sized.
        _rowHeights = new ResizableArray( UNSET /* default */);


        _columnWeights = new int[ncols];
        _rowWeights = new ResizableArray(0 /* default */);
        _fill = new _2DArray(ncols, NONE);

        _horizontalAlignment = new _2DArray(ncols, CENTER_ALIGN);
        _verticalAlignment = new _2DArray(ncols, CENTER_ALIGN);

        _verticalSubletAlignment = new _2DArray(ncols, CENTER_ALIGN);
    }

    /**
     * Returns the horizontal gap between components.
     *
     * @return the horizontal gap.
     * @see #setHorizontalGap
     * @see #setVerticalGap
     */
    public final int getHorizontalGap() {
        return _hgap;
    }

    /**
     * Sets the horizontal gap between components.
     *
     * @param gap the horizontal gap between components
     * @see #getHorizontalGap
     */
    public final void setHorizontalGap(int gap) {
        _hgap = gap;
    }

    /**
     * Returns the vertical gap between components.
     *
     * @return the vertical gap between componnets
     * @see #setVerticalGap
     * @see #setHorizontalGap
     */
    public final int getVerticalGap() {
        return _vgap;
    }

    /**
     * Sets the vertical gap between components.
     *
     * @see #getVerticalGap
     * @param gap between components
     */
    public final void setVerticalGap(int gap) {
        _vgap = gap;
    }

    /**
     * Returns the number of columns in this layout.
     *
     * @return the number of columns in this layout
     */
    public final int getColumnCount() {
        return _ncols;
    }

    /**
     * Gets the row height scheme for the layout (uniform or non-uniform).
     *
     * @return <code>true</code> for uniform height, or <code>false</code> for non-uniform
     * @see #setUniformHeight
     */
    public final boolean isUniformHeight() {
        return _uniformH;
    }

    /**
     * Sets the row height scheme for the layout (uniform or non-uniform).
     *
     * @param b <code>true</code> for uniform height,
     *                  or <code>false</code> for non-uniform height
     * @see #isUniformHeight
     */
    public final void setUniformHeight(boolean b) {
        _uniformH = b;
    }

    /**
     * Gets the column width scheme for the layout (uniform or non-uniform).
     *
     * @return <code>true</code> for uniform width, or <code>false</code> for non-uniform
     * @see #setUniformWidth
     */
    public final boolean isUniformWidth() {
        return _uniformW;
    }

    /**
     * Sets the column width scheme for the layout (uniform or non-uniform).
     *
     * @param b <code>true</code> for uniform width,
     *                  or <code>false</code> for non-uniform width
     * @see #isUniformWidth
     */
    public final void setUniformWidth(boolean b) {
        _uniformW = b;
    }

    /**
     * Returns the column width, AUTO if the width is determined automatically,
     * or UNSET for a bad column index.
     */
    public int getColumnWidth(int column) {
        // UNSET and AUTO are both -1, so this result alone does not tell a bad index from an auto
        // column.
        if (column < 0 || column >= getColumnCount()) {
            return UNSET;
        }
        return _columnWidths[column];
    }

    /**
     * Set the column width.
     *
     * @param column the column to resize. The column index starts w/0 (leftmost),
     *        or ALL_COLUMNS for every column
     * @param width in pixels
     *
     * @see #getColumnWidth
     */
    public void setColumnWidth(int column, int width) {
        // ALL_COLUMNS is Integer.MAX_VALUE and is never a real index. Other out-of-range columns
        // are ignored.
        if (column == ALL_COLUMNS) {
            for (int i=0; i < getColumnCount(); i++) {
                _setColumnWidth(i, width);
            }
        }
        else {
            _setColumnWidth(column, width);
        }
    }

    private void _setColumnWidth(int column, int width) {
        if (column < 0 || column >= getColumnCount()) {
            return;
        }

        _columnWidths[column] = width;
    }

    /**
     * Automatically set the column width.
     *
     * @param column the column to resize. The column index starts w/0,
     *        or ALL_COLUMNS for every column
     *
     */
    public void setColumnWidthAuto(int column) {
        if (column == ALL_COLUMNS) {
            for (int i=0; i < getColumnCount(); i++) {
                _setColumnWidthAuto(i);
            }
        }
        else {
            _setColumnWidthAuto(column);
        }
    }

    // set width auto for column
    private void _setColumnWidthAuto(int column) {
        if (column < 0 || column >= getColumnCount()) {
            return;
        }
        _columnWidths[column] = AUTO;
    }

    /**
     * @return true if the column width is determined automatically
     */
    public boolean isColumnWidthAuto(int column) {
        if (column < 0 || column >= getColumnCount()) {
            return false;
        }
        return _columnWidths[column] == AUTO;
    }

    /**
     * Sets the row height.
     *
     * @param row the row to resize. The row index starts w/0, or ALL_ROWS for every row
     * @param height in pixels
     *
     * @see #getRowHeight
     */
    public void setRowHeight(int row, int height) {
        // setAll also changes the default, so rows not yet stored take this height too.
        if (row == ALL_ROWS) {  // all rows to be set
            _rowHeights.setAll(height);
        }
        else {
            _setRowHeight(row, height);
        }
    }

    // set height
    private void _setRowHeight(int row, int height) {
        // Negative rows throw; a row past the stored ones grows the array.
        if (row < 0) {
            throw new IllegalArgumentException("bad row index: "+row);
        }

        _rowHeights.set(row, height);
    }

    /**
     * @return the height of the row, or AUTO if determined automatically
     */
    public int getRowHeight(int row) {
        if (row < 0) {
            throw new IllegalArgumentException("bad row index: "+row);
        }
        return _rowHeights.get(row);
    }


    /**
     * Lets the row height be determined automatically.
     *
     * @param row the row to resize. The row index starts w/0
     *
     * @see #setRowHeight
     */
    public void setRowHeightAuto(int row) {
        _setRowHeight(row, AUTO);
    }

    public boolean isRowHeightAuto(int row) {
        if (row < 0) {
            return false;
        }

        return _rowHeights.get(row) == AUTO;
    }


    /**
     * Get the resize weight for specified row.
     *
     * @param row the row. The row index starts at 0
     *
     * @return the resize weight
     *
     * @see #setRowWeight
     */
    public int getRowWeight(int row) {
        // Rows never set have weight 0; a negative row throws.
        return _rowWeights.get(row);
    }

    /**
     * Set the resize weight for specified row
     *
     * @param row the row. The row index starts at 0.
     * @param weight the desired resize weight. Defaults to 0
     *
     * @see #getRowWeight
     */
    public void setRowWeight(int row, int weight) {
        _rowWeights.set(row,weight);
    }

    // accumulate the row weights
    private int _getTotalRowWeight() {
        int n = 0;

        // Only stored rows are summed; rows past them have the default weight 0.
        for (int i=0; i < _rowWeights.size(); i++) {
            n += getRowWeight(i);
        }

        return n;
    }

    /**
     * Get the resize weight for specified column.
     *
     * @param column the column. The column index starts at 0.
     * @return the resize weight
     *
     * @see #setColumnWeight
     */
    public int getColumnWeight(int column) {
        // There is no range check, so a bad column throws ArrayIndexOutOfBoundsException.
        return _columnWeights[column];
    }


    /**
     * Set the resize weight for specified column
     *
     * @param column the column. The column index starts at 0.
     * @param weight the resize weight. Defaults to 0
     *
     * @see #getColumnWeight
     */
    public void setColumnWeight(int column, int weight) {
        _columnWeights[column] = weight;
    }

    // accumulate the column weights
    private int _getTotalColumnWeight() {
        int n = 0;
        for (int i=0; i < getColumnCount(); i++) {
            n += getColumnWeight(i);
        }
        return n;
    }


    /**
     * Get the fill for the specified cell
     *
     * @param row the row. The row index starts at 0.
     * @param column the column. The column index starts at 0.
     *
     * @return the fill for the cell
     *
     * @see #setFill
     */
    public int getFill(int row, int column) {
        return _fill.get(row, column);
    }

    // for cell
    public void setFill(int row, int column, int fill) {
        // A cell in a row past the stored ones grows only its own column.
        _fill.set(row, column, fill);
    }

    // for column
    public void setFillForColumn(int column, int fill) {
        // This changes the column's default too, so rows added later get the same fill.
        _fill.setColumn(column, fill);
    }

    // for row
    public void setFillForRow(int row, int fill) {
        _fill.setRow(row, fill);
    }

    /**
     * Get the vertical alignment for the specified cell
     *
     * @param row the row. The row index starts at 0.
     * @param column the column. The column index starts at 0.
     *
     * @return the vertical alignment for the cell
     *
     * @see #setVerticalAlignment
     */
    public int getVerticalAlignment(int row, int column) {
        return _verticalAlignment.get(row, column);
    }

    /*
     * Check the arg.
     */
    private void _checkVerticalAlign(int align) {
        // CENTER_ALIGN is valid in both directions; the horizontal constants are refused here.
        switch (align) {
            case TOP_ALIGN:
            case BOTTOM_ALIGN:
            case CENTER_ALIGN: return;
            default: throw new IllegalArgumentException("bad verticalal alignment arg: " + align);
        }
    }

    /** Sets vertical alignment for specified cell.
     * @param align the desired alignment. Defaults to CENTER_ALIGN. Legal values: TOP_ALIGN,BOTTOM_ALIGN,CENTER_ALIGN
     * @see #setHorizontalAlignment
     * @see #getVerticalAlignment
     */
    public void setVerticalAlignment(int row, int column, int align) {
        _checkVerticalAlign(align);
        _verticalAlignment.set(row, column, align);
    }

    // for column
    public void setVerticalAlignmentForColumn(int column, int align) {
        _checkVerticalAlign(align);
        _verticalAlignment.setColumn(column, align);
    }

    // for row
    public void setVerticalAlignmentForRow(int row, int align) {
        _checkVerticalAlign(align);
        _verticalAlignment.setRow(row, align);
    }

    // for all
    public void setVerticalAlignment(int align) {
        _checkVerticalAlign(align);
        _verticalAlignment.setAll(align);
    }

    /**
     * get the horizontal alignment for the specified cell.
     *
     * @param row the row. The row index starts at 0.
     * @param column the column. The column index starts at 0.
     * @return the horizontal alignment
     *
     * @see #setHorizontalAlignment
     */
    public int getHorizontalAlignment(int row, int column) {
        return _horizontalAlignment.get(row, column);
    }

    /*
     * Check the arg for horizontal align
     */
    private void _checkHorizontalAlign(int align) {
        switch (align) {
            case LEFT_ALIGN:
            case RIGHT_ALIGN:
            case CENTER_ALIGN: return;
            default: throw new IllegalArgumentException("bad horizontal alignment arg: " + align);
        }
    }

    /**
     * Sets horizontal alignment for specified cell.
     *
     * @param row the row. The row index starts at 0.
     * @param column the column. The column index starts at 0.
     * @param align the desired alignment. Defaults to CENTER_ALIGN. Legal values: LEFT_ALIGN,RIGHT_ALIGN,CENTER_ALIGN
     * @see #getHorizontalAlignment
     */
    public void setHorizontalAlignment(int row, int column, int align) {
        _checkHorizontalAlign(align);
        _horizontalAlignment.set(row, column, align);
    }

    // for alignment for column
    public void setHorizontalAlignmentForColumn(int column, int align) {
        _checkHorizontalAlign(align);
        _horizontalAlignment.setColumn(column, align);
    }

    // for alignment for row
    public void setHorizontalAlignmentForRow(int row, int align) {
        _checkHorizontalAlign(align);
        _horizontalAlignment.setRow(row, align);
    }

    // For alignment for all
    public void setHorizontalAlignment(int align) {
        _checkHorizontalAlign(align);
        _horizontalAlignment.setAll(align);
    }


    /**
     * Sets the vertical sublet alignment for all cells; the row and column are ignored.
     */
    public void setVerticalSubletAlignment(int row, int column, int align) {
        _checkVerticalAlign(align);
        _verticalSubletAlignment.setAll( align);
    }

    /**
     * Sets the vertical sublet alignment for the specified column.
     */
    public void setVerticalSubletAlignmentForColumn(int column, int align) {
        _checkVerticalAlign(align);
        _verticalSubletAlignment.setColumn( column, align);
    }

    public void setVerticalSubletAlignmentForRow(int row, int align) {
        _checkVerticalAlign(align);
        _verticalSubletAlignment.setRow( row, align);
    }

    public void setVerticalSubletAlignment(int align) {
        _checkVerticalAlign(align);
        _verticalSubletAlignment.setAll(align);
    }

    /**
     * @return a Set of the rectangles spanning cells
     *
     * @see #setSpans
     * @see #addSpan
     */
    public final Set getSpans() {
        return _spanningRectangles;
    }


    /** Specify the cells that will span more than one cell.
     *  Cell spans must not intersect.
     *
     *  @param spans a Set w/ spans. A span is defined as a Rectangle
     *         (x,y,w,h)
     *         where the values of the rectangle are:
     *         <ul>
     *         <li><code> x </code> - the starting column</li>
     *         <li><code> y </code> - the starting row</li>
     *         <li><code> w </code> - the number of columns</li>
     *         <li><code> h </code> - the number of rows</li>
     *         </ul>
     *
     * @see #getSpans
     * @see #addSpan
     *
     *
     * Usage:
     *    <pre>
     *    <br>// now specify spans for row=0  {col=0-3}, row=1  {col=0-2}
     *    <br>Set set = new HashSet();
     *    <br>set.add(new Rectangle(0,0,4,1));
     *    <br>set.add(new Rectangle(0,1,3,1));
     *    setSpans(set)
     *    </pre>

     */
    public void setSpans(Set spans) {
        Iterator itr1 = spans.iterator();
        while ( itr1.hasNext() ) {
            Rectangle newSpan = (Rectangle) itr1.next();
            addSpan(newSpan);
        }
    }

    /**
     * Add a span to the collection of spans;
     *
     * @param newSpan Specify the cells that will span more than one cel.
     *
     * @return <code>true</code> if the <code>newSpan</code> is added successfully,
     *         otherwise <code>false</code>.
     * <br>Usage:
     *    <pre>
     *    <br>addSpan(new Rectangle(0,0,1,1))
     *    </pre>
     *
     *
     * @see #setSpans
     * @see #getSpans
     *
     */
    public boolean addSpan(Rectangle newSpan) {

        if ( ! intersectsSpans(newSpan) ) {
            // A copy is stored, so later changes to the caller's Rectangle do not move the span.
            // Spans that only share an edge do not intersect: (0,0,4,1) and (0,1,3,1) are both
            // accepted.
            _spanningRectangles.add(new Rectangle(newSpan));
            return true;
        }
        return false;
    }

    /*
     * Returns true if the Rectangle intersects with any existing span.
     * The Rectangle describes the span:  col 1  is col0, row1 is row0,
     *                                    width1 is #cols and height1 is #rows
     */
    public boolean intersectsSpans(Rectangle r) {
        return _intersectsRectangles(r, _spanningRectangles);
    }

    // private
    private boolean _intersectsRectangles(Rectangle r, Collection rectangles) {
        Iterator itr = rectangles.iterator();
        while ( itr.hasNext() ) {
            Rectangle existingSpan = (Rectangle) itr.next();
            if ( r.intersects(existingSpan) ) return true;
        }
        return false;
    }

    /**
     * @return the sublets
     */
    public final Collection getSublets() {
        return _sublets;
    }

    /*
     * Get the Sublet that contains the row, column and is either 'on the right' side if right
     * is true or on the left if false
     * @return the Sublet that contains the row, column or null for no Sublet
     * @see #getSublets
     */
    private Sublet _getSublet(int row, int column, boolean right) {
        Iterator itr = getSublets().iterator();
        while ( itr.hasNext() ) {
            Sublet sublet = (Sublet) itr.next();
            // contains takes x then y, so the column comes first. Sublets cannot overlap, so at
            // most one matches a cell.
            if ( sublet.contains( column,row ) && sublet._right == right) {
                return sublet;
            }
        }

        return null;
    }

    /**
     * Add a left or right sublet component.
     * Multiple sublets may be used, but only a single component may be sublet
     * in a single cell.
     *
     * @return <code>true</code> if the <code>Sublet</code> is added successfully,
     *         otherwise <code>false</code>.
     * <br>Usage:
     *    <pre>
     *    <br>addSublet(1,0,1,true)
     *    </pre>
     *
     * @see #getSublets
     */
    public boolean addSublet(int column, int rowStart, int rowEnd, boolean right) {
        return addSublet(column, rowStart, rowEnd, right, AUTO);
    }

    /**
     * Add a left or right sublet component with the given fill.
     * Multiple sublets may be used, but only a single component may be sublet
     * in a single cell.
     *
     * @return <code>true</code> if the <code>Sublet</code> is added successfully,
     *         otherwise <code>false</code>.
     * <br>Usage:
     *    <pre>
     *    <br>addSublet(1,0,1,true,VERTICAL)
     *    </pre>
     *
     * @see #getSublets
     */
    public boolean addSublet(int column, int rowStart, int rowEnd, boolean right, int fill) {

        // The rectangle is in cell units: x is the column, y the first row, height the row count.
        // addSublet(1,0,1,true) gives (1,0,1,2), column 1 over rows 0 and 1.
        Rectangle cellRange = new Rectangle(column,rowStart,1,rowEnd-rowStart+1);
        if ( column >= getColumnCount()) return false;

        // Sublets may not overlap, so one cell holds at most one sublet; a left and a right sublet
        // on the same cell intersect and the second is refused. Sublets in adjacent rows of one
        // column only touch and are accepted.
        if ( intersectsSublets(cellRange) ) {
            return false;
        }

        Sublet s = new Sublet(cellRange,right, fill);
        if (getSublets().add(s)) {
            // _getGridInfo and layoutContainer walk the list by index and expect sublets in the
            // order cells are visited: by row, then by column.
            Collections.sort(_sublets);
            return true;
        }
        return false;
    }

    /*
     * Returns true if the Rectangle intersects with any existing sublet.
     * The Rectangle describes the span:  col 1  is col0, row1 is row0,
     *                                    width1 is #cols and height1 is #rows
     */
    public boolean intersectsSublets(Rectangle r) {
        return _intersectsRectangles(r, getSublets());
    }

    public int getSubletCount() {
        return getSublets().size();
    }

    // return the *cached* grid
    private GridInfo _getCachedGridInfo(Container target) {
        if ( _gridInfo  == null ) {
            _gridInfo = _getGridInfo(target);
        }
        return _gridInfo;
    }


    //
    // assigns the components to cells and finds the last row and last column used
    //
    private GridInfo _getGridInfo(Container target) {
        int comp_index;
        int ncomps;

        ncomps = target.getComponentCount();
        GridInfo gridInfo = new GridInfo();

        // With no components the grid stays empty, with lastRow and lastColumn at 0.
        if (ncomps == 0) {
            return gridInfo;
        }

        int sub_index = 0; // lefts/rights sublet cells
        Sublet s = null;
        if (getSubletCount() > 0) {
            // setup left and/or right components
            s = (Sublet) _sublets.get(sub_index);
        }

        // If it is a left sublet then all the following items are shifted right
        // That implies that it may be necessary to push more than one item into a cell.
        // Thus the flattening of the grid into a grid that could be traversed.
        // Start off starting at row=0, column=0
        Cell cell = new Cell(0,0,getColumnCount());
        // This CellInfo is reused for every cell and its fields are never cleared, so a sublet
        // component stays in the copies made for later cells. Readers call _getSublet to decide
        // whether a cell really lies in a sublet. That is how the rows below the start of a
        // multi-row sublet still see its component.
        CellInfo cellInfo = new CellInfo();
        comp_index = 0;
        while ( comp_index < ncomps ) {
            Component component = target.getComponent(comp_index);
            // check left components
            if (s!=null && s.x == cell.x && s.y == cell.y && ! s._right) {
                cellInfo.leftSublet = component;
                ++comp_index;
                sub_index++;
                s = null;
                if ( sub_index < getSubletCount() ) {
                    s = (Sublet) _sublets.get(sub_index);
                }
                if (comp_index < ncomps) {
                    component = target.getComponent(comp_index);
                }
            }

            // check normal component
            if ( comp_index < ncomps ) {
                cellInfo.normalComponent = component;
                ++comp_index;
                if (comp_index < ncomps) {
                    component = target.getComponent(comp_index);
                }
            }

            // check right components
            if (s!=null && s.x == cell.x && s.y == cell.y && s._right ) {
                // A right sublet is taken only when a component is left after the normal one.
                if ( comp_index < ncomps ) {
                    cellInfo.rightSublet = component;
                    ++comp_index;
                    sub_index++;
                    s = null;
                    if ( sub_index < getSubletCount() ) {
                        s = (Sublet) _sublets.get(sub_index);
                    }
                    if (comp_index < ncomps) {
                        component = target.getComponent(comp_index);
                    }
                }
            }

            // Cells are appended to each column in row order, so position r in cells[c] is row r.
            // The copy carries only the components, so its size fields start UNSET.
            gridInfo.addCellInfo(cell.x, new CellInfo(cellInfo));
            gridInfo.lastRow = cell.y;
            gridInfo.lastColumn = cell.x;
            // lastRow and lastColumn end at the cell of the last component, so the last row may be
            // partial.
            cell.rollForeward();
        }

        return gridInfo;
    }

    private Dimension _getComponentDimension(Container target, int index, boolean preferredSize) {
        Component comp = target.getComponent(index);
        return _getComponentDimension( comp, preferredSize);
    }

    private Dimension _getComponentDimension(Component comp, boolean preferredSize) {
        Dimension d;
        if (preferredSize) {
            d = comp.getPreferredSize();
        }
        else {
            d = comp.getMinimumSize();
        }
        return d;
    }


    // figures out the largest single component in a cell, and the widest/tallest
    // cell that must exist in that row/column
    private LayoutInfo _getLayoutSize(Container target, boolean preferredSize) {
        int ncomps;
        //Calculate width and height of each column and row.

        ncomps = target.getComponentCount();
        if (ncomps == 0) {
            // An empty container gives a 0x0 size with no insets and a null gridInfo;
            // layoutContainer returns before it would need one.
            return new LayoutInfo();
        }
        int[] maxW = new int[getColumnCount()];
        Arrays.fill(maxW, 0);

        GridInfo gridInfo = _getGridInfo(target);
        // Rows exist only as far as the components reach; the last occupied cell fixes the count.
        int[] maxH = new int[gridInfo.lastRow+1];
        Arrays.fill(maxH, 0);

        int comp_index = 0;

        // Gaps
        int[] hgaps = new int[gridInfo.lastRow+1];

        int row = 0;
        while ( row <= gridInfo.lastRow && ncomps > 0) {
            // must look at last column to know row layout
            int lastColumn = (row == gridInfo.lastRow) ? gridInfo.lastColumn : getColumnCount()-1;

            for (int column = 0; column <= lastColumn; column++) {
                int width = 0;
                int height = 0;
                CellInfo cellInfo  = gridInfo.getCellInfo(row, column);
                // must grab left
                Sublet s = _getSublet(row, column, false);
                // Sublet widths add to the cell width but not to the row height, since a sublet
                // may span several rows.
                if (s!=null) {
                    Component comp = ((CellInfo)gridInfo.cells[column].get(row)).leftSublet;
                    Dimension d = _getComponentDimension(comp, preferredSize);
                    if (s.x == column && s.y == row ) {
                        ++comp_index;
                    }
                    width += d.width;
                    cellInfo.leftSubletWidth = d.width;
                    cellInfo.leftSubletHeight = d.height;
                }

                // grab normal component
                if (comp_index < ncomps) {
                    // grab the normal component for cell
                    Component  comp = ((CellInfo)gridInfo.cells[column].get(row)).normalComponent;
                    Dimension d = _getComponentDimension(comp, preferredSize);

                    ++comp_index;
                    width += d.width;
                    // Only the normal component sets the row's measured height.
                    height = d.height;
                    cellInfo.normalComponentWidth = d.width;
                    cellInfo.normalComponentHeight = d.height;
                }

                // get right
                s = _getSublet(row, column, true);
                if (s !=null) {
                    Component comp = ((CellInfo)gridInfo.cells[column].get(row)).rightSublet;
                    Dimension d = _getComponentDimension(comp, preferredSize);
                    if (s.x == column && s.y == row ) {
                        ++comp_index;
                    }
                    width += d.width;
                    cellInfo.rightSubletWidth = d.width;
                    cellInfo.rightSubletHeight = d.height;
                }

                // A fixed column width or row height replaces the measured size, even when the
                // components need more.
                if (!isColumnWidthAuto(column) ) {
                    width = getColumnWidth(column);
                }
                if ( ! isRowHeightAuto(row) ) {
                    height = getRowHeight(row);
                }

                // accumulate height/width
                if (width > maxW[column]) maxW[column] = width;
                if (height > maxH[row]) maxH[row] = height;
            }
            ++row;
        }

        //Add the column width, row height
        int totH = 0;
        int totW = 0;
        int maxmaxH = 0;
        int maxmaxW = 0;
        for (row = 0; row <= gridInfo.lastRow; row++) {
            totH += maxH[row];
            if (maxH[row] > maxmaxH) maxmaxH = maxH[row];
        }
        for (int column = 0; column < getColumnCount(); column++) {
            totW += maxW[column];
            if (maxW[column] > maxmaxW) maxmaxW = maxW[column];
        }

        // handle uniform
        if (_uniformH) {
            // should it clear out the current values?
            totH = (gridInfo.lastRow+1) * maxmaxH;
            // Example: 3 rows with the tallest at 20 make totH 60, and every row reports 20.
            Arrays.fill(maxH, maxmaxH);
        }
        if (_uniformW) {
            // should it clear out the current values?
            totW = getColumnCount() * maxmaxW;
            Arrays.fill(maxW, maxmaxW);
        }

        // Add in the border space
        Insets ins = target.getInsets();
        totW += ins.left + ins.right;
        totH += ins.top + ins.bottom;

        // Add in the gap space
        totW += _hgap * (getColumnCount() -1);
        // Gaps lie only between columns and rows: 4 columns with hgap 5 add 15, and rows 0 to 2
        // with vgap 5 add 10. All columns count even when the last row is short.
        totH += _vgap * (gridInfo.lastRow);

        LayoutInfo li = new LayoutInfo();
        li.colWidths = maxW;
        li.rowHeights = maxH;
        li.compH = (_uniformH ? maxmaxH : UNSET);
        li.compW = (_uniformW ? maxmaxW : UNSET);
        li.width = totW;
        li.height = totH;
        li.gridInfo = gridInfo;

        return li;

    }

    /*
     * Comparison function for two cells. Returns true if first cell is before
     * (top and to left). <br>
     * Note that this ignores the rows and columns supported so (0, 0) might be
     * "before" (100, 100)
     *
     * @param col1 the column index for first cell
     * @param row1 the row index for first cell
     * @param col2 the column index for second cell
     * @param row2 the row index for second cell
     *
     * @private
     */
    private static boolean before( int row1, int col1, int row2, int col2) {
        if (row1 < row2) return  true;
        if (row1 > row2) return  false;
        if (col1 < col2) return  true;
        return  false;
    }

    /*
     * Comparison function for two cells. See before()
     *
     * @param col1 the column index for first cell
     * @param row1 the row index for first cell
     * @param col2 the column index for second cell
     * @param row2 the row index for second cell
     *
     * @private
     */
    private static boolean after( int row1, int col1, int row2, int col2) {
        if (row1 > row2) return  true;
        if (row1 < row2) return  false;
        if (col1 > col2) return  true;
        return  false;
    }


    /*
     * The span or sublet of the returned index comes after the targetCell
     *
     * The row of the Rectangle indicates the row so the column is determined relative to the
     * targetCell.
     *
     * @private
     */
    private static int _findFirstRectangleGreaterThan(int row, int column, List rectangles) {
        for (int i=0; i<rectangles.size(); i++) {
            Rectangle r = (Rectangle) rectangles.get(i);
            if ( after(r.y, r.x, row, column) ) {
                return i;
            }
        }
        return -1;
    }

    /*
     * Search backwards until equal or less than target.
     *
     * @param col the column index
     * @param row the row index
     */
    private static int _findLastRectangleLessOrEqual(int row, int column, List rectangles) {
        for (int i=rectangles.size()-1; i>= 0; i--) {
            Rectangle r = (Rectangle) rectangles.get(i);
            if ( ! after(r.y, r.x, row, column) ) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Adds the specified component with the specified name to the layout.
     * @param s the name of the component
     * @param comp the component to be added
     */
    public void addLayoutComponent(String s, Component comp) {
    }


    //////////////////////////////////////////////////////////////////////////
    //
    //  I M P L E M E N T A T I O N
    //
    //////////////////////////////////////////////////////////////////////////

    /**
     * Removes the specified component from the layout.
     * @param comp the component to be removed
     */
    public void removeLayoutComponent(Component comp) {
    }

    /*
     * Find the leftmost component but keep track if it is positioned right or left


     Algorithm

     Start off starting at row=0, column=0

     Find the next column, row with a right sublet.
     Accumulate left components,  then right components.
     While ( no next right sublet && ncomponent )
     last_column++;
     For each row:
     get left sublet : sublet involved this row and column and right=false ==> get component
                                                           (if not last row)
     get component   ==>  get component (always)
     get right sublet : sublet involved this row and column and right=true ==> get component                                                     (if not last row)
     }

     Now set the bounds based on the rows and column information.
    */


    /**
     * Lays out the container in the specified target container.
     * @param target the container which needs to be laid out
     */
    public void layoutContainer(Container target) {
        int ncomps;

        ncomps = target.getComponentCount();
        if (ncomps == 0) {
            return;
        }

        // Sizes and the grid are rebuilt from the current components on every layout.
        LayoutInfo layoutInfo  = _getLayoutSize(target, true);
        GridInfo gridInfo = layoutInfo.gridInfo;

        int comp_index;

        Insets targetIns = target.getInsets();
        Dimension targetSize = target.getSize();

        Dimension layoutSize = new Dimension(targetSize);

        // Des very large tall row components need to be extended to min(sublet_height, row_height)
        int[] actualRowHeights = new int[gridInfo.lastRow+1];
        int[] actualRowOffsets = new int[gridInfo.lastRow+1];

        // A list of components that will need to be extended if they didn't take up enough space
        List sublets = new ArrayList();
        List subletComponents = new ArrayList();

        // Calculate slack.
        int totalColumnWeight = _getTotalColumnWeight();
        int totalRowWeight = _getTotalRowWeight();

        // The preferred size is the floor; a container smaller than that gets no slack, and
        // components keep their preferred sizes.
        int totalSlackW = Math.max(layoutSize.width - layoutInfo.width, 0);
        int totalSlackH = Math.max(layoutSize.height - layoutInfo.height, 0);

        int yOffset = targetIns.top;


        // setup left components
        comp_index = 0;
        int sub_index = 0;

        Sublet s = null;
        if ( sub_index < getSubletCount() ) {
            s = (Sublet) _sublets.get(sub_index);
        }

        int row = 0;
        while ( row <= gridInfo.lastRow && ncomps > 0) {
            actualRowOffsets[row] = yOffset;
            // no changes to rowSlack within row

            // Does user want to resize row?
            int rowSlack = 0;
            if (totalRowWeight > 0) {
                // grow by proprtion of weight
                rowSlack = (getRowWeight(row) * totalSlackH) / totalRowWeight;
            }

            int xOffset = targetIns.left;
            int cellH = layoutInfo.rowHeights[row];

            // must look at last column to know row layout
            int lastColumn = (row == gridInfo.lastRow) ? gridInfo.lastColumn : getColumnCount()-1;
            int maxH=cellH;   // row height
            for (int column = 0; column <= lastColumn; column++) {
                // Does user want to resize col?
                int columnSlack = 0;
                if (totalColumnWeight > 0) {
                    // grow by proportion of weight
                    columnSlack = (getColumnWeight(column) * totalSlackW) / totalColumnWeight;
                }

                // xOffset is the starting x location of the current column.
                int cellW = layoutInfo.colWidths[column];

                int left = xOffset; // this will point to end of right which will be x
                int right = left + cellW + columnSlack;
                // maxRight keeps the full cell edge, including column slack, before the sublets
                // take space from right. The next column starts from this edge whatever the
                // sublets took.
                int maxRight = right;

                Component comp;
                Dimension d;

                // might need to continue to extend the sublet
                comp = ((CellInfo) gridInfo.cells[column].get(row)).rightSublet;
                if ( comp != null ) {
                    s = _getSublet(row, column, true);
                    if (s !=null ) {
                        sublets.add(s);
                        subletComponents.add(comp);
                        d = comp.getPreferredSize();

                        // Take care of right subletting
                        if (s.x == column && s.y == row) {
                            int x,y,w,h;
                            w = d.width;
                            h = d.height;
                            x = right - w;
                            y = yOffset;
                            comp.setBounds(x, y, w, h);
                            ++comp_index;
                        }
                        right -= (d.width+_hgap);
                    }
                }

                // and the left sublet
                comp = ((CellInfo) gridInfo.cells[column].get(row)).leftSublet;
                if ( comp != null ) {
                    s = _getSublet(row, column, false);
                    if (s !=null ) {
                        sublets.add(s);
                        subletComponents.add(comp);
                        d = comp.getPreferredSize();

                        // Take care of left subletting
                        if (s.x == column && s.y == row) {
                            int x,y,w,h;
                            w = d.width;
                            h = d.height;
                            x = left;
                            y = yOffset;
                            comp.setBounds(x, y, w, h);
                            ++comp_index;
                        }
                        left += (d.width+_hgap);
                    }
                }

                // normal component must grow to fill the space allotted
                comp = ((CellInfo) gridInfo.cells[column].get(row)).normalComponent;
                d = comp.getPreferredSize();

                // Does it want to be resized?
                int x,y,w,h;
                w = d.width;
                h = d.height;
                int fill = getFill(row, column);
                if ( ( fill == VERTICAL ) || (fill == BOTH)) {
                    // A filled component takes the computed row height plus this row's share of
                    // the slack.
                    h = layoutInfo.rowHeights[row] + rowSlack;
                    y = yOffset;
                }
                else {
                    // Take care of vertical case.
                    switch ( getVerticalAlignment(row, column) ) {
                        case TOP_ALIGN:
                            y = yOffset;
                            break;
                        case BOTTOM_ALIGN:
                            // Alignment uses the computed row height without slack. Example: a row
                            // height of 30 and a component height of 20 give y = yOffset + 10
                            // here, and yOffset + 5 when centered.
                            y = (yOffset + (cellH - d.height));
                            break;
                        default:
                            y = (yOffset + (cellH - d.height)/2);
                            break;
                    }
                }
                if ( ( fill == HORIZONTAL ) || (fill == BOTH)) {
                    int left2 = left;
                    int right2 = right;
                    // The width runs between any left and right sublets in this cell and includes
                    // the column slack.
                    w = (right2-left2);
                    x = left2;
                }
                else {
                    // Take care of horizontal case.
                    switch ( getHorizontalAlignment(row, column) ) {
                        case LEFT_ALIGN:
                            x = left;
                            break;
                        case RIGHT_ALIGN:
                            int left2 = left;
                            int right2 = right;
                            // This puts the component's right edge at right, which is already
                            // inside any right sublet.
                            x = left2 + ((right2-left2)-d.width);
                            break;
                        default:
                            left2 = left;
                            right2 = right;
                            x = left2 + ((right2-left2)-d.width)/2;
                            break;
                    }
                }

                comp.setBounds(x, y, w, h);

                // Adjust xOffset
                xOffset = maxRight + _hgap;

                ++comp_index;

                if (h > maxH) maxH = h;
            }
            // cell height for next row
            actualRowHeights[row] = maxH+_vgap;
            yOffset += maxH + _vgap;
            ++row;   // this is a pain to have to re-do here
        }

        // Now must size the sublets that are that could be too big
        for (int i=0; i< sublets.size(); i++) {
            s = (Sublet) sublets.get(i);
            Component c = (Component) subletComponents.get(i);
            // resize the height of the sublet?
            if (s._fill==BOTH || s._fill == VERTICAL) {
                int h = 0;
                for (row=s.y; row <= s.y + s.height-1 && row <= gridInfo.lastRow; row++) {
                    h += actualRowHeights[row];
                    // remove trailing pad
                    if (row == gridInfo.lastRow) {
                        // Each actualRowHeights entry holds a trailing gap; it is taken off only
                        // when the sublet reaches the grid's last row. Example: rows of 30 and 25
                        // with vgap 5 give 35 + 30 - 5 = 60.
                        h -= _vgap;
                    }
                }
                // preserve location
                Point p = c.getLocation();
                Dimension d = c.getSize();
                c.setBounds(p.x,p.y,d.width, h);
            }
        }
    }

    /**
     * Returns the preferred dimensions for this layout given the components
     * in the specified target container.
     * @param target the component which needs to be laid out
     * @see Container
     */
    public Dimension preferredLayoutSize(Container target) {
        LayoutInfo layoutInfo  = _getLayoutSize(target, true);
        return new Dimension( layoutInfo.width, layoutInfo.height );
    }

    /**
     * Returns the minimum dimensions needed to layout the components
     * for this layout given the components
     * in the specified target container.
     * @param target the component which needs to be laid out
     * @see Container
     * @see #preferredLayoutSize
     */
    public Dimension minimumLayoutSize(Container target) {
        LayoutInfo layoutInfo  = _getLayoutSize(target, false);
        return new Dimension( layoutInfo.width, layoutInfo.height );
    }


} // FormLayout
