/*
 * Stand-in for the CIM client library (not served by any registry here): only the members this
 * program calls, written from the program's calls.
 */
package org.sblim.wbem.cim;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Writes and reads the CIM-XML (DSP0201) elements the client and the indication listener use.
 */
public final class CIMXml {

	public static final String HEAD = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
			+ "<CIM CIMVERSION=\"2.0\" DTDVERSION=\"2.0\">";

	private CIMXml() {
	}

	public static Document parse(InputStream in) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		return f.newDocumentBuilder().parse(in);
	}

	public static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	public static void writeNameSpace(StringBuilder sb, String nameSpace) {
		sb.append("<LOCALNAMESPACEPATH>");
		for (String part : nameSpace.split("/")) {
			if (part.length() > 0) {
				sb.append("<NAMESPACE NAME=\"").append(escape(part)).append("\"/>");
			}
		}
		sb.append("</LOCALNAMESPACEPATH>");
	}

	public static void writeInstanceName(StringBuilder sb, CIMObjectPath path) {
		sb.append("<INSTANCENAME CLASSNAME=\"").append(escape(path.getObjectName())).append("\">");
		for (CIMProperty key : path.getKeys()) {
			sb.append("<KEYBINDING NAME=\"").append(escape(key.getName())).append("\">");
			Object v = key.getValue().getValue();
			if (v instanceof CIMObjectPath) {
				writeReference(sb, (CIMObjectPath) v);
			} else {
				String t = key.getType().toString();
				String vt = t.equals("string") || t.equals("datetime") || t.equals("char16") ? "string"
						: t.equals("boolean") ? "boolean" : "numeric";
				sb.append("<KEYVALUE VALUETYPE=\"").append(vt).append("\">").append(escape(String.valueOf(v)))
						.append("</KEYVALUE>");
			}
			sb.append("</KEYBINDING>");
		}
		sb.append("</INSTANCENAME>");
	}

	public static void writeReference(StringBuilder sb, CIMObjectPath path) {
		sb.append("<VALUE.REFERENCE>");
		if (path.getNameSpace() != null) {
			sb.append("<LOCALINSTANCEPATH>");
			writeNameSpace(sb, path.getNameSpace());
			writeInstanceName(sb, path);
			sb.append("</LOCALINSTANCEPATH>");
		} else {
			writeInstanceName(sb, path);
		}
		sb.append("</VALUE.REFERENCE>");
	}

	public static void writeInstance(StringBuilder sb, CIMInstance instance) {
		sb.append("<INSTANCE CLASSNAME=\"").append(escape(instance.getClassName())).append("\">");
		for (CIMProperty p : instance.getProperties()) {
			Object v = p.getValue() == null ? null : p.getValue().getValue();
			if (p.getType().isReference()) {
				sb.append("<PROPERTY.REFERENCE NAME=\"").append(escape(p.getName())).append("\">");
				if (v != null) {
					writeReference(sb, (CIMObjectPath) v);
				}
				sb.append("</PROPERTY.REFERENCE>");
			} else {
				sb.append("<PROPERTY NAME=\"").append(escape(p.getName())).append("\" TYPE=\"").append(p.getType())
						.append("\">");
				if (v != null) {
					sb.append("<VALUE>").append(escape(v.toString())).append("</VALUE>");
				}
				sb.append("</PROPERTY>");
			}
		}
		sb.append("</INSTANCE>");
	}

	public static List<Element> children(Element parent, String name) {
		List<Element> list = new ArrayList<Element>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (name == null || ((Element) n).getTagName().equals(name))) {
				list.add((Element) n);
			}
		}
		return list;
	}

	public static Element child(Element parent, String name) {
		List<Element> list = children(parent, name);
		return list.isEmpty() ? null : list.get(0);
	}

	/** @return the first element of that name anywhere below parent, or null */
	public static Element find(Element parent, String name) {
		Node n = parent.getElementsByTagName(name).item(0);
		return (Element) n;
	}

	public static Object toValue(String text, CIMDataType type) {
		String t = type.toString();
		if (t.equals("uint16")) {
			return new UnsignedInt16(Integer.parseInt(text.trim()));
		} else if (t.equals("datetime")) {
			return new CIMSimpleDateTime(text);
		} else if (t.equals("boolean")) {
			return Boolean.valueOf(text.trim());
		}
		return text;
	}

	public static CIMObjectPath readReference(Element valueReference) {
		Element name = find(valueReference, "INSTANCENAME");
		Element ns = find(valueReference, "LOCALNAMESPACEPATH");
		return readInstanceName(name, ns == null ? null : readNameSpace(ns));
	}

	public static String readNameSpace(Element localNameSpacePath) {
		StringBuilder sb = new StringBuilder();
		for (Element e : children(localNameSpacePath, "NAMESPACE")) {
			sb.append(sb.length() > 0 ? "/" : "").append(e.getAttribute("NAME"));
		}
		return sb.toString();
	}

	public static CIMObjectPath readInstanceName(Element instanceName, String nameSpace) {
		CIMObjectPath path = new CIMObjectPath(instanceName.getAttribute("CLASSNAME"));
		path.setNameSpace(nameSpace);
		for (Element kb : children(instanceName, "KEYBINDING")) {
			Element ref = child(kb, "VALUE.REFERENCE");
			if (ref != null) {
				path.addKey(kb.getAttribute("NAME"),
						new CIMValue(readReference(ref), CIMDataType.getPredefinedType(CIMDataType.REFERENCE)));
			} else {
				Element kv = child(kb, "KEYVALUE");
				String vt = kv.getAttribute("VALUETYPE");
				CIMDataType type = CIMDataType.forName(vt.equals("boolean") ? "boolean"
						: vt.equals("numeric") ? "uint32" : "string");
				path.addKey(kb.getAttribute("NAME"), new CIMValue(toValue(kv.getTextContent(), type), type));
			}
		}
		return path;
	}

	/**
	 * Reads the PROPERTY, PROPERTY.REFERENCE and PROPERTY.ARRAY children of an INSTANCE or CLASS.
	 */
	public static List<CIMProperty> readProperties(Element parent) {
		List<CIMProperty> list = new ArrayList<CIMProperty>();
		for (Element p : children(parent, null)) {
			String tag = p.getTagName();
			String name = p.getAttribute("NAME");
			if (tag.equals("PROPERTY")) {
				CIMDataType type = CIMDataType.forName(p.getAttribute("TYPE"));
				Element v = child(p, "VALUE");
				list.add(new CIMProperty(name, type, v == null ? null : new CIMValue(toValue(v.getTextContent(), type),
						type)));
			} else if (tag.equals("PROPERTY.REFERENCE")) {
				CIMDataType type = CIMDataType.getPredefinedType(CIMDataType.REFERENCE);
				Element v = child(p, "VALUE.REFERENCE");
				list.add(new CIMProperty(name, type, v == null ? null : new CIMValue(readReference(v), type)));
			} else if (tag.equals("PROPERTY.ARRAY")) {
				CIMDataType type = CIMDataType.forName(p.getAttribute("TYPE"));
				Element va = child(p, "VALUE.ARRAY");
				List<Object> values = new ArrayList<Object>();
				if (va != null) {
					for (Element v : children(va, "VALUE")) {
						values.add(toValue(v.getTextContent(), type));
					}
				}
				list.add(new CIMProperty(name, type, va == null ? null : new CIMValue(values.toArray(), type)));
			}
		}
		return list;
	}

	public static CIMInstance readInstance(Element instance) {
		CIMInstance result = new CIMInstance(instance.getAttribute("CLASSNAME"));
		for (CIMProperty p : readProperties(instance)) {
			result.addProperty(p);
		}
		return result;
	}

	public static CIMClass readClass(Element cimClass) {
		CIMClass result = new CIMClass(cimClass.getAttribute("NAME"));
		for (CIMProperty p : readProperties(cimClass)) {
			result.addProperty(p);
		}
		return result;
	}

	/**
	 * @throws CIMException
	 *             if the response element holds an ERROR
	 */
	public static void checkError(Element response) {
		Element error = child(response, "ERROR");
		if (error != null) {
			throw new CIMException(CIMException.idOf(Integer.parseInt(error.getAttribute("CODE").trim())),
					error.getAttribute("DESCRIPTION"));
		}
	}
}
