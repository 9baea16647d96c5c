/*
 * Draws the title bar for one section of a collapsible layout and toggles that section when
 * clicked. The owner passed in as `collapsible` is told to collapse or expand on each toggle, and
 * `mbExpanded` selects which icon is shown. The five-argument constructor lays out a label, a
 * stretching separator and an icon button, and a double-click on the label or separator also
 * toggles. The four-argument constructor puts a title button, and optionally the icon button, on a
 * gradient strip. `setExpanded` changes only the flag and icon, while `collapse`, `expand` and
 * `actionPerformed` also call the owner.
 */
package com.obroren.common.ui.panel;

import com.obroren.common.define.CommonStrings;
import com.obroren.common.ui.ResourceManager;
import com.obroren.common.ui.border.BTitleBorder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JSeparator;

public class CollapseSplitPaneTitleComponent extends BPanel implements ActionListener
{
    /**
     * The expanded state shows the collapse image, because a click then collapses. The roll-over
     * icons load the same images, so hovering never changes the picture. Paths resolve relative to
     * the package of `ResourceManager`.
     */
    private static final Icon EXPANDED_ICON = new ImageIcon(Toolkit.getDefaultToolkit().getImage(ResourceManager.class.
            getResource("images/collapse.gif")));
    private static final Icon COLLAPSED_ICON = new ImageIcon(Toolkit.getDefaultToolkit().getImage(ResourceManager.class.
            getResource("images/expand.gif")));
    private static final Icon EXPANDED_ROLL_OVER_ICON = new ImageIcon(Toolkit.getDefaultToolkit().getImage(ResourceManager.class.
            getResource("images/collapse.gif")));
    private static final Icon COLLAPSED_ROLL_OVER_ICON = new ImageIcon(Toolkit.getDefaultToolkit().getImage(ResourceManager.class.
            getResource("images/expand.gif")));

    private CollapsibleIntrf collapsible;
    private JButton titleButton;
    private JButton iconButton;
    private GradientPanel gradientPanel = null;

    /**
     * Each constructor overwrites this initial value through `setExpanded`.
     */
    private boolean mbExpanded = true;

    /**
     * The five-argument constructor is the only place that sets these three fields. After the
     * other constructor they stay null, which is why `setText`, `setToolTipText` and `destory`
     * test them.
     */
    private MouseAdapter doubleClickListener;
    private JLabel label;
    private JSeparator separator;

    public CollapseSplitPaneTitleComponent(CollapsibleIntrf collapsible, boolean expanded, String title)
    {
        // The short form always uses the gradient layout with a clickable icon.
        this(collapsible, expanded, title, true);
    }

