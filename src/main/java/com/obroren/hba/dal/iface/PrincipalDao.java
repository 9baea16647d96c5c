package com.obroren.hba.dal.iface;

/**
 * Access to stored user names and hashed passwords
 */

public interface PrincipalDao{
    
    /**
	   * Returns hashed password
	   *
	   * @param user user name
	   * @return hashed password of the user
	   * 
	   */  
    String getHashedPassword(String user);
    
    /**
	   * Updates existing password
	   *
	   * @param user user name
	   * @param hashedPassword new hashed password
	   * 
	   */
    void updatePassword(String user,
                        String hashedPassword);
    
    /**
	   * Deletes an existing user
	   *
	   * @param user user name
	   * 
	   */
	void deleteUser(String user);
    
}
