package com.obroren.efcm.gui;

import com.obroren.common.ui.table.BSortedTable;
import com.obroren.common.ui.util.PersistenceUtil;
import com.obroren.efcm.exception.ParseException;
import com.obroren.efcm.util.ClassMap;
import com.obroren.efcm.util.IPropertyPersistable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
    The <code>GUIPropertiesUtil</code> class provides
    a set of static utility methods which compliment the <code>IPropertyPersistable</code>
    mechanism.
    The methods provided here perform GUI-specific
    functionality that is outside the standard scope of the <code>PersistenceUtil</code>
    and <code>IPropertyPersistable</code> mechanisms.

    @see com.obroren.common.ui.util.PersistenceUtil
 */
public final class GUIPropertiesUtil {

    /**
     * Method names looked up by reflection through the class map; every public persister that
     * should take part in traversal must use exactly these names and a (component, Properties,
     * String) signature.
     */
    private static final String TO_METHOD = "toProperties";
    private static final String FROM_METHOD = "fromProperties";

    /** Persists state for a JTable.  All state will be persisted under the supplied key.

       @param table The table whose state is to be persisted.
       @param properties Properties to use when persisting the table state.
       @param key The key used to identify the table in the supplied
              properties object.

       @see com.obroren.common.ui.util.PersistenceUtil .
       @see com.obroren.common.ui.util.PersistenceUtil#toProperties(javax.swing.JTable, Properties, String).
    */
    public static void toProperties(JTable table, Properties properties,
            String key) {
        // A table that persists itself handles everything; the PersistenceUtil, TableSorter and
        // BSortedTable steps below are skipped for it.
        if (table instanceof IPropertyPersistable) {
            ((IPropertyPersistable)table).toProperties(properties, key);
        }
        else {
            PersistenceUtil.toProperties(table, properties, key);

            TableModel tbm = table.getModel();
            if (tbm instanceof TableSorter) {
                // The sorter state goes under "<key>.table.column."; fromProperties must build the
                // same prefix to read it back.
                String newPropertiesBase = key +
                        ".table." + "column." ;
                ((TableSorter)tbm).toProperties(properties, newPropertiesBase);
            }

            // Applies when the table is both a BSortedTable and not IPropertyPersistable, and runs
            // after the generic and sorter state are written.
            if (table instanceof BSortedTable) {
                ((BSortedTable)table).toProperties(properties, key);
            }
        }
    } // toProperties(table).

    /** Restores table state given an appropriate <code>Properties</code>
        object and storage key for locating the data.

        @see #toProperties(javax.swing.JTable, Properties, String) .
        @see com.obroren.common.ui.util.PersistenceUtil#fromProperties(javax.swing.JTable, Properties, String) .
        @see com.obroren.common.ui.util.PersistenceUtil .
     */
    public static void fromProperties(JTable table, Properties properties,
            String key) {

        // A ParseException while restoring is printed and swallowed, so a bad stored value never
        // stops the window from opening.
        if (table instanceof IPropertyPersistable) {
            try {
                ((IPropertyPersistable) table).fromProperties(properties, key);
            }
            catch(ParseException x) {
                System.err.println("Failed to restore sort memento");
                x.printStackTrace();
            }
        }
        else {
            // Column widths and order are restored before the sorter, the ConnexTable repaint and
            // the BSortedTable state, in that order.
            PersistenceUtil.fromProperties(table, properties, key);

            TableModel tbm = table.getModel();
            if (tbm instanceof TableSorter) {
                String newPropertiesBase = key +
                        ".table." + "column." ;
                try {
                    ((TableSorter)tbm).fromProperties(properties, newPropertiesBase);
                }
                catch(ParseException x) {
                    x.printStackTrace();
                }
            }

            // After the properties for column widths & order is loaded,
            // the table itself must be prodded to repaint itself.
            if (table instanceof ConnexTable) {
                ((ConnexTable)table).repaintTableAndHeaders();
            }

            if (table instanceof BSortedTable) {
                ((BSortedTable)table).fromProperties(properties, key);
            }
        }
    } // fromProperties(table).



