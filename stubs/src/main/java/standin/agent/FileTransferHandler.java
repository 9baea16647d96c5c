/*
 * Stand-in for the host's management agent, for running and testing the program here; no real
 * agent or adapter can run in this environment. Not part of the program.
 */
package standin.agent;

import com.obroren.hba.dataobj.DriverUpdateStatusLogDO;
import com.obroren.hba.dataobj.VlanDO;
import com.obroren.hba.util.PropertyLoader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;

import standin.agent.HostModel.Adapter;
import standin.agent.HostModel.Port;

/**
 * The file transfer URLs of com.obroren.hba.transport.HttpFileUpload and HttpFileDownload, at the
 * paths transport.properties names: a boot image PUT to the upload URL for the adapters named by
 * AdapterWWN, a driver package PUT to the driver upload URL (the agent then installs it, being
 * unreachable meanwhile, and comes back with the package's version), and the support save
 * archive by GET. Under the proxy service's paths the agent's login comes as query parameters.
 */
public class FileTransferHandler implements HttpHandler {

	/** Seconds the agent is unreachable while it installs a driver package. */
	static final int INSTALL_SECONDS = 25;

	private static final Pattern META_VERSION = Pattern.compile("<version>\\s*([0-9][0-9.]*[0-9a-zA-Z]?)\\s*</version>");

	private static final Pattern NAME_VERSION = Pattern.compile("(\\d+)[.\\-_](\\d+)[.\\-_](\\d+)[.\\-_](\\d+)");

	private final HostModel model;

	private final boolean proxy;

	private final String upload;

	private final String driverUpload;

	private final String supportSave;

	/**
	 * @param proxy whether this handles the proxy service's paths (with the login as parameters)
	 */
	public FileTransferHandler(HostModel model, boolean proxy) {
		this.model = model;
		this.proxy = proxy;
		Properties props = PropertyLoader.loadProperties("com.obroren.hba.transport.transport");
		String prefix = proxy ? "proxy." : "transport.http.";
		upload = props.getProperty(prefix + "fileupload.serviceURL");
		driverUpload = props.getProperty(prefix + "fileupload.driver.serviceURL");
		supportSave = props.getProperty(prefix + "supportsave.serviceURL");
	}

	/** The paths to register this handler at. */
	String[] paths() {
		return new String[] { upload, driverUpload, supportSave };
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, List<String>> params = query(exchange.getRequestURI().getRawQuery());
			if (proxy && !model.checkCredentials(first(params, "user"), first(params, "passwd"))) {
				exchange.sendResponseHeaders(401, -1);
			} else if ("GET".equals(exchange.getRequestMethod()) && path.equals(supportSave)) {
				send(exchange, supportSaveArchive(first(params, "port")));
			} else if ("PUT".equals(exchange.getRequestMethod()) && path.startsWith(driverUpload)) {
				byte[] data = exchange.getRequestBody().readAllBytes();
				installDriver(URLDecoder.decode(path.substring(driverUpload.length()), "UTF-8"), data);
				exchange.sendResponseHeaders(200, -1);
			} else if ("PUT".equals(exchange.getRequestMethod()) && path.startsWith(upload)) {
				byte[] data = exchange.getRequestBody().readAllBytes();
				List<String> wwns = params.get("AdapterWWN");
				if (data.length == 0 || wwns == null || wwns.isEmpty()) {
					exchange.sendResponseHeaders(400, -1);
				} else {
					flashBootImage(URLDecoder.decode(path.substring(upload.length()), "UTF-8"), data, wwns);
					exchange.sendResponseHeaders(200, -1);
				}
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
		} catch (AgentError e) {
			exchange.sendResponseHeaders(404, -1);
		} finally {
			exchange.close();
		}
	}

	private void flashBootImage(String name, byte[] data, List<String> wwns) {
		List<Adapter> adapters = new ArrayList<Adapter>();
		for (String wwn : wwns) {
			adapters.add(model.adapter(wwn));
		}
		String version = version(NAME_VERSION.matcher(name));
		synchronized (model) {
			model.files.put(name, data);
			for (Adapter a : adapters) {
				a.vo.getFirmware().setName(name);
				if (version != null) {
					a.vo.getFirmware().setVersion(version);
					a.vo.getFirmware().setBiosVersion(version);
					a.vo.getFirmware().setEfiVersion(version);
				}
				model.event(a.ports.get(0), "BFA_AEN_AUDIT_FLASH_UPDATE", 4, "Boot image " + name + " (" + data.length + " bytes) flashed on adapter "
						+ a.vo.getHbaData().getSerialNumber());
			}
		}
	}

