/*
 * Defines the remote contract for changing host and port settings: port and Ethernet updates,
 * syslog host entries, aliases, port authentication, virtual ports, file uploads, statistics
 * resets, log clearing and vNIC management. Each operation takes a HostRequest first and reports
 * failure through checked exceptions. Only setHbaAlias, setPortAlias, updatePort and updateEthPort
 * return a boolean; the rest return nothing. Ports and entries are named by strings, singly or in
 * arrays, so resetPortStats, clearLogsForPort, deleteVPort and deleteVnics accept several in one
 * call.
 */
package com.obroren.hba.common.interfaces;

import com.obroren.hba.dataobj.EthDO;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.dataobj.PcifnDO;
import com.obroren.hba.dataobj.PortAuthentication;
import com.obroren.hba.dataobj.PortDO;
import com.obroren.hba.exception.ConfigurationFailureException;
import com.obroren.hba.exception.CreateVPortException;
import com.obroren.hba.exception.DeleteVPortException;
import com.obroren.hba.exception.FileUploadException;
import com.obroren.hba.exception.InvalidWWNFormatException;
import com.obroren.hba.exception.NpivNotFoundException;
import com.obroren.hba.exception.PortAuthenticationFailureException;
import com.obroren.hba.exception.PortNotFoundException;
import com.obroren.hba.exception.SyslogConfigException;
import com.obroren.hba.exception.TargetNotFoundException;
import com.obroren.hba.exception.WWNNotFoundException;
import com.obroren.hba.transport.ConnectionFailureException;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.sysanix.jsonrpc.AuthorizationFailureException;

/**
 * This is a remote interface for HBA configuration operations
 * 
 */
public interface HbaConfigurationSessionRemote {

	/** JNDI Name */
	public static final String JNDI_NAME = "dcfm/HbaConfigurationSession/remote";
	
	boolean updatePort(final HostRequest hrAgent, final PortDO port, final String[] strDirtyProps)  throws AuthorizationFailureException, ConnectionFailureException,
	IllegalStateException, PortNotFoundException, ConfigurationFailureException;
	
	boolean updateEthPort(final HostRequest hrAgent, final String strPWWN, final EthDO port, final String[] strDirtyProps)  throws AuthorizationFailureException, ConnectionFailureException,
	IllegalStateException, PortNotFoundException, ConfigurationFailureException;
	
	/**
	 * Each syslog method takes one hostname or IP string; SyslogConfigException is declared beside
	 * ConfigurationFailureException, so callers can catch the two separately.
	 */
	void addSyslogHostName(final HostRequest hrAgent, final String hostnameOrIp)  throws AuthorizationFailureException, ConnectionFailureException,
	IllegalStateException, ConfigurationFailureException, SyslogConfigException;

	void deleteSyslogHostName(final HostRequest hrAgent, final String hostnameOrIp)  throws AuthorizationFailureException, ConnectionFailureException,
	IllegalStateException, ConfigurationFailureException, SyslogConfigException;
	
	/**
	 * Both alias setters declare WWNNotFoundException where the port methods declare
	 * PortNotFoundException, so a catch written for one group does not match the other.
	 */
	boolean setHbaAlias(final HostRequest hrAgent, final String strWWN, final String strAlias) throws WWNNotFoundException, ConnectionFailureException, IllegalStateException;	
	
	boolean setPortAlias(final HostRequest hrAgent, final String strPWWN, final String strAlias) throws WWNNotFoundException, ConnectionFailureException, IllegalStateException;

	/**
	 * Takes the same PortAuthentication type that getFCSP in HbaDiscoverySessionRemote returns, so
	 * a value read there can be passed back here.
	 */
	void setFCSP(HostRequest hr, String strPortWWN, PortAuthentication auth) throws PortNotFoundException, ConnectionFailureException, IllegalStateException, PortAuthenticationFailureException;
	
	void createVPort(final HostRequest hrAgent, final String strPWWN, final String strVNWWN, final String strVPWWN, final String strSymbolicName)
	throws CreateVPortException, ConnectionFailureException, IllegalStateException, InvalidWWNFormatException;
	
	void  deleteVPort(final HostRequest hrAgent, final String strPWWN, final String[] strVPWWN) throws DeleteVPortException, ConnectionFailureException, IllegalStateException;

    /**
     * Two overloads: this one takes one path plus a header map from name to a list of values; the
     * next takes an array of paths and no headers. Both take a timeout in minutes.
     */
    void uploadPutFile(HostRequest hrAgent, File source, String path, Map<String, List<String>> headers, int timeoutInMinutes) throws FileUploadException;

    void uploadPutFile(HostRequest hrAgent, File source, String[] paths, int timeoutInMinutes) throws FileUploadException;

	/**
	 * Takes an array of port WWNs, unlike the resetStatisticsFor methods, which each take a single
	 * portId.
	 */
	void resetPortStats(HostRequest hostRequest, String[] arrayOfPortWwn) throws PortNotFoundException, ConnectionFailureException, IllegalStateException;

	void resetStatisticsForFabric(HostRequest hr, String portId) throws PortNotFoundException;

	void resetStatisticsForPortAuthentication(HostRequest hr, String portId) throws PortNotFoundException;

	void resetStatisticsForQos(HostRequest hr, String portId) throws PortNotFoundException;

	void resetStatisticsForIoc(HostRequest hr, String portId) throws PortNotFoundException;

	/**
	 * resetStatisticsForFcpim and resetStatisticsForRPort take both rpId and containerId and
	 * declare NpivNotFoundException and TargetNotFoundException; the VPort and LPort variants take
	 * only rpId and declare only NpivNotFoundException.
	 */
	void resetStatisticsForFcpim(HostRequest hr, String portId, 
			String rpId, String containerId) throws PortNotFoundException, NpivNotFoundException, TargetNotFoundException;

	void resetStatisticsForFcpimMod(HostRequest hr, String portId) throws PortNotFoundException;

	void resetStatisticsForRPort(HostRequest hr, String portId, 
			String rpId, String containerId) throws PortNotFoundException, NpivNotFoundException, TargetNotFoundException;

	void resetStatisticsForVPort(HostRequest hr, String portId,
			String rpId) throws PortNotFoundException, NpivNotFoundException;

	void resetStatisticsForLPort(HostRequest hr, String portId,
			String rpId) throws PortNotFoundException, NpivNotFoundException;

	void clearLogsForPort(HostRequest hr, String[] portIds) throws PortNotFoundException, ConfigurationFailureException;

	/**
	 * createVnic takes a count and a VLAN id as ints, deleteVnics names vNICs by string and
	 * modifyVnic passes PcifnDO entries; all three declare only ConfigurationFailureException.
	 */
	void createVnic(HostRequest hrQ, String portId, int noOfVnic, int vlanId)
			throws ConfigurationFailureException;

	void deleteVnics(HostRequest hrQ, String portId, String[] strVnics)
			throws ConfigurationFailureException;

	void modifyVnic(HostRequest hrQ, String portId, PcifnDO[] pcifnData)
			throws ConfigurationFailureException;

}
