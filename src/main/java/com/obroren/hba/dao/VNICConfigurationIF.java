/*
 * Declares the three vNIC operations and close; VNICConfigurationDAO implements it, and the same
 * type is given to the transport to build its remote configuration stub.
 */
package com.obroren.hba.dao;

import com.obroren.hba.dataobj.PcifnDO;
import com.obroren.hba.exception.ConfigurationFailureException;

public interface VNICConfigurationIF {
	public abstract void createVnic(String portMAC, int minBandwidth,
			int maxBandwidth) throws ConfigurationFailureException;

	public abstract void deleteVnics(String portMAC,
			String[] pciFunctionIndices) throws ConfigurationFailureException;

	public abstract void modifyVnic(String portMAC, PcifnDO[] pciFunctionIndex)
			throws ConfigurationFailureException;

	public abstract void close();
}
