/*
 * Holds the selection behind a historical performance dialog and derives, once, the dialog key,
 * the dialog title, an RRD source key and the identifiers that locate the RRD file on disk. The
 * first call to getHistoricalStatsDialogKey, getDialogTitle or getRrdFilePath runs initKeyStrings.
 * initKeyStrings reads selectedNodeType and the port, fc, fcoe, eth, npiv, target and lun objects
 * from RealtimeStatisticsInfo. The results are cached, so those objects must be set before that
 * first call, and later changes are not picked up. getRrdFilePath hands the identifiers and
 * agentIPAddr to RrdManager to resolve a file name pattern into a path.
 */
package com.obroren.hba.rrd.gui;

import com.obroren.hba.dataobj.HbaDO;
import com.obroren.hba.dataobj.PortDO;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.rrd.RrdManager;
import com.obroren.hba.rrd.collector.HistoricalStatsCollectionRrdTask;
import com.obroren.hba.valueobj.HbaVO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HistoricalStatisticsInfo extends RealtimeStatisticsInfo {
    private final static Log LOG = LogFactory.getLog(HistoricalStatisticsInfo.class);
    private HbaVO hbaVO;
    private String agentIPAddr;
    private String historicalStatsDialogKey;
    private boolean keyStringsInitialized;

    //The sourcefile key strings
    private String hbaWwnOrMac = null;
    private String portWwnOrMac = null;
    private String fcWwn = null;
    private String fcoeWwn = null;
    private String ethMac = null;
    private String vfID = null;
    private String vportWwn = null;
    private String remotePortWwn = null;
    private String lunId = null;

    /**
     * Stays empty for Remote Port and for node types not listed in initKeyStrings; toString shows
     * null until the keys are derived.
     */
    private String rrdSrcDbKeyWwnOrMac = null;


    /**
     * Historical dialogs are keyed by getHistoricalStatsDialogKey, so no realtime key is given.
     */
    public String getRealtimeStatsDialogKey(){
        return null;
    }

    public String getHistoricalStatsDialogKey() {
        if(!keyStringsInitialized){
            initKeyStrings();
        }
        return historicalStatsDialogKey;
    }

    public String getDialogTitle() {
        if(!keyStringsInitialized){
            initKeyStrings();
        }
        return dialogTitle;
    }

    public String getRrdFilePath(String rrdFileNamePattern){
        if(!keyStringsInitialized){
            initKeyStrings();
        }
        String rrdFilePath = null;

        try {
            HistoricalStatsCollectionRrdTask.RrdFileInfo  rrdFileInfo = new HistoricalStatsCollectionRrdTask.RrdFileInfo();
            rrdFileInfo.setHbaWwnOrMac(hbaWwnOrMac);
            rrdFileInfo.setPortWwnOrMac(portWwnOrMac);
            rrdFileInfo.setFcWwn(fcWwn);
            rrdFileInfo.setFcoeWwn(fcoeWwn);
            rrdFileInfo.setEthMac(ethMac);
            rrdFileInfo.setVportWwn(vportWwn);
            rrdFileInfo.setRemotePortWwn(remotePortWwn);
            rrdFileInfo.setLunId(lunId);

            // Uses the agent address as well as the identifiers; any failure is logged at debug
            // level and the method returns an empty string instead of null.
            rrdFilePath = RrdManager.getInstance().getRrdPath(rrdFileNamePattern, agentIPAddr, rrdFileInfo);
        } catch (Exception e) {
            LOG.debug("Error in computing the RRD file for pattern "  + rrdFileNamePattern + ": " + e.getMessage());
        }
        rrdFilePath = (rrdFilePath == null) ? "" : rrdFilePath;

        return rrdFilePath;
    }



    public HbaVO getHbaVO() {
        return hbaVO;
    }

    public void setHbaVO(HbaVO hbaVO) {
        this.hbaVO = hbaVO;
    }

    @Override
    public String toString(){
        StringBuilder builder = new StringBuilder();

        if(rrdSrcDbKeyWwnOrMac == null){

        }
        builder.append("RT Stats Info:- Rrd Db src key = ").append(rrdSrcDbKeyWwnOrMac);
        builder.append("Selected Node = ").append(selectedNodeType);


        return builder.toString();
    }

    /**
     * Only non-null selection objects contribute, so identifiers for unselected levels stay null.
     */
    private void initRrdFilePathData(){
        boolean isCNA = false;

        if(hbaVO != null){
            isCNA = HBAGuiUtil.isAdapterCNA(hbaVO.getHbaData());
            HbaDO hbaDO = hbaVO.getHbaData();
            // The adapter is keyed by MAC for CNA adapters and by WWN otherwise.
            hbaWwnOrMac = (isCNA)? hbaDO.getHbaMAC() : hbaDO.getWwn();
        }

        if(port != null){
            PortDO portDO = port.getPortData();
            portDO.getLocalPortMAC();
            portDO.getWwn();
            // isCNA is only known when hbaVO is set; with hbaVO null the port is keyed by its WWN
            // even on a CNA.
            portWwnOrMac = (isCNA)? portDO.getLocalPortMAC() : portDO.getWwn();
        }

        if(fc != null){
            fcWwn = fc.getFcDO().getFcPortData().getFcPortWwn();
        }

        if(fcoe != null){
            fcoeWwn = fcoe.getFcoeDO().getFcoePortData().getFcoePortWwn();
        }

        if(eth != null){
            ethMac = eth.getEthData().getMacAddress();
        }

        if(npiv != null){
            vportWwn = npiv.getNpivData().getPortWwn();
        }

        if(target != null){
            remotePortWwn = target.getDeviceData().getRemotePortWwn();
        }

        if(lun != null){
            lunId = lun.getLunId();
        }
    }
    private void initKeyStrings() {
        StringBuilder titleStr = new StringBuilder();
        // The key is the prefix, the node type and the identifier with no separators, for example
        // Historical_Port followed by the port WWN.
        StringBuilder dialogKeyBuf = new StringBuilder("Historical_");
        dialogKeyBuf.append(selectedNodeType);

        rrdSrcDbKeyWwnOrMac = "";

        // Set before the work below, so the derivation runs at most once, even if a branch below
        // throws.
        keyStringsInitialized = true;

        //Collect the data used to build the file path of the rrd file for graphing.
        initRrdFilePathData();

        // Each branch reads the object its node type needs, so for a Port selection the port must
        // be set or this branch throws.
        if("Port".equals(selectedNodeType)){
            String portWwn = port.getPortData().getWwn();

            titleStr.append("Historical Performance of port ");
            titleStr.append(portWwn);
            dialogKeyBuf.append(portWwn);

            rrdSrcDbKeyWwnOrMac = portWwn;
        } else if("CNA Port".equals(selectedNodeType)){
            String localPortMac = port.getPortData().getLocalPortMAC();

            titleStr.append("Historical Performance of port ");
            titleStr.append(localPortMac);
            dialogKeyBuf.append(localPortMac);

            rrdSrcDbKeyWwnOrMac = localPortMac;
        } else if("Remote Port".equals(selectedNodeType)) {
            // Remote Port gets a title and key but leaves the RRD source key empty.
            String rportWwn = target.getDeviceData().getRemotePortWwn();

            titleStr.append("Historical Performance of Remote Port ");
            titleStr.append(rportWwn);
            dialogKeyBuf.append(rportWwn);
        } else if("Virtual Port".equals(selectedNodeType)) {
            String fcOrFcoePortWwn = getFcOrFcoeWwn();
            String vportWwn = npiv.getNpivData().getPortWwn();

            titleStr.append("Historical Performance of Virtual Port ");
            titleStr.append(vportWwn);
            dialogKeyBuf.append(vportWwn);

            // Joined with an underscore, for example physical WWN A and virtual WWN B give A_B, so
            // virtual ports on different physical ports get different keys.
            rrdSrcDbKeyWwnOrMac = fcOrFcoePortWwn + "_" + vportWwn;

        } else if ("FCoE Port".equals(selectedNodeType)){
            String fcoePortWwn = fcoe.getFcoeDO().getFcoePortData().getFcoePortWwn();
            titleStr.append("Historical Performance of FCoE Port ");
            titleStr.append(fcoePortWwn);
            dialogKeyBuf.append(fcoePortWwn);

            rrdSrcDbKeyWwnOrMac = fcoePortWwn;
        } else if ("Eth Port".equals(selectedNodeType)){
            String ethMacAddr = eth.getEthData().getMacAddress();
            titleStr.append("Historical Performance of Eth Port ");
            titleStr.append(ethMacAddr);
            dialogKeyBuf.append(ethMacAddr);

            rrdSrcDbKeyWwnOrMac = ethMacAddr;
        } else if ("Lun".equals(selectedNodeType)){
            // This local lunId shadows the field set in initRrdFilePathData; both read the same
            // lun.
            String lunId = lun.getLunId();
            titleStr.append("Historical Performance of Lun Port ");
            titleStr.append(lunId);
            dialogKeyBuf.append(lunId);

            rrdSrcDbKeyWwnOrMac = lunId;
        }
        // For a node type not listed above, the title is empty and the key is just Historical_
        // plus the type.
        dialogTitle = titleStr.toString();
        historicalStatsDialogKey = dialogKeyBuf.toString();
    }



    /**
     * @return the agentIPAddr
     */
    public String getAgentIPAddr() {
        return agentIPAddr;
    }


    /**
     * @param agentIPAddr the agentIPAddr to set
     */
    public void setAgentIPAddr(String agentIPAddr) {
        this.agentIPAddr = agentIPAddr;
    }
}
