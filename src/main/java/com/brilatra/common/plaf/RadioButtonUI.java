/*
 * Metal radio button UI that draws the focus rectangle one pixel further left; one instance is
 * shared by every radio button.
 */
package com.brilatra.common.plaf;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalRadioButtonUI;

public class RadioButtonUI extends MetalRadioButtonUI {

    private static final RadioButtonUI radioButtonUI = new RadioButtonUI();

    public static ComponentUI createUI( JComponent c ) {
        return radioButtonUI;
    }

    @Override
    protected void paintFocus(Graphics g, Rectangle textRect, Dimension size) {
        // Copying leaves the caller's text rectangle as it was.
        Rectangle modified = new Rectangle( textRect );
        // Shift the focus rectangle one pixel to the left
        modified.x--;

        super.paintFocus( g, modified, size );
    }

}
