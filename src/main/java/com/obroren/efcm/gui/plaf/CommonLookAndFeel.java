/*
 * Extends the SENZ look and feel with its own UI delegates and defaults. initClassDefaults maps UI
 * class IDs to the delegate classes in this package. initComponentDefaults adds borders, margins,
 * colors and lazily loaded icons after the parent's values are in place. The nested ButtonBorder
 * and TextFieldBorder, built on ThinBorder, choose what to paint from the component's state, and
 * the two static draw helpers paint the flat and disabled text-field frames.
 */
package com.obroren.efcm.gui.plaf;

import com.obroren.common.ui.resource.CommonImageManager;
import com.obroren.efcm.gui.ThinBorder;
import com.obroren.efcm.laf.senz.SENZLookAndFeel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.UIDefaults;
import javax.swing.border.Border;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.InsetsUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicBorders;
import javax.swing.plaf.basic.BasicPasswordFieldUI;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTextFieldUI;
import javax.swing.text.JTextComponent;

/**
 * Customization of the SENZ Look and Feel.
 *
 */

public class CommonLookAndFeel extends SENZLookAndFeel {

    public CommonLookAndFeel() {
        super();
    }

    public String getName() {
        return "Common Look and Feel";
    }

    public String getDescription() {
        return "The Common Look and Feel";
    }

    public boolean isNativeLookAndFeel() {
        return false;
    }

    /**
     * Returning true lets UIManager install this look and feel on any platform.
     */
    public boolean isSupportedLookAndFeel() {
        return true;
    }

    /**
     * The parent runs first, so these class names replace the parent's entries for the same IDs;
     * UIDefaults later loads each named class and calls its static createUI for each component.
     */
    protected void initClassDefaults(UIDefaults table) {
        super.initClassDefaults(table);

        Object[] defaults =
            {
                "MultiLabelUI",
                MultiLabelUI.class.getName(),
                "LineSeparatorUI",
                LineSeparatorUI.class.getName(),
                "ToolTipUI",
                ToolTipUI.class.getName(),
                "TextFieldUI",
                MetalTextFieldUI.class.getName(),
                "PasswordFieldUI",
                BasicPasswordFieldUI.class.getName(),
                "CheckBoxUI",
                CheckBoxUI.class.getName(),
                "RadioButtonUI",
                RadioButtonUI.class.getName(),
                "TableUI",
                XBasicTableUI.class.getName(),
            };
        table.putDefaults(defaults);
    }

