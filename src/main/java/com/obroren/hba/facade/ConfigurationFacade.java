/*
 * Gives callers configuration and statistics-reset operations for adapters, ports, VFs, logical
 * and remote ports, teams, VLANs, PCI functions and advanced IO profiles on one host, by handing
 * each call to a single DAO built from the HostRequest. Most methods first check that the DAO
 * reference is still set, throwing IllegalStateException if not, then pass their arguments on
 * unchanged. modifyTeam and setVlansForPort first pack change arrays into parameter objects. The
 * only shared state is the DAO reference: close() or finalize() closes it and sets it to null, so
 * every call that needs the DAO must come before close().
 */
package com.obroren.hba.facade;

import com.obroren.hba.dao.ConfigurationDAO;
import com.obroren.hba.dao.ConfigurationIF;
import com.obroren.hba.dataobj.AdvancedIoProfileParamDO;
import com.obroren.hba.dataobj.EthDO;
import com.obroren.hba.dataobj.FcPortDO;
import com.obroren.hba.dataobj.FcoePortDO;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.dataobj.IOControllerDO;
import com.obroren.hba.dataobj.LunMaskParamDO;
import com.obroren.hba.dataobj.ModifiedTeamMemberDO;
import com.obroren.hba.dataobj.ModifiedVlanDO;
import com.obroren.hba.dataobj.PciFnStatusDO;
import com.obroren.hba.dataobj.PortAuthentication;
import com.obroren.hba.dataobj.PortDO;
import com.obroren.hba.dataobj.TeamDO;
import com.obroren.hba.dataobj.TeamMemberDO;
import com.obroren.hba.dataobj.TeamMemberParamDO;
import com.obroren.hba.dataobj.VlanDO;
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

public class ConfigurationFacade {
    /**
     * The single DAO behind every method, typed as the interface so only ConfigurationIF
     * operations are used. The constructor always assigns it, so it is null only after close() or
     * finalize(); that is the state each guard checks.
     */
    private ConfigurationIF configDao = null;

    /**
     * Binds the facade to the host described by hostReq for its whole life; working with a
     * different request needs a new facade.
     */
    public ConfigurationFacade(HostRequest hostReq) {
        configDao = new ConfigurationDAO(hostReq);
    }

    /**
     * Resets statistics for every listed port in one DAO call with the array passed unchanged. The
     * facade checks the array neither for null nor for emptiness, so the DAO decides what those
     * mean. A PortNotFoundException from the DAO reaches the caller.
     */
    public void resetPortStats(String[] portWwns)
            throws PortNotFoundException, ConnectionFailureException, IllegalStateException {
        // Guard used by the guarded methods: once the DAO has been released it throws the
        // unchecked IllegalStateException, so the call never reaches a null reference. Listing
        // IllegalStateException in the throws clause only documents this.
        if (configDao == null)
            throw new IllegalStateException("Configuration DAO not initialized.");

        configDao.resetStatisticsForPorts(portWwns);
    }

    /**
     * Single-port reset for firmware counters; the WWN string is forwarded without any format
     * check here.
     */
    public void resetFirmwareStatistics(String portWwn) throws PortNotFoundException,
            ConnectionFailureException, IllegalStateException {
        if (configDao == null)
            throw new IllegalStateException("Configuration DAO not initialized.");

        configDao.resetFirmwareStatistics(portWwn);
    }

    /**
     * Keyed by a node WWN rather than a port WWN, which is why its not-found case is
     * HbaNotFoundException instead of PortNotFoundException.
     */
    public void resetTrunkingStatistics(String nodeWwn) throws HbaNotFoundException,
            ConnectionFailureException, IllegalStateException {
        if (configDao == null)
            throw new IllegalStateException("Configuration DAO not initialized.");

        configDao.resetTrunkingStatistics(nodeWwn);
    }

