package com.obroren.hba.facade;

import com.obroren.hba.dao.DiagnosticsDAO;
import com.obroren.hba.dataobj.DiagnosticsLog;
import com.obroren.hba.dataobj.DiagnosticsResult;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.dataobj.PCIeInfo;
import com.obroren.hba.dataobj.ProtocolTestParameter;
import com.obroren.hba.exception.StartTestsFailedException;
import com.obroren.hba.exception.SupportSaveFailedException;
import com.obroren.hba.exception.TestNotFoundException;
import com.obroren.hba.exception.TooManyTestsException;
import com.obroren.hba.gui.ClientConstants;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.host.SetupDiscoveryDialog;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.transport.ConnectionFailureException;
import com.obroren.hba.transport.HttpFileDownload;
import com.obroren.hba.transport.TransportFactory;
import com.obroren.hba.util.FileCompressionUtil;
import com.obroren.hba.util.HcmDataUtil;
import com.obroren.hba.util.ManifestReader;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.util.Utility;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;
import com.obroren.hba.valueobj.HostVO;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.HttpException;

/**
 * This class acts as a facade to the diagnostics subsystem.
 * 
 * Typical usage is as follows:
 * 
 * getRequestID()
 * doPOSTest() / doLEDTest(...) / doLoopbackTest(...) ... etc.
 * startTests(...)
 * getDiagnosticsResults(...)
 * close()
 */
public class DiagnosticsFacade {

	private static Log	      logger	      = LogFactory.getLog(
	                                                    DiagnosticsFacade.class.getName());
	public static HCMVersionInfoUtil versionInfoUtil	= GuiInfoCache.getInstance().getHcmVersionInfo();
	private static boolean isRelease323orUp = false;
	 
	private static final String RRD_ZIP_FILE = "rrd.zip";
	private HostRequest hostReq = null;
	private DiagnosticsDAO	diagDao;

	/**
	 * Constructs a new <code>DiagnosticsFacade</code> object.
	 * 
	 * @param hostReq the request describing the host containing the HBA
	 */
	public DiagnosticsFacade(HostRequest hostReq) throws ConnectionFailureException {
		this.hostReq = hostReq;
		diagDao = new DiagnosticsDAO(hostReq);
	}
	
	 /**
	 * Creates an advanced support save for the system; the port WWN is not used.
	 * 
	 * @param pathToSaveFile the path where the support save is saved.
	 * @param hostVO the host for which support save is to be saved
	 * @param portWwn the WWN of the port
	 * @throws IOException 
	 */
	public String supportSaveOnPort(String pathToSaveFile, HostVO hostVO, String portWwn) throws IOException, SupportSaveFailedException, HttpException {
		// The port WWN is dropped: passing null with ADVANCED makes this a full system save, so
		// the port-specific agent download and the SupportSave_Port_ file name are never used from
		// here.
		return supportSave(pathToSaveFile, hostVO, null, SupportSaveType.ADVANCED, false);
	}
	
	/**
	 * Creates a support save for the system.
	 * 
	 * @param pathToSaveFile the path where the support save is saved.
	 * @param hostVO the host for which support save is to be saved
	 * @param supportSaveType the type of support save to be performed
	 * @param isPortCrash if this support save action was performed because of a port crash or is it a normal operation
	 * @throws HttpException 
	 * @throws SupportSaveFailedException 
	 * @throws IOException 
	 */
	public String supportSaveSystem(String pathToSaveFile, HostVO hostVO, SupportSaveType supportSaveType, boolean isPortCrash) throws IOException, SupportSaveFailedException, HttpException {
		return supportSave(pathToSaveFile, hostVO, null, supportSaveType, isPortCrash);
	}
	
	
	/* (non-Javadoc)
	 * @see java.lang.Object#finalize()
	 */
	@Override public void finalize() {
		// close and finalize share the same null-guarded release, so calling close more than once,
		// or before finalization, is harmless.
		if (diagDao != null) {
			diagDao.close();
			diagDao = null;
		}
	}

	/**
	 * Closes the diagnostics DAO. This method should be called when the task is completed.
	 */
	public void close() {
		// After close, diagDao is null, and every facade operation throws IllegalStateException. A
		// closed facade cannot be reused, so a new one is needed.
		if (diagDao != null) {
			diagDao.close();
			diagDao = null;
		}
	}
	
