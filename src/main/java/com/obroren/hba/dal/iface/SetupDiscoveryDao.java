package com.obroren.hba.dal.iface;

import com.obroren.hba.dataobj.SetupDiscoveryDO;

/**
 * This interface definition for setup discovery profile database service
 * @brief Interface definition for setup discovery profile DAO
 */
public interface SetupDiscoveryDao {
	
	/**
	 * Returns all configured host (agent) profiles
	 * @return An array of configured host (agent) profiles
	 */
	public SetupDiscoveryDO[] selectAllAgentProfile();
	
	/**
	 * Returns configured host (agent) configurations
	 * @param hostIp - host ip address
	 * @return The configured profile of the host (agent)
	 */
	public SetupDiscoveryDO selectAgentProfile(String hostIp);
	
	/**
	 * Updates host (agent) configurations
	 * @param setupDiscoveryDo - setup discovery DO object containing discovery configurations
	 */
	public void updateAgentProfile(SetupDiscoveryDO setupDiscoveryDo);
	
	/**
	 * @brief Removes setup discovery profile
	 * @param host - host ip address
	 */
	public void removeAgentProfile(String host);
}
