package com.obroren.efcm.persistence;

import com.obroren.efcm.commonbase.CommonConstants;
import com.obroren.efcm.debug.Debug;
import com.obroren.efcm.debug.DebugTag;
import com.obroren.efcm.event.Event;
import com.obroren.efcm.event.EventLevel;
import com.obroren.efcm.event.EventType;
import com.obroren.efcm.platform.Platform;
import com.obroren.efcm.util.ArrayUtil;
import com.obroren.efcm.util.CLIProcessManager;
import com.obroren.efcm.util.FileUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListResourceBundle;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

/**

	Class for providing common persistence services, normally used
	through a shared engine instance.

	Operates in one of two modes: default mode, in which the universe
	home, local root and initial data directories are taken from the
	"Persistence" deployment parameters, and static mode, in which the
	location of the universe home directory and local root directory
	for the server hosting this engine are passed to the constructor.

	Terminology:

	Universe Home: path to a directory containing all of the "Universes".
	Universe: a named set of persistent data.
	Universe Root: path to the directory of one Universe, holding its
		working directory and any backups/exports made from it.
	Universe Work: path to the working directory ("_Working") of the
		current Universe.
	Local Root: path to a directory containing the persistent data
		shared by all Universes.
	Init Root: path to a directory containing initial data, used when
		no data is found in the universe work or local root.

	Example: (forward slashes represent the file separator character in
		generic pathnames)
	Assume Universe Names are Alpha, Bravo
	We'll have:

	<Universe Home>/
		Alpha/
			_Working/
				DefaultStorageProvider
				etc...
		Bravo/
			_Working/
				DefaultStorageProvider
				etc...
*/
 
public class PersistenceEngine implements IPersistenceEngine 
{
	private static final DebugTag _TAG = DebugTag.createDebugTag("PersistenceEngine");

	// names of various parameters
	public static String		UNIVERSE_HOME = "Universe_Home";		// parameter: path to 
                                                    //       all the universe homes/root
	public static String		LOCAL_ROOT = "Local_Root";			// parameter: path to local
                                                    //       persistent facility repository
	public static String		INIT_ROOT = "Init_Root";			// parameter: path to initial
                                                    //       bootup data
	public final static String	UNIVERSE	= "Universe";			// tag: universe backup subdirectory
	public final static String	LOCAL		= "Local";	// tag: local backup subdirectory

	final static String		RAW 		= "_Raw";	// tag: raw files directory
	final static String		WORKING 	= "_Working";	// tag: if it's working
	final static String		WORKER 		= "_Worker";	// tag: in work
	final static String		GONER 		= "_Goner";	// tag: the gone
	final static String		STUFFING 	= "_";			// prefix that gets stuffed
    final static String		STUFFED 	= STUFFING + STUFFING;			// stuffed prefix

	static PersistenceEngine theEngine = null;		// *the* engine

	ResourceBundle persistenceParameters;			// parameter hints
	/**
	 * Holds the last failure per key. A later successful call with the same key removes the entry,
	 * so status reflects only the most recent operation on that key.
	 */
	Map statusErrors 	= 							// synchronized map of error states
						Collections.synchronizedMap(new HashMap());
    File 				universeHome;				// the universe home directory
	File				universeRoot;				// the current universe's root
	File 				universeWork;			    // the universe's working directory
	File				localRoot;		// the instance-specific local root directory
    File				initRoot;		// the instance-specific initial root directory
    IStorageProvider[]	providers;		// available on this server
	ArrayList			interfaceList = new ArrayList();	// list of interface matchers
	ArrayList			objectList = new ArrayList();		// list of object matchers
	/**
	 * The Object prototype is never consulted. Only provider is used, and it stays null until a
	 * provider declares IVersionedPersistable.
	 */
	StoragePair			defaultProvider = new StoragePair(Object.class, null);	// default; null UNDEF

	/**
		Constructor.  Finds providers through the deployment,
		locates containers according to deployment parameters.
	*/

	private PersistenceEngine()
	{
		// Without "Persistence" deployment parameters, EmergencyResources maps each directory
		// parameter to its own name, so the directories become relative paths named Universe_Home,
		// Local_Root and Init_Root.
		persistenceParameters=Deployment.getParams("Persistence");
	    if(persistenceParameters==null) {
		persistenceParameters = new EmergencyResources();
	    }
	    init(directoryFromParameter(UNIVERSE_HOME), directoryFromParameter(LOCAL_ROOT));
	}

	/**
		Constructor, use in static mode.
		@param universeHome path to universe homes for the hosting server
		@param localRoot path to local persistent files of the hosting server
	*/
	public PersistenceEngine(File universeHome, File localRoot)
	{
	    persistenceParameters=Deployment.getParams("Persistence");
	    if(persistenceParameters==null) {
		persistenceParameters = new EmergencyResources();
	    }
	    init(universeHome, localRoot);
	}
	
	// common init
	private void init(File universeHome, File localRoot)
	{	    
	    // organize
	    this.universeHome=universeHome;
	    this.localRoot=localRoot;
	    initRoot=directoryFromParameter(INIT_ROOT);   
	    providers=(IStorageProvider[])
		Deployment.getImplementations(IStorageProvider.class);
	    // Each provider lists the types it handles. IVersionedPersistable makes that provider the
	    // default, and if several list it, the last one wins. Other interfaces go to interfaceList
	    // and concrete classes go to objectList, both in registration order.
	    for(int i=0; i<providers.length; i++) {
			Class[] prototypes=providers[i].whatDoYouDo();
			for(int j=0; j<prototypes.length; j++) {
		    	if(IVersionedPersistable.class.equals(prototypes[j])) {
					defaultProvider.provider=providers[i];
		    	}
		    	else if(prototypes[j].isInterface()) {
					interfaceList.add(new StoragePair(prototypes[j], providers[i]));
		    	}
		    	else {
					objectList.add(new StoragePair(prototypes[j], providers[i]));
		    	}
			}
	    }
	    if(defaultProvider.provider==null) {
		Debug.println(Debug.CRITICAL, _TAG, "No default StorageProvider!");
	    }
	}

