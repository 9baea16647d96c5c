package com.obroren.common.ui.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;

public class BShadowBorder extends AbstractBorder
{
    /**
     * Leaves 1 pixel on top and left and 3 on bottom and right, where the 2-pixel drop shadow is
     * drawn outside the 1-pixel outline.
     */
    private static final Insets BORDER_INSETS = new Insets(1, 1, 3, 3);

    public Insets getBorderInsets(Component c)
    {
        return BORDER_INSETS;
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int w, int h)
    {
        Color control = UIManager.getColor("controlShadow");

        if (control == null)
        {
            control = Color.GRAY;
        }

        // The same hue as the outline at alpha 170 for the inner shadow and alpha 70 for the outer
        // one, so the shadow fades outward.
        Color controlShadow = new Color(control.getRed(), control.getGreen(), control.getBlue(), 170);
        Color controlDarkShadow = new Color(control.getRed(), control.getGreen(), control.getBlue(), 70);
        // Drawing uses coordinates relative to the border origin; the translate is undone at the
        // end so later painting on this Graphics is not offset.
        g.translate(x, y);

        g.setColor(control);

        // draw top border
        g.fillRect(0, 0, w - 3, 1);
        g.fillRect(0, 0, 1, h - 3); // draw left border
        g.fillRect(w - 3, 1, 1, h - 3); // draw right border
        g.fillRect(1, h - 3, w - 3, 1); // draw bottom border

        g.setColor(controlShadow);

        // draw top right corner
        g.fillRect(w - 3, 0, 1, 1);

        // draw bottom left corner
        g.fillRect(0, h - 3, 1, 1);

        // draw inner right shadow
        g.fillRect(w - 2, 1, 1, h - 3);

        // draw inner bottom shadow
        g.fillRect(1, h - 2, w - 3, 1);

        g.setColor(controlDarkShadow);

        // draw top right corner
        g.fillRect(w - 2, 0, 1, 1);

        // draw bottom left corner
        g.fillRect(0, h - 2, 1, 1);

        // draw bottom right corner
        g.fillRect(w - 2, h - 2, 1, 1);

        // draw outer right shadow and outer bottom shadow
        g.fillRect(w - 1, 1, 1, h - 2);
        g.fillRect(1, h - 1, w - 2, 1);
        g.translate(-x, -y);
    }
}
