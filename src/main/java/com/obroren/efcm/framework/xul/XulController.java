package com.obroren.efcm.framework.xul;

import com.obroren.efcm.framework.modules.IBundle;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;

/**
 * @see IController
 */
public abstract class XulController implements IController {
  private String _name = null;
  private String _helpKey;
  private IView _view;
  private List _subcontrollers  = null;
  // Property change support
  private PropertyChangeSupport _changeSupport;

  /**
   * This should be the only public constructor at this level.
   * 
   * @param view the view managed by this controller
   */
  public XulController(IView view) {
    _view = view;
  }
  
  // ===================      IController Interface      =====================

	/**
	 * This is normally responsible for caching passed in Parameters and/or 
   * Windowfeatures.
   * 
   * @see IController#initializeView(Parameters,WindowFeatures)
	 */
  public abstract void initializeView(
      Parameters parameters,
      WindowFeatures features
  );
  
  /**
   * After this, the view will no longer be valid.  All system resources
   * should be finished with or disposed of.
   * 
   * @see IController#finalizeView()
   */
  public abstract void finalizeView();
  
  // Default empty implementations, override as needed.
  protected void onViewShown(){}
  protected void onViewHidden(){}
  protected void onViewHiding(){}

  // ===================      IController Interface      =====================

  public IView getView() {
    return _view;
  }

  public String getName() {
    return _name;
  }

  public void setName(String name) {
    _name = name;
  }

  public void setHelpKey(String key) {
    _helpKey = key;
  }
  
  public String getHelpKey() {
    return _helpKey;
  }
  
  // Object Overrides

  public String toString() {
    return getClass().getName();
  }

  //===================            Accessors            =======================

  /**
   * This is the preferred way to access the a popup menu within a controller.
   * @see XulManager#getPopup(String)
   */
  protected JPopupMenu getPopupMenu(String key) {
    return XulManager.getXulManager().getPopup(key);
  }

  /**
   * This is the preferred way to access the a dynamic menu within a controller.
   * @see XulManager#getDynamicMenu(String)
   */
  protected JMenu getDynamicMenu(String key) {
    return XulManager.getXulManager().getDynamicMenu(key);
  }
  
  /**
   * This is the preferred way to access the a broadcaster within a controller.
   * @see XulManager#getBroadcaster(String)
   */
  public IBroadcaster getBroadcaster(String key) {
    return XulManager.getXulManager().getBroadcaster(key);
  }

  /**
   * Gets a given action from the current list.
   * @see IXulContext#getAction(String)
   */
  public Action getAction(String key) {
    return getXulContext().getAction(key);
  }
  
  /**
   * Puts a given action into the current list.
   * @see IXulContext#putAction(String,Action)
   */
  public void putAction(String key, Action action) {
    getXulContext().putAction(key, action);
  }

  /**
   * Stores a data source into the manager.
   * @see XulManager#putDataSource(String,Object)
   */
  public void putDataSource(String key, Object dataSource) {
    XulManager.getXulManager().putDataSource(key, dataSource);
  }

  /**
   * Retrieves a data source from the manager.  Should be used in conjunction
   * with putDataSource, but could be used to retrieve any stored object. 
   * @see XulManager#getDataSource(String)
   */
  public Object getDataSource(String key) {
    return XulManager.getXulManager().getDataSource(key);
  }

  /**
   * This method is only for use within the framework where a parentComponent
   * in required in service calls.
   */
  private Component getParentComponent() {
    // Returns null when the view's container is not on screen, so service dialogs are not parented
    // to an invisible component.
    Component parentComponent = getView().getContainer();
  	if (!parentComponent.isShowing()) parentComponent = null;
  	return parentComponent;
  }

  /**
   * The list is created lazily, so a controller with no children returns an empty iterator; the
   * returned iterator cannot modify the list.
   */
  protected Iterator getSubControllers() {
    if (_subcontrollers == null) {
      return Collections.EMPTY_LIST.iterator();
    }
    return Collections.unmodifiableList(_subcontrollers).iterator();
  }

  /**
   * Clears the list but keeps it allocated, so later adds reuse the same list.
   */
  void removeSubControllers() {
    if (_subcontrollers != null) _subcontrollers.clear();
  }

  /**
   * @see XulManager#addSubController(XulController)
   */
  boolean addSubController(XulController controller) {
    // Duplicates are rejected, and false is returned when the controller is already present.
    if (_subcontrollers == null) _subcontrollers = new ArrayList();
    if (!_subcontrollers.contains(controller)) {
      return _subcontrollers.add(controller);
    }
    return false;
  }

  /**
   * @see XulManager#removeSubController(XulController)
   */
  boolean removeSubController(XulController controller) {
    if (_subcontrollers != null) return _subcontrollers.remove(controller);
    return false;
  }

  protected XulController getSubController(Class controllerClass) {
    if (_subcontrollers != null) {
      for (Iterator i = _subcontrollers.iterator(); i.hasNext(); ) {
        XulController controller = (XulController)i.next();
        if (controller.getClass().equals(controllerClass)) return controller;
        // The class must match exactly; a subclass of controllerClass does not match, and the
        // search continues into that child's subtree.
        controller = controller.getSubController(controllerClass);
        if (controller != null) return controller;
      }
    }
    return null;
  }

