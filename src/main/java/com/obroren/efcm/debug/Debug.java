package com.obroren.efcm.debug;

import com.obroren.efcm.commonbase.CommonConstants;
import com.obroren.efcm.debug.DebugTag.DebugTagTreeNode;
import com.obroren.efcm.gui.TreeUtil;
import com.obroren.efcm.platform.Platform;
import com.obroren.efcm.util.IPUtil;
import com.obroren.efcm.util.StringUtil;

import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Layout;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;

/**
 * Static debug output facility built on log4j: debug tags, legacy package output,
 * startup/exception/support log files and debug configuration.
 */
public final class Debug
{
	public static final Level CRITICAL = Level.FATAL;
	public static final Level FATAL = Level.FATAL;
	public static final Level ERROR = Level.ERROR;
	public static final Level WARNING = Level.WARN;
	public static final Level WARN = Level.WARN;
	public static final Level INFORMATIONAL = Level.INFO;
	public static final Level INFO = Level.INFO;
	public static final Level TEMPORARY = Level.DEBUG; 
	public static final Level DEBUG = Level.DEBUG;
	private static final Level UNKNOWN = Level.ALL;
	public static final Level OFF = Level.OFF;
	/**
	 * Debug level of a tag that has no level of its own ('*' prefix).
	 */
	public static final Level UNSPECIFIED = null;

	/**
	 * Lowest level that is written to the exception log and that, on its own account, makes
	 * isEnabled true.
	 */
	private static Level _ERRORS_LOG_LEVEL = ERROR;

	private static Layout _layout = new PatternLayout("%m%n");

	private static AppenderSkeleton _consoleAppender;
	private static AppenderSkeleton _startupLogAppender;
	private static AppenderSkeleton _exceptionLogAppender;
	private static AppenderSkeleton _supportLogAppender;

	/**
	 * List of AppenderSkeleton instances whose thresholds follow the debug option.
	 */
	private static ArrayList _docAappenders = new ArrayList();

	/**
	 * The Debug menu name.
	 */
	private static final String _DEFAULT_MENU_NAME = "Debug";

	/**
	 * Map of debug actions.  The key is the menu name, the value is a List of
	 * actions for that menu, in the order they were added.
	 */
	private static Map _debugActionMap = new HashMap();

	/**
	 * Set of ChangeListeners for changes in the debug action list.
	 */
	private static Set _debugActionChangeListeners = new HashSet();

	private static Set packages = Collections.synchronizedSet(new HashSet());
	private static Set filterPackages = Collections.synchronizedSet(new HashSet());

	private static Map cachePackages = new HashMap();

    /**
     * Both references start 499 ms before class load. getUpTime therefore reads 499 right away.
     * getElapsedTime, which truncates to whole seconds, reaches 1 after about 501 ms of real time
     * instead of 1000 ms.
     */
    private static long startTime = System.currentTimeMillis() - 499;
    private static long elapsedTimeBase = startTime;

    private static String _MY_CLASS_NAME = null;

	/**
	 * Turn asserts ON/OFF.
	 */
	private static boolean _assert = true;

	/**
	 * Debug system property parameter name for time format.
	 * <br>
	 * [If the parameter is set, relative time format will be used.]
	 */
	public static final String DEBUG_TIME_FORMAT_PARAMETER_NAME = "smp.debug.time.relative";

	/**
	 * Debug start time format config for timestamp.
	 */
	private static final boolean _showAbsoluteTime = System.getProperty(DEBUG_TIME_FORMAT_PARAMETER_NAME) == null;

	/**
	 * The assert handler; the default one is used when no other is provided.
	 */
	private static IAssertHandler _assertStrategy = null;

	/**
	 * Bound to the tree of DebugTag.ROOT. The static println methods read this instance's fields
	 * directly, so replacing it has no effect on them.
	 */
	private static DebugConfiguration _debugConfiguration = new DebugConfiguration(DebugTag.ROOT.getTreeNode());

	private static String _LINE_SEPARATOR = "\n";
    
    private static Set _supportModeSet = new HashSet();

	/**
	 * Runs once at class load. Any failure here would prevent the class from loading, so file
	 * errors are swallowed.
	 */
	static 
	{
		// Set the line separator
		String s = System.getProperty("line.separator");
		// Keeps "\n" when the property is missing.
		if (s != null)
		{
			_LINE_SEPARATOR = s;
		}

		// add log file output named by the system property
        String outputFileName = System.getProperty("smp.debug.fileOutput");
		if (outputFileName != null && outputFileName.length() > 0)
		{
			// ignore exception since initialization must not fail
			try
            {
                // An IOException is ignored, but the message below is printed whether or not the
                // file could be opened.
                addOutputToFile(outputFileName);
            }
            catch (IOException e)
            {
                ;
            }
            System.out.println("Command line parameter " + CommonConstants.DEBUG_FILE_OUTPUT_PARAMETER.getParameter() + " specifies adding output stream to file " + outputFileName);
		}
	}

	/**
	 * Return time since startup, in milliseconds.
	 *
	 * @return
	 */
	public static long getUpTime()
	{
		return System.currentTimeMillis() - startTime;
	}

	/**
	 * Return time since the elapsed time reference, in seconds.
	 *
	 * @return
	 */
	public static long getElapsedTime()
	{
		// Integer division truncates toward zero. For example, 2999 ms since the reference gives 2
		// and 3000 ms gives 3.
		return (System.currentTimeMillis() - elapsedTimeBase)/1000;
	}

	/**
	 * Reset the elapsed time reference.
	 */
	public static void resetElapsedTime()
	{
		// After a reset the readings restart at 0; the 499 ms offset applied to startTime is not
		// applied here.
		elapsedTimeBase = System.currentTimeMillis();
	}

	/**
	 * Set the elapsed time reference.
	 *
	 * @param elapsedTime Time elapsed to set, in seconds.
	 */
	public static void setElapsedTime(long elapsedTime)
	{
		// Moves the reference back by the given seconds so the next reading starts there. For
		// example, setElapsedTime(30) makes getElapsedTime return 30 at once and 31 a second
		// later.
		elapsedTimeBase = System.currentTimeMillis() - elapsedTime * 1000 ;
	}

	/**
	 * Stream installed as System.err by captureUncaughtExceptions. Every write is forwarded to the
	 * default tag's logger instead of the console.
	 */
	private static class UnCaughtExceptionOutputStream extends ByteArrayOutputStream
	{
		private boolean _hasAtLeastOneAppender = false;

		public synchronized void write(byte[] b, int off, int len)
		{
			// check for at least one appender to catch errors early!
			if (!_hasAtLeastOneAppender)
			{
				// The appender check repeats on every write until it succeeds. After that it is
				// never run again, even if appenders are later removed.
				_hasAtLeastOneAppender = checkHasAtLeastOneAppender();
				// if hasAtleast one appender still false then print error
				if (!_hasAtLeastOneAppender)
				{
					// With no appender anywhere up the logger chain, the text goes to System.out
					// with a marker so that it is not lost.
					System.out.println("<DBGERR: NOAPPENDER> :" + new String(b, off, len));
					return;
				}
			}

			// skip CR and LF writes
			if (b[0] == 13 || b[0] == 10)
				return;

			// OFF is the highest log4j level, so the message passes any logger level check. The
			// default tag's own debug level does not hold it back.
			DebugTag.DEFAULT_TAG.getTreeNode().getLogger().log(OFF, new String(b, off, len));
		}

		/**
		 * True if the default tag's logger or any of its parents has an appender.
		 */
		private boolean checkHasAtLeastOneAppender()
		{
			// Walks from the default tag's logger up through every parent to the root. An appender
			// on any ancestor counts, because log4j passes events up to parent appenders by
			// default.
			boolean flag = false;
			// Check each appender.
			for (Logger logger = DebugTag.DEFAULT_TAG.getTreeNode().getLogger();
			logger != null;
			logger = (Logger)logger.getParent())
			{
				Enumeration loggers = logger.getAllAppenders();

				if (loggers.hasMoreElements())
				{
					flag = true;
					// dont break, keep checking each logger.
				}
			}
			return flag;
		}
	}

	/**
	 * @return True if support logging is ON.
	 */
	public static boolean isSupportLoggingOn()
	{
		return _supportLogAppender != null;
	}

	/**
	 * Turn support logging OFF.
	 */
	public static void setSupportLoggingOff()
	{
		// Removes the appender from the root logger and from the debug-option list. It must be
		// cleared before the next setSupportLoggingOn call, which does nothing while the field is
		// non-null.
		Debug.removeAppender(_supportLogAppender);
		_supportLogAppender = null;

		// Currently only iterates over _supportModeSet; no listener receives a call.
		notifySwitchOff();
	}

	private static void notifySwitchOff()
	{
		// no listener is notified at present
		for (Iterator e = _supportModeSet.iterator() ; e.hasNext() ;)
		{
			e.next();
		}
	}

	/**
	 * Turn support logging ON.  The log is started regardless of the debug option
	 * and stops itself once all backup files have been written.  Does nothing if
	 * support logging is already on.
	 *
	 * @param logFileName Name of log file to create for support logging.
	 * @throws IllegalArgumentException logFileName is null.
	 */
	public static void setSupportLoggingOn(String logFileName) throws IllegalArgumentException, IllegalStateException
	{
		if (_supportLogAppender == null)
		{
            // Forced on without checking the debug option.
			_supportLogAppender = __setLoggingOn(logFileName, true, 9, 5 * 1000000, OFF, true);
			if (_supportLogAppender == null)
			{
				return;
			}
			// The cast holds because _addRollingFileAppender always creates an
			// EnhancedRollingFileAppender.
			Debug.EnhancedRollingFileAppender erfa = (EnhancedRollingFileAppender)_supportLogAppender;

            // no threshold, so all levels are written
            _supportLogAppender.setThreshold(UNSPECIFIED);

			// Written after the threshold is cleared so that the DEBUG-level banner reaches the
			// new file.
			println(DEBUG, DebugTag.DEFAULT_TAG, "************* SUPPORT LOGGING has been started : " + DateFormat.getDateTimeInstance().format(new Date()));

			// Once backup .9 exists, the next rollover closes the appender instead of rotating. It
			// then runs the action below, which clears _supportLogAppender so that logging can be
			// turned on again.
			erfa.setAutoStop(true);
			erfa.setExecuteWhenAutoStopped(new AbstractAction()
			{
				public void actionPerformed(ActionEvent e)
				{
					Debug.setSupportLoggingOff();
				}
			});
		}
	}

	/////////////////////////////////////////////// STARTUP ///////////
	/**
	 * ONLY a function of _startupLogAppender.
	 *
	 * @return True if Startup logging is ON.
	 */
	public static boolean isStartupLoggingOn()
	{
		return _startupLogAppender != null;
	}

	/**
	 * Turn startup logging OFF.
	 */
	public static void setStartupLoggingOff()
	{
		Debug.removeAppender(_startupLogAppender);
		_startupLogAppender = null;
	}

