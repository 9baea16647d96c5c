/*
 * Keeps one discovery profile per host in a properties file, keyed by host. Each profile is a
 * comma-separated record of contact option, protocol option, port, user id, encrypted password,
 * frequency, polling flag and save-host flag. The file is loaded once at construction and kept in
 * memory; reads parse that copy, and writes change it and then save the whole file. Because list
 * splitting is left on, each record comes back from the library as an array of fields. Readers
 * also accept a shorter six-field record that starts at the port.
 */
package com.obroren.hba.dal.impl;

import com.obroren.hba.dal.constants.DALConstants;
import com.obroren.hba.dal.iface.SetupDiscoveryDao;
import com.obroren.hba.dal.service.SetupDiscoveryProfileService;
import com.obroren.hba.dataobj.SetupDiscoveryDO;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.util.EncryptionUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This implementation provides a setup discovery profile data file service
 * @brief Setup discovery profile data file service implementation
 */
public class SetupDiscoveryImpl implements SetupDiscoveryDao {
	
	/** Logger */
	private static final Log logEng = LogFactory.getLog(SetupDiscoveryProfileService.class
	        							.getName());
	
	/**
	 * Field count of a full record; a record with any other count is read with the port at index
	 * 0.
	 */
	static final int SETUP_DISCOVERY_VALUE_LENGTH = 8;
	
	static final int SETUP_DISCOVERY_INDEX_START_VALUE = 0;
	
	/** PropertiesConfiguration object*/
	PropertiesConfiguration properties;

