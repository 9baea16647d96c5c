package com.obroren.common.gui.wizard;

/**
 * An interface that defines the StatusWindow needs to be implemented to display the status and
 * results of any actions that is occurring in the wizard
 */
public interface StatusWindow
{
    /**
     * Method to display the exception detail in the wizard
     * 
     * @param errMsg the exception detail that was tossed
     */
    public void showException(String errMsg);
}
