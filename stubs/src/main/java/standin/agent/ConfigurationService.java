/*
 * Stand-in for the host's management agent, for running and testing the program here; no real
 * agent or adapter can run in this environment. Not part of the program.
 */
package standin.agent;

import com.obroren.hba.dataobj.AdvancedIoProfileDO;
import com.obroren.hba.dataobj.AdvancedIoProfileParamDO;
import com.obroren.hba.dataobj.ConfiguredPciFunctionsDO;
import com.obroren.hba.dataobj.EthDO;
import com.obroren.hba.dataobj.FcPortDO;
import com.obroren.hba.dataobj.FcoePortDO;
import com.obroren.hba.dataobj.HbaDO;
import com.obroren.hba.dataobj.LunMaskDO;
import com.obroren.hba.dataobj.LunMaskParamDO;
import com.obroren.hba.dataobj.ModifiedTeamMemberDO;
import com.obroren.hba.dataobj.ModifiedVlanDO;
import com.obroren.hba.dataobj.NpivDO;
import com.obroren.hba.dataobj.PciFnStatusDO;
import com.obroren.hba.dataobj.PcifnDO;
import com.obroren.hba.dataobj.PortAuthentication;
import com.obroren.hba.dataobj.PortDO;
import com.obroren.hba.dataobj.TargetDO;
import com.obroren.hba.dataobj.TeamDO;
import com.obroren.hba.dataobj.TeamMemberDO;
import com.obroren.hba.dataobj.TeamMemberParamDO;
import com.obroren.hba.dataobj.TrunkDO;
import com.obroren.hba.dataobj.TrunkPortDO;
import com.obroren.hba.dataobj.VlanDO;
import com.obroren.hba.dataobj.VlanParamDO;
import com.obroren.hba.valueobj.AliasVO;
import com.obroren.hba.valueobj.TeamVO;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.sysanix.jsonrpc.ErrorCodeEnum;

import standin.agent.HostModel.Adapter;
import standin.agent.HostModel.Port;
import standin.agent.HostModel.Remote;

/**
 * The "configuration" service (also the vNIC calls, which the program sends under the same
 * name): the calls of ConfigurationIF and VNICConfigurationIF that the program makes, changing
 * the host model so that a later query shows the change.
 */
public class ConfigurationService {

	private final HostModel model;

	/** The same keys for counters as the queries use. */
	private final DiscoveryService discovery;

	public ConfigurationService(HostModel model) {
		this.model = model;
		this.discovery = new DiscoveryService(model);
	}

	public void changeAgentPassword(String userName, String oldPassword, String newPassword) {
		if (!model.checkCredentials(userName, oldPassword)) {
			throw new AgentError(ErrorCodeEnum.CONFIGURATION_AGENT_AUTHENTICATION_FAILED,
					"AuthorizationFailureException", "Wrong user name or password");
		}
		model.password = newPassword;
	}

	// ports and functions

	public void setPortByWwn(String portWwn, PortDO portDo, String[] fieldNames) {
		Port p = model.port(portWwn);
		List<String> fields = Arrays.asList(fieldNames);
		if (fields.contains("configuredSpeed") && portDo.getConfiguredSpeed() != 0) {
			boolean supported = false;
			for (int s : p.data.getSupportedPortSpeeds()) {
				supported |= s == portDo.getConfiguredSpeed();
			}
			if (!supported) {
				throw setFailed("configuredSpeed", "unsupported speed " + portDo.getConfiguredSpeed());
			}
		}
		if (fields.contains("queueDepth") && (portDo.getQueueDepth() < 1 || portDo.getQueueDepth() > 256)) {
			throw setFailed("queueDepth", "out of range 1-256");
		}
		copy(portDo, p.data, fieldNames);
		if (fields.contains("portStatus")) {
			p.data.setOptState(p.data.isPortStatus() ? 5 : 8);
			model.event(p, p.data.isPortStatus() ? "BFA_AEN_PORT_ENABLE" : "BFA_AEN_PORT_DISABLE", 3, "Port " + p.data.getWwn() + (p.data.isPortStatus() ? " enabled" : " disabled"));
		}
		if (fields.contains("configuredSpeed") && p.data.getConfiguredSpeed() != 0) {
			p.data.setOperatingSpeed(p.data.getConfiguredSpeed());
		}
		if (fields.contains("dPortEnabled")) {
			p.data.setdPortState(p.data.isdPortEnabled() ? "Enabled" : "Disabled");
		}
	}

	public void setFcByFcWwn(String portWwn, FcPortDO fcPortDo, String[] fieldNames) {
		Port p = model.port(portWwn);
		if (p.fc == null) {
			throw AgentError.portNotFound(portWwn);
		}
		copy(fcPortDo, p.fc.getFcPortData(), fieldNames);
	}

