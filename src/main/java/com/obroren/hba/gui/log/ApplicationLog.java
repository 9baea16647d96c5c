package com.obroren.hba.gui.log;

import com.obroren.hba.dataobj.AppLogDO;
import com.obroren.hba.gui.ClientConstants;
import com.obroren.hba.gui.GuiInfoCache;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.SwingWorker;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The Class ApplicationLog.
 */
public class ApplicationLog extends SwingWorker<Void, List>{

    /** The ip. */
    static String ip = "UnknownHost";

    // All the Application log entries are creating using this log
    /** The log. */

    private static Log log = LogFactory.getLog("AppLogLogger");

    /** The lock. */
    static Object lock = new Object();

    /** The firs time. */
    public static boolean firsTime= true;

    // Engineering log is use for logging unexpected error produce by this program

    /** The eng log. */
    private static Log engLog = LogFactory.getLog(ApplicationLog.class);

    /** The Constant applog. */
    private final static ApplicationLog applog = new ApplicationLog();
    /**
	 * Instantiates a new app log.
	 */
	private ApplicationLog() {
    }

    /**
	 * Gets the single instance of ApplicationLog.
	 * 
	 * @return single instance of ApplicationLog
	 */
	public static ApplicationLog getInstance() {
        // One shared instance is created eagerly; the static log methods below do not go through
        // it.
        return applog;
    }

    /**
	 * Log.
	 * 
	 * @param severity
	 *            : Level of log message
	 * @param description
	 *            : Log message for Logging level
	 */
	public static void log(LogSeverity severity, String description) {
        // Severity is turned into its string form here, so a null severity throws
        // NullPointerException before the empty check in the private overload runs.
        log(severity.toString(), description);
    }

    /**
	 * Log.
	 * 
	 * @param severity
	 *            : Level of log message
	 * @param description
	 *            : Log message for Logging
	 * @param agentIp
	 *            : Agent Ip address
	 */
	public static void log(LogSeverity severity, String description, String agentIp) {
        log(severity.toString(), description, agentIp);
    }

    /**
	 * Maintains size of array to its default size.
	 * 
	 * @param objAppLog
	 *            the obj app log
	 */
	public void maintainSize(ApplicationLogTableModel objAppLog) {
        /*
         * If array size exceed the specified size then removes top elements of
         * array
         */
        while (objAppLog.AppLogList.size() > 1000) {
            // Each call drops row 0, so the oldest entries go first until the list holds at most
            // 1000 rows.
            objAppLog.removeAppLogObject();
        }
        // On an empty list this fires rows 0 to -1.
        objAppLog.fireTableRowsUpdated(0, objAppLog.AppLogList.size() - 1);
    }

    /**
	 * This method is called once data chunks get available.
	 * 
	 * @param List
	 *            allLists : all List which we want to add to table
	 */
	@Override
	public void process(List allLists){

     // All chunks go into the one shared table model, not a model owned by this worker.
     ApplicationLogTableModel objAppLog = ApplicationLogTableModel.statObject;

         for(int j = 0; j < allLists.size() ; j++) {

           List logDOList = (List)allLists.get(j);

           // Each chunk is inserted at the top of the table, so later chunks end up above earlier
           // ones.
           objAppLog.addAppLogListObject(logDOList) ;

           // The chunk is cleared after being copied in; this is why doInBackground starts a fresh
           // list after each publish instead of reusing the old one.
           logDOList.clear();

           maintainSize(objAppLog);

         }
    }

