package com.obroren.hba.gui.names;

import com.obroren.hba.dataobj.SetupDiscoveryDO;
import com.obroren.hba.exception.WWNNotFoundException;
import com.obroren.hba.facade.AliasConfigurationFacade;
import com.obroren.hba.facade.ConfigurationFacade;
import com.obroren.hba.facade.Scheduler;
import com.obroren.hba.gui.DiscoveryTask;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.gui.names.model.WwnTypeKey;
import com.obroren.hba.util.NamesUtil;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;
import com.obroren.hba.valueobj.AliasVO;
import com.obroren.hba.valueobj.HostVO;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This is the single point where names data modifications happen. This Singleton class manages
 * storing and retrieving names through the AliasConfigurationFacade.
 */
public class NamesDataMgr {
	private static final Log log = LogFactory.getLog(NamesDataMgr.class.getName());

	/**
	 * Singleton instance of the class.
	 */
	private static NamesDataMgr nameMgrInstance;

	/**
	 * Rows that fail to build a key are logged and skipped, so one bad entry does not stop the
	 * rest from loading.
	 */
	private final AliasConfigurationFacade aliasConfigFacade = new AliasConfigurationFacade();

	/**
	 * This map holds all names data in the memory instead of loading always from disk.
	 */
	private final Map<WwnTypeKey, AliasVO> namesCacheData = new HashMap<WwnTypeKey, AliasVO>();

	/**
	 * private default constructor.
	 */
	private NamesDataMgr() {
		AliasVO[] allDetachedNames = aliasConfigFacade.getAllAliasDetails();
		if (allDetachedNames != null) {
			for (AliasVO aliasVO : allDetachedNames) {
				try {
					namesCacheData.put(NamesUtil.createWwnTypeKey(aliasVO), aliasVO);
				} catch (Exception e) {
					log.fatal(
							"Unable to restore the names data from HbaAliasdb.properties file. WWN/MAC="
									+ aliasVO.getWwn(), e);
				}
			}

		}

	}

	/**
	 * Gets the single instance of NamesDataMgr.
	 * 
	 * @return single instance of NamesDataMgr
	 */
	public static synchronized NamesDataMgr getInstance() {
		// Synchronized so that only one instance is built even when first called from several
		// threads.
		if (nameMgrInstance == null) {
			nameMgrInstance = new NamesDataMgr();

		}
		return nameMgrInstance;
	}

	/**
	 * checks whether the samename(WWN) is unique in the system or not.
	 * 
	 * @return always true
	 */
	public boolean isUnique() {
		return true;

	}

	/**
	 * Saves the names into HbaAliasDB.properties file and also tries save discovered names to HCM
	 * agent/HBA library.
	 * 
	 * @param discoveredNames
	 *            the discovered name
	 * @param detachedNames
	 *            the detached names
	 * @param removedDetachedNames
	 *            the removed detached names
	 */
	public void saveNames(Map<WwnTypeKey, AliasVO> discoveredNames,
			Map<WwnTypeKey, AliasVO> detachedNames, Map<WwnTypeKey, AliasVO> removedDetachedNames) {

		synchronized (namesCacheData) {
			// Discovered names are put last, so they win over detached names that have the same
			// key.
			namesCacheData.putAll(detachedNames);
			namesCacheData.putAll(discoveredNames);
		}

		// combine the discoveredNames and detachedNames
		Map<WwnTypeKey, AliasVO> consolidatedData = new HashMap<WwnTypeKey, AliasVO>();
		consolidatedData.putAll(detachedNames);
		consolidatedData.putAll(discoveredNames);

		// remove the removedNames from consolidated data
		Set<WwnTypeKey> keySet = consolidatedData.keySet();
		// Removing through keySet also removes those entries from consolidatedData.
		keySet.removeAll(removedDetachedNames.keySet());

		// this consolidated data will be saved into HbaAliasdb.properties file
		saveNamesIntoFile(consolidatedData);

		// try to save all discovered names
		saveDiscoveredNames(discoveredNames);

		// finally remove the removedNames[if any] from the aliases table.
		removeDetachedNames(removedDetachedNames);

	}

