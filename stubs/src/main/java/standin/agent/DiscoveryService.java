/*
 * Stand-in for the host's management agent, for running and testing the program here; no real
 * agent or adapter can run in this environment. Not part of the program.
 */
package standin.agent;

import com.obroren.hba.dataobj.AdvAdapterDataDO;
import com.obroren.hba.dataobj.ActivePciFunctionsDO;
import com.obroren.hba.dataobj.AdvancedIoProfileDO;
import com.obroren.hba.dataobj.AuthenticationStatsDO;
import com.obroren.hba.dataobj.BootOverSanDO;
import com.obroren.hba.dataobj.ConfiguredPciFunctionsDO;
import com.obroren.hba.dataobj.DriverUpdateStatusLogDO;
import com.obroren.hba.dataobj.DynamicAdvancedIoStatsDO;
import com.obroren.hba.dataobj.DynamicFcpImIopStatsDO;
import com.obroren.hba.dataobj.DynamicFcpimIoCompletionData;
import com.obroren.hba.dataobj.DynamicFcpimIoDO;
import com.obroren.hba.dataobj.DynamicIoCompletionStatsDO;
import com.obroren.hba.dataobj.DynamicIopStatsDO;
import com.obroren.hba.dataobj.DynamicStatsDO;
import com.obroren.hba.dataobj.EthDO;
import com.obroren.hba.dataobj.FabricStatsDO;
import com.obroren.hba.dataobj.FcDO;
import com.obroren.hba.dataobj.FcStatsDO;
import com.obroren.hba.dataobj.FcpimPropertiesDO;
import com.obroren.hba.dataobj.FcoeDO;
import com.obroren.hba.dataobj.HostDO;
import com.obroren.hba.dataobj.IOControllerDO;
import com.obroren.hba.dataobj.IocStatsDO;
import com.obroren.hba.dataobj.LldpDO;
import com.obroren.hba.dataobj.LogicalPortStatsDO;
import com.obroren.hba.dataobj.LunDO;
import com.obroren.hba.dataobj.LunMaskDO;
import com.obroren.hba.dataobj.NpivDO;
import com.obroren.hba.dataobj.PCIFunctionDO;
import com.obroren.hba.dataobj.PcifnDO;
import com.obroren.hba.dataobj.PersistentBindingStatusDO;
import com.obroren.hba.dataobj.PortAuthentication;
import com.obroren.hba.dataobj.PortDO;
import com.obroren.hba.dataobj.PortStatsDO;
import com.obroren.hba.dataobj.QosStatsDO;
import com.obroren.hba.dataobj.TargetDO;
import com.obroren.hba.dataobj.TargetStatsDO;
import com.obroren.hba.dataobj.VirtualFabricDO;
import com.obroren.hba.dataobj.VirtualFabricStatsDO;
import com.obroren.hba.dataobj.VirtualPortStatsDO;
import com.obroren.hba.dataobj.VlanDO;
import com.obroren.hba.dataobj.VmInfoDO;
import com.obroren.hba.valueobj.CeeVO;
import com.obroren.hba.valueobj.EthVO;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.TargetVO;
import com.obroren.hba.valueobj.TeamVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.sysanix.jsonrpc.ErrorCodeEnum;

import standin.agent.HostModel.Adapter;
import standin.agent.HostModel.Port;
import standin.agent.HostModel.Remote;
import standin.agent.HostModel.Vf;

/**
 * The "discovery" service: the calls of com.obroren.hba.dao.DiscoveryIF that the program makes,
 * answered from the host model. An unknown virtual fabric ID is refused as the agent refuses it.
 */
public class DiscoveryService {

	private final HostModel model;

	public DiscoveryService(HostModel model) {
		this.model = model;
	}

	public HostDO getHost() {
		return model.host;
	}

	/** In seconds, as the program reads it. */
	public long getServerTime() {
		return System.currentTimeMillis() / 1000;
	}

	public HbaVO[] getAllHbasByHost() {
		HbaVO[] list = new HbaVO[model.adapters.size()];
		for (int i = 0; i < list.length; i++) {
			list[i] = model.adapters.get(i).vo;
		}
		return list;
	}

