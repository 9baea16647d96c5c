/*
 * Builds a tabbed Swing view of one adapter. It has a Properties tab filled from the adapter's
 * HBA, driver, firmware, OEM VPD and PCIe data, and a Ports table tab; an update on a
 * trunking-capable adapter also adds a Trunk tab. The constructor runs initData, which fills the
 * property list and the port table models, and then initGui, which builds the Properties and Ports
 * tabs from them. Later calls to update clear and refill the same property list, refresh or drop
 * the Ports tab, and rebuild the Trunk tab. Which rows appear depends on agent-version flags set
 * in populateProperties; several of these are static and so shared by every instance, and
 * createPortsPanel and update read them only after populateProperties has set them.
 */
package com.obroren.hba.gui.hbaadapter;

import com.obroren.common.ui.property.BPropertyPanel;
import com.obroren.common.ui.property.DefaultPropertyModel;
import com.obroren.common.ui.property.Property;
import com.obroren.common.ui.table.BColumnResizer;
import com.obroren.common.ui.table.BSortedTable;
import com.obroren.efcm.gui.navigator.IExplorerView;
import com.obroren.efcm.gui.navigator.NavigatorEvent;
import com.obroren.efcm.util.StringUtil;
import com.obroren.hba.dataobj.AdvAdapterDataDO;
import com.obroren.hba.dataobj.DriverDO;
import com.obroren.hba.dataobj.FirmwareDO;
import com.obroren.hba.dataobj.HbaDO;
import com.obroren.hba.dataobj.PCIeInfo;
import com.obroren.hba.dataobj.PortConstants;
import com.obroren.hba.dataobj.TrunkDO;
import com.obroren.hba.dataobj.TrunkPortDO;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;
import com.obroren.hba.valueobj.HbaVO;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The view is itself the JTabbedPane, so every tab is added directly to this object and
 * getComponent returns it unchanged.
 */
public class HBAContextView extends JTabbedPane implements IExplorerView {

    /**
     * The adapter being shown; refreshData replaces it, and the next update reads it again.
     */
    private HbaVO hba;
    /**
     * Model behind the Properties tab. update removes the old rows from it one by one and adds the
     * new ones, so the panel stays bound to this same model object.
     */
    private DefaultPropertyModel model;
    private HBAPortListTableModel tableModel;
    private HBAPortListTableModelForCNA tableModelForCNA;
    /**
     * The rows currently in model, kept so that update can remove exactly these objects before
     * refilling.
     */
    private List<Property> properties;
    /**
     * Holds the port table. It is null after update drops the Ports tab, and updateTableModel then
     * rebuilds the tab on a later update.
     */
    private JScrollPane scrollPane = null;
    /**
     * Selectors passed from update to updateTableModel. The CNA model is picked only for a CNA
     * adapter on an agent of 2.2 or later, the same test createPortsPanel uses.
     */
    private static final int HBA_TABLE_MODEL = 1;
    private static final int CNA_TABLE_MODEL = 2;
    private static final Log log = LogFactory.getLog(HBAContextView.class.getName());
    /**
     * These version flags are static, so each call of populateProperties on any instance
     * overwrites them for all instances.
     */
    private static boolean isRelease211orUp = false;
    private static boolean isRelease22orUp = false;
    // This is a dual function Adapter
    private static boolean isAdapterCNA = false;
    private static int TOPLOGY_COLUMN_INDEX = 8;
    private static boolean isRelease23orUp = false;
    /**
     * Unlike the other version flags, this one belongs to the instance; it decides whether the
     * flashed BIOS version is fetched.
     */
    private boolean isRelease31orUp = false;
    private static boolean isRelease32orUp = false;

    /**
     * Trunk tab model, rows and panel. update builds them fresh only when the adapter supports
     * trunking, so the model and panel stay unset until then.
     */
    private DefaultPropertyModel trunkPortPropertiesModel;
    private List<Property> trunkPortProperties = new ArrayList<Property>();
    private BPropertyPanel trunkPropertyPanel;

    /**
     * Tab positions: Ports follows Properties at 1, and Trunk follows Ports at 2.
     */
    private static int PORT_TAB_INDEX = 1;
    private static int TRUNK_TAB_INDEX = 2;

    private static boolean isRelease3orUp = false;

    /**
     * Flash status value for which the BIOS, Open Boot and EFI rows are left out.
     */
    private static String FlashStatus_NA = "NA";

    /**
     * initData must run first, because initGui builds its panels from the property model and table
     * models that initData creates.
     */
    public HBAContextView(HbaVO hba) {
        this.hba = hba;
        initData();
        initGui();
    }

