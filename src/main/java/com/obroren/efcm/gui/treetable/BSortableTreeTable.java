package com.obroren.efcm.gui.treetable;

import com.obroren.efcm.util.IPropertyPersistable;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/** This is a support forwarding class using BSortableTreeTableModel, which can support multiple column selection for sorting
  * (sorting by the primary column and then by the secondary column).
  */

public class BSortableTreeTable extends BTreeTable implements IPropertyPersistable
{
    /**
     * Installs a header mouse listener where a plain click cycles the clicked column as primary
     * sort key, and a Ctrl-click adds or cycles it as secondary key without changing the primary.
     */
    public BSortableTreeTable()
    {
        setSortable(true);
        setShowHorizontalLines(false);
        getTableHeader().setDefaultRenderer(new BSortableTreeTableHeaderRenderer());
        getTableHeader().addMouseListener
        (
            new MouseAdapter()
            {
                // Added so a column resize does not cause a sort to be triggered
                private boolean _resizeTrigger = false;

                public void mousePressed(MouseEvent e)
                {
                    if (((JTableHeader)e.getComponent()).getResizingColumn() != null)
                    {
                        // If a column is being resized, set the resize trigger on so that a sort is not caused in the mouse clicked method
                        _resizeTrigger = true;
                    }
                }

                public void mouseClicked(MouseEvent e)
                {
                    if (e.getButton() != MouseEvent.BUTTON1)
                        return;

                    if (_resizeTrigger)
                    {
                        _resizeTrigger = false;
                        return;
                    }

                   if (! isSortEnabled())
                        return;

                     int column = columnAtPoint(e.getPoint());

                    if ((e.getClickCount() == 1) &&
                        (column != -1) &&
                        (isColumnSortable(column)))
                    {
                        // Without Ctrl a click on a non-primary column makes it primary; on the
                        // primary column it cycles ascending, then descending (FALSE), then
                        // unsorted (null).
                        if ((e.getModifiers() & InputEvent.CTRL_MASK) == 0)
                        {
                            if (isPrimary(column))
                            {
                                if (isAscending(column))
                                    setAscending(column, Boolean.FALSE);
                                else
                                    setAscending(column, null);
                            }
                            else
                                setPrimary(column);
                        }
                        else
                        {
                            // With Ctrl a column that is neither primary nor secondary starts
                            // ascending; a column already used as a key cycles descending, then
                            // unsorted, like the plain click.
                            if (isPrimary(column) || isSecondary(column))
                            {
                                if (isAscending(column))
                                    setAscending(column, Boolean.FALSE);
                                else
                                    setAscending(column, null);
                            }
                            else
                                setAscending(column, Boolean.TRUE);
                        }

                        // Runs once per accepted single click, after the key state change, so the
                        // selection and expansion capture in sort() sees the new keys.
                        sort();
                    }    
                }
            }
        );
        installTableHeaderContextMenuListener(new BSortableTreeTableHeaderListener(this));
    }

    /** Sort the column 'column'(as the primary or secondary key) in the direction 'direction' (ascending or descending).
      * @param column - column to be sorted
      * @param ctrlDown - whether ctrlDown
      * @param direction - the sorting direction, 0 for ascending, 1 for descending
      */
    public void sortColumn(int column, boolean ctrlDown, int direction)
    {
        // Without Ctrl the column becomes primary before its direction is set; with Ctrl only its
        // direction changes, so it is treated like the Ctrl-click path.
        if (! ctrlDown)
            if (!isPrimary(column))
                setPrimary(column);

        // Direction 0 maps to ascending (true); any other value, not only 1, maps to descending.
        sortColumn(column, (direction == 0));
    }

    public void sortColumn(int column, boolean direction) //direction true/false means ascending/descending respectively
    {
        // Always passes a non-null Boolean, so this path never clears a column's sort the way a
        // header click can.
        setAscending(column, new Boolean(direction));
        sort();
    }

    /** A class encapsulating a cell rendering component.
      * Creates a <code>JLabel</code> UI component.
      */
    static class SortableTreeTableCellRenderer extends TreeTableCellRenderer
    {
        public SortableTreeTableCellRenderer(BTreeTable treeTable, TreeModel model)
        {
            super(treeTable, model);
        }

