/*
 * Builds IXulContext objects that tie a Swing component to a module's resource loader, which comes
 * from the XulManager singleton. ContextImpl sends resource, bundle and icon lookups to that
 * loader, and it routes window opening, popups and GUI properties through XulManager. It finds
 * actions by walking up from its component to the nearest ActionManagerFactory ancestor. When the
 * component is null, action lookups yield null and option panes get no parent.
 */
package com.obroren.efcm.framework.xul;

import com.obroren.efcm.framework.modules.IBundle;

import java.awt.Component;
import java.awt.Container;
import java.net.URL;
import java.util.Map;
import java.util.Properties;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

class XulContextFactory {
  public static IXulContext getXulContext(Component comp, Map environment) {
    // If the map has no "xul.module" entry, a null module name is passed to the loader lookup.
    String module = (String)environment.get("xul.module");
    return new ContextImpl(
        XulManager.getXulManager(),
        comp,
        XulManager.getXulManager().getModuleResourceLoader(module)
    );
  }

  public static IXulContext getXulContext(String module) {
    return new ContextImpl(
        XulManager.getXulManager(),
        null,
        XulManager.getXulManager().getModuleResourceLoader(module)
    );
  }
  
  /**
   * Default context implementation.
   */
  private static class ContextImpl implements IXulContext {
    private Component _comp;
    private ModuleResourceLoader _loader;

    /**
     * The XulManager argument is not stored; later calls fetch the singleton again.
     */
    ContextImpl(XulManager xul, Component comp, ModuleResourceLoader loader) {
      _comp = comp;
      _loader = loader;
    }
    
    public String getModule() {
      return _loader.getModule();
    }

    /**
     * @see IXulContext#openWindow(String,WindowFeatures,Parameters)
     */
    public void openWindow(
        String filename,
        WindowFeatures windowFeatures,
        Parameters params
    ) {
      // The filename is resolved through the module's loader, and the URL overload then does the
      // actual opening, so both overloads reach XulManager the same way.
      URL url = _loader.getResource(filename);
      openWindow(url, windowFeatures, params);
    }

    /**
     * @see IXulContext#openWindow(URL,WindowFeatures,Parameters)
     */
    public void openWindow(
        URL url,
        WindowFeatures windowFeatures,
        Parameters params
    ) {
      // The frame that holds the component becomes the owner passed with the new window.
      XulManager.getXulManager().openWindow(
          _loader.getModule(),
          url,
          windowFeatures,
          params,
          JOptionPane.getFrameForComponent(_comp)
      );
    }

    public IOptionPane getOptionPane() {
      // By default the pane is modal, wraps at 80 characters per line, and takes its title from
      // the "common.message.title.text" string.
      return getOptionPane(true, 80);
    }

    public IOptionPane getOptionPane(String title) {
      return getOptionPane(title, true, 80);
    }

    public IOptionPane getOptionPane(boolean modal,
                                     int maxCharactersPerLineCount) {
      return getOptionPane(Xul.getString("common.message.title.text"),
                           modal,
                           maxCharactersPerLineCount);
    }

    public IOptionPane getOptionPane(String title, boolean modal,
                                     int maxCharactersPerLineCount) {
      // The component is used as the pane's parent only while it is showing; a hidden or null
      // component gives a pane with no parent.
      return new XulOptionPane(
          _comp != null && _comp.isShowing() ? _comp : null,
          title,
          modal,
          maxCharactersPerLineCount
      );
    }

    /**
     * @see IXulContext#getBundle(String)
     */
    public IBundle getBundle(String baseName) {
      return _loader.getBundle(baseName);
    }

    /**
     * @see IXulContext#getBundle()
     */
    public IBundle getBundle() {
      return _loader.getBundle();
    }

    /**
     * @see IXulContext#getImageIcon(URL)
     */
    public ImageIcon getImageIcon(URL url) {
      return _loader.getImageIcon(url);
    }

    /**
     * @see IXulContext#getGUIProperties()
     */
    public Properties getGUIProperties() {
      return XulManager.getXulManager().getGUIProperties();
    }

    /**
     * @see IXulContext#getPopupMenu(String)
     */
    public JPopupMenu getPopupMenu(String key) {
      return XulManager.getXulManager().getPopup(key);
    }

    /**
     * @see IXulContext#getAction(String)
     */
    public Action getAction(String key) {
      ActionManager mgr = getActionManager(_comp);
      // Returns null when no ActionManagerFactory ancestor is found.
      return mgr != null ? mgr.getAction(key) : null;
    }

    /**
     * @see IXulContext#putAction(String,Action)
     */
    public void putAction(String key, Action action) {
      ActionManager mgr = getActionManager(_comp);
      // The action is silently dropped when no ActionManager is reachable.
      if (mgr != null) mgr.putAction(key, action);
    }

    private static ActionManager getActionManager(Component comp) {
      if (comp == null) return null;
      Container parent = null;
      // A Container starts the search at itself, so a component that is itself an
      // ActionManagerFactory is found; other components start at their parent.
      if (comp instanceof Container) parent = (Container)comp;
      else parent = comp.getParent();
      while (parent != null && !(parent instanceof ActionManagerFactory)) {
        if (parent instanceof JPopupMenu) {
          // For a popup, the search continues from the component that invoked it. For example, a
          // menu item in a popup opened from a panel's button goes on through that button and its
          // parents. If the invoker is not a Container, the search falls back to the popup's own
          // parent.
          Component invoker = ((JPopupMenu)parent).getInvoker();
          if (invoker instanceof Container) {
            parent = (Container)invoker;
            continue;
          }
          parent = parent.getParent();
        }
        else {
          parent = parent.getParent();         
        }
      }
      // The loop stops only at null or at an ActionManagerFactory, so this cast always holds.
      return parent != null
             ? ((ActionManagerFactory)parent).getActionManager()
             : null;
    }
  }
}
