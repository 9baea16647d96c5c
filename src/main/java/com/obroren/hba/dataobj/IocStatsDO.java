package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Data Object class which holds IOC Statistics.
 */
public class IocStatsDO extends GenericToStringBuilder implements Serializable{
	/** SerialID. */
	private static final long serialVersionUID = 1L;
	
	/** IOC Stats details. */
	/** Date. */
	private Date date;
	/** No : of IOC interrupts. */
    private String ioc_isrs = "0";
    /** No : of IOC starts. */
    private String ioc_starts = "0";
    /** No : of IOC stops. */
    private String ioc_stops = "0";
    /** No : of IOC enables. */
    private String ioc_enables = "0";
    /** No : of IOC disables. */
    private String ioc_disables = "0";
    /** Number of IOC HeartBeat failrues. */
    private String ioc_hbfails = "0";
    /** Number of IOC boots. */
    private String ioc_boots = "0";
    /** Number of stats time outs. */
    private String stats_tmos = "0";
    /** Heartbeat counter. */
    private String hb_count = "0";
    /** Number of config requests. */
    private String cfg_reqs = "0";
    /** Number of *Enable IOC* requests. */
    private String enable_reqs = "0";
    /** Number of *Disable IOC* requests. */
    private String disable_reqs = "0";
    /** Number of *Get IOC stats* requests. */
    private String stats_reqs = "0";
    /** Number of *Clear IOC stats* requests. */
    private String clrstats_reqs = "0";
    /** Number of unknown requests. */
    private String unknown_reqs = "0";
    /** Number of *Info Config* requests. */
    private String ic_reqs = "0";
    /** Number of aborted I/O. */
    private String aborted_cnt = "0";
    /** Number of important aborted I/O. */
    private String imp_aborted_cnt = "0";
    /** Number of timed out requests. */
    private String timed_out_cnt = "0";
    /** Number of abort failures. */
    private String abrt_fail_cnt = "0";
    /** Number of EDTOV (Error Detect TimeOut Value) timed out conditions. */
    private String edtov_timedout_cnt = "0";
    /** Number of RECTOV (Recovery TimeOut Value) timed out conditions. */
    private String rectov_timedout_cnt = "0";
    /** Number of unsolicited sequence failures. */
    private String seqr_fail_cnt = "0";
    /** Number of unexpected frames. */
    private String unexp_frame_recv_cnt = "0";
    /** Number of unexpected good FCP responses. */
    private String unexp_good_fcp_rsp = "0";
    /** Number of unexpected bad FCP responses. */
    private String unexp_bad_fcp_rsp = "0";
    /** Number of sequence count frame drops. */
    private String seq_cnt_frm_drop_cnt = "0";
    /** Number of SCSI underruns. */
    private String under_run_cnt = "0";
    /** Number of SCSI underruns with errors. */
    private String under_run_err = "0";
    /** Number of SCSI overruns. */
    private String over_run_cnt = "0";
    /** Number of SCSI overruns with errors. */
    private String over_run_err = "0";
    /** Number of out of order frames. */
    private String oor_cnt = "0";
    /** Number of protocol errors. */
    private String proto_err_cnt = "0";
    /** Number of target aborts. */
    private String tgt_aborted_io = "0";
    /** Number of interrupt events. */
    private String intr_evt = "0";
    /** Number of interrupts of all types. */
    private String intr = "0";
    /** Number of interrupts (CAUSE register value 0). */
    private String intr_cause0 = "0";
    /** Number of interrupts (other than cause 0). */
    private String intr_other = "0";
    /** Number of ignored interrupts. */
    private String intr_other_ign = "0";
    /** Number of signal losses. */
    private String sig_lost = "0";
    /** Number of signal regains. */
    private String sig_regained = "0";
    /** Number of sync losses. */
    private String sync_lost = "0";
    /** Number of sync time outs. */
    private String sync_to = "0";
    /** Number of sync regains. */
    private String sync_regained = "0";
    /** Divide by 2 overflow. */
    private String div2_overflow = "0";
    /** Divide by 2 underflow. */
    private String div2_underflow = "0";
    /** Elastic FIFO overflow. */
    private String efifo_overflow = "0";
    /** Elastic FIFO underflow. */
    private String efifo_underflow = "0";
    /** Idle words received. */
    private String idle_rx = "0";
    /** Valid LRR words received. */
    private String lrr_rx = "0";
    /** Valid LR words received. */
    private String lr_rx = "0";
    /** Valid OLS words received. */
    private String ols_rx = "0";
    /** Valid NOS/NOP-NOS words received. */
    private String nos_rx = "0";
    /** Valid LIP words received. */
    private String lip_rx = "0";
    /** Valid ARBf0 words received. */
    private String arbf0_rx = "0";
    /** Valid MRK words received. */
    private String mrk_rx = "0";
    /** Unknown primitive received. */
    private String prim_unknown = "0";
    /** SFP insert events. */
    private String physm_module_inserts = "0";
    /** SFP removal events. */
    private String physm_module_xtracts = "0";
    /** SFP invalid events. */
    private String physm_module_invalids = "0";
    /** SFP read failures. . */
    private String physm_module_read_ign = "0";
    /** Laser Faults. */
    private String physm_laser_faults = "0";
    /** Loss of signal. */
    private String physm_sig_lost = "0";
    /** Loss of sync. */
    private String physm_sync_lost = "0";
    /** SNS (Simple Name Server) HWSM success count. */
    private String snsm_hwsm_success = "0";
    /** SNS HWSM failure count. */
    private String snsm_hwsm_fails = "0";
    /** SNS HWSM watchdog time out count. */
    private String snsm_hwsm_wdtov = "0";
    /** SNS SWSM success count. */
    private String snsm_swsm_success = "0";
    /** SNS SWSM watchdog time out count. */
    private String snsm_swsm_wdtov = "0";
    /** HWSM success count (not including Pathinfo state transitions). */
    private String hwsm_success = "0";
    /** HWSM failure count (not including Pathinfo state transitions). */
    private String hwsm_fails = "0";
    /** HWSM watchdog time out count (not including Pathinfo state transitions). */
    private String hwsm_wdtov = "0";
    /** SWSM (Software State Machine) success count (not including Pathinfo state transitions). */
    private String swsm_success = "0";
    /** SWSM (Software State Machine) failure count (not including Pathinfo state transitions). */
    private String swsm_fails = "0";
    /** SWSM (Software State Machine) watchdog timeout count (not including Pathinfo state transitions). */
    private String swsm_wdtov = "0";
    /** Number of times PSP was busy on TX . */
    private String busybufs = "0";
    /** Number of TX buffers waits. */
    private String buf_waits = "0";
    /** Number of link failures. */
    private String link_fails = "0";
    /** Number of PSP error counts. */
    private String psp_errors = "0";
    /** LR words transmitted. */
    private String lr_tx = "0";
    /** LRR words transmitted. */
    private String lrr_tx = "0";
    /** OLS words transmitted. */
    private String ols_tx = "0";
    /** NOS/NOP-NOS words transmitted. */
    private String nos_tx = "0";

