/*
 * Holds the constants that client and server code share: literal names, file and directory paths,
 * size and count limits, defaults, typed VMParameters.VMParameter handles and DebugTag handles.
 * Path constants are built from smaller pieces joined with SEP, so their final text depends on the
 * host separator, and a few also depend on system properties read once at load. The parameter and
 * tag fields come from factory calls that run in declaration order when the interface is first
 * initialized, so any field used to build another must be declared above it. Several plain
 * defaults pair with a parameter's bounds, such as 45 retention days inside 1 to 365.
 */
package com.obroren.efcm.commonbase;

import com.obroren.efcm.debug.DebugTag;
import com.obroren.efcm.util.VMParameters;

import java.io.File;

/**
 * Only fields are declared, and all are implicitly public, static and final. Fields set from
 * literals are compile-time constants, which Java binds into each class that uses them, so every
 * user must be recompiled after such a value is edited. Computed fields, such as SEP or the
 * VMParameter handles, are read from this interface at run time.
 */
public interface CommonConstants
{
    /**
     * Java matches charset names without regard to case, so this lowercase spelling resolves to
     * UTF-8 anywhere a charset name is accepted.
     */
    public static final String ENCODING              = "utf-8";
    /**
     * Read once from the JVM when the interface initializes: \r\n on Windows and \n on most other
     * systems. Setting line.separator later does not change this field.
     */
    public static final String LINE_SEPARATOR        = System.getProperty("line.separator");

    /**
     * Only the key text is held here, with no default alongside it. The ms suffix marks the value
     * as milliseconds.
     */
    public static final String PERFORMANCE_ANIMATION_DELAY_MILLISECONDS = "performance.animation.delay.ms";

    /**
     * These are fixed lookup strings, so the code that registers a service and the code that looks
     * it up must use exactly the same text. Both sides pick up a rename only when both are built
     * against this interface.
     */
    public static final String   SERVER_LOOKUP_NAME = "SANMgr";
    public static final String VERSION_LOOKUP_NAME = "SMPApplicationVersion";
    public static final String PATCH_MANAGER_LOOKUP_NAME = "PatchManager";
    public static final String FILE_TRANSFER_MANAGER_LOOKUP_NAME = "FileTransferManager";
    public static final String SMIS_CLIENT_IDENTIFIER = "SMI-S"; 
    
    //For New Server Information
    public static final String SERVER_INFORMATION_LOOKUP_NAME = "SMPApplicationServerInformation";    
    /**
     * These key names pair with SERVER_INFORMATION_LOOKUP_NAME just above. This interface fixes
     * only their spelling, not the type of value stored under them.
     */
    public static final String SERVER_INFORMATION_VERSION_KEY = "ServerVersion";
    public static final String SERVER_INFORMATION_SSL_KEY = "SslEnableState";
    
    /**
     * These base names match the bin/ServerParameters.properties and
     * bin/ClientParameters.properties paths further down, without the directory and the extension.
     */
    public static final String SERVER_PARAMETER = "ServerParameters";
    public static final String CLIENT_PARAMETER = "ClientParameters";
    /**
     * Ends in a forward slash, so appending a name gives a path such as Server/x on every
     * platform. By contrast, SERVER + SEP uses the host's separator.
     */
    public static final String SERVER_PREFIX = "Server/"; 
    /**
     * Same text as SAVE_LOG_FILE_PATH further down. The two are separate constants, so changing
     * one leaves the other as it is.
     */
    public static final String SAVE_LOG = "savelog";
    
    //ldap Static Parameters
    public static final String LDAP_ONLY = "LDAP Only";
    /**
     * The three login modes are distinct strings containing spaces and capitals, and any equals
     * comparison against them is exact.
     */
    public static final String LOCAL_ONLY= "Local Only";
    public static final String LDAP_THEN_LOCAL = "LDAP Then Local";
    public static final String CLIENT_IP = "Client_IP";

	//Router Constants
	public static final String ROUTER_CONFIG_CHANGE_LOGGER_REPORTS_ROOT = "httpRoot/ConfigChangeReports/";
	/**
	 * Both roots use literal forward slashes and end with a separator, so a file name can be
	 * appended directly. Java's File accepts '/' on Windows as well.
	 */
	public static final String ROUTER_CONFIG_CHANGE_LOGGER_CONFIG_ROOT = "Server/SavedConfigData/";

    /**
     * The extensions carry no leading dot, so one must be added when building a name: "fabric" +
     * "." + SAN_EXTENSION gives fabric.san.
     */
    public static final String   SAN_EXTENSION      = "san";
    public static final String   LOG_EXTENSION      = "log";
    public static final String   AUTO_DISCOVERED_SAN = "Local_SAN";
    public static final String   PLAN_EXTENSION     = "pln";
    public static final String   ZIP_EXTENSION      = "zip";
    
    /**
     * LOCAL_HOST is a plain host name and needs no brackets.
     */
    public static final String LOCAL_HOST = "localhost";
    /**
     * The IPv6 loopback ::1 in square brackets, which is the form needed when an IPv6 literal is
     * followed by a port, as in [::1]:8080.
     */
    public static final String LOCAL_HOST_IPV6 = "[" + "::1" + "]";
    
    /**
     * Taken from File.separator at run time, so every path built from SEP differs by host. For
     * example, ETC_CONF is etc\conf on Windows and etc/conf on Unix-like systems.
     */
    public static final String SEP = File.separator;

    /**
     * ETC and CONF are single path segments with no separator. Only the combined constants insert
     * SEP.
     */
    public static final String ETC = "etc";
    public static final String CONF = "conf";
    public static final String ETC_CONF = ETC + SEP + CONF;

    /**
     * LOG_DIR has no trailing separator, while LOG_FILE_PREFIX below adds one.
     */
    public static final String LOG_DIR = "log";
    /**
     * Because of the trailing separator, a file name can be appended directly: LOG_FILE_PREFIX +
     * CLIENT_STARTUP_LOG_FILE_NAME gives log/client_startup.log on Unix-like hosts.
     */
    public static final String LOG_FILE_PREFIX = LOG_DIR + SEP;

    /**
     * The startup, error and support logs each come as a client name, a server name, a backup
     * count and a size. The three groups use 4 and 500000, 1 and 100000, and 9 and 5000000
     * respectively.
     */
    public static final String CLIENT_STARTUP_LOG_FILE_NAME = "client_startup.log";
    public static final String SERVER_STARTUP_LOG_FILE_NAME = "server_startup.log";
    public static final int    STARTUP_LOG_FILE_BACKUP_COUNT = 4;
    /**
     * The sizes carry no unit in their names. The support size is ten times the startup size and
     * fifty times the error size.
     */
    public static final int    STARTUP_LOG_FILE_SIZE = 500000;

    public static final String CLIENT_ERROR_LOG_FILE_NAME = "client_errors.log";
    public static final String SERVER_ERROR_LOG_FILE_NAME = "server_errors.log";
    /**
     * The error group keeps the fewest backups, one, against four for startup and nine for
     * support.
     */
    public static final int ERROR_LOG_FILE_BACKUP_COUNT = 1;
    public static final int ERROR_LOG_FILE_SIZE = 100000;

    public static final String CLIENT_SUPPORT_LOG_FILE_NAME = "client_support.log";
    public static final String SERVER_SUPPORT_LOG_FILE_NAME = "server_support.log";
    public static final int    SUPPORT_LOG_FILE_BACKUP_COUNT = 9;
    public static final int    SUPPORT_LOG_FILE_SIZE = 5000000;
    
    /**
     * Pairs with MAX_EVENT_ARRIVAL_RATE further down. The value 500 lies inside that parameter's
     * trailing bounds of 10 and 10000.
     */
    public static final int DEFAULT_MAX_EVENT_ARRIVAL_RATE     = 500;

