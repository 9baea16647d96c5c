/*
 * Shows a title component above a content component and hides the content when collapsed. `expand`
 * and `collapse` each rebuild the children from the current fields: the title alone when
 * collapsed, title plus content when expanded. The title component is created with this panel as
 * its owner, so clicks on it come back here. `collapsed` is kept in step with what is displayed.
 */
package com.obroren.common.ui.panel;

import com.obroren.common.ui.border.BShadowBorder;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.UIManager;

public class CollapsiblePanel extends BPanel implements Collapsible
{
    /**
     * Read from the look and feel, so it is null when the key is not defined there.
     */
    public static final Color TITLE_FOREGROUND = UIManager.getColor("textHighlightText");

    private CollapsePanelTitleComponent titleComponent;
    private boolean collapsed = false;
    private JComponent contentPanel;

    public CollapsiblePanel()
    {
        // The default content is glue, so an empty panel still lays out.
        this((JComponent) Box.createGlue(), new String("Title"));
    }

    public CollapsiblePanel(JComponent contentPanel, String title)
    {
        this(contentPanel, title, true);
    }

    public CollapsiblePanel(JComponent contentPanel, String title, boolean showIcon)
    {
        this(contentPanel, title, true, false);
    }

    public CollapsiblePanel(JComponent contentPanel, String title, boolean showIcon, boolean newStyle)
    {
        this.contentPanel = contentPanel;
        // This overwrites any border the caller set on the content, and a null content throws
        // here.
        contentPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        titleComponent = new CollapsePanelTitleComponent(this, true, title, showIcon, newStyle);
        if (!newStyle) {
            setBorder(new BShadowBorder());
        }
        // Builds the initial child layout, so a new panel always starts expanded.
        expand();
    }

    public boolean isCollapsed()
    {
        return collapsed;
    }

    /**
     * The flag is set here and set again inside `collapse` or `expand`.
     */
    public void setCollapsed(boolean b)
    {
        this.collapsed = b;
        if (b)
        {
            collapse();
        }
        else
        {
            expand();
        }
    }

    public CollapsePanelTitleComponent getTitleComponent()
    {
        return titleComponent;
    }

    /**
     * Like `setContentPanel`, this swaps the field only; the new component appears at the next
     * `expand` or `collapse`, which re-add children from the fields.
     */
    public void setTitleComponent(CollapsePanelTitleComponent titleComponent)
    {
        this.titleComponent = titleComponent;
    }

    public JComponent getContentPanel()
    {
        return contentPanel;
    }

    public void setContentPanel(JComponent contentPanel)
    {
        this.contentPanel = contentPanel;
    }

    public boolean isCollapsible()
    {
        return true;
    }

    public void expand()
    {
        titleComponent.setExpanded(true);
        collapsed = false;

        // Removing everything first keeps the title and content from being added twice when
        // `expand` runs repeatedly.
        removeAll();

        GridBagConstraints constraints = new GridBagConstraints();

        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1;

        constraints.weighty = 0;
        // `REMAINDER` ends the row, so the title and the content each sit on their own full-width
        // row.
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.insets = new Insets(0, 0, 0, 0);

        add(titleComponent, constraints);

        // Only the content gets vertical weight, so it takes all extra height while the title
        // keeps its preferred height.
        constraints.weighty = 1;
        constraints.fill = GridBagConstraints.BOTH;

        add(contentPanel, constraints);

        // Needed because children changed; without it, the old layout stays until something else
        // triggers validation.
        revalidate();
    }

    public void collapse()
    {
        titleComponent.setExpanded(false);
        collapsed = true;

        removeAll();

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.HORIZONTAL;
        // With the only child at zero vertical weight, `NORTH` pins the title to the top instead
        // of centring it in spare height.
        constraints.anchor = GridBagConstraints.NORTH;

        constraints.weightx = 1;

        constraints.weighty = 0;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.insets = new Insets(0, 0, 0, 0);
        add(titleComponent, constraints);

        revalidate();
    }

    public void setTitleFont(Font font)
    {
        titleComponent.setTitleFont(font);
    }

    public void setTitleForeground(Color color)
    {
        titleComponent.setTitleForeground(color);
    }

    public void setTitleBackground(Color color)
    {
        titleComponent.setTitleBackground(color);
    }

    public void setTitleText(String text)
    {
        titleComponent.setText(text);
    }
}
