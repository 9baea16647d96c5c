/*
 * Option pane UI that, after the initial value is selected, walks up the component tree to the
 * nearest JDialog and makes it resizable.
 */
package com.obroren.efcm.gui.plaf;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicOptionPaneUI;

/**
 * Option pane UI that makes the enclosing dialog resizable.
 *
 */
public class XBasicOptionPaneUI extends BasicOptionPaneUI {

    public XBasicOptionPaneUI() {
        super();
    }

    /**
     * Each option pane gets its own instance.
     */
    public static ComponentUI createUI(JComponent x) {
        return new XBasicOptionPaneUI();
    }

    /** Makes the dialog holding the option pane resizable.
     */
    public void selectInitialValue(JOptionPane op) {
        // The parent selects the initial value first, then the resize flag is set.
        super.selectInitialValue(op);
        JDialog dialog = getParentWindow( op );
        if( dialog != null ) {
	        dialog.setResizable(true);
        }
    }

    /**
     * Follows getParent until it meets a JDialog or runs out of parents; a pane outside any dialog
     * yields null and nothing changes.
     */
    private JDialog getParentWindow( Component viewComponent )
    {
        if ( viewComponent != null ) {
            Component parent = viewComponent.getParent();
            if ( parent instanceof JDialog) {
                return (JDialog)parent;
            } else {
                return getParentWindow( parent );
            }
        }
        return null;
    }
}
