package com.obroren.hba.rrd;

import com.obroren.efcm.util.StringUtil;
import com.obroren.hba.dataobj.DynamicIopStatsDO;
import com.obroren.hba.dataobj.DynamicStatsDO;
import com.obroren.hba.gui.ClientConstants;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.rrd.collector.HistoricalStatsCollectionRrdTask;
import com.obroren.hba.rrd.util.PerformanceConfigDataUtil;
import com.obroren.hba.rrd.util.RrdConstants;
import com.obroren.hba.rrd.util.StatsElementInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.rrd4j.ConsolFun;
import org.rrd4j.DsType;
import org.rrd4j.core.ArcDef;
import org.rrd4j.core.RrdBackendFactory;
import org.rrd4j.core.DsDef;
import org.rrd4j.core.FetchData;
import org.rrd4j.core.FetchRequest;
import org.rrd4j.core.RrdDb;
import org.rrd4j.core.RrdDbPool;
import org.rrd4j.core.RrdDef;
import org.rrd4j.core.Sample;

/**
 * 
 * This class provides methods to use rrd4j library for create, update, get 
 * operations on rrd files.
 */
public class RrdManager {

	/**
	 * Lazily created by getInstance under the class lock, so all callers share one pool handle.
	 */
	private static RrdManager instance = null;
	private static final Log log = LogFactory.getLog(RrdManager.class);
	
	private RrdDbPool rrdPool;
	/**
	 * Seconds between real-time samples; convertCounterValueToMbps divides by this, so changing it
	 * rescales every type 0 counter value.
	 */
	public static int REAL_TIME_DATA_COLLECTION_STEP = 30;
	   
	
	/** Default collection interval in seconds, overridden from the properties file. */
	public static int HISTORICAL_DATA_COLLECTION_STEP = 1800;
	
	/**
	 * Consolidation counts are steps per archive row; with the 1800 s step, 1, 2 and 4 give rows
	 * of 30 minutes, 1 hour and 2 hours.
	 */
	public static int HISTORICAL_DAY_CONSOLIDATE_COUNT = 1;// for averaging on every half hour.
	public static int HISTORICAL_WEEK_CONSOLIDATE_COUNT = 2;// for averaging every 1 hour.
	public static int HISTORICAL_MONTH_CONSOLIDATE_COUNT = 4; // for averaging every 2 hours.
	
	static{
		// rrd4j's default NIO backend cannot unmap its files on this Java; RRD files go through
		// the plain file backend, as the historical graphs read them.
		RrdBackendFactory.setDefaultFactory(RrdConstants.FILE_RRD_BACKEND);
		// Any missing or non-numeric property throws here, so properties read before the failure
		// keep their parsed values and the rest keep the defaults.
		try {
			Configuration config = HBAApplication.getHbaConfig();
			HISTORICAL_DATA_COLLECTION_STEP = Integer.parseInt((String) config.getProperty(
					"historical.polling.interval"));
			HISTORICAL_DAY_CONSOLIDATE_COUNT = Integer.parseInt((String) config.getProperty(
					"historical.consolidation.average.numSamplesToConsolidate.oneDay"));
			HISTORICAL_WEEK_CONSOLIDATE_COUNT = Integer.parseInt((String) config.getProperty(
					"historical.consolidation.average.numSamplesToConsolidate.oneWeek"));
			HISTORICAL_MONTH_CONSOLIDATE_COUNT = Integer.parseInt((String) config.getProperty(
					"historical.consolidation.average.numSamplesToConsolidate.oneMonth"));
		} catch (Exception e) {
			//use the defaults.
			log.error("Unable to load graph inputs from properties file. Using defaults...",e);
		}
	}
	
	/** Defines the data archives (RRA) */
	private static ArcDef[] historicalArcDefArray = null;
	/**
	 * Cached on first use and never rebuilt, so a later step value passed to getRealtimeArchives
	 * has no effect.
	 */
	private static ArcDef[] realtimeArcDefArray = null;
	
	/**
	 * Private constructor.
	 */
	private RrdManager(){
		// The pool is shared process-wide; every requestRrdDb must be matched by a release or the
		// file stays open in the pool.
		rrdPool = RrdDbPool.getInstance();
	}
	