    /**
     * Besides a missing port, a PortAuthenticationFailureException raised by the DAO reaches the
     * caller unchanged.
     */
    public void resetPortAuthentication(String portWwn) throws PortNotFoundException,
            ConnectionFailureException, IllegalStateException,
            PortAuthenticationFailureException {
        if (configDao == null)
            throw new IllegalStateException("Configuration DAO not initialized.");

        configDao.resetPortAuthentication(portWwn);
    }

    /**
     * The pair of port WWN and vfid selects what is reset, so a known port with an unknown vfid is
     * reported as VFPortNotFoundException rather than PortNotFoundException.
     */
    public void resetVFStats(String protwwn, int vfid) throws PortNotFoundException, VFPortNotFoundException {
        if (configDao == null)
            throw new IllegalStateException("Configuration DAO not initialized.");

        configDao.resetVFStats(protwwn, vfid);
    }

    /**
     * Reports no result of its own: the method returns as soon as the DAO call returns, and an
     * unknown adapter surfaces as HbaNotFoundException.
     */
    public void upgradeFirmware(String hbaWwn) throws HbaNotFoundException {
        if (configDao == null)
            throw new IllegalStateException("Configuration DAO not initialized.");

        configDao.upgradeFirmware(hbaWwn);
    }

    /**
     * The three WWNs narrow the reset from port to NPIV port to target. Each level has its own
     * not-found exception, so the caller can tell which identifier failed to match.
     */
    public void resetStatisticsForFcpim(String lPortWwn, String npivPortWwn, String tPortWwn)
            throws PortNotFoundException, NpivNotFoundException, TargetNotFoundException {
        if (configDao == null)
            throw new IllegalStateException("Configuration DAO not initialized.");

        configDao.resetStatisticsForFcpim(lPortWwn, npivPortWwn, tPortWwn);
    }


    /**
     * Narrower form keyed only by the NPIV port WWN; it declares PortNotFoundException alone.
     */
    public void resetStatisticsForFcpimMod(String npivPortWwn)
            throws PortNotFoundException {
        if (configDao == null)
            throw new IllegalStateException("Configuration DAO not initialized.");

        configDao.resetStatisticsForFcpimMod(npivPortWwn);
    }

    /**
     * VF-scoped reset that also takes a LUN string. VFID and lun are forwarded as given, with no
     * range or format check in the facade.
     */
    public void resetFCPStatisticsByVF(String lPortWwn, int VFID, String lun, String tPortWwn) throws PortNotFoundException,
            VFPortNotFoundException, NpivNotFoundException, TargetNotFoundException {
        if (configDao == null)
            throw new IllegalStateException("Configuration DAO not initialized.");

        configDao.resetFCPStatisticsByVF(lPortWwn, VFID, lun, tPortWwn);
    }

    /**
     * portWwn selects the physical port and LPortWwn the logical port under it; a missing logical
     * port is reported as NpivNotFoundException.
     */
    public void resetStatisticsForLPort(String portWwn, String LPortWwn) throws PortNotFoundException,
            NpivNotFoundException {
        if (configDao == null)
            throw new IllegalStateException("Configuration DAO not initialized.");

        configDao.resetStatisticsForLPort(portWwn, LPortWwn);
    }

    /**
     * Same as resetStatisticsForLPort with VFID placed between the two WWNs, matching the DAO's
     * argument order.
     */
    public void resetLogicalPortStatisticsByVF(String portWwn, int VFID, String LPortWwn) throws PortNotFoundException,
            VFPortNotFoundException, NpivNotFoundException {
        if (configDao == null)
            throw new IllegalStateException("Configuration DAO not initialized.");

        configDao.resetLogicalPortStatisticsByVF(portWwn, VFID, LPortWwn);
    }

    /**
     * Addressed by physical port, logical port and target WWN in that order; swapping them changes
     * which objects the DAO looks up.
     */
    public void resetStatisticsForRPort(String portWwn, String LPortWwn, String tPortWwn)
            throws PortNotFoundException, NpivNotFoundException, TargetNotFoundException {
        if (configDao == null)
            throw new IllegalStateException("Configuration DAO not initialized.");

        configDao.resetStatisticsForRPort(portWwn, LPortWwn, tPortWwn);
    }

