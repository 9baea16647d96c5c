/*
 * Marker type for expressions that compare an attribute against a value.
 */
package com.obroren.efcm.framework.xul.predicate;

public interface IRelationalExpression extends IExpression
	{
	}
