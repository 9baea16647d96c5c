package com.obroren.efcm.gui.component;

import com.obroren.common.ui.resource.CommonImageManager;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Icon;
import javax.swing.JToggleButton;

/**
 * An extension of the <code>McCheckBox</code> UI component.
 * This implementation of <code>JCheckBox</code> provides tri-state capability
 * with check, uncheck, and mixed states.
 *
 */

public class TriStateCheckBox extends McCheckBox {

    /**
     * Enumerates various states the <code>TriStateCheckBox</code> is
     * in, i.e., checked, unchecked or mixed.
     * <ul>
     * <li>UNCHECKED - Represents an Unchecked state of the <code>TriStateCheckBox</code>.</li>
     * <li>CHECKED - Represents a Checked state of the <code>TriStateCheckBox</code>.</li>
     * <li>MIXED - Represents a Mixed state of the <code>TriStateCheckBox</code>.</li>
     * </ul>
     *  @see #setState
     */
    public enum State {
        UNCHECKED, CHECKED, MIXED
    };

    /* Icon shown in the MIXED state.*/
    private static final Icon MIXED_STATE_ICON =
        CommonImageManager.getInstance().getIcon("widgets/GrayCheckBox.gif"); //$NON-NLS-1$

    /**
     * Model holding the state of the <code>TriStateCheckBox</code>.
     */
    private TriStateCheckBoxModel _checkBoxModel;

    /**
     * True if <code>TriStateCheckBox</code> is created in triState mode.
     */
    private boolean _triState;

    /**
     * Constructor, builds a <code>CheckBox</code> with specified
     * name and with state set to UNCHECKED.
     * @param text Name of the check box
     */
    public TriStateCheckBox(String text) {
        this(text, State.UNCHECKED, true);
    }

    /**
     * Constructor, builds a <code>CheckBox</code> with specified
     * name and with specified State.
     * @param text Name of the check box.
     * @param state State of the check box.
     */
    public TriStateCheckBox(String text, State state) {
        this(text, state, true);
    }

    /**
     * Constructor, builds a <code>CheckBox</code> with specified
     * name and with state set to UNCHECKED.
     * @param text Name of the check box.
     */
    public TriStateCheckBox(String text, boolean triState) {
        this(text, State.UNCHECKED, triState);
    }

    /**
     * Constructor, builds a <code>CheckBox</code> with specified
     * name and with specified State.
     * @param text Name of the check box.
     * @param state State of the check box.
     * @param triState <true> is a boolean representing if this CheckBox
     * should be created in triState mode.
     */
    public TriStateCheckBox(String text, State state, boolean triState) {
        super(text);

        _triState = triState;

        // The default icons are captured before the model is replaced so that UNCHECKED and
        // CHECKED keep the look and feel's own images.
        Icon normalIcon = getIcon();
        Icon selectedIcon = getSelectedIcon();

        _checkBoxModel = new TriStateCheckBoxModel();
        // setState below casts getModel to TriStateCheckBoxModel, so this model must be installed
        // first.
        setModel(_checkBoxModel);

        setState(state);
        super.repaint();
        // Icons are stored in client properties keyed by State, and getIcon looks them up by the
        // current state.
        putClientProperty(State.UNCHECKED, normalIcon);
        putClientProperty(State.CHECKED, selectedIcon);
        putClientProperty(State.MIXED, MIXED_STATE_ICON);

        // Only one listener is registered, so the cycling rule is fixed at construction.
        if (_triState) {
            // Cycle states: UNCHECKED -> MIXED -> CHECKED -> UNCHECKED
            addItemListener(new TriStateChangeListener());
        } else {
            // Set state based on user input
            addItemListener(new DualStateChangeListener());
        }

    }

    /**
     * Overridden to return the appropriate icon based on the state.
     * @return Icon <code>Icon</code> corresponding to state of <code>TriStateCheckBox</code>
     */
    public Icon getIcon() {

        // getIcon can run from the superclass constructor before the model exists; then it falls
        // back to the superclass icon.
        if (_triState && _checkBoxModel != null) {
            return (Icon) getClientProperty(getState());
        } else {
            return super.getIcon();
        }

    }

    /**
     * Set the <code>TriStateCheckBox</code> to a particular state.
     * @param state State to which is to be set.
     */

    public void setState(State state) {
        // Dual-state boxes allow only CHECKED and UNCHECKED.
        if (state == State.MIXED && !_triState) {
            throw new IllegalArgumentException("The State can not be set to MIXED "
                                               + "if the component is in Dual state mode");//$NON-NLS-1$
        }
        ((TriStateCheckBoxModel) getModel()).setState(state);
    }

    /**
     * Returns the current state of the <code>TriStateCheckBox</code>.
     * @return State Current State of the <code>TriStateCheckBox</code>
     */

    public State getState() {
        return ((TriStateCheckBoxModel) getModel()).getState();
    }

    /**
     * This is a model for <code>TriStateCheckBox</code>. Besides the
     * {@link javax.swing.DefaultButtonModel#stateMask stateMask}, whose SELECTED bit is set
     * only for CHECKED, it keeps its own state, which is one of CHECKED, UNCHECKED or MIXED.
     */
    public static class TriStateCheckBoxModel extends JToggleButton.ToggleButtonModel {
        /**
         * Current State of the <code>TriStateCheckBox</code>.
         */
        private State _state = State.UNCHECKED;

        /**
         * Sets the current state of the <code>TriStateCheckBox</code>.
         * @param state State to which the <code>TriStateCheckBox</code> is to be set.
         */
        public void setState(State state) {
            // Writes stateMask directly instead of calling setSelected, so no item event fires and
            // the listeners do not cycle again; only a change event fires, so the button repaints.
            this._state = state;
            if (this._state == State.CHECKED) {
                stateMask |= SELECTED;
            } else {
                // MIXED clears SELECTED, so isSelected is false for both MIXED and UNCHECKED.
                stateMask &= ~SELECTED;
            }
            fireStateChanged();
        }

        /**
         * Returns the current state of the <code>TriStateCheckBox</code>.
         * @return State current state of the <code>TriStateCheckBox</code>.
         */
        public State getState() {
            return _state;
        }
    }

    /* Used when the CheckBox created is in Dual State Mode.
     * @see ItemListener
     */
    private class DualStateChangeListener implements ItemListener {

        /* Change state of the <code>TriStateCheckBox</code>
         * @param e ItemEvent */
        public void itemStateChanged(ItemEvent e) {
            // Copies the toggled selection bit into the state, which keeps the two in step.
            TriStateCheckBox checkBox = (TriStateCheckBox) e.getSource();
            if (checkBox.isSelected()) {
                checkBox.setState(State.CHECKED);
            } else {
                checkBox.setState(State.UNCHECKED);
            }
        }
    } // end class DualStateChangeListener

    /* Used when the CheckBox created is in Tri State Mode.
     * @see ItemListener
     */
    private class TriStateChangeListener implements ItemListener {

        /* Change state of the <code>TriStateCheckBox</code>
         * @param e ItemEvent */
        public void itemStateChanged(ItemEvent e) {
            TriStateCheckBox checkBox = (TriStateCheckBox) e.getSource();
            // Runs after the model's own toggle and overwrites it with the next state in the
            // cycle, ignoring the new selection bit.
            if (checkBox.getState() == State.CHECKED) {
                checkBox.setState(State.UNCHECKED);
            } else if (checkBox.getState() == State.UNCHECKED) {
                checkBox.setState(State.MIXED);
            } else if (checkBox.getState() == State.MIXED) {
                checkBox.setState(State.CHECKED);
            }
        }
    } // end class TriStateChangeListener

}
