package com.obroren.common.util;

import java.text.NumberFormat;
import java.util.StringTokenizer;

public class Converters {

	/*
	 *	One sector is 512 bytes.
	 */
	public static final int BYTES_PER_SECTOR = 512;
	
	/*
	 *	One megabyte is 1024 * 1024 bytes. One gigabyte is 1024 megabytes.
	 */
	public static final int ONE_MEGABYTE = 1024 * 1024;
	/**
	 * This is 2^30, which still fits in an int.
	 */
	public static final int ONE_GIGABYTE = 1024 * 1024 * 1024;
	
	
	/*
	 * Byte count above which sizes are shown in gigabytes instead of
	 * megabytes: one less than a gigabyte.
	 */
	public static final int MB_GB_CUTOFF = ONE_GIGABYTE - 1;
	
	/*
	 * Used to denote what unit the display is currently using. Like 30GB.
	 */
	public static final String MB_STR = "MB";
	public static final String GB_STR = "GB";
	
	/*
	 * @return Returns true if the number of sectors should be displayed in gigs.
	 */
	public static boolean showSectorsAsGb(long sectors) {
		boolean x = false;
		// This is long arithmetic compared with an int constant, so there is no overflow for
		// realistic sector counts.
		if (sectors * BYTES_PER_SECTOR > MB_GB_CUTOFF) {
			x =  true;
		}
		return x;
	}


	/**
	 * @return Returns MB(used for display).
	 */
	public static float sectorsToMb(long sectors) {
		// Float has about 7 significant digits, so very large sizes lose precision. 2048 sectors
		// gives 1.0.
		return (sectors * BYTES_PER_SECTOR) / (float)ONE_MEGABYTE;
	}
	
	/**
	 * @return Returns GB(used for display).
	 */	
	public static float sectorsToGb(long sectors) {
		return (sectors * BYTES_PER_SECTOR) / (float)ONE_GIGABYTE;
	}

	/**
	 * This returns the minimum sector count that could be used to represent the given
	 * size in MB.
	 * 
	 * @return Returns sectors
	 */
	public static long mbToSectors(float mb) {
		long sectors = 0;
		
		if (mb<=0) {
			sectors = 0;
		} else {
			// The result is rounded up, so an exact division is kept: 1 MB gives 2048 sectors.
			// The math is done in double and cast to long, so large sizes are not capped.
			sectors = (long)Math.ceil(((double)mb * ONE_MEGABYTE) / BYTES_PER_SECTOR);
		}
		return sectors;
	}

	/**
	 * This returns the minimum sector count that could be used to represent the given
	 * size in GB.
	 * 
	 * @return Returns sectors
	 */
	public static long gbToSectors(float gb) {
		long sectors = 0;
		if (gb<=0) {
			sectors = 0;
		} else {
			// Here gb * ONE_GIGABYTE is double math. The result is rounded up and cast to long,
			// so sizes above about 1 TB are not capped.
			sectors = (long)Math.ceil(((double)gb * ONE_GIGABYTE) / BYTES_PER_SECTOR);
		}
		return sectors;
	}
	/*
	 * @param float
	 * @return a float as a string with 2 fraction digits
	 */
	public static String getFloatStr(float f, boolean groupingUsed) {
		// The output uses the default locale, so the decimal and grouping separators vary. 1.5
		// gives "1.50" in an English locale.
		NumberFormat nf = NumberFormat.getNumberInstance();
		nf.setGroupingUsed(groupingUsed); // This doesn't need to be turned on unless
		                                  // the number will be bigger that 999.99
		nf.setMaximumFractionDigits(2);
		nf.setMinimumFractionDigits(2);
		return nf.format(f);
	}
	/*
	 * @param float
	 * @return a float as a string
	 */
	public static String getFloatStr(float f) {
		return getFloatStr(f, false);
		
	}

	/*
	 * @param long
	 * @return a long as a string with , for every 3 decimal places.
	 */
	public static String getLongStr(long l) {
		NumberFormat nf = NumberFormat.getNumberInstance();
		nf.setGroupingUsed(true);
		return nf.format(l);
	}
	
