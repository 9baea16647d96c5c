/*
 * Relational predicate that is true when the watched attribute equals the configured value.
 */
package com.obroren.efcm.framework.xul.predicate;

import com.obroren.efcm.framework.xul.Broadcaster;

import java.beans.PropertyChangeEvent;

import org.w3c.dom.Element;

public class EqualDef extends AbstractRelationalExpressionDef
	{
	public EqualDef(Element element)
		{
		super(element);
		}
	
	RelationalObserver createObserver(String value)
		{	
		return new Observer(value, getBroadcaster());
		}
	
	private static class Observer extends AbstractRelationalExpressionDef.RelationalObserver
		{
		Observer(String value, Broadcaster bc)
			{
			super(value, bc);
			}
	
		public void propertyChange(PropertyChangeEvent e)
			{
			e.getPropertyName();
			// A new value that is not a String throws ClassCastException here.
			String newValue = (String) e.getNewValue();
			boolean enabled = false;

			// Two nulls count as equal and one null as unequal; e.g. with value "on", new value
			// "on" gives enable "true" and a null new value gives "false".
			if ((newValue == null) && (value() == null))
				enabled = true;
			else if (value() == null)
				enabled = false;
			else if (newValue == null)
				enabled  = false;
			else
				enabled  = newValue.equals(value());
			
			broadcaster().setProperty("enable", enabled ? "true" : "false");
			}
		}
	}
