/*
 * Holds one window element of a parsed XUL document and builds a Swing window from it. The window
 * class is instantiated through the resource resolver, then its content, controller, actions,
 * menus, toolbars, child views and buttons are set up in that order, and lifecycle listeners are
 * attached. When the element names an object key, built windows are remembered per key, so a later
 * request for the same key returns the existing window; a window listener drops the entry once the
 * window closes. The listeners drive the controller through shown, hiding, hidden and finalize
 * callbacks.
 */
package com.obroren.efcm.framework.xul;

import com.obroren.efcm.framework.xul.window.XulWindow;

import java.awt.Component;
import java.awt.Image;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;

import org.w3c.dom.Element;

public class WindowDef extends AbstractComponentDef {
    /**
     * True only for one OS name combined with one exact runtime version string; its only use is to
     * pack the frame before its icon is set.
     */
    private static final boolean AIX_SPECIFIC =
        System.getProperty("os.name").equals("AIX") && System.getProperty("java.version").equals("1.3.1");

    private ControllerDef _controllerDef = null;
    private XulWindow _frame = null;
    /**
     * Maps object keys to open windows; createWindow fills it and WindowHandler removes an entry
     * when its window closes.
     */
    private Map _windowMap = new HashMap();

    WindowDef(Element element) {
        super(element);
    }

    /**
     * Keeps buildable children in document order; the controller definition is held apart,
     * set-type nodes are dropped, and any other node is passed to the superclass.
     */
    public void add(XulNode node) {
        if(node instanceof ToolBarDef ||
           node instanceof ButtonDef ||
           node instanceof MenuBarDef ||
           node instanceof ViewRef ||
           node instanceof ViewDef ||
           node instanceof ActionDef ||
           node instanceof LabelDef) {
            children.add(node);
        } else if(node instanceof ControllerDef) {
            _controllerDef = (ControllerDef)node;
        } else if(node instanceof PopupSetDef ||
                  node instanceof MenuSetDef ||
                  node instanceof ViewSetDef) {
            // ignore
        } else
            super.add(node);
    }
    
