package com.obroren.hba.gui.common;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JRadioButtonMenuItem;

/**
 * Radio button menu item that follows the selected state and tooltip
 * of its action.
 */
public class BRadioButtonMenuItem extends JRadioButtonMenuItem
        implements PropertyChangeListener {
    public BRadioButtonMenuItem(String name) {
        super(name);
    }

    public BRadioButtonMenuItem(Action action) {
        super(action);
        // setAction has already added this listener; keep a single registration.
        action.removePropertyChangeListener(this);
        action.addPropertyChangeListener(this);
    }

    public void setAction(Action inAction) {
        Action oldAction = getAction();
        if (oldAction != null) {
            oldAction.removePropertyChangeListener(this);
        }
        super.setAction(inAction);

        if (inAction != null) {
            // A listener is added for any action; the one on the previous action is removed.
            inAction.addPropertyChangeListener(this);
        }

        // IComponent actions push their selected state right away; other actions keep the item's
        // current state.
        if (inAction instanceof IComponent) {
            boolean selected = ((IComponent) inAction).isSelected();
            setSelected(selected);
        }
    }

    public void propertyChange(PropertyChangeEvent e) {
        if (e.getPropertyName().equalsIgnoreCase
                ("selected")) {
            // Expects a Boolean value; a null new value throws during unboxing.
            Boolean selectState = (Boolean) e.getNewValue();
            boolean newSelectValue = selectState.booleanValue();
            boolean currentmItemSelectValue = isSelected();
            // The state is set only when it differs, which keeps the update from firing events
            // that would loop back to the action.
            if (newSelectValue != currentmItemSelectValue) {
                setSelected(newSelectValue);
            }
        } else if (e.getPropertyName().equalsIgnoreCase
                ("ShortDescription")) {
            // Assumes an action is still attached; if the action has been cleared, this call
            // fails.
            Action action = getAction();
            setToolTipText((String) action.getValue
                    (Action.SHORT_DESCRIPTION));
        }
    }
}
