package com.obroren.efcm.gui;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.DefaultSingleSelectionModel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Popup menu that can be armed and disarmed.
 */
public class AccessiblePopupMenu extends JPopupMenu implements KeyListener, Runnable, PopupMenuListener
{
	/**
	 * Constructs an <code>AccessiblePopupMenu</code>.
	 */
	public AccessiblePopupMenu()
	{
		addKeyListener(this);
		setSelectionModel(new PopupSelectionModel());
		addPopupMenuListener(this);
	}

	/**
	 * Invoke the armed item from keyboard.
	 */
	public void doClick()
	{
		// Every sub-element is assumed to be a JMenuItem; any other element type causes a
		// ClassCastException.
		MenuElement[] elems = getSubElements();
		int len = elems.length;

		for (int i = 0; i < len; i++)
		{
			JMenuItem item = (JMenuItem)elems[i];

			if (item.isArmed())
			{
				item.doClick();
				return;
			} // end if
		} // end for
	} // end of doClick()

	/**
	 * Select the next item in the popup menu.
	 */
	public void selectNextItem()
	{
		MenuElement[] elems = getSubElements();
		int len = elems.length;
		// With nothing armed the search starts after the last index, so index 0 is tried
		// first; an empty menu fails on len of zero.
		int initialArmedIdx = len - 1;

		/*
		 * Find current armed index. Set armed to false. Iterate, starting from
		 * current armed index. When enabled is true, then we found the next.
		 */
		for (int i = 0; i < len; i++)
		{
			JMenuItem item = (JMenuItem)elems[i];

			if (item.isArmed())
			{
				initialArmedIdx = i;
				item.setArmed(false);
				break;
			} // end if
		} // end for

		int i = initialArmedIdx;
		int armedIdx = i;

		// Steps forward with wraparound and stops on returning to the start; if no other item is
		// enabled, the previously armed item is re-armed even when disabled.
		for (++i,i=i%len; i != initialArmedIdx; i++,i = i%len)
		{
			JMenuItem item = (JMenuItem)elems[i];

			if (item.isEnabled())
			{
				armedIdx = i;
				break;
			} // end if
		} // end for

		JMenuItem newItem = (JMenuItem)elems[armedIdx];
		// The index from getSubElements is mapped to a component index, since the two lists can
		// differ.
		int translatedIdx = getComponentIndex(newItem);
		JMenuItem item = (JMenuItem)getComponent(translatedIdx);
		setSelected(item);
		item.setArmed(true);
	} // end of selectNextItem()

	/**
	 * Select the previous item in the popup menu.
	 */
	public void selectPreviousItem()
	{
		MenuElement[] elems = getSubElements();
		int len = elems.length;
		int initialArmedIdx = 0;
		/*
		 * Find current armed index. Set armed to false. Iterate, starting from
		 * current armed index. When enabled is true, then we found the next.
		 */
		for (int i = 0; i < len; i++)
		{
			JMenuItem item = (JMenuItem)elems[i];

			if (item.isArmed())
			{
				initialArmedIdx = i;
				item.setArmed(false);
				break;
			} // end if
		} // end for

		int i = initialArmedIdx;
		int armedIdx = i;
		/*
		 * Set the iterated index to the last element when we are at index 0.
		 * Set the index to the previous element.
		 */
		for (i = (i == 0) ? len - 1 : i - 1; i != initialArmedIdx; i = (i == 0) ? len -1 : i - 1)
		{
			JMenuItem item = (JMenuItem)elems[i];

			if (item.isEnabled())
			{
				armedIdx = i;
				break;
			} // end if
		} // end for

		JMenuItem newItem = (JMenuItem)elems[armedIdx];
		int translatedIdx = getComponentIndex(newItem);
		JMenuItem item = (JMenuItem)getComponent(translatedIdx);
		setSelected(item);
		item.setArmed(true);
	} // end of selectPreviousItem()

	/*
	 * Override show to request focus on popup
	 * @see javax.swing.JPopupMenu#show(java.awt.Component, int, int)
	 */
	public void show(Component invoker, int x, int y)
	{
		/*
		 * Clear selections before showing the popup.
		 */
		clearSelections();
		super.show(invoker, x, y);
		/*
		 * Request focus on the popup later.
		 */
		SwingUtilities.invokeLater(this);
	} // end of show(Component, int, int)

	/*
	 * Called by swing asynchronously to request focus.
	 * @see java.lang.Runnable#run()
	 */
	public void run()
	{
		requestFocus();
	} // end of run()

	/**
	 * Clear all selections.
	 */
	public void clearSelections()
	{
		MenuElement[] elems = getSubElements();

		for (int i = 0; i < elems.length; i++)
		{
			JMenuItem item = (JMenuItem)elems[i];
			item.setArmed(false);
		} // end for
	} // end of clearSelections()

	/**
	 * Key listener for this component.
	 * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
	 */
	public void keyPressed(KeyEvent evt)
	{
		int modifiers = 0;
		switch (evt.getKeyCode())
		{
			case KeyEvent.VK_ENTER:
			case KeyEvent.VK_SPACE:
				// Activates the armed item and then hides the popup; nothing happens if no item is
				// armed.
				doClick();
				setVisible(false);
				break;
			case KeyEvent.VK_ESCAPE:
				setVisible(false);
				break;
			case KeyEvent.VK_DOWN:
				selectNextItem();
				break;
			case KeyEvent.VK_UP:
				selectPreviousItem();
				break;
		} // end switch
	} // end of keyPressed(KeyEvent)

	/*
	 * Implementation.
	 * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
	 */
	public void keyReleased(KeyEvent arg0)
	{
		// not needed
	} // end of keyReleased(KeyEvent)

	/*
	 * Implementation.
	 * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
	 */
	public void keyTyped(KeyEvent arg0)
	{
		// not needed
	} // end of keyTyped(KeyEvent)

	/**
	 * Implementation of selection model.
	 */
	private class PopupSelectionModel extends DefaultSingleSelectionModel
	{
		/**
		 * The armed state of the items, not this model, decides which item is active.
		 */
		public void setSelectedIndex(int index)
		{
			/*
			 * Only delegates to the superclass. The armed state of the items
			 * determines which index is selected.
			 */
			super.setSelectedIndex(index);
		} // end of setSelectedIndex(int)
	} // end of class PopupSelectionModel

	/*(non-Javadoc)
	 * @see javax.swing.event.PopupMenuListener#popupMenuCanceled(javax.swing.event.PopupMenuEvent)
	 */
	public void popupMenuCanceled(PopupMenuEvent e)
	{
		// not used
	}

	/*
	 * Override to request focus to the invoker.
	 * @see javax.swing.event.PopupMenuListener#popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent)
	 */
	public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
	{
		/*
		 * Request focus to the invoker when the popup becomes invisible. This
		 * will put focus back to the invoker.
		 */
		getInvoker().requestFocus();
	}

	/*
	 * Implementation. (non-Javadoc)
	 * @see javax.swing.event.PopupMenuListener#popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent)
	 */
	public void popupMenuWillBecomeVisible(PopupMenuEvent e)
	{
		// not used
	}
} // end of class AccessiblePopupMenu
