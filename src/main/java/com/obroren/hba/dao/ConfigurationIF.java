package com.obroren.hba.dao;

import com.obroren.hba.dataobj.AdvancedIoProfileParamDO;
import com.obroren.hba.dataobj.EthDO;
import com.obroren.hba.dataobj.FcPortDO;
import com.obroren.hba.dataobj.FcoePortDO;
import com.obroren.hba.dataobj.HostDO;
import com.obroren.hba.dataobj.IOControllerDO;
import com.obroren.hba.dataobj.LunDO;
import com.obroren.hba.dataobj.LunMaskParamDO;
import com.obroren.hba.dataobj.PciFnStatusDO;
import com.obroren.hba.dataobj.PortAuthentication;
import com.obroren.hba.dataobj.PortDO;
import com.obroren.hba.dataobj.PortStatsDO;
import com.obroren.hba.dataobj.TargetDO;
import com.obroren.hba.dataobj.TeamDO;
import com.obroren.hba.dataobj.TeamMemberParamDO;
import com.obroren.hba.dataobj.VirtualFabricDO;
import com.obroren.hba.dataobj.VlanParamDO;
import com.obroren.hba.exception.AdapterDriverUpdateException;
import com.obroren.hba.exception.AddTeamFailureException;
import com.obroren.hba.exception.ConfigurationFailureException;
import com.obroren.hba.exception.CreateVPortException;
import com.obroren.hba.exception.DeleteVPortException;
import com.obroren.hba.exception.EthPortConfigurationFailureException;
import com.obroren.hba.exception.EthPortNotFoundException;
import com.obroren.hba.exception.HbaNotFoundException;
import com.obroren.hba.exception.InvalidWWNFormatException;
import com.obroren.hba.exception.LunNotFoundException;
import com.obroren.hba.exception.NpivNotFoundException;
import com.obroren.hba.exception.PortAuthenticationFailureException;
import com.obroren.hba.exception.PortNotFoundException;
import com.obroren.hba.exception.RemoveTeamFailureException;
import com.obroren.hba.exception.SyslogConfigException;
import com.obroren.hba.exception.TargetNotFoundException;
import com.obroren.hba.exception.TeamNotFoundException;
import com.obroren.hba.exception.VFPortNotFoundException;
import com.obroren.hba.exception.VlanNotFoundException;
import com.obroren.hba.exception.VlanSetFailedException;
import com.obroren.hba.exception.WWNNotFoundException;
import com.obroren.hba.transport.ConnectionFailureException;
import com.obroren.hba.valueobj.AliasVO;
import com.obroren.hba.valueobj.TeamVO;

import java.io.FileNotFoundException;

import org.sysanix.jsonrpc.AuthorizationFailureException;

/**
 * The ConfigurationIF interface provides the configuration operations
 * for the adapters, ports, teams, VLANs and related settings.
 *
 */
public interface ConfigurationIF {
	/**
	 * Reset the statistics for Ports.
	 * @param portWwns the WWNs of the ports whose statistics counter needs to be reset.
	 * @throws PortNotFoundException
	 */
	public void resetStatisticsForPorts(String[] portWwns) throws PortNotFoundException;

	/**
	 * This API will reset the port firmware statistics for the given Port WWN.
	 *
	 * @param portWwn the port WWN of the port whose firmware statistics counter needs to be reset.
	 * @throws PortNotFoundException
	 */
	public void resetFirmwareStatistics(String portWwn) throws PortNotFoundException;

	/**
	 * This API will reset the Trunking statistics for given HBA WWN.
	 * @param hbaWwn The HBA WWN on which trunking statistics to be reset
	 * @throws HbaNotFoundException
	 */
	public void resetTrunkingStatistics(String hbaWwn) throws HbaNotFoundException;

	/**
	 * This API will reset the statistics for given Ethernet Port WWN.
	 * @param portWwn The Port WWN on which Ethernet Port statistics to be reset.
	 * @throws PortNotFoundException
	 * @throws ConfigurationFailureException
	 */
	public void resetEthernetPortStatistics(String portWwn) throws  PortNotFoundException, ConfigurationFailureException;