    /**
	 * Reads the existing application log file once and publishes its entries
	 * in chunks.
	 * 
	 * @return Void
	 */
	@Override
    protected Void doInBackground() {
         /*
          * Date format according to the standard of log files.
          */
        DateFormat format = new SimpleDateFormat("dd-MMM-yyyy@HH:mm:ss");
        // The file name is appended directly, so HCM_LOGS_DIR must end with a path separator.
        File file = new File(ClientConstants.HCM_LOGS_DIR + "Application.log");
        String dateTime = null;
        String[] dateParam = null;
        String timestamp = null;
        String temp;
        ArrayList list = new ArrayList();
        Date date = null;
        FileChannel channel = null;
        InputStream is = null;
        InputStreamReader channelReader = null;
        String severity = null;
        BufferedReader buffer = null;

        /*
         * Only for first time this code will execute. firsTime variable is
         * cleared after the first read and it will never reset
         */

        if (firsTime == true) {

            // Runs only while firsTime is true; the finally block clears it even when reading
            // fails, so the file is never read a second time.
            try {
                /*
                 * The log file is opened read-only through a RandomAccessFile
                 * channel and read as a stream
                 */

                channel = new RandomAccessFile(file, "r").getChannel();

                is = Channels.newInputStream(channel);
                channelReader = new InputStreamReader(is);
                buffer = new BufferedReader(channelReader);

                /*
                 * Here we are using buffered reader approach so each
                 * newline(\n) is treated as single line
                 */

                while ((temp = buffer.readLine()) != null) {
                    AppLogDO logDO = new AppLogDO();
                    // Expected line shape is "timestamp severity|description|agentIp"; any line
                    // without exactly three fields is skipped.
                    String[] lineField = temp.split("\\|");
                    if (lineField.length != 3) {
						continue;
					}
                    dateTime = lineField[0];
                    // Splits on a single whitespace character, so the timestamp and the severity
                    // must be separated by exactly one space.
                    dateParam = dateTime.split("\\s");
                    timestamp = dateParam[0];
                    // A timestamp that does not parse with dd-MMM-yyyy@HH:mm:ss, e.g.
                    // 05-Mar-2010@14:22:07, ends the whole read through the ParseException
                    // handler.
                    date = format.parse(timestamp);
                    logDO.setTimestamp(date);
                    severity = dateParam[1];
                    logDO.setSeverity(severity);
                    logDO.setDescription(lineField[1]);
                    logDO.setAgentIP(lineField[2]);
                    list.add(logDO);

                    // Entries are published in chunks of 100 so the table fills while the read is
                    // still going.
                    if (list.size() >= 100) {
                        publish(list);
                        // the published chunk is owned by process() from now on
                        list = new ArrayList();
                    }
                }

                // Flushes the last partial chunk; it may be empty if the line count was a multiple
                // of 100.
                publish(list);
            } catch (FileNotFoundException e) {
                engLog.error("Application log class :File not found " + file.getName() + ""
                        + e.getStackTrace());
                // On any failure, chunks already published stay in the table and the rest of the
                // file is dropped.
                return null;
            } catch (IOException e) {
                engLog.error("Application log class :IOException " + e.getStackTrace());
                return null;
            } catch (ParseException e) {
                engLog.error("Application log class :Unable to par se file  " + file.getName() + ""
                        + e.getStackTrace());
                return null;
            } finally {

                // Each close is wrapped on its own so that a failure in one does not skip the
                // rest.
                try {
                    if (buffer != null) {
                        buffer.close();
                    }
                } catch (IOException e) {
                    engLog
                            .error("Application log class :IOException while closing BufferedReader buffer "
                                    + e.getStackTrace());
                }
                try {
                    if (channelReader != null) {
                        channelReader.close();
                    }
                } catch (IOException e) {
                    engLog
                            .error("Application log class :IOException while closing channelReader  "
                                    + e.getStackTrace());
                }
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    engLog
                            .error("Application log class :IOException while closing InputSTream  "
                                    + e.getStackTrace());
                }
                try {
                    if (channel != null) {
                        channel.close();
                    }
                } catch (IOException e) {
                    engLog.error("Application log class :IOException while closing channel  "
                            + e.getStackTrace());
                }

                // Clearing this flag lets live log calls start adding rows straight to the table.
                firsTime = false;
            }
        }
        return null;
    }

    /**
	 * This method actually log the Log entry using the AppLog.
	 * 
	 * @param severity
	 *            : Level of log message
	 * @param description
	 *            : Log message for Logging
	 */
	private static void log(String severity, String description) {

        // The host's IP is taken from the cache at each call and written to the shared static
        // field.
        if (null != GuiInfoCache.getInstance().getHost()) {
            ip = GuiInfoCache.getInstance().getHost().getHostData().getIpAddress();
        }
        else
        {
            ip = "HostNotSetInCache";
        }
        log(severity, description, ip);
    }


    /**
	 * This method actually log the Log entry using the AppLog.
	 * 
	 * @param severity
	 *            : Level of log message
	 * @param description
	 *            : Log message for Logging
	 * @param agentIp
	 *            : IP address of agent
	 */
	private static void log(String severity, String description, String agentIp) {

    ApplicationLogTableModel objAppLog = ApplicationLogTableModel.statObject;

        String delimiter = "|";

        // The check happens before anything is written, so an empty or null entry reaches neither
        // the log file nor the table.
        if ("".equals(severity) || null == severity || "".equals(description) || null == description) {
            throw new AppLogException("Description or Severity can not be empty or null ");
        }

        // The file logger is called under the shared lock, so concurrent callers write whole
        // entries in turn.
        synchronized (lock) {
            // Writes the same pipe-separated form that doInBackground reads back, apart from the
            // timestamp prefix.
            log.trace(severity + delimiter + description + delimiter + agentIp);
        }

        // A new instance is made only to reach maintainSize.
        ApplicationLog   logLocal = new ApplicationLog();

        /*
         * Entries are added to the table only after the initial read of the
         * log file has finished.
         */
        if(!firsTime) {

          AppLogDO logDO = new AppLogDO();
          logDO.setSeverity(severity);
          Date currentDate = new Date();
          logDO.setTimestamp(currentDate);
          logDO.setDescription(description);
          logDO.setAgentIP(agentIp);
          // Live entries are appended at the bottom, while entries from the file are inserted at
          // the top.
          objAppLog.addAppLogObject(logDO);

          logLocal.maintainSize(objAppLog);
        }

        }
}
