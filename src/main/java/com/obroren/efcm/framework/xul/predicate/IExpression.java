package com.obroren.efcm.framework.xul.predicate;

/**
 * This interface models any expression within a predicate hierarchy and is
 * crucial to the predicate evaluation mechanism. Implementers must provide
 * methods so that outside entities can manage predicates effectively.
 */
public interface IExpression
	{
	/**
	 * Observe tells us that all expression dependencies were
	 * resolved and all elements are wired together and ready
	 * to propagate events. This method allows a logical or relational
	 * expression to wire their managing and their managed as the end of
	 * observation.
	 */
	public void observe();
	
	/**
	 * All expressions, if they participate in a predicate,
	 * must have some kind of result. The result is the same
	 * for all expression types: a boolean.
	 */
	public BooleanBroadcaster getBooleanBroadcaster();
	}
