/*
 * Turns arrays of named statistic entries into typed statistics objects for the GUI, with one
 * public fill method per family: QoS, port, IOC, fabric, authentication, logical port, virtual
 * port, remote port and fcpim. Each fill method first looks up its node in the host tree held by
 * GuiInfoCache, using the private lookups findPort, findLPort and findRemotePort. These chain: a
 * remote-port lookup resolves the logical port, which resolves the physical port. The method then
 * walks the entries, matches each name case-insensitively against a raw key or a display label,
 * and passes the value to the matching setter. The logical-port, virtual-port, remote-port and
 * fcpim methods then store the filled object on the node they found, so the cache must already
 * hold the host, ports and devices named by the arguments.
 */
package com.obroren.hba.gui.statistics;

import com.obroren.hba.dataobj.AuthenticationStatsDO;
import com.obroren.hba.dataobj.DynamicStatsDO;
import com.obroren.hba.dataobj.FabricStatsDO;
import com.obroren.hba.dataobj.FcStatsDO;
import com.obroren.hba.dataobj.IocStatsDO;
import com.obroren.hba.dataobj.LogicalPortStatsDO;
import com.obroren.hba.dataobj.PortStatsDO;
import com.obroren.hba.dataobj.QosStatsDO;
import com.obroren.hba.dataobj.TargetStatsDO;
import com.obroren.hba.dataobj.VirtualPortStatsDO;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.HostVO;
import com.obroren.hba.valueobj.NpivVO;
import com.obroren.hba.valueobj.PortVO;
import com.obroren.hba.valueobj.TargetVO;

/**
 * All members are static and the class keeps no fields, so the only state shared between calls is
 * the host tree read from GuiInfoCache and the nodes that some fill methods write into.
 */
public class StatsUtil {

    /**
     * Private so the class can't be instantiated; callers use the static methods directly.
     */
    private StatsUtil() {
    }