	public HbaVO getHbaByWwn(String wwn) {
		return model.adapter(wwn).vo;
	}

	public PortDO[] getAllPortsByHba(String wwn) {
		Adapter a = model.adapter(wwn);
		PortDO[] list = new PortDO[a.ports.size()];
		for (int i = 0; i < list.length; i++) {
			list[i] = a.ports.get(i).data;
		}
		return list;
	}

	public PortDO getPortByWwn(String wwn) {
		return model.port(wwn).data;
	}

	public PortDO getAdvPortDataByPort(String portWwn) {
		return model.port(portWwn).data;
	}

	public AdvAdapterDataDO getAdvAdapterData(String hbaWwn) {
		AdvAdapterDataDO adv = new AdvAdapterDataDO();
		adv.setFlashedBiosVersion(model.adapter(hbaWwn).vo.getFirmware().getBiosVersion());
		return adv;
	}

	public PCIFunctionDO getAllPCIFunctions(String hbaWwn) {
		List<ActivePciFunctionsDO> list = new ArrayList<ActivePciFunctionsDO>();
		for (Port p : model.adapter(hbaWwn).ports) {
			PcifnDO[] fns = { p.fc == null ? null : p.fc.getFcPortData().getPcifnData(),
					p.fcoe == null ? null : p.fcoe.getFcoePortData().getPcifnData(),
					p.eth == null ? null : p.eth.getEthData().getPcifnData() };
			boolean[] enabled = { true, p.fcoe != null && p.fcoe.getFcoePortData().isPcifnEnable(),
					p.eth != null && p.eth.getEthData().isPcifnEnable() };
			for (int i = 0; i < fns.length; i++) {
				PcifnDO f = fns[i];
				if (f != null) {
					ActivePciFunctionsDO a = new ActivePciFunctionsDO();
					a.setPciFunction(f.getPcifnNumber());
					a.setPortType(f.getFnType());
					a.setPortNumber(p.data.getPortNumber());
					a.setMsiXResources(Integer.parseInt(f.getMsixResources()));
					a.setOptionRomEnabled(f.isOptionRomState());
					a.setSriovCapable(f.isSriovCapable());
					a.setMaxVFs(f.getMaxVfCount());
					a.setActiveVFs(f.getActiveVfCount());
					a.setPciFunctionEnable(enabled[i]);
					list.add(a);
				}
			}
		}
		PCIFunctionDO pci = new PCIFunctionDO();
		pci.setActivePciFunctions(list.toArray(new ActivePciFunctionsDO[list.size()]));
		List<ConfiguredPciFunctionsDO> configured = new ArrayList<ConfiguredPciFunctionsDO>();
		for (ActivePciFunctionsDO a : list) {
			ConfiguredPciFunctionsDO c = new ConfiguredPciFunctionsDO();
			c.setPciFunction(a.getPciFunction());
			c.setPortType(a.getPortType());
			c.setPortNumber(a.getPortNumber());
			c.setMsiXResources(a.getMsiXResources());
			c.setPciFunctionEnable(a.isPciFunctionEnable());
			Port p = model.adapter(hbaWwn).ports.get(a.getPortNumber());
			if ("ETH".equals(a.getPortType())) {
				c.setCurrentMacAddress(p.eth.getEthData().getCurrMacAddress());
				c.setMinBandwidth(p.eth.getEthData().getMinBandwidth());
				c.setMaxBandwidth(p.eth.getEthData().getMaxBandwidth());
			}
			configured.add(c);
		}
		for (Port p : model.adapter(hbaWwn).ports) {
			configured.addAll(p.vnics);
		}
		pci.setConfiguredPciFunctions(configured.toArray(new ConfiguredPciFunctionsDO[configured.size()]));
		return pci;
	}

	public PersistentBindingStatusDO getPersistentBindingStatus(String hbaWwn) {
		model.port(hbaWwn);
		PersistentBindingStatusDO status = new PersistentBindingStatusDO();
		status.setpBindEnabled(model.persistentBindingEnabled);
		return status;
	}

	public void setPersistentBindingStatus(boolean enabled) {
		model.persistentBindingEnabled = enabled;
		model.host.setEnablePersistentBinding(enabled);
	}