    /**
     * Here the table models are built from the whole adapter object; updateTableModel later builds
     * them from the port array alone.
     */
    public void initData() {
        model = new DefaultPropertyModel();
        properties = new ArrayList<Property>();
        populateProperties();
        model.addProperties(properties);
        tableModel = new HBAPortListTableModel(hba);
        tableModelForCNA = new HBAPortListTableModelForCNA(hba);
    }

    public void populateProperties() {
        HbaDO hbado = hba.getHbaData();
        DriverDO driver = hba.getDriver();
        FirmwareDO firmware = hba.getFirmware();
        PCIeInfo pciInfo = hba.getPcieInfo();
        String hbaCate = new String("HBA Parameters");
        String driverCate = new String("Driver Parameters");
        String oemCate = new String("OEM VPD Information");
        String firmwareCate = new String("Firmware Parameters");

        boolean isRelease11 = false;
        boolean isOem = false;
        String pciCate = "PCI Registers";
        int i = 0;

        HCMVersionInfoUtil hcmVersionInfo = GuiInfoCache.getInstance().getHcmVersionInfo();

        isRelease211orUp =
                HCMVersionInfoUtil.compareAgentVersionsForCompat("2.1.1.0+",
                                                                 GuiInfoCache.getInstance().getHost().getHostData().getAgentVersion());
        isRelease22orUp =
                HCMVersionInfoUtil.compareAgentVersionsForCompat("2.2.0.0+",
                                                                 GuiInfoCache.getInstance().getHost().getHostData().getAgentVersion());
        isRelease23orUp =
                HCMVersionInfoUtil.compareAgentVersionsForCompat("2.3.0.0+",
                                                                 GuiInfoCache.getInstance().getHost().getHostData().getAgentVersion());
        isRelease3orUp =
                HCMVersionInfoUtil.compareAgentVersionsForCompat("3.0.0.0+",
                                                                 GuiInfoCache.getInstance().getHost().getHostData().getAgentVersion());
        isRelease31orUp =
                HCMVersionInfoUtil.compareAgentVersionsForCompat("3.1.0.0+",
                                                                 GuiInfoCache.getInstance().getHost().getHostData().getAgentVersion());
        isRelease32orUp =
                HCMVersionInfoUtil.compareAgentVersionsForCompat("3.2.0.0+",
                                                                 GuiInfoCache.getInstance().getHost().getHostData().getAgentVersion());

        // Set here because update and createPortsPanel read it afterwards to choose the CNA table
        // model.
        isAdapterCNA = HBAGuiUtil.isAdapterCNA(hbado);

        //Populate HbaData properties

        if (hbado != null) {
            int adapterModeCode = HBAGuiUtil.getAdapterModeCode(hba);
            // Shows the MAC instead of the WWN for a CNA adapter or for three specific adapter
            // mode codes. This happens only if the agent also reports cardType; otherwise the Node
            // WWN row is shown.
            boolean toShowMAC =
                    isAdapterCNA || (adapterModeCode == 99103) ||
                            (adapterModeCode == 99102) ||
                            (adapterModeCode == 99105);
            if (hcmVersionInfo.isPropertySupportedByAgent("hba", "cardType",
                                                          HCMVersionInfoUtil.getCurrentAgentVersion()) && toShowMAC) {
                properties.add(new Property("Mac Address", hbado.getHbaMAC(),
                                            "Node MAC", hbaCate));
            } else {
                properties.add(new Property("Node WWN", hbado.getWwn(),
                                            "Node WWN", hbaCate));
            }

            properties.add(new Property("Name", hbado.getAlias(),
                                        "Name", hbaCate));

            properties.add(new Property("Operating Status", PortConstants.getEnableDisableStr(hbado.isHbaStatus()),
                                        "Operating Status", hbaCate));

            String isTrunkSupported = "No";
            if (hbado.isTrunkingSupported()) {
                isTrunkSupported = "Yes";
            }
            properties.add(new Property("Trunking Supported", isTrunkSupported,
                                        "Trunking Supported", hbaCate));

            properties.add(new Property("Manufacturer", hbado.getManufacturer(),
                                        "Manufacturer", hbaCate));

            properties.add(new Property("Model Description", hbado.getModelDescription(),
                                        "Model Description", hbaCate));

            // Agents from 3.0 on get no max-speed row, even when the field is supported.
            if (!isRelease3orUp) {
                if (hcmVersionInfo.isPropertySupportedByAgent("hba", "maxSpeed",
                                                              HCMVersionInfoUtil.getCurrentAgentVersion())) {
                    properties.add(new Property("Max Speed Supported", hbado.getMaxSpeed() + " Gb/s",
                                                "Max Speed Supported", hbaCate));
                }
            }
            if (hcmVersionInfo.isPropertySupportedByAgent("hba", "portCount",
                                                          HCMVersionInfoUtil.getCurrentAgentVersion())) {
                properties.add(new Property("# of Ports", hbado.getPortCount(),
                                            "# of Ports", hbaCate));

            }

            isRelease11 = !HCMVersionInfoUtil.isCurrentAgentVersion1_0_0_0_AndPatches();
            isOem = false;

            // isOem is only ever set inside this non-null branch. So the later OEM VPD block,
            // which dereferences hbado, runs only when hbado exists.
            if (isNotEmpty(hbado.getOem())) {
                isOem = true;
            }

            // Agents from 2.1.1 onwards supply the OEM info directly.
            // Otherwise build it from the OEM VPD fields
            if (isRelease211orUp) {
                properties.add(new Property("OEM Info", hbado.getOemInfo(),
                                            "OEM info", hbaCate));
            } else {
                if (isRelease11) {
                    if (isOem) {
                        // The first and last branches build the same text. The middle one leaves
                        // out FRU, giving for example "X - PN: 123, SN: 456".
                        if ("ibm".equalsIgnoreCase(hbado.getOem())) {
                            properties.add(new Property("OEM Info", hbado.getOem() + " - PN: "
                                                                    + hbado.getPartNum() + ", FRU: "
                                                                    + hbado.getFruNum() + ", SN: "
                                                                    + hbado.getOemSerialNum(),
                                                        "OEM info", hbaCate));
                        } else if ("hp".equalsIgnoreCase(hbado.getOem())) {
                            properties.add(new Property("OEM Info", hbado.getOem() + " - PN: "
                                                                    + hbado.getPartNum() + ", SN: "
                                                                    + hbado.getOemSerialNum(),
                                                        "OEM info", hbaCate));
                        } else {
                            properties.add(new Property("OEM Info", hbado.getOem() + " - PN: "
                                                                    + hbado.getPartNum() + ", FRU: "
                                                                    + hbado.getFruNum() + ", SN: "
                                                                    + hbado.getOemSerialNum(),
                                                        "OEM info", hbaCate));
                        }
                    } else {
                        properties.add(new Property("OEM Info", "N/A",
                                                    "OEM info", hbaCate));
                    }
                }
            }

            if (hcmVersionInfo.isPropertySupportedByAgent("hba", "cardType",
                                                          HCMVersionInfoUtil.getCurrentAgentVersion())) {
                // Agents from 3.0 report a card mode and older ones a card type; the label follows
                // the same test.
                boolean multiPFSupported = HCMVersionInfoUtil.compareAgentVersionsForCompat(
                        "3.0+",
                        HCMVersionInfoUtil.getCurrentAgentVersion());
                String cardPropDisplay = (multiPFSupported) ? "Card Mode" : "Card Type";

                if (multiPFSupported) {
                    properties.add(new Property(cardPropDisplay, hbado.getCardMode(),
                                                cardPropDisplay, hbaCate));
                } else {
                    properties.add(new Property(cardPropDisplay, hbado.getCardType(),
                                                cardPropDisplay, hbaCate));
                }
            }

            properties.add(new Property("Hardware Path", hbado.getHardwarePath(),
                                        "Hardware Path", hbaCate));
            properties.add(new Property("Serial #", hbado.getSerialNumber(),
                                        "Serial #", hbaCate));
            // A disabled adapter shows -- for Temperature. An enabled one shows it only when the
            // agent sends the string reading and supports that field.
            if (!hbado.isHbaStatus()) {
                properties.add(new Property("Temperature", "--",
                                            "Temperature Sensor Value", hbaCate));
            }
            else if( null != hbado.getTempSensorValueStr() &&
                    hcmVersionInfo.isPropertySupportedByAgent("hba", "tempSensorValueStr",
                    HCMVersionInfoUtil.getCurrentAgentVersion())) {
                String tempStr = computeSensorTempString(hbado.getTempSensorValueStr());
                properties.add(new Property("Temperature", tempStr,
                                        "Temperature Sensor Value", hbaCate));
            }
            if( null != hbado.getJunctionTempValueStr() &&
                    hcmVersionInfo.isPropertySupportedByAgent("hba", "junctiontempSensorValueStr",
                                                      HCMVersionInfoUtil.getCurrentAgentVersion())) {
                // Junction and board readings are added whatever the operating status, unlike the
                // main temperature.
                String tempStr = computeSensorTempString(hbado.getJunctionTempValueStr());
                properties.add(new Property("Junction Temperature",tempStr,
                                                 "Junction Temperature Sensor Value", hbaCate));
            }
            if( null != hbado.getBoardTempSensorStr() &&
                    hcmVersionInfo.isPropertySupportedByAgent("hba", "boardtempSensorValueStr",
                                                      HCMVersionInfoUtil.getCurrentAgentVersion())) {
                String tempStr = computeSensorTempString(hbado.getBoardTempSensorStr());
                properties.add(new Property("Board Temperature",tempStr,
                                                 "Board Temperature Sensor Value", hbaCate));
            }
            // The legacy numeric reading is used only when all three string readings are missing.
            // It is turned into text and formatted by computeSensorTempString.
            if ((null == hbado.getTempSensorValueStr()) &&
                    (null == hbado.getJunctionTempValueStr()) &&
                    (null == hbado.getBoardTempSensorStr()))  {
                //if none of the above new properties is populated, then populate the old value
                if (hcmVersionInfo.isPropertySupportedByAgent("hba", "tempSensorValue",
                                                              HCMVersionInfoUtil.getCurrentAgentVersion())) {
                    String tempStr = String.valueOf(hbado.getTempSensorValue());
                    properties.add(new Property("Temperature", computeSensorTempString(tempStr),
                                                "Temperature Sensor Value", hbaCate));
                }
            }
        }

        /////Driver//////

        //Adding the property to remove the & from the driver names and driver version if it comes from the agent


        if (driver != null) {
            // Several drivers can arrive as one &-joined string, with names and versions in
            // matching order.
            String names = driver.getName();
            String versions = driver.getVersion();

            String delimit = "&";
            int namePosition;
            int verPosition;

            // Splits both strings in pairs until either one has no delimiter left. Each cut skips
            // the & and one more character, so "a & b" gives "a" and then continues at "b".
            // Whatever remains in each string becomes the last row, untrimmed.
            while (names.contains(delimit) && versions.contains(delimit)) {
                namePosition = names.indexOf(delimit);
                verPosition = versions.indexOf(delimit);
                properties.add(new Property("Driver Name", names.substring(0, namePosition).trim(),
                                            "Driver Name", driverCate));
                properties.add(new Property("Driver Version", versions.substring(0, verPosition).trim(),
                                            "Driver Version", driverCate));
                names = names.substring(namePosition + 2);
                versions = versions.substring(verPosition + 2);

            }
            properties.add(new Property("Driver Name", names,
                                        "Driver Name", driverCate));
            properties.add(new Property("Driver Version", versions,
                                        "Driver Version", driverCate));
        }

        /////Firmware/////

        Property biosVersionProp = null;
        if (firmware != null) {
            // Flash Status is always shown when firmware data exists. The BIOS, Open Boot and EFI
            // rows are skipped when the status equals NA, but Firmware Version is still added.
            properties.add(new Property("Flash Status", firmware.getStatus(),
                                        "Flash Status", firmwareCate));
            if (!FlashStatus_NA.equals(firmware.getStatus())) {
                // The reference is kept so that the flashed BIOS row can be placed directly after
                // it.
                biosVersionProp = new Property("BIOS Version", firmware.getBiosVersion(),
                                               "Basic Input Output System  Version", firmwareCate);
                properties.add(biosVersionProp);
                // show rest of the version types only for 3.0.0.0 and later Agents
                if (isRelease3orUp) {
                    // New disjoint version types from Agent, applicable for version 3.0 onwards
                    properties.add(new Property("Open Boot Version", firmware.getOpenBootVersion(),
                                                "Open Boot Version", firmwareCate));

                    properties.add(new Property("EFI Version", firmware.getEfiVersion(),
                                                "Extensible Firmware Interface Version", firmwareCate));
                }
            }
            properties.add(new Property("Firmware Version", firmware.getVersion(),
                                        "Firmware Version", firmwareCate));
        }

        // Getting Flashed BIOS Version
        if (isRelease31orUp && hbado != null) {
            GuiInfoCache cache = GuiInfoCache.getInstance();
            DiscoveryFacade facade = cache.getDiscoveryFacade();
            // Looks up advanced adapter data by WWN, and uses the MAC instead when the WWN is null
            // or empty.
            String hbaWwnOrMac = hba.getHbaData().getWwn();
            if (hbaWwnOrMac == null || hbaWwnOrMac.isEmpty()) {
                hbaWwnOrMac = hba.getHbaData().getHbaMAC();
            }

            AdvAdapterDataDO advAdapterData = facade.getAdvAdapterData(hbaWwnOrMac);

            if (advAdapterData != null) {
                Property flashedBiosVersionProp = new Property("Flashed BIOS Version",
                                                               advAdapterData.getFlashedBiosVersion(),
                                                               "Flashed BIOS Version", firmwareCate);
                // Inserting at index + 1 keeps Flashed BIOS Version next to BIOS Version; for
                // example, with BIOS at 12 it goes to 13, ahead of Open Boot. Without a BIOS row
                // it is appended at the end, after Firmware Version.
                if (biosVersionProp != null) {
                    int index = properties.indexOf(biosVersionProp);
                    properties.add(++index, flashedBiosVersionProp);
                } else {
                    properties.add(flashedBiosVersionProp);
                }
            }
        }

        ///// OEM VPD Information /////////
        if (isRelease11 && isOem) {
            //Populate Agent CNAOEM properties to the propertyList


            if (isNotEmpty(hbado.getProductDescr())) {
                String productLabel = "Product Description";
                // The label becomes Product ID when the lower-cased description contains the
                // literal tested here. The tooltip text stays Product Description either way.
                if (hbado.getProductDescr().toLowerCase().contains("dell")) {
                    productLabel = "Product ID";
                }
                properties.add(new Property(productLabel, hbado.getProductDescr(),
                                            "Product Description", oemCate));
            }

            // The OEM row is left out when the OEM value equals the generic OEM VPD label,
            // ignoring case.
            if (!hbado.getOem().equalsIgnoreCase("OEM VPD")) {
                properties.add(new Property("OEM", hbado.getOem(),
                                            "OEM", oemCate));
            }

            if (isNotEmpty(hbado.getPartNum())) {
                properties.add(new Property("Part #", hbado.getPartNum(),
                                            "Part #", oemCate));
            }

            if (isNotEmpty(hbado.getEcLevel())) {
                properties.add(new Property("EC level", hbado.getEcLevel(),
                                            "EC level", oemCate));
            }

            if (isNotEmpty(hbado.getPw())) {
                properties.add(new Property("PW", hbado.getPw(),
                                            "PW", oemCate));
            }

            if (isNotEmpty(hbado.getFruNum())) {
                properties.add(new Property("FRU #", hbado.getFruNum(),
                                            "FRU #", oemCate));
            }

            if (isNotEmpty(hbado.getEdc())) {
                properties.add(new Property("EDC", hbado.getEdc(),
                                            "Engineering Data Code", oemCate));
            }

            if (isNotEmpty(hbado.getMdc())) {
                properties.add(new Property("MDC", hbado.getMdc(),
                                            "Mfg Data Code", oemCate));
            }

            if (isNotEmpty(hbado.getMisc())) {
                properties.add(new Property("Misc", hbado.getMisc(),
                                            "Power Rating", oemCate));
            }

            if (isNotEmpty(hbado.getOemSerialNum())) {
                properties.add(new Property("Serial #", hbado.getOemSerialNum(),
                                            "Serial #", oemCate));
            }

            //UUID for Obroren-1867 and Obroren-1869 models (from agent 3.2.0.0 onwards)
            if (isRelease32orUp && isNotEmpty(hbado.getUuid()) &&
                ("Obroren-1867".equalsIgnoreCase(hbado.getModel()) ||
                 "Obroren-1869".equalsIgnoreCase(hbado.getModel()))) {
                properties.add(new Property("UUID", hbado.getUuid(),
                                            "UUID", oemCate));
            }

            if (isNotEmpty(hbado.getFabricGeography())) {
                properties.add(new Property("Fabric Geography", hbado.getFabricGeography(),
                                            "Fabric Geography", oemCate));
            }

            if (isNotEmpty(hbado.getLocation())) {
                properties.add(new Property("Location", hbado.getLocation(),
                                            "Location", oemCate));
            }

            if (isNotEmpty(hbado.getMfgId())) {
                properties.add(new Property("Manufacturer ID", hbado.getMfgId(),
                                            "Manufacturer ID", oemCate));
            }

            if (isNotEmpty(hbado.getPciGeography())) {
                properties.add(new Property("PCI Geography", hbado.getPciGeography(),
                                            "PCI Geography", oemCate));
            }

            // Adding Vendor Data
            if (isNotEmpty(hbado.getVendData())) {
                properties.add(new Property("Vendor  Data", hbado.getVendData(),
                                            "Vendor  Data", oemCate));
            }

            // Adding Extended Capabilities
            if (isNotEmpty(hbado.getExtCapability())) {
                properties.add(new Property("Ext Capability", hbado.getExtCapability(),
                                            "Ext Capability", oemCate));
            }
        }

        // Populate new VPD fields in OEM VPD section
        // All vendor data fields are shown only when vendor data 1 is present
        if (hbado != null && isNotEmpty(hbado.getVendor1Data())) {
            properties.add(new Property("Vendor  Data 1", hbado.getVendor1Data(),
                                        "Vendor  Data 1", oemCate));
        }
        if (hbado != null && isNotEmpty(hbado.getVendor1Data())) {
            properties.add(new Property("Vendor  Data 2", hbado.getVendor2Data(),
                                        "Vendor  Data 2", oemCate));
        }
        if (hbado != null && isNotEmpty(hbado.getVendor1Data())) {
            properties.add(new Property("Vendor  Data 3", hbado.getVendor3Data(),
                                        "Vendor  Data 3", oemCate));
        }
        if (hbado != null && isNotEmpty(hbado.getVendor1Data())) {
            properties.add(new Property("Vendor  Data 4", hbado.getVendor4Data(),
                                        "Vendor  Data 4", oemCate));
        }
        if (hbado != null && isNotEmpty(hbado.getVendor1Data())) {
            properties.add(new Property("Vendor  Data 5", hbado.getVendor5Data(),
                                        "Vendor  Data 5", oemCate));
        }
        if (hbado != null && isNotEmpty(hbado.getVendor1Data())) {
            properties.add(new Property("Vendor  Data 6", hbado.getVendor6Data(),
                                        "Vendor  Data 6", oemCate));
        }
        if (hbado != null && isNotEmpty(hbado.getVendor1Data())) {
            properties.add(new Property("Vendor  Data 7", hbado.getVendor7Data(),
                                        "Vendor  Data 7", oemCate));
        }

        ///// PCIe Registers //////

        if (pciInfo != null) {
            // IDs are shown as 0x-prefixed hex, padded to four digits by changeToHexString.
            properties.add(new Property("Vendor ID", changeToHexString(pciInfo.getVendorID()),
                                        "Vendor ID", pciCate));
            properties.add(new Property("Device ID", changeToHexString(pciInfo.getDeviceID()),
                                        "Device ID", pciCate));

            // Subsystem ID is shown only for agents older than 2.2.
            if (!isRelease22orUp) {
                properties.add(new Property("Subsystem ID", changeToHexString(pciInfo.getSubSystemID()),
                                            "Subsystem ID", pciCate));
            }

            properties.add(new Property("Subsystem Vendor ID", changeToHexString(pciInfo.getSubSystemVendorID()),
                                        "Subsystem Vendor ID", pciCate));
            properties.add(new Property("Current # of Lanes", pciInfo.getCurrentNumOfPCILanes(),
                                        "Current # of Lanes", pciCate));
            properties.add(new Property("Initial Negotiated # of Lanes", pciInfo.getInitialNegotiatedNumOfPCILanes(),
                                        "Initial Negotiated # of Lanes", pciCate));
            // The generation is shown as Gen followed by the reported number, for example Gen3.
            properties.add(new Property("PCIe Generation", "Gen" + pciInfo.getGen(),
                                        "PCIe Express Generation", pciCate));
        }
    }