	/**
	 * This will close/remove configuration data.
	 *
	 */
	public void close();

	/**
	 * Reset the port authentication on specified port WWN.
	 * @param portWwn Port WWN on which port authentication is to be reset.
	 * @throws PortNotFoundException
	 * @throws ConnectionFailureException
	 * @throws PortAuthenticationFailureException
	 */
	public void resetPortAuthentication(String portWwn) throws  PortNotFoundException, ConnectionFailureException,
			PortAuthenticationFailureException;

	/**
	 * This API will reset the virtual fabric port statistics for given Port WWN and VF ID.
	 *
	 * @param portWwn The Port WWN on which virtual fabric port statistics to be reset.
	 * @param vfId VF ID
	 * @throws PortNotFoundException
	 * @throws VFPortNotFoundException
	 */
	public void resetVFStats(String portWwn, int vfId) throws PortNotFoundException, VFPortNotFoundException;

	/**
	 * Reset the statistics for Remote Ports
	 * @param portWwn Physical port WWN.
	 * @param npivWwn NPIV ID/WWN of the Logical port.
	 * @param targetWwn the WWN of the target whose statistics counter needs to be reset.
	 * @throws PortNotFoundException
	 * @throws NpivNotFoundException
	 * @throws TargetNotFoundException
	 */
	public void resetStatisticsForRPort(String portWwn, String npivWwn, String targetWwn)
			throws PortNotFoundException, NpivNotFoundException, TargetNotFoundException;

	/**
	 * This API will perform the functionality of upgrading firmware on the adapter.
	 * @param hbaWwn String representation of HBA node WWN.
	 * @throws HbaNotFoundException
	 */
	public void upgradeFirmware(String hbaWwn)
			throws HbaNotFoundException;

	/**
	 * Reset Remote  port statistics by VF
	 * @param portWwn Port WWN
	 * @param vfId VF ID
	 * @param npivWwn NPIV ID/WWN
	 * @param targetWwn Target ID/WWN
	 * @throws PortNotFoundException
	 * @throws VFPortNotFoundException
	 * @throws NpivNotFoundException
	 * @throws TargetNotFoundException
	 */
	public void resetRemotePortStatisticsByVF(String portWwn, int vfId, String npivWwn, String targetWwn)
			throws PortNotFoundException, VFPortNotFoundException, NpivNotFoundException, TargetNotFoundException;

	/**
	 * Reset all statistics for FCPIM corresponding to remote port.
	 * @param portWwn the WWN of the parent port where remote port belongs.
	 * @param npivWwn the NPIV ID/WWN of the remote port
	 * @param targetWwn the target ID/WWN of the remote port
	 * @throws PortNotFoundException
	 * @throws NpivNotFoundException
	 * @throws TargetNotFoundException
	 */
	public void resetStatisticsForFcpim(String portWwn, String npivWwn, String targetWwn)
			throws PortNotFoundException, NpivNotFoundException, TargetNotFoundException;

	/**
	 * Reset all statistics for FCPIM corresponding to physical port.
	 * @param portWwn the WWN of the port
	 * @throws PortNotFoundException
	 */
	public void resetStatisticsForFcpimMod(String portWwn) throws PortNotFoundException;

	/**
	 * Reset all statistics for FCP corresponding to remote port by VF.
	 * @param portWwn WWN of the parent port where remote port belongs.
	 * @param vfId the VF ID
	 * @param npivWwn the NPIV ID/WWN of the remote port
	 * @param targetWwn the target ID/WWN of the remote port
	 * @throws PortNotFoundException
	 * @throws NpivNotFoundException
	 * @throws TargetNotFoundException
	 * @throws VFPortNotFoundException
	 */
	public void resetFCPStatisticsByVF(String portWwn, int vfId, String npivWwn, String targetWwn)
			throws PortNotFoundException, VFPortNotFoundException, NpivNotFoundException, TargetNotFoundException;