	public static synchronized RrdManager getInstance(){
		if(instance == null){
			instance = new RrdManager();			
		}
		
		return instance;
	}

	/**
	 * Creates the rrd file under the given host agent directory. If the file already
	 * exists, then it will not be created.
	 * 
	 * @param rrdFileName RRD file name
	 * @param step Collection interval
	 * @param datasources Data sources in the RRD file
	 * @param archives Number of values to be saved in the RRD file
	 * @param agentHost Agent host name or ip address
	 * @param rrdFileInfo RrdFileInfo that has file path information in DB.
	 * @return Absolute path name of the created RRD file.
	 * @throws IOException
	 * @throws IllegalArgumentException
	 */
	public synchronized String createRrdFileIfNecessary(String rrdFileName, long step, DsDef[] datasources, 
			ArcDef[] archives, String agentHost, HistoricalStatsCollectionRrdTask.RrdFileInfo rrdFileInfo) throws IOException, IllegalArgumentException{
		// A blank host would place files directly under the RRD root, mixing agents, so it is
		// refused; a null host throws NullPointerException here.
		if(agentHost.trim().equals("")){
			throw new IllegalArgumentException("Agent is unknown - cannot create RRD File.");
		}
		
		StringBuilder rrdPathBldr = new StringBuilder();
		rrdPathBldr.append(ClientConstants.HCM_RRD_DIR);
		rrdPathBldr.append(agentHost);
		
		String fSep = File.separator;
		
		// Host directory is created before the device subdirectories so both steps of mkdirs see a
		// parent.
		File file = new File(rrdPathBldr.toString());
		if(!file.exists()){
			file.mkdirs();
		}
		
		// Without an HBA identifier the file sits directly in the host directory; getRrdPath must
		// follow the same rule to find it again.
		String hbaWwnOrMac = rrdFileInfo.getHbaWwnOrMac();
		if(hbaWwnOrMac != null){
			// hold it on, file path has to be created..
			String rrdDirStr = getRrdDirPathStr(rrdFileInfo);
			rrdPathBldr.append(rrdDirStr);			
			
			// create needed file paths.
			file = new File(rrdPathBldr.toString());
			if(!file.exists()){
				file.mkdirs();
			}
			
			rrdPathBldr.append(fSep).append(rrdFileName);
		} else {
			rrdPathBldr.append(fSep).append(rrdFileName);
		}
		
		String rrdPath = rrdPathBldr.toString();
		
		file = new File(rrdPath);
		
		// create the rrd file if it does not exist
		if (!file.exists()) {		
		
			RrdDef rrdDef = new RrdDef(rrdPath, step);
			for(DsDef ds: datasources){
				rrdDef.addDatasource(ds);
			}
			for(ArcDef arc: archives){
				rrdDef.addArchive(arc);				
			}
			
			RrdDb rrdDb = null;	
			// Requesting with a definition makes the pool create the file; releasing at once
			// leaves it closed until the next update.
			rrdDb = rrdPool.requestRrdDb(rrdDef);
			rrdPool.release(rrdDb);
		}
		
		return rrdPath;
	}
	
	/**
	 * Updates the RRD file with the given samples.
	 * @param rrdPath RRD file path
	 * @param sampleList RRD Sample Data List
	 * @throws IOException
	 */
	public synchronized void updateRrd(String rrdPath, List<RrdSample> sampleList) throws IOException {
		// Synchronized so two collectors writing the same file cannot interleave updates through
		// the pool.
		RrdDb rrdDb = null;
		try {
			rrdDb = rrdPool.requestRrdDb(rrdPath);
			Sample sample = rrdDb.createSample();
			// Datasource names not defined in the file make setValue throw before any update;
			// unset datasources are stored as unknown.
			for(RrdSample rrdSample: sampleList){
				sample.setValue(rrdSample.getDsName(), rrdSample.getValue());
			}
			
			// Updates are dropped silently when the timestamp is not after the last update, so
			// duplicate or replayed polls lose no data and raise nothing.
			try{
				sample.update();
			}catch(IllegalArgumentException ex){
				//if stats time is < last update time then skip it.
			}
						
		} finally {
		    if(rrdDb != null){
		    	rrdPool.release(rrdDb);
		    }			
		}		
	}