        /**
         * Set an array of TreePaths to use to specify the selected nodes.
         * Each TreePath object needs to represent the path from the root of the tree model 
         * to the selected node.
         * This being a sortable cell renderer, the selection paths from the tree model need
         * to be propagated to the tree table's selection model in order for them to be
         * displayed.
         */
        public void setSelectionPaths(TreePath[] paths) {
            /**
             * Sync table selection model. 
             */
            getSelectionModel().setSelectionPaths(paths);
        }

    }
    
    protected TreeTableCellRenderer createDefaultTreeTableCellRenderer(TreeTableModel treeTableModel)
    {
        return new SortableTreeTableCellRenderer(this, treeTableModel);
    }

    /** Creates the adapter that refreshes the table when the tree model changes.
      */
    protected TreeTableModelAdapter createDefaultTreeTableModelAdapter(TreeTableModel treeTableModel, JTree tree)
    {
        return new TreeTableModelAdapter(treeTableModel, tree)
        {
            // Inserts, removals and structure changes repaint the whole table, since rows shift; a
            // plain node change updates only the rows of the visible children.
            TreeModelListener createDefaultTreeModelListener() 
            {
                return new DefaultTreeModelListener()
                {
                    public void treeNodesChanged(TreeModelEvent e)
                    {
                        if (tree == null) 
                            return;

                        TreePath parent = new TreePath(e.getPath());
                        Object[] children = e.getChildren();

                        if (children != null)
                        {
                             for (int i=0;i<children.length;i++)
                             {
                                 int row = tree.getRowForPath(parent.pathByAddingChild(children[i]));

                                 // A child under a collapsed parent has row -1 and is skipped, so
                                 // no update fires for rows that are not shown.
                                 if (row != -1) 
                                     fireTableRowsUpdated(row, row);
                             }
                        }
                    }

                    public void treeNodesInserted(TreeModelEvent e) 
                    { 
                        fireTableDataChanged(); 
                    }

                    public void treeNodesRemoved(TreeModelEvent e) 
                    { 
                        fireTableDataChanged(); 
                    }

                    public void treeStructureChanged(TreeModelEvent e)
                    {
                        fireTableDataChanged();
                    }
                };
            }
        };
    }

    public void createDefaultColumnsFromModel()
    {
            super.createDefaultColumnsFromModel();

            BSortableTreeTableModel model = getTreeTableModel();

            // Initialize the column width
            if (model != null)
            {
                // Restore the width of each column
                for(int i = model.getColumnCount()-1; i >= 0; i--)
                {
                    TableColumn aColumn = getColumnModel().getColumn(i);
                    aColumn.setIdentifier(model.getColumnIdentifier(i));
                    int width = model.getColumnWidth(i);

                    if(width >= 0)
                        aColumn.setWidth(width);   
                }
            }
    }

    public void setTreeTableModel(BSortableTreeTableModel treeTableModel)
    {
        super.setTreeTableModel(treeTableModel);
        // add sorting capability
        treeTableModel.setTree(tree);
    }

    public BSortableTreeTableModel getTreeTableModel()
    {
        if ((getTree() != null) && ((getTree().getModel()) instanceof BSortableTreeTableModel))
            return (BSortableTreeTableModel)getTree().getModel();
        else
            return null;
    }

    /**
     * The column is a view index and is converted to the model index, so sorting still targets the
     * right data after the user drags columns around.
     */
    protected void setAscending(int column, Boolean newValue)
    {
        // now that moving columns is allowed we need to do some mapping
        // &  convert from index of JTableHeader to the TableModel (by identifier)
        // any changes in the orderings in the TableHeader (via DnD) will correct for the sort

        try
        {
            int modelIndex = convertColumnIndexToModel(column);
            getTreeTableModel().setAscending(modelIndex, newValue);
        }
        catch (Exception e) {}
    }