    /**
     * @return the date
     */
    public Date getDate() {
        // The date is not initialised, so it stays null until set, unlike the counters, which
        // start at "0".
        return date;
    }

    /**
     * @param date
     *            the date to set
     */
    public void setDate(final Date date) {
        // The Date reference is stored as given, so a caller that later changes that Date object
        // also changes this snapshot.
        this.date = date;
    }
    
    /**
     * @return the ioc_isrs
     */
    public String getIoc_isrs() {
        // Every counter starts as the string "0", so a getter returns "0" rather than null for a
        // value that was never set.
        return ioc_isrs;
    }

    /**
     * @param ioc_isrs
     *            the ioc_isrs to set
     */
    public void setIoc_isrs(final String ioc_isrs) {
        // The setter keeps whatever string it is given, including null or text that is not a
        // number, and does nothing to parse or check it.
        this.ioc_isrs = ioc_isrs;
    }

    /**
     * @return the ioc_starts
     */
    public String getIoc_starts() {
        return ioc_starts;
    }

    /**
     * @param ioc_starts
     *            the ioc_starts to set
     */
    public void setIoc_starts(final String ioc_starts) {
        this.ioc_starts = ioc_starts;
    }

    /**
     * @return the ioc_stops
     */
    public String getIoc_stops() {
        return ioc_stops;
    }

    /**
     * @param ioc_stops
     *            the ioc_stops to set
     */
    public void setIoc_stops(final String ioc_stops) {
        this.ioc_stops = ioc_stops;
    }

    /**
     * @return the ioc_enables
     */
    public String getIoc_enables() {
        return ioc_enables;
    }

    /**
     * @param ioc_enables
     *            the ioc_enables to set
     */
    public void setIoc_enables(final String ioc_enables) {
        this.ioc_enables = ioc_enables;
    }

