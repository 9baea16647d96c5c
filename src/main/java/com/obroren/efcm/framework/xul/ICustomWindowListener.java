package com.obroren.efcm.framework.xul;

import com.obroren.efcm.framework.xul.window.XulWindow;

/**
 * Interface for receiving notification when a customwindow is created and when
 * it is actual displayed.
 */
public interface ICustomWindowListener
{
    /**
     * This method is called when a customwindow is created.
     */
    void windowCreated(XulWindow window);

    /**
     * This method is called when a customwindow is set to display.
     */
    void windowDisplayed(XulWindow window);
}
