/*
 * Draws the title bar of a collapsible section: a borderless icon button on the left and the bold
 * category name beside it. Clicking the button toggles the Collapsible given to the constructor.
 * The Collapsible calls setExpanded back to switch between the minus and plus icons. This panel
 * keeps no expanded state of its own; it asks the Collapsible on each click.
 */
package com.obroren.common.ui.property;

import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.panel.Collapsible;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.UIManager;

public class BCategoryTitlePanel extends BPanel implements ActionListener {

    /**
     * The icons are loaded relative to this class's package. The rollover icons use the same
     * images as the normal ones, so hovering does not change the picture.
     */
    private final Icon EXPANDED_ICON = new ImageIcon(getClass().getResource("images/minus.gif"));
    private final Icon COLLAPSED_ICON = new ImageIcon(getClass().getResource("images/plus.gif"));
    private final Icon EXPANDED_ROLL_OVER_ICON = new ImageIcon(getClass().getResource("images/minus.gif"));
    private final Icon COLLAPSED_ROLL_OVER_ICON = new ImageIcon(getClass().getResource("images/plus.gif"));

    /**
     * This is the section the button controls; actionPerformed reads and changes its state only
     * through this interface.
     */
    private Collapsible collapsible;
    private JLabel categoryLabel;
    private JButton iconButton;

    public BCategoryTitlePanel(Collapsible c, String category, boolean expanded) {
        collapsible = c;
        initComponents(category, expanded);
    }

    private void initComponents(final String category, boolean expanded) {
        setLayout(new BorderLayout());

        categoryLabel = new JLabel(category);
        categoryLabel.setOpaque(true);
        categoryLabel.setBorder(null);
        categoryLabel.setHorizontalTextPosition(JLabel.LEFT);
        categoryLabel.setHorizontalAlignment(JLabel.LEFT);
        categoryLabel.setBorder(BorderFactory.createEmptyBorder(2,5,2,2));
        categoryLabel.setForeground(UIManager.getColor("TitledBorder.titleColor"));
        // The bold font is taken from a fresh JLabel, so it follows the look-and-feel default
        // rather than anything set on this label.
        Font f = new JLabel().getFont();
        categoryLabel.setFont(f.deriveFont(Font.BOLD));

        iconButton = new JButton();
        iconButton.setContentAreaFilled(false);
        iconButton.setRolloverEnabled(true);
        iconButton.setFocusPainted(false);
        iconButton.setDefaultCapable(false);
        iconButton.setBorderPainted(false);
        iconButton.setMargin(new Insets(0,0,0,0));
        iconButton.setBorder(BorderFactory.createEmptyBorder(0,3,0,3));
        iconButton.setToolTipText("Click to collapse or expand");
        iconButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        iconButton.addActionListener(this);

        // This must run after iconButton is created, because setExpanded sets icons on it.
        setExpanded(expanded);

        add(iconButton, BorderLayout.WEST);
        add(categoryLabel, BorderLayout.CENTER);
    }

    /*
     * Toggles the collapsible between expanded and collapsed when the icon button is clicked.
     */
    public void actionPerformed(ActionEvent ev) {
        if (collapsible.isCollapsed()) {
            collapsible.expand();
        } else {
            collapsible.collapse();
        }
    }

    /**
     * This changes only the icons; collapsing or expanding the section is left to the Collapsible.
     */
    public void setExpanded(boolean b) {
        if (b) {
            iconButton.setIcon(EXPANDED_ICON);
            iconButton.setRolloverIcon(EXPANDED_ROLL_OVER_ICON);
        } else {
            iconButton.setIcon(COLLAPSED_ICON);
            iconButton.setRolloverIcon(COLLAPSED_ROLL_OVER_ICON);
        }
    }

    /**
     * This renames only the visible label; the panel keeps no separate copy of the category name.
     */
    public void setText(String s) {
        categoryLabel.setText(s);
    }
}
