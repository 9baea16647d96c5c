/*
 * Provides the client's JavaHelp viewer as a lazily created singleton. getInstance builds one
 * shared JHelp component. The public showPage, showPageForHelpID and showSearch methods then load
 * a HelpSet, rebuild a viewer window around that component and select a help ID and navigator tab.
 * The default HelpSet is chosen from the build edition and OEM through help resource keys and then
 * cached; showPageForHelpID can swap in another named HelpSet, which the default-page methods
 * later swap back. Each page or search display disposes the previous window, keeps its size and
 * position, and wraps the JHelp in a new JFrame or a non-modal JDialog owned by the caller's
 * window. Closing that window resets the singleton, which strips the JHelp of its help sets, tree
 * node data, components and listeners.
 */
package com.obroren.efcm.help;

import com.obroren.dcm.system.Version;
import com.obroren.dcm.util.logging.Logger;
import com.obroren.dcm.util.logging.LoggerFactory;
import com.obroren.efcm.commonbase.CommonConstants;
import com.obroren.efcm.debug.Debug;
import com.obroren.efcm.debug.DebugTag;
import com.obroren.common.ui.resource.CommonImageManager;
import com.obroren.efcm.framework.client.resource.resourcemgr.IResourceManager;
import com.obroren.efcm.framework.xul.Xul;
import com.obroren.efcm.platform.Platform;
import com.obroren.efcm.util.ComponentUtil;
import com.sun.java.help.impl.JHelpPrintHandler;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.help.BadIDException;
import javax.help.DefaultHelpModel;
import javax.help.HelpSet;
import javax.help.HelpSetException;
import javax.help.InvalidHelpSetContextException;
import javax.help.JHelp;
import javax.help.JHelpIndexNavigator;
import javax.help.JHelpNavigator;
import javax.help.JHelpTOCNavigator;
import javax.help.Map;
import javax.help.TryMap;
import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class ClientHelp {

    // Logger for high-level debugging.
    private static final Logger logger =
            LoggerFactory.getLogger(ClientHelp.class);

    /**
     * Debug tag under which this class reports its Debug.println warnings and info messages.
     */
    private static final DebugTag _TAG = DebugTag.createDebugTag("client.Help");
    /**
     * Resource keys are a prefix, a name and a postfix joined, so TOCTAB_KEY is
     * "sanHelp.tocText.text"; they are looked up through Xul.getString for window titles and for
     * matching the contents navigator.
     */
    private static final String _KEY_PREFIX = "sanHelp.";
    private static final String _TEXT_POSTFIX = ".text";
    private static final String TOCTAB_KEY = _KEY_PREFIX + "tocText" + _TEXT_POSTFIX;
    private static final String SEARCHTAB_KEY = _KEY_PREFIX + "searchText" + _TEXT_POSTFIX;
    private static final String INDEXTAB_KEY = _KEY_PREFIX + "indexText" + _TEXT_POSTFIX;
    private static final String SANHELP_KEY = _KEY_PREFIX + "sanHelp" + _TEXT_POSTFIX;
    /**
     * Navigator names compared exactly in setTab against getNavigatorName(), and
     * case-insensitively in _getTitleForThisTab(String).
     */
    private static final String TOC_TAB = "TOC";
    private static final String INDEX_TAB = "Index";
    private static final String SEARCH_TAB = "Search";
    
    /**
     * Shared instance, created by getInstance and replaced or cleared by setInstance.
     */
    private static ClientHelp _instance = null;
    /**
     * Merged HelpSet for this build's edition, built on first use by showSearch or showPage; while
     * nothing can be loaded it stays null, so loading is retried on every call.
     */
    private HelpSet _defaultHelpSet;
    /**
     * HelpSet installed in _jhelp's model; compared by identity with _defaultHelpSet to decide
     * whether the model has to be swapped back.
     */
    private HelpSet _currentHelpSet;
    /**
     * The one help component, created in init and moved into each new viewer window; cleanup(true)
     * sets it to null so the next init builds a fresh one.
     */
    private JHelp _jhelp;
    /**
     * Window currently holding _jhelp, a JFrame or a JDialog as chosen by createViewer.
     */
    private Window _currentViewer = null;
    /**
     * Close listener on _currentViewer, kept so cleanup can detach it before disposing the window.
     */
    private HelpWindowAdapter windowAdapter = null;
        
    // Replaces the shared instance; the previous one is cleaned up completely.
    public static void setInstance(ClientHelp newInstance) {
        // The window-close handler calls this with null, so the old instance is torn down with its
        // JHelp and the next getInstance starts over.
        if (_instance != null) {
            _instance.cleanup (true);
        }
        _instance = newInstance;
      }
      
  /**
   * init runs on every access, not only on creation, so a JHelp discarded by cleanup(true) is
   * rebuilt before the caller uses it.
   */
  public static ClientHelp getInstance() {
    if (_instance == null) {
        _instance = new ClientHelp();
    }
    
    _instance.init();
    return _instance;
  }

    /**
     * Private, so every instance comes from getInstance.
     */
    private ClientHelp() {
    }

    // Build the default HelpSet; further help sets are merged into the first one found
    private HelpSet createDefaultHelpSet() {
        HelpSet helpSet = null;
        // The help directory parameter defaults to "JavaHelp"; the help sets themselves are
        // resolved through a class loader in createHelpSet.
        File jarDirectory = new File(CommonConstants.HELP_DIRECTORY_PARAMETER.getStringValue("JavaHelp"));
        String[] helpSetNames = getHelpFileNames(jarDirectory);
        for (int i = 0; i < helpSetNames.length; i++) {
            HelpSet hs = createHelpSet(helpSetNames[i],jarDirectory);
            // Names that fail to load are skipped; the first that loads becomes the master set
            // with its home ID cleared, and later ones are merged into it with HelpSet.add. The
            // result is null when nothing loads, for instance when the edition yields no names.
            if (hs != null) {
                if (helpSet == null) {
                    hs.setHomeID(null);
                    helpSet = hs;
                }
                else {
                    Debug.println(Debug.INFO, _TAG, "Adding HelpSet " + helpSetNames[i]);
                    helpSet.add(hs);
                }
            }
        }
        return helpSet;
    }

    /**
     * The action passes the clicked or keyed button as the source, so the viewer is owned by the
     * window containing the button; the action has no name, so the text is set afterwards.
     */
    public static JButton createHelpButton(String helpID,
                                           String title) {
        Action action = new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                        // Pass the source so the help viewer gets the correct parent
                        ClientHelp.getInstance().showPage(helpID,
                                (Component) e.getSource());
                    }
                };
        JButton button = new JButton(action);

        // F1 anywhere in the button's focused window and Enter while the button itself has focus
        // both run the same action as a click.
        button.registerKeyboardAction(action,
                                      KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0),
                                      JComponent.WHEN_IN_FOCUSED_WINDOW);
        button.registerKeyboardAction(action,
                                      KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
                                      JComponent.WHEN_FOCUSED);
        
        button.setText(title);
        return button;
    }

    /**
     * Chooses at most one help set name: edition "PE" or "EE" each select one of two resource
     * keys, depending on whether the OEM string equals "EMC". Any other edition gives an empty
     * array, and then no default HelpSet is built.
     */
    private String[] getHelpFileNames(File jarDirectory) {
      IResourceManager hrm = HelpResourceManager.getInstance();
      List<String> names = new ArrayList<String>();
      	  
      if (Version.getInstance().getBuildEdition().equals("PE")) {
          if(Version.getInstance().getBuildOem().equals("EMC")) {
              names.add(hrm.getString("helpset.oememc.professional.key"));
          } else {
              names.add(hrm.getString("helpset.obroren.professional.key")); 
          }
      } else if (Version.getInstance().getBuildEdition().equals("EE")) {
          if(Version.getInstance().getBuildOem().equals("EMC")) {
              names.add(hrm.getString("helpset.oememc.enterprise.key"));
          } else {
              names.add(hrm.getString("helpset.obroren.enterprise.key"));
          }
      }
    return names.toArray(new String[0]);
  }


    /**
     * Selects the first navigator whose name equals tabName exactly and retitles the viewer to
     * match. It does nothing when _jhelp is null or no navigator matches. _currentViewer must
     * already exist, which is why callers run createViewer first.
     */
    private void setTab(String tabName)
    {
        if (_jhelp == null) return;

        for(Enumeration navigators = _jhelp.getHelpNavigators();
            navigators.hasMoreElements();)
        { JHelpNavigator nav = (JHelpNavigator) navigators.nextElement();
            if (nav.getNavigatorName().equals(tabName)) 
            { _jhelp.setCurrentNavigator(nav);
                if (_currentViewer instanceof JFrame)
                ((JFrame)_currentViewer).setTitle(_getTitleForThisTab(tabName));
                else
                ((JDialog)_currentViewer).setTitle(_getTitleForThisTab(tabName));
                return;
            }
        }			
    }
     