	/**
	 * Shortcut method for {@link #getLongStr(long)}, so it takes the
	 * value out of the {@code Long} and calls the primative {@code long}
	 * call.
	 * @param l The value we want to output it's String value.
	 * @return a long as a string with , for every 3 decimal places.
	 */
	public static String getLongStr(Long l) {
		// A null Long throws a NullPointerException.
		return getLongStr(l.longValue());
	}
	
	/**
	 * Returns the given number of sectors as a size in the GB ({@link #GB_STR})
	 * format if it exceeds {@link #MB_GB_CUTOFF} bytes, else in the MB ({@link #MB_STR}) format.
	 */
	public static String getSectorsStrWithUnits(long sec, boolean groupingUsed) {
		String str;
		if (Converters.showSectorsAsGb(sec)) {
			float gbf = Converters.sectorsToGb(sec);
			str = getFloatStr(gbf, groupingUsed)+" "+GB_STR;
		} else {
			float mbf = Converters.sectorsToMb(sec);
			str = getFloatStr(mbf, groupingUsed)+" "+MB_STR;
		}

		return str;
	}
	public static String getSectorsStrWithUnits(long sec) {
		return getSectorsStrWithUnits(sec, false);
	}
	
	
	/**
	 * Formats a DAP value as three hex fields, like 00:1A:2B.
	 */
	public static String dapToString (int dap)
	{
		// This is an arithmetic shift, so bits above bit 23 remain in pid. It prints as more than
		// two hex digits, and as eight when dap is negative.
		int pid 	= (dap >> 16);
		int buffer	= (dap >> 8) & 0xFF;
		int did 	= (dap & 0xFF);

		StringBuffer sb = new StringBuffer();

		if (pid < 0x10)
			sb.append("0");
		sb.append(Integer.toHexString (pid).
				  toUpperCase());
		sb.append(":");
		if (buffer < 0x10)
			sb.append("0");
		sb.append(Integer.toHexString (buffer).
				  toUpperCase());
		sb.append(":");
		if (did < 0x10)
			sb.append("0");
		sb.append(Integer.toHexString (did).
				  toUpperCase());

		return sb.toString();
	}
	

	/**
	 * Converts a long into 8 bytes, big endian.
	 * <br>See {@link #byteArrayToLong(byte[])} for inverse operation.
	 */
	public static byte[] longToByteArray(long v) { // big endian 
		byte[] data = new byte[8];
		data[0] = (byte)((v >> 56) & 0xFF);
		data[1] = (byte)((v >> 48) & 0xFF);
		data[2] = (byte)((v >> 40) & 0xFF);
		data[3] = (byte)((v >> 32) & 0xFF);
		data[4] = (byte)((v >> 24) & 0xFF);
		data[5] = (byte)((v >> 16) & 0xFF);
		data[6] = (byte)((v >> 8) & 0xFF);
		data[7] = (byte)(v & 0xFF);
		return data;
	}
		 
	public static long byteArrayToLong(byte[] data) {
		// The mask & 0xFF is needed before widening, or a negative byte would sign-extend over the
		// higher bytes. At least 8 bytes are required.
		return ((long)(data[0] & 0xFF) << 56) |  
				((long)(data[1] & 0xFF) << 48) |  
				 ((long)(data[2] & 0xFF) << 40) |  
				 ((long)(data[3] & 0xFF) << 32) |  
				 ((long)(data[4] & 0xFF) << 24) |  
				 ((long)(data[5] & 0xFF) << 16) |  
				 ((long)(data[6] & 0xFF) << 8) |  
				 (long)(data[7] & 0xFF);
	}
	
