/*
 * Turns an action element into a XulAction. The class named by the element is loaded through the
 * ResourceResolver and built with its public no-argument constructor. The result is then tagged
 * with the resolver's module and given the element's label, mnemonic and small icon. If creation
 * fails, the error is logged and a placeholder action is used, whose actionPerformed throws
 * UnsupportedOperationException, so the caller still gets a non-null action.
 */
package com.obroren.efcm.framework.xul;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import javax.swing.Action;
import javax.swing.Icon;

import org.w3c.dom.Element;

public class ActionDef extends XulNode
{
	public ActionDef(Element element)
	{
		super(element);
	}

	public XulAction createAction(ResourceResolver resolver)
	{
		XulAction action = null;

		try {
			// instantiate
			Class c = resolver.getClass(getJavaClass());
			Constructor constructor = c.getConstructor();
			action = (XulAction) constructor.newInstance();
		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();
 		} catch (InvocationTargetException ex) {
 			Log.error(this + ": an exception thrown within " + 
 				getJavaClass() + " constructor");
			Log.printStackTrace(ex.getTargetException());
 		} catch (NoSuchMethodException ex) {
 			Log.error(this + ": " + "public constructor " + 
 				getJavaClass() + "() is required");
			Log.printStackTrace(ex);
		} catch (InstantiationException ex) {
			Log.error(this + ": " + ex);
		} catch (IllegalAccessException ex) {
			Log.error(this + ": " + ex);
		} catch (Exception ex) {
			Log.printStackTrace(ex);
		}
		
		// set to empty action for debugging
		if(action == null)
		{			
			// The placeholder lets the module tag and configuration below run as usual; the
			// failure only shows when the action is performed.
			action = 
				new XulAbstractAction() {
					public void actionPerformed(XulActionEvent evt) throws XulActionException
					{
						throw new UnsupportedOperationException("Method actionPerformed() not yet implemented.");
					}
				};			
		}
		
		// add module to action for resource lookup later
		action.putValue("xul.module", resolver.getModule());
		
		// configure the action with XUL extensions
		configure(action, resolver);
		
		return action;
	}
	/**
	 * A property is written only when the element supplies it, so a null label, a '\0' mnemonic or
	 * a null icon keep the action's existing value.
	 */
	protected void configure(XulAction action, ResourceResolver resolver)
	{	
		String label = getText(resolver);
		if(label != null)
		{
			action.putValue(Action.NAME, label);
		}
		char mnemonic = getMnemonic(resolver);
		if(mnemonic != '\0')
		{
			// The mnemonic is stored as its character code, e.g. 'F' becomes 70.
			action.putValue(Action.MNEMONIC_KEY, new Integer(mnemonic));
		}			
		Icon icon = getIcon(resolver);
		if(icon != null)
		{
			action.putValue(Action.SMALL_ICON, icon);
		}
	}
}