	/**
	 * Turn startup logging ON.  Does nothing if startup logging is already on.
	 *
	 * @param logFileName Name of log file to create for startup logging.
	 * @throws IllegalStateException The debug option is enabled.
	 * @throws IllegalArgumentException logFileName is null.
	 */
	public static void setStartupLoggingOn(String logFileName) throws IllegalArgumentException, IllegalStateException
	{
		if (_startupLogAppender == null)
		{
			// The log keeps 4 backups of 500,000 bytes each. The null threshold lets every level
			// through, and an existing file is rolled over rather than appended to.
			_startupLogAppender = __setLoggingOn(logFileName, false, 4, 500000, null);
		}
	}
	/////////////////////////////////////////////// EXCEPTION ///////////
	/**
	 * Turn exception logging ON; only messages at the errors log level or above
	 * go to this log.  Does nothing if exception logging is already on.
	 *
	 * @param logFileName Name of log file to create for exception logging.
	 * @throws IllegalStateException The debug option is enabled.
	 * @throws IllegalArgumentException logFileName is null.
	 */
	public static void setExceptionLoggingOn(String logFileName) throws IllegalArgumentException, IllegalStateException
	{
		if (_exceptionLogAppender == null)
		{
			// The log keeps one backup of 100,000 bytes, and only ERROR and FATAL pass its
			// threshold. isEnabled uses the same _ERRORS_LOG_LEVEL, so lower levels are not even
			// formatted for this log.
			_exceptionLogAppender = __setLoggingOn(logFileName, false, 1, 100000, _ERRORS_LOG_LEVEL);
		}
	}

	//////////////////////////////////////// PRIVATE //////////////////////////////////////////////////////
	/**
	 * Turn logging ON.
	 *
	 * @param logFileName Name of log file to create for logging.
	 * @param deletePreviousFiles
	 * @param backupCount
	 * @param fileSize
	 * @param threshold May be null.
	 * @throws IllegalStateException Debug mode is enabled.
	 * @throws IllegalArgumentException logFileName is null.
	 */
	private static AppenderSkeleton __setLoggingOn(String logFileName, boolean deletePreviousFiles, int backupCount, int fileSize, Level threshold)
	{
		return __setLoggingOn(logFileName, deletePreviousFiles, backupCount, fileSize, threshold, false);
	}

	/**
	 * Turn logging ON.
	 *
	 * @param logFileName Name of log file to create for logging.
	 * @param deletePreviousFiles
	 * @param backupCount
	 * @param fileSize
	 * @param threshold May be null.
	 * @param force force the logging on without checking if debug is enables.
	 * @throws IllegalStateException Debug mode is enabled.
	 * @throws IllegalArgumentException logFileName is null.
	 */
	private static AppenderSkeleton __setLoggingOn(String logFileName, boolean deletePreviousFiles, int backupCount, int fileSize, Level threshold, boolean force)
	{
		AppenderSkeleton appender = null;

		// Checked before the file name, so an enabled debug option raises IllegalStateException
		// even when the name is null.
		if (!force && isDebugOptionEnabled())
		{
			throw new IllegalStateException("Cannot turn logging on if Debug Option is Enabled.");
		}

		if (logFileName != null)
		{
			// Passes false, so these appenders are never put in the debug-option list. Their
			// thresholds are not touched when the debug option changes.
			appender = _addRollingFileAppender(logFileName, deletePreviousFiles, backupCount, fileSize, threshold, false);
		}
		else
		{
			throw new IllegalArgumentException("ERROR!! Log file Name is null.");
		}

		return appender;
	}

	/**
	 * Synchronized on Debug.class. It runs only when the enabled flag actually changes, so
	 * appenders added later keep whatever threshold they had until the next change.
	 */
	private static synchronized void _updateDOCAppenderThresholds()
	{
		// If the debug option is not enabled, the threshold is OFF for
		// every appender in the list; otherwise there is no threshold.
		Level level = Level.OFF;
		if (isDebugOptionEnabled())
		{
			// A null threshold lets every level through.
			level = UNSPECIFIED;
		}

		// set the new threshold
		for (Iterator i = _docAappenders.iterator() ; i.hasNext();)
		{
			((AppenderSkeleton)i.next()).setThreshold(level);
		}
	}

	private static class EnhancedRollingFileAppender extends RollingFileAppender
	{
        private Action _executeWhenAutoStopped;
        private boolean _autoStop;

		public EnhancedRollingFileAppender(Layout layout, String filename, boolean append) throws IOException
		{
			super(layout,filename,append);
		}

		/**
		 * rollOver runs first so that the current file becomes backup .1 and is then deleted with
		 * the others. Only the new, empty active file remains. autoStop is still false at this
		 * point, so the normal rotation happens.
		 */
		public void deletePreviousFiles()
		{
			File file = null;
            rollOver();
			// Deletes from the highest index down to 1. For example, with maxBackupIndex 9 it
			// checks .9 through .1.
			for (int i = this.maxBackupIndex; i >= 1; i--)
			{
				file = new File(this.fileName + '.' + i);
				if (file.exists())
					file.delete();
			}
		}

		/**
		 * Stops logging instead of rolling over once the last backup file exists.
		 * 
		 * @param autoStop <code>true</code> to stop when the last backup file exists
		 */
		public void setAutoStop(boolean autoStop)
		{
			_autoStop = autoStop;
		}

		/**
		 * Specifies the action executed when logging is auto-stopped.
		 */
        public void setExecuteWhenAutoStopped(Action action)
        {
	        _executeWhenAutoStopped = action;
        }

		public void rollOver()
		{
			// With maxBackupIndex 0 this does nothing, so the active file is neither rotated nor
			// truncated.
			if (maxBackupIndex > 0)
			{
				File file = new File(this.fileName + '.' + this.maxBackupIndex);
				// Stops when the last backup slot is filled. For example, with maxBackupIndex 9
				// the file "name.9" means ten files have already been written.
				if (_autoStop && file.exists())
				{
					// Closed before the action runs, so the action may remove this appender
					// without further writes reaching it.
					close();
					if (_executeWhenAutoStopped != null)
						_executeWhenAutoStopped.actionPerformed(null);
				}
				else
					super.rollOver();
			}
		}
	}


	/**
	 * Stores debug configuration settings for convenience as a group.
	 */
	public static class DebugConfiguration
	{

		///// BEGIN DEBUG CONFIGURATION INFO ////////////////////////
		private boolean _enabled;
		/**
		 * Forces output for any tag at the message's level. The println methods temporarily raise
		 * the tag's level and then restore it.
		 */
		private boolean _isShowAll;
		private boolean _isShowAllStackTraces;
		private boolean _isShowDebugControl;

		/**
		 * These defaults hold only until setToDefault. setToDefault does not reset showtime,
		 * showthreadname or enabled.
		 */
		private boolean _isShowTime = true;
		private boolean _isShowTag = true;
		private boolean _isShowTagDefinition;
		private boolean _isShowLegacyCalls = true;
		private boolean _isShowStack;
		private boolean _isShowThreadName;
		private int _stackSize;
		
		/**
		 * Output File Names list (String names).
		 */
		private List _outputFileNames = new ArrayList();

		/**
		 * The root of the DebugTagTreeNodes for this configuration.
		 */
		private DebugTagTreeNode _rootDebugTagTreeNode = null;
		///// END DEBUG CONFIGURATION INFO ////////////////////////

		public boolean isEnabled()
		{
			return _enabled;
		}

		public boolean isShowAll()
		{
			return _isShowAll;
		}

		public boolean isShowAllStackTraces()
		{
			return _isShowAllStackTraces;
		}

		public boolean isShowDebugControl()
		{
			return _isShowDebugControl;
		}

		public boolean isShowTime()
		{
			return _isShowTime;
		}

		public boolean isShowTag()
		{
			return _isShowTag;
		}

		public boolean isShowTagDefinition()
		{
			return _isShowTagDefinition;
		}

		public boolean isShowLegacyCalls()
		{
			return _isShowLegacyCalls;
		}

		public boolean isShowStack()
		{
			return _isShowStack;
		}

		public boolean isShowThreadName()
		{
			return _isShowThreadName;
		}

		/**
		 * Notify Debug system of change in value of enabled.
		 */
		public void setEnabled(boolean value)
		{
			// Thresholds are updated and the banner printed only when the value changes. Setting
			// the same value twice does nothing.
			boolean oldValue = _enabled;
			_enabled = value;
			if (oldValue != _enabled)
			{
				Debug._updateDOCAppenderThresholds();
				if (_enabled)
				{
					// Printed after the thresholds are updated so that the debug-option appenders
					// no longer filter the INFO lines out.
					Debug.println(INFO, DebugTag.DEFAULT_TAG, "Debug was enabled - " + getDebugTimestamp());
					Debug.println(INFO, DebugTag.DEFAULT_TAG, Debug.getJavaIdentifier());
					Debug.println(INFO, DebugTag.DEFAULT_TAG, Debug.getSystemIdentifier());
				}
			}
		}

		public void setShowAll(boolean value)
		{
			_isShowAll = value;
		}

		public void setShowAllStackTraces(boolean value)
		{
			_isShowAllStackTraces = value;
		}

		public void setShowDebugControl(boolean value)
		{
			_isShowDebugControl = value;
		}

		public void setShowTime(boolean value)
		{
			_isShowTime = value;
		}

		public void setShowTag(boolean value)
		{
			_isShowTag = value;
		}

		public void setShowTagDefinition(boolean value)
		{
			_isShowTagDefinition = value;
		}

		public void setShowLegacyCalls(boolean value)
		{
			_isShowLegacyCalls = value;
		}

		public void setShowStack(boolean value)
		{
			_isShowStack = value;
		}

		public void setShowThreadName(boolean value)
		{
			_isShowThreadName = value;
		}

		public int getStackSize()
		{
			return _stackSize;
		}

		public void setStackSize(int stackSize)
		{
			_stackSize = stackSize;
		}

		/**
		 * Returns list of output file Names
		 * 
		 * @return List  
		 */
		public List getOutputFileNames() 
		{
			// Returns the live list; setToDefault replaces it, so a reference kept by a caller
			// goes stale.
			return _outputFileNames;
		}
		
		/**
		 * Adds an output file name unless it is already in the list.
		 * @param name
		 */
		public void addOutputFileName(String name)
		{
			// Comparison uses equals, so names that differ only in case are both kept.
			if (!outputFileNameExists(name))
			{
				_outputFileNames.add(name);
			}
		}
		
		
		/**
		 * True if Name exists in list of output filenames.
		 * @param name Name to check for.
		 * @return True if Name exists in list of output filenames.
		 */
		public boolean outputFileNameExists(String name)
		{
			return _outputFileNames.contains(name);
		}
		

		private Map _stackOutputMap = new HashMap();

		protected Map getStackOutputMap()
		{
			return _stackOutputMap;
		}

		public void addStackOutputTag(DebugTag tag, String outputFileName)
		{
			// A later call for the same tag replaces the earlier file name. The file name may be
			// null when read from a savestacks line that has no file.
			_stackOutputMap.put(tag, outputFileName);
		}

		public String getStackOutputFileName(DebugTag debugTag)
		{
			return (String)_stackOutputMap.get(debugTag);
		}

		public DebugTagTreeNode getDebugTagTreeRoot()
		{
			return _rootDebugTagTreeNode;
		}

		/**
		 * Creates a configuration for the given tag tree root.
		 *
		 * @param root
		 */
		public DebugConfiguration(DebugTagTreeNode root)
		{
			this._rootDebugTagTreeNode = root;
		}

