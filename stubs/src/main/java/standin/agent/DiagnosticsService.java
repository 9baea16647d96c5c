/*
 * Stand-in for the host's management agent, for running and testing the program here; no real
 * agent or adapter can run in this environment. Not part of the program.
 */
package standin.agent;

import com.obroren.hba.dataobj.DiagnosticsLog;
import com.obroren.hba.dataobj.DiagnosticsResult;
import com.obroren.hba.dataobj.NpivDO;
import com.obroren.hba.dataobj.PCIeInfo;
import com.obroren.hba.dataobj.POMDO;
import com.obroren.hba.dataobj.ProtocolTestParameter;
import com.obroren.hba.dataobj.SFPDO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.sysanix.jsonrpc.ErrorCodeEnum;

import standin.agent.HostModel.Adapter;
import standin.agent.HostModel.Port;
import standin.agent.HostModel.Remote;

/**
 * The "diagnostics" service. Tests are queued under a request ID, run one after another once
 * started (a second per cycle, at most ten per test), and pass or fail by their parameters
 * against the host model: an unknown or unreachable port, a speed the port lacks, a data pattern
 * that is not hex, a D-port test on a port not in D-port mode.
 * The program sends the request ID first, then the adapter, port and test parameters.
 */
public class DiagnosticsService {

	private static final int MAX_TESTS = 32;

	private final HostModel model;

	private final Map<String, Request> requests = new HashMap<String, Request>();

	/** The last D-port test request of each port. */
	private final Map<String, Request> dportRequests = new HashMap<String, Request>();

	private int nextRequest = 1;

	/** One test: what it ran on, how long it takes, and its outcome. */
	private static class Test {
		String name;
		String config;
		int seconds;
		boolean failed;
		String message;
	}

	private static class Request {
		final List<Test> tests = new ArrayList<Test>();
		long started;
		long cancelled;
		boolean stopOnError;
		/** The test index and status of each log already handed out; the program appends what it gets. */
		final java.util.Set<String> reported = new java.util.HashSet<String>();
	}

	public DiagnosticsService(HostModel model) {
		this.model = model;
	}

	public synchronized String getRequestID() {
		String id = "req-" + nextRequest++;
		requests.put(id, new Request());
		return id;
	}

	public synchronized void startTests(String id, boolean dportOnly) {
		Request r = request(id);
		r.started = System.currentTimeMillis();
		r.stopOnError = dportOnly;
	}

	public synchronized void cancelTests(String testId) {
		Request r = request(testId);
		if (r.cancelled == 0) {
			r.cancelled = System.currentTimeMillis();
		}
	}

	public synchronized DiagnosticsResult getDiagnosticsResults(String port) {
		Request r = request(port);
		DiagnosticsResult result = new DiagnosticsResult();
		List<DiagnosticsLog> logs = logs(r, false);
		int passed = 0, failed = 0, cancelled = 0, executing = 0;
		for (DiagnosticsLog log : logs) {
			passed += "Passed".equals(log.getStatus()) ? 1 : 0;
			failed += "Failed".equals(log.getStatus()) ? 1 : 0;
			cancelled += "Cancelled".equals(log.getStatus()) ? 1 : 0;
			executing += "Running".equals(log.getStatus()) ? 1 : 0;
		}
		result.setNumTotalTests(r.tests.size());
		result.setNumTestsPassed(passed);
		result.setNumTestsFailed(failed);
		result.setNumTestsCancelled(cancelled);
		result.setNumTestsExecuting(executing);
		result.setNumTestsReady(r.tests.size() - logs.size());
		List<DiagnosticsLog> fresh = new ArrayList<DiagnosticsLog>();
		for (int i = 0; i < logs.size(); i++) {
			if (r.reported.add(i + logs.get(i).getStatus())) {
				fresh.add(logs.get(i));
			}
		}
		result.setTestLogs(fresh.toArray(new DiagnosticsLog[fresh.size()]));
		return result;
	}