    /**
     * VF-scoped remote-port reset; arguments go through in the order port, VFID, logical port,
     * target.
     */
    public void resetRemotePortStatisticsByVF(String portWwn, int VFID, String LPortWwn, String tPortWwn)
            throws PortNotFoundException, VFPortNotFoundException, NpivNotFoundException, TargetNotFoundException {
        if (configDao == null)
            throw new IllegalStateException("Configuration DAO not initialized.");

        configDao.resetRemotePortStatisticsByVF(portWwn, VFID, LPortWwn, tPortWwn);
    }

    /**
     * Same signature as resetStatisticsForLPort but calls a different DAO operation, so the two
     * cannot stand in for each other.
     */
    public void resetStatisticsForVPort(String portWwn, String LPortWwn) throws PortNotFoundException,
            NpivNotFoundException {
        if (configDao == null)
            throw new IllegalStateException("Configuration DAO not initialized.");

        configDao.resetStatisticsForVPort(portWwn, LPortWwn);
    }

    /**
     * Resets authentication statistics. Unlike resetPortAuthentication, which calls a separate DAO
     * operation, it declares only PortNotFoundException.
     */
    public void resetStatisticsForPortAuthentication(String portWwn)
            throws PortNotFoundException {
        if (configDao == null)
            throw new IllegalStateException("Configuration DAO not initialized.");

        configDao.resetStatisticsForPortAuthentication(portWwn);

    }

    /**
     * Fabric statistics reset addressed through one port WWN.
     */
    public void resetStatisticsForFabric(String portWwn)
            throws PortNotFoundException {
        if (configDao == null)
            throw new IllegalStateException("Configuration DAO not initialized.");

        configDao.resetStatisticsForFabric(portWwn);

    }

    /**
     * IOC statistics reset, still addressed through a port WWN rather than an adapter identifier.
     */
    public void resetStatisticsForIoc(String portWwn)
            throws PortNotFoundException {
        if (configDao == null)
            throw new IllegalStateException("Configuration DAO not initialized.");

        configDao.resetStatisticsForIoc(portWwn);

    }

    /**
     * QoS statistics reset for the port named by portWwn.
     */
    public void resetStatisticsForQos(String portWwn)
            throws PortNotFoundException {
        if (configDao == null)
            throw new IllegalStateException("Configuration DAO not initialized.");

        configDao.resetStatisticsForQos(portWwn);
    }

    /**
     * Runs if the garbage collector finalizes the facade and releases the DAO with the same steps
     * as close(). Because both set the field to null after closing, whichever runs first closes
     * the DAO and the other finds null and does nothing.
     */
    @Override
    public void finalize() {
        if (configDao != null) {
            configDao.close();
            configDao = null;
        }
    }

    /**
     * Calling it more than once does no harm, since later calls find null. Afterwards every
     * guarded method throws IllegalStateException.
     */
    public void close() {
        if (configDao != null) {
            configDao.close();
            configDao = null;
        }
    }

    /**
     * Passes the new password, old password and adapter WWN in that order; swapping the first two
     * would send the wrong values. An AuthorizationFailureException from the JSON-RPC layer
     * reaches the caller.
     */
    public void changeAgentPassword(String newPass, String oldPass, String adapterWwn) throws AuthorizationFailureException {
        if (configDao == null)
            throw new IllegalStateException("Configuration DAO not initialized.");

        configDao.changeAgentPassword(newPass, oldPass, adapterWwn);
    }

    /**
     * Creates a virtual port under physical port pWwn, with nWwn, vWwn and vMode passed as given.
     * A badly formed WWN is reported by the DAO as InvalidWWNFormatException.
     */
    public void createVPort(String pWwn, String nWwn, String vWwn, String vMode) throws CreateVPortException,
            ConnectionFailureException, IllegalStateException, InvalidWWNFormatException {
        if (configDao == null)
            throw new IllegalStateException("Configuration DAO not initialized.");

        configDao.createVPort(pWwn, nWwn, vWwn, vMode);
    }

