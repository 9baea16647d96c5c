package com.obroren.common.ui.components;

import java.awt.Color;

import javax.swing.JRadioButton;
import javax.swing.JToolTip;

/** 
 * This BRadioButton class extends the JRadioButton so that 
 * its tooltip keeps the default tooltip colors, and so that
 * enabling can be locked.
 */
public class BRadioButton extends JRadioButton
{
	private Color _tooltipBackground;
	private Color _tooltipForeground;
	private boolean _allowEnabled = true;
	
	/**
	 * Creates a radio button with no set text.
	 */
    public BRadioButton()
    {
    	super();
    	initTooltipVariables();
    }

    /**
     * Creates a radio button with as specified strirng.
     * @param label the string containing the button's text.
     */
    public BRadioButton(String label)
    {
    	super(label);
    	initTooltipVariables();
    }

    /**
     * This method records the default colors of the tool tip.
     */
    private void initTooltipVariables()
    {
        // The default tooltip colors are captured once at construction, so later createToolTip
        // calls reuse them whatever the look and feel or parent colors are then.
        JToolTip t = super.createToolTip();
        _tooltipBackground = t.getBackground();
        _tooltipForeground = t.getForeground();
    }

    /**
     * This method calls the super class's createTooltip method. 
     * and sets the tool tip background and foreground colors.
     * @return JToolTip 
     */
    public JToolTip createToolTip()
    {
        JToolTip tip = super.createToolTip();
    	tip.setBackground(_tooltipBackground);
    	tip.setForeground(_tooltipForeground);
    	
        return tip;
    }
    
    /**
     * Changes the enabled state only if that is currently allowed.
     */
    public void setEnabled(boolean bool)
    {
    	// While locked, setEnabled calls are dropped, not remembered, so unlocking does not apply
    	// them.
    	if (_allowEnabled)
    	{
    		super.setEnabled(bool);
    	}
    }
    
    /**
     * Controls whether calls to 'setEnabled' take effect.
     */
    public void setAllowEnabled(boolean bool)
    {
    	_allowEnabled = bool;
    }
    
}