    /**
     * @return the ioc_disables
     */
    public String getIoc_disables() {
        return ioc_disables;
    }

    /**
     * @param ioc_disables
     *            the ioc_disables to set
     */
    public void setIoc_disables(final String ioc_disables) {
        this.ioc_disables = ioc_disables;
    }

    /**
     * @return the ioc_hbfails
     */
    public String getIoc_hbfails() {
        return ioc_hbfails;
    }

    /**
     * @param ioc_hbfails
     *            the ioc_hbfails to set
     */
    public void setIoc_hbfails(final String ioc_hbfails) {
        this.ioc_hbfails = ioc_hbfails;
    }

    /**
     * @return the ioc_boots
     */
    public String getIoc_boots() {
        return ioc_boots;
    }

    /**
     * @param ioc_boots
     *            the ioc_boots to set
     */
    public void setIoc_boots(final String ioc_boots) {
        this.ioc_boots = ioc_boots;
    }

    /**
     * @return the stats_tmos
     */
    public String getStats_tmos() {
        return stats_tmos;
    }

    /**
     * @param stats_tmos
     *            the stats_tmos to set
     */
    public void setStats_tmos(final String stats_tmos) {
        this.stats_tmos = stats_tmos;
    }

    /**
     * @return the hb_count
     */
    public String getHb_count() {
        return hb_count;
    }

    /**
     * @param hb_count
     *            the hb_count to set
     */
    public void setHb_count(final String hb_count) {
        this.hb_count = hb_count;
    }

    /**
     * @return the cfg_reqs
     */
    public String getCfg_reqs() {
        return cfg_reqs;
    }

    /**
     * @param cfg_reqs
     *            the cfg_reqs to set
     */
    public void setCfg_reqs(final String cfg_reqs) {
        this.cfg_reqs = cfg_reqs;
    }

    /**
     * @return the enable_reqs
     */
    public String getEnable_reqs() {
        return enable_reqs;
    }

    /**
     * @param enable_reqs
     *            the enable_reqs to set
     */
    public void setEnable_reqs(final String enable_reqs) {
        this.enable_reqs = enable_reqs;
    }

    /**
     * @return the disable_reqs
     */
    public String getDisable_reqs() {
        return disable_reqs;
    }

    /**
     * @param disable_reqs
     *            the disable_reqs to set
     */
    public void setDisable_reqs(final String disable_reqs) {
        this.disable_reqs = disable_reqs;
    }

    /**
     * @return the stats_reqs
     */
    public String getStats_reqs() {
        return stats_reqs;
    }

    /**
     * @param stats_reqs
     *            the stats_reqs to set
     */
    public void setStats_reqs(final String stats_reqs) {
        this.stats_reqs = stats_reqs;
    }

    /**
     * @return the clrstats_reqs
     */
    public String getClrstats_reqs() {
        return clrstats_reqs;
    }

    /**
     * @param clrstats_reqs
     *            the clrstats_reqs to set
     */
    public void setClrstats_reqs(final String clrstats_reqs) {
        this.clrstats_reqs = clrstats_reqs;
    }

    /**
     * @return the unknown_reqs
     */
    public String getUnknown_reqs() {
        return unknown_reqs;
    }

    /**
     * @param unknown_reqs
     *            the unknown_reqs to set
     */
    public void setUnknown_reqs(final String unknown_reqs) {
        this.unknown_reqs = unknown_reqs;
    }

    /**
     * @return the ic_reqs
     */
    public String getIc_reqs() {
        return ic_reqs;
    }

    /**
     * @param ic_reqs
     *            the ic_reqs to set
     */
    public void setIc_reqs(final String ic_reqs) {
        this.ic_reqs = ic_reqs;
    }

    /**
     * @return the aborted_cnt
     */
    public String getAborted_cnt() {
        return aborted_cnt;
    }

    /**
     * @param aborted_cnt
     *            the aborted_cnt to set
     */
    public void setAborted_cnt(final String aborted_cnt) {
        this.aborted_cnt = aborted_cnt;
    }

    /**
     * @return the imp_aborted_cnt
     */
    public String getImp_aborted_cnt() {
        return imp_aborted_cnt;
    }

    /**
     * @param imp_aborted_cnt
     *            the imp_aborted_cnt to set
     */
    public void setImp_aborted_cnt(final String imp_aborted_cnt) {
        this.imp_aborted_cnt = imp_aborted_cnt;
    }

    /**
     * @return the timed_out_cnt
     */
    public String getTimed_out_cnt() {
        return timed_out_cnt;
    }