	public TargetDO[] getPersistentBinding(String id) {
		List<TargetDO> list = model.port(id).bindings;
		return list.toArray(new TargetDO[list.size()]);
	}

	public TargetDO[] getPersistentBindingByLPort(String wwnString, String isLunString) {
		return getPersistentBinding(wwnString);
	}

	public String[] getSyslogHostNames() {
		return model.syslogHosts;
	}

	public PortAuthentication getPortAuthentication(String portWwn) {
		return model.port(portWwn).auth;
	}

	public BootOverSanDO getBootOverSanByPort(String wwn) {
		return model.port(wwn).bootOverSan;
	}

	public LunMaskDO[] getLunMaskDataByPort(String reqIdString) {
		List<LunMaskDO> list = model.port(reqIdString).lunMasks;
		return list.toArray(new LunMaskDO[list.size()]);
	}

	public AdvancedIoProfileDO[] getAdvancedIoProfile(String portWwn) {
		List<AdvancedIoProfileDO> list = model.port(portWwn).ioProfiles;
		return list.toArray(new AdvancedIoProfileDO[list.size()]);
	}

	public IOControllerDO getIOControllerData(String id) {
		Port p = model.port(id);
		IOControllerDO ioc = new IOControllerDO();
		ioc.setState(p.data.isPortStatus());
		ioc.setNumberOfSuspends(0);
		return ioc;
	}

	public DriverUpdateStatusLogDO getDriverUpdateStatusLog() {
		return model.driverUpdateLog;
	}

	// functions of a port

	public FcDO[] getAllFcByPort(String ePortWwn) {
		Port p = model.port(ePortWwn);
		return p.fc == null ? new FcDO[0] : new FcDO[] { p.fc };
	}

	public FcDO getFcByFcWwn(String fcWwn) {
		Port p = model.port(fcWwn);
		if (p.fc == null) {
			throw AgentError.portNotFound(fcWwn);
		}
		return p.fc;
	}

	public FcoeDO[] getAllFcoeByPort(String ePortWwn) {
		Port p = model.port(ePortWwn);
		return p.fcoe == null ? new FcoeDO[0] : new FcoeDO[] { p.fcoe };
	}

	public FcoeDO getFcoeByFcoeWwn(String fcoeWwn) {
		return getFcoeByPort(fcoeWwn);
	}

	public FcoeDO getFcoeByPort(String portWwn) {
		Port p = model.port(portWwn);
		if (p.fcoe == null) {
			throw AgentError.portNotFound(portWwn);
		}
		return p.fcoe;
	}

	public EthVO[] getAllEthByPort(String ePortWwn) {
		Port p = model.port(ePortWwn);
		return p.eth == null ? new EthVO[0] : new EthVO[] { p.eth };
	}

	public EthVO getCompleteEthByPort(String ethporwWwn) {
		return getCompleteEthByEthMac(ethporwWwn);
	}

	public EthVO getCompleteEthByEthMac(String ethMacString) {
		Port p = model.port(ethMacString);
		if (p.eth == null) {
			throw new AgentError(ErrorCodeEnum.ERROR_ETH_PORT_NOT_FOUND, "PortNotFoundException",
					"Ethernet port not found: " + ethMacString);
		}
		return p.eth;
	}

	public LldpDO[] getLldp(String wwnString) {
		return model.port(wwnString).lldp;
	}

	public CeeVO getCee(String enwwn) {
		return model.port(enwwn).cee;
	}

	public TeamVO[] getAllTeamsOnHost() {
		return model.teams.toArray(new TeamVO[model.teams.size()]);
	}

	// virtual and remote ports

	public NpivDO[] getAllVPorts(String wwn) {
		List<NpivDO> list = model.port(wwn).vports;
		return list.toArray(new NpivDO[list.size()]);
	}

	public NpivDO getVPort(String portWwn, String npivWwn) {
		return model.vport(model.port(portWwn), npivWwn);
	}

	public VmInfoDO getVmInfoByVport(String wwnId) {
		for (Port p : model.allPorts()) {
			for (NpivDO n : p.vports) {
				if (HostModel.same(n.getPortWwn(), wwnId)) {
					return n.getVmInfoDO();
				}
			}
		}
		throw AgentError.portNotFound(wwnId);
	}