	/**
	 * Gets the last update time from the rrd file.
	 * @param rrdPath
	 * @return Last Update Time in Seconds.
	 * @throws IOException
	 */
	public long getLastUpdateTime(String rrdPath) throws IOException{
		RrdDb rrdDb = null;
		try{
			rrdDb = rrdPool.requestRrdDb(rrdPath);			
			return rrdDb.getLastUpdateTime();
		}finally{
			if(rrdDb != null){
				rrdPool.release(rrdDb);
			}
		}
	}
	
	/**
	 * Fetches averaged data for the given start and end time stamps for the wanted datasources in the rrd file.
	 * @param rrdPath
	 * @param startTime
	 * @param endTime
	 * @param wantedDatasources
	 * @throws IOException
	 */
	public FetchData fetchRrdData(String rrdPath, long startTime, long endTime, String[] wantedDatasources) throws IOException{
		RrdDb rrdDb = null;
		try {
			rrdDb = rrdPool.requestRrdDb(rrdPath);
			// Rows come from whichever AVERAGE archive best covers the range, so resolution
			// changes with the span asked for.
			FetchRequest request = rrdDb.createFetchRequest(ConsolFun.AVERAGE, startTime, endTime);
			// Names not in the file make the fetch fail; a null filter means all datasources.
			request.setFilter(wantedDatasources);
			FetchData fetchData = request.fetchData();
			log.debug("Fetch data row count: " + fetchData.getRowCount());
			log.trace(fetchData.dump());
			
			return fetchData;
		}	finally {
		    if(rrdDb != null){
		    	rrdPool.release(rrdDb);
		    }			
		}
	}
	
	/**
	 * Dumps all the rrd data in an xml file.
	 * @param rrdPath RRD file path
	 * @param outputFileName Output XML file name
	 * @throws IOException
	 */
	public void dumpAllRrdDataAsXML(String rrdPath, String outputFileName) throws IOException {		
		RrdDb rrdDb = null;
		try {			
			rrdDb = rrdPool.requestRrdDb(rrdPath);
			rrdDb.dumpXml(outputFileName);
		} finally {
		    if(rrdDb != null){
		    	rrdPool.release(rrdDb);
		    }			
		}
	}

	/**
	 * Builds the relative directory path from the HBA, port, FC/FCoE or Ethernet,
	 * vport, remote port and LUN identifiers.
	 * @param rrdFileInfo
	 * @return
	 */
	private String getRrdDirPathStr(HistoricalStatsCollectionRrdTask.RrdFileInfo rrdFileInfo) {
		// Levels are appended only while each parent identifier exists, so a missing port stops
		// the path at the HBA directory; example: hba/port/fc/vport/rport/lun.
		String hbaWwnOrMac = rrdFileInfo.getHbaWwnOrMac();
		StringBuilder rrdPathBldr = new StringBuilder();
		String fSep = File.separator;
		if(hbaWwnOrMac != null){			
			rrdPathBldr.append(fSep).append(formatToFileName(hbaWwnOrMac));
			
			String portWwnOrMac = rrdFileInfo.getPortWwnOrMac();
			if(portWwnOrMac != null){
				rrdPathBldr.append(fSep).append(formatToFileName(portWwnOrMac));
				// FC WWN wins over FCoE, and either wins over the Ethernet MAC, so a record with
				// both gets the FC path.
				String fcOrFcoeWwn = rrdFileInfo.getFcWwn(); //FC is default
				if(fcOrFcoeWwn == null)
					fcOrFcoeWwn = rrdFileInfo.getFcoeWwn();
				String ethMac = rrdFileInfo.getEthMac();
				
				if(fcOrFcoeWwn != null){
					rrdPathBldr.append(fSep).append(formatToFileName(fcOrFcoeWwn));
					String vportWwn = rrdFileInfo.getVportWwn();
					String remotePortWwn = rrdFileInfo.getRemotePortWwn();
					String lunId = rrdFileInfo.getLunId();
					// Remote port and LUN levels are reached only through a vport; without a vport
					// they are ignored even when set.
					if(vportWwn != null){
						rrdPathBldr.append(fSep).append(formatToFileName(vportWwn));
						if(remotePortWwn != null){
							rrdPathBldr.append(fSep).append(formatToFileName(remotePortWwn));
							if(lunId != null){
								rrdPathBldr.append(fSep).append(formatToFileName(lunId));
							}							
						} 
					} 
				}else if(ethMac != null){
					rrdPathBldr.append(fSep).append(formatToFileName(ethMac));
				}
			}
		}

		return rrdPathBldr.toString();
	}
	
