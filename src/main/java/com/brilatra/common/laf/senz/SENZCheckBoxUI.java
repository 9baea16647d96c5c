/*
 * Gives check boxes one shared Metal check box delegate; createUI hands out the same static
 * instance for every component.
 */
package com.brilatra.common.laf.senz;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalCheckBoxUI;

/**
 * <P>Extentions to <code>MetalCheckBoxUI</code></P>
 * 
 */
public final class SENZCheckBoxUI extends MetalCheckBoxUI {
    
	private static final SENZCheckBoxUI checkBoxUI = new SENZCheckBoxUI();

	public static ComponentUI createUI(JComponent c) {
		return checkBoxUI;
	}
}
