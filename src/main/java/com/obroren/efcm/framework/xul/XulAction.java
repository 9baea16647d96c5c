package com.obroren.efcm.framework.xul;

import javax.swing.Action;

/**
 * (Not to be confused with Swing and everything else you might know as action.)
 *
 */
public interface XulAction extends Action
{
    /**
     * Performs the action.
     * 
     * @param e                     The action event
     * @throws XulActionException   The exception must be thrown in a handler 
     *                              only for the event currently being handled 
     *                              (such as for passing it onto the originator)
     *                              and not to be passed onto a new handler.
     */
    public void actionPerformed(XulActionEvent e) throws XulActionException;
}