	public TargetDO[] getAllRemotePorts(String portWwn, String npivWwn) {
		List<Remote> list = model.remotes(model.port(portWwn), npivWwn);
		TargetDO[] targets = new TargetDO[list.size()];
		for (int i = 0; i < targets.length; i++) {
			targets[i] = list.get(i).data;
		}
		return targets;
	}

	public TargetVO getCompleteRemotePort(String portWwn, String npivWwn, String wwn) {
		Port p = model.port(portWwn);
		Remote r = model.remote(p, npivWwn, wwn);
		TargetVO vo = new TargetVO();
		vo.setDeviceData(r.data);
		vo.setLunList(r.luns.toArray(new LunDO[r.luns.size()]));
		vo.setBasePortWwn(p.functionWwn());
		FcpimPropertiesDO fcpim = new FcpimPropertiesDO();
		fcpim.setFcpImState("Online");
		vo.setFcpimProperties(fcpim);
		return vo;
	}

	// statistics

	public PortStatsDO getPortStatistics(String portWwn) {
		return model.counters.fill(new PortStatsDO(), model.port(portWwn).data.getWwn());
	}

	/** A CNA port's statistics add the counters of its Ethernet side. */
	public DynamicStatsDO[] getDynamicPortStatistics(String reqId) {
		Port p = model.port(reqId);
		DynamicStatsDO[] stats = model.counters.dynamic(new PortStatsDO(), p.data.getWwn());
		if (p.eth == null) {
			return stats;
		}
		List<DynamicStatsDO> all = new ArrayList<DynamicStatsDO>(Arrays.asList(stats));
		all.addAll(Arrays.asList(getDynamicEthernetPortStatistics(p.eth.getEthData().getMacAddress())));
		return all.toArray(new DynamicStatsDO[all.size()]);
	}

	public DynamicStatsDO[] getDynamicQosStatistics(String reqId) {
		return model.counters.dynamic(new QosStatsDO(), "qos" + model.port(reqId).data.getWwn());
	}

	public DynamicStatsDO[] getDynamicFabricStatistics(String id) {
		return model.counters.dynamic(new FabricStatsDO(), "fabric" + model.port(id).data.getWwn());
	}

	public DynamicStatsDO[] getDynamicIocStatistics(String id) {
		return model.counters.dynamic(new IocStatsDO(), "ioc" + model.port(id).data.getWwn());
	}

	public AuthenticationStatsDO getPortAuthenticationStatistics(String portWwn) {
		return model.counters.fill(new AuthenticationStatsDO(), "auth" + model.port(portWwn).data.getWwn());
	}

	public DynamicStatsDO[] getDynamicPortAuthenticationStatistics(String reqId) {
		return model.counters.dynamic(new AuthenticationStatsDO(), "auth" + model.port(reqId).data.getWwn());
	}

	public LogicalPortStatsDO getLogicalPortStatistics(String physPortWwn, String npivWwn) {
		return model.counters.fill(new LogicalPortStatsDO(), "lport" + vportKey(physPortWwn, npivWwn));
	}

	public DynamicStatsDO[] getDynamicLogicalPortStatistics(String reqID, String agentStr) {
		return model.counters.dynamic(new LogicalPortStatsDO(), "lport" + vportKey(reqID, agentStr));
	}

	public VirtualPortStatsDO getVportStatistics(String portWwn, String vrtPortWwnStr) {
		return model.counters.fill(new VirtualPortStatsDO(), "vport" + vportStatsKey(portWwn, vrtPortWwnStr));
	}

	public DynamicStatsDO[] getDynamicVportStatistics(String agentStr, String reqID) {
		return model.counters.dynamic(new VirtualPortStatsDO(), "vport" + vportKey(agentStr, reqID));
	}

	public TargetStatsDO getRemotePortStatistics(String portWwn, String npivWwn, String wwn) {
		return model.counters.fill(new TargetStatsDO(), "rport" + remoteKey(portWwn, npivWwn, wwn));
	}