    /**
     * Upper-cases the hex digits and left-pads them with zeros to four: 26 becomes 0x001A, and
     * 4660 becomes 0x1234. Longer values are not cut, so -1 gives 0xFFFFFFFF.
     */
    private String changeToHexString(int i) {
        String str = Integer.toHexString(i).toUpperCase();
        int length = str.length();

        if (length < 4) {
            for (int j = 0; j < 4 - length; j++) {
                str = "0" + str;
            }
        }

        return "0x" + str;
    }

    /**
     * Properties is added first at index 0 and Ports second at index 1, which matches
     * PORT_TAB_INDEX.
     */
    public void initGui() {
        JPanel propertiesPanel = new BPropertyPanel(model, "");
        add("Properties", propertiesPanel);
        createPortsPanel();
    }

    /**
     * Returns at once when no adapter is set. Otherwise it recomputes the rows and version flags,
     * refreshes or drops the Ports tab, rebuilds the Trunk tab when trunking is supported, and
     * then revalidates so Swing lays out the changed tabs.
     */
    public void update(NavigatorEvent navigatorEvent) {
        if (hba == null) {
            return;
        }
        // The old rows come out of the model before the list is cleared. populateProperties
        // appends to this same list, so skipping the clear would show every row twice.
        for (Property p : properties) {
            model.removeProperty(p);
        }
        properties.clear();
        populateProperties();
        model.addProperties(properties);
        model.fireModelChanged();

        // A non-empty port list refreshes or recreates the Ports tab. A null or empty one removes
        // the tab, if present, and nulls both table models, so the next non-empty update builds
        // them again.
        if (hba.getPortList() != null && hba.getPortList().length > 0) {
            int updateModel = (isAdapterCNA && isRelease22orUp) ? CNA_TABLE_MODEL : HBA_TABLE_MODEL;
            updateTableModel(updateModel);
        } else if (scrollPane != null) {
            remove(scrollPane);
            scrollPane = null;
            tableModel = null;
            tableModelForCNA = null;
        }

        // Update Trunk properties from Agent
        if (hba.getHbaData().isTrunkingSupported()) {

            // The list is cleared and the model replaced on each update, because
            // createTrunkPortProperties returns a new list that is appended here.
            trunkPortProperties.clear();
            trunkPortPropertiesModel = new DefaultPropertyModel();
            trunkPortProperties.addAll(createTrunkPortProperties());

            // Add Trunk properties to Trunk tab
            try {
                if (trunkPortProperties != null) {
                    trunkPortPropertiesModel.setProperties(trunkPortProperties);
                    trunkPortPropertiesModel.fireModelChanged();
                }
            } catch (Exception e) {
            }

            // Keep the current tab selected while the Trunk tab is rebuilt
            int trunkIndex = this.getSelectedIndex();
            // The Trunk panel is replaced, after Properties and Ports (when present).
            if (trunkPropertyPanel != null) {
                // The old Trunk panel is removed so that only one Trunk tab exists.
                remove(trunkPropertyPanel);
            }
            trunkPropertyPanel = new BPropertyPanel(trunkPortPropertiesModel, "");
            // insertTab accepts an index up to the tab count. Math.min therefore places Trunk at 2
            // when Ports exists, and at 1 when only Properties remains.
            insertTab("Trunk", null, trunkPropertyPanel,
                      "Trunk", Math.min(TRUNK_TAB_INDEX, getTabCount()));
            trunkPortPropertiesModel.fireModelChanged();
            // Restores the index that was selected before the remove and insert, so the user's tab
            // choice survives the rebuild.
            this.setSelectedIndex(trunkIndex);
        }

        revalidate();
        repaint();
    }

