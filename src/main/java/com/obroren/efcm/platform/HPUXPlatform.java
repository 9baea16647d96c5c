package com.obroren.efcm.platform;

import com.obroren.efcm.commonbase.CommonConstants;
import com.obroren.efcm.debug.Debug;
import com.obroren.efcm.util.FileUtil;
import com.obroren.efcm.util.IPUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * This implements methods of the Platform interface in a manner suitable for an
 * HP-UX system.
 */
final class HPUXPlatform extends UnixPlatform
{
    /**
     * The String "netmask": used to find the subnet mask in ipconfig. output
     */
    private static final String NETMASK_TOKEN = "netmask";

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
     * Returns an array of commands used to obtain platform diagnostic status.
     * Each command is given as a String array which first element is the
     * preferred command to use, and successive (optional) elements being
     * fallback commands.
     * 
     * @return An array of commands used to obtain diagnostic status.
     */
    public String[][] getPlatformStatusCommands()
    {
        // Each row is tried in order, falling back to the bare name on PATH; this list adds top,
        // sysdef and sar to the common commands.
        String[][] commands =
        {
            { "/usr/sbin/ifconfig", "ifconfig" }, { "/usr/bin/df", "df" },
            { "/usr/bin/du .", "du -k ." },
            { "/usr/bin/netstat -a", "netstat -a" },
            { "/usr/bin/netstat -n", "netstat -n" },
            { "/usr/bin/netstat -r", "netstat -r" },
            { "/usr/bin/ps -ef", "ps -ef" },
            { "/usr/bin/top -d 1", "top -d 1" },
            { "/usr/bin/vmstat", "vmstat" },
            { "/usr/sbin/sysdef", "sysdef" }, { "/usr/sbin/sar", "sar" },
            { "/usr/sbin/uname", "uname" },

        };
        return commands;
    }

    /**
     * Returns the trace route commands to try, the preferred command first and
     * the fallback commands after it.
     * 
     * @return An array of trace route commands.
     */
    public String[] getTraceRouteCommand()
    {
        // /usr/contrib/bin is tried before /usr/bin, and the bare name on PATH is the last
        // fallback.
        String[] command =
        {
            "/usr/contrib/bin/traceroute", "/usr/bin/traceroute",
            "traceroute"
        };
        return command;
    }

