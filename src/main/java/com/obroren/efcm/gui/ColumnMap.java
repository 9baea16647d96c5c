package com.obroren.efcm.gui;

import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

/**
 * Constructs a <code>TableModel</code> such that the column indexes
 * can be defined by a client.
 * 
 */
public class ColumnMap extends TableMap {

    /** Mapping from view column to model. */
    private int[] _columnMap = null;
    /** Mapping from model column to view. */
    private int[] _reverseColumnMap = null;
    /** Column count. */
    private int _columnCount;

    /**
     * Constructs a <code>TableModel</code> for an underlying model such that the column
     * indexes can be redefined into another ordering.
     * 
     * @param columnMap Column mapping from table view to underlying table model.
     * 							<code>columnMap[0] = 1</code> would indicate that view column 0
     * 							maps to underlying model column 1.
     */
    public ColumnMap( int[] columnMap ) {
        this( columnMap, null );
    }

    /**
     * Constructs a <code>TableModel</code> for an underlying model such that the column
     * indexes can be redefined into another ordering.
     * 
     * @param columnMap Column mapping from table view to underlying table model.
     * 							<code>columnMap[0] = 1</code> would indicate that view column 0
     * 							maps to underlying model column 1.
     */
    public ColumnMap( int[] columnMap, TableModel model ) {
    	setModel( model );
    	setColumnMapping( columnMap );
    }
    
    /**
     * Redefines the column order of the table model.
     * 
     * @param columnMap New column mapping from table view to underlying table model.
     * 							<code>columnMap[0] = 1</code> would indicate that view column 0
     * 							maps to underlying model column 1.
     */
    public void setColumnMapping( int[] columnMap ) {
        // Only the non-negative entries are kept, packed to the front; negative entries hide a
        // view column.
        List columns = new java.util.ArrayList();
        int len = columnMap.length;
        _columnMap = new int[ len ];
        // The reverse map is sized to hold columnMap.length entries and the highest model index.
        int reverseLen = len;
        for ( int i = 0; i < len; ++ i ) {
            reverseLen = Math.max( reverseLen, columnMap[ i ] + 1 );
        }
        _reverseColumnMap = new int[ reverseLen ];
        java.util.Arrays.fill( _reverseColumnMap, -1 );
        for ( int i = 0; i < len; ++ i ) {
        	_columnMap[ i ] = -1;
        	_reverseColumnMap[ i ] = -1;
            if ( columnMap[ i ] >= 0 ) {
                columns.add( new Integer( columnMap[ i ] ) );
            }
        }

        // For example, {2, -1, 0} gives 2 columns, the map {2, 0, -1} and the reverse map {1, -1,
        // 0}.
        _columnCount = columns.size();
        for ( int i = 0; i < _columnCount; ++ i ) {
            int mappedColumn = ( (Integer)columns.get( i ) ).intValue();
            _columnMap[ i ] = mappedColumn;
            _reverseColumnMap[ mappedColumn ] = i;
        }	
    }

    public int convertColumnIndexToModel( int index ) {
    	if ( _columnMap == null ) {
    		return -1;
    	}
    	// Slots past the column count hold -1.
    	return _columnMap[ index ];
    }

    public int convertColumnIndexToView( int index ) {
    	if ( _reverseColumnMap == null ) {
    		return -1;
    	}
    	return _reverseColumnMap[ index ];
    }

    public int getColumnCount() {
        return _columnCount;
    }

    /**
     * Handles <code>TableModelEvent</code> from underlying model.
     * Default implementation is to pass the event through.
     * Subclasses can override this to change the event before firing.
     * 
     * @param e Change from underlying model
     */
    public void tableChanged( TableModelEvent e ) {
    	fireTableChanged( e );
    }
}
