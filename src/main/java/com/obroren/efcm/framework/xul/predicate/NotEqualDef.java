/*
 * Relational predicate, the inverse of EqualDef: true when the watched attribute differs from the
 * configured value.
 */
package com.obroren.efcm.framework.xul.predicate;

import com.obroren.efcm.framework.xul.Broadcaster;

import java.beans.PropertyChangeEvent;

import org.w3c.dom.Element;

public class NotEqualDef extends AbstractRelationalExpressionDef
	{
	public NotEqualDef(Element element)
		{
		super(element);
		}
	
	protected RelationalObserver createObserver(String value)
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

			// Two nulls count as equal and give "false", one null gives "true"; e.g. value "a"
			// with new value "b" gives "true".
			if ((newValue == null) && (value() == null))
				enabled = false;
			else if (value() == null)
				enabled = true;
			else if (newValue == null)
				enabled  = true;
			else
				enabled  = !newValue.equals(value());
			
			broadcaster().setProperty("enable", enabled ? "true" : "false");
			}
		}
	}