    /**
     * An existing model just gets the new port array and a data-changed event. A missing model,
     * after update dropped the tab, is rebuilt together with the Ports tab.
     */
    private void updateTableModel(int updateModel) {
        switch (updateModel) {
            case HBA_TABLE_MODEL:
                if (tableModel != null) {
                    tableModel.setList(hba.getPortList());
                    tableModel.fireTableDataChanged();
                } else {
                    tableModel = new HBAPortListTableModel(hba.getPortList());
                    createPortsPanel();
                    // createPortsPanel has already appended scrollPane. JTabbedPane.insertTab,
                    // given a component already in the pane, removes that tab first, so Ports ends
                    // up at index 1, right after Properties.
                    insertTab("Ports", null, scrollPane,
                              "Ports", PORT_TAB_INDEX);
                }
                break;
            case CNA_TABLE_MODEL:
                if (tableModelForCNA != null) {
                    tableModelForCNA.setList(hba.getPortList());
                    tableModelForCNA.fireTableDataChanged();
                } else {
                    tableModelForCNA = new HBAPortListTableModelForCNA(hba.getPortList());
                    createPortsPanel();
                    insertTab("Ports", null, scrollPane,
                              "Ports", PORT_TAB_INDEX);
                }
                break;
        }
    }

    /**
     * Builds a sorted table over the CNA model or the plain model, using the same CNA and 2.2 test
     * as update. It adjusts the preferred column widths and appends the Ports tab at the end of
     * the tabs.
     */
    public void createPortsPanel() {
        scrollPane = new JScrollPane();
        JTable table = null;

        if (isAdapterCNA && isRelease22orUp) {
            table = new BSortedTable(tableModelForCNA);
        } else {
            table = new BSortedTable(tableModel);
        }
        BColumnResizer.adjustColumnPreferredWidths(table);
        scrollPane.getViewport().add(table);

        add("Ports", scrollPane);
    }