    /**
     * Returns a List of IPandSubnet objects discovered using whatever OS
     * specific commands may be used.
     *
     * @return A List of IPandSubnet objects
     */
    public List getPlatformIPandSubnetList()
    {
        List ipAndSubnetList = new ArrayList();

        // May return null; new StringReader(null) then throws, the generic catch logs it, and an
        // empty list is returned.
        String ifconfigTxt = getIFConfigTxt();
        BufferedReader in = null;
        try
        {
            in = new BufferedReader(new StringReader(ifconfigTxt));
            String line = null;
            String subnetMask = null;
            String ipAddress = null;
            String description = null;

            while ((line = in.readLine()) != null)
            {
                // New interface?
                // Then next line in buffer contains our description
                if (line.length() > 0 && !Character.isWhitespace(line.charAt(0)))
                {
                    // Before moving to next interface, add this interface
                    if ((ipAddress != null) || (subnetMask != null))
                    {
                        IPandSubnet ipAndSubnet = new IPandSubnet(
                            ipAddress, subnetMask, description);
                        ipAndSubnetList.add(ipAndSubnet);

                        // Reset these, need to restart
                        ipAddress = null;
                        subnetMask = null;
                    }

                    // The line contains the description
                    description = line.trim();
                    // Skip to next line
                    continue;
                }
                else
                {
                    // skipping whitespace-leading lines for each interface;
                    // if description found above, this will find additional lines
                    StringTokenizer st = new StringTokenizer(line);
                    if (st.hasMoreTokens())
                    {
                        String token = st.nextToken();
                        if (token.equals("inet"))
                        {
                            // Both calls test the same condition, so this only requires one token
                            // after "inet", which becomes the address.
                            if (st.hasMoreTokens() && st.hasMoreTokens())
                            {
                                ipAddress = st.nextToken();
                                List nameList = new ArrayList();
                                List valueList = new ArrayList();
                                // The remaining tokens are read as name/value pairs; a trailing
                                // name without a value is never checked by the loop below.
                                while (st.hasMoreTokens())
                                {
                                    token = st.nextToken();
                                    nameList.add(token);
                                    if (st.hasMoreTokens())
                                    {
                                        valueList.add(st.nextToken());
                                    }
                                }

                                for (int i = 0; i < valueList.size(); i++)
                                {
                                    final String name = nameList.get(i)
                                        .toString();
                                    final String value = valueList.get(i)
                                        .toString();

                                    // Look for the NETMASK token
                                    if (name.trim().equals(NETMASK_TOKEN))
                                    {
                                        subnetMask = value;
                                        // A non-dotted mask such as 0xffffff00 is converted from
                                        // hex to 255.255.255.0.
                                        if (!IPUtil.isValidIP(subnetMask))
                                        {
                                            try
                                            {
                                                subnetMask = IPUtil
                                                    .getIPAddressFromHexString(subnetMask);
                                            }
                                            catch (Exception ex)
                                            {
                                                // An unconvertible mask falls back to the /24
                                                // default.
                                                subnetMask = DEFAULT_NETMASK;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // add last interface
            if ((ipAddress != null) || (subnetMask != null))
            {
                IPandSubnet ipAndSubnet = new Platform.IPandSubnet(
                    ipAddress, subnetMask, description);
                ipAndSubnetList.add(ipAndSubnet);

                // Reset these, need to restart
                ipAddress = null;
                subnetMask = null;
            }
        }
        catch (java.io.IOException ex)
        {
            Debug.printStackTrace(Debug.CRITICAL, _TAG,
                "Failed to open reader on ipconfig string: " + ifconfigTxt, ex);
        }
        catch (Exception ex)
        {
            Debug.printStackTrace(Debug.CRITICAL, _TAG,
                "Unexpected exception reading ipconfig output", ex);
        }
        finally
        {
            try
            {
                // in stays null when reader creation failed, so this throws and the catch logs it.
                in.close();
            }
            catch (Exception ex)
            {
                Debug.printStackTrace(Debug.CRITICAL, _TAG,
                    "Failed to close reader on ipconfig");
            }
        }
        return ipAndSubnetList;
    }

    /**
     * Returns the ifconfig output, taken from the test data file if one is
     * specified, otherwise from running the ifconfig command.
     * 
     * @return ifconfig output, or null if none could be obtained
     */
    String getIFConfigTxt()
    {
        // Stays null when the test file cannot be read; that null is returned and the command
        // fallback is skipped.
        String ifconfigTxt = null;
        // First: if test data has been specified, always use it
        if (CommonConstants.IPCONFIG_TESTING_PARAMETER.isSet())
        {
            File file = new File(
                CommonConstants.IPCONFIG_TESTING_PARAMETER.getStringValue());

            // read the file to find 'ipconfig' test data
            try
            {
                ifconfigTxt = FileUtil.readFile(file);
            }
            catch (java.io.IOException e)
            {
                Debug.printStackTrace(Debug.CRITICAL, _TAG,
                    "Failed to read test data from " + file.getAbsolutePath(),
                    e);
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
        {
            "/usr/sbin/ifconfig lan0", "ifconfig lan0"
        };
        String[] commandOutput = getCommandOutput(commands);
        if (commandOutput == null || commandOutput.length == 0)
        {
            return null;
        }
        Debug.println(Debug.INFORMATIONAL, _TAG,
            "ifconfig found with this command: " + commandOutput[0]);
        // Index 1 holds the output and index 0 the command used; a one-element result would throw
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
            BufferedReader br = new BufferedReader(new InputStreamReader(p
                .getInputStream()));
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
            Debug.printStackTrace(Debug.CRITICAL,
                "Failed to get environment variables", ex);
        }
    }

    /**
     * Starting a system browser is not supported on this platform.
     **/
    public void displayURLInBrowser()
    {
        // no-op for HPUX
        return;
    }



    /**
     * The main method is used for testing
     **/
    public static void main(String args[])
    {
        Debug.quickStart();
    }

    public String getPlatformKey()
    {
        return "HP-UX";
    }

    protected String[] getInterfaceSearchStrings()
    {
        String interfaceSearchStrings[] =
        {
            "eth", "net"
        };
        return (interfaceSearchStrings);
    }

}
