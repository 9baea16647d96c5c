package com.obroren.efcm.gui.component;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * An extension of JLabel to implement {@link ITextLikeComponent} interface. This
 * allows JLabel-s to be used interchangeably with JTextField-s in {@link TableLikeCellItem}-s.
 */
public class TextLikeJLabel extends JLabel implements ITextLikeComponent {

    /**
     * Text methods come from JLabel itself.
     */
    public JComponent getComponent() {
        return this;
    }
}
