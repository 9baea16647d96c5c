/*
 * Stand-in for the CIM client library (not served by any registry here): only the members this
 * program calls, written from the program's calls.
 */
package org.sblim.wbem.cim;

import java.util.ArrayList;
import java.util.List;

/**
 * A CIM class as the server describes it: its name and declared properties.
 */
public class CIMClass {
	private final String name;

	private final List<CIMProperty> properties = new ArrayList<CIMProperty>();

	public CIMClass(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void addProperty(CIMProperty property) {
		properties.add(property);
	}

	/**
	 * @return an instance of this class holding its declared properties with their default values
	 */
	public CIMInstance newInstance() {
		CIMInstance instance = new CIMInstance(name);
		for (CIMProperty p : properties) {
			instance.addProperty(p);
		}
		return instance;
	}
}
