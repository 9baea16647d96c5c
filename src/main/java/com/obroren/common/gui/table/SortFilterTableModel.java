package com.obroren.common.gui.table;

import com.obroren.common.gui.util.StringNatCompare;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;
import java.util.Vector;

import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

/**
 * This is the table model augmented with the functionality for the actual
 * row sorting by fixed order (using actual model)
 *
 *
 */
public final class SortFilterTableModel extends AbstractTableModel implements TableModelListener
{
    private FilterTableModel m_actualModel = null;
    private int[] m_indexes = null;             // mapping from view to real
    /**
     * Invariant after every sort: m_reverseIndexes[m_indexes[v]] == v, so the two arrays are
     * inverse permutations of 0..rowCount-1.
     */
    private int[] m_reverseIndexes = null;      // mapping from real to view
    /**
     * -1 means no single column is sorted; resortByColumn and compareRowsByColumn treat it as
     * "keep current order".
     */
    private int m_sortingColumn = -1;    // currently sorter column
    private boolean m_ascending = true;          // true for asc, false for desc
    private boolean m_multiColumnSort = false;   // true if multisorting, non right click
    /**
     * Only read while m_multiColumnSort is true; entries pair by position with
     * m_multiColumnAscending, first entry is the primary key.
     */
    private int[] m_sortingMColumns = null;        // list of sorting columns
    private boolean[] m_multiColumnAscending = null;

    /**
     * default SortTableModel ctor,
     * allocating indexes and reverse indexes to the row count of the actual model
     *
     */
    public SortFilterTableModel(FilterTableModel actualModel)
    {
        m_actualModel = actualModel;
        // The actual model is told about this wrapper before the index arrays exist, so it must
        // not call back into row lookups during setSftModel.
        actualModel.setSftModel(this);
        reallocateIndexes();
        m_sortingColumn = -1;
        fireTableStructureChanged();
    }

    /**
     * getter for row count in table.
     * uses actualModel to do that..
     *
     * @return number of rows
     */
    @Override
    public int getRowCount()
    {
        return m_actualModel.getRowCount();
    }

    /**
     * getter for coulumn count in table.
     * uses actualModel to do that..
     *
     * @return number of columns
     */
    @Override
    public int getColumnCount()
    {
        return m_actualModel.getColumnCount();
    }

    /**
     * simple getter for value at row row, column column.
     *
     * @param row row
     * @param column column
     * @return object at this position
     */
    public Object getValueAt(int row, int column)
    {
        // row is a view index; m_indexes turns it into the actual model row, so the arrays must
        // match the current row count or this throws.
        return m_actualModel.getValueAt(m_indexes[row], column);
    }

    /**
     * simple method to define whether a cell is editable
     * always returns false since there is no editing allowed with
     * sorted table.
     *
     * @param row row
     * @param column column
     * @return false
     */
    @Override
    public boolean isCellEditable(int row, int column)
    {
        return false;
    }

    /**
     * simply return name of the column
     * using actualModel
     *
     * @param column column
     * @return stirng col name
     */
    @Override
    public String getColumnName(int column)
    {
        return m_actualModel.getColumnName(column);
    }

    /**
     * simply return class of a column
     * using actualModel
     *
     * @param column column
     */
    @Override
    public Class getColumnClass(int column)
    {
        return m_actualModel.getColumnClass(column);
    }

    /**
     * simple getter for actual table model
     *
     * @return actual model
     */
    public FilterTableModel getActualTableModel()
    {
        return m_actualModel;
    }

    /**
     * simple getter for asking whether multi-column sort is used
     */
    public boolean isMultiSort()
    {
        return m_multiColumnSort;
    }

    /**
     * return array containing indexes of currently sorted columns
     */
    public int[] getCurrentSortingColumns()
    {
        if (m_multiColumnSort)
        {
            return m_sortingMColumns;
        }
        // In single-column mode this returns {-1} when nothing is sorted, never an empty array.
        return new int[] { m_sortingColumn };
    }