	/**
	 * Reset the statistics for Logical Ports
	 * @param portWwn Physical port WWN.
	 * @param npivWwn NPIV ID/WWN of the Logical port.
	 * @throws PortNotFoundException
	 * @throws NpivNotFoundException
	 */
	public void resetStatisticsForLPort(String portWwn, String npivWwn) throws PortNotFoundException, NpivNotFoundException;

	/**
	 * Reset Logical Port statistics by VF
	 * @param portWwn  Port WWN
	 * @param vfId VF ID
	 * @param npivWwn NPIV ID/WWN
	 * @throws PortNotFoundException
	 * @throws VFPortNotFoundException
	 * @throws NpivNotFoundException
	 */
	public void resetLogicalPortStatisticsByVF(String portWwn, int vfId, String npivWwn)
			throws PortNotFoundException, VFPortNotFoundException, NpivNotFoundException;

	/**
	 * Reset the statistics for Virtual (NPIV) Ports
	 * @param portWwn The port WWN on which the virtual port resides
	 * @param npivWwn  virtual port WWN
	 * @throws PortNotFoundException
	 * @throws NpivNotFoundException
	 */
	public void resetStatisticsForVPort(String portWwn, String npivWwn) throws PortNotFoundException, NpivNotFoundException;

	/**
	 * This API will reset the port authentication statistics on a specified port.
	 * @param portWwn the port WWN of the port whose port authentication statistics counter needs to be reset.
	 * @throws PortNotFoundException
	 */
	public void resetStatisticsForPortAuthentication(String portWwn) throws PortNotFoundException;

	/**
	 * Change the agent login password.
	 * @param userName agent's user name for which password needs to be changed.
	 * @param oldPassword current password for agent.
	 * @param newPassword new password for agent.
	 * @throws AuthorizationFailureException Authentication failure when making JSON-RPC calls.
	 */
	public void changeAgentPassword(String userName, String oldPassword, String newPassword) throws AuthorizationFailureException ;

	/**
	 * Reset the statistics for Fabric port.
	 * @param portWwn the WWN of the port whose statistics counter needs to be reset.
	 * @throws PortNotFoundException
	 */
	public void resetStatisticsForFabric(String portWwn) throws PortNotFoundException;

	/**
	 * Reset the statistics for Ioc port.
	 * @param portWwn the WWN of the port whose statistics counter needs to be reset.
	 * @throws PortNotFoundException
	 */
	public void resetStatisticsForIoc(String portWwn) throws PortNotFoundException;

	/**
	 * Reset the statistics for QOS port.
	 * @param portWwn the WWN of the port whose statistics counter needs to be reset.
	 * @throws PortNotFoundException
	 */
	public void resetStatisticsForQos(String portWwn) throws  PortNotFoundException;

	/**
	 * This API will reset the vHBA statistics for Ports
	 * @param portWwn The WWN of the port whose vHBA statistics counter needs to be reset.
	 * @throws PortNotFoundException
	 */
	public void resetvHBAStatistics(String portWwn) throws PortNotFoundException;

	/**
	 * This API will reset the vNIC statistics for Ports
	 * @param portWwn The WWN of the port whose vNIC statistics counter needs to be reset.
	 * @throws PortNotFoundException
	 */
	public void resetvNICStatistics(String portWwn) throws PortNotFoundException;

	/**
	 * Create a Virtual Port on a Physical Port.
	 * @param hbaWwn WWN of the HBA on which the vport is to be created
	 * @param pPortWwn WWN of the physical port on which the vport is to be created
	 * @param vPortNodeWwn Node WWN of the vport
	 * @param vPortName Name of the vport
	 *
	 * @throws CreateVPortException
	 * @throws InvalidWWNFormatException
	 * @throws ConnectionFailureException
	 */
	public void createVPort(String hbaWwn, String pPortWwn, String vPortNodeWwn, String vPortName)
			throws CreateVPortException, InvalidWWNFormatException, ConnectionFailureException;

	/**
	 * Delete Virtual Port/ Ports on their Physical Port.
	 *
	 * @param hbaWwn WWN of the HBA on which the vport is to be deleted
	 * @param pPortWwns Array of physical ports on which the vports have to be deleted
	 *
	 * @throws DeleteVPortException
	 */
	public void deleteVPort(String hbaWwn, String[] pPortWwns) throws DeleteVPortException;