	public void setFcoePort(String portWwn, FcoePortDO fcoePortDo, String[] fieldNames) {
		copy(fcoePortDo, discovery.getFcoeByPort(portWwn).getFcoePortData(), fieldNames);
	}

	public void setFcoeByFcoeWwn(String portWwn, FcoePortDO fcoePortDo, String[] fieldNames) {
		setFcoePort(portWwn, fcoePortDo, fieldNames);
	}

	public void setEthPort(String portWwn, EthDO ethDo, String[] fieldNames) {
		EthDO eth = discovery.getCompleteEthByEthMac(portWwn).getEthData();
		if (Arrays.asList(fieldNames).contains("mtu") && (ethDo.getMtu() < 64 || ethDo.getMtu() > 9000)) {
			throw setFailed("mtu", "out of range 64-9000");
		}
		copy(ethDo, eth, fieldNames);
	}

	public void setPortAuthentication(String portWwn, PortAuthentication auth) {
		Port p = model.port(portWwn);
		p.auth.setPolicyOn(auth.isPolicyOn());
		p.auth.setAlgorithm(auth.getAlgorithm());
		p.auth.setGroup(auth.getGroup());
		if (auth.getChapSecret() != null && auth.getChapSecret().length() > 0) {
			p.auth.setChapSecret(auth.getChapSecret());
			p.auth.setChapSecretLen(auth.getChapSecret().length());
		}
		p.auth.setAuthStatus(auth.isPolicyOn() ? "Authenticated" : "Disabled");
	}

	public void resetPortAuthentication(String portWwn) {
		Port p = model.port(portWwn);
		if (!p.auth.isPolicyOn()) {
			throw new AgentError(ErrorCodeEnum.CONFIGURATION_RESET_PORT_AUTH_FAILED, "ConfigurationFailureException",
					"Authentication is not enabled on port " + portWwn);
		}
		p.auth.setAuthStatus("Authenticated");
		model.event(p, "BFA_AEN_PORT_AUTH_ON", 4, "Port " + p.data.getWwn() + " re-authenticated");
	}

	public void setQueueDepth(int queueDepth) {
		if (queueDepth < 1 || queueDepth > 256) {
			throw setFailed("queueDepth", "out of range 1-256");
		}
		model.host.setQueueDepth(queueDepth);
		for (Port p : model.allPorts()) {
			p.data.setQueueDepth(queueDepth);
		}
	}

	public void setPciFnType(String portWwn, String fnId, String fnType) {
		pcifn(model.port(portWwn), fnId).setFnType(fnType);
	}

	public void setPciFnStatus(PciFnStatusDO[] pciFnDo) {
		for (PciFnStatusDO status : pciFnDo) {
			for (Port p : model.allPorts()) {
				if (p.eth != null && status.getPciFunction().equals(p.eth.getEthData().getPcifnData().getPcifnNumber())) {
					p.eth.getEthData().setPcifnEnable(status.isPciFunctionEnable());
				}
				if (p.fcoe != null
						&& status.getPciFunction().equals(p.fcoe.getFcoePortData().getPcifnData().getPcifnNumber())) {
					p.fcoe.getFcoePortData().setPcifnEnable(status.isPciFunctionEnable());
				}
				for (ConfiguredPciFunctionsDO v : p.vnics) {
					if (status.getPciFunction().equals(v.getPciFunction())) {
						v.setPciFunctionEnable(status.isPciFunctionEnable());
					}
				}
			}
		}
	}

	// adapters

	public void setHbaStatus(String hbaWwn, boolean isEnabled) {
		Adapter a = model.adapter(hbaWwn);
		a.vo.getHbaData().setHbaStatus(isEnabled);
		for (Port p : a.ports) {
			p.data.setPortStatus(isEnabled);
			p.data.setOptState(isEnabled ? 5 : 8);
		}
		model.event(a.ports.get(0), isEnabled ? "BFA_AEN_IOC_ENABLE" : "BFA_AEN_IOC_DISABLE", 3, "Adapter " + a.vo.getHbaData().getSerialNumber()
				+ (isEnabled ? " enabled" : " disabled"));
	}

	/** The new mode takes effect at the next reboot: only the configured mode changes. */
	public void setAdapterMode(String hbaWwn, String mode) {
		model.adapter(hbaWwn).vo.getHbaData().setAdapterMode(mode);
	}

	public void setNetworkPartition(String hbaWwn, boolean state) {
		model.adapter(hbaWwn).vo.getHbaData().setNetworkPartition(state);
	}

