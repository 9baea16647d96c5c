package com.obroren.hba.util;

import com.obroren.common.ui.components.BProgressDialog;
import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.util.StringUtil;
import com.obroren.hba.dataobj.HbaDO;
import com.obroren.hba.dataobj.NpivDO;
import com.obroren.hba.dataobj.TargetDO;
import com.obroren.hba.exception.NamesErrorConstants;
import com.obroren.hba.exception.NamesException;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.BusyWindow;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.names.NamesDataMgr;
import com.obroren.hba.gui.names.model.WwnTypeKey;
import com.obroren.hba.gui.names.view.NamesMessage;
import com.obroren.hba.valueobj.AliasVO;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.HostVO;
import com.obroren.hba.valueobj.NpivVO;
import com.obroren.hba.valueobj.PortVO;
import com.obroren.hba.valueobj.TargetVO;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Icon;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <br>
 * <p>
 * Helper class for Names related implementation
 *
 */
public class NamesUtil {
    private final static Log log = LogFactory.getLog(NamesUtil.class.getName());

    public static final char WWN_DELIMITER = ':';

    public static final int NAME_DESCRIPTION_MAX_LENGTH = 80;
    public static final int NAME_MAX_LENGTH = 15;

    private static Icon busyIcon;

    private static BProgressDialog progressDialog;

    /**
     * on demand holder idiom: thread-safe without the use of synchronized
     */
    private static class NamesUtilHolder {
        private static final NamesUtil instance = new NamesUtil();
    }

    public static NamesUtil getInstance() {
        return NamesUtilHolder.instance;
    }


    /**
     * Util function to check whether the inside characters are valid
     * for Name field
     *
     * @param name The name to validate for specific characters
     * @return <code>true</code> if the string has valid name
     *         <code>false</code> otherwise
     */
    public static boolean isValidName(String name) {
        boolean isValid = true;
        try {
            validateName(name);
        } catch (NamesException ne) {
            log.error("Invalid Name " + name, ne);
            isValid = false;
        }
        return isValid;
    }

    /**
     * Rejects a name by throwing NamesException; returns normally for null, empty or valid input,
     * so callers treat "no exception" as acceptance.
     */
    public static void validateName(String name) throws NamesException {
        // Null or empty names are accepted without checks, so an optional name field may be left
        // blank.
        if(StringUtil.isStringEmpty(name)) {
            return;
        }

        // Only the outer whitespace is trimmed; any space left inside the name is rejected below.
        name = name.trim();
        boolean unSupportedCharFound;

        //Cannot start with digit
        boolean startsWithDigit = Character.isDigit(name.charAt(0));
        if(startsWithDigit) {
            throw new NamesException(NamesErrorConstants.INVALID_NAME);
        }

        //Cannot Contain space
        unSupportedCharFound = name.contains(" ");
        if(unSupportedCharFound) {
            throw new NamesException(NamesErrorConstants.INVALID_NAME);
        }

        //Cannot start with - or _
        unSupportedCharFound = name.startsWith("_") || name.startsWith("-");
        if(unSupportedCharFound) {
            throw new NamesException(NamesErrorConstants.INVALID_NAME);
        }

        //Check the format via REGEX
        //Matchers
        Pattern p = Pattern.compile("[a-zA-Z]{1}[0-9a-zA-Z_-]{0,14}");
        Matcher matcher = p.matcher(name);
        boolean noUnSupportedCharFound = matcher.matches();

        if(!noUnSupportedCharFound) {
            throw new NamesException(NamesErrorConstants.INVALID_NAME);
        }
    }

    /**
     * This method strips off formatting characters of WWN and
     * converts them to upper case.
     *
     * @param wwn The WWN to be corrected
     * @return String The corrected WWN
     */
    public String getCorrectedWWN(String wwn) {
        // Throws NullPointerException on a null WWN, since trim is called before any check.
        return WWNUtil.compactWWN(wwn.trim(), WWN_DELIMITER).toUpperCase();
    }

    /**
     * This method strips off formatting characters of MAC and
     * converts them to upper case.
     *
     * @param mac The MAC to be corrected
     * @return String The corrected MAC
     */
    public String getCorrectedMAC(String mac) {
        return WWNUtil.compactWWN(mac.trim(), WWN_DELIMITER).toUpperCase();
    }

