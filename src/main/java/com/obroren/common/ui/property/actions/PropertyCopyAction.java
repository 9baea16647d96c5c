package com.obroren.common.ui.property.actions;

import com.obroren.common.define.CommonStrings;
import com.obroren.common.ui.ResourceManager;
import com.obroren.common.ui.property.BPropertyPanel;
import com.obroren.common.ui.property.Property;
import com.obroren.common.ui.property.listener.BPropertyPanelListener;
import com.obroren.common.util.ClipboardWriter;

import java.awt.event.ActionEvent;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

/**
 * Copies properties of a property panel to the clipboard, one "name TAB value" line each: the
 * selected property, the properties of its category, or all properties (see the scopes of
 * BPropertyPanelListener).
 */
public class PropertyCopyAction extends AbstractAction {

    protected BPropertyPanel panel;
    protected int scope;

    public PropertyCopyAction(BPropertyPanel panel, int scope) {
        this.panel = panel;
        this.scope = scope;
        putValue(Action.SHORT_DESCRIPTION, ResourceManager.getString(CommonStrings.CopyAction_KEY_COPY_DESCRIPTION));
        // This call runs the subclass's setName before the subclass constructor body, so an
        // override must not rely on the subclass's instance fields.
        setName();
    }

    /**
     * Names the action after what it copies now.
     */
    public void setName() {
        // Under the category scope the name depends on the current selection, so this is called
        // again when the selection changes.
        putValue(Action.NAME, ResourceManager.getString(CommonStrings.KEY_COPY) + " " + getScopeName());
    }

    /**
     * "Property", "Category X Properties" or "All Properties".
     */
    protected String getScopeName() {
        if (scope == BPropertyPanelListener.SELECTED_PROPERTY_SCOPE) {
            return ResourceManager.getString(CommonStrings.KEY_PROPERTY);
        }
        if (scope == BPropertyPanelListener.CURRENT_CATEGORY_SCOPE) {
            Property selected = panel.getSelectedProperty();
            // With no selection, the category scope is named after the uncategorized group.
            String category = (selected == null) ? "" : selected.getCategory();
            return (category.length() == 0 ? ResourceManager.getString(CommonStrings.KEY_UNCATEGORIZED) : category)
                    + " " + ResourceManager.getString(CommonStrings.KEY_PROPERTIES);
        }
        // Any scope other than the two above is treated as all properties.
        return ResourceManager.getString(CommonStrings.KEY_ALL_PROPERTIES);
    }

    /**
     * The properties this action covers now.
     */
    protected List<Property> getProperties() {
        Property selected = panel.getSelectedProperty();
        List<Property> properties = new ArrayList<Property>();
        if (scope == BPropertyPanelListener.SELECTED_PROPERTY_SCOPE) {
            if (selected != null) {
                properties.add(selected);
            }
        } else if (scope == BPropertyPanelListener.CURRENT_CATEGORY_SCOPE) {
            if (selected != null) {
                // With no selection, the category scope covers no properties and nothing is
                // written.
                properties.addAll(panel.getModel().getPropertiesByCategory(selected.getCategory()));
            }
        } else {
            properties.addAll(panel.getModel().getAllProperties());
        }
        return properties;
    }

    /**
     * Writes one "name TAB value" line per property; the items of a list value are separated by
     * commas.
     */
    protected void writeProperties(PrintWriter out) {
        for (Property property : getProperties()) {
            Object value = property.getValue();
            String text;
            if (value instanceof List) {
                StringBuilder sb = new StringBuilder();
                for (Object item : (List) value) {
                    // A separator goes before every item but the first, so [a, b, c] is written as
                    // "a, b, c". A null item is written as "null".
                    if (sb.length() > 0) {
                        sb.append(", ");
                    }
                    sb.append(item);
                }
                text = sb.toString();
            } else {
                // A null value leaves the text after the tab empty.
                text = (value == null) ? "" : value.toString();
            }
            out.println(property.getName() + "\t" + text);
        }
    }

    /**
     * The writer the properties go to: the clipboard, when flushed.
     */
    protected PrintWriter getWriter() {
        // This writer is buffered, so nothing reaches the clipboard until it is flushed.
        return new PrintWriter(new BufferedWriter(new ClipboardWriter()));
    }

    public void actionPerformed(ActionEvent e) {
        PrintWriter out = getWriter();
        // The export subclass returns null on cancel or on an open error it has already reported,
        // so there is nothing to write or close.
        if (out == null) {
            return;
        }
        try {
            writeProperties(out);
            out.flush();
            // PrintWriter does not throw on write errors, so its error state is checked here.
            if (out.checkError()) {
                throw new IOException(ResourceManager.getString(CommonStrings.ExportAction_ERROR_EXPORT_FAILED));
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(panel, ex.getLocalizedMessage(), ResourceManager
                    .getString(CommonStrings.KEY_ERROR), JOptionPane.ERROR_MESSAGE);
        } finally {
            // The writer is closed on both paths. PrintWriter.close does not throw.
            out.close();
        }
    }
}