	/**
	 * The logs of the tests that have begun; each test's log says Running until its time is up.
	 */
	private List<DiagnosticsLog> logs(Request r, boolean dport) {
		List<DiagnosticsLog> logs = new ArrayList<DiagnosticsLog>();
		if (r.started == 0) {
			return logs;
		}
		long now = System.currentTimeMillis();
		long at = r.started;
		boolean stop = false;
		for (Test t : r.tests) {
			long end = at + t.seconds * 1000L;
			DiagnosticsLog log = new DiagnosticsLog();
			log.setTestName(t.name);
			log.setTestConfig(t.config);
			log.setTimestamp(at / 1000);
			if (dport) {
				log.setStartDateStr(new SimpleDateFormat("MM/dd/yyyy hh:mm:ss").format(new Date(at)));
			}
			if (stop || (r.cancelled != 0 && r.cancelled < end)) {
				if (r.cancelled != 0 && r.cancelled < at && !stop) {
					log.setTimestamp(r.cancelled / 1000);
				}
				log.setStatus("Cancelled");
				log.setMessage("Test cancelled");
			} else if (now < at) {
				break;
			} else if (now < end) {
				log.setStatus("Running");
				log.setMessage("Test in progress");
			} else {
				log.setStatus(t.failed ? "Failed" : "Passed");
				log.setMessage(t.message);
				stop = t.failed && r.stopOnError;
			}
			logs.add(log);
			at = end;
		}
		return logs;
	}

	// the tests

	public synchronized void doQuickTest(String hba, String port) {
		Adapter a = model.adapter(port);
		add(hba, a.ports.get(0), "quickTest", "adapter=" + a.vo.getHbaData().getSerialNumber(), 3, false,
				"Quick test passed: adapter " + a.vo.getHbaData().getSerialNumber() + " memory, registers and ports checked");
	}

	public synchronized void doPOSTest(String hba, String port) {
		Adapter a = model.adapter(port);
		add(hba, a.ports.get(0), "posTest", "adapter=" + a.vo.getHbaData().getSerialNumber(), 2, false,
				"Power-on self test passed on adapter " + a.vo.getHbaData().getSerialNumber());
	}

	public synchronized void doMemoryTest(String wwn, String port) {
		Adapter a = model.adapter(port);
		add(wwn, a.ports.get(0), "memoryTest", "adapter=" + a.vo.getHbaData().getSerialNumber(), 4, false,
				"Memory test passed: all blocks written and read back");
	}

	public synchronized void doPCILoopbackTest(String wwn, String port, String testMode, String speed,
			String iterations, int loop_count) {
		// sent as request, adapter, port, frame count, data pattern, cycles
		Port p = model.port(testMode);
		String config = "frameCount=" + speed + ", dataPattern=" + iterations + ", cycles=" + loop_count;
		String bad = badTraffic(speed, iterations);
		add(wwn, p, "pciLoopbackTest", config, loop_count, bad != null, bad != null ? bad
				: "PCI loopback test passed: " + frames(speed, loop_count) + " frames of pattern 0x" + iterations
						+ " looped back through PCI function of port " + p.data.getPortNumber() + ", 0 errors");
	}

	public synchronized void doLoopbackTest(String wwn, String port, String testType, int frameSize, int iterations,
			int modeIdx, String pt, String speed) {
		// sent as request, adapter, port, subtest (1 internal, 4 serdes, 8 external), speed,
		// cycles, frame count, data pattern
		Port p = model.port(testType);
		String kind = frameSize == 1 ? "internal" : frameSize == 4 ? "serdes" : "external";
		String config = "subtest=" + kind + ", speed=" + iterations + ", cycles=" + modeIdx + ", frameCount=" + pt
				+ ", dataPattern=" + speed;
		String bad = badTraffic(pt, speed);
		if (bad == null && iterations != 0 && !supports(p, iterations)) {
			bad = "Loopback test failed: port " + p.data.getWwn() + " does not support " + iterations + " Gb/s";
		}
		add(wwn, p, kind + "LoopbackTest", config, modeIdx, bad != null, bad != null ? bad
				: "Loopback test (" + kind + ") passed: " + frames(pt, modeIdx) + " frames of pattern 0x" + speed
						+ " sent and received at " + (iterations == 0 ? p.data.getOperatingSpeed() : iterations)
						+ " Gb/s, 0 errors");
	}