    /**
     * Normalises first, then validates, so input with or without delimiters and in any case is
     * accepted; throws NamesException if the compacted value is not a valid WWN.
     */
    public String getExpandedWWN(String wwn) {
        String localWWN = getCorrectedWWN(wwn);
        if (!isWwnValid(localWWN)) {
            log.error("Cannot expand WWN. Invalid WWN " + wwn);
            // The exception carries the compacted value, not the caller's raw input.
            throw new NamesException(NamesErrorConstants.INVALID_WWN, localWWN);
        }

        return WWNUtil.expandWWN(localWWN, WWN_DELIMITER);
    }

    /**
     * Same flow as getExpandedWWN, but the exception carries the raw input rather than the
     * compacted value.
     */
    public String getExpandedMAC(String mac) {
        String localMAC = getCorrectedMAC(mac);
        if (!isValidMac(localMAC)) {
            log.error("Cannot expand MAC. Invalid MAC " + mac);
            throw new NamesException(NamesErrorConstants.INVALID_MAC, mac);
        }

        return MacUtil.expandMAC(localMAC, WWN_DELIMITER);
    }

    /**
     * For "Unknown" the WWN format is tried before MAC, so a value valid as both expands as a WWN.
     * CNA types always expand as MAC and every other type as WWN, with no fallback.
     */
    public String getExpandedWWNOrMAC(String deviceType, String wwnOrMac) {
        String expandedValue = wwnOrMac;
        if ("Unknown".equals(deviceType)) {
            if (isWwnValid(wwnOrMac)) {
                expandedValue = getExpandedWWN(wwnOrMac);
            } else if (isValidMac(wwnOrMac)) {
                expandedValue = getExpandedMAC(wwnOrMac);
            } else {
                throw new NamesException(NamesErrorConstants.INVALID_WWN_OR_MAC, wwnOrMac);
            }
        } else if (isCNAType(deviceType)) {
            expandedValue = getExpandedMAC(wwnOrMac);
        } else {
            expandedValue = getExpandedWWN(wwnOrMac);
        }

        return expandedValue;
    }

    /**
     * This util method validates the given WWN.
     *
     * @param wwn The WWN to be validated
     * @return <code>true</code> if the WWN is Valid
     *         <code>false</code> otherwise
     */
    public boolean isWwnValid(String wwn) {
        return WWNUtil.isValidWWN(getCorrectedWWN(wwn));
    }

    /**
     * This util method validates the given MAC.
     *
     * @param mac The MAC to be validated
     * @return <code>true</code> if the MAC is Valid
     *         <code>false</code> otherwise
     */
    public boolean isValidMac(String mac) {
        return MacUtil.isValidMAC(getCorrectedMAC(mac));
    }

    /**
     * This method displays a busy dialog
     *
     * @param msg	The message to be displayed in the busy dialog.
     */
    public void showBusyDialog(Component comp, String msg) {
        List<String> msgList = new ArrayList<String>(1);
        msgList.add(msg);
        // Replaces any dialog held in the static field, so only the most recently shown dialog can
        // be stopped. The override keeps the dialog non-resizable whatever value callers pass.
        progressDialog = new BProgressDialog(GuiUtility.getNearestContainingFrame(comp), NamesMessage.COMMON_MESSAGE_TITLE.getValue(), null, msgList) {
            @Override
            public void setResizable(boolean v) {
                super.setResizable(false);
            }
        };
    }

    /**
     * This method stops busy display
     *
     */
    public void stopBusyDialog() {
        // Fails with NullPointerException if showBusyDialog was never called first.
        progressDialog.dispose();
    }


    /**
     * The comp argument is not used; the window is always parented to the main frame.
     */
    public BusyWindow getBusyWindow(Component comp, String message) {
        BusyWindow busyWindow = new BusyWindow(HBAApplication.getMainFrame());
        busyWindow.setBusyMessage(message);

        if (busyIcon != null) {
            busyWindow.setBusyIcon(busyIcon);
        }

        return busyWindow;
    }