    /**
     * Selection and expanded paths are taken before the model sorts and reapplied after, so the
     * user keeps the same nodes open and selected.
     */
    protected void sort()
    {
        TreePath[] paths = getTree().getSelectionPaths();
        Enumeration expansionState = getTree().getExpandedDescendants(new TreePath(getTreeTableModel().getRoot()));
        getTreeTableModel().sort();

        if(expansionState != null)
        {
            while(expansionState.hasMoreElements())
                getTree().expandPath((TreePath)expansionState.nextElement());
        }

        // Uses the saved TreePath objects as they are; this relies on sorting keeping the node
        // objects, only reordering them.
        getTree().setSelectionPaths(paths);
    }

    public void setPrimary(int column)
    {
        final int modelIndex = convertColumnIndexToModel(column);
        getTreeTableModel().setPrimary(modelIndex);
    }

    public boolean isPrimary(int column)
    {
        final int modelIndex = convertColumnIndexToModel(column);
        return getTreeTableModel().isPrimary(modelIndex);
    }

    public boolean isSecondary(int column)
    {
        final int modelIndex = convertColumnIndexToModel(column);
        return getTreeTableModel().isSecondary(modelIndex);
    }

    public boolean isAscending(int column)
    {
        final int modelIndex = convertColumnIndexToModel(column);
        return getTreeTableModel().isAscending(modelIndex);
    }

    public boolean isColumnSortable(int column)
    {
        final int modelIndex = convertColumnIndexToModel(column);
        return getTreeTableModel().isColumnSortable(modelIndex);
    }

    public void setRoot(MutableTreeNode root)
    {
        setRoot(root, true);
    }

    public void setRoot(MutableTreeNode root, boolean preserveExpansion)
    {
            BSortableTreeTableModel model = getTreeTableModel();
            TreePath[] paths = null;
            Enumeration expandState = null;

            // With preserveExpansion false, expansion and selection are not captured and the new
            // root shows collapsed with nothing selected.
            if (preserveExpansion)
            {
                paths = getTree().getSelectionPaths();
                Object oldRoot = model.getRoot();
                expandState = getTree().getExpandedDescendants(new TreePath(oldRoot));
            }

            model.setRoot(root);
            // Fires a structure change on the new root so the JTree and the table rebuild their
            // rows.
            model.nodeStructureChanged((TreeNode)model.getRoot());

            if (expandState != null)
            {
                    while (expandState.hasMoreElements())
                    {
                            TreePath path = (TreePath)expandState.nextElement();
                            MutableTreeNode oldNode = (MutableTreeNode) path.getLastPathComponent();
                            // Old expanded paths are remapped by node equality to the new tree, so
                            // expansion carries over to equal nodes under the new root.
                            TreePath currPath = findPathByNode(oldNode);
                            getTree().expandPath(currPath);
                    }
            }

            if (paths != null)
                restoreSelection(paths);
    }

    /** Select the rows between the two nodes in the tree.
     */
    public void selectNodesBetween(MutableTreeNode endNodeA, MutableTreeNode endNodeB)
    {
        if(endNodeA == null || endNodeB == null)
            return;

        // Paths come from the model so the rows can be found; getRowForPath returns -1 for a node
        // whose parent is collapsed, and that -1 goes on to setSelectionInterval.
        TreePath currPathA = new TreePath(getTreeTableModel().getPathToRoot(endNodeA));
        int indexA = getTree().getRowForPath(currPathA);

        TreePath currPathB = new TreePath(getTreeTableModel().getPathToRoot(endNodeB));
        int indexB = getTree().getRowForPath(currPathB);

        getTree().setSelectionInterval(indexA, indexB);
    }

    public void addSelectionNodes(MutableTreeNode[] nodeArry)
    {
        if(nodeArry == null)
            return;

        TreePath[] currPathArry = new TreePath[nodeArry.length];

        for (int x = 0; x < nodeArry.length; x++)
        {
            currPathArry[x] = new TreePath(getTreeTableModel().getPathToRoot(nodeArry[x]));
            if(currPathArry[x] != null)
                getTree().expandPath(currPathArry[x].getParentPath());
        }
        getTree().addSelectionPaths(currPathArry);
    }

