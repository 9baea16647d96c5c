/*
 * Validates and reformats world wide names held as 16 hex digits. Validation rejects null, wrong
 * length, non-hex digits or a leading zero byte, while the compact and expand methods convert
 * between the bare form and the delimited 23-character form.
 */
package com.obroren.hba.util;

public class WWNUtil {
	public static final String BAD_WWN = "00";

	public static final boolean isValidWWN(byte[] wwn) {
		// A leading zero byte makes the name invalid, like the "00" prefix check on strings.
		return (wwn != null && wwn.length == 8 && wwn[0] != 0);
	}

	public static boolean isValidWWN(String wwn) {
		if (!WWNUtil.isWellFormedWWN(wwn))
			return false;

		if (wwn.startsWith(BAD_WWN))
			return false;
		

		return true;
	}

	public static boolean isWellFormedWWN(String wwn) {
		if (wwn == null || wwn.length() != 16)
			return false;

		for (int i = 0; i < 16; i++)
			if (Character.digit(wwn.charAt(i), 16) == -1)
				return false;

		return true;
	}

	public static String toDottedWWN(String hexWWN) {
		StringBuffer dotWWN = new StringBuffer();
		int n = hexWWN.length() / 2;
		for (int i = 0; i < hexWWN.length(); i += 2) {
			int decimal = Integer.parseInt(hexWWN.substring(i, i + 2), 16);
			dotWWN.append(decimal + ".");
		}
		// A 16-digit name yields 16 fields, its eight bytes in decimal followed by eight zeros;
		// other lengths get no padding.
		if (n == 8)
			dotWWN.append("0.0.0.0.0.0.0.0.");
		return dotWWN.toString();
	}
	
	/**
	 * Convert a wwn to upper case and remove all the delimiters
	 */
	public static String compactWWNToUpperCase(String wwn, char delimiter) {
		if (wwn == null)
			return null;
		
		char[] ca = wwn.toCharArray();
		int j = 0;
		
		for (int i = 0; i < ca.length; i++) {
			if (ca[i] != delimiter) {
				ca[j++] = ca[i];
			}
		}
		
		String s = new String(ca, 0, j);
		
		return s.toUpperCase();
	}
	
	public static String compactWWN(String wwn, char delimiter) {
		if (wwn == null)
			return null;
		
		char[] ca = wwn.toCharArray();
		int j = 0;
		
		for (int i = 0; i < ca.length; i++) {
			if (ca[i] != delimiter) {
				ca[j++] = ca[i];
			}
		}
		
		return new String(ca, 0, j);
	}
	
	public static String expandWWN(String wwn, char delimiter) {
		if (wwn == null || wwn.length() < 16)
			return null;
				
		char[] ca = wwn.toCharArray();
		char[] nca = new char[23];
		
		// Every third slot takes the delimiter, so "0123456789ABCDEF" with ':' becomes
		// "01:23:45:67:89:AB:CD:EF"; characters past the sixteenth are ignored.
		for (int i = 0, j = 0; j < nca.length; j++) {			
			if (j % 3 == 2)
				nca[j] = delimiter;
			else
				nca[j] = ca[i++];
		}
		
		return new String(nca);
	}
}