	/**
	* Used to test the <code>DiagnosticsFacade</code> template.
	* 
	* @param args[] the command line arguments.
	 * @throws TooManyTestsException 
	*/
	public static void main(String args[]) throws ConnectionFailureException, IOException, TooManyTestsException {
		
		// This connects to a local agent on port 8443 using fixed credentials, for manual testing
		// only.
		TransportFactory.createTransport("localhost", 8443, "admin", "admin");
		DiagnosticsFacade facadeDiag = new DiagnosticsFacade(GuiInfoCache.getInstance().getHostReq());
		try {
			String requestID = facadeDiag.getRequestID();
			String hbaWwn = "11:11:11:11:11:11:11:11";
			String remotePortWwn = "22:22:22:22:22:22:22:22";
			String vPortWwn = "33:33:33:33:33:33:33:34";
			String portWwn = "11:11:11:11:11:11:11:11";
			String dataPattern = "XXX";
			int vfID = 3;
			int numCycles = 2;
			int ledBitmap = 0x02;
			int command = 1;
			int color = 1;
			int frequency = 20;
			int subTestID = 1;
			int speed = 4;
			String dataPattern1 = "A5A5A5A5";
			String frameCount = "8192";

			String dportDataPattern = "A5A5A5A5";
			String dportFrameCount = "1";

			ProtocolTestParameter[] protocolTestParams = new ProtocolTestParameter[2];
			for (int i = 0; i < 2; i++) {
				protocolTestParams[i] = new ProtocolTestParameter();
				protocolTestParams[i].setLocalPortWwn(vPortWwn);
				protocolTestParams[i].setPortWwn(portWwn);
				protocolTestParams[i].setRemotePortWwn(remotePortWwn);
				protocolTestParams[i].setVfID(vfID);
			}

			facadeDiag.doEchoTest(requestID, hbaWwn, protocolTestParams, numCycles);
			facadeDiag.doFCPingTest(requestID, hbaWwn, protocolTestParams, numCycles);
			facadeDiag.doFCTraceRoute(requestID, hbaWwn, protocolTestParams, numCycles);

			facadeDiag.doLEDTest(requestID, hbaWwn, portWwn, ledBitmap, command, color, frequency);
			facadeDiag.doLoopbackTest(requestID, hbaWwn, portWwn, subTestID, speed, numCycles, frameCount, dataPattern1);
			
			facadeDiag.doQuickTest(requestID, hbaWwn);

			facadeDiag.doPOSTest(requestID, hbaWwn);
			facadeDiag.doMemoryTest(requestID, hbaWwn);
			facadeDiag.doPCILoopbackTest(requestID, hbaWwn, portWwn, frameCount, dataPattern, numCycles);
			facadeDiag.doDPortTest(requestID, hbaWwn, portWwn, dportFrameCount, dportDataPattern, numCycles);

			
			// All tests are queued first, and startTests then runs them together under one request
			// ID.
			facadeDiag.startTests(requestID,true);

			facadeDiag.new TestLogPollThread(requestID).start();
			
			
		} catch(StartTestsFailedException exc) {
			exc.printStackTrace();
		} finally {
			facadeDiag.close();
		}
		
	
	}

		
	/**
	 * errorActionStop is passed unchanged to the DAO. Tests must have been queued under the same
	 * requestID beforehand.
	 */
	public void startTests(String requestID,boolean errorActionStop) throws StartTestsFailedException {
		if(diagDao == null)
			throw  new IllegalStateException("Diagnostics DAO not initialized.");
		diagDao.startTests(requestID,errorActionStop);
	}

	
	public void cancelTests(String requestID) throws TestNotFoundException {
		if(diagDao == null)
			throw  new IllegalStateException("Diagnostics DAO not initialized.");
		diagDao.cancelTests(requestID);
	}
	

	public void doPOSTest(String requestID, String hbaWwn) {
		if(diagDao == null)
			throw  new IllegalStateException("Diagnostics DAO not initialized.");
		diagDao.doPOSTest(requestID, hbaWwn);
	}
	
	public void doMemoryTest(String requestID, String hbaWwn) throws TooManyTestsException {
		if(diagDao == null)
			throw  new IllegalStateException("Diagnostics DAO not initialized.");
		diagDao.doMemoryTest(requestID, hbaWwn);
	}

	public void doPCILoopbackTest(String requestID, String hbaWwn, String portWwn, String frameCount, String dataPattern, int numCycles) throws TooManyTestsException {
		if(diagDao == null)
			throw  new IllegalStateException("Diagnostics DAO not initialized.");
		diagDao.doPCILoopbackTest(requestID, hbaWwn, portWwn, frameCount, dataPattern, numCycles);
	}
	
	public void doDPortTest(String requestID, String hbaWwn, String portWwn, String dportFrameCount, String dportDataPattern, int numCycles) throws TooManyTestsException {
		if(diagDao == null)
			throw  new IllegalStateException("Diagnostics DAO not initialized.");
		diagDao.doDportTest(requestID, hbaWwn, portWwn, dportFrameCount, dportDataPattern, numCycles);
	}
	
	
	public void doQuickTest(String requestID, String hbaWwn) {
		if(diagDao == null)
			throw  new IllegalStateException("Diagnostics DAO not initialized.");
		diagDao.doQuickTest(requestID, hbaWwn);
	}

	public void doEchoTest(String requestID, String hbaWwn, ProtocolTestParameter[] protocolTestParams, int numCycles) throws TooManyTestsException {
		if (diagDao == null)
			throw new IllegalStateException("Diagnostics DAO not initialized.");
		
		diagDao.doEchoTest(requestID, hbaWwn, protocolTestParams, numCycles);

	}

	/**
	 * Runs a loopback test.
	 * 
	 * @param requestID the index of the test
	 * @param hbaWwn the WWN of the HBA
	 * @param portWwn the WWN of the port to perform the loopback
	 * @param subTestID the loopback sub-test
	 * @param speed the speed
	 * @param numCycles the number of cycles
	 * @param frameCount the frame count
	 * @param dataPattern the data pattern
	 */
	public void doLoopbackTest(String requestID, String hbaWwn, String portWwn, int subTestID, int speed,int numCycles, String frameCount, String dataPattern) throws TooManyTestsException {
		if (diagDao == null)
			throw new IllegalStateException("Diagnostics DAO not initialized.");
		diagDao.doLoopbackTest(requestID, hbaWwn, portWwn, subTestID, speed, numCycles, frameCount, dataPattern);
	}
	
