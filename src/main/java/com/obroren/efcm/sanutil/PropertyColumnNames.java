/*
 * Collects the heading texts shown in property tables and groups them into per-panel column lists.
 * Each constant holds the string that Xul.getString returns for its key, fetched once when the
 * class is initialized, so the lists carry the returned texts rather than the keys. Each static
 * getter builds a new array from those constants on every call, and the element order is the order
 * callers receive. getSwitchPortColumnsWithoutMPIAttribs builds its list from getSwitchPortColumns
 * and then removes entries, matching them by string equality, so when lists are compared a column
 * is identified by its text.
 */
package com.obroren.efcm.sanutil;

import com.obroren.efcm.framework.xul.Xul;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * These attribute names are used in various property panels.
 * <p/>
 * For each type of property panels, a list of attribute names is collected.
 * The property column headings is based on this list as well.
 */
public class PropertyColumnNames {

    /**
     * Ignores id: every call returns the same result, whatever key is passed, and nothing else in
     * this class calls it.
     */
    private static String _getPropertyLabel(String id) {
        return "";
    }

    //
    // Title for the Port Table
    //
    public static final String PORTLABEL
        = Xul.getString( "portPanel.portLabel.text" );
    /**
     * Like every constant here, this is assigned in declaration order during class initialization;
     * if Xul.getString throws for any key, class initialization fails and none of the getters
     * below can be used.
     */
    public static final String PORTNAME
        = Xul.getString( "portPanel.portName.text" );
    /**
     * Included by the HBA port, port and port property lists; the storage port and filer port
     * lists leave it out.
     */
    public static final String OSDEVICENAME
        = Xul.getString( "portPanel.osDeviceName.text" );
    public static final String STORAGELOGINS
        = Xul.getString( "portPanel.storageLogins.text" );
    public static final String ASSIGNEDLUNS
        = Xul.getString( "portPanel.assignedLuns.text" );
    public static final String TOTALLUNSIZE
        = Xul.getString( "portPanel.totalLunSize.text" );

    public static final String SYSMBOLICNAME
        = Xul.getString( "portPanel.symbolicName.text" );
    /**
     * Used by the storage port, HBA port, router port, port and port property lists, while the
     * shorter SYSMBOLICNAME heading above appears only in the port and port property lists.
     */
    public static final String ROUTERPORTSYSMBOLICNAME
        = Xul.getString( "portPanel.routerPortSymbolicName.text" );

    public static final String FABRICADDRESS
        = Xul.getString( "portPanel.fabricAddress.text" );
    public static final String PORTWWNAME
        = Xul.getString( "portPanel.portWWName.text" );
    public static final String FABRICNAME
        = Xul.getString( "portPanel.fabricName.text" );
    /**
     * Appears in the port, switch port and port property lists only.
     */
    public static final String VFID
        = Xul.getString( "portPanel.VFID.text" );
    public static final String MAXFRAMESIZE
        = Xul.getString( "portPanel.maxFrameSize.text" );
    public static final String PORTSTATE
        = Xul.getString( "portPanel.portState.text" );

    public static final String PORTTYPE
        = Xul.getString( "portPanel.portType.text" );
    public static final String ACTIVEMASK
        = Xul.getString( "portPanel.activeMask.text" );
    public static final String SUPPORTEDMASK
        = Xul.getString( "portPanel.supportedMask.text" );
    public static final String PORTSPEED
        = Xul.getString( "portPanel.portSpeed.text" );
    public static final String SUPPORTEDSPEED
        = Xul.getString( "portPanel.supportedSpeed.text" );
    public static final String SUPPORTEDCLASS
        = Xul.getString( "portPanel.supportedClass.text" );
    public static final String PORTNUMBER
        = Xul.getString( "portPanel.portNumber.text" );
    /**
     * Only getPortPropertyColumns includes this heading.
     */
    public static final String COST
        = Xul.getString( "portPanel.cost.text" );
    public static final String PORTADDRESS
        = Xul.getString( "portPanel.portAddress.text" );
    /**
     * Used by getPortColumns and getPortPropertyColumns, which both place it right after the port
     * number and port address headings.
     */
    public static final String PORTNUMBERHEX
        = Xul.getString( "portPanel.portNumberHex.text" );

    /**
     * Part of the port, switch port and port property lists; getSwitchPortColumnsWithoutMPIAttribs
     * drops it by text match from the switch port list.
     */
    public static final String BLOCKEDCONFIG
        = Xul.getString( "portPanel.blockedConfig.text" );
    /**
     * Among the getters, only getPortPropertyColumns lists this heading;
     * getSwitchPortColumnsWithoutMPIAttribs also passes it to a removal.
     */
    public static final String OPSTATE
        = Xul.getString( "portPanel.opState.text" );
    /**
     * Its key ends in reason rather than matching the constant name; getPortColumns and
     * getPortPropertyColumns both place it after BLOCKEDCONFIG.
     */
    public static final String BLOCKEDREASON
        = Xul.getString( "portPanel.reason.text" );

