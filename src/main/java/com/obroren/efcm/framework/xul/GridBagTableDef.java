package com.obroren.efcm.framework.xul;

import com.obroren.efcm.framework.xul.widget.XulGridBagTable;
import com.obroren.efcm.gui.gridbagtable.AttributiveCellTableModel;
import com.obroren.efcm.gui.gridbagtable.DefaultCellAttribute;

import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableColumn;

import org.w3c.dom.Element;

/**
 * GridBag Table Definition.
 * <p>
 * Example:
 * <pre>
 *  &lt;table id="infoTable" font="System:bold" expandrowheight="true"&gt;
 *    &lt;columns&gt;
 *      &lt;column name="key" value="Parameter"/&gt;
 *      &lt;column name="value" value="Wert"/&gt;
 *    &lt;/columns&gt;
 *    &lt;row&gt;
 *      &lt;constraints id="keyLabel" gridx="0" gridy="0" gridwidth="1" gridheight="1" weightx="0.0" weighty="0.0" fill="none" anchor="WEST" ipadx="0" ipady="0" insets.left="1" insets.right="1" insets.top="1" insets.bottom="1"/&gt;
 *      &lt;cell&gt;VSF-Name: &lt;/cell&gt;
 *      &lt;cell tooltip="Refresh Cycle Time in Seconds"&gt;Refresh cycle time (s): &lt;/cell&gt;
 *    &lt;/row&gt;
 *    &lt;row&gt;
 *      &lt;constraints id="infoTableValue1Constraints" gridx="1" gridy="0" weightx="0.1" fill="horizontal"/&gt;
 *      &lt;cell font="Courier"&gt;software&lt;/cell&gt;
 *      &lt;cell&gt;1&lt;/cell&gt;
 *    &lt;/row&gt;
 *    &lt;row&gt;
 *      &lt;constraints id="dummyConstraints" gridx="2" gridy="0" gridwidth="5" gridheight="5" weightx="0.1" weighty="0.1" fill="both" gridwidth="remainder"/&gt;
 *      &lt;cell&gt;&lt;/cell&gt;
 *      &lt;cell&gt;&lt;/cell&gt;
 *    &lt;/row&gt;
 *    &lt;row&gt;
 *      &lt;constraints id="infoTableValue4Constraints" gridx="2" gridy="1" weightx="0.1" weighty="0.1" gridwidth="remainder" gridheight="remainder" fill="both"/&gt;
 *      &lt;cell&gt;OS: &lt;/cell&gt;
 *      &lt;cell&gt;Windows XP (2600; - [D])&lt;/cell&gt;
 *    &lt;/row&gt;
 *    &lt;row/&gt;
 *    &lt;row&gt;
 *      &lt;constraints id="infoTableValue3Constraints" gridx="1" gridy="2" weightx="0.1" fill="horizontal"/&gt;
 *      &lt;cell font="Courier"&gt;Java Update-Monitor&lt;/cell&gt;
 *    &lt;/row&gt;
 *  &lt;/table&gt;
 * </pre>
 * The constraints elements and table rows are optional and by default the
 * same grid column inset and cell span is used, only for expandable rows the
 * weight must be set, this makes the rows of the table expandable aftewards.
 *
 */
public class GridBagTableDef extends XulNode
{
    /**
     * Column definitions are kept apart from children, which hold only row definitions.
     */
    protected ArrayList columns = new ArrayList();

    /**
     * Constructor.
     *
     */
    public GridBagTableDef(Element element)
    {
        super(element);
    }
    
    /**
     * Add a XulNode.
     *
     * @param node
     */
    public void add(XulNode node)
    {
        if(node instanceof TableRowDef)
        {
            children.add(node);
        }
        else if(node instanceof TableColumnDef)
        {
            columns.add(node);
        }
        else
        {
            super.add(node);
        }
    }
    
