/*
 * A read-only text field that cannot take focus, either by click or by keyboard traversal, and
 * aligns its text to the trailing edge.
 */
package com.obroren.efcm.gui;

import com.brilatra.common.plaf.ThinBorder;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * A <code>javax.swing.JTextField</code> that is not editable.
 */
public class NonEditableTextField
	extends JTextField
{
	public NonEditableTextField()
	{
		this(0);
	}

	public NonEditableTextField(final int columns)
	{
		super(columns);
		setEditable(false);
		setRequestFocusEnabled(false);
		setHorizontalAlignment(TRAILING);
	}

    public Dimension getMinimumSize()
    {
        // Returns the preferred size as the minimum, so layouts never squeeze the field below it.
        return super.getPreferredSize();
    }

	public boolean isFocusTraversable()
	{
		return false;
	}

	public void updateUI ()
	{
		super.updateUI();
		// Set after super.updateUI so the thin border survives look-and-feel changes.
		setBorder(new ThinBorder());
	}
}