		/**
		 * Configures itself from a debug initialization file.
		 *
		 * @param file
		 */
		public DebugConfiguration(File file) throws FileNotFoundException, UnsupportedEncodingException
		{
			// Reads the file as UTF-8. The reader is not closed here, and read errors are only
			// printed.
			_rootDebugTagTreeNode = DebugTag.ROOT.getTreeNode();

			BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF8"));
            
            try
            {
                configure(br, false);
            }
            catch (IOException ex)
            {
                ex.printStackTrace();
            }
		}

		/**
		 * Configures itself from a Debug Configuration String.
		 * The tag tree is reset to defaults first.
		 *
		 * @param debugConfigurationString Debug configuration string.
		 */
		public DebugConfiguration(String debugConfigurationString)
		{
			_rootDebugTagTreeNode = DebugTag.ROOT.getTreeNode();

			BufferedReader br = new BufferedReader(new StringReader(debugConfigurationString));
            
            try
            {
                configure(br, false);
            }
            catch (IOException ex)
            {
                ex.printStackTrace();
            }
		}

		/**
		 * Set the DebugConfiguration to its default state.  Any settings arising from debug
		 * initialization strings are overwritten.
		 */
		public void setToDefault()
		{
			// Visits every node in pre-order, clearing its own level. The root is then given
			// FATAL, so every tag without its own level inherits FATAL.
			TreeUtil.PreOrderTreeIterator itr = new TreeUtil.PreOrderTreeIterator(_rootDebugTagTreeNode);
			DebugTagTreeNode node;
			while (itr.hasNext())
			{
				node = (DebugTagTreeNode)itr.next();
				node.setDebugLevel(UNSPECIFIED);
			}

			// set the default for the root node, always as FATAL
			_rootDebugTagTreeNode.setDebugLevel(FATAL);

			setShowDebugControl(true);
			setShowAllStackTraces(true);
			setShowAll(false);
			setShowLegacyCalls(true);
			setShowTagDefinition(false);
			setShowTag(true);
			setShowStack(false);
			setStackSize(1);
			// New collections are created rather than cleared, so earlier references from
			// getOutputFileNames or getStackOutputMap keep the old contents.
			_stackOutputMap = new HashMap();
			_outputFileNames = new ArrayList();
		}

		/**
		 * Return the string representation of this debug configuration.  This string
		 * is an ini string representation of this Debug configuration.
		 *
		 * @return String representation of this configuration.
		 */
		public String getConfigurationString()
		{
			StringBuffer sb;

			// The output can be read back by configure. The enabled line is honoured by the String
			// and File constructors but ignored by readFilterFile.
			StringWriter sw = new StringWriter(512);
			PrintWriter pw = new PrintWriter(sw);

			pw.println("# syntax inside <> brackets is case-insensitive");
			pw.println("");

			/////////////////////////////////////////////////////////////////
			// ENABLED
			sb = new StringBuffer("<enabled=");
			sb.append(isEnabled());
			sb.append(">");

			pw.println(sb.toString());

			/////////////////////////////////////////////////////////////////
			// SHOWALL
			sb = new StringBuffer("<showall=");

			sb.append(isShowAll());
			sb.append(">");

			pw.println(sb.toString());

			/////////////////////////////////////////////////////////////////
			// SHOWALLSTACKTRACES
			sb = new StringBuffer("<showallstacktraces=");

			sb.append(isShowAllStackTraces());
			sb.append(">");

			pw.println(sb.toString());

			/////////////////////////////////////////////////////////////////
			// SHOWDEBUGCONTROL **
			sb = new StringBuffer("<showdebugcontrol=");

			sb.append(isShowDebugControl());
			sb.append(">");

			pw.println(sb.toString());

			/////////////////////////////////////////////////////////////////
			// SHOWTIME
			sb = new StringBuffer("<showtime=");

			sb.append(isShowTime());
			sb.append(">");

			pw.println(sb.toString());

			/////////////////////////////////////////////////////////////////
			// SHOWTAG
			sb = new StringBuffer("<showtag=");

			sb.append(isShowTag());
			sb.append(">");

			pw.println(sb.toString());

			/////////////////////////////////////////////////////////////////
			// SHOWTAGDEF
			sb = new StringBuffer("<showtagdef=");

			sb.append(isShowTagDefinition());
			sb.append(">");

			pw.println(sb.toString());

			/////////////////////////////////////////////////////////////////
			// SHOWLEGACY
			sb = new StringBuffer("<showlegacy=");

			sb.append(isShowLegacyCalls());
			sb.append(">");

			pw.println(sb.toString());

			/////////////////////////////////////////////////////////////////
			// SHOWSTACK
			sb = new StringBuffer("<showstack=");

			sb.append(isShowStack());
			sb.append(">");

			pw.println(sb.toString());

			/////////////////////////////////////////////////////////////////
			// SHOWTHREADNAME
			sb = new StringBuffer("<showthreadname=");

			sb.append(isShowThreadName());
			sb.append(">");

			pw.println(sb.toString());

			/////////////////////////////////////////////////////////////////
			// STACKSIZE
			sb = new StringBuffer("<stacksize=");

			sb.append(getStackSize());
			sb.append(">");

			pw.println(sb.toString());


			/////////////////////////////////////////////////////////////////
			// OUTPUT (FILE)
			Iterator itr;
			
			itr = getOutputFileNames().iterator();
			while (itr.hasNext())
			{
				sb = new StringBuffer();
				sb.append("<output=").append(itr.next()).append(">");
				pw.println(sb.toString());
			}
			
			
			/////////////////////////////////////////////////////////////////
			// SAVESTACKS
			Map  stackOutputMap = getStackOutputMap();

			// HashMap order, so savestacks lines come out in no fixed order.
			itr = stackOutputMap.keySet().iterator();
			while (itr.hasNext())
			{
				sb = new StringBuffer();
				DebugTag tag = (DebugTag)itr.next();
				String tagName = tag.getAbsoluteName();
				String fileName = (String)stackOutputMap.get(tag);
                sb.append("<savestacks=").append(tagName).append(",").append(fileName).append(">");

			pw.println(sb.toString());
			}

			/////////////////////////////////////////////////////////////////
			// TAG-DEBUG LEVELS

			pw.println("");

			TreeUtil.PreOrderTreeIterator nodeitr = new TreeUtil.PreOrderTreeIterator(_rootDebugTagTreeNode);
			DebugTagTreeNode node;
			while (nodeitr.hasNext())
			{
				node = (DebugTagTreeNode)nodeitr.next();

				// Each tag line is one prefix character followed by the absolute name, for example
				// "5Root" or "*Root.legacy". A level outside the known set is written as '?', and
				// configure skips such a line when reading it back.
				sb = new StringBuffer(getDebugLevelPrefix(node.getDebugLevel()) + node.getAbsoluteName());
				pw.println(sb.toString());
			}
			////////////////////////////////////////////////////////////////////

			pw.flush();
			pw.close();

			return sw.getBuffer().toString();
		}


		/**
		 * Obtain the debug prefix from the debug level.
		 *
		 * @param level Debug level of the debug tag.
		 * @return Prefix for the debug tag.
		 */
		public static char getDebugLevelPrefix(Level level)
		{
			// Comparison is by reference. Only the Level instances held by the constants above are
			// recognised; anything else gives '?'.
			if(level == Debug.OFF)          //-
			{
				return('-');
			}
			else if(level == Debug.DEBUG)   //1 = very short term
				{
					return('1');
			}
			else if(level == Debug.INFO)    //2 = short term
				{
					return('2');
			}
			else if(level == Debug.WARN)    //3
				{
					return('3');
			}
			else if(level == Debug.ERROR)          //4
				{
					return('4');
			}
			else if(level == Debug.FATAL)    //5 = long term
				{
					return('5');
			}
			else if(level == Debug.UNSPECIFIED) //*
			{
				return('*');
			}
			else
			{
				return('?');
			}
		}

