/*
 * Wraps a glue definition element; createGlue returns a new Swing glue component that takes up
 * spare space in a box layout.
 */
package com.obroren.efcm.framework.xul;

import java.awt.Component;

import javax.swing.Box;

import org.w3c.dom.Element;

/**
 * Glue definition.
 *
 */
public class GlueDef extends XulNode
{
    /**
     * Constructor.
     *
     */
    public GlueDef(Element element)
    {
        super(element);
    }

    /**
     * Creates glue.
     */
    public Component createGlue()
    {
        return Box.createGlue();
    }
}
