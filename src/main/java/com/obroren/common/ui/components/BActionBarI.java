package com.obroren.common.ui.components;

import java.util.List;

import javax.swing.JPopupMenu;

/**
 * 
 * Interface for BActionBar
 */

public interface BActionBarI
{
    /**
     * Sets the button enable.
     * @param buttonName the name of the button.
     * @param enabled enabled true for enabled, false for disabled.
     */
    public void setButtonEnabled(String buttonName, boolean enabled);

    /**
     * Sets the button enable.
     * @param buttonNames the names of the buttons.
     * @param enabled enabled true for enabled, false for disabled.
     */
    public void setButtonEnabled(List buttonNames, boolean enabled);

    /**
     * Sets the button visible.
     * @param buttonName the name of the button.
     * @param visible visible true for visible, false for invisible.
     */
    public void setButtonVisible(String buttonName, boolean visible);

    /**
     * Sets the buttons visible.
     * @param buttonNames the names of the buttons.
     * @param visible visible true for visible, false for invisible.
     */
    public void setButtonVisible(List buttonNames, boolean visible);

    /**
     * Gets the JPopupMenu
     * @return JPopupMenu
     */
    public JPopupMenu getPopup();

    /**
     * Sets a component visible.
     * @param isVisible visible true for visible, false for invisible.
     */
    public void setVisible(boolean isVisible);
}