    /**
     * @param timed_out_cnt
     *            the timed_out_cnt to set
     */
    public void setTimed_out_cnt(final String timed_out_cnt) {
        this.timed_out_cnt = timed_out_cnt;
    }

    /**
     * @return the abrt_fail_cnt
     */
    public String getAbrt_fail_cnt() {
        return abrt_fail_cnt;
    }

    /**
     * @param abrt_fail_cnt
     *            the abrt_fail_cnt to set
     */
    public void setAbrt_fail_cnt(final String abrt_fail_cnt) {
        this.abrt_fail_cnt = abrt_fail_cnt;
    }

    /**
     * @return the edtov_timedout_cnt
     */
    public String getEdtov_timedout_cnt() {
        return edtov_timedout_cnt;
    }

    /**
     * @param edtov_timedout_cnt
     *            the edtov_timedout_cnt to set
     */
    public void setEdtov_timedout_cnt(final String edtov_timedout_cnt) {
        this.edtov_timedout_cnt = edtov_timedout_cnt;
    }

    /**
     * @return the rectov_timedout_cnt
     */
    public String getRectov_timedout_cnt() {
        return rectov_timedout_cnt;
    }

    /**
     * @param rectov_timedout_cnt
     *            the rectov_timedout_cnt to set
     */
    public void setRectov_timedout_cnt(final String rectov_timedout_cnt) {
        this.rectov_timedout_cnt = rectov_timedout_cnt;
    }

    /**
     * @return the seqr_fail_cnt
     */
    public String getSeqr_fail_cnt() {
        return seqr_fail_cnt;
    }

    /**
     * @param seqr_fail_cnt
     *            the seqr_fail_cnt to set
     */
    public void setSeqr_fail_cnt(final String seqr_fail_cnt) {
        this.seqr_fail_cnt = seqr_fail_cnt;
    }

    /**
     * @return the unexp_frame_recv_cnt
     */
    public String getUnexp_frame_recv_cnt() {
        return unexp_frame_recv_cnt;
    }

    /**
     * @param unexp_frame_recv_cnt
     *            the unexp_frame_recv_cnt to set
     */
    public void setUnexp_frame_recv_cnt(final String unexp_frame_recv_cnt) {
        this.unexp_frame_recv_cnt = unexp_frame_recv_cnt;
    }

    /**
     * @return the unexp_good_fcp_rsp
     */
    public String getUnexp_good_fcp_rsp() {
        return unexp_good_fcp_rsp;
    }

    /**
     * @param unexp_good_fcp_rsp
     *            the unexp_good_fcp_rsp to set
     */
    public void setUnexp_good_fcp_rsp(final String unexp_good_fcp_rsp) {
        this.unexp_good_fcp_rsp = unexp_good_fcp_rsp;
    }

    /**
     * @return the unexp_bad_fcp_rsp
     */
    public String getUnexp_bad_fcp_rsp() {
        return unexp_bad_fcp_rsp;
    }

    /**
     * @param unexp_bad_fcp_rsp
     *            the unexp_bad_fcp_rsp to set
     */
    public void setUnexp_bad_fcp_rsp(final String unexp_bad_fcp_rsp) {
        this.unexp_bad_fcp_rsp = unexp_bad_fcp_rsp;
    }

    /**
     * @return the seq_cnt_frm_drop_cnt
     */
    public String getSeq_cnt_frm_drop_cnt() {
        return seq_cnt_frm_drop_cnt;
    }

    /**
     * @param seq_cnt_frm_drop_cnt
     *            the seq_cnt_frm_drop_cnt to set
     */
    public void setSeq_cnt_frm_drop_cnt(final String seq_cnt_frm_drop_cnt) {
        this.seq_cnt_frm_drop_cnt = seq_cnt_frm_drop_cnt;
    }

    /**
     * @return the under_run_cnt
     */
    public String getUnder_run_cnt() {
        return under_run_cnt;
    }

    /**
     * @param under_run_cnt
     *            the under_run_cnt to set
     */
    public void setUnder_run_cnt(final String under_run_cnt) {
        this.under_run_cnt = under_run_cnt;
    }

    /**
     * @return the under_run_err
     */
    public String getUnder_run_err() {
        return under_run_err;
    }

    /**
     * @param under_run_err
     *            the under_run_err to set
     */
    public void setUnder_run_err(final String under_run_err) {
        this.under_run_err = under_run_err;
    }

    /**
     * @return the over_run_cnt
     */
    public String getOver_run_cnt() {
        return over_run_cnt;
    }