	/**
	 * This API will reset FCoE statistics for the given Port WWN.
	 *
	 * @param portWwn The Port WWN whose FCoE statistics are to be reset.
	 *
	 * @throws PortNotFoundException
	 * @throws ConfigurationFailureException
	 */
	public void resetFcoeStatistics(String portWwn) throws PortNotFoundException, ConfigurationFailureException;

	/**
	 * This API will reset IOC Ethernet statistics for the given Port WWN.
	 *
	 * @param portWwn The Port WWN whose IOC Ethernet statistics are to be reset.
	 *
	 * @throws PortNotFoundException
	 * @throws ConfigurationFailureException
	 */
	public void resetIOCEthernetStatistics(String portWwn) throws PortNotFoundException, ConfigurationFailureException;

	/**
	 * This API will reset LLDP statistics for the given Port WWN.
	 *
	 * @param portWwn The Port WWN whose LLDP statistics are to be reset.
	 *
	 * @throws PortNotFoundException
	 * @throws ConfigurationFailureException
	 */
	public void resetLldpStatistics(String portWwn) throws PortNotFoundException, ConfigurationFailureException;

	/**
	 * This API allows to reset Vlan Statistics for the given Port WWN.
	 *
	 * @param portWwn     The Port WWN of enumerated IOC Ethernet ports
	 * @param vlanIds The vlan IDs whose statistics are to be reset
	 *
	 * @throws VlanNotFoundException
	 * @throws PortNotFoundException
	 */
	public void resetVlanStatisticsForPort(String portWwn, int[] vlanIds) throws VlanNotFoundException, PortNotFoundException;

	/**
	 * This API allows to reset statistics for the given Teams.
	 *
	 * @param teamIds    The team IDs whose statistics are to be reset
	 *
	 * @throws TeamNotFoundException
	 * @throws ConfigurationFailureException
	 */
	public void resetTeamStatistics(String[] teamIds) throws TeamNotFoundException, ConfigurationFailureException;

	/**
	 * This API allows to reset Vlan Statistics for the given Team.
	 *
	 * @param teamId      The team ID whose statistics is to be reset
	 * @param vlanIds The vlan IDs whose statistics are to be reset
	 *
	 * @throws VlanNotFoundException
	 * @throws TeamNotFoundException
	 */
	public void resetVlanStatisticsForTeam(String teamId, int[] vlanIds) throws VlanNotFoundException, TeamNotFoundException;

	/**
	 * This API allows to add a new team on the adapter.
	 *
	 * @param teamVo    Team Value Object.
	 *
	 * @throws ConnectionFailureException
	 * @throws AddTeamFailureException
	 */
	public void addTeam(TeamVO teamVo) throws ConnectionFailureException, AddTeamFailureException;

	/**
	 * This API allows to modify the given team with the given team, vlan and
	 * team member configuration and member ports.
	 *
	 * @param teamName    The team name which need to be modified.
	 * @param teamDo    Contains the new team data.
	 * @param vlanParamDo VlanParamDO
	 * @param teamMemberParamDo TeamMemberParamDO
	 * @param memberPorts Names of the team member ports.
	 *
	 * @throws TeamNotFoundException
	 * @throws PortNotFoundException
	 * @throws ConfigurationFailureException
	 */
	public void modifyTeam(String teamName, TeamDO teamDo, VlanParamDO vlanParamDo,
										 TeamMemberParamDO teamMemberParamDo, String[] memberPorts)
			throws TeamNotFoundException, PortNotFoundException, ConfigurationFailureException;

	/**
	 * This API allows to remove a set of teams created on the adapter.
	 *
	 * @param teamNames    Team Names.
	 *
	 * @throws TeamNotFoundException
	 * @throws RemoveTeamFailureException
	 */
	public void removeTeams(String[] teamNames) throws TeamNotFoundException, RemoveTeamFailureException;

