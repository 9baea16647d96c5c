package com.obroren.efcm.gui.component;

import com.obroren.common.ui.components.BComboBox;

import java.util.Vector;

/**
 * This is a BComboBox tagged as IMcComponent. Both constructors pass straight through to the
 * superclass.
 */
public class McComboBox extends BComboBox implements IMcComponent
{
    /**
     * Constructs a combo box with a default data model.
     */
    public McComboBox()
    {
        super();
    }

    /**
     * Constructs a combo box that contains the elements in the specified vector.
     *
     * @param options  a vector of objects to insert into the combo box
     */
    public McComboBox(Vector options)
    {
        // The Vector is passed to the superclass as-is.
        super(options);
    }
}
