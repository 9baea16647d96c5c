/*
 * Reads the XML metadata file found inside an uploaded boot image tar ball and turns it into a
 * BootImageFileMetaData holding the version, supported driver ranges, MD5 hash and an optional
 * release date. parseDocument builds a DOM from the file and passes the root element to
 * parseMetaElement, which reads each value through getTextValue and checks the version with
 * validateVersion. Parse and content failures are reported as BootImageManagementException with
 * the key text.message.invalidMetaFileFormat. BootImageFileUtil.validateBootImageFile calls
 * parseDocument only when the image version is not in its built-in table.
 */
package com.obroren.hba.gui.firmware;

import com.obroren.hba.exception.BootImageManagementException;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Parser to parse the Boot Image Meta File 
 * 
 */
public class BootImageMetaFileParser {

    /** Log */
    private static final Log LOG = LogFactory.getLog(BootImageMetaFileParser.class);
    /**
     * Constants which are used to parse the document
     */
    private static final String VERSION = "version";
    private static final String RELEASE_DATE = "releaseDate";
    private static final String SUPPORTED_DRIVERS = "supportedDrivers";
    /**
     * The hash element holds the MD5 hex string that BootImageFileUtil later compares, ignoring
     * case, with the checksum computed for the image file.
     */
    private static final String MD5_CHECK_SUM = "hash";

    /** Format of the release date in the meta file. */
    private static final String RELEASE_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * One formatter instance is shared by every call; with the default lenient setting,
     * out-of-range fields such as month 13 roll over instead of failing.
     */
    private static final SimpleDateFormat DATE_PARSER = new SimpleDateFormat(RELEASE_DATE_FORMAT);

    /**
     * Only the static parseDocument entry point is used, so no instances are created.
     */
    private BootImageMetaFileParser() {
    }

    /**
     * Parse the XML file
     * 
     * @param metaXMLFile -
     *                XML file
     * @return the imported boot code image file details.
     * @throws BootImageManagementException <br>
     */
    public static BootImageFileMetaData parseDocument(File metaXMLFile) throws BootImageManagementException {
        DocumentBuilderFactory dbf = null;

        Document document = null;

        BootImageFileMetaData fileMetaData = null;

        try {
            LOG.info("Parsing the Boot Image Meta file " + metaXMLFile.getPath());

            dbf = DocumentBuilderFactory.newInstance();
            // The meta file comes from a user supplied tar ball, keep external entities out
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // Also keeps the parser from loading a DTD named in a DOCTYPE, so such a document is
            // parsed without it.
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            DocumentBuilder docBuilder = dbf.newDocumentBuilder();

            // Malformed XML surfaces here as SAXException and an unreadable file as IOException;
            // both map to the same message key below.
            document = docBuilder.parse(metaXMLFile);

            Element elementObj = document.getDocumentElement();

            // Parse the files
            fileMetaData = parseMetaElement(elementObj);
            // When parseMetaElement returns null because no version element exists, the explicit
            // toString call throws NullPointerException, which the general catch turns into the
            // invalidMetaFileFormat exception, so a successful return is never null.
            LOG.debug("ImportBootImageFileDetails : " + fileMetaData.toString());

        } catch (ParserConfigurationException pce) {
            LOG.error("ParserConfigurationException: Failed to parse the meta file " + metaXMLFile, pce);
            throw new BootImageManagementException("text.message.invalidMetaFileFormat", pce);
        } catch (SAXException se) {
            LOG.error("SAXException: Failed to parse the meta file " + metaXMLFile, se);
            throw new BootImageManagementException("text.message.invalidMetaFileFormat", se);
        } catch (IOException ioe) {
            LOG.error("IOException: Failed to parse the meta file " + metaXMLFile, ioe);
            throw new BootImageManagementException("text.message.invalidMetaFileFormat", ioe);
        } catch (Exception e) {
            LOG.error("Exception: Failed to parse the meta file " + metaXMLFile, e);
            throw new BootImageManagementException("text.message.invalidMetaFileFormat", e);
        }

        return fileMetaData;
    }

    /**
     * Parse the meta data node.
     * 
     * @param bootImageElement -
     *                xml data
     */

    private static BootImageFileMetaData parseMetaElement(Element bootImageElement) throws BootImageManagementException {
        BootImageFileMetaData fileMetaData = null;

        // The version element gates everything else: without it none of the other elements are
        // read and the method returns null.
        String version = getTextValue(bootImageElement, VERSION);

        if (version != null) {
            validateVersion(version);
            String dateStr = getTextValue(bootImageElement, RELEASE_DATE);
            Date releaseDate = null;
            // The release date is optional; a missing or unparsable date leaves releaseDate null
            // and is only logged at debug level.
            if (dateStr != null) {
                try {
                    releaseDate = DATE_PARSER.parse(dateStr);
                } catch (Exception e) {
                    // Continue with null value
                    LOG.debug("Incorrect date format " + dateStr);
                }
            }

            // Supported drivers and hash are mandatory once a version exists; either one missing
            // aborts the parse with invalidMetaFileFormat.
            String supportedDrivers = getTextValue(bootImageElement, SUPPORTED_DRIVERS);

            if (supportedDrivers == null) {
                LOG.error("Unable to find the element " + SUPPORTED_DRIVERS);
                throw new BootImageManagementException("text.message.invalidMetaFileFormat");
            }

            String md5Hash = getTextValue(bootImageElement, MD5_CHECK_SUM);

            if (md5Hash == null) {
                LOG.error("Unable to find the element " + MD5_CHECK_SUM);
                throw new BootImageManagementException("text.message.invalidMetaFileFormat");
            }

            // Convert comma separated supported driver into array of string
            String[] supDriversArray = supportedDrivers.split(",");

            fileMetaData = new BootImageFileMetaData(version, supDriversArray, md5Hash, releaseDate);
        }
        return fileMetaData;
    }

    /**
     * validates version
     * 
     * @param versionString <br>
     * @throws BootImageManagementException <br>
     */
    private static void validateVersion(String versionString) throws BootImageManagementException {
        String[] versionSplits = versionString.split("\\.");

        try {
            Short.parseShort(versionSplits[0]);
            Short.parseShort(versionSplits[1]);
            Short.parseShort(versionSplits[2]);
        } catch (Exception e) {
            LOG.error("Incorrect Boot image file version is " + versionString, e);
            throw new BootImageManagementException("text.message.invalidMetaFileFormat");
        }
    }

    /**
     * Get the text value of a specified element.
     * 
     * @param elementObj -
     *                element Object.
     * @param tagName -
     *                element name whose value is to be fetched.
     * @return - value String.
     */
    private static String getTextValue(Element elementObj, String tagName) {
        String textVal = null;
        try {
            // getElementsByTagName searches all descendants of the root, so the first match in
            // document order wins, even if it is nested deeper.
            NodeList nodeList = elementObj.getElementsByTagName(tagName);
            if (nodeList != null && nodeList.getLength() > 0) {
                Element element = (Element) nodeList.item(0);
                // An empty element has no child, so getFirstChild returns null and the call
                // throws; the catch logs it and null is returned, which callers treat as the
                // element being absent.
                textVal = element.getFirstChild().getNodeValue();
                textVal = textVal == null ? textVal : textVal.trim();
            }
        } catch (Exception e) {
            LOG.error(" Error in getting the value from boot image meta file: Element = " + tagName + ": "
                    + e.getMessage());
        }
        return textVal;
    }
}