	/**
	 * This API allows to configure the I/O Controller specific attributes
	 * of a Port.
	 *
	 * @param portKey port key (used at agent side)
	 * @param ioControllerDo the IO Controller configuration to configure.
	 * @throws PortNotFoundException
	 */
	public void setIOController(String portKey, IOControllerDO ioControllerDo)
			throws PortNotFoundException;

	/**
	 * This API allows to set persistent binding for a specified target on the port.
	 *
	 * @param hbaWwn HBA WWN
	 * @param portWwn Port WWN
	 * @param tid Target ID
	 * @param lun LUN ID
	 * @param targetWwn Target WWN
	 * @throws PortNotFoundException
	 */
	public void setPersistentBinding(String hbaWwn, String portWwn, int tid, int lun, String targetWwn) throws PortNotFoundException;

	/**
	 * This API will set the host data.
	 *
	 * @param hostDo The host data object value to set.
	 */
	public void setHost(HostDO hostDo);

	/**
	 * This API will allow to set the HBA status as either enable or disable for a specified HBA WWN.
	 *
	 * @param hbaWwn The HBA WWN
	 * @param isEnabled boolean value indicating whether Hba is enabled or not.
	 * @throws HbaNotFoundException  if HBA with specified HBA WWN not found.
	 */
	public void setHbaStatus(String hbaWwn, boolean isEnabled) throws HbaNotFoundException;

	/**
	 * Set HBA adapter mode.
	 * @param hbaWwn The HBA WWN.
	 * @param mode Adapter mode value.
	 * @throws HbaNotFoundException if HBA/Adapter with specified HBA WWN not found.
	 * @throws ConnectionFailureException the client is not conected to agent while setting the adapter mode.
	 */
	public void setAdapterMode(String hbaWwn, String mode) throws HbaNotFoundException, ConnectionFailureException;

	/**
	 * Set the FC trunking state of an HBA.
	 * @param hbaWwn The HBA WWN on which trunking state need to be configured.
	 * @param isTrunkingEnabled true to enabled trunking,
	 *                          false to disable trunking.
	 * @throws HbaNotFoundException if HBA with specified HBA WWN not found.
	 * @throws ConnectionFailureException
	 * @throws IllegalStateException
	 */
	public void setFCTrunkingState(String hbaWwn, boolean isTrunkingEnabled) throws HbaNotFoundException, ConnectionFailureException, IllegalStateException;

	/**
	 * This API allows to configure the attributes listed in
	 * {@link com.obroren.hba.dataobj.PortDO} for a Port.
	 *
	 * @param portWwn ports WWN
	 * @param portDo the Port configuration to configure.
	 * @param fieldNames fields name present in {@link com.obroren.hba.dataobj.PortDO}
	 * 				 to be configure on remote adapter.
	 * @throws PortNotFoundException
	 * @throws ConfigurationFailureException
	 */
	public void setPortByWwn(String portWwn, PortDO portDo, String[] fieldNames)
			throws PortNotFoundException, ConfigurationFailureException;

	/**
	 * This API allows to configure the attributes listed in
	 * {@link com.obroren.hba.dataobj.EthDO} for a Port.
	 *
	 * @param portWwn ports WWN
	 * @param ethDo the Eth configuration to configure.
	 * @param fieldNames fields name present in {@link com.obroren.hba.dataobj.EthDO}
	 * 				 to be configure on remote adapter.
	 * @throws PortNotFoundException
	 * @throws ConfigurationFailureException
	 * @throws ConnectionFailureException
	 * @throws EthPortConfigurationFailureException
	 */
	public void setEthPort(String portWwn, EthDO ethDo, String[] fieldNames)
			throws PortNotFoundException, ConfigurationFailureException, ConnectionFailureException, EthPortConfigurationFailureException;

	/**
	 * This API will set the Queue Depth for the remote driver.
	 * @param queueDepth the queue depth to set
	 * @throws ConfigurationFailureException
	 */
	public void setQueueDepth(int queueDepth) throws ConfigurationFailureException;

