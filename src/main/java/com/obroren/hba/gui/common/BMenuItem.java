package com.obroren.hba.gui.common;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JToolTip;

/**
 * Menu item that follows the visibility and tooltip of its
 * <code>BAbstractAction</code>.
 */
public class BMenuItem extends JMenuItem implements PropertyChangeListener {
    public BMenuItem(String name) {
        super(name);
    }

    public BMenuItem(Action action) {
        super(action);
        // Subscribes to the action, but the initial visibility is only applied through setAction
        // and later property changes.
        action.addPropertyChangeListener(this);
    }

    public void setAction(Action inAction) {
        super.setAction(inAction);

        if (inAction != null) {
            if (inAction instanceof BAbstractAction) {
                // Listeners are added only for BAbstractAction; each call to setAction adds
                // another listener and none is removed from the old action.
                inAction.addPropertyChangeListener(this);
                BAbstractAction bAction = (BAbstractAction) inAction;
                setVisible(bAction);
            }
        }
    }

    public void propertyChange(PropertyChangeEvent e) {
        Action action = getAction();

        if (action instanceof BAbstractAction) {
            BAbstractAction bAction = (BAbstractAction) getAction();
            // Visibility is re-read on every action property change, not just changes to
            // visibility.
            setVisible(bAction);

            if (e.getPropertyName().equalsIgnoreCase
                    ("ShortDescription")) {
                setToolTipText((String) action.getValue
                        (Action.SHORT_DESCRIPTION));

            }
        }
    }

    protected void setVisible(BAbstractAction bAction) {
        boolean isVisible = bAction.isVisible();
        String actionName = (String) bAction.getValue(Action.NAME);

        // Menu items use a JPopupMenu as the parent and not
        // a menubar.
        Component parentComponent = getParent();

        if (parentComponent != null) {
            // Assumes the parent is a JPopupMenu; an item placed in another container causes a
            // ClassCastException.
            Component invoker = ((JPopupMenu) parentComponent).getInvoker();
            JMenu parentMenu = invoker instanceof JMenu ? (JMenu) invoker : null;
            int menuIndex = -1;

            if (parentMenu != null) {
                Component[] menuComponents = parentMenu.getMenuComponents();

                for (int menuItemCount = 0; menuItemCount <
                        menuComponents.length; menuItemCount++) {
                    Component component = menuComponents[menuItemCount];
                    if (component == this) {
                        menuIndex = menuItemCount;
                        break;
                    }
                }
            }

            // now we know where the menuItem exists within the menu
            // now ensure separators are displayed correctly
            if (menuIndex != -1) {
                int menuComponentCount = parentMenu.getMenuComponentCount();
                if (menuComponentCount > 1) {
                    if (menuIndex != menuComponentCount - 1) {
                        // we're not the last item
                        // so check if the next item
                        // is a separator, if so, set its visibility
                        Component nextComponent = parentMenu.getMenuComponent(menuIndex + 1);
                        // For the first item, a following separator is hidden with it, so the
                        // popup does not open on a separator.
                        if (menuIndex == 0) // we're the first item, and we've got at least 1
                        {
                            // more item, so see if separator
                            if (nextComponent instanceof JSeparator) {
                                nextComponent.setVisible(isVisible);
                            }
                        } else {
                            // not first item, check if previous item == separator
                            Component previousComponent = parentMenu.getMenuComponent(menuIndex - 1);
                            // For a middle item, the next separator is toggled only when another
                            // separator comes before it, which stops separators from doubling up.
                            if (nextComponent instanceof JSeparator &&
                                    previousComponent instanceof JSeparator) {
                                nextComponent.setVisible(isVisible);
                            }
                        }
                    } else if (menuIndex == menuComponentCount - 1) {
                        // we're the last item
                        // check if the previous item is a separator
                        // if so, set its visibility
                        Component previousComponent = parentMenu.getMenuComponent(menuIndex - 1);
                        // For the last item, the separator before it is toggled, so no trailing
                        // separator is left.
                        if (previousComponent instanceof JSeparator) {
                            previousComponent.setVisible(isVisible);
                        }
                    }
                }
            }
        }
        setVisible(isVisible);
    }

    /**
     * Create and return the tooltip for this component.
     * <b>Note:</b> JMenuItem components must be enabled to
     * provide tooltips, override this method to allow
     * disabled items to have valid tooltips.
     *
     * @return toolTip
     */
    public JToolTip createToolTip() {
        boolean enabled = isEnabled();
        // The enabled state is switched on only for the call to super.createToolTip and then
        // restored.
        setEnabled(true);
        JToolTip tt = super.createToolTip();
        setEnabled(enabled);
        return tt;
    }
}
