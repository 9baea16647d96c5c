package com.obroren.hba.gui.common;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JToolTip;

/**
 * Menu that follows the visibility and tooltip of a BAbstractAction and hides the separators
 * beside it.
 */
public class BMenu extends JMenu implements PropertyChangeListener {
    public BMenu(String name) {
        super(name);
    }

    public BMenu(Action action) {
        super(action);
        // Subscribes to the action, but the initial visibility is not applied here; only setAction
        // and later property changes apply it.
        action.addPropertyChangeListener(this);
    }

    public void setAction(Action inAction) {
        super.setAction(inAction);

        if (inAction != null) {
            if (inAction instanceof BAbstractAction) {
                // Only BAbstractAction gets a listener here, unlike BRadioButtonMenuItem, which
                // listens to any action.
                inAction.addPropertyChangeListener(this);
                BAbstractAction bAction = (BAbstractAction) inAction;
                setVisible(bAction);
            }
        }
    }

    public void propertyChange(PropertyChangeEvent e) {
        Action action = getAction();

        // Any property change from the action re-applies visibility, not only a visibility change.
        if (action instanceof BAbstractAction) {
            BAbstractAction bAction = (BAbstractAction) getAction();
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

        // Menus use a JPopupMenu as the parent and not
        // a menubar.
        Component parentComponent = getParent();
        if (parentComponent != null) {
            // Separators are only managed when the parent is a JPopupMenu invoked by a JMenu.
            Component invoker = parentComponent instanceof JPopupMenu
                    ? ((JPopupMenu) parentComponent).getInvoker() : null;
            JMenu parentMenu = invoker instanceof JMenu ? (JMenu) invoker : null;
            // A value of -1 means this menu was not found among its parent's components, so
            // separators are left alone.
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
                        // For the first item, a following separator is hidden along with it, so a
                        // popup never starts with a separator.
                        if (menuIndex == 0) // we're the first item, and we've got at least 1
                        {
                            // more item, so see if separator
                            if (nextComponent instanceof JSeparator) {
                                nextComponent.setVisible(isVisible);
                            }
                        } else {
                            // not first item, check if previous item == separator
                            Component previousComponent = parentMenu.getMenuComponent(menuIndex - 1);
                            // For a middle item, the next separator is toggled only when the
                            // previous component is also a separator, so hiding the item does not
                            // leave two separators in a row.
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
                        // For the last item, the preceding separator is toggled, so hiding the
                        // item leaves no trailing separator.
                        if (previousComponent instanceof JSeparator) {
                            previousComponent.setVisible(isVisible);
                        }
                    }
                }
            }
        }
        // The menu's own visibility is set last, after its neighbouring separators.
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
        // Enabled state is restored right away; because setEnabled fires property changes,
        // listeners see a brief toggle.
        setEnabled(true);
        JToolTip tt = super.createToolTip();
        setEnabled(enabled);
        return tt;
    }
}