  protected XulController getParentController() {
    return XulManager.getParentController(this);
  }
  
  public XulController getSubController(String id) {
    if (_subcontrollers != null) {
      String module = getModule();
      for (Iterator i = _subcontrollers.iterator(); i.hasNext(); ) {
        XulController controller = (XulController)i.next();
        // Matching requires both the name and the module, so two modules can each own a controller
        // with the same id without clashing; getName() on any subcontroller must not be null or
        // this throws.
        if (controller.getName().equals(id)) {
          String m = controller.getModule();
          // The module check treats two null modules as equal as well as equal strings.
          if (m == module || (m != null && m.equals(module))) {
            return controller;
          }
        }
        // Searches depth first: each child's own subtree is searched before its next sibling, so
        // the first match in that order wins.
        XulController c = controller.getSubController(id);
        if (c != null) return c;
      }
    }
    return null;
  }

  public XulController getSubController(String id, Class controllerClass) {
    return getSubController(id, controllerClass, getModule());
  }
  
  /**
   * The module argument applies only to direct children; null matches only children whose module
   * is also null.
   */
  public XulController getSubController(String id, Class controllerClass, 
                                        String module) {
    if (_subcontrollers != null) {
      for (Iterator i = _subcontrollers.iterator(); i.hasNext(); ) {
        XulController controller = (XulController)i.next();
        if (controller.getName().equals(id) &&
            controller.getClass().equals(controllerClass)
        ) {
          String m = controller.getModule();
          if (m == module || (m != null && m.equals(module))) {
            return controller;
          };
        }
        // Nested lookups use the two-argument form, so deeper levels compare against each child's
        // own module rather than the module passed in here.
        XulController c = controller.getSubController(id, controllerClass);
        if (c != null) return c;
      }
    }
    return null;
  }

  public IView openSubView(String key, Parameters parms) {
    return XulManager.getXulManager().openView(this, key, parms);
  }

  /**
   * Change support is created on the first listener, and firePropertyChange does nothing before
   * that; the add and remove methods are synchronized so two first listeners cannot create two
   * supports.
   */
  public synchronized void addPropertyChangeListener(
      PropertyChangeListener listener) {
    if (_changeSupport == null) {
      _changeSupport = new PropertyChangeSupport(this);
    }
    _changeSupport.addPropertyChangeListener(listener);
  }

  public synchronized void removePropertyChangeListener(
      PropertyChangeListener listener) {
    if (_changeSupport != null) {
      _changeSupport.removePropertyChangeListener(listener);
    }
  }

  /**
   * The fire methods are not synchronized and read _changeSupport without locking.
   */
  protected void firePropertyChange(String propertyName, 
                                    Object oldValue, 
                                    Object newValue) {
    if (_changeSupport != null) {
      _changeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }
  }

  public void firePropertyChange(String propertyName,
      boolean oldValue, boolean newValue) {
    if (_changeSupport != null) {
      _changeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }
  }

  public void firePropertyChange(String propertyName,
      int oldValue, int newValue) {
    if (_changeSupport != null) {
      _changeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }
  }

  public IOptionPane getOptionPane() {
    return getXulContext().getOptionPane();
  }
  
  public IOptionPane getOptionPane(String title) {
    return getXulContext().getOptionPane(title);
  }
  
  public IOptionPane getOptionPane(boolean modal, 
                                   int maxCharactersPerLineCount) {
    return getXulContext().getOptionPane(modal, 
                                         maxCharactersPerLineCount);
  }

  /**
   * Resolves keys against the module's default bundle from the view's context.
   */
  public String getString(String key) {
    return getBundle().getString(key);
  }
  
  public String getString(String key, Object... arguments) {
    return getBundle().getString(key, arguments);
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

  /**
   * @see IXulContext#openWindow(String,WindowFeatures,Parameters)
   */
  public void openDialog(String filename, Parameters params) {
    // Opens with default WindowFeatures; the two openDialog forms differ from openWindow only in
    // name.
    openWindow(filename, new WindowFeatures(), params);
  }

  /**
   * @see IXulContext#openWindow(String,WindowFeatures,Parameters)
   */
  public void openDialog(String filename, 
                         WindowFeatures windowFeatures, 
                         Parameters params) {
    openWindow(filename, windowFeatures, params);
  }

  /**
   * @see IXulContext#openWindow(String,WindowFeatures,Parameters)
   */
  public void openWindow(String filename, 
                         WindowFeatures windowFeatures,
                         Parameters params) {
    getXulContext().openWindow(filename, windowFeatures, params);
  }

  /**
   * @see IXulContext#openWindow(URL,WindowFeatures,Parameters)
   */
  public void openWindow(URL url, 
                         WindowFeatures windowFeatures, 
                         Parameters params) {
    getXulContext().openWindow(url, windowFeatures, params);
  }

  /**
   * @see IXulContext#getGUIProperties()
   */
  public Properties getGUIProperties() {
    return getXulContext().getGUIProperties();
  }

  public String getModule() {
    return getXulContext().getModule();
  }

  /**
   * Every context-based accessor goes through the view, so getView() must return a view with a
   * context before any of them is called.
   */
  private IXulContext getXulContext() {
    return getView().getXulContext();
  }
}
