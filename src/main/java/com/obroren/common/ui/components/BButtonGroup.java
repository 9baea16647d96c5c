/*
 * A ButtonGroup subclass that adds nothing beyond an explicit serialVersionUID.
 */
package com.obroren.common.ui.components;

import javax.swing.ButtonGroup;

public class BButtonGroup extends ButtonGroup
{

    private static final long serialVersionUID = 1L;

    public BButtonGroup()
    {
        // do nothing
    }

}