		/**
		 * Obtain the debug level from the debug prefix.
		 *
		 * @param tag Debug level prefix of the debug tag.
		 * @return The debug level, or UNKNOWN for an unrecognized prefix.
		 */
		public static Level getDebugLevelFromPrefix(char tag)
		{
			// Both '+' and '5' read as FATAL. getDebugLevelPrefix writes FATAL back only as '5'.
			if(tag == '-')          //-
			{
				return Debug.OFF;
			}
			else if(tag == '+')   //+
			{
				return Debug.FATAL;
			}
			else if (tag == '1')   //1 = very short term
			{
				return Debug.DEBUG;
			}
			else if(tag == '2')    //2 = short term
			{
				return Debug.INFO;
			}
			else if(tag == '3')    //3
			{
				return Debug.WARN;
			}
			else if(tag == '4')          //4
			{
				return Debug.ERROR;
			}
			else if(tag == '5')    //5 = long term
			{
				return Debug.FATAL;
			}
			else if(tag == '*')    //*
			{
				return Debug.UNSPECIFIED;
			}
			else
			{
				// UNKNOWN is Level.ALL; it serves only as the "not a level prefix" marker, since
				// no prefix maps to ALL.
				return Debug.UNKNOWN;
			}

		}
		/**
		 * Configures debug settings from the reader.
		 * Resets previous values to default.
		 *
		 * @param br BuffereReader.
		 * @param tagsOnly  True for reading in just tags without otherdebug settings.
		 */
		public void configure(BufferedReader br, boolean tagsOnly) throws IOException 
		{
			configure( br, tagsOnly, false);
		}
		/**
		 * Configures debug settings from the reader.
		 * Resets previous values to default.
		 *
		 * @param br BuffereReader.
		 * @param tagsOnly True for reading in just tags without otherdebug settings.
         * @param ignoreEnabled True to skip the 'enabled' setting.
		 */
		private void configure(BufferedReader br, boolean tagsOnly, boolean ignoreEnabled) throws IOException
		{
			// Everything is reset first, so a setting missing from the input reverts to its
			// default rather than keeping its previous value.
			setToDefault();

			String line;
			StringTokenizer tokenizer = null;

			line = br.readLine();

			while(line != null)
			{
				// Lines starting with '#' and empty lines are skipped. A '#' after other text on
				// the same line is not treated as a comment.
				if(!(line.startsWith("#") || StringUtil.isStringEmpty(line)))
				{
					tokenizer = new StringTokenizer(line);

					String token = tokenizer.nextToken();

					char tag = token.charAt(0);

					if (getDebugLevelFromPrefix(tag) != UNKNOWN)
					{
						// The name is taken from the whole line after the prefix character, not
						// from the token. For example, "2Root.legacy" gives "Root.legacy", and any
						// text after a space becomes part of the name.
						String tagname = line.substring( 1, line.length());

						// Add the node to the tree if it is below Root.
						// Note ROOT = "Root"
						if (!"Root".equals(tagname) && tagname.length() > "Root".length() + 1 && "Root".equals(tagname.substring(0, "Root".length())))
						{
							DebugTagTreeNode.addToTree(tagname, _rootDebugTagTreeNode);
						}
						
						Level level = getDebugLevelFromPrefix(tag);
						
						// A name not under Root is looked up without being added; if it is absent,
						// only a message is printed.
						DebugTagTreeNode node = DebugTagTreeNode.getDebugTagTreeNode(tagname, _rootDebugTagTreeNode);
						if (node == null)
						{
						System.out.println("Trouble creating debug tag for " + tagname);
						}
						else 
						{
							node.setDebugLevel(level);
						}
					}
					else if(token.indexOf("<") == 0)
					{
						if (!tagsOnly)
						{
							// Keys are matched case-insensitively by substring after the '<',
							// which is why indexOf must be greater than 0. Tokens are split on
							// whitespace, so "<enabled = true>" yields "<enabled" with no '=' and
							// is ignored.
							String upcaseToken = token.toUpperCase();

							if(upcaseToken.indexOf("ENABLED") > 0)
							{
								if (!ignoreEnabled)
								{
									int index1 = upcaseToken.indexOf("=");
									int index2 = upcaseToken.indexOf(">");

									// The value lies between the first '=' and the first '>'. For
									// example, "<showall=true>" gives "TRUE", which
									// StringUtil.isTrue then interprets.
									if((index1 > 0) && (index1 < index2))
									{
										String s = upcaseToken.substring(index1+1, index2);

                                        setEnabled(StringUtil.isTrue(s));
									}
								}
							}
							else if(upcaseToken.indexOf("SHOWDEBUGCONTROL") > 0)
							{
								int index1 = upcaseToken.indexOf("=");
								int index2 = upcaseToken.indexOf(">");

								if((index1 > 0) && (index1 < index2))
								{
									String s = upcaseToken.substring(index1+1, index2);

                                    setShowDebugControl(StringUtil.isTrue(s));
								}
							}
                            else if(upcaseToken.indexOf("OUTPUT") > 0)
							{
								int i1 = upcaseToken.indexOf("=");
								int i2 = upcaseToken.indexOf(">");

								if((i1 > 0) && (i1 < i2))
								{
									// The file name is cut from the original token so that its
									// case is kept.
									String outputFileName = token.substring(i1 + 1, i2);
									addOutputFileName(outputFileName);
								}
							}
							else if(upcaseToken.indexOf("SHOWALLSTACKTRACES") > 0)
							{
								int index1 = upcaseToken.indexOf("=");
								int index2 = upcaseToken.indexOf(">");

								if((index1 > 0) && (index1 < index2))
								{
									String s = upcaseToken.substring(index1+1, index2);

                                    setShowAllStackTraces(StringUtil.isTrue(s));
								}
							}
							else if(upcaseToken.indexOf("SHOWALL") > 0)
							{
								int index1 = upcaseToken.indexOf("=");
								int index2 = upcaseToken.indexOf(">");

								if((index1 > 0) && (index1 < index2))
								{
									String s = upcaseToken.substring(index1+1, index2);

									// use Boolean parse functionality
                                    setShowAll(StringUtil.isTrue(s));
								}
							}
							else if(upcaseToken.indexOf("SHOWLEGACY") > 0)
							{
								int index1 = upcaseToken.indexOf("=");
								int index2 = upcaseToken.indexOf(">");

								if((index1 > 0) && (index1 < index2))
								{
									String s = upcaseToken.substring(index1+1, index2);

									// use Boolean parse functionality
                                    setShowLegacyCalls(StringUtil.isTrue(s));
								}
							}
							else if(upcaseToken.indexOf("SHOWTAGDEF") > 0)
							{
								int index1 = upcaseToken.indexOf("=");
								int index2 = upcaseToken.indexOf(">");

								if((index1 > 0) && (index1 < index2))
								{
									String s = upcaseToken.substring(index1+1, index2);

									// use Boolean parse functionality
                                    setShowTagDefinition(StringUtil.isTrue(s));
								}
							}
							else if(upcaseToken.indexOf("SHOWTAG") > 0)
							{
								int index1 = upcaseToken.indexOf("=");
								int index2 = upcaseToken.indexOf(">");

								if((index1 > 0) && (index1 < index2))
								{
									String s = upcaseToken.substring(index1+1, index2);

									// use Boolean parse functionality
                                    setShowTag(StringUtil.isTrue(s));
								}
							}
							else if (upcaseToken.indexOf("SHOWTIME") > 0)
							{
								int index1 = upcaseToken.indexOf("=");
								int index2 = upcaseToken.indexOf(">");

								if((index1 > 0) && (index1 < index2))
								{
									String s = upcaseToken.substring(index1+1, index2);

									// use Boolean parse functionality
                                    setShowTime(StringUtil.isTrue(s));
								}
							}
							else if (upcaseToken.indexOf("SHOWSTACK") > 0)
							{
								int index1 = upcaseToken.indexOf("=");
								int index2 = upcaseToken.indexOf(">");

								if((index1 > 0) && (index1 < index2))
								{
									String s = upcaseToken.substring(index1+1, index2);

									// use Boolean parse functionality
                                    setShowStack(StringUtil.isTrue(s));
								}
							}
							else if (upcaseToken.indexOf("SHOWTHREADNAME") > 0)
							{
								int index1 = upcaseToken.indexOf("=");
								int index2 = upcaseToken.indexOf(">");

								if((index1 > 0) && (index1 < index2))
								{
									String s = upcaseToken.substring(index1+1, index2);

									// use Boolean parse functionality
                                    setShowThreadName(StringUtil.isTrue(s));
								}
							}
							else if(upcaseToken.indexOf("STACKSIZE") > 0)
							{
								int index1 = upcaseToken.indexOf("=");
								int index2 = upcaseToken.indexOf(">");

								if ((index1 > 0) && (index1 < index2))
								{
									String s = upcaseToken.substring(index1+1, index2);
									int size;
									try
									{
										// A value that does not parse leaves the stack size at the
										// default of 1 set by setToDefault.
										size = Integer.parseInt(s);

										setStackSize(size);
									}
									catch (Exception ex)
									{
										System.err.println("Illegal stack size argument: " + s);
									}
								}
							}
							else if(upcaseToken.indexOf("SAVESTACKS") > 0)
							{
								// token keeps the original case of the tag and file names
								int index1 = token.indexOf("=");
								int index2 = token.indexOf(">");

								if ((index1 > 0) && (index1 < index2))
								{
									String s = token.substring(index1+1, index2);

									StringTokenizer st = new StringTokenizer(s, ",");

									// get tagname
									String tagName = null;
									if (st.hasMoreElements())
									{
										tagName = st.nextToken();
									}

									// get filename
									String fileName = null;
									if (st.hasMoreElements())
									{
										fileName = st.nextToken();
									}

									// Remove "Root." from the tag name, if present
									if (tagName.startsWith("Root."))
									{
										// For example, "Root.a.b" becomes "a.b", the form
										// createDebugTag is given here.
										tagName = tagName.substring(5, tagName.length());
									}

									DebugTag debugTag = DebugTag.createDebugTag(tagName);

									addStackOutputTag(debugTag, fileName);
								}
							}
							else
							{
								System.out.println("Unrecognized syntax for debug initialization: " + token);
							}
						}
					}
					else if(token.indexOf("#") != 0)
					{
						System.out.println("Debug skipped token (wrong syntax): " + token);
					}
				}
				line = br.readLine();
			}

			// add files specified
			Iterator iterator = _outputFileNames.iterator();
			while (iterator.hasNext()) 
			{
				String name = (String)iterator.next();
				Debug.addOutputToFile(name);
			}		
		}
	}

	private Debug()
	{
	}

	///// INTERFACE /////////////////////////////////

	/**
	 * Obtain the static debuggable DebugConfiguration object.
	 *
	 * @return The debuggable DebugConfiguration object.
	 */
	public static DebugConfiguration getDebugConfiguration()
	{
		// The same instance for the life of the class; all static setters below change it.
		return _debugConfiguration;
	}

	/**
	 * Is ShowAll turned on?
	 *
	 * @return True if ShowAll is enabled.
	 */
	public static boolean isShowAll()
	{
		return getDebugConfiguration().isShowAll();
	}

	/**
	 * Is ShowAllStackTraces turned on?
	 *
	 * @return True if ShowAllStackTraces is enabled.
	 */
	public static boolean isShowAllStackTraces()
	{
		return getDebugConfiguration().isShowAllStackTraces();
	}
	
	/**
	 * Is ShowDebugControl turned on?
	 *
	 * @return True if ShowDebugControl is enabled.
	 */
	public static boolean isShowDebugControl()
	{
		return getDebugConfiguration().isShowDebugControl();
	}

	/**
	 * Is ShowTime turned on?
	 *
	 * @return True if ShowTime is enabled.
	 */
	public static boolean isShowTime()
	{
		return getDebugConfiguration().isShowTime();
	}

	/**
	 * Is ShowTag turned on?
	 *
	 * @return True if ShowTag is enabled.
	 */
	public static boolean isShowTag()
	{
		return getDebugConfiguration().isShowTag();
	}

	/**
	 * Is ShowTagDefinition turned on?
	 *
	 * @return True if ShowTagDefinition is enabled.
	 */
	public static boolean isShowTagDefinition()
	{
		return getDebugConfiguration().isShowTagDefinition();
	}

	/**
	 * Is ShowLegacyCalls turned on?
	 *
	 * @return True if ShowLegacyCalls is enabled.
	 */
	public static boolean isShowLegacyCalls()
	{
		return getDebugConfiguration().isShowLegacyCalls();
	}

	/**
	 * Is ShowStack turned on?
	 *
	 * @return True if ShowStack is enabled.
	 */
	public static boolean isShowStack()
	{
		return getDebugConfiguration().isShowStack();
	}

	public static boolean isShowThreadName()
	{
		return getDebugConfiguration().isShowThreadName();
	}

	/**
	 * Set ShowAll.
	 */
	public static void setShowAll(boolean value)
	{
		getDebugConfiguration().setShowAll(value);
	}

	/**
	 * Set ShowAllStackTraces.
	 */
	public static void setShowAllStackTraces(boolean value)
	{
		getDebugConfiguration().setShowAllStackTraces(value);
	}

	/**
	 * Set ShowDebugControl.
	 */
	public static void setShowDebugControl(boolean value)
	{
		getDebugConfiguration().setShowDebugControl(value);
	}

	/**
	 * Set ShowTime.
	 */
	public static void setShowTime(boolean value)
	{
		getDebugConfiguration().setShowTime(value);
	}

	/**
	 * Set ShowTag.
	 */
	public static void setShowTag(boolean value)
	{
		getDebugConfiguration().setShowTag(value);
	}

	/**
	 * Set ShowTagDefinition.
	 */
	public static void setShowTagDefinition(boolean value)
	{
		getDebugConfiguration().setShowTagDefinition(value);
	}

	/**
	 * Set ShowLegacyCalls.
	 */
	public static void setShowLegacyCalls(boolean value)
	{
		getDebugConfiguration().setShowLegacyCalls(value);
	}

	/**
	 * Set ShowStack.
	 */
	public static void setShowStack(boolean value)
	{
		getDebugConfiguration().setShowStack(value);
	}
	
	/**
	 * Set StackSize.
	 */
	public static void setStackSize(int size)
	{
		getDebugConfiguration().setStackSize(size);
	}
	/**
	 * Set ShowThreadName.
	 */
	public static void setShowThreadName(boolean value)
	{
		getDebugConfiguration().setShowThreadName(value);
	}

	public static boolean isPrintable(Level l, DebugTag tag)
	{
		// Both the global gate and the tag's own level must allow the message.
		return isEnabled(l) && tag.isEnabledFor(l);

	}

