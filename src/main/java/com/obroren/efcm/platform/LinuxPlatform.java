package com.obroren.efcm.platform;

import com.obroren.efcm.commonbase.CommonConstants;
import com.obroren.efcm.debug.Debug;
import com.obroren.efcm.util.FileUtil;
import com.obroren.efcm.util.IPUtil;
import com.obroren.efcm.util.IPv6Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * This implements methods of the Platform interface in a manner suitable for a Linux system.
 */
final class LinuxPlatform extends UnixPlatform
{
    /**
     * A fallback subnet mask, for use under certain situations
     */
    private static final String DEFAULT_NETMASK = "255.255.255.0";

    /**
     * Contains the subnet mask for the current host (based on ipaddress)
     */
    private String _subnetMask = null;

    /**
     * Contains the ifconfig text output for the current host
     */
    private String _ifconfigTxt = null;

    // ************************************************************
    //
    // Implementation of Platform interface methods or related utilities
    //
    // ************************************************************

    /**
     * Returns an array of commands used to obtain platform diagnostic status. Each command is given as a String array
     * which first element is the preferred command to use, and successive (optional) elements being fallback
     * commands.
     *
     * @return An array of commands used to obtain diagnostic status.
     */
    public String[][] getPlatformStatusCommands()
    {
        // Rows are tried in order within each group; the second ifconfig entry has no leading
        // slash, so it resolves against the working directory.
        String[][] commands =
            {{"/sbin/ifconfig -a", "usr/sbin/ifconfig -a", "ifconfig -a"}, {"/bin/df", "df"}, {"/usr/bin/du -k .",
                "du -k ."}, {"/bin/netstat -a", "netstat -a"}, {"/bin/netstat -n", "netstat -n"},
             {"/bin/netstat -r", "netstat -r"}, {"/usr/ps -ef", "ps -ef"}, {"/bin/uname -a", "uname -a"},
             {"/usr/bin/top -n 2", "top -n 2"}, {"/usr/bin/vmstat", "vmstat"}, {"/usr/bin/sar", "sar"},};
        return commands;
    }

    /**
     * Returns the trace route commands to try, the preferred command first and the fallback commands after it.
     *
     * @return An array of trace route commands.
     */
    public String[] getTraceRouteCommand()
    {
        String[] command =
            {"/usr/sbin/traceroute", "traceroute"};
        return command;
    }

    /**
     * Returns a List of IPandSubnet objects discovered using whatever OS specific commands may be used.
     * <p>
     * Note: IPv6 addresses are supported, but for an IPv6 address the subnet mask holds the prefix length.
     * </p>
     *
     * @return A List of IPandSubnet objects
     */
    public List getPlatformIPandSubnetList()
    {
        List ipAndSubnetList = new ArrayList();

        String ifconfigTxt = getIFConfigTxt();
        BufferedReader in = null;
        // These are the addresses still waiting for a match in the ifconfig text; each is removed
        // once matched, and the scan stops when the list is empty.
        ArrayList<String> ipList = new ArrayList<String>();
        String maskorPrefix = null;
        String ipAddress = null;
        String description = null;
        boolean isIPv6Address = false;
        try
        {
        	//Special treatment for IPv6, getting all the host addresses from the localhost object
            InetAddress[] ipAddressesArray = getAllLocalUsingNetworkInterface();
            in = new BufferedReader(new StringReader(ifconfigTxt));
            for (int count = 0; count < ipAddressesArray.length; count++)
            {
               	ipAddress = ipAddressesArray[count].getHostAddress();
               	//JDK API default returns lower cases for  ipAddress. Also IPv6 address will have scope identifier in
               	//case of localhost, link, site addresses which will be removed as shown in below line
               	if(ipAddress.indexOf("%") != -1)
                {
               		ipAddress = ipAddress.substring(0,ipAddress.indexOf("%"));
               		//shortening of the IPv6 address is done here
               		ipAddress = IPv6Util.toCompressedIPAddressString(ipAddress);
                }
               	ipList.add(ipAddress);

            }
            String line = null;
            // Stops early once every address is matched, so lines after the last match are not
            // read.
            while (((line = in.readLine()) != null) && (ipList.size() != 0))
            {
               	Iterator iter = ipList.iterator();
               	while(iter.hasNext())
               	{
               		isIPv6Address = false;
                   	ipAddress = (String)iter.next();
                   	if(IPv6Util.isValidIPv6Address(ipAddress,false))
                   	   	isIPv6Address = true;

                   	// This check runs once per pending address on each line; on a header line
                   	// every iteration stores the same description.
                   	if (line.length() > 0 && !Character.isWhitespace(line.charAt(0)))
                   	{
                   	        // The line contains the description
                   	   	description = line.trim();
                   	}
                   	else
                   	{
                       	if(line.contains(ipAddress))
                       	{
                           	if(isIPv6Address && line.contains(ipAddress))
                           	{
                    	   	    String token = line.substring(line.indexOf(ipAddress));
                    	   	    // Takes the word after the slash, e.g. "fe80::1/64 Scope" gives
                    	   	    // "64"; without slash notation the word after "prefixlen" is used.
                    	   	    int prefixIndex = token.indexOf("/");
                    	   	    if (prefixIndex != -1)
                    	   	        maskorPrefix = token.substring(prefixIndex+1).trim().split("\\s+")[0];
                    	   	    else if ((prefixIndex = token.indexOf("prefixlen ")) != -1)
                    	   	        maskorPrefix = token.substring(prefixIndex+10).trim().split("\\s+")[0];
                    	   	    else
                    	   	        maskorPrefix = DEFAULT_NETPREFIX;
                           	    maskorPrefix = maskorPrefix.trim();
                           	    String ipAdd = IPUtil.toCanonicalIPAddressString(ipAddress);
                           	    IPandSubnet ipAndSubnet = new Platform.IPandSubnet(ipAdd,maskorPrefix,description);
                                ipAndSubnetList.add(ipAndSubnet);
                                // Removing through the list rather than the iterator is safe only
                                // because the break follows at once.
                                ipList.remove(ipAddress);
                                break;
                            }
                            else if((!isIPv6Address) && line.contains(ipAddress))
                            {
                                int maskIndex = line.indexOf("Mask:");
                                if (maskIndex != -1)
                                    maskorPrefix = line.substring(maskIndex+5);
                                else if ((maskIndex = line.indexOf("netmask ")) != -1)
                                    maskorPrefix = line.substring(maskIndex+8).trim().split("\\s+")[0];
                                else
                                    maskorPrefix = DEFAULT_NETMASK;
                                IPandSubnet ipAndSubnet = new Platform.IPandSubnet(ipAddress,maskorPrefix,description);
                                ipAndSubnetList.add(ipAndSubnet);
                                ipList.remove(ipAddress);
                                break;
                           }
                   	     }
                   	}
               	  }

            }

        }
        catch (java.io.IOException ex)
        {
            Debug.printStackTrace(Debug.CRITICAL, _TAG, "Failed to open reader on ipconfig string: " + ifconfigTxt, ex);
        }
        catch (Exception ex)
        {
            Debug.printStackTrace(Debug.CRITICAL, _TAG, "Unexpected exception reading ipconfig output", ex);
        }
        finally
        {
            try
            {
                // in is null if the interface lookup threw before the reader was created; that
                // throws here and is logged.
                in.close();
            }
            catch (Exception ex)
            {
                Debug.printStackTrace(Debug.CRITICAL, _TAG, "Failed to close reader on ipconfig");
            }
        }
        return ipAndSubnetList;
    }

