/*
 * Stand-in for the CIM client library (not served by any registry here): only the members this
 * program calls, written from the program's calls.
 */
package org.sblim.wbem.client;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.sblim.wbem.cim.CIMClass;
import org.sblim.wbem.cim.CIMDataType;
import org.sblim.wbem.cim.CIMException;
import org.sblim.wbem.cim.CIMInstance;
import org.sblim.wbem.cim.CIMNameSpace;
import org.sblim.wbem.cim.CIMObjectPath;
import org.sblim.wbem.cim.CIMProperty;
import org.sblim.wbem.cim.CIMValue;
import org.sblim.wbem.cim.CIMXml;
import org.w3c.dom.Element;

/**
 * Sends CIM operations as CIM-XML over HTTP(S) POST to &lt;scheme&gt;://host:port/cimom, with the
 * user and password as HTTP Basic authorization. The server's certificate is accepted as it is.
 * Operations on a path without namespace run in the namespace given at construction.
 */
public class CIMClient {

	private static final AtomicInteger messageId = new AtomicInteger(1);

	private final CIMNameSpace nameSpace;

	private final String authorization;

	private Locale locale = Locale.getDefault();

	public CIMClient(CIMNameSpace nameSpace, UserPrincipal principal, PasswordCredential credential) {
		this.nameSpace = nameSpace;
		String userPass = principal.getName() + ":" + new String(credential.getUserPassword());
		this.authorization = "Basic " + Base64.getEncoder().encodeToString(userPass.getBytes(StandardCharsets.UTF_8));
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	/**
	 * Each operation uses its own connection, so there is nothing to release.
	 */
	public void close() {
	}

	public Enumeration enumerateInstanceNames(CIMObjectPath path) {
		String ns = nameSpaceOf(path);
		Element ret = intrinsic("EnumerateInstanceNames", ns, className(path));
		List<CIMObjectPath> names = new ArrayList<CIMObjectPath>();
		if (ret != null) {
			for (Element e : CIMXml.children(ret, "INSTANCENAME")) {
				names.add(CIMXml.readInstanceName(e, ns));
			}
		}
		return Collections.enumeration(names);
	}

	public Enumeration enumerateInstances(CIMObjectPath path) {
		String ns = nameSpaceOf(path);
		Element ret = intrinsic("EnumerateInstances", ns, className(path));
		List<CIMInstance> instances = new ArrayList<CIMInstance>();
		if (ret != null) {
			for (Element e : CIMXml.children(ret, "VALUE.NAMEDINSTANCE")) {
				CIMInstance instance = CIMXml.readInstance(CIMXml.child(e, "INSTANCE"));
				instance.setObjectPath(CIMXml.readInstanceName(CIMXml.child(e, "INSTANCENAME"), ns));
				instances.add(instance);
			}
		}
		return Collections.enumeration(instances);
	}

	public CIMClass getClass(CIMObjectPath path, boolean localOnly) {
		Element ret = intrinsic("GetClass", nameSpaceOf(path), className(path)
				+ "<IPARAMVALUE NAME=\"LocalOnly\"><VALUE>" + (localOnly ? "TRUE" : "FALSE") + "</VALUE></IPARAMVALUE>");
		Element cimClass = (ret == null) ? null : CIMXml.child(ret, "CLASS");
		if (cimClass == null) {
			throw new CIMException("CIM_ERR_FAILED", "GetClass returned no class");
		}
		return CIMXml.readClass(cimClass);
	}

	/**
	 * @return the path of the new instance, as the server named it
	 */
	public CIMObjectPath createInstance(CIMObjectPath path, CIMInstance instance) {
		String ns = nameSpaceOf(path);
		StringBuilder sb = new StringBuilder("<IPARAMVALUE NAME=\"NewInstance\">");
		CIMXml.writeInstance(sb, instance);
		sb.append("</IPARAMVALUE>");
		Element ret = intrinsic("CreateInstance", ns, sb.toString());
		Element name = (ret == null) ? null : CIMXml.child(ret, "INSTANCENAME");
		if (name == null) {
			throw new CIMException("CIM_ERR_FAILED", "CreateInstance returned no instance name");
		}
		return CIMXml.readInstanceName(name, ns);
	}

	public void deleteInstance(CIMObjectPath path) {
		StringBuilder sb = new StringBuilder("<IPARAMVALUE NAME=\"InstanceName\">");
		CIMXml.writeInstanceName(sb, path);
		sb.append("</IPARAMVALUE>");
		intrinsic("DeleteInstance", nameSpaceOf(path), sb.toString());
	}

	/**
	 * Calls an extrinsic method of a class (path without keys) or of an instance.
	 * 
	 * @param inArgs
	 *            CIMProperty objects, sent as the method's input parameters
	 * @return the method's return value, or null if it returned none
	 */
	public CIMValue invokeMethod(CIMObjectPath path, String methodName, Vector inArgs) {
		String ns = nameSpaceOf(path);
		StringBuilder sb = new StringBuilder("<METHODCALL NAME=\"").append(CIMXml.escape(methodName)).append("\">");
		if (path.getKeys().isEmpty()) {
			sb.append("<LOCALCLASSPATH>");
			CIMXml.writeNameSpace(sb, ns);
			sb.append("<CLASSNAME NAME=\"").append(CIMXml.escape(path.getObjectName())).append("\"/></LOCALCLASSPATH>");
		} else {
			sb.append("<LOCALINSTANCEPATH>");
			CIMXml.writeNameSpace(sb, ns);
			CIMXml.writeInstanceName(sb, path);
			sb.append("</LOCALINSTANCEPATH>");
		}
		for (Object o : inArgs) {
			CIMProperty arg = (CIMProperty) o;
			sb.append("<PARAMVALUE NAME=\"").append(CIMXml.escape(arg.getName())).append("\" PARAMTYPE=\"")
					.append(arg.getType()).append("\">");
			if (arg.getValue() != null && arg.getValue().getValue() != null) {
				sb.append("<VALUE>").append(CIMXml.escape(arg.getValue().getValue().toString())).append("</VALUE>");
			}
			sb.append("</PARAMVALUE>");
		}
		sb.append("</METHODCALL>");
		Element rsp = send(methodName, ns + ":" + path.getObjectName(), sb.toString(), "METHODRESPONSE");
		Element ret = CIMXml.child(rsp, "RETURNVALUE");
		if (ret == null) {
			return null;
		}
		CIMDataType type = CIMDataType.forName(ret.getAttribute("PARAMTYPE"));
		Element value = CIMXml.child(ret, "VALUE");
		return new CIMValue(value == null ? null : CIMXml.toValue(value.getTextContent(), type), type);
	}

	private String nameSpaceOf(CIMObjectPath path) {
		return path.getNameSpace() != null ? path.getNameSpace() : nameSpace.getNameSpace();
	}

	private static String className(CIMObjectPath path) {
		return "<IPARAMVALUE NAME=\"ClassName\"><CLASSNAME NAME=\"" + CIMXml.escape(path.getObjectName())
				+ "\"/></IPARAMVALUE>";
	}

	/**
	 * @return the IRETURNVALUE element, or null if the reply has none
	 */
	private Element intrinsic(String operation, String ns, String params) {
		StringBuilder sb = new StringBuilder("<IMETHODCALL NAME=\"").append(operation).append("\">");
		CIMXml.writeNameSpace(sb, ns);
		sb.append(params).append("</IMETHODCALL>");
		Element rsp = send(operation, ns, sb.toString(), "IMETHODRESPONSE");
		return CIMXml.child(rsp, "IRETURNVALUE");
	}

	/**
	 * Posts one SIMPLEREQ and returns its (I)METHODRESPONSE element, having checked it for an ERROR.
	 */
	private Element send(String method, String cimObject, String call, String responseTag) {
		String body = CIMXml.HEAD + "<MESSAGE ID=\"" + messageId.getAndIncrement()
				+ "\" PROTOCOLVERSION=\"1.0\"><SIMPLEREQ>" + call + "</SIMPLEREQ></MESSAGE></CIM>";
		HttpURLConnection con = null;
		try {
			con = open(new URL(nameSpace.getHostURI() + "/cimom"));
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setConnectTimeout(30000);
			con.setReadTimeout(120000);
			con.setRequestProperty("Content-Type", "application/xml; charset=\"utf-8\"");
			con.setRequestProperty("Authorization", authorization);
			con.setRequestProperty("Accept-Language", locale.toLanguageTag());
			con.setRequestProperty("CIMOperation", "MethodCall");
			con.setRequestProperty("CIMMethod", method);
			con.setRequestProperty("CIMObject", URLEncoder.encode(cimObject, "UTF-8"));
			OutputStream out = con.getOutputStream();
			out.write(body.getBytes(StandardCharsets.UTF_8));
			out.close();
			int status = con.getResponseCode();
			if (status == HttpURLConnection.HTTP_UNAUTHORIZED) {
				throw new CIMException("CIM_ERR_ACCESS_DENIED", "HTTP status 401");
			} else if (status != HttpURLConnection.HTTP_OK) {
				throw new CIMException("CIM_ERR_FAILED", "HTTP status " + status);
			}
			InputStream in = con.getInputStream();
			try {
				Element cim = CIMXml.parse(in).getDocumentElement();
				Element rsp = CIMXml.find(cim, responseTag);
				if (rsp == null) {
					throw new CIMException("CIM_ERR_FAILED", "No " + responseTag + " in the reply");
				}
				CIMXml.checkError(rsp);
				return rsp;
			} finally {
				in.close();
			}
		} catch (CIMException e) {
			throw e;
		} catch (Exception e) {
			throw new CIMException("CIM_ERR_FAILED", e);
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
	}

	private static HttpURLConnection open(URL url) throws Exception {
		HttpURLConnection con = (HttpURLConnection) url.openConnection();
		if (con instanceof HttpsURLConnection) {
			// CIM servers present self-signed certificates.
			SSLContext ctx = SSLContext.getInstance("TLS");
			ctx.init(null, new TrustManager[] { new X509TrustManager() {
				public void checkClientTrusted(X509Certificate[] chain, String authType) {
				}

				public void checkServerTrusted(X509Certificate[] chain, String authType) {
				}

				public X509Certificate[] getAcceptedIssuers() {
					return new X509Certificate[0];
				}
			} }, null);
			((HttpsURLConnection) con).setSSLSocketFactory(ctx.getSocketFactory());
			((HttpsURLConnection) con).setHostnameVerifier((host, session) -> true);
		}
		return con;
	}
}