    /**
     * Deletes every listed logical port under pWwn in a single DAO call.
     */
    public void deleteVPort(String pWwn, String[] logicalPortWWNs) throws DeleteVPortException,
            ConnectionFailureException, IllegalStateException {
        if (configDao == null)
            throw new IllegalStateException("Configuration DAO not initialized.");

        configDao.deleteVPort(pWwn, logicalPortWWNs);
    }

    /**
     * FCoE statistics reset; unlike most port resets it also declares
     * ConfigurationFailureException.
     */
    public void resetFcoeStatistics(String portWwn) throws PortNotFoundException, ConfigurationFailureException {
        if (configDao == null)
            throw new IllegalStateException("Configuration DAO not initialized.");

        configDao.resetFcoeStatistics(portWwn);
    }

    /**
     * Takes no port or adapter argument. The int goes through unchecked, so zero or negative
     * depths reach the DAO as they are.
     */
    public void setQueueDepth(int queueDepth) throws ConfigurationFailureException{
        if (configDao == null)
            throw new IllegalStateException("Configuration DAO not initialized.");

        configDao.setQueueDepth(queueDepth);

    }

    /**
     * IOC Ethernet statistics reset for the port named by portWwn.
     */
    public void resetIOCEthernetStatistics(String portWwn) throws PortNotFoundException, ConfigurationFailureException {
        if (configDao == null)
            throw new IllegalStateException("Configuration DAO not initialized.");

        configDao.resetIOCEthernetStatistics(portWwn);
    }

    /**
     * Ethernet port statistics reset, a separate DAO operation from the IOC-level reset above.
     */
    public void resetEthernetPortStatistics(String portWwn) throws PortNotFoundException, ConfigurationFailureException {
        if (configDao == null)
            throw new IllegalStateException("Configuration DAO not initialized.");

        configDao.resetEthernetPortStatistics(portWwn);
    }

    /**
     * LLDP statistics reset for one port.
     */
    public void resetLldpStatistics(String portWwn) throws PortNotFoundException, ConfigurationFailureException {
        if (configDao == null)
            throw new IllegalStateException("Configuration DAO not initialized.");

        configDao.resetLldpStatistics(portWwn);
    }

    /**
     * Resets statistics for several teams, identified by string ids, in one DAO call.
     */
    public void resetTeamStatistics(String[] teamIds) throws TeamNotFoundException, ConfigurationFailureException {
        if (configDao == null)
            throw new IllegalStateException("Configuration DAO not initialized.");

        configDao.resetTeamStatistics(teamIds);
    }

    /**
     * Resets statistics for each VLAN id on one port. An unknown id yields VlanNotFoundException
     * and an unknown port yields PortNotFoundException.
     */
    public void resetVlanStatisticsForPort(String portWwn, int[] vlanIds)
            throws VlanNotFoundException, PortNotFoundException {
        if (configDao == null)
            throw new IllegalStateException("Configuration DAO not initialized.");

        configDao.resetVlanStatisticsForPort(portWwn, vlanIds);
    }

    /**
     * Team counterpart of resetVlanStatisticsForPort, keyed by a team id instead of a port WWN.
     */
    public void resetVlanStatisticsForTeam(String teamId, int[] vlanIds)
            throws VlanNotFoundException, TeamNotFoundException {
        if (configDao == null)
            throw new IllegalStateException("Configuration DAO not initialized.");

        configDao.resetVlanStatisticsForTeam(teamId, vlanIds);
    }

    /**
     * vHBA statistics reset for the port named by portWwn.
     */
    public void resetvHBAStatistics(String portWwn) throws PortNotFoundException,
            ConfigurationFailureException {
        if (configDao == null)
            throw new IllegalStateException("Configuration DAO not initialized.");

        configDao.resetvHBAStatistics(portWwn);
    }