	public void setFCTrunkingState(String hbaWwn, boolean isTrunkingEnabled) {
		Adapter a = model.adapter(hbaWwn);
		HbaDO h = a.vo.getHbaData();
		if (!h.isTrunkingSupported()) {
			throw new AgentError(ErrorCodeEnum.GENERIC_UNSUPPORTED_OPERATION, "ConfigurationFailureException",
					"Trunking is not supported on adapter " + hbaWwn);
		}
		h.setEnableTrunking(isTrunkingEnabled);
		h.setTrunkingOperStatus(isTrunkingEnabled ? 1 : 0);
		TrunkDO trunk = h.getTrunkData();
		PortDO master = a.ports.get(0).data;
		trunk.setState(isTrunkingEnabled ? "Online" : "Disabled");
		trunk.setTrunkPortID(isTrunkingEnabled ? String.valueOf(master.getPortNumber()) : null);
		trunk.setPortAddress(isTrunkingEnabled ? master.getFcAddress() : null);
		List<TrunkPortDO> members = new ArrayList<TrunkPortDO>();
		int speed = 0;
		for (Port p : isTrunkingEnabled ? a.ports : new ArrayList<Port>()) {
			TrunkPortDO m = new TrunkPortDO();
			m.setId(p.data.getPortNumber());
			m.setPortState(p.data.isPortStatus() ? "Online" : "Offline");
			m.setLinkState(p.fc.getFcPortData().getState());
			m.setFlowCTLMode(p.data.isQos() ? "VC_RDY" : "R_RDY");
			m.setRemoteWWN(p.vports.get(0).getSwitchNWwn());
			m.setSpeed(p.data.getOperatingSpeed());
			speed += m.getSpeed();
			members.add(m);
		}
		trunk.setTrunkPortList(members.toArray(new TrunkPortDO[members.size()]));
		trunk.setTrunkSpeed(speed);
		h.setFcTrunkMasterPortWwn(isTrunkingEnabled ? master.getWwn() : null);
	}

	// virtual ports

	public void createVPort(String hbaWwn, String pPortWwn, String vPortNodeWwn, String vPortName) {
		// the program sends port WWN, node WWN, virtual port WWN, symbolic name
		Port p = model.port(hbaWwn);
		String node = pPortWwn;
		String wwn = vPortNodeWwn;
		if (wwn == null || wwn.trim().isEmpty()) {
			wwn = String.format("30:%02x:00:05:1e:%s", p.vports.size(), p.data.getWwn().substring(15));
		}
		for (Port any : model.allPorts()) {
			for (NpivDO n : any.vports) {
				if (HostModel.same(n.getPortWwn(), wwn)) {
					throw new AgentError(ErrorCodeEnum.CONFIGURATION_CREATEVPORT_ERROR, "CreateVPortException",
							"Create failed.WWN " + wwn + " is already in use");
				}
			}
		}
		NpivDO n = new NpivDO();
		n.setPortWwn(wwn);
		n.setNodeWwn(node == null || node.trim().isEmpty() ? p.data.getNodeWwn() : node);
		n.setSymbolicName(vPortName);
		n.setIsBasePort(false);
		n.setEnabled(true);
		n.setFcId(p.data.getFcAddress() + p.vports.size());
		n.setState(5);
		n.setStateStr("Online");
		n.setRoles("FCP Initiator");
		n.setSwitchNWwn(p.vports.get(0).getSwitchNWwn());
		n.setFabricName(p.vports.get(0).getFabricName());
		n.setSwitchIpAddress(p.vports.get(0).getSwitchIpAddress());
		n.setPreBootCreated("No");
		p.vports.add(n);
		model.event(p, "BFA_AEN_LPORT_NEW", 4, "Virtual port " + wwn + " created");
	}

	public void deleteVPort(String hbaWwn, String[] pPortWwns) {
		Port p = model.port(hbaWwn);
		for (String wwn : pPortWwns) {
			NpivDO n;
			try {
				n = model.vport(p, wwn);
			} catch (AgentError e) {
				n = null;
			}
			if (n == null || n.isIsBasePort()) {
				throw new AgentError(ErrorCodeEnum.CONFIGURATION_DELETEVPORT_ERROR, "DeleteVPortException",
						"Delete failed.No virtual port " + wwn + " on port " + hbaWwn);
			}
			p.vports.remove(n);
			p.remotes.remove(HostModel.norm(wwn));
			model.event(p, "BFA_AEN_LPORT_DELETE", 4, "Virtual port " + wwn + " deleted");
		}
	}

	// names

