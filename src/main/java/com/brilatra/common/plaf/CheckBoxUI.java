/*
 * Metal check box UI that draws the focus rectangle one pixel further left; one instance is shared
 * by every check box.
 */
package com.brilatra.common.plaf;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalCheckBoxUI;

public class CheckBoxUI extends MetalCheckBoxUI {

    private static final CheckBoxUI checkBoxUI = new CheckBoxUI();

    public static ComponentUI createUI( JComponent c ) {
        return checkBoxUI;
    }

    @Override
    protected void paintFocus(Graphics g, Rectangle textRect, Dimension size) {
        // The copy keeps the caller's text rectangle unchanged.
        Rectangle modified = new Rectangle( textRect );
        // Shift the focus rectangle one pixel to the left
        modified.x--;

        super.paintFocus( g, modified, size );
    }

}