	/** Get access to all storage providers */
	public IStorageProvider[] getAvailableStorageProviders() {
		
		return providers;
		
	}

	/**
		Set the engine instance.  (Be very careful using this!)
		@param thePE engine to use in subsequent operations
	*/
	
	static public void setEngine(PersistenceEngine thePE)
	{
		theEngine=thePE;
	}

	/**
		Get the engine instance, creating it if needed.
		@return the engine instance
	*/
	
	static public PersistenceEngine getEngine()
	{
		// Lazily created and not synchronized; setEngine replaces the shared instance for every
		// later getEngine call.
		if(theEngine==null) theEngine=new PersistenceEngine();
		return theEngine;
	}

	/**
		Get the storage provider for the supplied subject.
		@param subject object to store
		@return the provider to use
	*/
	
	public IStorageProvider getStorageProvider(Object subject)
	{		
	    return findProvider(subject.getClass());
	}

	/**
		Save subject at key using appropriate storage repository.
		@param key key to be associated with the saved information
		@param subject object(s) to be saved
		@param universal hint, if true store in universe root
	*/
	
	public void save(String key, Object subject, boolean universal)
	{
	    try {
            // Universal storage needs an open universe; without one the failure is recorded under
            // the key, not thrown.
            if(universal && universeWork==null) {
                throw new PersistenceException(persistenceParameters,
                                               "NO_UNIVERSE", null);
            }
			IStorageProvider provider = getStorageProvider(subject);
		    // Calls on the same provider are serialized on the provider object, which is also the
		    // lock the swap in syncAndCopy holds.
		    synchronized(provider) {
                provider.save(universal ? universeWork : localRoot, key, subject);
	        }
		// The error entry is cleared only after a successful save, so a failing save replaces any
		// older error for the key.
		statusErrors.remove(key);
	    }
	    catch(Exception ex) {
			PersistenceException newEx = new PersistenceException(persistenceParameters,
							"SAVE_FAILED", ex);
			statusErrors.put(key, newEx);
	    }
	}

    /**
            Save a subject at key through the provider's ssave, using the
                appropriate storage repository.
		@param key key to be associated with the saved information
		@param subject object(s) to be saved
		@param universal hint, if true store in universe root
	*/
	
	public void ssave(String key, Object subject, boolean universal)
	{
	    try {
            if(universal && universeWork==null) {
                throw new PersistenceException(persistenceParameters,
                                               "NO_UNIVERSE", null);
            }
			IStorageProvider provider = getStorageProvider(subject);

		    synchronized(provider) {
                provider.ssave(universal ? universeWork : localRoot, key, subject);
			}
			statusErrors.remove(key);
		}
	    catch(Exception ex) {
			PersistenceException newEx = new PersistenceException(persistenceParameters,
							"SAVE_FAILED", ex);
			statusErrors.put(key, newEx);
	    }
	}

	/**
		Refresh data "in place".
		@param key key to be associated with the saved information
		@param refreshee object(s) to be refreshed
		@param universal hint, if true store in universe root
	*/

	public void refresh(String key, Object refreshee, boolean universal)
	{
	    try	{
            if(universal && universeWork==null) {
                throw new PersistenceException(persistenceParameters,
											   "NO_UNIVERSE", null);
			}
			IStorageProvider provider = findProvider(refreshee.getClass());
		    // Unlike save, the old error is cleared before the provider runs, so a later failure
		    // is the only one left recorded.
		    statusErrors.remove(key);
		    synchronized(provider) {
                provider.refresh(universal ? universeWork : localRoot, key, refreshee);
			}
		}
	    catch(Exception ex) {
			PersistenceException newEx = new PersistenceException(persistenceParameters,
							"REFRESH_FAILED", ex);
			statusErrors.put(key, newEx);
	    }
	}

	/**
        Restore subject by key.
        @param key key to lookup
        @param universal hint, if true restore from the universe root
	*/

	public Object restore(String key, Class type, boolean universal)
	{
	    try {
            if(universal && universeWork==null) {
                throw new PersistenceException(persistenceParameters,
											   "NO_UNIVERSE", null);
			}
            IStorageProvider provider=findProvider(type);
		    statusErrors.remove(key);
		    Object subject=null;
		    synchronized(provider) {
				File repository = universal ? universeWork : localRoot;
                Debug.println(Debug.INFO, _TAG, "Restoring key " + key + " for provider " + provider.getClass().getName());
                subject=provider.restore(repository, key, type);
				// Missing data is not an error: the lookup falls back to the Init Root, and if
				// that is empty too, null is returned with no status entry.
				if(subject==null) {
                    Debug.println(Debug.WARN, _TAG, "restore(" + key + ") found no data at "
                                  + repository.getAbsolutePath() + ", trying initial data at "
                                  + initRoot.getAbsolutePath());
                    subject=provider.restore(initRoot, key, type);
					if(subject==null) {
	                    String name = provider.getClass().getName();
	                    Debug.println(Debug.WARN, _TAG, 
	                                  name.substring(name.lastIndexOf(".")) + " Found no init data for [" + key
	                                  + "] of type " + type.getName() + " - returning null data");
					}
		    	}
			}
		    return subject;
		}
	    catch(Exception ex) {
			PersistenceException newEx = new PersistenceException(persistenceParameters,
							"RESTORE_FAILED", ex);
			statusErrors.put(key, newEx);
			return null;
	    }
	}

	/**
		Restore subject by key through the provider's srestore,
		checking that the result is of the requested type.
		@param key key to lookup
		@param universal hint, if true restore from the universe root
	*/

