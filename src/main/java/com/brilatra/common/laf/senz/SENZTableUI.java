package com.brilatra.common.laf.senz;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableUI;

/**
 * Extend the java look and feel with goodies for the SENZ.
 *
 */

public class SENZTableUI
    extends BasicTableUI
{
    public static ComponentUI createUI(final JComponent c)
    {
	return new SENZTableUI();
    }
    
    protected void installKeyboardActions()
    {
	super.installKeyboardActions();
	
	// The action map is fetched but its result is not used.
	table.getActionMap();
    }    
}