    /**
     * These top-level directory names are combined by the path constants below. CLIENT has the
     * same text as CLIENT_CATEGORY, but the two are separate constants.
     */
    public static final String CLIENT    = "Client";
    public static final String COMMON    = "Common";
    public static final String SERVER    = "Server";
    public static final String RESOURCES = "resources";
    public static final String LICENSEFILE = "Eula.txt";
    /**
     * Each directory joins a top-level name and fixed segments with SEP and has no trailing
     * separator; on Unix-like hosts this one is Client/Config/Properties. A file is therefore
     * appended as dir + SEP + name, as RPORT_ERROR_FILE does.
     */
    public static final String CONFIG_PROPERTIES_DIR = CLIENT + SEP+ "Config" + SEP + "Properties";
    public static final String COMMON_CONFIG_PROPERTIES_DIR = COMMON + SEP+ "Config" + SEP + "Properties";
    public static final String COMMON_CONFIG_OTHER_DIR = COMMON + SEP + "Config" + SEP + "Other";
    /**
     * Although its name has no prefix, this directory is rooted at SERVER, giving
     * Server/Config/Other on Unix-like hosts.
     */
    public static final String CONFIG_OTHER_DIR = SERVER + SEP + "Config" + SEP + "Other";
    public static final String CLIENT_CONFIG_OTHER_DIR = CLIENT + SEP + "Config" + SEP + "Other";
    /**
     * Both data directories sit under SERVER and Data, for example Server/Data/SANs and
     * Server/Data/Planning on Unix-like hosts.
     */
    public static final String SANDATA_DIR = SERVER + SEP + "Data" + SEP + "SANs";
    public static final String PLANDATA_DIR = SERVER + SEP + "Data" + SEP + "Planning";
    /**
     * A relative directory with no trailing separator, unlike the JRE directory constants that
     * follow.
     */
    public static final String DB_DRIVER_DIR = SERVER + SEP + "DatabaseDrivers";

    /**
     * Null when smp.export.jre_ext_dir is not set, since System.getProperty returns null for a
     * missing key. It is read once when the interface initializes.
     */
    public static final String JRE_EXT_DIR_PROPERTY = System.getProperty("smp.export.jre_ext_dir");
    /**
     * Uses the property text exactly as given when it is present, and otherwise falls back to
     * Common/jre/lib/ext/ with a trailing separator. With -Dsmp.export.jre_ext_dir=/x the result
     * is /x, with no separator added.
     */
    public static final String JRE_DIR = ( JRE_EXT_DIR_PROPERTY != null) ? JRE_EXT_DIR_PROPERTY : COMMON + SEP + "jre" + SEP + "lib" + SEP + "ext" + SEP;
    /**
     * A relative form without the COMMON root, resolved against whatever working directory the
     * caller uses.
     */
    public static final String ALT_JRE_DIR = "jre" + SEP + "lib" + SEP + "ext" + SEP;
    /**
     * The absolute forms prefix user.dir, the JVM's start directory, captured at initialization.
     * With user.dir set to /opt/app, HPUX_JRE_DIR, ALT_AIX_JRE_DIR and UNIX_JRE_DIR all give
     * /opt/app/jre/lib/ext/, while AIX_JRE_DIR gives /opt/app/Common/jre/lib/ext/.
     */
    public static final String HPUX_JRE_DIR = System.getProperty("user.dir") + SEP + "jre" + SEP + "lib" + SEP + "ext" + SEP;
    public static final String AIX_JRE_DIR = System.getProperty("user.dir") + SEP + COMMON + SEP + "jre" + SEP + "lib" + SEP + "ext" + SEP;
    public static final String ALT_AIX_JRE_DIR = System.getProperty("user.dir") + SEP + "jre" + SEP + "lib" + SEP + "ext" + SEP;
    public static final String UNIX_JRE_DIR = System.getProperty("user.dir") + SEP + "jre" + SEP + "lib" + SEP + "ext" + SEP;
    
    /**
     * Full relative file paths, such as Client/Config/Properties/RPortErrors.csv on Unix-like
     * hosts.
     */
    public static final String RPORT_ERROR_FILE = CONFIG_PROPERTIES_DIR + SEP + "RPortErrors.csv";
    public static final String SBOK_ERR_DEF_FILE = CONFIG_PROPERTIES_DIR + SEP + "SbokErrDefns.csv";

    /**
     * A single relative segment. The parameter file paths below spell out bin/ literally instead
     * of using this constant.
     */
    public static final String BIN_DIR = "bin";
    
    /**
     * The four-letter word null as text, which is distinct from a null reference. Comparisons
     * against it match only that string.
     */
    public static final String NULL_STRING = "null";
    /**
     * These lowercase spellings match what Boolean.toString produces and what Boolean.parseBoolean
     * accepts.
     */
    public static final String TRUE_STRING = "true";
    public static final String FALSE_STRING = "false";

    /**
     * Capitalized display words, unlike TRUE_STRING and FALSE_STRING.
     */
    public static final String ENABLED_STRING = "Enabled";
    public static final String DISABLED_STRING = "Disabled";    

    /**
     * An alias of SERVER, holding the same text, Server.
     */
    public static final String SERVER_DIRECTORY = SERVER;
    /**
     * Server/serverinit.txt on Unix-like hosts. The path is relative, so it resolves against the
     * working directory.
     */
    public static final String SERVER_INIT_FILE = SERVER + SEP + "serverinit.txt";

    public static final String MESERVICE_PROPERTY = "MEService"; 

    // Common property names
    public static final String DEPLOYMENT_PREFIX_PARAMETER_NAME = "smp.deployment.prefix";
    public static final String SSL_KEY_TRUST_STOTRE_PASSWORD = "password";
    /**
     * A property name followed by the two edition strings defined for it. The values are short
     * uppercase codes and are compared exactly.
     */
    public static final String SMP_EDITION = "smp.edition";
    public static final String SMP_SE_EDITION = "SE";
    public static final String SMP_EE_EDITION = "EE";

    /**
     * Both directories have leading and trailing slashes, so a file name can be appended directly.
     * They are written with '/' rather than SEP.
     */
    public static final String FEATURE_DESCRIPTIONS_DIR="/FeatureDescriptions/";
    public static final String SALES_MESSAGES_DESCRIPTIONS_DIR="/MinimapMessages/";
    public static final String LICENSE_KEY="ShowLicense";
    public static final String UPGRADE_KEY = "ShowUpgrade";
    /**
     * Starts with a slash, unlike the bin/ parameter file paths below, which are relative.
     */
    public static final String SERVER_CONFIG_PROP_FILE_PATH = "/Server/config.properties";

    /**
     * A relative path with a literal '/', so it is the same text on every host. Its base name
     * matches SERVER_PARAMETER.
     */
    public static final String SERVER_PARAMETER_FILE_PATH = "bin/ServerParameters.properties";

    public static final String CLIENT_PARAMETER_FILE_PATH = "bin/ClientParameters.properties";

    public static final String CLIENT_CONFIG_FILE_PATH ="/Client/config.properties"; 
    /**
     * The .bat extension ties this script path to the Windows command processor.
     */
    public static final String STOP_CALLHOME_FILE_PATH = "bin/Stop_CallHome_Service.bat"; 

    /**
     * Same text as SAVE_LOG, savelog, kept as a separate constant.
     */
    public static final String SAVE_LOG_FILE_PATH = "savelog";
    
    /** Property names **/
    public static final String DISCOVERY_POLLING_PROPERTY = "smp.server.discovery.polling";
    /**
     * These are property keys only. No defaults or bounds are attached to them here, unlike the
     * VMParameter fields below.
     */
    public static final String DISCOVERY_POLLING_UNIT_CODE_PROPERTY = "smp.server.discovery.polling_unit";
    public static final String DISCOVERY_TIMEOUT_PROPERTY = "smp.server.discovery.timeout";
    public static final String DISCOVERY_ENABLED_PROPERTY = "smp.server.discovery.enabled";