    /**
     * This util method gives type of the NAME (Node,CNA,Port,CNA Port,Virtual Port,Remote Port
     * whether it is sourced from Discovery or is manually added.
     *
     * @param nameType nameType for the NAME (Node,CNA,Port,CNA Port,Virtual Port,Remote Port)
     * @return <code>true</code> if the name is sourced from Discovery
     *         <code>false</code> if it is manually added
     */
    public static boolean isDiscoveredNameType(String nameType) {
        // Every type other than the three manual ones counts as discovered, including null and
        // unrecognised strings.
        boolean isDiscovered = !"Remote Port".equals(nameType);
        isDiscovered &= !"Virtual Port".equals(nameType);
        isDiscovered &= !"Unknown".equals(nameType);

        return isDiscovered;
    }

    public static boolean isCNAType(String nameType) {
        boolean isCNAType = "CNA".equals(nameType);
        isCNAType |= "CNA Port".equals(nameType);
        return isCNAType;
    }

    /**
     * Maps any string outside the six known types, including null, to "Unknown".
     */
    public static String getValidNameType(String type) {
        String newType = "Unknown";
        if ("Node".equals(type)) {
            return type;
        } else if ("CNA".equals(type)) {
            return type;
        } else if ("Port".equals(type)) {
            return type;
        } else if ("CNA Port".equals(type)) {
            return type;
        } else if ("Virtual Port".equals(type)) {
            return type;
        } else if ("Remote Port".equals(type)) {
            return type;
        }

        return newType;
    }

    /**
     * Collect the Names data from the discovery cycle using the existing namesCache
     * from NamesDataMgr
     *
     * It also tries to reuse the descriptions for the respective devices already added in Names DB.
     *
     * Collection of HBA node/port alias (human-assigned names) and target name information
     * @param hostVO with HBA and Target VOs
     * @return the collected names keyed by WWN/MAC and type
     */
    public static Map<WwnTypeKey, AliasVO> collectNamesData(HostVO hostVO) {
        // Keys combine WWN/MAC with type, so the same address under two types yields two entries;
        // a repeated key keeps the last put.
        Map<WwnTypeKey, AliasVO> aliasData = new HashMap<WwnTypeKey, AliasVO>();

        // Any failure stops collection and returns what was gathered so far, which may be a
        // partial map.
        try {
            // Getting existing Names DB cache data
            Map<WwnTypeKey, AliasVO> namesCacheData = NamesDataMgr.getInstance().getNamesCache();

            HbaVO[] hbavo = hostVO.getHbaList();
            PortVO[] portVOArray = null;
            TargetVO[] targetvo = null;

            String wwnOrMac;
            String name;
            String type;
            String desc;
            WwnTypeKey wwnTypeKey;
            AliasVO cacheAlias;
            boolean isCNA;
            String localPortMac;
            // Collecting the existing data of Names for Host
            for (HbaVO hbaVO : hbavo) {
                HbaDO hbaData = hbaVO.getHbaData();
                // The adapter WWN is upper-cased, but a CNA's MAC replaces it as-is without
                // upper-casing.
                wwnOrMac = hbaData.getWwn().toUpperCase();
                name = hbaData.getAlias();
                type = "Node";
                desc = "";
                isCNA = HBAGuiUtil.isAdapterCNA(hbaData);
                if (isCNA) {
                    type = "CNA";
                    wwnOrMac = hbaData.getHbaMAC();
                }

                wwnTypeKey = createWwnTypeKey(wwnOrMac, type);
                cacheAlias = namesCacheData.get(wwnTypeKey);
                // Storing any existing description for HBA
                if (cacheAlias != null) {
                    // Only the description is reused from the cache; the alias always comes from
                    // discovery data.
                    desc = cacheAlias.getDescription();
                }

                aliasData.put(wwnTypeKey, createAliasVO(wwnOrMac, name, type, desc));

                portVOArray = hbaVO.getPortList();
                if (portVOArray != null) {
                    for (PortVO portVO : portVOArray) {
                        // in case of VP, we store wwn in getWwn method and not getLocalPortMAC
                        wwnOrMac = portVO.getPortData().getLocalPortMAC();
                        // Virtual ports carry no local MAC, so the port WWN is used instead.
                        if (wwnOrMac == null || wwnOrMac.isEmpty()) {
                            wwnOrMac = portVO.getPortData().getWwn();
                        }

                        wwnOrMac = wwnOrMac.toUpperCase();

                        name = portVO.getPortData().getAlias();
                        type = "Port";
                        desc = "";

                        localPortMac = portVO.getPortData().getLocalPortMAC();
                        // A non-empty local MAC marks the port as a CNA port. The raw MAC then
                        // replaces the upper-cased value, so cache lookups depend on the MAC's
                        // original case.
                        if (localPortMac != null && !localPortMac.isEmpty()) {
                            type = "CNA Port";
                            wwnOrMac = portVO.getPortData().getLocalPortMAC();
                        }

                        wwnTypeKey = createWwnTypeKey(wwnOrMac, type);
                        cacheAlias = namesCacheData.get(wwnTypeKey);
                        // Storing any existing description for Port
                        if (cacheAlias != null) {
                            desc = cacheAlias.getDescription();
                        }

                        aliasData.put(wwnTypeKey, createAliasVO(wwnOrMac, name, type, desc));

                        List<NpivVO> allNpivList = HBAGuiUtil.getAllNpivsByPort(portVO);

                        for(NpivVO npivvo : allNpivList){
                            targetvo = npivvo.getDeviceList();
                            // Throws if getDeviceList returns null; the outer catch then ends
                            // collection for all remaining adapters.
                            collectTargetAlias(targetvo, aliasData, namesCacheData);
                            collectVirtualPortName(npivvo.getNpivData(), aliasData, namesCacheData);
                        }
                    }
                }
            }
        } catch (Exception e) {
            log.error("Failed to collect/persist the names data from discovery cycle: ", e);
        }

        return aliasData;
    }

