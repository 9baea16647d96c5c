package com.obroren.hba.rrd.util;

import com.obroren.hba.rrd.RrdSample;
import com.obroren.hba.rrd.gui.PerformanceGraphPanel;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.rrd4j.ConsolFun;
import org.rrd4j.core.ArcDef;
import org.rrd4j.core.DsDef;
import org.rrd4j.core.FetchData;
import org.rrd4j.core.FetchRequest;
import org.rrd4j.core.RrdBackendFactory;
import org.rrd4j.core.RrdDb;
import org.rrd4j.core.RrdDbPool;
import org.rrd4j.core.RrdDef;
import org.rrd4j.core.Sample;

/**
 * Provides the Utility methods for creating, modifying and fetching information
 * from RRD file.
 */
public class RrdUtil {

    /**
     * Must equal the name rrd4j registers for its memory backend, or getFactory will not find it.
     */
    private static final String MEMORY_RRD_BACKEND = "MEMORY";

    private static final RrdDbPool pool = RrdDbPool.getInstance();

    /**
     * Logs under the PerformanceGraphPanel category, so these messages appear with that class's
     * output.
     */
    private static final Log log = LogFactory.getLog(PerformanceGraphPanel.class);

    /**
     * In-memory databases are kept for the life of the class, keyed by name and step, for example
     * "rx_5"; this map is not synchronized.
     */
    private static final Map<String, RrdDb> inMemoryRrdDbMap =
            new HashMap<String, RrdDb>();

    private static RrdUtil instance = null;

    private RrdUtil() {}

    /**
     * Get the RrdUtil Instance
     * @return
     */
    public static RrdUtil getInstance() {
    	// Lazy creation without synchronization; concurrent first calls may briefly build two
    	// instances, which is harmless because the class holds no instance state.
    	if(instance==null){
    		instance = new RrdUtil();
    	}
        return instance;
    }

    /**
     * Creates the RRD file with the given Path, step size, Datasources
     * and the Archives
     * @param filePath
     * @param step
     * @param datasources
     * @param archives
     * @throws IOException
     */
    public void createRrd(String filePath, long step, List<DsDef> datasources, List<ArcDef> archives) throws IOException{

        File f = new File(filePath);
        // An existing file is never redefined, so changed datasources or archives do not apply to
        // a file that already exists.
        if(!f.exists()) {
            RrdDef def = new RrdDef(filePath);
            def.setStep(step);

            if(datasources!=null){
                for(DsDef ds:datasources){
                    def.addDatasource(ds);
                }
            }

            if(archives!=null){
                for(ArcDef ar:archives){
                    def.addArchive(ar);
                }
            }

            RrdDb rrdDb = null;
            File fParent = f.getParentFile();
            if(fParent != null) {
                // Parent directories are created first because rrd4j does not create them when it
                // writes the file.
                fParent.mkdirs();
            }

            try{
                // Requesting with a definition creates the file; it is released straight away
                // because only its creation is needed here.
                rrdDb = pool.requestRrdDb(def);
            }finally{
                pool.release(rrdDb);
            }
        }
    }

   /**
    * Creates the RRD in in-memory
    * @param rrdName
    * @param step
    * @param datasources
    * @param archives
    * @throws IOException
    */
    public void createInMemoryRrd(String rrdName, long step, DsDef[] datasources, ArcDef[] archives) throws IOException{
        RrdDb rrdDb = getInMemoryRrd(rrdName, step, datasources, archives);
        // Closes the database after creating it; it stays in the map, so a later get returns this
        // same object.
        rrdDb.close();
    }


    /**
     * Get the in-memory RRD with the given path, step size,
     * Datasources and Archives properties
     * @param rrdName
     * @param step
     * @param datasources
     * @param archives
     * @return
     * @throws IOException
     */
    public RrdDb getInMemoryRrd(String rrdName, long step, DsDef[] datasources, ArcDef[] archives) throws IOException{
        // The cache key joins name and step, so the same name with a different step gives a
        // separate database.
        RrdDb rrdDb = inMemoryRrdDbMap.get(rrdName+"_"+step);
        if(rrdDb==null){
            RrdDef def = new RrdDef(rrdName, step);
            // A datasource that fails to add is printed and skipped, so the database may be
            // created with fewer datasources than given.
            if(!def.hasDatasources()&&datasources!=null){
                for(DsDef ds:datasources){
                	try{
                		def.addDatasource(ds);
                	}catch(Exception e){
                		e.printStackTrace();
                	}
                }
            }
            if(!def.hasArchives()&&archives!=null){
                for(ArcDef ar:archives){
                    def.addArchive(ar);
                }
            }

            rrdDb = new RrdDb(def, RrdBackendFactory.getFactory(MEMORY_RRD_BACKEND));
            inMemoryRrdDbMap.put(rrdName+"_"+step, rrdDb);
        }

        return rrdDb;
    }

