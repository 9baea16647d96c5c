/*
 * Reads, writes and removes discovery profiles, fetched or removed by host, through a
 * SetupDiscoveryDao that the first call creates as a SetupDiscoveryImpl and later calls reuse.
 * Both getters return null when the DAO throws, and the add method only logs failures. Removal has
 * no handler, so its exceptions reach the caller.
 */
package com.obroren.hba.dal.service;

import com.obroren.hba.dal.iface.SetupDiscoveryDao;
import com.obroren.hba.dal.impl.SetupDiscoveryImpl;
import com.obroren.hba.dataobj.SetupDiscoveryDO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SetupDiscoveryProfileService {

	private static final Log logEng = LogFactory
			.getLog(SetupDiscoveryProfileService.class.getName());

	private SetupDiscoveryDao setupDiscoveryDao;

	public SetupDiscoveryDO[] getSetupDiscoveryProfile() {
		logEng.debug("calling getUserCredential service API");
		try {
			if (setupDiscoveryDao == null) {
				setupDiscoveryDao = new SetupDiscoveryImpl();
			}
			return setupDiscoveryDao.selectAllAgentProfile();

		} catch (Exception ex) {
			logEng.error("Error while getting setup discovery profile"
					+ ex.getMessage());
		}
		// Returned only after the DAO threw, so callers should check for null before use.
		return null;
	}
	
	public SetupDiscoveryDO getSetupDiscoveryProfile(String hostIp) {
		logEng.debug("calling getUserCredential service API");
		try {
			if (setupDiscoveryDao == null) {
				setupDiscoveryDao = new SetupDiscoveryImpl();
			}
			return setupDiscoveryDao.selectAgentProfile(hostIp);

		} catch (Exception ex) {
			logEng.error("Error while getting setup discovery profile"
					+ ex.getMessage());
		}
		return null;
	}


	public void addSetupDiscoveryProfile(SetupDiscoveryDO setupDiscoveryDo) {
		try {
			if (setupDiscoveryDao == null) {
				setupDiscoveryDao = new SetupDiscoveryImpl();
			}
			// Failures reach only the error log, so the caller cannot learn that the profile was
			// not stored.
			setupDiscoveryDao.updateAgentProfile(setupDiscoveryDo);
			logEng.debug("updated setup discovery profile");
		} catch (Exception ex) {
			logEng.error("Error while adding user" + ex.getMessage());
		}
	}
	
	public void removeSetupDiscoveryProfile(String host) {
		if (setupDiscoveryDao == null) {
			setupDiscoveryDao = new SetupDiscoveryImpl();
		}
		// Unlike the other methods, any exception from the DAO propagates to the caller.
		setupDiscoveryDao.removeAgentProfile(host);
	}

}
