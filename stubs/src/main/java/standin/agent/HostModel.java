/*
 * Stand-in for the host's management agent, for running and testing the program here; no real
 * agent or adapter can run in this environment. Not part of the program.
 */
package standin.agent;

import com.obroren.hba.dataobj.BootOverSanDO;
import com.obroren.hba.dataobj.CeeDO;
import com.obroren.hba.dataobj.CeePriorityGroupDO;
import com.obroren.hba.dataobj.DriverDO;
import com.obroren.hba.dataobj.DriverUpdateStatusLogDO;
import com.obroren.hba.dataobj.EthDO;
import com.obroren.hba.dataobj.EventDO;
import com.obroren.hba.dataobj.FcDO;
import com.obroren.hba.dataobj.FcPortDO;
import com.obroren.hba.dataobj.FcfDO;
import com.obroren.hba.dataobj.FcoeDO;
import com.obroren.hba.dataobj.FcoePortDO;
import com.obroren.hba.dataobj.FirmwareDO;
import com.obroren.hba.dataobj.HbaDO;
import com.obroren.hba.dataobj.HostDO;
import com.obroren.hba.dataobj.LldpDO;
import com.obroren.hba.dataobj.LunDO;
import com.obroren.hba.dataobj.NpivDO;
import com.obroren.hba.dataobj.PcifnDO;
import com.obroren.hba.dataobj.PortAuthentication;
import com.obroren.hba.dataobj.PortDO;
import com.obroren.hba.dataobj.PxeDO;
import com.obroren.hba.dataobj.QosDO;
import com.obroren.hba.dataobj.TargetDO;
import com.obroren.hba.dataobj.TeamDO;
import com.obroren.hba.dataobj.TeamMemberDO;
import com.obroren.hba.dataobj.TrunkDO;
import com.obroren.hba.dataobj.TrunkPortDO;
import com.obroren.hba.dataobj.VirtualFabricDO;
import com.obroren.hba.dataobj.VlanDO;
import com.obroren.hba.valueobj.CeeVO;
import com.obroren.hba.valueobj.EthVO;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.TeamVO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.sysanix.jsonrpc.ErrorCodeEnum;

/**
 * The in-memory host the stand-in agent reports: one CNA (Ethernet and FCoE functions) and one FC
 * HBA with two ports each, remote ports and LUNs, virtual ports, two virtual fabrics on the HBA's
 * second port, VLANs and a team, held in the program's own data objects. Configuration calls change these objects in place.
 */
public class HostModel {

	/** Agent version high enough for every version-gated menu and call of the program. */
	public static final String AGENT_VERSION = "3.2.3.0";

	String user = "admin";

	String password = "password";

	final HostDO host = new HostDO("127.0.0.1");

	final List<Adapter> adapters = new ArrayList<Adapter>();

	final List<TeamVO> teams = new ArrayList<TeamVO>();

	String[] syslogHosts = new String[0];

	boolean persistentBindingEnabled;

	final List<EventDO> events = new ArrayList<EventDO>();

	final Counters counters = new Counters();

	/** Until this time the agent does not answer (it is installing a driver package). */
	volatile long unavailableUntil;

	final DriverUpdateStatusLogDO driverUpdateLog = new DriverUpdateStatusLogDO();

