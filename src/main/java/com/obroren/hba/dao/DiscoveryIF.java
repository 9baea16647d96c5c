package com.obroren.hba.dao;

import com.obroren.hba.dataobj.AdvAdapterDataDO;
import com.obroren.hba.dataobj.AdvancedIoProfileDO;
import com.obroren.hba.dataobj.AuthenticationStatsDO;
import com.obroren.hba.dataobj.BootOverSanDO;
import com.obroren.hba.dataobj.DriverUpdateStatusLogDO;
import com.obroren.hba.dataobj.DynamicAdvancedIoStatsDO;
import com.obroren.hba.dataobj.DynamicFcpImIopStatsDO;
import com.obroren.hba.dataobj.DynamicStatsDO;
import com.obroren.hba.dataobj.FabricStatsDO;
import com.obroren.hba.dataobj.FcDO;
import com.obroren.hba.dataobj.FcStatsDO;
import com.obroren.hba.dataobj.FcoeDO;
import com.obroren.hba.dataobj.HostDO;
import com.obroren.hba.dataobj.IOControllerDO;
import com.obroren.hba.dataobj.IocStatsDO;
import com.obroren.hba.dataobj.LldpDO;
import com.obroren.hba.dataobj.LogicalPortStatsDO;
import com.obroren.hba.dataobj.LunMaskDO;
import com.obroren.hba.dataobj.NpivDO;
import com.obroren.hba.dataobj.PCIFunctionDO;
import com.obroren.hba.dataobj.PersistentBindingStatusDO;
import com.obroren.hba.dataobj.PortAuthentication;
import com.obroren.hba.dataobj.PortDO;
import com.obroren.hba.dataobj.PortStatsDO;
import com.obroren.hba.dataobj.TargetDO;
import com.obroren.hba.dataobj.TargetStatsDO;
import com.obroren.hba.dataobj.VirtualFabricDO;
import com.obroren.hba.dataobj.VirtualFabricStatsDO;
import com.obroren.hba.dataobj.VirtualPortStatsDO;
import com.obroren.hba.dataobj.VmInfoDO;
import com.obroren.hba.exception.FcpimStatsFetchException;
import com.obroren.hba.exception.HbaNotFoundException;
import com.obroren.hba.exception.NpivNotFoundException;
import com.obroren.hba.exception.PersistentBindingException;
import com.obroren.hba.exception.PortAuthenticationFailureException;
import com.obroren.hba.exception.PortNotFoundException;
import com.obroren.hba.exception.TargetNotFoundException;
import com.obroren.hba.exception.VFPortNotFoundException;
import com.obroren.hba.transport.ConnectionFailureException;
import com.obroren.hba.valueobj.CeeVO;
import com.obroren.hba.valueobj.EthVO;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.TargetVO;
import com.obroren.hba.valueobj.TeamVO;

import org.sysanix.jsonrpc.AuthorizationFailureException;

/**
 * Discovery service contract for one agent session. Lookups name ports, adapters, NPIV ports and
 * remote ports by WWN strings; methods with a ByVF suffix add a VF ID (vid) so the same lookup
 * runs inside one virtual fabric. Methods returning DynamicStatsDO[] declare plain Exception, so
 * callers must handle any failure, not just the not-found types.
 */
public interface DiscoveryIF {

	/**
	 * Close a discovery session
	 */
	public void close();

	/**
	 * Returns an HbaVO object for the requested HBA
	 * 
	 * @param wwn WWN of the adapter that is queried for
	 * @return an HbaVO value object for the given HBA
	 */
	public HbaVO getHbaByWwn(String wwn) throws HbaNotFoundException;

	/**
	 * Gets statistics of a Virtual Fabric without NPiV accounting.
	 * @param portWwn The WWN of the Physical Port for which diag info is required
	 * @param vfId VF Identifier called vid
	 * @return VirtualFabricStatsDO java object that contains stats of Virtual Fabric
	 * @throws VFPortNotFoundException 
	 * @throws PortNotFoundException 
	 */
	public VirtualFabricStatsDO getVFStatistics(String portWwn, int vfId) throws PortNotFoundException, VFPortNotFoundException;