    /**
       Function which caches any state for the split pane. This
       implementation places the divider location
       (<code>JSplitPane.getDividerLocation()</code> and
       <code>JSplitPane.getLastDividerLocation()</code>)
       into the supplied properties object under the given property
       key.

       @param splitPane The splitPane to persist.
       @param properties Properties object to use for storing the state.
       @param key The key in the properties object which uniquiely identify the
              splitpane in the supplied properties.
     */
    public static void toProperties(JSplitPane splitPane, Properties properties,
            String key) {
        properties.setProperty( key + ".splitpane.dividerlocation",
                String.valueOf( splitPane.getDividerLocation()));
        properties.setProperty( key + ".splitpane.lastdividerlocation",
                String.valueOf( splitPane.getLastDividerLocation()));
    } // toProperties(JSplitPane, Properties, String).

    /** Function which restores stored state for the split pane. This implementation
        reads the divider location and last divider location stored under
        the supplied key and applies any that are present.
     */
    public static void fromProperties(JSplitPane splitPane, Properties properties,
            String key) {
        String value = properties.getProperty( key +
                ".splitpane.dividerlocation");
        if (value != null) {
            // A missing key leaves the current divider alone; a non-numeric value becomes 0
            // through _stringToInt.
            splitPane.setDividerLocation(_stringToInt(value));
        }
        value = properties.getProperty( key + ".splitpane.lastdividerlocation");
        if (value != null) {
            splitPane.setLastDividerLocation(_stringToInt(value));
        }
    } // fromProperties(JSplitPane, Properties, String).

    /**
       Caches/persists the selected tab index in the supplied properties object
       under the supplied key, unless persistence is disabled for the pane.

       @see #fromProperties(javax.swing.JTabbedPane, Properties, String) .
     */
    public static void toProperties(JTabbedPane tabbedPane, Properties properties,
            String key) {
        // Only an explicit Boolean.FALSE turns persistence off; a missing client property or any
        // other value keeps it on.
        if (Boolean.FALSE.equals(tabbedPane.getClientProperty("xul.widget.persist"))) {
           return;
        }
        properties.setProperty( key + ".tabbedpane.selection",
                String.valueOf(tabbedPane.getSelectedIndex()));
    } // toProperties(JTabbedPane, Properties, String).

    /** Restores the cached tab selection given an appropriate <code>Properties</code>
        object and storage key for locating the data.  The tab is only
        selected if it exists and is enabled.

        @see #toProperties(javax.swing.JTabbedPane, Properties, String) .
     */
    public static void fromProperties(JTabbedPane tabbedPane, Properties properties,
            String key) {
        if (Boolean.FALSE.equals(tabbedPane.getClientProperty("xul.widget.persist"))) {
           return;
        }
        String value = properties.getProperty(key + ".tabbedpane.selection");
        if (value != null) {
            try {
                int index = _stringToInt(value);
                // The saved index is ignored unless it is still in range and its tab component is
                // enabled, since tabs may differ between runs.
                if ((index >= 0) && (index < tabbedPane.getTabCount())) {
                    int idx = _stringToInt(value);
                    if (tabbedPane.getComponentAt(idx).isEnabled()) {
                        tabbedPane.setSelectedIndex(idx);
                    }
                }
            }
            catch(Exception e) {
                // Ignore
            }
        }
    } // fromProperties(tabbedPane).

    /**
       Persist a <code>Window</code> by dispatching
       to <code>boundsToProperties()</code>.

       This method is a Window entry in the class map.

       @see #fromProperties(java.awt.Window, Properties, String) .
       @see #boundsToProperties(java.awt.Component, Properties, String) .
     */
    public static void toProperties(Window window, Properties properties, String key) {
        boundsToProperties(window,properties,key);
    } // toProperties(Window,....)

