package com.obroren.efcm.framework.xul;

import java.awt.event.ActionEvent;

/**
 * Exception thrown during a handler for an action event.
 *
 */
public class XulActionException extends Exception
{
    /** The action event */
    private ActionEvent evt;
    
    /**
     * Constructs a default instance.
     */
    public XulActionException()
    {
    }
    
    /**
     * Constructs a instance with the given parameters.
     * 
     * @param mess   The message
     * @param evt    The action event
     */
    public XulActionException(String mess, ActionEvent evt)
    {
        // The event lets a handler hand the failure back to whoever originated that event.
        super(mess);
        this.evt = evt;
    }
    
    /**
     * Returns the action event.
     * 
     * @return The action event
     */
    public ActionEvent getActionEvent()
    {
        // Null when built with the default constructor.
        return evt;
    }
}
