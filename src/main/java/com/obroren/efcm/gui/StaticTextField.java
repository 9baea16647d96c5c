/*
 * A read-only text field that cannot take focus, draws one shared ThinBorder and never reports a
 * minimum size below its preferred size.
 */
package com.obroren.efcm.gui;

import com.brilatra.common.plaf.ThinBorder;

import java.awt.Dimension;

import javax.swing.JTextField;
import javax.swing.border.Border;

class StaticTextField extends JTextField {
    private static final Border _border = new ThinBorder();

    public StaticTextField(){
        this(0);
    }

    public StaticTextField(int columns){
        super(columns);
        setEditable(false);
        setRequestFocusEnabled(false);
    }

    /**
     * super.updateUI installs look-and-feel defaults, including a border, so the ThinBorder is set
     * again after it.
     */
    public void updateUI(){
        super.updateUI();
        setBorder(_border);
    }

    public Dimension getMinimumSize() {
        return super.getPreferredSize();
    }

    public boolean isFocusTraversable() {
        return false;
    }
}
