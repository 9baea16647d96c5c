package com.obroren.efcm.gui.component;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JList;

/**
 * An extension of JList to implement {@link ITextLikeComponent} interface. This
 * allows JLists to be used interchangeably with JTextField-s in {@link TableLikeCellItem}-s.
 */
public class TextLikeJList extends JList implements ITextLikeComponent {

    public TextLikeJList(String items[]) {
        super(items);
    }

    public void setText(String text) {
        // Also scrolls the list so the matching value is visible; a value not in the list leaves
        // the selection unchanged.
        setSelectedValue(text, true);
    }

    public String getText() {
        return (String) getSelectedValue();
    }

    public JComponent getComponent() {
        return this;
    }

    public void setForeground(Color color) {
        // Foreground changes are ignored so the list keeps its own colours.
        return;
    }

}