	/**
	 * 
	 * Saves the given discovered names to the HCM agent, either in one call or one by one when
	 * the agent does not support setting several aliases at once.
	 */
	public void saveDiscoveredNames(Map<WwnTypeKey, AliasVO> discoveredNames) {
		ConfigurationFacade configureFacade = new ConfigurationFacade(GuiInfoCache.getInstance()
				.getHostReq());
		if (isSetAliasesSupported()) {
			try {
				// One call for the whole batch. On WWNNotFoundException the failed WWNs/MACs are
				// listed in the log and the method returns, and any that were not saved are not
				// retried one by one.
				configureFacade.setAliases(discoveredNames.values().toArray(new AliasVO[0]));
			} catch (WWNNotFoundException wne) {
				String[] failedWWNs = wne.getFailedWWNs();
				StringBuffer bf = new StringBuffer();
				bf.append("Setting name to the Agent failed. Failed WWNs/MACs = ");
				appendFailedWwnOrMacErrorString(bf, failedWWNs, discoveredNames);
				String msg = bf.toString();
				ApplicationLog.log(LogSeverity.MAJOR, msg);
				log.debug(msg, wne);
				return;
			} catch (Exception e) {
				String msg = "Setting name to the Agent failed. " + e.getMessage();
				ApplicationLog.log(LogSeverity.MAJOR, msg);
				log.debug(msg, e);
				return;
			} finally {
				// The facade is closed on every path, including the early returns in the catch
				// blocks.
				if (configureFacade != null) {
					configureFacade.close();
				}
			}

		} else {
			configureFacade.close();
			// Older agents take names one at a time; each failure is logged by saveDiscoveredName
			// and the loop goes on with the next name.
			for (AliasVO avo : discoveredNames.values()) {
				saveDiscoveredName(avo);
			}

		}

	}

	/**
	 * 
	 * @param discoveredAliasVO
	 */
	private void saveDiscoveredName(AliasVO discoveredAliasVO) {
		ConfigurationFacade configureFacade = new ConfigurationFacade(GuiInfoCache.getInstance()
				.getHostReq());
		try {
			configureFacade.setAlias(discoveredAliasVO);

		} catch (WWNNotFoundException wne) {
			String msg = "Setting name to the Agent failed." + wne.getMessage();
			ApplicationLog.log(LogSeverity.MAJOR, msg);
			log.debug(msg, wne);
			return;
		} catch (Exception e) {
			String msg = "Setting name to the Agent failed. " + e.getMessage();
			ApplicationLog.log(LogSeverity.MAJOR, msg);
			log.debug(msg, e);
			return;
		} finally {
			if (configureFacade != null) {
				configureFacade.close();
			}
		}
	}

	/**
	 * 
	 * Saves the given single name into the persistent store[HBAAliasDB.properties file], also
	 * notifies the tree about the names change.
	 * 
	 * @param detachedAliasVO
	 *            aliasVO
	 */
	public void saveDetachedName(AliasVO detachedAliasVO) {
		Map<WwnTypeKey, AliasVO> data = new HashMap<WwnTypeKey, AliasVO>();
		data.put(NamesUtil.createWwnTypeKey(detachedAliasVO), detachedAliasVO);
		saveNamesIntoFile(data);

	}

	/**
	 * Note: It Saves ONLY detached name(s) by default.if supports discovered ones can enable later.
	 * 
	 * Saves the given names into the persistent store[HBAAliasDB.properties file], also notifies
	 * the tree about the names change.
	 * 
	 * @param detachedNames
	 * 
	 */
	public void saveDetachedNames(Map<WwnTypeKey, AliasVO> detachedNames) {
		saveNamesIntoFile(detachedNames);
	}

	/**
	 * 
	 * @param namesData
	 */
	public void saveNamesIntoFile(Map<WwnTypeKey, AliasVO> namesData) {
		// An empty map skips the cache, the tree notice, the file write and the log entry.
		if (namesData.isEmpty()) {
			return;
		}
		synchronized (namesCacheData) {
			namesCacheData.putAll(namesData);
		}

		// notify the GuiInfoCache so that tree will be refreshed.
		GuiInfoCache.getInstance().notifyNameChange(namesData);

		AliasVO[] avoArray = namesData.values().toArray(new AliasVO[namesData.size()]);
		aliasConfigFacade.updateAliasDetails(avoArray);
		// log into application Log
		makeAliasAddRemoveApplicationLog(avoArray, true);
	}