    /**
     * The transmit and receive utilization headings appear as a pair, transmit first, in all seven
     * port lists: filer, storage, HBA, port, switch, router and port property.
     */
    public static final String TRANSMITPERCENTUTILIZATION
        = Xul.getString( "portPanel.transmitPercentUtilization.text" );
    public static final String RECEIVEPERCENTUTILIZATION
        = Xul.getString( "portPanel.receivePercentUtilization.text" );

    /**
     * Appears only in the port and port property lists, just after the utilization pair.
     */
    public static final String AGENTVERSION
        = Xul.getString( "portPanel.agentVersion.text" );

    /**
     * Heads the IP group in the filer port, port and port property lists.
     */
    public static final String ADAPTERTYPE
        = Xul.getString( "portPanel.adapterType.text" );

    public static final String IPCONFIGUREDSTATUS
        = Xul.getString( "portPanel.iPConfiguredStatus.text" );
    /**
     * The eight IP counter headings appear in the filer port, port and port property lists, in two
     * orders: the filer list puts bytes and packets received, then bytes and packets sent, before
     * the four discard and error counts, while the other two list all received counters before all
     * sent ones.
     */
    public static final String IPBYTESRECEIVED
        = Xul.getString( "portPanel.iPBytesReceived.text" );
    public static final String IPPACKETSRECEIVED
        = Xul.getString( "portPanel.iPPacketsReceived.text" );
    public static final String IPDISCARDEDPACKETSRECEIVED
        = Xul.getString( "portPanel.iPDiscardedPacketsReceived.text" );
    public static final String IPRECEIVEDPACKETSINERROR
        = Xul.getString( "portPanel.iPReceivedPacketsInError.text" );

    public static final String IPBYTESSENT
        = Xul.getString( "portPanel.iPBytesSent.text" );
    public static final String IPPACKETSSENT
        = Xul.getString( "portPanel.iPPacketsSent.text" );
    public static final String IPSENTPACKETSDISCARDED
        = Xul.getString( "portPanel.iPSentPacketsDiscarded.text" );
    public static final String IPSENTPACKETSINERROR
        = Xul.getString( "portPanel.iPSentPacketsInError.text" );

    //
    // Server Table Titles
    //
    public static final String NICKNAME
        = Xul.getString( "propertyNames.label.text" );
    /**
     * Used only by getServerColumns, where it follows the nickname heading.
     */
    public static final String HOSTNAME
        = Xul.getString( "propertyNames.hostName.text" );
    /**
     * Declared among the server titles but also reused by the filer port, router port and port
     * lists; the filer and router lists place it after the fabric address.
     */
    public static final String IPADDRESS 
        = Xul.getString( "propertyNames.ipAddress.text" );
    public static final String DISPLAYFABRIC
        = Xul.getString( "propertyNames.displayFabric.text" );
    public static final String OS
        = Xul.getString( "propertyNames.os.text" );
    public static final String ASSIGNEDSTORAGE
        = Xul.getString( "propertyNames.assignedStorage.text" );
    public static final String USEDSTORAGE
        = Xul.getString( "propertyNames.usedStorage.text" );
    public static final String FREESTORAGE
        = Xul.getString( "propertyNames.freeStorage.text" );
    public static final String USEDPERCENT
        = Xul.getString( "propertyNames.usedPercent.text" );
    public static final String APPLICATIONS
        = Xul.getString( "propertyNames.applications.text" );
    public static final String DEPARTMENT
        = Xul.getString( "propertyNames.department.text" );
    /**
     * The key says fcPortCount; the server list puts this heading between the operating system and
     * storage headings.
     */
    public static final String PORTCOUNT
        = Xul.getString( "propertyNames.fcPortCount.text" );

    /**
     * Unlike its neighbours, read from the portPanel key group, yet it is used only in the server
     * list.
     */
    public static final String LOCATION
        = Xul.getString("portPanel.location.text");
    public static final String CONTACT
        = Xul.getString( "propertyNames.contact.text" );
    public static final String DESCRIPTION
        = Xul.getString( "propertyNames.description.text" );
    public static final String COMMENTS
        = Xul.getString( "propertyNames.comments.text" );

    //
    // iSCSI Properties Table Titles
    //
    public static final String ISCSINICKNAME
        = Xul.getString ("iscsiPanel.instanceLabel.text");
    /**
     * The iSCSI headings from the nickname to the protocol errors feed only
     * getISCSIPropertiesColumns, which lists them in exactly this declaration order.
     */
    public static final String ISCSINAME
        = Xul.getString( "iscsiPanel.name.text" );
    public static final String ISCSIALIAS
        = Xul.getString ("iscsiPanel.alias.text");
    public static final String ISCSINODENAME
        = Xul.getString ("iscsiPanel.nodeName.text");
    public static final String ISCSIIPADDRESS
        = Xul.getString( "iscsiPanel.ipAddress.text");
    public static final String ISCSISERVICE
        = Xul.getString ("iscsiPanel.service.text");
    public static final String ISCSIISNSSERVICE
        = Xul.getString ("iscsiPanel.iSNSService.text");
    public static final String ISCSIISNSIPADDRESS
        = Xul.getString( "iscsiPanel.iSNSIPAddress.text");
    public static final String ISCSICOMMAND
        = Xul.getString ("iscsiPanel.command.text");
    public static final String ISCSIDIGESTERRORS
        = Xul.getString ("iscsiPanel.digestErrors.text");
    public static final String ISCSIPROTOCOLERRORS
        = Xul.getString ("iscsiPanel.protocolErrors.text");
    
