package com.obroren.efcm.log;

import com.obroren.efcm.commonbase.CommonConstants;
import com.obroren.efcm.debug.Debug;
import com.obroren.efcm.debug.DebugTag;
import com.obroren.efcm.util.DateUtil;
import com.obroren.efcm.util.FileFilter;
import com.obroren.efcm.util.FileUtil;
import com.obroren.efcm.util.LogFileUtil;
import com.obroren.efcm.util.scheduler.SchedulerTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Scheduled task that keeps an event log directory within its day-retention and disk-space limits,
 * moving discarded files to savelog or deleting them.
 */
public class EventLogFileMonitor extends SchedulerTask {
    private File _directory = null;

    private final static DebugTag _TAG = CommonConstants.LOG_DIR_MONITOR_TAG;

    private final static DebugTag _DETAIL_TAG = CommonConstants.LOG_DIR_MONITOR_DETAIL_TAG;

    private FileFilter _fileFilter = null;

    private File _currentLog = null;

    private List _fileList = null;

    /**
     * Total bytes used on the file store by the completed days' log files. The current log's disk usage is excluded here,
     * it is added in getDiskSpaceUsedInByte()
     */
    private long _diskSpaceUsedInByte = 0;

    public final static int NOT_SET = -1; // use the default

    private int _maxRetentionDays = NOT_SET;

    private int _maxDiskSpaceInMByte = NOT_SET;

    private long _maxDiskSpaceInByte = 0;

    /**
     * Flag turned ON if this directory is for UNIVERSE
     */
    private boolean _isUniversal = true;

    /**
     * If this directory is UNIVERSAL HOME directory, and this directory does exist, then the removed/deleted log and/or summary file will be move to this directory.
     */
    public final static String SAVE_LOG_DIR_NAME = "savelog";

    public final static String UNIVERAL_DIR_NAME = "Universe_Home";

    public final static String SERVER_DIR = "Server";

    /** <install dir>/savelog destination where to move discarded log file */
    private File _saveLogDirFullPath = null;

    private String _className = "EventLogFileMonitor";

    public final static long BYTE_IN_ONE_MEGA = 1024 * 1024;

    public EventLogFileMonitor(File directory) throws IllegalArgumentException, IOException {
        this(directory, null, NOT_SET, NOT_SET);
    }

    public EventLogFileMonitor(File directory, FileFilter fileFilter) throws IllegalArgumentException, IOException {
        this(directory, fileFilter, NOT_SET, NOT_SET);
    }

    public EventLogFileMonitor(File directory, FileFilter fileFilter, int maxRetentionDays, int maxDiskSpaceInMByte) throws IllegalArgumentException, IOException {

        if (Debug.isPrintable(Debug.INFO, _DETAIL_TAG)) {
            Debug.println(Debug.INFO, _DETAIL_TAG, _className + ": " + directory.getPath());
        }

        _directory = directory;

        // save the information that this directory is for UNIVERSAL
        _isUniversal = _isUniversal(directory);

        /*
         * if the installation directory exists, then move the discarded log to this directory
         */
        String installDir = _getInstallDir(directory);
        _saveLogDirFullPath = new File(installDir, SAVE_LOG_DIR_NAME);
        // The result of mkdir is ignored; _deleteOrRename checks afterwards that the directory
        // actually exists.
        _saveLogDirFullPath.mkdir();

        if (fileFilter != null) {
            _fileFilter = fileFilter;
        } else {
            _fileFilter = new FileFilter(".log", "Filter For Event Log File");
            _fileFilter.setBeginWithString("Event_");
            _fileFilter.setOperationTypeAnd();
        }

        if (maxRetentionDays >= 0) {
            _maxRetentionDays = maxRetentionDays;
        } else {
            // A negative argument falls back to the configured parameter, with a default of 45
            // days.
            _maxRetentionDays = CommonConstants.MAX_EVENT_LOG_RETENTION_DAYS_PARAMETER.getIntValue(45);
        }

        if (maxDiskSpaceInMByte >= 0) {
            _maxDiskSpaceInMByte = maxDiskSpaceInMByte;
        } else {
            _maxDiskSpaceInMByte = CommonConstants.MAX_EVENT_LOG_DISK_SPACE_PARAMETER.getIntValue(1000);
        }

        // For example, the default 1000 MB gives 1000 * 1048576 = 1048576000 bytes.
        _maxDiskSpaceInByte = BYTE_IN_ONE_MEGA * _maxDiskSpaceInMByte;

        // error checking
        if (_directory == null) {
            throw new IllegalArgumentException("NULL directory argument");
        }

        if (!_directory.exists()) {
            throw new IOException("Directory: " + _directory.getPath() + " does not exist");
        }

        if (!_directory.isDirectory()) {
            throw new IllegalArgumentException("Input argument is not a directory: " + _directory.getPath());
        }

        // get all the log files, and store them in a sorted list. Then sum up the
        // log file disk usage
        _fileList = LogFileUtil.getLogFileSortedListOlderFirst(_directory, _fileFilter);
        for (int i = 0; i < _fileList.size(); i++) {

            File f = (File) _fileList.get(i);

            /*
             * only take the old log files into account for disk usage, do not count in today's log disk usage.
             */
            if (i == _fileList.size() - 1) { // last file is always the current

                try {
                    // The last file counts toward completed usage only if it is from an earlier
                    // day; otherwise it becomes _currentLog.
                    if (LogFileUtil.isThisLogFileOlderThan(f, 0)) {
                        _diskSpaceUsedInByte += f.length();
                    } else {
                        // When the name does not parse, _currentLog stays null.
                        _currentLog = f;
                    }
                } catch (java.text.ParseException e) {
                    if (Debug.isPrintable(Debug.INFO, _TAG)) {
                        Debug.println(Debug.INFO, _TAG, _className + ": Un-recognized log file format: " + f.getPath());
                    }
                }

            } else {
                _diskSpaceUsedInByte += f.length();
            }
        }
    }

