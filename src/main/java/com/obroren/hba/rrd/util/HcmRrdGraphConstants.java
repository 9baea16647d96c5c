/*
 * Declares shared string constants that name traffic and error counters, such as transmitted
 * words, dropped frames and FDISC exchanges. They are implicitly public static final fields of the
 * interface, and their values are fixed mixed-case strings.
 */
package com.obroren.hba.rrd.util;

public interface HcmRrdGraphConstants {
	
	public static final String TXFRAMES = "TxFrames";
	public static final String INVALID_TXWORDS = "invalidTxWord";
	public static final String TXWORDS = "Txwords";
	public static final String RXWORDS = "RxWords";
	public static final String DROPPED_FRAMES = "Droppedframes";
	public static final String ERRORED_FRAMES = "Erroredframes";
	public static final String LOSS_OF_SYNC_COUNT = "Lossofsynccount";
	public static final String LOSS_OF_SIGNAL_COUNT = "Lossofsignalcount";
	public static final String RX_CRC_ERR_FRAMES = "RxCRCerrframes";
	public static final String FDISCS_SENT = "FDISCsSent";
	public static final String FDISC_ACCEPTS = "FDISCAccepts";
	public static final String TOTAL_NUMBER_OF_IOS = "TotalnumberofIOs";
	
}
