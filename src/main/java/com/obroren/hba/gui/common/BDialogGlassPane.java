package com.obroren.hba.gui.common;

import java.awt.Cursor;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;

import javax.swing.JPanel;

/**
 * Glass pane of a dialog that runs a long operation: while shown it takes the mouse clicks and key
 * presses meant for the dialog's controls and shows the wait cursor.
 */
public class BDialogGlassPane extends JPanel
{
	private static final long serialVersionUID = 1L;

	public BDialogGlassPane()
	{
		super();
		// Hidden at first, so the dialog stays usable until showGlassPane(true).
		setVisible(false);
		setOpaque(false);
		// The empty listener makes the glass pane the target of every click.
		addMouseListener(new MouseAdapter() {});
		addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				// Consuming stops the key press from reaching other listeners.
				e.consume();
			}
		});
		// Tab must not move focus to the controls underneath.
		setFocusTraversalKeysEnabled(false);
	}

	/**
	 * Shows the glass pane, blocking the dialog, or hides it again.
	 */
	public void showGlassPane(boolean show)
	{
		setCursor(show ? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) : Cursor.getDefaultCursor());
		setVisible(show);
		if (show)
		{
			// The pane takes keyboard focus so key presses reach its listener instead of the
			// control that had focus.
			requestFocusInWindow();
		}
	}
}