    protected void initComponentDefaults(UIDefaults table) {
        // The parent's defaults must be in place first, because the table below reads "control"
        // and "window" from this same table.
        super.initComponentDefaults(table);

        // One insets object is shared by the margin keys of the text field, password field, text
        // area and text pane.
        InsetsUIResource textFieldInsets = new InsetsUIResource(0, 0, 0, 0);
        // ButtonBorder is painted outside and the component's own margin inside. With the 2,8,2,8
        // margin set below, a button gets total insets of 4 at top and bottom and 10 at left and
        // right.
        Border buttonBorder =
            new BorderUIResource.CompoundBorderUIResource(
                new ButtonBorder(false),
                new BasicBorders.MarginBorder());
        // The rollover variant paints its raised frame only while the mouse is over the button.
        Border buttonRolloverBorder =
            new BorderUIResource.CompoundBorderUIResource(
                new ButtonBorder(true),
                new BasicBorders.MarginBorder());
        // Text borders pair TextFieldBorder with the component's margin, which is zero on every
        // side through textFieldInsets.
        Border textFieldBorder =
            new BorderUIResource.CompoundBorderUIResource(
                new TextFieldBorder(),
                new BasicBorders.MarginBorder());

        // Passing null for SplitPane.border makes putDefaults remove that key rather than store a
        // value. ToolBar.border reuses the button border, which paints only on AbstractButton, so
        // a toolbar gets its insets but no frame. The inactive offline color ORs the RGB bits of
        // red with those of the inactive control text color, so red stays full and the other
        // channels can only gain bits; an inactive color of 0x808080 would give 0xFF8080.
        Object[] defaults =
            {
                "Button.rolloverBorder",
                buttonRolloverBorder,
                "Button.border",
                buttonBorder,
                "Button.margin",
                new InsetsUIResource(2, 8, 2, 8),
                "ToggleButton.select",
                new ColorUIResource(255, 255, 255),
                "ToggleButton.border",
                buttonBorder,
                "ToggleButton.margin",
                new InsetsUIResource(2, 8, 2, 8),
                "ToolBar.border",
                buttonBorder,
                "ToolTip.background",
                new ColorUIResource(255, 255, 204),
                "TextField.margin",
                textFieldInsets,
                "TextField.border",
                textFieldBorder,
                "PasswordField.margin",
                textFieldInsets,
                "PasswordField.border",
                textFieldBorder,
                "TextArea.margin",
                textFieldInsets,
                "TextPane.margin",
                textFieldInsets,
                "SplitPane.highlight",
                table.get("control"),
                "SplitPane.shadow",
                table.get("control"),
                "SplitPane.darkShadow",
                table.get("control"),
                "SplitPane.border",
                null,
                "Viewport.background",
                table.get("window"),
                "DriveList.background",
                getWindowBackground(),
                "DriveList.labelBackground",
                getControlShadow(),

                "OptionPane.errorIcon",
                makeImageIcon("badges/Error32x32.gif"),
                "OptionPane.informationIcon",
                makeImageIcon("badges/Inform32x32.gif"),
                "OptionPane.questionIcon",
                makeImageIcon("badges/Question32x32.gif"),
                "OptionPane.warningIcon",
                makeImageIcon("badges/Warn32x32.gif"),

                "Tree.expandedIcon",
                makeImageIcon("laf/senz/treeex.gif"),
                "Tree.collapsedIcon",
                makeImageIcon("laf/senz/treecol.gif"),

                "ServerIDPopup.outerBorder",
                textFieldBorder,
                "ServerIDPopup.textFieldBorder",
                new BorderUIResource.EmptyBorderUIResource(0, 0, 0, 0),

                //---------------------------------------------------------------------------
                // MultiLabel Defaults
                //---------------------------------------------------------------------------
                "MultiLabel.font",
                getControlTextFont(),
                "MultiLabel.textIconGap",
                new Integer(4),
                "MultiLabel.textMargin",
                new InsetsUIResource(0, 0, 0, 0),

                "san.essInternalView.hostColor",
                new ColorUIResource(255, 255, 204),
                "san.essInternalView.backgroundColor",
                new ColorUIResource(244, 244, 244),
                "san.essInternalView.assignedColor",
                new ColorUIResource(181, 181, 181),
                "san.essInternalView.unAssignedColor",
                new ColorUIResource(204, 204, 255),
                "san.essInternalView.unAllocatedColor",
                new ColorUIResource(204, 255, 204),
                "san.essInternalView.barColor",
                new ColorUIResource(0, 64, 128),
                "san.essInternalView.selectionColor",
                new ColorUIResource(Color.black),
                "san.essInternalView.textColor",
                new ColorUIResource(Color.black),
                "san.essInternalView.connectionColor",
                new ColorUIResource(Color.black),
                "san.essInternalView.hostSelectionBackgroundColor",
                new ColorUIResource(0, 0, 128),
                "san.essInternalView.hostSelectionForegroundColor",
                new ColorUIResource(Color.white),

                "zoneDialog.inActiveOfflineTextColor", new ColorUIResource( Color.red.getRGB() | getInactiveControlTextColor().getRGB() ),
                "zoneDialog.offlineTextColor", new ColorUIResource( Color.red )
            };

        table.putDefaults(defaults);

    }

    /**
     * Adds nothing to the parent's table.
     */
    public UIDefaults getDefaults() {
        UIDefaults table = super.getDefaults();
        return table;
    }

    /**
     * Wraps the icon lookup in a LazyValue, so the image is fetched from the CommonImageManager
     * instance only when its key is first read from the table, not when the defaults are
     * installed.
     */
    protected final Object makeImageIcon(final String gifFile) {
        return new UIDefaults.LazyValue() {
            public Object createValue(UIDefaults table) {
                return CommonImageManager.getInstance().getIcon(gifFile);
            }
        };
    }

    /**
     * Border for buttons that paints nothing on components other than AbstractButton and reports
     * fixed 2-pixel insets in every state.
     */
    private static class ButtonBorder implements Border, UIResource {
        private static final Border raisedBorder =
            new UIResourceThinBorder(0);