    /**
     * Returns the ifconfig output, taken from the test data file if one is specified, otherwise from running the
     * ifconfig command.
     *
     * @return ifconfig output, or null if none could be obtained
     */
    String getIFConfigTxt()
    {
        // Stays null when the test file cannot be read; that null is returned without running the
        // command.
        String ifconfigTxt = null;
        // First: if test data has been specified, always use it
        if (CommonConstants.IPCONFIG_TESTING_PARAMETER.isSet())
        {
            File file = new File(CommonConstants.IPCONFIG_TESTING_PARAMETER.getStringValue());

            // read the file to find 'ipconfig' test data
            try
            {
                ifconfigTxt = FileUtil.readFile(file);
            }
            catch (java.io.IOException e)
            {
                Debug.printStackTrace(Debug.CRITICAL, _TAG,
                    "Failed to read test data from " + file.getAbsolutePath(), e);
            }
            return ifconfigTxt;
        }

        // Second: see if the ipconfig text has already been fetched
        if (_ifconfigTxt != null)
        {
            return _ifconfigTxt;
        }

        // Last: run the ipconfig command
        String[] commands =
            {"/sbin/ifconfig -a", "/usr/sbin/ifconfig -a", "ifconfig -a"};
        String[] commandOutput = getCommandOutput(commands);
        if (commandOutput == null || commandOutput.length == 0)
        {
            return null;
        }
        Debug.println(Debug.INFORMATIONAL, _TAG, "ifconfig found with this command: " + commandOutput[0]);
        // Index 1 is the output and index 0 the command used; a one-element result would throw
        // here.
        return commandOutput[1];
    }

    /**
     * Fills the given Properties object with all of the environment variables for the current OS platform.
     *
     * @param props the properties to fill
     */
    public void getEnv(Properties props)
    {
        try
        {
            Process p = Runtime.getRuntime().exec("/usr/bin/env");
            BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line;
            while ((line = br.readLine()) != null)
            {
                // A line without '=' gives -1, and substring(0, -1) then throws and ends the loop,
                // so the remaining variables are lost.
                int index = line.indexOf('=');
                String key = line.substring(0, index);
                String value = line.substring(index + 1);

                props.setProperty(key, value);
            }
        }
        catch (Exception ex)
        {
            Debug.printStackTrace(Debug.CRITICAL, "Failed to get environment variables", ex);
        }
    }

    /**
     * Starting a system browser is not supported on this platform.
     **/
    public void displayURLInBrowser()
    {
        // no-op for Linux
        return;
    }

    public String getPlatformKey()
    {
        return "Linux";
    }

    protected String[] getInterfaceSearchStrings()
    {
        String interfaceSearchStrings[] =
            {"eth", "Eth"};
        return (interfaceSearchStrings);
    }

    /**
     * The main method is used for testing
     *
     * @param args the command-line arguments (not used)
     **/
    public static void main(String[] args)
    {
        Debug.quickStart();

        LinuxPlatform pf = new LinuxPlatform();
        Debug.println(pf.subnetMask());
        Debug.println(pf.getHostAddress());
    }
}
