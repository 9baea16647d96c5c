/*
 * Extends tree search to tree tables: a node matches if the text of any of its row's cells
 * matches, read in view column order. matches records the first matching view column, and
 * changeSelection then stores it with the row as "highlight.row" and "highlight.column" client
 * properties and scrolls that cell into view. So changeSelection relies on the most recent matches
 * call.
 */
package com.obroren.efcm.gui.actions;

import com.obroren.common.ui.actions.TreeSearchAction;
import com.obroren.common.ui.components.BTableCellI;
import com.obroren.common.ui.table.TableColumnChooser;
import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.gui.treetable.BTreeTable;
import com.obroren.efcm.gui.treetable.TreeTableModel;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class TreeTableSearchAction extends TreeSearchAction
{
    BTreeTable treeTable = null;
    /**
     * View index of the column that last matched, or -1 when the last test found none.
     */
    private int highlightCol = -1;

    public TreeTableSearchAction( JComponent component)
    {
        super( component );
        this.treeTable = (BTreeTable)component;
    }
    
    @Override
    protected JTree getTree(Component component)
    {
        this.treeTable = (BTreeTable)component;
        return treeTable.getTree();
    }
    
    protected TableModel getModel()
    {
        return treeTable.getModel();
    }
    
    protected TableColumnModel getColumnModel()
    {
        return treeTable.getColumnModel();
    }
    
    protected void changeSelection(JTree tree, TreePath path)
    {
        super.changeSelection(tree, path);
        // The tree row for the path is used directly as the table row.
        int row = tree.getRowForPath(path)  ;
        if ( highlightCol >= 0 ) 
        {
            treeTable.putClientProperty("highlight.row", new Integer( row ));
            treeTable.putClientProperty("highlight.column", new Integer( highlightCol ));
            treeTable.scrollRectToVisible( treeTable.getCellRect( row, highlightCol, true ));
        }
        else 
        {
            // With no matching column the highlight properties are cleared, and the row is
            // scrolled to at column 0.
            treeTable.putClientProperty("highlight.row", null);
            treeTable.putClientProperty("highlight.column", null);
            treeTable.scrollRectToVisible( treeTable.getCellRect( row, 0, true ));
        }
    }
    
    /**
     * Resolves a model column to the renderer the table would use. A column with a negative view
     * index, or one with no renderer of its own, falls back to the table's default renderer for
     * the model column's class.
     */
    public static TableCellRenderer getCellRenderer( BTreeTable table, int modelColumn )
    {
        TableCellRenderer renderer = null;
        TableColumnModel columnModel = table.getColumnModel();
        int viewColumn = TableColumnChooser.convertColumnIndexToView( columnModel, modelColumn );
        if ( viewColumn >= 0 ) 
        {
            renderer = columnModel.getColumn( viewColumn ).getCellRenderer();
        }
        if ( renderer == null)
        {
            renderer = table.getDefaultRenderer(table.getModel().getColumnClass(modelColumn));
        }
        return renderer;
    }

    
    protected boolean matches(JTree tree, TreePath path, String searchText)
    {
        if (tree.getModel() instanceof TreeTableModel) 
        {
            TableModel m = getModel();
            TableColumnModel cm = getColumnModel();
            // Without a column model every model column is searched in model order. Otherwise only
            // the columns in the column model are searched, in view order, mapped back to model
            // indices. For example, view order [model 0, model 2, model 1] with a match in model
            // column 2 stores highlightCol 1.
            int columns = cm == null ? m.getColumnCount() : cm.getColumnCount() ;
            int vColIndex = -1;
            for ( int c = 0; c < columns ; c++ )
            {
                // Determine the column index within the table model
                int mColIndex = cm != null ? cm.getColumn( c ).getModelIndex() : c;
                
                // Get the search match from the cell.
                String tableString = getTreeTableCellString(treeTable, path, mColIndex);
                if ( matches( searchText, tableString ))
                {
                    vColIndex = c;
                    highlightCol = vColIndex;
                    return true;
                }
            }
        }
        highlightCol = -1;
        return false;
    }
    
    /**
     * Produces the text a user would see in a cell. Null and Icon values give an empty string,
     * BTableCellI values give their text, and TreeNode values give the tree's node string. Any
     * other value is passed through the column's renderer, and a JLabel's text is used, else
     * toString.
     */
    public static String getTreeTableCellString(BTreeTable table, TreePath path, int modelColumn)
    {
        String str = "";
        JTree tree = table.getTree();
        TreeTableModel model = (TreeTableModel) tree.getModel();

        TreeNode node = (TreeNode) path.getLastPathComponent();
        Object cellValue = model.getValueAt(node, modelColumn);
        if (cellValue == null || cellValue instanceof Icon)
        {
            return str;
        }
        int treeRow = tree.getRowForPath(path);

        if ( cellValue instanceof BTableCellI ) 
        {
            str = ((BTableCellI) cellValue).getText();
        }
        else if ( cellValue instanceof TreeNode ) 
        {
            str = GuiUtility.getTreeNodeString(tree, (TreeNode) cellValue, treeRow);
        }
        else 
        {
            TableCellRenderer renderer = getCellRenderer( table, modelColumn );
            // The renderer is called as unselected and unfocused, with the view index of the
            // column, and its returned component is read only for its text.
            Component comp = renderer.getTableCellRendererComponent( table, cellValue, false, false, treeRow, TableColumnChooser.convertColumnIndexToView(table.getColumnModel(), modelColumn) );
            if ( comp instanceof JLabel ) 
            {
                str = ((JLabel) comp).getText();
            }
            else 
            {
                str = cellValue.toString();
            }
        }
        return str;
    }
    
}