    public void scrollNodeToVisible(MutableTreeNode node)
    {
        if(node == null)
            return;

        TreePath currPath = new TreePath(getTreeTableModel().getPathToRoot(node));

        if(currPath != null)
        {
            getTree().expandPath(currPath.getParentPath());
            int index = getTree().getRowForPath(currPath.getParentPath());
            int selIndex = getTree().getRowForPath(currPath);

            Rectangle r = getVisibleRect();
            int where = r.x;

            // Scrolls the parent into view first and then the node, so the parent stays in view
            // when both fit; the horizontal offset is kept at the current scroll x.
            if(index > 0)
            {
                Rectangle pRect = getCellRect(index, -1, true);
                pRect.x = where;
                scrollRectToVisible(pRect);
            }
            Rectangle nRect = getCellRect(selIndex, -1, true);
            nRect.x = where;
            scrollRectToVisible(nRect);
        }
    }

    /** Select the 'node' in the tree and scroll parent to visible.
     */
    public void selectNode(MutableTreeNode node)
    {
            selectNode(node, true);
    }

    /** Select the 'node' in the tree and scroll to it.
     */
    public void selectNode(MutableTreeNode node, boolean scrollToVisible)
    {
            if (node == null)
                    return;

            // "current" TreePath, the current TreePath within the JTree and the JTabel
            TreePath prevSelPath = getTree().getSelectionPath();
            TreePath currPath = new TreePath(getTreeTableModel().getPathToRoot(node));

            if (currPath == null)
                return;

            // Selecting the node that is already selected does nothing, not even a scroll.
            if (currPath.equals(prevSelPath))
                return;

            getTree().expandPath(currPath.getParentPath());
            getTree().setSelectionPath(currPath);

            // If the table row selection did not follow the tree selection, the path is set a
            // second time to push it through.
            if (getSelectedRow() == -1)
                    getTree().setSelectionPath(currPath);

            int index = getTree().getRowForPath(currPath.getParentPath());
            int selIndex = getSelectedRow();

            Rectangle r = getVisibleRect();
            int where = r.x;

            // The parent rect is scrolled only when the parent row is below row 0; row 0, or -1
            // for a hidden parent, is skipped.
            if (index > 0)
            {
                    Rectangle pRect = getCellRect(index, -1, true);
                    pRect.x = where;
                    if (scrollToVisible)
                        scrollRectToVisible(pRect);
            }

            Rectangle nRect = getCellRect(selIndex, -1, true);
            nRect.x = where;
            if (scrollToVisible)
                 scrollRectToVisible(nRect);
    }

    public void removeNode(MutableTreeNode node)
    {
            getTreeTableModel().removeNodeFromParent(node);
    }

    public void addNode(MutableTreeNode node, MutableTreeNode parent)
    {
            // Only the descendants of parent are recorded as expanded, so expansion elsewhere is
            // not reapplied after the insert.
            TreePath path = new TreePath(getTreeTableModel().getPathToRoot(parent));
            Enumeration expandState = getTree().getExpandedDescendants(path);
            TreePath paths[] = getTree().getSelectionPaths();

            getTreeTableModel().addNode(node, parent);

            if (expandState != null)
            {
                    while (expandState.hasMoreElements())
                    {
                            TreePath oldPath =(TreePath)expandState.nextElement();
                            MutableTreeNode oldNode = (MutableTreeNode) oldPath.getLastPathComponent();
                            TreePath currPath = findPathByNode(oldNode);
                            getTree().expandPath(currPath);
                    }
            }
            restoreSelection(paths);
    }

    public void replaceNode(MutableTreeNode oldNode, MutableTreeNode newNode)
    {
            // A root oldNode has no parent, so its own path is used for capturing expansion.
            TreePath path = new TreePath(getTreeTableModel().getPathToRoot(oldNode.getParent() == null ? oldNode : oldNode.getParent()));
            Enumeration expandState = getTree().getExpandedDescendants(path);
            TreePath paths[] = getTree().getSelectionPaths();

            getTreeTableModel().replaceNode(oldNode, newNode);

            if (expandState != null)
            {
                    while (expandState.hasMoreElements())
                    {
                            TreePath oldPath =(TreePath)expandState.nextElement();
                            MutableTreeNode oldPathNode = (MutableTreeNode) oldPath.getLastPathComponent();
                            TreePath currPath = findPathByNode(oldPathNode);
                            getTree().expandPath(currPath);
                    }
            }
            restoreSelection(paths);
    }

