/*
 * Reads a driver package's metadata XML into an AdapterDriverFileMetaData. parseDocument takes the
 * root element, validates its version text, and reads an optional release date. It then adds one
 * platform per platform element under supported-platforms and one hash entry per hash element
 * under hash-values. Any failure while reading is logged and rethrown as an invalid-format
 * AdapterDriverManagementException.
 */
package com.obroren.hba.gui.driver;

import com.obroren.hba.exception.AdapterDriverManagementException;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdom.Element;
import org.jdom.JDOMException;

public final class AdapterDriverMetaFileParser {
	
	private static final Log LOG = LogFactory.getLog(AdapterDriverMetaFileParser.class);

	public static final String VERSION = "version";
	public static final String RELEASE_DATE = "releaseDate";
	public static final String SUPPORTED_PLATFORMS = "supported-platforms";
	public static final String SUPPORTED_PLATFORM = "platform";
	public static final String OS_NAME = "os-name";
	public static final String OS_ARCHITECTURE = "architecture";
	public static final String OS_PATCH_LEVEL = "patch-level";
	public static final String NA_SUP_MAJOR_VERSION = "noArchSupMajorVersion";
	
	/**
	 * Platform fields are read from child element text, while hash fields (filename, location and
	 * value) are attributes of each hash element.
	 */
	public static final String HASH_VALUES = "hash-values";
	public static final String DRIVER_FILE_MD5_HASH = "hash";
	public static final String DRIVER_FILE_NAME = "filename";
	public static final String DRIVER_FILE_LOCATION = "location";
	public static final String DRIVER_FILE_MD5_HASH_VALUE = "value";
	


	private static final String RELEASE_DATE_FORMAT = "MM-dd-yy";
	/**
	 * The format uses two-digit month, day and year separated by dashes. This one formatter
	 * instance is shared by all calls.
	 */
	private static final SimpleDateFormat DATE_PARSER = new SimpleDateFormat(RELEASE_DATE_FORMAT);

	private AdapterDriverMetaFileParser(){
		
	}
	
	/**
	 * Returns null only when no root element is obtained, which the validator then reports as
	 * missing metadata.
	 */
	public static AdapterDriverFileMetaData parseDocument(File metaXmlFile) throws AdapterDriverManagementException {
		
		AdapterDriverFileMetaData metaFileData = null;

		
		
		try {
			Element drvBldInfoElem = HBAGuiUtil.getXmlDocumentRoot(new FileInputStream(metaXmlFile));

			if (drvBldInfoElem != null) {
				
				// The version is read untrimmed, unlike the platform fields, so surrounding
				// whitespace reaches validation as is.
				String driverVersion = drvBldInfoElem
						.getChildText(VERSION);
				// An invalid version throws here, before anything is built. The generic handler
				// below catches it and rethrows with the same message key and the original as
				// cause.
				validateVersion(driverVersion);
				
				Date releaseDate = null;
				String dateStr = null;
				// A missing or unparsable date is only logged; the release date stays null and
				// parsing continues.
				try {
					dateStr = drvBldInfoElem
							.getChildText(RELEASE_DATE);
					
					releaseDate = DATE_PARSER.parse(dateStr);
				} catch (Exception e) {
					LOG.debug("Incorrect date format "+dateStr);
				}
				
				metaFileData = new AdapterDriverFileMetaData();
				metaFileData.setDriverVersion(driverVersion);
				metaFileData.setReleaseDate(releaseDate);
				
				Element supPlatformElem = drvBldInfoElem
						.getChild(SUPPORTED_PLATFORMS);
				// A missing supported-platforms element makes this call fail on null, and the
				// failure is reported as an invalid format. The same holds for hash-values below.
				List platformList = supPlatformElem
						.getChildren(SUPPORTED_PLATFORM);
				Iterator supPlatformIte = platformList.iterator();
				while (supPlatformIte.hasNext()) {
					Element platformElem = (Element) supPlatformIte.next();
					// Values are trimmed. An absent os-name or architecture stays null, while an
					// absent patch level defaults to "*" and an absent noArchSupMajorVersion
					// defaults to empty.
					String osName = platformElem.getChildTextTrim(OS_NAME);
					String osArch = platformElem
							.getChildTextTrim(OS_ARCHITECTURE);
					String patchLevel = platformElem
							.getChildTextTrim(OS_PATCH_LEVEL);
					if (patchLevel == null) {
						patchLevel = "*";
					}
					String noArchSupMajorVer = platformElem
							.getChildTextTrim(NA_SUP_MAJOR_VERSION);
					if(noArchSupMajorVer==null){
						noArchSupMajorVer = "";
					}

					metaFileData.addSupportedPlatforms(osName, osArch,
							patchLevel, noArchSupMajorVer);
				}

				// <hash-values><hash filename=""
				// location="" value=""/></hash-values>
				Element hashValues = drvBldInfoElem.getChild(HASH_VALUES);
				List hashList = hashValues.getChildren(DRIVER_FILE_MD5_HASH);
				Iterator hashIte = hashList.iterator();
				while (hashIte.hasNext()) {
					Element hashValElem = (Element) hashIte.next();
					// Absent attributes give null, and a null hash later fails the integrity
					// check.
					String fileName = hashValElem.getAttributeValue(DRIVER_FILE_NAME);
					String location = hashValElem.getAttributeValue(DRIVER_FILE_LOCATION);
					String fileHashValue = hashValElem.getAttributeValue(DRIVER_FILE_MD5_HASH_VALUE);
					
					
					metaFileData.addFileHashData(fileName, location, fileHashValue);
				}
			}

			
		} catch (IOException ioe) {
			// IOException and JDOMException are handled separately only for their log text. All
			// three paths raise the same message key with the cause attached.
			LOG.debug("Invalid metafile. IOException while paring the driver meta file "+metaXmlFile.getAbsolutePath(), ioe);
			throw new AdapterDriverManagementException("text.message.invalidDrMetaFileFormat", ioe, metaXmlFile.getName());
		} catch (JDOMException pe) {
			LOG.debug("Invalid metafile. IOException while paring the driver meta file "+metaXmlFile.getAbsolutePath(), pe);
			throw new AdapterDriverManagementException("text.message.invalidDrMetaFileFormat", pe, metaXmlFile.getName());
		}catch (Exception e) {
			LOG.debug("Invalid metafile. Exception while paring the driver meta file "+metaXmlFile.getAbsolutePath(), e);
			throw new AdapterDriverManagementException("text.message.invalidDrMetaFileFormat", e, metaXmlFile.getName());
		}
		return metaFileData;

	}
	
	/**
	 * Delegates the format rule to HCMVersionInfoUtil and throws the invalid-format key, without a
	 * cause, when the check fails.
	 */
	private static void validateVersion(String versionString) throws AdapterDriverManagementException{
		
		if(!HCMVersionInfoUtil.isValidVersionString(versionString)){
			LOG.debug("Incorrect version string in the meta file: "+versionString);
			throw new AdapterDriverManagementException("text.message.invalidDrMetaFileFormat");
		}
		
	}
}
