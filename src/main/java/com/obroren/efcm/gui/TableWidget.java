/*
 * Builds a single-selection table with no header, whose rows each wrap one value of the given
 * DataType. DataType.STRING gets two columns, combo-box-high rows and no vertical lines; every
 * other type gets four columns. getSelectedList reads each row's own selected flag rather than the
 * table's selection model. The click and selection callbacks do nothing.
 */
package com.obroren.efcm.gui;

import com.obroren.efcm.datatype.DataType;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;


public class TableWidget extends ListTable
    implements TableClickListener {

    /**
     * Entry i of each width array sizes column i; column 0 stays at 30 because its minimum,
     * preferred and maximum widths are equal.
     */
    private static int [] MIN_WIDTHS_2 =  {30, 50};
    private static int [] PREF_WIDTHS_2 = {30, 200};
    private static int [] MAX_WIDTHS_2 =  {30, 500};

    public static String [] COLUMN_NAMES_2 = {
        "test1",
        "test2",
    };


    public static  String [] COLUMN_NAMES_4 = {
        "test1",
        "test2",
        "test3",
        "test4",
    };

    private static int [] MIN_WIDTHS_4 =  {30, 30,  30,  30};
    private static int [] PREF_WIDTHS_4 = {30, 100, 100, 100};
    private static int [] MAX_WIDTHS_4 =  {30, 100, 300, 500};


    public DataType _dataType = null;;
    private TableWidgetModel _tableModel = null;;


    // Constructors
    public TableWidget(DataType dataType, List inValueList) {
        
        _dataType = dataType;

        // DataType.STRING gets the two-column layout; any other type gets the four-column one.
        if (_dataType == DataType.STRING) {
            // Initialize table model
            _tableModel = new TableWidgetModel(COLUMN_NAMES_2);
            setListTableModel(_tableModel);

            // Do not display vertical lines
            setShowVerticalLines(false);

            // Use the height of a combo box as the row height
	    JComboBox tmp = new JComboBox(new String [] {"Fake"});
            // A throwaway one-item combo box supplies the row height, so each row is as tall as a
            // combo box.
            setRowHeight(GUIUtil.getPreferredHeight(tmp));
            setColumnSizes(PREF_WIDTHS_2, 
                           MIN_WIDTHS_2, 
                           MAX_WIDTHS_2);
        } else {
            _tableModel = new TableWidgetModel(COLUMN_NAMES_4);
            setListTableModel(_tableModel);
            setColumnSizes(PREF_WIDTHS_4, MIN_WIDTHS_4, MAX_WIDTHS_4);
        }

        // One row is added per element, in list order; inValueList must be non-null, and an empty
        // list gives an empty table.
        for (int i = 0; i < inValueList.size(); i++) {
            Object value = inValueList.get(i);
            _tableModel.add(new TableWidgetRow(_dataType, value));
        }

        setShowHorizontalLines(false);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        // With the header removed, the column name arrays are never shown as headings.
        setTableHeader(null);
    }




    /**
     * Collects, in row order, the values of rows whose TableWidgetRow flag is set; the list is
     * empty when none are set.
     */
    public List getSelectedList() {
        ArrayList selectedList = new ArrayList();
        for (int i=0; i < getRowCount(); i++) {
            TableWidgetRow row = (TableWidgetRow)getRow(i);
            if (row.isSelected()) {
                selectedList.add(row.getValue());
            }
        }
        return selectedList;
    }
    
    // TableClickListener methods
    public void rightClick(int inRow, MouseEvent inMouseEvent) {
    }


    public void selectionChanged(int[] inRows) {
    }


    // Generic TableListener methods
    public void mousePressed(int inRowIndex) {
    }


    public void doubleClick(int inRowIndex) {
    }
    public void singleClick(int inRowIndex) {
    }

}
