package com.obroren.hba.gui.common;

import com.obroren.hba.gui.action.McAbstractAction;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class is an abstract baseclass for use when writing new frames.
 * In order to use it, call the createGui(InputStream) method in your
 * constructor.  The inputstream is a GUI definition file.
 * @see   GuiResourceLoader
 * @see   GuiBuilder
 * @see   javax.swing.JFrame
 */
public abstract class AbstractFrame extends JFrame implements ActionListener,
    ItemListener, MouseListener, ChangeListener {

    /**
     * Built by createGui and released by dispose, which sets it back to null.
     */
    private GuiResourceLoader _resourceLoader;

    private GuiBuilder _guiBuilder;

    private InputStream _resourceStream;

    private JComponent _statusBar;

    private JLabel _status = new JLabel();

    private Map _actionMap;

    private JToolBar _toolBar;

    private boolean _centerView = true;

    public static final int ALERT_PANEL_WIDTH = 110;

    public static final int ALERT_PANEL_HEIGHT = 60;
    
    // default size for main frame
    public static final int DEFAULT_MINIMUM_FRAME_WIDTH = 800;
    
    public static final int DEFAULT_MINIMUM_FRAME_HEIGHT = 600;
    
    /**
     * Lower bounds enforced on every resize; pack and setMinimumSize replace them.
     */
    private int _frameWidth=DEFAULT_MINIMUM_FRAME_WIDTH;
   
    private int _frameHeight=DEFAULT_MINIMUM_FRAME_HEIGHT;

    /**
     * 
     * @param centerView - stored flag for centering the view on the desktop.
     */
    public AbstractFrame(boolean centerView) {
        _centerView = centerView;
        setSize(new Dimension(DEFAULT_MINIMUM_FRAME_WIDTH, DEFAULT_MINIMUM_FRAME_HEIGHT));
        // Listens for resizes so the frame cannot be dragged below the minimum width and height.
        addComponentListener(new java.awt.event.ComponentAdapter() {

            public void componentResized(ComponentEvent ce) {
                this_componentResized(ce);
            }
        });

        // Called while the subclass constructor has not yet run, so an override must not rely on
        // subclass fields.
        init();
    }

    public void this_componentResized(ComponentEvent e) {
        boolean resize = false;
        Dimension size = getSize();
        // Each dimension is clamped on its own; for example 700x900 becomes 800x900 with the
        // defaults.
        if (size.height < _frameHeight) {
            size.height = _frameHeight;
            resize = true;
        }
        if (size.width < _frameWidth) {
            size.width = _frameWidth;
            resize = true;
        }
        if (resize) {
            // super.setSize is called only when a dimension grew, which stops a resize loop once
            // both meet the minimum.
            super.setSize(size);
        }
    }

    public void setMinimumSize(int width, int height) {
        _frameHeight = height;
        _frameWidth = width;
    }

    /**
     * The packed size becomes the new minimum, so the frame cannot later shrink below its
     * preferred layout.
     */
    public void pack() {
        super.pack();
        Dimension size = getSize();
        _frameHeight = size.height;
        _frameWidth = size.width;
    }

    /**
     * <p>set the message to be displayed in the "status bar"
     * @param newStatus message to display.
     * 
     */
    public void setStatus(String newStatus) {
        _status.setText(newStatus);
    }

    public JToolBar getToolBar() {
        return _toolBar;
    }

    /**
     * Implements the ItemListener interface.  Intended for overriding.
     * <p> Called when an item in a combo  box, radio button group or other
     * multi-selection component is selected.
     */
    public void itemStateChanged(ItemEvent itemEvent) {
        Object selectedItem;
        String actionCommand;

        // Only selection events count; deselection events are ignored, so each toggle fires just
        // once.
        if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
            selectedItem = itemEvent.getItem();
            if (selectedItem instanceof JMenuItem) {
                JMenuItem menuItem = (JMenuItem) selectedItem;
                actionCommand = menuItem.getActionCommand();
                Action action = menuItem.getAction();
                if (action != null) {
                    // The -1 event id is passed through; the menu item's own Action takes priority
                    // over handleAction.
                    action.actionPerformed(new ActionEvent(selectedItem,
                        -1, actionCommand));
                } else {
                    // With no Action, the item's text is used as the command string instead of its
                    // action command.
                    handleAction(new ActionEvent(selectedItem,
                        -1, menuItem.getText()));
                }
            }
        }

    }

    /**
     * Implements the ActionListener interface.  Intended for overriding.
     * <p> Called when a button is pressed or a menu item is selected.     
     */
    public void actionPerformed(ActionEvent actionEvent) {
        // The action command is taken as the name of a public method on this frame with one
        // ActionEvent parameter, called by reflection.
        String actionCommand = actionEvent.getActionCommand();
        Class[] paramTypes = new Class[1];
        Object[] paramList;
        paramTypes[0] = actionEvent.getClass();

        try {
            Method method = getClass().getMethod(actionCommand, paramTypes);
            paramList = new Object[1];
            paramList[0] = actionEvent;
            method.invoke(this, paramList);
        } catch (InvocationTargetException e) {
            // A failure inside the handler is passed on, not taken for a missing handler.
            throw new RuntimeException(e.getCause());
        } catch (Exception e) {
            if (handleAction(actionEvent)) {
                return;
            }
        }
    }

    /**
     * Implements the ChangeListener interface. For overriding in the derived class
     * Called when a menu item is selected.
     */
    public void stateChanged(ChangeEvent e) {
        String helpMsg = null;
        // Help messages work only after the GUI is built; before that nothing is shown.
        if (_guiBuilder != null) {
            // A blank clears the status bar when the item is not armed.
            helpMsg = " ";
            Object source = e.getSource();
            if (source instanceof JMenuItem) {
                JMenuItem menuItem = (JMenuItem) source;
                if (menuItem.isArmed()) {
                    Map menuItemMsgMap = getGuiBuilder().getMenuItemMsgMap();
                    helpMsg = (String) menuItemMsgMap.get(menuItem);
                }
                if (helpMsg != null)
                    setStatus(helpMsg);
            }
        }
    }

    /**
     * Implements the MouseListener interface. For overriding if required.
     * @param e
     */
    public void mouseClicked(MouseEvent e) {
    }

    /**
     * Implements the MouseListener interface. For overriding if required.
     * @param e
     */
    public void mousePressed(MouseEvent e) {
    }

    /**
     * Implements the MouseListener interface. For overriding if required.
     * @param e
     */
    public void mouseReleased(MouseEvent e) {
        setStatus(" ");
    }

    /**
     * Implements the MouseListener interface.  Sets the status area to a
     * meaningfull message. Applicable for buttons and menu items.
     * For overriding if required.
     * @param mouseEvent
     */
    public void mouseEntered(MouseEvent mouseEvent) {
        String helpMsg = " ";
        Object source = mouseEvent.getSource();
        if (source instanceof JMenuItem) {
            // The lookup goes through getGuiBuilder, which builds the GUI if needed; it fails if
            // no resource stream was ever given.
            Map menuItemMsgMap = getGuiBuilder().getMenuItemMsgMap();
            helpMsg = (String) menuItemMsgMap.get(source);

        } else if (source instanceof JButton) {
            Map buttonMsgMap = getGuiBuilder().getButtonMsgMap();
            helpMsg = (String) buttonMsgMap.get(source);
        }
        // When the builder has no message, the action's LONG_DESCRIPTION is used instead.
        if (helpMsg == null && source instanceof AbstractButton) {
            AbstractButton abstractButton = (AbstractButton) source;
            Action action = abstractButton.getAction();
            if (action != null) {
                helpMsg = (String) action
                        .getValue(Action.LONG_DESCRIPTION);
            }
        }
        if (helpMsg != null)
            setStatus(helpMsg);
    }

    /**
     * Implements the MouseListener interface. For overriding if required.
     * @param mouseEvent
     */
    public void mouseExited(MouseEvent mouseEvent) {
        // clear the status bar with a blank string rather than null
        setStatus(" ");
    }

    /**
     * <p>Overridden from parent class <code>JFrame</code>.  This method destroys
     * all components and performs a garbage collect.
     * <b>Use this method and not <code>setVisible(false)</code></b>
     */
    public void dispose() {
        if (_guiBuilder != null) {
            _guiBuilder.cleanUp();
            _guiBuilder = null;
        }
        if (_resourceLoader != null) {
            _resourceLoader.cleanUp();
            _resourceLoader = null;
        }
        // getActionMap may be overridden, yet the field is cleared directly; the two must stay in
        // agreement.
        if (getActionMap() != null) {
            _actionMap.clear();
            _actionMap = null;
        }
        _resourceStream = null;
        this.removeAll();
        // Forces collection and finalization of the components just released before the native
        // frame is disposed.
        System.gc();
        System.runFinalization();
        System.gc();
        try {
            // An IllegalStateException from the parent dispose is swallowed so cleanup finishes
            // quietly.
            super.dispose();
        } catch (IllegalStateException ise) {
            // ignored
        }
    }

    /**
     * Fallback for commands no reflected method handles; true means handled. The default handles
     * nothing.
     */
    public boolean handleAction(ActionEvent actionEvent) {
        return false;
    }

    /**
     * This method must be overriden to return the component to be used as
     * the "Source" component for any Abstract Actions that may be in use.
     *
     */
    protected abstract Object getComponent();

    /**
     * This method must be implemented to return the list of actions to be used.
     * It is called by <code>createGui</code>
     */
    protected abstract List getActions();

    protected void addComboToToolBar(JComboBox comboBox) {
        // An index of -1 appends the combo at the end of the toolbar.
        addComboToToolBar(comboBox, -1);
    }

    protected void addComboToToolBar(JComboBox comboBox, int index) {
        // A separator goes before every combo added.
        getToolBar().addSeparator();
        getToolBar().add(comboBox, index);
        comboBox.addItemListener(this);
    }

    protected JLabel getStatusComponent() {
        return _status;
    }

    /**
     * Gets a reference to a named Action object in this GUI.
     * @param name
     */
    public Action getAction(String name) {
        Action action = null;
        if (getActionMap() != null) {
            action = (Action) getActionMap().get(name);
        }
        return action;
    }

    protected JButton getButton(String buttonName) {
        return (JButton) getGuiBuilder().getButtonMap().get(buttonName);
    }

    protected JComboBox getComboBox(String comboName) {
        return getGuiBuilder().getComboMap().get(comboName);
    }

    protected Map getMenuMap() {
        return getGuiBuilder().getMenuMap();
    }

    protected JMenu getMenu(String menuName) {
        return getGuiBuilder().getMenuMap().get(menuName);
    }

    protected JMenuItem getMenuItem(String menuItemName) {
        return getGuiBuilder().getMenuItemMap().get(menuItemName);
    }

    protected JMenuBar getAbstractMenuBar() {
        return getGuiBuilder().createMenuBar();
    }
    
    /**
     *Gets a map of the GuiBuilders menu items 
     */
    protected Map getMenuItemMap() {
        if (getGuiBuilder() == null)
            return null;
        return getGuiBuilder().getMenuItemMap();
    }

    protected Map getComboMap() {
        return getGuiBuilder().getComboMap();
    }

    /**
     *returns a locale-specific text for the specified GUI component.  Override in
     * subclass as required to "internationalize" your GUIs.
     * @param item - non-localized text
     * @return String - localized text
     */
    protected String getLocaleString(String item) {
        return item;
    }

    /**
     * Sets the default frame size.
     */
    protected void init() {
        // Same size the constructor already set; kept for subclasses that override init.
        setSize(new Dimension(DEFAULT_MINIMUM_FRAME_WIDTH, DEFAULT_MINIMUM_FRAME_HEIGHT));
        if (_centerView) {
        }
    } // init

    /**
     * builds the GUI, given an input stream that contains the GUI
     * definition file.
     * @param inInputStream
     */
    protected void createGui(InputStream inInputStream) {
        List actions;
        _resourceStream = inInputStream;
        actions = getActions();
        try {
            // An IOException leaves the builder null, so the next getGuiBuilder call rebuilds from
            // the stored stream.
            _actionMap = createActionMap(actions);
            _resourceLoader = new GuiResourceLoader(inInputStream);
            _guiBuilder = new GuiBuilder(_resourceLoader, _actionMap);
        } catch (IOException ioe) {
        	// TBD: error handling
        }
        // Menu bar, toolbar and listeners are all set up through getGuiBuilder, so the builder
        // must exist before this point.
        setJMenuBar(getGuiBuilder().createMenuBar());
        Container contentPane = this.getContentPane();
        _toolBar = getGuiBuilder().createToolBar();
        if (_toolBar != null) {
            // The toolbar is fixed to the north edge and cannot be dragged off.
            getToolBar().setFloatable(false);
            contentPane.add("North", _toolBar);
        }
        // put a "listener" on all of the components
        configActionComponents();
    } // createGui  

    private GuiBuilder getGuiBuilder() {
        // The GUI is built on demand from the stored stream; a null stream here leads to a failed
        // build.
        if (_guiBuilder == null) {
            createGui(_resourceStream);
        }
        return _guiBuilder;
    }

    private JComponent getStatusBar() {
        return _statusBar;
    }

    private Map createActionMap(List actions) {
        Map actionMap = new HashMap(20);
        Action action;
        if (actions != null) {
            int numActions = actions.size();
            for (int i = 0; i < numActions; i++) {
                action = (Action) actions.get(i);
                // Actions are keyed by their NAME value; for two actions with the same name the
                // later one wins.
                actionMap.put(action.getValue(Action.NAME), action);
            }
        }
        return actionMap;
    }

    private void configActionComponents() {
        Map buttonMap = getGuiBuilder().getButtonMap();
        Iterator iterator = buttonMap.values().iterator();
        Action action = null;
        McAbstractAction mcAction = null;
        while (iterator.hasNext()) {
            setUpAction(iterator.next());
        }        
        
        Map  menuMap = getGuiBuilder().getMenuMap();
        JMenu menu = null;       
        iterator = menuMap.values().iterator();
        while (iterator.hasNext()) {
            menu = (JMenu)iterator.next();
            // Only direct items of each menu are wired; items inside submenus must also appear in
            // the menu map.
            for (int i=0; i < menu.getItemCount();i++) {
                if (menu.getItem(i) != null)
                    setUpAction(menu.getItem(i));
            }
        }

        Map comboMap = getGuiBuilder().getComboMap();
        iterator = comboMap.values().iterator();
        JComboBox combo = null;
        while (iterator.hasNext()) {
            combo = (JComboBox) iterator.next();
            combo.addItemListener(this);
        }
    }
    
    private void setUpAction(Object item) { 
        // Every button or menu item passed in must be an AbstractButton, or the cast fails.
        AbstractButton component = (AbstractButton)item;
        component.addMouseListener(this);
        if (item instanceof JMenuItem) {
            ((JMenuItem)item).addChangeListener(this);
        } 
        Action action = null;
        McAbstractAction mcAction = null;
        action = component.getAction();
        // Components with no Action route through this frame's actionPerformed and its reflective
        // dispatch.
        if (action == null) {
            component.addActionListener(this);
        } else if (action instanceof McAbstractAction) {
            mcAction = (McAbstractAction) action;
            // An McAbstractAction keeps a target it already has; only a missing one is set to this
            // frame's component.
            if (mcAction.getTarget() == null) {
                mcAction.setTarget(getComponent());
            }
        }
    }

    protected Map getActionMap() {
        return _actionMap;
    }

}