    /**
     * Creates table.
     */
    public JTable createTable(ResourceResolver resolver)
    {
        XulGridBagTable table = new XulGridBagTable(getId());
        // This default font is set before configure, so the table's own attributes can override
        // it.
        table.setFont(new Font("Dialog", Font.PLAIN, 10));
        configure(table, resolver);
        return table;
    }
    
    /**
     * Configures table.
     */
    public void configure(final XulGridBagTable table,
        ResourceResolver resolver)
    {
        String popupKey = getAttribute("popup");
        
        if(popupKey != null)
        {
            table.addMouseListener(new MouseAdapter()
            {
                public void mousePressed(MouseEvent e)
                {
                    maybeShowPopup(e);
                }
                
                public void mouseReleased(MouseEvent e)
                {
                    maybeShowPopup(e);
                }
                
                private void maybeShowPopup(MouseEvent e)
                {
                    // A disabled table shows no popup.
                    if(!table.isEnabled())
                        return;
                    
                    if(e.isPopupTrigger())
                    {
                        if(e.getComponent() == table)
                        {
                            table.requestFocus();
                        }
                        
                        popupTriggered(e);
                    }
                }
                
                protected void popupTriggered(MouseEvent e)
                {
                    JPopupMenu popup = null;
                    
                    if(e.getComponent() == table)
                    {
                        int row = table.rowAtPoint(e.getPoint());
                        
                        if(row != -1)
                        {
                            // Right-clicking outside the current selection, or inside a multi-row
                            // selection, narrows it to the clicked row before the popup opens.
                            if(!table.isRowSelected(row) ||
                                table.getSelectedRowCount() > 1)
                            {
                                table.setRowSelectionInterval(row, row);
                            }
                        }
                        
                        popup = XulManager.getXulManager().getPopup(popupKey);
                    }
                    
                    if(popup != null)
                    {
                        popup.show(e.getComponent(), e.getX(), e.getY());
                    }
                }
            });
        }
        
        String background = getAttribute("background");
        
        if(background != null)
        {
            table.setBackground(UIManager.getColor(background));
        }
        
        boolean header = getBooleanAttribute("tableheader", true);
        
        if(!header)
        {
            table.setTableHeader(null);
        }
        
        // set and configure columns and column model
        Vector data = new Vector();;
        Vector columnNames = new Vector();
        
        // Column headers come from the column definitions in order; index i is the model column
        // index.
        for(int i = 0; i < columns.size(); i++)
        {
            TableColumnDef def = (TableColumnDef) columns.get(i);
            TableColumn tableColumn = def.createTableColumn(i, resolver);
            columnNames.add(tableColumn.getHeaderValue().toString());
        }
        
        // Each row definition may add several data rows; unsupported children are logged and left
        // out.
        for(int i = 0; i < children.size(); i++)
        {
            Object obj = children.get(i);
            
            if(obj instanceof TableRowDef)
            {
                TableRowDef def = (TableRowDef) obj;
                List rowList = def.createTableRowList();
                data.addAll(rowList);
            }
            else
            {
                Log.error("unsupported type '" + obj + "' in " + getElementName());
            }
        }
        
        AttributiveCellTableModel model = new AttributiveCellTableModel(data,
            columnNames);
        table.setModel(model);
        
        // Editability and width are set after setModel, since they act on the new model and its
        // columns; a negative width keeps the default.
        for(int i = 0; i < columns.size(); i++)
        {
            TableColumnDef def = (TableColumnDef) columns.get(i);
            model.setColumnEditable(def.isEditable(), i);
            int width = def.getPreferredWidth();
            
            if(width >= 0)
            {
                table.setPreferredColumnWidth(i, width);
            }
        }
        
        // The row offset grows by each definition's span, so a definition spanning 2 rows that
        // starts at 0 puts the next one at 2.
        int row = 0;
        
        for(int i = 0; i < children.size(); i++)
        {
            Object obj = children.get(i);
            
            if(obj instanceof TableRowDef)
            {
                TableRowDef def = (TableRowDef) obj;
                def.configureTableRow(row, (DefaultCellAttribute) model.getCellAttribute());
                row += def.getSpanRows();
            }
        }
    }
}
