/*
 * Gathers the objects chosen for a realtime statistics view and derives three strings from them:
 * the dialog title, the dialog key that PerformanceGraphFrame uses to share one frame per key, and
 * the RRD source key. The node type string decides which objects are read. initKeyStrings computes
 * all three on the first getter call that finds its field null. Later setter calls do not
 * recompute them, so the node type and its objects must be set before the first getter or
 * toString.
 */
package com.obroren.hba.rrd.gui;

import com.obroren.hba.dataobj.LunDO;
import com.obroren.hba.valueobj.EthVO;
import com.obroren.hba.valueobj.FcVO;
import com.obroren.hba.valueobj.FcoeVO;
import com.obroren.hba.valueobj.NpivVO;
import com.obroren.hba.valueobj.PortVO;
import com.obroren.hba.valueobj.TargetVO;

public class RealtimeStatisticsInfo {
    protected PortVO port = null;
    protected FcVO fc = null;
    protected FcoeVO fcoe = null;
    protected TargetVO target = null;
    protected LunDO lun = null;
    protected NpivVO npiv = null;
    protected EthVO eth = null;
    protected String selectedNodeType = null;
    protected String dialogTitle;
    /**
     * Null until initKeyStrings runs; afterwards it is never null, even for an unknown node type.
     */
    private String realtimeStatsDialogKey;
    /**
     * Set to "" at the start of initKeyStrings, so after the first call it stays non-null and
     * blocks recomputation.
     */
    private String rrdSrcDbKeyWwnOrMac = null;
    
    public RealtimeStatisticsInfo() {
        
    }

    
    /**
     * @return Returns the port.
     */
    public PortVO getPort() {
        return port;
    }

    /**
     * @return Returns the target.
     */
    public TargetVO getTarget() {
        return target;
    }

    /**
     * @return Returns the npiv.
     */
    public NpivVO getNpiv() {
        return npiv;
    }
    
    /**
     * @return Returns the fc.
     */
    public FcVO getFc() {
        return fc;
    }
    
    /**
     * @return Returns the fcoe.
     */
    public FcoeVO getFcoe() {
        return fcoe;
    }
    
    /**
     * @return Returns the eth.
     */
    public EthVO getEth() {
        return eth;
    }

    /**
     * @return Returns the selectedNodeType.
     */
    public String getSelectedNodeType() {
        return selectedNodeType;
    }

    /**
     * @return Returns the realtimeStatsDialogKey.
     */
    public String getRealtimeStatsDialogKey() {
        // Lazy: the first getter call computes all three derived strings at once.
        if(realtimeStatsDialogKey == null)
            initKeyStrings();
        return realtimeStatsDialogKey;
    }

    /**
     * @return Returns the dialogTitle.
     */
    public String getDialogTitle() {
        if(dialogTitle == null)
            initKeyStrings();
        return dialogTitle;
    }

    /**
     * @return Returns the rrdSrcDbKeyWwnOrMac.
     */
    public String getRrdSrcDbKeyWwnOrMac() {
        if(rrdSrcDbKeyWwnOrMac == null)
            initKeyStrings();
        return rrdSrcDbKeyWwnOrMac;
    }

    /**
     * @param port The port to set.
     */
    public void setPort(PortVO port) {
        this.port = port;
    }
    
    /**
     * @param target The target to set.
     */
    public void setTarget(TargetVO target) {
        this.target = target;
    }

    /**
     * @param npiv The npiv to set.
     */
    public void setNpiv(NpivVO npiv) {
        this.npiv = npiv;
    }

    
    /**
     * @param fc The fc to set.
     */
    public void setFc(FcVO fc) {
        this.fc = fc;
    }
    
    /**
     * @param fcoe The fcoe to set.
     */
    public void setFcoe(FcoeVO fcoe) {
        this.fcoe = fcoe;
    }
    
    
    /**
     * @param eth The eth vo to set.
     */
    public void setEth(EthVO eth) {
        this.eth = eth;
    }

    /**
     * @param selectedNodeType The selectedNodeType to set.
     */
    public void setSelectedNodeType(String selectedNodeType) {
        this.selectedNodeType = selectedNodeType;
    }
    
    public LunDO getLun() {
        return lun;
    }

    public void setLun(LunDO lun) {
        this.lun = lun;
    }