    /**
     * vNIC statistics reset for the port named by portWwn.
     */
    public void resetvNICStatistics(String portWwn) throws PortNotFoundException, ConfigurationFailureException {
        if (configDao == null)
            throw new IllegalStateException("Configuration DAO not initialized.");

        configDao.resetvNICStatistics(portWwn);
    }

    /**
     * Builds the team from a TeamVO value object; an AddTeamFailureException from the DAO
     * propagates.
     */
    public void addTeam(TeamVO vo) throws ConnectionFailureException,
            AddTeamFailureException {
        if (configDao == null)
            throw new IllegalStateException("Configuration DAO not initialized.");

        configDao.addTeam(vo);
    }

    /**
     * Takes one team change as separate added, removed and modified arrays for VLANs and for
     * members, plus configuredFields naming which team fields changed. It packs the arrays into
     * parameter objects before the DAO call.
     */
    public void modifyTeam(String oldTeamId, TeamDO modifiedTeamObj, VlanDO[] addedVlan,
            VlanDO[] removedVlan, ModifiedVlanDO[] modifiedVlan, TeamMemberDO[] addedMembers,
            TeamMemberDO[] removedMembers, ModifiedTeamMemberDO[] modifiedMembers,
            String[] configuredFields)
                    throws TeamNotFoundException, PortNotFoundException, ConfigurationFailureException {
        if (configDao == null)
            throw new IllegalStateException("Configuration DAO not initialized.");

        // The three VLAN arrays must be given in the order added, removed, modified, as the
        // VlanParamDO constructor takes them.
        VlanParamDO vlanParam = new VlanParamDO(addedVlan, removedVlan, modifiedVlan);
        // The member arrays are packed the same way and in the same order.
        TeamMemberParamDO teamMemberParam = new TeamMemberParamDO(addedMembers, removedMembers, modifiedMembers);

        // oldTeamId identifies the existing team, while modifiedTeamObj carries its new values.
        configDao.modifyTeam(oldTeamId, modifiedTeamObj, vlanParam, teamMemberParam, configuredFields);
    }

    /**
     * Calls the DAO's plural removeTeams, removing all teams in teamIds in one call.
     */
    public void removeTeam(String[] teamIds) throws TeamNotFoundException, RemoveTeamFailureException {
        if (configDao == null)
            throw new IllegalStateException("Configuration DAO not initialized.");

        configDao.removeTeams(teamIds);

    }

    /**
     * Array form; setAlias below handles a single AliasVO.
     */
    public void setAliases(AliasVO[] aliases) throws WWNNotFoundException,
            ConnectionFailureException, IllegalStateException {
        if (configDao == null)
            throw new IllegalStateException("Configuration DAO not initialized.");

        configDao.setAliases(aliases);
    }

    /**
     * WWNNotFoundException from the DAO reaches the caller when the alias names an unknown WWN.
     */
    public void setAlias(AliasVO alias) throws WWNNotFoundException, ConnectionFailureException, IllegalStateException {
        if (configDao == null)
            throw new IllegalStateException("Configuration DAO not initialized.");

        configDao.setAlias(alias);
    }

    /**
     * Applies the settings in ioControllerDO to the port named by portWwn.
     */
    public void setIOController(String portWwn, IOControllerDO ioControllerDO)
            throws PortNotFoundException {
        if (configDao == null)
            throw new IllegalStateException("Configuration DAO not initialized.");


        configDao.setIOController(portWwn, ioControllerDO);
    }

    /**
     * targetId, hbaId, targetNum and lunNum are forwarded as given, with the LUN passed as a
     * string rather than a number.
     */
    public void setPersistentBinding(String portWwn, String targetId, int hbaId,
            int targetNum, String lunNum) throws PortNotFoundException {
        if (configDao == null)
            throw new IllegalStateException("Configuration DAO not initialized.");

        configDao.setPersistentBinding(portWwn, targetId, hbaId, targetNum, lunNum);
    }