	/** Ethernet Loopback Test- for CNA
	 * 
	 * @param requestID
	 * @param hbaWwn
	 * @param portWwn
	 * @param subTestID
	 * @param speed
	 * @param numCycles
	 * @param frameCount
	 * @param dataPattern
	 */
	public void doEthLoopbackTest(String requestID, String hbaWwn, String portWwn, int subTestID, int speed,int numCycles, String frameCount, String dataPattern) throws TooManyTestsException {
		if(diagDao == null)
			throw  new IllegalStateException("Diagnostics DAO not initialized.");
		diagDao.doEthLoopbackTest(requestID, hbaWwn, portWwn, subTestID, speed,numCycles, frameCount, dataPattern);

		
		
	}

	/**
	 * Runs the LED test on the specified port.
	 * 
	 * @param requestID the index of the test
	 * @param hbaWwn the WWN of the HBA
	 * @param portWwn the WWN of the port to perform the test on
	 * @param ledBitmap the LED bitmap to control
	 * @param command the LED command
	 * @param color the LED color
	 * @param frequency the blink frequency
	 */
	public void doLEDTest(String requestID, String hbaWwn, String portWwn, int ledBitmap, int command, int color, int frequency) {
		if(diagDao == null)
			throw  new IllegalStateException("Diagnostics DAO not initialized.");
		diagDao.doLEDTest(requestID, hbaWwn, portWwn, ledBitmap, command, color, frequency);
	}
	
	
	public void doFCPingTest(String requestID, String hbaWwn, ProtocolTestParameter[] protocolTestParams, int numCycles) throws TooManyTestsException {
		if (diagDao == null)
			throw new IllegalStateException("Diagnostics DAO not initialized.");
		diagDao.doFCPingTest(requestID, hbaWwn, protocolTestParams, numCycles);


	}

	public void doFCTraceRoute(String requestID, String hbaWwn, ProtocolTestParameter[] protocolTestParams, int numCycles) throws TooManyTestsException {
	
		if (diagDao == null)
			throw new IllegalStateException("Diagnostics DAO not initialized.");
		diagDao.doFCTraceRoute(requestID, hbaWwn, protocolTestParams, numCycles);


	}
	
	
	public void doQueueTest(String requestID, String hbaWwn, String portWwn) throws TooManyTestsException {
		if(diagDao == null)
			throw  new IllegalStateException("Diagnostics DAO not initialized.");
		diagDao.doQueueTest(requestID, hbaWwn, portWwn);
	}
	
	public void dPortEnable(String requestID, String portWwn, boolean enable) {
		if(diagDao == null)
			throw  new IllegalStateException("Diagnostics DAO not initialized.");
		diagDao.dPortEnable(requestID, portWwn, enable);
	}
	
	public DiagnosticsLog[] getDPortTestResults(String portWwn) {
		if(diagDao == null)
			throw  new IllegalStateException("Diagnostics DAO not initialized.");
		return diagDao.getDPortTestResults(portWwn);
	}
	