    /** Name for exporting topology to JPEG map. */
    public static final String EXPORT_JPEG_NAME = "PhysicalMap";

    /** Server definition import file header. */
    public static final String SERVER_DEFINITION_IMPORT_FILE_HEADER = 
        "Port Name (WWN), Server name (first line not read - serves only to " +
        "remind users to the needed contents of the file)"; 
    /** Port label and node label definition import file header. */
    public static final String [] OBJECT_PROPERTIES_IMPORT_FILE_HEADER_PREFIXES = 
        {
                "Port Name",
                "Port WWN",
                "Node Name",
                "Node WWN",
        };

    /**
     * Common keystore.
     */
    public static final String SSL_COMMON_KEY_STORE_NAME = CommonConstants.COMMON_CONFIG_OTHER_DIR + CommonConstants.SEP + "common.keystore";
    /**
     * Both are standard names in the Java security APIs: JKS is a KeyStore type and SSL is an
     * SSLContext protocol name.
     */
    public static final String SSL_STORE_TYPE = "JKS";
    public static final String SSL_ALGORITHM = "SSL";
 
    /**
     * Process exit codes. Shells and scripts treat 0 as success and nonzero as failure, so
     * ERROR_EXIT_VALUE is 1.
     */
    public static final int EXIT_VALUE_SUCCESS = 0;
    public static final int ERROR_EXIT_VALUE = 1;

    public static final String COMMON_MESSAGE_TITLE_KEY  = "common.message.title.text";

    public static final String AUTOLOGIN_ID_KEY = "autologin.id.text";
    public static final String  AUTOLOGIN_PWD = "<AutoLogin>";

    public static final String IMPORT_SESSION_MARKER = "%%IMPORT%%";
    
    /*
     * To Display the Default Log Entrires limit
     */
    public static final int DEFAULT_LOG_ENTRY_LIMIT=2000;
    /**
     * Preset entry counts, all below DEFAULT_LOG_ENTRY_LIMIT of 2000.
     */
    public static final int SHOW_1000_EVENTS=1000;
    public static final int SHOW_500_EVENTS=500;
    public static final int SHOW_200_EVENTS=200;

    /* Default Retention period of Events*/
    public static final int DEFAULT_LOG_RETENTION_DAYS = 45; // 45 days
    /**
     * The 1000 MB default lies within the 1 to 4096 bounds of MAX_EVENT_LOG_DISK_SPACE_PARAMETER.
     * The 45 days above lie within the 1 to 365 bounds of MAX_EVENT_LOG_RETENTION_DAYS_PARAMETER.
     */
    public static final int DEFAULT_LOG_DISK_SPACE = 1000; // 1000Mb 
    
    /* Default Retention period of Security Events*/
    public static final int DEFAULT_SECURITY_LOG_RETENTION_DAYS = 45; // 45 days
    /**
     * The security default of 100 MB is a tenth of the general one, with the same 45-day
     * retention. Both values fit the bounds of the security parameters further down.
     */
    public static final int DEFAULT_SECURITY_LOG_DISK_SPACE = 100; // 100Mb 
    
	/**
	 * The serial version UID.
	 */
	public static final long serialVersionUID = 1l;
	
	// debug categories
	public static final String DEBUG_CATEGORY        = "Debug";

	// seperate RPC (remote callable object) from peer version of the server
	public static final String RPC_CATEGORY          = "RPC";
    /**
     * Kept apart from RPC_CATEGORY, as the note above says. PEER_MANAGER_PORT_PARAMETER and
     * PEER_MANAGER_MASK_PARAMETER use this category.
     */
    public static final String PEER_CATEGORY         = "Peers";

    /**
     * Category strings are passed as the second argument of createVMParameter to group parameters.
     * A few parameters below pass inline strings instead, such as Platform and SymmetrixDiscovery.
     */
    public static final String HEARTBEAT_CATEGORY    = "Heartbeat";
    public static final String DEPLOYMENT_CATEGORY   = "Deployment";
    public static final String CORE_MODEL_CATEGORY   = "CoreModel";

    public static final String SERVICE_CATEGORY      = "Service";
    public static final String TEST_CATEGORY         = "Test"; 
    public static final String SYSTEM_CATEGORY       = "System"; 
    /**
     * Same text as CLIENT, yet a separate constant used here as a category.
     */
    public static final String CLIENT_CATEGORY       = "Client";
    public static final String INSTALL_CATEGORY      = "Install";
    public static final String ECC_API_CATEGORY      = "EccApiServer";
    public static final String DISCOVERY_CATEGORY    = "Discovery";
    public static final String CLI_PROXY_CATEGORY    = "CliProxy";
    public static final String WEB_PROXY_CATEGORY    = "WebProxy";
    public static final String I10K_DISCOVERY_CATEGORY    = "I10KDiscovery";
    public static final String NETAPP_CATEGORY       = "NetApp";
    
    public static final String LOGIN_PASSWORD = "LOGIN PASSWORD";
    public static final String LOGIN_PARAMS = "LOGIN PARAMS";
    /**
     * The three address-mode codes 0, 1 and 2 are all distinct. DUAL_IP is a third value, not the
     * bitwise combination of the other two, since IPV4 | IPV6 gives 1, which equals IPV6.
     */
    public static final int IPV4 = 0;
	public static final int IPV6 = 1; 
    public static final int DUAL_IP = 2;
	
	// These are the system-established parameters that allow customization of the system.
	// If a property is a simple flag, then define the type as null;
	// some properties are really strings (such as IP address) so they need a parse type set.
    public static final VMParameters.VMParameter LOGIN_BAD_DNS_LOOKUP_TIMEOUT = VMParameters.createVMParameter(
            "smp.login.lookupTimeout",  CommonConstants.CLIENT_CATEGORY,
            "Sets the quick timeout value (in Seconds) of sockets during lookup in the Login Dialog", Integer.class, 2, 90);

	/**
	 * The trailing pair 0 and 9999 follows the same pattern as RMI_REGISTRY_PARAMETER, whose
	 * description states the range [0, 65535] that it passes as its own pair.
	 */
	public static final VMParameters.VMParameter CALLBACK_RETRY_PARAMETER = VMParameters.createVMParameter(
			"smp.callback.retries", CommonConstants.RPC_CATEGORY, 
			"Number of times server will retry a client callback before declaring the client lost", Integer.class, 0, 9999);

	/**
	 * Seconds, according to the description, with the same 0 to 9999 pair as the callback retries
	 * above.
	 */
	public static final VMParameters.VMParameter FILETRANSFER_TIMEOUT_PARAMETER = VMParameters.createVMParameter(
			"smp.fileTransfer.timeout", CommonConstants.SYSTEM_CATEGORY, 
			"Time in SECONDS to wait on FileTransfer activity before timing out and giving up on file transfer", Integer.class, 0, 9999);

	/**
	 * A null type marks a simple flag, as the note above LOGIN_BAD_DNS_LOOKUP_TIMEOUT explains.
	 * Its descriptions speak of it being defined rather than of a value.
	 */
	public static final VMParameters.VMParameter PASSIVE_CALLBACKS_VERBOSE_PARAMETER = VMParameters.createVMParameter(
			"smp.callback.passive.verbose", CommonConstants.RPC_CATEGORY, 
			"If defined, passive callback system will give verbose debug output", null);

	/**
	 * Shares RPC_CATEGORY with the verbose switch above. The descriptions tie that verbose output
	 * to the passive callback mode this flag selects.
	 */
	public static final VMParameters.VMParameter PASSIVE_CALLBACKS_PARAMETER = VMParameters.createVMParameter(
			"smp.callback.passive", CommonConstants.RPC_CATEGORY, 
			"If defined, server will not call the client, client must retrieve messages", null);

	/**
	 * A null-typed flag in SERVICE_CATEGORY. Its description ties it to running as a system
	 * service or daemon.
	 */
	public static final VMParameters.VMParameter SERVICE_PARAMETER = VMParameters.createVMParameter(
			"smp.service", CommonConstants.SERVICE_CATEGORY, 
			"Set when the application is being run as a Win32Service or Unix daemon", null);

