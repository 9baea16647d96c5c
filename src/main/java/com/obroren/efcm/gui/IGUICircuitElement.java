package com.obroren.efcm.gui;

import javax.swing.event.ChangeListener;

public interface IGUICircuitElement {

    /**
     * Returns <b>true</b> if this IGUICircuitElement is in its <i>enabled</i>
     * state; <b>false</b> otherwise.
     *
     * @return <b>true</b> if this IGUICircuitElement is in its
     * <i>enabled</i> state; <b>false</b> otherwise.
     */
    public boolean isEnabled();

    /**
     * Sets the state of this IGUICircuitElement to enabled based on the
     * boolean value supplied as a parameter. If the supplied <i>state</i>
     * and the current state (retrieved with {@link IGUICircuitElement#isEnabled}
     * are the same, then this call is a NO-OP.
     *
     * @param state The new state (enabled or not enabled) for this
     * IGUICircuitElement.
     *
     * @see IGUICircuitElement#isEnabled
     */
    public void setEnabled( boolean state );

    /**
     * Listeners are told when the enabled state actually changes.
     */
    public void addChangeListener( ChangeListener listener );

    public void removeChangeListener( ChangeListener listener );
}
