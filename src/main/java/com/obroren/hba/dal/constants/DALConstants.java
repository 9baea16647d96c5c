/*
 * Shared data-layer constants: property-file paths built on ClientConstants.HCM_DATA_DIR, the
 * comma that separates fields in stored records, an empty string, and the default alias type.
 */
package com.obroren.hba.dal.constants;

import com.obroren.hba.gui.ClientConstants;

public class DALConstants {
  public static final String ALIAS_DATA_FILENAME = ClientConstants.HCM_DATA_DIR+"HbaAliasdb.properties";

  public static final String AUTH_FILENAME = ClientConstants.HCM_DATA_DIR+"noitacitnehtua.properties";

  public static final String SEPARATOR_COMMA = ",";

  public static final String EMPTY_STRING = ""; 
  
  public static final String ALIAS_TYPE_UNKNOWN = "Unknown";
public static final String SETUP_DISCOVERY_DATA_FILENAME = ClientConstants.HCM_DATA_DIR+"SetupDiscovery.properties";
}
