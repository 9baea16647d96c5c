package com.obroren.efcm.gui.plaf;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.LookAndFeel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSeparatorUI;

/**
 * a simple JSeparator that draws two lines (dark on top of light) of the
 * same length.
 *
 */
public class LineSeparatorUI extends BasicSeparatorUI {

    public static ComponentUI createUI( JComponent c ) {
        return lineSeparatorUI;
    }

    /**
     * Sets only the colors; the whole LineSeparator appearance depends on the
     * "LineSeparator.background" and "LineSeparator.foreground" keys.
     */
    public void installDefaults(JSeparator c) {
        // install colors for the LineSeparator UI
        LookAndFeel.installColors( c, "LineSeparator.background", "LineSeparator.foreground" );
    }

    /** Paint the Horizontal Separator to the component c.
     */
    public void paint(Graphics g, JComponent c) {
        Insets insets = c.getInsets();
        Dimension s = c.getSize();
        // The height is not reduced by the insets; only the top inset is used, to place the lines.
        s.width -= insets.left + insets.right;

        //
        // draw 2 lines that are identical in length
        // dark colored line first (foreground set before painting)
        // light colored 2nd (background set before painting)
        // these two lines make up an etched line that looks good between
        // the instructional text and separator.
        //
        g.setColor( c.getForeground() );
        // The foreground line is drawn on row insets.top and the background line on the row below
        // it, for example rows 3 and 4 when the top inset is 3.
        g.drawLine( 0, insets.top, s.width, insets.top );

        g.setColor( c.getBackground() );
        g.drawLine( 0, insets.top+1, s.width, insets.top+1 );
    }

    /**
     * Return the Dimension of this LineSeparator based on its insets.
     */
    public Dimension getPreferredSize(JComponent c) {
        Insets insets = c.getInsets();
        // The height is the vertical insets plus 2, for the two lines; the width is at least 2
        // even with zero insets.
        return new Dimension(Math.max(insets.left + insets.right, 2), insets.top + insets.bottom + 2);
    }

    /**
     * A single shared instance is returned for all separators, so the delegate holds no
     * per-component state.
     */
    private static final LineSeparatorUI lineSeparatorUI   = new LineSeparatorUI();
}