	/**
	 * Gets the rrd file path. If this file does not exist it throws FileNotFoundException.
	 * @param rrdFileNamePattern Prefix of the RRD file name
	 * @param agentHost Agent host name/address.
	 * @param rrdFileInfo RrdFileInfo contains path information from the database.
	 * @return
	 * @throws FileNotFoundException
	 */
	public String getRrdPath(final String rrdFileNamePattern, String agentHost, HistoricalStatsCollectionRrdTask.RrdFileInfo rrdFileInfo) throws FileNotFoundException{
		
		// Mirrors createRrdFileIfNecessary so lookups resolve to the same directory used when
		// writing.
		if(agentHost.trim().equals("")){
			throw new IllegalArgumentException("Agent is unknown - cannot find RRD File.");
		}
		
		StringBuilder rrdFilePathBldr = new StringBuilder();
		rrdFilePathBldr.append(ClientConstants.HCM_RRD_DIR).append(agentHost);
		String rrdHostPath = rrdFilePathBldr.toString();
		File file = new File(rrdHostPath);
		if(!file.exists()){
			throw new FileNotFoundException(rrdHostPath); // return host path is not found.
		}
		
		String hbaWwnOrMac = rrdFileInfo.getHbaWwnOrMac();
		if(hbaWwnOrMac != null){
			String rrdDirPath = getRrdDirPathStr(rrdFileInfo);
			rrdFilePathBldr.append(rrdDirPath);			
			
			file = new File(rrdFilePathBldr.toString());
			if(!file.exists()){
				throw new FileNotFoundException("Directory path does not exist: " + rrdFilePathBldr.toString());
			}			
		}
		
		// Matching is by prefix, so one name that starts another, for example stats and stats2,
		// can match the wrong file.
		FilenameFilter filter = new FilenameFilter() {
			

			@Override
			public boolean accept(File dir, String name) {
				return name.startsWith(rrdFileNamePattern);
			}
		};
		
		// listFiles returns null if the directory vanished or cannot be read, which makes the
		// length check throw NullPointerException.
		File[] statsFiles = file.listFiles(filter);
		
		if(statsFiles.length == 0){
			throw new FileNotFoundException("No RRD files for pattern " + rrdFileNamePattern + " under the directory " + rrdFilePathBldr.toString());
		}else {
			// Several matches pick the file modified last; on equal times the first listed wins,
			// and listing order is not defined.
			if(statsFiles.length > 1){
				long mostRecentModifiedTime = statsFiles[0].lastModified();
				File recentFile = statsFiles[0];
				for(int i=1;i<statsFiles.length;i++){
					if(mostRecentModifiedTime < statsFiles[i].lastModified()){
						mostRecentModifiedTime = statsFiles[i].lastModified();
						recentFile = statsFiles[i];
					}
				}
				
				rrdFilePathBldr.append(File.separator).append(recentFile.getName());
			} else {
				rrdFilePathBldr.append(File.separator).append(statsFiles[0].getName());
			}
		}
		
		String rrdFilePath = rrdFilePathBldr.toString();
		file = new File(rrdFilePath);
		if(file.exists()){
			return rrdFilePath;
		}else{
			throw new FileNotFoundException(rrdFilePath);
		}	
	}
	
	/**
	 * Rows are integer divisions: for step 30 the first archive holds 120 rows, one per step
	 * covering an hour, and the second holds 201 rows of 100 steps each.
	 */
	public static ArcDef[] getArcDefs(int step){
		int rows = 0;
		List<ArcDef> arcList = new ArrayList<ArcDef>();
		// keep 60 minutes of data, 1 record per step
		
		rows = 3600/step;
		// Archives under two rows are skipped, so a large step can yield an empty array.
		if(rows >= 2){
			arcList.add(new ArcDef(ConsolFun.AVERAGE, 0.5, 1, rows));
		}
		// 1 record per 100 steps
		rows = 6048/step; 
		
		if(rows >= 2){
			arcList.add(new ArcDef(ConsolFun.AVERAGE, 0.5, 100, rows));
		}
		ArcDef[] archives = new ArcDef[arcList.size()];
		
		return arcList.toArray(archives);
	}
	