	public synchronized void doEthLoopbackTest(String wwn, String port, String step, int packetSize, int frameSize,
			int iterations, String testMode, String speed) {
		// sent as request, adapter MAC, port MAC, subtest, speed, cycles, frame count, pattern
		Port p = model.port(step);
		if (p.eth == null) {
			throw new AgentError(ErrorCodeEnum.ERROR_ETH_PORT_NOT_FOUND, "PortNotFoundException",
					"Ethernet port not found: " + step);
		}
		String kind = packetSize == 1 ? "internal" : packetSize == 4 ? "serdes" : "external";
		String config = "subtest=" + kind + ", speed=" + frameSize + ", cycles=" + iterations + ", frameCount="
				+ testMode + ", dataPattern=" + speed;
		String bad = badTraffic(testMode, speed);
		if (bad == null && frameSize != 0 && !supports(p, frameSize)) {
			bad = "Ethernet loopback test failed: port does not support " + frameSize + " Gb/s";
		}
		add(wwn, p, "ethLoopbackTest", config, iterations, bad != null, bad != null ? bad
				: "Ethernet loopback test (" + kind + ") passed: " + frames(testMode, iterations)
						+ " packets sent and received on " + p.eth.getEthData().getEthDev() + ", 0 errors");
	}

	public synchronized void doLEDTest(String WWN, String port, String timerVal, int onTime, int offTime,
			int duration, int verbose) {
		// sent as request, adapter, port, LED bitmap, command, color, frequency
		Port p = model.port(timerVal);
		add(WWN, p, "ledTest", "ledBitmap=" + onTime + ", command=" + offTime + ", color=" + duration
				+ ", frequency=" + verbose, 2, false, "LED test passed: LEDs of port " + p.data.getPortNumber()
				+ " set by command " + offTime + " to color " + duration);
	}

	public synchronized void doQueueTest(String wwn, String step, String frameCount) {
		Port p = model.port(frameCount);
		add(wwn, p, "queueTest", "port=" + p.data.getWwn(), 2, false,
				"Queue test passed: all request and response queues of port " + p.data.getPortNumber() + " checked");
	}

	public synchronized void doDportTest(String hba, String port, String frameSize, String iterations,
			String finalState, int loopCount) {
		// sent as request, adapter, port, frame count, data pattern, cycles
		Port p = model.port(frameSize);
		String config = "frameCount=" + iterations + ", dataPattern=" + finalState + ", cycles=" + loopCount;
		String bad = !p.data.isdPortEnabled() ? "D-port test failed: port " + p.data.getWwn() + " is not in D-port mode"
				: badTraffic(iterations, finalState);
		String[] subtests = { "electricalLoopBackTest", "opticalLoopBackTest", "linkTrafficTest" };
		for (String name : subtests) {
			add(hba, p, name, config, Math.max(1, loopCount), bad != null, bad != null ? bad
					: name + " passed: " + frames(iterations, loopCount) + " frames of pattern 0x" + finalState
							+ ", 0 errors, round trip latency 120 ns");
		}
		dportRequests.put(HostModel.norm(p.data.getWwn()), requests.get(hba));
	}

	public synchronized void dPortEnable(String hba, String port, boolean enable) {
		Port p = model.port(port);
		p.data.setdPortEnabled(enable);
		p.data.setdPortState(enable ? "Enabled" : "Disabled");
		p.data.setOptState(enable ? 8 : 5);
		model.event(p, enable ? "BFA_AEN_PORT_OFFLINE" : "BFA_AEN_PORT_ONLINE", 4, "D-port mode " + (enable ? "enabled" : "disabled") + " on port " + p.data.getWwn());
	}

