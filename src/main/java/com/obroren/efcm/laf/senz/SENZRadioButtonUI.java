package com.obroren.efcm.laf.senz;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalRadioButtonUI;

/**
 * Shares one stateless delegate across all radio buttons; it adds nothing to the Metal behaviour.
 */
public final class SENZRadioButtonUI extends MetalRadioButtonUI
{
	private final static SENZRadioButtonUI radioBtnUI =
		new SENZRadioButtonUI();

	public static ComponentUI createUI(JComponent b) 
	{
		return radioBtnUI;
	}
}
