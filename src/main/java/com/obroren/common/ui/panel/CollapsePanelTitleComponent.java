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

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * The title component for the collapsible panel
 */
public class CollapsePanelTitleComponent extends BPanel implements ActionListener {

    /** Icon when expanded. */
    private static final Icon EXPANDED_ICON = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
            ResourceManager.class.getResource("images/collapse.gif")));

    /** Icon when collapsed. */
    private static final Icon COLLAPSED_ICON = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
            ResourceManager.class.getResource("images/expand.gif")));

    /** Icon when mouse is over. */
    private static final Icon EXPANDED_ROLL_OVER_ICON = new ImageIcon(Toolkit.getDefaultToolkit()
            .getImage(ResourceManager.class.getResource("images/collapse.gif")));

    /** Icon when mouse is over. */
    private static final Icon COLLAPSED_ROLL_OVER_ICON = new ImageIcon(Toolkit.getDefaultToolkit()
            .getImage(ResourceManager.class.getResource("images/expand.gif")));

    /**
     * The collapsible to which this title refers
     */
    private Collapsible collapsible;

    private javax.swing.JButton titleButton;

    /**
     * The label shown in the grid layout; stays null in the non-grid layout.
     */
    private JLabel titleLabel = null;

    /**
     * Opens and closes the collapsible
     */
    private javax.swing.JButton iconButton;

    /**
     * Set only in the non-grid layout; stays null in the grid layout.
     */
    private GradientPanel gradientPanel = null;

    /**
     * Constructor
     * 
     * @param collapsible collapsible
     * @param expanded if it is expanded
     * @param title title
     */
    public CollapsePanelTitleComponent(Collapsible collapsible, boolean expanded, String title) {
        // This calls the four-argument constructor, which builds nothing, so the buttons stay null
        // and setExpanded and the setters would throw.
        this(collapsible, expanded, title, true);
    }

    /**
     * Creates an empty instance of <code>CollapsePanelTitleComponent</code>; the arguments are not used.
     */
    public CollapsePanelTitleComponent(Collapsible collapsible, boolean expanded, String title,
            boolean clickable) {
    }

    /**
     * Creates a new instance of <code>CollapsePanelTitleComponent</code>
     * 
     * @param collapsible the collapsible to which this title refers
     * @param expanded if the title is to be expanded
     * @param title the title
     * @param clickable if the title can be clicked
     * @param useGridLayout if the title is laid out as separators, label and icon button
     */
    public CollapsePanelTitleComponent(Collapsible collapsible, boolean expanded, String title,
            boolean clickable, boolean useGridLayout) {
        // Grid mode lays out: separator, label, wide separator, icon; the small 0.02 weight keeps
        // the left separator short next to the right one.
        if (useGridLayout) {
            // In grid mode titleButton is never added; setText and setTitleFont also update the
            // label shown.
            titleButton = new JButton(title);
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
            // In grid mode the icon button always responds to clicks; the clickable flag is not
            // checked.
            iconButton.addActionListener(this);

            JLabel label = new JLabel(title);
            titleLabel = label;

            GridBagConstraints constraints = new GridBagConstraints();
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.weightx = 0.02;
            constraints.insets = new Insets(0, 0, 0, 5);
            this.add(new JSeparator(SwingConstants.HORIZONTAL), constraints);
            constraints.weightx = 0.0;
            this.add(label, constraints);
            constraints.weightx = 1.0;
            constraints.insets = new Insets(0, 0, 0, 5);
            this.add(new JSeparator(SwingConstants.HORIZONTAL), constraints);
            constraints.weightx = 0.0;
            constraints.insets = new Insets(0, 0, 0, 0);
            this.add(iconButton, constraints);

            // Set before setExpanded and before any click, because actionPerformed needs it.
            this.collapsible = collapsible;
            setOpaque(false);

            setExpanded(expanded);
        } else {
            this.setLayout(new BorderLayout());

            titleButton = new JButton(title);
            titleButton.setContentAreaFilled(false);
            titleButton.setRolloverEnabled(true);
            titleButton.setFocusPainted(false);
            titleButton.setDefaultCapable(false);
            titleButton.setBorder(null);
            titleButton.setBorderPainted(false);
            titleButton.setToolTipText(ResourceManager.getString(CommonStrings.KEY_COLLAPSE_EXPAND_TOOLTIP));

            titleButton.setText(title);
            titleButton.setHorizontalTextPosition(SwingConstants.LEFT);
            titleButton.setHorizontalAlignment(SwingConstants.LEFT);

            iconButton = new JButton();
            iconButton.setContentAreaFilled(false);
            iconButton.setRolloverEnabled(true);
            iconButton.setFocusPainted(false);
            iconButton.setDefaultCapable(false);
            iconButton.setBorder(null);
            iconButton.setBorderPainted(false);
            iconButton.setMargin(new Insets(0, 0, 0, 0));
            // This replaces the null border set above, leaving a 3 pixel gap on the right.
            iconButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 3));
            iconButton.setToolTipText(ResourceManager.getString(CommonStrings.KEY_COLLAPSE_EXPAND_TOOLTIP));
            iconButton.setCursor(new Cursor(Cursor.HAND_CURSOR));

            gradientPanel = new GradientPanel(new BorderLayout());

            gradientPanel.add(titleButton, BorderLayout.CENTER);
            gradientPanel.setBorder(BorderFactory.createEmptyBorder(1, 4, 1, 1));

            this.add(BorderLayout.CENTER, gradientPanel);

            // When not clickable, the icon button is never added and nothing here responds to
            // clicks.
            if (clickable) {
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

    }

    public void setTitleFont(Font font) {
        titleButton.setFont(font);
        if (titleLabel != null) {
            titleLabel.setFont(font);
        }
    }

    /**
     * Set title's foreground color
     * 
     * @param color foreground color
     */
    public void setTitleForeground(Color color) {
        titleButton.setForeground(color);
        iconButton.setForeground(color);
    }

    /**
     * Set title's background color
     * 
     * @param color background color
     */
    public void setTitleBackground(Color color) {
        titleButton.setBackground(color);
        iconButton.setBackground(color);
    }

    /**
     * Set whether the component is expanded or collapsed
     * 
     * @param expanded expanded status
     */
    public void setExpanded(boolean expanded) {
        if (expanded) {
            this.iconButton.setIcon(EXPANDED_ICON);
            this.iconButton.setRolloverIcon(EXPANDED_ROLL_OVER_ICON);
        } else {
            this.iconButton.setIcon(COLLAPSED_ICON);
            this.iconButton.setRolloverIcon(COLLAPSED_ROLL_OVER_ICON);
        }
    }

    /**
     * Action handler
     * 
     * @param event action event
     */
    public void actionPerformed(ActionEvent event) {
        // Toggles the collapsible's state; the icon is not updated here, so the collapsible must
        // call setExpanded itself.
        if (collapsible.isCollapsed()) {
            collapsible.expand();
        } else {
            collapsible.collapse();
        }
    }

    public void setText(String text) {
        titleButton.setText(text);
        if (titleLabel != null) {
            titleLabel.setText(text);
        }
    }

}
