package com.obroren.efcm.sanutil;

import com.obroren.efcm.util.IPubliclyCloneable;

import java.util.List;

/**
 *
 * Allows for dynamic retrieval and modification of properties that are not
 * directly addressed by the application.
 */
public interface IPropertyCollection extends IPubliclyCloneable {

	/**
	 * Get all keys in the collection.
	 * 
	 * @return all keys in the collection.
	 */
	List getPropertyNames();
	
	/**
	 * Gets the value for a given key
	 * 
	 * @param propertyName key
	 * @return value
	 */
	String getPropertyValue(String propertyName);
	
	/**
	 * Sets the value for a key.
	 * 
	 * @param propertyName key
	 * @param propertyValue value
	 */
	void setPropertyValue(String propertyName, String propertyValue);

	/**
	 * Indicates whether the property is modifiable.
	 * 
	 * @param aPropertyName the name of the property
	 * 
	 * @return <code>true</code> if the property is modifiable - otherwise <code>false</code>
	 */
	boolean isWritable(final String aPropertyName);

	/**
	 * Set whether the property is modifiable or not.
	 * 
	 * @param aPropertyName - key.
	 * @param isWritable - property mark that allows modifications.
	 */
	void setWritable(final String aPropertyName, final boolean isWritable);
	
	/** {@inheritDoc} */
	Object clone();
}
