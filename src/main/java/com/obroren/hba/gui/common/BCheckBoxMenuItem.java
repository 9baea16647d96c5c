/*
 * Check box menu item that mirrors its action by listening to the action's property changes. A
 * "selected" change sets the check state, and a "visible" change re-reads the action's visible
 * flag. A "ShortDescription" change updates the tool tip. setAction moves the listener from the
 * old action to the new one, seeds the check state from IComponent actions, and copies the
 * visibility of BAbstractAction actions.
 */
package com.obroren.hba.gui.common;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JToolTip;

/**
 * Check box menu item that follows the selected, visible and tool tip
 * state of its action.
 */
public class BCheckBoxMenuItem extends JCheckBoxMenuItem implements
		PropertyChangeListener {

	public BCheckBoxMenuItem(String name) {
		super(name);
	}

	public BCheckBoxMenuItem(Action action) {
		super(action);
		// setAction may already have added this listener; keep a single registration.
		action.removePropertyChangeListener(this);
		// Unlike setAction, which listens only to BAbstractAction instances, this constructor
		// registers the listener on any Action type.
		action.addPropertyChangeListener(this);
	}

	public void setAction(Action inAction) {
		Action oldAction = getAction();
		if (oldAction != null) {
			oldAction.removePropertyChangeListener(this);
		}
		super.setAction(inAction);
		// An IComponent action sets the initial check state, so the item matches the action at the
		// moment it is attached.
		if (inAction != null && inAction instanceof IComponent) {
			boolean selected = ((IComponent) inAction).isSelected();
			setSelected(selected);
		}
		// Only a BAbstractAction gets the listener and has its visible flag copied to the item.
		if (inAction != null && inAction instanceof BAbstractAction) {
			inAction.addPropertyChangeListener(this);
			BAbstractAction bAction = (BAbstractAction) inAction;
			setVisible(bAction.isVisible());
		}
	}

	public void propertyChange(PropertyChangeEvent evt) {
		Object changedObject = evt.getNewValue();
		// Events whose new value is not a Boolean skip this branch but still reach the tool tip
		// check below.
		if (changedObject instanceof Boolean) {
			boolean val = ((Boolean) evt.getNewValue()).booleanValue();
			if (evt.getPropertyName().equalsIgnoreCase("selected")) {
				setSelected(val);
			} else if (evt.getPropertyName().equalsIgnoreCase("visible")) {
				Action action = getAction();
				if (action instanceof BAbstractAction) {
					BAbstractAction pmAction = (BAbstractAction) getAction();
					setVisible(pmAction.isVisible());
				}
			}
		}
		// The name is matched without regard to case against the key used by
		// Action.SHORT_DESCRIPTION.
		if (evt.getPropertyName().equalsIgnoreCase("ShortDescription")) {
			Action action = getAction();
			setToolTipText((String) action.getValue(Action.SHORT_DESCRIPTION));
		}
	}

    // enable temporarily so the tool tip is created even for a disabled item
    public JToolTip createToolTip() {
    	boolean enabled = isEnabled();
    	setEnabled(true);
    	JToolTip tt = super.createToolTip();
    	// The saved state is restored, so an item that was disabled stays disabled after its tool
    	// tip is built.
    	setEnabled(enabled);
    	return tt;
    }
	
}