	/**
	 * Gets statistics of fabric (i.e. Ethernet port + Virtual Port accounting)
	 * @param reqWwn String containing the request wwn
	 * @return FabricStatsDO java object that contains stats of fabric
	 * @throws PortNotFoundException
	 */
	public FabricStatsDO getFabricStatistics(String reqWwn) throws PortNotFoundException;

	/**
	 * Provides the fabric dynamic statistics data from agent
	 * @param id The WWN of the port whose statistics are needed
	 * @return DynamicStatsDO[] array containing fabric dynamic statistics data
	 * @throws Exception
	 */
	public DynamicStatsDO[] getDynamicFabricStatistics(String id) throws Exception;

	/**
	 * Get the IO Controller statistics data from agent
	 * @param portWwn The WWN of the Physical Port for which diag info is required
	 * @return IocStatsDO java object containing IO Controller statistics data
	 * @throws PortNotFoundException When the given port is not present on host
	 */
	public IocStatsDO getIocStatistics(String portWwn) throws PortNotFoundException;

	/**
	 * Provides the IO Controller dynamic statistics data from agent
	 * @param id the originating port WWN, if VF then physPortWWN+VFID
	 * @return DynamicStatsDO[] array containing IO Controller dynamic statistics data
	 * @throws Exception
	 */
	public DynamicStatsDO[] getDynamicIocStatistics(String id) throws Exception;

	/**
	 * Returns an TargetStatsDO object for the requested Remote Port WWN
	 *
	 * @param portWwn Local Physical Port WWN
	 * @param npivWwn NPIV WWN
	 * @param wwn Remote WWN for which the remote info is requested
	 * @return an TargetStatsDO data object for the given Remote WWN
	 * @throws PortNotFoundException
	 * @throws NpivNotFoundException
	 * @throws TargetNotFoundException
	 */
	public TargetStatsDO  getRemotePortStatistics(String portWwn, String npivWwn, String wwn) throws PortNotFoundException, NpivNotFoundException, TargetNotFoundException;

	/**
	 * Provides the Remote Port dynamic statistics data from agent
	 * @param rPortWWN
	 * @param teamWWN
	 * @param fcpimInstance
	 * @return DynamicStatsDO[] array containing Remote Port dynamic statistics data
	 * @throws Exception
	 */
	 public DynamicStatsDO[] getDynamicRemotePortStatistics(String rPortWWN, String teamWWN, String fcpimInstance) throws Exception;

	/**
	 * Returns an TargetStatsDO object for the requested Remote Port WWN
	 *
	 * @param portWwn Local Physical Port WWN
	 * @param vfId VF ID
	 * @param npivWwn NPIV WWN
	 * @param wwn Remote WWN for which the remote info is requested
	 * @return an TargetStatsDO data object for the given Remote WWN
	 * @throws PortNotFoundException
	 * @throws VFPortNotFoundException
	 * @throws TargetNotFoundException
	 */
	public TargetStatsDO getRemotePortStatisticsByVF(String portWwn, int vfId, String npivWwn, String wwn) throws PortNotFoundException, VFPortNotFoundException , NpivNotFoundException, TargetNotFoundException;
	
	/**
	 * Returns the IO controller data for the given id. A port that is not present raises
	 * PortNotFoundException rather than returning null.
	 */
	public IOControllerDO getIOControllerData(String id) throws PortNotFoundException;	

        /**
         * Gets the persistent bindings for a given port.
         * @param id the WWN of the HBA port
         * @return TargetDO[] array containing persistent binding data
         * @throws PortNotFoundException for invalid port WWN
     * @throws PersistentBindingException
         */
        public TargetDO[] getPersistentBinding(String id) throws PortNotFoundException, PersistentBindingException;