	public Object srestore(String key, Class type, boolean universal)
	{
	    try {
            if(universal && universeWork==null) {
                throw new PersistenceException(persistenceParameters,
                                               "NO_UNIVERSE", null);
            }
            IStorageProvider provider=findProvider(type);
		    statusErrors.remove(key);
		    Object subject=null;
		    synchronized(provider) {
                File repository = universal ? universeWork : localRoot;
                Debug.println(Debug.INFO, _TAG, "Restoring key " + key + " for provider " + provider.getClass().getName());
                subject=provider.srestore(repository, key, type);
				if(subject==null) {
                    Debug.println(Debug.WARN, _TAG, "restore(" + key + ") found no data at "
                                  + repository.getAbsolutePath() + ", trying initial data at "
                                  + initRoot.getAbsolutePath());
                    subject=provider.srestore(initRoot, key, type);
					if(subject==null) {
                        Debug.println(Debug.WARN, _TAG, "Found no initial data for " + key
                                      + ", returning null data");
				    }
		    	}
			}
		    // The type check runs after the Init Root fallback, so initial data of the wrong type
		    // also fails, with RESTORE_FAILED recorded under the key.
		    if(subject!=null && !type.isInstance(subject)) {
				throw new PersistenceException(persistenceParameters,
							"WRONG_TYPE", null);
			}
		    return subject;
		}
	    catch(Exception ex) {
			PersistenceException newEx = new PersistenceException(persistenceParameters,
							"RESTORE_FAILED", ex);
			statusErrors.put(key, newEx);
			return null;
	    }
	}

	/**
		Another restore method
		@param parameter request to lookup
		@param universal hint, if true restore from the universe root
	*/

	public Object restore(Object parameter, Class type, boolean universal)
	{
	    Object subject;

	    try {
            if(universal && universeWork==null) {
                throw new PersistenceException(persistenceParameters,
                                               "NO_UNIVERSE", null);
			}
            IStorageProvider provider=findProvider(type);
		    statusErrors.remove(parameter);
		    synchronized(provider) {
				File repository = universal ? universeWork : localRoot;
                subject=provider.restore(universal ? universeWork : localRoot,
										 parameter, type);
			if(subject==null) {
                Debug.println(Debug.INFO, _TAG, "restore(" + parameter + ") found no data at "
                              + repository.getAbsolutePath() + ", trying initial data at "
                              + initRoot.getAbsolutePath());
                subject=provider.restore(initRoot, parameter, type);
				if(subject==null) {
                    Debug.printStackTrace(Debug.ERROR, _TAG, "Found no initial data for " + parameter
                                  + ", returning null data");
					}
		    	}
			    if(subject!=null && !type.isInstance(subject)) {
					throw new PersistenceException(persistenceParameters,
								"WRONG_TYPE", null);
				}
		    }
			return subject;
		}
	    catch(Exception ex) {
			PersistenceException newEx = new PersistenceException(persistenceParameters,
							"RESTORE_FAILED", ex);
			statusErrors.put(parameter, newEx);
			return null;
	    }
    }

	/**
		Remove any persisted data associated with the key.
		@param key key to remove
		@param universal hint, if true remove in universe root
	*/
	
	public void remove(String key, Class type, boolean universal)
	{
	    try {
            if(universal && universeWork==null) {
                throw new PersistenceException(persistenceParameters,
                                               "NO_UNIVERSE", null);
			}
            IStorageProvider provider = findProvider(type);
		    statusErrors.remove(key);
		    synchronized(provider) {
				provider.remove(universal ? universeWork : localRoot, key, type);
		    }
		}
	    catch(Exception ex) {
			PersistenceException newEx = new PersistenceException(persistenceParameters,
							"REMOVE_FAILED", ex);
			statusErrors.put(key, newEx);
	    }
	}

	/**
		Export the contents of the universe working directory into a universe sub-directory.
		@param key key to name the sub-directory
		@return File path to the exported data
		@exception IPersistenceEngine.PersistenceException */
	
	synchronized public File export(String key)
	    throws PersistenceException
	{
		key=validateKey(key);
		if(universeWork==null) {
	  	  	throw new PersistenceException(persistenceParameters,
					"NO_UNIVERSE", null);
		}
		try {
		     return syncAndCopy(0, WORKING, key, universeRoot, CopyOperationType.EXPORT);
		}
		catch(Exception ex) {
				Debug.printStackTrace(Debug.ERROR, _TAG, "BACKUP_FAILED", ex);
		    	throw new PersistenceException(persistenceParameters,
						"BACKUP_FAILED", ex);
		}
	}

	/**

		Backup the contents of the local root into a local sub-directory.
		@param key key to name the sub-directory
		@return File path to the local backup
		@exception IPersistenceEngine.PersistenceException
	*/

	synchronized public File backupLocalRoot(String key)
	    throws PersistenceException
	{
	    key=validateKey(key);
	    try {
			String localKey = key + File.separator + LOCAL;
		    // An empty from-name resolves to the local root itself, so the whole local root is
		    // copied into localRoot/key/Local.
		    return syncAndCopy(0, "", localKey, localRoot, CopyOperationType.BACKUP);
		}
	    catch(Exception ex) {
			Debug.printStackTrace(Debug.ERROR, _TAG, "BACKUP_FAILED", ex);
			throw new PersistenceException(persistenceParameters, "BACKUP_FAILED", ex);
	    }
	}

	/**
		Backup the contents of the universe working directory into a universe sub-directory.
		@param key key to name the sub-directory
		@return File path to the universe backup
		@exception IPersistenceEngine.PersistenceException
	*/

	synchronized public File backupUniverse(String key)
	    throws PersistenceException
	{
	    key=validateKey(key);
	    try {
			if(universeWork==null) {
				throw new PersistenceException(persistenceParameters,
											   "NO_UNIVERSE", null);
			}
			// Universe backups go to universeRoot/key/Universe. Export uses universeRoot/key
			// directly, with no Universe level.
			String universeKey = key + File.separator + UNIVERSE;
	    return syncAndCopy(0, WORKING, universeKey, universeRoot, CopyOperationType.BACKUP);
		}
	    catch(Exception ex) {
			Debug.printStackTrace(Debug.ERROR, _TAG, "BACKUP_FAILED", ex);
			throw new PersistenceException(persistenceParameters, "BACKUP_FAILED", ex);
	    }
	}

	/**
		Reset the contents of the local root from a key-named backup sub-directory.
		Only supported from local backups.
		@param key key to name the sub-directory
		@return File path to the reset local root
		@exception IPersistenceEngine.PersistenceException
	*/