	/**
	 * Tests to see if the debug level is printable for the Debug system presently.
	 *
	 */
	public static boolean isEnabled(Level l)
	{
		// The exception log makes only ERROR and FATAL printable. The debug option, startup log or
		// support log makes every level printable. With none of these on, nothing is printed.
		return (_exceptionLogAppender != null && l.isGreaterOrEqual(_ERRORS_LOG_LEVEL))
              || isDebugOptionEnabled() || isStartupLoggingOn() || isSupportLoggingOn();
	}

	/**
	 * True if Debug has been enabled or false otherwise.
	 *
	 * @return True if Debug has been enabled or false otherwise.
	 */
	public static boolean isDebugOptionEnabled()
	{
		// The null check covers calls made during static initialisation, before
		// _debugConfiguration is assigned.
		return (_debugConfiguration != null) && _debugConfiguration.isEnabled();
	}

	/**
	 * Notify Debug system of change in value of enabled.  This method wraps an
	 * enabled attribute using the static debuggable DebugConfiguration object.
	 *
	 * @param value boolean with which to set the enabled.
	 */
	public static void setDebugOptionEnabled(boolean value)
	{
		_debugConfiguration.setEnabled(value);
	}
	///// INTERFACE /////////////////////////////////

	/**
	 * Print out to the legacy DebugTag with the Debug level.
	 * This method maintains legacy debug compatibility.
	 *
	 * @param message The message to be printed out.
	 */
	public static final void println(String message)
	{
		println(DEBUG, message);
	}

	/**
	 * Print out to the legacy DebugTag, if it is turned on, and if the
	 * Level level is parsable by the Debug system.
	 * This method maintains legacy debug compatibility.
	 *
	 * @param message The message to be printed out.
	 */
	public static final void println(Level level, String message)
	{
		if (!isEnabled(level))
		{
			// level to print is above debug level for Debug
			return;
		}

		Level oldLevel = null;

		// ShowAll temporarily sets the legacy tag's level to the message level so that it passes
		// isEnabledFor. The level is restored without firing change events.
		if (_debugConfiguration._isShowAll)
		{
			oldLevel = DebugTag.LEGACY_TAG.getNSetDebugLevel(level);
		}

		if ((message != null) && DebugTag.LEGACY_TAG.isEnabledFor(level))
		{
			if (_debugConfiguration.isShowLegacyCalls())
			{
				// Legacy messages are wrapped in braces, for example "{text}".
				StringBuffer sb = new StringBuffer().append('{').append(message).append('}');
				write(level, DebugTag.LEGACY_TAG, sb.toString());
			}
		}

		// restore the tag's level
		if (_debugConfiguration._isShowAll)
		{
			DebugTag.LEGACY_TAG.setDebugLevelNoFire(oldLevel);
		}
	}

	/**
	 * Print out to the category for the packageName with the Debug level.
	 * This method maintains legacy debug logger compatibility.
	 *
	 * @param packageName The package printed out.
	 * null packageNames indicate the default debug.
	 * @param message The message to be printed out.
	 */
	public static final void println(String packageName, String message)
	{
		println(DEBUG, packageName, message);
	}

	/**
	 * Print out to the category for the packageName with the Debug level.
	 * This method maintains legacy debug logger compatibility.
	 *
	 * @param packageName The package printed out.
	 * null packageNames indicate the default debug.
	 * @param message The message to be printed out.
	 */
	public static final void println(Level level, String packageName, String message)
	{
		if (!isEnabled(level))
		{
			// level to print is above debug level for Debug
			return;
		}

		Level oldLevel = null;

		if (_debugConfiguration._isShowAll)
		{
			oldLevel = DebugTag.LEGACY_TAG.getNSetDebugLevel(level);
		}

		// Unlike the tag version, legacy output also requires ShowLegacyCalls, even when ShowAll
		// has raised the tag's level.
		if ((message != null) && DebugTag.LEGACY_TAG.isEnabledFor(level) && _debugConfiguration.isShowLegacyCalls())
		{
			write(level, packageName, message);
		}

		// restore the tag's level
		if (_debugConfiguration._isShowAll)
		{
			DebugTag.LEGACY_TAG.setDebugLevelNoFire(oldLevel);
		}
	}

	/**
	 * Print out to the designated DebugTag at the given level.
	 *
	 * When ShowAll is on, the tag's level is temporarily set to the given
	 * level for the print out and restored afterwards.
	 *
	 * @param level The log level value to be used.
	 * @param tag The tag to print to.
	 * @param message The message to be printed out.
	 */
	public static final void println(Level level, DebugTag tag, String message)
	{
		if (!isEnabled(level))
		{
			// level to print is above debug level for Debug
			return;
		}

		Level oldLevel = null;

		if (_debugConfiguration._isShowAll)
		{
			oldLevel = tag.getNSetDebugLevel(level);
		}

		if ((message != null) && tag.isEnabledFor(level))
		{
			write(level, tag, message);
		}

		// restore the tag's level
		if (_debugConfiguration._isShowAll)
		{
			tag.setDebugLevelNoFire(oldLevel);
		}
	}

	/**
	 * Support legacy print to the legacy tag,
	 * including the stacktrace from the point in the code from which the print stack was called.
	 */
	public static final void printStackTrace()
	{
		printStackTrace(DEBUG);
	}

	public static final void printStackTrace(Level level)
	{
		printStackTrace(level, (String)null);
	}

	public static final void printStackTrace(Level level, String message)
	{
		printStackTrace(level, (String) null, message);
	}

	/**
	 * Support legacy print to legacy for a given package,
	 * including the stacktrace from the point in the code from which the print stack was called.
	 *
	 * @param packageName - may not actually be a tag name, so uses legacy tag given tag packageName.
	 * @param message The message to be printed out.
	 */
	public static final void printStackTrace(Level level, String packageName, String message)
	{
		if (!isEnabled(level))
		{
			// level to print is above debug level for Debug
			return;
		}

		Level oldLevel = null;

		// ShowAll or ShowAllStackTraces bypasses both the legacy tag level and ShowLegacyCalls.
		boolean show = _debugConfiguration.isShowAll() || _debugConfiguration.isShowAllStackTraces();

		if (show)
		{
			oldLevel = DebugTag.LEGACY_TAG.getNSetDebugLevel(level);
		}

        if (show || (DebugTag.LEGACY_TAG.isEnabledFor(level) && _debugConfiguration.isShowLegacyCalls()))
		{
			// deal with null message
			if (message == null)
			{
				message = "Debug stack trace for thread \"" + Thread.currentThread().getName() + "\"";
			}

			// Passes true so that write applies the stack-trace show rule rather than only
			// ShowAll.
			write(level, packageName, message + _LINE_SEPARATOR + StackInspector.getCallerStack("\t"), true);
		}

		if (show)
		{
			DebugTag.LEGACY_TAG.setDebugLevelNoFire(oldLevel);
		}
	}

	/**
	 * Print out a stacktrace for specified tag if it is turned on.
	 *
	 * @param tag The tag to be used.  This tag should be defined in debug.
	 * @param message The message to be printed out.
	 */
	public static final void printStackTrace(Level level, DebugTag tag, String message)
	{
		if (!isEnabled(level))
		{
			// level to print is above debug level for Debug
			return;
		}

		// If stacks of this tag are redirected to a file, write the message there too.
		String fileName = getDebugConfiguration().getStackOutputFileName(tag);

		if (fileName != null)
		{
			try
			{
				PrintWriter pw = new PrintWriter(new FileOutputStream(fileName));
				printToWriter(pw, message, true);
				pw.close();
			}
			catch(Exception ex)
			{
				// ignored
			}
		}

		Level oldLevel = null;

		boolean show = _debugConfiguration.isShowAll() || _debugConfiguration.isShowAllStackTraces();

		if (show)
		{
			oldLevel = tag.getNSetDebugLevel(level);
		}

		if (tag.isEnabledFor(level))
		{
			// deal with null message
			if (message == null)
			{
				message = "Debug stack trace for thread \"" + Thread.currentThread().getName() + "\"";
			}

			write(level, tag, message + _LINE_SEPARATOR + StackInspector.getCallerStack("\tat "));
		}

		if (show)
		{
			tag.setDebugLevelNoFire(oldLevel);
		}
	}

	/**
	 * Print out an exception stacktrace to the legacy tag.
	 *
	 * @param throwable A Throwable.
	 */
	public static final void printStackTrace(Level level, Throwable throwable)
	{
		printStackTrace(level, (String) null, throwable);
	}

	public static final void printStackTrace(Level level, String message, Throwable throwable)
	{
		// A null package goes to "Root.legacy", the same default that write uses.
		printStackTrace(level, "Root.legacy", message, throwable);
	}

	/**
	 * Print out an exception stacktrace to the legacy tag.
	 *
	 * @param throwable A Throwable.
	 * @param message An optional annotation.
	 * @param packageName - may not actually be a tag name, so uses legacy tag given tag packageName.
	 */
	public static final void printStackTrace(Level level, String packageName, String message, Throwable throwable)
	{
		if (!isEnabled(level))
		{
			// level to print is above debug level for Debug
			return;
		}

		Level oldLevel = null;

		boolean show = _debugConfiguration.isShowAll() || _debugConfiguration.isShowAllStackTraces();

		if (show)
		{
			oldLevel = DebugTag.LEGACY_TAG.getNSetDebugLevel(level);
		}

        if (show || (DebugTag.LEGACY_TAG.isEnabledFor(level) && _debugConfiguration.isShowLegacyCalls()))
		{
            PrintStringWriter pw = new PrintStringWriter();

			if (throwable != null)
            {
                throwable.printStackTrace(pw);
            }
			else
            {
                pw.println("null throwable");
            }

            // Output order: the throwable's trace, a marker, the caller's stack, then the thread
            // name.
            pw.println("(((((((((((((((((Printed At)))))))))))))))))");

			pw.print(StackInspector.getCallerStack());

            pw.println("(((((((((((((((((On Thread " + Thread.currentThread().getName() + ")))))))))))))))))");

			if (message != null)
            {
                message = new StringBuffer().append('{').append(message).append("}: ").append(pw.toString()).toString();
            }
			else
            {
                message = "Legacy Debug: " + pw.toString();
            }

            write(level, packageName, message, true);
		}

		if (show)
		{
			DebugTag.LEGACY_TAG.setDebugLevelNoFire(oldLevel);
		}
	}

	/**
	 * Print out a stacktrace for specified tag if it is turned on.
	 *
	 * @param tag The tag to be used.  This tag should be defined in debug.
	 * @param message The message to be printed out.
	 */
	public static final void printStackTrace(Level level, DebugTag tag, String message, Throwable throwable)
	{
		if (!isEnabled(level))
		{
			// level to print is above debug level for Debug
			return;
		}

		// If stacks of this tag are redirected to a file, write the message there too.
		String fileName = getDebugConfiguration().getStackOutputFileName(tag);

		if (fileName != null)
		{
			try
			{
				PrintWriter pw = new PrintWriter(new FileOutputStream(fileName));
				printToWriter(pw, message, true);
				pw.close();
			}
			catch(Exception ex)
			{
				// ignored
			}
		}

		Level oldLevel = null;

		if (_debugConfiguration.isShowAll() || _debugConfiguration.isShowAllStackTraces())
		{
			oldLevel = tag.getNSetDebugLevel(level);
		}

		if (tag.isEnabledFor(level))
		{
            PrintStringWriter pw = new PrintStringWriter();

			if (throwable != null)
            {
                throwable.printStackTrace(pw);
            }
			else
            {
                pw.println("null throwable");
            }

            pw.println("(((((((((((((((((Printed At)))))))))))))))))");

			pw.print(StackInspector.getCallerStack());

            pw.println("(((((((((((((((((On Thread " + Thread.currentThread().getName() + ")))))))))))))))))");

			if (message != null)
            {
                message = message + ": " + pw.toString();
            }
			else
            {
                message = "Debug: " + pw.toString();
            }

			write(level, tag, message);
		}

		if (_debugConfiguration.isShowAll() || _debugConfiguration.isShowAllStackTraces())
		{
			tag.setDebugLevelNoFire(oldLevel);
		}
	}