	/**
	 * Installs the package: the agent is unreachable for INSTALL_SECONDS, then reports the
	 * version in the package's metadata (&lt;version&gt;), with the VLANs and teams the
	 * reinstalled driver dropped left for a restore.
	 */
	private void installDriver(String name, byte[] data) throws IOException {
		byte[] content = data;
		if (data.length > 2 && (data[0] & 0xff) == 0x1f && (data[1] & 0xff) == 0x8b) {
			content = new GZIPInputStream(new ByteArrayInputStream(data)).readAllBytes();
		}
		String version = version(META_VERSION.matcher(new String(content, StandardCharsets.ISO_8859_1)));
		synchronized (model) {
			model.files.put(name, data);
			model.unavailableUntil = System.currentTimeMillis() + INSTALL_SECONDS * 1000L;
			DriverUpdateStatusLogDO log = model.driverUpdateLog;
			String ok = String.valueOf(version != null);
			log.setBfaInstallStatusStr(ok);
			log.setBnaInstallStatusStr(ok);
			log.setUtilityInstStatusStr(ok);
			log.setBcuInstStatusStr(ok);
			log.setHbaInstStatusStr(ok);
			log.setCnaInstStatusStr(ok);
			log.setAgentInstStatusStr(ok);
			log.setInitrdUpdate(version != null);
			log.setRebootRequired(false);
			log.setDriverUpdateStatus(version != null ? "Driver package " + name + " version " + version + " installed"
					: "Driver package " + name + " has no version; nothing installed");
			if (version != null) {
				model.host.setAgentVersion(version);
				model.host.setAgentRelease(version);
				for (Adapter a : model.adapters) {
					a.vo.getDriver().setVersion(version);
				}
				model.teams.clear();
				for (Port p : model.allPorts()) {
					if (p.eth != null) {
						p.eth.setVlanList(new VlanDO[0]);
					}
				}
				model.event(null, "BFA_AEN_ADAPTER_ADD", 4, "Driver package " + name + " version " + version + " installed");
			}
		}
	}

	private static String version(Matcher m) {
		if (!m.find()) {
			return null;
		}
		if (m.groupCount() == 1) {
			return m.group(1);
		}
		return m.group(1) + "." + m.group(2) + "." + m.group(3) + "." + m.group(4);
	}

	/**
	 * A zip of what the agent knows: the host model, its event log and the files it received.
	 */
	private byte[] supportSaveArchive(String port) throws IOException {
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(SerializationConfig.Feature.INDENT_OUTPUT, true);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			synchronized (model) {
				zip.putNextEntry(new ZipEntry("host.json"));
				zip.write(mapper.writeValueAsBytes(model.host));
				for (Adapter a : model.adapters) {
					for (Port p : a.ports) {
						if (port == null || HostModel.same(port, p.data.getWwn())) {
							zip.putNextEntry(new ZipEntry("port_" + HostModel.norm(p.data.getWwn()) + ".json"));
							zip.write(mapper.writeValueAsBytes(p.data));
						}
					}
					if (port == null) {
						zip.putNextEntry(new ZipEntry("adapter_" + a.vo.getHbaData().getSerialNumber() + ".json"));
						zip.write(mapper.writeValueAsBytes(a.vo));
					}
				}
				zip.putNextEntry(new ZipEntry("events.log"));
				StringBuilder log = new StringBuilder();
				for (com.obroren.hba.dataobj.EventDO e : model.events) {
					log.append(new Date(e.getEventTime() * 1000)).append(' ').append(e.getEventMsg()).append('\n');
				}
				zip.write(log.toString().getBytes(StandardCharsets.UTF_8));
				zip.putNextEntry(new ZipEntry("files.txt"));
				StringBuilder files = new StringBuilder();
				for (Map.Entry<String, byte[]> f : model.files.entrySet()) {
					files.append(f.getKey()).append(' ').append(f.getValue().length).append(" bytes\n");
				}
				zip.write(files.toString().getBytes(StandardCharsets.UTF_8));
			}
		}
		return bytes.toByteArray();
	}

	private static void send(HttpExchange exchange, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", "application/zip");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, List<String>> query(String raw) throws IOException {
		Map<String, List<String>> params = new java.util.HashMap<String, List<String>>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				String[] kv = pair.split("=", 2);
				String key = URLDecoder.decode(kv[0], "UTF-8");
				params.computeIfAbsent(key, k -> new ArrayList<String>())
						.add(kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
		}
		return params;
	}

	private static String first(Map<String, List<String>> params, String key) {
		List<String> values = params.get(key);
		return values == null || values.isEmpty() ? null : values.get(0);
	}
}