    /**
     * @param over_run_cnt
     *            the over_run_cnt to set
     */
    public void setOver_run_cnt(final String over_run_cnt) {
        this.over_run_cnt = over_run_cnt;
    }

    /**
     * @return the over_run_err
     */
    public String getOver_run_err() {
        return over_run_err;
    }

    /**
     * @param over_run_err
     *            the over_run_err to set
     */
    public void setOver_run_err(final String over_run_err) {
        this.over_run_err = over_run_err;
    }

    /**
     * @return the oor_cnt
     */
    public String getOor_cnt() {
        return oor_cnt;
    }

    /**
     * @param oor_cnt
     *            the oor_cnt to set
     */
    public void setOor_cnt(final String oor_cnt) {
        this.oor_cnt = oor_cnt;
    }

    /**
     * @return the proto_err_cnt
     */
    public String getProto_err_cnt() {
        return proto_err_cnt;
    }

    /**
     * @param proto_err_cnt
     *            the proto_err_cnt to set
     */
    public void setProto_err_cnt(final String proto_err_cnt) {
        this.proto_err_cnt = proto_err_cnt;
    }

    /**
     * @return the tgt_aborted_io
     */
    public String getTgt_aborted_io() {
        return tgt_aborted_io;
    }

    /**
     * @param tgt_aborted_io
     *            the tgt_aborted_io to set
     */
    public void setTgt_aborted_io(final String tgt_aborted_io) {
        this.tgt_aborted_io = tgt_aborted_io;
    }

    /**
     * @return the intr_evt
     */
    public String getIntr_evt() {
        return intr_evt;
    }

    /**
     * @param intr_evt
     *            the intr_evt to set
     */
    public void setIntr_evt(final String intr_evt) {
        this.intr_evt = intr_evt;
    }

    /**
     * @return the intr
     */
    public String getIntr() {
        // This total is kept separately from the cause-0 and other-cause counters, and this class
        // never checks that those parts add up to it.
        return intr;
    }

    /**
     * @param intr
     *            the intr to set
     */
    public void setIntr(final String intr) {
        this.intr = intr;
    }

    /**
     * @return the intr_cause0
     */
    public String getIntr_cause0() {
        return intr_cause0;
    }

    /**
     * @param intr_cause0
     *            the intr_cause0 to set
     */
    public void setIntr_cause0(final String intr_cause0) {
        this.intr_cause0 = intr_cause0;
    }

    /**
     * @return the intr_other
     */
    public String getIntr_other() {
        // This count and the ignored-interrupt count below are separate fields, and nothing here
        // ties one to the other.
        return intr_other;
    }

    /**
     * @param intr_other
     *            the intr_other to set
     */
    public void setIntr_other(final String intr_other) {
        this.intr_other = intr_other;
    }

    /**
     * @return the intr_other_ign
     */
    public String getIntr_other_ign() {
        return intr_other_ign;
    }

    /**
     * @param intr_other_ign
     *            the intr_other_ign to set
     */
    public void setIntr_other_ign(final String intr_other_ign) {
        this.intr_other_ign = intr_other_ign;
    }

    /**
     * @return the sig_lost
     */
    public String getSig_lost() {
        return sig_lost;
    }

    /**
     * @param sig_lost
     *            the sig_lost to set
     */
    public void setSig_lost(final String sig_lost) {
        this.sig_lost = sig_lost;
    }

    /**
     * @return the sig_regained
     */
    public String getSig_regained() {
        return sig_regained;
    }

    /**
     * @param sig_regained
     *            the sig_regained to set
     */
    public void setSig_regained(final String sig_regained) {
        this.sig_regained = sig_regained;
    }

    /**
     * @return the sync_lost
     */
    public String getSync_lost() {
        return sync_lost;
    }

    /**
     * @param sync_lost
     *            the sync_lost to set
     */
    public void setSync_lost(final String sync_lost) {
        this.sync_lost = sync_lost;
    }

    /**
     * @return the sync_to
     */
    public String getSync_to() {
        return sync_to;
    }

    /**
     * @param sync_to
     *            the sync_to to set
     */
    public void setSync_to(final String sync_to) {
        this.sync_to = sync_to;
    }

    /**
     * @return the sync_regained
     */
    public String getSync_regained() {
        return sync_regained;
    }

    /**
     * @param sync_regained
     *            the sync_regained to set
     */
    public void setSync_regained(final String sync_regained) {
        this.sync_regained = sync_regained;
    }