    public void createTrunkPanel() {
        // Adds a Trunk tab only for agents from 2.3 on whose adapter supports trunking. It uses
        // whatever trunk model update last built.
        if (!isRelease23orUp || !hba.getHbaData().isTrunkingSupported()) {
            return;
        }
        trunkPropertyPanel = new BPropertyPanel(trunkPortPropertiesModel, "");
        add("Trunk", trunkPropertyPanel);
    }

    /**
     * With trunking enabled, it lists the trunk's state, port ID, speed and address, then one
     * category per member port, named "Port - " plus the port's ID. With trunking disabled it
     * returns a single Disabled row. A null trunk object while trunking is enabled gives an empty
     * list.
     */
    private List<Property> createTrunkPortProperties() {
        TrunkPortDO[] trunkPortList = null;
        if (hba.getHbaData().getTrunkData() != null) {
            trunkPortList = hba.getHbaData().getTrunkData().getTrunkPortList();
        }
        String tunkCategory = "Trunk Parameters";

        List<Property> trunkPortProps = new ArrayList<Property>();

        if (hba.getHbaData().isEnableTrunking()) {
            TrunkDO trunkDO = hba.getHbaData().getTrunkData();
            if (trunkDO != null) {
                trunkPortProps.add(new Property("Trunk State", trunkDO.getState(), "TrunkState", tunkCategory));
                trunkPortProps.add(new Property("Trunk Port ID", trunkDO.getTrunkPortID(), "TrunkPortID", tunkCategory));
                trunkPortProps.add(new Property("Trunk Speed", HBAGuiUtil.getSpeedString(trunkDO.getTrunkSpeed()), "TrunkSpeed", tunkCategory));
                trunkPortProps.add(new Property("Port Address", trunkDO.getPortAddress(), "PortAddress", tunkCategory));
            }
            if (trunkPortList != null) {
                for (TrunkPortDO trunkPort : trunkPortList) {
                    // The member array is read only up to its first null entry; any later entries
                    // are ignored.
                    if (trunkPort == null) {
                        break;
                    }
                    String tunkPortCategory = "Port - " + trunkPort.getId();
                    trunkPortProps.add(new Property("Port State", trunkPort.getPortState(), "PortState", tunkPortCategory));
                    trunkPortProps.add(new Property("Link State", trunkPort.getLinkState(), "LinkState", tunkPortCategory));
                    trunkPortProps.add(new Property("Flow CTL mode", trunkPort.getFlowCTLMode(), "FlowCTLMode", tunkPortCategory));
                    // A null or empty remote WWN is shown as --.
                    if (StringUtil.isStringEmpty(trunkPort.getRemoteWWN())) {
                        trunkPortProps.add(new Property("Remote WWN", "--", "RemoteWWN", tunkPortCategory));
                    } else {
                        trunkPortProps.add(new Property("Remote WWN", trunkPort.getRemoteWWN(), "RemoteWWN", tunkPortCategory));
                    }
                    trunkPortProps.add(new Property("Speed", HBAGuiUtil.getSpeedString(trunkPort.getSpeed()), "Speed", tunkPortCategory));
                    trunkPortProps.add(new Property("Deskew Value", trunkPort.getDeskewValue(), "DeskewValue", tunkPortCategory));
                }
            }
        } else {
            trunkPortProps.add(new Property("Trunk State", "Disabled", "TrunkState", tunkCategory));
        }
        return trunkPortProps;
    }