    /**
     * Initialize the DisplayName and the Statistics key to identify the Dialog
     */
    private void initKeyStrings() {
        StringBuilder titleStr = new StringBuilder();
        // The key is "Realtime_" plus the node type plus the identifier, with no separator. For
        // example, type "Port" with WWN W gives "Realtime_PortW".
        StringBuilder dialogKeyBuf = new StringBuilder("Realtime_");
        rrdSrcDbKeyWwnOrMac = "";

        dialogKeyBuf.append(selectedNodeType);
        
        // Each branch reads only the objects its node type needs, and a null one throws. An
        // unmatched or null type leaves an empty title, an empty RRD key and a dialog key of
        // "Realtime_" plus the type ("Realtime_null" for null).
        if("Port".equals(selectedNodeType)){
         
            String portWwn = port.getPortData().getWwn();

            titleStr.append("Realtime Performance of port ");
            titleStr.append(portWwn);
           
            dialogKeyBuf.append(portWwn);
            rrdSrcDbKeyWwnOrMac = portWwn;
            
        } else if("CNA Port".equals(selectedNodeType)) {
            String localPortMac = port.getPortData().getLocalPortMAC();

            titleStr.append("Realtime Performance of port ");
            titleStr.append(localPortMac);

            dialogKeyBuf.append(localPortMac);
            rrdSrcDbKeyWwnOrMac = localPortMac;
            
            
        } else if("Remote Port".equals(selectedNodeType)) {
            // Needs fc or fcoe, npiv and target. The RRD key joins port, virtual port and remote
            // port WWNs with "_", while the dialog key uses only the remote WWN.
            String portWwn = getFcOrFcoeWwn();
            String vportWwn = npiv.getNpivData().getPortWwn();
            String rportWwn = target.getDeviceData().getRemotePortWwn();
 
            titleStr.append("Realtime Performance of Remote Port ");
            titleStr.append(rportWwn);
           
            dialogKeyBuf.append(rportWwn);
            rrdSrcDbKeyWwnOrMac = portWwn+"_"+vportWwn+"_"+rportWwn;
            
        } else if("Virtual Port".equals(selectedNodeType)) {
            // The RRD key is the physical port WWN and the virtual port WWN joined by "_".
            String portWwn = getFcOrFcoeWwn();
            String vportWwn = npiv.getNpivData().getPortWwn();
 
            titleStr.append("Realtime Performance of Virtual Port ");
            titleStr.append(vportWwn);
           
            dialogKeyBuf.append(vportWwn);            
            rrdSrcDbKeyWwnOrMac = portWwn+"_"+vportWwn;
            
        } else if("FCoE Port".equals(selectedNodeType)) {
            String fcoePortWwn = fcoe.getFcoeDO().getFcoePortData().getFcoePortWwn();

            titleStr.append("Realtime Performance of FCoE Port ");
            titleStr.append(fcoePortWwn);
           
            dialogKeyBuf.append(fcoePortWwn);
            rrdSrcDbKeyWwnOrMac = fcoePortWwn;
            
        } else if("Eth Port".equals(selectedNodeType)) {
            String ethMacAddr = eth.getEthData().getMacAddress();

            titleStr.append("Realtime Performance of Eth Port ");
            titleStr.append(ethMacAddr);
           
            dialogKeyBuf.append(ethMacAddr);
            rrdSrcDbKeyWwnOrMac = ethMacAddr;
            
        } else if("Lun".equals(selectedNodeType)) {
            String lunId = lun.getLunId();

            titleStr.append("Realtime Performance of Lun ");
            titleStr.append(lunId);
           
            dialogKeyBuf.append(lunId);
            rrdSrcDbKeyWwnOrMac = lunId;
            
        }
        
        dialogTitle = titleStr.toString();
        realtimeStatsDialogKey = dialogKeyBuf.toString();
    }


    /**
     * fc is preferred over fcoe; with both null the result is null, which string concatenation
     * writes as "null" in the RRD keys.
     */
    public String getFcOrFcoeWwn() {
        String fcOrFcoeWwn = null;
        if(fc != null)
            fcOrFcoeWwn = fc.getFcDO().getFcPortData().getFcPortWwn();
        else if(fcoe != null)
            fcOrFcoeWwn = fcoe.getFcoeDO().getFcoePortData().getFcoePortWwn();
        return fcOrFcoeWwn;
    }

    /**
     * For Debug purpose.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder(); 
        
        // Printing can trigger initKeyStrings, so it throws if the objects the node type needs are
        // missing. The pieces are appended without separators between them.
        if(rrdSrcDbKeyWwnOrMac == null)
            initKeyStrings();
        builder.append("RT Stats Info:- ");
        builder.append("Rrd Db src key = ").append(rrdSrcDbKeyWwnOrMac);
        builder.append("Selected Node = ").append(selectedNodeType);
        
        return builder.toString();
    }
}