        /**
         * The default button gets a gray line around the raised frame.
         */
        private static final Border raisedDefaultBorder =
            new BorderUIResource.CompoundBorderUIResource(
                new BorderUIResource.LineBorderUIResource(Color.gray),
                raisedBorder);
        private static final Border loweredBorder = new UIResourceThinBorder(1);
        /**
         * False paints a raised frame whenever the button is up; true paints it only while the
         * button is rolled over.
         */
        private boolean isRollover;
        private static final Insets insets = new Insets(2, 2, 2, 2);

        public ButtonBorder(boolean isRollover) {
            this.isRollover = isRollover;
        }

        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
            if (c instanceof AbstractButton) {
                AbstractButton b = (AbstractButton) c;
                ButtonModel bm = b.getModel();
                // Selected or pressed wins over every other state and paints the lowered frame,
                // even on a rollover border that is not hovered.
                if (bm.isSelected() || bm.isPressed()) {
                    loweredBorder.paintBorder(c, g, x, y, width, height);
                } else if (!isRollover || bm.isRollover()) {
                    if (b instanceof JButton && ((JButton) b).isDefaultButton()) {
                        raisedDefaultBorder.paintBorder(c, g, x, y, width, height);
                    } else {
                        raisedBorder.paintBorder(c, g, x, y, width, height);
                    }
                }
            }
        }

        public Insets getBorderInsets(Component c) {
            return insets;
        }

        public boolean isBorderOpaque() {
            // Opacity follows the raised frame, even for a rollover border that is painting
            // nothing.
            return raisedBorder.isBorderOpaque();
        }
    }

    /**
     * The UIResource marker lets Swing replace these borders when the look and feel changes,
     * unlike borders set by application code.
     */
    private static class UIResourceThinBorder extends ThinBorder implements UIResource {
        public UIResourceThinBorder(int bevelType) {
            super(bevelType);
        }
    }

    /**
     * Text-field frame that picks one of three paint styles from the component's enabled and
     * editable state.
     */
    private static class TextFieldBorder extends ThinBorder implements UIResource {
        private static final Insets insets = new Insets(2, 2, 2, 2);

        public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
            // Components that are not text components still get the enabled or disabled frame,
            // then return before the editable check.
            if (!(c instanceof JTextComponent)) {
                if (c.isEnabled()) {
                    drawFlush3DBorder(g, x, y, w, h);
                } else {
                    drawDisabledBorder(g, x, y, w, h);
                }
                return;
            }

            if (c.isEnabled()) {
                if (((JTextField) c).isEditable()) {
                    drawFlush3DBorder(g, x, y, w, h);
                } else {
                    // An enabled but read-only field falls back to ThinBorder's own painting.
                    super.paintBorder(c, g, x, y, w, h);
                }
            } else {
                drawDisabledBorder(g, x, y, w, h);
            }
        }

        public Insets getBorderInsets(Component c) {
            // Enabled components use fixed 2-pixel insets; disabled ones take ThinBorder's insets.
            if (c.isEnabled()) {
                return insets;
            } else {
                return super.getBorderInsets(c);
            }
        }
    }

    /**
     * Translates to the border origin so the drawing coordinates are relative, then translates
     * back so the caller's origin is unchanged. For a width of 10, the dark rectangle spans x 0 to
     * 8 and the highlight, one pixel down and right, spans 1 to 9. The two control-colored lines
     * blend the bottom-left and top-right corners.
     */
    private static void drawFlush3DBorder(Graphics g, int x, int y, int w, int h) {
        g.translate(x, y);
        g.setColor(MetalLookAndFeel.getControlDarkShadow());
        g.drawRect(0, 0, w - 2, h - 2);
        g.setColor(MetalLookAndFeel.getControlHighlight());
        g.drawRect(1, 1, w - 2, h - 2);
        g.setColor(MetalLookAndFeel.getControl());
        g.drawLine(0, h - 1, 1, h - 2);
        g.drawLine(w - 1, 0, w - 2, 1);
        g.translate(-x, -y);
    }

    /**
     * Draws one shadow-colored rectangle over the whole area, for example x 0 to 9 when w is 10.
     */
    private static void drawDisabledBorder(Graphics g, int x, int y, int w, int h) {
        g.translate(x, y);
        g.setColor(MetalLookAndFeel.getControlShadow());
        g.drawRect(0, 0, w - 1, h - 1);
        g.translate(-x, -y);
    }
}
