/*
 * Holds dialog parameters in a map keyed by ParameterDescriptor, checking each typed value against
 * its descriptor. It also keeps two fixed string-keyed entries for the selected option and the
 * input value.
 */
package com.obroren.efcm.framework.xul;

import java.util.HashMap;

public class Parameters implements Cloneable {

	/**
	 * These keys are plain strings, so they never collide with ParameterDescriptor keys in the
	 * same map.
	 */
	public static final String SELECTED_OPTION = "xul.dialog.selectedOption";
	public static final String INPUT_VALUE = "xul.dialog.inputValue";

	private HashMap _map = new HashMap();


	/**
	 * The map is cloned shallowly, so the clone can add or remove entries on its own while sharing
	 * the same value objects.
	 */
	public Object clone() {
		Parameters obj = null;
		try {
			obj = (Parameters)super.clone();
		} catch(CloneNotSupportedException e) {
		}

		obj._map = (HashMap)obj._map.clone();
		return obj;
	}


	public Object getObject(ParameterDescriptor key) {
		return _map.get(key);
	}


	/**
	 * A null value is stored without a type check. A non-null value must be an instance of the
	 * descriptor's type, otherwise a RuntimeException is thrown.
	 */
	public void setObject(ParameterDescriptor key, Object value) {
		if(value != null) {
			if(!key.getType().isInstance(value)) {
				throw new RuntimeException("The value of the parameter '" + key.getName() + "' should be an instance of " + key.getType().getName() + " as specified in the descriptor");
			}
		}

		_map.put(key, value);
	}


	/**
	 * The entry must already hold an Integer; a missing entry fails while unboxing.
	 */
	public int getInt(ParameterDescriptor key) {
		Integer intVal = (Integer)_map.get(key);
		return intVal.intValue();
	}


	/**
	 * Stores the value without the descriptor's type check.
	 */
	public void setInt(ParameterDescriptor key, int value) {
		_map.put(key, new Integer(value));
	}


	public boolean getBoolean(ParameterDescriptor key) {
		Boolean b = (Boolean)_map.get(key);
		return b.booleanValue();
	}


	public void setBoolean(ParameterDescriptor key, boolean value) {
		_map.put(key, (value ? Boolean.TRUE : Boolean.FALSE));
	}


	public Integer getSelectedOption() {
		return (Integer)_map.get(SELECTED_OPTION);
	}


	public void setSelectedOption(Integer option) {
		_map.put(SELECTED_OPTION, option);
	}


	public Object getInputValue() {
		return  _map.get(INPUT_VALUE);
	}


	public void setInputValue(Object value) {
		_map.put(INPUT_VALUE, value);
	}

}
