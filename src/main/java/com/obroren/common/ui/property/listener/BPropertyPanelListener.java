/*
 * Builds the right-click menu for a property table and supplies the copy, export and count entries
 * that go into it. getDefaultMenu overrides the BTableListener hook and asks each getter in turn,
 * adding only the entries that come back non-null. A getter returns null when its
 * PropertyPanelMenuOptions flag is off or when the entry does not apply, such as no selected row
 * or a panel in flat mode. Otherwise the getter creates one action per scope on first use, keeps
 * it, and calls setName on it before returning it. The panel mode is copied once in the
 * constructor, so later mode changes on the parent panel are not seen here.
 */
package com.obroren.common.ui.property.listener;

import com.obroren.common.define.CommonStrings;
import com.obroren.common.ui.ResourceManager;
import com.obroren.common.ui.actions.CopyCellAction;
import com.obroren.common.ui.property.BPropertyPanel;
import com.obroren.common.ui.property.Property;
import com.obroren.common.ui.property.PropertyPanelMenuOptions;
import com.obroren.common.ui.property.actions.PropertyCopyAction;
import com.obroren.common.ui.property.actions.PropertyExportAction;
import com.obroren.common.ui.table.BTableListener;

import java.awt.Font;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JTable;

public class BPropertyPanelListener extends BTableListener {
    /**
     * Scope codes passed to PropertyCopyAction and PropertyExportAction to pick which properties
     * an action works on.
     */
    public static final int SELECTED_PROPERTY_SCOPE = 1;
    public static final int CURRENT_CATEGORY_SCOPE = 2;
    public static final int ALL_PROPERTIES_SCOPE = 3;

    /**
     * Resolved once, when the class is initialised, from the resource bundle.
     */
    public static final String STR_DEFAULT_PROPERTY_MENU_NAME = ResourceManager.getString(
            CommonStrings.BPropertyPanelListener_DEFAULT_MENU_NAME);
	
    private PropertyPanelMenuOptions panelMenuOptions;
    private BPropertyPanel parent;
    /**
     * Compared with BPropertyPanel.FLAT_MODE to hide the category actions and the category count
     * label.
     */
    private int mode;
    /**
     * Cached actions, built the first time their getter succeeds and reused by every later menu.
     */
    protected Action copyPropertyAction;
    protected Action copyCategoryAction;
    protected Action copyAllAction;
    
    protected Action exportPropertyAction;
    protected Action exportCategoryAction;
    protected Action exportAllAction;
    
    public BPropertyPanelListener(JTable table, PropertyPanelMenuOptions menuOpts, BPropertyPanel parent) {
        super(table, menuOpts);
        this.panelMenuOptions = menuOpts;
        this.parent = parent;
        mode = this.parent.getMode();
    }
    
    public Action getCopyPropertyAction() {
        if (!panelMenuOptions.showCopyPropertyAction) return null;
        
        // Copying a single property needs at least one selected table row.
        if (table.getSelectedRowCount() != 0) {
            if (copyPropertyAction == null)
                copyPropertyAction = new PropertyCopyAction(parent, SELECTED_PROPERTY_SCOPE);
            ((PropertyCopyAction)copyPropertyAction).setName();
            return copyPropertyAction;
        } else {
            return null;
        }    
    }
    
    /**
     * Needs both a selected row and a panel that is not in flat mode.
     */
    public Action getCopyCategoryAction() {
        if (!panelMenuOptions.showCopyCategoryAction) return null;
        
        // mode 2 shows no categories
        if (table.getSelectedRowCount() != 0 && mode != BPropertyPanel.FLAT_MODE) {
            if (copyCategoryAction == null)
                copyCategoryAction = new PropertyCopyAction(parent, CURRENT_CATEGORY_SCOPE);
            ((PropertyCopyAction)copyCategoryAction).setName();
            return copyCategoryAction;
        } else {
            return null;
        }
    }
    
    /**
     * Unlike the property and category actions, this one does not depend on the selection and is
     * returned whenever its option is on.
     */
    public Action getCopyAllAction() {
        if (!panelMenuOptions.showCopyAllAction) return null;
        
        if (copyAllAction == null) {
            copyAllAction = new PropertyCopyAction(parent, ALL_PROPERTIES_SCOPE);
        }
        ((PropertyCopyAction)copyAllAction).setName();
        return copyAllAction;
    }
    
    public Action getExportPropertyAction() {
        if (!panelMenuOptions.showExportPropertyAction) return null;
        
        if (table.getSelectedRowCount() != 0) {
            if (exportPropertyAction == null)
                exportPropertyAction = new PropertyExportAction(parent, SELECTED_PROPERTY_SCOPE);
            ((PropertyExportAction)exportPropertyAction).setName();
            return exportPropertyAction;
        }else {
            return null;
        }
        
    }
    
    /**
     * Shown under the same conditions as getCopyCategoryAction, including the
     * showCopyCategoryAction flag, plus a selected row and a non-flat mode.
     */
    public Action getExportCategoryAction() {
        if (!panelMenuOptions.showCopyCategoryAction) return null;
        
        if (table.getSelectedRowCount() != 0 && mode != BPropertyPanel.FLAT_MODE) {
            if (exportCategoryAction == null)
                exportCategoryAction = new PropertyExportAction(parent, CURRENT_CATEGORY_SCOPE);
            ((PropertyExportAction)exportCategoryAction).setName();
            return exportCategoryAction;
        } else {
            return null;
        }
    }
    
