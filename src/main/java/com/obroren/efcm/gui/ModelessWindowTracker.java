package com.obroren.efcm.gui;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Iterator;

public class ModelessWindowTracker
{
	/**
	 * Two shared trackers with separate lists; which windows go in which is up to the callers.
	 */
	private static ModelessWindowTracker _statefulInstance = new ModelessWindowTracker();

	private static ModelessWindowTracker _statelessInstance = new ModelessWindowTracker();

	private ArrayList _windowList = new ArrayList();

	public static ModelessWindowTracker getStatelessWindowTracker()
	{
		return _statelessInstance;
	}

	public static ModelessWindowTracker getStatefulWindowTracker()
	{
		return _statefulInstance;
	}

	/**
	 * Defines the window which is being tracked.
	 */
	public void trackWindow(final Window window)
	{
		_windowList.add(window);

		/** Window listener to automatically remove the window from the window tracker.
		 */
		window.addWindowListener(new WindowAdapter()
		{
			public void windowClosed(final WindowEvent event)
			{
				_windowList.remove(window);
			}
		});
	}

	/** Returns the number of currently open windows
     * @return The number of currently open windows
     */
    public int getOpenWindowCount()
    {
		return _windowList.size();
    }

	/**
	 * Closes all of the windows that this ModelessWindowTracker is tracking
	 */
	public void closeOpenWindows()
	{
		// Removing through the iterator avoids ConcurrentModificationException. dispose can raise
		// windowClosed later, and removing an absent window then does nothing.
		Iterator iterator = _windowList.iterator();
		while (iterator.hasNext())
		{
			((Window) iterator.next()).dispose();
			iterator.remove();
		}
	}
}
