/*
 * Gives every check box one shared Metal check-box delegate, with no painting of its own.
 */
package com.obroren.efcm.laf.senz;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalCheckBoxUI;

public final class SENZCheckBoxUI extends MetalCheckBoxUI
{
	private final static SENZCheckBoxUI checkBoxUI =
		new SENZCheckBoxUI();

    public static ComponentUI createUI(JComponent b) 
    {
		return checkBoxUI;
	}
}
