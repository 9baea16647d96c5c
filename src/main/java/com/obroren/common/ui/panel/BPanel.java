/*
 * Provides a JPanel base that defaults to a GridBagLayout, can draw an optional titled border with
 * 5-pixel inner padding, and tracks its own enabled flag. The titled constructors and
 * drawPanelBorder build the border and keep its outer part in clrMainBorder, which the title
 * setters then edit in place. enablePanel walks the component tree recursively, while setEnabled
 * only records the flag. Shared GridBagConstraints presets give callers a common layout for
 * labels, text fields and fillers.
 */
package com.obroren.common.ui.panel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;

import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class BPanel extends JPanel {

    /**
     * Aliases of the TitledBorder position and justification values, so callers can pass them to
     * setBorderTitlePosition and setBorderTitleJustification without importing TitledBorder.
     */
    public static final int TITLE_POSITION_ABOVE_TOP = TitledBorder.ABOVE_TOP;

    public static final int TITLE_POSITION_TOP = TitledBorder.TOP;

    public static final int TITLE_POSITION_BELOW_TOP = TitledBorder.BELOW_TOP;

    public static final int TITLE_POSITION_ABOVE_BOTTOM = TitledBorder.ABOVE_BOTTOM;

    public static final int TITLE_POSITION_BOTTOM = TitledBorder.BOTTOM;

    public static final int TITLE_POSITION_BELOW_BOTTOM = TitledBorder.BELOW_BOTTOM;

    public static final int TITLE_POSITION_DEFAULT = TitledBorder.DEFAULT_POSITION;

    public static final int TITLE_JUSTIFICATION_LEFT = TitledBorder.LEFT;

    public static final int TITLE_JUSTIFICATION_CENTER = TitledBorder.CENTER;

    public static final int TITLE_JUSTIFICATION_RIGHT = TitledBorder.RIGHT;

    public static final int TITLE_JUSTIFICATION_LEADING = TitledBorder.LEADING;

    public static final int TITLE_JUSTIFICATION_TRAILING = TitledBorder.TRAILING;

    public static final int TITLE_JUSTIFICATION_DEFAULT = TitledBorder.DEFAULT_JUSTIFICATION;

    /**
     * Widely used constraint for placing a JLabel in a layout.
     * When used, the GridBagConstraints of the component will be:
     * .fill = GridBagConstraints.HORIZONTAL
     * .gridwidth = 1;
     * .weightx = 0.0;
     * .insets = new java.awt.Insets(2, 5, 2, 0);
     */
    public static final java.awt.GridBagConstraints LABEL_CONSTRAINTS = new java.awt.GridBagConstraints();

    /**
     * Preset for an input field: weightx 1.0 lets it take the row's spare width, and its insets
     * leave 5 pixels on both sides; gridwidth stays at the default of 1, so the row continues
     * after it.
     */
    public static final java.awt.GridBagConstraints TEXT_FILED_CONSTRAINTS = new java.awt.GridBagConstraints();

    /**
     * Preset that ends the current row with REMAINDER and stretches horizontally, so a row can be
     * closed without its last visible component having to do it.
     */
    public static final java.awt.GridBagConstraints H_FILLER_CONSTRAINTS = new java.awt.GridBagConstraints();

    /**
     * Like H_FILLER_CONSTRAINTS but also with weighty 1.0, so when added as the last row it takes
     * the spare height and keeps the rows above it packed at the top.
     */
    public static final java.awt.GridBagConstraints FILLER_CONSTRAINTS = new java.awt.GridBagConstraints();

    /**
     * Outer part of the current compound border; the title setters act only while it is a
     * TitledBorder, and do nothing while it is null or an EmptyBorder.
     */
    private javax.swing.border.Border clrMainBorder;
    /**
     * Panel-level flag read by isEnabled and IsPanelEnabled; BPanel.setEnabled writes only this
     * field, not the state that JComponent stores.
     */
    private boolean enabled;

    static {
        LABEL_CONSTRAINTS.fill = java.awt.GridBagConstraints.HORIZONTAL;
        LABEL_CONSTRAINTS.gridwidth = 1;
        LABEL_CONSTRAINTS.weightx = 0.0;
        LABEL_CONSTRAINTS.insets = new java.awt.Insets(2, 5, 2, 0);

        TEXT_FILED_CONSTRAINTS.fill = java.awt.GridBagConstraints.HORIZONTAL;
        TEXT_FILED_CONSTRAINTS.weightx = 1.0;
        TEXT_FILED_CONSTRAINTS.insets = new java.awt.Insets(2, 5, 2, 5);

        H_FILLER_CONSTRAINTS.fill = java.awt.GridBagConstraints.BOTH;
        H_FILLER_CONSTRAINTS.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        H_FILLER_CONSTRAINTS.weightx = 1.0;
        H_FILLER_CONSTRAINTS.insets = new java.awt.Insets(2, 0, 2, 0);

        FILLER_CONSTRAINTS.fill = java.awt.GridBagConstraints.BOTH;
        FILLER_CONSTRAINTS.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        FILLER_CONSTRAINTS.weightx = 1.0;
        FILLER_CONSTRAINTS.weighty = 1.0;
        FILLER_CONSTRAINTS.insets = new java.awt.Insets(2, 0, 2, 0);
    }

    /**
     * Installs GridBagLayout through the overridable setLayoutManager; an override in a subclass
     * runs here, before that subclass's own field initialisers.
     */
    public BPanel() {
        super();
        enabled = true;
        setLayoutManager();
    }

    /**
     * Keeps the caller's layout, does not call setLayoutManager, and builds no border.
     */
    public BPanel(java.awt.LayoutManager layout) {
        super(layout);
        enabled = true;
    }

    /**
     * Installs the default layout and then builds the border; bTitled false still gives an empty
     * border with 5-pixel padding.
     */
    public BPanel(boolean bTitled, String strTitle) {
        super();
        setLayoutManager();
        enabled = true;
        drawPanelBorderInternal(bTitled, strTitle);
    }

    public BPanel(boolean bTitled) {
        this(bTitled, "");
    }

    ////////////////////////////////////////////////////////////////////////
    //	This method will return whether the panel is enabled.
    ////////////////////////////////////////////////////////////////////////
    public boolean IsPanelEnabled() {
        return enabled;
    }

    ////////////////////////////////////////////////////////////////////////
    //	This method will draw a border around this panel
    ////////////////////////////////////////////////////////////////////////
    public void drawPanelBorder(boolean bTitled, String strTitle) {
        drawPanelBorderInternal(bTitled, strTitle);
    }

    ////////////////////////////////////////////////////////////////////////
    //	This method will enable or disable the current panel object.
    ////////////////////////////////////////////////////////////////////////
    public void enablePanel(boolean bEnabled) {
        // The field is set before the walk, so isEnabled already reports the new state while the
        // children are being updated.
        enabled = bEnabled;
        enableContainer(this, bEnabled);
    }

    /**
     * Overrides JComponent.isEnabled to report the enabled field, which enablePanel and setEnabled
     * both write.
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Only records the flag: unlike enablePanel it leaves child components alone and does not call
     * the JComponent version.
     */
    public void setEnabled(boolean bEnabled) {
        enabled = bEnabled;
    }

    /**
     * Expects one of the TITLE_POSITION_* values; nothing is repainted here, so the change shows
     * on the next repaint.
     */
    public void setBorderTitlePosition(int position) {
        if (clrMainBorder instanceof TitledBorder) {
            ((TitledBorder) clrMainBorder).setTitlePosition(position);
        }
    }

    public void setBorderTitleJustification(int justification) {
        if (clrMainBorder instanceof TitledBorder) {
            ((TitledBorder) clrMainBorder).setTitleJustification(justification);
        }

    }

    public void setBorderTitle(String strTitle) {
        // A null title is replaced by the empty string before it reaches the border.
        if (strTitle == null) {
            strTitle = "";
        }

        if (clrMainBorder instanceof TitledBorder) {
            ((TitledBorder) clrMainBorder).setTitle(strTitle);
            // Of the title setters, only this one repaints.
            repaint();
        }

    }

    public void setBorderTitleColor(Color color) {
        if (clrMainBorder instanceof TitledBorder) {
            ((TitledBorder) clrMainBorder).setTitleColor(color);
        }
    }

    ////////////////////////////////////////////////////////////////////////
    //	This method will set the GridBagLayout by default.
    ////////////////////////////////////////////////////////////////////////
    protected void setLayoutManager() {
        setLayout(new java.awt.GridBagLayout());
    }

    ////////////////////////////////////////////////////////////////////////
    //	This method will draw a border around this panel
    ////////////////////////////////////////////////////////////////////////
    protected void drawPanelBorderInternal(boolean bTitled, String strTitle) {
        if (bTitled) {
            // The null inner border lets TitledBorder use the look and feel's default border; the
            // title starts left-aligned at the top.
            clrMainBorder = new TitledBorder(null, strTitle, TitledBorder.LEFT,
                    TitledBorder.TOP);
        } else {
            clrMainBorder = new EmptyBorder(0, 0, 0, 0);
        }

        // Padding of 5 pixels on every side sits between the outer border and the children; for
        // example, an untitled panel's content starts 5 pixels in from each edge.
        EmptyBorder clrInternalEmptyBorder = new EmptyBorder(5, 5, 5, 5);

        CompoundBorder clrTempBorder = new CompoundBorder(clrMainBorder, clrInternalEmptyBorder);
        // Each call replaces the whole border, so a title colour, position or justification set
        // earlier on the old TitledBorder is lost.
        setBorder(clrTempBorder);
    }

    ////////////////////////////////////////////////////////////////////////
    //	This method will enable or disable the given container and,
    //	recursively, all of its components.
    ////////////////////////////////////////////////////////////////////////
    protected void enableContainer(Container objContainer, boolean bEnable) {
        if (objContainer == null) {
            return;
        }

        Component arrComponent[] = objContainer.getComponents();

        if (arrComponent == null) {
            objContainer.setEnabled(bEnable);
            return;
        }

        // Every Swing JComponent is a Container, so nested panels and most widgets take the
        // recursive branch; only plain AWT components get the direct setEnabled.
        for (Component component : arrComponent) {
            if (component instanceof Container) {
                enableContainer((Container) component, bEnable);
            } else {
                component.setEnabled(bEnable);
            }
        }

        // The container is set after its children; for a BPanel, including this one, the call
        // reaches BPanel.setEnabled and updates its enabled field.
        objContainer.setEnabled(bEnable);
    }

}
