/*
 * Loads the performance-counter configuration XML and answers questions about it for graphing. The
 * constructor parses the resource into a map from statistics category name to StatsElementInfo,
 * and getInstance builds a fresh instance on each call. Query methods read that map for historical
 * and real-time support, and they test a counter's card and agent-version support. Two static maps
 * are shared by all instances: a fixed table of counter display names to id strings, and a cache
 * of counter colors that getColorForCounter fills from each counter's "r,g,b" text.
 */
package com.obroren.hba.rrd.util;

import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.rrd.util.StatsElementInfo.StatsCounterData;
import com.obroren.hba.util.ResourceLoader;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdom.Element;
import org.jdom.JDOMException;

/**
 * Provides utility methods for retrieving support information of the various
 * counters for Performance Graphing.
 *
 */
public class PerformanceConfigDataUtil {

    private static final Log LOG = LogFactory.getLog(PerformanceConfigDataUtil.class);

    /**
     * These are the element and attribute names the XML resource must use; readPerfConfigDataXML
     * looks each one up by this exact string.
     */
    private static final String STATS = "statistics";

    private static final String STATS_COUNTER = "counter";
    private static final String STATS_NAME = "name";
    private static final String STATS_COUNTER_ID = "id";
    private static final String STATS_COUNTER_RRD_KEY = "rrdKey";
    private static final String STATS_COUNTER_DISPLAY_NAME = "display";
    private static final String STATS_COUNTER_COLOR_STR = "color";
    private static final String STATS_COUNTER_DATA_TYPE = "dataType";
    private static final String STATS_COUNTER_TYPE = "type";
    private static final String STATS_COUNTER_CARD_SUPPORT = "card";
    private static final String STATS_COUNTER_VERSION = "version";


    private static final String STATS_HISTORICAL = "historical";
    private static final String STATS_REAL_TIME = "realtime";

    /**
     * Keyed by the trimmed name attribute of each statistics element, and filled only by this
     * instance's constructor.
     */
    private Map<String, StatsElementInfo> statsDataMap = new HashMap<String, StatsElementInfo>();

    /**
     * Static and filled once by the static block: it maps display names with spaces, such as "Tx
     * words", to counter id strings.
     */
    private static final Map<String, String> counterIdNameMap =
            new HashMap<String, String>();
    /**
     * Color cache keyed by counter id. Because it is static, a color once chosen, including a
     * random fallback, stays fixed for the whole process, even across new instances.
     */
    private static final Map<String, Color> counterColorMap =
            new HashMap<String, Color>();

    static {
        // The values are id strings, not numbers, and getCounterIdForName returns them unchanged.
        counterIdNameMap.put("Tx words", "1403");
        counterIdNameMap.put("Rx words", "1410");
        counterIdNameMap.put("Dropped frames", "1422");
        counterIdNameMap.put("Errored frames", "1421");
        counterIdNameMap.put("Loss of sync count", "1424");
        counterIdNameMap.put("Loss of signal count", "1425");
        counterIdNameMap.put("Rx CRC err frames", "1416");
        // Enet port stats
        counterIdNameMap.put("Tx bytes", "1609");
        counterIdNameMap.put("Rx bytes", "1618");
        counterIdNameMap.put("Tx drops", "1614");
        counterIdNameMap.put("Rx drops", "1624");
        counterIdNameMap.put("Tx FCS errors", "1616");
        counterIdNameMap.put("Rx FCS errors", "1626");
        counterIdNameMap.put("Rx packets", "1619");

        // ELP Stats
        counterIdNameMap.put("ELP_accepted", "9606");
        counterIdNameMap.put("ELP_dropped", "9608");
        counterIdNameMap.put("ELP_received", "9605");
        counterIdNameMap.put("ELP_rejected", "9607");

        // CNA Stats
        counterIdNameMap.put("LLDP Tx Frames", "1801");
        counterIdNameMap.put("LLDP Rx Frames", "1802");
        counterIdNameMap.put("LLDP Rx Frames new", "1804");
        counterIdNameMap.put("LLDP Rx unrecognized TLVs", "1805");
        counterIdNameMap.put("DCBX phy link ups", "1808");
        counterIdNameMap.put("DCBX phy link downs", "1809");

        counterIdNameMap.put("CEE status down", "1815");
        counterIdNameMap.put("CEE status up", "1816");

        counterIdNameMap.put("Txf0 ucast octets", "2201");
        counterIdNameMap.put("Txf0 ucast packets", "2202");
        counterIdNameMap.put("Txf0 errors", "2203");
        counterIdNameMap.put("Rxf0 ucast octets", "2204");
        counterIdNameMap.put("Rxf0 ucast packets", "2205");
        counterIdNameMap.put("Rxf0 frame drops", "2206");

        counterIdNameMap.put("FDISCs Sent", "4802");
        counterIdNameMap.put("FDISC Accepts", "4803");
        counterIdNameMap.put("FDISC RSP Errors", "4806");
        counterIdNameMap.put("FDISC Bad Accepts", "4807");

        counterIdNameMap.put("num rport online", "5601");
        counterIdNameMap.put("num rport offline", "5602");
        counterIdNameMap.put("num prli rsp errors", "5605");
        counterIdNameMap.put("prli rsp parsing errors", "5608");
    }

