/*
 * Marker type for expressions that combine other expressions' boolean results.
 */
package com.obroren.efcm.framework.xul.predicate;

public interface ILogicalExpression extends IExpression
	{
	}
