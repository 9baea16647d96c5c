/*
 * Names shared string labels for device types, adapter kinds, model identifiers, port modes and
 * card modes as public static final constants, with no behaviour of its own. Several groups reuse
 * the same text, so code that compares by string value cannot tell which group a value came from.
 */
package com.obroren.hba.dataobj;

public class DeviceTypeConstants 
{
    public static final String DEVICETYPE_NODE = "Node";
    public static final String DEVICETYPE_PORT = "Port";
    public static final String DEVICETYPE_TARGET = "Remote Port";
    public static final String DEVICETYPE_VIRTUALFABRIC = "Virtual Fabric";
    public static final String DEVICETYPE_LUN = "Lun";
    public static final String DEVICETYPE_VIRTUAL_PORT = "Virtual Port";
    public static final String DEVICETYPE_HOST="Host";
    public static final String DEVICETYPE_LOGICAL_PORT="Logical Port";
    public static final String DEVICETYPE_UNKNOWN="Unknown";
    
    /**
     * DEVICETYPE_FCHBA holds the same "FC" as DEVICETYPE_PORT_MODE_FC, and DEVICETYPE_FC_HBA the
     * same "HBA" as CARD_MODE_HBA; editing one constant of such a pair leaves its twin unchanged.
     */
    public static final String DEVICETYPE_FCHBA = "FC";
	public static final String DEVICETYPE_FC_HBA = "HBA";
	public static final String DEVICETYPE_CNA = "CNA";
	public static final String DEVICETYPE_ANY_IO = "AnyIO";
	public static final String DEVICETYPE_FC_CNA = "FC-CNA";
	/**
	 * The mezzanine FC label is "Mezzanine FC", unlike CARD_MODE_MEZZANINE_HBA, while the
	 * mezzanine CNA label matches CARD_MODE_MEZZANINE_CNA exactly.
	 */
	public static final String DEVICETYPE_MEZZ_HBA = "Mezzanine FC";
	public static final String DEVICETYPE_MEZZ_CNA = "Mezzanine CNA";
	public static final String DEVICETYPE_MEZZ = "Mezzanine";
	
	public static final String DEVICETYPE_CNA_PORT = "CNA Port";
	public static final String DEVICETYPE_ETH_PORT = "Eth Port";
	public static final String DEVICETYPE_FCOE_PORT = "FCoE Port";

    public static final String MODEL_LIGHTNING = "Obroren-902";
    public static final String ADAPTER_MODEL_INFO_PROWLER_CARD = "1860";
    public static final String ADAPTER_MODEL_INFO_PROWLER_MEZZ_CARD = "Obroren-1867";
    public static final String ADAPTER_MODEL_INFO_LIGHTNING2_CARD = "1864";
	public static final String ADAPTER_MODEL_INFO_CHINOOK_QUAD_CARD = "Obroren-1869";
    
    public static final String DEVICETYPE_PORT_MODE_FC = "FC";
    public static final String DEVICETYPE_PORT_MODE_CNA = "CNA";
    public static final String DEVICETYPE_PORT_MODE_NIC = "NIC";
    
    public static final String CARD_MODE_HBA = "HBA";
    public static final String CARD_MODE_CNA = "CNA";
    public static final String CARD_MODE_NIC = "NIC";
    public static final String CARD_MODE_AnyIO = "AnyIO";
    
    public static final String CARD_MODE_MEZZANINE_HBA = "Mezzanine HBA";
    public static final String CARD_MODE_MEZZANINE_CNA = "Mezzanine CNA";
    public static final String CARD_MODE_MEZZANINE_NIC = "Mezzanine NIC";
    public static final String CARD_MODE_MEZZANINE_AnyIO = "Mezzanine AnyIO";
    
    /**
     * Holds the same "Unknown" text as DEVICETYPE_UNKNOWN.
     */
    public static final String CARD_MODE_UNKNOWN = "Unknown";
    
}
