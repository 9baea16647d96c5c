package com.obroren.efcm.util;

/**
 * Declares clone() as public, so that any holder of an implementing
 * object can obtain a copy of it.
 */

public interface IPubliclyCloneable extends Cloneable
{
   public Object clone();
}
