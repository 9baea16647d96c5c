package com.obroren.hba.gui;

import java.io.File;

/**
 *  Folder path names & Names of files inside HBA Client component
 */
public class ClientConstants {

	// HBA Client Component
	public static final String APPLICATION_PROPERTY_FILE_NAME = "HBAApplication.properties";
	public static final String APPLICATION_RESOURCE_FILE_NAME = "resources.properties";
	public static final String CONTEXT_SENSITIVE_MENUS_MAPPING_FILE = "ContextSensitiveMenuMapping.xml";
	public static final String HCM_VERSION_INFO_FILE_NAME = "hcmVersionInfo.xml";
	public static final String HCM_PERF_CONFIG_DATA_FILE_NAME = "hcmPerfDataCollectionInfo.xml";
	/**
	 * Not final: these directories are built from user.home when the class loads, and each one
	 * below builds on the one before it. Reassigning HCM_APP_DIR later does not update
	 * HCM_DATA_DIR, HCM_LOGS_DIR, HCM_RRD_DIR, the support save folders or LOG4J_CONFIG_FILE_PATH,
	 * because those were already concatenated.
	 */
	public static String HCM_APP_DIR = System.getProperty("user.home") + "/HCM/";
	/**
	 * With user.home "/home/u" this gives "/home/u/HCM/data/", and HCM_RRD_DIR becomes
	 * "/home/u/HCM/data/rrd/".
	 */
	public static String HCM_DATA_DIR = HCM_APP_DIR + "data/";
	public static String HCM_LOGS_DIR = HCM_APP_DIR + "logs/";
	public static String HCM_RRD_DIR = HCM_DATA_DIR + "rrd/";

	/**
	 * Pattern for SimpleDateFormat; it has no spaces or colons, so the resulting timestamp can be
	 * part of a file name.
	 */
	public static final String SUPPORT_SAVE_DATE_FORMAT = "yyyy-MM-dd_HH_mm_ss"; //used to rename the support file archive file name
	public static final String SUPPORT_SAVE_BASIC_PREFIX = "SupportSave_Basic_";
	public static final String SUPPORT_SAVE_ADVANCED_PREFIX = "SupportSave_Advanced_";
	public static final String SUPPORT_SAVE_PORT_CRASH_BASIC_PREFIX = "SupportSave_PortCrashBasic_";
	public static final String SUPPORT_SAVE_PORT_CRASH_ADVANCED_PREFIX = "SupportSave_PortCrashAdvanced_";
	//the default delay in minutes to be adhered between two Advanced port crashed support save scripts
	public static final int PORT_CRASH_SUPPORT_SAVE_DELAY_MINUTES = 5;

	/**
	 * Determines whether the HCM application is a developer version or a deployment version.
	 */
	public static final boolean DEPLOYMENT_FLAG = false;  //default has to be always false

	public static final String EVENT_LIST_FILE_NAME = "EventList.xml";
	public static final String EVENT_LOG_FILE_NAME = "MasterLog.log";
	/**
	 * Always "/" here, unlike FILE_SEPARATOR, which follows the platform.
	 */
	public static final String EVENT_LOG_FILE_SEPERATOR = "/";

	public static final String EVENT_MAPPING_FILE_NAME = "EventMapping.xml";
	public static final String FILE_SEPARATOR = File.separator;

	// HTML Help Viewer Constants :
	public static final int HELP_FRAME_HEIGHT = 495;
	public static final int HELP_FRAME_WIDTH = 645;

	/**
	 * Upper limits on how many items the GUI lets the user configure; the virtual port limit
	 * differs by adapter type.
	 */
	public static final int MAXIMUM_VPORTS_ALLOWED_FOR_HBA = 255;