	/**
	 * Downloads the agent support save archive.
	 * 
	 * @param pathOnServerToSaveFile the path where the support save is saved.
	 * @param hostReq the hostreq object for which the support save is to saved.
	 * @throws IOException 
	 */
	public void DCFMsupportSave(String pathOnServerToSaveFile,HostRequest hostReq) throws IOException, SupportSaveFailedException, HttpException{
		HttpFileDownload fileHttp = new HttpFileDownload(hostReq);  
		fileHttp.getAgentSupportSaveArchive(pathOnServerToSaveFile, hostReq.getContactOption(), hostReq.getProtocolOption());
	}
	
	
	private String supportSave(String pathToSaveFile, HostVO hostVO, String portWwn, SupportSaveType supportSaveType, boolean isPortCrash) throws IOException, SupportSaveFailedException, HttpException {
		
		// This is a static field rewritten on every call, so concurrent support saves from
		// different facades share one value. It only decides whether the host name appears in the
		// zip file name.
		isRelease323orUp = HCMVersionInfoUtil.compareAgentVersionsForCompat("3.2.3.0+", GuiInfoCache.getInstance()
                .getHost().getHostData().getAgentVersion());
		Exception agentSprtSaveFailedException = null;
		String supportSaveFile = "";
		// A contact option of 1 on the cached host request marks a CIM connection. On CIM, no
		// agent archive is downloaded, and an address-less save is refused with a CIM-specific
		// message.
		boolean isCimTransport = GuiInfoCache.getInstance().getHostReq() != null && GuiInfoCache.getInstance().getHostReq().getContactOption() == 1;
		try {
			List<File> filesList = new ArrayList<File>();
			
			if (supportSaveType != null) {
				if (isPortCrash) {
					ApplicationLog.log(LogSeverity.CRITICAL, "Started Port Crash Support Save");
				} else {
					ApplicationLog.log(LogSeverity.INFO, "Started Support Save");
				}
			} else {
				ApplicationLog.log(LogSeverity.INFO, "Started Port " + portWwn + " Support Save");
			}

			
			HBAGuiUtil.logRuntime();
			
			String hostAddress = hostVO.getHostData().getIpAddress();
			// Every staging file below is built by plain concatenation (pathToSaveFile +
			// "data.xml", + "hcm_system.xml", + script name), so the path must end in "/".
			if (!pathToSaveFile.trim().endsWith("/")) {
				pathToSaveFile = pathToSaveFile.trim() + "/";
			}
			if (null == hostAddress) {
				ApplicationLog.log(LogSeverity.INFO, "Not connected to agent. Skipping discovery data save.");
			} else {
				File discoveryFile = saveAsXML(pathToSaveFile, hostVO);
				filesList.add(discoveryFile);
			}
	
			// Without an agent address only a basic local support save can be performed
			if (null == hostAddress) {
				// With no agent address, ADVANCED and port saves (null type) are refused by
				// throwing. The finally block still deletes the staging directory. Only a BASIC
				// save continues, and it files its output under "localhost".
				if (supportSaveType == SupportSaveType.ADVANCED || supportSaveType == null) {
					if (isCimTransport) {
						throw new IllegalStateException("Support save cannot be performed for CIM Provider. Only local system support save will be performed.");
					} 
					throw new IllegalStateException("Agent is unknown. Only local system support save will be performed.");
				}
				hostAddress = "localhost";
			}
	
			// Create versioninfo.log
			createVersionInfoFile();
			
			
			// adding the module log files in the list
			if(hostAddress == null)
				return "";
			File logsDir = new File(ClientConstants.HCM_LOGS_DIR);
			FilenameFilter filter = new FilenameFilter() {
				public boolean accept(File dir, String name) {
					return name.contains(".log");
				}
			};
			File[] logFiles = logsDir.listFiles(filter);
			for (File log : logFiles) {
				filesList.add(log);
			}
			
			// adding install log file in the filesList
			File parentDir = new File("..");
			filter = new FilenameFilter() {
				public boolean accept(File dir, String name) {
					return name.contains("InstallLog.log")
							|| name.contains("driverInstall")
							|| name.contains("obroren_install.log")
							|| name.contains("hcm_stop_agent.log");
				}
			};
			logFiles = parentDir.listFiles(filter);
			if (logFiles != null) {
				for (File log : logFiles) {
					filesList.add(log);
				}
			}
			
			
			
			String dataDirStr = ClientConstants.HCM_DATA_DIR;
			File dataDir = new File(dataDirStr);
			boolean fileFound = false;
			if (dataDir.exists()) {
				File[] files = dataDir.listFiles();
				StringBuffer logFileNameBuffer = new StringBuffer(SetupDiscoveryDialog._currentIP);
				logFileNameBuffer.append("-");
				logFileNameBuffer.append("MasterLog.log");
				String logFileNamePrefix = logFileNameBuffer.toString();
				// Only the first data subdirectory named after the current discovery IP is
				// searched. The loop breaks once any matching MasterLog file has been added, so
				// rotated logs are only taken from that one directory.
				for (File dataFile : files) {
					if (dataFile.isDirectory()
							&& dataFile.getName().equals(SetupDiscoveryDialog._currentIP)) {
						File[] eventLogFile = dataFile.listFiles();
						for (File logFile : eventLogFile) {
							if (!logFile.isDirectory() && logFile.getName().startsWith(logFileNamePrefix)) {
								filesList.add(logFile);
								fileFound = true;
							}
						}
						
						
					}
					if (fileFound) {
						break;
					}
				}
			}
			
			//Getting the OS installation logs for user.home and obroren.
			String osName = System.getProperty("os.name").toLowerCase();
			parentDir = null;
			if(isLinuxOrSolaris(osName)){
				parentDir = new File("/var/log/obroren");
			}else if(isWindows(osName)){
				parentDir = new File(System.getProperty("user.home")+"/obroren");
			}
			
			if(parentDir!= null){
				logger.debug("Saving installation logs from: " + parentDir.getAbsolutePath());
				filter = new FilenameFilter() {
					public boolean accept(File dir, String name) {
						return name.contains(".log");
					}
				};
				logFiles = parentDir.listFiles(filter);
				if(logFiles != null){
					for(File log : logFiles) {
						filesList.add(log);
					}
				}
				
			}
			  
			//adding rrd folder
			String rrdDirName = ClientConstants.HCM_RRD_DIR+File.separator+hostVO.getHostData().getIpAddress();
			try{ 
				// rrd.zip is written under a path relative to the working directory. Any failure
				// here is only logged, and the save goes on without it.
				if(Utility.makeZipFolder(rrdDirName, RRD_ZIP_FILE)){
					File rrdZipFile = new File(RRD_ZIP_FILE);
					filesList.add(rrdZipFile);
				}
			}catch(Exception e){
				logger.debug("Support save exception while including rrd folder", e);
			}
			
			// adding the agent logs in the list
			try { 
				// The agent archive is fetched through this facade's hostReq, while the CIM check
				// and the version check above read the cached GuiInfoCache host. The two should
				// refer to the same host.
				if (!isCimTransport) {
					if (supportSaveType != null && supportSaveType == SupportSaveType.ADVANCED) {
						//Perform MAIN Agent command
						filesList.add(new HttpFileDownload(hostReq).getAgentSupportSaveArchive(pathToSaveFile, hostReq.getContactOption(), hostReq.getProtocolOption()));
					} else if (portWwn != null) { 
						//Perform Port Agent command
						filesList.add(new HttpFileDownload(hostReq).getAgentSupportSaveArchiveOnPort(pathToSaveFile, portWwn));
					}
				} else {
					ApplicationLog.log(LogSeverity.MINOR, "Driver support files are not collected on ESXi server. Only local system support save could be performed. Please refer to online help for the instructions on how to collect driver's support files manually.");
				}
				
			} catch (java.net.ConnectException e) {
				logger.debug("Support save exception", e);
				ApplicationLog.log(LogSeverity.MINOR, "BFA support files and Agent logs could not be collected - Connection Refused. Only local system support save could be performed. Please re-try \"Support Save\" once agent is available.");
				agentSprtSaveFailedException = e; 
			} catch (IOException e) {
				logger.debug("Support save exception", e);
				ApplicationLog.log(LogSeverity.MINOR, "BFA support files and Agent logs could not be collected - I/O Error. Only local system support save could be performed. Please re-try \"Support Save\" once agent is available.");
				agentSprtSaveFailedException = e;
			}
			
			// Adding the management application properties file to the list
			File mgmtAppProps = new File(ClientConstants.HCM_DATA_DIR+"HBAApplication.properties");
			if(mgmtAppProps.exists())
				filesList.add(mgmtAppProps);
			
			// Adding the discovery setup properties file to the list
			File discoverySetupProps = new File(ClientConstants.HCM_DATA_DIR+"SetupDiscovery.properties");
			if(discoverySetupProps.exists())
				filesList.add(discoverySetupProps);
			
			// Adding the authentication file to the list
			File authProps = new File(ClientConstants.HCM_DATA_DIR+"noitacitnehtua.properties");
			if(authProps.exists())
				filesList.add(authProps);
			
			// Adding the aliasdb file to the list
			File aliasProps = new File(ClientConstants.HCM_DATA_DIR+"HbaAliasdb.properties");
			if(aliasProps.exists())
				filesList.add(aliasProps);
			
			// Adding the log4j.xml file to the list
			   File log4jConfig = new File(ClientConstants.HCM_DATA_DIR+"log4j.xml");
	            if(log4jConfig.exists())
	                filesList.add(log4jConfig);
	            
			// System properties file
			Properties systemProps = System.getProperties();
			// The system properties are written into the staging directory. A failure here is
			// logged and the file is left out, and the save continues.
			File hcmSysFile = new File(pathToSaveFile+"hcm_system.xml");
	
			FileOutputStream os;
			try {
				os = new FileOutputStream(hcmSysFile);
				systemProps.storeToXML(os, "Created at: " + new Date().toString());
				os.close();
	
				filesList.add(hcmSysFile);
			} catch (IOException e) {
				logger.debug(null, e);
				ApplicationLog.log(LogSeverity.INFO, e.getMessage());
			}
	
			File supportSaveDir = null;
			String[] supportSaveScripts = null;
			osName = System.getProperty("os.name").toLowerCase();
			// checking if OS is Windows
			if (isWindows(osName)) {
				supportSaveDir = new File(ClientConstants.SPRT_SAVE_WIN_DIR);
				supportSaveScripts = supportSaveDir.list(new FilenameFilter() {
	
					@Override
					public boolean accept(File dir, String name) {
						return name.contains(".bat");
	
					}
				});
			} else if (isLinuxOrSolaris(osName)) {
	
				supportSaveDir = new File(ClientConstants.SPRT_SAVE_UNIX_DIR);
				supportSaveScripts = supportSaveDir.list(new FilenameFilter() {
	
					@Override
					public boolean accept(File dir, String name) {
						return name.contains(".sh");
					}
	
				});
			}
	
			// Each script's output file is added even when it ended up missing or empty. An
			// IOException from a script aborts the whole save, and cleanup still runs in finally.
			if (supportSaveScripts != null) {
				for (String s : supportSaveScripts) {
					logger.debug("Executing support save script: " + supportSaveDir.getAbsolutePath() + "/" + s + " o/p of which will be saved at: " + pathToSaveFile);
					File scriptOutFile = executeSupportSaveScripts(new File(supportSaveDir.getAbsolutePath() + "/" + s), pathToSaveFile);
					filesList.add(scriptOutFile);
				}
			} else {
				logger.debug("Script files not present in the path: " + (supportSaveDir != null ? supportSaveDir.getPath() : "") + " for OS Name: " + osName);
			}
	
			// This takes a snapshot of every collected file. Anything added to filesList after
			// this line would not reach the zip.
			File[] filesToZip = new File[filesList.size()];
			filesToZip = filesList.toArray(filesToZip);
	
			Calendar cal = Calendar.getInstance();
			String timeStamp = HBAGuiUtil.getSupportSaveTimeStamp(cal.getTime());
			String hostName = hostVO.getHostData().getHostName();
			
			if (isRelease323orUp) {
				// adding "_" in the end of the hostName to separate it from the timeStamp.
				if (hostName != null) {
					
					// Long host names are cut to 31 characters in the support save file name.
					if (hostName.length() > 32) {
						// Names of 33 or more characters keep their first 31 characters plus "_".
						// For example, a 40-character name becomes a 32-character token. A name of
						// exactly 32 characters is kept whole and then gets "_", giving 33.
						hostName = hostName.substring(0, 31) + "_";
					} else {
						hostName = hostName + "_";
					}
				}
			} else {
				hostName = "";
			}
			
			// mkdir creates only one level, so the host directory must exist before the
			// supportsave directory that getSupportSaveDir returns can be created under it.
			supportSaveDir = new File(ClientConstants.HCM_DATA_DIR + formatHost(hostAddress.trim()));
			if (!supportSaveDir.exists()) {
				supportSaveDir.mkdir();
			}
			supportSaveDir = HBAGuiUtil.getSupportSaveDir(hostAddress);
			if (!supportSaveDir.exists()) {
				supportSaveDir.mkdir();
			}
			
			if (supportSaveType != null) {
				if (supportSaveType == SupportSaveType.ADVANCED) {
					if (isPortCrash) {
						if (agentSprtSaveFailedException != null) {
							supportSaveFile = new StringBuilder().append(ClientConstants.HCM_DATA_DIR)
									.append(formatHost(hostAddress.trim())).append("/supportsave")
									.append("/").append("SupportSave_PortCrashBasic_").append(hostName)
									.append(timeStamp).append(".zip").toString();
						} else {
							supportSaveFile = new StringBuilder().append(ClientConstants.HCM_DATA_DIR)
									.append(formatHost(hostAddress.trim())).append("/supportsave")
									.append("/").append("SupportSave_PortCrashAdvanced_").append(hostName)
									.append(timeStamp).append(".zip").toString();
						}
					} else {
						if (agentSprtSaveFailedException != null) {
							// Basic archives never include the host name, unlike Advanced,
							// PortCrash and Port archives. A failed agent download turns an
							// Advanced request into a Basic-named file.
							supportSaveFile = new StringBuilder().append(ClientConstants.HCM_DATA_DIR)
									.append(formatHost(hostAddress.trim())).append("/supportsave")
									.append("/").append("SupportSave_Basic_").append(timeStamp)
									.append(".zip").toString();
						} else {
							supportSaveFile = new StringBuilder().append(ClientConstants.HCM_DATA_DIR)
									.append(formatHost(hostAddress.trim())).append("/supportsave")
									.append("/").append("SupportSave_Advanced_").append(hostName).append(timeStamp)
									.append(".zip").toString();
						}
					}
				} else {
					// BASIC and any other non-ADVANCED type share the Basic name. isPortCrash
					// affects only the log text for these.
					supportSaveFile = new StringBuilder().append(ClientConstants.HCM_DATA_DIR)
									.append(formatHost(hostAddress.trim())).append("/supportsave")
									.append("/").append("SupportSave_Basic_").append(timeStamp)
									.append(".zip").toString();
				}
			} else if (portWwn != null) {
				supportSaveFile = new StringBuilder().append(ClientConstants.HCM_DATA_DIR)
									.append(formatHost(hostAddress.trim())).append("/supportsave").append("/SupportSave_Port_")
									.append(formatPortWwnStr(portWwn)).append("_").append(hostName).append(timeStamp)
									.append(".zip").toString();
			} else {
				// Reached only when both supportSaveType and portWwn are null. supportSaveFile
				// then stays "", so no zip is created below, and the method returns "".
				assert (false) : "Support save file name could not be set! Wrong use of API.";
				logger.warn("Support save file name could not be set! Wrong use of API.");
				ApplicationLog.log(LogSeverity.MAJOR, "Support save file name could not be set! Wrong use of API.");
			}
	
			// An empty file name means no name was chosen above, and creating the zip is skipped
			// in that case.
			if (null != hostAddress && supportSaveFile.trim().length() > 0) {
					FileCompressionUtil.createZipFile(filesToZip, supportSaveFile);
					ApplicationLog.log(LogSeverity.INFO, "Created support save file: " + new File(supportSaveFile).getAbsolutePath());
			}
			if (supportSaveType != null) {
				if (isPortCrash) {
					ApplicationLog.log(LogSeverity.CRITICAL, "Completed Port Crash Support Save");
				} else {
					ApplicationLog.log(LogSeverity.INFO, "Completed Support Save");
				}
			} else {
				ApplicationLog.log(LogSeverity.INFO, "Completed Port " + portWwn + " Support Save");
			}
			
		} finally {
			
			// This runs on every exit, including thrown exceptions, and removes the whole staging
			// directory pathToSaveFile, the directory itself included. data.xml, hcm_system.xml
			// and the script .out files live there, so they must already be zipped before this
			// point. Callers must not pass a directory whose other contents they want to keep.
			boolean success = deleteDir(new File(pathToSaveFile));
			if (!success) {
				ApplicationLog.log(LogSeverity.MINOR, "Failed to delete directory " + pathToSaveFile);
				
			}
			
			// Throwing the exceptions after the delete directory is done
			if (null != agentSprtSaveFailedException) {
				// Agent download failures are caught further down so the local files can still be
				// zipped. They are thrown here, only after cleanup, and the message carries the
				// path of the zip that was produced anyway. Any other exception kind stored in
				// agentSprtSaveFailedException would be dropped silently.
				if (agentSprtSaveFailedException instanceof ConnectException) {
					throw new SupportSaveFailedException("Connection Refused", new File(supportSaveFile).getAbsolutePath());
				} else if (agentSprtSaveFailedException instanceof IOException) {
					throw new SupportSaveFailedException("I/O Error", new File(supportSaveFile).getAbsolutePath());
				}
			}
		}
		
		return supportSaveFile;
	}

