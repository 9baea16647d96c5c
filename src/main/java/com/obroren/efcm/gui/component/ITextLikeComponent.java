package com.obroren.efcm.gui.component;

import java.awt.Color;

import javax.swing.JComponent;

/**
 * Interface for components which need to behave like text components.
 */
public interface ITextLikeComponent
{
    /**
     * The text may be null, as ComboBoxWithHistory returns null when its editor has no item.
     */
    String getText();

    void setText(String text);

    /**
     * Get the component corresponding to this instance providing the
     * above text functionality.
     */
    JComponent getComponent();

    /**
     * Set the displayed text in this field to the specified color.
     *
     * @param color Color for text.
     */
    void setForeground(Color color);
}
