/*
 * A Swing button that records where and in what selection state each mouse press happened, then
 * hands presses and clicks to subclass hooks. Selection lives in a local flag rather than the
 * button model. Outside action listeners go into a private set that is fired only by
 * setSelectedAndNotify, not by ordinary clicks.
 */
package com.obroren.efcm.gui.component;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.JButton;

/**
 * A button that records where the mouse was pressed and keeps its own
 * selection state and action listeners.
 *
 */
public abstract class AbstractImageMapButton extends JButton
{
	private Point _lastMouseRelease = null;
	private boolean _selectedStateAtLastMouseRelease = false;
	/**
	 * A HashSet, so adding the same listener twice keeps one copy, and firing order is
	 * unspecified.
	 */
	Collection _actionListeners = new HashSet();
	private boolean _selected = false;

	protected Dimension getIconSize()
	{
		return
			new Dimension(
				getIcon().getIconWidth(),
				getIcon().getIconHeight()
				);
	}

	protected Point getLastMouseRelease()
	{
		return _lastMouseRelease;
	}

	protected boolean getSelectedStateAtLastMouseRelease()
	{
		return _selectedStateAtLastMouseRelease;
	}

	/**
	 * Selection state is kept locally instead of in the button model.
	 */
	public void setSelected(boolean selected)
	{
		_selected = selected;
	}

	public boolean isSelected()
	{
		return _selected;
	}

	/**
	 * Changes the flag without firing the private listener set.
	 */
	protected void setSelectedNoNotify(boolean selected)
	{
		setSelected(selected);
	}

	protected void setSelectedAndNotify(boolean selected)
	{
		setSelected(selected);
		_fireActionPerformed();
	}

	private synchronized void _fireActionPerformed()
	{
		// Every notification carries id 0 and the same command string, so listeners cannot tell
		// events apart by these.
		ActionEvent event = new ActionEvent(this, 0, "Foo");

		for(Iterator thisElement = _actionListeners.iterator();
			thisElement.hasNext();)
		{
			ActionListener thisData = (ActionListener)thisElement.next();
			thisData.actionPerformed(event);
		}
	}
	protected abstract void actionPerformed(ActionEvent e);
	protected abstract void mousePressed(MouseEvent e);


	AbstractImageMapButton()
	{
		super();

		// Calling super here matters: the overridden addActionListener would put the internal
		// listener into the private set, so it would no longer receive real clicks.
		super.addMouseListener(new _MouseListener());
		super.addActionListener(new _ActionListener());
	}

	public synchronized void addActionListener(ActionListener actionListener)
	{
		_actionListeners.add(actionListener);
	}

	public synchronized void removeActionListener(ActionListener actionListener)
	{
		_actionListeners.remove(actionListener);
	}

	private class _MouseListener extends MouseAdapter
	{
		public void mouseReleased(MouseEvent e)
		{
		}

		public void mousePressed(MouseEvent e)
		{
			// Stored before the subclass hook runs, so mousePressed can read the press point and
			// the prior selection state.
			_lastMouseRelease = new Point(e.getX(), e.getY());
			_selectedStateAtLastMouseRelease = isSelected();
			AbstractImageMapButton.this.mousePressed(e);
		}
	}

	private class _ActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			AbstractImageMapButton.this.actionPerformed(e);
		}
	}
}
