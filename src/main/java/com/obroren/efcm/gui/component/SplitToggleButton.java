package com.obroren.efcm.gui.component;

import com.obroren.efcm.commonbase.CommonConstants;
import com.obroren.efcm.debug.Debug;
import com.obroren.efcm.debug.DebugTag;
import com.obroren.common.ui.resource.CommonImageManager;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Icon;
import javax.swing.JFrame;

/**
 * A toggle button split into two halves: the upper half selects the button, the lower half
 * de-selects it.
 */
public class SplitToggleButton extends AbstractImageMapButton {

    /** The local debug tag for the class.                                   */
    private static final DebugTag _TAG = CommonConstants.COMMON_GUI_TAG;

    /** The current alignment of the two buttons: 1 is horizontal, 0 is vertical.      */
    private int _alignment = 1;

    /** The icon to be used when the composite div is not selected.          */
    private Icon _normalIcon = null;
    /** The icon to be used when the composite div is selected.              */
    private Icon _selectedIcon = null;

    /**
     * Implemeneted from the superclass.
     * @see javax.swing.AbstractButton#setIcon
     */
    @Override
    public void setIcon(final Icon icon) {
        // Kept so setSelected can swap icons later, since the superclass icon slot is overwritten
        // on every selection change.
        _normalIcon = icon;
        super.setIcon(icon);
    }

    /**
     * Implemeneted from the superclass.
     * @see javax.swing.AbstractButton#setSelectedIcon
     */
    @Override
    public void setSelectedIcon(final Icon icon) {
        _selectedIcon = icon;
        super.setSelectedIcon(icon);
    }

    /**
     * Implemeneted from the superclass.
     * @see javax.swing.AbstractButton#setSelected
     */
    @Override
    public void setSelected(final boolean selected) {
        // Selected shows the selected icon and pressed shows the normal one, so a press previews
        // the state it would switch to; unselected does the reverse.
        if (selected) {
            super.setIcon(_selectedIcon);
            super.setPressedIcon(_normalIcon);
        } else {
            super.setIcon(_normalIcon);
            super.setPressedIcon(_selectedIcon);
        }
        // Icons are swapped before the superclass fires its change, so listeners already see the
        // matching icon.
        super.setSelected(selected);
    }

    /**
     * Constructor for the SplitToggleButton with a horizontal split.
     */
    public SplitToggleButton() {
        this(1);
    }

    /**
     * Constructor that allows for vertical or horizontal alignment of the div.
     * @param alignment The type of split the buttons is to have.<br>
     * <code>0</code> for vertical<br>
     * <code>1</code> for horizontal<br>
     * Any other value falls back to horizontal.
     */
    public SplitToggleButton(final int alignment) {
        super();
        // Only 0 and 1 are accepted here, but setSplitAlignment stores any value; a value other
        // than 1 makes both mouse handlers do nothing.
        if ((alignment == 0) || (alignment == 1)) {
            _alignment = alignment;
        } else {
            Debug.printStackTrace(Debug.INFORMATIONAL, _TAG, "Unrecognized alignment: "
                                  + alignment + ", using HORIZONTAL");
            _alignment = 1;
        }
    }

    /**
     * Handles mouse pressed events to determine when to switch images for the top and bottom images
     * @param ev The mouse event.
     */
    @Override
    protected void mousePressed(final MouseEvent ev) {
        final Dimension siz = getSize();
        final Dimension prefSiz = getIconSize();
        // Unlike actionPerformed, this does not guard against a null last release point.
        int x = (int) getLastMouseRelease().getX();
        int y = (int) getLastMouseRelease().getY();

        if (_alignment == 1) {
            // Shifts the point into icon space: with a 100x60 button and a 40x40 icon, the icon
            // starts at (30,10), so a click at y=25 becomes y=15.
            x -= (siz.width - prefSiz.width) / 2;
            y -= (siz.height - prefSiz.height) / 2;
            // The upper half of the icon previews selecting and the lower half previews
            // de-selecting; a click above or left of the icon gives a negative coordinate and
            // counts as the upper half.
            if (y < (getIconSize().height / 2)) {
                Debug.println(Debug.INFORMATIONAL, _TAG,
                              "SplitToggleButton super.actionPerformed, mouse pressed on top, "
                              + "currently selected: " + isSelected());
                setPressedIcon(_selectedIcon);
            } else {
                Debug.println(Debug.INFORMATIONAL, _TAG,
                              "SplitToggleButton super.actionPerformed, mouse pressed on bottom, "
                              + "currently selected: " + isSelected());
                setPressedIcon(_normalIcon);
            }
        }
    }

