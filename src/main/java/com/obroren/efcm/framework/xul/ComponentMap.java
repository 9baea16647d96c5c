/*
 * HashMap whose typed get returns null unless the stored value is an instance of the given class.
 */
package com.obroren.efcm.framework.xul;

import java.util.HashMap;

public class ComponentMap extends HashMap
{	
	public Object get(String key, Class c)
	{
		Object value = super.get(key);
		if(c.isInstance(value))
			return value;

		return null;
	}
}