	private void createVersionInfoFile() {
	
		BufferedWriter bufferedWriter = null;
		ManifestReader manifestReader = new ManifestReader();
		// Each line is a localized label followed by a manifest attribute. Missing attributes
		// still produce a line.
		StringBuffer data = new StringBuffer(ResourceManager.getString("text.message.Version") + " " +  manifestReader.getManifestAttribute("Implementation-Version") + "\n");
		data.append(ResourceManager.getString("text.message.BuildID") + " " + manifestReader.getManifestAttribute("Implementation-BuildID")  + "\n");
		data.append(ResourceManager.getString("text.message.BuildDate") + " " + manifestReader.getManifestAttribute("Built-Date")  + "\n");
	
		String directoryName = ClientConstants.HCM_LOGS_DIR;
		File file = new File(directoryName + "versioninfo.log");
		try {
			// The file is overwritten on every save. Write errors are only logged, so the save
			// never fails because of versioninfo.log.
			file.createNewFile();
			FileWriter fileWriter = new FileWriter(file);
			bufferedWriter = new BufferedWriter(fileWriter);
			bufferedWriter.write(data.toString());
		} catch (IOException e) {
			logger.error("Error while creating versioninfo.log", e);
		} finally {
			if (bufferedWriter != null) {
				try {
					bufferedWriter.flush();
					bufferedWriter.close();
				} catch (IOException e) {
					logger.error("Error while clearing the bufferedWriter", e);
				}
			}
		}
	}
	
