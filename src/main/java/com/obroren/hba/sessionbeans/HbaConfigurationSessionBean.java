/*
 * Exposes remote, stateless configuration operations for a managed host. Most methods turn the
 * HostRequest into a facade through SessionUtil, forward their arguments, and close the facade.
 * Most calls use ConfigurationFacade, the vNIC calls use VNICConfigurationFacade, and the file
 * uploads go straight to HttpFileUpload. The syslog methods do the most work: they read the host
 * list through a DiscoveryFacade, edit it in memory, and write the whole list back through a
 * ConfigurationFacade. The bean keeps no state between calls.
 */
package com.obroren.hba.sessionbeans;

import com.obroren.hba.common.interfaces.HbaConfigurationSessionRemote;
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
import com.obroren.hba.facade.ConfigurationFacade;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.facade.VNICConfigurationFacade;
import com.obroren.hba.transport.ConnectionFailureException;
import com.obroren.hba.transport.HttpFileUpload;
import com.obroren.hba.valueobj.AliasVO;

import java.io.File;
import java.util.List;
import java.util.Map;

import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import org.sysanix.jsonrpc.AuthorizationFailureException;

/**
 * With SUPPORTS, each method joins the caller's transaction if there is one and otherwise runs
 * without one.
 */
@Stateless
@Remote(HbaConfigurationSessionRemote.class)
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class HbaConfigurationSessionBean implements HbaConfigurationSessionRemote {
  /**
   * Substring looked for in an upload service URL; a match replaces the caller's timeout with a
   * fixed one.
   */
  private static final String DRIVER_UPDATE = "DriverUpdate";

  public boolean updatePort(HostRequest hostReq, PortDO port, String[] settablePortParams) throws AuthorizationFailureException, ConnectionFailureException,
      IllegalStateException, PortNotFoundException, ConfigurationFailureException {
    ConfigurationFacade configFacade = SessionUtil.startConfigurationFacade(hostReq);
    // A port counts as a CNA port when its MAC is non-null and non-blank after trimming. Such
    // ports are addressed by MAC, others by WWN; a MAC of "  " trims to length 0, so the WWN is
    // used.
    boolean cnaPort = (port.getLocalPortMAC() != null) && (port.getLocalPortMAC().trim().length() > 0);
    if (!cnaPort){
    	configFacade.setPort(port.getWwn(), port, settablePortParams);
    }
    else{
    	configFacade.setPort(port.getLocalPortMAC(), port, settablePortParams);
    }
    configFacade.close();
    // Returns true once setPort returns; a failure shows up only as an exception.
    return true;
  }

  public boolean updateEthPort(HostRequest hostReq, String macAddress, EthDO ethDO, String[] modifiedEthParams) throws AuthorizationFailureException, ConnectionFailureException, IllegalStateException, PortNotFoundException, ConfigurationFailureException {
    ConfigurationFacade configFacade = SessionUtil.startConfigurationFacade(hostReq);
    // The target port is named by macAddress, and the parameter names and ethDO are passed to the
    // facade unchanged.
    configFacade.setEthPort(macAddress, ethDO, modifiedEthParams);
    configFacade.close();
    return true;
  }

  /**
   * Adds ip to the host's syslog list. It reads the current list, appends ip, and writes the full
   * list back. If ip is already present, compared ignoring case, it returns without writing.
   */
  public void addSyslogHostName(HostRequest hostReq, String ip) throws AuthorizationFailureException, ConnectionFailureException, IllegalStateException, ConfigurationFailureException, SyslogConfigException {
    DiscoveryFacade facade = SessionUtil.startDiscoveryFacade(hostReq);
    String[] ips = facade.getSyslogHostNames();
    // An absent or empty list becomes a one-element list holding just ip.
    if ((ips == null) || (ips.length == 0)) {
      int totalIP = 0;
      ips = new String[1];
      ips[0] = ip;
    } else {
      int totalIP = ips.length;
      for (int i = 0; i < totalIP; i++) {
        if (ip.equalsIgnoreCase(ips[i])) {
          return;
        }
      }
      // The list is capped at three hosts: adding c to [a, b] gives [a, b, c], and then adding d
      // throws before anything is written.
      if (totalIP == 3) {
        throw new SyslogConfigException("Syslog IP list is already full");
      }
      // Copies the existing entries in order and puts ip in the last slot.
      String[] newIPs = new String[totalIP + 1];
      for (int i = 0; i < totalIP; i++) {
        newIPs[i] = ips[i];
      }
      newIPs[totalIP] = ip;
      ips = newIPs;
    }
    // The configuration facade is opened only after the new list is built, so a duplicate ip or a
    // full list never opens one.
    ConfigurationFacade configFacade = SessionUtil.startConfigurationFacade(hostReq);
    configFacade.setSyslogHostNames(ips);
    configFacade.close();
  }

  /**
   * Removes the first entry that matches ip ignoring case, then writes the shortened list back.
   */
  public void deleteSyslogHostName(HostRequest hostReq, String ip) throws AuthorizationFailureException, ConnectionFailureException, IllegalStateException, ConfigurationFailureException, SyslogConfigException {
    DiscoveryFacade facade = SessionUtil.startDiscoveryFacade(hostReq);
    String[] ips = facade.getSyslogHostNames();
    boolean ipFound = false;
    if ((ips != null) && (ips.length != 0)) {
      for (int i = 0; i < ips.length; i++) {
        if (ip.equalsIgnoreCase(ips[i])) {
          ipFound = true;
          for (int j = i + 1; j < ips.length; j++) {
            ips[i] = ips[j];
          }
          // The new array takes the first length minus one entries of ips.
          String[] newIPs = new String[ips.length - 1];
          for (int k = 0; k < ips.length - 1; k++) {
            newIPs[k] = ips[k];
          }
          ips = newIPs;
          break;
        }
      }
    }

    // ipFound stays false when the list is null, empty or has no match; the exception is thrown
    // before any configuration facade is opened.
    if (!ipFound) {
      throw new SyslogConfigException("host " + ip + " not found in syslog IP table");
    }
    ConfigurationFacade configFacade = SessionUtil.startConfigurationFacade(hostReq);
    configFacade.setSyslogHostNames(ips);
    configFacade.close();
  }

  public void createVPort(HostRequest hostReq, String portWwn, String nodeWwn, String vportWwn, String symbolicName) throws CreateVPortException, ConnectionFailureException, IllegalStateException, InvalidWWNFormatException {
    ConfigurationFacade configFacade = SessionUtil.startConfigurationFacade(hostReq);
    // The four identifiers reach the facade unchanged; InvalidWWNFormatException is declared
    // alongside CreateVPortException so callers can tell a malformed WWN apart.
    configFacade.createVPort(portWwn, nodeWwn, vportWwn, symbolicName);
    configFacade.close();
  }

  public void deleteVPort(HostRequest hostReq, String portWwn, String[] npiv) throws DeleteVPortException, ConnectionFailureException, IllegalStateException {
    ConfigurationFacade configFacade = SessionUtil.startConfigurationFacade(hostReq);
    // The whole npiv array goes to the facade in one call, so several virtual ports under portWwn
    // are handled in a single facade session.
    configFacade.deleteVPort(portWwn, npiv);
    configFacade.close();
  }

  public boolean setHbaAlias(HostRequest hostReq, String wwn, String alias) throws WWNNotFoundException, ConnectionFailureException, IllegalStateException {
    ConfigurationFacade configFacade = SessionUtil.startConfigurationFacade(hostReq);
    AliasVO aliasvo = new AliasVO();
    // The WWN is uppercased before it is stored, so "10:00:aa" and "10:00:AA" name the same
    // target. The alias type is always "Node" here.
    aliasvo.setWwn(wwn.toUpperCase());
    aliasvo.setAlias(alias);
    aliasvo.setType("Node");
    configFacade.setAlias(aliasvo);
    configFacade.close();
    return true;
  }

  public boolean setPortAlias(HostRequest hostReq, String wwn, String alias) throws WWNNotFoundException, ConnectionFailureException, IllegalStateException {
    // Passes the same arguments on, so a port alias is also stored with its WWN uppercased and
    // type "Node".
    return setHbaAlias(hostReq, wwn, alias);
  }

  public void setFCSP(HostRequest hostReq, String portWwn, PortAuthentication modifiedPortAuth) throws PortNotFoundException, ConnectionFailureException, IllegalStateException, PortAuthenticationFailureException {
    ConfigurationFacade configFacade = SessionUtil.startConfigurationFacade(hostReq);
    // The changed authentication settings are applied to the port named by portWwn.
    configFacade.setPortAuthentication(portWwn, modifiedPortAuth);
    configFacade.close();
  }

  /**
   * A service URL containing "DriverUpdate", matched case-sensitively, has its timeout replaced by
   * 300000 whatever the caller passed; other URLs keep httpTimeoutValue.
   */
  public void uploadPutFile(HostRequest hostReq, File file, String serviceUrl, Map<String, List<String>> params, int httpTimeoutValue) throws FileUploadException {
    if(serviceUrl.contains(DRIVER_UPDATE)){
      httpTimeoutValue = 300000;
    }

    new HttpFileUpload(hostReq).uploadPutFile(file, serviceUrl, params, httpTimeoutValue);
  }

  /**
   * Uploads a file addressed by the given adapter WWNs. Any FileUploadException is rewrapped as a
   * new one that carries only the original message.
   */
  public void uploadPutFile(HostRequest hostReq, File f, String[] hbaWwns, int httpTimeoutValue)
    throws FileUploadException
  {
    try
    {
      new HttpFileUpload(hostReq).uploadPutFile(f, hbaWwns, httpTimeoutValue);
    } catch (FileUploadException e) {
      throw new FileUploadException(e.getMessage());
    }
  }

  public void resetPortStats(HostRequest hostReq, String[] portWwns) throws PortNotFoundException, ConnectionFailureException, IllegalStateException {
    ConfigurationFacade configFacade = SessionUtil.startConfigurationFacade(hostReq);
    // All the WWNs go to the facade in a single call.
    configFacade.resetPortStats(portWwns);
    configFacade.close();
  }

  /**
   * Each resetStatisticsFor method opens a facade, resets one category for portWwn and closes it.
   * They differ only in the facade method called and the extra WWN arguments it takes.
   */
  public void resetStatisticsForFabric(HostRequest hostReq, String portWwn) throws PortNotFoundException {
    ConfigurationFacade configFacade = SessionUtil.startConfigurationFacade(hostReq);
    configFacade.resetStatisticsForFabric(portWwn);
    configFacade.close();
  }

  public void resetStatisticsForPortAuthentication(HostRequest hostReq, String portWwn) throws PortNotFoundException {
    ConfigurationFacade configFacade = SessionUtil.startConfigurationFacade(hostReq);
    configFacade.resetStatisticsForPortAuthentication(portWwn);
    configFacade.close();
  }

  public void resetStatisticsForQos(HostRequest hostReq, String portWwn) throws PortNotFoundException {
    ConfigurationFacade configFacade = SessionUtil.startConfigurationFacade(hostReq);
    configFacade.resetStatisticsForQos(portWwn);
    configFacade.close();
  }

  public void resetStatisticsForIoc(HostRequest hostReq, String portWwn) throws PortNotFoundException {
    ConfigurationFacade configFacade = SessionUtil.startConfigurationFacade(hostReq);
    configFacade.resetStatisticsForIoc(portWwn);
    configFacade.close();
  }

  /**
   * Narrows the reset with a local and a remote port WWN besides the port, and declares
   * NpivNotFoundException and TargetNotFoundException for those extra identifiers.
   */
  public void resetStatisticsForFcpim(HostRequest hostReq, String portWWN, String localPortWwn, String remotePortWwn) throws PortNotFoundException, NpivNotFoundException, TargetNotFoundException {
    ConfigurationFacade configFacade = SessionUtil.startConfigurationFacade(hostReq);
    configFacade.resetStatisticsForFcpim(portWWN, localPortWwn, remotePortWwn);
    configFacade.close();
  }

  public void resetStatisticsForFcpimMod(HostRequest hostReq, String portWwn) throws PortNotFoundException {
    ConfigurationFacade configFacade = SessionUtil.startConfigurationFacade(hostReq);
    configFacade.resetStatisticsForFcpimMod(portWwn);
    configFacade.close();
  }

  public void resetStatisticsForRPort(HostRequest hostReq, String portWwn, String localPortWwn, String remotePortWwn)
    throws PortNotFoundException, NpivNotFoundException, TargetNotFoundException
  {
    ConfigurationFacade configFacade = SessionUtil.startConfigurationFacade(hostReq);
    configFacade.resetStatisticsForRPort(portWwn, localPortWwn, remotePortWwn);
    configFacade.close();
  }

  public void resetStatisticsForVPort(HostRequest hostReq, String portWwn, String vportWwn) throws PortNotFoundException, NpivNotFoundException {
    ConfigurationFacade configFacade = SessionUtil.startConfigurationFacade(hostReq);
    configFacade.resetStatisticsForVPort(portWwn, vportWwn);
    configFacade.close();
  }

  public void resetStatisticsForLPort(HostRequest hostReq, String portWwn, String npivPortWwn) throws PortNotFoundException, NpivNotFoundException {
    ConfigurationFacade configFacade = SessionUtil.startConfigurationFacade(hostReq);
    configFacade.resetStatisticsForLPort(portWwn, npivPortWwn);
    configFacade.close();
  }

  public void clearLogsForPort(HostRequest hostReq, String[] portWWNs)
    throws PortNotFoundException, ConfigurationFailureException
  {
    ConfigurationFacade configFacade = SessionUtil.startConfigurationFacade(hostReq);
    // The whole WWN array goes to the facade in one call.
    configFacade.clearLogsForPort(portWWNs);
    configFacade.close();
  }

  /**
   * vNIC calls use VNICConfigurationFacade, with the port named by MAC. The bandwidth bounds pass
   * through without any range check here.
   */
  public void createVnic(HostRequest hostReq, String portMAC, int minBandwidth, int maxBandwidth) throws ConfigurationFailureException
  {
    VNICConfigurationFacade configFacade = SessionUtil.startVNICConfigurationFacade(hostReq);
    configFacade.createVnic(portMAC, minBandwidth, maxBandwidth);
    configFacade.close();
  }

  /**
   * The vNICs to remove under portMAC are named by their PCI function indices, all in one facade
   * session.
   */
  public void deleteVnics(HostRequest hostReq, String portMAC, String[] pciFunctionIndices) throws ConfigurationFailureException
  {
    VNICConfigurationFacade configFacade = SessionUtil.startVNICConfigurationFacade(hostReq);
    configFacade.deleteVnics(portMAC, pciFunctionIndices);
    configFacade.close();
  }

  /**
   * Each PcifnDO in the array carries settings for one PCI function on portMAC.
   */
  public void modifyVnic(HostRequest hostReq, String portMAC, PcifnDO[] pciFunctionIndex) throws ConfigurationFailureException {
    VNICConfigurationFacade configFacade = SessionUtil.startVNICConfigurationFacade(hostReq);
    configFacade.modifyVnic(portMAC, pciFunctionIndex);
    configFacade.close();
  }
}
