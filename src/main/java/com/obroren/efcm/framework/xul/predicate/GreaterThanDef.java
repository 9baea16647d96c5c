/*
 * Relational predicate that is true when the watched attribute, read as a number, exceeds the
 * configured value.
 */
package com.obroren.efcm.framework.xul.predicate;

import com.obroren.efcm.framework.xul.Broadcaster;
import com.obroren.efcm.framework.xul.Log;

import java.beans.PropertyChangeEvent;

import org.w3c.dom.Element;

public class GreaterThanDef extends AbstractRelationalExpressionDef
	{
	public GreaterThanDef(Element element)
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
			try
				{
				e.getPropertyName();
				// Null on either side counts as 0.0, so new value "5" against a missing value
				// gives 5 > 0 and enable "true".
				double op1 = (e.getNewValue() == null) ? 0.0 : Double.parseDouble(e.getNewValue().toString());
				double op2 = (value() == null) ? 0.0 : Double.parseDouble(value());
				boolean enabled = op1 > op2;
				
				broadcaster().setProperty("enable", enabled ? "true" : "false");
				}
			catch (Exception ex)
					{
					// A non-numeric operand is logged here, and the enable property keeps its
					// previous value.
					Log.printStackTrace(ex);
					}
			}
		}
	}
