/*
 * Base window for views that names itself, disposes on close and forwards every root pane property
 * change to its own listeners. A hidden glass pane blocks mouse events and key presses while the
 * window is busy or locked, and the focus owner is saved and restored across that state. The frame
 * title is built from a title and an optional subtitle. Bundles, option panes, icons and GUI
 * properties are delegated to the XUL context.
 */
package com.obroren.efcm.framework.xul.window;

import com.obroren.efcm.framework.modules.IBundle;
import com.obroren.efcm.framework.xul.AbstractWindow;
import com.obroren.efcm.framework.xul.IBroadcaster;
import com.obroren.efcm.framework.xul.IOptionPane;
import com.obroren.efcm.framework.xul.XulManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.EventListener;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public abstract class XulWindow extends AbstractWindow implements IWindow {

	private String _title = null;

	private String _subtitle = null;

	private boolean _busy;

	public XulWindow() {
		this("anonymous");
	}

	private XulWindow(String id) {
		setName(id);
		setGlassPane(createGlassPane());
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		// forward root pane property changes to this window's listeners
		getRootPane().addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				firePropertyChange(evt.getPropertyName(), evt.getOldValue(),
						evt.getNewValue());
			}
		});
	}

	/**
	 * Copies the listeners into an array first, so removing them does not disturb the iteration.
	 */
	public void removeAllWindowListeners() {
		EventListener[] listeners = getListeners(WindowListener.class);
		for (int i = 0; i < listeners.length; ++i) {
			removeWindowListener((WindowListener) listeners[i]);
		}
	}

	private JPanel createGlassPane() {
		return new MyGlassPane();
	}

	/**
	 * Transparent pane that stays hidden until the window becomes busy or locked.
	 */
	private static class MyGlassPane extends JPanel {
		MyGlassPane() {
			super();

			setVisible(false);
			setOpaque(false);

			// Ensures that all mouse events are consumed by the glass
			// pane.
			addMouseListener(new MouseAdapter() {
			});

			// Consumes all key presses.
			addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					e.consume();
				}
			});
		}

		public boolean isManagingFocus() {
			return true;
		}
	}

	public boolean isBusy() {
		return _busy;
	}

	public void setBusy(boolean flag) {
		_setBusy(flag, true);
	}

	public void setLocked(boolean flag) {
		_setBusy(flag, false);
	}

	/**
	 * Returns early when the state is unchanged, so a repeated busy call cannot replace the saved
	 * focus owner with the glass pane. For example, setLocked(true) followed by setBusy(true)
	 * shows no wait cursor, because _busy is already true.
	 */
	private void _setBusy(boolean flag, boolean showWaitCursor) {
		if (_busy == flag)
			return;

		_busy = flag;
		if (flag) {
			getGlassPane().setVisible(true);
			// Saved under "focusOwner" in the root pane's client properties, the same map that
			// putClientProperty writes to, so other callers must not use that key.
			getRootPane().putClientProperty("focusOwner", getFocusOwner());

			// activate the glass pane
			getGlassPane().requestFocus();
			if (showWaitCursor) {
				getGlassPane().setCursor(
						Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			}

		} else {
			getGlassPane().setCursor(Cursor.getDefaultCursor());
			getGlassPane().setVisible(false);
			// Only a Component is refocused; if nothing had focus the stored value is null and
			// focus is left alone.
			Object c = getRootPane().getClientProperty("focusOwner");
			if (c instanceof Component)
				((Component) c).requestFocus();
		}
	}

	/**
	 * Client properties live on the root pane, so each change also reaches this window's listeners
	 * through the forwarder installed in the constructor.
	 */
	public final void putClientProperty(Object key, Object value) {
		getRootPane().putClientProperty(key, value);
	}

	public final Object getClientProperty(Object key) {
		return getRootPane().getClientProperty(key);
	}

	/**
	 * Passes the context's GUI properties and the window name; restorePreferences reads back under
	 * the same name.
	 */
	public void savePreferences() {
		toProperties(getGUIProperties(), getName());
	}

	public void restorePreferences() {
		fromProperties(getGUIProperties(), getName());
	}

	public IBroadcaster getBroadcaster(final String key) {
		return XulManager.getXulManager().getBroadcaster(key);
	}

	public Container getContainer() {
		return this;
	}

	/**
	 * Calls made after disposal, or before the window is displayable, do nothing.
	 */
	public void close() {
		if (isDisplayable())
			dispose();
	}

	public String getSubTitle() {
		return _subtitle;
	}

	public void setTitle(String title) {
		_title = title;
		updateTitle();
	}

	public void setSubTitle(String subtitle) {
		_subtitle = subtitle;
		updateTitle();
	}

	/**
	 * Title "Editor" with subtitle "doc1" gives "doc1 - Editor". An empty subtitle gives "Editor",
	 * and a null title gives "doc1". The result is reported as a "title" property change.
	 */
	private void updateTitle() {
		String oldTitle = super.getTitle();

		if (_subtitle == null || _subtitle.length() == 0) {
			super.setTitle(_title); // could be null ?
		} else if (_title == null) {
			super.setTitle(_subtitle);
		} else {
			super.setTitle(_subtitle + " - " + _title);
		}

		String newTitle = super.getTitle();
		firePropertyChange("title", oldTitle, newTitle);
	}

	public IOptionPane getOptionPane() {
		return getXulContext().getOptionPane();
	}

	public IOptionPane getOptionPane(String title) {
		return getXulContext().getOptionPane(title);
	}

	public IOptionPane getOptionPane(boolean modal,
			final int maxCharactersPerLineCount) {
		return getXulContext().getOptionPane(modal, maxCharactersPerLineCount);
	}

	public String getString(String key) {
		return getBundle().getString(key);
	}

	public IBundle getBundle() {
		return getXulContext().getBundle();
	}

	public IBundle getBundle(final String baseName) {
		return getXulContext().getBundle(baseName);
	}

	public ImageIcon getImageIcon(URL url) {
		return getXulContext().getImageIcon(url);
	}

	public Properties getGUIProperties() {
		return getXulContext().getGUIProperties();
	}

}