	/**
	 * replaces 'colon' with 'dash' in the port wwn string
	 * 
	 * @param portWwn
	 * @return
	 */
	private String formatPortWwnStr(String portWwn) {
		return portWwn.replace(":", "-");
	}
	
	/**
	 * replaces 'colon' with 'dash' in the host name
	 * 
	 * @param hostName
	 * @return
	 */
	private String formatHost(String hostName) {
		// "::" is replaced before ":" so that a compressed IPv6 gap becomes a single dash. For
		// example, "fe80::1" becomes "fe80-1" rather than "fe80--1". The result is used as a
		// directory name.
		hostName = hostName.replace("::", "-");
		return hostName.replace(":", "-");
	}

	/**
	 * Deletes all files and subdirectories under dir. 
	 * Returns true if all deletions were successful. 
	 * If a deletion fails, the method stops attempting to delete and returns false. 
	 * @param dir
	 * @return
	 */
	private static boolean deleteDir(File dir) {

		if (dir.isDirectory()) {
			String[] children = dir.list();
			// Children are deleted depth-first, and deletion stops at the first failure, leaving
			// the rest in place. The directory itself is removed only after it is empty.
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}

		// The directory is now empty so delete it
		return dir.delete();
	}
	
	/**
	 * Writes the information corresponding to the hostVO to a data.xml under the path specified.  
	 * Returns the java.io.File corresponding to the data.xml 
	 * @param pathToSaveFile
	 * @param hostVO
	 * @return
	 */
	private File saveAsXML(String pathToSaveFile, HostVO hostVO) {
		File dataXmlFile = null;
		try {
			HcmDataUtil ssUtil = new HcmDataUtil();
			ClassLoader loader = Thread.currentThread().getContextClassLoader();
			// The context class loader can be null in some threads, so the system loader is used
			// as a fallback for finding data.xsd.
			if (loader == null) {
				loader = ClassLoader.getSystemClassLoader();
			}
			dataXmlFile = new File(pathToSaveFile + "data.xml");
	
			URL schemaURL = loader.getResource("data.xsd");
			// System.out and System.err are replaced for the whole process while data.xml is
			// generated. Output from other threads goes to this log for that period.
			PrintStream err = new PrintStream(ClientConstants.HCM_LOGS_DIR + "sprtsv_dataxml_generr.log");
			PrintStream oldOut = System.out;
			PrintStream oldErr = System.err;
			//Redirecting err and out to a log file while data.xml is generated
			System.setErr(err);
			System.setOut(err);
	
			ssUtil.hostVOToDataXML(hostVO, dataXmlFile, schemaURL);
	
			System.setErr(oldErr);
			System.setOut(oldOut);
	
		} catch (Exception e) {
			logger.error("Error while saving hostVO as Data.xml", e);
		}
		// This returns the File even if generation failed, so the caller adds a possibly missing
		// data.xml to the zip list.
		return dataXmlFile;
	}

