package com.obroren.efcm.framework.xul;

import java.awt.Component;

/**
 * Wraps an ID based action, delegating to the action registered with the
 * source component's action manager.
 *
 */
class XulActionWrapper 
    extends XulAbstractAction
{
    /** The action ID */
    private String _id;
    
    /**
     * Constructs a wrapper instance.
     * 
     * @param id    The ID
     */
    public XulActionWrapper(String id)
    {
        _id = id;
    }
    
    /**
     * Returns the ID.
     * 
     * @return  The ID.
     */
    public String getID()
    {
        return _id;
    }
    
    /**
     * The wrapper for an action.
     */
    public void actionPerformed(XulActionEvent e) throws XulActionException
    {
        // Assumes the event source is a Component; another source type throws ClassCastException.
        Component comp = (Component) e.getSource();
        ActionManager manager = XulManager.getActionManager(comp);
        // The delegate is looked up on every call, so an action registered after this wrapper was
        // created is still found.
        XulAction delegate = (XulAction) manager.getAction(getID());
        if (delegate != null)
        {
            if (Log.isEnabled())
                Log.debug(delegate.getClass().getName() + " is invoked");
            try 
            {
                // Only XulActionException goes back to the caller; any other exception is printed
                // and swallowed.
                delegate.actionPerformed(e);
            }
            catch (XulActionException ex)
            {
                // Passed on to the originator
                throw ex;
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        else 
        {
            // An unregistered ID is not an error; the event is dropped, and only logged when
            // debugging is on.
            if (Log.isEnabled())
                Log.debug("action '" + getID() + "' is not yet registered for " + 
                    comp.getClass().getName() + " '" + comp.getName() + "' within " +
                    manager.getClass().getName());
        }
    }
}