    public final synchronized void addLogFile(File logFile) {

        if (logFile == null) {
            if (Debug.isPrintable(Debug.INFO, _TAG)) {
                Debug.println(Debug.INFO, _TAG, _className + ": Trying to add null log file for monitoring...");
            }
            return;
        }

        // reject files older than today
        try {
            // Only a log for today or later can become the current log.
            if (LogFileUtil.isThisLogFileOlderThan(logFile, 0)) {
                if (Debug.isPrintable(Debug.INFO, _TAG)) {
                    Debug.println(Debug.INFO, _TAG, _className + ": Potential problem here: try to add old file for monitoring: " + logFile.getPath());
                }
                return;
            }

            _fileList.add(logFile);
            if (_currentLog != null) {
                // The previous current log is now finished, so its final size moves into the
                // completed-days total.
                _diskSpaceUsedInByte += _currentLog.length();
            }
            _currentLog = logFile;

        } catch (java.text.ParseException e) {
            if (Debug.isPrintable(Debug.INFO, _TAG)) {
                Debug.println(Debug.INFO, _TAG, _className + ": Failed to add log file for monitoring due to unsupported file format: " + logFile);
            }

        }
    }

    public final synchronized long getDiskSpaceUsedInByte() {

        long rc = _diskSpaceUsedInByte;

        // add the current log disk usage
        if (_currentLog != null && _currentLog.exists()) {
            rc += _currentLog.length();
        }

        return rc;
    }

    public final synchronized void setMaxRetensionDays(int maxRetentionDays) {

        _maxRetentionDays = maxRetentionDays;
    }

    public final synchronized void setMaxDiskSpaceInMByte(int maxDiskSpaceInMByte) {
        _maxDiskSpaceInMByte = maxDiskSpaceInMByte;
        _maxDiskSpaceInByte = BYTE_IN_ONE_MEGA * _maxDiskSpaceInMByte;
    }

    public synchronized void setMaxParameterValue(int maxRetentionDays, int maxDiskSpaceInMByte) {
        _maxRetentionDays = maxRetentionDays;
        _maxDiskSpaceInMByte = maxDiskSpaceInMByte;
        _maxDiskSpaceInByte = BYTE_IN_ONE_MEGA * _maxDiskSpaceInMByte;
    }

    /**
     * Removes the log and summary files that are over the retention period or the disk space limit.
     */
    @Override
    public final void run() {

        Debug.println(Debug.INFO, _TAG, _className + ": STARTED: Event log directory monitoring - " + DateUtil.toSortableString(System.currentTimeMillis()));

        performMinitorTask();

        Debug.println(Debug.INFO, _TAG, _className + ": ENDED: Event log directory monitoring - " + DateUtil.toSortableString(System.currentTimeMillis()));
    }

    @Override
    public String getName() {
        return "EventLogFileMonitor - " + (_currentLog != null ? _currentLog.getAbsolutePath() : _directory.getAbsolutePath());

    }