    /**
     * Applies modifiedPortAuth to one port; authentication errors from the DAO surface as
     * PortAuthenticationFailureException.
     */
    public void setPortAuthentication(String portWwn, PortAuthentication modifiedPortAuth)
            throws PortNotFoundException, ConnectionFailureException, IllegalStateException,
            PortAuthenticationFailureException {
        if (configDao == null)
            throw new IllegalStateException("Configuration DAO not initialized.");

        configDao.setPortAuthentication(portWwn, modifiedPortAuth);
    }

    /**
     * Calls the DAO's setPortByWwn; configuredFields lists which fields of modifiedPort are
     * applied.
     */
    public void setPort(String portWwn, PortDO modifiedPort, String[] configuredFields)
            throws PortNotFoundException, ConnectionFailureException, IllegalStateException,
            ConfigurationFailureException {
        if (configDao == null)
            throw new IllegalStateException("Configuration DAO not initialized.");

        configDao.setPortByWwn(portWwn, modifiedPort, configuredFields);

    }

    /**
     * Addressed by a NIC MAC string rather than a WWN. It declares both
     * ConfigurationFailureException and EthPortConfigurationFailureException, so callers can tell
     * the two failures apart.
     */
    public void setEthPort(String nicMac, EthDO modifiedPort, String[] configuredFields)
            throws PortNotFoundException, ConnectionFailureException, IllegalStateException,
            ConfigurationFailureException, EthPortConfigurationFailureException {
        if (configDao == null)
            throw new IllegalStateException("Configuration DAO not initialized.");

        configDao.setEthPort(nicMac, modifiedPort, configuredFields);
    }

    /**
     * The boolean chooses the direction: true enables the adapter and false disables it.
     */
    public void setHbaStatus(String adapterWwn, boolean enable)
            throws HbaNotFoundException, ConnectionFailureException, IllegalStateException {
        if (configDao == null)
            throw new IllegalStateException("Configuration DAO not initialized.");

        configDao.setHbaStatus(adapterWwn, enable);

    }

    /**
     * Here configuredFields is one String, not an array, and goes to the DAO as is with the
     * adapter WWN.
     */
    public void setAdapterMode(String adapterWwn, String configuredFields)
            throws HbaNotFoundException, ConnectionFailureException {
        if (configDao == null)
            throw new IllegalStateException("Configuration DAO not initialized.");

        configDao.setAdapterMode(adapterWwn, configuredFields);
    }

    /**
     * Turns FC trunking on or off for one adapter, selected by its WWN.
     */
    public void setFCTrunkingState(String adapterWwn, boolean enable)
            throws HbaNotFoundException, ConnectionFailureException, IllegalStateException {
        if (configDao == null)
            throw new IllegalStateException("Configuration DAO not initialized.");

        configDao.setFCTrunkingState(adapterWwn, enable);
    }

    /**
     * Sends the whole host list in one call; any failure surfaces as SyslogConfigException.
     */
    public void setSyslogHostNames(String[] ipObjs)
            throws SyslogConfigException {
        if (configDao == null)
            throw new IllegalStateException("Configuration DAO not initialized.");

        configDao.setSyslogHostNames(ipObjs);
    }

    /**
     * Port counterpart of the VLAN part of modifyTeam, keyed by a NIC MAC.
     */
    public void setVlansForPort(String nicMac, VlanDO[] addedVlanDOs,
            VlanDO[] removedVlanDOs, ModifiedVlanDO[] modifiedVlanDOs)
                    throws EthPortNotFoundException, VlanSetFailedException,
                    ConnectionFailureException, IllegalStateException {
        if (configDao == null)
            throw new IllegalStateException("Configuration DAO not initialized.");

        // Packs the three arrays in the order added, removed, modified, as in modifyTeam.
        configDao.setVlansForPort(nicMac, new VlanParamDO(
                addedVlanDOs, removedVlanDOs, modifiedVlanDOs));
    }

