package com.obroren.hba.gui.common;

import java.awt.Container;

import javax.swing.JButton;

/**
 * <p>
 * Title: HelpButton
 * </p>
 * <p>
 * Description: Class representing the Help button.
 * </p>
 */
public class HelpButton extends JButton {

	public static String TEXT = "Help";

	/*
	 * Ids to invoke in the help file.
	 */
	private String _invokerIdName;

	private Container _parent;

	public HelpButton(String invokerName) {
		setText(TEXT);
		_invokerIdName = invokerName;
	}

	/*
	 * (non Javadoc)
	 * 
	 * @see javax.swing.JComponent#removeNotify()
	 */
	public void removeNotify() {
		// Drops the override when the button leaves the hierarchy, so a stale container is not
		// returned afterwards.
		_parent = null;
		super.removeNotify();
	}

	public void setParent(Container parent) {
		_parent = parent;
	}

	/*
	 * Returns the explicitly set parent if there is one, otherwise the
	 * component's actual parent.
	 */
	public Container getParent() {
		if (_parent != null) {
			return _parent;
		}
		return super.getParent();
	}

	public void setInvokerClassName(String theInvokerName) {
		_invokerIdName = theInvokerName;
	}
}
