package com.obroren.hba.util;

/**
 * Utility class to perform MAC validations.
 * 
 */
public class MacUtil {
	public static final String INVALID_MAC = "000000000000";

	/**
	 * Checks the validity of the MAC
	 * @param mac
	 * @return
	 */
	public static boolean isValidMAC(String mac){
		boolean  status = false;
		if(mac == null || mac.length() < 12){
			status = false;
		}else if(mac.startsWith(INVALID_MAC)){
			status = false;
		}else if(!isWellFormedMAC(mac)){
			status = false;
		}else{
			status = true;
		}
		
		return status;
	}
	
	/**
	 * Checks whether the specified 'mac' is properly formatted
	 * @param mac
	 * @return
	 */
	public static boolean isWellFormedMAC(String mac) {
		boolean status = false;
		if (mac == null) {
			status = false;
		} else {
			String localMac = convertIntoMACLongFormat(mac);
			// Valid only when exactly 12 hex digits remain after removing colons.
			if (localMac.length() != 12 || !localMac.matches("[0-9a-f]{12}")) {
				status = false;
			} else {
				status = true;
			}
		}
		return status;
	}
	
	/**
	 * Formats the MAC with the given delimiter
	 * @param mac
	 * @param delimiter : Specify the delimiter with which the MAC should be delimited
	 * @return
	 */
	public static String expandMAC(String mac, char delimiter){
		if(mac != null && mac.length() >= 12){
			final char[] ca = mac.toCharArray();
			// Twelve digits and five delimiters make 17 characters; only the first 12 input
			// characters are used, and any ':' in them is copied as a digit.
			final char[] nca = new char[17];
			
			int i = 0;
			
			for(int j = 0; j < nca.length; ++j){
				if(j % 3 == 2){
					nca[j] = delimiter;
				}else{
					nca[j] = ca[i++];
				}
			}
			
			return new String(nca);
		}
		else{
			return null;
		}
	}
	
	/**
	 * Removes all ':' Character in string.
	 * 
	 * @param mac
	 *            Longer form of MAC
	 * @return Pure Longer form of MAC without any ':'
	 */
	public static String convertIntoMACLongFormat(String mac) {
		StringBuffer strBuff = new StringBuffer();
		int len = mac.length();
		for (int i = 0; i < len; i++) {
			char c = mac.charAt(i);
			if (c != ':') {
				strBuff.append(c);
			}
		}
		return strBuff.toString().toLowerCase();
	}

	/**
	 * Return MAC with ':' delimiter.
	 * 
	 * @param mac
	 *            Longer form of MAC
	 * @return MAC with ':' delimiter Example: 00:00:12:66:CA:B0
	 */
	public static String convertMACWithColonFormat(String mac) {

		StringBuffer strBuff = new StringBuffer();
		int len = mac.length();

		for (int i = 0; i < len; i++) {
			strBuff.append(mac.charAt(i));
			// Stops after the twelfth character, so longer input is cut and no trailing colon is
			// added: "00001266cab0" becomes "00:00:12:66:CA:B0".
			if (i == 11)
				break;
			if (i % 2 == 1) {
				strBuff.append(":");
			}
		}
		return strBuff.toString().toUpperCase();
	}
}