    /**
     * These five headings come from the iscsiTargetPortal key group and feed only
     * getISCSITargetPortalsColumns, in this order.
     */
    public static final String ISCSIPORTALGROUP
        = Xul.getString ("iscsiTargetPortal.group.text");
    public static final String ISCSIPORTALTAG
        = Xul.getString ("iscsiTargetPortal.tag.text");
    public static final String ISCSIPORTALIPADDR
        = Xul.getString ("iscsiTargetPortal.ipaddress.text");
    public static final String ISCSIPORTALPORT
        = Xul.getString ("iscsiTargetPortal.port.text");
    public static final String ISCSIPORTALINTERFACE
        = Xul.getString ("iscsiTargetPortal.interface.text");
    
    /**
     * Sits with the iSCSI titles but uses a portPanel key; only the HBA port, port and port
     * property lists include it.
     */
    public static final String STORAGEARRAYS
        = Xul.getString ("portPanel.storageArrays.text");

    //
    // Storage Table Titles
    //
    public static final String STORAGEFREESPACES
        = Xul.getString( "propertyNames.freeSpaces.text" );
    /**
     * Distinct from ASSIGNEDLUNS, with its own key; the STORAGE* headings are used only by
     * getStorageColumns and getStorageRows.
     */
    public static final String STORAGEASSIGNEDLUNS
        = Xul.getString( "propertyNames.assignedLuns.text" );
    public static final String STORAGEFREELUNS
        = Xul.getString( "propertyNames.freeLuns.text" );
    public static final String STORAGETOTALS
        = Xul.getString( "propertyNames.totals.text" );

    /**
     * A row heading rather than a column: it and STORAGESIZEGB are used only by getStorageRows.
     */
    public static final String STORAGECOUNT
        = Xul.getString( "propertyNames.count.text" );
    public static final String STORAGESIZEGB
        = Xul.getString( "propertyNames.sizegb.text" );

    // Class Title
    public static final String CLASS
        = Xul.getString( "propertyNames.ficonDescriptorClass.text" );
    // Tag Title
    public static final String  TAGNUMBER
        = Xul.getString( "propertyNames.tagNumber.text" );
    // Attached Port Number
    public static final String  ATTACHEDPORTNUMBER
        = Xul.getString( "propertyNames.attachedPortNumber.text" );

    /**
     * Shared by the port, router port and port property lists, always directly followed by
     * CURRENTDOMAINID.
     */
    public static final String REGISTEREDNODEWWN
        = Xul.getString( "portPanel.registeredNodeWWN.text" );
    public static final String CURRENTDOMAINID
        = Xul.getString( "portPanel.currentDomainId.text" );
    /**
     * Appears with the other router-style address headings in the port, router port and port
     * property lists.
     */
    public static final String PORTCATEGORY
        = Xul.getString( "portPanel.portCategory.text" );
    
	/**
	 * The subnet, internal address and gateway headings are used by the port, router port and port
	 * property lists; the router list also pulls the subnet mask forward to sit right after the IP
	 * address.
	 */
	public static final String PORTSUBNETMASK
			= Xul.getString( "portPanel.portSubnetMask.text" );
		public static final String PORTINTERNALADDRESS
			= Xul.getString( "portPanel.portInternalAddress.text" );
		public static final String PORTGATEWAYADDRESS
			= Xul.getString( "portPanel.portGatewayAddress.text" );
		
		// MAC address of the port.
		public static final String PORTMACADDRESS
		= Xul.getString( "portPanel.portMACAddress.text" );
    
	/**
	 * The link headings from here to the end of the constants feed only getIFCPColumns and
	 * getIFCPColumnsFor5O.
	 */
	public static final String LOCALIP_PORT =
		Xul.getString( "linkPanel.localIPAddress.text" );
	public static final String REMOTEIP_PORT =
		Xul.getString( "linkPanel.remoteIPAddress.text" );
	public static final String LINKLABEL =
		Xul.getString( "linkPanel.linkLabel.text" );
	public static final String LINKOPSTATUS =
		Xul.getString( "linkPanel.linkOpStatus.text" );
	public static final String LINKNUMBEROFSESSIONS =
		Xul.getString( "linkPanel.linkNumberOfSessions.text" );
	public static final String LOCAL_SANROUTER_LABEL =
		Xul.getString( "linkPanel.localSANRouterLabel.text" );
	public static final String REMOTE_SANROUTER_LABEL =
		Xul.getString( "linkPanel.remoteSANRouterLabel.text" );
	public static final String LOCAL_SANROUTER_IPADDRESS =
		Xul.getString( "linkPanel.localSANRouterIPAddress.text" );
	public static final String REMOTE_SANROUTER_IPADDRESS =
		Xul.getString( "linkPanel.remoteSANRouterIPAddress.text" );
	public static final String IFCP_SAN_ID =
		Xul.getString ( "linkPanel.iFCPSanId.text" );
	public static final String EXPORTED_ZONES =
		Xul.getString ( "linkPanel.exportedZones.text" );
	public static final String IFCP_SAN_DESCRIPTION =
		Xul.getString ( "linkPanel.iFCPDescription.text" );

