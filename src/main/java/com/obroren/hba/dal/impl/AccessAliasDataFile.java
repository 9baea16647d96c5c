/*
 * Stores alias records for WWNs and MAC addresses in a properties file. Each key is the address
 * without colons, in lower case, and each value is an "alias,description,type" record. The file is
 * loaded once at construction and kept in memory; selects read that copy, while updates and
 * deletes change it and then save the whole file. A key may hold several records, and removal
 * always works by type, so one address can carry one alias per type.
 */
package com.obroren.hba.dal.impl;

import com.obroren.hba.dal.constants.DALConstants;
import com.obroren.hba.dal.iface.AliasDao;
import com.obroren.hba.util.MacUtil;
import com.obroren.hba.valueobj.AliasVO;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class implements the AliasDao interface. It contain
 * implementation for all the method in AliasDao interface
 * 
 */

public class AccessAliasDataFile implements AliasDao {

    /**
     * Stays null if the configuration cannot be created, and later calls then fail on it;
     * selectAllAliasDetails turns that failure into a null return.
     */
    private PropertiesConfiguration properties;
  
    private static final Log logEng = LogFactory
                                              .getLog(AccessAliasDataFile.class
                                                              .getName());
    
  /** Default constructor.*/
    public AccessAliasDataFile() {
        super();

        try {
            loadAliasPropertyFile();
        } catch (Exception ex) {
            logEng.error("Error in creating AccessAliasDataFile"
                            + ex.getMessage());
        }
    }

  /** loads the alias database property file */
    private void loadAliasPropertyFile() {
        try {
            logEng.debug("Loading property file - " +
                            DALConstants.ALIAS_DATA_FILENAME);
            // This constructor already reads the file with the library's default comma splitting,
            // so the content is cleared and read again once splitting is off. Each line then stays
            // one whole record, and repeated keys give several records for one key.
            properties = new PropertiesConfiguration(
                            DALConstants.ALIAS_DATA_FILENAME);
            properties.clear();

            // Disable delimiter parsing as , is used to separate alias and name from value
            properties.setDelimiterParsingDisabled(true);
            properties.setListDelimiter(NAMES_LIST_DELIMITER);
            properties.load();
        } catch (Exception e) {
            logEng.error("Error while loading property file - " +
                            DALConstants.ALIAS_DATA_FILENAME + e.getMessage(),
                            e);
        }
    }

    /** List delimiter set to a character which is not expected in an alias name. */
    private static final char NAMES_LIST_DELIMITER = '=';
    