        /**
         * Gets the persistent bindings for a given port.
         * @param wwnString the WWN of the Local Port
         * @param isLunString
         * @return TargetDO[] array containing persistent binding data
         * @throws PortNotFoundException for invalid port WWN
         * @throws PersistentBindingException
         */
        public TargetDO[] getPersistentBindingByLPort(String wwnString ,String isLunString) throws PortNotFoundException, PersistentBindingException;

	/**
	 * @return localtime in milliseconds
	 */
	public long getServerTime();

	/**
	 * @return a HostDO object representing the current host
	 * @throws ConnectionFailureException
	 * @throws AuthorizationFailureException 
	 */
	public HostDO getHost() throws AuthorizationFailureException, ConnectionFailureException;

	/**
	 * get all Hbas in the servers
	 * 
	 * @return array of HbaVO instances
	 */
	public HbaVO[] getAllHbasByHost();

	/**
	 * @param wwn HBA WWN (not port WWN)
	 * @return array of ports on the HBA, as instances of PortDO
	 * @throws HbaNotFoundException 
	 */
	public PortDO[] getAllPortsByHba(String wwn) throws HbaNotFoundException;

	/**
	 * Returns a PortDO object for the requested Port
	 * @param wwn WWN of the adapter that is queried for
	 * @return a PortDO data object for the given Port
	 */
	public PortDO getPortByWwn(String wwn) throws PortNotFoundException;

	/**
	 * @param portWwn Port WWN, valid ranges are that of an F_Port, N_Port or NL_Port
	 * @return statistics of the given port, as an instance of PortStatsDO
	 * @throws PortNotFoundException if specified port does not exist 
	 */
	public PortStatsDO getPortStatistics(String portWwn) throws PortNotFoundException;

	/**
	 * @param reqId e.g. the port WWN
	 * @return array of DynamicStatsDO containing dynamic port statistics
	 * @throws Exception
	 */
	public DynamicStatsDO[] getDynamicPortStatistics(String reqId) throws Exception;
	
	/**
	 * Gets QoS statistics
	 * @param reqId e.g. the port WWN
	 * @return array of DynamicStatsDO containing dynamic QoS statistics
	 * @throws Exception
	 */
	public DynamicStatsDO[] getDynamicQosStatistics(String reqId) throws Exception;

	/**
	 * Returns the authentication settings of a port. Three separate failures are signalled: an
	 * unknown port, a lost connection to the agent, and a failed authentication query.
	 */
	public PortAuthentication getPortAuthentication(String portWwn) throws PortNotFoundException,ConnectionFailureException,PortAuthenticationFailureException;

	/**
	 * @param portWwn String containing port WWN
	 * @return array of VirtualFabricDO containing all VFs on the port
	 * @throws PortNotFoundException
	 */
	public VirtualFabricDO[] getAllVFs(String portWwn) throws PortNotFoundException;

	/**
	 * Gets the logical (NPIV) port statistics
	 * 
	 * @param physPortWwn Physical port WWN, valid ranges are that of a N_Port
	 * @param npivWwn WWN of the NPIV or Virtual Port
	 * @return statistics of the given NPIV port, as an instance of LogicalPortStatsDO
	 * @throws PortNotFoundException if specified port does not exist, including the VF case 
	 * @throws NpivNotFoundException if specified vport does not exist  
	 */
	public LogicalPortStatsDO getLogicalPortStatistics(String physPortWwn, String npivWwn) 
		throws PortNotFoundException, NpivNotFoundException;

	/**
	 * Provides the logical port dynamic statistics data from agent
	 * @param reqID string consisting of physPortWWN + "_" + vPortWWN
	 * @param agentStr
	 * @return DynamicStatsDO[] array containing logical port (NPIV) dynamic statistics data
	 * @throws Exception
	 */
	public DynamicStatsDO[] getDynamicLogicalPortStatistics(String reqID, String agentStr) throws Exception;