	// Config Status Title
    public static final String LINK_CONFIGSTATUS
        = Xul.getString( "linkPanel.configStatus.text" );

	/**
	 * These four VLAN, CoS and MTU headings appear only in getIFCPColumnsFor5O.
	 */
	public static final String VLAN_TAGGING =
		Xul.getString( "linkPanel.vlanTagging.text" );
	public static final String VLAN_ID=
		Xul.getString( "linkPanel.vlanId.text" );
	public static final String L2_COS =
		Xul.getString( "linkPanel.l2Cos.text" );
	public static final String MTU_SIZE =
    		Xul.getString( "linkPanel.mtuSize.text" );
	
    /**
     * List of object column names for Show Property in Server panel.
     *
     * @return list of column names for server.
     */
    public static String[] getServerColumns() {
        // Returns 15 headings; the trailing comma after COMMENTS adds no element. Because each
        // call allocates a new array, a caller may reorder or overwrite entries without affecting
        // later calls or other callers.
        return new String[]{
            PropertyColumnNames.NICKNAME,
            PropertyColumnNames.HOSTNAME,
            PropertyColumnNames.IPADDRESS,
            PropertyColumnNames.OS,
            PropertyColumnNames.PORTCOUNT,
            PropertyColumnNames.ASSIGNEDSTORAGE,
            PropertyColumnNames.USEDSTORAGE,
            PropertyColumnNames.FREESTORAGE,
            PropertyColumnNames.USEDPERCENT,
            PropertyColumnNames.APPLICATIONS,
            PropertyColumnNames.DEPARTMENT,
            PropertyColumnNames.LOCATION,
            PropertyColumnNames.CONTACT,
            PropertyColumnNames.DESCRIPTION,
            PropertyColumnNames.COMMENTS,
        };
    }
    /**
     * List of object column names for Show Property in Properties Panel.
     *
     * @return list of column names displayed in systemPropertiesPanel.
     */
    public static String[] getPropertyColumns() {
        // Returns a zero-length array, so a caller looping over it gets no columns and no
        // exception; each call still allocates a fresh empty array.
        return new String[]{
        };
    }

    /**
     * List of object column names for Show Property in Filer Port panel.
     *
     * @return list of column names for Filer Port panel
     */
    public static String[] getFilerPortColumns() {
        // Returns 32 headings. Unlike the storage and HBA lists it has no port address or router
        // symbolic name, but adds the IP address after the fabric address, CLASS and TAGNUMBER
        // after the port type, and the IP counters before the port state, which comes last.
        return new String[]{
            PropertyColumnNames.PORTLABEL,
            PropertyColumnNames.PORTNAME,
            PropertyColumnNames.PORTNUMBER,
            PropertyColumnNames.ATTACHEDPORTNUMBER,
            PropertyColumnNames.PORTWWNAME,
            PropertyColumnNames.FABRICADDRESS,
            PropertyColumnNames.IPADDRESS,
            PropertyColumnNames.FABRICNAME,
            PropertyColumnNames.PORTTYPE,
            PropertyColumnNames.CLASS,
            PropertyColumnNames.TAGNUMBER,
            
            PropertyColumnNames.ACTIVEMASK,
            PropertyColumnNames.SUPPORTEDMASK,
            PropertyColumnNames.MAXFRAMESIZE,
            PropertyColumnNames.PORTSPEED,
            PropertyColumnNames.SUPPORTEDSPEED,
            PropertyColumnNames.SUPPORTEDCLASS,

            PropertyColumnNames.TRANSMITPERCENTUTILIZATION,
            PropertyColumnNames.RECEIVEPERCENTUTILIZATION,
            PropertyColumnNames.ASSIGNEDLUNS,
            PropertyColumnNames.TOTALLUNSIZE,

            PropertyColumnNames.ADAPTERTYPE,
            PropertyColumnNames.IPCONFIGUREDSTATUS,
            PropertyColumnNames.IPBYTESRECEIVED,
            PropertyColumnNames.IPPACKETSRECEIVED,
            PropertyColumnNames.IPBYTESSENT,
            PropertyColumnNames.IPPACKETSSENT,
            PropertyColumnNames.IPDISCARDEDPACKETSRECEIVED,
            PropertyColumnNames.IPRECEIVEDPACKETSINERROR,
            PropertyColumnNames.IPSENTPACKETSDISCARDED,
            PropertyColumnNames.IPSENTPACKETSINERROR,
            PropertyColumnNames.PORTSTATE
        };
    }