	/**
	 * Uses the standard java.rmi.server.hostname key rather than an smp. name. Setting it
	 * therefore also reaches the RMI runtime, which reads that property for the address in its
	 * remote references.
	 */
	public static final VMParameters.VMParameter RMI_HOSTNAME_PARAMETER = VMParameters.createVMParameter(
			"java.rmi.server.hostname", CommonConstants.RPC_CATEGORY, 
			"Forces RMI to use specified hostname as RMI return address, can be specific address or a pattern such as 172.x.x.x", String.class);

	/**
	 * String-typed, carrying one address pattern or a comma-separated list of them, such as
	 * 169.x.x.x,10.x.x.x, following the form in its description.
	 */
	public static final VMParameters.VMParameter AVOID_NIC_PARAMETER = VMParameters.createVMParameter(
			"smp.hostname.avoid", CommonConstants.RPC_CATEGORY, 
			"A pattern of an address or comma-separated list of patterns of addresses to avoid choosing in a multiple NIC machine, e.g. 169.x.x.x", String.class);

	public static final VMParameters.VMParameter SUBNET_MASK_PARAMETER = VMParameters.createVMParameter(
			"smp.subnetMask", CommonConstants.RPC_CATEGORY, 
			"Forces app to use this as the subnet mask", String.class);
	
	/**
	 * The debug switches share DEBUG_CATEGORY. This one and the two after it are null-typed flags.
	 */
	public static final VMParameters.VMParameter DEBUG_PARAMETER = VMParameters.createVMParameter(
			"smp.debug", CommonConstants.DEBUG_CATEGORY, 
			"Turns on the Debug output", null);

	public static final VMParameters.VMParameter DEBUG_TIME_FORMAT_PARAMETER = VMParameters.createVMParameter(
			"smp.debug.time.relative", CommonConstants.DEBUG_CATEGORY, 
			"Default format of debug showTime is full timestamp, this parameter makes it show seconds from start of app instead", null);

	public static final VMParameters.VMParameter DEBUG_ASSERT_PARAMETER = VMParameters.createVMParameter(
			"smp.debug.assert", CommonConstants.DEBUG_CATEGORY, 
			"If defined, Debug.assert calls will be made, this allows fast failure", null);

	/**
	 * String-typed, so a file name is expected as the value. The description equates it with the
	 * output setting of the ini file.
	 */
	public static final VMParameters.VMParameter DEBUG_FILE_OUTPUT_PARAMETER = VMParameters.createVMParameter(
			"smp.debug.fileOutput", CommonConstants.DEBUG_CATEGORY, 
			"Debug output will be sent to specified file, equivalent to <output=filename> in .ini file", String.class);

	/**
	 * Holds the same text as DEBUG_FILE_OUTPUT_PARAMETER's key. That parameter passes its own
	 * literal instead of this constant, so renaming one needs the other changed to keep them
	 * equal.
	 */
	public static final String DEBUG_FILE_OUTPUT_ARG = "smp.debug.fileOutput";

	/**
	 * Its lower bound is 10 rather than 0, and its upper bound is Integer.MAX_VALUE, in seconds
	 * according to the description.
	 */
	public static final VMParameters.VMParameter POLLING_DELAY_PARAMETER = VMParameters.createVMParameter(
			"smp.pollingDelay", CommonConstants.DISCOVERY_CATEGORY, 
			"Polling delay in SECONDS", Integer.class, 10, Integer.MAX_VALUE);

	/**
	 * Milliseconds, according to the description. Because the pair starts at 0, zero lies within
	 * the bounds.
	 */
	public static final VMParameters.VMParameter MEMORY_TRACE_POLLING_INTERVAL_PARAMETER = VMParameters.createVMParameter(
			"smp.client.memorytrace.polling", CommonConstants.DEBUG_CATEGORY,
			"Turns on memory tracing and sets the interval in MILLISECONDS", Integer.class, 0, Integer.MAX_VALUE);

	/**
	 * The description and the trailing pair agree on 0 to 65535, the full TCP port range.
	 */
	public static final VMParameters.VMParameter RMI_REGISTRY_PARAMETER = VMParameters.createVMParameter(
			"smp.registry.port", CommonConstants.RPC_CATEGORY, 
			"Run or look for the RMI registry on this port, value in range [0, 65535]", Integer.class, 0, 65535);
	
	/**
	 * A port number kept alongside the registry parameter. 51511 lies inside that parameter's 0 to
	 * 65535 pair.
	 */
	public static final int RMI_REGISTRY_PARAMETER_DEFAULT = 51511;

	/**
	 * 1099 is the RMI registry default that java.rmi.registry.Registry.REGISTRY_PORT defines.
	 */
	public static final int RMI_REGISTRY_PARAMETER_LEGACY = 1099;

	/**
	 * This parameter and REG_SOCKET_TIMEOUT_PARAMETER have the same description text but different
	 * keys, smp.socket.timeout and smp.regularSocket.timeout, so each is set on its own.
	 */
	public static final VMParameters.VMParameter SSL_SOCKET_TIMEOUT_PARAMETER = VMParameters.createVMParameter(
			"smp.socket.timeout", CommonConstants.RPC_CATEGORY, 
			"Sets the timeout in MILLISECONDS for custom sockets", Integer.class, 0, Integer.MAX_VALUE);

	public static final VMParameters.VMParameter REG_SOCKET_TIMEOUT_PARAMETER = VMParameters.createVMParameter(
			"smp.regularSocket.timeout", CommonConstants.RPC_CATEGORY, 
			"Sets the timeout in MILLISECONDS for custom sockets", Integer.class, 0, Integer.MAX_VALUE);

	/**
	 * String-typed, taking an address. It overlaps in purpose with RMI_HOSTNAME_PARAMETER but uses
	 * its own smp. key.
	 */
	public static final VMParameters.VMParameter LOCAL_HOST_ADDRESS_PARAMETER = VMParameters.createVMParameter(
			"smp.localhost.address", CommonConstants.RPC_CATEGORY, 
			"Forces RMI calls to use this address as the return address rather than the local address naturally determined by Java", String.class);

	/**
	 * An Integer port bounded 0 to 65535. The description names 4033 as the usual value, which
	 * this interface does not declare as a constant.
	 */
	public static final VMParameters.VMParameter PEER_MANAGER_PORT_PARAMETER = VMParameters.createVMParameter(
            "smp.peermanager.port", CommonConstants.PEER_CATEGORY,
			"Port for PeerManager UDP. Usually the our registered port (4033), but may be changed so that two management suites can run idependently on the same network", Integer.class, 0, 65535);

	/**
	 * Equal to the key text of PEER_MANAGER_PORT_PARAMETER above, which passes its own literal.
	 * The two strings must be kept identical by hand.
	 */
	public static final String PEER_MANAGER_PORT_ARG = "smp.peermanager.port";

	public static final VMParameters.VMParameter PEER_MANAGER_MASK_PARAMETER = VMParameters.createVMParameter(
            "smp.peermanager.mask", CommonConstants.PEER_CATEGORY,
			"Mask for PeerManager UDP. Usually 255.255.255.0 but can be changed for different network classes", String.class);

	/**
	 * Equal to the key text of PEER_MANAGER_MASK_PARAMETER above, under the same rule of keeping
	 * both spellings the same.
	 */
	public static final String PEER_MANAGER_MASK_ARG = "smp.peermanager.mask";

	public static final VMParameters.VMParameter CORE_MODEL_BROWSER_PARAMETER = VMParameters.createVMParameter(
			"smp.coremodel.browser", CommonConstants.DEBUG_CATEGORY, 
			"If defined, the CoreModelBrowser will be visible on startup", null);

