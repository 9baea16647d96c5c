/*
 * Shared separator UI that draws a two-pixel etched line: a foreground line on the top inset and a
 * background line just below it.
 */
package com.brilatra.common.plaf;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.LookAndFeel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSeparatorUI;

public class LineSeparatorUI extends BasicSeparatorUI {
    private static final LineSeparatorUI lineSeparatorUI = new LineSeparatorUI();

    public static ComponentUI createUI(JComponent c) {
        return lineSeparatorUI;
    }

    @Override
    public void installDefaults(JSeparator s) {
        // Replaces the superclass defaults, so only these two colour keys are installed.
        LookAndFeel.installColors( s, "LineSeparator.background", "LineSeparator.foreground" );
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        Insets insets = c.getInsets();
        Dimension size = c.getSize();
        // The lines still begin at x 0, so with width 100 and insets 3 and 2 they run from 0 to
        // 95.
        size.width -= (insets.left + insets.right);

        g.setColor( c.getForeground() );
        g.drawLine( 0, insets.top, size.width, insets.top );
	g.setColor( c.getBackground() );
        g.drawLine( 0, insets.top + 1, size.width, insets.top + 1 );
    }

    @Override
    public Dimension getPreferredSize(JComponent c) {
	Insets insets = c.getInsets();
	// Two pixels for the lines plus the insets; with no insets the size is 2 by 2.
	return new Dimension( Math.max( insets.left + insets.right, 2 ),
                              insets.top + insets.bottom + 2 );
    }
}