	synchronized public File resetLocalRootFromBackup(String key)
	    throws PersistenceException
	{
	    key=validateKey(key);
			
	    try {
			// The backup at localRoot/key is copied over the whole local root. Work and goner
			// directories are made next to the local root, in its parent.
			File backupDir = new File(localRoot, key);
			if(!backupDir.isDirectory()) {
				throw new IOException("No backup directory: " + backupDir);
			}
			return syncAndCopy(0,
							consDir(new File(localRoot, key)),
							localRoot, localRoot.getParentFile(), CopyOperationType.NONE);
        }
        catch(Exception ex) {
	    Debug.printStackTrace(Debug.ERROR, _TAG, "BACKUP_FAILED", ex);
	    throw new PersistenceException(persistenceParameters, "RESET_FAILED", ex);
	    }
	}


	/**
        Reset the contents of the universe working directory from a key-named
        backup sub-directory, then delete that sub-directory.
        The universe must be closed; it is left closed afterwards.
        @param key name of previously exported subdirectory
        @param universeName of new universe to import into
        @return File path to the imported universe
        @exception IPersistenceEngine.PersistenceException
        */

    public synchronized File resetUniverseFromBackup(String key, String universeName)
        throws PersistenceException
    {
        // Import flow: open the named universe, copy the key-named backup into its _Working
        // through the swap, remove the backup directory, then close the universe again.
        key = validateKey(key);

        try
        {
			    // The universe must be closed, so the import cannot replace the working data of an
			    // open universe under its providers.
			    if(universeWork!=null || universeName==null || universeName.length()==0) {
            throw new PersistenceException(persistenceParameters,
					"RESET_FAILED", new IllegalArgumentException("Universe must be closed, universe name must be non-null!"));
        }
        universeName = stuff(universeName);
        File backupDir = new File(new File(universeHome, universeName), key);
        if(!backupDir.isDirectory()) {
            throw new IOException("No backup directory: " + backupDir);
        }
        universeRoot = consDir(new File(universeHome, universeName));
        universeWork = consDir(new File(universeRoot, WORKING));
        // Here the key is the source and _Working is the target, the reverse of export.
        File result  = syncAndCopy(0, key, WORKING, universeRoot, CopyOperationType.NONE);

            /* save the savelog */
        File temp = new File(universeRoot, key);
        File test = new File(temp,"savelog");
        boolean exists = test.exists();
            if(exists) {
        // A savelog in the backup is copied to "savelog" relative to the process working directory
        // before the backup is deleted.
        FileUtil.copy(test, new File("savelog"));
        }

        // The universe pointer is cleared without setUniversePointer, so providers receive no
        // universeChanged call for the import.
        universeRoot = null;
        universeWork  = null;
        // A key ending in "Universe" comes from backupUniverse (key/Universe), so the parent key
        // directory is deleted as well, taking any Local sibling with it.
        if(temp.getName().equals("Universe")) {
        	FileUtil.deleteDirectory(temp.getParentFile());
        }
        else
        	FileUtil.deleteDirectory(temp);
	    return result;
	}
        catch(Exception ex)
        {
            Debug.printStackTrace(Debug.ERROR, _TAG, "BACKUP_FAILED", ex);
            throw new PersistenceException(persistenceParameters, "RESET_FAILED", ex);
        }
    }

	/**
	   	Get the exception that occurred performing an operation, if any
		@param key of operation
		@return PersistenceException instance if any, or null.
	*/

	public PersistenceException status(String key)
	{
		Object error=statusErrors.get(key);
		return error==null ? null : (PersistenceException) error;
	}

	/**
		Set the universe pointer.
		@param universe directory under the universe home to point at, or null to close
	*/
	
	synchronized public void setUniversePointer(String universe)
	{
		File 	oldUniverseWork = universeWork;

	    if(universe==null) {
			universeRoot = null;
			universeWork = null;
			
		}
	    else {
			universe = stuff(universe);
			universeRoot = consDir(new File(universeHome, universe));
			universeWork = consDir(new File(universeRoot, WORKING));
		}
	    
	    /* notify all providers */
	    int len = providers.length;
	    for(int i = 0; i < len; i++) {
		    try {
		    	providers[i].universeChanged(oldUniverseWork, universeWork); 
		    }
		    catch(Exception ex) {
			// a failing provider must not stop the others from being notified
		    }		    	
	    }
	}
	
	/**
		Get the universe root directory.
	*/

	synchronized public File getUniverseRoot()
	{
		return universeRoot;
	}

	
	/**
		Get the universe work directory.
	*/
	
	synchronized public File getUniverseWork()
	{
		return universeWork;
	}

	/**
		Get the local root directory.
	*/
	
	synchronized public File getLocalRoot()
	{
		return (localRoot);
	}
	/**
		Get the Installation root directory.
		@return File instance root directory
	*/
	
	public File getInstallationDir()
	{
		/** two levels above the local root */
		if ( localRoot != null ) {
			File serverDir = localRoot.getParentFile();
			if ( serverDir != null ) {
				/** return a dir upward */
				return serverDir.getParentFile();
			} 
			else {
				return null;
			}
		}
		else {
			return null;
		} 
	}

	/**
		Make a raw file in the universal or non-universal repository.
		@param key key to which the file is to be associated, may be null.
		@param universal hint, if true store in universe
		@return File that can be used to store information keyed by key, or,
			if the key is null, a directory containing all "raw" files (if any)
			for the repository for future reference/use.
	*/

	public File makeFile(String key, boolean universal)
	{
	    try {
			File dir;

			if(universal && universeWork==null) {
				throw new PersistenceException(persistenceParameters,
											   "NO_UNIVERSE", null);
			}
			statusErrors.remove(key);
			// Raw files live in _Raw under the working directory or the local root. Both
			// directories are created on demand, and a null key returns _Raw itself.
			File root = universal ? universeWork : localRoot;
			validate(root);
			dir = new File(root, RAW);
			validate(dir);
			return(key==null ? dir : new File(dir, key));
	    }
	    catch(Exception ex) {
			PersistenceException newEx = new PersistenceException(persistenceParameters,
							"MKFILE_FAILED", ex);
			statusErrors.put(key, newEx);
			return null;
	    }
	}

