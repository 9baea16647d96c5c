/*
 * Holds a circuit element's enabled flag, true by default; the constructors set it silently, while
 * setEnabled fires a state change only when the value really differs.
 */
package com.obroren.efcm.gui;

public final class GUISwitch extends AbstractGUICircuitElement
    implements IGUICircuitElement {

    private static final boolean DEFAULT_ENABLE_STATE = true;

    private boolean _enabled = DEFAULT_ENABLE_STATE;

    public GUISwitch() {
        this(DEFAULT_ENABLE_STATE);
    }

    public GUISwitch(boolean enabled) {
        _enabled = enabled;
    }

    public final boolean isEnabled() {
        return _enabled;
    }

    public final void setEnabled(boolean enabled) {
        // Setting the current value returns early, so listeners hear nothing.
        if (enabled == _enabled) {
            return;
        }
        _enabled = enabled;
        fireStateChanged();
    }
}