    /**
     * Only swaps the adapter reference; nothing changes on screen until update runs.
     */
    public synchronized void refreshData(HbaVO hba) {
        this.hba = hba;
    }

    public Component getComponent() {
        return this;
    }

    /**
     * Null counts as empty, but a string of only spaces does not.
     */
    public boolean isNotEmpty(String str) {
        // Return true if the input string is not empty
        return (str != null && str.length() > 0);
    }

    /**
     * Parses the Celsius text, rounds it to two decimals, and appends the Fahrenheit value; for
     * example, 45.678 gives "45.68 C / 114.22 F". If parsing fails, including on null, the error
     * is logged and an empty string is returned, since nothing has been appended yet.
     */
    private String computeSensorTempString(String temperature) {
        StringBuilder temp = new StringBuilder();

        float tempInCelcius = 0;
        float tempInFahrenheit = 0;
        try {
            tempInCelcius = Float.valueOf(temperature);
            //round the value to  2 digits
            tempInCelcius = Math.round(tempInCelcius * 100f) / 100f;
            temp.append(tempInCelcius).append(" C");

            // Uses the already-rounded Celsius value, so the Fahrenheit result carries that
            // rounding before being rounded again.
            tempInFahrenheit = (9 * tempInCelcius) / 5 + 32;
            //round the value to  2 digits
            tempInFahrenheit = Math.round(tempInFahrenheit * 100f) / 100f;
            temp.append(" / ").append(tempInFahrenheit).append(" F");
        } catch (Exception e) {
            log.error("Error in computing sensor temprature in Celcius/Fahrenheit: "+temperature+":"+e.getMessage());
        }

        return temp.toString();
    }
}