	/**
	 * Converts 4 bytes in an array back into an integer using the
	 * following algorithm:
	 * <br>
	 * return (byteArray[0] & 0xff) << 24 | (byteArray[1] & 0xff) << 16 |
             (byteArray[2] & 0xff) <<  8 | (byteArray[3] & 0xff);

	 * 
	 * @param byteArray exactly 4 bytes in it.
	 * @return the int representation of the passed-in value.
	 * @see #intToByteArray(int)
	 */
	public static int byteArrayToInt(byte[] byteArray) {
		return (byteArray[0] & 0xff) << 24 | (byteArray[1] & 0xff) << 16 |
             (byteArray[2] & 0xff) <<  8 | (byteArray[3] & 0xff);
	}
	
	/**
	 * Converts an int value into a byte array.
	 * <br>The byte array will have 4 bytes.
	 */
	public static byte[] intToByteArray(int value) {
	    // Each cast keeps the low 8 bits, giving big-endian order. 0x04030201 gives {4,3,2,1}.
	    return new byte[] {
	    		(byte)(value >> 24), (byte)(value >> 16), (byte)(value >> 8), (byte)value};
	}
	
	/**
	 * Converts an int into four dot-separated 8-bit values, like 4.3.2.1.
	 * <br>Same as calling intToTokenizedString(value, ".").
	 * 
	 * @see #intToTokenizedString(int, String)
	 */
	public static String intToDotString(int value) {
		return intToTokenizedString(value, ".");
	}
	
	/**
	 * Converts an int into four 8-bit int values, separated by the given token.
	 * 
	 * @see #intToByteArray(int)
	 */
	public static String intToTokenizedString(int value, String token) {
		byte[] b = intToByteArray(value);
		
		StringBuffer buf = new StringBuffer();
		for (int i=0; i < 4; i++) {
			buf.append(Integer.toString(b[i] & 0xff));
			if (i != 3)
				buf.append(token);
		}
	
		return buf.toString();
	}
	
	/**
	 * Same as {@link #intToTokenizedString(int, String)}, but the four ints are
	 * output will be their hex representation.
	 */
	public static String intToTokenizedHexString(int value, String token) {
		byte[] b = intToByteArray(value);
		
		StringBuffer buf = new StringBuffer();
		for (int i=0; i < 4; i++) {
			// Hex fields are lowercase and not zero-padded, so 0x0A0B0C0D gives "a.b.c.d".
			buf.append(Integer.toHexString(b[i] & 0xff));
			if (i != 3)
				buf.append(token);
		}
	
		return buf.toString();
	}
	
	/**
	 * Converts something like: 4.3.2.1 to an int.
	 * <br>This method works just like {@link #TokenizedStringToInt(String, String)},
	 * but the delimit character/string is just '.'.
	 * @throws NumberFormatException if any of it is wrong
	 */
	public static int DotStringToInt(String dotString) throws NumberFormatException {
		return TokenizedStringToInt(dotString, ".");
	}
	
	/**
	 * Converts a string in a dotted format back into an int.
	 * <br> For example: 4.3.2.1 (assuming delimiter is '.') is converted to an int,
	 * with the first value as the most significant byte.
	 * 
	 * @throws NumberFormatException if any of it is wrong
	 */
	public static int TokenizedStringToInt(String string, String delimiter) throws NumberFormatException {
		StringTokenizer st = new StringTokenizer(string, delimiter);
		byte[] value = new byte[4];
		// Exactly four tokens are required. Empty fields between delimiters are skipped by
		// StringTokenizer, so "1..2.3.4" is accepted.
		if (st.countTokens() != value.length)
			throw new NumberFormatException();
		
		int index=0;
		while (st.hasMoreTokens() && index < value.length) {
			int num = Integer.parseInt(st.nextToken());
			// Each token must fit in one unsigned byte. The cast that follows stores values above
			// 127 as negative bytes, and byteArrayToInt masks them back.
			if (num > 255 || num < 0)  // each byte is a number between 0 and 255, inclusive
				throw new NumberFormatException();
			value[index++] = (byte) num;
		}
		
		if (index != value.length)
			throw new NumberFormatException(); 
		
		return byteArrayToInt(value);
	}
}