	/**
	 * The period is in seconds and bounded 0 to Integer.MAX_VALUE. Taken with the missed-ping
	 * limit below, a period of 30 and a limit of 3 would mean about 90 seconds without beats
	 * before a session is abandoned, going by both descriptions.
	 */
	public static final VMParameters.VMParameter HEARTBEAT_PERIOD_PARAMETER = VMParameters.createVMParameter(
			"smp.heartbeat", CommonConstants.HEARTBEAT_CATEGORY, 
			"Heartbeat period in SECONDS", Integer.class, 0, Integer.MAX_VALUE);

	public static final VMParameters.VMParameter HEARTBEAT_MISSED_PINGS_PARAMETER = VMParameters.createVMParameter(
			"smp.heartbeat.missedPingLimit", CommonConstants.HEARTBEAT_CATEGORY, 
			"Number of missed beats before session will be abandoned", Integer.class, 0, Integer.MAX_VALUE);

	/**
	 * This parameter and the establish period below share the 0 to 800 pair and
	 * HEARTBEAT_CATEGORY. Refresh covers servers already in contact, while establish covers those
	 * not now in contact.
	 */
	public static final VMParameters.VMParameter SERVERID_REFRESH_CONNECTION_PERIOD_PARAMETER = VMParameters.createVMParameter(
			"smp.serverID.refresh", CommonConstants.HEARTBEAT_CATEGORY, 
			"Period in SECONDS for attempting to refresh contact data for servers already known to be in contact", Integer.class, 0, 800);

	public static final VMParameters.VMParameter SERVERID_ESTABLISH_CONNECTION_PERIOD_PARAMETER = VMParameters.createVMParameter (
			"smp.serverID.establish", CommonConstants.HEARTBEAT_CATEGORY, 
			"Period in SECONDS for attempting to refresh contact data for servers not now in contact", Integer.class, 0, 800);
	
	/**
	 * The key comes from DEPLOYMENT_PREFIX_PARAMETER_NAME, declared near the top, so the name is
	 * defined once and used both here and wherever the constant is read.
	 */
	public static final VMParameters.VMParameter DEPLOYMENT_PREFIX_PARAMETER = VMParameters.createVMParameter (
			CommonConstants.DEPLOYMENT_PREFIX_PARAMETER_NAME, CommonConstants.DEPLOYMENT_CATEGORY, 
			"Prefix is added to all resource names by Deployment. Also used by by some EmergencyResourses (persistence)", String.class);

	/**
	 * Seconds between persistences, bounded 0 to 1000.
	 * COREMODEL_PERSISTENCE_MODIFIED_ELEMENTS_PARAMETER below adds a count-based trigger beside
	 * this time-based one.
	 */
	public static final VMParameters.VMParameter COREMODEL_PERSISTENCE_INTERVAL_PARAMETER = VMParameters.createVMParameter (
			"smp.coremodel.persistence.interval", CommonConstants.CORE_MODEL_CATEGORY,
			"Indicates the interval in SECONDS between the core model persistences", Integer.class, 0, 1000);

    public static final VMParameters.VMParameter COREMODEL_PERSISTENCE_MODIFIED_ELEMENTS_PARAMETER = VMParameters.createVMParameter (
            "smp.coremodel.persistence.modifications", CommonConstants.CORE_MODEL_CATEGORY,
            "Core model will force a persistence operation when this many managed elements are updated.", 
            Integer.class, 0, Integer.MAX_VALUE);

	/**
	 * Typed Boolean.class rather than null like the flags, so a true or false value is expected
	 * here rather than mere presence.
	 */
	public static final VMParameters.VMParameter COREMODEL_PERSISTENCE_ZIP_TO_DISK  = VMParameters.createVMParameter (
			"smp.coremodel.persistence.zipToDisk", CommonConstants.CORE_MODEL_CATEGORY,
			"Do we want to zip byte arrays before saved to disk", Boolean.class);

	/**
	 * Milliseconds, unlike the seconds used by the heartbeat parameters. Mixing up the two units
	 * scales a value by a thousand.
	 */
	public static final VMParameters.VMParameter SERVER_CONTACT_TIMEOUT_PARAMETER = VMParameters.createVMParameter (
			"smp.serverContact.timeout", CommonConstants.RPC_CATEGORY,
			"Sets the timeout in MILLISECONDS for contacting a server",  Integer.class, 0, Integer.MAX_VALUE);

	/**
	 * A null-typed verbose flag in RPC_CATEGORY, as is the heartbeat verbose flag that follows.
	 */
	public static final VMParameters.VMParameter SERVER_CONTACT_VERBOSE_PARAMETER = VMParameters.createVMParameter (
			"smp.serverContact.verbose", CommonConstants.RPC_CATEGORY,
			"When defined, prints extra verbose debug output when contacting servers",  null);

	public static final VMParameters.VMParameter HEARTBEAT_VERBOSE_PARAMETER = VMParameters.createVMParameter (
			"smp.heartbeat.verbose", CommonConstants.RPC_CATEGORY,
			"When defined, prints extra verbose debug output about heartbeat",  null);

	public static final VMParameters.VMParameter WIZARD_MIGRATION_VERBOSE_PARAMETER = VMParameters.createVMParameter (
			"smp.wizard.migration.verbose", CommonConstants.INSTALL_CATEGORY,
			"When defined, prints extra verbose debug output during migration",  null);

	/**
	 * Milliseconds, according to the description. This Integer parameter passes no bounds pair,
	 * unlike most of the Integer parameters around it.
	 */
	public static final VMParameters.VMParameter INSTALL_SERVICE_WAIT_PARAMETER = VMParameters.createVMParameter (
			"smp.wizard.serviceWait", CommonConstants.INSTALL_CATEGORY,
			"When installing a service, will wait this long (in MILLISECONDS) for the service calls to work and server to start", Integer.class);

	/**
	 * The category is the inline string Platform rather than a constant. The ipconfig parameter
	 * below uses the same literal, so the two group together only while both spellings match.
	 */
	public static final VMParameters.VMParameter PLATFORM_TESTING_PARAMETER = VMParameters.createVMParameter (
			"smp.platform.testing", "Platform",
			"When defined to the name of a platform, this forces the Platform to pretend to be that platform", String.class);

	/**
	 * String-typed, naming a file whose contents replace the output of running the address-listing
	 * command, according to the description.
	 */
	public static final VMParameters.VMParameter IPCONFIG_TESTING_PARAMETER = VMParameters.createVMParameter (
			"smp.platform.ipconfig.testing", "Platform",
			"When defined this forces the Platform to read ipconfig (or ifconfig) output from the named file rather than exec an ipconfig process", String.class);

	/**
	 * Sets the interval for establishing telnet sessions with CNT UltraNet Edge devices.
	 */
	public static final VMParameters.VMParameter CNT_ULTRANET_TELNET_INTERVAL_PARAMETER = VMParameters.createVMParameter (
			"smp.server.device.CNTUltraNet.telnetinterval", CommonConstants.DEPLOYMENT_CATEGORY,
			"Sets the interval in MINUTES for establishing telnet sessions with CNT UltraNet Edge devices", Integer.class, 0, Integer.MAX_VALUE);

	/**
	 * Sets the interval for establishing telnet sessions with Cisco SN5428 devices.
	 */
	public static final VMParameters.VMParameter CISCO_SN5428_TELNET_INTERVAL_PARAMETER = VMParameters.createVMParameter (
			"smp.server.device.CiscoSN5428.telnetinterval", CommonConstants.DEPLOYMENT_CATEGORY,
			"Sets the interval in MINUTES for establishing telnet sessions with Cisco SN5428 devices", Integer.class, 0, Integer.MAX_VALUE);

    /**
     * A constant to use for skipping symmetrix volume discovery.
     */
	public static final String SYMMETRIX_FAST_DISCOVERY_ARG = "smp.symmetrix.forceFastDiscovery";