	/**
	 * This API allows to configure the attributes listed in
	 * {@link com.obroren.hba.dataobj.FcoePortDO} for a Port.
	 *
	 * @param portWwn ports WWN
	 * @param fcoePortDo the Port configuration to configure.
	 * @param fieldNames fields name present in {@link com.obroren.hba.dataobj.FcoePortDO}
	 * 				 to be configure on remote adapter.
	 * @throws PortNotFoundException
	 * @throws ConfigurationFailureException
	 */
	public void setFcoePort(String portWwn, FcoePortDO fcoePortDo, String[] fieldNames)
			throws PortNotFoundException, ConfigurationFailureException;

	/**
	 * This API allows to configure the attributes listed in
	 * {@link com.obroren.hba.dataobj.FcPortDO} for a Port.
	 *
	 * @param portWwn ports WWN
	 * @param fcPortDo the Port configuration to configure.
	 * @param fieldNames fields name present in {@link com.obroren.hba.dataobj.FcPortDO}
	 * 				 to be configure on remote adapter.
	 * @throws PortNotFoundException
	 * @throws ConfigurationFailureException
	 */
	public void setFcByFcWwn(String portWwn, FcPortDO fcPortDo, String[] fieldNames)
			throws PortNotFoundException, ConfigurationFailureException;

	/**
	 * This API allows to configure the attributes listed in
	 * {@link com.obroren.hba.dataobj.FcoePortDO} for a Port.
	 *
	 * @param portWwn ports WWN
	 * @param fcoePortDo the Port configuration to configure.
	 * @param fieldNames fields name present in {@link com.obroren.hba.dataobj.FcoePortDO}
	 * 				 to be configure on remote adapter.
	 * @throws PortNotFoundException
	 * @throws ConfigurationFailureException
	 */
	public void setFcoeByFcoeWwn(String portWwn, FcoePortDO fcoePortDo, String[] fieldNames)
			throws PortNotFoundException, ConfigurationFailureException;

	/**
	 * This API will allow to set the port statistics configuration with the values in the PortStatsDO object.
	 *
	 * @param portWwn ports WWN
	 * @param portStatsDo the portStatsDO data object to set.
	 * @throws PortNotFoundException
	 */
	public void setPortStatistics(String portWwn, PortStatsDO portStatsDo)
			throws  PortNotFoundException;

	/**
	 * This API allows to configure port authentication on the remote adapter.
	 *
	 * @param portWwn ports WWN
	 * @param portAuthentication the PortAuthentication to configure.
	 * @throws PortNotFoundException
	 * @throws ConnectionFailureException
	 * @throws PortAuthenticationFailureException
	 */
	public void setPortAuthentication(String portWwn, PortAuthentication portAuthentication)
			throws PortNotFoundException, ConnectionFailureException, PortAuthenticationFailureException;

	/**
	 * This API allows to configure the attributes listed in
	 * {@link com.obroren.hba.dataobj.VirtualFabricDO} for a VF Port.
	 *
	 * @param portWwn ports WWN
	 * @param vfId    VF ID
	 * @param virtualFabricDo VF Port configuration.
	 * @throws PortNotFoundException
	 * @throws VFPortNotFoundException
	 */
	public void setVFPort(String portWwn, int vfId,
											VirtualFabricDO virtualFabricDo) throws PortNotFoundException, VFPortNotFoundException;

	/**
	 * Configure the settable target configuration attributes.
	 *
	 * @param targetWwn the ID of the target on which we wish to set the configuration.
	 * @param targetDo the target configuration
	 * @throws TargetNotFoundException
	 */
	public void setTarget(String targetWwn, TargetDO targetDo) throws TargetNotFoundException;

	/**
	 * Configure the settable LUN attributes.
	 *
	 * @param targetWwn the ID of the target on which we wish to set the configuration.
	 * @param lunId The LUN ID on which the configuration  is set.
	 * @param lunDo the LUN configuration
	 * @throws TargetNotFoundException
	 * @throws LunNotFoundException
	 */
	public void setLun(String targetWwn, String lunId, LunDO lunDo) throws TargetNotFoundException, LunNotFoundException;