/**
 * Opens the default help set on the search navigator at the topic named by the "search.id"
 * resource key, always in a standalone frame.
 */
public void showSearch()
{
    // A null source makes createViewer build an unowned JFrame; it must run before setTab, which
    // retitles _currentViewer.
    createViewer(null);
    if (_defaultHelpSet == null) {
        _defaultHelpSet = createDefaultHelpSet();
    }

    // Installs the default set again if showPageForHelpID had put another set in the model.
    if (_currentHelpSet != _defaultHelpSet) {
        _jhelp.setModel(new DefaultHelpModel(_currentHelpSet = _defaultHelpSet));
    }
    setTab(SEARCH_TAB);

    // A search ID unknown to the help set, or belonging to another set, is only logged; the window
    // is still shown.
    if (_currentHelpSet != null) {
        try {
            _jhelp.setCurrentID(Map.ID.create(HelpResourceManager.getInstance().getString("search.id"), _currentHelpSet));
        }
        catch (BadIDException ex) {
            Debug.println(Debug.WARN, _TAG, "Not valid ID: " + HelpResourceManager.getInstance().getString("search.id") + ex.getMessage());
        }
        catch (InvalidHelpSetContextException ex) {
            Debug.println(Debug.WARN, _TAG, ex.getMessage());
        }
    }
    
    _currentViewer.setVisible(true);
   /*
    *  Add a listener that keeps the window title consistent with the selected tab.
    */
    _addListener();
}

