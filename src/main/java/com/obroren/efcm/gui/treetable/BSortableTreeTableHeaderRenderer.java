/*
 * Draws each header cell of a BSortableTreeTable as a left-aligned label in the header's colours
 * and font, with an icon marking a primary or secondary sort column and its direction.
 */
package com.obroren.efcm.gui.treetable;

import com.obroren.efcm.gui.ConnexTableHeaderRenderer;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/** This renderer renders the table header, adding the sorting icon next to the items in the header when a column
  * is to be sorted using this column.
  */
public class BSortableTreeTableHeaderRenderer extends DefaultTableCellRenderer
{
    public BSortableTreeTableHeaderRenderer()
    {
        super();
        //It will move the left alignment and some padding.
        setHorizontalAlignment(SwingConstants.LEFT);
        // Putting the text left of the icon makes the sort arrow follow the label.
        setHorizontalTextPosition(SwingConstants.LEFT);
        // The -1 inner border trims one pixel from each inset of the standard header cell border.
        setBorder(
            BorderFactory.createCompoundBorder(
                UIManager.getBorder("TableHeader.cellBorder"),
                BorderFactory.createEmptyBorder(-1,-1,-1,-1)
            )
        );
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int row, int column)
    {
        if (table != null)
        {
            JTableHeader header = table.getTableHeader();

            if (header != null)
            {
                setForeground(header.getForeground());
                setBackground(header.getBackground());
                setFont(header.getFont());
            }

            // column is a view index; the table's isPrimary and related methods convert it to a
            // model index.
            BSortableTreeTable sortableTable = (BSortableTreeTable)table;

            // Every branch sets the icon, including null, because this one label is reused for
            // every cell.
            if (sortableTable.isPrimary(column))
                setIcon(sortableTable.isAscending(column) ? ConnexTableHeaderRenderer.PRIMARY_UP_ICON: ConnexTableHeaderRenderer.PRIMARY_DOWN_ICON);
            else
                if (sortableTable.isSecondary(column))
                    setIcon(sortableTable.isAscending(column) ? ConnexTableHeaderRenderer.SECONDARY_UP_ICON: ConnexTableHeaderRenderer.SECONDARY_DOWN_ICON);
                else
                    setIcon(null);
        }

        setText((value == null) ? "" : value.toString());

        return this;
    }
}