	/**
	 * Configure the Alias
	 * @param aliasVo Alias Value Object
	 * @throws WWNNotFoundException
	 */
	public void setAlias(AliasVO aliasVo) throws WWNNotFoundException;

	/**
	 * Configure the Aliases
	 * @param aliasVoArr Array of Alias Value Objects.
	 * @throws WWNNotFoundException
	 */
	public void setAliases(AliasVO[] aliasVoArr) throws WWNNotFoundException;


	/**
	 * Set the host names of the Syslog servers.
	 * @param hostNames String array of host names or IP addresses of the sysog servers.
	 * @throws SyslogConfigException
	 */
	public void setSyslogHostNames(String[] hostNames) throws SyslogConfigException ;

	/**
	 * This API allows to configure the attributes listed in
	 * {@link com.obroren.hba.dataobj.VlanParamDO} for a Port.
	 *
	 * @param portWwn ports WWN
	 * @param vlanParamDo the Vlan configuration to configure.
	 * @throws EthPortNotFoundException
	 * @throws VlanSetFailedException
	 */
	public void setVlansForPort(String portWwn, VlanParamDO vlanParamDo)
			throws EthPortNotFoundException, VlanSetFailedException;

	/**
	 * This API restores teams and vlans configuration in the agent.
	 * @throws ConfigurationFailureException
	 */
	public void restoreVlanAndTeamConfigurations() throws ConfigurationFailureException;

	/**
	 * Start an agent side driver update activity, using the files that are available at
	 * the specified path on agent.
	 * @param driverPath the path containing the driver update files.
	 * @throws AdapterDriverUpdateException
	 * @throws FileNotFoundException
	 */
	public void startDriverUpdate(String driverPath)
			throws AdapterDriverUpdateException, FileNotFoundException;

	/**
	 * Clear the log entries for the given ports.
	 *
	 * @param portWwns string array of port WWns for which the log entries need to be cleared.
	 * @throws PortNotFoundException
	 * @throws ConfigurationFailureException
	 */
	public void clearLogsForPort(String[] portWwns)
			throws PortNotFoundException, ConfigurationFailureException;

	/**
	 * Set the LUN mask range for a specific port
	 * @param hbaWwn The HBA WWN
	 * @param lunMaskParamDo Atrtibutes of the LUN mask range
	 * @throws PortNotFoundException
	 * @throws ConfigurationFailureException
	 */
	public void setLunMaskDataForPort(String hbaWwn, LunMaskParamDO lunMaskParamDo)
			throws PortNotFoundException, ConfigurationFailureException;

	/**
	 * Set the Advanced I/O Profile parameters for a specific port
	 * @param portWwn The Port WWN
	 * @param advancedIoProfileParamDo Advanced I/O profile parameters
	 * @throws PortNotFoundException
	 * @throws ConfigurationFailureException
	 */
	public void setAdvancedIoProfile(String portWwn, AdvancedIoProfileParamDO advancedIoProfileParamDo)
			throws PortNotFoundException, ConfigurationFailureException;
	
	/**
	 * Set the Enable Persistent Binding Value
	 * @param enablePersistentBinding boolean value.
	 */
	
	public void setEnablePersistentBinding(boolean enablePersistentBinding);
	/**
	 * Set the HBA Adapter mode as per the User configuration
	 * @param hbaWwn HBA WWN on which adapter mode is to be set.
	 * @throws HbaNotFoundException
	 * @throws ConnectionFailureException
	 * @throws IllegalStateException
	 * @throws ConfigurationFailureException
	 */
	public void setHBAAdapterMode(String hbaWwn) throws HbaNotFoundException, ConnectionFailureException, IllegalStateException,
	ConfigurationFailureException; 
	
	/**
	 * This API will clear the persistent binding configuration
	 * on an HBA
	 *
	 * @param hbaWwn the HBA WWN
	 * @param portKey The Port key of the Port whose
	 *                                                 persistency mapping should be cleared.
	 * @param targetId The target ID which should be cleared.
	 * @throws ConfigurationFailureException
	 */
	public void clearPersistentBinding(String hbaWwn, String portKey, String targetId)
	throws ConfigurationFailureException; 
	