	/**
	 * Writes the message with headers to the legacy tag's logger.
	 * There is no isPrintable test done here.
	 *
	 * @param message A string message.
	 */
	private static void write(Level level, String packageName, String message)
	{
		write(level, packageName, message, false);
	}

	/**
	 * packageName is matched against the added and filtered package sets, not against the tag
	 * tree.
	 */
	private static void write(Level level, String packageName, String message, boolean isStackTrace)
	{
		// stack traces are shown when show all stack traces or show all is on.
		boolean show = isStackTrace
						? _debugConfiguration.isShowAllStackTraces() || _debugConfiguration.isShowAll()
						: _debugConfiguration.isShowAll();

		// With no packages added and no show flag, nothing is written.
		if (!getPackages().isEmpty() || show)
		{
			// in new debug system, packageName maps to absoluteTagName
			if (packageName == null)
			{
				packageName = "Root.legacy";
			}

			// Check the cache for whether this package is printed.
			Boolean cached;
			// The result is cached per package name. Changes to the package sets clear affected
			// entries through removePackageFromCache.
			synchronized (cachePackages)
			{
				cached = (Boolean)cachePackages.get(packageName);

				if (cached == null)
				{
					// The package is printed if allowed and not filtered.
					if (packageAllowed(packageName) && !packageFiltered(packageName))
					{
						cached = Boolean.TRUE;
					}
					else
					{
						cached = Boolean.FALSE;
					}

					cachePackages.put(packageName, cached);
				}
			}

			//    debug includes header and flags
			StringBuffer sb = new StringBuffer("[").append(level.toString()).append("] ").append('{').append(message).append('}');

			// Output if the package is printed or if the show flag is set.
			if (cached == Boolean.TRUE || show)
			{
				if (getDebugConfiguration().isShowTagDefinition())
				{
					// Each header is inserted at position 0, so the last one inserted ends up
					// first. The final order is [time][ThreadName: t]
					// [legacy-package][definition][LEVEL] {message}.
					sb.insert(0, ']').insert(0, StackInspector.getFirstLineInStackTraceNotFromThisClass(_getMyClassName())).insert(0, '[');
				}

				if (getDebugConfiguration().isShowTag())
				{
					sb.insert(0, ']').insert(0, packageName).insert(0, '-').insert(0, DebugTag.LEGACY_TAG.getAbsoluteNameMinusRoot()).insert(0, '[');
				}

				// prepend the current thread name

				if (getDebugConfiguration().isShowThreadName())
				{
					sb.insert(0, "] ").insert(0, Thread.currentThread().getName()).insert(0, "[ThreadName: ");
				}

				// prepend time
				if (getDebugConfiguration().isShowTime())
				{
					// The legacy path always shows elapsed seconds; it ignores _showAbsoluteTime.
					sb.insert(0, ']').insert(0, getElapsedTime()).insert(0, '[');
				}

				DebugTag.LEGACY_TAG.getTreeNode().getLogger().log(level, sb.toString());
			}
		}
	}

	/**
	 * Writes the message with headers to the tag's logger.
	 * There is no isPrintable test done here.
	 *
	 * @param message A string message.
	 */
	private static void write(Level level, DebugTag tag, String message)
	{
		//        [$timeInfo][$threadName][$debugTag][$debugTagDefinitionInfo][$level] $message

		StringBuffer sb = new StringBuffer("[").append(level.toString()).append("] ").append(message);

		// optionally, display stack lines
		if (getDebugConfiguration().isShowStack() && getDebugConfiguration().getStackSize() > 0)
		{
			// A stack size of 1 shows only the first caller line. Larger sizes show up to that
			// many lines outside this class, each as "\tat line".
			if (getDebugConfiguration().getStackSize() > 1)
			{
				sb.append('\n');
				// get stack lines to variable
				String[] stack = StackInspector.getFirstLinesInStackTraceNotFromThisClass(_getMyClassName(), getDebugConfiguration().getStackSize());

				// display
				for (int i = 0; i < stack.length; i++)
				{
					sb.append('\t').append("at ").append(stack[i]).append('\n');
				}
			}
			else
			{
				// display first stack line only
				sb.append('\n').append('\t').append("at ");
                sb.append(StackInspector.getFirstLineInStackTraceNotFromThisClass(_getMyClassName())).append('\n');
			}
		}

		// prepend the tag definition
		if (getDebugConfiguration().isShowTagDefinition())
		{
			sb.insert(0, "] ").insert(0, tag.getDefinitionStackLine()).insert(0, '[');
		}

		// prepend the tag name
		if (getDebugConfiguration().isShowTag())
		{
			sb.insert(0, "] ").insert(0, tag.getAbsoluteNameMinusRoot()).insert(0, '[');
		}

		// prepend the current thread name
		if (getDebugConfiguration().isShowThreadName())
		{
			sb.insert(0, "] ").insert(0, Thread.currentThread().getName()).insert(0, "[ThreadName: ");
		}

		// prepend time
		if (getDebugConfiguration().isShowTime())
		{
			// Absolute time unless the system property smp.debug.time.relative was set at class
			// load; the choice cannot change afterwards.
			if (_showAbsoluteTime)
			{
				sb.insert(0, "] ").insert(0, Debug.getDebugTimestamp()).insert(0, '[');
			}
			else
			{
				sb.insert(0, "] ").insert(0, Debug.getElapsedTime()).insert(0, '[');
			}
		}

		// Only the tag's level and logger hierarchy decide further output. The package sets do not
		// apply on this path.
		tag.getTreeNode().getLogger().log(level, sb.toString());
	}

	public static boolean packageAllowed(String packageName)
	{
		return isSubpackage(getPackages(), packageName);
	}

	/**
	 * Tests whether the package is filtered out.
	 *
	 * @param packageName The package to be tested.
	 * @return True if the package is filtered out.
	 */
	public static boolean packageFiltered(String packageName)
	{
		return isSubpackage(getFilterPackages(), packageName);
	}

	/**
	 * Test to see if package name is a subpackage of any of the
	 * packages contained in packageList.
	 *
	 * @param packageList List of packages in which to test.
	 * @param packageName The package to be tested.
	 * @return True if packageName is a subpackage of one in packageList.
	 */
	private static boolean isSubpackage(Set packageList, String packageName)
	{
		boolean isAllowed = false;

		Iterator i = packageList.iterator();

		while (i.hasNext())
		{
			String s = (String)i.next();

			if (isSubpackage(packageName, s))
			{
				isAllowed = true;

				break;
			}
		}

		return isAllowed;
	}

	/**
	 * Test to see if 'sub' is a subpackage of 'sup'.
	 *
	 * isSubpackage("a.b.c", "")     --> TRUE
	 * isSubpackage("a.b.c", "a.b")  --> TRUE
	 * isSubpackage("a.b.c", "x.y")  --> FALSE
	 *
	 * @param sub String to be assumingly the subpackage.
	 * @param sup String to be assumingly the package that is higher up.
	 * @return true if sub is an assumed subpackage of sup
	 */
	private static final boolean isSubpackage(String sub, String sup)
	{
		// Equal references, including both null, match at once.
		if (sub == sup)
		{
			// the packages are directly equivalent
			return true;
		}

		if ((sub == null) || (sup == null))
		{
			// if the packages are not identical but one of them is null, they do not match.
			return false;
		}

		// The parent name is searched anywhere in the child, not only at its start.
		int index = sub.indexOf(sup);

		if (index < 0)
		{
			// the parent is not found in the child
			return false;
		}

		// Only equal lengths with a match can reach here, so the names are equal.
		if (sub.length() == sup.length())
		{
			return true;
		}

		// An empty or blank parent covers every package; quickStart relies on this with
		// addPackage("").
		if (_isStringEmpty(sup))
		{
			return true;
		}

		// Requires a dot right after the parent length. For example, "a.b.c" under "a.b" checks
		// charAt(3) == '.', which is true, while "a.bc" under "a.b" finds 'c', which is false.
		return (sub.charAt(sup.length()) == '.');
	}

	private static boolean _isStringEmpty(String s)
	{
		return ((s == null) || (s.trim().equals("")));
	}

	/**
	 * Adds a file appender to the root logger.
	 *
	 * @param file File to which to add output stream.
	 */
	public static final AppenderSkeleton addOutputToFile(String file) throws IOException
	{
		return addOutputToFile(file, null);
	}

	/**
	 * Adds a file appender to the tag's logger.
	 *
	 * @param file File to which to add output stream.
	 * @param tag null adds the appender to the root logger.
	 */
	public static final AppenderSkeleton addOutputToFile(String file, DebugTag tag) throws IOException
	{
		AppenderSkeleton appender = null;

		try
		{
			if (file != null)
			{
				// log4j's FileAppender opens the file in append mode. Every call creates a new
				// appender, even for a file already in use.
				appender = new FileAppender(_layout, file);
				if (tag != null)
                {
                    tag.getTreeNode().getLogger().addAppender(appender);
                }
                else
                {
    				// BasicConfigurator.configure adds the appender to the root logger.
    				BasicConfigurator.configure(appender);
                }

				// File appenders join the debug-option list. Their threshold follows the option
				// only after the enabled flag next changes.
				_addToDOCAppenderList(appender);
			}

			return appender;
		}
		catch (IOException e)
		{
			// Logged before rethrowing. The IOException still reaches the caller, unlike the
			// static initialiser, which swallows it.
			println(ERROR, DebugTag.DEFAULT_TAG, "Failed to create log file for: " + file);

			// re-throw exception so caller able to handle
			throw e;
		}
	}

	/**
	 * Add the Action to the default debug menu.
	 *
	 * @param a An Action.
	 */
	public static void addDebugAction(Action a)
	{
		addDebugAction(a, null);
	}

	/**
	 * Add the Action to the named debug menu.
	 *
	 * @param a An Action.
	 * @param menuName The name of the menu to which this action will be placed
	 */
	public static void addDebugAction(Action a, String menuName)
	{
		synchronized (_debugActionMap)
		{
			// A null menu name means the "Debug" menu.
			if (menuName == null)
			{
				menuName = _DEFAULT_MENU_NAME;
			}

			// iterate through each key and compare the names
			Set nameSet = Debug._debugActionMap.keySet();
			Iterator i = nameSet.iterator();
			List menuActions = null;
			String debugMenuName;

			while (i.hasNext())
			{
				debugMenuName = (String)i.next();

				if (menuName.equals(debugMenuName))
				{
					menuActions = (List)Debug._debugActionMap.get(menuName);
				}
			}

			if (menuActions == null)
			{
				menuActions = new ArrayList();
			}

			// Actions keep the order they were added in, and the same action may be added more
			// than once.
			menuActions.add(a);

			// store the menu name-list mapping
			Debug._debugActionMap.put(menuName, menuActions);
		}

		// Listeners are notified outside the map lock.
		_notifyDebugActionChangeListeners();
	}

