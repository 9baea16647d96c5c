/*
 * A menu delegate that paints a theme gradient behind menus in their idle state and uses the basic
 * painting otherwise. Armed or selected menus, and menus nested inside another menu, get the basic
 * background.
 */
package com.brilatra.common.laf.senz;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicMenuUI;

/**
 * <P>Extentions to <code>BasicMenuUI</code></P>
 * 
 */
public final class SENZMenuUI extends BasicMenuUI {
    public static ComponentUI createUI(JComponent c) {
        return new SENZMenuUI();
    }
    
    /**
     * Non-opaque items get no background. Only top-level menus and non-menu items reach the
     * gradient branch. Top-level menus take their points from SENZUtils; other items get a fixed
     * vertical run from y=5 to the bottom edge, for example 5 to 22 for an item 22 pixels high.
     * The Graphics color is saved before the fill and restored after it.
     */
    protected void paintBackground(Graphics g, JMenuItem menuItem, Color bgColor) {
        if (menuItem.isOpaque()) {
            ButtonModel model = menuItem.getModel();
			if (model.isArmed() || 
                   (model.isSelected() || (menuItem instanceof JMenu && !((JMenu)menuItem).isTopLevelMenu()))) {
                 super.paintBackground(g,menuItem,bgColor);
            } else {
				Color oldColor = g.getColor();
				Rectangle gradRect = new Rectangle(0, 0, menuItem.getWidth(), menuItem.getHeight());
				Point[] grad = null;
				if (((menuItem instanceof JMenu && ((JMenu)menuItem).isTopLevelMenu()))) {
					grad = SENZUtils.getGradientPointsFor(menuItem, true);
				} else {
					grad = new Point[] {new Point(0, 5), new Point(0, menuItem.getHeight())};
				}
				ColorUIResource shadow = 
					SENZLookAndFeel.getCurrentSENZTheme().getCompShadowGradient();
				ColorUIResource light = 
					SENZLookAndFeel.getCurrentSENZTheme().getCompHighlightGradient();
				SENZUtils.gradientFill(g,grad[0],light,grad[1],shadow,false,null,gradRect);
				g.setColor(oldColor);
            }
        }
    }
}
