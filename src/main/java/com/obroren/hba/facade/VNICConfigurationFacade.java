/*
 * Forwards vNIC create, delete and modify requests for one host to a configuration DAO that the
 * constructor builds once from the HostRequest. After close() releases the DAO and clears the
 * field, every operation throws IllegalStateException instead of reaching the DAO, and a second
 * close() does nothing.
 */
package com.obroren.hba.facade;

import com.obroren.hba.dao.VNICConfigurationDAO;
import com.obroren.hba.dao.VNICConfigurationIF;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.dataobj.PcifnDO;
import com.obroren.hba.exception.ConfigurationFailureException;

/**
 * Facade to expose the VNICConfigurationDAO functionalities.
 */

public class VNICConfigurationFacade {
	/**
	 * Set only in the constructor and cleared only by close(), so a null value means the facade
	 * has been closed.
	 */
	private VNICConfigurationIF configDao;

	public VNICConfigurationFacade(HostRequest hostReq) {
		configDao = new VNICConfigurationDAO(hostReq);
	}

	public void createVnic( String portMAC, int minBandwidth, int maxBandwidth )
			throws ConfigurationFailureException {
		if (configDao == null)
			throw new IllegalStateException("Configuration DAO not initialized.");

		configDao.createVnic( portMAC, minBandwidth, maxBandwidth );
	}

	public void deleteVnics(String portMAC, String[] pciFunctionIndices )
			throws ConfigurationFailureException {
		if (configDao == null)
			throw new IllegalStateException("Configuration DAO not initialized.");

		configDao.deleteVnics( portMAC, pciFunctionIndices );
	}

	public void modifyVnic( String portMAC, PcifnDO[] pciFunctionIndex )
			throws ConfigurationFailureException {
		if (configDao == null)
			throw new IllegalStateException("Configuration DAO not initialized.");

		configDao.modifyVnic( portMAC, pciFunctionIndex );
	}

	public void close() {
		if(configDao != null)
		{
			configDao.close();
			// Clearing the field makes repeated close() calls harmless and turns later operations
			// into IllegalStateException.
			configDao = null;
		}
	}
}
