package com.obroren.efcm.util;

import com.obroren.efcm.debug.Debug;

import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Properties;

/**
 * This is the default implementation of the IApplicationLoader interface. It is
 * generally sufficient to use this class when invoking this package. If your
 * program requires special handling, then an extension of this class may be
 * created or IApplicationLoader can be implemented directly.
 *
 */
public class ApplicationLoader implements IApplicationLoader{

    /**
     * Set once by the constructor and never null, so getApplication() can be used without a check.
     */
    private IApplication application;

    /**
     * This property is read by {@link ApplicationLoader} as part of its
     * {@link #executeOn(String[])} method. It specifies the file that is used
     * as the source of debug filter.
     */
    public static final String DEBUG_FILTER_FILE_PROPERTY = "debug.filterFile";

    /**
     * This property is read by {@link ApplicationLoader} as part of its
     * {@link #executeOn(String[])} method. It specifies the value that is used
     * as the output location of debug messages.
     */
    public static final String DEBUG_OUTPUT_FILE_PROPERTY = "debug.outputFile";

    /**
     * A null application is rejected here so that no later step has to test for it.
     */
    public ApplicationLoader(IApplication app) {
        super();
        if (app == null)
            throw new NullPointerException();
        application = app;
    }

    /**
     * @see IApplicationLoader#getApplication()
     */
    public final IApplication getApplication() {
        return application;
    }

    /**
     * This is the main entry point for invoking the given application. The tasks it
     * performs are in order:
     *
     * <ol>
     * <li>All the default properties are applied to the {@link Properties Properties}
     * object to be passed on to the application.
     * <li>If an ini file is provided through
     * {@link IApplication#getIniFilename()}, it is read in and the properties
     * from it are placed in the {@link Properties Properties} object to be passed
     * in to the application.
     * <li>The System Properties are added to the {@link Properties Properties} object
     * to be passed to the application.
     * <li>The debug subsystem is initialized. If
     * {@link ApplicationLoader#DEBUG_FILTER_FILE_PROPERTY} is set, then any debug packages should
     * be ignored when including them during message filtering. If the file
     * specified is not found or cannot be read from, then a debug message is
     * written describing the problem and the application will continue to
     * execute.
     * <li>The {@link IApplication#executeOn(Properties, String[])} method is
     * called, followed by {@link IApplication#postExecuteOn(Properties)}.
     * </ol>
     *
     * For this method to succeed, the application to execute must implement
     * {@link IApplication} and provide a method for returning a default ini
     * filename.
     *
     * Keep in mind that {@link System#exit(int)} is not called when the
     * {@link IApplication#executeOn(Properties, String[])} method finishes.
     * Implementers must call this method themselves or ensure that all threads
     * are terminated before leaving the program's main application thread.
     *
     * @param argv The array of arguments to be passed to the application.
     */
    public void executeOn(String[] argv) {
        // Read all the properties in.
        Properties props = loadProperties();

        // loadProperties returns null only when an existing ini file could not be read. In that
        // case usage is printed and the application is not started.
        if (props == null) {
            // Help user with execution.
            printUsage();
        } else {
            // Set up all properties.
            System.setProperties(props);

            // Now run the app.
            executeOn(props, argv);
        }
    }//end method

    /**
     * Executes the given application with the properties specified.
     *
     * @param props   Loaded properties.
     * @param argv    Successfully loaded arguments.
     */
    private void executeOn(Properties props, String[] argv) {

        // Initialize debug variables to those specified in the properties
        initializeDebug(props);
        // Run application.
        getApplication().preExecuteOn(props);
        // An Exception from the application is printed rather than propagated, so postExecuteOn
        // still runs. An Error is not caught, so it skips postExecuteOn.
        try {
            getApplication().executeOn(props, argv);
        } catch (Exception ex) {
            ex.printStackTrace(System.err);
        }

        getApplication().postExecuteOn(props);

    }//end method

    public static void shutdown(String systemHost, String systemPort, long shutdownSleepTime) throws Exception {
    	Exception resultException = null;
    }//end method

    /**
     * @see IApplicationLoader#shutdown()
     */
    public void shutdown() throws Exception {
        // A failure in the application's own shutdown is held until the exit thread has started,
        // so the process exits whether or not that shutdown succeeded.
        Exception resultException = null;
        Debug.println(Debug.INFORMATIONAL, "Received remote shut down request");
        Debug.println(Debug.CRITICAL, "Intentionally shutting down application");
        try {
            ((IApplicationShutdown)getApplication()).shutdown();
        } catch (Exception ex) {
            resultException = ex;
        }//end try catch

        // System.exit runs on its own thread so that this method can return or throw to its caller
        // instead of blocking inside exit.
        Thread shutdownThread = new Thread(new Runnable() {
            public void run() {
                Debug.println(Debug.INFORMATIONAL, "EXITING!");
                System.exit(0);
            }//end method
        }, "Shutdown Thread");
        shutdownThread.start();

        if (resultException != null) {
            throw resultException;
        }//end if
        
    }//end method

    /**
     * Prints out usage information for the user.
     */
    private void printUsage() {
        PrintStream ps = System.out;
        String appClassName = getApplication().getClass().getName();

        // Each row is read as {key, default value}, the same layout that loadPropertiesFrom
        // applies.
        String defProps[][] = getApplication().getDefaultPropertiesTemplate();

        ps.println();
        ps.println("Usage : java [properties] " + appClassName + " [arguments]");
        ps.println();
        ps.println("  The following properties can be included optionally using the");
        ps.println("  -D option. The value specified for a property is its default.");
        ps.println();
        for (int i = 0; i < defProps.length; i++) {
            String key = defProps[i][0];
            String value = defProps[i][1];
            ps.println("    " + key + "=" + value);
        }//end for
        ps.println();
        ps.println("Example : java -Ddebug.filterFilemydebug.ini " + appClassName);
    }//end method