	/**
	 * Gets the WWNs of local physical/virtual ports in a Virtual Fabric
	 * @param portWwn WWN of the physical port
	 * @param vfId VF ID
	 * @return Array of local physical/virtual port Wwns associated with the VF
	 * @throws VFPortNotFoundException when the VF is not on the specified port 
	 * @throws PortNotFoundException when the port is not found
	 * 
	 */
	public String[] getLocalPortWwnsByVF(String portWwn, int vfId) throws PortNotFoundException, VFPortNotFoundException;

	/**
	 * Return list of remote port DOs for an HBA port given its WWN
	 * @param portWwn WWN of a port
	 * @param npivWwn WWN of a given NPIV instance
	 */
	public TargetDO[] getAllRemotePorts(String portWwn, String npivWwn) throws PortNotFoundException, NpivNotFoundException;

	/**
	 * VF form of getAllRemotePorts. The port must exist, the VF must be on that port and the NPIV
	 * WWN must be on that VF; each missing level has its own exception.
	 */
	public TargetDO[] getAllRemotePortsByVF(
			String portWwn, int vfId, String npivWwn) throws PortNotFoundException, VFPortNotFoundException, NpivNotFoundException;

	/**
	 * Returns an VirtualFabricDO object for the given WWN
	 *
	 * @param portWwn The WWN of the adapter port that is queried for
	 * @param vfId VF Identifier called vid
	 * @return an VirtualFabricDO data object for the given Adapter
	 * @throws VFPortNotFoundException 
	 * @throws PortNotFoundException 
	 */
	public VirtualFabricDO getVF(String portWwn, int vfId) throws PortNotFoundException, VFPortNotFoundException;

	/**
	 * Returns an TargetVO object for the requested remote port
	 * @param portWwn The WWN of the adapter port whose info is needed
	 * @param npivWwn The WWN of the NPIV
	 * @param wwn The WWN of the remote port
	 * @return an TargetVO value object for the given remote port
	 * @throws PortNotFoundException
	 * @throws NpivNotFoundException 
	 * @throws TargetNotFoundException 
	 */
	public TargetVO getCompleteRemotePort(String portWwn, String npivWwn, String wwn)
		throws PortNotFoundException, NpivNotFoundException, TargetNotFoundException;

	/**
	 * Returns an TargetVO object for the requested remote port
	 * @param portWwn The WWN of the adapter port whose info is needed
	 * @param vfId VF Identifier called vid
	 * @param npivWwn The WWN of the NPIV
	 * @param wwn The WWN of the remote port
	 * @return an TargetVO value object for the given remote port
	 * @throws PortNotFoundException
	 * @throws NpivNotFoundException 
	 * @throws TargetNotFoundException 
	 */
	public TargetVO getCompleteRemotePortByVF(String portWwn, int vfId, String npivWwn, String wwn)
	throws PortNotFoundException, NpivNotFoundException, TargetNotFoundException, VFPortNotFoundException;

	/**
	 * Returns a list of NpivDO objects for the given Port WWN
	 * 
	 * @param wwn WWN of the adapter port that is queried for
	 * @return an array of all NpivDO data objects for the given HBA
	 * @throws PortNotFoundException 
	 */
	public NpivDO[] getAllVPorts(String wwn) throws PortNotFoundException;

	/**
	 * Returns the NpivDO objects for the given port WWN and VF
	 *
	 * @param portWwn The WWN of the adapter Port that is queried for
	 * @param vfId VF Identifier called vid
	 * @return an array of NpivDO data objects for the given port and VF
	 * @throws VFPortNotFoundException 
	 * @throws PortNotFoundException 
	 */
	public NpivDO[] getAllVPortsByVF(String portWwn, int vfId) throws PortNotFoundException, VFPortNotFoundException;

	/**
	 * Returns an NpivDO object for the given WWN
	 *
	 * @param portWwn The WWN of the adapter port that is queried for
	 * @param npivWwn The WWN of the NpivDO that is queried for
	 * @return an NpivDO data object for the given HBA
	 * @throws NpivNotFoundException 
	 * @throws PortNotFoundException 
	 */
	public NpivDO getVPort(String portWwn, String npivWwn) throws PortNotFoundException, NpivNotFoundException;