/**
 * No source is passed, so the page opens in a standalone frame.
 */
public void showPage(String helpIdKey) {
  showPage (helpIdKey, null);
}
    // Display the help page for the given key.
    // The key is looked up in the help resources; if it is missing, the key itself is used as the help ID.
  public void showPage(String helpIDKey,Component source) {
        logger.trace("Entered showPage for help key: {0} ", new Object[] { helpIDKey });

        // Same lazy default-set loading and model swap as in showSearch.
        if (_defaultHelpSet == null) {
            _defaultHelpSet = createDefaultHelpSet();
        }

        if (_currentHelpSet != _defaultHelpSet) {
            _jhelp.setModel(new DefaultHelpModel(_currentHelpSet = _defaultHelpSet));
        }

        // When no default help set could be loaded, no page is shown and only the trace and
        // listener steps below run.
        if (_currentHelpSet != null) {
              String helpid = helpIDKey;
              try {
                  if (HelpResourceManager.getInstance().keyExists(helpIDKey)) {
                      helpid = HelpResourceManager.getInstance().getString(helpIDKey);
                  } else {
                      logger.warn("Help ID for help key: {0}, not found. Using the help key to look up help page.", new Object[] { helpIDKey });
                  }
                  // Map.ID.create throws BadIDException when the resolved ID is not valid for the
                  // current set; that case is logged and no window is opened.
                  showPage(Map.ID.create(helpid,_currentHelpSet),source);
              }
              catch (BadIDException ex) {
                  logger.error("Loading help page failed. Not valid ID: {0}. Exception: {1}", new Object[] { helpid, ex.getMessage() });
              }
          }
          logger.trace("Exiting showPage for help key: {0} ", new Object[] { helpIDKey });
          _addListener();
    }
  

/**
 * Resolves helpIDKey through the help resources the same way as showPage, falling back to the key
 * itself, then shows it in the named help set.
 */
public void showPage(String helpIDKey, String helpSetName, Component source)
{
    String helpid = helpIDKey;
    if (HelpResourceManager.getInstance().keyExists(helpIDKey)) {
        helpid = HelpResourceManager.getInstance().getString(helpIDKey);
    } else {
        logger.warn("Help ID for help key: {0}, not found. Using the help key to look up the help page.", new Object[] { helpIDKey });
    }

    showPageForHelpID(helpid, helpSetName, source);
}

/**
 * Loads helpSetName only when no set is current or the current set's title differs from that name,
 * so reuse depends on the HelpSet title equalling the name passed in. If loading fails, the ID is
 * looked up in whatever set is already current.
 */
