package com.obroren.hba.gui.common;

import com.obroren.common.ui.components.BTextField;
import com.brilatra.common.plaf.ThinBorder;

import java.awt.Dimension;

/**
 * A non-editable <code>JTextField</code> which extends from <code>BTextField</code>.
 *
 */
public class NonEditableTextField extends BTextField
{

    /**
     * Zero columns lets the layout size the field from its text.
     */
    public NonEditableTextField()
    {
        this(0);
    }
 
    public NonEditableTextField(String text)
    {
        this(0);
        setText(text);
    }

    public NonEditableTextField(int columns)
    {
        super(columns);
        setEditable(false);
        setRequestFocusEnabled(false);
        // The text is right-aligned in left-to-right locales, which suits values that are numbers.
        setHorizontalAlignment(TRAILING);
    }

    /**
     * Overridden so the component's minimum size is same as its preferred size.
     * 
     * @see javax.swing.JComponent#getMinimumSize()
     */
    public Dimension getMinimumSize()
    {
        return super.getPreferredSize();
    }
    
    public void updateUI()
    {
        super.updateUI();
        // The border is set again after every look-and-feel change, because updateUI resets it.
        setBorder(new ThinBorder());
    }
}