	public static final int MAXIMUM_VPORTS_ALLOWED_FOR_CNA = 190;
	public static final int MAXIMUM_VLANS_ALLOWED = 64;
	public static final int MAXIMUM_TEAM_MEMEBER_ALLOWED = 8;
	public static final int MAXIMUM_LUN_CONFIG_ALLOWED = 16;
	public static final int MAXIMUM_LUN_CONFIG_ALLOWED_FOR_PROFILING = 256;

	public static final String SYSLOG = "Syslog.properties";

	/**
	 * The value is an underscore, whatever the name says.
	 */
	public static final String HIPHEN = "_";
	public static final String DRIVER_UPDATE_OPTIONS_FILE_NAME = "DriverUpdateOptions.properties";
	/**
	 * Only the file name is kept here; it is used as written.
	 */
	public static final String AUTH_PROP_FILE = "noitacitnehtua.properties";
	public static final String SETUP_DISCO_PROP_FILE = "SetupDiscovery.properties";
	public static final String HBA_ALIAS_DB_PROP_FILE = "HbaAliasdb.properties";
	public static final String DATA_DIR_IN_JAR = "data/";
	public static final String HELP_JAR_DIRECTORY = "docs";
	public static final String HELP_JAR_NAME = "HCMHelp.jar";
	public static final String HELP_PROPERTY_FILE_NAME = "HCMHelp.properties";
	public static final String ICON_BASE_PORT = "base_port.gif";
	public static final String ICON_EVENT_LOG_COPY = "copy.gif";
	public static final String ICON_EVENT_LOG_DOWN = "down.gif";
	public static final String ICON_EVENT_LOG_UP = "up.gif";
	public static final String ICON_FABRIC = "fabric.gif";
	public static final String ICON_HBA = "hba.gif";
	public static final String ICON_MZ_HBA = "mz_hba.png";
	public static final String ICON_MZ_CNA = "mz_cna.png";
	public static final String ICON_CNA = "cna.png";
	public static final String ICON_ANYIO = "adapter_anyio.png";
	public static final String ICON_MEZZ_ANYIO = "adapter_mezz_anyio.png";
	public static final String ICON_HBA_FAILED = "hba_failed.gif";	
	public static final String ICON_HBA_WARN = "hba_warn.gif";
	public static final String ICON_HOST = "host.png";
	public static final String ICON_HOST_FAILED = "host_failed.gif";
	public static final String ICON_HCM = "hcm_16x16.png";
	public static final String ICON_X = "x.gif";
	public static final String ICON_HOST_WARN = "host_warn.gif";
	public static final String ICON_LOGIC_PORT = "virtual_port.gif";
	public static final String ICON_LUN = "LUN.gif";
	public static final String ICON_LUN_UNKNOWN = "LUN_unknown.gif";
	public static final String ICON_LUN_WARN = "LUN_warn.gif";
	public static final String ICON_PORT = "port.gif";
	public static final String ICON_PORT_NO_SFP = "p_port_no_sfp.gif";	
	public static final String ICON_REMOTE_PORT = "remote_port.gif";
	public static final String ICON_REMOTE_PORT_FAILED = "tape_failed.gif";
	public static final String ICON_REMOTE_PORT_WARN = "tape_warn.gif";
	public static final String ICON_STORAGE = "storage.gif";
	public static final String ICON_VF = "V_icon.gif";
	public static final String ICON_V_SMALL = "V_icon_9x9.gif";
	public static final String ICON_ETH_PORT = "eth_port.png";
	public static final String ICON_FCOE_PORT = "fcoe_port.png";

	public static final String IMAGE_GRAPH_LOADING = "graph_loading.gif";
	public static final String IMAGE_NAME_ATTENTION = "attention.gif";
	public static final String IMAGE_NAME_ATTENTION_SMALL = "attention_9x9.gif";
	public static final String IMAGE_NAME_BEACON_INDICATOR = "beacon.png";