    /**
     * FCoE port settings addressed by NIC MAC; compare setFcoeByFcoeWwn, which uses a WWN.
     */
    public void setFcoePort(String nicMac, FcoePortDO ethData, String[] configuredFields)
            throws PortNotFoundException, ConfigurationFailureException {
        if (configDao == null)
            throw new IllegalStateException("Configuration DAO not initialized.");

        configDao.setFcoePort(nicMac, ethData, configuredFields);
    }

    /**
     * FC port settings looked up by WWN; the argument named fcoePort holds an FcPortDO.
     */
    public void setFcByFcWwn(String pWwn, FcPortDO fcoePort, String[] configuredFields)
            throws PortNotFoundException, ConfigurationFailureException {
        if (configDao == null)
            throw new IllegalStateException("Configuration DAO not initialized.");

        configDao.setFcByFcWwn(pWwn, fcoePort, configuredFields);
    }

    /**
     * FCoE port settings looked up by WWN instead of MAC, with configuredFields choosing the
     * applied fields.
     */
    public void setFcoeByFcoeWwn(String pWwn, FcoePortDO fcoePort, String[] configuredFields)
            throws PortNotFoundException, ConfigurationFailureException {
        if (configDao == null)
            throw new IllegalStateException("Configuration DAO not initialized.");

        configDao.setFcoeByFcoeWwn(pWwn, fcoePort, configuredFields);
    }

    /**
     * Takes no arguments; the DAO decides what is restored, and failures surface as
     * ConfigurationFailureException.
     */
    public void restoreVlanAndTeamConfigurations() throws ConfigurationFailureException {
        if (configDao == null)
            throw new IllegalStateException("Configuration DAO not initialized.");

        configDao.restoreVlanAndTeamConfigurations();
    }

    /**
     * driverFile is forwarded as given; a missing file surfaces as FileNotFoundException.
     */
    public void startDriverUpdate(String driverFile) throws AdapterDriverUpdateException, FileNotFoundException {
        if (configDao == null)
            throw new IllegalStateException("Configuration DAO not initialized.");

        configDao.startDriverUpdate(driverFile);
    }

    /**
     * Clears logs for each listed port WWN in one call.
     */
    public void clearLogsForPort(String[] portWwns) throws PortNotFoundException, ConfigurationFailureException{
        if (configDao == null)
            throw new IllegalStateException("Configuration DAO not initialized.");

        configDao.clearLogsForPort(portWwns);
    }

    /**
     * Passes one LunMaskParamDO for the port; the facade does not inspect its contents.
     */
    public void setLunMaskDataForPort(String portWwn, LunMaskParamDO lunMaskParanObj)
            throws PortNotFoundException, ConfigurationFailureException {
        if (configDao == null) {
            throw new IllegalStateException("Configuration DAO not initialized.");
        }
        configDao.setLunMaskDataForPort(portWwn, lunMaskParanObj);
    }

    /**
     * Forwards the flag directly to the DAO; no port or adapter is named.
     */
    public void setEnablePersistentBinding(boolean enable) {
        configDao.setEnablePersistentBinding(enable);
    }

    /**
     * The binding is identified by rTarget, targetPos and lTarget, passed through in that order.
     */
    public void clearPersistentBinding(String rTarget, String targetPos, String lTarget) throws ConfigurationFailureException {
        configDao.clearPersistentBinding(rTarget, targetPos, lTarget);
    }

    /**
     * Three strings select the MAC, its port id and the function type, forwarded unchanged.
     */
    public void setPciFnType(String mac, String macPortId, String macFnType) throws PortNotFoundException, ConfigurationFailureException {
        if (configDao == null) {
            throw new IllegalStateException("Configuration DAO not initialized.");
        }

        configDao.setPciFnType(mac, macPortId, macFnType);
    }

