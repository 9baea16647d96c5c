/*
 * Combo box whose enabled state can be frozen, that still builds tooltips while disabled, and that
 * offers an inner Metal UI class with a custom arrow button. After setAllowEnabled(false), calls
 * to setEnabled are ignored until enabling is allowed again. The inner UI writes the arrow button
 * it creates into the outer field, so getDropDownButton returns null until that UI has built its
 * arrow button.
 */
package com.obroren.common.ui.components;

import com.obroren.common.ui.util.GuiUtility;

import java.awt.Insets;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JToolTip;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalComboBoxButton;
import javax.swing.plaf.metal.MetalComboBoxUI;

/**
 * Extends the JComboBox with the Metal Look and Feel for Combo Boxes.
 */
public class BComboBox extends JComboBox
{
	private static final long serialVersionUID = 1L;
    private boolean _allowEnabled = true;
    private JButton dropDwonButton;

    /**
     * Constructor for BComboBox.
     */
    public BComboBox()
    {
        super();
    }

    /**
     * Constructor for BComboBox.
     * 
     * @param aVector
     */
    public BComboBox(Vector aVector)
    {
        super(aVector);
    }

    /**
     * Constructor for BComboBox.
     * 
     * @param items
     */
    public BComboBox(Object[] items)
    {
        super(items);
    }

    public JToolTip createToolTip()
    {
        // The box is enabled only while the tooltip is created, then its prior state is restored;
        // because the overridden setEnabled is used, the toggle does nothing while enabling is
        // disallowed.
        boolean old = isEnabled();
        setEnabled(true);
        JToolTip toolTip = super.createToolTip();
        setEnabled(old);
        return toolTip;
    }

    /**
     * While _allowEnabled is false, every call is dropped and the current state stays as it is.
     */
    public void setEnabled(boolean enabled)
    {
        if (_allowEnabled)
            super.setEnabled(enabled);
    }

    public void setAllowEnabled(boolean allow)
    {
        _allowEnabled = allow;
    }

    /**
     * Reports keyboard focus ownership, not whether an item is selected.
     */
    public boolean isSelected()
    {
        return super.isFocusOwner();
    }

    
    public void clear()
    {
        GuiUtility.clearComboBoxComponents(this);
    }    
    
    public JButton getDropDownButton()
    {
        return dropDwonButton;
    }

    protected class BComboBoxUI extends MetalComboBoxUI
    {

        protected JButton createArrowButton()
        {

            // The button is kept in the outer field so getDropDownButton can expose it; its margin
            // is 0 top, 2 left, 0 bottom and 1 right.
            dropDwonButton = new MetalComboBoxButton(comboBox, new BArrowIcon(true, 7, 16), comboBox.isEditable(), currentValuePane, listBox);
            dropDwonButton.setMargin(new Insets(0, 2, 0, 1));
            return dropDwonButton;
        }

        protected void installDefaults()
        {
            // Install defaults without square buttons, then restore the previous setting
            Boolean saved = (Boolean) UIManager.get("ComboBox.squareButton");
            UIManager.put("ComboBox.squareButton", false);
            super.installDefaults();
            // If no value was set before, saved is null and is put back as null.
            UIManager.put("ComboBox.squareButton", saved);
        }
    }

}