	/**
	 * 
	 * Removes previously saved REMOVED DETACHED names given by user.
	 * 
	 * @param rdNames -
	 *            Map containing Removed Detached Names
	 */
	public void removeDetachedNames(Map<WwnTypeKey, AliasVO> rdNames) {
		if (rdNames.isEmpty()) {
			return;
		}
		// remove each aliasvo from the cache list.
		for (WwnTypeKey wwnOrMacTypeKey : rdNames.keySet()) {
			// These removals and the ones in the other removal methods are not done under the
			// namesCacheData lock, unlike the puts.
			namesCacheData.remove(wwnOrMacTypeKey);
		}

		// call facade for making the given change persistent.
		AliasVO[] rdAVOArray = rdNames.values().toArray(new AliasVO[rdNames.size()]);
		aliasConfigFacade.removeAliasDetails(rdAVOArray);
		// log into application log
		makeAliasAddRemoveApplicationLog(rdAVOArray, false);
		// remove the current value of the alias by setting to empty string
		cleanNameForTreeChangeNotification(rdNames);
		// finally notifies the tree about the name removal.
		GuiInfoCache.getInstance().notifyNameChange(rdNames);

	}

	/**
	 * 
	 * Removes previously saved REMOVED DETACHED names given by user.
	 * 
	 * @param avos -
	 *            array containing Removed Detached Names
	 */
	public void removeDetachedNames(AliasVO[] avos) {
		if (avos.length == 0) {
			return;
		}
		WwnTypeKey wwnTypeKey;
		Map<WwnTypeKey, AliasVO> rDataMap = new HashMap<WwnTypeKey, AliasVO>();
		// remove each aliasvo from the cache list.
		for (AliasVO avo : avos) {
			wwnTypeKey = NamesUtil.createWwnTypeKey(avo);
			namesCacheData.remove(wwnTypeKey);
			rDataMap.put(wwnTypeKey, avo);
		}

		// call facade for making the given change persistent.
		aliasConfigFacade.removeAliasDetails(avos);
		// log into application log
		makeAliasAddRemoveApplicationLog(avos, false);
		// remove the current value of the alias by setting to empty string
		cleanNameForTreeChangeNotification(rDataMap);
		// finally notifies the tree about the name removal.
		GuiInfoCache.getInstance().notifyNameChange(rDataMap);

	}

	/**
	 * Remove the virtual names for the given virtual WWNs from the Alias config file and cache.
	 * 
	 * @param vPortWWNs -
	 *            WWNs of the deleted/moved out VPorts
	 */
	public void removeVPortNames(String[] vPortWWNs) {
		// first find out all Names associated with the given virtual port WWNs.
		HashMap<WwnTypeKey, AliasVO> vPortAVOsMap = new HashMap<WwnTypeKey, AliasVO>();
		WwnTypeKey wwnTypeKey;
		AliasVO avo;
		for (String vPortWWN : vPortWWNs) {
			// An all-zero WWN is skipped and never looked up.
			if (vPortWWN.equalsIgnoreCase("00:00:00:00:00:00:00:00")) {
				continue;
			}
			wwnTypeKey = NamesUtil.createWwnTypeKey(vPortWWN, "Virtual Port");
			avo = namesCacheData.get(wwnTypeKey);
			if (avo != null) {
				vPortAVOsMap.put(wwnTypeKey, avo);
				namesCacheData.remove(wwnTypeKey);
			}
		}

		if (!vPortAVOsMap.isEmpty()) {
			// call facade for making the given change persistent.
			AliasVO[] vPortAVOArray = vPortAVOsMap.values().toArray(new AliasVO[vPortAVOsMap.size()]);
			aliasConfigFacade.removeAliasDetails(vPortAVOArray);
			// log into application log
			makeAliasAddRemoveApplicationLog(vPortAVOArray, false);
			// remove the current value of the alias by setting to empty string
			cleanNameForTreeChangeNotification(vPortAVOsMap);
			// finally notifies the tree about the name removal.
			GuiInfoCache.getInstance().notifyNameChange(vPortAVOsMap);
		}
	}

	/**
	 * Save the previously fetched discovered names data into the Alias config file.
	 * 
	 * @param hostVO
	 *            HostVO
	 */
	public void persistDiscoveredNamesData(HostVO hostVO) {
		Map<WwnTypeKey, AliasVO> namesData = NamesUtil.collectNamesData(hostVO);
		if (namesData.size() > 0) {
			AliasVO[] avoArray = namesData.values().toArray(new AliasVO[namesData.size()]);
			aliasConfigFacade.updateAliasDetails(avoArray);
			// The file is written first and the cache is updated after it.
			synchronized (namesCacheData) {
				namesCacheData.putAll(namesData);
			}
		}

	}

