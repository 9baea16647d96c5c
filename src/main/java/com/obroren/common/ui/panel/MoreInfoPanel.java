/*
 * Shows a top component, a "details" toggle button and a bottom component, and hides or shows the
 * bottom to match the toggle. The open state is stored in the button's `MoreIcon`. A click flips
 * it through `MoreIcon.setOpen`, which calls the outer `resetBottomVisibility`. That method sets
 * the bottom's visibility and, when the panel is on screen, packs its window so the size follows.
 */
package com.obroren.common.ui.panel;

import com.obroren.common.define.CommonStrings;
import com.obroren.common.ui.ResourceManager;
import com.obroren.common.ui.components.BButton;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.Icon;

public class MoreInfoPanel extends BPanel
{
    public Component topComponent;
    protected SpinWidget spinWidget;
    public Component bottomComponent;
    public static final int SPIN_WIDGET_HEIGHT = 12;

    public MoreInfoPanel(Component topComponent, Component bottomComponent)
    {
        this.topComponent = topComponent;
        // The widget's own constructor calls `setOpen(false)` while this field is still null, so
        // that first reset returns early. `doSpecialLayout` then applies the real state.
        spinWidget = new SpinWidget();
        this.bottomComponent = bottomComponent;
        doSpecialLayout();
    }

    //special layout positions spinWidget in the middle of the top and bottom components
    protected void doSpecialLayout()
    {
        add(topComponent, H_FILLER_CONSTRAINTS);
        add(spinWidget, LABEL_CONSTRAINTS);
        add(Box.createHorizontalGlue(), H_FILLER_CONSTRAINTS);
        add(bottomComponent, H_FILLER_CONSTRAINTS);

        resetBottomVisibility();
    }

    protected void resetBottomVisibility()
    {
        // Both guards matter during construction: `spinWidget` and `bottomComponent` are still
        // unassigned when the widget first calls back.
        if (bottomComponent == null)
            return;
        if (spinWidget == null)
            return;
        bottomComponent.setVisible(spinWidget.isOpen());
        revalidate();
        //pack window if necessary
        if(this.isShowing()) {
	        Container topLevel = getTopLevelAncestor();
	        if (topLevel != null && topLevel instanceof Window)
	            ((Window) topLevel).pack();
	        repaint();
        }
    }

    public void showBottom(boolean open)
    {
        spinWidget.setOpen(open);
    }

    public boolean isBottomShowing()
    {
        return spinWidget.isOpen();
    }

    public class SpinWidget extends BButton implements ActionListener
    {
        boolean open;

        public SpinWidget()
        {
            super(ResourceManager.getString(CommonStrings.KEY_DETAILS));
            // The button is created as a link before the icon and initial state are set.
            makeLinkable();
            icon = new MoreIcon();
            setIcon(icon);
            setOpen(false);
            addActionListener(this);
        }

        public void actionPerformed(ActionEvent e)
        {
            handleClick();
        }

        public void handleClick()
        {
            // Going through `MoreIcon.setOpen` both flips the stored state and refreshes the
            // bottom component.
            icon.setOpen(!icon.isOpen());
        }

        public boolean isOpen()
        {
            return icon.open;
        }

        public void setOpen(boolean open)
        {
            // Writing the field directly, rather than calling `icon.setOpen`, avoids a second call
            // to `resetBottomVisibility`.
            icon.open = open;
            resetBottomVisibility();
        }

        private MoreIcon icon;
    }

    public class MoreIcon implements Icon
    {

        public void paintIcon(Component c, Graphics g, int x, int y)
        {
            g.setColor(Color.BLACK);
            // The open triangle (1,6),(6,11),(11,6) points down; the closed one (1,1),(1,11),(6,6)
            // points right. Both fit the 12x12 icon.
            if (isOpen())
                g.fillPolygon(openTriangle);
            else
                g.fillPolygon(closedTriangle);

        }

        public int getIconWidth()
        {
            return SPIN_WIDGET_HEIGHT;
        }

        public int getIconHeight()
        {
            return SPIN_WIDGET_HEIGHT;
        }

        public boolean isOpen()
        {
            return open;
        }

        public void setOpen(boolean open)
        {
            this.open = open;
            resetBottomVisibility();
        }

        final int HALF_HEIGHT = 6;
        int openXPoints[] = {1, 6, 11};
        int openYPoints[] = {6, 11, 6};
        int closedXPoints[] = {1, 1, 6};
        int closedYPoints[] = {1, 11, 6};
        Polygon openTriangle = new Polygon(openXPoints, openYPoints, 3);
        Polygon closedTriangle = new Polygon(closedXPoints, closedYPoints, 3);
        boolean open;
    }
}