    /**
     * List of object column names for Show Property in Storage Port panel.
     *
     * @return list of column names for Storage Port panel
     */
    public static String[] getStoragePortColumns() {
        // Returns 23 headings, ending with the LUN pair and then the port state; the HBA port list
        // below starts from this same sequence.
        return new String[]{
            PropertyColumnNames.PORTLABEL,
            PropertyColumnNames.PORTNAME,
            PropertyColumnNames.PORTNUMBER,
            PropertyColumnNames.ATTACHEDPORTNUMBER,
            PropertyColumnNames.PORTADDRESS,
            PropertyColumnNames.ROUTERPORTSYSMBOLICNAME,
            PropertyColumnNames.PORTWWNAME,
            PropertyColumnNames.FABRICADDRESS,
            PropertyColumnNames.FABRICNAME,
            PropertyColumnNames.PORTTYPE,
            PropertyColumnNames.CLASS,
            PropertyColumnNames.TAGNUMBER,
            PropertyColumnNames.ACTIVEMASK,
            PropertyColumnNames.SUPPORTEDMASK,
            PropertyColumnNames.MAXFRAMESIZE,
            PropertyColumnNames.PORTSPEED,
            PropertyColumnNames.SUPPORTEDSPEED,
            PropertyColumnNames.SUPPORTEDCLASS,
            PropertyColumnNames.TRANSMITPERCENTUTILIZATION,
            PropertyColumnNames.RECEIVEPERCENTUTILIZATION,

            PropertyColumnNames.ASSIGNEDLUNS,
            PropertyColumnNames.TOTALLUNSIZE,

            PropertyColumnNames.PORTSTATE
        };
    }
    
    /**
     * List of object column names for Show Property in HBA Port panel.
     *
     * @return list of column names for HBA Port panel
     */
    public static String[] getHBAPortColumns() {
        // Matches the storage port list with three additions: OSDEVICENAME after the fabric name,
        // and STORAGEARRAYS and STORAGELOGINS after TOTALLUNSIZE, giving 26 headings with the port
        // state still last.
        return new String[]{
            PropertyColumnNames.PORTLABEL,
            PropertyColumnNames.PORTNAME,
            PropertyColumnNames.PORTNUMBER,
            PropertyColumnNames.ATTACHEDPORTNUMBER,
            PropertyColumnNames.PORTADDRESS,
            PropertyColumnNames.ROUTERPORTSYSMBOLICNAME,
            PropertyColumnNames.PORTWWNAME,
            PropertyColumnNames.FABRICADDRESS,
            PropertyColumnNames.FABRICNAME,
            PropertyColumnNames.OSDEVICENAME,
            PropertyColumnNames.PORTTYPE,
            PropertyColumnNames.CLASS,
            PropertyColumnNames.TAGNUMBER,
            PropertyColumnNames.ACTIVEMASK,
            PropertyColumnNames.SUPPORTEDMASK,
            PropertyColumnNames.MAXFRAMESIZE,
            PropertyColumnNames.PORTSPEED,
            PropertyColumnNames.SUPPORTEDSPEED,
            PropertyColumnNames.SUPPORTEDCLASS,
            PropertyColumnNames.TRANSMITPERCENTUTILIZATION,
            PropertyColumnNames.RECEIVEPERCENTUTILIZATION,

            PropertyColumnNames.ASSIGNEDLUNS,
            PropertyColumnNames.TOTALLUNSIZE,
            PropertyColumnNames.STORAGEARRAYS,
            PropertyColumnNames.STORAGELOGINS,

            PropertyColumnNames.PORTSTATE
        };
    }

    /**
     * List of object column names for Show Property in Port panel.
     *
     * @return list of column names for Port panel
     */
    public static String[] getPortColumns() {
        // Returns 50 headings and ends with storage arrays, router symbolic name, CLASS and
        // TAGNUMBER. It carries BLOCKEDCONFIG and BLOCKEDREASON but not OPSTATE, and has no COST.
        return new String[]{
            PropertyColumnNames.PORTLABEL,
            PropertyColumnNames.PORTNAME,
            PropertyColumnNames.PORTNUMBER,
            PropertyColumnNames.ATTACHEDPORTNUMBER,
            PropertyColumnNames.PORTNUMBERHEX,

            PropertyColumnNames.PORTADDRESS,
            PropertyColumnNames.OSDEVICENAME,
            PropertyColumnNames.SYSMBOLICNAME,
            PropertyColumnNames.PORTWWNAME,
            PropertyColumnNames.FABRICADDRESS,
            PropertyColumnNames.FABRICNAME,
            PropertyColumnNames.VFID,
            PropertyColumnNames.MAXFRAMESIZE,

            PropertyColumnNames.PORTSTATE,
            PropertyColumnNames.PORTTYPE,
            PropertyColumnNames.ACTIVEMASK,
            PropertyColumnNames.SUPPORTEDMASK,
            PropertyColumnNames.PORTSPEED,
            PropertyColumnNames.SUPPORTEDSPEED,
            PropertyColumnNames.SUPPORTEDCLASS,

            PropertyColumnNames.BLOCKEDCONFIG,
            PropertyColumnNames.BLOCKEDREASON,

            PropertyColumnNames.TRANSMITPERCENTUTILIZATION,
            PropertyColumnNames.RECEIVEPERCENTUTILIZATION,

            PropertyColumnNames.AGENTVERSION,
            PropertyColumnNames.STORAGELOGINS,
            PropertyColumnNames.ASSIGNEDLUNS,
            PropertyColumnNames.TOTALLUNSIZE,

            PropertyColumnNames.IPADDRESS,
            PropertyColumnNames.ADAPTERTYPE,
            PropertyColumnNames.IPCONFIGUREDSTATUS,
            PropertyColumnNames.IPBYTESRECEIVED,
            PropertyColumnNames.IPPACKETSRECEIVED,
            PropertyColumnNames.IPDISCARDEDPACKETSRECEIVED,
            PropertyColumnNames.IPRECEIVEDPACKETSINERROR,
            PropertyColumnNames.IPBYTESSENT,
            PropertyColumnNames.IPPACKETSSENT,
            PropertyColumnNames.IPSENTPACKETSDISCARDED,
            PropertyColumnNames.IPSENTPACKETSINERROR,
            PropertyColumnNames.REGISTEREDNODEWWN,
            PropertyColumnNames.CURRENTDOMAINID,
            PropertyColumnNames.PORTCATEGORY,
            PropertyColumnNames.PORTMACADDRESS,
            PropertyColumnNames.PORTSUBNETMASK,
            PropertyColumnNames.PORTINTERNALADDRESS,
            PropertyColumnNames.PORTGATEWAYADDRESS,

            PropertyColumnNames.STORAGEARRAYS,
            PropertyColumnNames.ROUTERPORTSYSMBOLICNAME,
            PropertyColumnNames.CLASS,
            PropertyColumnNames.TAGNUMBER
        };
    }
    