	/**
	 * @returns UnmodifiableCollection of aliases.
	 * 
	 *          The returned collection (or its iterator) will throw an
	 *          UnsupportedOperationException if caller tries to add any values to the collection.
	 */
	public Map<WwnTypeKey, AliasVO> getNamesCache() {
		// A read-only view of the live map, so later changes show through it.
		return Collections.unmodifiableMap(namesCacheData);
	}

	/**
	 * 
	 * @param wwnOrMac
	 * @param type
	 */
	public String getDetachedName(String wwnOrMac, String type) {
		String name = null;
		AliasVO aliasVO = namesCacheData.get(NamesUtil.createWwnTypeKey(wwnOrMac, type));
		if (aliasVO != null) {
			name = aliasVO.getAlias();
		}
		return name;

	}

	/**
	 * Reschedule Discovery for the same Host represented by the hostVO with the new Discovery
	 * settings
	 * 
	 * @param hostVO
	 */
	public void reScheduleDiscoveryIfHostVO(HostVO hostVO) {
		GuiInfoCache cache = GuiInfoCache.getInstance();
		// first check whether the same host is in context at GUI. Otherwise,
		// Do not reschedule.
		HostVO currentHostVO = cache.getHost();
		// Throws NullPointerException if no host is held in the cache.
		if (!currentHostVO.equals(hostVO)) {
			log.info("Host mismatch. Not rescheduled. ");
			return;
		}

		SetupDiscoveryDO currentDiscoverySetup = cache.getCurrentDiscoverySetupToCache();

		boolean isPolling = currentDiscoverySetup.isKeepPoling();
		if (isPolling) {
			int frequency = currentDiscoverySetup.getFrequency();
			currentHostVO.setPollingFreq(frequency);
			// First cancel existing Discovery
			log.info("Rescheduling the discovery. Time = " + new Date(System.currentTimeMillis()));
			// The running discovery is cancelled before the new task is set, so two tasks never
			// run at once.
			Scheduler.getInstance().cancelDiscovery();

			// now reschedule the discovery with new settings of frequency
			DiscoveryTask discoveryTask = new DiscoveryTask(currentHostVO, false, true);
			Scheduler.getInstance().setDiscoveryTask(discoveryTask);
			discoveryTask.execute();
			Scheduler.getInstance().scheduleDiscoveryTask(currentHostVO);
		} else {
			log.info("Polling is turned off. Executing one time discovery: Host " + currentHostVO);
			// Set the Discovery Task in scheduler with hostvo.
			DiscoveryTask discoveryTask = new DiscoveryTask(currentHostVO, false, true);
			Scheduler.getInstance().setDiscoveryTask(discoveryTask);
			discoveryTask.execute();
		}

	}

	/**
	 * 
	 * @return bollean isSetAliasesSupported. It will be true,IF the given GuiCacheInfo contains a
	 *         versionInfoUtil and its method is supported an agent.
	 */
	private boolean isSetAliasesSupported() {
		boolean isSetAliasesSupported = false;
		HCMVersionInfoUtil versionInfoUtil = GuiInfoCache.getInstance().getHcmVersionInfo();
		if (versionInfoUtil != null) {
			if (versionInfoUtil.isMethodSupportedByAgent("configuration", "setAliases",
					HCMVersionInfoUtil.getCurrentAgentVersion())) {
				isSetAliasesSupported = true;
			}

		}

		return isSetAliasesSupported;
	}

	/**
	 * @param rdAliasData -
	 *            aliases that were removed.
	 */
	private void cleanNameForTreeChangeNotification(Map<WwnTypeKey, AliasVO> rdAliasData) {
		for (AliasVO avo : rdAliasData.values()) {
			avo.setAlias("");
		}
	}