    /** Refreshes the node 'node' in the tree and also restores the selection.
     */
    public void refreshNode(MutableTreeNode node)
    {
            // The selection is remapped by node equality after the structure change, because the
            // old TreePaths may no longer match the rebuilt tree.
            TreePath paths[] = getTree().getSelectionPaths();
            getTreeTableModel().nodeStructureChanged(node);
            restoreSelection(paths);
    }

    // restore the selections from the array of TreePath
    private void restoreSelection(TreePath[] paths)
    {
	// Rewrites the passed array in place; an entry with no equal node in the current tree is left
	// null.
	if (paths == null)
		return;

	for (int i = 0; i < paths.length; ++i)
	{
            // find the treepath for the old node in the current tree
            TreePath oldPath = paths[i];
            MutableTreeNode oldNode = (MutableTreeNode) oldPath.getLastPathComponent();
            TreePath currPath = findPathByNode(oldNode);
            paths[i] = currPath;

            if (paths[i] != null)
                getTree().expandPath(paths[i].getParentPath());
        }

	getTree().setSelectionPaths(paths);
    }

    // returns the path to the node within the tree that is equivalent to the node passed in - there may not be a match
    private TreePath findPathByNode(MutableTreeNode passedInNode)
    {
        if (passedInNode == null)
            return null;

        // A breadth-first walk with equals() finds the shallowest node equal to the given one;
        // O(n) per lookup, so restoring many paths costs O(n*m).
        Enumeration current = getTreeTableModel().breadthFirstEnumeration();
	
        while (current.hasMoreElements())
        {
            MutableTreeNode currNode = (MutableTreeNode) current.nextElement();
            if (currNode.equals(passedInNode))
            {
                TreePath path = new TreePath((Object[])getTreeTableModel().getPathToRoot(currNode));
                return path;
            }
        }

        return null;
    }

    /** This method removes the non-specified user columns and respects user re-orderings & size.
      * It rebuilds the columns from the tree table model by calling createDefaultColumnsFromModel().
      * It preserves the user re-sized width and the order of the columns.
      */
    public void setVisibleColumns(List arg)
    {
        // Widths are keyed by header value, so two columns with the same header text share one
        // saved width.
        Map columnWidthMap = new HashMap();

        // save the current user set width 1st
        if (getColumnModel() != null)
        {
            for (int x = 0 , y = getColumnModel().getColumnCount() ; x < y; x++)
            {
                TableColumn col = getColumnModel().getColumn(x);
                columnWidthMap.put(col.getHeaderValue(), new Integer(col.getWidth()));
            }
        }

        // rebuild the columns (based on the model)
        createDefaultColumnsFromModel();

        //we adjust column width based on what was saved
        if (getColumnModel() != null)
        {
            for (int x = 0 , y = getColumnModel().getColumnCount() ; x < y; x++)
            {
                TableColumn col = getColumnModel().getColumn(x);
                Integer w = (Integer)columnWidthMap.get(col.getHeaderValue());
                if (w != null)
                {
                    col.setWidth(w.intValue());
                    col.setPreferredWidth(w.intValue());
                }
            }
        }

        // A null list keeps every rebuilt column; otherwise only the listed columns remain, in
        // list order, with the tree column moved to the front.
        if(arg == null)
            return;

        List removalList = new ArrayList();
        TableColumn keepCol = null;

        for (Iterator i = arg.iterator(); i.hasNext();)
        {
            Object key = null;
            TableColumn col = null;

            key = i.next();
            // A key with no matching column is ignored rather than failing the call.
            try { col = getColumn(key); } catch (IllegalArgumentException e) { col = null; }
            if (col != null)
                removalList.add(col);
        }

        TableColumnModel tcm = getColumnModel();

        // now use the removal list to curtail the real column list
        while(tcm.getColumnCount() > 0)
        {
            TableColumn col = tcm.getColumn(0);
            // The first column whose class is TreeTableModel is kept even if not listed, because
            // the tree column is needed to show the hierarchy.
            if(keepCol == null && getTreeTableModel().getColumnClass(col.getModelIndex()).equals(TreeTableModel.class))
                keepCol = col;
            tcm.removeColumn(col);
        }

        // If the tree column is also in the list it is skipped by the loop below.
        if(keepCol != null)
            tcm.addColumn(keepCol);

        for (Iterator i = removalList.iterator(); i.hasNext(); )
        {
            TableColumn col = (TableColumn)i.next();
            if (col != keepCol)
                tcm.addColumn(col);
        }
    }

