package com.obroren.efcm.sanutil;

import com.obroren.efcm.debug.Debug;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Utility class that determines which Windows drive letters exist.
 */
public class ToolPathUtil
{
	private static char[] _validDrives = null;
	
	static {
		// Drives are scanned once at class load; drives added later are not seen.
		_determineValidDrives();
	}
	
	
	/**
	 * Figure out which drive letters from C to Z are "valid", that is,
	 * whose root directory exists.
	 */
	private static void _determineValidDrives()
	{
		List validDriveChars = new ArrayList();
		
		Debug.println(Debug.INFORMATIONAL,  ">>> ToolPathUtil: determining valid drives");

		// A and B are never probed.
		for (char i = 'C'; i <= 'Z'; i++) {
			Debug.println(Debug.INFORMATIONAL, 
					">>> ToolPathUtil: checking for drive " + i + "... ");
			
			// Builds a root path such as "D:\".
			File f = new File("" + i + ":\\");
			if (f.exists()) {
				validDriveChars.add(new Character(i));
				Debug.println(Debug.INFORMATIONAL, " exists");
			}
			else {
				Debug.println(Debug.INFORMATIONAL, " does not exist");
			}
		}
		
		// Copies the boxed list into a char array in scan order, e.g. C and E found gives
		// {'C','E'}.
		int len = validDriveChars.size();
		_validDrives = new char[len];
		
		for (int i=0; i < len; i++) {
			_validDrives[i] = ((Character) validDriveChars.get(i)).charValue();
		}
	}

	
	/**
	 * Returns the shared array itself, so changes by a caller affect later callers.
	 */
	public static char[] getValidDrives()
	{
		return _validDrives;
	}

}