	/**
	 * Executes the script file passed and redirects its output to the file
	 * pathToSaveFile + script name + ".out".
	 * Returns file corresponding to the output file that is redirected.
	 * 
	 * @param scriptFile
	 * @param pathToSaveFile
	 * @return
	 */
	private static File executeSupportSaveScripts(File scriptFile, String pathToSaveFile) throws IOException {

		String osName = System.getProperty("os.name").toLowerCase();
		Runtime rt = Runtime.getRuntime();
		Process child = null;
		logger.debug("Executing script: " + scriptFile.getAbsolutePath() + " -- " + pathToSaveFile);
		String[] unixCommand = { "/bin/sh", "-c", scriptFile.getAbsolutePath() };
		String[] winCommand = { "cmd", "/c", scriptFile.getAbsolutePath() };

		// On an OS matching neither family, no process is started, and child stays null.
		if (isWindows(osName)) {
			child = rt.exec(winCommand);

		} else if (isLinuxOrSolaris(osName)) {
			// the copy from the jar writes the script without the execute permission
			scriptFile.setExecutable(true);
			child = rt.exec(unixCommand);

		}

		// Get the input stream and read from it
		PrintWriter out = null;
		try {
			// Standard output is read to the end before waitFor, so a script that writes a lot
			// cannot stall on a full pipe while this thread waits. Standard error is not read.
			BufferedReader in = new BufferedReader(new InputStreamReader(child.getInputStream()));
			FileWriter fw = new FileWriter(pathToSaveFile + scriptFile.getName() + ".out");
			out = new PrintWriter(fw, true);
			String str = "";
			// Reading stops once readLine returns null. That final null is also printed once to
			// the .out file before the loop ends.
			while (str != null) {
				str = in.readLine();
				logger.trace(str);
				out.println(str);
			}

		} catch (IOException e) {
			logger.debug(null, e);
			throw e;
		} finally {
			if (out != null) {
				out.close();
			}
		}
		logger.debug("Waiting for script execution to complete.");
		if (child != null) {
			try {
				child.waitFor();
			} catch (InterruptedException e) {
				logger.debug(null, e);
			}
		}

		File retFile = new File(pathToSaveFile + scriptFile.getName() + ".out");
		if (!retFile.exists()) {
			logger.debug(retFile.getAbsolutePath() + " file does not exist.");
		}
		logger.debug("Script execution completed! Returning file: " + retFile.getPath());
		return retFile;
	}