	public void setAlias(AliasVO aliasVo) {
		String wwn = aliasVo.getWwn();
		for (Adapter a : model.adapters) {
			if (HostModel.same(a.vo.getHbaData().getWwn(), wwn) || HostModel.same(a.vo.getHbaData().getHbaMAC(), wwn)) {
				a.vo.getHbaData().setAlias(aliasVo.getAlias());
				return;
			}
			for (Port p : a.ports) {
				if (HostModel.same(p.data.getWwn(), wwn) || HostModel.same(p.data.getLocalPortMAC(), wwn)) {
					p.data.setAlias(aliasVo.getAlias());
					return;
				}
				for (NpivDO n : p.vports) {
					if (HostModel.same(n.getPortWwn(), wwn)) {
						n.setSymbolicName(aliasVo.getAlias());
						return;
					}
				}
				for (HostModel.Vf vf : p.vfs) {
					if (HostModel.same(vf.data.getFabricWwn(), wwn)) {
						vf.data.setVfName(aliasVo.getAlias());
						return;
					}
				}
				for (List<Remote> list : p.remotes.values()) {
					for (Remote r : list) {
						if (HostModel.same(r.data.getRemotePortWwn(), wwn)) {
							return;
						}
					}
				}
			}
		}
		throw new AgentError(ErrorCodeEnum.GENERIC_WWN_NOT_FOUND, "WWNNotFoundException", "WWN not found: " + wwn);
	}

	public void setAliases(AliasVO[] aliasVoArr) {
		for (AliasVO alias : aliasVoArr) {
			setAlias(alias);
		}
	}

	// host settings

	public void setSyslogHostNames(String[] hostNames) {
		model.syslogHosts = hostNames == null ? new String[0] : hostNames;
	}

	public void setEnablePersistentBinding(boolean enablePersistentBinding) {
		model.persistentBindingEnabled = enablePersistentBinding;
		model.host.setEnablePersistentBinding(enablePersistentBinding);
	}

	/** Sent as port WWN, remote port WWN, bus, target id, local port WWN. */
	public void setPersistentBinding(String hbaWwn, String portWwn, int tid, int lun, String targetWwn) {
		Port p = model.port(hbaWwn);
		Remote r = boundRemote(p, targetWwn, portWwn);
		TargetDO old = null;
		for (TargetDO t : p.bindings) {
			if (HostModel.same(t.getRemotePortWwn(), r.data.getRemotePortWwn())) {
				old = t; // a remote port holds one binding on a port: an Edit replaces it
			} else if (t.getTargetID() == lun && t.getBus().equals(String.valueOf(tid))) {
				throw new AgentError(ErrorCodeEnum.DISCOVERY_PERSISTENT_BINDING_INFO_NOT_FOUND,
						"PersistentBindingException", "Target id " + lun + " on bus " + tid + " is already bound");
			}
		}
		p.bindings.remove(old);
		TargetDO b = new TargetDO();
		b.setRemotePortWwn(r.data.getRemotePortWwn());
		b.setNodeWwn(r.data.getNodeWwn());
		b.setFcID(r.data.getFcID());
		b.setBus(String.valueOf(tid));
		b.setTargetID(lun);
		b.setBindType(1);
		b.setType(r.data.getType());
		b.setVendor(r.data.getVendor());
		b.setProductId(r.data.getProductId());
		b.setState(r.data.getState());
		p.bindings.add(b);
	}

	/** The remote port seen by that local port; the physical port stands for all its base and virtual ports. */
	private Remote boundRemote(Port p, String localWwn, String rwwn) {
		if (HostModel.same(localWwn, p.functionWwn())) {
			for (NpivDO n : p.vports) {
				for (Remote r : model.remotes(p, n.getPortWwn())) {
					if (HostModel.same(r.data.getRemotePortWwn(), rwwn)) {
						return r;
					}
				}
			}
		}
		return model.remote(p, localWwn, rwwn);
	}

	/** Sent as port WWN, remote port WWN, local port WWN. */
	public void clearPersistentBinding(String hbaWwn, String portKey, String targetId) {
		Port p = model.port(hbaWwn);
		for (Iterator<TargetDO> i = p.bindings.iterator(); i.hasNext();) {
			if (HostModel.same(i.next().getRemotePortWwn(), portKey)) {
				i.remove();
				return;
			}
		}
		throw new AgentError(ErrorCodeEnum.DISCOVERY_PERSISTENT_BINDING_INFO_NOT_FOUND, "PersistentBindingException",
				"No binding for " + portKey);
	}