    public void toProperties(Properties p, String keyPrefix)
    {
        String propPrefix = keyPrefix + ".table";
        TableModel m = getModel();

        // clear out the existing settings, we have to do this because we dont know the trigger order for MVC
        for (int x = 0, y = m.getColumnCount(); x < y; x++)
        {
                p.setProperty(propPrefix + ".column." + m.getColumnName(x), "-1"); //!key is based on col name
        }

        // add back whats there (after the clear out)
        for (int x = 0, y = getColumnModel().getColumnCount(); x < y; x++)
        {
                TableColumn col = getColumnModel().getColumn(x);
                if (getTableHeader().getReorderingAllowed())
                {
                    // Order is saved only when reordering is allowed; the order key uses the
                    // header text but the width key uses the identifier.
                    p.setProperty(propPrefix + ".column." + col.getHeaderValue(), x + "");//!key based on col name
                }
                p.setProperty(propPrefix + ".column." + col.getIdentifier() + ".width", col.getWidth() + "");
        }
        // sort order
        BSortableTreeTableModel model = getTreeTableModel();
        if (model != null)
        {
            model.toProperties(p, propPrefix + ".sort");
        }
    }

    public void fromProperties(Properties p, String keyPrefix)
    {
        String propPrefix = keyPrefix + ".table";
        // use this Map to restore the column order
        java.util.SortedMap colOrder = new TreeMap();

        Vector toRemove = new Vector(); //collector for later
        for (int x = 0, y = getColumnModel().getColumnCount(); x < y; x++)
        {
            TableColumn col = getColumnModel().getColumn(x);
            int order = x;
            // only if we enabled the reorder property in the table header
            if (getTableHeader().getReorderingAllowed())
            {
                // A stored negative order removes the column; non-negative orders are sorted in a
                // TreeMap, so gaps such as 0,2,5 still place columns in that order.
                String value = p.getProperty(propPrefix + ".column." + col.getHeaderValue());//!key based on col name
                if (value != null)
                {
                    // Integer.decode throws NumberFormatException on a malformed value, which
                    // aborts the whole restore.
                    order = Integer.decode(value).intValue();
                    if (order >= 0)
                        colOrder.put(new Integer(order), col.getIdentifier());
                    else
                        toRemove.add(col);
                }
            }
            String w = p.getProperty(propPrefix + ".column." + col.getIdentifier() + ".width");
            if (w != null)
            {
                col.setWidth(Integer.parseInt(w));
                // The preferred width must match too, or a relayout resets the column to its old
                // preferred width.
                col.setPreferredWidth(col.getWidth()); //IMPORTANT!
            }
        }
        // rip anyone out that is ordered negatively
        for (Iterator i = toRemove.iterator(); i.hasNext(); )
        {
                TableColumn delta = (TableColumn)i.next();
                getColumnModel().removeColumn(delta);
        }

        int i = 0;
        // make sure we are in the order stored in the properties
        for (Iterator iter = colOrder.values().iterator(); iter.hasNext();) {
            Object identifier = iter.next();
            // Moving in ascending saved order to 0,1,2... works because each column moved lands
            // left of those not yet placed.
            moveColumn(getColumnModel().getColumnIndex(identifier), i);
            i++;

        }

        // set the sort order
        restoreSortOrder(p, propPrefix);
    }

    void restoreSortOrder(Properties p, String propPrefix)
    {
        // sort order
        BSortableTreeTableModel model = getTreeTableModel();
        if (model != null)
        {
            // Reloading the sort keys reorders nodes, so the selection is captured first and
            // remapped afterwards.
            TreePath[] paths = getTree().getSelectionPaths();
            model.fromProperties(p, propPrefix + ".sort");
            restoreSelection(paths);
        }
    }
}