    /**
     * Handles mouse release events for the SplitToggleButton. This handles the case for the two
     * split buttons. For the upper button it sets the SplitToggleButton selected. For the lower
     * button it de-selects it. It will fire a callback if the state of the selection is changed
     * to inform any listeners of the event.
     * @param ev The mouse event that triggered the action event.
     */
    @Override
    protected void actionPerformed(final ActionEvent ev) {
        final Dimension siz = getSize();
        final Dimension prefSiz = getIconSize();
        Point lastMouseRelease = getLastMouseRelease();
        // With no recorded release the point becomes (0,0), which after centring lies in the upper
        // half and selects.
        if (lastMouseRelease == null) {
            lastMouseRelease = new Point();
        }
        int x = (int) lastMouseRelease.getX();
        int y = (int) lastMouseRelease.getY();

        if (_alignment == 1) {
            x -= (siz.width - prefSiz.width) / 2;
            y -= (siz.height - prefSiz.height) / 2;
            if (y < (getIconSize().height / 2)) {
                Debug.println(Debug.INFORMATIONAL, _TAG,
                              "SplitToggleButton super.actionPerformed, mouse selected on top, "
                              + "currently selected: " + isSelected());
                // Notifies only on a real change, so repeated clicks on the same half fire no
                // callback.
                if (!isSelected()) {
                    setSelectedAndNotify(true);
                }
            } else {
                Debug.println(Debug.INFORMATIONAL, _TAG,
                              "SplitToggleButton super.actionPerformed, mouse selected on bottom, "
                              + "currently selected: " + isSelected());
                if (isSelected()) {
                    setSelectedAndNotify(false);
                }
            }
        }
    }

    /**
     * This sets the alignment of the SplitToggleButton: 0 for vertical, 1 for horizontal.
     * By default the SplitToggleButton is horizontal.
     * @param alignment This is the alignment to become.
     */
    public void setSplitAlignment(final int alignment) {
        // No range check, unlike the constructor.
        _alignment = alignment;
    }

    /**
     * Test driver for the SplitToggleButton this will test a horizontal button.
     * @param args Some kind of a string to formulate an command line argument list.
     */
    public static void main(final String args[]) {
        final String UNAVAILABLE_ICON_KEY = "badges/fatal_3.gif";
        final String AVAILABLE_ICON_KEY = "badges/info_3.gif";
        final Icon PRESSED_ICON = CommonImageManager.getInstance().getIcon(AVAILABLE_ICON_KEY);
        final Icon RELEASED_ICON = CommonImageManager.getInstance().getIcon(UNAVAILABLE_ICON_KEY);

        final JFrame frame = new JFrame("Test driver for SplitToggleButton");
        frame.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(final WindowEvent evt) {
                // Closing the test window ends the whole JVM.
                System.exit(0);
            }
        });

        final SplitToggleButton button = new SplitToggleButton(1);

        button.setIcon(RELEASED_ICON);
        // Cleared so that the pressed icon comes only from the split logic.
        button.setPressedIcon(null);
        button.setSelectedIcon(PRESSED_ICON);

        button.addActionListener(new ActionListener() {

            public void actionPerformed(final ActionEvent ev) {
                System.out.println("Action Performed!!");
            }
        });

        frame.getContentPane().add(button);
        frame.setSize(new Dimension(200, 200));
        frame.setVisible(true);
    }


}