    /**
     * List of object column names for Show Property in Port panel.
     * <p/>
     * Only works with a switch port.
     *
     * @return list of column names for Port panel
     */
    public static String[] getSwitchPortColumns() {
        // Returns 20 headings; the trailing comma after the receive utilization adds none.
        // BLOCKEDCONFIG is the only blocked or op-state heading here, at index 17, just before the
        // two utilization headings.
        return new String[]{
            PropertyColumnNames.PORTLABEL,
            PropertyColumnNames.PORTNAME,
            PropertyColumnNames.PORTNUMBER,
            PropertyColumnNames.ATTACHEDPORTNUMBER,
            PropertyColumnNames.PORTADDRESS,
            PropertyColumnNames.PORTWWNAME,
            PropertyColumnNames.FABRICADDRESS,
            PropertyColumnNames.FABRICNAME,
            PropertyColumnNames.VFID,
            PropertyColumnNames.MAXFRAMESIZE,
            PropertyColumnNames.PORTSTATE,
            PropertyColumnNames.PORTTYPE,

            PropertyColumnNames.ACTIVEMASK,
            PropertyColumnNames.SUPPORTEDMASK,
            PropertyColumnNames.PORTSPEED,
            PropertyColumnNames.SUPPORTEDSPEED,
            PropertyColumnNames.SUPPORTEDCLASS,

            PropertyColumnNames.BLOCKEDCONFIG,
            PropertyColumnNames.TRANSMITPERCENTUTILIZATION,
            PropertyColumnNames.RECEIVEPERCENTUTILIZATION,
        };
    }

    /**
     * List of object column names for Show Property in Port panel,
     * without the blocked config, op state and blocked reason columns.
     * <p/>
     * Only works with a switch port.
     *
     * @return list of column names for Port panel
     */
    public static String[] getSwitchPortColumnsWithoutMPIAttribs() {
        // Arrays.asList returns a fixed-size view on which remove throws
        // UnsupportedOperationException, so the headings are copied into an ArrayList first. The
        // source array is new for each call, so the removals never touch what other callers see.
        List switchPortColumnList =
            new ArrayList( Arrays.asList( getSwitchPortColumns() ) );

        // List.remove(Object) deletes the first element equal by equals and returns false when
        // none matches. Here BLOCKEDCONFIG sits at index 17 of 20, so the two utilization headings
        // shift down to 17 and 18 and the list has 19 entries.
        switchPortColumnList.remove( PropertyColumnNames.BLOCKEDCONFIG );
        // OPSTATE and BLOCKEDREASON are not in the switch port array, so these two calls change
        // the list only if either text equals another heading in it; with distinct texts, the
        // result stays at 19 entries.
        switchPortColumnList.remove( PropertyColumnNames.OPSTATE );
        switchPortColumnList.remove( PropertyColumnNames.BLOCKEDREASON );

        // The raw List's toArray is typed as Object[], hence the cast; passing a zero-length
        // String[] makes the list allocate a String[] of its own size, so the cast succeeds at run
        // time.
        return ( String[] ) switchPortColumnList.toArray(new String[0]);
    }

    
    /**
     * List of object column names for Show Property in Port panel.
     * <p/>
     * Only works with a Router port.
     *
     * @return list of column names for Port panel
     */
    public static String[] getRouterPortColumns() {
        // Returns 26 headings: the IP address and subnet mask follow the fabric address, the
        // router-style address headings follow the utilization pair, and the port state is last.
        // There is no CLASS or TAGNUMBER.
        return new String[]{
            PropertyColumnNames.PORTLABEL,
            PropertyColumnNames.PORTNAME,
            PropertyColumnNames.PORTNUMBER,
            PropertyColumnNames.ATTACHEDPORTNUMBER,
            PropertyColumnNames.PORTADDRESS,
            PropertyColumnNames.ROUTERPORTSYSMBOLICNAME,
            PropertyColumnNames.PORTWWNAME,
            PropertyColumnNames.FABRICADDRESS,
            PropertyColumnNames.IPADDRESS,
            PropertyColumnNames.PORTSUBNETMASK,
            PropertyColumnNames.FABRICNAME,
            PropertyColumnNames.PORTTYPE,
            
            PropertyColumnNames.ACTIVEMASK,
            PropertyColumnNames.SUPPORTEDMASK,
            PropertyColumnNames.PORTSPEED,
            PropertyColumnNames.SUPPORTEDSPEED,
            PropertyColumnNames.SUPPORTEDCLASS,

            PropertyColumnNames.TRANSMITPERCENTUTILIZATION,
            PropertyColumnNames.RECEIVEPERCENTUTILIZATION,
            PropertyColumnNames.REGISTEREDNODEWWN,
            PropertyColumnNames.CURRENTDOMAINID,
            PropertyColumnNames.PORTMACADDRESS,
            PropertyColumnNames.PORTCATEGORY,
            PropertyColumnNames.PORTINTERNALADDRESS,
            PropertyColumnNames.PORTGATEWAYADDRESS,
            PropertyColumnNames.PORTSTATE
        };
    }

