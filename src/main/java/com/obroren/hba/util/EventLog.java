package com.obroren.hba.util;

import com.obroren.hba.dataobj.EventDO;
import com.obroren.hba.gui.HBAApplication;

import java.io.IOException;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.RollingFileAppender;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.net.SyslogAppender;
import org.apache.log4j.spi.LoggingEvent;

/**
 * This class logs the Event in the file and also prepare the appender for
 * posting on the syslog server
 */
public class EventLog {
    /**
     * The logger is static and shared by all instances, while each instance owns its own
     * appenders.
     */
    private static final Logger myLogger = Logger.getLogger(EventLog.class.getName());
    private RollingFileAppender myAppender;
    private SyslogAppender syslogAppender ;
    private SimpleLayout myLayout;
    private String[] result;
    private String commaSeperator;
    private String syslogServerIP;
    private static final Log log = LogFactory.getLog(EventLog.class);

    /**
     * Constructor to prepare the appender
     * @param path eventLog file path
     */
    public EventLog(StringBuffer path){
        prepareLogger(path);
    }

    /**
     * This method is to create the appender for
     * the file and the syslog server, if log on syslog is set
     * @param path eventLog file path
     */
    private void prepareLogger(StringBuffer path) {
        // INFO level lets the info() call in log() through.
        myLogger.setLevel(Level.INFO);
        myLayout = new SimpleLayout();
        final String localPath = path.toString();

        try {
            myAppender = new RollingFileAppender(myLayout, localPath, true);
            // The configured size is in kilobytes. Only IOException is caught here, so a
            // non-numeric backup index throws NumberFormatException out of the constructor.
            myAppender.setMaxFileSize(HBAApplication.getHbaConfig().getString("event_log_file_size")+"KB"); // Size of log defined in properties
            myAppender.setMaxBackupIndex(Integer.parseInt(HBAApplication.getHbaConfig().getString("event_log_file_backup_index"))); // Back up index defined in properties
            syslogServerIP = HBAApplication.getHbaConfig().getString("syslog_server");

            // The literal text "null" in the configuration also means no syslog server.
            if(syslogServerIP!=null && !syslogServerIP.equals("null")){
                syslogAppender = new SyslogAppender();
                syslogAppender.setLayout(myLayout);
                syslogAppender.setSyslogHost(syslogServerIP);
                syslogAppender.setName("Host Connectivity Manager");
                syslogAppender.setFacility("LOG_LOCAL0");
            }else{
               syslogAppender = null;
            }

        } catch (IOException e) {
            // log the error but don't do anything else
            log.error("Failed to create event logger "+ e.getMessage(), e);
        }
        // Clearing first keeps the shared logger writing only to the newest instance's file. This
        // clearing runs even if the file appender could not be created.
        myLogger.removeAllAppenders();
        if(myAppender != null) {
            myLogger.addAppender(myAppender);
        }
    }
     /**
      * This method writes the event to the file, and post it on syslog if log to syslog server is set
      * @param eventDO eventDO
      */
     public void log(EventDO eventDO){

        // Columns are re-read for each event, so the output order follows event_cols.
        result = HBAApplication.getHbaConfig().getStringArray("event_cols");
        commaSeperator = HBAApplication.getHbaConfig().getString("event_col_seperator");
        StringBuffer event = new StringBuffer();
        // Appending to the StringBuffer the event
        for (String str: result) {

            // Only seqID is written without a leading separator. Unless it is listed first, the
            // line starts with the separator.
            if(str.equals("seqID")) {
                event = event.append("Sr No-");
                event.append(eventDO.getSeqId());
            }else if(str.equals("eventID")){
                event.append(commaSeperator);
                event.append("Event ID-");
                event.append(eventDO.getEventID());
            }else if(str.equals("severity")){
                event.append(commaSeperator);
                event.append("Severity-");
                event.append(eventDO.getEventSeverity());
            }else if(str.equals("category")){
                event.append(commaSeperator);
                event.append("Category-");
                event.append(eventDO.getEventCategory());
            }else if(str.equals("portWWN")){
                event.append(commaSeperator);
                event.append("Port WWN-");
                event.append(eventDO.getPortWwn());
            }else if(str.equals("eventMsg")){
                event.append(commaSeperator);
                event.append("Message-");
                event.append(eventDO.getEventMsg());
            }else if(str.equals("eventTime")){
                event.append(commaSeperator);
                event.append("Date/Time-");
                // Event time is in seconds. The 1000L makes the millisecond product a long:
                // 1,700,000,000 s gives 1,700,000,000,000 ms, beyond int range.
                event.append(new Date(eventDO.getEventTime()*1000L));
            }
        }

        if(myLogger!= null) { // log the event
            myLogger.info(event);
        }
        // The syslog appender is not attached to the logger, so the event is handed to it
        // directly.
        final LoggingEvent loggingEvent = new
                    LoggingEvent(null, Logger.getLogger(EventLog.class.getName()),
                    Level.INFO, event, null); // LoggingEvent for syslog

        if(syslogAppender != null) { // log the event
            syslogAppender.append(loggingEvent);
        }
    }

    /**
     * clean appenders to stop writing into the eventLog file
     */
    public void clearResources(){
        if(myAppender != null) {
            // This removes every appender from the shared logger, including ones added by other
            // instances.
            myLogger.removeAllAppenders();
            myAppender.close();
        }
    }

}