    /**
     * If set, symmetrix volume discovery is skipped.
     */
	public static final VMParameters.VMParameter SYMMETRIX_FAST_DISCOVERY_PARAM = VMParameters.createVMParameter (
			CommonConstants.SYMMETRIX_FAST_DISCOVERY_ARG, "SymmetrixDiscovery",
    		"Skip symmetrix volume discovery", null);
    
    
	public static final VMParameters.VMParameter SUSPEND_LOCAL_HEARTBEAT_PARAMETER = VMParameters.createVMParameter (
			"smp.heartbeat.local.suspend", CommonConstants.HEARTBEAT_CATEGORY,
			"If set, the local heartbeat will not beat, this helps tremendously when debugging contact problems",  null);

	/**
	 * The lower bound is 1 rather than 0, so the bounds exclude zero threads. The upper bound is
	 * 100.
	 */
	public static final VMParameters.VMParameter THREADPOOL_THREADCOUNT_MAX_PARAMETER = VMParameters.createVMParameter (
			"smp.pooledthread.maxcount", CommonConstants.SYSTEM_CATEGORY,
			"Specifies the maximum number of threads in the server threadpool",  Integer.class, 1, 100);

	public static final VMParameters.VMParameter MONITOR_MESSAGE_QUEUE_SIZE_PARAMETER = VMParameters.createVMParameter (
			"smp.messagequeue.size.monitor", CommonConstants.SYSTEM_CATEGORY,
			"When present, PassiveDispatcher will record the memory size high water marks of the queue, not this only works for polling clients",  null);

	/**
	 * String-typed locale variant, grouped in SYSTEM_CATEGORY with the flavor parameter below.
	 */
	public static final VMParameters.VMParameter LOCALE_CUSTOMIZATION_PARAMETER = VMParameters.createVMParameter (
			"smp.locale.customization", CommonConstants.SYSTEM_CATEGORY, 
			"Specifies the variant locale for customization", String.class);

	/**
	 * A free-form String whose description gives oem_cm_windows as an example value.
	 */
	public static final VMParameters.VMParameter FLAVOR_PARAMETER = VMParameters.createVMParameter (
			"smp.flavor", CommonConstants.SYSTEM_CATEGORY, 
			"Specifies the flavor (example : oem_cm_windows)", String.class);

	/**
	 * Starting port for the port number algorithm.
	 */
	public static final VMParameters.VMParameter PORT_ALGORITHM_START_PORT_PARAMETER = VMParameters.createVMParameter (
			"smp.portAlgorithm.lowPort", CommonConstants.RPC_CATEGORY, 
			"The port number algorithm will begin on this port number", Integer.class, 0, 65536);

	/**
	 * Megabytes, according to the description, bounded 0 to 10000.
	 */
	public static final VMParameters.VMParameter MP_RELATIVE_MAX = VMParameters.createVMParameter (
			"smp.Mp.max", CommonConstants.SYSTEM_CATEGORY, 
			"The 'max memory' for client status displays, MB", Integer.class, 0, 10000);

	/**
	 * String-typed directory in INSTALL_CATEGORY. No default directory is declared beside it.
	 */
	public static final VMParameters.VMParameter CALLHOME_DIRECTORY_PARAMETER = VMParameters.createVMParameter (
			"smp.callhome.directory", CommonConstants.INSTALL_CATEGORY, 
			"Specifies the call home working directory", String.class);

    /**
     * Specifies the maximum number of days of log events kept on disk.
     */
	public static final VMParameters.VMParameter MAX_EVENT_LOG_RETENTION_DAYS_PARAMETER = VMParameters.createVMParameter (
			"smp.log.maxLogRetentionDays", CommonConstants.SERVICE_CATEGORY, 
    		"Specifies the maximum number of days an SANavigator event is kept on disk", Integer.class, 1, 365);

    /**
     * Specifies the maximum number of days of security log events kept on disk.
     */
	public static final VMParameters.VMParameter MAX_SECURITY_EVENT_LOG_RETENTION_DAYS_PARAMETER = VMParameters.createVMParameter (
			"smp.log.maxSecurityLogRetentionDays", CommonConstants.SERVICE_CATEGORY, 
    		"Specifies the maximum number of days an SANavigator security event is kept on disk", Integer.class, 1, 365);

	/**
	 * Passes an extra trailing true after the null type, as IGNORE_VERSION_INCOMPATIBILITIES does
	 * further down. Every other null-typed flag in this interface omits it.
	 */
	public static final VMParameters.VMParameter SHOW_SECRET_PARAMETERS = VMParameters.createVMParameter (
			"smp.vmparameter.showSecret", CommonConstants.DEBUG_CATEGORY, 
			"VMParameter Browser will show even secret parameters", null, true);

    /**
     * Specifies the maximum number of megabytes on disk to be used by the event subsystem.
     */
	public static final VMParameters.VMParameter MAX_EVENT_LOG_DISK_SPACE_PARAMETER = VMParameters.createVMParameter (
			"smp.log.maxLogDiskSpace", CommonConstants.SERVICE_CATEGORY, 
    		"Specifies the maximum number of mega bytes on disk to be used by the log subsystem", Integer.class, 1, 4096);

    /**
     * Specifies the maximum number of megabytes on disk to be used by the security event subsystem.
     */
	public static final VMParameters.VMParameter MAX_SECURITY_EVENT_LOG_DISK_SPACE_PARAMETER = VMParameters.createVMParameter (
			"smp.log.maxSecurityLogDiskSpace", CommonConstants.SERVICE_CATEGORY, 
    		"Specifies the maximum number of mega bytes on disk to be used by the security log subsystem", Integer.class, 1, 4096);

    /**
     * Specifies the port number in which the XML server, on the SANav Client side, is listen to.
     */
	public static final VMParameters.VMParameter XML_SERVER_PORT = VMParameters.createVMParameter (
			"smp.xml.xmlServerPort", CommonConstants.SERVICE_CATEGORY, 
    		"Specifies the port number in which the XML server, on the SANav Client side, is listen to", Integer.class, 1, 65536);

    /**
     * When present, calls to System.out.println() will show a stack trace to help track down illicit uses.
     */
	public static final VMParameters.VMParameter TATTLING_SYSTEM_OUT = VMParameters.createVMParameter (
			"smp.debug.tattlingSystemOut", CommonConstants.DEBUG_CATEGORY, 
			"When present, calls to System.out.println() will show a stack trace to help track down illicit uses",  null);

	/**
     * When present, code will attempt to ignore version incompatibilities, useful for developers.
     */
	public static final VMParameters.VMParameter IGNORE_VERSION_INCOMPATIBILITIES = VMParameters.createVMParameter (
			"smp.debug.ignoreVersionIncompatibilities", CommonConstants.DEBUG_CATEGORY, 
			"When present, code will attempt to ignore version incompatibilities, useful for developers",  null, true);

	/**
     * If set, NetApp discovery is single threaded, default is async, multi threaded.
     */
	public static final VMParameters.VMParameter NETAPP_SYNC_DISCOVERY = VMParameters.createVMParameter (
			"smp.netapp.sync", CommonConstants.NETAPP_CATEGORY, 
			"If set, NetApp discovery is single threaded, default is async, multi threaded",  String.class);

	/**
     * If set, NetApp discovery logs extra verbose output to console.
     */
	public static final VMParameters.VMParameter NETAPP_VERBOSE_PARAMETER = VMParameters.createVMParameter (
			"smp.netapp.verbose", CommonConstants.NETAPP_CATEGORY, 
			"If set, NetApp discovery logs extra verbose output to console.",  String.class);

	/**
     * If set, NetApp discovery uses PerformanceBenchmark
     */
	public static final VMParameters.VMParameter NETAPP_BENCHMARK_PARAMETER = VMParameters.createVMParameter (
			"smp.netapp.benchmark", CommonConstants.NETAPP_CATEGORY, 
			"If set, NetApp discovery uses PerformanceBenchmark.",  String.class);
	
