package com.obroren.hba.util;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * This class provides the default implementation of the toString() method using the
 * ReflectionToString support.
 * 
 */
public abstract class GenericToStringBuilder {

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Builds the text by reflection from this object's fields, so subclasses get every field
		// listed without writing their own toString.
		return ToStringBuilder.reflectionToString(this);
	}
}