    /**
     * return array of current sorting direction for sorted columns
     */
    public boolean[] getCurrentAscendingPerColumn()
    {
        if (m_multiColumnSort)
        {
            return m_multiColumnAscending;
        }
        return new boolean[] { m_ascending };
    }

    /**
     * simple boolean getter for determining whether the column is currently
     * sorted
     */
    public boolean isSortedColumn(int column)
    {
        if (m_multiColumnSort)
        {
            int[] cols = getCurrentSortingColumns();
            for (int i = 0; i < cols.length; i++)
            {
                if (cols[i] == column)
                {
                    return true;
                }
            }
            return false;
        }
        return (column == m_sortingColumn);
    }

    // is column ascending, for multicolumn as well
    public boolean isAscending(int column)
    {
        if (m_multiColumnSort)
        {
            int[] cols = getCurrentSortingColumns();
            boolean[] ascendingCOls = getCurrentAscendingPerColumn();
            for (int i = 0; i < cols.length; i++)
            {
                if (cols[i] == column)
                {
                    return ascendingCOls[i];
                }
            }
            // A column outside the multi-sort list reports false, the same as a descending one.
            return false;
        }
        return m_ascending;
    }

    // sort multiple column indexes by direction
    public void multiColumnSort(
            int[] sortingMColumns,
            boolean[] multiColumnAscending,
            SortFilterTable table)
    {
        // Mismatched lengths and empty arrays are ignored without clearing the selection or
        // changing any state.
        if (sortingMColumns.length == multiColumnAscending.length)
        {
            table.clearSelection();
            if (sortingMColumns.length > 1)
            {
                m_multiColumnSort = true;
                // The caller's arrays are kept, not copied, so later changes to them alter the
                // sort order.
                m_sortingMColumns = sortingMColumns;
                m_multiColumnAscending = multiColumnAscending;
                resortByColumn();
            }
            else if (sortingMColumns.length == 1)
            {
                m_multiColumnSort = false;
                // A single column falls back to single-column mode, which also sets m_ascending
                // and m_sortingColumn.
                sortByColumn(sortingMColumns[0], multiColumnAscending[0]);
            }
        }
    }

    /**
     * Table model listener implementation for the model snooping
     * basically engages to refiltering and resorting by current stated.
     */
    @Override
    public void tableChanged(TableModelEvent e)
    {
        // Indexes are rebuilt to identity before resorting because the row count may have changed;
        // resorting first would index stale arrays.
        synchronized (m_actualModel)
        {
            reallocateIndexes();
            resortByColumn();
            // The original event is forwarded after resorting, so listeners see it only once the
            // new mapping is in place.
            fireTableChanged(e);
        }
    }

    /**
     * return mapping row index to actual table model,
     * the one that is not sorted,
     * should be only used by sort lib
     *
     * @param row row
     * @return row index to use at basing model
     */
    public int getBasedRowIndex(int row)
    {
        // The empty-array branch only fires when the actual model reports rows but the arrays have
        // not been rebuilt yet; identity is assumed then.
        if (m_indexes.length == 0 && row < getRowCount() && row >= 0)
        {
            return row;
        }
        if (m_indexes.length > row && row >= 0)
        {
            return m_indexes[row];
        }
        // Returns -1 for any row outside the mapped range rather than throwing.
        return -1;
    }

    /**
     * return mapping from actual table model index to this model ind.
     * the sorted one.
     *
     * @param row row
     * @return row index to use at sorted model.
     */
    public int getSortedRowIndex(int row)
    {
        if (m_reverseIndexes.length == 0
                && row < getRowCount() && row >= 0)
        {
            return row;
        }
        if (m_reverseIndexes.length > row && row >= 0)
        {
            return m_reverseIndexes[row];
        }
        return -1;
    }

    /**
     * getter for sorting column index
     *
     * @return currently sorted (at least should be sorted) col index
     */
    public int getSortedColumnIndex()
    {
        return m_sortingColumn;
    }

    /**
     * getter for asc
     *
     * @return true if is ascending, false if decsending.
     */
    public boolean getSortAsending()
    {
        return m_ascending;
    }

