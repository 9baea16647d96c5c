/*
 * Names a parameter together with its expected type, for use as a map key. The type is given
 * either as a Class or as a class name that is resolved when it is first needed. Equality and
 * hashing use both the name and the resolved type.
 */
package com.obroren.efcm.framework.xul;

public class ParameterDescriptor {

	private String _name;
	private Class _clazz;
	private String _className;


	public ParameterDescriptor(String name, Class clazz) {
		_name = name;
		_clazz = clazz;
	}


	public ParameterDescriptor(String name, String className) {
		_name = name;
		_className = className;
	}


	/**
	 * With no type given, any Object is accepted as the value.
	 */
	public ParameterDescriptor(String name) {
		this(name, Object.class);
	}

	
	public String getName() {
		return _name;
	}


	/**
	 * Resolves the class name lazily and caches it; if the class cannot be found the type becomes
	 * Object.class, so the descriptor accepts any value.
	 */
	Class getType() {
		if(_clazz == null) {
			try {
				_clazz = Class.forName(_className);
			} catch(ClassNotFoundException ex) {
				ex.printStackTrace();
				_clazz = Object.class;
			}
		}
		return _clazz;
	}


	public int hashCode() {
		return _name.hashCode() ^ getType().hashCode();
	}


	/**
	 * The types are compared after resolution, so ("count", Integer.class) equals ("count",
	 * "java.lang.Integer").
	 */
	public boolean equals(Object obj) {
		if(this == obj) {
			return true;
		}

		if(obj instanceof ParameterDescriptor) {
			ParameterDescriptor o = (ParameterDescriptor)obj;
			return _name.equals(o._name) && getType().equals(o.getType());
		}
		return false;
	}

}
