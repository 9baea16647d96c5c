package com.obroren.hba.gui.common;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

/**
 * Base action with a selected and a visible state.
 * <p>Features Action fields for Text, Icon, short description 
 * (tool tip) and a long description for use with help messages.
 * <p>Short and long descriptions are stored as type String.
 * Text uses name.
 */
public abstract class BAbstractAction extends AbstractAction implements
    IComponent {

	private boolean _selected;

	private boolean _visible;
	
	/**
	 * create action with no icon and no help message
	 */
	public BAbstractAction(String actionName) {
		this(actionName, null, null);
	}

	public BAbstractAction(String actionName, String message) {
		this(actionName, null, message);
	}
	
	public BAbstractAction(String name, Icon icon, String message) {
	    super(name, icon);
	    // A null message leaves LONG_DESCRIPTION unset rather than storing null.
	    setMessage(message);
	}

	public void setMessage(String message) {
		if (message != null) {
			putValue(Action.LONG_DESCRIPTION, message);
		}
	}
	
	/**
	 * Retrieves the description for this action via the <code>getValue</code>
	 * method and the {@link javax.swing.Action#LONG_DESCRIPTION} key.
	 */
	public String getHelpMessage() {
		// Returns null when no message was ever set.
		Object message = getValue(Action.LONG_DESCRIPTION);
		return message == null ? null : message.toString();
	}

	/**
	 * Returns the selected state. Implements <code>IComponent</code> 
	 */
	public boolean isSelected() {
		return _selected;
	}

	/**
	 * implements <code>IComponent</code> interface.  Used in conjunction
	 * with Radio button groups, check box menu items and ToolBar buttons.
	 * <p>propigates PropertyChangeEvent to listeners of "selected" property changes 
	 */
	public void setSelected(boolean value) {
		boolean oldValue = _selected;
		_selected = value;
		// Fires even when the value is unchanged; listeners such as check box items follow this
		// state.
		firePropertyChange("selected", new Boolean(oldValue), new Boolean(value));
	}

	/**
	 * set the tip text to be displayed as a <i>tool tip</i>
	 * when the cursor moves over the toolbar button or menu item.
	 * @param toolTip String - short description of what the button does.
	 * @see #getToolTipText
	 */
	public void setToolTipText(String toolTip) {
		putValue(Action.SHORT_DESCRIPTION, toolTip);
	}
	
	/**
	 * get the tip text to be displayed as a <i>tool tip</i>	 
	 * @see #setToolTipText
	 */
	public String getToolTipText() {

		// Returns null when no tool tip was set.
		Object toolTip = getValue(Action.SHORT_DESCRIPTION);
		return toolTip == null ? null : toolTip.toString();
	}

	/**
	 * Determines whether this Action should be represented by a menu item 
	 * in the corresponding <code>JMenu</code>.
	 * @see #setVisible
	 */
	public boolean isVisible() {
		return _visible;
	}

	/**
	 * @param value - true to make the component visible
	 * @see #isVisible
	 */
	public void setVisible(boolean value) {
		// Fires no property change, so a listening menu item only sees the new state when the
		// action is set again.
		_visible = value;
	}

	/**
	 * Private so every action must be built with a name.
	 */
	private BAbstractAction() {
	}
	
}