    /**
     * Parsing happens at construction, so an instance is ready to query when getInstance returns
     * it.
     */
    private PerformanceConfigDataUtil() {
        readPerfConfigDataXML();
    }

    private static PerformanceConfigDataUtil instance = null;

    /**
     * Get the PerformanceConfigDataUtil instance
     * @return
     */
    public static PerformanceConfigDataUtil getInstance() {
        // A new instance is created on every call, so the
        // configuration xml is read again each time.
        instance = new PerformanceConfigDataUtil();
        return instance;
    }

    /**
     * Walks from the root to each statistics element and then to its counter elements. Each
     * statistics element becomes one StatsElementInfo, holding its counters, stored under its
     * name.
     */
    private void readPerfConfigDataXML() {
        try {
            InputStream in = ResourceLoader.getResourceStream("com/obroren/hba/resources/hcmPerfDataCollectionInfo.xml");
            Element hcmPerfConfigInfoElem = HBAGuiUtil.getXmlDocumentRoot(in);
            if(hcmPerfConfigInfoElem != null) {
                List statsList = hcmPerfConfigInfoElem.getChildren(STATS);
                if(statsList != null) {
                    for (Object statsObj : statsList) {
                        Element statsElem = (Element)statsObj;
                        // The name attribute must be present. Surrounding spaces are trimmed from
                        // the key, so lookups must use the trimmed form.
                        String statsNameVal = statsElem.getAttributeValue(STATS_NAME).trim();
                        String historicalVal = statsElem.getAttributeValue(STATS_HISTORICAL);
                        String realTimeVal = statsElem.getAttributeValue(STATS_REAL_TIME);
                        // Boolean.valueOf gives true only for "true" in any letter case, so a
                        // missing attribute reads as false.
                        StatsElementInfo statsInfo = new StatsElementInfo(statsNameVal,
                                Boolean.valueOf(historicalVal),
                                Boolean.valueOf(realTimeVal));
                        List counterList = statsElem.getChildren(STATS_COUNTER);
                        if(counterList != null) {
                             for (Object counterObj : counterList) {
                                 Element counterElem = (Element)counterObj;
                                 String counterId = counterElem.getAttributeValue(STATS_COUNTER_ID);
                                 String counterRrdKey = counterElem.
                                         getAttributeValue(STATS_COUNTER_RRD_KEY);
                                 String displayName = counterElem.
                                         getAttributeValue(STATS_COUNTER_DISPLAY_NAME);
                                 String counterDataType = counterElem.
                                         getAttributeValue(STATS_COUNTER_DATA_TYPE);
                                 String colorStr = counterElem.
                                         getAttributeValue(STATS_COUNTER_COLOR_STR);
                                 // The type attribute must be an integer, or getIntValue throws a
                                 // DataConversionException, a JDOMException that ends parsing in
                                 // the catch below.
                                 int counterType = counterElem.
                                         getAttribute(STATS_COUNTER_TYPE).getIntValue();
                                 String cardSupport = counterElem.
                                         getAttributeValue(STATS_COUNTER_CARD_SUPPORT);
                                 String versionSupport = counterElem.
                                         getAttributeValue(STATS_COUNTER_VERSION);
                                 statsInfo.addCounter(counterId, counterRrdKey, displayName,
                                         colorStr, counterDataType, counterType, cardSupport,
                                         versionSupport);
                             }
                             // A later statistics element with the same name replaces an earlier
                             // one in the map.
                             statsDataMap.put(statsNameVal, statsInfo);
                        }
                    }
                }
            }
        } catch (JDOMException pe) {
            // On a parse failure the loop stops. Categories stored before the failure stay in the
            // map, and the one being read is lost. Only this JDOM case is also written to the
            // application log.
            ApplicationLog.log(LogSeverity.MINOR,
                    "Performance Graph data info xml read failed");
            LOG.error("Performance Graph data info xml read failed", pe);
        } catch (IOException ioe) {
            LOG.error("Performance Graph data info xml read failed", ioe);
        }
    }