	public void setLunMaskDataForPort(String hbaWwn, LunMaskParamDO lunMaskParamDo) {
		Port p = model.port(hbaWwn);
		if (lunMaskParamDo.isClearLunMaskData()) {
			p.lunMasks.clear();
		}
		if (lunMaskParamDo.getRemovedLunMaskData() != null) {
			for (LunMaskDO removed : lunMaskParamDo.getRemovedLunMaskData()) {
				for (Iterator<LunMaskDO> i = p.lunMasks.iterator(); i.hasNext();) {
					LunMaskDO m = i.next();
					if (HostModel.same(m.getRportWwn(), removed.getRportWwn())
							&& HostModel.same(m.getLportWwn(), removed.getLportWwn())
							&& m.getLunNumber().equals(removed.getLunNumber())) {
						i.remove();
					}
				}
			}
		}
		if (lunMaskParamDo.getAddedLunMaskData() != null) {
			for (LunMaskDO added : lunMaskParamDo.getAddedLunMaskData()) {
				model.remote(p, added.getLportWwn(), added.getRportWwn());
				p.lunMasks.add(added);
			}
		}
		p.data.setLunMaskStatus(!p.lunMasks.isEmpty());
	}

	public void setAdvancedIoProfile(String portWwn, AdvancedIoProfileParamDO param) {
		Port p = model.port(portWwn);
		if (param.getRemovedAdvancedIoProfiles() != null) {
			for (AdvancedIoProfileDO removed : param.getRemovedAdvancedIoProfiles()) {
				removeProfiles(p, removed.getLportWwn(), removed.getRportWwn());
			}
		}
		if (param.getAddedAdvancedIoProfiles() != null) {
			for (AdvancedIoProfileDO added : param.getAddedAdvancedIoProfiles()) {
				added.setStatus("Active");
				if (added.getLunId() == null || added.getLunId().length == 0) {
					added.setLunId(new String[] { "None" }); // the program reads a profile without LUN ids as "None"
				}
				p.ioProfiles.add(added);
			}
		}
		p.data.setProfileOn(!p.ioProfiles.isEmpty());
	}

	public void clearAdvancedIoProfilesAtPort(String portWwn) {
		removeProfiles(model.port(portWwn), null, null);
	}

	public void clearAdvancedIoProfilesAtLogicalPort(String portWwn, String npivWwn) {
		Port p = model.port(portWwn);
		model.vport(p, npivWwn);
		removeProfiles(p, npivWwn, null);
	}

	public void clearAdvancedIoProfilesAtRemotePort(String portWwn, String npivWwn, String targetWwn) {
		Port p = model.port(portWwn);
		model.remote(p, npivWwn, targetWwn);
		removeProfiles(p, npivWwn, targetWwn);
	}

	private void removeProfiles(Port p, String lport, String rport) {
		for (Iterator<AdvancedIoProfileDO> i = p.ioProfiles.iterator(); i.hasNext();) {
			AdvancedIoProfileDO d = i.next();
			if ((lport == null || HostModel.same(d.getLportWwn(), lport))
					&& (rport == null || HostModel.same(d.getRportWwn(), rport))) {
				i.remove();
			}
		}
		p.data.setProfileOn(!p.ioProfiles.isEmpty());
	}

	// VLANs and teams

	public void setVlansForPort(String portWwn, VlanParamDO vlanParamDo) {
		Port p = model.port(portWwn);
		if (p.eth == null) {
			throw new AgentError(ErrorCodeEnum.CONFIGURATION_ETHPORT_NOT_FOUND, "EthPortNotFoundException",
					"Ethernet port not found: " + portWwn);
		}
		p.eth.setVlanList(applyVlans(p.eth.getVlanList(), vlanParamDo, ErrorCodeEnum.ERROR_SET_VLAN_FOR_PORT));
		model.saveVlansAndTeams();
	}

	public void addTeam(TeamVO teamVo) {
		String id = teamVo.getTeamData().getTeamId();
		for (TeamVO t : model.teams) {
			if (t.getTeamData().getTeamId().equals(id)) {
				throw new AgentError(ErrorCodeEnum.ERROR_ADD_TEAM, "AddTeamFailureException",
						"Team " + id + " already exists");
			}
		}
		TeamDO t = teamVo.getTeamData();
		for (TeamMemberDO m : t.getTeamMembersList()) {
			discovery.getCompleteEthByEthMac(m.getPortMacAddress());
			m.setMemberStatus("Up");
		}
		// the team takes the MAC address and the link of its first member
		EthDO first = discovery.getCompleteEthByEthMac(t.getTeamMembersList()[0].getPortMacAddress()).getEthData();
		t.setMacAddress(first.getMacAddress());
		t.setActiveLink(first.getEthDev());
		model.teams.add(teamVo);
		model.saveVlansAndTeams();
	}