    /**
       Persists the supplied component's bounds under the supplied key.
       A size larger than the screen is clipped to the screen size.

       @see #boundsFromProperties(java.awt.Component, Properties, String) .
     */
    public static void boundsToProperties(Component comp, Properties properties, String key) {

        Rectangle bounds = comp.getBounds();
        // Zero means a clipped width or height equals the screen size exactly.
        final int borderThickness = 0;

        int width = bounds.width;
        int height = bounds.height;
        // Only the size is clipped, and only against the default toolkit screen; x and y are
        // stored as they are. Example: a 2500-wide window on a 1920 screen is stored with width
        // 1920.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        if (width > screenSize.width) {
            width = screenSize.width - borderThickness;
        }
        if (height > screenSize.height) {
            height = screenSize.height - borderThickness;
        }
        Rectangle newBounds = new Rectangle(bounds.x,bounds.y,width,height);
        
        // Stored as "x,y,width,height"; boundsFromProperties reads exactly four comma-separated
        // integers in this order.
        properties.setProperty( key + ".component.bounds",
                "" + newBounds.x + ',' +
                     newBounds.y + ',' +
                     newBounds.width + ',' +
                     newBounds.height );
                     
    } // boundsToProperties(Component,...).

    /**
       Restores a <code>Window</code> by dispatching
       to <code>boundsFromProperties()</code>.

       This method is a Window entry in the class map.

       @see #toProperties(java.awt.Window, Properties, String) .
       @see #boundsFromProperties(java.awt.Component, Properties, String) .
     */
    public static void fromProperties(Window window,
                                         Properties properties, String key) {
        boundsFromProperties(window,properties,key);
    }

    /**
       Restores the bounds for a <code>Component</code> from
       the supplied properties and for the given key.

       @see #boundsToProperties(java.awt.Component, Properties, String) .
     */
    public static void boundsFromProperties(Component comp,
                                         Properties properties, String key) {

        String locString = properties.getProperty(key + ".component.bounds");
        if (locString == null) {
            return;
        }

        StringTokenizer st = new StringTokenizer( locString, "," );
        try {
            int x = Integer.parseInt( st.nextToken() );
            int y = Integer.parseInt( st.nextToken() );
            int width = Integer.parseInt( st.nextToken() );
            int height = Integer.parseInt( st.nextToken() );
            
            // Never restore a size smaller than the component's minimum size.
            Dimension minSize = comp.getMinimumSize();
            // Raising the size to the minimum happens before the visibility test, so centering
            // uses the enlarged size.
            if (minSize != null) {
                width = Math.max(width, minSize.width);
                height = Math.max(height, minSize.height);
            }

            // The following code ensures at least some part of the recreated
            // frame or dialog is visible on the screen; otherwise the window
            // is centered on the screen.

            // Hard coded amount of space that must be visible on left,
            // right, top, and bottom.
            final int visibilityThreshold = 15;

            // The union starts as an empty rectangle at 0,0, so its width and height reach from
            // the origin to the far edge of the rightmost and lowest screens.
            Rectangle graphicsEnvBounds = new Rectangle();
            GraphicsDevice[] gds =
            GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
            for( int j = 0; j < gds.length; j++ ) {
                GraphicsConfiguration gc = gds[j].getDefaultConfiguration();
                graphicsEnvBounds = graphicsEnvBounds.union( gc.getBounds() );
            }

            Dimension scrDim = Toolkit.getDefaultToolkit().getScreenSize();

            // The right and bottom edges are tested against the far side of the union of all
            // screens, and the left and top edges against its near side.
            if( ((x + visibilityThreshold) >= graphicsEnvBounds.width) ||
                ((y + visibilityThreshold) >= graphicsEnvBounds.height) ||
                ((x + width - visibilityThreshold) <= graphicsEnvBounds.x) ||
                ((y + height - visibilityThreshold) <= graphicsEnvBounds.y) ) {

                // Centering uses the default toolkit screen size, not the union, so on several
                // monitors the window lands centered on the primary screen. Example: a 1920x1080
                // screen and an 800x600 window give 560,240.
                x = y = 0;
                if( scrDim != null ) {
                    int centeredX = (scrDim.width - width) / 2;
                    int centeredY = (scrDim.height - height) / 2;
                    // A window larger than the screen gives a negative center, which is clamped to
                    // 0 so the top-left corner stays reachable.
                    x = (centeredX < 0) ? 0 : centeredX;
                    y = (centeredY < 0) ? 0 : centeredY;
                }
            }
            // A non-resizable dialog keeps its own size; only its location is restored.
            if ((comp instanceof JDialog && !((JDialog)comp).isResizable())) {
                comp.setLocation(x,y);
            }
            else {
                comp.setBounds( new Rectangle(x,y,width,height) );
            }

        } catch( NoSuchElementException nsee ) {
            // Stored values in an old or incomplete format are ignored
            // so that startup does not break.
            /* Discard. */
        } catch( NumberFormatException nfe ) {
            /* See NoSuchElementException note above. */
        }
    }

    /**
       Caches any state for the supplied JDialog and, through recursive
       traversal, its child components.  Traversal depends on the
       <code>toProperties</code> methods of this class found through
       the class map.

       @see #fromProperties(javax.swing.JDialog, Properties, String) .
     */
    public static void toProperties(JDialog dialog, Properties properties, String key) {
        _dialogOrFrameToProperties(dialog,properties,key);
    } // toProperties(dialog)

    /**
       Caches any state for the supplied JFrame and, through recursive
       traversal, its child components.  Traversal depends on the
       <code>toProperties</code> methods of this class found through
       the class map.

       @see #fromProperties(javax.swing.JFrame, Properties, String) .
     */
    public static void toProperties(JFrame frame, Properties properties, String key) {
        _dialogOrFrameToProperties(frame,properties,key);
    } // toProperties(JFrame).


    /**
       Caches any state for the supplied Component using the Window persister
       and then recurses through the component's children.
       This intermediate method exists so the individual methods for
       for JDialog and JFrame which take a component (instead
       of the more general JComponent) can do something useful.
     */
    private static void _dialogOrFrameToProperties(Component dialOrFrame, Properties properties,
            String key) {

        // The map is rebuilt from this class on every call, and a method is reached only through
        // it, never called directly.
        ClassMap classMap = ClassMap.reflectClassMap( GUIPropertiesUtil.class,TO_METHOD);

        Object someObj;

        // If no Window persister is found, nothing is saved at all, children included.
        someObj = classMap.get( Window.class );
        if (someObj != null) {
            Method method = (Method)someObj;
            try {
                method.invoke(null, new Object[]{dialOrFrame, properties, key});
            }
            catch(InvocationTargetException x) {
                x.printStackTrace();
            }
            catch(IllegalAccessException a) {
                a.printStackTrace();
            }
            // Children get keys "<key>.0", "<key>.1" and so on by position; adding, removing or
            // reordering components shifts the keys, so old values land on other components.
            Component[] comps = ((Container)dialOrFrame).getComponents();
            int count = comps.length;
            String newKey = key + '.';
            for (int index = 0;index < count; index++) {
                String safeKey = newKey + String.valueOf(index);
                _recursiveContainerToProperties( comps[index], properties, safeKey, classMap);
            }
        }
    } // _dialogOrFrameToProperties(Component,....)

    /** Utility method used to persist container contents given
        a suitable properties object and key.
        <p>

        Starting with the supplied component, this method recurses
        through the container's children and
        invokes the appropriate persistence mechanism for each component.
        A properties object and key must be supplied for each components'
        storage and retrieval.

        Note that this implementation assumes that each component is
        assigned a unique, positive integer index value (starting at
        zero).  That value, which is provided at the container level,
        is appended to the key of the enclosing container.

        @param comp Container to be persisted.
        @param properties Properties object used to store/cache state.
        @param key Key which is used to store component specific values
               into the supplied properties instance.

        @see #containerToProperties(java.awt.Container, Properties, String) .
     */

    private static void _recursiveContainerToProperties(Component comp, Properties properties,
            String key, ClassMap classMap) {

        // The lookup uses the component's runtime class; whether a subclass finds a superclass
        // entry depends on ClassMap.get.
        Object someObj = classMap.get(comp.getClass());
	     if (someObj != null) {
            Method method = (Method)someObj;
            try {
                method.invoke(null, new Object[]{comp, properties, key});
            }
            catch(InvocationTargetException x) {
                x.printStackTrace();
            }
            catch(IllegalAccessException a) {
                a.printStackTrace();
            }
        }
        // Recursion continues into children even when the component itself had a persister, so a
        // JTable's inner parts are visited too.
        if (comp instanceof Container) {
            Component [] comps = ((Container)comp).getComponents();
            int count = comps.length;
            String newKey = key + '.';
            for (int index = 0;index < count; index++) {
                String safeKey = newKey + String.valueOf(index);
                _recursiveContainerToProperties( comps[index], properties, safeKey, classMap);
            }
        }
    } // _recursiveContainerToProperties(,,,ClassMap).

    /**
       Restores cached state for the supplied JDialog using
       an appropriate <code>Properties</code> object and a key whose
       value represents the locations of this component in the properties
       file.

       @see #toProperties(javax.swing.JDialog, Properties, String) .
     */
    public static void fromProperties(JDialog dialog, Properties properties, String key) {
        _dialogOrFrameFromProperties(dialog, properties, key);
    } // fromProperties(JDialog)

    /**
       Restores cached state for the supplied JFrame using
       an appropriate <code>Properties</code> object and a key whose
       value represents the locations of this component in the properties
       file.

       @see #toProperties(javax.swing.JFrame, Properties, String) .
     */
    public static void fromProperties(JFrame frame, Properties properties, String key) {
        _dialogOrFrameFromProperties(frame, properties, key);
    } // fromProperties(JFrame)


    /**
       Restores cached state for the supplied Component using the Window
       restorer and then recurses through the component's children.
       This intermediate method exists so the individual methods for
       for JDialog and JFrame which take a component (instead
       of the more general JComponent) can do something useful.
     */
    private static void _dialogOrFrameFromProperties(Component dialOrFrame, Properties properties,
            String key) {

        // Restoring must walk the same hierarchy in the same order as saving, or the index keys
        // will not line up.
        ClassMap classMap = ClassMap.reflectClassMap( GUIPropertiesUtil.class,FROM_METHOD);

        Object someObj;

       someObj = classMap.get( Window.class );
        if (someObj != null) {
            Method method = (Method)someObj;
            try {
                method.invoke(null,new Object[]{dialOrFrame,properties,key});
            }
            catch(InvocationTargetException x) {
                x.printStackTrace();
            }
            catch(IllegalAccessException a) {
                a.printStackTrace();
            }
             Component[] comps = ((Container)dialOrFrame).getComponents();
            int count = comps.length;
            String newKey = key + '.';
            for (int index = 0;index < count; index++) {
                String safeKey = newKey + String.valueOf(index);
                _recursiveContainerFromProperties( comps[index], properties, safeKey, classMap);
            }
        }
    } // _dialogOrFrameFromProperties(Component,....)


    /** Utility method used to restore container contents given
        a suitable properties object and key.
        <p>

        Starting with the supplied component, this method recurses
        through the container's children and
        invokes the appropriate persistence mechanism for each component.
        A properties object and key must be supplied for each components'
        storage and retrieval.

        Note that this implementation assumes that each component is
        assigned a unique, positive integer index value (starting at
        zero).  That value, which is provided at the container level,
        is appended to the key of the enclosing container.

        @param comp Container to be restored.
        @param properties Properties object used to store/cache state.
        @param key Key which is used to store component specific values
               into the supplied properties instance.

        @see #containerFromProperties(java.awt.Container, java.util.Properties, java.lang.String).
     */

    private static void _recursiveContainerFromProperties(Component comp, Properties properties,
            String key, ClassMap classMap) {

        Object someObj = classMap.get(comp.getClass());

        if (someObj != null) {
            Method method = (Method)someObj;
            try {
                method.invoke(null,new Object[]{comp,properties,key});
            }
            catch(InvocationTargetException x) {
                x.printStackTrace();
            }
            catch(IllegalAccessException a) {
                a.printStackTrace();
            }
        }
        if (comp instanceof Container) {
            Component [] comps = ((Container)comp).getComponents();
            int count = comps.length;
            String newKey = key + '.';
            for (int index = 0;index < count; index++) {
                String safeKey = newKey + String.valueOf(index);
                _recursiveContainerFromProperties( comps[index], properties, safeKey, classMap);
            }
        }
    } // _recursiveContainerFromProperties(,,,ClassMap).
    /**
       Caches any state for the children of the supplied <code>Container</code>
       through recursive traversal.  Traversal depends on the
       <code>toProperties</code> methods of this class found through
       the class map.

       @see #containerFromProperties(java.awt.Container, java.util.Properties, java.lang.String) .
     */
    public static void containerToProperties(Container cont, Properties properties, String key) {

        // Unlike the frame and dialog variants, the container itself is not persisted, only its
        // descendants.
        ClassMap classMap = ClassMap.reflectClassMap( GUIPropertiesUtil.class,TO_METHOD);
        Component [] comps = cont.getComponents();
        int count = comps.length;
        String newKey = key + '.';
        for (int index = 0;index < count; index++) {
            String safeKey = newKey + String.valueOf(index);
            _recursiveContainerToProperties( comps[index], properties, safeKey, classMap);
        }
    } // containerToProperties.

    /** Utility method used to restore container contents given
        a suitable properties object and key.
        <p>

        Starting with the components contained by the supplied <code>Container</code>,
        this method recurses through the container's children and
        invokes the appropriate persistence mechanism for each component.
        A properties object and key must be supplied for each components'
        storage and retrieval.

        Note that this implementation assumes that each component is
        assigned a unique, positive integer index value (starting at
        zero).  That value, which is provided at the container level,
        is appended to the key of the enclosing container.

        @param cont Container whose children are to be restored.
        @param properties Properties object used to store/cache state.
        @param key Key which is used to store component specific values
               into the supplied properties instance.

        @see #containerToProperties .
     */
    public static void containerFromProperties(Container cont, Properties properties, String key){

        ClassMap classMap = ClassMap.reflectClassMap( GUIPropertiesUtil.class,FROM_METHOD);
        Component [] comps = cont.getComponents();
        int count = comps.length;
        String newKey = key + '.';
        for (int index = 0;index < count; index++) {
            String safeKey = newKey + String.valueOf(index);
            _recursiveContainerFromProperties( comps[index], properties, safeKey, classMap);
        }
    } // containerFromProperties(,,).

 //////////////////////////////////////////////////////////////////////////////
 //
 //  PRIVATE METHODS for internal use
 //
 //////////////////////////////////////////////////////////////////////////////
    private final static int _stringToInt(String str) {
        // A null or non-numeric string returns 0, which callers cannot tell from a stored 0.
        int result = 0;

        try {
            result = Integer.parseInt(str);
        } catch(NumberFormatException nfe) {
            // Non-numeric strings fall back to zero.
        }

        return result;
    } // _stringToInt(String).

} // Class GUIPropertiesUtil.