	/**
	 * Gets Archive definition for realtime stats.
	 * @param step
	 * @return
	 */
	public static ArcDef[] getRealtimeArchives(int step) {
		if (realtimeArcDefArray == null) {
			int dataLoggerFlushRateInHr = 2; // default 2hrs
			int consFactor = 1; // each data point every 30 secs. so consolidation is 1

			// Example: 2 hours at a 30 s step gives 7200 / 30 = 240 rows of one sample each.
			int rows = (dataLoggerFlushRateInHr * 3600) / (step * consFactor);

			realtimeArcDefArray = new ArcDef[1];
			realtimeArcDefArray[0] = new ArcDef(ConsolFun.AVERAGE, 0.5, consFactor, rows);
		}

		return realtimeArcDefArray;
	}
	
	/**
	 * Gets Archive Definations for historical stats.
	 * @return
	 */
	public static ArcDef[] getHistoricalArchives(){
		// Built once from the static settings; the unsynchronized check can let two threads build
		// equal arrays, and either result is the same.
		if(historicalArcDefArray == null){
			
			/*
			 * Archive definition.
			 * Different RRAs for different duration.
			 */
			int consFactor, rows;
			
			
			//For one day. averaging on every '1' half hour (or) [depends on property - HISTORICAL_DAY_CONSOLIDATE_COUNT]
			consFactor = HISTORICAL_DAY_CONSOLIDATE_COUNT;
			// With defaults, a day holds 86400 / (1800 * 1) = 48 rows, a week 604800 / 3600 = 168
			// rows, a month 2592000 / 7200 = 360 rows; a zero step or count property throws
			// ArithmeticException.
			rows = (24*3600)/(HISTORICAL_DATA_COLLECTION_STEP * consFactor);			
			int dayRows = rows;
			
			//For one week. averaging on every '2' half hours (or) [depends on property - HISTORICAL_WEEK_CONSOLIDATE_COUNT]
			consFactor = HISTORICAL_WEEK_CONSOLIDATE_COUNT;
			rows = (7*24*3600)/(HISTORICAL_DATA_COLLECTION_STEP * consFactor);
			int weekRows = rows;
			
			//For one month. averaging on every '4' half hours (or) [depends on property - HISTORICAL_MONTH_CONSOLIDATE_COUNT]
			consFactor = HISTORICAL_MONTH_CONSOLIDATE_COUNT;
			rows = (30*24*3600)/(HISTORICAL_DATA_COLLECTION_STEP * consFactor);
			int monthRows = rows;
			
			ArrayList<ArcDef> arcDefList = new ArrayList<ArcDef>(); 
			
			ArcDef dayArcDef = new ArcDef(ConsolFun.AVERAGE, 0.5, HISTORICAL_DAY_CONSOLIDATE_COUNT, dayRows);
			
			ArcDef weekArcDef = new ArcDef(ConsolFun.AVERAGE, 0.5, HISTORICAL_WEEK_CONSOLIDATE_COUNT, weekRows);
			
			ArcDef monthArcDef = new ArcDef(ConsolFun.AVERAGE, 0.5, HISTORICAL_MONTH_CONSOLIDATE_COUNT, monthRows);
			
			arcDefList.add(dayArcDef);
			// Duplicate archives are skipped because an RRD definition refuses two archives with
			// the same function and steps; equality comes from ArcDef.
			if(!arcDefList.contains(weekArcDef)){
				arcDefList.add(weekArcDef);
			}

			if(!arcDefList.contains(monthArcDef)){
				arcDefList.add(monthArcDef);
			}

			historicalArcDefArray = arcDefList.toArray(new ArcDef[arcDefList.size()]);
		}
		
		return historicalArcDefArray;
	}

