package com.obroren.efcm.gui.container;

import com.obroren.efcm.gui.layout.FieldLayout;

import java.awt.Component;

import javax.swing.JPanel;

/**
 * Form panel of two columns: each row holds a label (or other left component) and its field.
 */
public class DualFieldsPanel extends JPanel {

    static final long serialVersionUID = 1L;

    public DualFieldsPanel() {
        super(new FieldLayout(10, 5));
    }

    /**
     * Adds one row: the left component and the field beside it.
     */
    public void addComponents(Component left, Component right) {
        // The left component is added before its field so the pair stays in that order among the
        // children.
        add(left);
        add(right);
    }

}
