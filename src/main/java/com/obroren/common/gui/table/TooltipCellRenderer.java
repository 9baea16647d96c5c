/*
 * Wraps another cell renderer and gives each rendered cell an HTML tooltip that lists every column
 * name and value of its row. Each value is formatted by that column's own renderer, which is
 * unwrapped first if it is also this type.
 */
package com.obroren.common.gui.table;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * A cell renderer that wraps another cell renderer and knows how to
 * create a useful tooltip out of all of the columns in the table.
 * 
 */
public class TooltipCellRenderer implements TableCellRenderer
{
	private TableCellRenderer defaultCellRenderer;
	
	/**
	 * A null argument falls back to a DefaultTableCellRenderer, so defaultCellRenderer is never
	 * null after construction.
	 */
	public TooltipCellRenderer (TableCellRenderer table)
	{
		if (table == null)
			defaultCellRenderer = new DefaultTableCellRenderer();
		else
			defaultCellRenderer = table;
	}
	
	@Override
	public Component getTableCellRendererComponent( final JTable table, final Object value,
			final boolean isSelected, final boolean hasFocus, final int row, final int column )
	{
		final StringBuffer buf = new StringBuffer( "<HTML><BODY>" );			//$NON-NLS-1$
		final int columnCount1 = table.getColumnCount();
		for ( int c = 0; c < columnCount1; c++ )
		{
			if ( c != 0 )
				buf.append( "<br>" );								//$NON-NLS-1$
			buf.append( "&nbsp " + table.getColumnName( c ) ).append( ": &nbsp &nbsp " );		//$NON-NLS-1$
			final Object tableCellValue = table.getValueAt( row, c );
			TableCellRenderer renderer = table.getCellRenderer( row, c );
			
			// Unwrapping lets the CellRenderer check below see the wrapped renderer instead of
			// this wrapper.
			if(renderer instanceof TooltipCellRenderer)
			{
				renderer = ((TooltipCellRenderer)renderer).getDefaultRenderer();
			}
			
			// Other renderers add the raw value through append(Object), which writes "null" for a
			// null cell.
			if ( renderer instanceof CellRenderer )
				buf.append( ((CellRenderer)renderer).getFormattedText( tableCellValue ) );
			else
				buf.append( tableCellValue );
		}
		buf.append( "</HTML></BODY>" );										//$NON-NLS-1$

		// The wrapped renderer must return a JComponent, or this cast throws ClassCastException.
		final JComponent c = (JComponent)defaultCellRenderer.getTableCellRendererComponent( table,
				value, isSelected, hasFocus, row, column );
		// With zero columns, no tooltip is set.
		if ( columnCount1 > 0 )
		{
			c.setToolTipText( buf.toString() );
		}
		return( c );
	}

	public TableCellRenderer getDefaultRenderer()
	{
		return defaultCellRenderer;
	}
}