	/**
	 * Returns an NpivDO object for the given WWN
	 *
	 * @param portWwn The WWN of the adapter port that is queried for
	 * @param vfId VF Identifier called VID
	 * @param npivWwn The WWN of the NpivDO that is queried for
	 * @return an NpivDO data object for the given HBA
	 * @throws NpivNotFoundException 
	 * @throws VFPortNotFoundException 
	 * @throws PortNotFoundException 
	 */
	public NpivDO getVPortByVF(String portWwn, int vfId, String npivWwn) throws PortNotFoundException, VFPortNotFoundException, NpivNotFoundException;

	/**
	 * Gets Fibre Channel Protocol statistics of a Local Physical Port
	 * @param portWwn The WWN of the Physical Port for which fcpim info is required
	 * @param npivWwn
	 * @param rPortWwn
	 * @return FcStatsDO java object containing FC Protocol statistics
	 * @throws PortNotFoundException When the given port is not present on host
	 */
	public FcStatsDO getFcpimStatistics(String portWwn, String npivWwn, String rPortWwn)
		throws PortNotFoundException, NpivNotFoundException, TargetNotFoundException;

	/**
	 * Provides the FC Protocol (FCPIM) dynamic statistics data from agent
	 *
	 * @param agntStr <Local Port WWN>_<NPIV WWN>_<Remote Port WWN>
	 *
	 * @return DynamicStatsDO[] array containing FC Protocol (FCPIM) dynamic statistics data
	 * @throws Exception
	 */
	public DynamicStatsDO[] getDynamicFcpimStatistics(String agntStr, String gridReqStr, String detailStr) throws Exception;

	/**
	 * Provides the FC Protocol (FCPIM) dynamic statistics data from agent
	 *
	 * @param agntStr <Local Port WWN>_<NPIV WWN>_<Remote Port WWN>
	 *
	 * @return DynamicFcpImIopStatsDO java object containing FC Protocol (FCPIM) dynamic statistics data
	 * @throws Exception
	 */
	public DynamicFcpImIopStatsDO getDynamicFcpimIOPStatistics(String agntStr, String gridReqStr, String detailStr) throws Exception;

	/**
	 * Gets Fibre Channel Protocol statistics of a Local Physical Port
	 * @param portWwn The WWN of the Physical Port for which fcpim info is required
	 * @param vfId VF Id (VID)
	 * @param npivWwn
	 * @param rPortWwn
	 * @return FcStatsDO java object containing FC Protocol statistics
	 * @throws VFPortNotFoundException 
	 * @throws PortNotFoundException When the given port is not present on host
	 */
	public FcStatsDO getFCPStatisticsByVF(String portWwn, int vfId, String npivWwn, String rPortWwn)
	throws PortNotFoundException, VFPortNotFoundException, NpivNotFoundException, TargetNotFoundException;

	/**
	 * Gets logical (NPIV) port statistics
	 * @param portWwn The WWN of the port for which stats are needed
	 * @return LogicalPortStatsDO java object containing FC NPIV Port Statistics
	 * @throws PortNotFoundException When the given port is not present on host
	 * @throws VFPortNotFoundException 
	 */
	public LogicalPortStatsDO getLogicalPortStatisticsByVF(String portWwn, int vfId, String npivWwn, boolean localInit)
		throws PortNotFoundException, VFPortNotFoundException, NpivNotFoundException;

	/**
	 * Gets vport statistics
	 * @param portWwn The WWN of the port for which stats are needed
	 * @param vrtPortWwnStr local vport wwn
	 * @return VirtualPortStatsDO java object containing FC VPort Statistics
	 * @throws PortNotFoundException When the given port is not present on host
	 * @throws NpivNotFoundException 
	 */
	public VirtualPortStatsDO getVportStatistics(String portWwn, String vrtPortWwnStr) throws PortNotFoundException, NpivNotFoundException ;