    public synchronized void performMinitorTask() {

        // remove log, summary log/csv whose day is over the limit
        _checkForEventLogRetention();

        // make sure the overall disk usage resides in the limit
        _checkForDiskUsage();
    }

    private void _checkForEventLogRetention() {

        List updatedFileList = new ArrayList();
        // With one file or none, there is nothing but the current log, so nothing is removed.
        if (_fileList.size() <= 1) {
            return;
        } // leave the only log file in list

        // remove log whose day interval is over the limit, this excludes
        // current day's log
        for (int i = 0; i < _fileList.size() - 1; i++) {
            File f = (File) _fileList.get(i);
            try {
                if (LogFileUtil.isThisLogFileOlderThan(f, _maxRetentionDays)) {

                    // delete this file, if this file no longer exist, then we continue
                    if (f.exists()) {

                        if (Debug.isPrintable(Debug.INFO, _DETAIL_TAG)) {
                            Debug.println(Debug.INFO, _DETAIL_TAG, _className + ": This log file " + f.getPath() + " is older than " + _maxRetentionDays
                                + " days. Deleting this log and its summary file if exist.");
                        }

                        // delete or move this file to the saveLog directory
                        _deleteLogAndSummaryFile(f);
                    }

                } else {
                    Debug.println(Debug.INFO, _DETAIL_TAG, _className + ": This file " + f.getPath() + " is within the retention period " + _maxRetentionDays + " days");
                    updatedFileList.add(f);
                }

            } catch (java.text.ParseException e) {
                // just print the stack for the unexpected file
                e.printStackTrace();
            }
        }

        // add the current day's log file to the last slot of the list
        if (_fileList.size() > 1) {
            updatedFileList.add(_fileList.get(_fileList.size() - 1));
        }

        _fileList = updatedFileList;
    }

    /**
     * Take care of the disk usage moniter.
     */
    public final void _checkForDiskUsage() {

        final List updatedFileList = new ArrayList();
        if (getDiskSpaceUsedInByte() > _maxDiskSpaceInByte) {

            File f;
            int loop = 0;
            // The last file in the list is the current log and is left in _fileList.
            while ((getDiskSpaceUsedInByte() > _maxDiskSpaceInByte && _fileList.size() > 1)) {

                if (loop > _maxRetentionDays) {
                    if (Debug.isPrintable(Debug.INFO, _DETAIL_TAG)) {
                        Debug.println(Debug.INFO, _DETAIL_TAG, _className + ": Protential problem here. Runaway loop.");
                    }
                    return;
                }
                loop++;
                f = (File) _fileList.remove(0);
                if (f.exists()) {

                    if (Debug.isPrintable(Debug.INFO, _DETAIL_TAG)) {
                        Debug.println(Debug.INFO, _DETAIL_TAG, _className + ": Exceeded disk quota of " + _maxDiskSpaceInMByte + " Mega Bytes (or "
                            + _maxDiskSpaceInByte + " bytes), used " + getDiskSpaceUsedInByte() + " bytes");
                    }

                    // there is potential for loop here
                    _deleteLogAndSummaryFile(f);
                }
            }
        }
    }

    private void _deleteLogAndSummaryFile(File logFile) {

        File sf = null;

        /*
         * verify that no log file removed that is todays log
         */
        try {
            // If the date cannot be parsed, the check is skipped and deletion goes ahead.
            if (!LogFileUtil.isThisLogFileOlderThan(logFile, 0)) { // the day of the file is today
                if (Debug.isPrintable(Debug.INFO, _TAG)) {
                    Debug.println(Debug.INFO, _TAG, _className + ": Ooop!! Deleting current day log file, " + logFile.getName() + ", is not allow.");
                }
                return;
            }
        } catch (java.text.ParseException e) {
            if (Debug.isPrintable(Debug.INFO, _DETAIL_TAG)) {
                Debug.printStackTrace(Debug.INFO, _DETAIL_TAG, "", e);
            }
        }

        // update the disk usage
        _diskSpaceUsedInByte -= logFile.length();

        // delete the log file, or move it to the saveLog directory
        _deleteOrRename(logFile);

        // Delete the summary file as well based on the event log or security
        // log
        try {
            String fileName = logFile.getName();

            // Only Event_ and SecurityEvent_ names have a summary file; any other name has just
            // the log removed.
            if (fileName.startsWith("Event_")) {
                sf = LogFileUtil.constructTheSummaryFileForThisLogFile(logFile);
            } else if (fileName.startsWith("SecurityEvent_")) {
                sf = LogFileUtil.constructTheSummarySecurityFileForThisSecurityLogFile(logFile);
            }

            if (sf != null && sf.exists()) {
                _deleteOrRename(sf);
            }

        } catch (java.text.ParseException e) {
            if (Debug.isPrintable(Debug.INFO, _DETAIL_TAG)) {
                Debug.printStackTrace(Debug.INFO, _DETAIL_TAG, "", e);
            }
        }
    }

