/*
 * Base for logical predicate nodes that combine child expressions into one boolean broadcaster.
 * add collects child nodes that are expressions and passes others to the superclass. observe makes
 * each child observe first, gathers their boolean broadcasters and hands them to a subclass-made
 * LogicalObserver, which registers as a listener on each one. The child list is then set to null,
 * so observe runs once and add must not be called after it.
 */
package com.obroren.efcm.framework.xul.predicate;

import com.obroren.efcm.framework.xul.Broadcaster;
import com.obroren.efcm.framework.xul.IBroadcaster;
import com.obroren.efcm.framework.xul.XulNode;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import org.w3c.dom.Element;

public abstract class AbstractLogicalExpressionDef extends XulNode implements ILogicalExpression
	{
	private transient ArrayList _expressions = new ArrayList(1);

	public AbstractLogicalExpressionDef(Element element)
		{
		super(element);
		}
	
	public void add(XulNode node)
		{
		if (node instanceof IExpression)
			_expressions.add(node);
		else
			super.add(node);
		}
	
	public void observe()
		{
		// With no child expressions the array is empty and the observer listens to nothing.
		BooleanBroadcaster [] observables = new BooleanBroadcaster[_expressions.size()];
		
		for (int i = 0; i < observables.length; i++)
			{
			IExpression expr = (IExpression) _expressions.get(i);
			
			expr.observe();
			observables[i] = expr.getBooleanBroadcaster(); 
			}
		
		createObserver().setObservables(observables);
		
		// We no longer need our expressions (the observer holds the
		// broadcasters of each of them.)
		_expressions.clear();
		_expressions = null;
		}
	
	protected Broadcaster createBroadcaster()
		{
		return new BooleanBroadcaster(getId());
		}

	
	public BooleanBroadcaster getBooleanBroadcaster()
		{
		return (BooleanBroadcaster) getBroadcaster();
		}	
	
	abstract LogicalObserver createObserver();
	
	/**
	 * Subclasses read getObservables to combine the children's results and publish the outcome
	 * through getBroadcaster.
	 */
	static abstract class LogicalObserver implements PropertyChangeListener
		{
		private IBroadcaster _bc;
		private BooleanBroadcaster [] _observables;
		
		LogicalObserver(IBroadcaster bc)
			{
			_bc = bc;
			}
		
		void setObservables(BooleanBroadcaster [] observables)
			{
			_observables = observables;
			for (int i = 0; i < observables.length; i++)
				observables[i].addPropertyChangeListener(this);
			}
		
		final BooleanBroadcaster [] getObservables()
			{
			return _observables;
			}
		
		final IBroadcaster getBroadcaster()
			{
			return _bc;
			}
		}
	}
