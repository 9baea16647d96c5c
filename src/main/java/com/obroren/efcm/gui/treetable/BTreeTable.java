package com.obroren.efcm.gui.treetable;

import com.obroren.common.ui.components.BSearchToolBar;
import com.obroren.common.ui.table.BSortedTable;
import com.obroren.common.ui.table.BTableCellRenderer;
import com.obroren.common.ui.table.ITableClickListener;
import com.obroren.common.ui.table.TableMenuOptions;
import com.obroren.common.ui.tree.BTree;
import com.obroren.common.ui.tree.BTreeCellRenderer;
import com.obroren.efcm.gui.TreeUtil;
import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.gui.ConnexTable;
import com.obroren.efcm.gui.TableMap;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * A tree table component that is based on java components. TreeTable is the visual component.
 * Method requirement which are a part of JTable and not TreeTable are ignored. The simple
 * parts of the JTable functionality of TreeTable is inherited. 
 */
public class BTreeTable extends BSortedTable implements DragGestureListener, 
DragSourceListener, DropTargetListener {
    
    private static final char _DELIMITER = '\t';                    
    private static final String _LINE_SEPARATOR = "\n";
    
    private int[] _prefWidths = new int[0];     // preferred widths of full model
    private int[] _minWidths = new int[0];
    private int[] _maxWidths = new int[0];
    
    // TreeTable Tree Table members
    protected TreeTableCellRenderer tree;

    /**
     * Creates a default TreeTable component.
     * Both a <code>TreeModel</code> and a <code>TableModel</code> must be
     * specified before the TreeTable can be displayed. They can be set with the
     * methods <code>setModel</code> and <code>setTreeTableModel</code>.
     *
     */
    public BTreeTable(){
        super((TableModel)null, false, true);


        DragSource dragSource = DragSource.getDefaultDragSource ();

        dragSource.createDefaultDragGestureRecognizer (
            this,                   // component where drag originates
            3,                      // actions
            this);                  // drag gesture recognizer

        new DropTarget (    
            this,                   // component
            3,                      // actions
            this);                  // drop target listener
        
        // copy the base menu options into tree table menu options
        TableMenuOptions tableMenuOptions = getTableMenuOptions();
        TreeTableMenuOptions treeTableMenuOptions = new TreeTableMenuOptions();
        treeTableMenuOptions.showCount = false;
        // The counts flag is first set to false and then overwritten by the base setting, so the
        // base value wins.
        treeTableMenuOptions.showSearch = tableMenuOptions.showSearch;
        treeTableMenuOptions.showCount = tableMenuOptions.showCount;
        treeTableMenuOptions.showCustomizeColumns = tableMenuOptions.showCustomizeColumns;
        setTableMenuOptions(treeTableMenuOptions);
        
        installTableContextMenuListener(new BTreeTableListener(this, getTreeTableMenuOptions()));
        setRowHeight(19);
        
        
    }
 
    public TableMenuOptions getTableMenuOptions(){
        // Sort entries are always turned off, since sorting rows would break the order of the
        // tree.
        TableMenuOptions tableMenuOptions = super.getTableMenuOptions();
        tableMenuOptions.showSortAscending = false;
        tableMenuOptions.showSortDescending = false;
        return tableMenuOptions;
    }
    
    //------------------------------------------------------------------------
	//         ** ADVANCED PUBLIC METHODS **
	//------------------------------------------------------------------------
    public void expandAllNodes(){
        TreeUtil.expandAllPaths(tree);
    }
    
    public void collapseAllNodes(){
        TreeUtil.collapseAllPaths(tree, 1);
    }    
    
    public String convertValueToText(Object value, int row, int col){
        if( value instanceof TreeNode){
            return GuiUtility.getTreeNodeString(tree, value, row);
        }else{
            return super.convertValueToText(value, row, col);
        }
    }
    
    public String getToolTipText(MouseEvent event) {
        int col = columnAtPoint(event.getPoint()); 
        if( col == -1 ){
        	return null;
        }
        String pTip = null;
        if(tree != null && getColumnClass(col) == TreeTableModel.class) {
        	pTip = tree.getToolTipText(event);
        }
        if(pTip == null) {
            pTip = super.getToolTipText(event);
        }
        return pTip;        
    }

    
    public Point getToolTipLocation(MouseEvent event) {
    	if(ConnexTable.isShowDetailedToolTip() || isToolTipAlwaysOn()){
    		return super.getToolTipLocation(event);
    	}
        int col = columnAtPoint(event.getPoint()); 
        if( col == -1 ){
            return null;
        }
        if(tree != null && getColumnClass(col) == TreeTableModel.class) {
            return tree.getToolTipLocation(event);
        }else{
            return super.getToolTipLocation(event);
        }
    }

    
    /**
     * Returns TreeTable data in tab-delimited format
     * @return String
     */
    public String exportAsCSV(){
    	
    	int[] rowSel = new int [this.getRowCount()];
    	int[] colSel = new int [this.getColumnCount()];
    	
    	for(int i=0;i<rowSel.length;i++){
    		rowSel[i] = i;
    	}
    	
    	for(int i=0;i<colSel.length;i++){
    		colSel[i] = i;
    	}
    	System.out.println("**exporting "+rowSel.length+" rows");
    	return exportAsCSV(rowSel, colSel);
    }
    
    
    /**
     * Returns data of the indicated selections in tab-delimited format
     * @param rows
     * @param cols
     * @return String of tab delimited data
     */
    public String exportAsCSV(int[] rows, int[] cols) {
        // Returns an empty string when both arrays are empty or both are null. Exactly one null
        // array still reaches the length checks or the loops below.
        if ((rows == null && cols == null) || ((rows.length == 0) && (cols.length == 0))) {
            return "";
        }

        // Without cell selection all visible columns are exported,
        // so the column selection array is rebuilt.
        TableColumnModel c_model = this.getColumnModel();
        
        // Without cell selection every column in the column model is exported, whatever cols was
        // passed.
        if(!getCellSelectionEnabled()){
        	cols = new int[c_model.getColumnCount()];
        	for(int i=0;i<cols.length;i++){
        		cols[i] = i;
        	}
        }
        
        
        // Maps view column positions to model indexes, so the output follows the on-screen column
        // order. An entry keeps 0 when the model index is negative.
        int[] colSel = new int[c_model.getColumnCount()];
        TableColumn col;
        for (int c = 0; c < colSel.length; c++) {
            col = c_model.getColumn(c);
            if (col.getModelIndex() >= 0) {
                colSel[c] = col.getModelIndex();
            }
        }

        
        StringBuffer cvsStr = new StringBuffer();
        TableModel t_model = this.getModel();
        //construct column names in string
        if(!getCellSelectionEnabled()){
        for (int i = 0; i < colSel.length; i++) {
            if (colSel[i] >= 0) {
                if (i > 0) {
                    cvsStr.append(_DELIMITER);
                }
                cvsStr.append(t_model.getColumnName(colSel[i]).trim());
            }
        }
        cvsStr.append(_LINE_SEPARATOR);
        }
        
        // copy selected rows and cols
        for (int r = 0; r < rows.length; r++) {
            for (int c = 0; c < cols.length; c++) {
                // Rows are passed to the model without view conversion, so they are model row
                // indexes. cols are view positions that colSel turns into model columns.
                Object obj = t_model.getValueAt(rows[r], colSel[cols[c]]);
                if (c > 0) {
                    cvsStr.append(_DELIMITER);
                }
                
                // A null value leaves the cell empty, but its delimiter is still written so the
                // columns stay aligned.
                if (obj != null) {
                    String exportedString = getExportedString(obj);
                    cvsStr.append(exportedString);
                }              
            }//for each cols
            cvsStr.append(_LINE_SEPARATOR);
        }//for each rows
        return cvsStr.toString();
    }

    /**
     * Returns exported string
     * @param obj
     * @return String
     */
    protected String  getExportedString(Object obj){
       if ( obj instanceof ImageIcon){
           return ((ImageIcon)obj).getDescription();
       }else{
           return obj.toString();
       }
    }

    
    public void setColumnSizes(int[] preferredWidths, int[] minWidths, int[] maxWidths){
        setPreferredWidths(preferredWidths);
        setMinWidths(minWidths);
        setMaxWidths(maxWidths);
        resetColumnSizes();
    }
    
    /**
     * sets preferred column widths.
     * @param widths
     */
    public void setPreferredWidths(int[] widths){
    	if(widths == null )
    		return;
        _prefWidths = new int[widths.length];
        System.arraycopy(widths, 0, _prefWidths, 0, _prefWidths.length);
    }
    
    /**
     * set minimum column widths.
     * @param widths
     */
    public void setMinWidths(int[] widths){
    	if(widths == null )
    		return;
        _minWidths = new int[widths.length];
        System.arraycopy(widths, 0, _minWidths, 0, _minWidths.length);
    }
    
    /**
     * set maximum column widths.
     * @param widths
     */
    public void setMaxWidths(int[] widths){
    	if(widths == null )
    		return;
        _maxWidths = new int[widths.length];
        System.arraycopy(widths, 0, _maxWidths, 0, _maxWidths.length);
    }
    
    /**
     * resets column sizes according to previously set preferences 
     */
    public void resetColumnSizes(){
        TableMap tableMap = getTableMap();
        TableColumnModel cModel = getColumnModel();
        // Every column of the column model is visited. A width is only applied when the array
        // holds an entry for that column.
        int count = cModel.getColumnCount();
        for( int i = 0; i < count; i++ ){
            // The width arrays are indexed by the underlying model column, so the model index of
            // the column at view position i is converted. An index below 0 means the column has no
            // model column and is skipped.
            TableColumn col = cModel.getColumn(i);
            int index = (tableMap != null) ? tableMap.convertColumnIndexToUnderlyingModel(col.getModelIndex()) : col.getModelIndex();
            if( index >= 0 ){
                if( _prefWidths != null && index < _prefWidths.length ){
                    col.setPreferredWidth(_prefWidths[index]);  
                }
                if( _minWidths != null && index < _minWidths.length ){
                    col.setMinWidth(_minWidths[index]);  
                }
                if( _maxWidths != null && index < _maxWidths.length ){
                    col.setMaxWidth(_maxWidths[index]);  
                }
            }
        }
    }
    
    public TableMap getTableMap(){
        return  (getModel() instanceof TableMap)? (TableMap)getModel() : null;        
    }
    
            
    /**
     * This method should not be used; it does nothing.
	 * @param listener
	 */
    public void addTableClickListener(ITableClickListener listener) {
    }

    /**
     * This method should not be used; it does nothing.
	 * @param listener
	 */
    public void removeTableClickListener(ITableClickListener listener) {
    }
    
    /**
     * returns the menu options to be used by this table  
     */
    public TreeTableMenuOptions getTreeTableMenuOptions() {
        return (TreeTableMenuOptions)getTableMenuOptions();
    }

    /**
     * sets menu options to be used by this table 
     */
    public void setTreeTableMenuOptions(TreeTableMenuOptions treeTableMenuOptions) {
        super.setTableMenuOptions(treeTableMenuOptions);
    }

    //------------------------------------------------------------------------
    //        ** ADVANCED PUBLIC METHODS **
    //------------------------------------------------------------------------
    /**
	 * Sets the data model for the table using TreeTableModel
	 * @param model
	 * @see JTree#setModel
	 */
    public void setTreeTableModel(TreeTableModel model){
        // The tree has to exist before the adapter and the selection wrapper are made, because
        // both read it. The default tree renderer and editor are bound to the TreeTableModel
        // column class.
        tree = createDefaultTreeTableCellRenderer(model);
        TableModel tableModelAdapter = createDefaultTreeTableModelAdapter (model, tree);
        setModel(tableModelAdapter);

        // Create selection model
        ListToTreeSelectionModelWrapper selectionWrapper = new ListToTreeSelectionModelWrapper();
        tree.setSelectionModel(selectionWrapper);
        // The tree and the table share one list selection model, so a row selected in either is
        // selected in both.
        setSelectionModel(selectionWrapper.getListSelectionModel());

        // Install a table cell renderer & editor factory
        setDefaultRenderer(TreeTableModel.class, tree);
        setDefaultEditor(TreeTableModel.class, createDefaultTreeTableCellEditor());

        // Set the Tree hierarchical characteristics
        tree.setRootVisible(false);       
        tree.setShowsRootHandles(true);
        tree.setLargeModel(true);
        tree.setCellRenderer(new BTreeCellRenderer(false));
        // Change row height
        setRowHeight(19);
    }
       
    //------------------------------------------------------------------------
    //        ** EXTERNAL OVERRIDES **
    //------------------------------------------------------------------------
    /**
     *  Overriden method
     *  @see JTable#setModel
     */
    public void setModel(TableModel model){
        setDataModel(model);
    }
   
    /**
     * Creates default cell table renderer.
     * @param model
     * @return TreeTableCellRenderer
     */
    protected TreeTableCellRenderer createDefaultTreeTableCellRenderer( TreeTableModel model){
        return new TreeTableCellRenderer(this, model);
    }
    
    /**
     * Creates default tree table cell model adapter
     * @param model
     * @param tree
     * @return TreeTableModelAdapter
     */
    protected TreeTableModelAdapter createDefaultTreeTableModelAdapter (TreeTableModel model, JTree tree){
        return new TreeTableModelAdapter(model, tree);
    }
     
    
    // Forwards Left and Right keys to the tree editor when a single row is selected,
    // restoring the row selection if it was lost.
    protected boolean processKeyBinding(KeyStroke ks, KeyEvent e,
            int condition, boolean pressed) {
        if (!isEditing() 
                && (e.getKeyCode() == KeyEvent.VK_LEFT
                        || e.getKeyCode() == KeyEvent.VK_RIGHT)
                        && this.getSelectedRowCount() == 1) {
            int row = this.getSelectedRow();
            TableCellEditor editor = this.getCellEditor(row, 0);

            if (editor != null && editor instanceof TreeTableCellEditor) {
                editor.isCellEditable(e);
                // Forwarding the key to the tree can clear the table selection through the shared
                // selection model, so the row read before forwarding is selected again.
                if (this.getSelectedRow() < 0) // if no row is selected, reselect last row edited
                    this.getSelectionModel().setSelectionInterval(row, row);
                return true;
            }
        }

        return super.processKeyBinding(ks, e, condition, pressed);
    }
    
   
    public void updateUI() {
        super.updateUI();
        // Update the tree's UI
        if (tree != null) {
            tree.updateUI();    
        }
        // Colours and font are taken from the Tree keys of the look and feel, so the table matches
        // the tree drawn inside it.
        LookAndFeel.installColorsAndFont(this, "Tree.background", "Tree.foreground","Tree.font");
    }

    //------------------------------------------------------------------------
    //        ** OVERRIDES **
    //------------------------------------------------------------------------
    public int getEditingRow(){
        // Editing in the tree column is reported as no editing row, because the tree editor only
        // forwards events and never holds an edited value.
        return (getColumnClass(editingColumn) == TreeTableModel.class)? -1: editingRow;  
    }
    
    public void setRowHeight(int rh){
      super.setRowHeight(rh);
        // The tree sets the table height back in its own setRowHeight. The inequality test on each
        // side stops the two from calling each other forever.
        if ( tree != null && tree.getRowHeight() != rh){
            tree.setRowHeight(getRowHeight());
        }
    }
    
    //------------------------------------------------------------------------
    //        ** GETTERS AND SETTERS **
    //------------------------------------------------------------------------
    public JTree getTree(){
        return tree;
    }
    
  
    public Object nodeForRow(int row) {
        TreePath tp = tree.getPathForRow(row);
        return tp==null? null : tp.getLastPathComponent();
    }

    TreeTableCellEditor createDefaultTreeTableCellEditor() {
        return new TreeTableCellEditor(this);
    }

    //------------------------------------------------------------------------
    //        ** SUB CLASSES **
    //------------------------------------------------------------------------
    /**
     * A specialized tree which takes care of updating selection mode and other aspects of 
     * tree rendering as needed for TreeTable implementation. Applicable to tree cell renderer for TreeTables only.
     */
    static class TreeTableCellRenderer extends BTree implements TableCellRenderer {
	
        protected int visibleRow;
        private BTreeTable _table; 

        public TreeTableCellRenderer( BTreeTable table, TreeModel model) {
            super(model);
            _table = table;
            setOpaque( true );
        }       
                
        /**
         * Exposes key event processing so the table can forward key events to the tree.
         */
        public void processKeyEvent( KeyEvent e ) {
            super.processKeyEvent(e);
        }            
      
        /**
         * Only the tree's own bindings are run. Returning false instead of calling super keeps the
         * key from going back up to the table's bindings.
         */
        protected boolean processKeyBinding(KeyStroke ks, KeyEvent e,
                int condition, boolean pressed) {
            InputMap map = getInputMap(condition);
            ActionMap am = getActionMap();

            if(map != null && am != null && isEnabled()) {
                Object binding = map.get(ks);
                Action action = (binding == null) ? null : am.get(binding);
                if (action != null) {                
                    return SwingUtilities.notifyAction(action, ks, e, this,
                            e.getModifiers());
                }
            }
            return false;
        }

     
        public void setCellRenderer( TreeCellRenderer tcr ) {
            super.setCellRenderer( tcr );
            if (tcr instanceof DefaultTreeCellRenderer){
                ((DefaultTreeCellRenderer)tcr).setBackgroundSelectionColor( null );
                ((DefaultTreeCellRenderer)tcr).setOpaque( true );
            }            
        }
        public void updateUI(){
            super.updateUI();
            TreeCellRenderer r = getCellRenderer();
            if (r instanceof DefaultTreeCellRenderer){
                DefaultTreeCellRenderer tcr = (DefaultTreeCellRenderer)r;
                tcr.setTextSelectionColor( UIManager.getColor("Table.selectionForeground") );
                tcr.setBackgroundSelectionColor( null );
            }
        }
        
        public void setRowHeight(int h){
            // Heights of 0 or less are ignored. Both components then keep the same row height, and
            // paint and getBounds depend on that.
            if (h > 0) {
                super.setRowHeight(h);
                if ( _table != null && _table.getRowHeight() != h){
                    _table.setRowHeight(getRowHeight());
                }
            }
        }

        /**
         * Sets the bounds for the tree renderer. 
         */
        public void setBounds( int x, int y, int w, int h) {
            // y is fixed to 0 and the height spans the whole table
            super.setBounds(x, 0, w, _table.getHeight()); 
        }
        
        public Rectangle getBounds(){
            Rectangle r =super.getBounds(); 
            // Before the first layout the height is 0, so the height is derived from the rows; for
            // example 10 rows at 19 pixels give 190.
            if (r.height == 0 ){
                r.height = _table.getRowCount() * _table.getRowHeight();
            }
            return r;
        }

        /**   
         * Paints the cell content on the Tree's Graphics.
         * Needed for TreeTables only.
         */
        public void paint(Graphics g) {        
            // One tree is painted in every tree cell. Shifting up by the row's offset brings that
            // row to the cell origin; with visibleRow 3 and row height 19 the shift is -57 pixels.
            g.translate( 0, - visibleRow * _table.getRowHeight());        
            super.paint(g);
        }
       
        /**
         * Returns the Cell renderer this tree which will also be the actual tree cell renderer for data model.
         */
        public Component getTableCellRendererComponent(JTable table, Object value,
                                                       boolean isSelected, boolean hasFocus, int row, int column) {
           setForeground( BTableCellRenderer.getCellForeground(table, isSelected, false, row, column) );
           
           Color bg = BTableCellRenderer.getCellBackground(table, isSelected, false , row, column);
           //highlight row if this cell has search focus
           if( isSelected ) {
             // The selected row that holds the current search match is painted in the match colour
             // instead of the selection colour.
             TreePath pcmp = (TreePath) _table.getTree().getClientProperty("INM.CurrentMatchPath");
             if(  pcmp != null &&  row == _table.getTree().getRowForPath(pcmp)) {   
            	 bg = BSearchToolBar.COLOR_MATCH;
             }
           }
           
           setBackground(bg );
            // paint reads this value, so it has to be set on every call before the table paints
            // the returned component.
            this.visibleRow = row;
            return this;
        }
        private void _setSelectionPaths(TreePath[] paths) {
            super.setSelectionPaths(paths);
        }
         // Set selected paths on event thread.
        public void setSelectionPaths(final TreePath[] paths) {
          // The selection is applied later on the event thread, so reading the selection just
          // after this call can still give the old paths.
          SwingUtilities.invokeLater(
              new Runnable() {
                  public void run() {
                    _setSelectionPaths(paths);                   
                  }
              }
          );
        }    

        public TreePath getVisibleTreePath() {
          return getPathForRow(visibleRow);
        }

    }


    /**
     * This specialized selection model coordinates with the list selection model.
     *
     */
    protected class ListToTreeSelectionModelWrapper extends DefaultTreeSelectionModel {
    
        protected boolean         updatingListSelectionModel;
    
        public ListToTreeSelectionModelWrapper() {
            super();
            getListSelectionModel().addListSelectionListener(createListSelectionListener());
        }
    
        /**
         * Returns the list selection model. ListToTreeSelectionModelWrapper
         * listens for changes to this model and updates the selected paths
         * accordingly.
         */
        ListSelectionModel getListSelectionModel() {
            return listSelectionModel;
        }
    
        /**
         * This is overridden to set <code>updatingListSelectionModel</code>
         * and message super. This is the only place DefaultTreeSelectionModel
         * alters the ListSelectionModel.
         */
        public void resetRowSelection() {
            // This guard keeps the tree model from writing back into the list selection while a
            // list change is being copied into the paths. Without it the two models would keep
            // updating each other.
            if(!updatingListSelectionModel) {
                updatingListSelectionModel = true;
                try {
                    super.resetRowSelection();
                } finally {
                    updatingListSelectionModel = false;
                }
            }
            // Notice how we don't message super if
            // updatingListSelectionModel is true. If
            // updatingListSelectionModel is true, it implies the
            // ListSelectionModel has already been updated and the
            // paths are the only thing that needs to be updated.
        }
    
     /**
         * Creates and returns an instance of ListSelectionHandler.
         */
        protected ListSelectionListener createListSelectionListener() {
            return new ListSelectionHandler();
        }
    
        /**
         * Resets the selected paths from the selected rows in the list
         * selection model.
         */
        protected void updateSelectedPathsFromSelectedRows() {
            if(!updatingListSelectionModel) {
                updatingListSelectionModel = true;
                try {
                    // This is way expensive, ListSelectionModel needs an
                    // enumerator for iterating.
                    int        min = listSelectionModel.getMinSelectionIndex();
                    int        max = listSelectionModel.getMaxSelectionIndex();
    			
                    // The paths are cleared before they are rebuilt. Rows with no tree path, such
                    // as rows past the last visible node, are left out of the selection.
                    clearSelection();
                    if(min != -1 && max != -1) {
                        // Every index from min to max is tested, because the list model gives no
                        // way to step through only the selected indices.
                        for(int counter = min; counter <= max; counter++) {
                            if(listSelectionModel.isSelectedIndex(counter)) {
                                TreePath      selPath = tree.getPathForRow
                                    (counter);
    				
                                if(selPath != null) {
                                    addSelectionPath(selPath);
                                }
                            }
                        }
                    }
                } finally {
                    updatingListSelectionModel = false;
                }
            }
        }
    
        /**
         * Class responsible for calling updateSelectedPathsFromSelectedRows
         * when the selection of the list changes.
         */
        class ListSelectionHandler implements ListSelectionListener {
            public void valueChanged(ListSelectionEvent e) {
                updateSelectedPathsFromSelectedRows();
            }
        }
    }


    // Drag and drop support
    public void dragGestureRecognized (DragGestureEvent e){
    }    

    protected void startDrag(DragGestureEvent e) {
        e.startDrag(DragSource.DefaultCopyDrop, new StringSelection(""), this);
    }

    protected boolean isPointOnTreeNode(Point point){
        // Throws when nothing is selected, since getPathBounds then gives null. Only the selected
        // path is tested, not the node under the point.
        TreePath treePath = tree.getSelectionPath();
        Rectangle bounds = tree.getPathBounds(treePath);
        return bounds.contains (point);
    }

    public void dragDropEnd(DragSourceDropEvent e) {}
    public void dragEnter(DragSourceDragEvent e) { System.out.println("dragEnter.................................."); }
    public void dragExit(DragSourceEvent e) {}
    public void dragOver(DragSourceDragEvent e) { System.out.println("dragSource................................."); }
    public void dropActionChanged(DragSourceDragEvent e) { System.out.println("dropActionChanged................................."); }
    public void drop(DropTargetDropEvent e) {}
    public void dragEnter(DropTargetDragEvent e) {}
    public void dragExit(DropTargetEvent e) {}
    public void dragOver(DropTargetDragEvent e) {}
    public void dropActionChanged(DropTargetDragEvent e) {}

  
   /**
	 * A specialized editor which forwards mouse and key events to the tree.
	 * No editing is done per se by this editor. Therefore the editor value is always null. 
	 */
    static class TreeTableCellEditor extends AbstractCellEditor implements TableCellEditor{
	
        private BTreeTable _table;
    	
        TreeTableCellEditor(BTreeTable table){
            _table = table;
        }
        public Object getCellEditorValue(){
            return null;
        }
  
        /**
         * Returns the tree as the editor component.
         */
        public Component getTableCellEditorComponent(JTable table, Object value,
                                                     boolean isSelected,
                                                     int row, int column)
        {        
            return _table.getTree();
        }


        /**
         * Forwards mouse events without the control key and Left/Right key events to the tree.
         * Never starts editing.
         */
        public boolean isCellEditable(EventObject e) {
            if (e instanceof MouseEvent) {
                MouseEvent me = (MouseEvent)e;                
                // Control-clicks are not forwarded, so the table handles them as multi-row
                // selection rather than the tree.
                if (!me.isControlDown()) {
                    // The search runs from the last column to the first, so the rightmost tree
                    // column wins. X is moved into tree coordinates by taking away that column's
                    // left edge; Y needs no change because the tree starts at y 0 and spans the
                    // table.
                    for(int i = _table.getColumnCount()-1;i >= 0;i--) {
                        if (_table.getColumnClass(i) == TreeTableModel.class) {
                            MouseEvent newME = new MouseEvent(_table.getTree(),
                                me.getID(),
                                me.getWhen(),
                                me.getModifiers(),
                                me.getX() - _table.getCellRect(0, i, true).x,
                                me.getY(), me.getClickCount(),
                                me.isPopupTrigger());                             
                            _table.getTree().dispatchEvent(newME);                        
                            break;
                        }
                    }
                }


            } else if ( e instanceof KeyEvent) {
                KeyEvent ke = (KeyEvent)e;
                if( ke.getKeyCode() == KeyEvent.VK_LEFT ||
                    ke.getKeyCode() == KeyEvent.VK_RIGHT ) {
                    KeyEvent newKE = new KeyEvent( _table.getTree(), ke.getID(),
                                                   ke.getWhen(), ke.getModifiers(), ke.getKeyCode(), ke.getKeyChar() );
                    ((TreeTableCellRenderer)_table.getTree()).processKeyEvent( newKE );
                }
            }
            // Returns false always, so the table never enters an editing state for the tree
            // column.
            return false;
        }

    }    
}
