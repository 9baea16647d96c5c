/*
 * Maps a WWN string to a vendor name using tab-separated lines from the vendorData.txt resource
 * next to this class. On first use those lines are parsed into two static tables, OUI to vendor
 * and WWN prefix to vendor. A lookup tries the OUI table first, then the prefixes, and returns an
 * empty string when neither matches.
 */
package com.obroren.common.util.vendor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

public class VendorDecoding 
{
	static Hashtable vendorIdTable =null;
	static Hashtable vendorStartWwnTable =null;
	static final String FILENAME ="vendorData.txt";
	static String  whiteSpaceChars = " \t\r\n\f";

	
	private static void parsePropertyFile()
	{
		try
		{
			InputStream  inputStream = VendorDecoding.class.getResourceAsStream(FILENAME);
			// The tables are created before reading, so if the read fails part way the partly
			// filled tables stay in place and parsing is not attempted again.
			vendorIdTable =new Hashtable ();
			vendorStartWwnTable =new Hashtable ();
			load(inputStream);
		}
		catch (IOException e)
		{
			
		}
	}
		

	
	
	private static void load(InputStream  inputStream) throws IOException 
	{
		BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
	
		while(true)
		{
			String line=br.readLine();
			if (line==null)
				break;
			if (line.length()>0)
			{
				int len = line.length();
				int index = 0;

				while (index < len) 
				{
					if (whiteSpaceChars.indexOf((int)line.charAt(index))==-1)
						break;
					index++;
				}
				if (index==len)
					continue;
				char firstChar = line.charAt(index);
				if (firstChar =='#' || firstChar =='!')
					continue;
				int tabIndx =line.indexOf("\t");
				if (tabIndx ==-1)
					continue;
				line = line.trim();
				// tabIndx comes from the untrimmed line, so 0 means a leading tab: such lines hold
				// vendor, tab, prefix, while other lines hold OUI, tab, vendor. For a repeated key
				// the first line wins.
				if (tabIndx ==0)
				{
					int indx =line.indexOf("\t");
					String vendor = line.substring(0, indx).trim();
					String hex = line.substring(indx).trim();
					if (!vendorStartWwnTable.containsKey(hex))
						vendorStartWwnTable .put(hex.trim(), vendor.trim());
				}
				else
				{
					int indx =line.indexOf("\t");
					String hex = line.substring(0, indx).trim();
					String vendor = line.substring(indx+1).trim();
					if (!vendorIdTable.containsKey(hex))
						vendorIdTable .put(hex.trim(), vendor.trim());
				}
				
			}
		}
	
	}

	
	public static String getVendorFromWWNString(final String wwnStr)
	{
		if (vendorIdTable ==null && vendorStartWwnTable==null)
			parsePropertyFile();
		String vendorStr="";
		
		String vendorId = getVendorId(wwnStr);
		
		if (!vendorIdTable.containsKey(vendorId))
		{
			//Check for the blocks 
			Enumeration keys = vendorStartWwnTable.keys();
			String key = null;
			boolean found = false;
			// Hashtable enumeration order is not defined, so when more than one prefix matches,
			// which vendor is returned is not fixed.
			while (keys.hasMoreElements()) 
			{
				key = (String)keys.nextElement();
				if (wwnStr.startsWith(key))
				{
					found =true;
					break;
				}
			}
			if (found)
				vendorStr = (String)vendorStartWwnTable.get(key);
			return vendorStr;
		}
		else{
			vendorStr = (String)vendorIdTable.get(vendorId);
			return vendorStr;
		}

	}
	
	public static void main(String[] args) 
	{
		String vendor = getVendorFromWWNString("21:00:00:e0:8b:82:6e:da");
		System.out.println("vendor Name:"+vendor);
	}

	
	private static String getVendorId(String wwn)
	{
		StringBuffer oui = new StringBuffer();

		StringTokenizer st=new StringTokenizer(wwn, ":");
		final String regex = "[0-9A-Fa-f]";
		if (st.countTokens() == 8)
		{
			String firstByte = st.nextToken();
			
			// Only the first hex digit of the WWN decides; OUI extraction happens only for digit 1
			// or 2, so a WWN starting with 5 or with a letter yields an empty OUI.
			firstByte = firstByte.substring(0, 1);
			if (!Pattern.matches(regex, firstByte))
				System.out.println("invalid WWN, first bit of WWN is not a valid Hex digit");
			else if (Character.isDigit(firstByte.toCharArray()[0]))
			{
				int value =Integer.valueOf(firstByte);
				if (value==1 || value==2)
				{
					// Skips the second token and joins the next three, e.g.
					// 21:00:00:e0:8b:82:6e:da gives 00:e0:8b.
					st.nextToken();
					oui.append(st.nextToken()).append(":").append(st.nextToken()).append(":").append(st.nextToken());
				}
			}
		}
		else
		{
			System.out.println("invalid WWN, does not have 8 elements.");
		}
		return oui.toString();
	}

	
}
