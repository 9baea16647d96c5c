/*
 * Starts and stops the desktop client. main reads the command line, can move the application
 * directory, and seeds GuiInfoCache with a host request, host value and discovery setup. It then
 * configures log4j, aligns the event thread's class loader and schedules start on the event
 * thread. start loads resources and properties, fills the cache, shows the splash screen and opens
 * either the login dialog or the main frame. startMainframe starts discovery and indication
 * listening, and shutdown saves state, reverses those steps and exits the JVM. All state is
 * static, and the path fields in ClientConstants are reassigned by setHCMAppDir and read by the
 * file-copy and log4j steps, so the order of calls in main matters.
 */
package com.obroren.hba.gui;

import com.obroren.hba.dataobj.HCMProxyHostRequest;
import com.obroren.hba.dataobj.HostDO;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.dataobj.SetupDiscoveryDO;
import com.obroren.hba.facade.AliasConfigurationFacade;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.facade.Scheduler;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.common.HCMMenuBuilder;
import com.obroren.hba.gui.host.SetupDiscoveryDialog;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.ApplicationLogPanel;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.gui.log.MasterLogPanel;
import com.obroren.hba.gui.statistics.StatisticsDialog;
import com.obroren.hba.transport.cim.AdapterCimIndicationClient;
import com.obroren.hba.transport.cim.AdapterCimIndicationListener;
import com.obroren.hba.util.EncryptionUtils;
import com.obroren.hba.util.HCMProxyClientUtil;
import com.obroren.hba.util.ProxyIndicationListenerService;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.util.TablePersistence;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;
import com.obroren.hba.valueobj.HostVO;
import com.obroren.hba.valueobj.PrincipalVO;

import java.awt.EventQueue;
import java.awt.SplashScreen;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.configuration.AbstractFileConfiguration;
import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;
import org.jdom.JDOMException;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Acts as a static holder: every member is static, and the private constructor is only reached
 * through getInstance.
 */
public class HBAApplication {
	
	/**
	 * Created lazily by getInstance on the first call from main; nothing else reads the instance.
	 */
	private static HBAApplication _application = null;
	/**
	 * Stays null until initLog4J assigns it, so code that logs through it expects main to have
	 * passed that step.
	 */
	private static Log log = null;
	/**
	 * Becomes true when the first argument is "dcfm" and is copied into GuiInfoCache at the same
	 * moment.
	 */
	private static boolean isDCFM = false;
	private static MainFrame _mainFrame;
	public static String applicationName;
	/**
	 * Replaced on every loadProperties call, and written back to disk by casting it to
	 * AbstractFileConfiguration, which PropertiesConfiguration extends.
	 */
	public static Configuration hbaConfig;
	public static Configuration hbaConfig2;
	private static HCMMenuBuilder hcmMenuBuilder;
	/**
	 * Set to true only when proxy arguments are given; start then opens the main frame directly
	 * and never shows the login dialog.
	 */
	private static boolean dcfmSkipLogin = false;
	/**
	 * Cleared when the host argument is the text "null"; start then skips initHostInCache, and
	 * startMainframe skips the status bar and discovery for the cached host.
	 */
	private static boolean dcfmShowInitialHost = true;

	private HBAApplication() {
	}
	