	/**
	 * Remove the Actions with the matching action name from the default debug menu.
	 *
	 * @param actionName The name of the action to be removed
	 */
	public static void removeDebugAction(String actionName)
	{
		removeDebugAction(actionName, null);
	}

	/**
	 * Remove the Actions with the matching action name from the named debug menu.
	 *
	 * @param actionName The name of the action to be removed
	 * @param menuName The name of the menu.
	 */
	public static void removeDebugAction(String actionName, String menuName)
	{
		synchronized (_debugActionMap)
		{
			if (menuName == null)
			{
				menuName = _DEFAULT_MENU_NAME;
			}

			// iterate through each key and compare the names
			Set nameSet = Debug._debugActionMap.keySet();
			Iterator i = nameSet.iterator();
			List menuActions = null;
			String debugMenuName;

			while (i.hasNext())
			{
				debugMenuName = (String)i.next();

				if (menuName.equals(debugMenuName))
				{
					menuActions = (List)Debug._debugActionMap.get(menuName);
				}
			}

			if (menuActions == null)
			{
				// An unknown menu returns without notifying listeners.
				return;
			}

			Iterator j = menuActions.iterator();

			Object actionName2;

			while (j.hasNext())
			{
				Action a = (Action)j.next();

				// NOTE:  only attempts to derive name from the Name parameter.
				actionName2 = a.getValue("Name");

				if (actionName.equals(actionName2))
				{
					j.remove();
				}
			}

			Debug._debugActionMap.put(menuName, menuActions);
		}

		Debug._notifyDebugActionChangeListeners();
	}

	/**
	 * Add a ChangeListener that receives notification of
	 * the debug action list changing.
	 *
	 * @param l A ChangeListener.
	 */
	public static void addDebugActionChangeListener(ChangeListener l)
	{
		synchronized (_debugActionChangeListeners)
		{
			_debugActionChangeListeners.add(l);
		}
	}

	/**
	 * @return Map of debug actions by menu name.
	 */
	public static Map getDebugActionMap()
	{
		Map debugActionMap = null;

		// get the debug action map
		synchronized (_debugActionMap)
		{
			// An unmodifiable view backed by the live map. Later additions show through it, and
			// the lists inside can still be changed.
			debugActionMap = Collections.unmodifiableMap(_debugActionMap);
		}

		return debugActionMap;
	}

	private static void _notifyDebugActionChangeListeners()
	{
		synchronized (_debugActionChangeListeners)
		{
			Set changeListeners = Collections.unmodifiableSet(Debug._debugActionChangeListeners);
			Iterator i = changeListeners.iterator();

			while (i.hasNext())
			{
				ChangeListener l = (ChangeListener)i.next();

				// Listeners run while the listener set is locked. A listener that adds a listener
				// on another thread will wait until notification ends.
				l.stateChanged(new ChangeEvent(Debug.class));
			}
		}
	}

	/**
	 * Add console output to the root logger, once.
	 */
	public static final void addOutputToConsole()
	{
		// Only the first call creates the console appender; later calls do nothing.
		if (_consoleAppender != null)
		{
			return;
		}

        // The console appender joins the debug-option list, so the enabled flag controls its
        // threshold.
        _consoleAppender = new ConsoleAppender(_layout);  // System.out by default

        BasicConfigurator.configure(_consoleAppender);

		_addToDOCAppenderList(_consoleAppender);
	}

	/**
	 * Remove this AppenderSkeleton from the root logger.
	 */
	public static final void removeAppender(AppenderSkeleton appender)
	{
		removeAppender(appender, null);
	}

	/**
	 * Remove this AppenderSkeleton from the given DebugTag appenders.
	 */
	public static final void removeAppender(AppenderSkeleton appender, DebugTag tag)
	{
        if (tag != null)
        {
            tag.getTreeNode().getLogger().removeAppender(appender);
        }
        else
        {
    		// A null tag means the root logger, which is where the log file appenders were added.
    		Logger.getRootLogger().removeAppender(appender);
        }

		_removeFromDOCAppenderList(appender);
	}

	/**
	 * Remove every cached package starting with packageName.
	 *
	 * @param packageName A package name record that was previously stored in the Debug system.
	 */
	private static void removePackageFromCache(String packageName)
	{
		synchronized (cachePackages)
        {
			Iterator i = cachePackages.keySet().iterator();

			while (i.hasNext())
			{
				String s = (String)i.next();

				// Prefix match: removing "a" also clears cached entries such as "ab". Those
				// entries are simply recomputed on the next write.
				if (s.startsWith(packageName))
				{
					// remove the record out of the cachePackages list if it starts with packageName
					i.remove();
				}
			}
		}
	}

	/**
	 * Add a package whose debug output is printed.
	 *
	 * @param packageName Name of package to add.
	 */
	public static final void addPackage(String packageName)
	{
		// The cache is cleared before the set changes. Otherwise an earlier cached result for this
		// name would hide the change.
		removePackageFromCache(packageName);
		getPackages().add(packageName);
	}

	/**
	 * Remove a package from the set of packages.
	 *
	 * @param packageName Name of package to remove.
	 */
	public static final void removePackage(String packageName)
	{
		removePackageFromCache(packageName);
		getPackages().remove(packageName);
	}

	/**
	 * Add a package whose debug output is filtered out.
	 *
	 * @param packageName Name of package to filter.
	 */
	public static final void addFilterPackage(String packageName)
	{
		removePackageFromCache(packageName);
		getFilterPackages().add(packageName);
	}

	/**
	 * Remove a package from filtering control system.
	 *
	 * @param packageName Name of package to remove from the filter.
	 */
	public static final void removeFilterPackage(String packageName)
	{
		removePackageFromCache(packageName);
		getFilterPackages().remove(packageName);
	}

	/**
	 * Initialize the Debug instantiation from a
	 * configuration filterFile. This file will clear
	 * out and replace the existing values except for
	 * outstream settings.
	 *
	 * @param filterFile Filter file to use.
	 */
	public static void readFilterFile(String filterFile)  throws FileNotFoundException, IOException
	{
		readFilterFile(filterFile, false);
	}

	/**
	 * <p>Only reads in and alters debug tag debug levels, leaving all other debug options
	 * in their present states as set.</p>
     *
    * @param filterFile Filter file to use.
 	*/
	public static void readFilterFileTagStates(String filterFile)  throws FileNotFoundException, IOException
	{
		readFilterFile(filterFile, true);
	}

	/**
	 * Initialize the debug states with the configurationString.
 	*/
	public static void configure(String configurationString, boolean justTags) throws IOException
	{
		BufferedReader br = new BufferedReader(new StringReader(configurationString));
		getDebugConfiguration().configure(br, justTags);
		println(INFO, DebugTag.DEFAULT_TAG, "Debug configuration set to\n" + configurationString);
	}

	/**
	 * Returns the contents of the debug initialization file.
	 *
	 * @param filterFile Filter file to read.
	 */
	public static String getDebugControl(String filterFile)  throws FileNotFoundException, IOException
	{
		File file = new File(filterFile);

		if (!file.exists())
		{
			throw new FileNotFoundException("Could not find Debug initialization file: " + filterFile);
		}
		byte[] buffer = new byte[256];
		StringBuffer sb = new StringBuffer();
		// Bytes are decoded with the platform's default charset, whereas readFilterFile reads
		// UTF-8.
		FileInputStream fis = new FileInputStream(file);
		int read = 0;
		while ( read >= 0)
		{
			Arrays.fill(buffer, (byte)0);
			read = fis.read(buffer);
			if (read > 0)
			{
				sb.append(new String(buffer, 0, read));
			}
		}
		return sb.toString();
	}

	/**
	 * <p>Initialize the Debug instantiation from a
	 * configuration filterFile. The 'enabled' setting in the file is ignored.</p>
     *
     * @param filterFile Filter file to use.
     * @param justTags True if only tags should be read in, else false.
     */
	public static void readFilterFile(String filterFile, boolean justTags) throws FileNotFoundException, IOException
	{
		File file = new File(filterFile);

		if (!file.exists())
		{
			throw new FileNotFoundException("Could not find Debug initialization file: " + filterFile);
		}

		BufferedReader br = null;

        br = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF8"));

		// ignoreEnabled is true, so an enabled line in the file never switches the debug option.
		getDebugConfiguration().configure(br, justTags, true);
	}

	/**
	 * Helper method to encapsulate printing to a writer.
	 *
	 * @param pw Printwriter to write to.
	 * @param s String to write to pw.
	 * @param newline Add newline or not.
	 */
	private static void printToWriter(PrintWriter pw, String s, boolean newline)
	{
		if (newline)
		{
			pw.println(s);
		}
		else
		{
			pw.print(s);
		}

		pw.flush();
	}

	/**
	 * @return Set containing packages for which debug is desired
	 */
	private static Set getPackages()
	{
		return Debug.packages;
	}

	/**
	 * @return Set containing packages whose debug output is filtered out
	 */
	private static Set getFilterPackages()
	{
		return Debug.filterPackages;
	}