	/**
	 * Set the type of a PCI function on a port.
	 */
	public void setPciFnType(String portWwn, String fnId, String fnType) throws PortNotFoundException, ConfigurationFailureException ;
	
	/**
	 * Enable or disable network partitioning on an HBA.
	 */
	public void setNetworkPartition(String hbaWwn, boolean state) throws ConfigurationFailureException;	
	
	/**
	 * Set the status of the given PCI functions.
	 */
	public void setPciFnStatus(PciFnStatusDO[] pciFnDo) throws ConfigurationFailureException;
	
    /**
	 * This API will clear the Advanced IO Profiles at Port level configuration
	 * on an HBA
	 *
	 * @param portWwn The Port WWN
	 * @throws ConfigurationFailureException
	 */
	public void clearAdvancedIoProfilesAtPort(String portWwn)
	throws ConfigurationFailureException; 
	
	/**
	 * This API will clear the Advanced IO Profiles at NPIV port level configuration
	 * on an HBA
	 *
	 * @param portWwn The Port WWN
	 * @param npivWwn NPIV ID/WWN
	 * @throws ConfigurationFailureException
	 */
	public void clearAdvancedIoProfilesAtLogicalPort(String portWwn, String npivWwn)
	throws ConfigurationFailureException; 
	
	/**
	 * This API will clear the Advanced IO Profiles at NPIV and Target(Remote Port) level configuration
	 * on an HBA
	 *
	 * @param portWwn The Port WWN
	 * @param npivWwn NPIV ID/WWN
	 * @param targetWwn Target ID/WWN
	 * @throws ConfigurationFailureException
	 */
	public void clearAdvancedIoProfilesAtRemotePort(String portWwn, String npivWwn, String targetWwn)
	throws ConfigurationFailureException; 

	/**
	 * This API will reset the Advanced IO Profiles data at Logical Port level configuration
	 * on an HBA
	 *
	 * @param portWwn The Port WWN
	 * @param npivWwn NPIV ID/WWN
	 * @throws PortNotFoundException
	 * @throws NpivNotFoundException
	 * @throws TargetNotFoundException
	 */
	public void resetDataForAdvancedIoAtLPort(String portWwn, String npivWwn)
	throws PortNotFoundException, NpivNotFoundException, TargetNotFoundException;	
	
	/**
	 * This API will reset the Advanced IO Profiles data at Remote Port level configuration
	 * on an HBA
	 *
	 * @param portWwn The Port WWN
	 * @param npivWwn NPIV ID/WWN
	 * @param targetWwn Target ID/WWN
	 * @throws PortNotFoundException
	 * @throws NpivNotFoundException
	 * @throws TargetNotFoundException
	 */
	public void resetDataForAdvancedIoAtRPort(String portWwn, String npivWwn, String targetWwn)
	throws PortNotFoundException, NpivNotFoundException, TargetNotFoundException;
	
	/**
	 * This API will reset the Advanced IO Profiles data at LUN level configuration
	 * on an HBA
	 *
	 * @param portWwn The Port WWN
	 * @param npivWwn NPIV ID/WWN
	 * @param targetWwn Target ID/WWN
	 * @param lunId LUN ID
	 * @throws PortNotFoundException
	 * @throws NpivNotFoundException
	 * @throws TargetNotFoundException
	 */
	public void resetDataForAdvancedIoAtLun(String portWwn, String npivWwn, String targetWwn, String lunId)
	throws PortNotFoundException, NpivNotFoundException, TargetNotFoundException;

	/**
	 * This API will reset the Advanced IO Profiles data at a physical port level configuration on an HBA
	 *
	 * @param portWwn the Port WWN
	 * @throws PortNotFoundException
	 * @throws NpivNotFoundException
	 * @throws TargetNotFoundException
	  */
	public void resetDataForAdvancedIoAtPPort(String portWwn)
			throws PortNotFoundException, NpivNotFoundException, TargetNotFoundException;



}
