/*
 * Callback that receives the object of the clicked HyperlinkLabel.
 */
package com.obroren.common.gui.util;

public interface HyperlinkObjListener
{
    public void hyperlinkClicked( HyperlinkObject obj );
}
