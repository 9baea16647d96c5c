/*
 * Serves as the base JDialog for XUL views. It is its own action manager, holding Actions in a
 * string-keyed map, and it forwards the IView calls to a ViewSupport helper and its XUL context.
 * The window title is built from a separate title and subtitle. While setBusy(true) is in effect,
 * a transparent glass pane blocks mouse and key input. A lazily created ResizeGuard enforces the
 * minimum and maximum sizes. savePreferences and restorePreferences round-trip the minimum size,
 * and whatever GUIPropertiesUtil stores, through the context's GUI properties under the dialog
 * name as key prefix.
 */
package com.obroren.efcm.framework.xul;

import com.obroren.efcm.framework.modules.IBundle;
import com.obroren.efcm.gui.GUIPropertiesUtil;
import com.obroren.efcm.gui.ResizeGuard;
import com.obroren.efcm.util.ConnexStringTokenizer;
import com.obroren.efcm.util.StringUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Properties;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public abstract class AbstractDialog extends JDialog implements ActionManager, ActionManagerFactory, IView {

	private ResizeGuard _resizeGuard = null;
	private boolean _initialSizeIsMinimum = false;
	private Dimension _minimumSize = null;

	private ViewSupport _viewSupport = new ViewSupport(this);

	public AbstractDialog(Frame owner, String title, boolean modal) {
		super(owner, modal);
		setTitle(title);
		_init();
	}

	/**
	 * This constructor sets no title, so updateTitle first runs when setTitle or setSubTitle is
	 * called.
	 */
	public AbstractDialog(Dialog owner, boolean modal) {
		super(owner, modal);
		_init();
	}

	private void _init() {
		setGlassPane(createGlassPane());
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// Re-fires root pane property changes from the dialog itself; since putClientProperty
		// stores on the root pane, listeners on the dialog see client property changes too.
		getRootPane().addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				firePropertyChange(evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
			}
		});
		addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent evt) {
				// The first shown size becomes the minimum, but only if no minimum was set
				// explicitly or restored from preferences, both of which leave _minimumSize
				// non-null.
				if (_initialSizeIsMinimum && _minimumSize == null)
					setMinimumSize(getSize());
			}

			public void windowIconified(WindowEvent e) {
				Log.debug("windowIconified is called in XulDialog; size=" + getSize());
				toFront();
			}
		});
	}

	private JPanel createGlassPane() {
		JPanel glassPane = new JPanel() {
			// Returning true makes Tab and Shift-Tab go to the glass pane instead of moving focus,
			// so focus cannot leave it while busy.
			public boolean isManagingFocus() {
				return true;
			}
		};
		glassPane.setVisible(false);
		glassPane.setOpaque(false);
		// Registered so that mouse events stop at the visible glass pane.
		glassPane.addMouseListener(new MouseAdapter() {
		});

		// Swallows key presses while the glass pane is visible.
		glassPane.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				e.consume();
			}
		});
		return glassPane;
	}

	public boolean isBusy() {
		return _busy;
	}

	private boolean _busy;

	public void setBusy(boolean flag) {
		// A repeated call with the same flag returns early, so the saved focus owner is not
		// overwritten by the glass pane.
		if (_busy == flag)
			return;
		_busy = flag;
		if (flag) {
			getGlassPane().setVisible(true);
			// The previous focus owner is kept in a root pane client property so that
			// setBusy(false) can give focus back to it.
			getRootPane().putClientProperty("focusOwner", getFocusOwner());
			getGlassPane().requestFocus();
			getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// Closing the window is ignored while busy; the else branch always resets to
			// DISPOSE_ON_CLOSE, whatever operation was set before.
			setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		} else {
			getGlassPane().setCursor(Cursor.getDefaultCursor());
			getGlassPane().setVisible(false);
			Object c = getRootPane().getClientProperty("focusOwner");
			if (c instanceof Component) {
				((Component) c).requestFocus();
			}
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		}
	}

	// Implementation of ActionManager

	public final void putClientProperty(Object key, Object value) {
		getRootPane().putClientProperty(key, value);
	}

	public final Object getClientProperty(Object key) {
		return getRootPane().getClientProperty(key);
	}

	public Container getContainer() {
		return this;
	}

	public void close() {
		setVisible(false);
		dispose();
	}

	/**
	 * Putting an existing key replaces its Action, and getAction returns null for an unknown key.
	 */
	private Map _actions = new HashMap();

	public Action getAction(String key) {
		return (Action) _actions.get(key);
	}

	public void putAction(String key, Action value) {
		_actions.put(key, value);
	}

	/* begin resize guard stuff */
	public void setInitialSizeIsMinimum(boolean b) {
		_initialSizeIsMinimum = b;
	}

	private ResizeGuard _getResizeGuard() {
		if (_resizeGuard == null) {
			_resizeGuard = new ResizeGuard();
			// The guard is created and registered as a component listener once, on the first min
			// or max size call; before that no size limits are enforced.
			addComponentListener(_resizeGuard);
		}
		return _resizeGuard;
	}

	public void setMinAndMaxSize(Dimension dMin, Dimension dMax) {
		setMinimumSize(dMin);
		setMaximumSize(dMax);
	}

	public void setMaximumSize(Dimension d) {
		_getResizeGuard().setMaximumSize(d);
	}

	public void setMinimumSize(Dimension d) {
		_getResizeGuard().setMinimumSize(d);
		// The value is also kept here because getMinimumSize returns this field, which stays null
		// until set, instead of the size JDialog would compute.
		_minimumSize = d;
	}

	public Dimension getMinimumSize() {
		return _minimumSize;
	}

	protected void toProperties(Properties properties, String keyPrefix) {
		String fullKey = keyPrefix + ".dialog.minSize";
		String value = "";
		if (_minimumSize != null) {
			// Stored as "width,height", so a 400 by 300 minimum becomes "400,300"; without a
			// minimum an empty string is stored, which fromProperties skips.
			value = "" + _minimumSize.width + ',' + _minimumSize.height;
		}
		properties.setProperty(fullKey, value);
		GUIPropertiesUtil.toProperties(this, properties, keyPrefix);
	}

	protected void fromProperties(Properties properties, String keyPrefix) {
		GUIPropertiesUtil.fromProperties(this, properties, keyPrefix);
		String fullKey = keyPrefix + ".dialog.minSize";
		String value = properties.getProperty(fullKey);
		// For "400,300" the minimum becomes Dimension(400, 300). The minimum is only set after
		// both numbers parse, so a missing token or a non-number is logged and leaves the minimum
		// unchanged.
		if (value != null && !StringUtil.isStringEmpty(value)) {
			ConnexStringTokenizer st = new ConnexStringTokenizer(value, ',');
			try {
				String token = st.nextToken();
				int x = Integer.parseInt(token);
				token = st.nextToken();
				int y = Integer.parseInt(token);
				setMinimumSize(new Dimension(x, y));
				// Keeps windowOpened from replacing the restored minimum with the first shown
				// size.
				setInitialSizeIsMinimum(false);
			} catch (NoSuchElementException ex) {
				Log.error("Failed to parse dialog min size");
			} catch (NumberFormatException ex) {
				Log.error("Failed to parse dialog min size");
			}
		}
	}

	/* end resize guard stuff */

	protected abstract void createContent();

	// Implementation of ActionManagerFactory
	public ActionManager getActionManager() {
		return this;
	}

	/*
	 * Implementation of IView.
	 */

	public ComponentMap getComponentMap() {
		return _viewSupport.getComponentMap();
	}

	public IView getSubView(String name) {
		return _viewSupport.getSubView(name);
	}

	public IXulContext getXulContext() {
		return _viewSupport.getXulContext();
	}

	public IOptionPane getOptionPane() {
		return getXulContext().getOptionPane();
	}

	public IOptionPane getOptionPane(String title) {
		return getXulContext().getOptionPane(title);
	}

	public IOptionPane getOptionPane(boolean modal, int maxCharactersPerLineCount) {
		return getXulContext().getOptionPane(modal, maxCharactersPerLineCount);
	}

	public String getString(String key) {
		return getBundle().getString(key);
	}

	public IBundle getBundle() {
		return getXulContext().getBundle();
	}

	public IBundle getBundle(String baseName) {
		return getXulContext().getBundle(baseName);
	}

	public ImageIcon getImageIcon(URL url) {
		return getXulContext().getImageIcon(url);
	}

	public Properties getGUIProperties() {
		return getXulContext().getGUIProperties();
	}

	public void savePreferences() {
		// The key prefix is the component name, so dialogs with the same name read and write the
		// same keys.
		toProperties(getGUIProperties(), getName());
	}

	public void restorePreferences() {
		fromProperties(getGUIProperties(), getName());
	}

	private String _title = null;
	private String _subtitle = null;

	public String getSubTitle() {
		return _subtitle;
	}

	/**
	 * @param title
	 *            Sets the title-part of the full dialog title
	 * @see #setSubTitle
	 * @see #updateTitle
	 */
	public void setTitle(String title) {
		_title = title;
		updateTitle();
	}

	/**
	 * Sets the subtitle-part of the dialog title and updates the full title,
	 * leaving the title-part (set with {@link #setTitle(java.lang.String)})
	 * unchanged.
	 * 
	 * @param subtitle
	 *            Sets the subtitle-part of the full dialog title
	 * @see #updateTitle
	 **/

	public void setSubTitle(String subtitle) {
		_subtitle = subtitle;
		updateTitle();
	}

	/***************************************************************************
	 * Builds the full title from _subtitle and _title ("subtitle - title" when
	 * both are set) and fires a "title" property change.
	 * 
	 * @see #setTitle(java.lang.String)
	 * @see #setSubTitle(java.lang.String)
	 **/

	private void updateTitle() {
		String oldTitle = super.getTitle();
		// Subtitle "Ports" with title "Switch" gives "Ports - Switch"; with a null title the
		// subtitle stands alone, and a null or empty subtitle leaves only the title.
		if (_subtitle != null && _subtitle.length() != 0) {
			if (_title == null)
				super.setTitle(_subtitle);
			else
				super.setTitle(_subtitle + " - " + _title);
		} else {
			super.setTitle(_title);
		}
		String newTitle = super.getTitle();
		firePropertyChange("title", oldTitle, newTitle);
	}

	/***************************************************************************
	 * @see com.obroren.efcm.framework.xul.IView#setCreateContentOnDemand(boolean)
	 */
	public void setCreateContentOnDemand(boolean b) {
		_viewSupport.setCreateContentOnDemand(b);
	}

	public boolean isPersistable() {
		return _viewSupport.isPersistable();
	}

}
