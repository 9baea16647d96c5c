package com.obroren.efcm.util;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Map keyed by Class whose lookup falls back to superclasses. Interfaces are not searched.
 */
public class ClassMap extends HashMap {

	public Object put(Object key, Object value) {
		return super.put(key, value);
	}

	public Object get(Object source) {
		// Keys that are not a Class never match.
		if (!( source instanceof Class)) {
			return null;
		}

		Class classSrc = (Class) source;
		Class classTo = classSrc;
		Object target;

		for (;;) {

			if (( target = super.get( classTo ) ) != null) {
			    // cache the match to speed up further request for the same class
			    if (classTo != classSrc) {
			        // The inherited match is stored under the requested class. Later puts on a
			        // superclass therefore do not affect classes already resolved.
			        super.put(classSrc, target);
			    }
			    return target;
			}

			// getSuperclass gives null for interfaces and primitives, which ends the walk.
			if (classTo == null || classTo.equals(Object.class)) {
				return null; // top of the hierarchy and no match for this src class
			}

			classTo = classTo.getSuperclass();
		}

	}

    	/**
    	 * Maps the first parameter type of every public method of the given class
    	 * whose name starts with the given string to that method.
    	 * @param cls             Class whose methods are mapped.
    	 * @param strMethodName  prefix the method names must start with.
    	 * @return ClassMap
    	 */

    public static ClassMap reflectClassMap (Class cls, String strMethodName) {

        ClassMap classMap = new ClassMap();

        /*
		 *  intermediate variables to optimize
		 *  cost of lookups to the java reflection class
		 */
		Method methods[]     = cls.getMethods();
		String methodName    = null;
		Class  paramClasses[] = null;
		int methodCount      = methods.length;

		for (int iIndex = 0; iIndex < methodCount; iIndex++) {
			methodName = methods[iIndex].getName();
			paramClasses = methods[iIndex].getParameterTypes();

			// indexOf == 0 is a prefix test, so an empty prefix matches every method.
			if (methodName.indexOf(strMethodName) == 0 && paramClasses.length > 0) {
				classMap.put(paramClasses[0], methods[iIndex]);
			}
		}

        return classMap;
    }

    public String toString() {
        String ret = "ClassMap\n";
        for (Iterator iter = entrySet().iterator(); iter.hasNext();) {
            Map.Entry element = (Map.Entry) iter.next();
            Class key = (Class) element.getKey();
            ret +=  key.getName() + " -> " + element.getValue() + '\n';
        }
	
	return ret;
    }

}
