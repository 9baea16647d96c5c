package com.obroren.hba.gui.common;

import com.obroren.hba.dataobj.DeviceTypeConstants;

/**
 * Provides a list of device types that may be assigned to a Alias.
 * @see DeviceTypeConstants
 * 
 */
public class AliasConstants extends DeviceTypeConstants {

	/**
	 * Array of Strings containing the names of common combo box items
	 */
	public static String[] ComboDeviceTypes = { "Host", "Unknown", "Node",
			"Port", "Remote Port"};
	
	// index values for ComboTypes
	public static final int TYPE_NODE = 2;

	public static final int TYPE_PORT = 3;
	
	public static final int TYPE_TARGET = 4;

	public static final int TYPE_HOST = 0;

	public static final int TYPE_UNKNOWN = 1;

}