	/**
	 * Provides the vport dynamic statistics data from agent
	 *
	 * @param agentStr physPortWWN + "_" + vPortWWN
	 *
	 * @return DynamicStatsDO[] array containing vport (NPIV) dynamic statistics data
	 * @throws Exception
	 */
	public DynamicStatsDO[] getDynamicVportStatistics(String agentStr, String reqID) throws Exception;

	/**
	 * Gets an array of hostnames (or IP Addresses) to which this host is configured to send syslog messages.
	 * @return an array of String containing host IP Addresses
	 */
	public String[] getSyslogHostNames();

	/**
	 * Gets the port Authentication statistics
	 * @param portWwn for which the authentication statistics are required
	 * @return AuthenticationStatsDO object containing port authenticaiton statistics
	 * @throws PortNotFoundException 
	 */
	public AuthenticationStatsDO getPortAuthenticationStatistics(String portWwn) throws PortNotFoundException;
	/**
	 * Dynamic counterpart of getPortAuthenticationStatistics. reqId identifies the port, as in the
	 * other dynamic statistics calls.
	 */
	public DynamicStatsDO[] getDynamicPortAuthenticationStatistics(String reqId) throws Exception;

	/**
	 * Returns EthVO object for the requested Ethernet port
	 * 
	 * @param ethporwWwn
	 *            The WWN of the Ethernet port whose info is needed
	 * @return an EthVO value object for the given ethernet port
	 * @throws PortNotFoundException
	 */
	public EthVO getCompleteEthByPort(String ethporwWwn)
			throws PortNotFoundException;

	/**
	 * Returns a FcoeDO object for a given Ethernet port WWN
	 * 
	 * @param portWwn
	 *            WWN of the Ethernet port for which FCoE is requested.
	 * @return a FcoeDO data object for the given Ethernet Port
	 * @throws PortNotFoundException
	 *             When the given port is not present on host
	 */

	public abstract FcoeDO getFcoeByPort(String portWwn)
			throws PortNotFoundException;

	/**
	 * Get All teams on the system
	 * 
	 * @return Array of teams as TeamVO objects
	 */
	public abstract TeamVO[] getAllTeamsOnHost();

	/**
	 * Returns LldpDO objects for the requested FC/Eth port
	 * 
	 * @param wwnString
	 *            WWN of the HBA port whose LLDP Info is requested
	 * @return an array of LldpDO objects
	 * @throws PortNotFoundException
	 */
	public abstract LldpDO[] getLldp(String wwnString)
			throws PortNotFoundException;

	/**
	 * Get all cee data on given port.
	 * 
	 * @param enwwn
	 *            wwn
	 * @return CeeVO CeeVO structure
	 * @throws PortNotFoundException
	 *             the port not found exception
	 */
	public abstract CeeVO getCee(String enwwn) throws PortNotFoundException;

	/**
	 * Provides the FCoE dynamic statistics data from agent
	 *
	 * @param id
	 *            the originating port WWN, if VF then physPortWWN+VFID
	 *
	 * @return DynamicStatsDO[] array containing FCoE dynamic statistics data
	 * @throws Exception
	 */
	public DynamicStatsDO[] getDynamicFcoeStatistics(String id) throws Exception;

	/**
	 * Provides the IO Controller Ethernet Port dynamic statistics data from agent
	 * @param id the originating port WWN, if VF then physPortWWN+VFID
	 * @return DynamicStatsDO[] array containing IO Controller dynamic statistics data
	 * @throws Exception
	 */
	public DynamicStatsDO[] getDynamicIOCEthernetStatistics(String id)
			throws Exception;

	/**
	 * Provides the FC Protocol (FCPIM Module) dynamic statistics data from agent.
	 * @param id <Local Port WWN>_<NPIV WWN>_<Remote Port WWN>
	 * @return DynamicStatsDO[] array containing FC Protocol (FCPIM) dynamic statistics data
	 * @throws Exception
	 */
	public DynamicStatsDO[] getDynamicFcpimModStatistics(String id)
			throws Exception;