    public Action getExportAllAction() {
        if (!panelMenuOptions.showExportAllAction) return null;
        
        if (exportAllAction == null) {
            exportAllAction = new PropertyExportAction(parent, ALL_PROPERTIES_SCOPE);
        }
        ((PropertyExportAction)exportAllAction).setName();
        return exportAllAction;
    }
    
    /**
     * Counts the properties that share the selected property's category; returns null in flat mode
     * or unless both showCount and showCountForCategory are set.
     */
    public JLabel getPropertyCountForCategoryLabel() {
        if (mode == BPropertyPanel.FLAT_MODE) return null;
        if (!(panelMenuOptions.showCount && panelMenuOptions.showCountForCategory)) return null;
        
        StringBuilder builder = new StringBuilder();
        Property prop = parent.getSelectedProperty();
        
        // With no selected property the builder stays empty, and a label with empty text is still
        // returned.
        if (prop != null) {
            String category = prop.getCategory();
            
            // An empty category gets the uncategorized text; otherwise the text is KEY_TOTAL, the
            // category and KEY_PROPERTIES, so category "Network" holding 4 properties yields that
            // phrase followed by ": 4".
            builder.append(category.equals("") ? 
                    ResourceManager.getString(CommonStrings.KEY_TOTAL_PROPERTIES_UNCATEGORIZED) : 
                    ResourceManager.getString(CommonStrings.KEY_TOTAL) + " " + category + " " + ResourceManager.getString(CommonStrings.KEY_PROPERTIES)).append(": ");
            builder.append(parent.getModel().getPropertiesByCategory(category).size());
        }
        
        JLabel label = new JLabel(builder.toString());
        // Empty border with a 10-pixel left inset and 2 pixels elsewhere, plus a bold variant of
        // the label's current font.
        label.setBorder(BorderFactory.createEmptyBorder(2, 10, 2, 2));
        label.setFont(label.getFont().deriveFont(Font.BOLD));
        
        return label;
    }
    
    /**
     * Returns null unless both showCount and showTotalPropertyCount are set; with 12 properties in
     * the model the text is the KEY_TOTAL_PROPERTY_COUNT string, a space and 12.
     */
    public JLabel getTotalPropertyCountLabel() {
        if (!(panelMenuOptions.showCount && panelMenuOptions.showTotalPropertyCount)) return null;
        
        StringBuilder builder = new StringBuilder();
        int count = parent.getModel().getAllProperties().size();
        
        builder.append(ResourceManager.getString(CommonStrings.KEY_TOTAL_PROPERTY_COUNT));
        builder.append(" ").append(count);
        
        JLabel label = new JLabel(builder.toString());
        label.setBorder(BorderFactory.createEmptyBorder(2, 10, 2, 2));
        label.setFont(label.getFont().deriveFont(Font.BOLD));
        
        return label;
    }

    @Override
    protected JMenu getDefaultMenu(MouseEvent event) {
        // The fixed order is: copy-cell, then the copy actions, then the export actions, then the
        // count labels.
        if (!panelMenuOptions.showDefaultMenu) return null;
        
        JMenu menu;
        JLabel propCountForCatLabel;
        JLabel totalPropCountLabel;
        
        Action copyPropAction;
        Action copyCatAction;
        Action copyAllAction;
        
		Action exportPropAction;
		Action exportCatAction;
		Action exportAction;
		CopyCellAction copyCellAction;
        
        menu = new JMenu(STR_DEFAULT_PROPERTY_MENU_NAME);
        
        String text;
        String cellValue = getTableCellValue(event);
        // A null cell value becomes an empty string, so the copy-cell action is always named with
        // a string.
        text = (cellValue != null) ? cellValue : "";
        
        // Supplied by BTableListener; the entry is added only when this is non-null.
        copyCellAction = getCopyCellAction();
        
        // The Copy actions
        if (copyCellAction != null && text != null) {
            copyCellAction.setName(text);
            menu.add(copyCellAction);
            menu.addSeparator();
        }
        
        copyPropAction = getCopyPropertyAction();
        if (copyPropAction != null) {
            menu.add(copyPropAction);
        }
        
        copyCatAction = getCopyCategoryAction();
        if (copyCatAction != null) {
            menu.add(copyCatAction);
        }
        
        // The separator between the copy and export groups comes only with copy-all, so with
        // copy-all disabled the two groups run together.
        copyAllAction = getCopyAllAction();
        if (copyAllAction != null) {
            menu.add(copyAllAction);
            menu.addSeparator();
        }
        
        // The Export actions
        exportPropAction = getExportPropertyAction();
        if (exportPropAction != null) {
            menu.add(exportPropAction);
        }
        
        exportCatAction = getExportCategoryAction();
        if (exportCatAction != null) {
            menu.add(exportCatAction);
        }
        
        exportAction = getExportAllAction();
        if (exportAction != null) {
            menu.add(exportAction);
        }
        
        // The Count labels
        propCountForCatLabel = getPropertyCountForCategoryLabel();
        if (propCountForCatLabel != null) {
            menu.addSeparator();
            menu.add(propCountForCatLabel);
        }
        totalPropCountLabel = getTotalPropertyCountLabel();
        if (totalPropCountLabel != null) {
            if (propCountForCatLabel == null) {
                menu.addSeparator();
            }
            menu.add(totalPropCountLabel);
        }

        return menu;
    }
}
