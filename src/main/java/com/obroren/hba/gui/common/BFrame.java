package com.obroren.hba.gui.common;

import com.obroren.common.ui.util.GuiUtility;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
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
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

/**
 * Basic frame that builds its menu bar, toolbar and status bar from a
 * GUI resource definition.
 */
public class BFrame extends JFrame implements ActionListener,
        ItemListener, MouseListener, ChangeListener {
    /**
     * Floor for the frame size; pack() and setMinimumSize() replace the working floor held in
     * _frameWidth and _frameHeight.
     */
    private static final int _DEFAULT_MINIMUM_FRAME_WIDTH = 200;
    private static final int _DEFAULT_MINIMUM_FRAME_HEIGHT = 150;

    // Helps us load components/constants from resources
    private GuiResourceLoader _resourceLoader;

    // Helps us create/configure components with the resource loader
    private GuiBuilder _guiBuilder;
    private JComponent _statusBar;
    private JLabel _status = new JLabel("");
    private JToolBar _toolBar;
    private boolean _centerView = true;
    /**
     * Current size floor enforced by this_componentResized; it starts at the defaults and is
     * overwritten by setMinimumSize() or pack().
     */
    private int _frameWidth = _DEFAULT_MINIMUM_FRAME_WIDTH;
    private int _frameHeight = _DEFAULT_MINIMUM_FRAME_HEIGHT;

    // The Action map
    private Map _actionMap;

    /**
     * Creates a new BFrame.
     *
     * @param centerView indicates whether the view should be centered
     *                   on the screen.
     */
    public BFrame(boolean centerView) {
        // Must be stored before init() runs, because init() reads it to decide on centering.
        _centerView = centerView;

        // This size is replaced by init(), which sets 800x600; an overriding init() that skips
        // super.init() keeps 200x150.
        setSize(new Dimension(_frameWidth, _frameHeight));

        // Ensure the frame never shrinks below the minimum dimensions
        this.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent ce) {
                this_componentResized(ce);
            }
        });
        // Called from the constructor, so an overriding init() runs before subclass fields are
        // initialised.
        init();
    }

    /**
     * Snaps the frame back up to the floor on each axis separately; with a 200x150 floor, a drag
     * to 120x400 becomes 200x400.
     */
    public void this_componentResized(ComponentEvent e) {
        boolean resize = false;
        Dimension size = getSize();
        if (size.height < _frameHeight) {
            size.height = _frameHeight;
            resize =
                    true;
        }
        if (size.width < _frameWidth) {
            size.width =
                    _frameWidth;
            resize = true;
        }
        if (resize) {
            // Only calls setSize when a dimension was raised, so a resize at or above the floor
            // does not trigger another resize event.
            super.setSize(size);
        }
    }

    /**
     * Takes width first and height second, and only updates the floor; the current size is checked
     * on the next resize.
     */
    public void setMinimumSize(int width, int height) {
        _frameHeight = height;
        _frameWidth = width;
    }

    /**
     * After packing, the packed size becomes the new floor, so the user can no longer shrink the
     * frame below its packed layout.
     */
    public void pack() {
        super.pack();
        Dimension size = getSize();
        _frameHeight = size.height;
        _frameWidth = size.width;
    }

    public void setStatus(String newStatus) {
        _status.setText(newStatus);
    }

    /**
     * Returns the toolbar associated with this BFrame
     */
    public JToolBar getToolBar() {
        return _toolBar;
    }

    /**
     * Handle item state changes (menu item selection, combo box selection)
     *
     * @param itemEvent
     */
    public void itemStateChanged(ItemEvent itemEvent) {
        // Deselection events are ignored; only the newly selected item dispatches an action.
        if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
            Object selectedItem = itemEvent.getItem();

            if (selectedItem instanceof JMenuItem) {
                JMenuItem menuItem = (JMenuItem) selectedItem;
                String actionCommand = menuItem.getActionCommand();

                Action action = menuItem.getAction();

                if (action != null) {
                    action.actionPerformed(new ActionEvent
                            (selectedItem, -1, actionCommand));
                } else {
                    // Without an Action, the menu text is passed as the action command to the
                    // subclass hook, not the item's action command.
                    handleAction(new ActionEvent
                            (selectedItem, -1, menuItem.getText()));
                }
            }
        }
    }

    public void stateChanged(ChangeEvent changeEvent) {
        // Help updates start only after createGui() has built the builder; before that, change
        // events are ignored.
        if (_guiBuilder != null) {
            String helpMsg = " ";
            Object source = changeEvent.getSource();
            if (source instanceof JMenuItem) {
                JMenuItem menuItem = (JMenuItem) source;

                // Only an armed item shows help; disarming sets the status to a blank, clearing
                // the previous message.
                if (menuItem.isArmed())
                    helpMsg = getGuiBuilder().getMenuItemHelpMsg(menuItem);

                // A null help message leaves the status text unchanged.
                if (helpMsg != null)
                    setStatus(helpMsg);
            }
        }
    }

    /**
     * Overridden from MouseListener
     *
     * @param e
     */
    public void mouseClicked(MouseEvent e) {
    }

    /**
     * Overridden from MouseListener
     *
     * @param e
     */
    public void mousePressed(MouseEvent e) {
    }

    /**
     * Overridden from MouseListener
     *
     * @param e
     */
    public void mouseReleased(MouseEvent e) {
        setStatus(" ");
    }

    /**
     * Overridden from MouseListener
     *
     * @param mouseEvent
     */
    public void mouseEntered(MouseEvent mouseEvent) {
        // display the help message in the status bar
        String helpMsg = " ";
        // getGuiBuilder() is called without a null check, so this listener expects createGui() to
        // have run.
        Object source = mouseEvent.getSource();
        if (source instanceof JMenuItem) {
            helpMsg = getGuiBuilder().getMenuItemHelpMsg((JMenuItem) source);
        } else if (source instanceof JButton) {
            helpMsg = getGuiBuilder().getButtonHelpMsg((JButton) source);
        }

        // fall back to the action's long description
        if (helpMsg == null) {
            // A null message from the builder falls back to the Action's LONG_DESCRIPTION; a
            // builder message of " " is shown as is and is not replaced.
            if (source instanceof AbstractButton) {
                AbstractButton abstractButton = (AbstractButton) source;
                Action action = abstractButton.getAction();

                if (action != null) {
                    helpMsg = (String)
                            action.getValue(Action.LONG_DESCRIPTION);
                }
            }
        }

        if (helpMsg != null) // only setStatus if helpMsg
        {
            setStatus(helpMsg);
        }
    }

    /**
     * Overridden from MouseListener
     *
     * @param mouseEvent
     */
    public void mouseExited(MouseEvent mouseEvent) {
        setStatus(" ");
    }

    /**
     * Dispose of this frame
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

        // getActionMap() creates the map when it is absent, so this branch always runs and clears
        // a map that may have just been made.
        if (getActionMap() != null) {
            _actionMap.clear();
            _actionMap = null;
        }

        // This goes to JFrame's removeAll, which clears the content pane and not the menu bar.
        removeAll();

        // Force garbage collection
        System.gc();
        System.runFinalization();
        System.gc();

        try {
            // Builder and loader are already cleaned up and set to null before the frame is
            // disposed, so later getGuiBuilder() calls log an error and return null.
            super.dispose();
        } catch (IllegalStateException e) {
            Logger.getLogger(getClass()).error("BFrame.dispose()", e);
        }
    }

    /**
     * Children may override, calling super.handleAction(event) as the last statement
     * so this method returns false. If the one of their action handlers
     * matches the action command, it doesn't call super.handleAction().
     */
    public boolean handleAction(ActionEvent actionEvent) {
        // The default reports the action as unhandled, which makes actionPerformed log a warning.
        return false;
    }

    protected JComponent createStatusBar() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        panel.add(_status);
        return panel;
    }

    protected JLabel getStatusComponent() {
        return _status;
    }

    public Action getAction(String name) {
        return getGuiBuilder().getAction(name);
    }

    protected void init() {
        // Overwrites the 200x150 size set in the constructor; the resize floor is unaffected until
        // pack() or setMinimumSize().
        setSize(new Dimension(800, 600));

        if (_centerView) {
            GuiUtility.centerOnScreen(this);
        }
    }

    /**
     * Loads the form definition from the Input stream provided.
     *
     * @param inInputStream An InputStream which references the form definition.
     */
    protected void createGui(InputStream inInputStream) throws IOException {
        // Loader, builder, menu bar, toolbar and status bar are rebuilt on each call; the builder
        // receives the current action map, which may still be null.
        _resourceLoader = new GuiResourceLoader(inInputStream);

        // Facilitate use of GUI Builder
        _guiBuilder = new GuiBuilder(_resourceLoader, _actionMap);

        // Create menu bar
        setJMenuBar(getGuiBuilder().createMenuBar());

        // Do the layout work
        Container contentPane = getContentPane();

        // Create Toolbar
        _toolBar = getGuiBuilder().createToolBar();
        if (_toolBar != null) {
            // The toolbar is pinned in the North region so it cannot be dragged out of the frame.
            getToolBar().setFloatable(false);
            contentPane.add("North", _toolBar);
        }

        // Create Status bar
        _statusBar = createStatusBar();
        // Only the bordered panel is added; the _status label is placed in it by createStatusBar.
        contentPane.add(getStatusBar(), "South");

        // Configure and attach listeners to button, menu and combo components
        configActionComponents();
    }

    protected GuiBuilder getGuiBuilder() {
        if (_guiBuilder == null) {
            Logger.getLogger(getClass()).error("BFrame.getGuiBuilder() - null _guiBuilder");
        }
        return _guiBuilder;
    }

    private JComponent getStatusBar() {
        return _statusBar;
    }

    /**
     * Registers this frame only as a mouse, change or item listener; action listeners are not
     * added here.
     */
    private void configActionComponents() {
        // Configure and attach listeners to button, menu and combo components
        Map buttonMap = getGuiBuilder().getButtonMap();

        Iterator iterator = buttonMap.values().iterator();
        while (iterator.hasNext()) {
            setUpAction(iterator.next());
        }

        Map menuMap = getGuiBuilder().getMenuMap();
        iterator = menuMap.values().iterator();
        while (iterator.hasNext()) {
            JMenu menu = (JMenu) iterator.next();
            // Only the direct items of each menu are wired; items inside nested submenus are
            // reached only if the builder's menu map lists those submenus.
            for (int i = 0; i < menu.getItemCount(); i++) {
                setUpAction(menu.getItem(i));
            }
        }

        Map comboMap = getGuiBuilder().getComboMap();

        iterator = comboMap.values().iterator();
        while (iterator.hasNext()) {
            JComboBox combo = (JComboBox) iterator.next();
            combo.addItemListener(this);
        }
    }

    private void setUpAction(Object item) {
        if (item instanceof AbstractButton) {
            AbstractButton component = (AbstractButton) item;
            component.addMouseListener(this);

            // Menu items also report arming changes, which drives the status-bar help in
            // stateChanged.
            if (item instanceof JMenuItem) {
                ((JMenuItem) item).addChangeListener(this);
            }
        }
    }

    /**
     * Returns the Actionmap associated with this BFrame
     */
    protected Map getActionMap() {
        // Created lazily, so this never returns null, but it stays a separate map from the one
        // handed to the builder while _actionMap is null.
        if (_actionMap == null) {
            _actionMap = new HashMap();
        }

        return _actionMap;
    }

    /**
     * Handle button click events (JButtons, JMenuItems)
     *
     * @param actionEvent
     */
    public void actionPerformed(ActionEvent actionEvent) {
        // Reflection looks up a public method named exactly by the action command, taking the
        // event's runtime class; a command such as "save" calls save(ActionEvent).
        String actionCommand = actionEvent.getActionCommand();

        Class[] paramTypes = new Class[1];
        paramTypes[0] = actionEvent.getClass();

        try {
            // Call the method named by the action command
            Method method = getClass().getMethod(actionCommand, paramTypes);
            Object[] paramList = new Object[1];
            paramList[0] = actionEvent;
            // A missing method or access error falls through to handleAction; an exception
            // thrown inside the invoked handler is logged.
            method.invoke(this, paramList);
        } catch (InvocationTargetException e) {
            Logger.getLogger(BFrame.class).error("Action: " + actionCommand + " failed", e.getCause());
        } catch (Exception e) {
            // ask our subclass to inspect the actionEvent.
            if (!handleAction(actionEvent))
                Logger.getLogger(BFrame.class).warn("Action: " + actionCommand + " not handled");
        }
    }
}