	public void modifyTeam(String teamName, TeamDO teamDo, VlanParamDO vlanParamDo,
			TeamMemberParamDO teamMemberParamDo, String[] memberPorts) {
		TeamVO team = discovery.team(teamName);
		TeamDO t = team.getTeamData();
		if (vlanParamDo != null) {
			team.setVlanList(applyVlans(team.getVlanList(), vlanParamDo, ErrorCodeEnum.ERROR_SET_VLAN_FOR_TEAM));
		}
		if (teamMemberParamDo != null) {
			List<TeamMemberDO> members = new ArrayList<TeamMemberDO>(Arrays.asList(t.getTeamMembersList()));
			if (teamMemberParamDo.getRemovedTeamMembers() != null) {
				for (TeamMemberDO removed : teamMemberParamDo.getRemovedTeamMembers()) {
					members.removeIf(m -> HostModel.same(m.getPortMacAddress(), removed.getPortMacAddress()));
				}
			}
			if (teamMemberParamDo.getModifiedTeamMembers() != null) {
				for (ModifiedTeamMemberDO modified : teamMemberParamDo.getModifiedTeamMembers()) {
					members.removeIf(m -> HostModel.same(m.getPortMacAddress(),
							modified.getOldTeamMember().getPortMacAddress()));
					members.add(modified.getNewTeamMember());
				}
			}
			if (teamMemberParamDo.getAddedTeamMembers() != null) {
				for (TeamMemberDO added : teamMemberParamDo.getAddedTeamMembers()) {
					discovery.getCompleteEthByEthMac(added.getPortMacAddress());
					added.setMemberStatus("Up");
					members.add(added);
				}
			}
			t.setTeamMembersList(members.toArray(new TeamMemberDO[members.size()]));
		}
		// the last argument names the team's fields to set
		if (teamDo != null && memberPorts != null) {
			copy(teamDo, t, memberPorts);
		}
		model.saveVlansAndTeams();
	}

	public void removeTeams(String[] teamNames) {
		for (String name : teamNames) {
			TeamVO team;
			try {
				team = discovery.team(name);
			} catch (AgentError e) {
				throw new AgentError(ErrorCodeEnum.ERROR_REMOVE_TEAM, "RemoveTeamFailureException",
						"Team not found: " + name);
			}
			model.teams.remove(team);
		}
		model.saveVlansAndTeams();
	}

	public void restoreVlanAndTeamConfigurations() {
		model.restoreVlansAndTeams();
	}

	private VlanDO[] applyVlans(VlanDO[] current, VlanParamDO param, ErrorCodeEnum failure) {
		List<VlanDO> vlans = new ArrayList<VlanDO>(Arrays.asList(current));
		if (param.getRemovedVlans() != null) {
			for (VlanDO removed : param.getRemovedVlans()) {
				if (!vlans.removeIf(v -> v.getVlanId() == removed.getVlanId())) {
					throw new AgentError(ErrorCodeEnum.ERROR_VLAN_NOT_FOUND, "VlanNotFoundException",
							"VLAN not found: " + removed.getVlanId());
				}
			}
		}
		if (param.getModifiedVlans() != null) {
			for (ModifiedVlanDO modified : param.getModifiedVlans()) {
				if (!vlans.removeIf(v -> v.getVlanId() == modified.getOldVlan().getVlanId())) {
					throw new AgentError(ErrorCodeEnum.ERROR_VLAN_NOT_FOUND, "VlanNotFoundException",
							"VLAN not found: " + modified.getOldVlan().getVlanId());
				}
				vlans.add(modified.getNewVlan());
			}
		}
		if (param.getAddedVlans() != null) {
			for (VlanDO added : param.getAddedVlans()) {
				if (added.getVlanId() < 1 || added.getVlanId() > 4094
						|| vlans.stream().anyMatch(v -> v.getVlanId() == added.getVlanId())) {
					throw new AgentError(failure, "VlanSetFailedException", "Cannot add VLAN " + added.getVlanId());
				}
				vlans.add(added);
			}
		}
		return vlans.toArray(new VlanDO[vlans.size()]);
	}

	// vNICs

	public void createVnic(String portMAC, int minBandwidth, int maxBandwidth) {
		Port p = model.port(portMAC);
		if (minBandwidth < 1 || maxBandwidth < minBandwidth || maxBandwidth > p.data.getOperatingSpeed() * 1000) {
			throw new AgentError(ErrorCodeEnum.ERROR_VNIC_CREATE, "ConfigurationFailureException",
					"Bandwidth " + minBandwidth + "-" + maxBandwidth + " is not valid");
		}
		int number = 8 + 2 * p.vnics.size() + p.data.getPortNumber();
		ConfiguredPciFunctionsDO f = new ConfiguredPciFunctionsDO();
		f.setPciFunction(String.valueOf(number));
		f.setPortType("ETH");
		f.setPortNumber(p.data.getPortNumber());
		f.setCurrentMacAddress(String.format("%s:%02x", p.data.getLocalPortMAC().substring(0, 14), 0x20 + number));
		f.setMinBandwidth(minBandwidth);
		f.setMaxBandwidth(maxBandwidth);
		f.setMsiXResources(4);
		f.setPciFunctionEnable(true);
		p.vnics.add(f);
		model.event(p, "BFA_AEN_ETHPORT_ENABLE", 4, "vNIC " + f.getCurrentMacAddress() + " created");
	}

