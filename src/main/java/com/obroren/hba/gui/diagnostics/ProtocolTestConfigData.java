/*
 * Pairs a test type name with a ProtocolTestParameter to make one configured protocol-test row.
 * equals, hashCode and compareTo are all computed by reflection over these two fields, so a field
 * added later takes part in them with no further change to these methods.
 */
package com.obroren.hba.gui.diagnostics;

import com.obroren.hba.dataobj.ProtocolTestParameter;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * @description ProtocolTestParameter list - ready for adding additional new attribute,
 *              Using the reflection to implement equals/hashCode/compareTo
 * 
 */
public class ProtocolTestConfigData
{
	private String testType;
	private ProtocolTestParameter protocolTestParam;

    public ProtocolTestConfigData()
	{
	}
	
    public ProtocolTestConfigData(String testType, ProtocolTestParameter protocolTestParam)
    {
    	this.testType = testType;
    	this.protocolTestParam = protocolTestParam;
    }


	public String getTestType() {
		return testType;
	}
	public void setTestType(String testType) {
		this.testType = testType;
	}
	public ProtocolTestParameter getProtocolTestParam() {
		return protocolTestParam;
	}
	public void setProtocolTestParam(ProtocolTestParameter protocolTestParam) {
		this.protocolTestParam = protocolTestParam;
	}	

	@Override
	public int hashCode() {
		// Reflective hash over testType and protocolTestParam, consistent with equals; changing
		// either field while the object sits in a hashed collection changes its hash.
		return HashCodeBuilder.reflectionHashCode(this);
	}



	@Override
	public boolean equals(Object obj) {
		// Two objects are equal when both fields are equal; protocolTestParam is compared with its
		// own equals. ProtocolTestConfigTableModel.isExist relies on this through List.contains.
		return EqualsBuilder.reflectionEquals(this, obj);
	}



	/**
	 * The class does not implement Comparable, so sorted collections and Collections.sort will not
	 * use this method on their own.
	 */
	public int compareTo(Object o) {
		return CompareToBuilder.reflectionCompare(this, o);
	}

}
