package com.obroren.efcm.framework.xul;

import com.obroren.efcm.framework.modules.IBundle;
import com.obroren.efcm.gui.GUIPropertiesUtil;

import java.awt.BorderLayout;
import java.awt.Container;
import java.net.URL;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * The abstract base class of all XUL views.
 * 
 */
public abstract class XulView extends JPanel implements IView, ActionManagerFactory
{
	/**
	 * Most view behaviour is delegated to this helper, which takes the view itself.
	 */
	private ViewSupport _viewSupport = new ViewSupport(this);
	private boolean _isPreviouslyShown;

	/**
	 * Constructs an XUL view.
	 */
	public XulView()
	{
		super(new BorderLayout());
		// Stored as a client property rather than a field, so isContentCreated can read it through
		// the component's property map.
		setContentCreated(false);
	}

	/**
	 * Sets whether this view was previously shown.
	 * 
	 * @param flag The flag
	 */
	public void setPreviouslyShown(boolean flag)
	{
		_isPreviouslyShown = flag;
	}

	/**
	 * Answers whether this view was previously shown.
	 * 
	 * @return true if this view was previously shown
	 */
	public boolean isPreviouslyShown()
	{
		return _isPreviouslyShown;
	}

	/**
	 * Abstract method for creating the view content, UI components, etc.
	 */
	protected abstract void createContent();

	/**
	 * Answers whether content has been created.
	 * 
	 * @return true if content was created
	 */
	public boolean isContentCreated()
	{
		// Missing or non-Boolean values read as false.
		return Boolean.TRUE.equals(getClientProperty("xul.view.contentCreated"));
	}

	/**
	 * Sets whether content has been created.
	 * 
	 * @param b The flag
	 */
	void setContentCreated(boolean b)
	{
		putClientProperty("xul.view.contentCreated", b ? Boolean.TRUE : Boolean.FALSE);
	}

	/**
	 * Sets whether content should be created only when shown.
	 * 
	 * @param b The flag
	 */
	public void setCreateContentOnDemand(boolean b)
	{
		_viewSupport.setCreateContentOnDemand(b);
	}

	/**
	 * Closes this view and removes it from its parent container.
	 */
	public void close()
	{
		Container parent = getParent();
		// A view without a parent is left untouched, and its controller is not detached.
		if (parent != null)
		{
			XulController controller = XulManager.getController(this);
			if (controller != null)
			{
				// The controller is detached from its parent controller before the view is removed
				// from the container.
				XulController parentController = XulManager.getParentController(controller);
				if (parentController != null)
					parentController.removeSubController(controller);
			}
			parent.remove(this);
		}
	}

	/**
	 * Gets the Broadcaster having the given ID.
	 * 
	 * @param key The ID
	 * @return the Broadcaster
	 */
	public IBroadcaster getBroadcaster(String key)
	{
		return XulManager.getXulManager().getBroadcaster(key);
	}

	/**
	 * Gets the action manager.
	 * 
	 * @return the action manager
	 */
	public ActionManager getActionManager()
	{
		// Null unless the action manager was put in the client properties under this key.
		return (ActionManager)getClientProperty("xul.actionManager");
	}

	/**
	 * Gets this view as a container.
	 * 
	 * @return the container
	 */
	public Container getContainer()
	{
		return this;
	}

	/**
	 * Gets the component map.
	 * 
	 * @return the component map
	 * @see ViewSupport#getComponentMap()
	 */
	public ComponentMap getComponentMap()
	{
		return _viewSupport.getComponentMap();
	}

	/**
	 * Gets an OptionPane based on this view.
	 * 
	 * @return the OptionPane
	 */
	public IOptionPane getOptionPane()
	{
		return getXulContext().getOptionPane();
	}

	/**
	 * Gets an OptionPane with the given title based on this view.
	 * 
	 * @param title The title
	 * @return the OptionPane
	 */
	public IOptionPane getOptionPane(String title)
	{
		return getXulContext().getOptionPane(title);
	}

	/**
	 * Gets a configurable OptionPane based on this view.
	 * 
	 * @param modal True if the OptionPane should be modal
	 * @param maxCharactersPerLineCount The maximum number of characters per
	 *            line
	 * @return the OptionPane
	 */
	public IOptionPane getOptionPane(boolean modal, int maxCharactersPerLineCount)
	{
		return getXulContext().getOptionPane(modal, maxCharactersPerLineCount);
	}

	/**
	 * Gets a string based on this view.
	 * 
	 * @param key The translation key
	 * @return the string translation
	 */
	public String getString(String key)
	{
		// Key lookup goes through the context's bundle, so behaviour for an unknown key is that of
		// IBundle.
		return getBundle().getString(key);
	}

	/**
	 * Gets a bundle based on this view, for language translations.
	 * 
	 * @return the bundle
	 */
	public IBundle getBundle()
	{
		return getXulContext().getBundle();
	}

	/**
	 * Gets a bundle based on this view, for a given base name.
	 * 
	 * @param baseName The base name
	 * @return the bundle
	 */
	public IBundle getBundle(String baseName)
	{
		return getXulContext().getBundle(baseName);
	}

	/**
	 * Gets an image icon associated with this view, for a given URL.
	 * 
	 * @param url The URL
	 * @return the image icon
	 */
	public ImageIcon getImageIcon(URL url)
	{
		return getXulContext().getImageIcon(url);
	}

	/**
	 * Gets the GUI properties associated with this view.
	 * 
	 * @return the properties
	 */
	public Properties getGUIProperties()
	{
		return getXulContext().getGUIProperties();
	}

	/**
	 * {@inheritDoc}
	 */
	public IXulContext getXulContext()
	{
		return _viewSupport.getXulContext();
	}

	/**
	 * Saves the preferences associated with this view.
	 */
	public void savePreferences()
	{
		// Properties are stored under the view's component name; views with the same name, or no
		// name, share entries.
		GUIPropertiesUtil.containerToProperties(this, getGUIProperties(), getName());
	}

	/**
	 * Restores the preferences associated with this view.
	 */
	public void restorePreferences()
	{
		// Must use the same name as savePreferences so the saved values are found.
		GUIPropertiesUtil.containerFromProperties(this, getGUIProperties(), getName());
	}

	/**
	 * Gets a sub view of this view with a given name.
	 * 
	 * @param name The name of the sub view
	 * @return the sub view
	 */
	public IView getSubView(String name)
	{
		return _viewSupport.getSubView(name);
	}
	
	/**
	 * Checks if a component is persistable.
	 * @return false if a component should not be persisted in any
	 * way with respect to container state save/restore or similar
	 */
	public boolean isPersistable()
	{
		return _viewSupport.isPersistable();
	}
}
