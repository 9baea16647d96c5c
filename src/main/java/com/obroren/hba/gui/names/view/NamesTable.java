/*
 * Provides the table that lists names, with in-place editors for the name, WWN-or-MAC and
 * description columns. Each editor wraps one of three text fields, which the constructors equip
 * with documents that restrict their input. setCellEditors finds the editable columns by comparing
 * each header with a localized NamesMessage string. The model-taking constructor and
 * setListTableModel both call it, so every installed model gets the editors.
 */
package com.obroren.hba.gui.names.view;

import com.obroren.common.ui.components.BTextField;
import com.obroren.efcm.gui.SortEvent;
import com.obroren.efcm.gui.text.FilteredDocument;
import com.obroren.efcm.gui.text.WWNDocument;
import com.obroren.hba.gui.common.IListTableRow;
import com.obroren.hba.gui.common.ListTable;
import com.obroren.hba.gui.common.ListTableModel;
import com.obroren.hba.util.LimitStringLengthDocument;
import com.obroren.hba.util.NameDocument;
import com.obroren.hba.util.ResourceManager;

import java.util.Enumeration;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

/**
 * This is the implementation of the table used for displaying the names.
 * 
 */
public class NamesTable extends ListTable {

    private static final long serialVersionUID = 1L;
    
    /**
     * Shared by every editor that setCellEditors builds for the WWN-or-MAC column, so its input
     * filtering survives a model swap.
     */
    JTextField wwnCellTextField = new JTextField();
    BTextField namesCellTextField = new BTextField();
    BTextField descCellTextField = new BTextField();
    
    public NamesTable() {
        super();
        
        // Restricts wwnCellTextField as WWN field
        wwnCellTextField.setDocument(new FilteredDocument(
            new WWNDocument(16),
                ":"));
        
        NameDocument nameDocument = new NameDocument(namesCellTextField, 15);
        
        namesCellTextField.setDocument(nameDocument);
        namesCellTextField.setHelpText(ResourceManager.getString("text.message.NameHelp"));
        namesCellTextField.setToolTipText(ResourceManager.getString("text.tooltip.NameField"));
        
        
        // Passes 80 as the limit for description text; the same field backs the description column
        // editor.
        LimitStringLengthDocument DescDocument = new LimitStringLengthDocument(descCellTextField, 80);                
        descCellTextField.setDocument(DescDocument);
        descCellTextField.setHelpText(ResourceManager.getString("text.tooltip.DescriptionField"));
        descCellTextField.setToolTipText(ResourceManager.getString("text.tooltip.DescriptionField"));
        
        
        
    }
    
    /**
     * Creates names table
     *
     * @param lstModel lstModel
     */
    public NamesTable(ListTableModel lstModel) {
        super(lstModel);
        
        wwnCellTextField.setDocument(new FilteredDocument(
                new WWNDocument(16),
                    ":"));
        
        // Here the name field gets a LimitStringLengthDocument with limit 15. The no-argument
        // constructor uses a NameDocument instead and a different help text.
        LimitStringLengthDocument NameDocument = new LimitStringLengthDocument(namesCellTextField, 15);                
        namesCellTextField.setDocument(NameDocument);
        namesCellTextField.setHelpText(ResourceManager.getString("text.tooltip.NameField"));
        namesCellTextField.setToolTipText(ResourceManager.getString("text.tooltip.NameField"));
        
        
        LimitStringLengthDocument DescDocument = new LimitStringLengthDocument(descCellTextField, 80);                
        descCellTextField.setDocument(DescDocument);
        descCellTextField.setHelpText(ResourceManager.getString("text.tooltip.DescriptionField"));
        descCellTextField.setToolTipText(ResourceManager.getString("text.tooltip.DescriptionField"));
        
        
        // Must run after super(lstModel) so that the column model already holds that model's
        // columns.
        setCellEditors();
    }

    /**
     * Set new listTable model and restore selected rows.
     * 
     * @param listTableModel listTableModel
     */
    @Override
    public void setListTableModel(ListTableModel listTableModel) {
        // Read before the model is replaced, because installing the new model resets what the
        // table has selected.
        List<IListTableRow> selectedRows = getSelectedListTableRows();
        super.setListTableModel(listTableModel);
        
        if (selectedRows != null) {
            selectRows(selectedRows);
        }
        // Columns of the new model start without these editors, so they are attached again after
        // each swap.
        setCellEditors();
    }

    /**
     * Stop in place editing if there is any.
     */
    public void stopEditing() {
        // getCellEditor returns null when no cell is being edited, hence the check;
        // stopCellEditing commits the typed value.
        TableCellEditor editor = getCellEditor();
        
        if (editor != null)
            editor.stopCellEditing();
    }
    
    public void cancelEditing() {
        // Unlike stopEditing, this discards the typed text and keeps the cell's previous value.
        TableCellEditor editor = getCellEditor();
        
        if (editor != null)
            editor.cancelCellEditing();
    }
    
    /**
     * Matches on header text, so any column whose header is not one of the three localized strings
     * keeps the table's default editor. Each call creates fresh DefaultCellEditor instances around
     * the same three shared text fields.
     */
    private void setCellEditors() {
        
        Enumeration<TableColumn> cols = getColumnModel().getColumns();
        
        while (cols.hasMoreElements()) {
            TableColumn col = cols.nextElement();
            
            // equals is called on the localized string, so a column with a null header value
            // simply fails to match.
            if (NamesMessage.NAMES_COLUMN_HEADER_NAME.getValue().equals(col.getHeaderValue()))
                col.setCellEditor(new DefaultCellEditor(namesCellTextField));
            else if (NamesMessage.NAMES_COLUMN_HEADER_WWN_OR_MAC.getValue().equals(col.getHeaderValue()))
                col.setCellEditor(new DefaultCellEditor(wwnCellTextField));
            else if (NamesMessage.NAMES_COLUMN_HEADER_DESC.getValue().equals(col.getHeaderValue()))
                col.setCellEditor(new DefaultCellEditor(descCellTextField));
    
        }
        
    }
    
    @Override
    protected void tableSorted(SortEvent ev) {
        // Sorting needs no extra handling in this table.
    }

}
