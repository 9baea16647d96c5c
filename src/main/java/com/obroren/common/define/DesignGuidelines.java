package com.obroren.common.define;

import java.awt.AlphaComposite;
import java.awt.Color;

import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * Fields in an interface are implicitly public, static and final, so these values are fixed once
 * the interface is initialized.
 */
public interface DesignGuidelines
{
    /*
     This class centralizes common design guidelines used in the common UI.
     */

    // Dialog
    int BUTTON_BORDER_MARGIN = 8;
    /**
     * All sizes are in pixels.
     */
    int BUTTON_HEIGHT = 22;

    /* Empty border (internal margin) of 12 pixels on every edge of a panel. */
    int PANEL_BORDER_TOP = 12, PANEL_BORDER_BOTTOM = 12, PANEL_BORDER_LEFT = 12, PANEL_BORDER_RIGHT = 12;
    /**
     * The same border instance is shared by every panel that uses it. EmptyBorder has no state
     * that changes, so sharing it is harmless.
     */
    Border PANEL_BORDER = new EmptyBorder(PANEL_BORDER_TOP, PANEL_BORDER_LEFT, PANEL_BORDER_BOTTOM, PANEL_BORDER_RIGHT);

    /**
     * For example, two adjacent buttons are separated by 5 pixels, while two adjacent lists are
     * separated by 11.
     */
    int COMPONENT_GAP = 5;      /* Gap around small components (buttons, text fields, combo boxes, etc.) */
    int COMPONENT_GROUP_GAP = 11;      /* Gap around bigger components (lists, panes, etc.)*/

    // To Add a Space between dialog buttons
    int DIALOG_BUTTON_GAP = 17;

    /**
     * The colour is read once, when the interface is initialized. A later look-and-feel change is
     * not reflected here, and the value is null if the key is not defined.
     */
    Color TABLE_UNFOCUSED_SELECTED_CELL_COLOR = UIManager.getColor( "unfocussedHighlight" ); //$NON-NLS-1$

    /**
     * The colour is fixed at interface initialization, and the value is null if the current look
     * and feel does not define this key.
     */
    Color TABLE_GRAYED_TEXT_COLOR = UIManager.getColor( "Label.disabledForeground" ); //$NON-NLS-1$
    int DIALOG_MINIMUM_WIDTH = 100;
    /**
     * Tree row heights are set to this fixed height rather than derived from the font.
     */
    int DEVICE_TREE_ROW_HEIGHT = 19;
    // Half-transparent source-over composite
    public static final AlphaComposite FADED_COMPOSITE = AlphaComposite.getInstance( AlphaComposite.SRC_OVER, 0.5f );

    /**
     * This is a fixed colour that does not follow the look-and-feel selection colour.
     */
    public static final Color SELECTED_BACKGROUND = Color.blue;
}