	public DynamicStatsDO[] getDynamicRemotePortStatistics(String rPortWWN, String teamWWN, String fcpimInstance) {
		return model.counters.dynamic(new TargetStatsDO(), "rport" + remoteKey(rPortWWN, teamWWN, fcpimInstance));
	}

	public FcStatsDO getFcpimStatistics(String portWwn, String npivWwn, String rPortWwn) {
		return model.counters.fill(new FcStatsDO(), "fcpim" + remoteKey(portWwn, npivWwn, rPortWwn));
	}

	public DynamicStatsDO[] getDynamicFcpimStatistics(String agntStr, String gridReqStr, String detailStr) {
		return model.counters.dynamic(new FcStatsDO(), "fcpim" + remoteKey(agntStr, gridReqStr, detailStr));
	}

	public DynamicStatsDO[] getDynamicFcpimModStatistics(String id) {
		return model.counters.dynamic(new FcStatsDO(), "fcpimmod" + model.port(id).data.getWwn());
	}

	public DynamicStatsDO[] getDynamicvHBAStatistics(String reqStr) {
		return model.counters.dynamic(new FcStatsDO(), "vhba" + model.port(reqStr).data.getWwn());
	}

	public DynamicFcpImIopStatsDO getDynamicFcpimIOPStatistics(String agntStr, String gridReqStr, String detailStr) {
		DynamicFcpImIopStatsDO stats = new DynamicFcpImIopStatsDO();
		stats.setFcpimIoData(ioData("fcpimiop" + remoteKey(agntStr, gridReqStr, detailStr)));
		stats.setFcpimIoCompletionData(ioCompletion("fcpimiop" + remoteKey(agntStr, gridReqStr, detailStr)));
		return stats;
	}

	public DynamicStatsDO[] getDynamicFcoeStatistics(String id) {
		return model.counters.dynamic("fcoe" + fcoeOf(id), "Tx Frames", "Rx Frames", "Tx Words", "Rx Words",
				"FIP Solicitations Sent", "FIP Advertisements Received", "FIP Keep Alives Sent", "Virtual Link Failures");
	}

	public DynamicStatsDO[] getDynamicIOCEthernetStatistics(String id) {
		return model.counters.dynamic("ioceth" + ethOf(id), "Mailbox Interrupts", "Enable Replies", "Disable Replies",
				"Hardware Semaphore Errors", "Doorbell Writes");
	}

	public DynamicStatsDO[] getDynamicEthernetPortStatistics(String id) {
		return model.counters.dynamic("eth" + ethOf(id), "Tx Packets", "Rx Packets", "Tx Bytes", "Rx Bytes",
				"Tx Multicast", "Rx Multicast", "Rx CRC Errors", "Rx Dropped Packets");
	}

	public DynamicStatsDO[] getDynamicvNICStatistics(String reqStr) {
		return getDynamicEthernetPortStatistics(reqStr);
	}

	public DynamicStatsDO[] getDynamicvNICStatisticsForGraph(String reqID) {
		return model.counters.dynamic("vnic" + ethOf(reqID), "Txf0 Ucast Octets", "Txf0 Ucast Packets", "Txf0 Errors",
				"Rxf0 Ucast Octets", "Rxf0 Ucast Packets", "Rxf0 Frame Drops");
	}

	public DynamicStatsDO[] getDynamicLldpStatistics(String id) {
		return model.counters.dynamic("lldp" + ethOf(id), "Frames Transmitted", "Frames Received",
				"Frames Discarded", "Frame Errors", "TLVs Unrecognized", "Ageouts");
	}

	public DynamicStatsDO[][] getDynamicTeamStatistics(String[] id) {
		DynamicStatsDO[][] stats = new DynamicStatsDO[id.length][];
		for (int i = 0; i < id.length; i++) {
			stats[i] = model.counters.dynamic("team" + team(id[i]).getTeamData().getTeamId(), "Tx Packets",
					"Rx Packets", "Tx Bytes", "Rx Bytes", "Rx Dropped Packets");
		}
		return stats;
	}