    /**
     * @return the div2_overflow
     */
    public String getDiv2_overflow() {
        return div2_overflow;
    }

    /**
     * @param div2_overflow
     *            the div2_overflow to set
     */
    public void setDiv2_overflow(final String div2_overflow) {
        this.div2_overflow = div2_overflow;
    }

    /**
     * @return the div2_underflow
     */
    public String getDiv2_underflow() {
        return div2_underflow;
    }

    /**
     * @param div2_underflow
     *            the div2_underflow to set
     */
    public void setDiv2_underflow(final String div2_underflow) {
        this.div2_underflow = div2_underflow;
    }

    /**
     * @return the efifo_overflow
     */
    public String getEfifo_overflow() {
        return efifo_overflow;
    }

    /**
     * @param efifo_overflow
     *            the efifo_overflow to set
     */
    public void setEfifo_overflow(final String efifo_overflow) {
        this.efifo_overflow = efifo_overflow;
    }

    /**
     * @return the efifo_underflow
     */
    public String getEfifo_underflow() {
        return efifo_underflow;
    }

    /**
     * @param efifo_underflow
     *            the efifo_underflow to set
     */
    public void setEfifo_underflow(final String efifo_underflow) {
        this.efifo_underflow = efifo_underflow;
    }

    /**
     * @return the idle_rx
     */
    public String getIdle_rx() {
        return idle_rx;
    }

    /**
     * @param idle_rx
     *            the idle_rx to set
     */
    public void setIdle_rx(final String idle_rx) {
        this.idle_rx = idle_rx;
    }

    /**
     * @return the lrr_rx
     */
    public String getLrr_rx() {
        return lrr_rx;
    }

    /**
     * @param lrr_rx
     *            the lrr_rx to set
     */
    public void setLrr_rx(final String lrr_rx) {
        this.lrr_rx = lrr_rx;
    }

    /**
     * @return the lr_rx
     */
    public String getLr_rx() {
        return lr_rx;
    }

    /**
     * @param lr_rx
     *            the lr_rx to set
     */
    public void setLr_rx(final String lr_rx) {
        this.lr_rx = lr_rx;
    }

    /**
     * @return the ols_rx
     */
    public String getOls_rx() {
        return ols_rx;
    }

    /**
     * @param ols_rx
     *            the ols_rx to set
     */
    public void setOls_rx(final String ols_rx) {
        this.ols_rx = ols_rx;
    }

    /**
     * @return the nos_rx
     */
    public String getNos_rx() {
        return nos_rx;
    }

    /**
     * @param nos_rx
     *            the nos_rx to set
     */
    public void setNos_rx(final String nos_rx) {
        this.nos_rx = nos_rx;
    }

    /**
     * @return the lip_rx
     */
    public String getLip_rx() {
        return lip_rx;
    }

    /**
     * @param lip_rx
     *            the lip_rx to set
     */
    public void setLip_rx(final String lip_rx) {
        this.lip_rx = lip_rx;
    }

    /**
     * @return the arbf0_rx
     */
    public String getArbf0_rx() {
        return arbf0_rx;
    }

    /**
     * @param arbf0_rx
     *            the arbf0_rx to set
     */
    public void setArbf0_rx(final String arbf0_rx) {
        this.arbf0_rx = arbf0_rx;
    }

    /**
     * @return the mrk_rx
     */
    public String getMrk_rx() {
        return mrk_rx;
    }

    /**
     * @param mrk_rx
     *            the mrk_rx to set
     */
    public void setMrk_rx(final String mrk_rx) {
        this.mrk_rx = mrk_rx;
    }

    /**
     * @return the prim_unknown
     */
    public String getPrim_unknown() {
        return prim_unknown;
    }

    /**
     * @param prim_unknown
     *            the prim_unknown to set
     */
    public void setPrim_unknown(final String prim_unknown) {
        this.prim_unknown = prim_unknown;
    }

    /**
     * @return the physm_module_inserts
     */
    public String getPhysm_module_inserts() {
        return physm_module_inserts;
    }

    /**
     * @param physm_module_inserts
     *            the physm_module_inserts to set
     */
    public void setPhysm_module_inserts(final String physm_module_inserts) {
        this.physm_module_inserts = physm_module_inserts;
    }

    /**
     * @return the physm_module_xtracts
     */
    public String getPhysm_module_xtracts() {
        return physm_module_xtracts;
    }