	public synchronized DiagnosticsLog[] getDPortTestResults(String port) {
		Port p = model.port(port);
		Request r = dportRequests.get(HostModel.norm(p.data.getWwn()));
		List<DiagnosticsLog> logs = r == null ? new ArrayList<DiagnosticsLog>() : logs(r, true);
		return logs.toArray(new DiagnosticsLog[logs.size()]);
	}

	public synchronized void doEchoTest(String hba, String wwn, ProtocolTestParameter[] pID, int loopCount) {
		protocolTests(hba, "echoTest", pID, loopCount, 0);
	}

	public synchronized void doFCPingTest(String wwn, String peerWwn, ProtocolTestParameter[] pID, int maxHop) {
		protocolTests(wwn, "pingTest", pID, maxHop, 0);
	}

	public synchronized void doFCTraceRoute(String wwn, String peerWwn, ProtocolTestParameter[] pID, int maxHop) {
		protocolTests(wwn, "traceRouteTest", pID, maxHop, 1);
	}

	/**
	 * One test per parameter set: it passes when the remote port is logged in to that local port.
	 */
	private void protocolTests(String requestId, String name, ProtocolTestParameter[] params, int cycles, int route) {
		for (ProtocolTestParameter param : params) {
			Port p = model.port(param.getPortWwn());
			String local = param.getLocalPortWwn() == null || param.getLocalPortWwn().isEmpty() ? p.data.getWwn()
					: param.getLocalPortWwn();
			String config = "localPort=" + local + ", remotePort=" + param.getRemotePortWwn() + ", cycles=" + cycles;
			Remote r = null;
			try {
				r = model.remote(p, local, param.getRemotePortWwn());
			} catch (AgentError e) {
				r = null;
			}
			if (r == null) {
				add(requestId, p, name, config, 1, true, name + " failed: remote port " + param.getRemotePortWwn()
						+ " is not reachable from " + local);
			} else if (route == 0) {
				add(requestId, p, name, config, cycles, false, name + " passed: " + Math.max(1, cycles) + " sent, "
						+ Math.max(1, cycles) + " received, 0 lost, round trip 45 us to " + r.data.getRemotePortWwn());
			} else {
				NpivDO base = p.vports.get(0);
				add(requestId, p, name, config, cycles, false, "Traceroute to " + r.data.getRemotePortWwn()
						+ " passed, 1 hop Path info:{[" + base.getSwitchNWwn() + ", 1, " + (p.data.getPortNumber() + 1)
						+ ", " + (r.data.getRemotePortWwn().hashCode() & 0x1f) + "]}");
			}
		}
	}

	private void add(String requestId, Port p, String name, String config, int cycles, boolean failed, String message) {
		Request r = request(requestId);
		if (r.tests.size() >= MAX_TESTS) {
			throw new AgentError(ErrorCodeEnum.DIAGNOSTICS_TOO_MANY_TESTS, "TooManyTestsException",
					"Too many tests queued for port = " + p.data.getWwn());
		}
		Test t = new Test();
		t.name = name;
		t.config = config;
		t.seconds = Math.min(10, 1 + Math.max(0, cycles));
		t.failed = failed;
		t.message = message;
		r.tests.add(t);
	}

	private Request request(String id) {
		Request r = requests.get(id);
		if (r == null) {
			throw new AgentError(ErrorCodeEnum.DIAGNOSTICS_TEST_NOT_FOUND, "TestNotFoundException",
					"No tests for request " + id);
		}
		return r;
	}