	/**
		Make a raw directory in the universal or non-universal repository.
		@param key key to which the directory is to be associated.
		@param universal hint, if true store in universe
		@return File that can be used to store information keyed by key
	*/

	public File makeDir(String key, boolean universal)
	{
	    try {
			// Raw directories hang off the universe root, not _Working, so they are not copied by
			// export or backup of the working directory.
			if(universal && universeRoot==null) {
				throw new PersistenceException(persistenceParameters,
											   "NO_UNIVERSE", null);
			}
			statusErrors.remove(key);
			File root = universal ? universeRoot : localRoot;
			validate(root);
			File dir = new File(root, key);
			return consDir(dir);
		}
	    catch(Exception ex) {
			PersistenceException newEx = new PersistenceException(persistenceParameters,
							"MKDIR_FAILED", ex);
			statusErrors.put(key, newEx);
			return null;
	    }
	}

	/**
		List the universes under the universe home, i.e. the
		directories that contain a working directory.
		@return String array of universes accessable through
			this engine.
	*/
	

	synchronized public String[] universeNames()
	{
		if(universeHome==null) {
			return new String[0];
		}
		// Only directories that contain a _Working directory count as universes. Names are
		// returned as stored, still stuffed.
		File[] files = universeHome.listFiles();
		ArrayList ulist = new ArrayList();
		for(int i=0;i<files.length;i++) {
			if(files[i].isDirectory() && new File(files[i], WORKING).isDirectory()) {
				ulist.add(files[i].getName());
			}
		}
		    return (String[])ArrayUtil.toArray(ulist, String.class);
	}

	/**
		Get all persistence paths for the instance
		@return all paths being used by the engine
	*/
	
	synchronized public String[] universePath()
	{
		if(universeHome!=null) {
			return new String[] { universeHome.getAbsolutePath() };
		}
	    return new String[0];
	}

	/**
		Find the most "appropriate" provider to match the
		class.  An exact match among the object providers
		wins; otherwise the first object provider whose class
		is assignable from the type, then the first interface
		provider whose interface is assignable from the type,
		falling back to the default provider.
		@param type to find provider for
		@return provider instance 
	*/

	public synchronized IStorageProvider findProvider(Class type)
	{
	    Iterator iter = objectList.iterator();
		StoragePair pair;
	    IStorageProvider provider = null;

	    /**
	       Scan for an exact match first.
	    */
	    while(iter.hasNext()) {
	    	pair = (StoragePair) iter.next();
			// Names are compared rather than Class objects, so a class loaded by another class
			// loader still counts as an exact match.
			if(pair.prototype.getName().equals(type.getName())) {
				provider = pair.provider;
				return(provider);
	    	}
	    }

	    /**
	       Scan for an assignable match second.
	    */

		iter = objectList.iterator();
	    while(iter.hasNext()) {
			pair = (StoragePair)iter.next();
			if(pair.prototype.isAssignableFrom(type)) {
				provider = pair.provider;
				break;
	    	}
		}
	    if(provider==null) {
			iter = interfaceList.iterator();
			while(iter.hasNext()) {
				pair = (StoragePair)iter.next();
				if(pair.prototype.isAssignableFrom(type)) {
					provider = pair.provider;
					break;
		    	}
			}
	    }

	    if(provider==null) provider = defaultProvider.provider;
	    return provider;
	}
	
	/**
	 * Windows only: runs "rmdir /s /q" through cmd.exe with a 20000 ms limit passed to the process
	 * manager. Success means exit code 0; any exception gives false.
	 */
	private boolean removeFolder(File path)
	{
		String[] commandList = { "cmd.exe", "/c", "rmdir", path.getAbsolutePath(), "/s", "/q" };
		try { 
			Process process = CLIProcessManager.getInstance().createProcess(commandList,20000L);
			process.waitFor();
			return process.exitValue()==0;
		}
		catch(Exception ex) {
			Debug.printStackTrace(Debug.CRITICAL, "Error in deleting " + path.getPath(), ex);
		 	return false;
		}
		
	}

	/**
	 * Rename with retries: up to 5 attempts 500 ms apart, so roughly 2.5 seconds of waiting before
	 * the fallback. On Windows the fallback deletes the target, copies from's files across, then
	 * deletes from. On other platforms it returns false.
	 */
	boolean renameTo(File from, File to)
	{
		Debug.println(Debug.INFO, _TAG, "Renaming "+from.getPath()+" to "+to.getPath());
		Event entry = new Event(EventType.NO_EVENT_TYPE, "Not to be saved on disk", "closing log writer", null, System.currentTimeMillis(), EventLevel.INFORMATIONAL);
		final int MAXTRIES = 5;
		final long WAITTIME = 500;
		for(int i = 0; i < MAXTRIES; i ++) {
			if(from.renameTo(to)) { return true; }
			try {
				Thread.sleep(WAITTIME);
			}
			catch(Throwable th)
			{
				//do nothing just try again to rename
			}
		}
		
		Debug.println(Debug.ERROR, _TAG, "Failed to renameFrom " + from.getPath()+" to " + "renameTo "  + to.getPath()+", attemp to close log the log file and try again");
		if(Platform.isWindowsPlatform()) {
			Debug.println(Debug.INFO, _TAG, "Renaming using custom method");
			try {
				boolean rename=true;
				// An existing target is removed first; a directory is removed through the shell
				// because File.delete only removes empty directories.
				if(to.exists()) {
					if(to.isDirectory()) {
						rename = removeFolder(to);
					}
					else {
						rename = to.delete();
					}
				}
			        if(!rename) {
					return false;
				}
				// Copy then delete stands in for the rename; if the delete of from fails, the data
				// then exists in both places and false is returned.
				FileUtil.copyMissingFiles(from,to);
				
				if(from.isDirectory()) {			
					if(removeFolder(from)){
						return true;
					}
					else {
						return false;
					}
				}
				else{			
					if(from.delete()) {	
						return true;
					}
					else{
						return false;
					}
				}
			}
				catch(Exception ex)
				{
					Debug.println(Debug.ERROR, _TAG, "Failed to renameFrom " + from.getPath() + " to "+ to.getPath()+ex);
					return false;
				}
		}
		else {
			return false;
		}
		
		
	}