	/**
	 * Provides the ethernet statistics by physical port wwn.
	 * @param id the originating port WWN, if VF then physPortWWN+VFID
	 * @return DynamicStatsDO array containing ethernet port dynamic statistics data
	 * @throws Exception
	 */
	public DynamicStatsDO[] getDynamicEthernetPortStatistics(String id)
			throws Exception;


	/**
	 * Gets the DynamicStatsDO for the provided LLDP port wwn
	 * @param id port wwn
	 * @return DynamicStatsDO type object
	 * @throws Exception
	 */
	public DynamicStatsDO[] getDynamicLldpStatistics(String id) throws Exception;

	/**
	 * Provides the multiple Team dynamic statistics data from agent
	 * @param id array of string containing Team WWNs
	 * @return DynamicStatsDO array containing Team dynamic statistics data
	 * @throws Exception
	 */
	public DynamicStatsDO[][] getDynamicTeamStatistics(String[] id)
			throws Exception;
	
	/**
	 * Provides the statistics of each VLAN of a Port. 
	 * 
	 * @param id Port wwn
	 * @param vlanIds Ids of the VLANs from which stats are required
	 * @return DynamicStatsDO[][] for every VLAN
	 * @throws Exception
	 */
	public abstract DynamicStatsDO[][] getDynamicVlanStatisticsForPort(String id, int[] vlanIds) throws Exception;
	
	/**
	 * Provides the statistics of each VLAN of a Team. 
	 * 
	 * @param id Team wwn
	 * @param vlanIds Ids of the VLANs from which stats are required
	 * @return DynamicStatsDO[][] for every VLAN
	 * @throws Exception
	 */
	public abstract DynamicStatsDO[][] getDynamicVlanStatisticsForTeam(String id, int[] vlanIds) throws Exception;
	

	/**
	 * Provides firmware statistics for an HBA
	 * @param hbaWwn
	 * @throws Exception
	 */
	public abstract DynamicStatsDO[] getDynamicFirmwareStatistics(String hbaWwn)
			throws Exception;

	/**
	 * Provides trunking statistics
	 * @param portWwn
	 * @throws Exception
	 */
	public DynamicStatsDO[] getDynamicTrunkingStatistics(String portWwn)
			throws Exception;

	/**
	 * Provides vHBA statistics
	 * @param reqStr which consists of originating vHBA wwnn
	 * @return DynamicStatsDO array containing dynamic vHBA statistics 
	 * @throws Exception
	 */
	public DynamicStatsDO[] getDynamicvHBAStatistics(String reqStr)
			throws Exception;


	/**
	 * Returns the boot-over-SAN settings of the port with the given WWN, or throws
	 * PortNotFoundException for an unknown port.
	 */
	public BootOverSanDO getBootOverSanByPort(String wwn) throws PortNotFoundException;

	/**
	 * Gets the advanced port data for a give port
	 * @param portWwn
	 * @return PortDO object
	 * @throws PortNotFoundException 
	 */
	public PortDO getAdvPortDataByPort(String portWwn) throws PortNotFoundException;

	/**
	 * Get driver update status log from agent
	 */
	DriverUpdateStatusLogDO getDriverUpdateStatusLog() throws Exception;


	/**
	 * Lists the FC functions under an Ethernet port WWN. Connection loss and an unknown port are
	 * reported separately.
	 */
	public FcDO[] getAllFcByPort(String ePortWwn) throws ConnectionFailureException, PortNotFoundException;

	/**
	 * Single FC function looked up by its own WWN, not by the parent Ethernet port.
	 */
	public FcDO getFcByFcWwn(String fcWwn) throws ConnectionFailureException, PortNotFoundException;

	/**
	 * Lists the FCoE functions under an Ethernet port WWN.
	 */
	public FcoeDO[] getAllFcoeByPort(String ePortWwn) throws ConnectionFailureException, PortNotFoundException;

	/**
	 * Single FCoE function looked up by its own WWN.
	 */
	public FcoeDO getFcoeByFcoeWwn(String fcoeWwn) throws ConnectionFailureException, PortNotFoundException;