	private static final ObjectMapper MAPPER = new ObjectMapper().configure(
			DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	private TeamVO[] savedTeams;

	private final Map<String, VlanDO[]> savedPortVlans = new HashMap<String, VlanDO[]>();

	/** Files received by upload, by name. */
	final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

	/** One adapter: its data, driver and firmware (an HbaVO) and its ports. */
	static class Adapter {
		final HbaVO vo = new HbaVO(new DriverDO(), new FirmwareDO(), new HbaDO());
		final List<Port> ports = new ArrayList<Port>();
		boolean cna;
	}

	/** One physical port with its functions, virtual ports and remote ports. */
	static class Port {
		Adapter adapter;
		final PortDO data = new PortDO();
		FcDO fc;
		FcoeDO fcoe;
		EthVO eth;
		LldpDO[] lldp;
		CeeVO cee;
		final PortAuthentication auth = new PortAuthentication();
		final BootOverSanDO bootOverSan = new BootOverSanDO();
		final List<NpivDO> vports = new ArrayList<NpivDO>();
		/** Remote ports seen by each local (base or virtual) port WWN. */
		final Map<String, List<Remote>> remotes = new LinkedHashMap<String, List<Remote>>();
		final List<TargetDO> bindings = new ArrayList<TargetDO>();
		final List<com.obroren.hba.dataobj.LunMaskDO> lunMasks = new ArrayList<com.obroren.hba.dataobj.LunMaskDO>();
		final List<com.obroren.hba.dataobj.AdvancedIoProfileDO> ioProfiles = new ArrayList<com.obroren.hba.dataobj.AdvancedIoProfileDO>();
		/** PCI functions added as vNICs. */
		final List<com.obroren.hba.dataobj.ConfiguredPciFunctionsDO> vnics = new ArrayList<com.obroren.hba.dataobj.ConfiguredPciFunctionsDO>();
		/** Virtual fabrics of a port in VF mode. */
		final List<Vf> vfs = new ArrayList<Vf>();

		/** The WWN of the FC or FCoE function, which is also the base port's WWN. */
		String functionWwn() {
			return data.getWwn();
		}
	}

	/** A virtual fabric and its virtual ports; their remote ports are kept in the port's remotes. */
	static class Vf {
		final VirtualFabricDO data = new VirtualFabricDO();
		final List<NpivDO> vports = new ArrayList<NpivDO>();
	}

	/** A remote port (target) and its LUNs. */
	static class Remote {
		final TargetDO data = new TargetDO();
		final List<LunDO> luns = new ArrayList<LunDO>();
	}

	public HostModel() {
		host.setHostName("standin-host");
		// the OS the stand-in host reports; VLAN and teaming configuration are offered on Windows hosts
		host.setOsType(System.getProperty("standin.os", "Linux"));
		host.setOsVersion("5.10");
		host.setOsMajorVersion("5");
		host.setOsBaseRelease(System.getProperty("standin.os", "5.10.0"));
		host.setOsArchitecture("x86_64");
		host.setHostModel("Stand-in Server");
		host.setHostManufacturer("Stand-in");
		host.setAgentVersion(AGENT_VERSION);
		host.setAgentRelease(AGENT_VERSION);
		host.setCpbaVersion("1.0");
		host.setQueueDepth(32);
		adapters.add(buildAdapter(true, "0c:10"));
		adapters.add(buildAdapter(false, "0d:20"));
		buildTeam();
		saveVlansAndTeams();
		event(null, "BFA_AEN_ADAPTER_ADD", 4, "Agent " + AGENT_VERSION + " started");
		for (Port p : allPorts()) {
			event(p, "BFA_AEN_PORT_ONLINE", 4, "Port " + p.data.getWwn() + " is online");
		}
		// a device fault for the program's port-crash handling: with -Dstandin.iocFailureAfter=SECONDS
		// the first port's IOC fails (heart beat lost) that many seconds after the start
		String failAfter = System.getProperty("standin.iocFailureAfter");
		if (failAfter != null) {
			new java.util.Timer("ioc-failure", true).schedule(new java.util.TimerTask() {
				public void run() {
					event(null, "BFA_AEN_IOC_HBFAIL", 1, "Heart beat of the IOC failed");
				}
			}, Long.parseLong(failAfter) * 1000);
		}
	}

	private Adapter buildAdapter(boolean cna, String id) {
		Adapter a = new Adapter();
		a.cna = cna;
		HbaDO h = a.vo.getHbaData();
		h.setWwn("20:00:00:05:1e:" + id + ":00");
		if (cna) {
			h.setHbaMAC("00:05:1e:" + id + ":00");
		}
		h.setCardType(cna ? "CNA" : "FC");
		h.setCardMode(cna ? "CNA" : "HBA");
		h.setAdapterMode(cna ? "CNA" : "HBA");
		h.setModel(cna ? "Obroren-1860" : "Obroren-825");
		h.setModelDescription(cna ? "10G CNA, 2 ports" : "8G FC HBA, 2 ports");
		h.setProductDescr(h.getModelDescription());
		h.setManufacturer("Obroren");
		h.setSerialNumber(cna ? "SA1000CNA01" : "SA1000FC002");
		h.setHardwareVersion("Rev-A");
		h.setHardwarePath(cna ? "0000:03:00" : "0000:04:00");
		h.setChipName(cna ? "ct2" : "cb");
		h.setChipRevision("Rev-B");
		h.setHbaStatus(true);
		h.setFirmwareUpgradeable(true);
		h.setTrunkingSupported(!cna);
		h.setMaxSpeed(cna ? 10 : 8);
		h.setPortCount(2);
		h.setTempSensorStatus(3);
		h.setTempSensorValue(45);
		h.setTempSensorValueStr("45");
		h.setOem("None");
		h.setOemInfo("N/A");
		h.setAlias("");
		h.setPartNum(cna ? "PN-1860-2P" : "PN-825-2P");
		h.setPciGeography("Slot 1");
		TrunkDO trunk = new TrunkDO();
		trunk.setState("Disabled");
		trunk.setTrunkPortList(new TrunkPortDO[0]);
		h.setTrunkData(trunk);
		DriverDO d = a.vo.getDriver();
		d.setName("bfa");
		d.setVersion("3.2.3.0");
		FirmwareDO f = a.vo.getFirmware();
		f.setName(cna ? "ct2fw-3.2.3.0.bin" : "cbfw-3.2.3.0.bin");
		f.setVersion("3.2.3.0");
		f.setStatus("OK");
		f.setBiosVersion("3.2.3.0");
		f.setEfiVersion("3.2.3.0");
		f.setOpenBootVersion("N/A");
		for (int i = 0; i < 2; i++) {
			a.ports.add(buildPort(a, i, id));
		}
		return a;
	}

	private Port buildPort(Adapter a, int i, String id) {
		Port p = new Port();
		p.adapter = a;
		PortDO d = p.data;
		String wwn = "10:00:00:05:1e:" + id + ":0" + i;
		String node = "20:00:00:05:1e:" + id + ":0" + i;
		d.setWwn(wwn);
		d.setNodeWwn(node);
		d.setFactoryPortWwn(wwn);
		d.setFactoryNodeWwn(node);
		d.setPortNumber(i);
		d.setPortStatus(true);
		d.setPortMode(a.cna ? "CNA" : "FC");
		d.setMedia("SW");
		d.setPortType(a.cna ? "CNA" : "FC");
		d.setAlias("");
		d.setOptState(5);
		d.setOperatingSpeed(a.cna ? 10 : 8);
		d.setConfiguredSpeed(0);
		d.setTrlDefSpeed(1);
		d.setSupportedPortSpeeds(a.cna ? new int[] { 10 } : new int[] { 2, 4, 8 });
		d.setConnectionType(0);
		d.setConfiguredTopology(0);
		d.setType(5);
		d.setFcAddress("0a0" + (a.cna ? "1" : "2") + "0" + i);
		d.setFabricName("10:00:00:05:33:aa:bb:0" + i);
		d.setMaxFrameSize(2112);
		d.setBufferCredit(16);
		d.setPathTov(30);
		d.setLoggingLevel(3);
		d.setQueueDepth(32);
		d.setHardwarePath(a.vo.getHbaData().getHardwarePath() + "." + i);
		d.setActiveFC4Types("FCP-Initiator");
		d.setSupportedFC4Types("FCP-Initiator");
		d.setSupportedClassOfService("Class 3");
		d.setReceiveBufferCredit("16");
		d.setTransmitBufferCredit("16");
		d.setWwnSource("Factory");
		d.setFecState("Offline");
		d.setdPortState("Disabled");
		d.setBbCreditRecoveryStatus("Offline");
		d.setNoOfPhysicalFunctions(a.cna ? 2 : 1);
		QosDO qos = new QosDO();
		qos.setQosOperState("Offline");
		qos.setTotalBBCredit("16");
		qos.setPriorityLevels("High,Medium,Low");
		qos.setQosBwHigh(60);
		qos.setQosBwMed(30);
		qos.setQosBwLow(10);
		d.setQosOperParam(qos);
		p.auth.setAuthStatus("Disabled");
		p.auth.setAuthErrStatus("None");
		p.auth.setGroup("0");
		p.auth.setAlgorithm(1);
		p.bootOverSan.setOption(0);
		p.bootOverSan.setSpeed(0);
		p.bootOverSan.setTopology(0);
		p.bootOverSan.setpreBootBIOSSpeed("Auto");
		p.bootOverSan.setRemotePortLunArray(new com.obroren.hba.dataobj.BootGroupLUNDO[0]);
		if (a.cna) {
			String mac = "00:05:1e:" + id + ":0" + (i + 1);
			d.setLocalPortMAC(mac);
			buildFcoe(p, mac);
			buildEth(p, id, i);
		} else {
			p.fc = new FcDO();
			FcPortDO fp = new FcPortDO();
			fp.setFcPortWwn(wwn);
			fp.setNodeWwn(node);
			fp.setState("Linkup");
			fp.setPortStatus(true);
			fp.setPathTov(30);
			fp.setIoExecutionThrottleMax(2000);
			fp.setIoExecutionThrottleValue(2000);
			fp.setIoExecutionThrottleOperational(2000);
			fp.setPcifnData(pcifn(i, "FC"));
			p.fc.setFcPortData(fp);
			p.fc.setFcAddress(d.getFcAddress());
		}
		p.vports.add(npiv(wwn, node, true, d.getFcAddress()));
		if (a.cna) {
			p.vports.get(0).setFpmaMacAddress(p.fcoe.getFcoePortData().getFcoeMacAddress());
		}
		addRemote(p, wwn, "50:00:00:05:1e:" + id + ":a" + i, 2);
		if (!a.cna) {
			addRemote(p, wwn, "50:00:00:05:1e:" + id + ":b" + i, 1);
			String vwwn = "30:00:00:05:1e:" + id + ":0" + i;
			p.vports.add(npiv(vwwn, "30:00:00:05:1e:" + id + ":1" + i, false, d.getFcAddress() + "1"));
			addRemote(p, vwwn, "50:00:00:05:1e:" + id + ":c" + i, 1);
		}
		if (!a.cna && i == 1) {
			buildVfs(p, id);
		}
		return p;
	}

	/** VF mode on, two virtual fabrics; the first has a virtual port that sees one remote port. */
	private void buildVfs(Port p, String id) {
		p.data.setVfModeEnabled(true);
		for (int n = 1; n <= 2; n++) {
			Vf vf = new Vf();
			vf.data.setVfID(100 * n);
			vf.data.setVfName("vfabric" + n);
			vf.data.setFabricWwn("10:00:00:05:33:dd:0" + n + ":00");
			vf.data.setFabricName("10:00:00:05:33:dd:0" + n + ":01");
			vf.data.setFcID("0a" + n + "100");
			vf.data.setBasePortWwn(p.data.getWwn());
			vf.data.setHostOS(host.getOsType());
			vf.data.setHostOSVersion(host.getOsVersion());
			vf.data.setOperationalStatusEnabled(n == 1);
			vf.data.setOperationState(n == 1 ? 5 : 1);
			p.vfs.add(vf);
		}
		String vwwn = "31:00:00:05:1e:" + id + ":01";
		NpivDO vport = npiv(vwwn, "31:00:00:05:1e:" + id + ":11", false, "0a1101");
		// logged in to its VF's fabric
		vport.setSwitchNWwn(p.vfs.get(0).data.getFabricWwn());
		vport.setFabricName(vport.getSwitchNWwn());
		p.vfs.get(0).vports.add(vport);
		addRemote(p, vwwn, "50:00:00:05:1e:" + id + ":e1", 1);
	}

	private void buildFcoe(Port p, String mac) {
		p.fcoe = new FcoeDO();
		FcoePortDO fp = new FcoePortDO();
		fp.setFcoePortWwn(p.data.getWwn());
		fp.setPortWwn(p.data.getWwn());
		fp.setNodeWwn(p.data.getNodeWwn());
		fp.setFcoeMacAddress("0e:fc:00:01:0" + p.data.getPortNumber() + ":01");
		fp.setFcoeFactoryMacAddress(mac);
		fp.setState("Linkup");
		fp.setPortStatus(true);
		fp.setMaxFrameSize(2112);
		fp.setMtu(2500);
		fp.setScsiQueueDepth(32);
		fp.setSupportedClasses("Class 3");
		fp.setSymbolicName("standin-host fcoe" + p.data.getPortNumber());
		fp.setHardwarePath(p.data.getHardwarePath());
		fp.setVlanId("1002");
		fp.setPciFunctionNumber(p.data.getPortNumber() + 6);
		fp.setBandwidthAllocated("40");
		fp.setPathTov(30);
		fp.setIoExecutionThrottleMax(2000);
		fp.setIoExecutionThrottleValue(2000);
		fp.setIoExecutionThrottleOperational(2000);
		fp.setPcifnEnable(true);
		// the CNA's last PCI functions (bus/device/function), whose personality can be switched
		fp.setPcifnData(pcifn(p.data.getPortNumber() + 6, "FCoE"));
		fp.getPcifnData().setPcifnNumber("0/0/" + (p.data.getPortNumber() + 6));
		p.fcoe.setFcoePortData(fp);
		FcfDO fcf = new FcfDO();
		fcf.setFabricWWN(p.data.getFabricName());
		fcf.setFcfMAC("00:05:33:aa:bb:c" + p.data.getPortNumber());
		fcf.setFcfFCMap("0efc00");
		fcf.setFcfMode("Fabric");
		fcf.setFcfNameID("20:00:00:05:33:aa:bb:cc");
		fcf.setDiscoveryPriority("128");
		fcf.setFcfFpmaMAC(fp.getFcoeMacAddress());
		p.fcoe.setFcfData(fcf);
		p.fcoe.setFcoePriorities(new int[] { 3 });
		p.fcoe.setFipState("Online");
		p.fcoe.setIfType("FCoE");
		LldpDO remote = new LldpDO();
		remote.setChassisID("00:05:33:aa:bb:00");
		remote.setPortID("Te 0/" + p.data.getPortNumber());
		remote.setSysName("standin-switch");
		remote.setSysDescription("Stand-in DCB switch");
		remote.setSysCapabilities("Bridge");
		remote.setMgmtAddress("127.0.0.1");
		remote.setDescription("Ethernet port");
		remote.setOperationStatus("Enabled");
		remote.setAdminStatus("Enabled");
		remote.setTimeToLive(120);
		remote.setTxInterval(30);
		remote.setTxMultiplier(4);
		LldpDO local = new LldpDO();
		local.setChassisID(mac);
		local.setPortID(mac);
		local.setSysName(host.getHostName());
		local.setSysDescription("Stand-in host");
		local.setSysCapabilities("Station");
		local.setMgmtAddress("127.0.0.1");
		local.setDescription("CNA port " + p.data.getPortNumber());
		local.setOperationStatus("Enabled");
		local.setAdminStatus("Enabled");
		local.setTimeToLive(120);
		local.setTxInterval(30);
		local.setTxMultiplier(4);
		p.lldp = new LldpDO[] { remote, local };
		p.cee = new CeeVO();
		p.cee.setState("CEE Linkup");
		p.cee.setStatus("Enabled");
		p.cee.setRemoteNodeMode("Willing");
		p.cee.setErrorReason("None");
		p.cee.setFCoELLStatus("Up");
		p.cee.setDCBCXPversion("CEE");
		p.cee.setNetworkPriority("0");
		CeeDO cee = new CeeDO();
		CeePriorityGroupDO pg0 = new CeePriorityGroupDO();
		pg0.setPgID(0);
		pg0.setPercentBandwidth(60);
		pg0.setPfcStatusString("Disabled");
		CeePriorityGroupDO pg1 = new CeePriorityGroupDO();
		pg1.setPgID(1);
		pg1.setPercentBandwidth(40);
		pg1.setPfcStatusString("Enabled");
		pg1.setPriorityFlowControlEnabled(true);
		cee.setCeePriorityGroupList(new CeePriorityGroupDO[] { pg0, pg1 });
		cee.setCeeFcoePriorityList(new int[] { 3 });
		cee.setCeeIscsiPriorityList(new int[] { 4 });
		cee.setCeePriorityList(new com.obroren.hba.dataobj.CeePriorityDO[0]);
		p.cee.setLocalCeeData(cee);
		p.cee.setOperationalCeeData(cee);
		p.cee.setRemoteCeeData(cee);
	}

	private void buildEth(Port p, String id, int i) {
		EthDO e = new EthDO();
		String mac = "00:05:1e:" + id + ":1" + i;
		e.setMacAddress(mac);
		e.setCurrMacAddress(mac);
		e.setEthFactoryMacAddress(mac);
		e.setEthDev("eth" + (i + 2));
		e.setIfType("Ethernet");
		e.setStatus("Linkup");
		e.setEthLogLevel(3);
		e.setHardwarePath(p.data.getHardwarePath());
		e.setMtu(1500);
		e.setDefaultNwPriority(0);
		e.setTotalTxFunctions(1);
		e.setTotalRxFunctions(1);
		e.setTxIPv4HeaderChecksum("Enabled");
		e.setTxTCPChecksum("Enabled");
		e.setTxUDPChecksum("Enabled");
		e.setRxIPv4HeaderChecksum("Enabled");
		e.setRxTCPChecksum("Enabled");
		e.setRxUDPChecksum("Enabled");
		e.setLso("Enabled");
		e.setMinBandwidth(1);
		e.setMaxBandwidth(10);
		e.setPcifnEnable(true);
		e.setPcifnData(pcifn(i, "ETH"));
		PxeDO pxe = new PxeDO();
		pxe.setMessageTimeout(30);
		e.setPxeData(pxe);
		p.eth = new EthVO();
		p.eth.setEthData(e);
		p.eth.setVlanList(new VlanDO[] { new VlanDO(10, "vlan10"), new VlanDO(20, "vlan20") });
	}

	private static PcifnDO pcifn(int number, String type) {
		PcifnDO f = new PcifnDO();
		f.setPcifnNumber(String.valueOf(number));
		f.setFnType(type);
		f.setBandwidth("50");
		f.setMsixResources("16");
		f.setMinBandwidth(1);
		f.setMaxBandwidth(10);
		return f;
	}

	private static NpivDO npiv(String wwn, String node, boolean base, String fcId) {
		NpivDO n = new NpivDO();
		n.setPortWwn(wwn);
		n.setNodeWwn(node);
		n.setIsBasePort(base);
		n.setEnabled(true);
		n.setFcId(fcId);
		n.setState(5);
		n.setStateStr("Online");
		n.setSymbolicName(base ? "base port" : "vport");
		n.setRoles("FCP Initiator");
		n.setSwitchNWwn("10:00:00:05:33:aa:bb:cc");
		n.setFabricName("10:00:00:05:33:aa:bb:cc");
		n.setSwitchIpAddress("127.0.0.1");
		n.setPreBootCreated("No");
		return n;
	}

	void addRemote(Port p, String localWwn, String rwwn, int lunCount) {
		Remote r = new Remote();
		TargetDO t = r.data;
		t.setRemotePortWwn(rwwn);
		t.setNodeWwn("2" + rwwn.substring(1));
		t.setFcID("0b" + rwwn.substring(rwwn.length() - 4).replace(":", ""));
		t.setType("Target");
		t.setIsTarget(1);
		t.setTarget(1);
		t.setVendor("STANDIN");
		t.setProductId("Disk Array");
		t.setProductRevision("1.0");
		t.setPortSymbolicName("standin-array " + rwwn.substring(rwwn.length() - 2));
		t.setState("Online");
		t.setSpeed(p.data.getOperatingSpeed());
		t.setCurrentSpeed(p.data.getOperatingSpeed() + " Gb/s");
		t.setFrameSize(2048);
		t.setQosPriority("Medium");
		t.setQosFlowId("0");
		t.setTrlEnforced("Off");
		t.setPortSupportedClassofService(p.data.getSupportedClassOfService());
		t.setBus("0");
		for (int n = 0; n < lunCount; n++) {
			LunDO lun = new LunDO();
			lun.setLunId(String.valueOf(n));
			lun.setNumber(String.valueOf(n));
			lun.setName("lun" + n);
			lun.setOsDeviceName("/dev/sd" + (char) ('b' + n));
			lun.setCapacity((n + 1) * 10L * 1024 * 1024 * 1024);
			lun.setBlockSize(512);
			lun.setVendor("STANDIN");
			lun.setProductID("Virtual Disk");
			lun.setProductRevision("1.0");
			lun.setProductSerialNumber(rwwn.replace(":", "") + n);
			r.luns.add(lun);
		}
		List<Remote> list = p.remotes.get(norm(localWwn));
		if (list == null) {
			list = new ArrayList<Remote>();
			p.remotes.put(norm(localWwn), list);
		}
		list.add(r);
	}

	private void buildTeam() {
		Adapter cna = adapters.get(0);
		List<TeamMemberDO> members = new ArrayList<TeamMemberDO>();
		for (Port p : cna.ports) {
			TeamMemberDO m = new TeamMemberDO(cna.vo.getHbaData().getHbaMAC(), p.eth.getEthData().getMacAddress(),
					p.data.getPortNumber() == 0 ? 1 : 0);
			m.setPhyPortMacAddress(p.data.getLocalPortMAC());
			m.setEthDev(p.eth.getEthData().getEthDev());
			m.setMemberStatus("Up");
			members.add(m);
		}
		TeamDO t = new TeamDO();
		t.setTeamId("team0");
		t.setTeamMode("Failover");
		t.setMacAddress(cna.ports.get(0).eth.getEthData().getMacAddress());
		t.setMtu(1500);
		t.setDelayTime(0);
		t.setLacpRate("Slow");
		t.setXmitPolicy("Layer2");
		t.setActiveLink(cna.ports.get(0).eth.getEthData().getEthDev());
		t.setTeamMembersList(members.toArray(new TeamMemberDO[0]));
		TeamVO vo = new TeamVO();
		vo.setTeamData(t);
		vo.setVlanList(new VlanDO[] { new VlanDO(100, "team-vlan100") });
		teams.add(vo);
	}

	/**
	 * Keeps a copy of the VLAN and team configuration, as the agent saves it after each change.
	 */
	synchronized void saveVlansAndTeams() {
		savedTeams = copyOf(teams.toArray(new TeamVO[teams.size()]), TeamVO[].class);
		savedPortVlans.clear();
		for (Port p : allPorts()) {
			if (p.eth != null) {
				savedPortVlans.put(p.data.getWwn(), copyOf(p.eth.getVlanList(), VlanDO[].class));
			}
		}
	}

	/**
	 * Puts the saved VLAN and team configuration back on the adapters.
	 */
	synchronized void restoreVlansAndTeams() {
		teams.clear();
		teams.addAll(Arrays.asList(copyOf(savedTeams, TeamVO[].class)));
		for (Port p : allPorts()) {
			if (p.eth != null) {
				p.eth.setVlanList(copyOf(savedPortVlans.get(p.data.getWwn()), VlanDO[].class));
			}
		}
	}

	private static <T> T copyOf(T value, Class<T> type) {
		try {
			return MAPPER.readValue(MAPPER.writeValueAsBytes(value), type);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * A WWN or MAC in the one form used for comparing: no delimiters, lower case.
	 */
	static String norm(String id) {
		return id == null ? "" : id.replaceAll("[:\\-\\s]", "").toLowerCase();
	}

	static boolean same(String a, String b) {
		return a != null && b != null && norm(a).equals(norm(b));
	}

	boolean checkCredentials(String u, String p) {
		return user.equals(u) && password.equals(p);
	}

	List<Port> allPorts() {
		List<Port> list = new ArrayList<Port>();
		for (Adapter a : adapters) {
			list.addAll(a.ports);
		}
		return list;
	}

	/**
	 * The adapter named by its WWN or MAC; unknown -> DISCOVERY_HBA_NOT_FOUND.
	 */
	Adapter adapter(String wwnOrMac) {
		for (Adapter a : adapters) {
			HbaDO h = a.vo.getHbaData();
			if (same(h.getWwn(), wwnOrMac) || same(h.getHbaMAC(), wwnOrMac)) {
				return a;
			}
		}
		throw new AgentError(ErrorCodeEnum.DISCOVERY_HBA_NOT_FOUND, "HbaNotFoundException",
				"Adapter not found: " + wwnOrMac);
	}

	/**
	 * The physical port named by its WWN, its local MAC, or the MAC of its Ethernet function, or
	 * whose adapter is named (the first port); unknown -> DISCOVERY_PORT_NOT_FOUND.
	 */
	Port port(String id) {
		for (Port p : allPorts()) {
			if (same(p.data.getWwn(), id) || same(p.data.getLocalPortMAC(), id)
					|| (p.eth != null && same(p.eth.getEthData().getMacAddress(), id))
					|| (p.fcoe != null && same(p.fcoe.getFcoePortData().getFcoeMacAddress(), id))) {
				return p;
			}
		}
		for (Adapter a : adapters) {
			if (same(a.vo.getHbaData().getWwn(), id) || same(a.vo.getHbaData().getHbaMAC(), id)) {
				return a.ports.get(0);
			}
		}
		throw AgentError.portNotFound(id);
	}

	/**
	 * The port's virtual fabric of that ID; unknown -> DISCOVERY_VF_NOT_FOUND.
	 */
	Vf vf(Port p, int vfId) {
		for (Vf vf : p.vfs) {
			if (vf.data.getVfID() == vfId) {
				return vf;
			}
		}
		throw new AgentError(ErrorCodeEnum.DISCOVERY_VF_NOT_FOUND, "VFPortNotFoundException",
				"Virtual fabric " + vfId + " not found on port " + p.data.getWwn());
	}

	/**
	 * The port's base or virtual port of that WWN; unknown -> DISCOVERY_VPORT_NOT_FOUND.
	 */
	NpivDO vport(Port p, String wwn) {
		for (NpivDO n : p.vports) {
			if (same(n.getPortWwn(), wwn)) {
				return n;
			}
		}
		throw new AgentError(ErrorCodeEnum.DISCOVERY_VPORT_NOT_FOUND, "NpivNotFoundException",
				"Virtual port not found: " + wwn);
	}

	List<Remote> remotes(Port p, String localWwn) {
		vport(p, localWwn);
		List<Remote> list = p.remotes.get(norm(localWwn));
		return list == null ? new ArrayList<Remote>() : list;
	}

	/**
	 * The remote port seen by that local port; unknown -> DISCOVERY_REMOTE_PORT_NOT_FOUND.
	 */
	Remote remote(Port p, String localWwn, String rwwn) {
		for (Remote r : remotes(p, localWwn)) {
			if (same(r.data.getRemotePortWwn(), rwwn)) {
				return r;
			}
		}
		throw new AgentError(ErrorCodeEnum.DISCOVERY_REMOTE_PORT_NOT_FOUND, "TargetNotFoundException",
				"Remote port not found: " + rwwn);
	}

	/**
	 * Records an event for the master log and tells the listeners (the CIM indication sender).
	 * The agent gives event times in seconds.
	 * 
	 * @param name the agent's name of the event, BFA_AEN_&lt;category&gt;_&lt;event&gt;, one of EVENT_IDS
	 * @param severity 1 critical, 2 major, 3 minor, 4 information
	 */
	void event(Port p, String name, int severity, String message) {
		EventDO e = new EventDO();
		String category;
		synchronized (this) {
			category = name.split("_")[2].toLowerCase();
			e.setSeqId(events.size() + 1);
			e.setEventID(EVENT_IDS.get(name));
			e.setEventCategory(Arrays.asList(CATEGORIES).indexOf(category));
			e.setEventTime(System.currentTimeMillis() / 1000);
			e.setEventSeverity(severity);
			e.setEventMsg(message);
			e.setEventData(message);
			Port at = p != null ? p : adapters.get(0).ports.get(0);
			e.setPortWwn(at.data.getWwn());
			e.setBasePortWwn(at.data.getWwn());
			e.setNodeWwn(at.data.getNodeWwn());
			e.setAdapterSerialNum(at.adapter.vo.getHbaData().getSerialNumber());
			events.add(e);
		}
		for (EventListener l : listeners) {
			l.eventRaised(e, category, name);
		}
	}

	/** Told of each event the agent raises. */
	interface EventListener {
		void eventRaised(EventDO event, String category, String name);
	}

	final List<EventListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<EventListener>();

	/** Event categories by id, as the program's master log numbers them. */
	private static final String[] CATEGORIES = { "", "adapter", "port", "lport", "rport", "itnim", "", "", "audit",
			"ioc", "ethport", "team", "vlan" };

	/** The events the stand-in raises, with their id within the category. */
	private static final Map<String, Integer> EVENT_IDS = new HashMap<String, Integer>();

	static {
		EVENT_IDS.put("BFA_AEN_ADAPTER_ADD", 1);
		EVENT_IDS.put("BFA_AEN_PORT_ONLINE", 1);
		EVENT_IDS.put("BFA_AEN_PORT_OFFLINE", 2);
		EVENT_IDS.put("BFA_AEN_PORT_ENABLE", 7);
		EVENT_IDS.put("BFA_AEN_PORT_DISABLE", 8);
		EVENT_IDS.put("BFA_AEN_PORT_AUTH_ON", 9);
		EVENT_IDS.put("BFA_AEN_LPORT_NEW", 1);
		EVENT_IDS.put("BFA_AEN_LPORT_DELETE", 2);
		EVENT_IDS.put("BFA_AEN_AUDIT_FLASH_UPDATE", 4);
		EVENT_IDS.put("BFA_AEN_IOC_HBFAIL", 2);
		EVENT_IDS.put("BFA_AEN_IOC_ENABLE", 3);
		EVENT_IDS.put("BFA_AEN_IOC_DISABLE", 4);
		EVENT_IDS.put("BFA_AEN_ETHPORT_ENABLE", 3);
	}
}
