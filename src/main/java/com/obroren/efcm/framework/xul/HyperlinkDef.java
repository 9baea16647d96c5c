/*
 * Adds nothing to ButtonDef; the element goes straight to the button definition constructor.
 */
package com.obroren.efcm.framework.xul;

import org.w3c.dom.Element;

/**
 * Hyperlink Definition.
 *
 */
public class HyperlinkDef extends ButtonDef
{
    /**
     * Constructor.
     *
     */
    public HyperlinkDef(Element element)
    {
        super(element);
    }
}
