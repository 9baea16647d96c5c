/*
 * Stand-in for the CIM client library (not served by any registry here): only the members this
 * program calls, written from the program's calls.
 */
package org.sblim.wbem.cim;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An instance of a CIM class: class name, properties and, once it is on a server, its path.
 */
public class CIMInstance {
	private final String className;

	private final List<CIMProperty> properties = new ArrayList<CIMProperty>();

	private CIMObjectPath objectPath;

	public CIMInstance(String className) {
		this.className = className;
	}

	public String getClassName() {
		return className;
	}

	public List<CIMProperty> getProperties() {
		return properties;
	}

	public CIMProperty getProperty(String name) {
		for (CIMProperty p : properties) {
			if (p.getName().equalsIgnoreCase(name)) {
				return p;
			}
		}
		return null;
	}

	/**
	 * Sets a property of the value's type, replacing any property of that name.
	 */
	public void setProperty(String name, CIMValue value) {
		removeProperty(name);
		properties.add(new CIMProperty(name, value.getType(), value));
	}

	public void addProperty(CIMProperty property) {
		properties.add(property);
	}

	public void removeProperty(String name) {
		for (Iterator<CIMProperty> it = properties.iterator(); it.hasNext();) {
			if (it.next().getName().equalsIgnoreCase(name)) {
				it.remove();
			}
		}
	}

	public CIMObjectPath getObjectPath() {
		return objectPath;
	}

	public void setObjectPath(CIMObjectPath objectPath) {
		this.objectPath = objectPath;
	}

	public String toString() {
		return "instance of " + className + " " + properties;
	}
}
