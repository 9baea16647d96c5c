package com.obroren.efcm.gui;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/** Utility class which provides the capability of combining the two icons into one.
    The second icon is either painted over the first, optionally shifted by an
    offset, or painted to the right of it.
 */
public class  IconCreator {

    public static Icon getIcon(Icon icon1,Icon icon2) {
        // Side by side: the second icon starts at the first icon's right edge.
        return new CompositeIcon( icon1,icon2,false,0,0);
    }

    public static Icon getOverLayIcon(Icon icon1,Icon icon2) {
        return new CompositeIcon( icon1,icon2,true,0,0);
    }

    public static Icon getOverLayIcon(Icon icon1,Icon icon2,int offx,int offy) {
        // Offsets move the second icon from the first icon's origin. Example: 16x16 icons with
        // offsets 8,8 cover the lower right quarter, but the reported size stays 16x16, so that
        // part is painted outside it.
        return new CompositeIcon( icon1,icon2,true,offx,offy);
    }

    public static class CompositeIcon implements Icon {
        private final Icon _leftIcon;
        private final Icon _rightIcon;
        private final boolean _paintOver;
        private final int _offx;
        private final int _offy;

        CompositeIcon(Icon icon1, Icon icon2,boolean paintOver,int offx, int offy) {
            _leftIcon = icon1;
            _rightIcon = icon2;
            _paintOver = paintOver;
            _offx = offx;
            _offy = offy;
        }

        public void paintIcon(Component comp, Graphics g, int x, int y) {
            _leftIcon.paintIcon(comp,g,x,y);
            if (!_paintOver) {
                x += _leftIcon.getIconWidth();
            }
            if (_offx != 0) x += _offx;
            if (_offy != 0) y += _offy;
            _rightIcon.paintIcon(comp,g,x,y);
        }

        public int getIconWidth() {
            // Side-by-side width is the sum of both widths. Example: 16 and 12 give 28.
            return (_paintOver) ? (_leftIcon.getIconWidth()) :(_leftIcon.getIconWidth() + _rightIcon.getIconWidth());
        }

        public int getIconHeight() {
            // Height is always the first icon's; a taller second icon is painted beyond the
            // reported height.
            return( _leftIcon.getIconHeight());
        }
    }
}