    /**
     * Update the RRD File
     * @param filePath
     * @param samples
     * @throws IOException
     */
    public void updateRrd(String filePath, List<RrdSample> samples) throws IOException{

        RrdDb rrdDb = null;
        try{
            if (samples != null) {
                // The database is opened even for an empty list, which still fails when the file
                // is missing.
                rrdDb = pool.requestRrdDb(filePath);
                if(!samples.isEmpty()) {
                    Sample s = rrdDb.createSample();
                    for(RrdSample sample : samples) {
                        s.setValue(sample.getDsName(), sample.getValue());
                    }
                    // All values go into one sample at the current time; a second update in the
                    // same second is rejected by rrd4j.
                    s.update();
                }
            }
        } finally {
            if (rrdDb != null) {
                // Every pooled request is released in finally, or the pool would keep the file
                // open.
                pool.release(rrdDb);
            }
        }
    }

    /**
     * Update the in-memory RRD
     * @param inMemoryRrdDb
     * @param samples
     * @throws IOException
     */
    public void updateInMemoryRrd(RrdDb inMemoryRrdDb, List<RrdSample> samples) throws IOException{
        // A null or empty list is a no-op, and the database argument is not touched in that case.
        if(samples!=null&&!samples.isEmpty()){
            Sample s = inMemoryRrdDb.createSample();
            for(RrdSample sample:samples){
                log.debug("sample: {"+sample.getDsName()+"} {"+sample.getValue()+"}");
                s.setValue(sample.getDsName(), sample.getValue());
            }

            s.update();
        }
    }

    /**
     * Get the Last Update Time of the given Rrd File
     * @param filePath
     * @return
     * @throws IOException
     */
    public long getLastUpdateTime(String filePath) throws IOException{
        RrdDb rrdDb = null;
        try{
            rrdDb = pool.requestRrdDb(filePath);
            return rrdDb.getLastUpdateTime();
        }finally{
            if (rrdDb != null) {
                pool.release(rrdDb);
            }
        }
    }

    /**
     * Fetch information from the RRD File
     * @param filePath
     * @param consolFunc
     * @param startTime
     * @param endTime
     * @param wantedDatasources
     * @return
     * @throws IOException
     */
    public FetchData fetchData(String filePath,
            ConsolFun consolFunc,
            long startTime, long endTime,
            Set<String> wantedDatasources) throws IOException{
        RrdDb rrdDb = null;
        try{
            rrdDb = pool.requestRrdDb(filePath);

            FetchRequest request = rrdDb.createFetchRequest(consolFunc, startTime, endTime);
            if(wantedDatasources!=null){
                // A null filter fetches all datasources.
                request.setFilter(wantedDatasources);
            }
            return request.fetchData();
        }finally{
            if (rrdDb != null) {
                pool.release(rrdDb);
            }
        }
    }

    /**
     * Dumps the given RRD file to an xml file next to it
     * @param filePath
     * @throws IOException
     */
    public void dumpRrdToXml(String filePath) throws IOException {
    	RrdDb rrdDb = null;
    	File f = new File(filePath); 
    	if(!f.exists()){
    		return;
    	}

    	try{
    		rrdDb = pool.requestRrdDb(filePath);
	        if((f.getParent()!=null)&&(f.getName()!=null)){
	        	// Writes the dump next to the file as "<name>.xml", for example "a/port.rrd"
	        	// becomes "a/port.rrd.xml".
	        	rrdDb.dumpXml(f.getParent()+File.separator+f.getName()+".xml");
	        }
    	}finally{
            if (rrdDb != null) {
                pool.release(rrdDb);
            }
        }
    }

    /**
     * Builds a key from a stats name and WWN: "Port Stats" and "10:00:aa" give
     * "PortStats_10_00_aa"; null arguments throw.
     */
    public String createRealtimeRrdSrcKey(String statsNameKey, String wwnKey) {
        statsNameKey = statsNameKey.replaceAll(" ", "");
        wwnKey = wwnKey.replace(":", "_");
        return new StringBuilder(statsNameKey).
                append("_").append(wwnKey).toString();
    }
}