	/**
	 * Gets the data sources definition for the stats to be collected.
	 * @param step rrd collection interval
	 * @return data sources array
	 */
	public static DsDef[] getPortStatsDsDefs(int step) {
		// Array order defines datasource order in new files; names must match those given in
		// RrdSample, and each is limited to the length rrd4j accepts.
		DsDef[] datasources = new DsDef[19];			
		datasources[0] = new DsDef("droppedFrames", DsType.COUNTER, step, Double.NaN, Double.NaN);
		datasources[1] = new DsDef("errorFrames", DsType.COUNTER, step, Double.NaN, Double.NaN);
		datasources[2] = new DsDef("invalidCRC", DsType.COUNTER, step, Double.NaN, Double.NaN);
		datasources[3] = new DsDef("invalidTxWord", DsType.COUNTER, step, Double.NaN, Double.NaN);
		datasources[4] = new DsDef("linkFailure", DsType.COUNTER, step, Double.NaN, Double.NaN);
		datasources[5] = new DsDef("lipCount", DsType.COUNTER, step, Double.NaN, Double.NaN);
		datasources[6] = new DsDef("lossOfSignal", DsType.COUNTER, step, Double.NaN, Double.NaN);
		datasources[7] = new DsDef("nosCount", DsType.COUNTER, step, Double.NaN, Double.NaN);
		datasources[8] = new DsDef("primSeqProcErr", DsType.COUNTER, step, Double.NaN, Double.NaN);
		datasources[9] = new DsDef("rxFrames", DsType.COUNTER, step, Double.NaN, Double.NaN);
		datasources[10] = new DsDef("rxWords", DsType.COUNTER, step, Double.NaN, Double.NaN);
		datasources[11] = new DsDef("secondSinceLastReset", DsType.COUNTER, step, Double.NaN, Double.NaN);
		datasources[12] = new DsDef("txFrames", DsType.COUNTER, step, Double.NaN, Double.NaN);
		datasources[13] = new DsDef("txWords", DsType.COUNTER, step, Double.NaN, Double.NaN);
		datasources[14] = new DsDef("lossOfSyncCount", DsType.COUNTER, step, Double.NaN, Double.NaN);
		datasources[15] = new DsDef("bad_os_count", DsType.COUNTER, step, Double.NaN, Double.NaN);
		datasources[16] = new DsDef("undersized_frm", DsType.COUNTER, step, Double.NaN, Double.NaN);
		datasources[17] = new DsDef("oversized_frm", DsType.COUNTER, step, Double.NaN, Double.NaN);
		datasources[18] = new DsDef("bad_eof_frm", DsType.COUNTER, step, Double.NaN, Double.NaN);
		
		return datasources;
	}		
		
	/**
	 * Gets the data sources definition for the stats to be collected.
	 * @param step rrd collection interval
	 * @param statsName name of the configured stats element
	 * @return data sources array
	 */
	public DsDef[] getStatsDsDefs(int step, String statsName) {	
		//Retrieving counter names by passing stats name. assuming that properties are already configured.
		StatsElementInfo statInfo = PerformanceConfigDataUtil.getInstance().getStatsElementInfo(statsName);
		List<StatsElementInfo.StatsCounterData> countersList =  statInfo.getCountersList();
		
		// Datasource order follows the configured counter list; an unknown stats name makes
		// statInfo null and throws here.
		DsDef[] datasources = new DsDef[countersList.size()];
		
		int i =0;
		for (StatsElementInfo.StatsCounterData counterData : countersList) {
			String counterRrdKey = counterData.getRrdKey();
			datasources[i] = new DsDef(counterRrdKey, DsType.COUNTER, step, Double.NaN, Double.NaN);
			i++;
		}
		return datasources;
	}		
	