	//String used to bring the degraded condition text next to the text of "Failed"
	public static final String IMAGE_NAME_DEGRADED = "degraded.gif";
	public static final String IMAGE_NAME_FAILED = "failed.gif";
	public static final String IMAGE_NAME_FAILED_SMALL = "failed_9x9.gif";
	public static final String IMAGE_NAME_INFO = "info.gif";
	public static final String IMAGE_NAME_UNKNOWN_SMALL = "unknown_9x9.gif";
	public static final String LOG4J_CONF_FILE = "log4j.xml";
	public static final String JDKLOGGING_CONF_FILE = "logging.properties";
	public static final String MAIN_FRAME_RESOURCE_FILE_NAME = "MainFrame.properties";
	public static final String MASTER_LOG_TABLE_PROPERTIES = "MasterLogTableProperties.properties";
	public static final String IMAGE_NAME_MEZZ_PREBOOT = "mz_preboot.png";
	public static final int MAX_STATS = 2000;
	public static final String MESSAGE_PREFIX = "message.";
	public static final String NOT_AVAILABLE = "Not Available";
	public static final String RESOURCE_PATH_GENERIC = "com/obroren/resources/";
	public static final String RESOURCE_PATH_HBA = "com/obroren/hba/resources/";
	public static final int SPLASH_DURATION_DEFAULT = 3000;
	
	//Authentication success status
	public static final String AUTH_STATUS_SUCCESS = "success";

	/**
	 * Not final and derived from HCM_APP_DIR when the class loads; the unix and windows folders
	 * sit under it.
	 */
	public static String SPRT_SAVE_DIR = HCM_APP_DIR + "sprtsavescripts/";
	public static String SPRT_SAVE_UNIX_DIR = SPRT_SAVE_DIR + "unix/";
	public static String SPRT_SAVE_WIN_DIR = SPRT_SAVE_DIR + "windows/";

	/*
	 * DisplayOptions menu
	 * required for consumers of DisplayOptions menu utility. 
	 * Those consumer can set option and get option by using below constants.
	*/
	public static final String DISPLAYOPTION_HARDWAREPATH = "Hardware Path";
	public static final String DISPLAYOPTION_NAME = "Name";
	public static final String DISPLAYOPTION_WWN = "WWN";

	/**
	 * WWN and MAC Label required for Unknown Device in Storage node group in inventory tree and perf tree
	 */
	public static final String DISPLAY_LABEL_WWN_OR_MAC = "WWN / MAC";

	public static final String FCOE_PORT = "FCoE";

	/**
	 * NameSpace required  for discovered device in inventory panel tree and tape panel(node perspective)
	 */
	public static final int MODE_HBA = 99101;
	
	/**
	 * NameSpace required  for discovered device in inventory panel tree and tape panel(node perspective)
	 */
	public static final int MODE_CNA = 99102;
	
	/**
	 * NameSpace required  for discovered device in inventory panel tree and tape panel(node perspective)
	 */
	public static final int MODE_NIC = 99103;
	
	/**
	 * NameSpace required  for discovered device in inventory panel tree and tape panel(node perspective)
	 */
	public static final int MODE_HBA_CNA = 99104;
	
	/**
	 * NameSpace required  for discovered device in inventory panel tree and tape panel(node perspective)
	 */
	public static final int MODE_CNA_NIC = 99105;
	
	/**
	 * NameSpace required  for discovered device in inventory panel tree and tape panel(node perspective)
	 */
	public static final int MODE_NIC_HBA = 99106;

	/**
	 * NameSpace required  for port type FC
	 */
	public static final String FC_PORT = "FC";

	/**
	 * NameSpace required  for port type Ethernet
	 */
	public static final String ETH_PORT = "Eth";
	
	/**
	 * NameSpace required  for Invalid WWN
	 */
	public static final String INVALID_WWN = "00:00:00:00:00:00:00:00";

	/**
	 * Computed from HCM_DATA_DIR at class load, so it does not follow later changes to
	 * HCM_DATA_DIR.
	 */
	public static String LOG4J_CONFIG_FILE_PATH = HCM_DATA_DIR + "log4j.xml";

}