	private static boolean supports(Port p, int speed) {
		for (int s : p.data.getSupportedPortSpeeds()) {
			if (s == speed) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Why a frame count and data pattern cannot be sent, or null.
	 */
	private static String badTraffic(String frameCount, String pattern) {
		if (frameCount != null && !frameCount.trim().isEmpty() && !frameCount.trim().matches("\\d{1,9}")) {
			return "Test failed: frame count " + frameCount + " is not a number";
		}
		if (pattern != null && !pattern.trim().isEmpty() && !pattern.trim().matches("(0[xX])?[0-9a-fA-F]{1,8}")) {
			return "Test failed: data pattern " + pattern + " is not hexadecimal";
		}
		return null;
	}

	private static long frames(String frameCount, int cycles) {
		long count = frameCount == null || !frameCount.trim().matches("\\d{1,9}") ? 8192 : Long.parseLong(frameCount.trim());
		return count * Math.max(1, cycles);
	}

	// optics and PCI

	public SFPDO getOpticsSFP(String wwn) {
		Port p = model.port(wwn);
		SFPDO sfp = new SFPDO();
		sfp.setConnectorType("LC");
		sfp.setTransceiver(p.adapter.cna ? "10GBASE-SR" : "8G FC SW");
		StringBuilder speeds = new StringBuilder();
		for (int s : p.data.getSupportedPortSpeeds()) {
			speeds.append(speeds.length() == 0 ? "" : ", ").append(s).append("Gb/s");
		}
		sfp.setSpeed(speeds.toString());
		sfp.setExtendedID("4");
		sfp.setVendorName("STANDIN OPTICS");
		sfp.setVendorPart("SO-" + p.data.getOperatingSpeed() + "G-SR");
		sfp.setVendorOUI("00:05:1e");
		sfp.setRevision("A");
		sfp.setSerialNo("SFP" + HostModel.norm(p.data.getWwn()).substring(10));
		sfp.setDateCode("200101");
		sfp.setEncoding("64B66B");
		sfp.setBaudRate(String.valueOf(p.data.getOperatingSpeed() * 1000));
		sfp.setWavelength("352");
		sfp.setLength50u("80 m");
		sfp.setLength625u("30 m");
		sfp.setLengthOM3("300 m");
		sfp.setLength9u1("--");
		sfp.setLength9u2("--");
		sfp.setLengthCu("--");
		sfp.setOptions("Tx disable, Rx LOS");
		sfp.setMedia(p.data.getMedia());
		sfp.setBrMax(5);
		sfp.setBrMin(5);
		sfp.setDataTimeStamp(new Date().toString());
		return sfp;
	}

	/** Present readings, varying a little with time, for the port's optics. */
	public POMDO[] getOpticsPOM(String wwn) {
		Port p = model.port(wwn);
		long t = System.currentTimeMillis() / 1000;
		POMDO pom = new POMDO();
		pom.setTemp(String.format("%.1f C", 38 + (t % 7) / 2.0));
		pom.setSupplyVoltage1(String.format("%.2f V", 3.28 + (t % 3) / 100.0));
		pom.setBiasCurrent(String.format("%.1f mA", 7.5 + (t % 5) / 10.0));
		pom.setTxPower(String.format("%.1f uW", 560.0 + t % 11));
		pom.setRxPower(String.format("%.1f uW", p.data.isPortStatus() ? 480.0 + t % 13 : 0.0));
		// alarm flags then warning flags, 4 hex digits each, bit 0 the top bit; bit 7 is RX power low
		int rxLow = p.data.isPortStatus() ? 0 : 1 << (15 - 7);
		pom.setAlarmWarning(String.format("%04X%04X", rxLow, rxLow));
		pom.setDataTimeStamp(new Date().toString());
		return new POMDO[] { pom };
	}

	public PCIeInfo getPCI(String id) {
		Adapter a = model.adapter(id);
		PCIeInfo pci = new PCIeInfo();
		pci.setGen(2);
		pci.setPCILanes(8);
		pci.setCurrentNumOfPCILanes(8);
		pci.setInitialNegotiatedNumOfPCILanes(8);
		pci.setVendorID(0x1657);
		pci.setDeviceID(a.cna ? 0x0022 : 0x0013);
		pci.setSubSystemID(a.cna ? 0x0022 : 0x0014);
		pci.setSubSystemVendorID(0x1657);
		pci.setAsicRevision(2);
		pci.setLinkSpeed("5.0 GT/s");
		return pci;
	}
}
