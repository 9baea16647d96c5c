package com.obroren.efcm.gui.treetable;

import com.obroren.common.ui.actions.CollapseAllAction;
import com.obroren.common.ui.actions.ExpandAllAction;
import com.obroren.common.ui.table.BTableListener;
import com.obroren.efcm.gui.actions.TreeTableSearchAction;

import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.JTree;

/**
 * Context menu listener for tree tables, adding expand all and collapse all actions.
 *
 */
public class BTreeTableListener extends BTableListener {
    
    protected Action expandAllAction;
    protected Action collapseAllAction;
    protected TreeTableMenuOptions treeTableMenuOptions;

    
    
    
    /**
     * @param table
     */
    public BTreeTableListener(JTable table) {
        super(table);
    }

    /**
     * @param table
     * @param options
     */
    public BTreeTableListener(JTable table, TreeTableMenuOptions options) {
        super(table, options);
        treeTableMenuOptions = options;
    }
    
    protected JTree getTree(){
        if(table != null && table instanceof BTreeTable){
            return ((BTreeTable)table).getTree();
        }
        return null;
    }
    
    public Action getCollapseAllAction() {
        // Returns null when the option is off or no tree table options were given, and callers
        // leave out the menu item. The cached
        // action is pointed at the table's current tree each time, so a tree replaced by
        // setTreeTableModel is still the one acted on.
        if(treeTableMenuOptions == null || !treeTableMenuOptions.showCollapseAll){
          return null;
        }
        
        if(collapseAllAction == null) {
            collapseAllAction = new CollapseAllAction(getTree());
        }else{
            ((CollapseAllAction)collapseAllAction).setTree(getTree());
        }
        
        if(table.getRowCount()>0){
            ((CollapseAllAction)collapseAllAction).setEnable();
        }else{
            collapseAllAction.setEnabled(false);
        }
        return collapseAllAction;
    }

    /**
     * Sets collapse all action.
     * 
     */
    public void setCollapseAllAction(Action collapseAllAction) {
        this.collapseAllAction = collapseAllAction;
    }

    /**
     * Returns expand all action
     * @return Action
     */
    public Action getExpandAllAction() {
        if(treeTableMenuOptions == null || !treeTableMenuOptions.showExpandAll){
          return null;
        }
        if(expandAllAction == null) {
            expandAllAction = new ExpandAllAction(getTree());
        }else{
            ((ExpandAllAction)expandAllAction).setTree(getTree());
        }
        if(table.getRowCount()>0){
            ((ExpandAllAction)expandAllAction).setEnable();
        }else{
            expandAllAction.setEnabled(false);
        }
        return expandAllAction;
    }

    /**
     * Sets expand all action.
     * 
     */
    public void setExpandAllAction(Action expandAllAction) {
        this.expandAllAction = expandAllAction;
    }
        
    protected JMenu getDefaultMenu(MouseEvent mouseEvent){
        if(!options.showDefaultMenu){
            return null;
        }
        
        JMenu menu = super.getDefaultMenu(mouseEvent);
        // When the column customize entries are shown, the new items go above the last two menu
        // items, so those two stay at the bottom.
        int idx = options.showCustomizeColumns ? 2 : 0;

        
        Action expandAll = getExpandAllAction();
        if (expandAll != null) {
            menu.insertSeparator(menu.getItemCount() - idx);
            menu.insert(expandAll, menu.getItemCount() - idx);
        }
        
        Action collapseAll = getCollapseAllAction();
        if (collapseAll != null) {
            menu.insert(collapseAll, menu.getItemCount() - idx);
        }
        return menu;
    }
    
    public Action getSearchAction() {    
        if(!options.showSearch){
            return null;
        }    
        
        if(searchAction == null) {
            searchAction = new TreeTableSearchAction(table);
        }
                 
        // Search is enabled only while the table has rows.
        searchAction.setEnabled(table.getRowCount()>0);
        
        return searchAction;        
    }

    
}