    /**
     * Get the StatsElementInfo corresponding to the Category Name of Statitics
     * (Example: Port Statistics, FcpImIopStatsCounter)
     * @param statsName
     *              Name of the Statistics
     * @return
     */
    public StatsElementInfo getStatsElementInfo(String statsName) {
        // Returns null for a category that is absent from the XML or was not reached because
        // parsing stopped.
        return statsDataMap.get(statsName);
    }

    /**
     * Check if the given Statistics Category supported Historical Graphing
     * @param statsName
     * @return
     */
    public boolean isHistoricalStatsSupported(String statsName) {
        // An unknown category counts as unsupported rather than causing an error.
        boolean supported = false;
        StatsElementInfo seInfo = statsDataMap.get(statsName);
        if(seInfo != null) {
            supported = seInfo.isHistoricalSupport();
        }
        return supported;
    }

    /**
     * Check if the given Statistics Category supported Real-Time Graphing
     * @param statsName
     * @return
     */
    public boolean isRealtimeStatsSupported(String statsName) {
        boolean supported = false;
        StatsElementInfo seInfo = statsDataMap.get(statsName);
        if(seInfo != null) {
            supported = seInfo.isRealTimeSupport();
        }
        return supported;
    }

    /**
     * Check if the given counters supports the Cna Card
     * @param counterData
     * @return
     */
    public boolean isCnaSupported(StatsCounterData counterData) {
        boolean supported = false;
        // The match is a case-insensitive substring test, so a card value such as "HBA,CNA" or
        // "ALL" passes both this check and isHbaSupported.
        String  cardSupport = counterData.getCardSupport().toLowerCase();
        if(cardSupport.contains("all") || cardSupport.contains("cna")) {
            supported = true;
        }
        return supported;
    }

    /**
     * Check if the given counters supports the Hba Card
     * @param counterData
     * @return
     */
    public boolean isHbaSupported(StatsCounterData counterData) {
        boolean supported = false;
        // This is the same test as isCnaSupported, with "hba" in place of "cna".
        String  cardSupport = counterData.getCardSupport().toLowerCase();
        if(cardSupport.contains("all") || cardSupport.contains("hba")) {
            supported = true;
        }
        return supported;
    }
    
    /*
     * Check if the current agent version supports the given counter.
     */
    public boolean isVersionSupported(StatsCounterData counterData) {
        boolean supported = false;
        String  supportedVer = counterData.getVersionSupport();
        String curAgentVer = HCMVersionInfoUtil.getCurrentAgentVersion();
        // The counter's version attribute is compared with the running agent's version, and the
        // compatibility rule itself is decided by HCMVersionInfoUtil.
        if(HCMVersionInfoUtil.compareAgentVersionsForCompat(supportedVer, curAgentVer)) {
            supported = true;
        }
        return supported;
    }

    /**
     * Get the Counter Id of the given Counter Name
     * @param counterName
     * @return
     */
    public String getCounterIdForName(String counterName) {
        String counterId = counterIdNameMap.get(counterName);
        if(counterId == null) {
            // Unknown names map to the string "-1" instead of null, so callers always get a
            // non-null id.
            counterId = "-1";
        }
        return counterId;
    }

    /**
     * Get the Color for the given Counter
     * @param counterData
     * @return
     */
    public Color getColorForCounter(StatsCounterData counterData) {
        String counterId = counterData.getId();
        // The cache is checked first, so each id's color string is parsed at most once.
        Color color = counterColorMap.get(counterId);
        if(color == null) {
            String colorStr = counterData.getColorStr();
            try {
                // colorStr must have the form "r,g,b"; for example, "255,0,128" gives red 255,
                // green 0 and blue 128. A missing part, a non-number, an extra space or a value
                // outside 0..255 throws and falls to the catch.
                String[] rgbVal = colorStr.split(",");
                 color = new Color(Integer.parseInt(rgbVal[0]),
                         Integer.parseInt(rgbVal[1]), Integer.parseInt(rgbVal[2]));
            } catch (Exception e) {
                LOG.error("Incorrect color value for the counter " + counterId);
                // nextInt(255) yields a value from 0 to 254 for each channel.
                Random rand = new Random();
                color = new Color(rand.nextInt(255), rand.nextInt(255), rand.nextInt(255));
            }
            // The cache is keyed by id, so counters that share an id also share a color.
            counterColorMap.put(counterId, color);
        }
        return color;
    }
}