	public DynamicStatsDO[][] getDynamicVlanStatisticsForPort(String id, int[] vlanIds) {
		Port p = model.port(id);
		return vlanStats("portvlan" + ethOf(id), p.eth == null ? new VlanDO[0] : p.eth.getVlanList(), vlanIds);
	}

	public DynamicStatsDO[][] getDynamicVlanStatisticsForTeam(String id, int[] vlanIds) {
		TeamVO team = team(id);
		return vlanStats("teamvlan" + team.getTeamData().getTeamId(), team.getVlanList(), vlanIds);
	}

	public DynamicStatsDO[] getDynamicFirmwareStatistics(String hbaWwn) {
		return model.counters.dynamic("fw" + HostModel.norm(model.port(hbaWwn).adapter.vo.getHbaData().getWwn()),
				"Firmware Heartbeats", "Firmware Timer Ticks", "Firmware Mailbox Commands", "Firmware Errors");
	}

	public DynamicStatsDO[] getDynamicTrunkingStatistics(String portWwn) {
		return model.counters.dynamic("trunk" + HostModel.norm(model.port(portWwn).adapter.vo.getHbaData().getWwn()),
				"Tx Frames", "Rx Frames", "Tx Words", "Rx Words", "Link Resets");
	}

	// virtual fabrics of a port in VF mode

	public VirtualFabricDO[] getAllVFs(String portWwn) {
		List<VirtualFabricDO> list = new ArrayList<VirtualFabricDO>();
		for (Vf vf : model.port(portWwn).vfs) {
			list.add(vf.data);
		}
		return list.toArray(new VirtualFabricDO[list.size()]);
	}

	public VirtualFabricDO getVF(String portWwn, int vfId) {
		return model.vf(model.port(portWwn), vfId).data;
	}

	public NpivDO[] getAllVPortsByVF(String portWwn, int vfId) {
		List<NpivDO> list = model.vf(model.port(portWwn), vfId).vports;
		return list.toArray(new NpivDO[list.size()]);
	}

	public NpivDO getVPortByVF(String portWwn, int vfId, String npivWwn) {
		return vfVport(model.port(portWwn), vfId, npivWwn);
	}

	public String[] getLocalPortWwnsByVF(String portWwn, int vfId) {
		NpivDO[] vports = getAllVPortsByVF(portWwn, vfId);
		String[] wwns = new String[vports.length];
		for (int i = 0; i < wwns.length; i++) {
			wwns[i] = vports[i].getPortWwn();
		}
		return wwns;
	}

	public TargetDO[] getAllRemotePortsByVF(String portWwn, int vfId, String npivWwn) {
		List<Remote> list = vfRemotes(portWwn, vfId, npivWwn);
		TargetDO[] targets = new TargetDO[list.size()];
		for (int i = 0; i < targets.length; i++) {
			targets[i] = list.get(i).data;
		}
		return targets;
	}

	public TargetVO getCompleteRemotePortByVF(String portWwn, int vfId, String npivWwn, String wwn) {
		Remote r = vfRemote(portWwn, vfId, npivWwn, wwn);
		TargetVO vo = new TargetVO();
		vo.setDeviceData(r.data);
		vo.setLunList(r.luns.toArray(new LunDO[r.luns.size()]));
		vo.setBasePortWwn(model.port(portWwn).functionWwn());
		FcpimPropertiesDO fcpim = new FcpimPropertiesDO();
		fcpim.setFcpImState("Online");
		vo.setFcpimProperties(fcpim);
		return vo;
	}

	public VirtualFabricStatsDO getVFStatistics(String portWwn, int vfId) {
		return model.counters.fill(new VirtualFabricStatsDO(), vfKey(portWwn, vfId));
	}

	public TargetStatsDO getRemotePortStatisticsByVF(String portWwn, int vfId, String npivWwn, String wwn) {
		return model.counters.fill(new TargetStatsDO(), "rport" + vfRemoteKey(portWwn, vfId, npivWwn, wwn));
	}

	public LogicalPortStatsDO getLogicalPortStatisticsByVF(String portWwn, int vfId, String npivWwn, boolean localInit) {
		vfRemotes(portWwn, vfId, npivWwn);
		return model.counters.fill(new LogicalPortStatsDO(), "lport" + HostModel.norm(npivWwn));
	}

