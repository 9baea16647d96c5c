package com.obroren.common.ui.components;

import javax.swing.JToolTip;
import javax.swing.UIManager;

/**
 * Extends <code>JToolTip</code> to provide support for multi-line ToolTips
 */
public class BToolTip extends JToolTip {

	/**
	 * 0 means no fixed width, so the tooltip width follows the owning component.
	 */
	private int fixedwidth;
	
	public BToolTip() {
		super();
		// Looks up the key "Tooltip.font" as written.
		setFont(UIManager.getFont("Tooltip.font"));
		setUI(new MultiLineToolTipUI());
	}
	
	public void setFixedWidth(int width) {
		fixedwidth = width;
	}
	
	/**
	 * @returns the fixed width of the tooltip
	 */
	public int getFixedWidth() {
		return fixedwidth;
	}
}