    private static void collectTargetAlias(TargetVO[] targetvo, Map<WwnTypeKey, AliasVO> aliasData,
                                           Map<WwnTypeKey, AliasVO> namesCacheData) {
        // Each target is caught separately, so one bad target does not stop the others.
        for (TargetVO targetVO : targetvo) {
            try {
                TargetDO doTarget = targetVO.getDeviceData();
                if (doTarget != null) {
                    String wwn = doTarget.getRemotePortWwn().toUpperCase();
                    String type = "Remote Port";
                    String name = "";
                    String desc = "";

                    WwnTypeKey wwnTypeKey = createWwnTypeKey(wwn, type);
                    AliasVO cacheAliasVO = namesCacheData.get(wwnTypeKey);
                    //Storing any existing Alias/description for target
                    if (cacheAliasVO != null) {
                        // Remote ports have no discovered alias, so both alias and description
                        // come only from the cache, and default to empty otherwise.
                        name = cacheAliasVO.getAlias();
                        desc = cacheAliasVO.getDescription();
                    }

                    aliasData.put(wwnTypeKey, createAliasVO(wwn, name, type, desc));
                }
            } catch (Exception e) {
                log.error("Exception while collecting names from TargetVO: " + targetvo, e);
            }
        }

    }

    private static void collectVirtualPortName(NpivDO npivDO, Map<WwnTypeKey, AliasVO> aliasData,
                                               Map<WwnTypeKey, AliasVO> namesCacheData) {
        // Base ports are skipped because collectNamesData already records them as physical ports.
        if (npivDO != null && !npivDO.isIsBasePort()) {
            // Unlike other WWNs, this one is not upper-cased before building the key.
            String wwn = npivDO.getPortWwn();
            String type = "Virtual Port";
            String name = "";
            String desc = "";

            WwnTypeKey wwnTypeKey = createWwnTypeKey(wwn, type);
            AliasVO cacheAliasVO = namesCacheData.get(wwnTypeKey);
            //Storing any existing Alias/description for virtual port
            if (cacheAliasVO != null) {
                name = cacheAliasVO.getAlias();
                desc = cacheAliasVO.getDescription();
            }

            aliasData.put(wwnTypeKey, createAliasVO(wwn, name, type, desc));
        }
    }

    /**
     * A null name becomes empty and any name is trimmed; the description is stored unchanged, even
     * when null.
     */
    public static AliasVO createAliasVO(String wwnOrMAC, String name, String type, String desc) {
        if (name == null) {
            name = "";
        }
        name = name.trim();

        AliasVO aliasVO = new AliasVO(wwnOrMAC, name, type);
        aliasVO.setDescription(desc);
        return aliasVO;
    }

    public static WwnTypeKey createWwnTypeKey(AliasVO aliasVO) {
        return createWwnTypeKey(aliasVO.getWwn(), aliasVO.getType());
    }

    public static WwnTypeKey createWwnTypeKey(String wwnOrMac, String type) {
        return new WwnTypeKey(wwnOrMac, type);
    }

}
