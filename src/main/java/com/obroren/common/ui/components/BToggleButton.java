/*
 * JToggleButton subclass that adds only a serialization version id.
 */
package com.obroren.common.ui.components;

import javax.swing.JToggleButton;

public class BToggleButton extends JToggleButton {

    private static final long serialVersionUID = 1L;
    
    
}
