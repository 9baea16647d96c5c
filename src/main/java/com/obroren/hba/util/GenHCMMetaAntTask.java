/*
 * Writes an XML metadata file for two jar files, giving each jar the shared build attributes and
 * its own MD5 checksum. Ant fills the six string properties through the setters. execute checks
 * that each one is set, builds a "jars" root holding one "jar" child per jar through
 * addJarElement, and writes the pretty-printed document to hcm_meta.xml under distPath. Both jars
 * are read from distPath, so they must already be there when the task runs.
 */
package com.obroren.hba.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Ant task to generate the HCM metadata
 */
public class GenHCMMetaAntTask extends Task {

	private String hcmJar = null;

	private String hcmDepJar = null;

	private String buildVersion = null;
	
	private String buildNumber = null;
	
	private String buildDate = null;
	
	private String distPath = null;

	public GenHCMMetaAntTask() {
	}

	@Override
	public void execute() throws BuildException {
		super.execute();

		// Each of the six values is required, and the first null one fails the build before any
		// file is read or written.
		if (hcmJar == null) {
			throw new BuildException("HCM jar file name is not specified.");
		}
		if (hcmDepJar == null) {
			throw new BuildException("HCM Dependency jar file name is not specified.");
		}
		if (buildVersion == null) {
			throw new BuildException("Build version is not specified.");
		}
		if(buildNumber == null) {
			throw new BuildException("Build number is not specified.");
		}
		if(buildDate == null) {
			throw new BuildException("Build date is not specified.");
		}
		if(distPath == null) {
			throw new BuildException("Distribution path is not specified.");
		}
		
		System.out.println("Generating HCM metadata with following information: ["+hcmJar+", "+hcmDepJar+", "+buildVersion+", "+buildNumber+", "+buildDate+", "+distPath+"]");
		
		Document document = new Document();
		
		Element jarsElem = new Element("jars");
		
		document.setRootElement(jarsElem);
		
		// The order of these calls sets the element order in the output: the main jar first, then
		// the dependency jar.
		addJarElement(jarsElem, hcmJar);
		addJarElement(jarsElem, hcmDepJar);
		
		try {
			XMLOutputter outputter = new XMLOutputter();
			outputter.setFormat(Format.getPrettyFormat());

			// This replaces any existing hcm_meta.xml, and the directory must already exist or the
			// IOException below fails the build.
			FileOutputStream out = new FileOutputStream(new File(distPath+"/hcm_meta.xml"));
			outputter.output(document, out);

		    out.flush();
		    out.close();
		} catch (IOException e) {
			e.printStackTrace();
			throw new BuildException("Error in writing metadata file: "+e.getMessage());
		}
		
	}
	
	private void addJarElement(Element jarsElem, String jarName) {
		Element jarElement = new Element("jar");
		jarsElem.addContent(jarElement);
		jarElement.setAttribute("name", jarName);
		jarElement.setAttribute("buildVersion", buildVersion);
		jarElement.setAttribute("buildNumber", buildNumber);
		jarElement.setAttribute("buildDate", buildDate);
		try {
			// jarName is resolved under distPath, and any failure to open or hash the file becomes
			// a BuildException.
			jarElement.setAttribute("md5sum", getMD5Checksum(new File(distPath+"/"+jarName)));
		} catch (Exception e) {
			e.printStackTrace();
			throw new BuildException("Could not generate the MD5 checksum of file. Reason: "+e.getMessage());
		} 
	}
	
	/**
	 * Streams the file through an MD5 digest in 1024-byte chunks, so memory use stays fixed
	 * however large the jar is, and returns the 16-byte digest.
	 */
	private static byte[] createChecksum(File file) throws Exception {
		InputStream fis =  new FileInputStream(file);

		byte[] buffer = new byte[1024];
		MessageDigest complete = MessageDigest.getInstance("MD5");
		int numRead;

		do {
			numRead = fis.read(buffer);
			// The loop runs until read reports end of stream with -1, and reads that return
			// nothing add no bytes to the digest.
			if (numRead > 0) {
				complete.update(buffer, 0, numRead);
			}
		} while (numRead != -1);

		fis.close();
		return complete.digest();
	}

	// converts the MD5 digest of the file to a lower case hex string
	private static String getMD5Checksum(File file) throws Exception {
		byte[] b = createChecksum(file);
		String result = "";

		for (int i=0; i < b.length; i++) {
			// Adding 0x100 always gives three hex digits, so substring(1) keeps a leading zero:
			// byte 0x0A becomes 0x10A, then "10a", then "0a".
			result += Integer.toString( ( b[i] & 0xff ) + 0x100, 16).substring( 1 );
		}
		return result;
	}

	public String getHcmJar() {
		return hcmJar;
	}

	public String getHcmDepJar() {
		return hcmDepJar;
	}

	public String getBuildVersion() {
		return buildVersion;
	}

	public String getBuildNumber() {
		return buildNumber;
	}

	public String getBuildDate() {
		return buildDate;
	}

	public String getDistPath() {
		return distPath;
	}

	public void setHcmJar(String hcmJar) {
		this.hcmJar = hcmJar;
	}

	public void setHcmDepJar(String hcmDepJar) {
		this.hcmDepJar = hcmDepJar;
	}

	public void setBuildVersion(String buildVersion) {
		this.buildVersion = buildVersion;
	}

	public void setBuildNumber(String buildNumber) {
		this.buildNumber = buildNumber;
	}

	public void setBuildDate(String buildDate) {
		this.buildDate = buildDate;
	}

	public void setDistPath(String distPath) {
		this.distPath = distPath;
	}
}