    /**
     * List of object column names for Show Property in iSCSI properties
     * panel.
     *
     * @return array of properties
     */
    public static String[] getISCSIPropertiesColumns() {
        // Returns the 11 iSCSI instance headings in their declaration order.
        return new String[]{
            PropertyColumnNames.ISCSINICKNAME,
            PropertyColumnNames.ISCSINAME,
            PropertyColumnNames.ISCSIALIAS,
            PropertyColumnNames.ISCSINODENAME,
            PropertyColumnNames.ISCSIIPADDRESS,
            PropertyColumnNames.ISCSISERVICE,
            PropertyColumnNames.ISCSIISNSSERVICE,
            PropertyColumnNames.ISCSIISNSIPADDRESS,
            PropertyColumnNames.ISCSICOMMAND,
            PropertyColumnNames.ISCSIDIGESTERRORS,
            PropertyColumnNames.ISCSIPROTOCOLERRORS
        };
    }
    
    /**
     * List of object column names for Show Property in iscsi Target
     * Portals in iscsi Portal panel.
     *
     * @return list of column names for iscsi Target Portals
     */
    public static String[] getISCSITargetPortalsColumns() {
        // Returns the five target portal headings, group first and interface last.
        return new String[]{
            PropertyColumnNames.ISCSIPORTALGROUP,
            PropertyColumnNames.ISCSIPORTALTAG,
            PropertyColumnNames.ISCSIPORTALIPADDR,
            PropertyColumnNames.ISCSIPORTALPORT,
            PropertyColumnNames.ISCSIPORTALINTERFACE
        };
    }

    /**
     * List of object column names for Show Property in iFCP attached
     * configuration panel.
     *
     * @return list of column names in link panel
     */
    public static String[] getIFCPColumns() {
        // Returns 13 link headings: labels and addresses of both routers, the session count, SAN
        // id, exported zones, description, then the two status headings.
        return new String[]{
            PropertyColumnNames.LINKLABEL,
            PropertyColumnNames.LOCAL_SANROUTER_IPADDRESS,
            PropertyColumnNames.REMOTE_SANROUTER_IPADDRESS,
            PropertyColumnNames.LOCAL_SANROUTER_LABEL,
            PropertyColumnNames.REMOTE_SANROUTER_LABEL,
            PropertyColumnNames.LOCALIP_PORT,
            PropertyColumnNames.REMOTEIP_PORT,
            PropertyColumnNames.LINKNUMBEROFSESSIONS,
            PropertyColumnNames.IFCP_SAN_ID,
            PropertyColumnNames.EXPORTED_ZONES,
            PropertyColumnNames.IFCP_SAN_DESCRIPTION,
            PropertyColumnNames.LINKOPSTATUS,
            PropertyColumnNames.LINK_CONFIGSTATUS
        };
    }

