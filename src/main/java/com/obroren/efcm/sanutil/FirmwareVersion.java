package com.obroren.efcm.sanutil;

import com.obroren.efcm.debug.Debug;
import com.obroren.efcm.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**

 <code>FirmwareVersion</code> parses and compares firmware version Strings.

 <p>
 The following special Obroren firmware strings are parsed:<br>
   <code>2.07.01p</code><br>
   <code>5.01.00g1</code><br>
   <code>v2.2</code><br>
   <code>2.04.00J07</code><br>
   <code>1.01 04D</code><br>
   <code>1.01 02c</code><br>
   <code>754c9000:5.00.01c</code>
 
 */
public class FirmwareVersion implements Comparable {


	/** Characters used for delimiting firmware Strings. */
	private static final String DELIMITERS = ".-_ \t\n\r";

	private String _originalString;

	/** This List<String> contains the tokens; Strings which are not delimiters. */
	private List _tokens;

	/** This List<Boolean> containes the type of each token at the same index. */
	private List _types;

	/**
	 * This constructor takes a firmware version String and tokenizes it.
	 */
	public FirmwareVersion(String version) {
		_originalString = version;
		version = version.toUpperCase(); // Convert to uppercase.
		List tokens = new ArrayList();
		StringTokenizer st = new StringTokenizer(version, DELIMITERS);
		while (st.hasMoreTokens()) { tokens.add(st.nextToken()); }

		_tokens = new ArrayList();
		_types = new ArrayList();
		StringBuffer token = new StringBuffer();
		Iterator itr = tokens.iterator();
		while (itr.hasNext() ) {
			String t = (String)itr.next();
			int len = t.length();
			if (len == 0) {
				Debug.println("********0 len!!");
			}
			char c = t.charAt(0);
			boolean isDigits = Character.isDigit(c);
			for (int i = 0; i < len; i++) {
				c = t.charAt(i);
				boolean dig = Character.isDigit(c);
				if (dig != isDigits) {
					// We switched from letters to digits or vice versa.
					// This represents a new token 
					_tokens.add(token.toString());
					_types.add(new Boolean(isDigits));
					token = new StringBuffer();
					token.append(c);
				} else {
					token.append(c);
				}
				isDigits = dig;
			}
			// Add the type and token to the token lists
			_tokens.add(token.toString());
			token = new StringBuffer();
			_types.add(new Boolean(isDigits));
		}
	}

	/**
	 * Compare this FirmwareVersion to another.
	 */
	public int compareTo(Object o) {
		if (!(o instanceof Comparable)) {
			return -1;
		}
		FirmwareVersion v2 = (FirmwareVersion)o;
		int len = _tokens.size();
		if (_types.size() != len) {
			return -1;
		}
		len = Math.min(len, v2._tokens.size());
		for (int i = 0; i < len; i++) {
			if (isNumeric(i)) {
				int i1 = getTokenInt(i);
				if (!v2.isNumeric(i)) {
					return -1;
				}
				int i2 = v2.getTokenInt(i);
				if (i1 < i2) {
					return -1;
				} else if (i1 > i2) {
					return 1;
				}
			} else {
				String s1 = getToken(i);
				if (v2.isNumeric(i)) {
					return 1;
				}
				String s2 = v2.getToken(i);
				int comp = s1.compareTo(s2);
				if (comp != 0) {
					return comp;
				}
			}
		}
		if (_tokens.size() < v2._tokens.size()) {
			return -1;
		}

		if (_tokens.size() > v2._tokens.size()) {
			return 1;
		}
		return 0;
	}

	/**
	 * Compare two firmware versions.
	 */
	public static int compare(final String version1, final String version2) {
		return new FirmwareVersion(version1).compareTo( new FirmwareVersion(version2) );
	}
	
	private static String OBROREN_NI = "ni";
	public static boolean isObroren5000niversion(String firmware ){
		if ( StringUtil.isStringEmpty(firmware)) return false;
		
		if ( firmware.contains(OBROREN_NI)){
			int firstIndex = firmware.indexOf(".");

			// low version is not allowed
			if (firmware.charAt(firstIndex-1) < '\u0005'){
				return false;
			}
			StringBuffer  s1 = null;
			if (firmware.charAt(firstIndex + 1) >= '\u0002'){
				s1 = new StringBuffer(firmware.substring(1, firstIndex+2));
			}

			s1.deleteCharAt(firstIndex-1);
			int i1 = 0;
			try{
				i1 = Integer.parseInt(s1.toString());
			}catch (Exception ex){
				return false;
			}
			if (i1 <= 52){
				if (! (i1 == 52 && firmware.charAt(firstIndex + 3) >= '1')){
					// not allow.
					return false;
				}
			}			
			return true;
		}
		return false;

	}
	
	/** This method returns the ith token in this firmware version. */
	private String getToken(int index){

		if( (index >= 0) && (index < _tokens.size()) ){
			return (String)_tokens.get(index);
		}

		return null;
	}


	/**
	 * Get the integer value of the ith token.
	 * If the ith token is not an integer, return -1.
	 * For the purposes of this class,
	 * a negative integer is cast to <code>-1</code> and therefore is not distinguishable from a non-numeric value.
	 * @return an int representation of the ith token, or <code>-1</code>.
	 */
	private int getTokenInt(int index) {
		if (!isNumeric(index)) {
			return -1;
		}
		String token = getToken(index);
		int value = -1;
		try {
			value = Integer.parseInt(token);
		} catch (NumberFormatException ex) {
		}
		return value;
	}

	/** This method returns true if the type of the ith token is numeric, and false otherwise. */
	private boolean isNumeric(int index){
		if ((index >= 0) && (index < _types.size())) {
			return ((Boolean)_types.get(index)).booleanValue();
		}
		return false;
	}

	/** Get a pretty-print listing of the tokens. */
	public String toString() {
		StringBuffer s = new StringBuffer("FirmwareVersion: " + _originalString + " [" );
		Iterator itr = _tokens.iterator();
		while (itr.hasNext()) {
			String token = (String)itr.next();
			s.append(token);
			if (itr.hasNext()) {
				s.append(':');
			}
		}
		return s.toString() + ']';
	}


	private static void _comparePrint(String v1, String v2) {
		FirmwareVersion fv1 = new FirmwareVersion(v1);
		FirmwareVersion fv2 = new FirmwareVersion(v2);
		int comp = fv1.compareTo(fv2);
		String s = new String();
		if (comp < 0) {
			s = " < ";
		}
		if (comp > 0) {
			s = " > ";
		}
		if (comp == 0) {
			s = " = ";
		}
		System.out.println(v1 + s +  v2);
	}

	/** A main method is provided to test the functionality of this class. */
	public static void main(String[] args) {
		System.out.println(new FirmwareVersion("v2.2"));
		System.out.println(new FirmwareVersion("2.07.30"));
		System.out.println(new FirmwareVersion("1.01 01v"));
		System.out.println(new FirmwareVersion("1.20-B02"));
		_comparePrint("v2.2", "v2.2");
		_comparePrint("v2.02", "v2.2");
		_comparePrint("v2.2", "v1.2");
		_comparePrint("1.01 02d", "1.01 01v");
		_comparePrint("1.01 01d", "1.01 01v");
		_comparePrint("1.02 01d", "1.01 01v");
		_comparePrint("1.20-B02", "1.20-B04");
		_comparePrint("1.20-B02", "1.20-B02");
		_comparePrint("04.01.00", "05.00.00");

	}
	
	public String getVersion(){
		String version = _originalString;
		if (version != null){
			version = version.trim();
		}else{
			version = "";
		}
		return version;
		
	}
}