	public FcStatsDO getFCPStatisticsByVF(String portWwn, int vfId, String npivWwn, String rPortWwn) {
		return model.counters.fill(new FcStatsDO(), "fcpim" + vfRemoteKey(portWwn, vfId, npivWwn, rPortWwn));
	}

	String vfKey(String portWwn, int vfId) {
		Port p = model.port(portWwn);
		return "vf" + HostModel.norm(p.data.getWwn()) + "-" + model.vf(p, vfId).data.getVfID();
	}

	/** The virtual port of the VF; unknown -> DISCOVERY_VPORT_NOT_FOUND. */
	NpivDO vfVport(Port p, int vfId, String npivWwn) {
		for (NpivDO n : model.vf(p, vfId).vports) {
			if (HostModel.same(n.getPortWwn(), npivWwn)) {
				return n;
			}
		}
		throw new AgentError(ErrorCodeEnum.DISCOVERY_VPORT_NOT_FOUND, "NpivNotFoundException",
				"Virtual port not found: " + npivWwn);
	}

	/** The remote ports seen by a virtual port of the VF. */
	List<Remote> vfRemotes(String portWwn, int vfId, String npivWwn) {
		Port p = model.port(portWwn);
		List<Remote> list = p.remotes.get(HostModel.norm(vfVport(p, vfId, npivWwn).getPortWwn()));
		return list == null ? new ArrayList<Remote>() : list;
	}

	Remote vfRemote(String portWwn, int vfId, String npivWwn, String wwn) {
		for (Remote r : vfRemotes(portWwn, vfId, npivWwn)) {
			if (HostModel.same(r.data.getRemotePortWwn(), wwn)) {
				return r;
			}
		}
		throw new AgentError(ErrorCodeEnum.DISCOVERY_REMOTE_PORT_NOT_FOUND, "TargetNotFoundException",
				"Remote port not found: " + wwn);
	}

	String vfRemoteKey(String portWwn, int vfId, String npivWwn, String wwn) {
		return HostModel.norm(npivWwn) + HostModel.norm(vfRemote(portWwn, vfId, npivWwn, wwn).data.getRemotePortWwn());
	}

	// advanced IO data

	public DynamicAdvancedIoStatsDO getDynamicAdvancedIoDataAtPPort(String pPortWwn) {
		return advancedIo("aio" + model.port(pPortWwn).data.getWwn());
	}

	public DynamicAdvancedIoStatsDO getDynamicAdvancedIoDataAtLPort(String pPortWwn, String npivWwn) {
		return advancedIo("aio" + vportKey(pPortWwn, npivWwn));
	}

	public DynamicAdvancedIoStatsDO getDynamicAdvancedIoDataAtRPort(String pPortWwn, String npivWwn, String rPortWwn) {
		return advancedIo("aio" + remoteKey(pPortWwn, npivWwn, rPortWwn));
	}

	public DynamicAdvancedIoStatsDO getDynamicAdvancedIoDataAtLun(String pPortWwn, String npivWwn, String rPortWwn,
			String lunId) {
		Remote r = model.remote(model.port(pPortWwn), npivWwn, rPortWwn);
		for (LunDO lun : r.luns) {
			if (lun.getLunId().equals(lunId)) {
				return advancedIo("aio" + remoteKey(pPortWwn, npivWwn, rPortWwn) + "lun" + lunId);
			}
		}
		throw new AgentError(ErrorCodeEnum.GENERIC_WWN_NOT_FOUND, "TargetNotFoundException", "LUN not found: " + lunId);
	}

	private DynamicAdvancedIoStatsDO advancedIo(String key) {
		DynamicAdvancedIoStatsDO stats = new DynamicAdvancedIoStatsDO();
		stats.setScsiStatsData(model.counters.dynamic(key, "SCSI Reads", "SCSI Writes", "SCSI Check Conditions",
				"SCSI Busy", "SCSI Aborts"));
		stats.setFcpimTotalIoLatencyAvg(String.valueOf(100 + model.counters.value(key, "latency") % 400));
		stats.setFcpimIoData(ioData(key));
		stats.setFcpimIoCompletionData(ioCompletion(key));
		return stats;
	}