public void showPageForHelpID(String helpID, String helpSetName, Component source) {
  logger.trace("Entered showPage for help key: {0} ", new Object[] { helpID });

  // Create the HelpSet only if it is not the one already in use
  if ((_currentHelpSet == null) || !_currentHelpSet.getTitle().equals(helpSetName)) {
    HelpSet hs;
    File jarDirectory = new File(CommonConstants.HELP_DIRECTORY_PARAMETER.getStringValue("JavaHelp"));
    
    if ((hs = createHelpSet(helpSetName,jarDirectory)) != null) {
        // The home ID is cleared here as for the default set, so no home topic is shown on its
        // own.
        hs.setHomeID(null);
        _jhelp.setModel(new DefaultHelpModel(_currentHelpSet = hs));
    }
  }

  if (_currentHelpSet != null) {
      try {
          showPage(Map.ID.create(helpID,_currentHelpSet),source);
      }
      catch (BadIDException ex) {
          logger.error("Loading help page failed. Not valid ID: {0}. Exception: {1}", new Object[] { helpID, ex.getMessage() });
      }
  }
  logger.trace("Exiting showPage for help key: {0} ", new Object[] { helpID });
}

    // Create a HelpSet from the class path using the given help file name
    private HelpSet createHelpSet(String helpSetName, File jarDirectory) {
        HelpSet hs = null;
        
        helpSetName = helpSetName.trim();
       
        // Locate the help set.
        logger.info("Loading Help Set: " + helpSetName, new Object[0]);
        Object obj = new HelpResourceAnchor();
        ClassLoader cl = obj.getClass().getClassLoader();
        URL url = cl.getResource(helpSetName + ".hs");
        if(null==url){
            logger.debug("Error Loading Help file, URL could not be retrieved for: " + helpSetName, new Object[0]);
            return null;
        }
        logger.info("Successfully loaded Help Set: " + helpSetName, new Object[0]);
        try {
            hs = new HelpSet(cl, url);
        }
        catch (HelpSetException ex) {
            logger.error("Exception while loading helpset: " + ex.getMessage(), new Object[0]);
            Debug.println(Debug.WARN, _TAG, "Could not create HelpSet for " + url + ": " + ex.getMessage());
        }
        catch (Exception ex) {
            logger.error("Exception while loading helpset: " + ex.getMessage(), new Object[0]);
            Debug.println(Debug.WARN, _TAG, "Could not add HelpSet for " + url + ": " + ex.getMessage());
        }
        return hs;
	}

    // This is where the help is actually displayed by the JHelp object;
    private void showPage(Map.ID helpID, Component source) {

        try {
            // Every call rebuilds the viewer around the caller's window, then forces the contents
            // tab before jumping to the topic. Any exception, including an ID the viewer rejects,
            // is only logged, and if it happens before setVisible the window stays hidden.
            createViewer(source);
	    
            // Default to the contents panel.
	    setTab(TOC_TAB);
		
            _jhelp.setCurrentID(helpID);
            _currentViewer.setVisible(true);
        }
        catch (Exception exc) {
            Debug.println(Debug.WARN, _TAG, "Failed to load Help page \"" + helpID + "\" " + exc.getMessage());
        }
    }
     

