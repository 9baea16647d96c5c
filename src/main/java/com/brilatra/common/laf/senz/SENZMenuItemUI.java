/*
 * A menu item delegate whose mouse handler changes what happens when the pointer leaves an item.
 * If a mouse button is held, the exit event goes to the shared MenuSelectionManager. Otherwise the
 * last element of the selection path is dropped, unless it is a popup menu, so the item loses its
 * selection while a path ending in an open popup is kept.
 */
package com.brilatra.common.laf.senz;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicMenuItemUI;

/**
 * <P>Extentions to <code>BasicMenuItemUI</code></P>
 * 
 */
public final class SENZMenuItemUI extends BasicMenuItemUI {
    public static ComponentUI createUI (JComponent c)
    {
        return new SENZMenuItemUI ();
    }
    
    protected void doClick(MenuSelectionManager msm) {
        super.doClick(msm);
    }

    /**
     * Each call returns a new handler; the component argument is not used.
     */
    protected MouseInputListener createMouseInputListener(JComponent c) {
        return new ModifiedMouseInputHandler();
    }
    
    
    private class ModifiedMouseInputHandler extends MouseInputHandler {

        public void mouseExited(MouseEvent e) {
            MenuSelectionManager manager = MenuSelectionManager.defaultManager();
            if( (e.getModifiers() & (InputEvent.BUTTON1_MASK | InputEvent.BUTTON2_MASK | InputEvent.BUTTON3_MASK)) != 0 ) {
                MenuSelectionManager.defaultManager().processMouseEvent(e);
            } else {
                MenuElement path[] = manager.getSelectedPath();
                // A path of one element is left alone. For example, the path [menuBar, menu,
                // popup, item] becomes [menuBar, menu, popup].
                if(path.length > 1 && !(path[path.length-1] instanceof JPopupMenu)) {
                    manager.setSelectedPath(removeLastPathElement(path));    
                }
            }
        }
        
        /**
         * Copies every element except the last into a new array and leaves the input unchanged;
         * the caller's length check means the result is never empty.
         */
        private MenuElement[] removeLastPathElement(MenuElement[] path) {
            MenuElement[] retPath = new MenuElement[path.length-1];
            for(int i = 0 ; i < path.length-1 ; i++) {
                retPath[i] = path[i];
            }
            return retPath;
        }
    }
}
