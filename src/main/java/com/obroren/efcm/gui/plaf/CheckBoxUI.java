package com.obroren.efcm.gui.plaf;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalCheckBoxUI;

/**
 * Custom UI delegate for JCheckBoxes.  Only change in behavior is to shift
 * paintFocus() to the left by one pixel.
 *
 */
public class CheckBoxUI extends MetalCheckBoxUI {

    /**
     * One shared delegate serves every check box, so it must hold no per-component state.
     */
    private static final CheckBoxUI checkBoxUI = new CheckBoxUI();

    public static ComponentUI createUI(JComponent component) {
        return checkBoxUI;
    }

    /**
     * overrides MetalCheckBoxUI paintFocus() and shifts the focus indicator
     * one pixel to the left.
     */
    protected void paintFocus(
        Graphics g,
        Rectangle t,
        Dimension d) {
        Rectangle expanded = new Rectangle(t);
        // Works on a copy so the caller's rectangle is left unchanged; a text rectangle at x=10
        // gets its focus drawn from x=9.
        expanded.x--;
        super.paintFocus(g, expanded, d);
    }

}