    /**
     * simple method to enable sorting of the model by
     * column, using shuttle sort (variant of merge)
     * sortByColumn forces search for source indexes
     *
     * @param column int index of column
     */
    public void sortByColumn(int column)
    {
        // Clicking the already-sorted column flips its direction; any other column starts
        // ascending.
        if (getSortedColumnIndex() == column)
        {
            sortByColumn(column, !m_ascending);
        }
        else // none or diff
        {
            sortByColumn(column, true);
        }
    }

    /**
     * simply start to listen for header clicks on the passed table
     * and perform the required action for sorting a column..
     *
     * @param table table to be listened to
     */
    public void addMouseListenerToHeaderInTable(SortFilterTable table)
    {
        final SortFilterTable tableView = table;
        tableView.setColumnSelectionAllowed(false);
        final SortFilterTableModel sftModel = this;
        MouseListener listMouseListener = new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                final TableColumnModel columnModel = tableView.getColumnModel();
                int viewColumn = columnModel.getColumnIndexAtX(e.getX());
                int column = tableView.convertColumnIndexToModel(viewColumn);
                // Only single clicks on a real column act; double clicks and clicks past the last
                // column are ignored.
                if (e.getClickCount() == 1 && column != -1)
                {
                    // on right click, show me what are we filtering on/off
                    int button = e.getButton();
                    // Left click switches back to single-column sorting, dropping any multi-column
                    // sort.
                    if (button == MouseEvent.BUTTON1)
                    {
                        m_multiColumnSort = false;
                        tableView.clearSelection();
                        sortByColumn(column);
                        tableView.getTableHeader().repaint();
                    }
                    else
                    {
                        // operate #on filters
                        // get them from table model, and fill in in the popup menu
						JPopupMenu popup = new JPopupMenu();
                        Vector itemsV = sftModel.getActualTableModel().getFiltersForColumn(column);
                        // "All" is always first, followed by one item per filter value from the
                        // actual model, each routed to the table as action listener.
                        ColumnFilterItem item = new ColumnFilterItem("All", column);
						popup.add(item);
						popup.addSeparator();
						item.addActionListener(tableView);
                        for (int i = 0; i < itemsV.size(); i++)
                        {
                            item = new ColumnFilterItem(itemsV.get(i).toString(), column);
                            popup.add(item);
                            item.addActionListener(tableView);
                        }
						popup.show(e.getComponent(), e.getX(), e.getY());
                    }
                }
            }
        };
        tableView.getTableHeader().addMouseListener(listMouseListener);
    }

    /**
     * simple implementation for tables default behavior
     * for sorting only
     *
     * @param a row index a
     * @param b row index b
     * @param column column index
     * @return row compraison based on column
     */
    private int compareRowsByColumn(int a, int b, int column)
    {
        // No sort column means every pair is equal, so the merge keeps the existing order.
        if (column == -1)
        {
            return 0;
        }
		Class type = m_actualModel.getColumnClass(column);
        Object v = m_actualModel.getValueAt(a, column);
        Object w = m_actualModel.getValueAt(b, column);
		// A null sorts before any non-null value in ascending order.
		if (v == null && w == null)
		{
			return 0;
		}
		else if (v == null)
		{
			return -1;
		}
		else if (w == null)
		{
			return 1;
		}
            
        // Strings use natural comparison before the generic Comparable branch, which would
        // otherwise catch them.
        if (v instanceof String && w instanceof String)
        {
            String sV = (String)v;
            String sW = (String)w;
            return StringNatCompare.compare(sV, sW);
        }
        else if (v instanceof Comparable && w instanceof Comparable)
        {
            Comparable cV = (Comparable)v;
            Comparable cW = (Comparable)w;
            return cV.compareTo(cW);
        }
        else if (v instanceof Number && w instanceof Number)
        {
            Number nV = (Number)v;
            Number nW = (Number)w;
            double dV = nV.doubleValue();
            double dW = nW.doubleValue();
            if (dV < dW)
            {
                return -1;
            }
            else if (dV > dW)
            {
                return 1;
            }
            return 0;
        }
		else if (type == Date.class)
		{
			long a1 = ((Date)v).getTime();
			long b1 = ((Date)w).getTime();
			if (a1 < b1)
				return -1;
			else if (a1 > b1)
				return 1;
			return 0;
		}
		else if (type == String.class)
		{
			int i = ((String)v).compareTo((String)w);
			if (i < 0)
			{
				return -1;
			}
			else if (i > 0)
			{
				return 1;
			}
			return 0;
		}
		else if (type == JTextArea.class)
		{
			int i = ((JTextArea)v).getText().compareTo(((JTextArea)w).getText());
			if (i < 0)
			{
				return -1;
			}
			else if (i > 0)
			{
				return 1;
			}
			return 0;
		}
		else if (type == Boolean.class)
		{
			boolean bv = (Boolean)v;
			boolean bw = (Boolean)w;
			if (bv == bw) return 0;
			if (bv)
				return 1;
			return -1;
		}
		else if (type == Number.class)
		{
			// Parsing failures fall through to the plain string comparison at the end.
			try
			{
				double dv = Double.parseDouble(v.toString());
				double dw = Double.parseDouble(w.toString());

				if (dv < dw)
					return -1;
				else if (dv > dw)
					return +1;
				return 0;
			}
			catch (NumberFormatException nfe)
			{
				// do nothing;
			}
		}
		String sv = v.toString();
		String sw = w.toString();
		if (sv == null && sw == null)
			return 0;
		if (sv == null)
			return 1;
		if (sw == null)
			return -1;
		int i = sv.compareTo(sw);
		if (i < 0)
		{
			return -1;
		}
		else if (i > 0)
		{
			return 1;
		}
		return 0;
    }

    /**
     * Counts comparisons for one sort call; reset at the start of sort.
     */
    private int m_comparesCount;

    private int compare(int row1, int row2, int mSortColumn, boolean ascending)
    {
        m_comparesCount++;
        int result = compareRowsByColumn(row1, row2, mSortColumn);
        if (result != 0)
        {
            // Only non-zero results are negated, so equal rows stay equal in both directions and
            // keep merge stability.
            return ascending ? result : -result;
        }
        return result;
    }

    // resets indexes and reverse indexes to the identity mapping
    private void reallocateIndexes()
    {
        int rowCount = m_actualModel.getRowCount();
        m_indexes = new int[rowCount];
        m_reverseIndexes = new int[rowCount];
        for (int row = 0; row < rowCount; row++)
        {
            m_indexes[row] = row;
            m_reverseIndexes[row] = row;
        }
    }

    /**
     * sort method to sort the model
     * sorting will be always start from left to right
     * ie, multi-sorter.
     * indexes may be changed,so are rev. indexes
     * this method is very expensive in some special cases ie
     * so ensure that those will not happen.
     *
     * @param model unused
     */
    private void sort(Object model)
    {
        synchronized (m_actualModel)
        {
            checkModel();

            m_comparesCount = 0;
            if (m_multiColumnSort && m_sortingMColumns.length > 0)
            {
                // The clone gives shuttlesort a scratch source; the sorted result ends up in
                // m_indexes.
                shuttlesort(m_indexes.clone(),
                        m_indexes,
                        0, m_indexes.length, m_sortingMColumns[0], m_multiColumnAscending[0]);
                // check prev
                if (m_sortingMColumns.length > 1)
                {
                    for (int m = 1; m < m_sortingMColumns.length; m++)
                    {
                        int start = -1;
                        // Finds runs of rows equal on all previous keys and sorts each run by the
                        // next key. Example: keys A,A,B,B,B on column 0 give runs [0,2) and [2,5)
                        // for column 1.
                        for (int i = 0; i < m_indexes.length - 1; i++)
                        {
                            int res = 0;
                            for (int k = 0; k < m && res == 0; k++)
                            {
                                res = compare(m_indexes[i],
                                        m_indexes[i + 1],
                                        m_sortingMColumns[k], m_multiColumnAscending[k]);
                            }
                            // Note the run equality check uses all earlier keys, columns 0..m-1.
                            if (res == 0)
                            {
                                if (start == -1)
                                {
                                    start = i;
                                }
                            }
                            else
                            {
                                if (start != -1)
                                {
                                    // do the shuttlesort for the range or one element
                                    shuttlesort(m_indexes.clone(),
                                            m_indexes,
                                            start, i + 1, m_sortingMColumns[m], m_multiColumnAscending[m]);
                                    start = -1;
                                }
                            }
                        }
                        if (start != -1)
                        {
                            // A run reaching the last row has no closing unequal pair, so it is
                            // sorted here.
                            shuttlesort(m_indexes.clone(),
                                    m_indexes,
                                    start, m_indexes.length, m_sortingMColumns[m], m_multiColumnAscending[m]);
                        }
                    }
                }
            }
            else
            {
                shuttlesort(m_indexes.clone(),
                        m_indexes,
                        0, m_indexes.length, m_sortingColumn, m_ascending);
            }
            // Must run after every sort so view-to-model and model-to-view stay inverse.
            shuffleReverseIndexes();
        }
    }

    /**
     * called after the table model changes to shuffle indexes,
     * can be optimised greatly
     */
    private void shuffleReverseIndexes()
    {
        for (int i = 0; i < m_indexes.length; i++)
        {
            // Assumes m_indexes is a permutation of 0..length-1; a duplicate would leave a reverse
            // slot stale.
            m_reverseIndexes[m_indexes[i]] = i;
        }
    }

    /**
     * quick shuttlesort variant, substitute for merge sort
     *
     * @param src set of source indexes
     * @param dest set of dest index - may be changed up to this sort
     * @param from starting index for sorting
     * @param to finshed index for sorting
     * @param column column to be used for sorting
     * @param ascending ascending or descending flag
     */
    private void shuttlesort(
            int[] src,
            int[] dest,
            int from,
            int to,
            int column,
            boolean ascending)
    {
        // Ranges of 0 or 1 element are already sorted.
        if (to - from < 2)
        {
            return;
        }

        int mid = (from + to) / 2;
        // src and dest swap roles on each level, so after the recursion both halves sit sorted in
        // src.
        shuttlesort(dest, src, from, mid, column, ascending);
        shuttlesort(dest, src, mid, to, column, ascending);

        int p = from;
        int q = mid;

        // Shortcut for ranges of four or more: if the halves are already in order, copy instead of
        // merging.
        if (to - from >= 4 && compare(src[mid - 1], src[mid], column, ascending) <= 0)
        {
            for (int i = from; i < to; i++)
            {
                dest[i] = src[i];
            }
            return;
        }
        for (int i = from; i < to; i++)
        {
            // Ties take from the left half, which keeps the sort stable; the multi-column pass
            // relies on this.
            if (q >= to || p < mid && compare(src[p], src[q], column, ascending) <= 0)
            {
                dest[i] = src[p++];
            }
            else
            {
                dest[i] = src[q++];
            }
        }
    }

    /**
     * private method to handle resorting on insert or delete
     * with last column, if that column was set to be sortable
     * or atleast was set to be sorted before
     * atlest for that column it was remembered that direction
     */
    private void resortByColumn()
    {
        // Single-column mode with no sort column leaves the order as is and fires no event.
        if (!m_multiColumnSort)
        {
            int sortCol = getSortedColumnIndex();
            if (sortCol != -1)
            {
                sortByColumn(sortCol, m_ascending);
            }
        }
        else
        {
            sort(this);
            this.fireTableChanged(new TableModelEvent(this));
        }
    }

    /**
     * method to forcefully sort the table by the column passed with
     * ascending or descending order set.
     *
     * @param column column chosen.
     * @param ascending flag for the order
     */
    private void sortByColumn(int column, boolean ascending)
    {
        // State is set before sorting because sort reads m_sortingColumn and m_ascending.
        m_ascending = ascending;
        m_sortingColumn = column;

        sort(this);
        this.fireTableChanged(new TableModelEvent(this));
    }

    private void checkModel()
    {
    }
}
