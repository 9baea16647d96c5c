package com.obroren.efcm.framework.xul.widget;

import com.obroren.efcm.gui.gridbagtable.AttributiveCellTableModel;
import com.obroren.efcm.gui.gridbagtable.CellAttribute;
import com.obroren.efcm.gui.gridbagtable.ComboBoxEditor;
import com.obroren.efcm.gui.gridbagtable.GridBagTable;

import java.awt.Dimension;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.table.TableCellEditor;

/**
 * XulGridBagTable is a XUL-aware GridBagTable. It provides additional methods
 * such as {@link #getFieldMap()}, {@link #setFieldMap(java.util.Map)} and
 * {@link #getCellValue(String)}, {@link #setCellValue(String,Object)} for XUL
 * middleware to access the GirdBagTable fields by name.
 */
public class XulGridBagTable extends GridBagTable {


  /**
   * Create a GridBagTable with given name
   *
   * @param name
   */
  public XulGridBagTable(String name) {
    setName(name);
  }

  /**
   * Returns the fields of this table as a <code>Map</code>.
   * <p />
   * The map returned has {@link String} labels as the key and the value of
   * the field cell as value.
   * <p />
   * For label cells to be recognized properly, the "labelfor"
   * attribute must be set to the name of the field cell.
   *
   * @return    labels and field values in a <code>HashMap</code>
   */
  public Map getFieldMap() {
    // An empty map is returned when the model is not an AttributiveCellTableModel.
    Map map = new HashMap();
    if (getModel() instanceof AttributiveCellTableModel) {
      AttributiveCellTableModel model = (AttributiveCellTableModel) getModel();
      CellAttribute cellAtt = model.getCellAttribute();
      Dimension dim = cellAtt.getSize();

      // Scans the attribute grid row by row. For each label cell that has "labelfor", the label
      // text becomes the key and the value comes from the cell it names. If two labels share the
      // same text, the later one wins.
      for (int i = 0; i < dim.height; i++) {
        for (int j = 0; j < dim.width; j++) {
          String forString = (String) cellAtt.getAttribute(i, j, "labelfor");
          if (forString != null) {
            // A label cell whose value is null throws here.
            String keyString = model.getValueAt(i, j).toString();
            Object value = getCellValue(forString);

            map.put(keyString, value);
          }
        }
      }
    }
    return map;
  }

  /**
   * Set the field map to this object.
   * <p />
   * The map passed in has string labels as keys and field values as
   * values.
   * <p />
   * For the label cells to be recognized properly, the "labelfor"
   * attribute must be set to the name of the field cell.
   *
   * @param map map containing field values
   */
  public void setFieldMap(Map map) {
    // Reverse of getFieldMap. A label whose text is missing from the map sets its field to null
    // and does not leave it unchanged.
    if (getModel() instanceof AttributiveCellTableModel) {
      AttributiveCellTableModel model = (AttributiveCellTableModel) getModel();
      CellAttribute cellAtt = model.getCellAttribute();
      Dimension dim = cellAtt.getSize();

      for (int i = 0; i < dim.height; i++) {
        for (int j = 0; j < dim.width; j++) {
          String forString = (String) cellAtt.getAttribute(i, j, "labelfor");
          if (forString != null) {
            String keyString = model.getValueAt(i, j).toString();
            Object value = map.get(keyString);

            setCellValue(forString, value);
          }
        }
      }
    }
  }

  /**
   * Get the value of the cell with the given name.
   *
   * @param name name of the cell
   * @return  value of this cell
   */
  public Object getCellValue(String name) {
    // A linear scan over every cell for each lookup. Only the first cell with this name is used,
    // and null is returned when no cell matches.
    if (getModel() instanceof AttributiveCellTableModel) {
      AttributiveCellTableModel model = (AttributiveCellTableModel) getModel();
      CellAttribute cellAtt = model.getCellAttribute();
      int rowCount = model.getRowCount();
      int colCount = model.getColumnCount();

      for (int i = 0; i < rowCount; i++) {
        for (int j = 0; j < colCount; j++) {
          String id = (String) cellAtt.getAttribute(i, j, "name");
          if (id != null) {
            if (id.equals(name)) {
              return model.getValueAt(i, j);
            }
          }
        }
      }
    }
    return null;
  }

  /**
   * Set the value to the cell with the given name.
   *
   * @param name  name of the cell
   * @param value value for the cell
   */
  public void setCellValue(String name, Object value) {
    // Only the first cell with a matching name is written. If no cell matches, nothing happens.
    if (getModel() instanceof AttributiveCellTableModel) {
      AttributiveCellTableModel model = (AttributiveCellTableModel) getModel();
      CellAttribute cellAtt = model.getCellAttribute();
      // The row and column counts come from the table here and not from the model, as they do in
      // getCellValue.
      int rowCount = getRowCount();
      int colCount = getColumnCount();

      for (int i = 0; i < rowCount; i++) {
        for (int j = 0; j < colCount; j++) {
          String id = (String) cellAtt.getAttribute(i, j, "name");
          if (id != null) {
            if (id.equals(name)) {
              model.setValueAt(value, i, j);
              return;
            }
          }
        }
      }
    }
  }

  /**
   * Sets the given data to the specified cell.
   * <p />
   * Only a combobox editor is supported, so the method
   * sets a vector of data to a combobox. If the editor is
   * not a combobox, nothing will be done.
   *
   * @param name  name of the cell
   * @param data  data to be set to the cell editor
   */
  public void setCellData(String name, Object data) {
    // Once the name matches the method returns, even when the editor or the data is not a
    // ComboBoxEditor or a Vector.
    if (getModel() instanceof AttributiveCellTableModel) {
      AttributiveCellTableModel model = (AttributiveCellTableModel) getModel();
      CellAttribute cellAtt = model.getCellAttribute();
      int rowCount = getRowCount();
      int colCount = getColumnCount();

      for (int i = 0; i < rowCount; i++) {
        for (int j = 0; j < colCount; j++) {
          String id = (String) cellAtt.getAttribute(i, j, "name");
          if (id != null) {
            if (id.equals(name)) {
              TableCellEditor editor = cellAtt.getEditor(i, j);
              if (editor instanceof ComboBoxEditor) {
                if (data instanceof Vector) {
                  ((ComboBoxEditor) editor).setData((Vector) data);
                }
              }
              return;
            }
          }
        }
      }
    }
  }

  /**
   * Get the editor for a cell or null.
   *
   * @param name  name of the cell
   * @return  an editor of this cell or null if this cell does not have an editor.
   */
  public TableCellEditor getCellEditor( String name ) {
    // Returns the editor of the first cell with this name, or null.
    if( getModel() instanceof AttributiveCellTableModel ) {
      AttributiveCellTableModel model = (AttributiveCellTableModel)getModel();
      CellAttribute cellAtt = model.getCellAttribute();
      int rowCount = getRowCount();
      int colCount = getColumnCount();

      for( int i = 0 ; i < rowCount ; i ++ ) {
        for( int j = 0 ; j < colCount ; j ++ ) {
          String id = (String)cellAtt.getAttribute( i, j, "name" );
          if( id != null ) {
            if( id.equals( name ) ) {
             return cellAtt.getEditor( i, j );
            }
          }
        }
      }
    }
    return null;
  }
}