    /**
     * Any exception is printed and the frame variable is returned as it stood at that point, so a
     * failure midway can return a partly configured window.
     */
    public XulWindow createWindow(Parameters params, WindowFeatures windowFeatures, ResourceResolver resolver) {
        XulWindow frame = _frame;
        XulController controller = null;
        try {
            Class c = resolver.getClass(getJavaClass());
            Constructor constructor = c.getConstructor();
            frame = (XulWindow)constructor.newInstance();
            frame.putClientProperty("xul.module", resolver.getModule());
            frame.putClientProperty("xul.view.constructed", Boolean.TRUE);
            frame.setName(getId());
    
            Object key = null;
            String objectKey = getAttribute("objectkey");
            String title = getTitle(resolver);
    
            Image image = getImage(resolver);
    
            // The window's own default width and height are the fallback when an attribute is
            // missing.
            int width = getIntAttribute("width", frame.getWidth());
            int height = getIntAttribute("height", frame.getHeight());
            // The key is read from params under the objectkey name, typed by objectkeyclass when
            // that class resolves; if it doesn't resolve, the stack trace is logged and Object is
            // used.
            if(objectKey != null) {
                c = Object.class;
                String objectKeyClass = getAttribute("objectkeyclass");
                if(objectKeyClass != null)
                    try {
                        c = resolver.getClass(objectKeyClass);
                    } catch(ClassNotFoundException ex) {
                        Log.printStackTrace(ex);
                    }
                key = params.getObject(new ParameterDescriptor(objectKey, c));
            }
    
            if(title != null)
                frame.setTitle(title);
            // For a key already registered, the existing window is returned, or null when the
            // visible feature is FALSE; none of the later steps run for the newly constructed
            // instance.
            if(key != null && _windowMap.containsKey(key)) {
                frame = (XulWindow)_windowMap.get(key);
                controller = (XulController)frame.getClientProperty("xul.controller");
                return windowFeatures.getVisible(Boolean.TRUE).booleanValue() ? frame : null;
            }
            if(image != null) {
                if(AIX_SPECIFIC) frame.pack();
                frame.setIconImage(image);
            }
            // Bounds are set before createContent, so the content is built into a window already
            // sized from the attributes.
            frame.setBounds(0, 0, width, height);
            frame.createContent();
            ComponentMap components = frame.getComponentMap();
        
            // Stored under xul.controller, the same property the key-reuse path above reads back.
            if(_controllerDef != null) {
                controller = _controllerDef.createController(frame, resolver);
                frame.putClientProperty("xul.controller", controller);
            }

            // This first pass registers every action under its id before the second pass builds
            // anything, so registration does not depend on where actions appear in the document.
            for(int i=0; i < children.size(); i++) {
                Object obj = children.get(i);
                if(obj instanceof ActionDef)
                {
                    ActionDef def = (ActionDef)obj;
                    XulAction action = def.createAction(resolver);
                    frame.putAction(def.getId(), action);
                }
            }
            
            for(int i=0; i < children.size(); i++) {
                Object obj = children.get(i);
                if(obj instanceof MenuBarDef)
                {
                    MenuBarDef def = (MenuBarDef)obj;
                    frame.setJMenuBar(def.createMenuBar(resolver));
                } else if(obj instanceof ToolBarDef) {
                    ToolBarDef def = (ToolBarDef)obj;
                    frame.add(def.createToolBar(resolver), def.getConstraints());
                } else if(obj instanceof ViewDef) {
                    ViewDef def = (ViewDef)obj;

                    // A view whose id is among the manager's excluded nodes is skipped entirely.
                    if(!XulManager.getXulManager().getExcludedNodes().contains(def.getId())) {

                        XulView view = def.createView(params, frame, resolver);
                        if(view != null) {
                            frame.add(view.getContainer(), def.getConstraints());
                            Object subcontroller = view.getClientProperty("xul.controller");
                            // A view's own controller is linked as a subcontroller only when this
                            // window also has a controller.
                            if(subcontroller != null && controller != null)
                                controller.addSubController((XulController)subcontroller);
                        }
                    }
                } else if(obj instanceof ButtonDef) {
                    ButtonDef def = (ButtonDef)obj;
                    // Buttons are not created here; each must already exist in the content built
                    // by createContent under a component name equal to its id, and a missing one
                    // only logs a warning.
                    JButton button = (JButton)components.get(def.getId(), JButton.class);
                    if(button != null)
                        def.configure(button, resolver);
                    else
                        Log.warn(this + ": button '" + def.getId() + "' not contained in " + getJavaClass());
                }
            }
        
            // Registering under the key lets WindowHandler remove the entry on close, so the next
            // request for that key builds a new window.
            if(objectKey != null) {
                _windowMap.put(key, frame);
                frame.addWindowListener(new WindowHandler(key));
            }
    
            // initializeView runs only after all children and subcontrollers are attached.
            if(controller != null) {
                controller.initializeView(params, windowFeatures);
            }
            configure(frame, resolver);
            boolean persist = getBooleanAttribute("persist", false);
            // Restoring comes after sizing and configure, so whatever is restored is applied last.
            if(persist) {
                frame.restorePreferences();
            }
            frame.addWindowListener(new WindowClosedHandler());
            frame.addHierarchyListener(new HierarchyAdapter(persist));
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        return frame;
    }

    public Object getWindow(String key) {
        return _windowMap.get(key);
    }
    
    private class WindowHandler extends WindowAdapter{
        private Object _key = null;

        public WindowHandler(Object key) {
            _key = key;
        }

        public void windowClosed(WindowEvent e) {
            _windowMap.remove(_key);
        }
    }

    /**
     * Calls onViewShown when the window opens and onViewHiding when a close is requested.
     */
    private static class WindowClosedHandler extends WindowAdapter {

        private XulController getController(IView view) {
            return XulManager.getController(view);
        }

        public void windowOpened(WindowEvent evt) {
            XulWindow window = (XulWindow)evt.getWindow();
            XulController controller = getController(window);
            if(controller != null) {
                // With a visual-state lock on the window, onViewShown runs while the lock is held;
                // afterwards it is unlocked and threads waiting on the lock object's monitor are
                // woken, even if onViewShown threw.
                VisualStateLock visualStateLock = (VisualStateLock)window.getClientProperty("xul.controller.visualStateLock");
                if (visualStateLock != null)
                {
                    visualStateLock.lock();
                    try {
                        controller.onViewShown();
                    } finally {
                        visualStateLock.unLock();
                        synchronized (visualStateLock)
                        {
                            visualStateLock.notifyAll();
                        }
                    }
                }
                else
                {
                    controller.onViewShown();
                }
            }
        }
    
        public void windowClosing(WindowEvent evt) {
            XulController controller = getController((XulWindow)evt.getWindow());
            if(controller != null) {
                controller.onViewHiding();
            }
        }
    }

    private static class HierarchyAdapter implements HierarchyListener {
        private boolean _persist;

        HierarchyAdapter(boolean persist) {
            _persist = persist;
        }

        /**
         * Acts once the window stops being displayable, as after dispose: preferences are saved
         * first when persist was set, then the controller gets onViewHidden followed by
         * finalizeView.
         */
        public void hierarchyChanged(HierarchyEvent e) {
            if((e.getChangeFlags() & HierarchyEvent.DISPLAYABILITY_CHANGED) == HierarchyEvent.DISPLAYABILITY_CHANGED
                && !e.getComponent().isDisplayable()) {
                XulWindow window = (XulWindow)e.getComponent();
                if(_persist) {
                    window.savePreferences();
                }
                XulController controller = XulManager.getController(window);
                if(controller != null) {
                    controller.onViewHidden();
                    controller.finalizeView();
                }
            }
        }

    }

    protected PropertyChangeListener createBroadcasterPropertyChangeListener(Component comp, IBroadcaster bc) {
        return new BroadcasterListener(comp, bc);
    }

    private static class BroadcasterListener extends BroadcasterPropertyChangeListener {

        public BroadcasterListener(Component comp, IBroadcaster bc) {
            super(comp, bc);
        }

        /**
         * After the inherited handling, a subtitle change is copied to the window's subtitle,
         * which requires a String new value; with no target nothing more is done.
         */
        public void propertyChange(PropertyChangeEvent e) {
            super.propertyChange(e);
            XulWindow window = (XulWindow)getTarget();
            if(window == null)
                return;

            String name = e.getPropertyName();
            String value = (String)e.getNewValue();
            if(name.equals("subtitle")) {
                window.setSubTitle(value);
            }
        }

    }
}
