package com.obroren.efcm.framework.xul;

import com.obroren.efcm.gui.gridbagtable.GenericEditor;

import java.awt.Component;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.UIManager;

/**
 * A table cell editor and renderer, each with its own MacroWidget built once from the macro map,
 * so rendering other cells does not disturb the cell being edited.
 */
public class MacroWidgetEditor extends GenericEditor
{
   private MacroWidget _comp;
   private MacroWidget _renderer;

   public MacroWidgetEditor( Map data )
   {
      _comp = new MacroWidget( data );
      _renderer = new MacroWidget( data );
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
          // A null cell value clears the widget, so no previous cell's text is shown or committed.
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
           _renderer.setBorder( UIManager.getBorder( "Table.focusCellHighlightBorder" ) );
       }
       else
       {
           _renderer.setBorder( GenericEditor.noFocusBorder );
       }

       _renderer.setFont( table.getFont() );
       _renderer.setValue( obj );

       return _renderer;
   }

   protected void setValue(Object value)
   {
      _comp.setValue( value );
   }
}