    /*
     * (non-Javadoc)
     * 
     * @see
     * com.obroren.hba.dal.iface.AliasDao#selectAllAliasDetails()
     */
 @Override
 public AliasVO[] selectAllAliasDetails() {

        logEng.debug("Select all alias details");

        try {
            Iterator<String> iter = properties.getKeys();
            
            ArrayList<AliasVO> aliasLst = new ArrayList<AliasVO>();
            
            while (iter.hasNext()) {

                String objKey = iter.next();
                String[] result = properties.getStringArray(objKey);

                logEng.debug("Selected Alias Values [" + objKey +
                                "][" + result + "]");

                if (result != null) {
                	// Records that fail to parse are skipped one at a time rather than failing the
                	// whole select.
                	for (String aliasString : result) {
                		AliasVO aliasVO = parseAliasString(objKey, aliasString);
                		
                		if (aliasVO != null) {
                			aliasLst.add(aliasVO);
                		}
                	}
                }
            }
            return aliasLst.toArray(new AliasVO[aliasLst.size()]);
        } catch (Exception ex) {
            logEng.error("Error while selecting all alias details " +
                            ex.getMessage(), ex);
            return null;
        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.obroren.hba.dal.iface.AliasDao#updateAliasDetails(com.obroren.hba.
     * valueobj.AliasVO[])
     */
@Override
public void updateAliasDetails(AliasVO[] aliasDto) {

  logEng.debug("Update alias details");

  // A null array throws here, outside the try; only save errors below are caught.
  int aliasDtoLength = aliasDto.length;

  for (int count = 0; count < aliasDtoLength; count++) {

      AliasVO aliasVO = aliasDto[count];

      String aliasType = aliasVO.getType();
      // For a WWN that MacUtil does not accept as a MAC, "10:00:00:05:1E:55:17:CE" becomes the key
      // "100000051e5517ce".
      String wwnOrMac = convertIntoWWNLongFormat(aliasVO.getWwn()); 
      // Remove the entry if it exists
      if (properties.containsKey(wwnOrMac)) {
    	  // Only records of this VO's type are removed, so aliases of other types under the same
    	  // address survive.
    	  removeProperty(wwnOrMac, aliasVO);
      }

      String type = null;
      // A null or empty type is written as "Unknown", which matches normalizeType, so a later
      // removal by type still finds the record.
      if (aliasType != null && !DALConstants.EMPTY_STRING.equals(aliasType)) {
          type = aliasType;
      }
      else
      {
    	  type= DALConstants.ALIAS_TYPE_UNKNOWN;
      }
      StringBuffer namesRecord = new StringBuffer();
      // A null alias or description is written as the text "null", and neither may contain a
      // comma, since parseAliasString splits on every comma.
      namesRecord.append(aliasDto[count].getAlias());
      namesRecord.append(DALConstants.SEPARATOR_COMMA);
      namesRecord.append(aliasDto[count].getDescription());
      namesRecord.append(DALConstants.SEPARATOR_COMMA);
      namesRecord.append(type);
      // addProperty appends a value instead of replacing one, so records of other types stay under
      // the key.
      properties.addProperty(wwnOrMac, namesRecord.toString());

      namesRecord = null;
  }

  try {
      // The file is saved once per batch; a failure is only logged, and the in-memory changes
      // remain.
      properties.save();
      logEng.debug("Successfully updated alias to the property file");
  } catch (ConfigurationException e) {
      logEng.error("Error while updating alias details" + e.getMessage());
  }
}

/*
 * (non-Javadoc)
 * 
 * @see
 * com.obroren.hba.dal.iface.AliasDao#deleteAliasDetails(com.obroren.hba.valueobj
 * .AliasVO[])
 */
@Override
public void deleteAliasDetails(AliasVO[] aliasDto) {
  logEng.debug("Delete alias details");

  for (int count = 0; count < aliasDto.length; count++) {
	  AliasVO aliasVO = aliasDto[count];
      String wwnOrMac = convertIntoWWNLongFormat(aliasVO.getWwn());
      if (properties.containsKey(wwnOrMac)) {
          logEng.debug("Delete Alias [wwn/mac - " + wwnOrMac + ", type - " + aliasVO.getType() + "]");
          
          removeProperty(wwnOrMac, aliasVO);
      }
  }

  try {
      // The file is saved even when nothing was removed, and a failure is logged at debug level
      // only.
      properties.save();
      logEng.debug("Successfully deleted ");
  } catch (ConfigurationException e) {
      logEng.debug("Error while deleting alias details" + e.getMessage());
  }
}

/**
 * Gives the display form of a stored key: a MAC goes through MacUtil, and anything else gets a
 * colon after each pair and is uppercased, e.g. "100000051e5517ce" becomes
 * "10:00:00:05:1E:55:17:CE". The loop stops after the sixteenth character, so no colon follows the
 * last pair.
 */
private String convertWWNWithColonFormat(String wwn)
{
    if (MacUtil.isValidMAC(wwn)) {
        return MacUtil.convertMACWithColonFormat(wwn);
    }
  StringBuffer strBuff = new StringBuffer();
  for (int i = 0; i < wwn.length(); i++) {
     
      strBuff.append(wwn.charAt(i));
      if( i == 15)
      	break;
      if ( i%2 == 1)
      	strBuff.append(":");
  }
  return strBuff.toString().toUpperCase();
}

/**
 * Drops every colon from non-MAC input and lowercases it, so colon and plain forms of an address,
 * in any case, map to the same key.
 */
private String convertIntoWWNLongFormat(String wwn)
{
    if (MacUtil.isValidMAC(wwn)){
        return MacUtil.convertIntoMACLongFormat(wwn);
    }
    StringBuffer strBuff = new StringBuffer();
  
  for (int i = 0; i < wwn.length(); i++) {
      char c = wwn.charAt(i);
      if ( c != ':'){
          strBuff.append(c);
      }
  }

  return strBuff.toString().toLowerCase();
  
}

/**
 * Returns null unless the record splits into two to four comma fields. "p21,desc1,CNA Port" gives
 * alias "p21", description "desc1" and type "CNA Port"; "p21,desc1" leaves the type null, and a
 * fourth field is ignored. split drops trailing empty fields, so "p21,desc1," has two fields.
 */
private AliasVO parseAliasString(String wwnOrMac, String aliasString) {
	AliasVO aliasVO = null;
	
	String[] tokens = aliasString.split(DALConstants.SEPARATOR_COMMA);
	
	// tokens.length is the number of elements after splitting. Our data is in alias, desc, port-type format, hence length should be as below.
	if (tokens.length >= 2 && tokens.length <= 4) {
		String name = null;
		String desc = "";
		String type = null;
		
		if (tokens.length >= 2) {
			if (tokens[0] != null) {
				name = tokens[0].trim();
			}
			
			if (tokens[1] != null) {
				desc = tokens[1].trim();
			}

			if (tokens.length > 2 && tokens[2] != null) {
				type = tokens[2].trim();
			}
			
			aliasVO = new AliasVO();
			aliasVO.setAlias(name);
            aliasVO.setWwn(convertWWNWithColonFormat(wwnOrMac));            
            aliasVO.setType(type);
            aliasVO.setDescription(desc);
		}
	}

	return aliasVO;
}

/**
 * Removes the records under the key whose type equals that of remAliasVO, comparing
 * case-sensitively and reading null or empty as "Unknown". Example: records "p21,d,CNA Port" and
 * "p3,d,CNA", with a remAliasVO of type "CNA", leave only the first. Records that do not parse are
 * always kept.
 */
private void removeProperty(String wwnOrMacKey, AliasVO remAliasVO) {
	String remType = normalizeType(remAliasVO.getType());
	// Remove given value from the properties for the key
	if (properties.containsKey(wwnOrMacKey)) {
		// property value is stored as String array. Remove the property if the passed
		// value matches one of value. If more than one values exist for the wwnOrMac
		// remove an entry which has type set to value in the remAliasVO
		String[] result = properties.getStringArray(wwnOrMacKey);

		if (result != null) {
			int avoCount = result.length;

			if (avoCount == 1) {
				AliasVO avo = parseAliasString(wwnOrMacKey, result[0]);

				if ((avo != null) && remType.equals(normalizeType(avo.getType()))) {
					// remove the entire entry
					properties.clearProperty(wwnOrMacKey);
				}
			} else if (avoCount > 1) {
				// Clearing the key and re-adding the survivors is how single values leave a
				// multi-valued key; every matching duplicate is removed.
				properties.clearProperty(wwnOrMacKey);

				// Add back entries that do not match the remAliasVO type
				for (String aliasString : result) {
					AliasVO avo = parseAliasString(wwnOrMacKey, aliasString);

					if ((avo == null) || !remType.equals(normalizeType(avo.getType()))) {
						properties.addProperty(wwnOrMacKey, aliasString);
					}
				}
			}
		}
	}
}



/** A null or empty type is treated as "Unknown", as it is stored on update. */
private static String normalizeType(String type) {
	if (type == null || DALConstants.EMPTY_STRING.equals(type)) {
		return DALConstants.ALIAS_TYPE_UNKNOWN;
	}
	return type;
}

// functional test method
 public static void main(String []s){
	 // Manual check against the real data file: prints all stored aliases, then writes three VOs
	 // through updateAliasDetails.
	 AccessAliasDataFile af =new AccessAliasDataFile();
	   AliasVO[] aliasVOs = af.selectAllAliasDetails();
	   for (AliasVO aliasVO : aliasVOs) {
		System.out.println("Alias VO : " + aliasVO);
	}
	System.out.println("isDelimiterParsingDisabled " + af.properties.isDelimiterParsingDisabled());
	af.properties.setDelimiterParsingDisabled(true);
     AliasVO a1 = new AliasVO("00051e5517ce", "p21", "CNA Port");
     AliasVO a3 = new AliasVO("00051e5517ce", "p23", "Remote Port");
     AliasVO a2 = new AliasVO("00051e5517ce", "p3", "CNA");
     a1.setDescription("desc1s==gdec");
     a2.setDescription("desc2s");
     a3.setDescription("desc33s");
     AliasVO aArray[]={a1,a2,a3};
    af.updateAliasDetails(aArray); 
 }
}