	/**
	 * Removes the contents of a directory but keeps the directory itself; anything that is not a
	 * directory is left alone.
	 */
	void empty(File goner)
	{
	    if(goner.isDirectory()) {
	    	File[] contents = goner.listFiles();
	    	for(int i=0;i<contents.length;i++) rm(contents[i]);
		}
		else {
		}
	}
	
	/**
	 * Deletes depth first, because File.delete fails on a non-empty directory. The first file that
	 * cannot be deleted throws and stops the walk.
	 */
	void rm(File goner)
	{
	    if(goner.isDirectory()) {
	    	File[] contents = goner.listFiles();
	    	for(int i=0;i<contents.length;i++) rm(contents[i]);
		}
	    if(!goner.delete()) {
			reportPathError("Can't delete!", goner);
		}
	}

	/**
	 * Unlike consDir, this throws IOException, so callers such as makeFile record the failure in
	 * statusErrors.
	 */
	void validate(File path) throws Exception
	{
	    if(!path.isDirectory()) {
			if(path.exists()) {
				throw new IOException("Not a directory: "+path);
			}
			if(!path.mkdirs()) {
				throw new IOException("Could not mkdir: "+path);
			}
		}
	}

	/**
	 * Every key used as a backup or export directory name must be non-empty and is stuffed, so
	 * "_x" is stored as "__x". The failure is always reported as RESET_FAILED, whichever operation
	 * called this.
	 */
	private String validateKey(String key)
	    throws PersistenceException
	{
		if(key==null || key.length()==0) {
			throw new PersistenceException(persistenceParameters,
					"RESET_FAILED", new IllegalArgumentException("Key must be non-null!"));
		}
		return(stuff(key));
	}

	private File syncAndCopy(int providerNum, String from, String to, File root, CopyOperationType copyOperationType) throws Exception
	{
	    File toPath = consDir(new File(root, to));
	    File fromPath = consDir(new File(root, from));
		return(syncAndCopy(providerNum, fromPath, toPath, root, copyOperationType));
	}

	/**
	 * Recursive lock chain: each call takes the monitor of provider providerNum and recurses, so
	 * the copy below runs while every provider's monitor is held. With three providers the copy
	 * happens at depth 3, inside three nested synchronized blocks, so no save, restore or remove
	 * can touch any provider during the swap.
	 */
	private File syncAndCopy(int providerNum, File fromPath, File toPath, File root, CopyOperationType copyOperationType) throws Exception, PersistenceException
	{
	    if(providerNum<providers.length) {
			String providerName = providers[providerNum].getClass().getName();
			// One provider class, matched by its full name, is passed over without taking its
			// monitor; it still takes part in the copy loop below.
			if(providerName.equals("com.mdsmp.alta.server.device.faf.FafStorageProvider")) //skip the FafStorageProvider synchronization
	        {
                return syncAndCopy(providerNum+1, fromPath, toPath, root, copyOperationType);
	        }

			synchronized(providers[providerNum]) {
		    Debug.println(Debug.DEBUG, _TAG, providerName + " synchronized @ " + new Date());
		    return(syncAndCopy(providerNum+1, fromPath, toPath, root, copyOperationType));
			}
		}
	    else {
			// Swap protocol: build the new content in _Worker, move the current target aside to
			// _Goner, move _Worker into the target's place, then delete _Goner. The target is
			// replaced only after every provider has finished copying into _Worker.
			Debug.println(Debug.INFO, _TAG, "Started Sync & Copy Job @ " + new Date());
			File workPath = consDir(new File(root, WORKER));
			File gonePath = consDir(new File(root, GONER));
			// _Worker is emptied but kept, and any _Goner left over from an earlier run is
			// deleted, so both start clean. This must happen before the copies, which write into
			// _Worker.
			empty(workPath);
			rm(gonePath);
			// Every provider copies its own part of fromPath into the shared _Worker directory, in
			// provider order; an exception from any provider leaves the target untouched.
			for(int i=0;i<providers.length;i++) {
		    	Debug.println(Debug.DEBUG, _TAG, "In  Copy Job for "
                                  + providers[i].getClass().getName() + " @ " + new Date());
		    	providers[i].copy(fromPath, workPath, copyOperationType);
		    	Debug.println(Debug.DEBUG, _TAG, "Out Copy Job for "
                                  + providers[i].getClass().getName() + " @ " + new Date());
			}
	        Debug.println(Debug.DEBUG, _TAG, "About to rename "
                              + toPath.getAbsolutePath() + " to "
                              + gonePath.getAbsolutePath());
			if(gonePath.exists()) {
		    	Debug.println(Debug.INFO, _TAG, gonePath + " already exists");
			}
			// The target has to be moved out of the way first, because the second rename needs its
			// name to be free. consDir above has just created it, so it exists here.
			if (renameTo(toPath, gonePath)) {
			}
			else {
				reportPathError(" RenameTo failed", toPath);
			}
			if(renameTo(workPath, toPath)) {
			}  
			else {
				reportPathError(" RenameTo failed", toPath);
			}
			// _Goner holds the previous content of the target and is deleted only after the new
			// content is in place.
			rm(gonePath);
			Debug.println(Debug.INFO, _TAG, "Ended Sync & Copy Job @ " + new Date());
			return(toPath);
		}        
	}

	// file stuff

	private File directoryFromParameter(String param)
	{
	    String fileName;
	    try {
			// A deployment prefix, when set, is joined to the parameter value by plain string
			// concatenation, so it has to end with a separator itself.
			fileName=(String)persistenceParameters.getString(param);
	    	String p=CommonConstants.DEPLOYMENT_PREFIX_PARAMETER.getStringValue();
	    	if(p!=null) fileName=p+fileName;
	    }
	    catch(Exception ex) {
			throw new IllegalArgumentException("Persistence: No "+param+" ("+ex.getClass().getName()+" "+ex.getMessage());
	    }
	    File file = new File(fileName);
	    return consDir(file);
	}
	
