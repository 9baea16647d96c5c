package com.obroren.common.ui.util;

import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class PersistenceUtil {

    public static final String TABLE_TAG = ".table.";

    /*
     * Set the column order in the Properties object.When the property is set on the table model,the property value will
     * store as -1.But the column width and column index value will be stored at this property.
     */
    public static void toProperties(final JTable table, Properties prop, String prefix) {
        // Keys are prefix + ".table.column." + column name. The value is the view position, or -1
        // for a hidden column.
        prefix += TABLE_TAG + "column.";

        /*
         * First set all available columns to be hidden. Later, only the visible columns will be written to the
         * configuration.
         */
        final TableModel tm = table.getModel();
        final int numColumns = tm.getColumnCount();

        // Every model column is marked hidden first. The loop below then overwrites the visible
        // ones, so columns absent from the view stay at -1.
        for (int i = 0; i < numColumns; i++) {
            prop.setProperty(prefix + tm.getColumnName(i), "-1");
        }

        final TableColumnModel tcm = table.getColumnModel();
        final int numViewColumns = tcm.getColumnCount();

        // The position key uses the header value, but the width key uses the identifier.
        // fromProperties reads them the same way, so the two must keep agreeing.
        for (int i = 0; i < numViewColumns; i++) {
            TableColumn tc = tcm.getColumn(i);
            // column index must be equal to header value if get property.
            prop.setProperty(prefix + tc.getHeaderValue(), i + "");

            /* Save column width */
            prop.setProperty(prefix + tc.getIdentifier() + ".width", tc.getWidth() + "");
        }
    }

    /*
     * Set column index property and column width property from properties.These index and columns will update to the
     * table model.
     */
    @SuppressWarnings("boxing")
    public static void fromProperties(final JTable table, Properties prop, String prefix) {
        prefix += TABLE_TAG + "column.";

        /* Create a map of columns to be made visible */
        final Map<Integer, Object> columnsToDisplay = new TreeMap<Integer, Object>();
        final Vector<TableColumn> columnsToHide = new Vector<TableColumn>();
        final TableColumnModel tcm = table.getColumnModel();
        final int numViewColumns = tcm.getColumnCount();

        /* Get the columns from properties */
        for (int i = 0; i < numViewColumns; i++) {
            TableColumn tc = tcm.getColumn(i);
            // A column without a stored key is neither moved nor hidden. It keeps its place, and
            // later moves can shift it.
            final String modelIndex = prop.getProperty(prefix + tc.getHeaderValue());

            if (modelIndex != null) {
                // A value that is not a number throws NumberFormatException and stops the restore
                // partway.
                final int index = Integer.parseInt(modelIndex);

                if (index >= 0) {
                    // TreeMap keeps the saved positions in ascending order. If two columns share a
                    // position, the later one replaces the earlier and is not moved.
                    columnsToDisplay.put(index, tc.getIdentifier());
                } else {
                    columnsToHide.add(tc);
                }
            }

            /* Now set the width of the columns */
            final String width = prop.getProperty(prefix + tc.getIdentifier() + ".width");

            if (width != null) {
                tc.setWidth(Integer.parseInt(width));
                tc.setPreferredWidth(tc.getWidth());
            }
        }

        // Hidden columns are removed before the reordering, so that displayIndex counts only
        // visible columns.
        for (TableColumn c : columnsToHide) {
            tcm.removeColumn(c);
        }

        int displayIndex = 0;

        for (Object identifier : columnsToDisplay.values()) {
            // Columns are moved in ascending saved position into slots 0, 1, 2 and so on. This
            // recreates the order when all saved columns are present.
            table.moveColumn(tcm.getColumnIndex(identifier), displayIndex++);
        }
    }
}
