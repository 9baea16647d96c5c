/*
 * Factory methods that combine two icons into a CompositeIcon. The second icon is placed either to
 * the right of the first or painted over it, optionally shifted by a pixel offset.
 */
package com.obroren.common.ui.resource;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class IconCreator {
    public static Icon getIcon(Icon front, Icon back) {
        return new CompositeIcon(front, back, false, 0, 0);
    }
    
    public static Icon getOverLayIcon(Icon front, Icon back) {
        return new CompositeIcon(front, back, true, 0, 0);
    }
    
    public static Icon getOverLayIcon(Icon front, Icon back, int offx, int offy) {
        return new CompositeIcon(front, back, true, offx, offy);
    }
    
    public static class CompositeIcon implements Icon {
        private final Icon leftIcon;
        private final Icon rightIcon;
        private final int offx, offy;

        private final boolean paintOver;

        CompositeIcon(Icon left, Icon right, boolean paintOver, int xoff, int yoff) {
            leftIcon = left;
            rightIcon = right;
            this.paintOver = paintOver;
            offx = xoff;
            offy = yoff;
        }
        /**
         * The second icon starts at x plus the first icon's width when side by side; overlay with
         * offsets 4 and 4 draws it at (x+4, y+4).
         */
        public void paintIcon(Component c, Graphics g, int x, int y) {
            leftIcon.paintIcon(c, g, x, y);
            if (!paintOver)
                x += leftIcon.getIconWidth();
            if (offx != 0)
                x += offx;
            if (offy != 0)
                y += offy;
            rightIcon.paintIcon(c, g, x, y);
        }
        /**
         * An overlay reports only the first icon's width, so an offset or a larger second icon can
         * paint beyond the reported bounds.
         */
        public int getIconWidth() {
            return (paintOver) ? leftIcon.getIconWidth() : 
                leftIcon.getIconWidth() + rightIcon.getIconWidth();
        }
        /**
         * The height always comes from the first icon, even when the second one is taller.
         */
        public int getIconHeight() {
            return leftIcon.getIconHeight();
        }
    }
}