    private void _printFileList() {

        StringBuffer sb = new StringBuffer();
        sb.append("Total disk space used for previous logs: " + getDiskSpaceUsedInByte() + ", the current log used: " + _currentLog.length());
        sb.append("\n");

        for (int i = 0; i < _fileList.size(); i++) {
            File f = (File) _fileList.get(i);
            sb.append(f.getPath()).append(" , ").append(f.length()).append("\n");
        }
        if (Debug.isPrintable(Debug.INFO, _DETAIL_TAG)) {
            Debug.println(Debug.INFO, _DETAIL_TAG, sb.toString());
        }
    }

    /*
     * If the rename fails, copy the file and delete the original
     */
    private void _deleteOrRename(File file) {

        // Files are moved only for a Universe_Home directory with an existing savelog directory;
        // everywhere else they are deleted.
        if (_isUniversal && _saveLogDirFullPath != null && _saveLogDirFullPath.isDirectory() && _saveLogDirFullPath.exists()) {
            File newFullPath = new File(_saveLogDirFullPath, file.getName());
            boolean rc = file.renameTo(newFullPath);
            if (!rc) {
                // A failed rename falls back to copy then delete, for example when the destination
                // is on another file system.
                FileUtil.copy(file, newFullPath);
                file.delete();
                Debug.println(Debug.INFO, _DETAIL_TAG, _className + ": Moved " + file.getPath() + " to " + _saveLogDirFullPath);
            }
        } else {
            file.delete();
            Debug.println(Debug.INFO, _DETAIL_TAG, _className + ": Deleted " + file.getPath());
        }
    }

    /**
     * Milliseconds until the start of the next hour, for example 10:45:30 gives 3600000 - 2730000
     * = 870000. Milliseconds are not cleared, so the result can be up to 999 ms short.
     */
    public static long getTheFirstHourlyDelayValue() {
        Calendar calendar = new GregorianCalendar();
        long currentTime = calendar.getTime().getTime();

        // set the calendar to the beginning of the hour.
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long beginningTime = calendar.getTimeInMillis();
        beginningTime = calendar.getTime().getTime();
        long delta = currentTime - beginningTime;
        long delayValue = 3600000L - delta;
        delayValue = (delayValue < 0) ? 0 : delayValue;

        return delayValue;
    }

    /**
     * Whether the directory path contains the universe home directory name
     * 
     * @param directory
     * @return
     */
    private boolean _isUniversal(File directory) {
        if (directory == null) {
            return false;
        }

        String fullPathName = directory.getPath();

        boolean rc = false;
        // "> 0" means a name at index 0 does not count as a match.
        if (fullPathName.indexOf(UNIVERAL_DIR_NAME) > 0) {
            rc = true;
        }

        return rc;
    }

    /**
     * Derives the installation directory from the directory path
     * 
     * @param directory
     * @return
     */
    private String _getInstallDir(File directory) {

        if (directory == null) {
            return null;
        }

        String fullPathName = directory.getPath();
        // A path without Server or event.log leaves index at -1; the directory's parent is then
        // taken.
        int index = fullPathName.indexOf(SERVER_DIR);

        if (index == -1) {
            index = fullPathName.indexOf("event.log");
            if (index != -1) { // then it has found it

                // assume the previous char is "/"
                index = fullPathName.lastIndexOf(File.separator);
            }
        }

        String installDir = (index == -1) ? directory.getAbsoluteFile().getParent() : fullPathName.substring(0, index);

        return installDir;
    }

    public static void main(String[] args) {
        Debug.quickStart();
        String cwdString = System.getProperty("user.dir");
        StringBuffer sb = new StringBuffer(cwdString);
        sb.append(File.separator).append("Server").append(File.separator).append("Universe_Home").append(File.separator);
        sb.append("TestUniverse").append(File.separator).append("_Working").append(File.separator).append("EventStorageProvider");

        File directory = new File(sb.toString());

        System.out.println(getTheFirstHourlyDelayValue());

        EventLogFileMonitor eventLogMonitor;
        try {
            eventLogMonitor = new EventLogFileMonitor(directory, LogFileUtil.securityLogFileFilter, 2, 10);
            eventLogMonitor.run();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