    /**
     * Toggles network partitioning on the adapter named by adapterWwn.
     */
    public void setNetworkPartition(String adapterWwn, boolean enable) throws ConfigurationFailureException {
        if (configDao == null) {
            throw new IllegalStateException("Configuration DAO not initialized.");
        }

        configDao.setNetworkPartition(adapterWwn, enable);
    }

    /**
     * Applies the status of every PciFnStatusDO in the array in one DAO call.
     */
    public void setPciFnStatus(PciFnStatusDO[] pcifnObjs) throws ConfigurationFailureException {
        if (configDao == null) {
            throw new IllegalStateException("Configuration DAO not initialized.");
        }

        configDao.setPciFnStatus(pcifnObjs);
    }

    /**
     * Clears advanced IO profiles at the physical-port level.
     */
    public void clearAdvancedIoProfilesAtPort(String portWwn) throws ConfigurationFailureException {
        configDao.clearAdvancedIoProfilesAtPort(portWwn);
    }

    /**
     * Clears profiles at the logical port logicalPortWwn under portWwn.
     */
    public void clearAdvancedIoProfilesAtLogicalPort(String portWwn, String logicalPortWwn) throws ConfigurationFailureException {
        configDao.clearAdvancedIoProfilesAtLogicalPort(portWwn, logicalPortWwn);
    }

    /**
     * Remote-port level: the LUN id comes before the target WWN in the argument list.
     */
    public void clearAdvancedIoProfilesAtRemotePort(String portWwn, String lunId, String targetPortWwn) throws ConfigurationFailureException {
        configDao.clearAdvancedIoProfilesAtRemotePort(portWwn, lunId, targetPortWwn);
    }

    /**
     * Applies one AdvancedIoProfileParamDO to the port named by portWwn.
     */
    public void setAdvancedIoProfile(String portWwn, AdvancedIoProfileParamDO params)
            throws PortNotFoundException, ConfigurationFailureException {
        if (configDao == null) {
            throw new IllegalStateException("Configuration DAO not initialized.");
        }
        configDao.setAdvancedIoProfile(portWwn, params);
    }

    /**
     * Logical-port level of the advanced IO reset, keyed by port and NPIV id. Like the three
     * methods below, it declares all three not-found exceptions.
     */
    public void resetDataForAdvancedIoAtLPort(String pWwn, String npivId) throws PortNotFoundException, NpivNotFoundException, TargetNotFoundException {
        if(configDao == null){
            throw new IllegalStateException("Configuration DAO not initialized.");
        }
        configDao.resetDataForAdvancedIoAtLPort(pWwn, npivId);
    }

    /**
     * Adds a target id to narrow the reset to one remote port.
     */
    public void resetDataForAdvancedIoAtRPort(String pWwn, String npivId, String tgtId) throws PortNotFoundException, NpivNotFoundException, TargetNotFoundException {
        if(configDao == null){
            throw new IllegalStateException("Configuration DAO not initialized.");
        }
        configDao.resetDataForAdvancedIoAtRPort(pWwn, npivId, tgtId);
    }

    /**
     * Narrowest level: port, NPIV id, target id and LUN id, in that order.
     */
    public void resetDataForAdvancedIoAtLun(String pWwn, String npivId, String tgtId, String lunId) throws PortNotFoundException, NpivNotFoundException, TargetNotFoundException {
        if(configDao == null){
            throw new IllegalStateException("Configuration DAO not initialized.");
        }
        configDao.resetDataForAdvancedIoAtLun(pWwn, npivId, tgtId, lunId);
    }

    /**
     * Widest level, keyed by the port WWN alone, yet it still declares the NPIV and target
     * exceptions.
     */
    public void resetDataForAdvancedIoAtPPort(String pWwn) throws PortNotFoundException, NpivNotFoundException, TargetNotFoundException {
        if(configDao == null){
            throw new IllegalStateException("Configuration DAO not initialized.");
        }
        configDao.resetDataForAdvancedIoAtPPort(pWwn);
    }
}