	private DynamicFcpimIoDO[] ioData(String key) {
		String[] sizes = { "512", "4K", "64K", "1M" };
		DynamicFcpimIoDO[] data = new DynamicFcpimIoDO[sizes.length];
		for (int i = 0; i < sizes.length; i++) {
			data[i] = new DynamicFcpimIoDO();
			data[i].setIoSizeStr(sizes[i]);
			String[] names = { "ioLatencyMinStr", "ioLatencyMaxStr", "ioLatencyAvgStr" };
			DynamicIopStatsDO[] iops = new DynamicIopStatsDO[names.length];
			for (int n = 0; n < names.length; n++) {
				iops[n] = new DynamicIopStatsDO();
				iops[n].setId(String.valueOf(n));
				iops[n].setName(names[n]);
				iops[n].setValue(String.valueOf(model.counters.value(key + sizes[i], names[n])));
			}
			data[i].setIopStats(iops);
		}
		return data;
	}

	private DynamicFcpimIoCompletionData[] ioCompletion(String key) {
		String[] sizes = { "512", "4K", "64K", "1M" };
		DynamicFcpimIoCompletionData[] data = new DynamicFcpimIoCompletionData[sizes.length];
		for (int i = 0; i < sizes.length; i++) {
			DynamicIoCompletionStatsDO done = new DynamicIoCompletionStatsDO();
			done.setName("ioCompletionStr");
			done.setValue(String.valueOf(model.counters.value(key + sizes[i], "ioCompletionStr")));
			data[i] = new DynamicFcpimIoCompletionData();
			data[i].setIoSizeStr(sizes[i]);
			data[i].setIoCompletionStats(new DynamicIoCompletionStatsDO[] { done });
		}
		return data;
	}

	// helpers

	String vportKey(String portWwn, String npivWwn) {
		Port p = model.port(portWwn);
		return HostModel.norm(model.vport(p, npivWwn).getPortWwn());
	}

	/** Virtual port statistics name the base port, also for the virtual ports of its VFs. */
	String vportStatsKey(String portWwn, String npivWwn) {
		Port p = model.port(portWwn);
		for (Vf vf : p.vfs) {
			for (NpivDO n : vf.vports) {
				if (HostModel.same(n.getPortWwn(), npivWwn)) {
					return HostModel.norm(n.getPortWwn());
				}
			}
		}
		return vportKey(portWwn, npivWwn);
	}

	String remoteKey(String portWwn, String npivWwn, String wwn) {
		Remote r = model.remote(model.port(portWwn), npivWwn, wwn);
		return HostModel.norm(npivWwn) + HostModel.norm(r.data.getRemotePortWwn());
	}

	String fcoeOf(String id) {
		FcoeDO f = getFcoeByPort(id);
		return HostModel.norm(f.getFcoePortData().getFcoePortWwn());
	}

	String ethOf(String id) {
		EthDO e = getCompleteEthByEthMac(id).getEthData();
		return HostModel.norm(e.getMacAddress());
	}

	TeamVO team(String id) {
		for (TeamVO t : model.teams) {
			if (t.getTeamData().getTeamId().equals(id)) {
				return t;
			}
		}
		throw new AgentError(ErrorCodeEnum.ERROR_TEAM_NOT_FOUND, "TeamNotFoundException", "Team not found: " + id);
	}

	private DynamicStatsDO[][] vlanStats(String key, VlanDO[] vlans, int[] vlanIds) {
		DynamicStatsDO[][] stats = new DynamicStatsDO[vlanIds.length][];
		for (int i = 0; i < vlanIds.length; i++) {
			boolean found = false;
			for (VlanDO v : vlans) {
				found |= v.getVlanId() == vlanIds[i];
			}
			if (!found) {
				throw new AgentError(ErrorCodeEnum.DISCOVERY_VLAN_NOT_FOUND, "VlanNotFoundException",
						"VLAN not found: " + vlanIds[i]);
			}
			stats[i] = model.counters.dynamic(key + vlanIds[i], "Tx Packets", "Rx Packets", "Tx Bytes", "Rx Bytes");
		}
		return stats;
	}
}