	/**
	 * Lists the Ethernet functions under an Ethernet port WWN.
	 */
	public EthVO[] getAllEthByPort(String ePortWwn) throws ConnectionFailureException, PortNotFoundException;

	/**
	 * Looks up an Ethernet function by MAC address string rather than by WWN.
	 */
	public EthVO getCompleteEthByEthMac(String ethMacString) throws ConnectionFailureException, PortNotFoundException;

	/**
	 * Returns the LUN masking entries for the port named in reqIdString.
	 */
	public LunMaskDO[]  getLunMaskDataByPort(String reqIdString) throws ConnectionFailureException, PortNotFoundException;

	/**
	 * Dynamic vNIC statistics for the vNIC named in reqStr.
	 */
	public DynamicStatsDO[] getDynamicvNICStatistics(String reqStr) throws Exception;

	/**
	 * vNIC statistics for graphing. This is a separate call from getDynamicvNICStatistics and is
	 * keyed by reqID.
	 */
	public DynamicStatsDO[] getDynamicvNICStatisticsForGraph(String reqID) throws Exception;

	/**
	 * Set Persistent Binding Status to enable or Disable
	 * @param enabled true to enable and false to disable
	 * @throws ConnectionFailureException
	 */
	public void setPersistentBindingStatus(boolean enabled) throws ConnectionFailureException;

	/**
	 * Reports persistent binding status for one adapter. setPersistentBindingStatus takes no
	 * adapter WWN, so reading and setting are not symmetric.
	 */
	PersistentBindingStatusDO getPersistentBindingStatus(String hbaWwn)throws ConnectionFailureException;

	/**
	 * Advanced adapter data, keyed by adapter WWN rather than port WWN.
	 */
	public AdvAdapterDataDO getAdvAdapterData(String hbaWwn)throws ConnectionFailureException;

	/**
	 * PCI function data for the adapter. A single object is returned, not an array.
	 */
	public PCIFunctionDO getAllPCIFunctions(String hbaWwn) throws ConnectionFailureException;

	/**
	 * @param wwnId
	 */
	public VmInfoDO getVmInfoByVport(String wwnId)throws ConnectionFailureException, PortNotFoundException;

	/**
	 *
	 * @param portWwn - port WWN of the desired port
	 * @return an array of AdvancedIoProfileDO objects
	 * @throws ConnectionFailureException
	 * @throws PortNotFoundException
	 */
	public AdvancedIoProfileDO[] getAdvancedIoProfile(String portWwn) throws ConnectionFailureException, PortNotFoundException;

	/**
	 * Advanced IO data at the physical port level.
	 */
	public DynamicAdvancedIoStatsDO getDynamicAdvancedIoDataAtPPort(String pPortWwn) throws Exception;

	/**
	 * Advanced IO data for one remote port, reached through a physical port and an NPIV WWN. The
	 * specific not-found exceptions are declared next to Exception, so they can be caught before
	 * the general case.
	 */
	public DynamicAdvancedIoStatsDO getDynamicAdvancedIoDataAtRPort(String pPortWwn, String npivWwn, String rPortWwn) throws PortNotFoundException, NpivNotFoundException, TargetNotFoundException, Exception;

	/**
	 * Advanced IO data for a logical (NPIV) port. It may also fail with FcpimStatsFetchException
	 * when the FCPIM statistics cannot be fetched.
	 */
	public DynamicAdvancedIoStatsDO getDynamicAdvancedIoDataAtLPort(String pPortWwn, String npivWwn) throws PortNotFoundException, NpivNotFoundException, TargetNotFoundException, FcpimStatsFetchException, Exception;

	/**
	 * Advanced IO data for one LUN, the deepest level: physical port, then NPIV, then remote port,
	 * then lunId.
	 */
	public DynamicAdvancedIoStatsDO getDynamicAdvancedIoDataAtLun(String pPortWwn, String npivWwn, String rPortWwn, String lunId) throws PortNotFoundException, NpivNotFoundException, TargetNotFoundException, FcpimStatsFetchException, Exception;
	}