	/**
	 * List of object column names for Show Property in iFCP attached
	 * configuration panel, including the VLAN, L2 CoS and MTU columns.
	 *
	 * @return list of column names in link panel
	 */
	public static String[] getIFCPColumnsFor5O() {
		// The same sequence as getIFCPColumns with the four VLAN, CoS and MTU headings inserted
		// after IFCP_SAN_ID, giving 17; every later heading shifts by four, for example
		// EXPORTED_ZONES moves from index 9 to 13.
		return new String[] {
			PropertyColumnNames.LINKLABEL,
			PropertyColumnNames.LOCAL_SANROUTER_IPADDRESS,
			PropertyColumnNames.REMOTE_SANROUTER_IPADDRESS,
			PropertyColumnNames.LOCAL_SANROUTER_LABEL,
			PropertyColumnNames.REMOTE_SANROUTER_LABEL,
			PropertyColumnNames.LOCALIP_PORT,
			PropertyColumnNames.REMOTEIP_PORT,
			PropertyColumnNames.LINKNUMBEROFSESSIONS,
			PropertyColumnNames.IFCP_SAN_ID,
			PropertyColumnNames.VLAN_TAGGING,
			PropertyColumnNames.VLAN_ID,
			PropertyColumnNames.L2_COS,
			PropertyColumnNames.MTU_SIZE,
			PropertyColumnNames.EXPORTED_ZONES,
			PropertyColumnNames.IFCP_SAN_DESCRIPTION,
			PropertyColumnNames.LINKOPSTATUS,
			PropertyColumnNames.LINK_CONFIGSTATUS
		};
	}

    /**
     * List of column names for Show Property in Storage panel.
     *
     * @return list of column names for Storage panel
     */
    public static String[] getStorageColumns() {
        // Returns four columns, with free LUNs ahead of assigned LUNs, unlike the field
        // declaration order; the trailing comma adds no element.
        return new String[]{
            PropertyColumnNames.STORAGEFREESPACES,
            PropertyColumnNames.STORAGEFREELUNS,
            PropertyColumnNames.STORAGEASSIGNEDLUNS,
            PropertyColumnNames.STORAGETOTALS,
        };
    }

    /**
     * List of row names for Show Property in Storage panel.
     *
     * @return list of row names for Storage panel
     */
    public static String[] getStorageRows() {
        // Returns the two row headings that getStorageRows pairs with the four column headings
        // above.
        return new String[]{
            PropertyColumnNames.STORAGECOUNT,
            PropertyColumnNames.STORAGESIZEGB,
        };
    }

    
    /**
     * List of object column names for Show Property in Port Property panel.
     *
     * @return list of column names for Port Property panel
     */
    public static String[] getPortPropertyColumns() {
        // Returns 48 headings and is the only list with both COST and OPSTATE; it has no
        // ATTACHEDPORTNUMBER, CLASS or TAGNUMBER, and the trailing comma after STORAGEARRAYS adds
        // no element.
        return new String[]{
            PropertyColumnNames.PORTLABEL,
            PropertyColumnNames.PORTNAME,
            PropertyColumnNames.OSDEVICENAME,
            PropertyColumnNames.STORAGELOGINS,
            PropertyColumnNames.ASSIGNEDLUNS,
            PropertyColumnNames.TOTALLUNSIZE,
            PropertyColumnNames.SYSMBOLICNAME,
            PropertyColumnNames.ROUTERPORTSYSMBOLICNAME,
            PropertyColumnNames.FABRICADDRESS,
            PropertyColumnNames.PORTWWNAME,
            PropertyColumnNames.FABRICNAME,
            PropertyColumnNames.VFID,
            PropertyColumnNames.MAXFRAMESIZE,
            PropertyColumnNames.PORTSTATE,
            PropertyColumnNames.PORTTYPE,
            
            PropertyColumnNames.ACTIVEMASK,
            PropertyColumnNames.SUPPORTEDMASK,
            PropertyColumnNames.PORTSPEED,
            PropertyColumnNames.SUPPORTEDSPEED,
            PropertyColumnNames.SUPPORTEDCLASS,

            PropertyColumnNames.PORTNUMBER,
            PropertyColumnNames.COST,
            PropertyColumnNames.PORTADDRESS,
            PropertyColumnNames.PORTNUMBERHEX,

            PropertyColumnNames.BLOCKEDCONFIG,
            PropertyColumnNames.OPSTATE,
            PropertyColumnNames.BLOCKEDREASON,

            PropertyColumnNames.TRANSMITPERCENTUTILIZATION,
            PropertyColumnNames.RECEIVEPERCENTUTILIZATION,

            PropertyColumnNames.AGENTVERSION,

            PropertyColumnNames.ADAPTERTYPE,
            PropertyColumnNames.IPCONFIGUREDSTATUS,
            PropertyColumnNames.IPBYTESRECEIVED,
            PropertyColumnNames.IPPACKETSRECEIVED,
            PropertyColumnNames.IPDISCARDEDPACKETSRECEIVED,
            PropertyColumnNames.IPRECEIVEDPACKETSINERROR,
            PropertyColumnNames.IPBYTESSENT,
            PropertyColumnNames.IPPACKETSSENT,
            PropertyColumnNames.IPSENTPACKETSDISCARDED,
            PropertyColumnNames.IPSENTPACKETSINERROR,
            PropertyColumnNames.REGISTEREDNODEWWN,
            PropertyColumnNames.CURRENTDOMAINID,
            PropertyColumnNames.PORTCATEGORY,
            PropertyColumnNames.PORTSUBNETMASK,
            PropertyColumnNames.PORTINTERNALADDRESS,
            PropertyColumnNames.PORTGATEWAYADDRESS,
            PropertyColumnNames.PORTMACADDRESS,
            PropertyColumnNames.STORAGEARRAYS,
        };
    }
}
