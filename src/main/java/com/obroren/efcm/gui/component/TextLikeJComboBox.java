package com.obroren.efcm.gui.component;

import com.brilatra.common.plaf.SeparatorComboBoxClasses;
import com.obroren.efcm.laf.senz.SENZComboBoxUI;

import java.awt.Color;
import java.awt.Font;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;

/**
 * An extension of JComboBox that can be used interchangeably with {@link ITextLikeComponent}-
 * s, e.g. {@link TableLikeCellItem}-s.
 */
public class TextLikeJComboBox extends JComboBox implements ITextLikeComponent {

    public TextLikeJComboBox(String items[]) {
        super(items);
    }

    public TextLikeJComboBox(Vector items) {
        super(items);
    }

    public void setText(String text) {
        setSelectedItem(text);
    }

    public String getText() {
        // Throws ClassCastException if the selected item is not a String.
        return (String) getSelectedItem();
    }

    public JComponent getComponent() {
        return this;
    }
    
    public void setForeground(Color color) {
        // When an editor component exists the colour goes only to it and the box foreground stays
        // unchanged.
        if (getEditor() != null && getEditor().getEditorComponent() != null) {
            getEditor().getEditorComponent().setForeground(color);
        }
        else {
            super.setForeground(color);
        }
    }
    /**
     * This creates a TextLikeJComboBox with the appropriate icon, colors and fonts and behavior.
     * @return A TextLikeJComboBox with the appropriate icon, colors and fonts.
     */
    public static TextLikeJComboBox createComboBox() {
        // The placeholder item gives the box an initial size; callers replace the model
        // afterwards.
        TextLikeJComboBox comboBox = null;
        // Created with a single placeholder item
        
        comboBox = new TextLikeJComboBox(new String[] { "x" }); //$NON-NLS-1$

        // Use an arrow button without border and background
        if (comboBox.getUI() instanceof SENZComboBoxUI) {
            // Replaced only when the current look and feel already uses SENZComboBoxUI, so other
            // look and feels keep their own arrow button.
            comboBox.setUI(new SENZComboBoxUI () {
               protected JButton createArrowButton() {
                   JButton result = super.createArrowButton();
                   result.setBorder(null);
                   result.setOpaque(false);
                   return result;
                }
            });
        }
        comboBox.setRenderer(new SeparatorComboBoxClasses.ComboBoxRenderer());
        // The listener is given the box itself, because getComponent returns this.
        comboBox.addActionListener(new SeparatorComboBoxClasses.SeparatorComboListener((JComboBox) comboBox.getComponent()));
        comboBox.setEditable(false);
        comboBox.setBackground(java.awt.Color.white);

        final Font font = comboBox.getFont();
        // The plain style is applied even when the look and feel default is bold.
        comboBox.setFont(font.deriveFont(Font.PLAIN));
        return comboBox;
    }

    /**
     * This creates a TextLikeJComboBox with the appropriate icon, colors and fonts, holding the given data.
     * @return A TextLikeJComboBox with the appropriate icon, colors and fonts.
     */
    public static TextLikeJComboBox createComboBox(List data) {
        TextLikeJComboBox comboBox = createComboBox();
        Vector dataVector = new Vector();
        // Copied into a Vector because DefaultComboBoxModel takes a Vector or array; a null list
        // throws here.
        dataVector.addAll(data);
        // Replacing the model drops the placeholder item from the no-argument factory.
        comboBox.setModel(new DefaultComboBoxModel(dataVector));
        return comboBox;

    }

    /**
     * This creates a TextLikeJComboBox with the appropriate icon, colors and fonts, holding the given data.
     * @return A TextLikeJComboBox with the appropriate icon, colors and fonts.
     */
    public static TextLikeJComboBox createComboBox(Object[] data) {
        TextLikeJComboBox comboBox = createComboBox();
        comboBox.setModel(new DefaultComboBoxModel(data));
        return comboBox;

    }

}
