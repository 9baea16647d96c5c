package com.obroren.common.ui.panel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * Vertical split whose halves each carry a collapsible title; either title's toggle calls collapse
 * here, which repositions the divider.
 */
public class CollapsibleSplitPane extends JSplitPane implements CollapsibleIntrf
{
    private static final int BOTTOM_OFFSET = 10;
    private static final int TOP_OFFSET = 1;
    private CollapseSplitPaneTitleComponent mPnlTitleTop;
    private CollapseSplitPaneTitleComponent mPnlTitleBottom;
    private boolean newStyle = false;

    public CollapsibleSplitPane()
    {
        // All-null form adds no halves, so the title fields stay null and methods that use them
        // without a check fail until both halves are set.
        this(null, null, null, null);
    }

    public CollapsibleSplitPane(JComponent cpTop, String sTopTitle, JComponent cpBottom, String sBottomTitle)
    {
        this(cpTop, sTopTitle, cpBottom, sBottomTitle, false);
    }

    public CollapsibleSplitPane(JComponent cpTop, String sTopTitle, JComponent cpBottom, String sBottomTitle, boolean newStyle) {
        super(JSplitPane.VERTICAL_SPLIT);
        setBorder(BorderFactory.createEmptyBorder());
        this.newStyle = newStyle;
        if (cpTop != null)
            setTopComponent(cpTop, sTopTitle);
        if (cpBottom != null)
            setBottomComponent(cpBottom, sBottomTitle);
        // Replaces the empty border set at the start of the constructor.
        setBorder(BorderFactory.createLineBorder(Color.GRAY));
    }

    /**
     * Set the top component and its title.
     */
    public void setTopComponent(JComponent cpTop, String sTopTitle)
    {
        JPanel pnlTop = new JPanel(new BorderLayout());
        // Each call replaces the stored title strip; the previous strip still holds its listeners.
        mPnlTitleTop = new CollapseSplitPaneTitleComponent(this, true, sTopTitle, true, newStyle);
        pnlTop.add(mPnlTitleTop, BorderLayout.NORTH);
        pnlTop.add(cpTop, BorderLayout.CENTER);
        setTopComponent(pnlTop);
    }

    /**
     * Set the bottom component and its title
     */
    public void setBottomComponent(JComponent cpBottom, String sBottomTitle)
    {
        JPanel pnlBottom = new JPanel(new BorderLayout());
        mPnlTitleBottom = new CollapseSplitPaneTitleComponent(this, true, sBottomTitle, true, newStyle);
        pnlBottom.add(mPnlTitleBottom, BorderLayout.NORTH);
        pnlBottom.add(cpBottom, BorderLayout.CENTER);
        setBottomComponent(pnlBottom);
    }

    public boolean isTopComponentCollapsed()
    {
        // Throws if setTopComponent was never called; the same applies to the bottom version.
        return !mPnlTitleTop.isExpanded();
    }

    public boolean isBottomComponentCollapsed()
    {
        return !mPnlTitleBottom.isExpanded();
    }

    public void collapseTopComponent(boolean collapse)
    {
        if (collapse)
            mPnlTitleTop.collapse();
        else
            mPnlTitleTop.expand();
    }

    public void collapseBottomComponent(boolean collapse)
    {
        if (collapse)
            mPnlTitleBottom.collapse();
        else
            mPnlTitleBottom.expand();
    }

    /**
     * Only remembers divider locations at least 30 pixels away from
     * the top and bottom edges.
     */
    public void setLastDividerLocation(int iDividerLocation)
    {
        // Example: with a height of 400, values from 30 to 370 are stored, while 10 or 390 are
        // ignored.
        if (getSize().getHeight() - iDividerLocation >= 30 && iDividerLocation >= 30)
        {
            super.setLastDividerLocation(iDividerLocation);
        }
    }

    /**
     * Toggle the expanded state of this split pane.
     */
    public void collapse()
    {
        // Reads the states after the title has already flipped its own flag, so each branch
        // handles the state that results from the toggle.
        if (mPnlTitleTop.isExpanded() && mPnlTitleBottom.isExpanded()) //top and bottom are full size
        {
            //restore last divider position
            setDividerLocation(getLastDividerLocation());

        }
        else if (!mPnlTitleTop.isExpanded() && !mPnlTitleBottom.isExpanded()) //top and bottom are collapsed
        {
            //expand top
            mPnlTitleTop.setExpanded(true);
            // Leaves room at the bottom for a title-height strip plus 10 pixels.
            setDividerLocation(getHeight() - (mPnlTitleTop.getHeight() + BOTTOM_OFFSET));
        }
        else if (mPnlTitleTop.isExpanded() && !mPnlTitleBottom.isExpanded()) //bottom is collapsed, top is expanded
        {
            //move divider to the bottom
            setDividerLocation(getHeight() - (mPnlTitleTop.getHeight() + BOTTOM_OFFSET));
        }
        else if (!mPnlTitleTop.isExpanded() && mPnlTitleBottom.isExpanded()) //top is collapsed, bottom is expanded
        {
            //move divider to the top
            setDividerLocation(mPnlTitleBottom.getHeight() + TOP_OFFSET);
        }
    }

    /**
     * Toggle the expanded state of this split pane.
     */
    public void expand()
    {
        // Both directions share one routine because the divider position depends only on the
        // current pair of states.
        collapse();
    }

    /**
     * Set the title font of top and bottom panels
     */
    public void setTitleFont(Font titleFont)
    {
        if (mPnlTitleTop != null)
            mPnlTitleTop.setTitleFont(titleFont);
        if (mPnlTitleBottom != null)
            mPnlTitleBottom.setTitleFont(titleFont);
    }

    public void setTitleForeground(Color color)
    {
        if (mPnlTitleTop != null)
            mPnlTitleTop.setTitleForeground(color);
        if (mPnlTitleBottom != null)
            mPnlTitleBottom.setTitleForeground(color);
    }

    
	 public void setTitleBackground(Color color)
	    {
	        if (mPnlTitleTop != null)
	            mPnlTitleTop.setTitleBackground(color);
	        if (mPnlTitleBottom != null)
	            mPnlTitleBottom.setTitleBackground(color);
	    }


    /**
     * Set the title text in the top panel (uses existing title font).
     */
    public void setTopTitleText(String sText)
    {
        if (mPnlTitleTop != null)
            mPnlTitleTop.setText(sText);
    }

    /**
     * Set the title text in the bottom panel (uses existing title font).
     */
    public void setBottomTitleText(String sText)
    {
        if (mPnlTitleBottom != null)
            mPnlTitleBottom.setText(sText);
    }

    /**
     * Set the tool tip text in the top and bottom panels.
     */
    public void setToolTipText(String toolTip)
    {
        // Unlike the other setters there is no null check, so both halves must exist.
        mPnlTitleTop.setToolTipText(toolTip);
        mPnlTitleBottom.setToolTipText(toolTip);
    }

    /**
     * Throws if either half was never set.
     */
    public void destory() {
        mPnlTitleBottom.destory();
        mPnlTitleTop.destory();
        removeAll();
    }
}
