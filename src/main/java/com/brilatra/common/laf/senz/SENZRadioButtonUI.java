/*
 * Gives radio buttons one shared Metal radio button delegate; createUI returns the same static
 * instance for every component.
 */
package com.brilatra.common.laf.senz;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalRadioButtonUI;

/**
 * <P>Extentions to <code>MetalRadioButtonUI</code></P>
 * 
 */
public final class SENZRadioButtonUI extends MetalRadioButtonUI {
    
	private static final SENZRadioButtonUI radioBtnUI = new SENZRadioButtonUI();

	public static ComponentUI createUI(JComponent c) {
		return radioBtnUI;
	}
}