	/**
     * If set, NetApp discovery logs ZAPI debug output.
     */
	public static final VMParameters.VMParameter NETAPP_SHOW_ZAPI_PARAMETER = VMParameters.createVMParameter (
			"smp.netapp.showzapi", CommonConstants.NETAPP_CATEGORY, 
			"If set, NetApp discovery logs zapi command and response according to smp.netapp.showzapilist.",  String.class);
	
	/**
     * CSV list of the ZAPI commands whose command/response is logged; an empty list means all.
     */
	public static final VMParameters.VMParameter NETAPP_SHOW_ZAPI_LIST_PARAMETER = VMParameters.createVMParameter (
			"smp.netapp.showzapilist", CommonConstants.NETAPP_CATEGORY, 
			"A CSV list of NetApp zapi commands logged if smp.netapp.showzapilist defined. Empty list means 'all'.",  String.class);
	
	/**
     * If set, NetApp internal objects are logged to console after filer discovery.
     */
	public static final VMParameters.VMParameter NETAPP_SHOW_OBJECTS = VMParameters.createVMParameter (
			"smp.netapp.showobjects", CommonConstants.NETAPP_CATEGORY, 
			"If set, NetApp internal objects are logged to console after filer discovery.",  String.class);
	
	/**
     * If set, NetApp discovery plug will not swap FC port so ports will be physically belong to the node
     */
	public static final VMParameters.VMParameter NETAPP_NO_SWAPPING_FCPPORT_PARAMETER = VMParameters.createVMParameter (
			"smp.netapp.noSwappingPort", CommonConstants.NETAPP_CATEGORY, 
			"If set, NetApp discovery plug will not swap FC port so ports will be physically belong to the node",  String.class);
	
	public static final VMParameters.VMParameter NETAPP_REPORTING_ALL_FCPPORT_PARAMETER = VMParameters.createVMParameter (
			"smp.netapp.reportingAllFcpPort", CommonConstants.NETAPP_CATEGORY, 
			"If set, NetApp discovery plug will not swap FC port so ports will be physically belong to the node",  String.class);
	
	
	/**
	 * If set, element manager data collection sub menu will include
	 * no firmware data option.
	 */
	public static final VMParameters.VMParameter SHOW_NO_FIRMWARE_DATA_MENU = VMParameters.createVMParameter (
			"smp.showNoFirmwareDataMenu", CommonConstants.TEST_CATEGORY, 
			"If set, element manager data collection sub menu will include no firmware data option",  null);

    /**
     * If set, nonunique labels are allowed.
     */
	public static final VMParameters.VMParameter NONUNIQUE_LABELS_PARAMETER = VMParameters.createVMParameter (
			"smp.nonUniqueLabels", CommonConstants.SYSTEM_CATEGORY, 
			"Allow nonunique labels",  null);

    /**
     * The period at which the status golem wakes up.
     */
	public static final VMParameters.VMParameter STATUS_GOLEM_PERIOD_PARAMETER = VMParameters.createVMParameter (
			"smp.statusGolem.period", CommonConstants.DEBUG_CATEGORY, 
			"The Status Golem will wake up periodically to check whether it should report status, period in SECONDS", Integer.class, 20, Integer.MAX_VALUE);
	
	/**
	 * Do we want to separate performance data from the core model data?
	 */
	public static final boolean  SEPARATE_PERFORMANCE_DATA = (VMParameters.createVMParameter(
            "smp.coremodel.separatePerformanceData",    CommonConstants.CORE_MODEL_CATEGORY, 
            "A boolean flag that indicates if we want to separate performance data from coremodel data",            null)).isSet();


	/**
	 * Typed Boolean, with its default held separately in SUPPOR_MODE_PARAMETER_DEFAULT below.
	 * SEPARATE_PERFORMANCE_DATA just above stores the isSet() result once, as a boolean, when the
	 * interface initializes. This field instead keeps the VMParameter handle itself.
	 */
	public static final VMParameters.VMParameter SUPPORT_MODE  = VMParameters.createVMParameter (
			"smp.support.mode", CommonConstants.DEBUG_CATEGORY,
			"Do we want log turn the debug on and save log on disk [true, false]",  Boolean.class);
	
	
	/**
	 * A Boolean mode whose paired default, FABRIC_REBUILD_INDICATOR_PARAMETER_DEFAULT, is declared
	 * right after it with the value true.
	 */
	public static final VMParameters.VMParameter FABRIC_REBUILD_INDICATOR_MODE  = VMParameters.createVMParameter (
			"smp.client.fabricrebuildindicator.mode", CommonConstants.DEBUG_CATEGORY,
			"Do we want to display the fabric rebuild indicator status [true, false]",  Boolean.class);
	
	
	public static final boolean  FABRIC_REBUILD_INDICATOR_PARAMETER_DEFAULT = true; 
	
	/**
	 * An Integer limit bounded 0 to Integer.MAX_VALUE. Its default of 240 is declared below as an
	 * Integer object rather than an int.
	 */
	public static final VMParameters.VMParameter FABRIC_REBUILD_INDICATOR_EXPIRY_LIMIT  = VMParameters.createVMParameter (
			"smp.client.fabricrebuildindicator.expiry.limit", CommonConstants.DEBUG_CATEGORY,
			"How long should we wait before expiring the fabric rebuild indicator?",  Integer.class, 0, Integer.MAX_VALUE);
	
	/**
	 * new Integer(240) creates a distinct object, so comparing it with == against another Integer
	 * holding 240 can give false. Compare with equals or intValue instead.
	 */
	public static final Integer FABRIC_REBUILD_INDICATOR_EXPIRY_LIMIT_DEFAULT  = new Integer(240);
	
	/**
	 * The default for SUPPORT_MODE above: false.
	 */
	public static final boolean SUPPOR_MODE_PARAMETER_DEFAULT = false; 
	
	/**
	 * Events per second, bounded 10 to 10000. DEFAULT_MAX_EVENT_ARRIVAL_RATE near the top gives
	 * 500, which lies within that span.
	 */
	public static final VMParameters.VMParameter MAX_EVENT_ARRIVAL_RATE  = VMParameters.createVMParameter (
			"smp.event.maxArrivalRate", CommonConstants.SERVICE_CATEGORY,
			"Maximum number of events per second that Event Manager can excepts and process",  Integer.class, 10, 10000);

	// Parameter to indicate we are in a peer environment
	public static final VMParameters.VMParameter PEER_ENVIRONMENT = VMParameters.createVMParameter (
            "smp.peer.env",    CommonConstants.SYSTEM_CATEGORY, 
            "A boolean flag that indicates we are in a peer environment, not a full server environment",            Boolean.class);

	/**
	 * String-typed in SYSTEM_CATEGORY, with no bounds pair.
	 */
	public static final VMParameters.VMParameter UNIX_SERVICE  = VMParameters.createVMParameter(
			"smp.server.unix.service", CommonConstants.SYSTEM_CATEGORY, 
			"Run server as an UNIX service", String.class);

    // Debug tags

    public static final DebugTag UTIL_LISTENER_TAG = DebugTag.createDebugTag("util.listener");

    /**
     * Each tag is built once, at interface initialization, by DebugTag.createDebugTag from a name
     * alone or from a name plus a second DebugTag or String.
     */
    public static final DebugTag COMMON_GUI_TAG = DebugTag.createDebugTag("common.gui");

    public static final DebugTag UTIL_TAG = DebugTag.createDebugTag("util");

    public static final DebugTag DEPLOYMENT_TAG = DebugTag.createDebugTag("util.deployment");

    public static final DebugTag POLICY_TAG = DebugTag.createDebugTag("policy");

    public static final DebugTag PLANNING_TAG = DebugTag.createDebugTag("planning");

    public static final DebugTag PERFORMANCE_TAG = DebugTag.createDebugTag("performance");

    public static final DebugTag LOG_TAG = DebugTag.createDebugTag("log");
    
