package com.obroren.efcm.gui.component;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JList;

/**
 * Extends McComboBox so that its tooltip follows the currently selected item.
 *
 */
public class ToolTipComboBox extends McComboBox {

    /**
     * Constructor for the ToolTip combo box. It will register the listeners required for this class
     * to work and it will create a renderer.
     */
    public ToolTipComboBox() {
        super();
        // Every selection change refreshes the tooltip, including changes made in code.
        addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                _updateToolTipText();
            }
        });
        createRenderer();
    }

    /**
     * Updates the tooltip text of the combobox and of its direct child components.
     */
    private void _updateToolTipText() {
        String tooltip = getToolTipString(getSelectedItem());
        setToolTipText(tooltip);
        // Children such as the arrow button get the same tooltip, because hovering them would
        // otherwise show none.
        Component comp[] = getComponents();
        for (int i = 0; i < comp.length; i++) {
            if (comp[i] instanceof JComponent) {
                ((JComponent) comp[i]).setToolTipText(tooltip);
            }
        }
    }

    /**
     * Overriden mutator for the model of the ToolTipComboBox.
     * @param aModel The model of the McComboBox to become.
     */
    public final void setModel(ComboBoxModel aModel) {
        // Refreshes at once, since replacing the model fires no action event, which would leave a
        // stale tooltip.
        super.setModel(aModel);
        _updateToolTipText();
    }

    /**
     * This method gets the tooltip for the object passed to it.
     * @param comboBoxItem This is the object to be used to determine the tooltip.
     * @return The renderer string of the item by default.
     */
    protected String getToolTipString(Object comboBoxItem) {
        return getListCellRendererString(comboBoxItem);
    }

    /**
     * This method gets the icon for the particular object for an renderer list object.
     * @param comboBoxItem The object that represents a particular object in the JComboBox's list.
     * @return Null icon will be returned by default although a subclass may override this.
     */
    protected Icon getListCellRendererIcon(Object comboBoxItem) {
        return null;
    }

    /**
     * This method gets a display string that will be displayed in the renderer cell for the given
     * object.
     * @param comboBoxItem The object that represents a particular object in the JComboBox's list.
     * @return This is the string representation of the comboBoxItem.
     */
    protected String getListCellRendererString(Object comboBoxItem) {
        return (comboBoxItem == null) ? "" : comboBoxItem.toString();
    }

    /**
     * This will create a list cell renderer for the generic box.
     */
    protected void createRenderer() {
        setRenderer(new AbstractToolTipListCellRenderer());
    }

    /**
     * This is an extension of the default list cell renderer and provides a tool tip text message
     * property provider.
     *
     */
    protected class AbstractToolTipListCellRenderer extends DefaultListCellRenderer {

        /**
         * Implemented from superclass.
         */
        public Component getListCellRendererComponent(JList list, Object value, int index,
                                                      boolean isSelected, boolean cellHasFocus) {
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            // A null value keeps whatever text and icon the superclass set for it.
            if (value != null) {
                String label = getListCellRendererString(value);
                if (isSelected) {
                    super.setForeground(list.getSelectionForeground());
                    // The selected row's tooltip is placed on the popup list itself, so hovering
                    // the popup shows it.
                    list.setToolTipText(getToolTipString(value));
                } else {
                    super.setForeground(list.getForeground());
                }
                setText(label);
                setIcon(getListCellRendererIcon(value));


            }
            return this;
        }

        /**
         * Ignores foreground changes from outside; the renderer sets its own foreground
         * through the superclass.
         * @param color This is the color that is to no be used.
         */
        public final void setForeground(Color color) {
            // Do nothing here
        }
    }
}