    public CollapseSplitPaneTitleComponent(CollapsibleIntrf collapsible,
                                           boolean expanded, String title,
                                           boolean showIcon, boolean newStyle) {
        titleButton = new JButton(title);
        iconButton = new JButton();
        iconButton.setContentAreaFilled(false);
        iconButton.setRolloverEnabled(true);
        iconButton.setFocusPainted(false);
        iconButton.setDefaultCapable(false);
        iconButton.setBorder(null);
        iconButton.setBorderPainted(false);
        iconButton.setMargin(new Insets(0, 0, 0, 0));
        // This empty border replaces the null one set above, leaving a 3-pixel gap to the right of
        // the icon.
        iconButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 3));
        iconButton.setToolTipText(ResourceManager.getString(CommonStrings.KEY_COLLAPSE_EXPAND_TOOLTIP));
        iconButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        iconButton.addActionListener(this);
        doubleClickListener = new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                // Only a count of exactly 2 toggles, so a triple click (count 3) does nothing
                // more. Passing null is harmless because `actionPerformed` never reads the event.
                if (e.getClickCount() == 2)
                {
                    actionPerformed(null);
                }
            }
        };

        label = new JLabel(title);
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 2. / 100.;
        constraints.insets = new Insets(0, 5, 0, 5);
        // Zero weight keeps the label at its preferred width. The separator below gets weight 1
        // and takes all the extra horizontal space.
        constraints.weightx = 0;
        add(label, constraints);
        constraints.weightx = 1;
        constraints.insets = new Insets(0, 0, 0, 5);
        separator = new JSeparator(JSeparator.HORIZONTAL);
        add(separator, constraints);
        constraints.weightx = 0;
        constraints.insets = new Insets(0, 0, 0, 0);
        add(iconButton, constraints);
        label.addMouseListener(doubleClickListener);
        separator.addMouseListener(doubleClickListener);

        this.collapsible = collapsible;
        setOpaque(false);
        // This only sets the icon, so building the title never makes the owner collapse or expand.
        setExpanded(expanded);
    }

    public CollapseSplitPaneTitleComponent(CollapsibleIntrf collapsible, boolean expanded, String title, boolean showIcon)
    {
        super(new BorderLayout());
        titleButton = new JButton(title);
        titleButton.setContentAreaFilled(false);
        titleButton.setRolloverEnabled(true);
        titleButton.setFocusPainted(false);
        titleButton.setDefaultCapable(false);
        titleButton.setBorder(null);
        titleButton.setBorderPainted(false);
        titleButton.setToolTipText(ResourceManager.getString(CommonStrings.KEY_COLLAPSE_EXPAND_TOOLTIP));
        titleButton.setText(title);
        // Text sits to the left of any icon and is left-aligned within the button.
        titleButton.setHorizontalTextPosition(JButton.LEFT);
        titleButton.setHorizontalAlignment(JButton.LEFT);

        iconButton = new JButton();
        iconButton.setContentAreaFilled(false);
        iconButton.setRolloverEnabled(true);
        iconButton.setFocusPainted(false);
        iconButton.setDefaultCapable(false);
        iconButton.setBorder(null);
        iconButton.setBorderPainted(false);
        iconButton.setMargin(new Insets(0, 0, 0, 0));
        iconButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 3));
        iconButton.setToolTipText(ResourceManager.getString(CommonStrings.KEY_COLLAPSE_EXPAND_TOOLTIP));
        iconButton.setCursor(new Cursor(Cursor.HAND_CURSOR));

        gradientPanel = new GradientPanel(new BorderLayout());
        gradientPanel.add(titleButton, BorderLayout.CENTER);
        gradientPanel.setBorder(BorderFactory.createEmptyBorder(3, 4, 3, 1));
        add(BorderLayout.CENTER, gradientPanel);


        // With `showIcon` false, neither button gets a listener and the icon is not added, so the
        // title cannot toggle anything.
        if (showIcon)
        {
            titleButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
            titleButton.addActionListener(this);
            iconButton.addActionListener(this);
            gradientPanel.add(iconButton, BorderLayout.EAST);
        }
        this.collapsible = collapsible;
        setBorder(new BTitleBorder());
        setOpaque(false);
        setExpanded(expanded);
    }

    public boolean isExpanded()
    {
        return mbExpanded;
    }

    public void setTitleFont(Font font)
    {
        titleButton.setFont(font);
    }

    public void setTitleForeground(Color color)
    {
        titleButton.setForeground(color);
        iconButton.setForeground(color);
    }


    public void setTitleBackground(Color color) {
       titleButton.setBackground(color);
       iconButton.setBackground(color);
    }

    public void setExpanded(boolean nval)
    {
        if (nval)
        {
            mbExpanded = true;
            iconButton.setIcon(EXPANDED_ICON);
            iconButton.setRolloverIcon(EXPANDED_ROLL_OVER_ICON);
        }
        else
        {
            mbExpanded = false;
            iconButton.setIcon(COLLAPSED_ICON);
            iconButton.setRolloverIcon(COLLAPSED_ROLL_OVER_ICON);
        }
    }

    /**
     * Unlike `actionPerformed`, this does not check the current state, so two calls tell the owner
     * to collapse twice.
     */
    public void collapse()
    {
        setExpanded(false);
        this.collapsible.collapse();
    }

    public void expand()
    {
        setExpanded(true);
        this.collapsible.expand();
    }

    /**
     * Flips the state, then calls the owner to match. For example, from expanded (true) the flag
     * becomes false, the expand icon appears and the owner's `collapse` runs.
     */
    public void actionPerformed(ActionEvent e)
    {
        if (mbExpanded)
        {
            setExpanded(!mbExpanded);
            this.collapsible.collapse();
        }
        else
        {
            setExpanded(!mbExpanded);
            this.collapsible.expand();
        }
    }

    public void setText(String txt)
    {
        titleButton.setText(txt);
       
        if(label!=null){
             label.setText(txt);
        }
    }

    /**
     * `super` is not called, so the panel itself keeps no tooltip; only its buttons and label get
     * one.
     */
    public void setToolTipText(String toolTip) {
    	titleButton.setToolTipText(toolTip);
    	if(label!=null){
          label.setToolTipText(toolTip);
    	}
        iconButton.setToolTipText(toolTip);
    }

    /**
     * Detaches the listeners, drops the owner and removes all children. A later toggle would call
     * a null `collapsible`, so the component must not be used afterwards.
     */
    public void destory() {
        if (label != null) {
            label.removeMouseListener(doubleClickListener);
        }
        if (separator != null) {
            separator.removeMouseListener(doubleClickListener);
        }
        iconButton.removeActionListener(this);
        if (titleButton != null) {
            titleButton.removeActionListener(this);
        }
        collapsible = null;
        removeAll();
    }
}