	/**
	 * Bool test to see if packageName is a package to be printed out.
	 *
	 * @param packageName Name of package to check.
	 * @return true if packageName is a package of interest.
	 */
	public static boolean packagesContain(String packageName)
	{
		Collection c = getPackages();
		Iterator i = c.iterator();

		while (i.hasNext())
		{
			if (i.next().equals(packageName))
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Bool test to see if packageName is a package to be filtered.
	 *
	 * @param packageName Name of package to check.
	 * @return true if packageName is a filtered package.
	 */
	public static boolean packageFiltersContain(String packageName)
	{
		Collection c = getFilterPackages();
		Iterator i = c.iterator();

		while (i.hasNext())
		{
			if (i.next().equals(packageName))
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Set assert switch; true turns on assert, false turns off.
	 *
	 * @param value turn asserts ON/OFF.
	 */
	public static void setAssertEnabled(boolean value)
	{
		_assert = value;
	}

	/**
	 * Calls the assert handler if the expression is false, asserts are enabled
	 * and the debug option, startup logging or support logging is on.
	 *
	 * @param expression Boolean test result.
	 * @return Always true.
	 */
	public static boolean sAssert(boolean expression) throws Exception
	{
		// This form calls the handler only while the debug option, startup logging or support
		// logging is on. The message form below does not check these.
		if ((isDebugOptionEnabled() || isStartupLoggingOn() || isSupportLoggingOn()) && _assert && !expression)
		{
			_getAssertHandler().assertFailed();
		}

		return true;
	}

	/**
	 * Calls the assert handler with the message if the expression is false
	 * and asserts are enabled.
	 *
	 * @param expression Boolean test result.
	 * @param message Error message that should appear in the log.
	 * @return Always true.
	 */
	public static boolean sAssert(boolean expression, String message) throws Exception
	{
		// Calls the handler whenever asserts are on, whatever the logging state.
		if (_assert && !expression)
		{
			_getAssertHandler().assertFailed(message);
		}

		return true;
	}

	/**
	 * Starts debugging to the console after making sure the constants class loads.
	 */
	public static final void quickStart()
	{
		try
		{
			// Loading the constants class is required; if it fails, the process exits with status
			// 1.
			Class.forName("com.obroren.efcm.commonbase.CommonConstants");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			System.out.println("Can't resolve constants classes");
			System.exit(1);
		}

		quickStart(null);
	}

	/**
	 * Starts debugging to the console, optionally configured from an ini file.
	 *
	 * @param debugINIFileName Debug ini file; may be null.
	 */
	public static final void quickStart(String debugINIFileName)
	{
		addOutputToConsole();
		// The empty package covers every package name, so all legacy output is allowed.
		addPackage("");
		// Reset before enabling so that the DebugConfiguration defaults apply before any ini file
		// is read.
		getDebugConfiguration().setToDefault();
		// Enabled before the file is read. readFilterFile ignores the file's enabled line, so the
		// option stays on.
		setDebugOptionEnabled(true);
		setAssertEnabled(true);

		if (debugINIFileName != null)
		{
			File file = new File(debugINIFileName);

			if (file.exists())
			{
				try
				{
					readFilterFile(debugINIFileName);
					println(INFO, DebugTag.DEFAULT_TAG, "Debug initialized with file " + file.getAbsolutePath());
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
					System.out.println("Error with Debug ini file: " + debugINIFileName + "  " + ex.getMessage());
				}
			}
		}
	}

	/**
	 * Starts console output, reads the filter file if it exists and enables the
	 * debug option if the debug parameter is set or forceDebug is true.
	 */
	public static final void quickStart(boolean forceDebug, String filterFilename, String clue)
	{
		addOutputToConsole();
		getDebugConfiguration().setToDefault();
		setAssertEnabled(CommonConstants.DEBUG_ASSERT_PARAMETER.isSet());
		addPackage("");
		setAssertEnabled(true);

		// A null file name makes new File throw NullPointerException.
		File filterFile = new File(filterFilename);
		String initializeMessage = null;

		if (filterFile.exists())
		{
			try
			{
				readFilterFile(filterFilename);
				initializeMessage = "Debug initialized with file " + filterFile.getAbsolutePath();
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				System.out.println("Error with Debug ini file: " + filterFilename + "  " + ex.getMessage());
			}
		}
		else if (CommonConstants.DEBUG_PARAMETER.isSet())
		{
			System.out.println("No Debug ini file: " + filterFile.getAbsolutePath() + ", using default Debug settings");
		}

		// Set after the file is read, because reading resets the other settings but leaves enabled
		// to this call.
		setDebugOptionEnabled(CommonConstants.DEBUG_PARAMETER.isSet() || forceDebug);

		if (initializeMessage != null)
		{
			// Printed only after the enabled flag is set, so that the message can reach the
			// debug-option appenders.
			println(INFO, DebugTag.DEFAULT_TAG, initializeMessage);
		}

		IPUtil.getHostAddress();

		if (isDebugOptionEnabled() && getDebugConfiguration().isShowDebugControl() && !HeadlessDetector.isHeadless())
		{
		}
	}

	/**
	 * Factory method for getting a PrintWriter for circumstances in which one
	 * is needed and no native writer is at hand.
	 *
	 * @return Printwriter for writing to the Debug system.
	 */
	public static final PrintWriter getPrintWriter()
	{
		PrintWriter printWriter = new DebugPrintWriter();

		return printWriter;
	}

	/**
	 * Factory method for getting a PrintWriter for circumstances in which one
	 * is needed and no native writer is at hand.
	 * Allows for tag-specific PrintWriters.
	 *
	 * @param tag Tag to write to.
	 */
	public static final PrintWriter getPrintWriter(DebugTag tag)
	{
		PrintWriter printWriter = new DebugPrintWriter(tag);

		return printWriter;
	}


	/**
	 * Add to _docAappenders.
	 *
	 * @param a AppenderSkeleton to add.
	 */
	private static void _addToDOCAppenderList(AppenderSkeleton a)
	{
		_docAappenders.add(a);
	}

	/**
	 * Remove from _docAappenders.
	 *
	 * @param a AppenderSkeleton to remove.
	 */
	private static void _removeFromDOCAppenderList(AppenderSkeleton a)
	{
		_docAappenders.remove(a);
	}

	/**
	 * Adds a rolling file appender to the root logger.
	 *
	 * @param logName Name of log file to create for logging.
	 * @param deletePreviousFiles If true, then delete existing backup files of the log.
	 * @param backupCount Number of backup files kept on rollover.
	 * @param fileSize Maximum size of each log file.
	 * @param threshold May be null for no threshold.
	 * @param addToDOCAppenderList True to add the appender to the debug-option appender list.
	 */
	private static AppenderSkeleton _addRollingFileAppender(String logName, boolean deletePreviousFiles, int backupCount, int fileSize, Level threshold, boolean addToDOCAppenderList)
	{
		// Only one directory level is created. The log files are opened with
		// CommonConstants.LOG_FILE_PREFIX added to the name.
		File logDir = new File("log");

		if (!logDir.exists())
		{
			logDir.mkdir();
		}

		File logFile = new File(CommonConstants.LOG_FILE_PREFIX + logName);
		// Checked before the appender is created, since creating it makes the file exist.
		boolean existed = logFile.exists();

		EnhancedRollingFileAppender fileAppender = null;
		try 
		{
			fileAppender = new EnhancedRollingFileAppender(_layout,CommonConstants.LOG_FILE_PREFIX + logName, true);
		}
		catch( IOException e )
		{
			e.printStackTrace();
			return null;
		}

		// set the max number of backups
		fileAppender.setMaxBackupIndex(backupCount);

		// If a threshold is supplied, then set the threshold to it.
		if (threshold != null)
		{
			fileAppender.setThreshold(threshold);
		}

		// delete previous files, or roll over an existing log
		if (deletePreviousFiles)
		{
			fileAppender.deletePreviousFiles();
		}
		else if (existed)
		{
			// An existing log is moved to backup .1, so each run starts a fresh active file.
			fileAppender.rollOver();
		}

		// The size limit is set after the first rollover and applies to later writes.
		fileAppender.setMaximumFileSize(fileSize);

		// Adds the appender to the root logger.
		BasicConfigurator.configure(fileAppender);
        
		if (addToDOCAppenderList)
		{
			_addToDOCAppenderList(fileAppender);
		}

		return fileAppender;
	}

	private static String _getMyClassName()
	{
		if (_MY_CLASS_NAME == null)
		{
			// Creates one private instance only to read the class name, once per run.
			_MY_CLASS_NAME = new Debug().getClass().getName();
		}

		return _MY_CLASS_NAME;
	}

	private static IAssertHandler _getAssertHandler()
	{
		if (_assertStrategy == null)
		{
			_assertStrategy = _getDefaultAssertHandler();
		}

		return _assertStrategy;
	}

	/**
	 * Get default assertion handler.
	 *
	 * @return assert handler
	 */
	private static IAssertHandler _getDefaultAssertHandler()
	{
		return new DefaultAssertionHandler();
	}

	/**
	 * Return the formatted time stamp of the current time.
	 */
	public static String getDebugTimestamp()
	{
		// SHORT date with LONG time in the default locale.
		return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.LONG).format(new Date());
	}

	/**
	 * Set the assertion strategy.
	 *
	 * @param strategy
	 */
	public static void setAssertHandler(IAssertHandler strategy)
	{
		_assertStrategy = strategy;
	}

	/**
	 * Return the formatted time stamp of the given time.
	 */
	public static String getDebugTimestamp(long time)
	{
		return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.LONG).format(new Date(time));
	}

    public static void main(String[] args)
    {
        try
        {
            String s = getDebugControl("server_debug.ini");
            System.out.println(s);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

	// System Properties to include in system identifier
	static final String[] SYSTEM_PROPERTIES = { "os.name", "os.arch", "os.version", "user.dir", "user.name" };

	// Java Properties to include in java identifier
	static final String[] JAVA_PROPERTIES = { "java.vm.name", "java.vm.version", "java.home" };

	/**
	 * Return the java identifier, consisting of java provider, version and installed location.
	 */
	public static String getJavaIdentifier()
	{
		return _getIdentifier(JAVA_PROPERTIES);
	}

	/**
	 * Return the system identifier, consisting of selected properties, the host address,
	 * the subnet mask and the network interfaces.
	 */
	public static String getSystemIdentifier()
	{
		StringBuffer sb = new StringBuffer();
		
		// append host address and the parameter that set it (if set)
		sb.append("IP: ").append(IPUtil.getHostAddress());
        
		if (CommonConstants.RMI_HOSTNAME_PARAMETER.isCommandLineParameter() || CommonConstants.RMI_HOSTNAME_PARAMETER.isConfigFileParameter())
		{
			sb.append(" set by ").append(CommonConstants.RMI_HOSTNAME_PARAMETER.getParameter());
		}

		// get the subnet mask and indicate if it is the 'automatically detected' value or the overridden value
		sb.append("   Subnet Mask: ");
		String subnetMask = null;
		try
		{
			// A failure is logged at WARN and shown as "[unknown]" so that the identifier is still
			// built.
			subnetMask = IPUtil.subnetMaskOrPrefix();
		}
		catch (Exception ex)
		{
			printStackTrace(WARN, DebugTag.DEFAULT_TAG, "Failed to determine subnet mask", ex);
			subnetMask = "[unknown]";
		}
		sb.append(subnetMask);

        if (CommonConstants.SUBNET_MASK_PARAMETER.isSet())
        {
    		sb.append(" set by ").append(CommonConstants.SUBNET_MASK_PARAMETER.getParameter());
        }

		sb.append('\n');

		// append all other interfaces:
		List ipAndSubnetList = Platform.getPlatform().getIPandSubnetList();

		if (ipAndSubnetList == null)
        {
            sb.append("Could not get IPandSubnet list at this time\n");
        }
		else
        {
            sb.append(ipAndSubnetList.size());

            // Singular wording for exactly one interface.
            sb.append((ipAndSubnetList.size() == 1) ? " network interface:" : " network interfaces:");

            sb.append('\n');

            for (Iterator iter = ipAndSubnetList.iterator(); iter.hasNext();)
            {
                Object entry = iter.next();

                sb.append("  ").append(entry.toString()).append('\n');
            }

            // An empty list still ends with a blank line.
            if (ipAndSubnetList.size() == 0)
            {
                sb.append('\n');
            }
        }

		// append selected system properties
        sb.append(_getIdentifier(SYSTEM_PROPERTIES)).toString();

		return sb.toString();
	}

	private static String _getIdentifier(String[] properties)
	{
		StringBuffer sb = new StringBuffer();
		int i = 0;
		for (int len = properties.length; i < len; i++)
		{
			// Entries are separated by three spaces, for example "os.name: X   os.arch: Y". A
			// missing property shows as "null".
			if (i > 0)	sb.append("   ");
			sb.append(properties[i]).append(": ").append(System.getProperty(properties[i]));
		}
		return sb.toString();
	}
    
    public static boolean exists(String fileName)
    {
        // Looks for the name with CommonConstants.LOG_FILE_PREFIX added, the same path
        // _addRollingFileAppender uses.
        File file = new File(CommonConstants.LOG_FILE_PREFIX + fileName);
        
        return file.exists();
    }

    public static void captureUncaughtExceptions()
    {
        // Replaces System.err for the whole process; later error output goes to the default tag's
        // logger.
        System.setErr(new PrintStream(new UnCaughtExceptionOutputStream()));
    }
}
