package com.obroren.efcm.framework.xul;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;

/**
 * Convenience class.
 *
 */
public abstract class XulAbstractAction 
    extends AbstractAction 
    implements XulAction
{
    /**
     * @see AbstractAction#actionPerformed(ActionEvent)
     */
    public final void actionPerformed(ActionEvent e)
    {
        // Swing callers receive no checked exception; the XUL-level handler runs inside this
        // guard.
        try
        {
            actionPerformed(new XulActionEvent(e));
        }
        catch (XulActionException ex)
        {
            // Action exceptions are ignored here.
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    
    /**
     * Returns the environment parameters.
     * 
     * @return The parameters
     */
    protected final Map getEnvironment()
    {
        // A new map on every call, holding only the module stored under the action's "xul.module"
        // value.
        Map env = new HashMap();
        env.put("xul.module", getModule());
        return env;
    }
    
    /**
     * Returns the module.
     * 
     * @return The module
     */
    private String getModule()
    {
        return (String) getValue("xul.module");
    }
    
    /**
     * Returns the XUL context.
     * 
     * @param e   The action event
     * @return    The XUL context
     */
    protected IXulContext getXulContext(XulActionEvent e)
    {
        // A null event or a non-Component source yields a context built with a null component.
        Object src = e == null ? null : e.getSource();
        Map env = getEnvironment();
        return XulContextFactory.getXulContext(src instanceof Component ? (Component) src : null, env);
    }
}