	/**
	 * @param addedOrRemovedAliases -
	 *            AliasVO array which has been added or removed
	 * @param isAddOrUpdate -
	 *            true for add[or modify], false for remove
	 */
	private void makeAliasAddRemoveApplicationLog(AliasVO[] addedOrRemovedAliases,
			boolean isAddOrUpdate) {
		int aliasCount = addedOrRemovedAliases.length;
		if (aliasCount == 0) {
			return;
		}
		StringBuffer addedMessage = new StringBuffer("Added or updated alias(es): ");
		StringBuffer removedMessage = new StringBuffer("Removed alias(es): ");
		int aPreLength = addedMessage.length();
		int rPreLength = removedMessage.length();
		String nameAppend;
		for (int i = 0; i < aliasCount; i++) {
			AliasVO alias = addedOrRemovedAliases[i];
			String wwnOrMac = alias.getWwn();
			String name = alias.getAlias();
			// Example: WWN w with alias a becomes "[w-a], ", and with no alias it becomes "[w], ".
			nameAppend = (name == null || name.length() == 0) ? "" : "-" + name;
			if (!isAddOrUpdate) {
				removedMessage.append("[");
				removedMessage.append(wwnOrMac);
				removedMessage.append(nameAppend);
				removedMessage.append("], ");
			} else {
				addedMessage.append("[");
				addedMessage.append(wwnOrMac);
				addedMessage.append(nameAppend);
				addedMessage.append("], ");
			}

		}
		int r;
		if (addedMessage.length() > aPreLength) {
			// remove the last , before logging
			r = addedMessage.lastIndexOf(",");
			if (r != -1) {
				addedMessage.delete(r, addedMessage.length());
			}
			ApplicationLog.log(LogSeverity.INFO, addedMessage.toString());
		}
		if (removedMessage.length() > rPreLength) {
			// remove the last , before logging
			r = removedMessage.lastIndexOf(",");
			if (r != -1) {
				removedMessage.delete(r, removedMessage.length());
			}
			ApplicationLog.log(LogSeverity.INFO, removedMessage.toString());
		}

	}

	/**
	 * @param bf
	 * @param failedWWNOrMACs
	 * @param discoveredNames
	 * @return
	 */
	private String appendFailedWwnOrMacErrorString(StringBuffer bf, String[] failedWWNOrMACs,
			Map discoveredNames) {
		int fCount = failedWWNOrMACs.length;
		for (int i = 0; i < fCount; i++) {
			String wwnOrMac = failedWWNOrMACs[i];
			if (i == fCount - 1) {
				bf.append(wwnOrMac);
			} else {
				bf.append(wwnOrMac).append(",");
			}
			// The failed WWN/MAC strings are used to remove keys from the map, but the map is
			// keyed by WwnTypeKey.
			discoveredNames.remove(wwnOrMac);

		}
		return bf.toString();
	}

	/**
	 * the map holds the aliasvo's with wwn/mac address in expanded form. So accessing the data
	 * using key requires conversion to expanded form.
	 * 
	 * @param <K>
	 * @param <G>
	 */
	@SuppressWarnings("serial")
	private class CustomWWNAliasMap<K, G> extends HashMap<String, AliasVO> {

		private static final long serialVersionUID = 1L;

		/**
		 * Keys are expanded on get, put and containsKey so that short and expanded forms of the
		 * same WWN or MAC find the same entry.
		 */
		public AliasVO get(String wwnOrMacKey) {
			wwnOrMacKey = getExpandedValue(wwnOrMacKey);
			return super.get(wwnOrMacKey);

		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.util.HashMap#put(java.lang.Object, java.lang.Object)
		 */
		@Override
		public AliasVO put(String wwnOrMacKey, AliasVO value) {
			wwnOrMacKey = getExpandedValue(wwnOrMacKey);
			return super.put(wwnOrMacKey, value);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.util.HashMap#containsKey(java.lang.Object)
		 */
		@Override
		public boolean containsKey(Object wwnOrMacKey) {
			wwnOrMacKey = getExpandedValue((String) wwnOrMacKey);
			return super.containsKey(wwnOrMacKey);

		}

		/**
		 * @param wwnOrMac
		 *            (String)
		 * @return String value of the expanded WWN or MAC
		 */
		private String getExpandedValue(String wwnOrMac) {
			String value;
			// Any string that is not a valid MAC is expanded as a WWN.
			if (NamesUtil.getInstance().isValidMac(wwnOrMac)) {
				value = NamesUtil.getInstance().getExpandedMAC(wwnOrMac);
			} else {
				value = NamesUtil.getInstance().getExpandedWWN(wwnOrMac);
			}
			return value;
		}

	}

}
