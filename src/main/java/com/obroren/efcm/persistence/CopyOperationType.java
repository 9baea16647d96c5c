/*
 * Defines four fixed copy-operation constants. Lookups go through AbstractEnumeration, keyed by
 * this class's name, to find a constant by label or by numeric value, or to count them. The
 * private constructor limits the set to the declared constants.
 */
package com.obroren.efcm.persistence;

import com.obroren.efcm.util.AbstractEnumeration;

/**
 * Container class for the different types of copy operation.
 */
public class CopyOperationType extends AbstractEnumeration
{
	static final long serialVersionUID = 1L;
		
	private CopyOperationType(String label, int value)
	{
		super(label, value);
	}

	/**
	 * This lookup is by label, so "Backup" yields BACKUP. The cast relies on the registry holding
	 * only this type under this class name.
	 */
	public static CopyOperationType getDeviceType(String label)
	{
		return (CopyOperationType) getEnumeration(CopyOperationType.class.getName(), label);
	}
	
	/**
	 * This lookup is by value, so 3 yields IMPORT.
	 */
	public static CopyOperationType getDeviceType(int value)
	{
		return (CopyOperationType) getEnumeration(CopyOperationType.class.getName(), value);
	}
	
	public static int getDeviceTypeCount()
	{
		return getEnumerationCount(CopyOperationType.class.getName());
	}

	//
	// Enumeration constants
	//
	
	public static final CopyOperationType NONE = new CopyOperationType("None", 0);
    public static final CopyOperationType BACKUP = new CopyOperationType("Backup", 1);
    public static final CopyOperationType EXPORT = new CopyOperationType("Export", 2);
    public static final CopyOperationType IMPORT = new CopyOperationType("Import", 3);
}