	public void deleteVnics(String portMAC, String[] pciFunctionIndices) {
		Port p = model.port(portMAC);
		for (String index : pciFunctionIndices) {
			if (!p.vnics.removeIf(f -> f.getPciFunction().equals(index))) {
				throw new AgentError(ErrorCodeEnum.ERROR_VNIC_DELETE, "ConfigurationFailureException",
						"No vNIC at PCI function " + index);
			}
		}
	}

	public void modifyVnic(String portMAC, PcifnDO[] pciFunctionIndex) {
		Port p = model.port(portMAC);
		for (PcifnDO changed : pciFunctionIndex) {
			ConfiguredPciFunctionsDO f = null;
			for (ConfiguredPciFunctionsDO v : p.vnics) {
				if (v.getPciFunction().equals(changed.getPcifnNumber())) {
					f = v;
				}
			}
			EthDO base = p.eth == null ? null : p.eth.getEthData();
			if (f == null && base != null && base.getPcifnData().getPcifnNumber().equals(changed.getPcifnNumber())) {
				base.setMinBandwidth(changed.getMinBandwidth());
				base.setMaxBandwidth(changed.getMaxBandwidth());
				continue;
			}
			if (f == null || changed.getMinBandwidth() > changed.getMaxBandwidth()) {
				throw new AgentError(ErrorCodeEnum.ERROR_VNIC_MODIFY, "ConfigurationFailureException",
						"Cannot modify the vNIC at PCI function " + changed.getPcifnNumber());
			}
			f.setMinBandwidth(changed.getMinBandwidth());
			f.setMaxBandwidth(changed.getMaxBandwidth());
		}
	}

	/**
	 * Clears each port's log register; the stand-in's ports keep none, so this only checks that
	 * each port exists (unknown -> port not found).
	 */
	public void clearLogsForPort(String[] portWwns) {
		for (String wwn : portWwns) {
			model.port(wwn);
		}
	}

	// statistics resets

	public void resetStatisticsForPorts(String[] portWwns) {
		for (String wwn : portWwns) {
			model.counters.reset(model.port(wwn).data.getWwn());
		}
	}

	public void resetStatisticsForQos(String portWwn) {
		model.counters.reset("qos" + model.port(portWwn).data.getWwn());
	}

	public void resetStatisticsForFabric(String portWwn) {
		model.counters.reset("fabric" + model.port(portWwn).data.getWwn());
	}

	public void resetStatisticsForIoc(String portWwn) {
		model.counters.reset("ioc" + model.port(portWwn).data.getWwn());
	}

	public void resetStatisticsForPortAuthentication(String portWwn) {
		model.counters.reset("auth" + model.port(portWwn).data.getWwn());
	}

	public void resetStatisticsForLPort(String portWwn, String npivWwn) {
		model.counters.reset("lport" + discovery.vportKey(portWwn, npivWwn));
	}

	public void resetStatisticsForVPort(String portWwn, String npivWwn) {
		model.counters.reset("vport" + discovery.vportStatsKey(portWwn, npivWwn));
	}

	public void resetStatisticsForRPort(String portWwn, String npivWwn, String targetWwn) {
		model.counters.reset("rport" + discovery.remoteKey(portWwn, npivWwn, targetWwn));
	}

	public void resetStatisticsForFcpim(String portWwn, String npivWwn, String targetWwn) {
		model.counters.reset("fcpim" + discovery.remoteKey(portWwn, npivWwn, targetWwn));
	}

	public void resetStatisticsForFcpimMod(String portWwn) {
		model.counters.reset("fcpimmod" + model.port(portWwn).data.getWwn());
	}

	public void resetvHBAStatistics(String portWwn) {
		model.counters.reset("vhba" + model.port(portWwn).data.getWwn());
	}

	public void resetFcoeStatistics(String portWwn) {
		model.counters.reset("fcoe" + discovery.fcoeOf(portWwn));
	}

	public void resetIOCEthernetStatistics(String portWwn) {
		model.counters.reset("ioceth" + discovery.ethOf(portWwn));
	}

	public void resetEthernetPortStatistics(String portWwn) {
		model.counters.reset("eth" + discovery.ethOf(portWwn));
	}

	public void resetvNICStatistics(String portWwn) {
		resetEthernetPortStatistics(portWwn);
		model.counters.reset("vnic" + discovery.ethOf(portWwn));
	}

	public void resetLldpStatistics(String portWwn) {
		model.counters.reset("lldp" + discovery.ethOf(portWwn));
	}

