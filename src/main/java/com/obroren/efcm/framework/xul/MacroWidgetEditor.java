package com.obroren.efcm.framework.xul;

import com.obroren.efcm.gui.gridbagtable.GenericEditor;

import java.awt.Component;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.UIManager;

/**
 * A table cell editor and renderer that share one MacroWidget, built once from the macro map.
 */
public class MacroWidgetEditor extends GenericEditor
{
   private MacroWidget _comp;

   public MacroWidgetEditor( Map data )
   {
      _comp = new MacroWidget( data );
   }

   public MacroWidget getComponent()
   {
      return _comp;
   }

   public Object getCellEditorValue()
   {
       return _comp.getValue();
   }

   public Component getTableCellEditorComponent( JTable table, Object value, boolean isSelected,
                    int row, int column )
   {
      {
          // The same component is reused for every cell, so font and value are set again on each
          // call.
          _comp.setFont( table.getFont() );
          // A null cell value leaves the previous cell's text in the widget, because setValue
          // ignores null.
          _comp.setValue( value );
      }
      return _comp;
   }

   public Component getTableCellRendererComponent( JTable table, Object obj,
      boolean isSelected, boolean hasFocus, int row, int column)
   {
       if( hasFocus )
       {
           // A focused cell gets the look-and-feel focus border and every other cell gets the
           // no-focus border, so this must be set on each render.
           _comp.setBorder( UIManager.getBorder( "Table.focusCellHighlightBorder" ) );
       }
       else
       {
           _comp.setBorder( GenericEditor.noFocusBorder );
       }

       _comp.setFont( table.getFont() );
       _comp.setValue( obj );

       return _comp;
   }

   protected void setValue(Object value)
   {
      _comp.setValue( value );
   }
}