    public static final DebugTag LOG_DIR_MONITOR_TAG = DebugTag.createDebugTag("logDir.Monitor");
    
    public static final DebugTag LOG_DIR_MONITOR_DETAIL_TAG = DebugTag.createDebugTag("logDir.Monitor.Detail");

    public static final DebugTag LOG_DETAIL_TAG = DebugTag.createDebugTag("log.Detail");

    public static final DebugTag EVENT_TAG = DebugTag.createDebugTag("event");
    
    public static final DebugTag EVENT_MANAGER_TAG = DebugTag.createDebugTag("SMPEventManager");

    /**
     * Passes EVENT_TAG, so EVENT_TAG must stay declared above. Fields initialize in textual order,
     * and a qualified reference to a field not yet initialized would read null.
     */
    public static final DebugTag ETHERNETEVENT_TAG = DebugTag.createDebugTag("EthernetEvent", CommonConstants.EVENT_TAG);

	/**
	 * Tag names may contain spaces, as here and in several tags below.
	 */
	public static final DebugTag SNMP_TRAP_TAG = DebugTag.createDebugTag("SNMP Trap");

    public static final DebugTag CORE_TAG = DebugTag.createDebugTag("coreModel");

    public static final DebugTag THREADPOOL_TAG = DebugTag.createDebugTag("threadPool");

    public static final DebugTag REPORTS_TAG = DebugTag.createDebugTag("reports");

    public static final DebugTag VIRTUALFABRIC_TAG = DebugTag.createDebugTag("Virtual Fabric");

    public static final DebugTag ZONING_TAG = DebugTag.createDebugTag("Zoning");

    /**
     * Linked to ZONING_TAG, declared just above, under the same ordering rule as
     * ETHERNETEVENT_TAG.
     */
    public static final DebugTag COMMON_ZONE_LIB_TAG = DebugTag.createDebugTag("CommonZoneLibrary", CommonConstants.ZONING_TAG);

    public static final DebugTag LUN_TAG = DebugTag.createDebugTag("lun");

    public static final DebugTag TREENODE_TAG = DebugTag.createDebugTag("treenodes");

    public static final DebugTag USER_MANAGER_TAG = DebugTag.createDebugTag("userManager");

    public static final DebugTag DATABASE_TAG = DebugTag.createDebugTag("database");

    public static final DebugTag LICENSE_TAG = DebugTag.createDebugTag("license");

    public static final DebugTag CLIENT_MAINFRAME_TAG = DebugTag.createDebugTag("client.mainframe");

    public static final DebugTag CALL_HOME_TAG = DebugTag.createDebugTag("callhome");

    public static final DebugTag LAUNCHER_TAG = DebugTag.createDebugTag("launcher");

    public static final DebugTag BACKUP_TAG = DebugTag.createDebugTag("backup");

    public static final DebugTag CALL_HOME_REU_TAG = DebugTag.createDebugTag("callhome.reu");

    public static final DebugTag USER_ACTION_TAG = DebugTag.createDebugTag("user action");

    public static final DebugTag GARBAGE_COLLECTION_TAG = DebugTag.createDebugTag("gc");

	public static final DebugTag PROVISIONING_TAG  = DebugTag.createDebugTag("provisioning");
    
    public static final DebugTag SRM_TAG = DebugTag.createDebugTag("SRM");
    
    public static final DebugTag PROPERTY_TAG = DebugTag.createDebugTag("Properties");
    
    public static final DebugTag SECURITY_TAG  = DebugTag.createDebugTag("Security");
    
    public static final DebugTag PORTFENCING_TAG  = DebugTag.createDebugTag("Port Fencing");
    
	public static final DebugTag CLIENDISPATCH_TAG = DebugTag.createDebugTag("Client Dispatch");

	public static final DebugTag XML_SERVER_TAG = DebugTag.createDebugTag("xmlrpc");

	public static final DebugTag SMP_CLI_TAG = DebugTag.createDebugTag("SMPCLI");

	public static final DebugTag PICKER_TAG = DebugTag.createDebugTag("Perfmon Picker");

    public static final DebugTag SYSTEM_STARTUP = DebugTag.createDebugTag("SysStartup");
    
    public static final DebugTag CONFIG_ARCHIVE_TAG = DebugTag.createDebugTag("Configuration Archive");      
    
    public static final DebugTag TFTP_PROPERTIES_TAG = DebugTag.createDebugTag("TFTP Root Path");   
	
    public static final DebugTag LOG_VIEWER_TAG  = DebugTag.createDebugTag("Log Viewer");
    
    public static final DebugTag LUN_MAPPING_TAG  = DebugTag.createDebugTag("LUN Mapping");
    
    public static final DebugTag CONSISTENCY_CHECK_TAG  = DebugTag.createDebugTag("Consistency Check");

    /**
     * This form takes a String second argument that reads as a sentence describing the tag.
     * REMOTE_ACCESS below passes a DebugTag instead.
     */
    public static final DebugTag VERSIONING = DebugTag.createDebugTag("Versioning", 
            "Versioning of Saved and Serializable objects.");

    public static final DebugTag CONNECTIVITY = DebugTag.createDebugTag("Connectivity", 
            "All connectivity between the client and server.");
    
    /**
     * Refers to CONNECTIVITY by simple name, which Java allows only because CONNECTIVITY is
     * declared above. Moving it below would make this an illegal forward reference and a
     * compile-time error.
     */
    public static final DebugTag REMOTE_ACCESS  = DebugTag.createDebugTag("Remote Access", CONNECTIVITY);

    /**
     * The String second argument repeats the tag's own name.
     */
    public static final DebugTag RMI_FILE_TRANSFER_MGR_TAG  = DebugTag.createDebugTag("RMI File Transfer Manager", "RMI File Transfer Manager");

	public static final DebugTag NICKNAMES = DebugTag.createDebugTag("Nicknames");

    public static final DebugTag PATCH_SYSTEM = DebugTag.createDebugTag("Update Release Vehicle");

    /**
     * Passes PATCH_SYSTEM by simple name, as do the installer and uninstaller tags below, so
     * PATCH_SYSTEM must remain above all three.
     */
    public static final DebugTag CLIENT_PATCH_SYSTEM = DebugTag.createDebugTag("client", PATCH_SYSTEM);
    
    public static final DebugTag PATCH_SYSTEM_INSTALLER = DebugTag.createDebugTag("installer", PATCH_SYSTEM);
    
    public static final DebugTag PATCH_SYSTEM_UNINSTALLER = DebugTag.createDebugTag("uninstaller", PATCH_SYSTEM);

	public static final DebugTag LDAP_SERVER_CONFIG_TAG  = DebugTag.createDebugTag("LDAP");

//  Constants for Port Setwise MTU to be set to Auto or Manual
	public static final String VLAN_MTU_OPTION_AUTO	 = "Auto";
	/**
	 * Three MTU option strings, the third of which embeds the other two as Min(Auto/Manual).
	 * Comparisons against them are exact.
	 */
	public static final String VLAN_MTU_OPTION_MANUAL = "Manual";
	public static final String VLAN_MTU_OPTION_MIN = "Min(Auto/Manual)";
	
	public static final VMParameters.VMParameter HELP_DIRECTORY_PARAMETER = VMParameters.createVMParameter (
			"smp.help.directory", CommonConstants.CLIENT_CATEGORY, 
			"Specifies the directory for help jar files", String.class);

	public static final VMParameters.VMParameter HELP_FONT_PARAMETER = VMParameters.createVMParameter (
			"smp.help.font", CommonConstants.CLIENT_CATEGORY, 
			"Specifies the font name used by the help pages", String.class);

	/**
	 * A plain directory name paired with HELP_DIRECTORY_PARAMETER above. It contains no separator,
	 * so it is a single relative segment.
	 */
	public static final String DEFAULT_HELP_DIRECTORY = "JavaHelp";

	public static final String CLIENT_DEBUG_INI_FILE = "";
	
}
