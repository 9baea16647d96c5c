package com.obroren.efcm.framework.xul;

import java.awt.event.ActionEvent;

/**
 * The event for framework actions.
 *
 */
public class XulActionEvent extends ActionEvent
{
    /**
     * Constructs an event based on the given event.
     * 
     * @param e  The event
     */
    public XulActionEvent(ActionEvent e)
    {
        // Copies source, ID, command and modifiers; the original's when-timestamp is not carried
        // over and is 0.
        this(e.getSource(), e.getID(), e.getActionCommand(), e.getModifiers());
    }
    
    /**
     * Constructs an event.
     * 
     * @param source     The source
     * @param actionID   The action ID
     */
    public XulActionEvent(Object source, String actionID)
    {
        // Defaults the event ID to ACTION_PERFORMED with no modifiers.
        this(source, ActionEvent.ACTION_PERFORMED, actionID);
    }
    
    /**
     * Constructs an event.
     * 
     * @param source   The source
     * @param id       The action ID
     * @param actionID The action
     */
    public XulActionEvent(Object source, int id, String actionID)
    {
        this(source, id, actionID, 0);
    }
    
    /**
     * Constructs an action event.
     * 
     * @param source      The source
     * @param id          The action ID
     * @param actionID    The action
     * @param modifiers   The modifiers, same as java.awt.event.InputEvent 
     *                    bit masks, such as <code>ALT_MASK</code>
     */
    public XulActionEvent(Object source, int id, String actionID, int modifiers)
    {
        super(source, id, actionID, modifiers);
    }
    
    /**
     * Returns the action parameters.
     * 
     * @return The parameters
     */
    public Parameters getParameters()
    {
        // Returns a clone so handlers can change their copy without affecting the manager's shared
        // action parameters.
        return (Parameters) XulManager.getXulManager().getActionParameters().clone();
    }
}