	/**
	 * Load failures are logged, not thrown. properties then stays null: the select methods return
	 * null, while update and remove fail on first access.
	 */
	public SetupDiscoveryImpl() {
		try {
			loadPropertyFile();
        } catch (Exception ex) {
            logEng.error("Error in creating SetupDiscoveryDataFileName"
                            + ex.getMessage());
        }
	}
	
	
	/* (non-Javadoc)
	 * @see com.obroren.hba.dal.iface.SetupDiscoveryDao#selectAllAgentProfile()
	 */
	@Override
	public SetupDiscoveryDO[] selectAllAgentProfile() {
		

        logEng.debug("Select all setup discovery profile");

        try {

            // Gets keys from the property file
            Iterator<String> iter = properties.getKeys();

            // ArrayList object
            ArrayList<SetupDiscoveryDO> setupDiscList = new ArrayList<SetupDiscoveryDO>();

            // Check if iterator has next value
            while (iter.hasNext()) {

                String objKey = iter.next();

                // Get array of properties
                String[] result = properties.getStringArray(objKey);
                
                
                logEng.debug("Selected Host Values [" +
                        objKey + "][" + result + "]");

                // Each key is taken as the host. One bad record, such as a non-numeric number
                // field or fewer than six fields, throws and makes the whole select return null
                // rather than skipping that host.
                if (objKey != null && result != null) {
                	// Create DO object
                   SetupDiscoveryDO setupDiscoveryDo = new SetupDiscoveryDO();
                   setupDiscoveryDo.setHost(objKey);
                   
                   // Example: "1,2,22,admin,<encrypted>,30,true,false" gives contact 1, protocol
                   // 2, port 22, user admin, frequency 30, polling on and save-host off. Without
                   // the first two fields, the same values start at index 0.
                   int resultIndex = SETUP_DISCOVERY_INDEX_START_VALUE;
                   // Contact and protocol options are present only in full-length records
                   if (result.length == SETUP_DISCOVERY_VALUE_LENGTH) {
                	   setupDiscoveryDo.setContactOption(Integer.parseInt(result[resultIndex]));
                	   resultIndex++;
                	   setupDiscoveryDo.setProtocolOption(Integer.parseInt(result[resultIndex]));
                	   resultIndex++;
                   }
                   setupDiscoveryDo.setPort(Integer.parseInt(result[resultIndex]));
                   resultIndex++;
                   setupDiscoveryDo.setUserId(result[resultIndex]);
                   resultIndex++;
                   if (result[resultIndex] != null && !"null".equals(result[resultIndex])) {
                      setupDiscoveryDo.setPassword(EncryptionUtils.decrypt(result[resultIndex]));
                   }
                   resultIndex++;
                   setupDiscoveryDo.setFrequency(Integer.parseInt(result[resultIndex]));
                   resultIndex++;
                   // parseBoolean gives false for anything but "true" in any letter case, so a
                   // damaged flag reads as off rather than failing.
                   setupDiscoveryDo.setKeepPoling(Boolean.parseBoolean(result[resultIndex]));
                   resultIndex++;
                   setupDiscoveryDo.setSaveHost(Boolean.parseBoolean(result[resultIndex]));
                   
                   
                   // add the DO object to array list
                   setupDiscList.add(setupDiscoveryDo);
                   setupDiscoveryDo = null;
                }
            }
            // Convert the ArrayList to SetupDiscoveryDO array
            return setupDiscList.toArray(new SetupDiscoveryDO[setupDiscList.size()]);
        } catch (Exception ex) {
        	
        	logEng.error("Error while selecting setup discovery profile" + ex.getMessage());
        	
            // Null here signals an error, while an empty file gives an empty array.
            return null;
        }
	}

	
	/* (non-Javadoc)
	 * @see com.obroren.hba.dal.iface.SetupDiscoveryDao#selectAgentProfile(java.lang.String)
	 */
	@Override
	public SetupDiscoveryDO selectAgentProfile(String hostIp) {

        logEng.debug("Select all setup discovery profile");

        try {


                // Get the host value from properties file using hostIp parameter
                String[] result = properties.getStringArray(hostIp);
                
                logEng.debug("Selected Host Values [" +
                        hostIp + "][" + result + "]");
                
                    // Create DO object
                   SetupDiscoveryDO setupDiscoveryDo = new SetupDiscoveryDO();

                // A host with no record gives an empty array rather than null, so this branch is
                // entered, and reading the port at index 0 throws, which makes the method return
                // null.
                if (hostIp != null && result != null) {
                   setupDiscoveryDo.setHost(hostIp);
                   
                   int resultIndex = SETUP_DISCOVERY_INDEX_START_VALUE;
                   // Contact and protocol options are present only in full-length records
                   if (result.length == SETUP_DISCOVERY_VALUE_LENGTH) {
                	   setupDiscoveryDo.setContactOption(Integer.parseInt(result[resultIndex]));
                	   resultIndex++;
                	   setupDiscoveryDo.setProtocolOption(Integer.parseInt(result[resultIndex]));
                	   resultIndex++;
                   }
                   setupDiscoveryDo.setPort(Integer.parseInt(result[resultIndex]));
                   resultIndex++;
                   setupDiscoveryDo.setUserId(result[resultIndex]);
                   resultIndex++;
                   if (result[resultIndex] != null && !"null".equals(result[resultIndex])) {
                      setupDiscoveryDo.setPassword(EncryptionUtils.decrypt(result[resultIndex]));
                   }
                   resultIndex++;
                   setupDiscoveryDo.setFrequency(Integer.parseInt(result[resultIndex]));
                   resultIndex++;
                   setupDiscoveryDo.setKeepPoling(Boolean.parseBoolean(result[resultIndex]));
                   resultIndex++;
                   setupDiscoveryDo.setSaveHost(Boolean.parseBoolean(result[resultIndex]));
                   resultIndex++;
            
                   
                   // Return the DO object
                   return setupDiscoveryDo;
            }
            // Returns a profile with no fields set when the branch above is skipped.
            return setupDiscoveryDo;
        } catch (Exception ex) {
        	
        	logEng.error("Error while selecting setup discovery profile" + ex.getMessage());
        	
            return null;
        }
	}

	
	/* (non-Javadoc)
	 * @see com.obroren.hba.dal.iface.SetupDiscoveryDao#updateAgentProfile(com.obroren.hba.dataobj.SetupDiscoveryDO)
	 */
	@Override
	public void updateAgentProfile(SetupDiscoveryDO setupDiscoveryDo) {

      // A null profile or a null host is ignored, with no logging or save.
      if (setupDiscoveryDo == null) {
    	  return;
      }
      
      logEng.debug("Add/Update setup discovery profile");

      // Check if host is not null
      String hostName = setupDiscoveryDo.getHost();
      if (hostName == null) {
    	  return;
      }
          
          if(properties.containsKey(hostName))
              properties.clearProperty(hostName);
         
          String passwd = setupDiscoveryDo.getPassword();
          String encPasswd = null;
          if (passwd != null)
          {
        	  // The password is encrypted before storage, and the readers decrypt it with
        	  // EncryptionUtils.
        	  encPasswd = EncryptionUtils.encrypt(passwd);
          }
          
          StringBuffer discoveryRec = new StringBuffer();
          // Always writes all eight fields in the order the readers expect for a full record, e.g.
          // "1,2,22,admin,<encrypted>,30,true,false"; the library turns this back into separate
          // fields.
          discoveryRec.append(setupDiscoveryDo.getContactOption());
          discoveryRec.append(DALConstants.SEPARATOR_COMMA);
          discoveryRec.append(setupDiscoveryDo.getProtocolOption());
          discoveryRec.append(DALConstants.SEPARATOR_COMMA);
          discoveryRec.append(setupDiscoveryDo.getPort());
          discoveryRec.append(DALConstants.SEPARATOR_COMMA);
          discoveryRec.append(setupDiscoveryDo.getUserId());
          discoveryRec.append(DALConstants.SEPARATOR_COMMA);
          // A null password is appended as the text "null", which the readers above take as no
          // password.
          discoveryRec.append(encPasswd);
          discoveryRec.append(DALConstants.SEPARATOR_COMMA);
          discoveryRec.append(setupDiscoveryDo.getFrequency());
          discoveryRec.append(DALConstants.SEPARATOR_COMMA);
          discoveryRec.append(setupDiscoveryDo.isKeepPoling());
          discoveryRec.append(DALConstants.SEPARATOR_COMMA);
          discoveryRec.append(setupDiscoveryDo.isSaveHost());
          
        // The change lives only in memory until the save below.
        properties.setProperty(setupDiscoveryDo.getHost(), discoveryRec.toString());
        
        try {
            // A failed save is only logged, and the in-memory record stays, so later selects on
            // this instance still return it.
            properties.save();
            logEng.debug("Successfully Added/Updated setup discovery profile");
          } catch (ConfigurationException e) {
              logEng.error("Error while Add/Update setup discovery profile" + e.getMessage());
          }
	}

	
	/* (non-Javadoc)
	 * @see com.obroren.hba.dal.iface.SetupDiscoveryDao#removeAgentProfile(java.lang.String)
	 */
	@Override
	public void removeAgentProfile(String host) {
		// A null host is ignored. Otherwise the file is saved and the removal reported in the
		// application log, even when the host had no stored profile.
		if (host != null) {
			if(properties.containsKey(host)) {
				// clear stored property only if it exists
				properties.clearProperty(host);
			}
            try {
                properties.save();
                logEng.debug("Removed setup discovery profile for host: " + host);
                // The message tells the user that removing the profile does not by itself stop
                // polling, and which menu item does.
                ApplicationLog.log(LogSeverity.INFO, "Removed setup discovery profile for host: " + host +
                        ". To stop polling uncheck \"Discovery -> Polling On\" from top-level menu.");
            } catch (ConfigurationException e) {
                logEng.error("Error while removing setup discovery profile for host " + host + ". Error: " +
                        e.getMessage());
                ApplicationLog.log(LogSeverity.MINOR, "Failed to remove setup discovery profile for host " + host);
            }
        }
    }

	/**
	 * Loads the setup discovery property file
	 */
	private void loadPropertyFile() {

        try {
            logEng.debug("Loading property file - " +
            		DALConstants.SETUP_DISCOVERY_DATA_FILENAME);
            // Created with default list splitting, which the readers rely on to get each record as
            // separate fields; unlike the alias file, this one is not cleared and reloaded.
            properties = new PropertiesConfiguration(
            		DALConstants.SETUP_DISCOVERY_DATA_FILENAME);

        } catch (Exception e) {
            logEng.error("Error while loading property file - " +
            		DALConstants.SETUP_DISCOVERY_DATA_FILENAME + e.getMessage());
        }
    }
	 

}