    /**
     * Copies a port's QoS entries onto a fresh QosStatsDO. Each counter is recognised by an
     * underscore key such as ELP_accepted and, for most counters, also by a spaced display label
     * such as ELP Accepted.
     */
    public static void fillPortQosStats(PortVO port, DynamicStatsDO[] stats) {

        // Each call starts from a new object, so counters absent from stats keep whatever
        // QosStatsDO's constructor gives them rather than values from an earlier call.
        QosStatsDO qosStats = new QosStatsDO();
        // The lookup runs before the null check on stats, so it happens even when there is nothing
        // to copy. port and its port data must be non-null, or dereferencing them throws
        // NullPointerException here.
        findPort(port.getPortData().getWwn());

        // A null array means nothing was read and the method returns with nothing set. An empty
        // array also sets nothing, because the loop below never runs.
        if (stats == null) {
            return;
        }

        // Every entry and its name must be non-null, since the name is dereferenced in the first
        // comparison. Names that match no branch are skipped without any error or log.
        for (DynamicStatsDO dynStatDO : stats) {

            // All branches compare this name with equalsIgnoreCase against the whole string, so
            // 'elp accepted' matches the first branch but 'ELP Accepted ' with a trailing space
            // matches nothing.
            String name = dynStatDO.getName();

            if (name.equalsIgnoreCase("ELP_accepted") || name.equalsIgnoreCase("ELP Accepted")) {

                // If the same name appears twice in stats, the setter runs once per entry, so the
                // value left in the object is the later entry's.
                qosStats.setELP_accepted(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("ELP_dropped") || name.equalsIgnoreCase("ELP Dropped")) {

                qosStats.setELP_dropped(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("ELP_received") || name.equalsIgnoreCase("ELP Rcvd")) {

                qosStats.setELP_received(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("ELP_rejected") || name.equalsIgnoreCase("ELP_rejected")) {

                qosStats.setELP_rejected(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("QoS_Flogi_Acc_received") || name.equalsIgnoreCase("FLOGI ACC Rcvd")) {

                qosStats.setQoS_Flogi_Acc_received(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("QoS_Flogi_sent") || name.equalsIgnoreCase("FLOGIs Sent")) {

                // The label FLOGIs Sent is also recognised by fillFabricStats for its own counter;
                // which object receives it depends only on which fill method the entry list is
                // passed to.
                qosStats.setQoS_Flogi_sent(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("QoS_RSCN_received") || name.equalsIgnoreCase("QOS RSCN Rcvd")) {

                qosStats.setQoS_RSCN_received(dynStatDO.getValue());
            }
        }
    }

    /**
     * Linear search over every adapter of the cached host and every port of each adapter,
     * comparing WWNs case-insensitively. It returns the first match, or null when nothing matches.
     * For example, with two adapters of two ports each, a WWN held by the second adapter's first
     * port is found on the third comparison.
     */
    private static PortVO findPort(String portWwn) {

        // The host is fetched from the GuiInfoCache singleton on every call and must be non-null,
        // since its adapter list is read next.
        HostVO host = GuiInfoCache.getInstance().getHost();
        HbaVO[] hbas = host.getHbaList();

        // A null adapter list is treated as having no adapters, so the search ends by returning
        // null.
        if (hbas != null) {

            for (HbaVO hba : hbas) {

                PortVO[] ports = hba.getPortList();

                // A null port list on one adapter is skipped, and the search moves on to the next
                // adapter instead of stopping.
                if (ports != null) {
                    for (PortVO port : ports) {
                        // Each port must have non-null port data and a non-null WWN. Because the
                        // match ignores case, a WWN passed with lower-case hex letters finds a
                        // port stored with upper-case ones.
                        if (port.getPortData().getWwn().equalsIgnoreCase(portWwn)) {
                            return port;
                        }
                    }
                }
            }
        }
        // No adapter holds the WWN. findLPort dereferences this result without a check, so a
        // missing physical port surfaces there as NullPointerException.
        return null;

    }

    /**
     * Copies link-level port counters, such as frame, word, CRC, signal and sync counts, onto a
     * fresh PortStatsDO. Most counters accept both a spaced display label and a camel-case or
     * underscore key.
     */
    public static void fillPortStats(PortVO port, DynamicStatsDO[] stats) {
        PortStatsDO portStats = new PortStatsDO();
        // The lookup happens before the null check on stats and needs port with non-null port
        // data. It runs even when stats is null.
        findPort(port.getPortData().getWwn());

        // A null array returns at once. An empty one passes this check but sets nothing.
        if (stats == null) {
            return;
        }

        // Entries and their names must be non-null. Unrecognised names are ignored, so adding a
        // counter means adding both a branch here and a setter on PortStatsDO.
        for (DynamicStatsDO dynStatDO : stats) {

            String name = dynStatDO.getName();

            // Matching is whole-string and ignores case, so 'BAD EOF FRAMES' and 'bad_eof_frm'
            // both reach this setter, while 'Bad EOF Frame' does not.
            if (name.equalsIgnoreCase("Bad EOF Frames") || name.equalsIgnoreCase("bad_eof_frm")) {

                portStats.setBad_eof_frm(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("Bad OS Count") || name.equalsIgnoreCase("bad_os_count")) {

                portStats.setBad_os_count(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("Dropped Frames") || name.equalsIgnoreCase("droppedFrames")) {

                portStats.setDroppedFrames(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("Encoding Error Outside Frames")
                    || name.equalsIgnoreCase("encodingErrOutsideFrame")) {

                portStats.setEncodingErrOutsideFrame(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("Error Frames") || name.equalsIgnoreCase("errorFrames")) {

                portStats.setErrorFrames(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("Invalid CRC") || name.equalsIgnoreCase("invalidCRC")) {

                portStats.setInvalidCRC(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("invalidTxWord")) {

                // Only the key invalidTxWord, in any case, reaches this setter. No spaced label is
                // listed for this counter.
                portStats.setInvalidTxWord(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("Link Failures") || name.equalsIgnoreCase("linkFailure")) {

                portStats.setLinkFailure(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("LIP Count") || name.equalsIgnoreCase("lipCount")) {

                portStats.setLipCount(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("Loss Of Signal Count") || name.equalsIgnoreCase("lossOfSignal")) {

                portStats.setLossOfSignal(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("Loss Of Sync Count") || name.equalsIgnoreCase("lossOfSyncCount")) {

                portStats.setLossOfSyncCount(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("NOS Count") || name.equalsIgnoreCase("nosCount")) {

                portStats.setNosCount(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("Oversized Frames") || name.equalsIgnoreCase("oversized_frm")) {

                portStats.setOversized_frm(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("Primitive Sequence Protocol Errors")
                    || name.equalsIgnoreCase("primSeqProcErr")) {

                portStats.setPrimSeqProcErr(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("Rx Frames") || name.equalsIgnoreCase("rxFrames")) {

                portStats.setRxFrames(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("Rx Words") || name.equalsIgnoreCase("rxWords")) {

                portStats.setRxWords(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("Second Since Last Reset") || name.equalsIgnoreCase("secondSinceLastReset")) {

                // The label is matched as written, with 'Second' in the singular, so the whole
                // string must match apart from case.
                portStats.setSecondSinceLastReset(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("Tx Frames") || name.equalsIgnoreCase("txFrames")) {

                portStats.setTxFrames(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("Tx Words") || name.equalsIgnoreCase("txWords")) {

                portStats.setTxWords(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("Undersized Frames") || name.equalsIgnoreCase("undersized_frm")) {

                // This is the last branch. An entry matching none of the names above leaves the
                // object unchanged and the loop continues.
                portStats.setUndersized_frm(dynStatDO.getValue());
            }

        }

    }

    /**
     * Copies IOC driver and firmware counters onto a fresh IocStatsDO. Each short key such as
     * ioc_boots pairs with a prefixed label such as 'IOC Driver: Firmware Boots'. Because the
     * else-if chain stops at the first match, branch order decides the outcome when two branches
     * list the same label.
     */
    public static void fillIocStats(PortVO port, DynamicStatsDO[] stats) {
        IocStatsDO iocStats = new IocStatsDO();

        // Lookup by WWN before the null check. port and its port data must be non-null.
        findPort(port.getPortData().getWwn());

        // With a null array nothing is set. With an empty array the loop simply does not run.
        if (stats == null) {
            return;
        }

        // Each entry's name is tested against up to roughly seventy branches in order, so a name
        // near the end of the chain costs that many case-insensitive comparisons.
        for (DynamicStatsDO dynStatDO : stats) {

            String name = dynStatDO.getName();

            if (name.equalsIgnoreCase("aborted_cnt") || name.equalsIgnoreCase("Firmware IO: IO Aborts")) {

                // Counters set through 'Firmware IO:' labels share that prefix, and the prefix is
                // part of the compared string, so a label without it does not match.
                iocStats.setAborted_cnt(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("abrt_fail_cnt") || name.equalsIgnoreCase("Firmware IO: Aborts Failures")) {

                iocStats.setAbrt_fail_cnt(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("arbf0_rx") || name.equalsIgnoreCase("Firmware Port FPG ARBF0 Primitives")) {

                iocStats.setArbf0_rx(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("buf_waits")
                    || name.equalsIgnoreCase("Firmware Port LKSM: Buffer Wait State Entries")) {

                iocStats.setBuf_waits(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("busybufs") || name.equalsIgnoreCase("Firmware Port LKSM: Busy Buffer Failures")) {

                iocStats.setBusybufs(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("cfg_reqs") || name.equalsIgnoreCase("IOC Firmware: Config Requests")) {

                iocStats.setCfg_reqs(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("clrstats_reqs")
                    || name.equalsIgnoreCase("IOC Firmware: Clear Statistics Requests")) {

                iocStats.setClrstats_reqs(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("disable_reqs") || name.equalsIgnoreCase("IOC Firmware: Disable Requests")) {

                iocStats.setDisable_reqs(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("div2_overflow") || name.equalsIgnoreCase("Firmware Port FPG EFIFO Overflow")) {

                // The label 'Firmware Port FPG EFIFO Overflow' also appears in the efifo_overflow
                // branch below. This branch is tested first, so an entry with that label always
                // sets div2_overflow.
                iocStats.setDiv2_overflow(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("div2_underflow") || name.equalsIgnoreCase("Firmware Port FPG EFIFO Underflow")) {

                // Likewise, 'Firmware Port FPG EFIFO Underflow' is claimed here before the
                // efifo_underflow branch is reached.
                iocStats.setDiv2_underflow(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("edtov_timedout_cnt") || name.equalsIgnoreCase("Firmware IO: EDTOV Timer Events")) {

                iocStats.setEdtov_timedout_cnt(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("efifo_overflow") || name.equalsIgnoreCase("Firmware Port FPG EFIFO Overflow")) {

                // Only the key efifo_overflow reaches this setter, because its display label is
                // matched earlier by the div2_overflow branch.
                iocStats.setEfifo_overflow(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("efifo_underflow")
                    || name.equalsIgnoreCase("Firmware Port FPG EFIFO Underflow")) {

                // Only the key efifo_underflow reaches this setter, for the same reason: its label
                // is taken by the div2_underflow branch above.
                iocStats.setEfifo_underflow(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("enable_reqs") || name.equalsIgnoreCase("IOC Firmware: Enable Requests")) {

                iocStats.setEnable_reqs(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("hb_count") || name.equalsIgnoreCase("IOC Firmware: Heartbeat Count")) {

                iocStats.setHb_count(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("hwsm_fails") || name.equalsIgnoreCase("Firmware Port SNSM: HWSM Failures")) {

                // The label 'Firmware Port SNSM: HWSM Failures' also appears in the
                // snsm_hwsm_fails branch further down. This earlier branch takes it.
                iocStats.setHwsm_fails(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("hwsm_success") || name.equalsIgnoreCase("Firmware Port SNSM: HWSM Success")) {

                // 'Firmware Port SNSM: HWSM Success' is matched here first. The later
                // snsm_hwsm_success branch receives only its key.
                iocStats.setHwsm_success(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("hwsm_wdtov") || name.equalsIgnoreCase("Firmware Port SNSM: HWSM Timeouts")) {

                // 'Firmware Port SNSM: HWSM Timeouts' is matched here first. The later
                // snsm_hwsm_wdtov branch receives only its key.
                iocStats.setHwsm_wdtov(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("ic_reqs") || name.equalsIgnoreCase("IOC Firmware: Interrupt Coalesce Requests")) {

                iocStats.setIc_reqs(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("idle_rx") || name.equalsIgnoreCase("Firmware Port FPG IDLE Primitives")) {

                iocStats.setIdle_rx(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("imp_aborted_cnt") || name.equalsIgnoreCase("Firmware IO: Implicit IO Aborts")) {

                iocStats.setImp_aborted_cnt(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("intr") || name.equalsIgnoreCase("Firmware Port FPG Level 0 Interrupts")) {

                iocStats.setIntr(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("intr_cause0")
                    || name.equalsIgnoreCase("Firmware Port FPG 0 Caused Interrupts")) {

                iocStats.setIntr_cause0(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("intr_evt") || name.equalsIgnoreCase("Firmware Port FPG Interrupts")) {

                iocStats.setIntr_evt(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("intr_other") || name.equalsIgnoreCase("Firmware Port FPG Interrupts Other")) {

                iocStats.setIntr_other(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("intr_other_ign")
                    || name.equalsIgnoreCase("Firmware Port FPG Interrupts Other Ignored")) {

                iocStats.setIntr_other_ign(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("ioc_boots") || name.equalsIgnoreCase("IOC Driver: Firmware Boots")) {

                // Driver-side counters use the 'IOC Driver:' prefix, while firmware request
                // counters use 'IOC Firmware:'. The two prefixes keep, for example, enable_reqs
                // and ioc_enables apart.
                iocStats.setIoc_boots(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("ioc_disables") || name.equalsIgnoreCase("IOC Driver: Disable Events")) {

                iocStats.setIoc_disables(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("ioc_enables") || name.equalsIgnoreCase("IOC Driver: Enable Events")) {

                iocStats.setIoc_enables(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("ioc_hbfails") || name.equalsIgnoreCase("IOC Driver: Heartbeat Failures")) {

                iocStats.setIoc_hbfails(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("ioc_isrs") || name.equalsIgnoreCase("IOC Driver: Mailbox Interrupt")) {

                iocStats.setIoc_isrs(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("ioc_starts") || name.equalsIgnoreCase("IOC Driver: Start Events")) {

                iocStats.setIoc_starts(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("ioc_stops") || name.equalsIgnoreCase("IOC Driver: Stop Events")) {

                iocStats.setIoc_stops(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("link_fails") || name.equalsIgnoreCase("Firmware Port LKSM: Link Failures")) {

                // Port link-state counters carry the 'Firmware Port LKSM:' prefix. The primitives
                // counted by the FPG branches, such as lip_rx, use different labels, so the two
                // sets don't collide.
                iocStats.setLink_fails(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("lip_rx") || name.equalsIgnoreCase("Firmware Port FPG LIP Primitives")) {

                iocStats.setLip_rx(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("lr_rx") || name.equalsIgnoreCase("Firmware Port FPG LR Primitives")) {

                iocStats.setLr_rx(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("lr_tx") || name.equalsIgnoreCase("Firmware Port LKSM: LR TX Started")) {

                iocStats.setLr_tx(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("lrr_rx") || name.equalsIgnoreCase("Firmware Port FPG LRR Primitives")) {

                iocStats.setLrr_rx(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("lrr_tx") || name.equalsIgnoreCase("Firmware Port LKSM: LRR TX Started")) {

                iocStats.setLrr_tx(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("mrk_rx") || name.equalsIgnoreCase("Firmware Port FPG MRK Primitives")) {

                iocStats.setMrk_rx(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("nos_rx") || name.equalsIgnoreCase("Firmware Port FPG NOS Primitives")) {

                iocStats.setNos_rx(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("nos_tx") || name.equalsIgnoreCase("Firmware Port LKSM: NOS TX Started")) {

                iocStats.setNos_tx(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("ols_rx") || name.equalsIgnoreCase("Firmware Port FPG OLS Primitives")) {

                iocStats.setOls_rx(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("ols_tx") || name.equalsIgnoreCase("Firmware Port LKSM: OLS TX Started")) {

                iocStats.setOls_tx(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("oor_cnt") || name.equalsIgnoreCase("Firmware IO: Data Out Of Range")) {

                iocStats.setOor_cnt(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("over_run_cnt") || name.equalsIgnoreCase("Firmware IO: IO Overruns")) {

                iocStats.setOver_run_cnt(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("over_run_err") || name.equalsIgnoreCase("Firmware IO: IO Overrun Errors")) {

                iocStats.setOver_run_err(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("physm_laser_faults")
                    || name.equalsIgnoreCase("Firmware Port PHYSM Laser Faults")) {

                iocStats.setPhysm_laser_faults(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("physm_module_inserts")
                    || name.equalsIgnoreCase("Firmware Port PHYSM Module Inserts")) {

                iocStats.setPhysm_module_inserts(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("physm_module_invalids")
                    || name.equalsIgnoreCase("Firmware Port PHYSM Module Invalid Events")) {

                iocStats.setPhysm_module_invalids(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("physm_module_read_ign")
                    || name.equalsIgnoreCase("Firmware Port PHYSM Module Validation Ignored")) {

                iocStats.setPhysm_module_read_ign(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("physm_module_xtracts")
                    || name.equalsIgnoreCase("Firmware Port PHYSM Module Extracts")) {

                iocStats.setPhysm_module_xtracts(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("physm_sig_lost")
                    || name.equalsIgnoreCase("Firmware Port PHYSM Signal Loss Count")) {

                iocStats.setPhysm_sig_lost(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("physm_sync_lost")
                    || name.equalsIgnoreCase("Firmware Port PHYSM Sync Loss Count")) {

                iocStats.setPhysm_sync_lost(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("prim_unknown") || name.equalsIgnoreCase("Firmware Port FPG Unknown Primitives")) {

                iocStats.setPrim_unknown(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("proto_err_cnt") || name.equalsIgnoreCase("Firmware IO: IO Protocol Errors")) {

                iocStats.setProto_err_cnt(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("psp_errors")
                    || name.equalsIgnoreCase("Firmware Port LKSM: Prim Sequence Protocol Errors")) {

                iocStats.setPsp_errors(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("rectov_timedout_cnt")
                    || name.equalsIgnoreCase("Firmware IO: RECTOV Timer Events")) {

                iocStats.setRectov_timedout_cnt(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("seq_cnt_frm_drop_cnt")
                    || name.equalsIgnoreCase("Firmware IO: Sequence Count Errors")) {

                iocStats.setSeq_cnt_frm_drop_cnt(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("seqr_fail_cnt")
                    || name.equalsIgnoreCase("Firmware IO: Sequence Level Received Failures")) {

                iocStats.setSeqr_fail_cnt(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("sig_lost") || name.equalsIgnoreCase("Firmware Port FPG Signal Lost")) {

                iocStats.setSig_lost(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("sig_regained") || name.equalsIgnoreCase("Firmware Port FPG Signal Regained")) {

                // The label 'Firmware Port FPG Signal Regained' is also listed for sync_regained
                // below. Since this branch comes first, an entry with that label sets
                // sig_regained.
                iocStats.setSig_regained(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("snsm_hwsm_fails")
                    || name.equalsIgnoreCase("Firmware Port SNSM: HWSM Failures")) {

                // Only the key snsm_hwsm_fails reaches this setter, because its label was taken by
                // the hwsm_fails branch above.
                iocStats.setSnsm_hwsm_fails(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("snsm_hwsm_success")
                    || name.equalsIgnoreCase("Firmware Port SNSM: HWSM Success")) {

                // Only the key snsm_hwsm_success reaches this setter. Its label is consumed by the
                // hwsm_success branch.
                iocStats.setSnsm_hwsm_success(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("snsm_hwsm_wdtov")
                    || name.equalsIgnoreCase("Firmware Port SNSM: HWSM Timeouts")) {

                // Only the key snsm_hwsm_wdtov reaches this setter. Its label is consumed by the
                // hwsm_wdtov branch.
                iocStats.setSnsm_hwsm_wdtov(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("snsm_swsm_success")
                    || name.equalsIgnoreCase("Firmware Port SNSM: SWSM Success")) {

                // The SNSM SWSM labels differ from the LKSM SWSM labels used by swsm_success and
                // swsm_wdtov below, so these two pairs fill independently.
                iocStats.setSnsm_swsm_success(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("snsm_swsm_wdtov")
                    || name.equalsIgnoreCase("Firmware Port SNSM: SWSM Timeouts")) {

                iocStats.setSnsm_swsm_wdtov(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("stats_reqs") || name.equalsIgnoreCase("IOC Firmware: Statistics Requests")) {

                iocStats.setStats_reqs(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("stats_tmos") || name.equalsIgnoreCase("IOC Driver: Statistics Timeouts")) {

                iocStats.setStats_tmos(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("swsm_fails") || name.equalsIgnoreCase("Firmware Port LKSM: SWSM Failures")) {

                iocStats.setSwsm_fails(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("swsm_success") || name.equalsIgnoreCase("Firmware Port LKSM: SWSM Success")) {

                iocStats.setSwsm_success(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("swsm_wdtov") || name.equalsIgnoreCase("Firmware Port LKSM: SWSM Timeouts")) {

                iocStats.setSwsm_wdtov(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("sync_lost") || name.equalsIgnoreCase("Firmware Port FPG Sync Lost")) {

                iocStats.setSync_lost(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("sync_regained") || name.equalsIgnoreCase("Firmware Port FPG Signal Regained")) {

                // Only the key sync_regained reaches this setter, because its listed label is
                // matched earlier by the sig_regained branch.
                iocStats.setSync_regained(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("sync_to") || name.equalsIgnoreCase("Firmware Port FPG Sync Timeout")) {

                iocStats.setSync_to(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("tgt_aborted_io") || name.equalsIgnoreCase("Firmware IO: Target IO Aborts")) {

                iocStats.setTgt_aborted_io(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("timed_out_cnt") || name.equalsIgnoreCase("Firmware IO: IO Timeouts")) {

                iocStats.setTimed_out_cnt(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("under_run_cnt") || name.equalsIgnoreCase("Firmware IO: IO Underruns")) {

                iocStats.setUnder_run_cnt(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("under_run_err") || name.equalsIgnoreCase("Firmware IO: IO Underrun Errors")) {

                iocStats.setUnder_run_err(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("unexp_bad_fcp_rsp")
                    || name.equalsIgnoreCase("Firmware IO: Unexpected Frame - Bad Response")) {

                iocStats.setUnexp_bad_fcp_rsp(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("unexp_frame_recv_cnt")
                    || name.equalsIgnoreCase("Firmware IO: Unexpected Frames")) {

                iocStats.setUnexp_frame_recv_cnt(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("unexp_good_fcp_rsp")
                    || name.equalsIgnoreCase("Firmware IO: Unexpected Frame - Good Response")) {

                iocStats.setUnexp_good_fcp_rsp(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("unknown_reqs") || name.equalsIgnoreCase("IOC Firmware: Unknown Requests")) {

                // This is the last IOC branch. Names matching none of the branches above are
                // dropped, and earlier values in iocStats stay as set.
                iocStats.setUnknown_reqs(dynStatDO.getValue());

            }

        }

    }

    /**
     * Copies fabric login counters, mostly FLOGI request, accept, reject and error counts plus
     * fabric online and offline counts, onto a fresh FabricStatsDO.
     */
    public static void fillFabricStats(PortVO port, DynamicStatsDO[] stats) {
        FabricStatsDO fStats = new FabricStatsDO();

        // Lookup before the null check, so port and its port data must be non-null even when stats
        // is null.
        findPort(port.getPortData().getWwn());

        // A null array returns with nothing set. An empty one passes but sets nothing.
        if (stats == null) {
            return;
        }

        // Each entry needs a non-null name. Duplicate names leave the later entry's value in
        // fStats.
        for (DynamicStatsDO dynStatDO : stats) {

            String name = dynStatDO.getName();

            if (name.equalsIgnoreCase("fabric_offlines") || name.equalsIgnoreCase("Fabric Offlines")) {

                fStats.setFabric_offlines(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("fabric_onlines") || name.equalsIgnoreCase("Fabric Onlines")) {

                fStats.setFabric_onlines(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("flogi_acc_err") || name.equalsIgnoreCase("FLOGI Accept Errors")) {

                fStats.setFlogi_acc_err(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("flogi_accepts") || name.equalsIgnoreCase("FLOGI Accepts")) {

                fStats.setFlogi_accepts(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("flogi_alloc_wait") || name.equalsIgnoreCase("FLOGI Alloc Wait")) {

                fStats.setFlogi_alloc_wait(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("flogi_rcvd") || name.equalsIgnoreCase("FLOGI Received")) {

                fStats.setFlogi_rcvd(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("flogi_rejected") || name.equalsIgnoreCase("FLOGI Rejected")) {

                // flogi_rejected and flogi_rejects are separate counters whose labels differ only
                // at the end ('Rejected' against 'Rejects'). Matching is whole-string, so neither
                // branch captures the other's entries.
                fStats.setFlogi_rejected(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("flogi_rejects") || name.equalsIgnoreCase("FLOGI Rejects")) {

                fStats.setFlogi_rejects(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("flogi_rsp_err") || name.equalsIgnoreCase("FLOGI RSP Errors")) {

                fStats.setFlogi_rsp_err(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("flogi_sent") || name.equalsIgnoreCase("FLOGIs Sent")) {

                // 'FLOGIs Sent' is also a label in fillPortQosStats. In this method it fills the
                // fabric counter.
                fStats.setFlogi_sent(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("flogi_unknown_rsp") || name.equalsIgnoreCase("FLOGI Unknown RSPs")) {

                fStats.setFlogi_unknown_rsp(dynStatDO.getValue());

            }

        }

    }

    /**
     * Copies authentication counters, overall failures and successes plus sent and received
     * negotiation and DHCHAP message counts, onto a fresh AuthenticationStatsDO.
     */
    public static void fillPortAuthenticationStatistics(PortVO port, DynamicStatsDO[] stats) {
        AuthenticationStatsDO aStats = new AuthenticationStatsDO();
        // Lookup by WWN before the null check. port and its port data must be non-null.
        findPort(port.getPortData().getWwn());

        // A null array returns at once and an empty array sets nothing.
        if (stats == null) {
            return;
        }

        for (DynamicStatsDO dynStatDO : stats) {

            String name = dynStatDO.getName();

            // The short labels Failures and Successes are generic, so any entry in this array
            // named exactly that, ignoring case, fills the overall counters.
            if (name.equalsIgnoreCase("authFailures") || name.equalsIgnoreCase("Failures")) {

                aStats.setAuthFailures(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("authSuccesses") || name.equalsIgnoreCase("Successes")) {

                aStats.setAuthSuccesses(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("rxAuthDones") || name.equalsIgnoreCase("Rx Auth Dones")) {

                // Receive-side counters use an 'Rx' prefix and transmit-side ones a 'Tx' prefix,
                // in both key and label, so each direction has its own branch.
                aStats.setRxAuthDones(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("rxAuthNegs") || name.equalsIgnoreCase("Rx Auth Negs")) {

                aStats.setRxAuthNegs(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("rxAuthRjts") || name.equalsIgnoreCase("Rx Auth Rjts")) {

                aStats.setRxAuthRjts(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("rxDhchapChallenges") || name.equalsIgnoreCase("Rx DHCHAP Challenges")) {

                aStats.setRxDhchapChallenges(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("rxDhchapReplies") || name.equalsIgnoreCase("Rx DHCHAP Replies")) {

                aStats.setRxDhchapReplies(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("rxDhchapSuccesses") || name.equalsIgnoreCase("Rx DHCHAP Successes")) {

                aStats.setRxDhchapSuccesses(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("txAuthDones") || name.equalsIgnoreCase("Tx Auth Dones")) {

                aStats.setTxAuthDones(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("txAuthNegs") || name.equalsIgnoreCase("Tx Auth Negs")) {

                aStats.setTxAuthNegs(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("txAuthRjts") || name.equalsIgnoreCase("Tx Auth Rjts")) {

                aStats.setTxAuthRjts(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("txDhchapChallenges") || name.equalsIgnoreCase("Tx DHCHAP Challenges")) {

                aStats.setTxDhchapChallenges(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("txDhchapReplies") || name.equalsIgnoreCase("Tx DHCHAP Replies")) {

                aStats.setTxDhchapReplies(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("txDhchapSuccesses") || name.equalsIgnoreCase("Tx DHCHAP Successes")) {

                aStats.setTxDhchapSuccesses(dynStatDO.getValue());

            }

        }

    }

    /**
     * Fills a fresh LogicalPortStatsDO from name-server and RSCN counters. If the logical port is
     * found under the given physical port, the object is stored there. Both port and npiv must
     * carry data with WWNs. The lookup finds the cached objects by WWN rather than writing to the
     * passed objects, so the result lands on the instance held by GuiInfoCache.
     */
    public static void fillLogicalPortStats(PortVO port, NpivVO npiv, DynamicStatsDO[] stats) {
        LogicalPortStatsDO lpStats = new LogicalPortStatsDO();

        // Resolved before the null check on stats, so a missing physical port or a null
        // logical-port list throws here even when stats is null. A physical port found without a
        // matching logical port gives null.
        NpivVO tNpiv = findLPort(port.getPortData().getWwn(), npiv.getNpivData().getPortWwn());

        // A null array returns before the attach step below, so the cached node keeps whatever
        // logical-port stats it had.
        if (stats == null) {
            return;
        }

        // Each entry needs a non-null name. Names matching no branch are ignored.
        for (DynamicStatsDO dynStatDO : stats) {

            String name = dynStatDO.getName();

            if (name.equalsIgnoreCase("ns_gidft_accepts") || name.equalsIgnoreCase("NS GID_FT Accepts")) {

                lpStats.setNs_gidft_accepts(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("ns_gidft_alloc_wait") || name.equalsIgnoreCase("NS GID_FT Alloc Wait")) {

                lpStats.setNs_gidft_alloc_wait(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("ns_gidft_rejects") || name.equalsIgnoreCase("NS GID_FT Rejects")) {

                lpStats.setNs_gidft_rejects(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("ns_gidft_rsp_err") || name.equalsIgnoreCase("NS GID_FT RSP Errors")) {

                lpStats.setNs_gidft_rsp_err(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("ns_gidft_sent") || name.equalsIgnoreCase("NS GID_FT Sent")) {

                lpStats.setNs_gidft_sent(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("ns_gidft_unknown_rsp") || name.equalsIgnoreCase("NS GID_FT Unknown RSP")) {

                lpStats.setNs_gidft_unknown_rsp(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("ns_plogi_acc_err") || name.equalsIgnoreCase("NS PLOGI Accept Errors")) {

                lpStats.setNs_plogi_acc_err(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("ns_plogi_alloc_wait") || name.equalsIgnoreCase("NS PLOGI Alloc Wait")) {

                lpStats.setNs_plogi_alloc_wait(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("ns_plogi_accepts") || name.equalsIgnoreCase("NS PLOGI Accepts")) {

                lpStats.setNs_plogi_accepts(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("ns_plogi_rsp_err") || name.equalsIgnoreCase("NS PLOGI RSP Errors")) {

                lpStats.setNs_plogi_rsp_err(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("ns_plogi_sent") || name.equalsIgnoreCase("NS PLOGI Sent")) {

                lpStats.setNs_plogi_sent(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("ns_plogi_unknown_rsp") || name.equalsIgnoreCase("NS PLOGI Unknown RSP")) {

                lpStats.setNs_plogi_unknown_rsp(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("ns_rejects") || name.equalsIgnoreCase("NS PLOGI Rejects")) {

                // The key ns_rejects pairs with the label 'NS PLOGI Rejects'. That label isn't
                // listed in any other branch of this method, so there is no overlap with the PLOGI
                // counters above.
                lpStats.setNs_rejects(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("ns_retries") || name.equalsIgnoreCase("NS Retries")) {

                lpStats.setNs_retries(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("ns_rftid_accepts") || name.equalsIgnoreCase("NS RFT_ID Accepts")) {

                lpStats.setNs_rftid_accepts(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("ns_rftid_alloc_wait") || name.equalsIgnoreCase("NS RFT_ID Alloc Wait")) {

                lpStats.setNs_rftid_alloc_wait(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("ns_rftid_rejects") || name.equalsIgnoreCase("NS RFT_ID Rejects")) {

                lpStats.setNs_rftid_rejects(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("ns_rftid_rsp_err") || name.equalsIgnoreCase("NS RFT_ID RSP Errors")) {

                lpStats.setNs_rftid_rsp_err(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("ns_rftid_sent") || name.equalsIgnoreCase("NS RFT_ID Sent")) {

                lpStats.setNs_rftid_sent(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("ns_rspnid_accepts") || name.equalsIgnoreCase("NS RSPN_ID Accepts")) {

                lpStats.setNs_rspnid_accepts(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("ns_rspnid_alloc_wait") || name.equalsIgnoreCase("NS RSPN_ID Alloc Wait")) {

                lpStats.setNs_rspnid_alloc_wait(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("ns_rspnid_rejects") || name.equalsIgnoreCase("NS RSPN_ID Rejects")) {

                lpStats.setNs_rspnid_rejects(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("ns_rspnid_rsp_err") || name.equalsIgnoreCase("NS RSPN_ID RSP Errors")) {

                lpStats.setNs_rspnid_rsp_err(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("ns_rspnid_sent") || name.equalsIgnoreCase("NS RSPN_ID Sent")) {

                lpStats.setNs_rspnid_sent(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("ns_timeouts") || name.equalsIgnoreCase("NS Timeouts")) {

                lpStats.setNs_timeouts(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("num_portid_rscn") || name.equalsIgnoreCase("Port ID RSCN Received")) {

                lpStats.setNum_portid_rscn(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("num_rscn") || name.equalsIgnoreCase("RSCN Received")) {

                lpStats.setNum_rscn(dynStatDO.getValue());

            }

        }

        // The filled object is attached only when the logical port was found. Attaching replaces
        // the node's previous stats object as a whole, so counters missing from this array aren't
        // merged with earlier values.
        if (tNpiv != null) {
            tNpiv.setLogicalPortStats(lpStats);
        }

    }

    /**
     * Finds the logical port with WWN vPortWwn under the physical port with WWN portWwn, ignoring
     * case on both. It returns the first match or null. findPort must succeed and the chosen list
     * must be non-null, or NullPointerException is thrown.
     */
    private static NpivVO findLPort(String portWwn, String vPortWwn) {

        // This search goes through every adapter again on each call, so a fill method that reaches
        // findLPort through findRemotePort scans the host tree once per call.
        PortVO port = findPort(portWwn);

        NpivVO[] lports;
        // When getFcoeVO returns non-null, only its list is searched, even if the port's own list
        // also has entries. The two lists are never combined.
        if (port.getFcoeVO() != null) {
            lports = port.getFcoeVO().getNpivList();

        } else {
            lports = port.getNpivList();

        }

        // Each entry's data and WWN must be non-null. For example, with three entries where the
        // second matches, two comparisons are made and the second entry is returned.
        for (NpivVO lport : lports) {
            if (lport.getNpivData().getPortWwn().equalsIgnoreCase(vPortWwn)) {
                return lport;
            }
        }

        return null;

    }

    /**
     * Fills a fresh VirtualPortStatsDO from FDISC, LOGO and fabric online and offline counters,
     * and stores it on the cached logical port found by WWN under the given physical port.
     */
    public static void fillVPortStats(PortVO port, NpivVO npiv, DynamicStatsDO[] stats) {
        VirtualPortStatsDO vpStats = new VirtualPortStatsDO();

        // Same lookup as in fillLogicalPortStats, run before the null check, so its preconditions
        // hold even when stats is null.
        NpivVO tNpiv = findLPort(port.getPortData().getWwn(), npiv.getNpivData().getPortWwn());

        // A null array returns before the attach step, leaving the cached node's virtual-port
        // stats as they were.
        if (stats == null) {
            return;
        }

        // Each entry must have a non-null name. Unmatched names are skipped.
        for (DynamicStatsDO dynStatDO : stats) {

            String name = dynStatDO.getName();

            if (name.equalsIgnoreCase("fab_cleanup") || name.equalsIgnoreCase("Fabric Cleanups")) {

                vpStats.setFab_cleanup(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("fab_no_npiv") || name.equalsIgnoreCase("No NPIV Support")) {

                vpStats.setFab_no_npiv(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("fab_offline") || name.equalsIgnoreCase("Fabric Offlines")) {

                // 'Fabric Offlines' and 'Fabric Onlines' are also labels in fillFabricStats. Here
                // they fill the virtual-port counters because this method receives its own array.
                vpStats.setFab_offline(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("fab_online") || name.equalsIgnoreCase("Fabric Onlines")) {

                vpStats.setFab_online(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("fdisc_acc_bad") || name.equalsIgnoreCase("FDISC Bad Accepts")) {

                vpStats.setFdisc_acc_bad(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("fdisc_accepts") || name.equalsIgnoreCase("FDISC Accepts")) {

                vpStats.setFdisc_accepts(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("fdisc_alloc_wait") || name.equalsIgnoreCase("FDISC Alloc Waits")) {

                vpStats.setFdisc_alloc_wait(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("fdisc_rejects") || name.equalsIgnoreCase("FDISC Rejects")) {

                vpStats.setFdisc_rejects(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("fdisc_retries") || name.equalsIgnoreCase("FDISC Retries")) {

                vpStats.setFdisc_retries(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("fdisc_rsp_err") || name.equalsIgnoreCase("FDISC RSP Errors")) {

                vpStats.setFdisc_rsp_err(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("fdisc_sent") || name.equalsIgnoreCase("FDISCs Sent")) {

                vpStats.setFdisc_sent(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("fdisc_timeouts") || name.equalsIgnoreCase("FDISC REQ Timeouts")) {

                vpStats.setFdisc_timeouts(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("fdisc_unknown_rsp") || name.equalsIgnoreCase("FDISC Unknown Rsps")) {

                vpStats.setFdisc_unknown_rsp(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("logo_accepts") || name.equalsIgnoreCase("LOGO Accepts")) {

                vpStats.setLogo_accepts(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("logo_alloc_wait") || name.equalsIgnoreCase("LOGO Alloc Waits")) {

                vpStats.setLogo_alloc_wait(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("logo_rejects") || name.equalsIgnoreCase("LOGO Rejects")) {

                vpStats.setLogo_rejects(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("logo_rsp_err") || name.equalsIgnoreCase("LOGO RSP Errors")) {

                vpStats.setLogo_rsp_err(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("logo_sent") || name.equalsIgnoreCase("LOGOs Sent")) {

                vpStats.setLogo_sent(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("logo_unknown_rsp") || name.equalsIgnoreCase("LOGO Unknown RSPs")) {

                vpStats.setLogo_unknown_rsp(dynStatDO.getValue());

            }

        }
        // Attached only when the logical port was found. The new object replaces the earlier one
        // rather than merging with it.
        if (tNpiv != null) {
            tNpiv.setVPortStats(vpStats);
        }
    }

    /**
     * Fills a fresh TargetStatsDO with remote-port login and state-transition counters and stores
     * it on the cached remote port found by WWN. The chain runs from physical port to logical port
     * to remote port, so port, npiv and device must all carry data with WWNs.
     */
    public static void fillRemotePortStats(PortVO port, NpivVO npiv, TargetVO device, DynamicStatsDO[] stats) {

        TargetStatsDO tStats = new TargetStatsDO();

        // The chained lookup runs before the null check on stats. A missing physical or logical
        // port throws, while a missing remote port gives null.
        TargetVO tDevice = findRemotePort(port.getPortData().getWwn(), npiv.getNpivData().getPortWwn(), device
                .getDeviceData().getRemotePortWwn());

        // A null array returns before the attach step, so the cached remote port keeps its earlier
        // target stats.
        if (stats == null) {
            return;
        }

        // Each entry needs a non-null name. The chain has more than fifty branches and stops at
        // the first match.
        for (DynamicStatsDO dynStatDO : stats) {

            String name = dynStatDO.getName();

            if (name.equalsIgnoreCase("adisc_accs") || name.equalsIgnoreCase("ADISC accepts")) {

                tStats.setAdisc_accs(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("adisc_failed") || name.equalsIgnoreCase("ADISC failed")) {

                tStats.setAdisc_failed(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("adisc_rcvd") || name.equalsIgnoreCase("ADISC received")) {

                tStats.setAdisc_rcvd(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("adisc_rejected") || name.equalsIgnoreCase("ADISC rejected")) {

                tStats.setAdisc_rejected(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("adisc_rejects") || name.equalsIgnoreCase("ADISC rejects")) {

                tStats.setAdisc_rejects(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("adisc_sent") || name.equalsIgnoreCase("ADISC sent")) {

                tStats.setAdisc_sent(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("createdDeleteEvents") || name.equalsIgnoreCase("created: delete events")) {

                // Labels in this method use 'state: event' pairs, such as 'created: delete
                // events', and the colon and spacing must match exactly apart from case.
                tStats.setCreatedDeleteEvents(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("createdexceptionEvents")
                    || name.equalsIgnoreCase("created: exception events")) {

                tStats.setCreatedexceptionEvents(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("createdIocdown") || name.equalsIgnoreCase("created: IOC down")) {

                tStats.setCreatedIocdown(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("createdOnlineEvents") || name.equalsIgnoreCase("created: online events")) {

                tStats.setCreatedOnlineEvents(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("deleteExceptionEvents")
                    || name.equalsIgnoreCase("delete: exception events")) {

                tStats.setDeleteExceptionEvents(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("deleteFwResponses") || name.equalsIgnoreCase("fw delete: fw responses")) {

                // The label 'fw delete: fw responses' is also listed for fwDeleteFwResponses
                // below. This branch is tested first, so it takes entries with that label.
                tStats.setDeleteFwResponses(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("deleteIocdownEvents")
                    || name.equalsIgnoreCase("fw delete: IOC down events")) {

                // The label 'fw delete: IOC down events' is also listed for fwDeleteIocdownEvents
                // below. This earlier branch takes it.
                tStats.setDeleteIocdownEvents(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("deletePendExceptions") || name.equalsIgnoreCase("delete pend: exceptions")) {

                tStats.setDeletePendExceptions(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("deletePendFwResponses")
                    || name.equalsIgnoreCase("delete pend: fw responses")) {

                tStats.setDeletePendFwResponses(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("deletePendIocdowns") || name.equalsIgnoreCase("delete pend: IOC downs")) {

                tStats.setDeletePendIocdowns(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("fwCreateDeleteEvents") || name.equalsIgnoreCase("fw create: delete events")) {

                tStats.setFwCreateDeleteEvents(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("fwCreateExceptionEvents")
                    || name.equalsIgnoreCase("fw create: exception events")) {

                tStats.setFwCreateExceptionEvents(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("fwCreateFwResponses") || name.equalsIgnoreCase("fw create: f/w responses")) {

                tStats.setFwCreateFwResponses(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("fwCreateIocDown") || name.equalsIgnoreCase("fw create: IOC down")) {

                tStats.setFwCreateIocDown(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("fwCreateOfflineEvents") || name.equalsIgnoreCase("fw create: offline events")) {

                tStats.setFwCreateOfflineEvents(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("fwDeleteDeleteEvents") || name.equalsIgnoreCase("fw delete: delete events")) {

                tStats.setFwDeleteDeleteEvents(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("fwDeleteExceptionEvents")
                    || name.equalsIgnoreCase("fw delete: exception events")) {

                tStats.setFwDeleteExceptionEvents(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("fwDeleteFwResponses") || name.equalsIgnoreCase("fw delete: fw responses")) {

                // Only the key fwDeleteFwResponses reaches this setter, because its label is
                // matched first by the deleteFwResponses branch.
                tStats.setFwDeleteFwResponses(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("fwDeleteIocdownEvents")
                    || name.equalsIgnoreCase("fw delete: IOC down events")) {

                // Only the key fwDeleteIocdownEvents reaches this setter, because its label is
                // matched first by the deleteIocdownEvents branch.
                tStats.setFwDeleteIocdownEvents(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("iocdownDeleteEvents") || name.equalsIgnoreCase("IOC down: delete events")) {

                tStats.setIocdownDeleteEvents(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("iocdownExceptionsEvents") || name.equalsIgnoreCase("IOC down: exceptions")) {

                tStats.setIocdownExceptionsEvents(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("iocdownOfflineEvents") || name.equalsIgnoreCase("IOC down: offline events")) {

                tStats.setIocdownOfflineEvents(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("iocdownOnlineEvents") || name.equalsIgnoreCase("IOC down: online events")) {

                tStats.setIocdownOnlineEvents(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("logo_accs") || name.equalsIgnoreCase("LOGO accepts")) {

                tStats.setLogo_accs(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("logo_failed") || name.equalsIgnoreCase("LOGO failed")) {

                tStats.setLogo_failed(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("logo_rcvd") || name.equalsIgnoreCase("LOGO received")) {

                tStats.setLogo_rcvd(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("logo_rejected") || name.equalsIgnoreCase("LOGO rejected")) {

                tStats.setLogo_rejected(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("logos") || name.equalsIgnoreCase("LOGO sent")) {

                tStats.setLogos(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("offlineDeleteEvents") || name.equalsIgnoreCase("offline: delete events")) {

                tStats.setOfflineDeleteEvents(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("offlineExceptionEvents")
                    || name.equalsIgnoreCase("offline: exception events")) {

                tStats.setOfflineExceptionEvents(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("offlineIocdownEvents") || name.equalsIgnoreCase("offline: IOC down event")) {

                tStats.setOfflineIocdownEvents(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("offlineOnlineEvents") || name.equalsIgnoreCase("offline: online events")) {

                tStats.setOfflineOnlineEvents(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("offlines") || name.equalsIgnoreCase("offlines")) {

                // Both alternatives in this condition are the same word, so the counter is matched
                // only by 'offlines' in any case.
                tStats.setOfflines(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("offPendingDeletes") || name.equalsIgnoreCase("off-pending: deletes")) {

                tStats.setOffPendingDeletes(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("offPendingExceptions") || name.equalsIgnoreCase("off-pending: exceptions")) {

                tStats.setOffPendingExceptions(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("offPendingFwResponses")
                    || name.equalsIgnoreCase("off-pending: fw responses")) {

                tStats.setOffPendingFwResponses(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("offPendingIocdowns") || name.equalsIgnoreCase("off-pending: IOC downs")) {

                tStats.setOffPendingIocdowns(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("onlineDeleteEvents") || name.equalsIgnoreCase("online: delete events")) {

                tStats.setOnlineDeleteEvents(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("onlineExceptionEvents")
                    || name.equalsIgnoreCase("online: exception events")) {

                tStats.setOnlineExceptionEvents(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("onlineIocdownEvents") || name.equalsIgnoreCase("online: IOC down events")) {

                tStats.setOnlineIocdownEvents(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("onlineOfflineEvents") || name.equalsIgnoreCase("online: offline events")) {

                tStats.setOnlineOfflineEvents(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("onlines")) {

                // Only the key onlines is listed for this counter.
                tStats.setOnlines(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("plogi_accs") || name.equalsIgnoreCase("PLOGI accepts")) {

                tStats.setPlogi_accs(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("plogi_failed") || name.equalsIgnoreCase("PLOGI failed")) {

                tStats.setPlogi_failed(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("plogi_rcvd") || name.equalsIgnoreCase("PLOGI received")) {

                tStats.setPlogi_rcvd(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("plogi_rejects") || name.equalsIgnoreCase("PLOGI rejects")) {

                // 'PLOGI rejects' is also the label of the plogiRejects branch below. This branch
                // comes first, so it takes entries with that label.
                tStats.setPlogi_rejects(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("plogi_timeouts") || name.equalsIgnoreCase("PLOGI timeouts")) {

                // 'PLOGI timeouts' is also the label of the plogiTimeouts branch below. This
                // branch takes entries with that label.
                tStats.setPlogi_timeouts(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("plogiRejects") || name.equalsIgnoreCase("PLOGI rejects")) {

                // Only the key plogiRejects reaches this setter, because its label is claimed by
                // plogi_rejects above.
                tStats.setPlogiRejects(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("plogis") || name.equalsIgnoreCase("PLOGI sent")) {

                tStats.setPlogis(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("plogiTimeouts") || name.equalsIgnoreCase("PLOGI timeouts")) {

                // Only the key plogiTimeouts reaches this setter, because its label is claimed by
                // plogi_timeouts above.
                tStats.setPlogiTimeouts(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("prli_rcvd") || name.equalsIgnoreCase("PRLI  received")) {

                // The listed label has two spaces between PRLI and received. equalsIgnoreCase
                // compares whole strings, so 'PRLI received' with one space does not match and is
                // skipped.
                tStats.setPrli_rcvd(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("rscns")) {

                // Only the key rscns is listed for this counter.
                tStats.setRscns(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("uninitCreateEvents") || name.equalsIgnoreCase("uninit: create events")) {

                tStats.setUninitCreateEvents(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("uninitExceptionEvents")
                    || name.equalsIgnoreCase("uninit: exception events")) {

                tStats.setUninitExceptionEvents(dynStatDO.getValue());

            }

        }

        // Attached only when the remote port was found. fillFcpimStats writes to the same TargetVO
        // through a different setter, so the two objects sit side by side.
        if (tDevice != null) {
            tDevice.setTargetStats(tStats);
        }

    }

    /**
     * Finds the remote port with WWN remotePortWwn under the given logical port, ignoring case. It
     * returns the first match or null. The logical port must exist and have a non-null device
     * list, or NullPointerException is thrown.
     */
    private static TargetVO findRemotePort(String portWwn, String lPortWwn, String remotePortWwn) {

        NpivVO npiv = findLPort(portWwn, lPortWwn);

        // npiv is dereferenced without a check, so findLPort returning null ends here in
        // NullPointerException.
        TargetVO[] rPorts = npiv.getDeviceList();

        for (TargetVO rPort : rPorts) {
            // Devices with no data are skipped rather than failing. A device with data must have a
            // non-null remote WWN. For example, in a list of null-data, non-matching and matching
            // devices, the third one is returned after two tests of remote WWNs.
            if ((rPort.getDeviceData() != null) && rPort.getDeviceData().getRemotePortWwn().equalsIgnoreCase(remotePortWwn)) {
                return rPort;
            }
        }

        return null;

    }

    /**
     * Fills a fresh FcStatsDO with fcpim counters, mostly HAL IO and task-management events plus
     * PRLI and rport online and offline counts, and stores it on the cached remote port found
     * through the same chained lookup as fillRemotePortStats.
     */
    public static void fillFcpimStats(PortVO port, NpivVO npiv, TargetVO device, DynamicStatsDO[] stats) {

        // The lookup runs first, even before the stats object exists, so its preconditions on
        // port, npiv and device hold even when stats is null.
        TargetVO tDevice = findRemotePort(port.getPortData().getWwn(), npiv.getNpivData().getPortWwn(), device
                .getDeviceData().getRemotePortWwn());

        FcStatsDO fStats = new FcStatsDO();

        // A null array returns before the attach step, leaving the cached remote port's fcpim
        // stats unchanged.
        if (stats == null) {
            return;
        }

        // Each entry must have a non-null name. Names matching no branch are ignored.
        for (DynamicStatsDO dynStatDO : stats) {

            String name = dynStatDO.getName();

            if (name.equalsIgnoreCase("fcxp_alloc_wait") || name.equalsIgnoreCase("FCXP Alloc Waits")) {

                fStats.setFcxp_alloc_wait(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("halCreateCompletions") || name.equalsIgnoreCase("HAL Create completions")) {

                fStats.setHalCreateCompletions(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("halCreateEvents") || name.equalsIgnoreCase("HAL Create Events")) {

                fStats.setHalCreateEvents(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("halDeleteCompletions") || name.equalsIgnoreCase("HAL Delete Completions")) {

                fStats.setHalDeleteCompletions(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("halDeleteEvents") || name.equalsIgnoreCase("HAL Delete Events")) {

                fStats.setHalDeleteEvents(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("halIocDownEvents") || name.equalsIgnoreCase("HAL IOC Down Events")) {

                fStats.setHalIocDownEvents(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("halIoCleanupCompletions")
                    || name.equalsIgnoreCase("HAL IO Cleanup Completions")) {

                fStats.setHalIoCleanupCompletions(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("halIoCompletions") || name.equalsIgnoreCase("HAL IO Completions")) {

                fStats.setHalIoCompletions(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("halIoRequests") || name.equalsIgnoreCase("HAL IO Requests")) {

                fStats.setHalIoRequests(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("halOfflineEvents") || name.equalsIgnoreCase("HAL Offline Events")) {

                fStats.setHalOfflineEvents(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("halOnlineEvents") || name.equalsIgnoreCase("HAL Online Events")) {

                fStats.setHalOnlineEvents(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("halSlerEvents") || name.equalsIgnoreCase("HAL SLER Events")) {

                fStats.setHalSlerEvents(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("halTaskManagementCommands")
                    || name.equalsIgnoreCase("HAL Task Management Commands")) {

                fStats.setHalTaskManagementCommands(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("halTmAffectedByIocDownEvents")
                    || name.equalsIgnoreCase("HAL TM Affected by IOC Down Events")) {

                fStats.setHalTmAffectedByIocDownEvents(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("halTmAffectedByItnOffline")
                    || name.equalsIgnoreCase("HAL TM Affected By ITN Offline")) {

                fStats.setHalTmAffectedByItnOffline(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("halTmFailures") || name.equalsIgnoreCase("HAL TM Failures")) {

                fStats.setHalTmFailures(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("halTmFimrwareResponses")
                    || name.equalsIgnoreCase("HAL TM Firmware Responses")) {

                // The key here is spelled halTmFimrwareResponses and is compared as written. The
                // label 'HAL TM Firmware Responses' is matched separately.
                fStats.setHalTmFimrwareResponses(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("halTmFirmwareQueueResumed")
                    || name.equalsIgnoreCase("HAL TM Firmware Queue Resumed")) {

                fStats.setHalTmFirmwareQueueResumed(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("halTmOfflineCleanupCompletions")
                    || name.equalsIgnoreCase("HAL TM Offline Cleanup Completions")) {

                fStats.setHalTmOfflineCleanupCompletions(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("halTmRelatedIoCleanups")
                    || name.equalsIgnoreCase("HAL TM Related IO Cleanups")) {

                fStats.setHalTmRelatedIoCleanups(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("halTmSuccesses") || name.equalsIgnoreCase("HAL TM Successes")) {

                fStats.setHalTmSuccesses(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("initiator") || name.equalsIgnoreCase("Number of Times in Initiator Mode")) {

                fStats.setInitiator(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("offlines") || name.equalsIgnoreCase("RPORT Offlines")) {

                // The keys offlines and onlines are also keys in fillRemotePortStats. Here they
                // fill FcStatsDO because each method receives its own array.
                fStats.setOfflines(dynStatDO.getValue());

            } else if ( name.equalsIgnoreCase("onlines") || name.equalsIgnoreCase("RPORT Onlines")) {

                fStats.setOnlines(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("prli_rsp_acc") || name.equalsIgnoreCase("PRLI Accepts")) {

                fStats.setPrli_rsp_acc(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("prli_rsp_err") || name.equalsIgnoreCase("PRLI Error Responses")) {

                fStats.setPrli_rsp_err(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("prli_rsp_parse_err") || name.equalsIgnoreCase("PRLI Responses Parse error")) {

                fStats.setPrli_rsp_parse_err(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("prli_rsp_rjt") || name.equalsIgnoreCase("PRLI Rejects")) {

                fStats.setPrli_rsp_rjt(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("prli_sent") || name.equalsIgnoreCase("PRLI Sent")) {

                fStats.setPrli_sent(dynStatDO.getValue());

            } else if (name.equalsIgnoreCase("sler") || name.equalsIgnoreCase("Second Level Error Recovery")) {

                fStats.setSler(dynStatDO.getValue());
            }

        }

        // Attached only when the remote port was found, replacing any earlier FcStatsDO on that
        // node as a whole.
        if (tDevice != null) {
            tDevice.setFcStats(fStats);
        }

    }
}