	/**
	 * Makes the directory if it is missing. A plain file at that path, or a failed mkdirs, throws
	 * IllegalArgumentException through reportPathError. The same File is returned, so callers can
	 * chain it.
	 */
	private static File consDir(File file)
	{
		if(file.exists() && !file.isDirectory()) {
			reportPathError(": Not a directory! ", file);
		}
		else if(!file.isDirectory()) {
			if(!file.mkdirs()) {
				reportPathError(": Could not make directories! ", file);
			}
		}
		return file;
	}
  
	/**
	 * Name stuffing keeps user names from clashing with the engine's own "_" directories
	 * (_Working, _Worker, _Goner, _Raw). A name starting with "_" gets one more "_": "_SampleTest"
	 * becomes "__SampleTest" and "Alpha" stays "Alpha". stuff and unstuff are inverses for every
	 * name that starts with "_".
	 */
	String stuff(String usrStr)
	{
	    if(usrStr.startsWith(STUFFING)) {
		usrStr = STUFFING + usrStr;
	    }
	    return(usrStr);
	}

	/**
	 * Strips one "_" only from a name starting with "__", so "__SampleTest" becomes "_SampleTest";
	 * other names come back unchanged.
	 */
	String unstuff(String sysStr)
	{
	    if(sysStr.startsWith(STUFFED)) {
		sysStr = sysStr.substring(STUFFING.length());
	    }
	    return(sysStr);
	}

	// errors

	private static void reportPathError(String msg, File file)
	{
		String fullPath = null;
		try {
			fullPath = file.getCanonicalPath();
		}
		catch (Exception ex) {
			fullPath = file.toString() + "(could not get full path)";
		}
		throw new IllegalArgumentException("Persistence"+msg+fullPath);
	}

	
	static class StoragePair
	{
		Class prototype;
		IStorageProvider provider;

		StoragePair(Class prototype, IStorageProvider provider)
		{
			this.prototype = prototype;
			this.provider = provider;
		}

		public String toString()
		{
			return "[" + prototype + ", " + provider + "]";
		}
	}

	static class EmergencyResources extends ListResourceBundle
	{
		public Object[][] getContents()
		{
			return contents;
		}
		
		final static Object[][] contents = 
	    {
		{ UNIVERSE_HOME, UNIVERSE_HOME },
		{ LOCAL_ROOT,    LOCAL_ROOT },
		{ INIT_ROOT,     INIT_ROOT },
		{ "BACKUP_FAILED",     "ackupBay ailedFay!" },
		{ "RESTORE_FAILED",    "estoreRay ailedFay!" },
		{ "REMOVE_FAILED",     "emoveRay ailedFay!" },
		{ "RESET_FAILED",      "esetRay ailedFay!" },
		{ "RESET_FAILED",      "esetRay ailedFay!" },
		{ "SAVE_FAILED",       "aveSay ailedFay!" }
	    };
    }
  
    private static void hello(File X)
	throws Exception
    {
	BufferedWriter out = new BufferedWriter(new FileWriter(X));
	out.write("Hello!");
	out.flush();
	out.close();
	
	BufferedReader in = new BufferedReader(new FileReader(X));
	String h = (String)in.readLine();
	in.close();
	System.out.println("For " + X.getAbsolutePath() + ": " + h);
    }

