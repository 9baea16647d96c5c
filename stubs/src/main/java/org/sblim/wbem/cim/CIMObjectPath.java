/*
 * Stand-in for the CIM client library (not served by any registry here): only the members this
 * program calls, written from the program's calls.
 */
package org.sblim.wbem.cim;

import java.util.ArrayList;
import java.util.List;

/**
 * A class or instance name: namespace, class name and key bindings. Its string form is
 * namespace:Class.Key="value",..., so it holds the key values.
 */
public class CIMObjectPath {
	private String objectName;

	private String nameSpace;

	private final List<CIMProperty> keys = new ArrayList<CIMProperty>();

	public CIMObjectPath() {
	}

	public CIMObjectPath(String objectName) {
		this.objectName = objectName;
	}

	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public String getNameSpace() {
		return nameSpace;
	}

	public void setNameSpace(String nameSpace) {
		this.nameSpace = nameSpace;
	}

	public List<CIMProperty> getKeys() {
		return keys;
	}

	public void addKey(String name, CIMValue value) {
		keys.add(new CIMProperty(name, value.getType(), value));
	}

	public CIMProperty getKey(String name) {
		for (CIMProperty key : keys) {
			if (key.getName().equalsIgnoreCase(name)) {
				return key;
			}
		}
		return null;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		if (nameSpace != null) {
			sb.append(nameSpace).append(':');
		}
		sb.append(objectName);
		for (int i = 0; i < keys.size(); i++) {
			sb.append(i == 0 ? '.' : ',').append(keys.get(i));
		}
		return sb.toString();
	}
}
