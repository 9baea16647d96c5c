package com.obroren.efcm.gui;

import com.obroren.common.ui.util.NaturalOrderComparator;
import com.obroren.efcm.exception.ParseException;
import com.obroren.efcm.util.BooleanComparator;
import com.obroren.efcm.util.IPropertyPersistable;
import com.obroren.efcm.util.StringUtil;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.MouseInputListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 *   A sorter for TableModels. The sorter has a model (conforming to TableModel)
 *   and itself implements TableModel. TableSorter does not store or copy 
 *   the data in the TableModel, instead it maintains an array of 
 *   integers which it keeps the same size as the number of rows in its model. 
 *   When the model changes it notifies the sorter that something has changed eg. 
 *   "rowsAdded" so that its internal array of integers can be reallocated. As 
 *   requests are made of the sorter (like getValueAt(row, col) it redirects them 
 *   to its model vis-a-vis the row mapping array. That way the sorter appears to 
 *   hold another copy of the table with the rows in a different order. The 
 *   sorting algorithm used is stable which means that it does not move around 
 *   rows when its comparison function returns 0 to denote that they are
 *   equivalent.
 *   <p>
 *   To enable interactive sorting by the user, the TableSorter instance must
 *   be added as a mouse listener to the appropriate JTableHeader.
 *   </p>
 *   <p>
 *   In order to sort on more than one column, the sorter can be configured 
 *   with an "alternate" sorting order which is used when the primary order
 *   is deemed invalid for two objects (i.e. comparison returns zero). For 
 *   example, consider a table which has its primary sort column set to be 
 *   "Location" (Location.compareTo()).  Since some locations might be 
 *   equivalent but have distinguishing names, a 
 *   secondary sort column for "Name" would be appropriate.
 *   </p>
 * 
 * @tag sort
 * @tag table
 *
 */
public class TableSorter extends TableMap implements IPropertyPersistable
{
    //
    // The LIST OF SORT EVENTS LISTENERS
    //
    private Collection _sortListeners = new ArrayList();
    
    //SOMETHING THAT LOOKS LIKE AN ENUMERATION
    /**
     * Sort-direction value constant indicating that the sort on this 
     * column is ascending (2,3,4).
     */
    public static final int ASCENDING = 0;
    
    /**
     * Sort-direction value constant indicating that the sort on this 
     * column is descending (4,3,2).
     */
    public static final int DESCENDING = 1;
    
    /**
     * Sort-direction value constant indicating that the sort direction 
     * of this column is unknown;
     */
    public static final int UNKNOWN = -1;

    private int[] _indexes = new int[0];
    private int[] _viewIndexes = new int[0];
    private Map _sortingCriteriaMap = null;
    private Map _comparatorMap = null;
    private Comparator[] _comparatorA = null;
    private Map _ascendingMap = null;
    private boolean[] _ascendingA = null;
    
    //SHARED SORTING CRITERIA USED FOR EVERY PRIMARY COLUMN WHEN SET
    private int[] _sortingCriteria = null;
    //THE LAST SORT CRITERIA THAT WAS COMPLETED
    private int[] _lastSortingCriteria = null;
    private boolean _lastSortAscending = true;
    //THE LAST RESULT OF AN EXPLICIT CALL TO SORT(Memento).  IN THE EVENT OF
    //A CALL TO RESORT(), THIS MEMENTO REPRESENTS THE LAST DUE REPRESENTATION
    private SortMemento _sortMemento = null;
    
    //SETTINGS FOR USER INTERFACE BEHAVIOR
    private static final int _DEFAULT_CLICK_COUNT = 1;
    private int _clickCount = _DEFAULT_CLICK_COUNT;
    private static final boolean _DEFAULT_ASCENDING = true;
    
    private static final String _PROPERTY_SUFFIX = ".sort";
    
    //LISTENS FOR MOUSE EVENTS IN THE HEADER BOUND TO THIS OBJECT
    private _HeaderListener _headerListener = null;
    
    //ALLOWS RESTRICTION OF COLUMN INDEXES MANIPULATED BY THIS COMPONENT
    private Set _blockedColumns = null;
    
    
    //ENABLE OR DISABLE CRITERIA SORTING
    public boolean _enabled = true;
    
    //WORKING LIST OF SORT COLUMNS USED BY HEADER-DRIVEN SORTS
    private List _criteria = new ArrayList();

    private static final NaturalOrderComparator DEFAULT_COMPARATOR = new NaturalOrderComparator();
    
    
    /**
     * Copy the working list of sort columns into an array.
     */
    private int[] getSortingCriteria()
    {
        if (_criteria == null) return null;
        int size = _criteria.size();
        int[] criteria = new int[size];
        for (int i = 0; i < size; i++)
        {
            criteria[i] = ((Integer) _criteria.get(i)).intValue();
        }
        return criteria;
    }

    //RELOAD THE WORKING LIST OF SORT COLUMNS FROM THE CURRENT MEMENTO
    private void _setSortingCriteria()
    {
        if (getSortMemento() == null) return;
        int[] mementoCriteria = getSortMemento().getSortingCriteria();
        if (mementoCriteria == null)
        {
            _criteria = new ArrayList();
            return;
        }
        int len = mementoCriteria.length;
        _criteria = new ArrayList(len);
        for (int i = 0; i < len; i++)
        {
            _criteria.add(new Integer(mementoCriteria[i]));
        }
    }

    /**
     * Sort on the given column, either replacing the current criteria or 
     * adding the column to them.  With a direction of UNKNOWN, a column that 
     * is already sorted ascending is switched to descending, and a column 
     * sorted descending is dropped from the criteria together with every 
     * criterion after it.
     */
    public void sort(int column, boolean addToCriteria, int direction)
    {
        Integer columnKey = new Integer(column);
        // The working list is rebuilt from the memento of the last completed sort, so edits from a
        // vetoed sort are discarded. With no memento, the previous list is kept.
        _setSortingCriteria();
        // This is the position of the column among the current criteria, or -1 if the column is
        // not a criterion.
        int position = _criteria.lastIndexOf(columnKey);
        if (position < 0)
        {
            if (!addToCriteria)
            {
                _criteria = new ArrayList();
            }
            _criteria.add(new Integer(column));
            // Any direction other than DESCENDING, including UNKNOWN, starts a new column in
            // ascending order.
            setAscending(column, direction != DESCENDING);
        }
        else if (!addToCriteria && column != getPrimaryColumn())
        {
            // A plain click on a secondary column makes that column the only criterion.
            _criteria = null;
            _criteria = new ArrayList();
            _criteria.add(new Integer(column));
            setAscending(column, direction != DESCENDING);
        }
        else
        {
            boolean ascending = isAscending(column);
            // The column already has the requested direction, so no sort is run and no events are
            // fired.
            if ((direction == ASCENDING && ascending) || (direction == DESCENDING && !ascending)) return;
            
            if (direction == ASCENDING)
            {
                setAscending(column, true);
            }
            else if (direction == DESCENDING)
            {
                setAscending(column, false);
            }
            else if (ascending)
            {
                setAscending(column, !ascending);
            }
            else
            {
                //DROP THIS COLUMN AND EVERY CRITERION AFTER IT
                for (int size = _criteria.size(); size > position; size--)
                {
                    // Removes entries from the end back to this column. For example, criteria [3,
                    // 1, 4] with the click on column 1 (position 1) leave [3].
                    _criteria.remove(size - 1);
                }
            }
        }
        // The stored per-column directions are used as they are, so true is passed here.
        _sort(getSortingCriteria(), true);
    }
    
    //DEFAULT CONSTRUCTOR - STATE BUILT AT LATER TIME
    public TableSorter() 
    {
        super();
        return;
    }

    public TableSorter(TableModel tableModel) 
    {
        super();
        setModel(tableModel);
    }

    public TableSorter(ConnexTable table, TableModel tableModel) 
    {
        super();
        setModel(tableModel);
        table.setModel(this);
        addAsMouseListenerToHeaderInTable(table);
    }

    /**
     * Adds a sort listener.
     */
    public void addSortListener(ISortListener l)
    {
        _sortListeners.add(l);
    }

    /**
     * Removes a sort listener.
     */
    public void removeSortListener(ISortListener l)
    {
        _sortListeners.remove(l);
    }

    /**
     * Add a column to the set of protected columns which should not be sorted
     */
    public void addBlockedColumn(int columnIndex)
    {
        if (_blockedColumns == null) _blockedColumns = new HashSet();
        _blockedColumns.add(new Integer(columnIndex));
    }

    /**
     * Remove a column from the set of protected columns which should not be 
     * sorted
     */
    public void removeBlockedColumn(int columnIndex)
    {
        if (_blockedColumns == null) return;
        _blockedColumns.remove(new Integer(columnIndex));
    }
    
    /**
     * Set the enabled/disabled state of the table sorter:  when the table sorter 
     * is not enabled, it will not apply any sorts or resorts to the display.
     * Changing the enabled state will not reset the sort columns.
     * @tag state
     */
    public final void setEnabled(boolean enable)
    {
        _enabled = enable;
        return;
    }

    /**
     * Retrive the enabled state of the table sorter:  when the table sorter 
     * is not enabled, it will not apply any sorts or resorts to the display.
     * Changing the enabled state will not reset the sort columns.
     */
    public final boolean getEnabled()
    {
        return _enabled;
    }

    /**
     * Determine whether or not a column is blocked from receiving sort events.
     * @tag test, query
     */
    public boolean isBlockedColumn(int columnIndex)
    {
        if (_blockedColumns == null) return false;
        return _blockedColumns.contains(new Integer(columnIndex));
    }
    /**
     * Retrieve the primary column of this TableSorter - if the primary
     * column has not been set, this function will return -1.
     */
    public int getPrimaryColumn()
    {
        // The primary column is read from the last completed sort, not from the working list.
        if (_sortMemento == null) return -1;
        
        int[] critv = _sortMemento.getSortingCriteria();
        if (critv == null || critv.length < 1) return -1;
        
        return critv[0];
    }
        
    /**
     * Query whether or not a given column is the primary column of this 
     * TableSorter (e.g., is the column identified by the convention in 
     * key[0]).  If the columnIndex argument is negative this function will 
     * always return false.
     * @tag test, query
     */
    public boolean isPrimaryColumn(int columnIndex)
    {
        if (_sortMemento == null) return false;
        // With no memento, even a negative index returns false from the line above.
        if (columnIndex < 0) return false;
        
        return (getPrimaryColumn() == columnIndex);
    }
    /**
     * Determine whether the given column index corresponds to a secondary 
     * sorting column of this TableSorter.
     * @tag test, query
     */
    public boolean isSecondaryColumn(int columnIndex)
    {
        if (_sortMemento == null) return false;
        
        int[] critv = _sortMemento.getSortingCriteria();
        if (critv == null || critv.length <= 1) return false;
        
        int criE, len;
        len = critv.length;
        for (criE = 1; criE < len; criE++)
        {
            if (columnIndex == critv[criE])
            {
                return true;
            }
        }
        return false;
    }
    /**
     * Compact utility method to fire a table sorted event
     */
    private void _fireTableSorted(boolean ascending, int[] sortCriteria)
    {
        SortEvent se = new SortEvent(this, ascending, sortCriteria);
        for (Iterator i = _sortListeners.iterator(); i.hasNext();)
        {
            ISortListener listener = (ISortListener) i.next();
            listener.tableSorted(se);
        }
    }
    /**
     * Compact utility method to fire a table pre-sort event; returns false 
     * as soon as a listener vetoes the sort.
     */
    private boolean _fireTablePreSort(boolean ascending, int[] sortCriteria)
    {
        boolean result = true;
        SortEvent se = new SortEvent(this, ascending, sortCriteria);
        for (Iterator i = _sortListeners.iterator(); i.hasNext();)
        {
            ISortListener listener = (ISortListener) i.next();
            result = listener.tablePreSort(se);
            // The first veto stops the loop, so later listeners receive no pre-sort event.
            if (!result) return result;
        }
        return result;
    }
    /**
     * We override the inherited setModel() method to reallocate the row 
     * indexes and reset the comparators for the new model.
     */
    public void setModel(TableModel model)
    {
        super.setModel(model);
        _reallocateIndexes();
        //RESET ANY PRE-LOADED COMPARATOR MAP TO FORCE THE AGGREGATION 
        //OF A NEW SET OF COMPARATORS.  ANY COLUMNS EXPLICITLY CONFIGURED
        //WITH COMPARATORS WILL APPEAR TO BE LOST, SO THIS METHOD MUST BE
        //CALLED FIRST.
        _comparatorMap = null;
        _comparatorMap = new HashMap();
        return;
    }
    

    /**
     * Assign a comparator to each column based on its column class.
     */
    public void deduceColumnComparators()
    {
        for (int i = 0, len = getColumnCount(); i < len; i++)
        {
            if (String.class.isAssignableFrom(getColumnClass(i)))
            {
                Integer parameter = new Integer(i);
                // Each call overwrites the comparators of all columns, including comparators set
                // earlier with setComparator.
                _comparatorMap.put(parameter, getStringComparator());
                continue;
            }
            if (Boolean.class.isAssignableFrom(getColumnClass(i)))
            {
                Integer parameter = new Integer(i);
                _comparatorMap.put(parameter, BooleanComparator.getInstance());
                continue;
            }
            if (Comparable.class.isAssignableFrom(getColumnClass(i)))
            {
                Integer parameter = new Integer(i);
                // A null comparator sends the column to the built-in comparison in _compare, which
                // uses natural ordering for Comparable values.
                _comparatorMap.put(parameter, null);
            }
            else
            {
                Integer parameter = new Integer(i);
                _comparatorMap.put(parameter, getStringComparator());
            }
        }
        return;
    }
    
    
    /**
     * Implementation of an interface to allow easy changing of the string 
     * comparator from outside.
     * @tag locale, i18n
     */
    protected Comparator getStringComparator()
    {
        return (Comparator) DEFAULT_COMPARATOR;
    }
    
    /**
     * Sets primary and alternate sorting criteria for the columns of the table. 
     * Diverses are <i>not supported</i>.  The first column in the array is 
     * considered the primary sorting column, any additional column is 
     * considered a secondary sorting column.  A null or empty list clears 
     * the criteria.
     * @param sortingCriteria A list of integer arrays, defining the primary 
     * and alternate sorting criteria.
     * @throws IllegalArgumentException If parameter contains illegal values.
     * @tag task, clobber
     */
    public void setSortingCriteria(List sortingCriteria) throws IllegalArgumentException
    {
        // Only the per-column map is cleared; any shared criteria set through
        // useSameSecondaryCriteria stay in place.
        if (sortingCriteria == null || sortingCriteria.size() == 0)
        {
            _sortingCriteriaMap = null;
            return;
        }
        
        Iterator i = sortingCriteria.iterator();
        while (i.hasNext())
        {
            int[] temporaryCriteriaA = null;
            try
            {
                // An element that is not an int[] makes the call fail, and the entries before it
                // stay stored.
                temporaryCriteriaA = (int[]) i.next();
            }
            catch (ClassCastException x)
            {
                throw new IllegalArgumentException("TableSorter.setSortingCriteria() - Specified sorting criteria illegal");
            }
            
            setSortingCriteria(temporaryCriteriaA);
        }
        return;
    }
    
    /**
     * Sets ascending alternate sorting criteria for a primary sorting column. 
     * Please note that the term "alternate" is relative to the column 
     * rather than the whole set of possible sort criteria which may be 
     * applicable to this TableSorter.
     * @param criteria An array of integers defining an ordering for a primary 
     * sorting column.  The first entry in this array is the sort column; 
     * diverses are <i>not supported</i>.
     * @tag task, clobber
     */
    public void setSortingCriteria(int[] criteria) throws IllegalArgumentException
    {
        if (criteria == null) return;
        
        // An empty array throws ArrayIndexOutOfBoundsException here.
        int primarySortColumn = criteria[0];
        int len = criteria.length;
        int[] criteriaCopy = new int[ len ];
        System.arraycopy(criteria, 0, criteriaCopy, 0, len);

        
        Map m = _getSortingCriteriaMap();
        // Criteria for the same primary column replace any earlier ones.
        m.put(new Integer(primarySortColumn), criteriaCopy);
        
        return;
    }
    
    
    /**
     * Establish single-column sorting criteria for every column of the 
     * model.
     */
    public void setSimpleSortingCriteria()
    {
        TableModel model = getModel();
        int colCount = model.getColumnCount();
        
        List criteriaList = new ArrayList();
        for (int c = 0; c < colCount; c++)
        {
            int[] criteria = new int[1];
            criteria[0] = c;
            criteriaList.add(criteria);
        }
        try
        {
            setSortingCriteria(criteriaList);
        }
        catch (IllegalArgumentException x)
        {
            return;
        }
        return;
    }
    
    public final SortMemento getSortMemento()
    {
        return _sortMemento;
    }


    /**
     * Use the same sorting criteria for every column: when set, a sort on a 
     * column takes this array with its first entry replaced by the sorted 
     * column.  Passing null switches back to the per-column criteria.
     * @param secondarySortingCriteria The shared criteria array, or null.
     * @tag task, clobber
     */
    public void useSameSecondaryCriteria(int[] secondarySortingCriteria)
    {
        if (secondarySortingCriteria == null)
        {
            _sortingCriteria = null;
        }
        else
        {
            int len = secondarySortingCriteria.length;
            _sortingCriteria = new int[ len ];
            System.arraycopy(secondarySortingCriteria, 0, _sortingCriteria, 0, len);
        }
    }
        
    /**
     * Set the ascending/descending state of a column in this TableSorter. If 
     * the ascending map for this TableSorter has not been initialized 
     * before this method is called, a new ascending map is allocated and the 
     * A/D state is set.
     * @tag task
     */
    public void setAscending(int column, boolean ascending)
    {
        _getAscendingMap().put(new Integer(column), new Boolean(ascending));
        return;
    }
    
    public boolean isAscending(int column)
    {
        Boolean ascending = (Boolean) _getAscendingMap().get(new Integer(column));
        if (ascending == null) return _DEFAULT_ASCENDING;
        return ascending.booleanValue();
    }
    
    /**
     * Sort the contents of this TableSorter based on the sorting arrays 
     * specified by a SortMemento object.  A null or invalid memento is 
     * ignored.
     * @tag state
     * @throws IllegalStateException If sorting is disabled.
     */
    public void sort(SortMemento memento) throws IllegalArgumentException
    {
        // This throws before the memento is looked at, so a disabled sorter rejects even a null
        // memento.
        if (!_enabled) throw new IllegalStateException("Sorting is currently disabled!");
        if (memento == null || !memento.isValid()) return;
        
        // The memento is stored before the sort, and the sort then replaces it with a fresh one
        // built from the effective directions.
        _sortMemento = memento;
        int[] criteria = memento.getSortingCriteria();
        boolean[] ascending = memento.getAscending();
        
        //CONFIGURE THE ASCENDING MAP
        int len = criteria.length;
        int crit;
        for (crit = 0; crit < len; crit++)
        {
            // The memento's column and direction arrays have equal lengths.
            setAscending(criteria[crit], ascending[crit]);
        }
        
        //INTERACT WITH THE SORTER TO ESTABLISH THE NEW PRIMARY SORT CRITERION
        _sort(criteria, true);
        
        return;
    }
    
    
    /**
     * Sort the contents of the underlying table model based on the specific 
     * primary sorting column indicated.  The sort order is given as ascending 
     * in this case.  This is a convenience method.
     * @tag task
     * @throws IllegalStateException If this TableSorter has not been enabled.
     */
    public void sort(int columnToSort) throws IllegalStateException
    {
        sort(columnToSort, true);
        return;
    }

    /**
     * Sort the contents of the underlying table model based on the specific 
     * primary sorting column indicated.
     * @tag task
     * @throws IllegalStateException If this TableSorter has not been enabled.
     */
    public void sort(int columnToSort, boolean ascending) throws IllegalStateException
    {
        if (!_enabled) throw new IllegalStateException("Sorting is currently disabled!");

        int[] criteria = null;
        if (_useSameSecondaryCriteria())
        {
            //CHECK THAT SORT CRITERIA ARE AVAILABLE
            if (_getSharedSortingCriteria() == null)
            {
                throw new IllegalStateException("Sorting criteria not set");
            }
            //GET THE SHARED CRITERIA ARRAY - THERE IS ONLY ONE, SINCE DIVERSE SORTING IS NOT IMPLEMENTED
            criteria = _getSharedSortingCriteria();
            if (criteria.length > 0)
            {
                // The shared array is changed in place, so its first entry stays set to the last
                // column sorted this way.
                criteria[0] = columnToSort;
            }
        }
        else if (_sortingCriteriaMap != null)
        {
            //GET THE SPECIFIC SORT CRITERIA FOR THIS INDEX
            criteria = (int[]) _sortingCriteriaMap.get(new Integer(columnToSort));
        }
            
        // A column with no criteria of its own is not sorted.
        if (criteria != null) _sort(criteria, ascending); 
        return;
    }    
    public void resort()
    {
        if (!_enabled) throw new IllegalStateException("Sorting is currently disabled!");
        if (_lastSortingCriteria != null)
        {
            // This repeats the last requested criteria and direction, including those of a vetoed
            // sort.
            _sort(_lastSortingCriteria, _lastSortAscending);
        }
        else
        {
            // No sort has been requested yet, so the rows are shown in model order.
            _reallocateIndexes();
        }
        return;
    }
    
    /**
     * Configure the comparator with index specified by columnIndex to have the 
     * value specified by comparator.  If a given column has no comparator set, 
     * its values are compared by their natural ordering, falling back to their 
     * string forms.
     * @tag opt
     */
    public void setComparator(int columnIndex, Comparator comparator)
    {
        // Before setModel has run, the map is null and the comparator is silently dropped.
        if (_comparatorMap != null)
        {
            _comparatorMap.put(new Integer(columnIndex), comparator);
        }
        return;
    }
    
    
    private void _sort(int[] inSortingCriteria, boolean ascending) 
    {
        //TABLE SORTING BEHAVIOR DISABLED - SIMPLY RETURN
        if (!_enabled) return;

        // The criteria are recorded before listeners can veto, so a later resort() repeats even a
        // sort that was vetoed.
        _lastSortingCriteria = ((inSortingCriteria == null) ? null : inSortingCriteria.clone());
        final int[] sortingCriteria = inSortingCriteria;
        _lastSortAscending = ascending;
        
        //Run all pre-sort listeners to query whether the sort is allowed to 
        //go ahead
        boolean vetoed = !_fireTablePreSort(ascending, sortingCriteria);
        // A veto leaves the current row order, comparators and memento unchanged.
        if (vetoed)
        {
            if (sortingCriteria == null)
            {
                System.out.println("Sort on column null criteria vetoed");
            }
            else if (sortingCriteria.length < 1)
            {
                System.out.println("Sort with zero-length criteria vetoed");
            }
            else
            {
                System.out.println("Sort on column " + sortingCriteria[0] + " vetoed");
            }
            return;
        }
            
        // The indexes are reset to model order before each sort, so equal rows and an empty
        // criteria list both show rows in model order.
        _reallocateIndexes();
        
        if (sortingCriteria == null || sortingCriteria.length == 0)
        {
            _fireTableSorted(ascending, null);
            // On an empty model this fires an update for rows 0 to -1.
            fireTableRowsUpdated(0, getRowCount()-1);

            //SAVE A MEMENTO TO BE USED IN RESORTS
            _sortMemento = new SortMemento();
            return;
        }
        
        TableModel tableModel = getModel();
        
        //ESTABLISH THE COMPARATORS TO BE USED IN THE SORT, BASED ON THE MODEL
        int columnCount = getColumnCount();
        _comparatorA = null;
        _comparatorA = new Comparator[columnCount];
        _ascendingA = null;
        _ascendingA = new boolean[columnCount];
        for (int colIndex = 0; colIndex < columnCount; colIndex++)
        {
            // Every column gets an entry, so _compare can index _comparatorA and _ascendingA by
            // any column index in the criteria.
            Comparator comparator = (Comparator) _comparatorMap.get(new Integer(colIndex));
            if (comparator == null)
            {
                _comparatorA[colIndex] = null;
            }
            else
            {
                _comparatorA[colIndex] = comparator;
            }
            
            Boolean ascendingObj = (Boolean) _getAscendingMap().get(new Integer(colIndex));
            boolean mapAscending;
            if (ascendingObj == null)
            {
                mapAscending = _DEFAULT_ASCENDING;
            }
            else
            {
                mapAscending = ascendingObj.booleanValue();
            }
                
            // A false argument flips every column's stored direction. The sorts started from
            // sort(int, boolean, int) and sort(SortMemento) pass true, so the stored directions
            // apply unchanged.
            boolean ascendingForColumn = (ascending ? mapAscending : !mapAscending);
            _ascendingA[colIndex] = ascendingForColumn;
        }

        // The sort reads from a copy of the identity order and writes into _indexes, so after this
        // call _indexes[viewRow] holds the model row shown at that view position.
        _shuttlesort(_indexes.clone(), _indexes, 0, _indexes.length, tableModel, sortingCriteria);
        
        // Subclasses may reorder the sorted indexes here. The view indexes are rebuilt from the
        // result on the next line.
        _indexes = customizeModelIndex(_indexes);
        
        _initializeViewIndexes();
        
        _fireTableSorted(ascending, sortingCriteria);
        fireTableRowsUpdated(0, getRowCount()-1);
        
        //COLLECT THE EFFECTIVE DIRECTION OF EACH SORT COLUMN
        int scriSize = sortingCriteria.length;
        boolean[] scriAscending = new boolean[ scriSize ];
        for (int scA = 0; scA < scriSize; scA++)
        {
            // The memento keeps the effective direction of each sort column. For example, criteria
            // [2, 0] with a stored direction of descending for column 2 give [false, true] when
            // ascending is true.
            scriAscending[scA] = _ascendingA[sortingCriteria[scA]];
        }
        
        //SAVE A MEMENTO TO BE USED IN RESORTS
        _sortMemento = new SortMemento(sortingCriteria, scriAscending);
        return;
    }
    
    private void _printIndirection()
    {
        int len = _indexes.length;
        for (int i = 0; i < len; i++)
        {
            System.err.println("" + i + ": " + _indexes[i] + "   " + _viewIndexes[i]);
        }
    }

    private void _shuttlesort(int from[], int to[], int low, int high, TableModel data, int[] criteria) 
    {
        if (high - low < 2) return;
        // For example, low 0 and high 5 give middle 2, so the halves are [0, 2) and [2, 5).
        final int middle = (low + high) / 2;
        // The from and to arrays swap roles at each level of recursion, so each merge reads the
        // halves that the level below wrote into the other array.
        _shuttlesort(to, from, low, middle, data, criteria);
        _shuttlesort(to, from, middle, high, data, criteria);

        int p = low;
        int q = middle;

        /* This is an optional short-cut; at each recursive call,
        check to see if the elements in this subset are already
        ordered.  If so, no further comparisons are needed; the
        sub-array can just be copied.  The array must be copied rather
        than assigned otherwise sister calls in the recursion might
        get out of sinc.  When the number of elements is three they
        are partitioned so that the first set, [low, mid), has one
        element and and the second, [mid, high), has two. We skip the
        optimisation when the number of elements is three or less as
        the first compare in the normal merge will produce the same
        sequence of steps. */
        if (high - low >= 4 && _compare(from[middle - 1], from[middle], data, criteria) <= 0) 
        {
            // The last row of the left half is not greater than the first row of the right half,
            // so the two halves are already in order and are copied across unchanged.
            System.arraycopy(from, low, to, low, high - low);
            return;
        } 
        for (int i = low; i < high; i++) 
        {
            // On a tie the row from the left half is taken first, which keeps the merge stable:
            // rows that compare equal keep their model order.
            if (q >= high || (p < middle && _compare(from[p], from[q], data, criteria) <= 0)) 
            {
                to[i] = from[p++];
            } else {
                to[i] = from[q++];
            }
        }
    }

    private void _n2sort() 
    {
        return;
    }

    private void _swap(int first, int second)
    {
        // Both mappings are swapped together so that they stay inverse to each other.
        int viewIndex = _viewIndexes[_indexes[first]];
        _viewIndexes[_indexes[first]] = _viewIndexes[_indexes[second]];
        _viewIndexes[_indexes[second]] = viewIndex;
        int modelIndex = _indexes[first];
        _indexes[first] = _indexes[second];
        _indexes[second] = modelIndex;
    }

    /**
     * Execute a compare on the rows using each of the console table column
     * comparators in order, as determined by the sorting criteria array
     * supplied.
     */
    private int _compare(int row1, int row2, TableModel model, int[] crit) 
    {
        // Every index in crit must be below the model's column count, because it indexes arrays
        // sized to that count.
        final int len = crit.length;
        for (int i = 0; i < len; i++)
        {
            final int columnIndex = crit[i];
            final Comparator comparator = _comparatorA[ columnIndex ];
            final boolean ascending = _ascendingA[ columnIndex ];
            
            if (comparator == null) 
            {
                Object valueA = model.getValueAt(row1, columnIndex);
                Object valueB = model.getValueAt(row2, columnIndex);
                
                // Two nulls count as equal on this column, so the next criterion decides.
                if (valueA == null && valueB == null) continue;
                if (valueA == null && valueB != null)
                {
                    // Nulls sort after non-null values when ascending, and before them when
                    // descending.
                    return (ascending ? 1 : -1);
                }
                if (valueA != null && valueB == null)
                {
                    return (ascending ? -1 : 1);
                }
                
                //CHECK IF WE KNOW HOW TO COMPARE
                int rc = 0;
                if (valueA instanceof String && valueB instanceof String) 
                {
                    rc = getStringComparator().compare(valueA, valueB);
                }
                else if (valueA instanceof Boolean && valueB instanceof Boolean)
                {
                    boolean b1 = ((Boolean) valueA).booleanValue();
                    boolean b2 = ((Boolean) valueB).booleanValue();
                    
                    // True sorts before false when ascending.
                    if (b1 && !b2)
                    {
                        //SMALLER VALUE
                        rc = -1;
                    }
                    else if (!b1 && b2)
                    {
                        //LARGER VALUE
                        rc = 1;
                    }
                    else
                    {
                        //SAME VALUE
                        rc = 0;
                    }
                }
                else if (valueA instanceof Comparable && valueB instanceof Comparable)
                {
                    try
                    {
                        // If compareTo throws, for example on values of unrelated classes, the
                        // string forms are compared instead.
                        rc = ((Comparable) valueA).compareTo((Comparable) valueB);
                    }
                    catch (Exception x)
                    {
                        //THE OBJECTS COULD NOT BE COMPARED DIRECTLY - FALL 
                        //BACK TO COMPARING THEIR STRING FORMS
                        rc = getStringComparator().compare(  valueA.toString(), valueB.toString() );
                    }
                }
                else
                {
                    //FALL BACK TO STRINGS - AVOID EXCEPTIONS, USE TOSTRING
                    //EQUIVALENTS OF THE COMPARED OBJECTS
                    rc = getStringComparator().compare(  valueA.toString(), valueB.toString() );
                }
                
                //IF A DIFFERNECE WAS FOUND ON THIS CRITERION, RETURN THE 
                //RESULT OF THAT COMPARE - OTHERWISE, KEEP MOVING THROUGH
                //THE SORT PARAMETERS
                if (rc != 0)
                {
                    // The first criterion that finds a difference decides the order. Later
                    // criteria are consulted only on ties.
                    return ascending ? rc : -rc;
                }
            } 
            else 
            {
                // A configured comparator receives the raw cell values, including nulls.
                int rc = comparator.compare(model.getValueAt(row1, columnIndex), model.getValueAt(row2, columnIndex));
                if (rc != 0) 
                {
                    return (ascending ? rc : -rc);
                }
            }
        }
        return 0;
    }

    //GET THE INTERNAL MAP, INITIALIZING IF NECESSARY
    private final Map _getSortingCriteriaMap()
    {
        if (_sortingCriteriaMap == null) _sortingCriteriaMap = new HashMap();
        return _sortingCriteriaMap;
    }
    //GET THE INTERNAL MAP, INITIALIZING IF NECESSARY
    private final Map _getAscendingMap()
    {
        if (_ascendingMap == null) _ascendingMap = new HashMap();
        return _ascendingMap;
    }

    private final boolean _useSameSecondaryCriteria()
    {
        return (_sortingCriteria != null);
    }
    
    private final int[] _getSharedSortingCriteria()
    {
        return _sortingCriteria;
    }
    
    private void _reallocateIndexes()
    {
        final int len = getModel().getRowCount();
        _indexes = new int[len];
        _viewIndexes = new int[len];
        for (int row = 0; row < len; row++)
        {
            _indexes[row] = row;
        }
        
        _initializeViewIndexes();
    }
    private void _initializeViewIndexes()
    {
        for (int i = 0, len = _indexes.length; i < len; i++)
        {
            // This makes _viewIndexes the inverse of _indexes. For example, _indexes [2, 0, 1]
            // gives _viewIndexes [1, 2, 0].
            _viewIndexes[_indexes[i]] = i;
        }
    }
    public int[] customizeModelIndex(int[] modelIndex) { return modelIndex; }
    
    public void tableChanged(TableModelEvent e)
    {
        if (_enabled)
        {
            // The order is rebuilt before the event is passed on, so listeners reached through
            // super.tableChanged see rows in the new order.
            resort();
        }
        else
        {
            // When disabled, the rows fall back to model order but the sort criteria are kept.
            _reallocateIndexes();
        }
        super.tableChanged(e);
    }

    public int convertRowIndexToModel(int viewRow)
    {
        // Indexes out of range, including any index after the model grew but before a resort, map
        // to -1.
        if (viewRow >= 0 && viewRow < _indexes.length)
        {
            return _indexes[viewRow];
        }
        return -1;
    }

    public int convertRowIndexToView(int modelRow)
    {
        if (modelRow >= 0 && modelRow < _viewIndexes.length)
        {
            // Returns -1 for any model row outside the current mapping.
            return _viewIndexes[modelRow];
        }
        return -1;
    }
    
    
    private class _HeaderListener extends MouseInputAdapter
    {
        private ConnexTable _table = null;
        private Point _lastClickPoint = null;
        
        _HeaderListener(ConnexTable table)
        {
            _table = table;
        }
        
        public void mouseDragged(MouseEvent e)
        {
            if (_lastClickPoint != null)
            {
                Point currentPoint = e.getPoint();
                // Movement of more than one pixel on either axis counts as a drag, and the click
                // is cancelled.
                if (currentPoint.x - 1 > _lastClickPoint.x 
                 || _lastClickPoint.x > currentPoint.x + 1
                 || currentPoint.y - 1 > _lastClickPoint.y
                 || _lastClickPoint.y > currentPoint.y + 1)
                {
                    //DISREGARD ANY PREVIOUS CLICK POINT - A DRAG HAS OCCURRED,
                    //THROW OUT THE CLICK POINT
                    _lastClickPoint = null;
                }
            }
        }

        /**
         * Setup the _lastClickPoint member.
         */
        public void mousePressed(MouseEvent e)
        {
            final JTableHeader h = (JTableHeader) e.getComponent();
            final TableColumn resizeCol = h.getResizingColumn();
            // A press that starts a column resize never leads to a sort.
            if (resizeCol != null)
            {
                //A RESIZE IS OCCURRING - DO NOT PROCEED WITH A SORT
                _lastClickPoint = null;
                return;
            }
            
            Point p = e.getPoint();
            TableColumnModel tcm = h.getColumnModel();
            int columnIndex = tcm.getColumnIndexAtX(p.x);
            //CHEESY SUBAREA DETREMINATION
            if (columnIndex != -1)
            {
                Rectangle headerRect = h.getHeaderRect(columnIndex);
                // The header rectangle is narrowed by 3 pixels on each side, so presses near a
                // column border are not treated as sort clicks.
                headerRect.grow(-3,0);
                if (!headerRect.contains(p)) p = null;
            }
            _lastClickPoint = p;
        }
        
        public void mouseReleased(MouseEvent e)
        {
            final JTableHeader h = (JTableHeader) e.getComponent();
            //ONLY CARE ABOUT LEFT MOUSE BUTTON ACTIONS
            if (!SwingUtilities.isLeftMouseButton(e)) return;
            
            
            if (!_enabled)
            {
                //THE TABLE SORTER IS DISABLED - NO ACTION WILL TAKE PLACE
                return;
            }
            
            // The press was cancelled by a resize, by a drag, or by landing near a border.
            if (_lastClickPoint == null)
            {
                return;
            }
            
            if (_table != null && _table.getTableSorter() != null)
            {
                //IF THE TABLE IS NOT FOCUSED, THEN GIVE THE TABLE THE FOCUS
                if (!_table.hasFocus())
                {
                    _table.requestFocus();
                }
                
                try
                {
                    TableColumnModel columnModel = h.getColumnModel();
                    // The x position is taken at release, so it may differ from the column that
                    // was pressed if the pointer moved by one pixel or less.
                    int vci = columnModel.getColumnIndexAtX(e.getX());
                    int vc = _table.convertColumnIndexToModel(vci);
                    
                    if (isBlockedColumn(vc))
                    {
                        //THE COLUMN IS BLOCKED - NO ACTION WILL BE TAKEN
                        return;
                    }

                    //IS THE CONTROL KEY ALSO HELD?
                    int modifiers = e.getModifiers();                    
                    // Control adds the column to the existing criteria instead of replacing them.
                    boolean enableDiverse = ((modifiers & InputEvent.CTRL_MASK) != 0);
                                        
                    // The click count must match exactly; with double-click sorting, a single or
                    // triple click does nothing.
                    if (e.getClickCount() == _clickCount && vc != -1) 
                    {
                        // UNKNOWN lets repeated clicks cycle the column from ascending to
                        // descending to removed.
                        sort(vc, enableDiverse, UNKNOWN);

                        _table.repaintTableAndHeaders();
                    }
                }
                catch (Throwable x)
                {
                    System.err.println("Can't sort table: " + x);
                    x.printStackTrace();
                }
            }
            return;
        }
    };
    
    /**
     * Set the click number needed to cause a sorting action.
     */
    public void setSingleClick(boolean isSingleClick)
    {
        // This sets the exact click count that mouseReleased requires.
        _clickCount = isSingleClick ? 1 : 2;
    }

    
    /**
     * Adds this as a mouse listener to the specified table's header.  Since 
     * it is not appropriate to work with a TableSorter not associated to a 
     * set of mouse listeners, this functionality has been folded into the
     * TableSorter object.
     * @tag opt
     */
    public void addAsMouseListenerToHeaderInTable(ConnexTable headerTable) 
    {
        // Only the most recently created listener is kept in the field.
        _headerListener = new _HeaderListener(headerTable);
        
        JTableHeader jtableHeader = headerTable.getTableHeader();
        jtableHeader.addMouseListener(_headerListener);
        jtableHeader.addMouseMotionListener(_headerListener);
    }
    
    /**
     * Return the mouse event listener which is bound to this TableSorter.
     * @tag hci
     */
    public final MouseInputListener getHeaderListener()
    {
        return _headerListener;
    }


    public void toProperties(Properties p, String fullyQualifiedID)
    {
        if (_sortMemento != null)
        {
            // Properties are stored under the identifier with ".sort" appended.
            String applyID = fullyQualifiedID + _PROPERTY_SUFFIX;
            _sortMemento.toProperties(p, applyID);
        }
        return;
    }

    public void fromProperties(Properties p, String fullyQualifiedID) throws ParseException
    {
        // A memento whose property is missing stays invalid and leaves the current sort unchanged.
        SortMemento tMemento = new SortMemento();
        String applyID = fullyQualifiedID + _PROPERTY_SUFFIX;
        tMemento.fromProperties(p, applyID);
        if (tMemento.isValid())
        {
            _sortMemento = tMemento;
            try
            {
                // The sort throws IllegalStateException when sorting is disabled, and that
                // exception is not converted here.
                sort(_sortMemento);
            }
            catch (IllegalArgumentException x)
            {
                throw new ParseException("Failed to sort using SortMemento " + _sortMemento);
            }
        }
        return;
    }
    
    /**
     * @tag status
     */
    public String toString()
    {
        String s = "TableSorter - sorting criteria\n";
        Integer key = null;
        int len2 = 0;
        int col = 0;
        if (_sortingCriteriaMap != null)
        {
            int len = _sortingCriteriaMap.size();
            Set keySet = _sortingCriteriaMap.keySet();
            Iterator ks = keySet.iterator();
            while (ks.hasNext())
            {
                key = (Integer) ks.next();
                col = key.intValue();
                int[] criteria = (int[]) _sortingCriteriaMap.get(key);
                if (criteria != null)
                {
                    len2 = criteria.length;
                    for (int i = 0; i < len2; i++)
                    {
                        s += String.valueOf(criteria[i]);
                        if (i < len2 - 1)
                        {
                            s += ',';
                        }
                    }
                    s += '\n';
                }
                else
                {
                    s += "null criteria for " + col + "\n";
                }
            }
        }
        return s;
    }



    /**
     * Although this class is not perfect (it assumes that only the sort 
     * columns and their ascending states are necessary) it should represent 
     * the sorting state of the underlying TableSorter object if it is 
     * constructed accurately.
     * @tag effects, alpha
     */
    public static class SortMemento implements IPropertyPersistable
    {
        private int[] _sortColumns = null;
        private boolean[] _ascending = null;
        private static final String _DELIMITER = ";";
        
        private boolean _isValid = false;
        
        public SortMemento()
        {
            //EMPTY CONSTRUCTOR - NO PARAMETERS
        }
        private SortMemento(int[] sortColumns, boolean[] ascending)
        {
            _isValid = true;
            // Copies are stored, so later changes to the caller's arrays do not alter the memento.
            _sortColumns = sortColumns.clone();
            _ascending = ascending.clone();
        }
        private final int[] getSortingCriteria()
        {
            return _sortColumns;
        }
        private final boolean[] getAscending()
        {
            return _ascending;
        }
        private final boolean isValid()
        {
            return _isValid;
        }
        
        public void toProperties(Properties p, String fullyQualifiedID)
        {
            StringBuffer buf = new StringBuffer();
            boolean firstField = true;
            if (this.getSortingCriteria() != null)
            {
                for (int i = 0, len = this.getSortingCriteria().length; i < len; i++)
                {
                    if (!firstField)
                    {
                        buf.append(_DELIMITER);
                    }
                    // The value alternates column and direction. For example, columns [2, 0] with
                    // directions [true, false] give "2;true;0;false".
                    buf.append(String.valueOf(this.getSortingCriteria()[i]))
                    .append(_DELIMITER)
                    .append(String.valueOf(this.getAscending()[i]));
                    firstField = false;
                }
            }
            // A memento with null criteria is stored as an empty string, which reads back as a
            // valid memento with no columns.
            p.setProperty(fullyQualifiedID, buf.toString());
        }

        public void fromProperties(Properties p, String fullyQualifiedID) throws ParseException
        {
            // Once valid, a memento cannot be reloaded.
            if (_isValid) throw new ParseException("Can't modify an immutable SortMemento");
            
            String value = p.getProperty(fullyQualifiedID);
            if (value == null) return;
        
            List sortColumnsPreList = new ArrayList();
            List ascendingPreList = new ArrayList();
            StringTokenizer tok = new StringTokenizer(value, _DELIMITER);
            try {
                String columnToken = null;
                // nextToken() throws NoSuchElementException when no tokens are left instead of
                // returning null. The catch below ends the loop, and a trailing column with no
                // direction is dropped.
                while ((columnToken = tok.nextToken()) != null)
                {
                    try
                    {
                        int column = Integer.parseInt(columnToken);
                        // A direction token is read as a boolean by StringUtil.isTrue, so it never
                        // raises a NumberFormatException.
                        boolean ascending = StringUtil.isTrue(tok.nextToken());
                        sortColumnsPreList.add(new Integer(column));
                        ascendingPreList.add(new Boolean(ascending));
                    }
                    catch (NumberFormatException x)
                    {
                        // A non-numeric column token makes the whole value fail to parse, and the
                        // memento stays invalid.
                        throw new ParseException("Failed to parse column in property value " + value, x);
                    }
                }
            }
            catch (NoSuchElementException x)
            {
                //ALLOWS CLEAN-UP OF PARSING - JUST CATCH THE ELEMENT EXCEPTION
                //AND CLOSE OUT THE LISTS THAT ARE BEING CONSTRUCTED
            }
            
            
            // Both lists get one entry per parsed pair, so their sizes are equal.
            int sortColumnsLen = Math.min(sortColumnsPreList.size(), ascendingPreList.size());
            _sortColumns = new int[ sortColumnsLen ];
            _ascending = new boolean[ sortColumnsLen ];
            for (int i = 0; i < sortColumnsLen; i++)
            {
                Integer column = (Integer) sortColumnsPreList.get(i);
                Boolean ascending = (Boolean) ascendingPreList.get(i);
                _sortColumns[i] = column.intValue();
                _ascending[i] = ascending.booleanValue();
            }
            // The memento is marked valid even when it holds no columns; sorting with it then
            // restores model order.
            _isValid = true;
            return;
        }
        
        public String toString()
        {
            // An invalid memento made with no arguments prints as "null SortMemento".
            if (this.getSortingCriteria() == null) return "null SortMemento";
            StringBuffer buf = new StringBuffer("SortMemento ");
            boolean firstField = true;
            for (int i = 0, len = this.getSortingCriteria().length; i < len; i++)
            {
                if (!firstField)
                {
                    buf.append(_DELIMITER);
                }
                buf.append(String.valueOf(this.getSortingCriteria()[i]))
                .append(_DELIMITER)
                .append(String.valueOf(this.getAscending()[i]));
                firstField = false;
            }
            return buf.toString();
        }
    }
}
