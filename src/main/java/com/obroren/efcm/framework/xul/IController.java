package com.obroren.efcm.framework.xul;

/**
 * Controller interface.
 * 
 */
public interface IController
{
    public IView getView();

    /**
     * Initializes the controller from the view or the windowFeatures.
     */
    public void initializeView(Parameters params, WindowFeatures windowFeatures);

    /**
     * Called when the view closes, after onViewHidden in dialogs.
     */
    public void finalizeView();
}