private void createViewer(Component c)
{   Component parent = c;
    // Walks up from c to the nearest JDialog or JFrame, or to the topmost ancestor when there is
    // none. A dialog or frame found this way owns a new non-modal JDialog; a null c, or a top
    // ancestor of any other kind, gives a standalone JFrame. Every variant disposes itself on
    // close.
    if (parent != null)
        while (parent.getParent() != null && !(parent instanceof JDialog) && !(parent instanceof JFrame))
            parent = parent.getParent();

    // Get the screen size; we'll try to make reasonable help window from it.
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Place it near the upper left-hand corner.
    Point location = new Point(20,20);
    // Size the help window to fit on the screen
    int width = Math.min (900, screenSize.width - location.x - 10);
    // Sizes are capped at 900 by 800 and leave 10 pixels beyond the 20-pixel offset: on a 1024x768
    // screen width = min(900, 994) = 900 and height = min(800, 738) = 738.
    int height = Math.min (800, screenSize.height - location.y - 10);
        Dimension size = new Dimension(width, height);

    // If we've already got a viewer, take its height/placement to keep
    // things consistent.
    if (_currentViewer != null)
    {   // Call cleanup to remove the component
        // The replacement window inherits the old one's size and position; cleanup(false) then
        // disposes the old window and detaches _jhelp without tearing it down.
        size = _currentViewer.getSize();
        location = _currentViewer.getLocation();
        cleanup(false);
    }

    Container pane;
    if (parent == null)
    {   JFrame tempJFrame = new JFrame(_getTitleForThisTab(0));
         pane = tempJFrame.getContentPane();
         tempJFrame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
         Image applIcon = (Image) UIManager.get("smp.application.icon");
         tempJFrame.setIconImage(applIcon);
         _currentViewer = tempJFrame;
     }
     else if (parent instanceof JDialog)
     {   JDialog tempDialog = new JDialog((JDialog)parent, Xul.getString(SANHELP_KEY), false);
         tempDialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
         _currentViewer = tempDialog;
         pane = ((JDialog)_currentViewer).getContentPane();
     }
     else if (parent instanceof JFrame)
     {   JDialog tempDialog = new JDialog((JFrame)parent, Xul.getString(SANHELP_KEY), false);
         tempDialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
         _currentViewer = tempDialog;
         pane = ((JDialog)_currentViewer).getContentPane();
     }
     else
     {
     	JFrame tempJFrame = new JFrame(Xul.getString(SANHELP_KEY));
         tempJFrame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
         pane = tempJFrame.getContentPane();
         Image applIcon = (Image) UIManager.get("smp.application.icon");
         tempJFrame.setIconImage(applIcon);
         _currentViewer = tempJFrame;
    }

    // Add a listener so when the frame is closed by external means we can handle cleanup
     windowAdapter = new HelpWindowAdapter();
    // windowClosed fires once this window is disposed, including through the close button under
    // DISPOSE_ON_CLOSE, and the handler then resets the singleton.
    _currentViewer.addWindowListener(windowAdapter);
     
      // Add the help viewer.
    pane.add(_jhelp);
    _currentViewer.setSize(size);
    _currentViewer.setLocation(location);
}
      
    /**
     * Builds the shared JHelp only while none exists, using the font named by the help font
     * parameter (default "SansSerif") at plain 12 point.
     */
    private void init()
    {   
    	if (_jhelp == null) 
    	{
	    	_jhelp = new MyHelp();
			String fontProp = CommonConstants.HELP_FONT_PARAMETER.getStringValue("SansSerif");
			Font font = new Font(fontProp, Font.PLAIN, 12);
			_jhelp.setFont(font);
			Debug.println(Debug.INFO, _TAG, "Help using font: " + font);
    	}
    }
              
    // On AIX, give the contents tree a UI that paints its own expand/collapse icons.
    // updateUI() is overridden because it is called when the LaF changes, after
    // the JTree has been created.
    private static class MyHelp extends JHelp
    {
        /**
         * Runs the normal UI update first and changes nothing unless Platform.isAIXPlatform() is
         * true. Otherwise, for a contents navigator matched by its localized text or by "TOC", it
         * installs AIXTreeUI on the first JTree found anywhere inside this JHelp.
         */
        public void updateUI()
        {
            super.updateUI();

            if (!Platform.isAIXPlatform()) return;

            for(Enumeration navigators = getHelpNavigators();
                navigators.hasMoreElements();){
                JHelpNavigator nav = (JHelpNavigator) navigators.nextElement();
                if (nav.getNavigatorName().equals(Xul.getString(TOCTAB_KEY)) ||
                    nav.getNavigatorName().equals(TOC_TAB))
                {
                    JTree tree = findTreeComponent(this);
                    if (tree != null)
                        tree.setUI((AIXTreeUI) AIXTreeUI.createUI(tree));
                }
            }
        }
    }

    /**
     * Hides the window, detaches its close listener and disposes it; the listener goes first so
     * the windowClosed event from dispose does not reset the singleton while a viewer is only
     * being replaced. With disposeJHelp true, _jhelp is then stripped as listed below and both
     * references are nulled; otherwise _jhelp is only pulled out of the window for reuse.
     */
    private void cleanup(boolean disposeJHelp) {
      if (_currentViewer != null) 
	  {
          _currentViewer.setVisible(false);
            _currentViewer.removeWindowListener (windowAdapter);
            windowAdapter = null;
      
            _currentViewer.dispose();
            if (disposeJHelp) {
	      // Remove JHelp and everything it is attached to, using the following procedure:
	      //  1. Discard the history
	      //  2. Remove the HelpSets from _jhelp's model
	      //  3. In the contents navigator's JTree, set the userObject of each node to null.
	      //  4. Give the navigators and _jhelp models with an empty HelpSet
	      //  5. Remove all the components of the window and all event listeners on them.

		_jhelp.getHistoryModel().discard();
		// The model has no help set if none was ever installed, and removeHelpSets needs a
		// non-null set.
		if (_jhelp.getModel().getHelpSet() != null) {
		    removeHelpSets(_jhelp.getModel().getHelpSet());
		}

		for (Enumeration e = _jhelp.getHelpNavigators(); e.hasMoreElements();) {
		    JHelpNavigator nav = (JHelpNavigator) e.nextElement();
		    // Only the navigator titled with the localized contents text is searched, and the loop
		    // stops at the first match.
		    if (nav.getNavigatorName().equals(Xul.getString(TOCTAB_KEY))) {
		    	JTree tree = findTreeComponent(nav);

		    	if (tree != null) {
		    		Object root = tree.getModel().getRoot();
		    		if (root instanceof DefaultMutableTreeNode) {
		    			// Visits every node breadth-first from the root and clears its user
		    			// object, so no tree node keeps a help entry reachable.
		    			for (Enumeration enu = ((DefaultMutableTreeNode) root).
		    					breadthFirstEnumeration();
		    					enu.hasMoreElements();) {
		    				DefaultMutableTreeNode n = (DefaultMutableTreeNode) enu.nextElement();
		    				n.setUserObject(null);
		    			}
		    		}
		    	}
		    	break;
		    }
		}
		for (Enumeration e = _jhelp.getHelpNavigators(); e.hasMoreElements();) {
		    JHelpNavigator nav = (JHelpNavigator) e.nextElement();
		    // Each navigator and _jhelp itself get a model over a new empty HelpSet, so none of
		    // them still holds the removed sets.
		    nav.setModel(new DefaultHelpModel(new HelpSet()));
		}
		_jhelp.setModel(new DefaultHelpModel(new HelpSet()));

                removeAll(_currentViewer);

                // Empties the "handlers" map of JHelpPrintHandler by reflection once this JHelp's
                // handler has been fetched, so that map keeps nothing after teardown.
                JHelpPrintHandler handler =
                        JHelpPrintHandler.getJHelpPrintHandler(_jhelp);
                clearHashTableField(JHelpPrintHandler.class, handler, "handlers");
                
                _jhelp = null;
                _currentViewer = null;
            } else {
                _currentViewer.remove(_jhelp);
                _currentViewer = null;
            }
        }
    }

    /**
     * Reads a declared field of classInstance from obj, forcing access, and clears it when it
     * holds a non-null Map. Any failure, such as a missing field, refused access or a value that
     * is not a Map, is logged and ignored.
     */
    private void clearHashTableField(Class classInstance, Object obj,
                                     String fieldName) {

        try {
            final Field field = classInstance.getDeclaredField(fieldName);
            field.setAccessible(true);
            @SuppressWarnings("unchecked")
            final java.util.Map table = (java.util.Map) field.get(obj);
            if (table != null)
                table.clear();
        } catch (Exception ex) {
            Debug.println(Debug.WARN, _TAG, ex.getMessage());
        }
    }
    
    /**
     * Works depth-first: each child's own subsets are removed before the child is removed from its
     * parent, then the combined map's member maps are dropped and the local map cleared.
     * Collections.list copies each enumeration first, so removing while looping does not disturb
     * the collection being walked.
     */
    private void removeHelpSets(HelpSet hs) {
	// HelpSet.getHelpSets() returns a raw enumeration
	List sets = Collections.list(hs.getHelpSets());
	for (Iterator i = sets.iterator(); i.hasNext();) {
	    HelpSet child = (HelpSet) i.next();
	    removeHelpSets(child);
	    hs.remove(child);  // remove and NOT unlink
	}
	// Remove the maps of the combined map so that no references to them remain
	Map map = hs.getCombinedMap();
	if (map instanceof TryMap) {
	    for (Iterator i = Collections.list(((TryMap) map).getMaps()).iterator();
		 i.hasNext();) {
		((TryMap) map).remove((Map) i.next());
	    }
	}
	hs.setLocalMap(null);
    }

    /**
     * Empties the window's component tree first, then removes the window's own listeners.
     */
    private static void removeAll(Window w)
    {
        removeAllComponents (w);
        removeListeners (w);
    }
    
    /**
     * Remove listeners from a Container instance.
     *
     * @param  Container cont        Container to be cleaned up
     *
     */
    private static void removeListeners(Container cont) {
            
        // Remove any Container Listeners...
        ContainerListener[] contListeners = cont.getContainerListeners();
        // Container listeners are removed here; the (Component) cast on the call below picks the
        // Component overload, which handles the other listener types, instead of recursing into
        // this method.
        for (int i = 0; i < contListeners.length; i++)
            cont.removeContainerListener(contListeners[i]);

        // Now remove any of the items which belong to the parent
        // component class.
        //
        removeListeners((Component) cont);
    }

    /**
     * Remove listeners from an Object (Component) instance.
     *
     * @param  Component obj         Component object to be cleaned up
     *
     */
    private static void removeListeners(Component obj) {

        // Remove any Action Listeners...

        ActionListener[] actListeners = (ActionListener[]) obj.getListeners(
            ActionListener.class);
        // Action and change listeners are removed only for the component types that offer a
        // matching remove method; on other components they are left in place.
        for (int i = 0; i < actListeners.length; i++) {
            if (obj instanceof AbstractButton) {
                ((AbstractButton) obj).removeActionListener(actListeners[i]);
            }
        }
        
        // Remove any Change Listeners...
        
        ChangeListener[] chgListeners = (ChangeListener[]) obj.getListeners(
            ChangeListener.class);
        for (int i = 0; i < chgListeners.length; i++) {
            if (obj instanceof JTabbedPane) {
                ((JTabbedPane) obj).removeChangeListener(chgListeners[i]);
            }
            else if (obj instanceof JViewport) {
                ((JViewport) obj).removeChangeListener(chgListeners[i]);
            }
            else if (obj instanceof AbstractButton) {
                ((AbstractButton) obj).removeChangeListener(chgListeners[i]);
            }
        }
        
        // Remove any Property Change Listeners...
        
        PropertyChangeListener[] pxyListeners =
            obj.getPropertyChangeListeners();
        // Property change, component, focus, mouse, mouse motion and key listeners are removed
        // from every component, whatever its type.
        for (int i = 0; i < pxyListeners.length; i++) {
            obj.removePropertyChangeListener(pxyListeners[i]);
        }
        
        // Remove any Component Listeners...
        
        ComponentListener[] cxyListeners = obj.getComponentListeners();
        for (int i = 0; i < cxyListeners.length; i++) {
            obj.removeComponentListener(cxyListeners[i]);
        }
        
        // Remove any Focus Listeners...
        
        FocusListener[] fxyListeners = obj.getFocusListeners();
        for (int i = 0; i < fxyListeners.length; i++) {
            obj.removeFocusListener(fxyListeners[i]);
        }
        
        // Remove any Mouse Listeners...
        
        MouseListener[] mxyListeners = obj.getMouseListeners();
        for (int i = 0; i < mxyListeners.length; i++) {
            obj.removeMouseListener(mxyListeners[i]);
        }
        
        // Remove any Mouse Motion Listeners...
        
        MouseMotionListener[] mmxyListeners = obj.getMouseMotionListeners();
        for (int i = 0; i < mmxyListeners.length; i++) {
            obj.removeMouseMotionListener(mmxyListeners[i]);
        }
        
        // Remove any Key Listeners...
        
        KeyListener[] kxyListeners = obj.getKeyListeners();
        for (int i = 0; i < kxyListeners.length; i++) {
            obj.removeKeyListener(kxyListeners[i]);
        }
    }
    
    /**
     * Remove components and listeners from a Container
     *
     * @param  Container cont        Container to be cleaned up
     *
     */
    private static void removeAllComponents(Container cont) {
        
        // Cycle through all of the components in the Container.
        
        while(cont.getComponentCount() >0) {
            // Always takes index 0, because each removal shifts the remaining children down; the
            // child is read before removal so it can still be cleaned up afterwards.
            Component obj = cont.getComponent(0);
            try {
                cont.remove(0);
            }
            catch (Exception ex) {
                Debug.println(Debug.WARN, _TAG, ex.getMessage());
            }
            
            // If the object found was a container, then remove all
            // of its listeners and components.
            
            if (obj instanceof Container) {
                // Descendants are cleared before the child's own listeners.
                removeAllComponents((Container) obj);
            }
            // Clearing the action drops the button's reference to it.
            if (obj instanceof AbstractButton) {
                ((AbstractButton)obj).setAction(null);
            }
            if (obj instanceof JComponent) {
                // A JComponent is also a Container, so this call resolves to the Container
                // overload and removes container listeners as well.
                removeListeners((JComponent) obj);
            }
        }
    }
     

    // Handle closing by an external event
    private static class HelpWindowAdapter extends WindowAdapter
    {   public void windowClosed(WindowEvent evt)
        {   ClientHelp.setInstance(null);
        }
    }
    
    /**
     * Obtain the Tree Object in the given container.
     *
     * @param  Container comp        Top-level container
     *
     * @return JTree    tree         Subordinate JTree
     *
     */
    private static JTree findTreeComponent(Container comp)
    {
        // Depth-first search in component order: a JTree is returned before its own children are
        // searched, and null is returned when the tree holds none.
        JTree tree = null;
        Component[] comps = comp.getComponents();
        for (int i = 0; i < comps.length; i++) {
            if (comps[i] instanceof JTree)
            {
                tree = (JTree) comps[i];
                break;
            }
            else
            if (comps[i] instanceof Container) {
                tree  = findTreeComponent((Container) comps[i]);
                if (tree != null) return tree;
            }
        }
        return tree;
    }
    
    private static class AIXTreeUI extends BasicTreeUI
    {
        /**
         * Icons are static, so each new AIXTreeUI reloads them for every instance; if loading
         * fails, the previously loaded icons, or null, remain, and painting skips a null icon.
         */
        protected static ImageIcon m_iconExpanded;
        protected static ImageIcon m_iconCollapsed;

        public AIXTreeUI(JComponent c) {
            try {
                m_iconExpanded = (ImageIcon)CommonImageManager.getInstance().getIcon("laf/senz/treeex.gif");
                m_iconCollapsed = (ImageIcon)CommonImageManager.getInstance().getIcon("laf/senz/treecol.gif");
            } catch (Exception e) {
                Debug.println(Debug.WARN, _TAG, e.getMessage());
            }
        }

        public static ComponentUI createUI(JComponent c) {
            return new AIXTreeUI(c);
        }
        
        /**
         * Replaces the default expand control: only the expanded or collapsed icon is drawn, 17
         * pixels left of the node bounds and 4 pixels down.
         */
        protected void paintExpandControl(Graphics g, Rectangle clipBounds, Insets insets, 
                                          Rectangle bounds, TreePath path, int row, 
                                          boolean isExpanded, boolean hasBeenExpanded, 
                                          boolean isLeaf) {
            if (isExpanded) {
                if (null != m_iconExpanded) 
                    g.drawImage(m_iconExpanded.getImage(), bounds.x - 17, bounds.y + 4, null);
            } else {               
                if (null != m_iconCollapsed) 
                    g.drawImage(m_iconCollapsed.getImage(), bounds.x - 17, bounds.y + 4, null);
            }
        }
        
        protected FocusListener createFocusListener() {
            // Replaces the inherited focusGained so only the lead selection row is repainted; when
            // its bounds are null nothing is repainted.
            return new FocusHandler() {
                public void focusGained(FocusEvent e) {
                    if (tree != null) {
                        Rectangle pBounds = getPathBounds(tree, tree.getLeadSelectionPath());

                        if (pBounds != null) {
                            tree.repaint(pBounds);
                        }
                    }
                }
            };
        }
    }
    
    // Redefine the title of the dialog to be consistent with the tabbed pane tab title
    public class TabbedPaneChangeListener implements ChangeListener
    {
      /**
       * An inner rather than static class, so stateChanged can call the enclosing instance's
       * _getTitleForThisTab.
       */
      Window _window;
        JTabbedPane _pan;
      
        public TabbedPaneChangeListener(Window window, JTabbedPane pan)
        {
            _window = window;
            _pan = pan;
        }
     
        public void stateChanged(ChangeEvent e) 
        {
            // Index 0 gives the contents title, 1 the index title, and anything else, including -1
            // when nothing is selected, the search title; a window that is neither a JFrame nor a
            // JDialog keeps its title.
            int index = _pan.getSelectedIndex();
            _pan.getSelectedComponent();

            if (_window instanceof JFrame)
                ((JFrame)_window).setTitle(_getTitleForThisTab(index));
            else if (_window instanceof JDialog)
                ((JDialog)_window).setTitle(_getTitleForThisTab(index));
        }

    }
     
        // Utility method to obtain the JHelp instance
        private JHelp _getJHelp ()
        {
        	// Goes through getInstance, so it returns the singleton's JHelp, creating the instance
        	// or its JHelp if needed, rather than reading this object's field.
        	return getInstance()._jhelp;
        }
        
        // Adds a ChangeListener to the JHelp's JTabbedPane
        private void _addListener ()
        {            
        	// Looks up a JTabbedPane under the shared JHelp through ComponentUtil with argument 2;
        	// each call registers another listener, bound to whichever viewer is current at that
        	// moment.
        	JTabbedPane tabbedPane =
                    (JTabbedPane) ComponentUtil.getDescendantComponent(_getJHelp(), JTabbedPane.class, 2);
        	tabbedPane.getModel().addChangeListener (new TabbedPaneChangeListener (_currentViewer, tabbedPane));
        }
        
        // Utility method to find the correct title for the dialog
        // when switching between tabs in JHelp
        private String _getTitleForThisTab (String tabName)
        {
            // Case-insensitive mapping: "toc" gives 0, "Index" gives 1 and "SEARCH" gives 2; a
            // null or unknown name falls back to 0, the contents title.
            int index = 0;
            
            if (tabName != null && tabName.equalsIgnoreCase(TOC_TAB))
                index = 0;
            else if (tabName != null &&tabName.equalsIgnoreCase(INDEX_TAB))
                index =1;
            else if (tabName != null &&tabName.equalsIgnoreCase(SEARCH_TAB))
                index = 2;

            return _getTitleForThisTab (index);
        }

        // Utility method to find the correct title for the dialog
        // when switching between tabs in JHelp
        private String _getTitleForThisTab (int index)
        {
            // The title is the help title, " - ", then the tab text; for index 1 it reads "<help
            // title> - <index text>", and any index other than 0 or 1 gives the search text.
            StringBuffer sb = new StringBuffer ();
            sb.append (Xul.getString(SANHELP_KEY)).append (" - ");
            if (index ==0)
                sb.append (Xul.getString(TOCTAB_KEY));
            else if (index == 1)
                sb.append (Xul.getString(INDEXTAB_KEY));
            else
                sb.append(Xul.getString(SEARCHTAB_KEY));
            
            return sb.toString();
        }

        // Utility method to find the correct title for the dialog
        // when switching between tabs in JHelp
        private String _getTitleForThisTab (Component c)
        {
            // Chooses the tab text by navigator type; anything other than a contents or index
            // navigator, including null, gives the search title.
            StringBuffer sb = new StringBuffer ();
            sb.append (Xul.getString(SANHELP_KEY)).append (" - ");
            if (c instanceof JHelpTOCNavigator)
                sb.append (Xul.getString(TOCTAB_KEY));
            else if (c instanceof  JHelpIndexNavigator)
                sb.append (Xul.getString(INDEXTAB_KEY));
            else
                sb.append(Xul.getString(SEARCHTAB_KEY));

            return sb.toString();
        }
   }