    /**
      Self-test driver.
      */
    public static void main(String[] args)
    {
	try {
	    /**
		Take care of static initializion
	    */

	    Class c = Class.forName("com.obroren.efcm.commonbase.CommonConstants");

		c = Class.forName("com.obroren.efcm.clientbase.ClientConstants");
	}
	catch(Exception ex) {
	    ex.printStackTrace();
	    System.out.println("Can't resolve constants classes");
	    System.exit(1);
	}
	Debug.quickStart();
	PersistenceEngine engine = getEngine();
	System.out.println(engine.localRoot.toString());
	System.out.println(engine.universeHome.toString());
	System.out.println("Default provider: " + engine.defaultProvider);
	Iterator iter = engine.interfaceList.iterator();
	while(iter.hasNext()) {
	    System.out.println("Interface provider: " + iter.next());
	}
	iter = engine.objectList.iterator();
	while(iter.hasNext()) {
	    System.out.println("Object provider: " + iter.next());
	}

	String uName = "_SampleTest";
	engine.setUniversePointer(uName);
	System.out.println("Universe Root is " + engine.getUniverseRoot());
	
	String [] strs = { "one", "two", "three" };
	engine.save("UFred", strs, true);
	System.out.println("Status: " + engine.status("UFred"));
	engine.save("XFred", strs, false);
	System.out.println("Status: " + engine.status("XFred"));
	
	Object Fred2 = engine.restore("UFred", String[].class, true);
	System.out.println("Status: " + engine.status("UFred"));
	Object Fred3 = engine.restore("XFred", String[].class, false);
	System.out.println("Status: " + engine.status("XFred"));
	System.out.println("Fred2: " + Fred2);
	System.out.println("Fred3: " + Fred3);
	strs = (String[])Fred3;
	System.out.println("Fred3[1]: " + strs[1]);
	strs[1] = "Elephant";
	engine.save("XFred", strs, false);
	strs = (String[])engine.restore("XFred", Object.class, false);
	System.out.println("Fred3[1]: " + strs[1]);
	engine.refresh("XFred", strs, false);
	System.out.println("Status refresh strs: " + engine.status("XFred"));

	Properties foobar = new Properties();
	engine.refresh("foobar", foobar, false);
	System.out.println("Status refresh foobar: " + engine.status("foobar"));
	foobar.list(System.out);

	PropertiesStorageProvider.Test A = new PropertiesStorageProvider.Test("aaa", "bbbb", "cccc");
	System.out.println("A: " + A);
	engine.refresh("foobar", A, false);
	System.out.println("Status refresh Test A: " + engine.status("foobar"));
	System.out.println("A: " + A);
	PropertiesStorageProvider.Test B = 
	    (PropertiesStorageProvider.Test)engine.restore("foobar", 
							   PropertiesStorageProvider.Test.class,
							   false);
	System.out.println("Status restore Test b: " + engine.status("foobar"));
	System.out.println("B: " + B);

	/**
	    Test export & reset
	*/
	String tag = "XPT" + (System.currentTimeMillis() % 2000);
        try {
	    File exportDir = engine.export(tag);
	    System.out.println("Export to " + tag + " returned " + exportDir);
            // reset
            File dir1 = new File(engine.getUniverseRoot(), tag);
            File dir2 = new File(dir1, "DefaultStorageProvider");
            for(int i = 0; i < 3; i++) {
                File subdir = new File(dir2 , "subdir" + Integer.toString(i));
                subdir.mkdir();

                for(int j = 0; j < 2; j++) {
                    File o = new File(subdir, "File" + Integer.toString(j) + ".ser");
                    ObjectOutputStream os = new ObjectOutputStream(new FileOutputStream(o));
                    os.writeObject(Integer.toString(j));
                    os.close();
                }
            }
            // now reset it into a new universe
            engine.setUniversePointer(null);
            System.out.println("RESET from " + tag + " returned " + engine.resetUniverseFromBackup(tag, uName));
            engine.setUniversePointer(uName);
	}
        catch(Exception ex) {
	    System.out.println("Ooops! " + ex);
	}

	/**
                Test backup & reset
        */
        tag = "BKP" + (System.currentTimeMillis() % 2000);
        try {
           File backupUDir = engine.backupUniverse(tag);
           System.out.println("Backup universe to " + tag + " returned " + backupUDir);
            // reset
            File dir1 = new File(engine.getUniverseRoot(), tag + File.separator + "Universe");
            File dir2 = new File(dir1, "DefaultStorageProvider");
            for(int i = 0; i < 4; i++) {
                File subdir = new File(dir2 , "newDir" + Integer.toString(i));
                subdir.mkdir();

                for(int j = 0; j < 2; j++) {
                    File o = new File(subdir, "newFile" + Integer.toString(j) + ".ser");
                    ObjectOutputStream os = new ObjectOutputStream(new FileOutputStream(o));
                    os.writeObject(Integer.toString(j));
                    os.close();
                }
            }
            File backupLDir = engine.backupLocalRoot(tag);
             System.out.println("Backup local to " + tag + " returned " + backupLDir);
            // now reset it into the universe
            engine.setUniversePointer(null);
            System.out.println("RESET universe from " + tag + " returned " + engine.resetUniverseFromBackup(tag + File.separator + "Universe", uName));
            System.out.println("RESET local from " + tag + " returned " + engine.resetLocalRootFromBackup(tag + File.separator + "Local"));
            // delete directory
            System.out.println("deleting directory " + backupUDir.getParent());
            FileUtil.deleteDirectory(backupUDir.getParentFile());
        }
        catch(Exception ex) {
            System.out.println("Ooops! " + ex);
        }

	
	Integer X = new Integer(42);
	engine.save("SomeInteger", X, false);
	Integer Y = (Integer)engine.restore("SomeInteger", Integer.class, false);
	if(Y.equals(X)) {
	    System.out.println("Recovered an Integer!");
	}
	else {
	    System.out.println("FAILED to recovered an Integer!");
	}

	X = null;
	engine.save("SomeInteger", X, false);
	Y = (Integer)engine.restore("SomeInteger", Integer.class, false);
	System.out.println("Null restore status: " + engine.status("SomeInteger"));
	if(Y==null) {
	    System.out.println("Recovered a null! (Good!)");
	}
	else {
	    System.out.println("FAILED to recovered a null! (Bad!)");
	}
	/**
	    Test explict setting of PE.
	*/
	System.out.println("Begin 2-engine copy test!");

	// Two engines in static mode with separate relative directories; setEngine switches which one
	// getEngine returns.
	PersistenceEngine engineA = new PersistenceEngine(new File("A/Univ"), new File("A/Local"));
	PersistenceEngine engineB = new PersistenceEngine(new File("B/Univ"), new File("B/Local"));

	engineA.setUniversePointer("AAA");
	engineB.setUniversePointer("BBB");

	setEngine(engineA);
	getEngine().save("STRSU", strs, true);
	System.out.println("Status: " + engine.status("STRSU"));
	getEngine().save("STRSL", strs, false);
	System.out.println("Status: " + engine.status("STRSL"));
	String[] su = (String[]) getEngine().restore("STRSU", String[].class, true);
	System.out.println("Status: " + engine.status("STRSU"));
	String[] sl = (String[]) getEngine().restore("STRSL", String[].class, false);
	System.out.println("Status: " + engine.status("STRSL"));

	setEngine(engineB);
	getEngine().save("STRSU", su, true);
	System.out.println("Status: " + engine.status("STRSU"));
	getEngine().save("STRSL", sl, false);
	System.out.println("Status: " + engine.status("STRSL"));
	String[] sux = (String[]) getEngine().restore("STRSU", String[].class, true);
	System.out.println("Status: " + engine.status("STRSU"));
	String[] slx = (String[]) getEngine().restore("STRSL", String[].class, false);
	System.out.println("Status: " + engine.status("STRSL"));
	String[][] ss = new String[5][];
	ss[0] = strs;
	ss[1] = su;
	ss[2] = sl;
	ss[3] = sux;
	ss[4] = slx;
	System.out.println("length ss " + ss.length);
	for(int i = 0; i < ss.length; i++) {
	    for(int j = 0; j < ss[i].length; j++) {
		System.out.print("\t" + ss[i][j]);
	    }
	    System.out.println("");
	}
	System.out.println("Remove STRSU");
	getEngine().remove("STRSU", String[].class, true);
	System.out.println("Remove STRSL");
	getEngine().remove("STRSL", String[].class, false);
	
	try {
		System.out.println("Universal raw dir is : " + getEngine().makeFile(null, true));
		System.out.println("Local raw dir is : " + getEngine().makeFile(null, false));

		hello(getEngine().makeFile("Sample.txt", true));
		hello(getEngine().makeFile("Example.txt", false));
	}
	catch(Exception ex) {
	    System.out.println("Ooops! " + ex);
	}
    }
}
