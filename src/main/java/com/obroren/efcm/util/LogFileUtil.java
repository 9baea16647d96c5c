/*
 * Builds and parses the dated names of daily event and security log files and their summary files,
 * each made of a prefix, a yyyyMMdd date and an extension, and finds neighbouring files in a log
 * directory. The name builders format a millisecond time, optionally shifted by whole days,
 * through the shared date format. The String variants first recover the date from an existing name
 * with _parse, so a name can be turned into its summary name or into a name some days away. Age
 * checks compare the local midnight of a file's date with the current time, and directory lookups
 * sort the filtered listing by name with the newest date first.
 */
package com.obroren.efcm.util;

import com.obroren.efcm.commonbase.CommonConstants;
import com.obroren.efcm.debug.Debug;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public class LogFileUtil
{

    /**
     * The hour value of 3,600,000 fits in int arithmetic, and the day value of 86,400,000 is
     * computed as a long because one operand is already long.
     */
    public static final long MILISECOND_IN_HOUR = 60*60*1000;
    public static final long MILISECOND_IN_DAY = 24*MILISECOND_IN_HOUR;

    /**
     * Neither prefix starts with the other, so _parse and getTheZeroHourOf can test them in either
     * order without taking a security log name for an event log name.
     */
    public static final String LOG_PREFIX = "Event_";
    public static final String SECURITY_LOG_PREFIX = "SecurityEvent_";
    
    public static final String LOG_EXTENSION = "log";
    public static final String LOG_SUMMARY_EXTENSION = "sum";

    static final String DOT = ".";
    /**
     * Its length of 8 is also the number of characters _parse takes after the prefix.
     */
    static final String DATE_FORMAT = "yyyyMMdd";
    
    /**
     * Shared by every method in the class; SimpleDateFormat is not thread safe, so every call to
     * format or parse synchronizes on this instance.
     */
    static final SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);    
    
    public static final FileFilter securityLogFileFilter = 
            new FileFilter(LOG_EXTENSION, "File name filter for the event log", SECURITY_LOG_PREFIX, null, null);

    public static final FileFilter securitySummaryFilter = 
            new FileFilter(LOG_SUMMARY_EXTENSION, "File name filter for the event log", SECURITY_LOG_PREFIX, null, null);

    public static final FileFilter logFileFilter = 
            new FileFilter(LOG_EXTENSION, "File name filter for the event log", LOG_PREFIX, null, null);
    
    public static final FileFilter logSummaryFilter = 
            new FileFilter(LOG_SUMMARY_EXTENSION, "File name filter for the event log summary", LOG_PREFIX, null, null);
    
    /**
     * setOperationTypeAnd is applied to the two .log filters but not to the summary filters, so
     * the two kinds of filter can match differently.
     */
    static
    {
        logFileFilter.setOperationTypeAnd();
        securityLogFileFilter.setOperationTypeAnd();
    }
    
    
    /**
     * Keeps the log file's directory and replaces only the name, so dir/Event_20030723.log becomes
     * dir/Event_20030723.sum. A null file gives null, and a name without the event prefix throws
     * ParseException.
     */
    public static File constructTheSummaryFileForThisLogFile(File logFile)
        throws ParseException
    {
        if(logFile == null)
        {
            return null;
        }
        final String logDirName = logFile.getParent();
        final String logFileName = logFile.getName();
        
        final String logSummaryFileName = LogFileUtil.getLogSummaryFileName(logFileName);
        final String fullPathLogSummaryFileName = logDirName + File.separator + logSummaryFileName;
        final File logSummaryFile = new File(fullPathLogSummaryFileName);
        
        return logSummaryFile;
    }

    /**
     * Works like the event version but demands the security prefix, so SecurityEvent_20030723.log
     * becomes SecurityEvent_20030723.sum in the same directory.
     */
    public static File constructTheSummarySecurityFileForThisSecurityLogFile(File securityLogFile)
	    throws ParseException
    {
    	if(securityLogFile == null)
    	{
    		return null;
    	}
    	final String securityLogDirName = securityLogFile.getParent();
    	final String securityLogFileName = securityLogFile.getName();
    	
    	final String logSummaryFileName = LogFileUtil.getSecurityLogSummaryFileName(securityLogFileName);
    	final String fullPathSecurityLogSummaryFileName = securityLogDirName + File.separator + logSummaryFileName;
    	final File securityLogSummaryFile = new File(fullPathSecurityLogSummaryFileName);
    	
    	return securityLogSummaryFile;
    }

    public static String getLogFileName(long time)
    {
        return getLogFileName(time, 0);
    }
    

    public static String getSecurityLogFileName(long time)
    {
        return getSecurityLogFileName(time, 0);
    }
    
    
    /**
     * Produces the prefix, then the date offsetDays days away from time, then .log. For example,
     * offset -1 on any time during 2003-07-23 gives Event_20030722.log.
     */
    public static String getLogFileName(long time, int offsetDays)
    {
        StringBuffer sb = new StringBuffer();
        if(LOG_PREFIX != null && LOG_PREFIX.length() > 0)
            sb.append(LOG_PREFIX);
        sb.append(_getDateYYYYMMDD(time, offsetDays));
        sb.append(DOT).append(LOG_EXTENSION);
        return sb.toString();
    }
    

    public static String getSecurityLogFileName(long time, int offsetDays)
    {
        StringBuffer sb = new StringBuffer();
        if(SECURITY_LOG_PREFIX != null && SECURITY_LOG_PREFIX.length() > 0)
            sb.append(SECURITY_LOG_PREFIX);
        sb.append(_getDateYYYYMMDD(time, offsetDays));
        sb.append(DOT).append(LOG_EXTENSION);
        return sb.toString();
    }

    public static String getLogSummaryFileName(long time)
    {
        return getLogSummaryFileName(time, 0);
    }


    public static String getSecurityLogSummaryFileName(long time)
    {
        return getSecurityLogSummaryFileName(time, 0);
    }


    /**
     * Differs from getLogFileName only in the .sum extension, so a log name and its summary name
     * share prefix and date.
     */
    public static String getLogSummaryFileName(long time, int offsetDays)
    {
        StringBuffer sb = new StringBuffer();
        if(LOG_PREFIX != null && LOG_PREFIX.length() > 0)
            sb.append(LOG_PREFIX);
        sb.append(_getDateYYYYMMDD(time, offsetDays));
        sb.append(DOT).append(LOG_SUMMARY_EXTENSION);
        return sb.toString();
    }


    public static String getSecurityLogSummaryFileName(long time, int offsetDays)
    {
        StringBuffer sb = new StringBuffer();
        if(SECURITY_LOG_PREFIX != null && SECURITY_LOG_PREFIX.length() > 0)
            sb.append(SECURITY_LOG_PREFIX);
        sb.append(_getDateYYYYMMDD(time, offsetDays));
        sb.append(DOT).append(LOG_SUMMARY_EXTENSION);
        return sb.toString();
    }


    
    /**
     * Accepts either prefix, because _parse strips whichever one is present, but always rebuilds
     * the name with the event prefix. So SecurityEvent_20030723.log with offset 1 gives
     * Event_20030724.log.
     */
    public static String getLogFileName(String logFileName, int offsetDays)
        throws ParseException
    {
        Date date = _parse(logFileName);
        long time = date.getTime();
        return getLogFileName(time, offsetDays);
    }
    
    public static String getLogSummaryFileName(String logFileName)
        throws ParseException
    {
        return getLogSummaryFileName(logFileName, 0);
    }

    public static String getSecurityLogSummaryFileName(String securityLogFileName)
            throws ParseException
    {
        return getSecurityLogSummaryFileName(securityLogFileName, 0);
    }

    public static String getLogSummaryFileName(String logFileName, int offsetDays)
        throws ParseException
    {
        // Only a non-null name is checked here. A null name falls through to _parse, which throws
        // its own ParseException.
        if(logFileName != null && !logFileName.startsWith(LOG_PREFIX))
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Wrong file name type, expecting log file format, got: ").append(logFileName);
            throw new ParseException(sb.toString(), 0);
        }
        Date date = _parse(logFileName);
        long time = date.getTime();
        return getLogSummaryFileName(time, offsetDays);
    }

    public static String getSecurityLogSummaryFileName(String logFileName, int offsetDays)
            throws ParseException
    {
        // A security name is required here. An event log name is rejected even though _parse could
        // read its date.
        if(logFileName != null && !logFileName.startsWith(SECURITY_LOG_PREFIX))
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Wrong file name type, expecting security log file format, got: ").append(logFileName);
            throw new ParseException(sb.toString(), 0);
        }
        Date date = _parse(logFileName);
        long time = date.getTime();
        return getSecurityLogSummaryFileName(time, offsetDays);
    }

    /**
     * Makes offsetDays negative so either sign means days in the past. With offsetDays 45, a file
     * 46 days and some hours old gives -46 and counts as older, while one 45 days and some hours
     * old gives -45, which is not below -45.
     */
    public static boolean isThisLogFileOlderThan(File logFile, int offsetDays)
        throws ParseException
    {
        final int dayOffset = getTheDayOffset(logFile);
        if(offsetDays > 0)
        {
            offsetDays = offsetDays * (-1);
        }
        return (dayOffset < offsetDays);
    }

    
    /**
     * Calculate the number of days to offset the current date to get this file date
     */
    public static int getTheDayOffset(File logFile)
        throws ParseException
    {
        // zeroHour is local midnight of the date in the file name, so the file's time of day on
        // disk plays no part.
        long zeroHour = getTheZeroHourOf(logFile);
        long currentTime = System.currentTimeMillis();
        
        // The delta is negative for files dated before now.
        long delta = zeroHour - currentTime;
 
        // Integer division truncates toward zero. Midnight three days ago, checked at noon today,
        // is 3.5 days back and gives -3; a file dated today gives 0.
        int dayOffset = (int)(delta / MILISECOND_IN_DAY);
        
        return dayOffset;
    }

    
    /**
     * Returns the time of the 0:00:00 hours of the day when this logFile was created
     */
    public static long getTheZeroHourOf(File logFile)
        throws ParseException
    {
        if(logFile == null)
        {
            throw new ParseException("Log file is null", 0);
        }
        final String name = logFile.getName();
        // Only the name's prefix is checked here. The date part is validated later by _parse.
        if(!name.startsWith(LOG_PREFIX)
                && !name.startsWith(SECURITY_LOG_PREFIX))
        {
            throw new ParseException("Incorrect log file format, expected: " + LOG_PREFIX + "yyyyMMdd " + "or " + SECURITY_LOG_PREFIX + "yyyyMMdd" + ", got: " + name, 0);
        }
        return getTheZeroHourOf(name);
    }
    
    
    /**
     * Returns the time of the 0:00:00 hours of the day when this logFile was created
     */
    public static long getTheZeroHourOf(String logPrefix_yyyymmdd)
        throws ParseException
    {
        // parse() already throws java.text.ParseException, so just let it go
        final Date date = _parse(logPrefix_yyyymmdd);
        // The date pattern has no time fields, so the parsed Date is midnight of that day in the
        // JVM default time zone.
        return date.getTime();
    }
    
    
    /**
     * Requires a non-null date.
     */
    public static long getTheZeroHourOf(Date date)
        throws ParseException
    {
        return getTheZeroHourOf(date.getTime());
    }
    

    /**
     * Returns the time of the 0:00:00 hours of the day containing the given time
     */
    public static long getTheZeroHourOf(long time)
        throws ParseException
    {
        // Formatting to yyyyMMdd drops the time of day, and parsing it back yields that day's
        // midnight. For example, 15:30 on 2003-07-23 becomes 00:00 on 2003-07-23.
        String yyyymmdd = _getDateYYYYMMDD(time, 0);
        return getTheZeroHourOf(yyyymmdd);
    }
    
    
    
    public static File getThePreviousLogSummaryFile(long date, File dir)
    {
        final String name = LogFileUtil.getLogFileName(date);
        final File file = new File(name);
        return getThePreviousFile(file, dir, LogFileUtil.logSummaryFilter);
    }
    
    public static File getThePreviousLogSummaryFile(File logSummaryFile, File dir)
    {
        return getThePreviousFile(logSummaryFile, dir, LogFileUtil.logSummaryFilter);
    }
    
    
    public static File getThePreviousLogFile(long date, File dir)
    {
        final String name = LogFileUtil.getLogFileName(date);
        final File file = new File(dir, name);
        return getThePreviousFile(file, dir, LogFileUtil.logFileFilter);
    }
    
    public static File getThePreviousLogFile(File logFile, File dir)
    {
        return getThePreviousFile(logFile, dir, LogFileUtil.logFileFilter);
    }
    
    
    
    /**
     * Finds the entry that follows file in the newest-first order, which is the file with the next
     * older date in the filtered directory listing. It returns null when nothing older exists.
     */
    public static File getThePreviousFile(File file, File dir, FileFilter filter)
    {
        List fileList = new ArrayList();
        TreeSet ts = _getFileInSortedSet(dir, filter);
        // Adding the target gives it a position even when it is not on disk. The set's comparator
        // looks only at names, so the add changes nothing if a file of that name is already
        // listed.
        ts.add(file);
        Iterator itor = ts.iterator();
        while(itor.hasNext())
        {
            fileList.add(itor.next());
        }
        int i = 0;
        for(i=0; i<fileList.size(); i++)
        {
            // File.equals compares whole paths, not just names, so the match needs the same path
            // as the listed entry.
            if(file.equals(fileList.get(i)))
            {
                // Steps past the match to the next, older entry. If no entry matches, i ends at
                // size, as it also does when the match is the oldest, and null is returned.
                i++;
                break;
            }
        }
        if(i < fileList.size())
        {
            return (File)fileList.get(i);
        }
        return null;
    }
    

    private static TreeSet _getFileInSortedSet(File dir, FileFilter filter)
    {
        // Because the comparator decides equality by name alone, two files with the same name
        // count as one entry.
        TreeSet treeset = new TreeSet(new _LogFileComparator());
        if(dir != null && dir.isDirectory())
        {
            // Listing happens only for an existing directory. Otherwise the empty set is returned.
            File[] filearray = dir.listFiles(filter);
            for(int i=0; i<filearray.length; i++)
            {
                treeset.add(filearray[i]);
            }
        }
        return treeset;
    }


    /**
     * Returns a List object containing File objects representing the log files,
     * ordered from the oldest entry (first element of the List) to
     * the latest entry (last element of the List).
     */
    public static List getLogFileSortedListOlderFirst(File dir, FileFilter filter)
    {
        // A null or non-directory dir yields an empty list rather than an exception.
        List fileList = new ArrayList();
        if(dir != null && dir.isDirectory())
        {
            TreeSet ts = _getFileInSortedSet(dir, filter);
            Iterator itor = ts.iterator();
            while(itor.hasNext())
            {
                File f = (File)itor.next();
                if(f.isFile())
                { 
                	// The set iterates newest first, so inserting each entry at index 0 reverses
                	// it into oldest-first order. Entries that are not regular files, such as
                	// directories, are left out.
                	fileList.add(0, f);
                }
            }
        }
        return fileList;
    }
    
    
    /**
     * Configured retention period of the event log in days, 45 by default
     */
    public static int getMaxRetentionDaysForEventLog()
    {
        // The fallback of 45 is passed to getIntValue as its default.
        return CommonConstants.MAX_EVENT_LOG_RETENTION_DAYS_PARAMETER.getIntValue(45);
    }
    
    
    /**
     * Configured disk space limit of the event log, 1000 by default
     */
    public static int getMaxDiskSpaceForEventLog()
    {
        return CommonConstants.MAX_EVENT_LOG_DISK_SPACE_PARAMETER.getIntValue(1000);
    }
    
    
    /**
     * Orders files by name in reverse. Within one prefix the yyyyMMdd part sorts by date, so
     * iteration runs from the newest date to the oldest.
     */
    private static class _LogFileComparator implements Comparator
    {
        public int compare(Object o1, Object o2)
        {
            File file1 = (File)o1;
            File file2 = (File)o2;
            String fn1 = file1.getName();
            String fn2 = file2.getName();
            // We want the earliest item on the right side
            return fn2.compareTo(fn1);
        }
    }

    
    /**
     * @param offsetDays can be positive or negative
     */
    private static String _getDateYYYYMMDD(long time, int offsetDays)
    {
        // offsetDays is widened to long before the multiply, so large offsets cannot overflow int.
        // For example, -1 subtracts 86,400,000 ms.
        long adjustedTime = time + (offsetDays * MILISECOND_IN_DAY);
        // The shared formatter holds parsing and formatting state, so every use of it locks on the
        // same instance.
        synchronized(sdf)
        {
            return sdf.format(new Date(adjustedTime));
        }
    }


    
    
    private static Date _parse(String fileName)
	   throws ParseException
    {
        if(fileName == null)
                throw new ParseException("Input argument cannot be null", 0);
        // Strips at most one known prefix. Any other text stays in place, and the date is then
        // read from its first eight characters.
        if(fileName.startsWith(LOG_PREFIX))
        {
            fileName = fileName.substring(LOG_PREFIX.length(), fileName.length());
        }
        else if(fileName.startsWith(SECURITY_LOG_PREFIX))
        {
        	fileName = fileName.substring(SECURITY_LOG_PREFIX.length(), fileName.length());
        }
        // Rejects names too short to hold a date. For example, Event_2003 leaves 2003, which is 4
        // characters against the required 8.
        if(fileName.length() < DATE_FORMAT.length())
        {
            throw new ParseException("Invalid input argument: " + fileName, 0);
        }
        // Only the first eight characters are parsed, so a trailing extension such as .log is
        // ignored.
        final String dateText = fileName.substring(0, DATE_FORMAT.length());
        final Date date;
        synchronized(sdf)
        {
            date = sdf.parse(dateText);
        }
        return date;
    }

    
    /**
     * Q&D test methods
     */
    public static void main(String[] args)
    {
        // This local formatter shadows the class field and is used only to print results, so it
        // needs no locking.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss");
        
        CommonConstants.UTIL_TAG.setDebugLevel(Debug.DEBUG);
        Debug.setDebugOptionEnabled(true);
        Debug.addOutputToConsole();
        
        // Prints, for each day from 20 days back to 19 ahead, the log name, the name one day
        // earlier and the summary name one day later.
        for(int i=-20; i<20; i++)
        {
            String name = getLogFileName(System.currentTimeMillis(), i);
            StringBuffer sb = new StringBuffer("File: ");
            sb.append(name).append(", ");
            try
            {
                sb.append("Previous: " + getLogFileName(name, -1));
                sb.append(", ");
                sb.append("Next: " + getLogSummaryFileName(name, 1));
                System.out.println(sb.toString());
            } 
            catch (ParseException e)
            {
                e.printStackTrace();
            }
        }
        
        try
        {
            // Shows that parsing a bare date string, with no prefix, also works.
            System.out.println("Date: " + sdf.format(new Date(getTheZeroHourOf("20030723"))));
            System.out.println("Current time: " + sdf.format(new Date(getTheZeroHourOf(System.currentTimeMillis()))));
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        
        String dirname = System.getProperty("user.dir");
        String testDir = dirname + File.separator + "logDir";
        System.out.println(testDir);
        
        // Lists .log files from a logDir folder under the working directory, printed oldest first.
        List list = getLogFileSortedListOlderFirst(new File(testDir), new FileFilter("log"));
        System.out.println("Size: "+list.size());
        for(int i=0; i<list.size(); i++)
        {
            System.out.println(((File)list.get(i)).getName());
        }
        
        // Looks up the file dated before Event_20030710.log in the same folder, printing null if
        // there is none.
        File f = getThePreviousLogFile(new File(testDir + File.separator + "Event_20030710.log"), new File(testDir));
        System.out.println((f==null)?"null":f.getName());
               
        // Prints a total size for a Server folder under the working directory, using a filter
        // passed two log arguments.
        long sum = DirUtil.getSize(new File(dirname + File.separator + "Server"), new FileFilter("log", "log"), true);
        System.out.println("Sum: " + sum);
    }
}