    /**
     * @param physm_module_xtracts
     *            the physm_module_xtracts to set
     */
    public void setPhysm_module_xtracts(final String physm_module_xtracts) {
        this.physm_module_xtracts = physm_module_xtracts;
    }

    /**
     * @return the physm_module_invalids
     */
    public String getPhysm_module_invalids() {
        return physm_module_invalids;
    }

    /**
     * @param physm_module_invalids
     *            the physm_module_invalids to set
     */
    public void setPhysm_module_invalids(final String physm_module_invalids) {
        this.physm_module_invalids = physm_module_invalids;
    }

    /**
     * @return the physm_module_read_ign
     */
    public String getPhysm_module_read_ign() {
        return physm_module_read_ign;
    }

    /**
     * @param physm_module_read_ign
     *            the physm_module_read_ign to set
     */
    public void setPhysm_module_read_ign(final String physm_module_read_ign) {
        this.physm_module_read_ign = physm_module_read_ign;
    }

    /**
     * @return the physm_laser_faults
     */
    public String getPhysm_laser_faults() {
        return physm_laser_faults;
    }

    /**
     * @param physm_laser_faults
     *            the physm_laser_faults to set
     */
    public void setPhysm_laser_faults(final String physm_laser_faults) {
        this.physm_laser_faults = physm_laser_faults;
    }

    /**
     * @return the physm_sig_lost
     */
    public String getPhysm_sig_lost() {
        // This is a separate field from sig_lost above, and the two are set independently of each
        // other.
        return physm_sig_lost;
    }

    /**
     * @param physm_sig_lost
     *            the physm_sig_lost to set
     */
    public void setPhysm_sig_lost(final String physm_sig_lost) {
        this.physm_sig_lost = physm_sig_lost;
    }

    /**
     * @return the physm_sync_lost
     */
    public String getPhysm_sync_lost() {
        // This is a separate field from sync_lost above, and the two are set independently of each
        // other.
        return physm_sync_lost;
    }

    /**
     * @param physm_sync_lost
     *            the physm_sync_lost to set
     */
    public void setPhysm_sync_lost(final String physm_sync_lost) {
        this.physm_sync_lost = physm_sync_lost;
    }

    /**
     * @return the snsm_hwsm_success
     */
    public String getSnsm_hwsm_success() {
        return snsm_hwsm_success;
    }

    /**
     * @param snsm_hwsm_success
     *            the snsm_hwsm_success to set
     */
    public void setSnsm_hwsm_success(final String snsm_hwsm_success) {
        this.snsm_hwsm_success = snsm_hwsm_success;
    }

    /**
     * @return the snsm_hwsm_fails
     */
    public String getSnsm_hwsm_fails() {
        return snsm_hwsm_fails;
    }

    /**
     * @param snsm_hwsm_fails
     *            the snsm_hwsm_fails to set
     */
    public void setSnsm_hwsm_fails(final String snsm_hwsm_fails) {
        this.snsm_hwsm_fails = snsm_hwsm_fails;
    }

    /**
     * @return the snsm_hwsm_wdtov
     */
    public String getSnsm_hwsm_wdtov() {
        return snsm_hwsm_wdtov;
    }

    /**
     * @param snsm_hwsm_wdtov
     *            the snsm_hwsm_wdtov to set
     */
    public void setSnsm_hwsm_wdtov(final String snsm_hwsm_wdtov) {
        this.snsm_hwsm_wdtov = snsm_hwsm_wdtov;
    }

    /**
     * @return the snsm_swsm_success
     */
    public String getSnsm_swsm_success() {
        return snsm_swsm_success;
    }

    /**
     * @param snsm_swsm_success
     *            the snsm_swsm_success to set
     */
    public void setSnsm_swsm_success(final String snsm_swsm_success) {
        this.snsm_swsm_success = snsm_swsm_success;
    }

    /**
     * @return the snsm_swsm_wdtov
     */
    public String getSnsm_swsm_wdtov() {
        return snsm_swsm_wdtov;
    }

    /**
     * @param snsm_swsm_wdtov
     *            the snsm_swsm_wdtov to set
     */
    public void setSnsm_swsm_wdtov(final String snsm_swsm_wdtov) {
        this.snsm_swsm_wdtov = snsm_swsm_wdtov;
    }

    /**
     * @return the hwsm_success
     */
    public String getHwsm_success() {
        return hwsm_success;
    }

    /**
     * @param hwsm_success
     *            the hwsm_success to set
     */
    public void setHwsm_success(final String hwsm_success) {
        this.hwsm_success = hwsm_success;
    }

