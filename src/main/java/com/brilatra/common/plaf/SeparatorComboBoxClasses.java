package com.brilatra.common.plaf;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JSeparator;
import javax.swing.ListCellRenderer;

// Some simple classes for adding seperators to combo boxes.
// If you use the special string for the separator then
// add a SeparatorComboListener and a corresponding renderer, your
// seperators will be there.
public class SeparatorComboBoxClasses {
    // This is the String to put in the combo items list that acts as a separator.
    public static final String SEPARATOR = "__SEPARATOR_";

    /**
     * The constructor does not register itself; add it with addActionListener. The first item
     * should not be SEPARATOR, because it becomes the fallback selection.
     */
    public static class SeparatorComboListener implements ActionListener {
        // The ActionListener that ensures the seperators can't be selected

        // The combo box this works for
        private JComboBox _combo = null;

        // The object that is currently selected in the combo
        private Object _currentSelection = null;

        public SeparatorComboListener( JComboBox combo ) {
            if( combo.getItemCount() > 0 )
                combo.setSelectedIndex( 0 );

            // Null for an empty combo, so picking a separator first reselects null.
            _currentSelection = combo.getSelectedItem();
            _combo = combo;
        }

        public void actionPerformed(ActionEvent e) {
            Object currentObject = _combo.getSelectedItem();
            // Matches by string equality, as the renderer does with value.toString().
            if( SEPARATOR.equals( currentObject ) ) {
                // Restores the last real item. This fires another action event, which records that
                // item and stops.
                _combo.setSelectedItem( _currentSelection );
            } else {
                _currentSelection = currentObject;
            }
        }
    }

    // The renderer
    public static class ComboBoxRenderer extends JLabel implements ListCellRenderer {
        // A label for normal items and a separator for separator items

        private JSeparator _separator = null;

        /**
         * Must be opaque, or the selection background set below is never painted.
         */
        public ComboBoxRenderer() {
            setOpaque(true);
            setBorder(BorderFactory.createEmptyBorder(1,1,1,1));

            // This will be the separator
            _separator = new JSeparator(JSeparator.HORIZONTAL);
        }

        /**
         * A null value renders as an empty label.
         */
        public Component getListCellRendererComponent(JList list, Object value,
                 int index,  boolean isSelected, boolean cellHasFocus) {

            // Determine what text (if any to display)
            String text = (value == null) ? "" : value.toString();

            // If this is a separator then just return the separator component.
            // Otherwise return the label.
            if( SEPARATOR.equals( text ) )
               return _separator;
            else {
                if (isSelected) {
                    setBackground(list.getSelectionBackground());
                    setForeground(list.getSelectionForeground());
                } else {
                    setBackground(list.getBackground());
                    setForeground(list.getForeground());
                }

                //Set the font and text then return
                setFont(list.getFont());
                setText(text);
                return this;
            }
        }
    }
}