    /**
     * Returns a properties objects representing all the relevant properties for
     * this application.
     *
     * @return The Properties object resulting from reading all the default
     * properties specified for the applications, the ini file if one is
     * specified, and the required the system properties.
     */
    private Properties loadProperties() {
        // Layers are applied in order: defaults, then the ini file, then system properties. Each
        // later put overwrites an earlier key, so system properties win.
        Properties props = new Properties();

        // Apply all default values.
        loadPropertiesFrom(getApplication().getDefaultPropertiesTemplate(), props);

        // Read in the ini file.
        String iniFile = getApplication().getIniFilename();
        // A missing ini file is skipped silently. Only a file that exists but fails to load stops
        // the run.
        if (iniFile != null) {
            File f = new File(iniFile);
            if (f.exists() == true) {
                try {
                    loadPropertiesFrom(iniFile, props);
                } catch (Exception ex) {
                    Debug.println(Debug.CRITICAL, "Failed to read default initialization file " + iniFile);
                    // Null tells executeOn to print usage instead of running the application.
                    return null;
                }
            }
        }

        // Apply all system properties possibly overwriting any ini properties.
        loadPropertiesFrom(System.getProperties(), props);

        // Return the object.
        return props;
    }//end method

    /**
     * Stores all the default properties define into the given Properties
     * object.
     *
     * @param defProps The default properties defined for the application.
     * @param props The Properties object into which these properties should be
     * stored.
     */
    private void loadPropertiesFrom(String defProps[][], Properties props) {
        // A null template is allowed. Each row needs at least two entries, and Properties rejects
        // a null key or value with NullPointerException.
        if (defProps != null) {
            for (int i = 0; i < defProps.length; i++) {
                String key = defProps[i][0];
                String value = defProps[i][1];
                props.put(key, value);
            }//end for
        }//end if
    }//end method

    /**************************************************************************
     * Stores all the properties contained in an ini or system file into the
     * given Properties object.
     *************************************************************************/
    private void loadPropertiesFrom(String iniFile, Properties props) throws Exception {
        // The file is loaded into a separate object, so a load that fails partway adds nothing to
        // props.
        Properties newProps = new Properties();

        try {
            FileInputStream fis = new FileInputStream(iniFile);
            newProps.load(fis);
            fis.close();
        } catch (Exception ex) {
            msgCannotReadFrom(iniFile, ex.getMessage());
            // Rethrown so that loadProperties returns null. The message was already written to
            // both the debug log and System.err.
            throw ex;
        }//end try catch

        loadPropertiesFrom(newProps, props);
    }//end method

    /**
     * Stores all the properties contained a Properties object into another
     * Properties object.
     *
     * @param source The Properties object to retrieve properties from.
     * @param target The Properties object into which the properties from the
     * source should be read.
     */
    private void loadPropertiesFrom(Properties source, Properties target) {
        Enumeration en = source.propertyNames();
        while (en.hasMoreElements()) {
            String key = (String)en.nextElement();
            String value = source.getProperty(key);
            target.put(key, value);
        }//end while
    }//end method

    /**
     * This method initializes the debugging environment based on the
     * properties passed to <code>main</code>, which are retrieved as they
     * are relevant.
     *
     * @param props The properties specified in the <code>main</code> method
     * on the command line
     */
    private void initializeDebug(Properties props) {
        // Send debug output to the console when debugging is enabled.
        if (Debug.getDebugConfiguration().isEnabled()) {
            // Console output is added only when the debug configuration is already enabled.
            Debug.addOutputToConsole();
        }//end if

        // Set the output file if one has been passed in.
        String filename = props.getProperty(DEBUG_OUTPUT_FILE_PROPERTY);
        if (filename != null) {
            try {
                // A debug output file that cannot be opened is reported, and the application
                // continues without it.
                Debug.addOutputToFile(filename);
            } catch (Exception ex) {
                msgCannotWriteTo(filename, ex.getMessage());
            }//end try catch
        }//end if

        // This becomes null only after a filter file has been read successfully. Otherwise it is
        // registered through Debug.addPackage.
        String defaultPkg = "";
        //Set the filter file if one has been passed in.
        filename = props.getProperty(DEBUG_FILTER_FILE_PROPERTY);
        if (filename != null) {

            File f = new File(filename);
            // A missing filter file is reported, not thrown, and the fallback package is still
            // added.
            if (!f.exists()) {
                msgCannotReadFrom(filename, "File does not exist");
            } else {
                try {
                    Debug.readFilterFile(filename);
                    defaultPkg = null;
                } catch (Exception ex) {
                    msgCannotReadFrom(filename, ex.getMessage());
                }//end try catch
            }//enf if
        }//end if

        if (defaultPkg != null) {
            Debug.addPackage(defaultPkg);
        }//end if

        // Logged after the outputs are attached, so the line reaches the console or file set up
        // above.
        Debug.println(Debug.INFORMATIONAL, "DEBUG INITIALIZED");
    }//end method

    /**
     * Messages also go to System.err because loadProperties can fail before initializeDebug has
     * attached any debug output.
     */
    private void msgCannotReadFrom(String filename, String reason) {
        Debug.println(Debug.CRITICAL, "Cannot read from file \"" + filename + "\": " + reason);
        System.err.println("Cannot read from file \"" + filename + "\": " + reason);
    }//end method

    private void msgCannotWriteTo(String filename, String reason) {
        Debug.println(Debug.CRITICAL, "Cannot write to file \"" + filename + "\": " + reason);
        System.err.println("Cannot write to file \"" + filename + "\": " + reason);
    }//end method

}//end class
