/*
 * Table delegate that creates a new BasicTableUI subclass for each table and runs the standard
 * keyboard-action installation.
 */
package com.obroren.efcm.laf.senz;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableUI;

public class SENZTableUI extends BasicTableUI
{
    public static ComponentUI createUI(JComponent c) 
    {
        return new SENZTableUI();
    }

    protected void installKeyboardActions()
    {
        super.installKeyboardActions();

        table.getActionMap(); 
    }

}
