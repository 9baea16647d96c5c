/*
 * A cloneable object that converts to and from one property string; parsing may throw
 * ParseException.
 */
package com.obroren.efcm.util;

import com.obroren.efcm.exception.ParseException;

public interface IPropertyCapable extends IPubliclyCloneable {

	  public String toPropertyString();
	  public void fromPropertyString(String propertyString) throws ParseException;
}
