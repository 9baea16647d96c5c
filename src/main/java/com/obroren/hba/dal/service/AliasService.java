/*
 * Forwards alias reads, updates and deletions to an AliasDao, which the first call of any method
 * creates as an AccessAliasDataFile and later calls reuse. Reads let DAO failures propagate, while
 * updates and deletions log the failure and return normally.
 */
package com.obroren.hba.dal.service;

import com.obroren.hba.dal.iface.AliasDao;
import com.obroren.hba.dal.impl.AccessAliasDataFile;
import com.obroren.hba.valueobj.AliasVO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AliasService {

	/**
	 * Stays null until the first service call; each method creates it if needed, so callers never
	 * set it.
	 */
	private AliasDao aliasDao;
	private static final Log logEng = LogFactory.getLog(AliasService.class
			.getName());

	public AliasService() {
		logEng.debug("creating AliasService ");
	}

	public AliasVO[] getAllAliasDetails() {
		logEng.debug("calling getAllAliasDetails service API");
		if (aliasDao == null) {
			aliasDao = new AccessAliasDataFile();
		}
		logEng.debug("returns Alias[] object ");
		return aliasDao.selectAllAliasDetails();
	}

	public void updateAliasDetails(AliasVO[] aliasDto) {
		logEng.debug("calling updateAliasDetails service API");
		try {
			if (aliasDao == null) {
				aliasDao = new AccessAliasDataFile();
			}
			// A failure here reaches only the error log, so callers cannot tell it from success.
			aliasDao.updateAliasDetails(aliasDto);
		} catch (Exception ex) {
			logEng.error("Error while Updating AliasVO[]" + ex.getMessage());
		}
	}
	
	public void removeAliasDetails(AliasVO[] aliasDto) {
		logEng.debug("calling removeAliasDetails service API");
		try {
			if (aliasDao == null) {
				aliasDao = new AccessAliasDataFile();
			}
			aliasDao.deleteAliasDetails(aliasDto);
		} catch (Exception ex) {
			logEng.error("AliasService: Error while deleting AliasVO[]" + ex.getMessage());
		}
	}

}
