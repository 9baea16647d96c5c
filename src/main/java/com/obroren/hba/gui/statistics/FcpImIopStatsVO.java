/*
 * Pairs a port WWN and a virtual-fabric id with an FcpimPropertiesDO, and can be serialized.
 * Equality, hashing and ordering are all computed by reflection over its fields through the
 * Commons Lang builders, so any field added later changes the results of all three.
 */
package com.obroren.hba.gui.statistics;

import com.obroren.hba.dataobj.FcpimPropertiesDO;
import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class FcpImIopStatsVO extends GenericToStringBuilder implements Serializable
{
	/**
	 * Fixed so that serialized instances stay readable across builds while the fields remain
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private FcpimPropertiesDO fcpimPropertiesDo;

	private String portWwn;

	private int vfID;

	public FcpImIopStatsVO()
	{
	}

	public FcpImIopStatsVO(String portWwn)
	{
		this.portWwn = portWwn;
		// Setting 0 here matches the int default; callers that pass no VF id get VF 0.
		this.vfID = 0;
	}

	public FcpImIopStatsVO(String portWwn, int vfID)
	{
		this.portWwn = portWwn;
		this.vfID = vfID;
	}
	
	public FcpImIopStatsVO(String portWwn, int vfID, FcpimPropertiesDO fcpimPropertiesDo)
	{
		this.portWwn = portWwn;
		this.vfID = vfID;
		this.fcpimPropertiesDo = fcpimPropertiesDo;
	}

	public FcpimPropertiesDO getFcpimPropertiesDo()
	{
		return fcpimPropertiesDo;
	}

	public void setFcpimPropertiesDo(FcpimPropertiesDO fcpimPropertiesDo)
	{
		this.fcpimPropertiesDo = fcpimPropertiesDo;
	}

	public String getPortWwn()
	{
		return portWwn;
	}

	public void setPortWwn(String portWwn)
	{
		this.portWwn = portWwn;
	}

	public int getVfID()
	{
		return vfID;
	}

	public void setVfID(int vfID)
	{
		this.vfID = vfID;
	}

	public int hashCode()
	{
		// Hashes every non-static, non-transient field, including the properties object, so it
		// agrees with equals only as far as that object's own hashCode and equals agree.
		return HashCodeBuilder.reflectionHashCode(this);
	}

	public boolean equals(Object obj)
	{
		// Compares the same fields by reflection, so two objects with equal WWN, VF id and
		// properties are equal.
		return EqualsBuilder.reflectionEquals(this, obj);
	}

	/**
	 * The class does not declare Comparable, so this method is only reached by direct calls. Field
	 * values are compared in turn, so o must be of a compatible class and the non-primitive fields
	 * must be comparable, or it throws ClassCastException.
	 */
	public int compareTo(Object o)
	{
		return CompareToBuilder.reflectionCompare(this, o);
	}

}
