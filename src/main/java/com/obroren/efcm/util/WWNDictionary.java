package com.obroren.efcm.util;

import com.obroren.efcm.debug.Debug;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public abstract class WWNDictionary
{
  public static final String GADZOOX = "00E024";
  public static final String INRANGE = "0060DF";
  public static final String VIXEL = "00109B";
  public static final String INTERPHASE = "000077";
  public static final String TROIKA = "009066";
  public static final String EMULEX = "0000C9";
  public static final String JNI = "000173";
  public static final String JNI_H = "00E069";
  public static final String QLOGIC = "00E08B";
  public static final String QLOGIC_ANCOR = "00C0DD";
  public static final String CONNECTCOM_H = "00E03C";
  public static final String AGILENT_H = "0B0000";
  public static final String AGILENT = "0030D3";
  public static final String ADAPTEC = "0000D1";
  public static final String HP = "0060B0";
  public static final String HP_HBA = "00110A";
  public static final String SYMBIOS = "00A0B8";
  public static final String IBM = "005076";
  public static final String PATHLIGHT = "006045";
  public static final String CROSSROADS = "00E002";
  public static final String CHAPARRAL = "005013";
  public static final String MCDATA = "080088";
  public static final String OBROREN = "006069";
  public static final String OBROREN_AKA_RHAPSODY = "00051E";
  public static final String SYMMETRIX = "006048";
  public static final String NISHAN = "00010F";
  public static final String SANERA = "000533";
  public static final String DELL = "00123F";
  public static final String IBM_H = "001125";
  public static final String CISCO = "000DEC";

  private static final String MCDATA_BASE_SYS_OID = ".1.3.6.1.4.1.289.2";


  // WWN suffixes of virtual Nishan switches
  static final String NISHAN_7E_WWN = "010FFFFFFE";
  static final String NISHAN_7F_WWN = "010FFFFFFF";

  private static final String OBROREN_HBA = "42";



  private static final int MCDATA_PRODUCT_BEGIN_INDEX = 10;
  private static final int MCDATA_PRODUCT_END_INDEX = 12;
  private static final int MCDATA_PRODUCT_TYPE_CHAR_INDEX = 10;
  private static final int MCDATA_I10K_CHAR_INDEX_EXCLUDE = 11;
  private static final String MCDATA_ECLIPSE_IP_PROXY = "00";
  private static final char MCDATA_ECLIPSE_IP = '8';
  private static final String OBROREN_5000_NI = "90";

  private static final List _mcdataI10kProductSubStrings;
  static
  {
      _mcdataI10kProductSubStrings = new ArrayList () ;
      _mcdataI10kProductSubStrings.add ( "29" ) ;
      _mcdataI10kProductSubStrings.add ( "2A" ) ;
      _mcdataI10kProductSubStrings.add ( "2a" ) ;
      _mcdataI10kProductSubStrings.add ( "2B" ) ;
      _mcdataI10kProductSubStrings.add ( "2b" ) ;
      _mcdataI10kProductSubStrings.add ( "2C" ) ;
      _mcdataI10kProductSubStrings.add ( "2c" ) ;
      _mcdataI10kProductSubStrings.add ( "2D" ) ;
      _mcdataI10kProductSubStrings.add ( "2d" ) ;
      _mcdataI10kProductSubStrings.add ( "2E" ) ;
      _mcdataI10kProductSubStrings.add ( "2e" ) ;
      _mcdataI10kProductSubStrings.add ( "2F" ) ;
      _mcdataI10kProductSubStrings.add ( "2f" ) ;
  }

  private static final List _mcdataQlogicProductSubStrings;
  static
  {
      _mcdataQlogicProductSubStrings = new ArrayList () ;
      _mcdataQlogicProductSubStrings.add( "D0" ) ;
      _mcdataQlogicProductSubStrings.add( "E0" ) ;
      _mcdataQlogicProductSubStrings.add( "E1" ) ;
  }

  private static final List _4400And4700SubStrings;
  static
  {
      _4400And4700SubStrings = new ArrayList () ;
      _4400And4700SubStrings.add( "E2" ) ;
      _4400And4700SubStrings.add( "E3" ) ;
      _4400And4700SubStrings.add( "E4" ) ;
      _4400And4700SubStrings.add( "E5" ) ;
      _4400And4700SubStrings.add( "E6" ) ;
      _4400And4700SubStrings.add( "E7" ) ;
      _4400And4700SubStrings.add( "E8" ) ;
  }

  private static final String MCDATA_FCLOAD = "FF";

  private static final String MCDATA_I10K_PROTOTYES = "06";
  private static final char MCDATA_I10K = '4';
  private static final char MCDATA_I10K_EXCLUDE = '0';


  private static Map _cachedVendorNames;
  private static Map _cachedUnknownVIDs;
  private static Map _oneMap;
  private static Map _HBAMap;
  private static Map _bridgeMap;
  private static Map _switchMap;

  private static Map _allVendorNames;

  private static final String UNKNOWN_VALUE = "Unknown";

  private static final String PATH =
          "Common" + File.separator +
          "Config" + File.separator +
          "Properties" + File.separator;

  private static final String FULL_DICTIONARY = "WWNDictionary.txt";
  private static final String CACHED_DICTIONARY = "WWND.txt";

  /**
   * The category maps are used only as sets: lookups test the key for non-null, and the shared
   * placeholder value is never read.
   */
  static
  {
    Object value = new Object(); // place holder for now

    _oneMap = new HashMap();
    _oneMap.put(GADZOOX,value);
    _oneMap.put(INRANGE,value);
    _oneMap.put(VIXEL,value);
    _oneMap.put(NISHAN, value);

    _HBAMap = new HashMap();
    _HBAMap.put(INTERPHASE,value);
    _HBAMap.put(TROIKA,value);
    _HBAMap.put(EMULEX,value);
    _HBAMap.put(JNI,value);
    _HBAMap.put(JNI_H,value);
    _HBAMap.put(QLOGIC,value);
    _HBAMap.put(CONNECTCOM_H,value);
    _HBAMap.put(AGILENT,value);
    _HBAMap.put(AGILENT_H,value);
    _HBAMap.put(ADAPTEC,value);
    _HBAMap.put(HP,value);
    _HBAMap.put(DELL,value);
    _HBAMap.put(IBM_H, value);
    _HBAMap.put(HP_HBA,value);

    _bridgeMap = new HashMap();
    _bridgeMap.put(PATHLIGHT,value);
    _bridgeMap.put(CROSSROADS,value);

    _switchMap = new HashMap();
    _switchMap.put(MCDATA,value);
    _switchMap.put(OBROREN,value);
    _switchMap.put(INRANGE,value);
    _switchMap.put(GADZOOX,value);
    _switchMap.put(VIXEL,value);
    _switchMap.put(QLOGIC_ANCOR, value);
    _switchMap.put(NISHAN, value);
    _switchMap.put(SANERA, value);
    _switchMap.put(OBROREN_AKA_RHAPSODY, value);
    _switchMap.put(CISCO, value);

    _cachedUnknownVIDs = new HashMap();

    // Only the small cached dictionary is read at class load; the full dictionary is read on first
    // cache miss by _getVendorMap.
    _cachedVendorNames = _loadMap(CACHED_DICTIONARY);
  }

  /**
   * Returns an empty Properties map, never null, when the file is missing or unreadable, so a
   * failed load just makes every lookup miss instead of throwing.
   */
  private static Map _loadMap(String mapName)
  {
    Debug.println( Debug.INFO, "WWNDictionary: Loading dictionary " + mapName );
    String path = PATH + mapName ;

    FileInputStream fis = null ;
    Properties props = new Properties() ;

    try
    {
      fis = new FileInputStream( path ) ;
      props.load( fis ) ;
    }
    catch ( Exception ex )
    {
      Debug.println( Debug.ERROR, "WWNDictionary: Unable to load dictionary file " + path ) ;
    } // end try
    finally
    {
      if ( fis != null )
      {
        try
        {
          fis.close();
        }
        catch ( IOException ext )
        {
          // ignore
        }
      }
    } // end finally
    return props ;
  } // end _loadMap

  /**
   * Gets the map containing all vendor ID's and corresponding vendor names.
   * This map is loaded only when required.  The map gets loaded here if the
   * map has not been initialized.  This is intialized to null, but we can
   * call this method directly, so it needs to be check in every method call.
   * Best to call this method instead of accessing the _allVendorNames directly.
   *
   * @return the map of all vendor ID's to vendor names
   */
  private static Map _getVendorMap()
  {
    if (_allVendorNames == null) _allVendorNames = _loadMap(FULL_DICTIONARY);
    return _allVendorNames;
  }

  /**
   * Merges this run's cached vendor names into the cached dictionary file and rewrites it. Entries
   * already in the file are kept, and cached entries replace any file entry with the same key.
   */
  public static void close()
  {
	  Debug.println( Debug.INFO, "WWNDictionary: Closing dictionary" ) ;
	  String path = PATH + CACHED_DICTIONARY ;

	  FileOutputStream fos = null ;
	  FileInputStream fis = null ;
	  Properties existingMap = new Properties() ;

	  // A missing or unreadable file is ignored so the first save can still create it from the
	  // in-memory cache alone.
	  try
	  {
		  fis = new FileInputStream( path ) ;
		  existingMap.load( fis ) ;
	  }
	  catch ( Exception ex )
	  {
		  // ignore
	  }
	  finally
	  {
		  if ( fis != null )
		  {
			  try
			  {
				  fis.close() ;
			  }
			  catch ( Exception ex2 )
			  {
				  // ignore
			  }
		  }
	  }

	  // The cache is copied in after the file is read, so in-memory values win on duplicate keys.
	  try
	  {
		  Iterator itr = _cachedVendorNames.keySet().iterator() ;
		  Object o = null ;
		  while ( itr.hasNext() )
		  {
			  o = itr.next() ;
			  existingMap.put( o, _cachedVendorNames.get( o ) ) ;
		  }

		  fos = new FileOutputStream( path ) ;
		  existingMap.store( fos, "Automatically generated by the application.  " +
				  "DO NOT MODIFY!" ) ;
	  }
	  catch ( Exception ex )
	  {
		  Debug.println( Debug.ERROR, "WWNDictionary: Unable to save dictionary " +
				  "file " + path ) ;
	  }
	  finally
	  {
		  if ( fos != null )
		  {
			  try
			  {
				  fos.close() ;
			  }
			  catch ( Exception ex2 )
			  {
				  // ignore
			  }
		  }
	  }
  }

  public static void load()
  {
    // Intentionally empty: the dictionaries are loaded lazily when
    // vendor names are looked up.
  }/* end load() */

  /**
   *
   * @param sWWN WWN to search on
   * @return Returns the WWN's vendor ID, or "Unknown" if sWWN is null or
   *    shorter than 16 characters
   */
  public static String getVendorID(String sWWN)
  {
    // Shorter input yields "Unknown", which never equals a six-character vendor constant. This
    // lets the is... checks below index up to character 11 once the vendor matches.
    if(sWWN == null || sWWN.length() < 16)
      return UNKNOWN_VALUE;

    String sVendorID = null;

    char sID = sWWN.charAt(0);


    // The position of the vendor ID depends on the first nibble of the WWN
    if (sID == '1' || sID == '2')
         sVendorID = sWWN.substring(4, 10);
    else if (sID == '5' || sID == '6')
         sVendorID = sWWN.substring(1, 7);
    else if (sID == 'c' || sID == 'C')
      sVendorID = "0" + sWWN.substring(1, 6);
    else  // if not any of above, use characters 4 to 9
    sVendorID = sWWN.substring(4, 10);

    return sVendorID.toUpperCase();
  } // end getVendorID( String )

  public static String getVendorName(String sWWN)
  {
    return getVendorName(sWWN, false);
  }
  /**
   *
   * @param sWWN
   * @return Returns the Vendor Name for the provided WWN, or null if the
   *    vendor is unknown and returnNullIfUnknown is set.
   */
  public static String getVendorName(String sWWN, boolean returnNullIfUnknown)
  {
    String vid = getVendorID(sWWN);
    if ( NISHAN.equals( vid ) )
    {
      // Nishan vendor IDs taken from a WWN starting with "50" are reported as unknown.
      if ( sWWN.startsWith( "50" ) )
      {
        return UNKNOWN_VALUE ;
      } // end if
    } // end if

    String sVendor = _getVendorNameOptimized(vid);
    if(sVendor == null)
    {
      if(returnNullIfUnknown)
        return null;
      else
        return UNKNOWN_VALUE;
    } // end if

    // "000000" is reported as unknown only when the dictionary has an entry for it. Otherwise the
    // null check above has already returned "Unknown", not "Unknown Vendor".
    if(vid.equals("000000"))
      return returnNullIfUnknown ? null : "Unknown Vendor";

    return sVendor;
  } // end getVendorName( String, boolean )

  /**
   * Lookup order is unknown-cache, then vendor cache, then full dictionary. Results are memoised
   * both ways, so a dictionary change during a run is not seen for an ID already looked up.
   * Entries in the unknown cache are never removed.
   */
  private static String _getVendorNameOptimized(String vid)
  {
    if( vid == null)
      return null;

    //this vendor id has been seen before and returned as UNKNOWN before (no reason to look again)
    if((_cachedUnknownVIDs.get( vid )) != null)
      return null;


    //local variables to help localize search for vendor name
    String vendor = (String) _cachedVendorNames.get( vid );

    // if vendorname has not been cached before
    if(vendor == null)
    {
      //get the map of all vendor names (loaded on first use)
      Map allVendorNames = _getVendorMap();

      //try and find a vendor that potentially matches this id
      vendor = (String) allVendorNames.get(vid );

      //vendor name could not be found, so add this to the
      //  unknown cache
      if (vendor == null)
      {
        // Only the key's presence matters; the stored value is never read.
        _cachedUnknownVIDs.put(vid, Boolean.FALSE);
        return null;
      }
      else //vendor matched shove it in to the cache, so we don't have to refind it again.
      {
        // Names added here are written to the cached dictionary file by close().
        _cachedVendorNames.put(vid, vendor);
      }
    } //end if

    return vendor;
  } // end _getVendorNameOptimized( String )

  /**
   * Returns the vendor ID for the specified vendor name.
   */
  public static String getVendorIdForName( String vendorName )
  {
    Map allVendorNames = _loadMap(FULL_DICTIONARY);
    Set contents = allVendorNames.entrySet() ;
    Map.Entry entry = null ;
    Iterator iter = contents.iterator() ;
    while ( iter.hasNext() )
    {
      entry = (Map.Entry) iter.next() ;
      if ( entry.getValue().equals( vendorName ) )
      {
        return (String)entry.getKey() ;
      } // end if
    } // end while
    return null ;
  } // end getVendorIdForName

  public static boolean startsAtOne(String sWWN)
  {
    String vendorID = getVendorID(sWWN);

    if (_oneMap.get(vendorID) == null)
    return false;

    return true;
  } // end startsAtOne(String)

  public static boolean isHBAVendor(String sWWN)
  {
    String vendorID = getVendorID(sWWN);

    if (_HBAMap.get(vendorID) == null)
        return false;

    return true;
  } // end isHBAVendor(String)

  public static boolean isBridgeVendor(String sWWN)
  {
    String vendorID = getVendorID(sWWN);

    if (_bridgeMap.get(vendorID) == null)
    return false;

    return true;
  } //end isBridgeVendor(String)

  /**
   * @return true if the wwn indicates it is a virtual loop port
   *              or virtual fabric port in a Nishan switch
   */
  public static final boolean isVirtualNishanSwitch(String wwn) {
    return wwn.endsWith(NISHAN_7E_WWN) || wwn.endsWith(NISHAN_7F_WWN);
  }

  /**
   * Returns the five characters at indices 11 to 15, for example "23456" from "10000000C9123456".
   */
  public static String getVendorUnquie(String sWWN)
  {
    //default is to get the last five digits of the world wide name.
    if(sWWN == null || sWWN.length() < 16){
      return UNKNOWN_VALUE;
    }

    return sWWN.substring(11, 16);
  } // end getVendorUnquie(String)
  public static boolean isSanera(String nWWN) {
    return SANERA.equals(getVendorID(nWWN));
  }

  public static boolean isNishan(String nWWN) {
    return NISHAN.equals(getVendorID(nWWN));
  }

  /**
   * Configuration type 1 is the only one for which a McDATA vendor ID counts.
   */
  public static boolean isMcDATA( String vendorId, int configurationType )
  {
    return ( ( configurationType == 1 ) && ( MCDATA.equals( vendorId ) ) ) ;
  } // end isMcDATA(String, int)


  public static boolean isMcDATA( String vendorId )
  {
    if( MCDATA.equals( vendorId ) )
    {
      return true ;
    } // end if
    else
    {
      return false ;
    } // end else
  } // end isMcDATA(String)

  public static boolean isObroren(String switchWwn)
  {
    String vid = getVendorID(switchWwn);
    return (OBROREN.equals(vid) || OBROREN_AKA_RHAPSODY.equals(vid));
  } // end isObroren(String)
  
  /**
   * Matches when the two product characters (indices 10 and 11) are "00", or when character 10
   * alone is '8'. So every Eclipse IP proxy also counts as Eclipse IP.
   */
  public static boolean isMcDATA_EclipseIp( String switchWwn )
  {
	  boolean isMcDataEclipseIP = false ;
	  if(getVendorID( switchWwn ).equals( MCDATA ))
	  {
		  String productTypeSubstring = switchWwn.substring(
				  MCDATA_PRODUCT_BEGIN_INDEX, MCDATA_PRODUCT_END_INDEX ) ;
		  
		  if(productTypeSubstring.equals( MCDATA_ECLIPSE_IP_PROXY ) ||
				  switchWwn.charAt( MCDATA_PRODUCT_TYPE_CHAR_INDEX ) == 
					  	MCDATA_ECLIPSE_IP )
		  {
			  isMcDataEclipseIP = true ;
		  } // end if
	  } // end if
	  return isMcDataEclipseIP ;
  } // end isMcDATA_EclipseIp(String)
  
  public static boolean isMcDATA_EclipseIpProxy(String switchWwn){
	  boolean isMcDataEclipseIPProxy = false ;
	  
	  if ( getVendorID ( switchWwn ).equals ( MCDATA ) )
	  {
		  String productTypeSubstring = switchWwn.substring(
				  MCDATA_PRODUCT_BEGIN_INDEX, MCDATA_PRODUCT_END_INDEX ) ;
		  
		  if(productTypeSubstring.equals( MCDATA_ECLIPSE_IP_PROXY ))
		  {
			  isMcDataEclipseIPProxy = true ;
		  } // end if
	  } // end if
	  return isMcDataEclipseIPProxy ;
  }

  /**
   * Both cases of each hex digit are listed because List.contains compares strings
   * case-sensitively. A '4' at index 10 matches only when index 11 is not '0'.
   */
  public static boolean isMcDATA_I10K( String switchWwn )
  {
	boolean isMcDataI10K = false ;
	
	if(getVendorID( switchWwn ).equals( MCDATA ))
	{
		String productTypeSubstring = switchWwn.substring(
				MCDATA_PRODUCT_BEGIN_INDEX, MCDATA_PRODUCT_END_INDEX);
		
		if(productTypeSubstring.equals( MCDATA_I10K_PROTOTYES ) ||
				_mcdataI10kProductSubStrings.contains( productTypeSubstring ) || 
					( switchWwn.charAt ( MCDATA_PRODUCT_TYPE_CHAR_INDEX ) == 
						MCDATA_I10K && switchWwn.charAt( 
								MCDATA_I10K_CHAR_INDEX_EXCLUDE ) != MCDATA_I10K_EXCLUDE ) )
		{
			isMcDataI10K = true ;
		} // end if
	} // end if
	return isMcDataI10K ;
  } // end isMcDATA_I10K(String)

  /**
   * Checks whether the switch WWN belongs to a McDATA QLogic product.
   *
   * @param switchWwn
   * @return
   */
  public static boolean isMcDATA_QLogicProduct ( String switchWwn )
  {
	boolean isMcDataQlogic = false ;
	
	if(getVendorID( switchWwn ).equals( MCDATA ))
	{
		String productTypeSubstring = switchWwn.substring(
				MCDATA_PRODUCT_BEGIN_INDEX, MCDATA_PRODUCT_END_INDEX ) ;
		
		// The comparison is case-sensitive, so lower-case hex digits in the WWN do not match these
		// codes.
		if( _mcdataQlogicProductSubStrings.contains( productTypeSubstring ) )
		{
			isMcDataQlogic = true ;
		} // end if
	} // end if
	else
	{
		isMcDataQlogic = false ;
	} // end else
	return isMcDataQlogic ;
  } // end isMcDATA_QLogicProduct( String )

  /**
   * Checks whether the switch WWN belongs to a 4400 or 4700.
   *
   * @param switchWwn
   * @return
   */
  static public boolean is4400Is4700( String switchWwn )
  {
	boolean is4400Is4700 = false ;
	if(getVendorID( switchWwn ).equals( MCDATA ))
	{
		String productTypeSubstring = switchWwn.substring(
				MCDATA_PRODUCT_BEGIN_INDEX, MCDATA_PRODUCT_END_INDEX ) ;
		
		// The comparison is case-sensitive, so only the upper-case forms listed are recognised.
		if( _4400And4700SubStrings.contains( productTypeSubstring ) )
		{
		  is4400Is4700 = true ;
		} // end if
	} // end if
	return is4400Is4700 ;
  } // end is4400Is4700( String )

  /**
   * The 5000 NI is identified by a McDATA vendor ID plus product code "90", not by a Obroren
   * vendor ID.
   */
  static public boolean isObroren5000Ni ( String switchWwn )
  {
	boolean isObrorenEthernetSwitch = false ;
	
	if ( getVendorID ( switchWwn ).equals ( MCDATA ) )
	{
		String productTypeSubstring = switchWwn.substring(
				MCDATA_PRODUCT_BEGIN_INDEX, MCDATA_PRODUCT_END_INDEX ) ;
		
		if ( OBROREN_5000_NI.equals ( productTypeSubstring ) )
		{
			isObrorenEthernetSwitch = true ;
		} // end if
	} // end if
	return isObrorenEthernetSwitch ;
  } // end isObroren5000Ni( String )

  /**
   * Uses the same index 10 and 11 product characters as the McDATA checks, but under the Rhapsody
   * vendor ID.
   */
  public static boolean isObrorenFourGigHBA( String WWN ) {
    String vendorID = getVendorID(WWN);
    if (vendorID.equals(OBROREN_AKA_RHAPSODY)) {
      return vendorID.equals( OBROREN_AKA_RHAPSODY )
                      && WWN.substring(MCDATA_PRODUCT_BEGIN_INDEX,
                                       MCDATA_PRODUCT_END_INDEX).equals(OBROREN_HBA);
    } else {
      return false;
    }
  }

  public static boolean isMcDATA_FCLoad ( String switchWwn )
  {
    boolean isFcLoad = false ;
    if ( getVendorID ( switchWwn ).equals ( MCDATA ) )
    {
      String productTypeSubstring = switchWwn.substring(
  				MCDATA_PRODUCT_BEGIN_INDEX, MCDATA_PRODUCT_END_INDEX ) ;
      // The comparison is case-sensitive, so only upper-case "FF" matches.
      if ( MCDATA_FCLOAD.equals ( productTypeSubstring ) )
      {
        isFcLoad = true ;
      } // end if
    } // end if
    return isFcLoad ;
  } // end isMcDATA_FCLoad( String )

  public static boolean isQlogicSwitch( String switchWwn )
  {
    String vendorId = getVendorID(switchWwn);
    return ( ( vendorId.equals( QLOGIC ) ) || ( vendorId.equals( QLOGIC_ANCOR ) ) );
  } // end isQlogicSwitch( String )


/**
 * Replaces the live vendor cache and writes test entries into the real cached dictionary file. The
 * second close() merges with what the first one wrote.
 */
public static void main(String[] args)
{
    try
    {
        _cachedVendorNames = new HashMap();
        _cachedVendorNames.put("testkey", "testvalue");
        java.lang.Thread.sleep(5*1000);
        WWNDictionary.close();


        _cachedVendorNames = new HashMap();
        _cachedVendorNames.put("moretestkey", "moretestvalue");
        WWNDictionary.close();
    }
    catch (Exception e)
    {
        e.printStackTrace();
    }

    System.out.println("\nDONE.");
}

}  // end WWNDictionary
