/*
 * Base for relational predicate nodes. observe reads the element, attribute and value attributes,
 * looks up the element's broadcaster through the XulManager, and registers a subclass-built
 * RelationalObserver for changes of that attribute. The observer compares each new value with the
 * fixed value and writes "true" or "false" under "enable" on this node's broadcaster. If the
 * element attribute is missing or no broadcaster is found, nothing is wired.
 */
package com.obroren.efcm.framework.xul.predicate;

import com.obroren.efcm.framework.xul.Broadcaster;
import com.obroren.efcm.framework.xul.IBroadcaster;
import com.obroren.efcm.framework.xul.XulManager;
import com.obroren.efcm.framework.xul.XulNode;

import java.beans.PropertyChangeListener;

import org.w3c.dom.Element;

public abstract class AbstractRelationalExpressionDef extends XulNode implements IRelationalExpression
	{
	public AbstractRelationalExpressionDef(Element element)
		{
		super(element);
		}
	
	public void observe()
		{
		String element = getAttribute("element");
		String attribute = getAttribute("attribute");
		String value = getAttribute("value");
		
		if (element != null)
			{
			IBroadcaster bc = XulManager.getXulManager().getBroadcaster(element);
			if (bc != null)
				bc.addPropertyChangeListener(attribute, createObserver(value));
			}
		}
	
	public BooleanBroadcaster getBooleanBroadcaster()
		{
		return (BooleanBroadcaster) getBroadcaster();
		}	

	protected Broadcaster createBroadcaster()
		{
		return new BooleanBroadcaster(getId());
		}

	
	/**
	 * Subclasses pass getBroadcaster() so each comparison result lands on this node.
	 */
	abstract RelationalObserver createObserver(String value);
	
	static abstract class RelationalObserver implements PropertyChangeListener
		{
		private String _value;
		private Broadcaster _bc;
		
		RelationalObserver(String value, Broadcaster bc)
			{
			_value = value;
			_bc = bc;
			}
		
		final String value()
			{
			return _value;
			}
		
		final Broadcaster broadcaster()
			{
			return _bc;
			}
		}
	}