	/**
	 * Returns the list containing the RRD Sample String name and value in db stats. 
	 * @param statsName
	 * @param statsData
	 * @return
	 */
	public List<RrdSample> getRrdSampleList(String statsName, ArrayList<DynamicStatsDO> statsData) {	
		List<RrdSample> sampleList = new ArrayList<RrdSample>();		
		PerformanceConfigDataUtil perfDataUtil = PerformanceConfigDataUtil.getInstance();
		StatsElementInfo statsInfo = perfDataUtil.getStatsElementInfo(statsName);
		Map<String, StatsElementInfo.StatsCounterData> countersMap = statsInfo.getCountersMap();
		for(DynamicStatsDO statsDO: statsData){
			String counterId = statsDO.getId();
			
			// Falls back to the counter name when the record has no id; records whose id is not
			// configured are skipped, not an error.
			if(StringUtil.isStringEmpty(counterId)){
				counterId = perfDataUtil.getCounterIdForName(statsDO.getName());
			} 
						
			if(countersMap.containsKey(counterId)){
				StatsElementInfo.StatsCounterData counterData = countersMap.get(counterId);
				int cType = counterData.getCounterType();
				// A non-numeric value throws NumberFormatException and aborts the whole list.
				double value = Double.parseDouble(statsDO.getValue());
				
				// counter type 0 holds word counts that are stored as Mbps
				if(RrdConstants.STATS_COUNTER_TYPE_UTILIZATION == cType){
					value = convertCounterValueToMbps(value);
				}
				
				sampleList.add(new RrdSample(counterData.getRrdKey(), value));
			}
		}

		return sampleList;
	}
	
	/**
     * Returns the list containing the RRD Sample String name and value in db stats. 
     * @param statsName
     * @param statsData
     * @param iopStatsData
     * @return
     */
    public List<RrdSample> getRrdSampleList(String statsName, ArrayList<DynamicStatsDO> statsData,
    		List<DynamicIopStatsDO> iopStatsData) {	
        List<RrdSample> sampleList = new ArrayList<RrdSample>();		
        PerformanceConfigDataUtil perfDataUtil = PerformanceConfigDataUtil.getInstance();
        StatsElementInfo statsInfo = perfDataUtil.getStatsElementInfo(statsName);
        Map<String, StatsElementInfo.StatsCounterData> countersMap = statsInfo.getCountersMap();
        for(DynamicStatsDO statsDO: statsData){
            String counterId = statsDO.getId();
            if(StringUtil.isStringEmpty(counterId)){
                counterId = perfDataUtil.getCounterIdForName(statsDO.getName());
            }
            if(countersMap.containsKey(counterId)){
                StatsElementInfo.StatsCounterData counterData = countersMap.get(counterId);
                int cType = counterData.getCounterType();
                double value = Double.parseDouble(statsDO.getValue());
                if(RrdConstants.STATS_COUNTER_TYPE_UTILIZATION == cType){
                    value = convertCounterValueToMbps(value);
                }
                sampleList.add(new RrdSample(counterData.getRrdKey(), value));
            }
        }
        
        // IOP records go through the same mapping as the plain stats, so both feed one sample list
        // for a single update.
        for(DynamicIopStatsDO statsDO: iopStatsData){
            String counterId = statsDO.getId();
            if(StringUtil.isStringEmpty(counterId)){
                counterId = perfDataUtil.getCounterIdForName(statsDO.getName());
            }
            if(countersMap.containsKey(counterId)){
                StatsElementInfo.StatsCounterData counterData = countersMap.get(counterId);
                int cType = counterData.getCounterType();
                double value = Double.parseDouble(statsDO.getValue());
                if(RrdConstants.STATS_COUNTER_TYPE_UTILIZATION == cType){
                    value = convertCounterValueToMbps(value);
                }
                sampleList.add(new RrdSample(counterData.getRrdKey(), value));
            }
        }
        return sampleList;
    }

	/**
	 * This method is to format the String. If string contains ':' then it is replaced with '_'
	 * as ':' is not supported in file names. Input string might contain ':' as WWNN or MAC address.
	 * @param text
	 * @return
	 */
	private String formatToFileName(String text) {
		// Example: 10:00:00:05:1e:00:00:01 becomes 10_00_00_05_1e_00_00_01.
		return text.replace(":", "_");
	}	
	/**
	 * Converts a word count to millions per real time collection interval.
	 * @param txOrRxWordsCount
	 * @return
	 */
	private double convertCounterValueToMbps(double txOrRxWordsCount){
		// Example: 600,000,000 words over 30 s gives 600 / 30 = 20; the real-time step is used
		// even for historical samples.
		double mbpsVal = txOrRxWordsCount/1000000;
		mbpsVal = mbpsVal / REAL_TIME_DATA_COLLECTION_STEP;
		return mbpsVal;
	}
}
