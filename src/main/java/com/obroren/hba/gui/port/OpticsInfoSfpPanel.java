/*
 * Builds the rows of an SFP property sheet for one adapter port. The static populateProperties
 * method inserts Property entries into the caller's list in a fixed order, split between a "Port
 * Technology" and an "Extended Information" category. Before adding rows it checks the cached
 * host's agent version, which decides whether an OM3 length row appears. It also checks the port's
 * opt state, which decides the "SFP Supported" value. The panel class itself only hands its model
 * to BPropertyPanel with an empty second argument.
 */
package com.obroren.hba.gui.port;

import com.obroren.common.ui.property.BPropertyPanel;
import com.obroren.common.ui.property.DefaultPropertyModel;
import com.obroren.common.ui.property.Property;
import com.obroren.hba.dataobj.SFPDO;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;
import com.obroren.hba.valueobj.PortVO;

import java.util.List;

public class OpticsInfoSfpPanel extends BPropertyPanel {
    public static HCMVersionInfoUtil versionInfoUtil = GuiInfoCache.getInstance()
            .getHcmVersionInfo();
    /**
     * Static, so every caller shares it; populateProperties overwrites it on each call before
     * reading it.
     */
    private static boolean isRelease323orUp = false;    

    public OpticsInfoSfpPanel(DefaultPropertyModel model) {
        super(model, "");
    }

    /**
     * Populates the Property List for SFP.
     * 
     * @param data
     *            Property List
     * @param sfpDO
     *            SfpDO
     */
    public static void populateProperties(List<Property> data, PortVO port, SFPDO sfpDO) {
    	
    	// Recomputed on every call so the OM3 row follows the agent version of the host currently
    	// held in GuiInfoCache.
    	isRelease323orUp = HCMVersionInfoUtil.compareAgentVersionsForCompat("3.2.3.0+", 
        		GuiInfoCache.getInstance().getHost().getHostData().getAgentVersion());

        String displayCategory = "Port Technology";
        String extendedDisplayCategory = "Extended Information";
        // Rows are inserted at index, not appended, so they land at the front of data in this
        // order and anything already in the list shifts behind them; e.g. a list holding 2 entries
        // ends with the SFP rows at 0..n-1 and those 2 after.
        int index = 0;
        int sfpSupported = port.getPortData().getOptState();
        // Only opt state 10 reports the SFP as unsupported; every other value reports "True".
        if (sfpSupported == 10) {
        	data.add(index++,
                    new Property("SFP Supported", "False", "SFP Supported",
                            displayCategory));
        	// The third character of the serial number selects which of the two messages is
        	// logged; only 'F' or 'A' gives the shorter message, and both are logged at MAJOR
        	// severity.
        	char vendor = sfpDO.getSerialNo().charAt(2);
        	if (vendor != 'F' && vendor != 'A') {
                ApplicationLog.log(LogSeverity.MAJOR, "The vendor of SFP not supported");
        	} else {
                ApplicationLog.log(LogSeverity.MAJOR, "SFP not supported");
			}
        	
        } else {

        data.add(index++,
                new Property("SFP Supported", "True", "SFP Supported",
                        displayCategory));
        }
        data.add(index++,
                new Property("Connector Type", sfpDO.getConnectorType(),
                        "Connector Type", displayCategory));
        data.add(index++,
                new Property("Transceiver", sfpDO.getTransceiver(),
                        "Transceiver", displayCategory));
        data.add(index++, new Property("Media", sfpDO.getMedia(), "Media",
                displayCategory));
        data.add(index++, new Property("Speed", sfpDO.getSpeed(), "Speed",
                displayCategory));
        data.add(index++, new Property("Identifier", sfpDO.getExtendedID(),
                "Identifier", extendedDisplayCategory));
        data.add(index++, new Property("Encoding", sfpDO.getEncoding(),
                "Encoding", extendedDisplayCategory));
        // The getter result is concatenated with a units suffix, so the row value is always a
        // String.
        data.add(index++, new Property("Baud Rate", sfpDO.getBaudRate()
                + " (units 100 megabaud)", "Baud Rate",
                extendedDisplayCategory));
        // Two rows share the label "Length 9u"; this one is in kilometres and the next in units of
        // 100 metres.
        data.add(index++, new Property("Length 9u", sfpDO.getLength9u1()
                + " (units km)", "Length 9u", extendedDisplayCategory));
        data.add(index++, new Property("Length 9u", sfpDO.getLength9u2()
                + " (units 100 meters)", "Length 9u", extendedDisplayCategory));
        data.add(index++, new Property("Length 50u", sfpDO.getLength50u()
                + " (units 10 meters)", "Length 50u", extendedDisplayCategory));
        data.add(index++, new Property("Length 62.5u", sfpDO.getLength625u()
                + " (units 10 meters)", "Length 62.5u",
                extendedDisplayCategory));
        data.add(index++, new Property("Length Cu", sfpDO.getLengthCu()
                + " (units 1 meter)", "Length Cu", extendedDisplayCategory));
        
        // When this row is skipped, every later row moves up one index.
        if (isRelease323orUp) {
			data.add(index++, new Property("Length OM3", sfpDO.getLengthOM3()
					+ " (units 10 meter)", "Length OM3",
					extendedDisplayCategory));
		}
        
        data.add(index++, new Property("Vendor Name", sfpDO.getVendorName(),
                "Vendor Name", extendedDisplayCategory));
        data.add(index++, new Property("Vendor OUI", sfpDO.getVendorOUI(),
                "Vendor OUI", extendedDisplayCategory));

        data.add(index++, new Property("Vendor Part", sfpDO.getVendorPart(),
                "Vendor Part", extendedDisplayCategory));

        data.add(index++, new Property("Revision", sfpDO.getRevision(),
                "Revision", extendedDisplayCategory));
        // The wavelength arrives as a hexadecimal string, e.g. "352" parses to 850 and is shown as
        // "850 (units nm)"; a value that is not valid hex throws NumberFormatException out of the
        // method, leaving the rows added so far in data.
        int wavelength = Integer.parseInt(sfpDO.getWavelength(), 16);
        data.add(index++, new Property("Wavelength", wavelength
                + " (units nm)", "Wavelength", extendedDisplayCategory));
        data.add(index++, new Property("Options",
                sfpDO.getOptions(), "Options", extendedDisplayCategory));

        // Appending "" turns the value into a String for the Property constructor.
        data.add(index++, new Property("BR Max", sfpDO.getBrMax()
                + "", "BR Max", extendedDisplayCategory));
        data.add(index++, new Property("BR Min", sfpDO.getBrMin()
                + "", "BR Min", extendedDisplayCategory));
        data.add(index++, new Property("Serial #", sfpDO.getSerialNo(),
                "Serial Number", extendedDisplayCategory));
        data.add(index++, new Property("Date Code", sfpDO.getDateCode(),
                "Date Code", extendedDisplayCategory));

    }

}