	public void resetFirmwareStatistics(String portWwn) {
		model.counters.reset("fw" + HostModel.norm(model.port(portWwn).adapter.vo.getHbaData().getWwn()));
	}

	public void resetTrunkingStatistics(String hbaWwn) {
		model.counters.reset("trunk" + HostModel.norm(model.port(hbaWwn).adapter.vo.getHbaData().getWwn()));
	}

	public void resetTeamStatistics(String[] teamIds) {
		for (String id : teamIds) {
			model.counters.reset("team" + discovery.team(id).getTeamData().getTeamId());
		}
	}

	public void resetVlanStatisticsForPort(String portWwn, int[] vlanIds) {
		String eth = discovery.ethOf(portWwn);
		for (int id : vlanIds) {
			model.counters.reset("portvlan" + eth + id);
		}
	}

	public void resetDataForAdvancedIoAtPPort(String portWwn) {
		model.counters.reset("aio" + model.port(portWwn).data.getWwn());
	}

	public void resetDataForAdvancedIoAtLPort(String portWwn, String npivWwn) {
		model.counters.reset("aio" + discovery.vportKey(portWwn, npivWwn));
	}

	public void resetDataForAdvancedIoAtRPort(String portWwn, String npivWwn, String targetWwn) {
		model.counters.reset("aio" + discovery.remoteKey(portWwn, npivWwn, targetWwn));
	}

	public void resetDataForAdvancedIoAtLun(String portWwn, String npivWwn, String targetWwn, String lunId) {
		model.counters.reset("aio" + discovery.remoteKey(portWwn, npivWwn, targetWwn) + "lun" + lunId);
	}

	public void resetVFStats(String portWwn, int vfId) {
		model.counters.reset(discovery.vfKey(portWwn, vfId));
	}

	public void resetRemotePortStatisticsByVF(String portWwn, int vfId, String npivWwn, String targetWwn) {
		model.counters.reset("rport" + discovery.vfRemoteKey(portWwn, vfId, npivWwn, targetWwn));
	}

	public void resetFCPStatisticsByVF(String portWwn, int vfId, String npivWwn, String targetWwn) {
		model.counters.reset("fcpim" + discovery.vfRemoteKey(portWwn, vfId, npivWwn, targetWwn));
	}

	public void resetLogicalPortStatisticsByVF(String portWwn, int vfId, String npivWwn) {
		discovery.vfRemotes(portWwn, vfId, npivWwn);
		model.counters.reset("lport" + HostModel.norm(npivWwn));
		// the agent has no other reset for a VF's virtual port: its virtual port counters go too
		model.counters.reset("vport" + HostModel.norm(npivWwn));
	}

	// helpers

	private PcifnDO pcifn(Port p, String fnId) {
		PcifnDO[] fns = { p.fc == null ? null : p.fc.getFcPortData().getPcifnData(),
				p.fcoe == null ? null : p.fcoe.getFcoePortData().getPcifnData(),
				p.eth == null ? null : p.eth.getEthData().getPcifnData() };
		for (PcifnDO f : fns) {
			if (f != null && f.getPcifnNumber().equals(fnId)) {
				return f;
			}
		}
		throw new AgentError(ErrorCodeEnum.CONFIGURATION_PORT_SET_FAILED, "ConfigurationFailureException",
				"Set failed [pciFunction:" + fnId + " not on port " + p.data.getWwn() + "]");
	}

	private static AgentError setFailed(String property, String error) {
		return new AgentError(ErrorCodeEnum.CONFIGURATION_PORT_SET_FAILED, "ConfigurationFailureException",
				"Set failed [" + property + ":" + error + "]");
	}

	/**
	 * Copies the named bean properties; a name that is not a settable property is refused as the
	 * agent refuses it, listing the property.
	 */
	static void copy(Object from, Object to, String[] names) {
		for (String name : names) {
			Method getter = accessor(from.getClass(), name, "get", "is");
			Method setter = getter == null ? null : accessor(to.getClass(), name, "set");
			if (setter == null) {
				throw setFailed(name, "not settable");
			}
			try {
				setter.invoke(to, getter.invoke(from));
			} catch (Exception e) {
				throw setFailed(name, e.toString());
			}
		}
	}

	private static Method accessor(Class<?> type, String property, String... prefixes) {
		String cap = Character.toUpperCase(property.charAt(0)) + property.substring(1);
		for (Method m : type.getMethods()) {
			for (String prefix : prefixes) {
				int args = prefix.equals("set") ? 1 : 0;
				if (m.getParameterTypes().length == args
						&& (m.getName().equals(prefix + cap) || m.getName().equals(prefix + property))) {
					return m;
				}
			}
		}
		return null;
	}
}
