/*
 * Keeps user names and hashed passwords as the keys and values of the authentication properties
 * file. Each method opens the file afresh, so every call sees the current contents, and writes go
 * straight back through save. The methods are synchronized on the instance, so calls through one
 * instance run one at a time. Errors are logged and turned into a null result or ignored; they are
 * never thrown to the caller.
 */
package com.obroren.hba.dal.impl;

import com.obroren.hba.dal.constants.DALConstants;
import com.obroren.hba.dal.iface.PrincipalDao;

import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Property file based implementation of the PrincipalDao interface
 */

public class Authentication implements PrincipalDao {

    private static final Log logEng = LogFactory
                                              .getLog(Authentication.class
                                                              .getName());

    /**
     * Default Constructor.
     */
    public Authentication() {
        logEng.debug("Authentication: creating instance");
    }

    /**
     * Reads the hashed password of the user from the authentication file
     * @param user user name
     * @return hashed password, or null on error
     */
    @Override
    public synchronized String getHashedPassword(String user) {

        logEng.debug("calling getHashedPassword method");
        try {
            // A new configuration per call means no state is held between calls; the logger is the
            // only field.
            PropertiesConfiguration properties = new PropertiesConfiguration(
                            DALConstants.AUTH_FILENAME);

            // The name is trimmed before lookup. A user with no entry gives null, just as a read
            // error does, so callers cannot tell the two apart.
            String hashedPwd = properties.getString(user.trim());
            logEng.debug("Hashed Password read");
            return hashedPwd;

        } catch (Exception ex) {
            logEng.error("Error while loading authn.properties File" + ex.getMessage());
            return null;
        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.obroren.hba.dal.iface.PrincipalDao#updatePassword(java.lang.String,
     * java.lang.String)
     */
    @Override
    public synchronized void updatePassword(String user, String hashedPassword) {

        logEng.debug("calling updatePassword method");
        try {
            PropertiesConfiguration properties = new PropertiesConfiguration(
                            DALConstants.AUTH_FILENAME);
            // Unlike the lookup, this method uses the name untrimmed. Any existing value is
            // cleared before the new one is set and the file saved.
            if(properties.containsKey(user))
                properties.clearProperty(user);
            logEng.debug("username["+user+"]");
            properties.setProperty(user, hashedPassword);
            properties.save();
            logEng.debug("password has been updated successfully");
        } catch (Exception ex) {
            logEng.error("Error while updating the password" + ex.getMessage());
        }
    }
    
   
    /*
     * (non-Javadoc)
     * 
     * @see com.obroren.hba.dal.iface.PrincipalDao#deleteUser(java.lang.String)
     */
    @Override
    public synchronized void deleteUser(String username) {
		logEng.debug("Authentication: calling deleteUser method");
        
        try {
            PropertiesConfiguration properties = new PropertiesConfiguration(
                            DALConstants.AUTH_FILENAME);
            // The file is saved only when the user existed; a missing user is not treated as an
            // error and still logs success.
            if(properties.containsKey(username)){            	
            	properties.clearProperty(username);
            	properties.save();
            }
            logEng.debug("user has been deleted successfully");
            
        } catch (Exception e) {
        	logEng.error("Error while deleting user" + e.getMessage());
        }  
    }

}