    /**
     * @return the hwsm_fails
     */
    public String getHwsm_fails() {
        return hwsm_fails;
    }

    /**
     * @param hwsm_fails
     *            the hwsm_fails to set
     */
    public void setHwsm_fails(final String hwsm_fails) {
        this.hwsm_fails = hwsm_fails;
    }

    /**
     * @return the hwsm_wdtov
     */
    public String getHwsm_wdtov() {
        return hwsm_wdtov;
    }

    /**
     * @param hwsm_wdtov
     *            the hwsm_wdtov to set
     */
    public void setHwsm_wdtov(final String hwsm_wdtov) {
        this.hwsm_wdtov = hwsm_wdtov;
    }

    /**
     * @return the swsm_success
     */
    public String getSwsm_success() {
        return swsm_success;
    }

    /**
     * @param swsm_success
     *            the swsm_success to set
     */
    public void setSwsm_success(final String swsm_success) {
        this.swsm_success = swsm_success;
    }

    /**
     * @return the swsm_fails
     */
    public String getSwsm_fails() {
        return swsm_fails;
    }

    /**
     * @param swsm_fails
     *            the swsm_fails to set
     */
    public void setSwsm_fails(final String swsm_fails) {
        this.swsm_fails = swsm_fails;
    }

    /**
     * @return the swsm_wdtov
     */
    public String getSwsm_wdtov() {
        return swsm_wdtov;
    }

    /**
     * @param swsm_wdtov
     *            the swsm_wdtov to set
     */
    public void setSwsm_wdtov(final String swsm_wdtov) {
        this.swsm_wdtov = swsm_wdtov;
    }

    /**
     * @return the busybufs
     */
    public String getBusybufs() {
        return busybufs;
    }

    /**
     * @param busybufs
     *            the busybufs to set
     */
    public void setBusybufs(final String busybufs) {
        this.busybufs = busybufs;
    }

    /**
     * @return the buf_waits
     */
    public String getBuf_waits() {
        return buf_waits;
    }

    /**
     * @param buf_waits
     *            the buf_waits to set
     */
    public void setBuf_waits(final String buf_waits) {
        this.buf_waits = buf_waits;
    }

    /**
     * @return the link_fails
     */
    public String getLink_fails() {
        return link_fails;
    }

    /**
     * @param link_fails
     *            the link_fails to set
     */
    public void setLink_fails(final String link_fails) {
        this.link_fails = link_fails;
    }

    /**
     * @return the psp_errors
     */
    public String getPsp_errors() {
        return psp_errors;
    }

    /**
     * @param psp_errors
     *            the psp_errors to set
     */
    public void setPsp_errors(final String psp_errors) {
        this.psp_errors = psp_errors;
    }

    /**
     * @return the lr_tx
     */
    public String getLr_tx() {
        return lr_tx;
    }

    /**
     * @param lr_tx
     *            the lr_tx to set
     */
    public void setLr_tx(final String lr_tx) {
        this.lr_tx = lr_tx;
    }

    /**
     * @return the lrr_tx
     */
    public String getLrr_tx() {
        return lrr_tx;
    }

    /**
     * @param lrr_tx
     *            the lrr_tx to set
     */
    public void setLrr_tx(final String lrr_tx) {
        this.lrr_tx = lrr_tx;
    }

    /**
     * @return the ols_tx
     */
    public String getOls_tx() {
        return ols_tx;
    }

    /**
     * @param ols_tx
     *            the ols_tx to set
     */
    public void setOls_tx(final String ols_tx) {
        this.ols_tx = ols_tx;
    }

    /**
     * @return the nos_tx
     */
    public String getNos_tx() {
        return nos_tx;
    }

    /**
     * @param nos_tx
     *            the nos_tx to set
     */
    public void setNos_tx(final String nos_tx) {
        this.nos_tx = nos_tx;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // The hash is built by reflection over every non-static, non-transient field, so adding or
        // renaming a field changes it without any edit here, and it must stay consistent with
        // equals below.
        return HashCodeBuilder.reflectionHashCode(this);
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object obj) {
        // Equality compares every field by reflection, including the date, so two snapshots with
        // identical counters but different dates are not equal.
        return EqualsBuilder.reflectionEquals(this, obj);
    }

    /**
     * Compares this object with another field by field, using reflection.
     */
    public int compareTo(final Object o) {
        // Ordering walks the fields in declaration order and stops at the first difference, so
        // moving a field declaration changes the sort result.
        return CompareToBuilder.reflectionCompare(this, o);
    }
}