	public PCIeInfo getPCI(String hbaWWn) {
		if(diagDao == null)
			throw  new IllegalStateException("Diagnostics DAO not initialized.");
		return diagDao.getPCI(hbaWWn);
	}
	
	
	/**
	 * The returned ID groups the queued tests. Use it for every do...Test call, for startTests and
	 * for fetching results.
	 */
	public String getRequestID() {
		if(diagDao == null)
			throw  new IllegalStateException("Diagnostics DAO not initialized.");
		return diagDao.getRequestID();
	}
	
	public DiagnosticsResult getDiagnosticsResults(String requestID) {
		if(diagDao == null)
			throw  new IllegalStateException("Diagnostics DAO not initialized.");
		return diagDao.getDiagnosticsResults(requestID);
		
	}
	
	
	private class TestLogPollThread extends Thread {

		private String requestID = "";
		private final Log	log	= LogFactory.getLog(TestLogPollThread.class);
		
		
		/**
		 * Creates a <code>TestLogPollThread</code> object.
		 * 
		 * @param requestID the request index of the test to poll
		 */
		public TestLogPollThread(String requestID) {
			super("Diagnostics Log Thread");
			this.requestID = requestID;
			
		}
		
		
		/* (non-Javadoc)
		 * @see java.lang.Thread#run()
		 */
		@Override public void run() {
			// The poll thread opens its own facade on the same hostReq because the caller may
			// close this one straight after starting the thread, as main does.
			DiagnosticsFacade facade = new  DiagnosticsFacade(hostReq);
			try { 
				DiagnosticsResult result = facade.getDiagnosticsResults(requestID);
				
				while (true) {
					// The logs of each fetched result are printed before the completion check, so
					// the last result's logs are also printed.
					DiagnosticsLog[] testLogArray = result.getTestLogs();
					
					for (DiagnosticsLog testLog : testLogArray) {
						log.debug(testLog.getTestName() + " -- " + new Date(testLog.getTimestamp()) + " -- " + testLog.getMessage() +" -- "+ testLog.getStatus());
					}
					
					try {
						// Results are fetched at most every 20 seconds. An interrupt is logged,
						// and polling simply continues.
						Thread.sleep(20000);
					} catch (InterruptedException e) {
						log.error("Interrupted: ", e);
					}
					
					// The tests count as finished when failed + passed + cancelled equals the
					// total. For example, 5 total with 3 passed, 1 failed and 1 cancelled stops
					// polling. If the counts never add up, the thread polls forever.
					if (result.getNumTotalTests() == (result.getNumTestsFailed() + result.getNumTestsPassed() +result.getNumTestsCancelled())) {
						log.debug("All tests completed for requestID: " + requestID);
						break;
					} else {
						result = facade.getDiagnosticsResults(requestID);
					}
				}
		
			} finally {
				if (facade != null) {
					facade.close();
				}
			}
		}
		
		
		
		

	}
	
	/**
	 * os.name is compared in lower case by the callers. An OS matching neither this check nor
	 * isWindows gets no OS-specific logs and no scripts.
	 */
	private static boolean isLinuxOrSolaris(String osName) {
		return osName.contains("linux") || osName.contains("sunos") || osName.contains("solaris") || osName.contains("unix");
	}

	private static boolean isWindows(String osName) {
		return osName.contains("windows") || osName.contains("microsoft");
	}


}
