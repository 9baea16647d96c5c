/*
 * Builds a panel with a title strip across the top and one swapped-in content component below it,
 * all inside a shadow border. The constructor creates the title strip from the stored title, and
 * setContent replaces whatever sits in the centre. The title label is shared state: setTitle,
 * setToolTipText and getTitleLabel all work through that one label.
 */
package com.obroren.common.ui.panel;

import com.obroren.common.ui.border.BShadowBorder;
import com.obroren.common.ui.border.BTitleBorder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class TitledPanel extends BPanel {
    /**
     * Read once when the class loads, from the look-and-feel defaults; it is null if that key has
     * no entry.
     */
    public static final Color TITLE_FOREGROUND = UIManager.getColor("textHighlightText");
    private JLabel titleLabel;
    private String title;

    public TitledPanel() {
        // With no arguments, an empty glue component fills the content area and the title reads
        // "Title".
        this(Box.createGlue(), new String("Title"));
    }

    public TitledPanel(Component c, String title) {
        super(new BorderLayout());
        this.title = title;
        // The title field must be set first, because createTitlePanel builds the label from it.
        this.add(BorderLayout.NORTH, createTitlePanel());

        setContent(c);

        setBorder(new BShadowBorder());
    }

    /**
     * Each call wraps the component in a fresh padded panel and replaces whatever sat in the
     * CENTER slot, removing the previous wrapper from the panel.
     */
    public void setContent(Component c) {
        // The cast assumes the layout is still the BorderLayout from the constructor; after
        // setLayout with another manager this throws ClassCastException.
        Component old = ((BorderLayout) getLayout()).getLayoutComponent(BorderLayout.CENTER);
        if (old != null) {
            remove(old);
        }
        BPanel outer = new BPanel(new BorderLayout());
        outer.setBorder(BorderFactory.createEmptyBorder(2,2,2,2));
        outer.add(BorderLayout.CENTER, c);

        this.add(BorderLayout.CENTER, outer);
    }

    public void setTitle(String title) {
        // This updates the visible label, the stored title and the label's tooltip together.
        titleLabel.setText(title);
        this.title = title;
        setToolTipText(title);
    }

    public String getTitle() {
        return title;
    }

    public JLabel getTitleLabel() {
        return titleLabel;
    }

    public void setTitleLabel(JLabel titleLabel) {
        // This only changes the reference that setTitle and setToolTipText write to; it does not
        // put the label into the panel.
        this.titleLabel = titleLabel;
    }

    /**
     * The tooltip goes on the title label, not on this panel; a null label or null text is
     * ignored.
     */
    public void setToolTipText(String text) {
        if (titleLabel != null && text != null) {
            titleLabel.setToolTipText(text);
        }
    }

    private JPanel createTitlePanel() {
        JPanel panel = new JPanel(new BorderLayout());
        GradientPanel gp = new GradientPanel(new BorderLayout());
        titleLabel = new JLabel(title);
        setToolTipText(title);
        gp.add(BorderLayout.CENTER, titleLabel);
        gp.setBorder(BorderFactory.createEmptyBorder(1,4,1,1));
        panel.add(BorderLayout.CENTER, gp);
        panel.setBorder(new BTitleBorder());
        return panel;
    }
}
