package com.obroren.efcm.persistence;

import com.obroren.efcm.commonbase.CommonConstants;
import com.obroren.efcm.debug.Debug;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This storage provider handles XML files as defined by the PersistenceEngine interface.
 *
 */
public class XMLStorageProvider extends DefaultStorageProvider {
	private Transformer _transformer;
	private DocumentBuilder _builder;

	/**
	 * Set the properties for this provider and create default instances of
	 * this document builder and transformer factory in order to do these
	 * jobs
	 */
	public XMLStorageProvider() {
		this.prototype = new Class[] {Document.class};
		this.fileExtensionLowerCase = ".xml";
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Stored documents never need external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// Both entity features are turned off before the builder is made; they apply only to
			// builders made afterwards.
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// On any failure here the builder or transformer stays null and later calls throw
			// NullPointerException.
			_builder = factory.newDocumentBuilder();
			_transformer = TransformerFactory.newInstance().newTransformer();
			// The indent amount is a property of the Apache-based transformer; others may ignore
			// it.
			_transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
			_transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		} catch (Exception ex) {
			Debug.printStackTrace(Debug.CRITICAL, "XML Storage provider could not init!", ex);
		}
	}


	/**
	 * @see IStorageProvider#save
	 */
	public synchronized void save(File root, String name, Object subject) throws Exception {
		OutputStream stream = null;
		Date startTime = new Date();
		try {
			File path = this.makePath(root,name);
			stream = new BufferedOutputStream (new FileOutputStream(path));
			StreamResult result = new StreamResult(stream);
			// Only Document subjects are accepted; anything else throws ClassCastException.
			DOMSource source = new DOMSource((Document) subject);
			_transformer.transform(source, result);
			// Closing here flushes the buffered data, so a failed flush reaches the caller.
			stream.close();
		} finally {
			close(null, stream);
			// Timing is logged even when the save fails, as it runs in the finally block.
			long totalTime = new Date().getTime() - startTime.getTime();
			Debug.println(Debug.DEBUG,  CommonConstants.PERFORMANCE_TAG, "Saved " + name + " in " + totalTime+ "ms");
		}
	}

	/**
	 * @see com.obroren.efcm.persistence.IStorageProvider#ssave(java.io.File, java.lang.String, java.lang.Object)
	 */
	public void ssave(File root, String name, Object subject) throws Exception {
		throw new IllegalArgumentException("This Storage Provider cannot do ssave!");
	}

	/**
	 * @see IStorageProvider#restore
	 */
	public synchronized Object restore (File root, String name, Class type) throws Exception {
		File path = this.makePath(root, name);
		if(!path.exists()) return null;
		// DocumentBuilder is not thread-safe, so every use locks on it as well as on the provider.
		synchronized(_builder)
		{
			Document doc = _builder.parse(path);
			return doc;
		}
	}

	/**
	 * @see com.obroren.efcm.persistence.IStorageProvider#srestore(java.io.File, java.lang.String, java.lang.Class)
	 */
	public Object srestore(File path, String name, Class type) 
			throws Exception 
	{
		throw new IllegalArgumentException("This Storage Provider cannot do srestore!");
	}

	/**
	 * Simply reads in and parses the XML.
	 * @see IStorageProvider#restore
	 * @param file The file to read in and parse as XML
	 */
	public synchronized Object restore(File file) throws Exception {
		if(!file.exists()) return null;
		synchronized(_builder)
		{
			// The input stream is never closed here, so the file handle is freed only when the
			// stream is collected.
			Document doc = _builder.parse(new BufferedInputStream(new FileInputStream(file)));
			return doc;
		}
	}
	/**
	 * Set the name of the file extension.  Usually used
     * to switch to .xsd
	 *
	 * @param ext a String, beginning with a "." to add to saved files
	 */
	public void setFileExtension(String ext) {
		// Null is ignored so the extension is never cleared.
		if(ext != null)
			fileExtensionLowerCase = ext;
	}

	/**
	 * Set the output properties for this transformer.
	 */
	public synchronized void setTransformerOutputProperty(String name, String value) {
		if(name != null && value != null)
			_transformer.setOutputProperty(name, value);
	}

	/**
	 * Set a relative child path to the root of the universe for all computed
	 * paths.
	 * @param childPath a String of a relative path to the universe root
	 */
	public void setChildPath(String childPath) {
		// The child path is stored in className, which the inherited path logic uses.
		if(childPath != null)
			className = childPath;
	}

	/**
	 * Make a new document, from my storage provider.
	 * @return Document object ready to use
	 */
	public synchronized Document newDocument() {
		synchronized(_builder) {
		    return _builder.newDocument();
		}
	}

	/**
	 * Test me.
	 */
	public static void main(String args[]) {
		XMLStorageProvider P = new XMLStorageProvider();
		try {
			Document doc;
			System.out.println("Builder: "+P._builder);
			System.out.println("Transformer: "+P._transformer);

			doc = P._builder.newDocument();
			Element root = doc.createElement("person");
			Element item = doc.createElement("name");
			item.appendChild(doc.createTextNode("Jeff"));
			root.appendChild(item);
			item = doc.createElement("age");
			item.appendChild(doc.createTextNode("28"));
			root.appendChild(item);
			item = doc.createElement("height");
			item.appendChild(doc.createTextNode("1.80"));
			root.appendChild(item);
			doc.appendChild(root);

			P._transformer.getOutputProperties().list(System.out);
			StreamResult result = new StreamResult(System.out);
			DOMSource source = new DOMSource(doc);
			P._transformer.transform(source, result);

			PersistenceEngine E = PersistenceEngine.getEngine();

			// Try a save
			E.save("XTest", doc, false);
			System.out.println("XTest save status: "+E.status("XTest"));
			doc = (Document) E.restore("XTest", Document.class, false);
			System.out.println("XTest restore status: "+E.status("XTest"));

			NodeList nodes = doc.getElementsByTagName("height");
			for(int i=0; i<nodes.getLength(); i++)
				nodes.item(i).appendChild(doc.createTextNode("2.3"));

			E.save("XTest", doc, false);
			System.out.println("XTest save status: "+E.status("XTest"));
			System.out.println("That's all folks!");
		} catch(Exception ex) {
			System.out.println("OOOPS! "+ex);
		}
	}
}
