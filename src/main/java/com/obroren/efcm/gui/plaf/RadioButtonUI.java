package com.obroren.efcm.gui.plaf;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalRadioButtonUI;

/**
 * Custom UI delegate for JRadioButtons.  Only change in behavior is to shift
 * paintFocus() to the left by one pixel.
 *
 */
public class RadioButtonUI extends MetalRadioButtonUI {

    /**
     * One shared delegate serves every radio button, so it must hold no per-component state.
     */
    private static final RadioButtonUI radioButtonUI     = new RadioButtonUI();


    public static ComponentUI createUI(JComponent component) {
        return radioButtonUI;
    }

    /**
     * overrides MetalRadioButtonUI paintFocus() and shifts the focus indicator
     * one pixel to the left.
     */
    protected void paintFocus(
        Graphics g,
        Rectangle t,
        Dimension d) {
        Rectangle expanded = new Rectangle(t);
        // Works on a copy so the caller's rectangle is left unchanged; the focus indicator is
        // drawn one pixel further left.
        expanded.x--;
        super.paintFocus( g,
                          expanded,
                          d);
    }

}
