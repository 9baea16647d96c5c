/*
 * A plain JScrollPane subclass for the common containers, made empty or around the view it
 * scrolls.
 */
package com.obroren.efcm.gui.container;

import java.awt.Component;

import javax.swing.JScrollPane;

/**
 * Scroll pane of the common containers.
 */
public class BScrollPane extends JScrollPane {

    static final long serialVersionUID = 1L;

    public BScrollPane() {
    }

    public BScrollPane(Component view) {
        super(view);
    }

}
