/*
 * Relational predicate that is true when the watched attribute, read as a number, is below the
 * configured value.
 */
package com.obroren.efcm.framework.xul.predicate;

import com.obroren.efcm.framework.xul.Broadcaster;
import com.obroren.efcm.framework.xul.Log;

import java.beans.PropertyChangeEvent;

import org.w3c.dom.Element;

public class LessThanDef extends AbstractRelationalExpressionDef
	{
	public LessThanDef(Element element)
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
				// Nulls count as 0.0; e.g. new value "2.5" against value "3" gives enable "true",
				// while "3" against "3" gives "false".
				double op1 = (e.getNewValue() == null) ? 0.0 : Double.parseDouble(e.getNewValue().toString());
				double op2 = (value() == null) ? 0.0 : Double.parseDouble(value());
				boolean enabled = op1 < op2;
				
				broadcaster().setProperty("enable", enabled ? "true" : "false");
				}
			catch(NumberFormatException ex)
				{
				// Parse failures print both operands before the stack trace and leave enable
				// unchanged.
				System.err.println("op1: " + String.valueOf(e.getNewValue()));
				System.err.println("op2: " + value());
				Log.printStackTrace(ex);
				}
			catch (Exception ex)
					{
					Log.printStackTrace(ex);
					}
			}
		}
	}