	/**
	 * Builds and shows the main window, then starts work for the cached host and begins listening
	 * for adapter indications. It runs after login, or directly from start when login is skipped.
	 */
	public static void startMainframe(){
		
		try {
			MainFrame frame = new MainFrame();
			frame.setVisible(true);
			frame.toFront();
			setMainFrame(frame);

		} catch (IOException e) {
			JOptionPane.showMessageDialog(getMainFrame(),
					"Failed to start Main Frame, exiting...", HBAGuiUtil
							.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			
			shutdown();
		}

		// The menu builder is fetched only after the frame exists, and its menus are first set for
		// an unknown selection.
		hcmMenuBuilder = HCMMenuBuilder.getInstance();
		HBAGuiUtil.viewContextSensitiveMenus("Unknown");

		GuiInfoCache cache = GuiInfoCache.getInstance();
		HostVO host = cache.getHost();

		
		HostRequest hostReq = cache.getHostReq();
		// Discovery needs both a cached host and the flag that allows the initial host to be
		// shown; otherwise the window opens empty.
		if (host != null) {
			if(isDcfmShowInitialHost()){	
				HBAGuiUtil.updateStatusbar(host);
				// Connect and start discovery 
				HBAGuiUtil.startDiscoveryFacade(host);
				HBAGuiUtil.startDiscovery(host, true);
				// Setup historical data collections snapshot and related tables
				HBAGuiUtil.checkAndStartHistDataCollection();
			
			}
		}

		Scheduler scheduler = Scheduler.getInstance();
		scheduler.scheduleMemoryLogTask();
		
		// A cached proxy request means proxy mode, where the proxy listener service receives
		// indications instead of a local listener.
		if(GuiInfoCache.getHcmProxyHostReq() != null) {
			ProxyIndicationListenerService.getInstance();
			
		} else {
			
			// Start local indication listener
			AdapterCimIndicationClient cimIndicationClient = AdapterCimIndicationClient.getInstance();
			AdapterCimIndicationListener cimIndicationListener = new AdapterCimIndicationListener();
			cimIndicationClient.startIndicationListener(0, cimIndicationListener);
			
			// Subscribe to host if ESXi host
			if(hostReq != null && hostReq.getContactOption() == 1){
				cimIndicationClient.subscribeToHost(hostReq);
			}
		}
	}



	/**
	 * Reads the user-visible text from a properties file on the classpath; an IOException
	 * propagates to prepareHCM and from there to start, which shuts down.
	 */
	public static void loadResources() throws IOException {
		String propertiesFileName = "com/obroren/hba/resources/resources.properties";
		ResourceManager.load(propertiesFileName);
	}

	/**
	 * A read failure is only logged, and hbaConfig then keeps the value it held before the call,
	 * which is null on the first call.
	 */
	public static void loadProperties() {

		// The path is built at call time, so it follows any directory change made earlier by
		// setHCMAppDir.
		String propertiesFileName = ClientConstants.HCM_DATA_DIR
				+ "HBAApplication.properties";

		try {
			hbaConfig = new PropertiesConfiguration(propertiesFileName);
		} catch (Exception e) {
			Logger
					.getLogger(HBAApplication.class).warn(
							"Failed to read property file: "
									+ propertiesFileName, e);
		}

	}

	/**
	 * Does work only when the cache has no current discovery setup. It loads all saved discovery
	 * profiles into the cache and picks the one whose host equals the stored
	 * current-discovery-host property. If none matches, it uses built-in defaults (localhost, port
	 * 34568, 60-second frequency). The chosen values become the cached HostVO, HostRequest and
	 * current SetupDiscoveryDO, and the host name is saved back as the current host.
	 */
	public static void initHostInCache() {

		GuiInfoCache cache = GuiInfoCache.getInstance();
		HostVO host = null;
		
	    SetupDiscoveryDO currentDiscSetup = cache.getCurrentDiscoverySetupToCache();
	    SetupDiscoveryDO[] setupDiscoveryDo = null;
	    if(currentDiscSetup == null) {
	    	
	    	try{
	    		AliasConfigurationFacade aConfigFacade = new AliasConfigurationFacade();
	    		setupDiscoveryDo = aConfigFacade.getSetupDiscoveryProfile();
	    		
	    		// Profiles are keyed by host name in the cache, so a second profile with the same
	    		// host replaces the first.
	    		if(setupDiscoveryDo != null && setupDiscoveryDo.length > 0) {
				
	    			for (int count = 0; count < setupDiscoveryDo.length; count++) {
	    				cache.addSetupDicoveryListToCache(setupDiscoveryDo[count].getHost(),
	    						setupDiscoveryDo[count]);
					}
					
				}

			} catch (Exception ex) {
				// log failure
				ApplicationLog.log(LogSeverity.MAJOR,
						"Failed to read from setup discovery properites file");
	
			}
			String newIP = "localhost";
			int freq = 60;
			boolean iskeepPolling = true;
			boolean isSavepasswd = true;
			String passwd = "password";
			String userId = "admin";
			int port = 34568;
			int contactOption = 0;
			int protocolOption = 0;
			
			 
			// With profiles A and B saved and the property naming B, B's fields replace the
			// defaults. With the property naming C, the defaults stay; if two profiles share the
			// matching host, the later one wins because the loop does not stop.
			if(setupDiscoveryDo != null && setupDiscoveryDo.length > 0) {
				
				String currentHostName = hbaConfig
						.getString("hba-application.current-discovery-host");
				
				for(int i=0; i<setupDiscoveryDo.length; i++){
				
					if(setupDiscoveryDo[i].getHost().equals(currentHostName)){
			
						newIP = setupDiscoveryDo[i].getHost();
						freq = setupDiscoveryDo[i].getFrequency();
						iskeepPolling = setupDiscoveryDo[i].isKeepPoling();
						isSavepasswd = setupDiscoveryDo[i].isSaveHost();
						passwd = setupDiscoveryDo[i].getPassword();
						port = setupDiscoveryDo[i].getPort();
						userId = setupDiscoveryDo[i].getUserId();
						contactOption = setupDiscoveryDo[i].getContactOption();
						protocolOption = setupDiscoveryDo[i].getProtocolOption();
					}
				}
	
			} 
		
			host = new HostVO(new HostDO(newIP), freq, iskeepPolling, isSavepasswd, false);
			host.setUser(userId);
			host.setPortNumber(port);
			host.setPassword(passwd);
			
			try {
			hbaConfig.setProperty("hba-application.current-discovery-host", newIP);
			((AbstractFileConfiguration) hbaConfig).save();
			
			} catch (ConfigurationException e){
				Logger
				.getLogger(HBAApplication.class).warn(
						"Unable to save to property file", e);
			
			}
						
			cache.setHost(host);
			
			HostRequest hostReq = new HostRequest(newIP, contactOption, protocolOption, port, userId,
					passwd);
			
			cache.setHostReq(hostReq);
			
			currentDiscSetup = new SetupDiscoveryDO(newIP, contactOption, protocolOption, port, userId,
					passwd, freq, iskeepPolling, isSavepasswd);
			cache.setCurrentDiscoverySetupToCache(currentDiscSetup);
			
			// The default setup is saved as a new profile only when no profiles were found. A
			// non-matching property with existing profiles caches the defaults without adding them
			// to the profile list.
			if(setupDiscoveryDo == null || setupDiscoveryDo.length == 0){
				try{
				
					AliasConfigurationFacade aConfigFacade = new AliasConfigurationFacade();
					aConfigFacade.addSetupDiscoveryProfile(currentDiscSetup);
				
				} catch (Exception e){
					
					Logger
					.getLogger(HBAApplication.class).warn(
						"Fail to save to property file", e);
				}
			}
	    }
	    
	}
	
	/**
	 * Save failures are logged, not thrown, so callers such as shutdown carry on.
	 */
	public static void storeProperties() throws IOException {
		try {
			((AbstractFileConfiguration) hbaConfig).save();
		} catch (ConfigurationException e) {
			Logger
					.getLogger(HBAApplication.class).warn(
							"Unable to save to property file", e);
		}
	}

	/**
	 * Saves the properties, both log-table layouts and any open statistics dialogs. The finally
	 * block then hides the window, stops the scheduler, stops indication listening for the current
	 * mode, closes the discovery connection and exits.
	 */
	public static void shutdown() {
		try {
			storeProperties();
			TablePersistence tablePersist = new TablePersistence();
			tablePersist.setKey("Master");
			tablePersist.doSave(MasterLogPanel.table);
			tablePersist.setKey("Appln");
			tablePersist.doSave(ApplicationLogPanel.table);
			
			//Save statistics tab UI state
			getMainFrame();
			// The check compares exact classes, so only windows whose runtime class is
			// StatisticsDialog itself, not a subclass, persist their tables.
			Window[] windows = MainFrame.getWindows();
			for (Window window : windows){
				if(window.getClass() == StatisticsDialog.class){
					((StatisticsDialog)window).persistTableStatistics();
				}
			}
	
		} catch (Exception e) {
			Logger
					.getLogger(HBAApplication.class).warn(
							"Failed to save Master log table properties : ", e);
			// This return does not skip the finally block, so cleanup and System.exit(0) still run
			// after a save failure.
			return;

		} finally {
			
			if (getMainFrame() != null) {
				getMainFrame().setVisible(false);
			}
			Scheduler.getInstance().shutdown();

			try {
				// The same test as in startMainframe picks the mode, so shutdown stops whichever
				// listener startup began.
				if(GuiInfoCache.getHcmProxyHostReq() == null) {
					// Stop the local indication listener only if it is not proxy mode
					AdapterCimIndicationClient cimIndicationClient = AdapterCimIndicationClient.getInstance();
					cimIndicationClient.stopIndicationListener();
					
				} else {
					// In proxy mode the proxy is told to stop serving the current host before the
					// proxy listener service itself is shut down.
					HCMProxyClientUtil proxyClient = new HCMProxyClientUtil();
					HostRequest hostReq = GuiInfoCache.getInstance().getHostReq();
					if(hostReq != null) {
						proxyClient.stopServiceToHCM(hostReq);
					}
					
					// Shutdown ProxyIndicationListenerService
					ProxyIndicationListenerService.getInstance().shutdown();
					
				}
			}catch(Exception e) {
				
			log.error("Error in stopping indication listener", e);
			}
			// close the agent connection that discovery kept open
			if (GuiInfoCache.getInstance().getDiscoveryFacade() != null) {
				GuiInfoCache.getInstance().getDiscoveryFacade().close();
			}
			// Exit code 0 is used on every path, including after the failures logged above.
			System.exit(0);
		}
	}

	/**
	 * Main method of the HCM application. If the first argument is "dcfm",
	 * the application runs in DCFM mode. Otherwise, with at least 4
	 * arguments, they are read in the order as follows:<br>
	 * (1) Host name, or "null" for no initial host<br>
	 * (2) Port number<br>
	 * (3) Username to connect to BNA<br>
	 * (4) Password to connect to BNA<br>
	 * (5) Contact option (defaults to 0 when only 4 arguments are given)<br>
	 * (6) Protocol option (defaults to 0 when only 4 arguments are given)<br>
	 * Following arguments are optional if we use HCM proxy facility in DCFM/EFCM.
	 * (7) Protocol scheme "http" or "https"
	 * (8) HCM Server or Proxy server host name or IP
	 * (9) HCM Server or Proxy server port number (optional)
	 * (10) HCM application directory (optional)
	 * @param args
	 */
	public static void main(String[] args) {
		// main follows three paths. With "dcfm" first it only sets that mode. With four or more
		// arguments it builds the host request from them and may enter proxy mode. Otherwise it
		// does no argument handling. All paths that get past the setup dialog check end by
		// configuring logging and running start on the event thread.
		getInstance();
		boolean isDefaultHCMAppDir = true;
		boolean isHCMAppDirSet = false;
		
		if( args != null && args.length > 0) {
				
			if("dcfm".equalsIgnoreCase(args[0])) {
				isDCFM = true;
				GuiInfoCache.setDCFM(isDCFM);
			} else if(args.length >= 4){
				// The argument list is printed with the fourth entry, the password, masked.
				consolePrintln("Args: "+maskedArgs(args));
				// Four arguments are padded to six so contact and protocol can be read by index.
				// For example, [h, 34568, u, pw] becomes [h, 34568, u, pw, "0", "0"].
				if(args.length == 4) {
					String[] newArgs = new String[6];
					for(int i=0; i< 4; i++) {
						newArgs[i] = args[i];
					}
					newArgs[4] = "0";
					newArgs[5] = "0";
					args = newArgs;
					consolePrintln("New Args: "+maskedArgs(args));
				}
				// Only a tenth argument moves the application directory; the paths are changed
				// before files are copied and before log4j.xml is rewritten to the new logs
				// directory.
				if(args.length >= 10) {
					String hcmAppDir = args[9].trim();
					isDefaultHCMAppDir = false;
					setHCMAppDir(hcmAppDir);
					
					try {
						copyClasspathFilesToLocalSystem();
					} catch (IOException e1) {
						// print error message to the console
						
						System.err.println("Could not copy classpath files to local system: "
								+ e1.getMessage());
					}
					// Change log4j path
					changeLog4jRollingFilePath(ClientConstants.HCM_LOGS_DIR, true);
					consolePrintln("HCM Application directory is set to: "+hcmAppDir);
				}
				// Set default HCM Application Directory if not already set
				if(isDefaultHCMAppDir && !isHCMAppDirSet) {
					setDefaultHCMAppDir();
					isHCMAppDirSet = true;
				}
				int freq = 60;
				// Prepare HCM for DCFM: important is loading resources and properties
				try {
					// Properties must be loaded here because hbaConfig is read and written below,
					// before start runs prepareHCM once more.
					prepareHCM(null);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				GuiInfoCache cache = GuiInfoCache.getInstance();
		
				HostRequest hostReq = null;
				// The literal "null" host selects a localhost request with built-in defaults and
				// hides it from the window.
				if(args[0].equalsIgnoreCase("null")){
					// No initial host is selected in DCFM, let's use localhost
					// as a default host on DCFM invocation but let's not show it in HCM
					setDcfmShowInitialHost(false);
					hostReq = new HostRequest("localhost", 0, 0, 34568, "admin", "password");
				} else {
					int port = 34568;
					try {
						// A port that is not a number keeps 34568, while contact and protocol are
						// parsed without a fallback.
						port = Integer.parseInt(args[1]);
					} catch(NumberFormatException e) {
						System.err.println("port must be an integer");
					}
					int contact = Integer.parseInt(args[4]);
					int scheme = Integer.parseInt(args[5]);
					hostReq = new HostRequest(args[0], contact, scheme, port, args[2], args[3]);
				}
				
				cache.setHostReq(hostReq);
				
				HostVO host = new HostVO(new HostDO(hostReq.getIpAddress()), freq, true, true,
						true);
				host.setPortNumber(hostReq.getPortNumber());
				host.setUser(hostReq.getUserName());
				host.setPassword(hostReq.getPassword());
				cache.setHost(host);
				SetupDiscoveryDO discoSetup = new SetupDiscoveryDO(hostReq.getIpAddress(), hostReq.getContactOption(),
						hostReq.getProtocolOption(), hostReq.getPortNumber(), hostReq.getUserName(),
						hostReq.getPassword(), freq, true, true);
				// The same setup object is stored both in the per-host list and as the current
				// setup, so later reads by either route see one value.
				cache.addSetupDicoveryListToCache(hostReq.getIpAddress(), discoSetup);
				cache.setCurrentDiscoverySetupToCache(discoSetup);
				
				// Persisting the host name lets initHostInCache on a later run pick this host's
				// saved profile.
				hbaConfig.setProperty("hba-application.current-discovery-host", hostReq.getIpAddress());
				try {
					((AbstractFileConfiguration) hbaConfig).save();
				} catch (ConfigurationException e) {
					Logger
							.getLogger(HBAApplication.class).error(
									null, e);ApplicationLog.log(LogSeverity.MAJOR, "Could not save discovery host info.");;
					
				}
				AliasConfigurationFacade aConfigFacade = new AliasConfigurationFacade();
	    		aConfigFacade.addSetupDiscoveryProfile(discoSetup);
				
	    		// Now let's read proxy configuration details if available
	    		if(args.length > 6) {
	    			String hcmProxyProtoScheme = args[6].trim();
	    			if(!hcmProxyProtoScheme.equalsIgnoreCase("http") 
	    				&& !hcmProxyProtoScheme.equalsIgnoreCase("https")) {
	    				throw new IllegalArgumentException("HCM Proxy Protocol Scheme argument "
	    						+args[6]+" is invalid." +
	    						"Expected value is \"http\" or \"https\".");
	    			}
	    			String hcmProxyHost = args[7].trim();
	    			int hcmProxyPort = 0;
	    			// With a ninth argument the proxy port comes from it, and a parse failure
	    			// leaves 0. Without it the port comes from the hcmproxy.port property,
	    			// defaulting to 80.
	    			if (args.length >= 9 ) {
						try {
	    				hcmProxyPort = Integer.parseInt(args[8]);
						} catch(NumberFormatException nfe) {
							System.err.println(nfe.getMessage());
						}
	    			
	    			} else {
	    				// The HCM Proxy port is not specified, so let's read 
	    				// it from config file. If not in config file then 
	    				// assign default port number as 80.
	    				hcmProxyPort = hbaConfig.getInt("hcmproxy.port", 80);
	    			}
	    			HCMProxyHostRequest hcmProxyHostReq = 
	    				new HCMProxyHostRequest(hcmProxyProtoScheme,
	    										hcmProxyHost, hcmProxyPort);
	    			GuiInfoCache.setHcmProxyHostReq(hcmProxyHostReq);
	    			// Store the BNA host request
					GuiInfoCache.getInstance().setHostReq(hostReq);
		    		ApplicationLog.log(LogSeverity.INFO, "Launching in Proxy mode.");
	    			// Proxy mode skips the login dialog in start.
	    			dcfmSkipLogin = true;
	    			
	    			// If proxy is not enabled and it is a ESXi host,
	    			// subscribe to the host for indications.
	    			boolean isHcmProxyEnabled = (GuiInfoCache.getHcmProxyHostReq() != null);
	    			if (GuiInfoCache.getInstance().getHostReq().getContactOption() == 1) {
	    					if(!isHcmProxyEnabled) {
	    						AdapterCimIndicationClient cimIndicationClient = AdapterCimIndicationClient.getInstance();
		    					cimIndicationClient.subscribeToHost(GuiInfoCache.getInstance().getHostReq());
	    					}
	    			}
	    		}
				
				
	    		// The dialog appears only when the host cannot be reached. Cancelling it returns
	    		// from main before log4j is set up or start is scheduled, so the application does
	    		// not open; a result of -1 (no dialog) or OK continues.
	    		int selectedOption = checkAndLaunchSetupDiscoveryDialog(hostReq);
				if(selectedOption == JOptionPane.CANCEL_OPTION){
				
					//Setup dialog is cancelled
					return;
				}
			}
			ApplicationLog.log(LogSeverity.MAJOR, "calling from DCFM: "
					+ isDCFM);
			
		}
		
		/*
		 * Set up the default HCM Application Directory if none was provided. This copies
		 * log4j.xml into the data directory, so it must come before initLog4J reads it.
		 */
		if(isDefaultHCMAppDir && !isHCMAppDirSet) {
			
			setDefaultHCMAppDir();
			isHCMAppDirSet = true;
		}
		
		// log is assigned here, so the debug line below is the first safe use of it on these
		// paths.
		initLog4J();
		log.debug("Host Request : "+GuiInfoCache.getInstance().getHostReq());

		// Update classloader of EDT, so that any GUI class load during EDT 
		// can be done using application classloader, not from some other classloader
		updateClassLoaderForEDT();		
		
		// Points java.util.logging at the data directory's file after any directory change has
		// been applied.
		System.setProperty("java.util.logging.config.file",
				ClientConstants.HCM_DATA_DIR+"logging.properties");

		
		// start builds Swing components, so it is posted to the event dispatch thread rather than
		// run on the main thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				
				start();
			}
		});
	}

	/**
	 * Configure log4j using provided configuration and then initialize
	 * static log object to start logging.
	 */
	private static void initLog4J(){
		
		// log4j reads this file, which is in the data directory that setHCMAppDir or
		// setDefaultHCMAppDir has just filled.
		String log4jXmlConfFile = ClientConstants.HCM_DATA_DIR + "log4j.xml";
    
        try
        {
        	// configureAndWatch also starts a log4j watchdog thread that reloads the file when it
        	// changes, so the path rewrite done earlier takes effect.
        	DOMConfigurator.configureAndWatch( log4jXmlConfFile );
        	log = LogFactory.getLog(HBAApplication.class);
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }
        log.info("Log4j config file: "+log4jXmlConfFile);
	}
	
	/**
	 *  print string to console
	 *	
	 */
	private static void consolePrintln(String string)
	{
		System.out.println( string );
	}

	/**
	 * Returns the argument list as text with the password argument hidden.
	 */
	private static String maskedArgs(String[] args)
	{
		// Works on a copy so the caller's array keeps the real password; it needs at least four
		// entries, which main checks before calling.
		String[] shown = args.clone();
		shown[3] = "****";
		return Arrays.toString(shown);
	}
	
	/**
	 * Copy all files/scripts to local system wherever required.
	 */
	private static void copyClasspathFilesToLocalSystem() throws IOException{
		//Create required directories if not already available

		File dataDir = new File(ClientConstants.HCM_DATA_DIR);

		// One list is reused for each copy batch and emptied with removeAll(filesList) between
		// batches.
		List<String> filesList = new ArrayList<String>();

		final String DATA_DIR_IN_JAR = "data/";
		final String LOGGING_PROPERTIES_FILE = "logging.properties";
		final String LOG4J_XML_FILE = "log4j.xml";
		final String LOG4J_DTD_FILE = "log4j.dtd";
		final String HBA_APP_PROP_FILE = "HBAApplication.properties";
		final String HBA_ALIAS_DB_PROP_FILE = "HbaAliasdb.properties";
		final String AUTH_PROP_FILE = "noitacitnehtua.properties";
		final String SETUP_DISCO_PROP_FILE = "SetupDiscovery.properties";
		final String SYSLOG_PROP_FILE = "Syslog.properties";

		File logsDir = new File(ClientConstants.HCM_LOGS_DIR);
		// The logs directory is created on its own, since the log4j appenders write there.
		if(!logsDir.exists()) {
			logsDir.mkdirs();
		}

		// A freshly created data directory gets all eight default files. An existing one gets only
		// those that are missing, so user-edited files are never overwritten; if mkdirs fails, the
		// list stays empty and nothing is copied.
		if (!dataDir.exists()) {
			if (dataDir.mkdirs()) {

				filesList.add(HBA_ALIAS_DB_PROP_FILE);
				filesList.add(HBA_APP_PROP_FILE);
				filesList.add(LOG4J_XML_FILE);
				filesList.add(LOG4J_DTD_FILE);
				filesList.add(LOGGING_PROPERTIES_FILE);
				filesList.add(AUTH_PROP_FILE);
				filesList.add(SETUP_DISCO_PROP_FILE);
				filesList.add(SYSLOG_PROP_FILE);
				
			}

		} else {
			// checks if any file is missing and need to be copied from JAR file

			File f = new File(ClientConstants.HCM_DATA_DIR + "/" + HBA_ALIAS_DB_PROP_FILE);
			if (!f.exists()) {
				filesList.add(HBA_ALIAS_DB_PROP_FILE);
			}
			
			f = new File(ClientConstants.HCM_DATA_DIR + "/" + HBA_APP_PROP_FILE);
			if (!f.exists()) {
				filesList.add(HBA_APP_PROP_FILE);
			}
			
			f = new File(ClientConstants.HCM_DATA_DIR + "/" + LOG4J_XML_FILE);
			if (!f.exists()) {
				filesList.add(LOG4J_XML_FILE);
			}
			
			f = new File(ClientConstants.HCM_DATA_DIR + "/" + LOG4J_DTD_FILE);
			if (!f.exists()) {
				filesList.add(LOG4J_DTD_FILE);
			}
			
			f = new File(ClientConstants.HCM_DATA_DIR + "/" + LOGGING_PROPERTIES_FILE);
			if (!f.exists()) {
				filesList.add(LOGGING_PROPERTIES_FILE);
			}
			
			f = new File(ClientConstants.HCM_DATA_DIR + "/" + AUTH_PROP_FILE);
			if (!f.exists()) {
				filesList.add(AUTH_PROP_FILE);
			}

			f = new File(ClientConstants.HCM_DATA_DIR + "/" + SETUP_DISCO_PROP_FILE);
			if (!f.exists()) {
				filesList.add(SETUP_DISCO_PROP_FILE);
			}
			
			f = new File(ClientConstants.HCM_DATA_DIR + "/" + SYSLOG_PROP_FILE);
			if (!f.exists()) {
				filesList.add(SYSLOG_PROP_FILE);
			}
		}

		// Files are taken from the data folder inside the jar and written into HCM_DATA_DIR.
		HBAGuiUtil.copyFiles(filesList, DATA_DIR_IN_JAR, ClientConstants.HCM_DATA_DIR);
		// checks for support save scripts

		filesList.removeAll(filesList);
		final String SPRT_SAVE_UNIX_DIR_IN_JAR = "sprtsavescripts/unix";
		File supportSaveUnixDir = new File(ClientConstants.SPRT_SAVE_UNIX_DIR);
		File supportSaveDir = new File(ClientConstants.SPRT_SAVE_DIR);
		
		// Scripts are copied only when this call creates the directory. mkdirs returns false for a
		// directory that already exists, so existing scripts are left as they are.
		if((!supportSaveDir.exists() || !supportSaveUnixDir.exists()) && supportSaveUnixDir.mkdirs()) {
			filesList.add("collectsysinfo.sh");
			HBAGuiUtil.copyFiles(filesList,SPRT_SAVE_UNIX_DIR_IN_JAR, ClientConstants.SPRT_SAVE_UNIX_DIR);
		}
		
		filesList.removeAll(filesList);
		final String SPRT_SAVE_WIN_DIR_IN_JAR = "sprtsavescripts/windows";
		File supportSaveWinDir = new File(ClientConstants.SPRT_SAVE_WIN_DIR);
		
		if((!supportSaveDir.exists() || !supportSaveWinDir.exists()) && supportSaveWinDir.mkdirs()) {
			filesList.add("collectsysinfo.bat");
			HBAGuiUtil.copyFiles(filesList,SPRT_SAVE_WIN_DIR_IN_JAR, ClientConstants.SPRT_SAVE_WIN_DIR);
		}
		
	}
	
	/**
	 * Probes the host by opening a DiscoveryFacade and reading its host. A contact option of 1
	 * counts as up only when the OS type contains "VMkernel"; any other option counts as up once
	 * the read succeeds, and any exception counts as down. The facade is always closed. When the
	 * host is down, the setup dialog is shown and its option is returned; otherwise -1 is
	 * returned.
	 */
	private static int checkAndLaunchSetupDiscoveryDialog(HostRequest hostReq) {
		int selectedOption = -1;
		boolean agentIsNotUp = true;
		DiscoveryFacade facade = null;
		try {
			facade = new DiscoveryFacade(hostReq.getIpAddress(),
										 hostReq.getContactOption(),
										 hostReq.getProtocolOption(), 
										 hostReq.getPortNumber(), 
										 hostReq.getUserName(),
										 hostReq.getPassword());
			HostDO hostDO = facade.getHost();
			
			if(hostReq.getContactOption() == 1) {
				// This is ESXi host, check OS type is VMkernel
				
				boolean isEsxiHost = hostDO.getOsType().contains("VMkernel");
				if(isEsxiHost) {
					//This is an ESXi host
					agentIsNotUp = false;
				}
				
			} else {
				// This is a BNA host
				agentIsNotUp = false;
			}
			
		} catch (Exception e) {
			// Since we are unable to contact the host
			// Hence agent should be declared as "Not Up"			
			Logger
			.getLogger(HBAApplication.class).debug("Unable to estabilish connection. Setup discovery dialog launch is required for BNA");
		}
		finally{
			if(facade != null){
		      try {
				facade.close();
			} catch (Exception e) {
				Logger.getLogger(HBAApplication.class).debug("Error in closing the discovery facade created to checking the connection.");
			}
			}
			
		}
		
		if (agentIsNotUp) {
			
			// The main frame has not been created yet on this path, so getMainFrame() returns null
			// and the dialog has no owner frame.
			SetupDiscoveryDialog dialog = new SetupDiscoveryDialog(getMainFrame());
			
			dialog.setLaunchedFromBNA(true);
			dialog.showErrorMessage(ResourceManager.getString("text.message.setupDiscNoAgentError"));
			
			dialog.setVisible(true);
			dialog.toFront();
			
			selectedOption = dialog.getSelectedOption();
			// On OK the dialog is expected to have stored its new setup as the cache's current
			// setup, and the cached host is rebuilt from it so the later discovery uses what the
			// user entered.
			if(selectedOption == JOptionPane.OK_OPTION){
				GuiInfoCache cache = GuiInfoCache.getInstance();
				SetupDiscoveryDO setUp = 
					cache.getCurrentDiscoverySetupToCache();
				HostVO host = new HostVO(new HostDO(setUp.getHost()), setUp
						.getFrequency(), setUp.isKeepPoling(),
						setUp.isSaveHost(), true);
				
				
				host.setPortNumber(setUp.getPort());
				host.setUser(setUp.getUserId());
				host.setPassword(setUp.getPassword());
				
				cache.setHost(host);
			}
		}	
		
	return selectedOption;	
	}

	

	/**
	 * Runs on the event thread. It prepares resources and properties, fills the host cache and
	 * shows the splash. It then tries auto-login with the stored user and decrypted password, and
	 * uses the result to choose between the login dialog and the main frame.
	 */
	private static void start() {
		try {
			prepareHCM(null);
			if(isDcfmShowInitialHost())
				initHostInCache();

			applicationName = ResourceManager.getStringProperty(
					"text.title.ApplicationName", "Host Configuration Manager");

			showSplashScreen();

			String dOption = hbaConfig.getString("name-display");
			GuiInfoCache.getInstance().setDisplayOption(dOption);

			
			// Auto login starts
			
	
			String encPassword = hbaConfig
					.getString("hba-application.password");
			String userName = hbaConfig.getString("hba-application.user");
			String passWord = "";
			// flag means the stored credentials decrypted and passed isValidUser; a missing user
			// or empty stored password leaves it false.
			boolean flag = true;
			AliasConfigurationFacade confFacade = new AliasConfigurationFacade();
			try {
				if (userName != null && encPassword != null
						&& encPassword.length() > 0) {
					
					passWord = EncryptionUtils.decrypt(encPassword);
					PrincipalVO principalVo = new PrincipalVO();
					principalVo.setUsername(userName.trim());
					principalVo.setPassword(passWord);
					if (!confFacade.isValidUser(principalVo)) {
						flag = false;
					} else {
						flag = true;
					}
	
				} else {
	
					flag = false;
	
				}
			} catch (Exception ex) {
	
				flag = false;
				ApplicationLog.log(LogSeverity.MAJOR, "Failed encrypt password");
	
			}
			// Auto login end
			
			if(dcfmSkipLogin) {
				
				startMainframe();
				
			} else if (!hbaConfig.getBoolean("hba-application.skip-login")) {
					
					LoginDialog.showDialog(null);
						
			} else if (!flag) {
					
					LoginDialog.showDialog(null);
						
			} else {
					
					startMainframe();
						
			}
			
			
		} catch (IOException e) {
			JOptionPane.showMessageDialog(getMainFrame(),
					"Failed to load resources, exiting...", HBAGuiUtil
							.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			shutdown();
		}
		
	}

	
	/**
	 * Prepares the application for launch.  The following items are loaded:
	 * 1. resource file
	 * 2. properties files
	 * 3. Look and Feel is set (when no host request is given)
	 * 4. HCM versioning info loaded
	 * @throws IOException
	 */
	public static void prepareHCM(HostRequest hostReq) throws IOException{

		// Loading resources and then properties replaces hbaConfig with a fresh read each time, so
		// a second call discards unsaved changes held only in memory.
		loadResources();
		loadProperties();
		// A non-null request marks the run as DCFM and caches the request; only a null request
		// applies the hcm-laf look and feel.
		if(hostReq!=null){
			GuiInfoCache.setDCFM(true);
			GuiInfoCache.getInstance().setHostReq(hostReq);
		} else {
			HBAGuiUtil.setLookAndFeel(hbaConfig.getInt("hcm-laf", HBAGuiUtil.DEFAULT_LOOK_AND_FEEL));
		}
		initHCMVersioning();
	
	}



	/**
	 * Loads the HCM version info into the GUI cache.
	 */
	private static void initHCMVersioning() {
		
		// If the version info cannot be read, the failure is logged and null is stored in the
		// cache.
		HCMVersionInfoUtil hcmVersionInfo = null;
		try {
			hcmVersionInfo = HCMVersionInfoUtil.getInstance();
		} catch (JDOMException e) {
			log.fatal(null, e);
		} catch (IOException e) {
			log.fatal(null, e);
		}
		
		GuiInfoCache.getInstance().setHcmVersionInfo(hcmVersionInfo);
	}

	/**
	 * 
	 * show splashscreen for the configured duration (3 secs by default) and close
	 */
	private static void showSplashScreen() 
	{
		// getSplashScreen returns null when the JVM was started without a splash image, and then
		// there is nothing to wait for or close.
		final SplashScreen splash = SplashScreen.getSplashScreen();
		if (splash == null)
		{
			ApplicationLog.log(LogSeverity.INFO, "SplashScreen.getSplashScreen() returned null");
			return;	// no splash screen
		}

		try {
			int splashDuration = hbaConfig.getInt(
					"splash.screen.duration.millisecs", ClientConstants.SPLASH_DURATION_DEFAULT);
			// Since start runs on the event dispatch thread, this sleep holds that thread for the
			// whole duration.
			Thread.sleep(splashDuration);
		}
		catch( InterruptedException e ) {
			ApplicationLog.log(LogSeverity.INFO, e.getMessage());
		}

		splash.close();
	}
	
	
	
	/**
	 * Returns null on any parse, parser-configuration or I/O failure, so callers must be ready for
	 * a null document.
	 */
	public static Document parseXmlFile(String filename, boolean validating) {
	    try {

	      // Create a builder factory
	      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	      factory.setValidating(validating);
	      factory.setNamespaceAware(true);

	      // Create the builder and parse the file
	      return factory.newDocumentBuilder().parse(new File(filename));
	    } catch (SAXException e) {
	      
	    } catch (ParserConfigurationException e) {
	      
	    } catch (IOException e) {
		      
	    }
	    return null;
	  }
	
	/**
	 * Changes Rolling File path of log4j.xml file to replace
	 * older path of Hcm Logs with new path of HCM Logs directory.
	 * @param path specifies new Log path. 
	 * @param toLog determines whether each changed file path is printed to the console
	 */
	
	public static void changeLog4jRollingFilePath(String path, boolean toLog)
	{
		// A trailing slash is added so the directory and file name can be joined with plain string
		// concatenation.
		if(path!=null && !path.trim().endsWith("/"))
		{
			path = path.trim()+"/";
		}
		try
		{
			//Create a new Document using Document builder.
			Document doc = parseXmlFile(ClientConstants.LOG4J_CONFIG_FILE_PATH, false);
			//XPath for extracting required nodes
			XPathFactory xPathfactory = XPathFactory.newInstance();
			// The XPath selects every param element named file anywhere in log4j.xml, covering all
			// file appenders at once.
			XPath xp = xPathfactory.newXPath();
			//evaluate an Xpath expression
			XPathExpression expression = xp.compile("//param[@name='file']");
			//nl has all Nodes which require modification
			NodeList nl = (NodeList) expression.evaluate(doc, XPathConstants.NODESET);

			String oldValue;
			Node node, nodeAttr;
			NamedNodeMap attrs;
			String paramValue;
			
			for(int i=0; i<nl.getLength(); i++)
			{
				node = nl.item(i);
				attrs = node.getAttributes();
				
				nodeAttr = attrs.getNamedItem("value");
				paramValue = nodeAttr.getTextContent();
				oldValue = paramValue;

				//getting file name from complete path of log file
				paramValue = paramValue.substring(paramValue.lastIndexOf('/')+1,paramValue.length());
				paramValue = paramValue.substring(paramValue.lastIndexOf('\\')+1,paramValue.length());
				paramValue = paramValue.substring(paramValue.lastIndexOf("\\\\")+1,paramValue.length());
				
				// Backslashes can still come from the new directory itself, and they are turned
				// into forward slashes next.
				paramValue = path + paramValue;

				// replace any backslash by forward slash or double backslash by forward slash
				paramValue = paramValue.replaceAll("\\\\\\\\","/");
				paramValue = paramValue.replaceAll("\\\\","/");
				
				nodeAttr.setTextContent(paramValue);	//here value of 'value' attribute of 'param' node is changed
				if(toLog)
				consolePrintln("Setting log file "+oldValue+" to "+paramValue+" in "+ClientConstants.LOG4J_CONFIG_FILE_PATH);
			}
			
			//creates a transformer to create Source from document and to create a stream result
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			DOMSource source = new DOMSource(doc);
			
			StreamResult result = new StreamResult( new File(ClientConstants.LOG4J_CONFIG_FILE_PATH)); // log4j.xml file is affected 
			// Setting DOCTYPE_SYSTEM writes a DOCTYPE for log4j.dtd into the output, which the
			// file-copy step places next to log4j.xml.
			transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, "log4j.dtd"); // for adding </DOCTYPE> tag in log4j.xml file
			// The file is overwritten in place, so this must run before initLog4J reads it.
			transformer.transform(source, result);
			
		} catch (TransformerException tfe) {
			
			System.err.println("Could not change log4j rolling file path: parse exception! "+tfe.toString());			
		} catch (XPathExpressionException e) {
			
			System.err.println("Could not change log4j rolling file path: parse exception! "+e.toString());
			e.printStackTrace();
		} 
		
	}
	
	

	public static HBAApplication getInstance() {
		if (_application == null) {
			_application = new HBAApplication();
		}
		return _application;
	}

	public static MainFrame getMainFrame() {
		return _mainFrame;
	}

	public static HCMMenuBuilder getHCMMenuBuilder() {
		return hcmMenuBuilder;
	}
	
	public static Configuration getHbaConfig() {
		return hbaConfig;
	}

	public static boolean isDcfmSkipLogin() {
		return dcfmSkipLogin;
	}
	
	public static boolean isDCFM() {
		return isDCFM;
	}
	
	/**
	 * Uses whatever paths ClientConstants already holds: it copies any missing files and then
	 * points log4j's file appenders at HCM_LOGS_DIR without printing to the console.
	 */
	private static void setDefaultHCMAppDir() {
		
		/*
		 * 1: Create required directories
		 * 2: Copy required files to corresponding directories
		 * 3: Change log4j path
		 */
		try {
			copyClasspathFilesToLocalSystem();
		} catch (IOException e1) {

			System.err.println("Could not create required directories that were missing: "
					+ e1.getMessage());
		}
		
		setDefaultLog4jPath();
	}

	public static void setDcfmSkipLogin(boolean dcfmSkipLogin) {
		HBAApplication.dcfmSkipLogin = dcfmSkipLogin;
	}

	public static void setMainFrame(MainFrame _mainFrame) {
		HBAApplication._mainFrame = _mainFrame;
	}

	public static void setDCFM(boolean isDCFM) {
		HBAApplication.isDCFM = isDCFM;
	}

	/**
	 * Recomputes every derived path from one base. For example, "/opt/hcm" becomes "/opt/hcm/"
	 * with data "/opt/hcm/data/", logs "/opt/hcm/logs/" and log4j file "/opt/hcm/data/log4j.xml".
	 * It must be called before the copy and log4j steps that read these fields.
	 */
	public static void setHCMAppDir(String hcmAppDir) {
		
		if(!hcmAppDir.trim().endsWith("/")) {
			hcmAppDir = hcmAppDir.trim()+"/";
		}
		
		ClientConstants.HCM_APP_DIR = hcmAppDir;
		consolePrintln("Setting HCM Application directory at: "+hcmAppDir);
		
		ClientConstants.HCM_DATA_DIR = ClientConstants.HCM_APP_DIR+"data/";
		ClientConstants.HCM_RRD_DIR = ClientConstants.HCM_DATA_DIR+"rrd/";
		ClientConstants.SPRT_SAVE_DIR = ClientConstants.HCM_APP_DIR+"sprtsavescripts/";
		ClientConstants.SPRT_SAVE_UNIX_DIR = ClientConstants.SPRT_SAVE_DIR+"unix/";
		ClientConstants.SPRT_SAVE_WIN_DIR = ClientConstants.SPRT_SAVE_DIR+"windows/";

		ClientConstants.LOG4J_CONFIG_FILE_PATH = ClientConstants.HCM_DATA_DIR + "log4j.xml";
		ClientConstants.HCM_LOGS_DIR = ClientConstants.HCM_APP_DIR+"logs/";
		
		consolePrintln("HCM Application directory: "+ClientConstants.HCM_APP_DIR);
		consolePrintln("HCM Data directory: "+ClientConstants.HCM_DATA_DIR);
		consolePrintln("HCM Support Save Scripts directory: "+ClientConstants.SPRT_SAVE_DIR);
		consolePrintln("HCM Support Save Unix Scripts directory: "+ClientConstants.SPRT_SAVE_UNIX_DIR);
		consolePrintln("HCM Support Save Windows Scripts directory: "+ClientConstants.SPRT_SAVE_WIN_DIR);
		consolePrintln("HCM Log4j Config File: "+ClientConstants.LOG4J_CONFIG_FILE_PATH);
		consolePrintln("HCM Logs directory: "+ClientConstants.HCM_LOGS_DIR);
	}

	public static void setDefaultLog4jPath() {
		changeLog4jRollingFilePath(ClientConstants.HCM_LOGS_DIR, false);
	}

	public static void setDcfmShowInitialHost(boolean dcfmShowInitialHost) {
		HBAApplication.dcfmShowInitialHost = dcfmShowInitialHost;
	}

	public static boolean isDcfmShowInitialHost() {
		return dcfmShowInitialHost;
	}

	/**
	 * Makes the event dispatch thread and the system EventQueue use the same class loader as the
	 * calling thread, so classes loaded on the event thread come from the application loader. main
	 * calls it from its own thread, and invokeAndWait blocks until the task has finished on the
	 * event thread.
	 */
	public static void updateClassLoaderForEDT() {
		
		log.info("Checking and updating context classloader for EventDispatcherThread "+
				"as application class context classloader if they are different");
		/*
		 * Updates the context class loader of the EDT, and the class loader
		 * held by the system EventQueue, to match the application's context
		 * class loader.
		 */

		final ClassLoader cl = Thread.currentThread().getContextClassLoader();
		log.info("Current class loader which is used for loading application is " +
				cl +
				" and class is " +
				cl.getClass().getName());
		
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				
				public void run() {
					try {
						ClassLoader edtClassLoader = Thread.currentThread().getContextClassLoader();
						log.info("Current class loader which is used for EDT is " +
								edtClassLoader +
								" and class is " +
								edtClassLoader.getClass().getName());
						
						// EventQueue keeps its loader in a private field, so it is read and
						// replaced through reflection. Any failure is caught and logged, and
						// startup continues.
						Field field = EventQueue.class.getDeclaredField("classLoader");
						field.setAccessible(true);
						EventQueue eq = Toolkit.getDefaultToolkit().getSystemEventQueue();
					
						Object eqClassLoader = field.get(eq);
						log.info("Current classLoader instance variable value in EventQueue is " 
								+ eqClassLoader +
								" and class is " +
								eqClassLoader.getClass().getName());
						
						// The field and the thread loader are replaced only when they differ from
						// the application loader, so a repeated call changes nothing.
						if(cl != eqClassLoader){
							field.set(eq, cl);
						}
						
						if(cl != edtClassLoader) {
							
							log.info("Current context classloader of EventDispatcherThread "+
									"is not matching with application class context loader."+
									" Updating EDT classloader as application class context classloader");
							
							Thread.currentThread().setContextClassLoader(cl);
						} else {
							log.info("Current context classloader of EventDispatcherThread "
									+ "and application class context loader are same."
									+ " Not updating context classloader for EDT");
						}
					} catch(Exception ex) {
						log.error("Unable to change context classloader for EventDispatcherThread", ex);
					}
				}
			});
		} catch(Exception ex){
			
			log.error("Unable to change classloader for EventDispatcherThread. Could not invoke SwingUtilities.invokeAndWait", ex);	
		}
	}
}
