/*
 * Supplies Solaris-specific commands and parsing for the platform layer. getIFConfigTxt obtains
 * raw ifconfig text from one of three sources: a test file, the stored _ifconfigTxt value, or
 * running ifconfig. getPlatformIPandSubnetList walks that text line by line and groups each inet
 * address and mask under the interface header line above it. getEnv runs /usr/bin/env and copies
 * each NAME=value line into the caller's Properties.
 */
package com.obroren.efcm.platform;

import com.obroren.efcm.commonbase.CommonConstants;
import com.obroren.efcm.debug.Debug;
import com.obroren.efcm.util.FileUtil;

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
 * The SunPlatform.
 */
final class SunPlatform extends UnixPlatform
{
    private static final String NETMASK_TOKEN = "netmask";

    private static final String DEFAULT_NETMASK = "255.255.255.0";

    private String _subnetMask = null;

    private String _ifconfigTxt = null;

    /* @see com.obroren.efcm.platform.Platform#getPlatformStatusCommands()
     */
    @Override
    public String[][] getPlatformStatusCommands(){
        // Each row is one status command listed under several install paths, ending with the bare
        // command name.
        final String[][] cmdArr = new String[][]{
            {"/sbin/ifconfig", "/usr/sbin/ifconfig", "ifconfig" },
            {"/usr/bin/df", "usr/ucb/df", "/usr/sbin/df", "df" },
            {"/usr/bin/du -k .", "/usr/ucb/du -k .", "du -k ."},
            {"/usr/bin/netstat -a","/usr/ucb/netstat -a", "netstat -a"},
            {"/usr/bin/netstat -n","/usr/ucb/netstat -n", "netstat -n" },
            {"/usr/bin/netstat -r","/usr/ucb/netstat -r", "netstat -r" },
            {"/usr/bin/ps -ef", "ps -ef"},
            {"/usr/sbin/sysdef", "sysdef"},
            {"/usr/sbin/prtconf", "prtconf"},
            {"/usr/bin/vmstat", "vmstat"},
        };
        return cmdArr;
    }

    /* @see com.obroren.efcm.platform.Platform#getTraceRouteCommand()
     */
    @Override
    public String[] getTraceRouteCommand() {
        String traceCmdArr[] = {"/usr/sbin/traceroute", "/usr/bin/traceroute", "traceroute" };
        return traceCmdArr;
    }
    

    
    @Override
    public List/*<IPandSubnet>*/ getPlatformIPandSubnetList() {
        final List/*<IPandSubnet>*/ ipAndSubnetList = new ArrayList/*<IPandSubnet>*/();
        String description = null;
        
        final String ifconfigTxt = this.getIFConfigTxt();
        BufferedReader in = null;
        try {
            in = new BufferedReader(new StringReader(ifconfigTxt));
            String line;
            String subnetMask = null;
            String ipAddress = null;
            while ((line = in.readLine()) != null) {
                // In ifconfig output an interface header starts at column 0 and its detail lines
                // are indented, so the first character decides which kind of line this is.
                final boolean descriptionOfNICLine = 
                    line.length() > 0 && !Character.isWhitespace(line.charAt(0));
                if (descriptionOfNICLine) {
                    //  We've found the description of the interface.  Store any in-progress determination of ip and subnet 
                    if (ipAddress != null || subnetMask != null) {
                        final IPandSubnet ipAndSubnet = new IPandSubnet(ipAddress, subnetMask, description);
                        ipAndSubnetList.add(ipAndSubnet);
                        ipAddress = subnetMask = null;
                    }
                    //  Save the description (device) for this interface
                    description = line.trim();
                } else {
                    final StringTokenizer st = new StringTokenizer(line);
                    if (st.hasMoreTokens()) {
                        String token = st.nextToken();
                        if (token.equals("inet") && st.hasMoreTokens()) {
                            try {
                                ipAddress = st.nextToken();
                                token = st.nextToken();
                                subnetMask = st.nextToken();
                            } catch (Exception ex) {
                                Debug.printStackTrace(Debug.CRITICAL, _TAG, "Exception parsing ifconfig line: " + line, ex);
                                // A short inet line makes nextToken throw; both values are
                                // cleared, so a half-read pair is never stored.
                                ipAddress = subnetMask = null;
                            }
                        }
                    }
                }
            }
            // The last interface has no following header to trigger its flush, so it is stored
            // here after the loop.
            if (ipAddress != null || subnetMask != null) {
                final IPandSubnet ipAndSubnet = new IPandSubnet(ipAddress, subnetMask, description);
                ipAndSubnetList.add(ipAndSubnet);
            }
                
        } catch (IOException ex) {
            Debug.printStackTrace(Debug.CRITICAL, _TAG, "Failed to open reader on ipconfig string: " + ifconfigTxt, ex);
        } catch (Exception ex) {
            Debug.printStackTrace(Debug.CRITICAL, _TAG, "Unexpected exception reading ipconfig output", ex);
        } finally {
            try {
                // If the ifconfig text is null, the StringReader constructor throws, the generic
                // catch logs it and in stays null. The close call then throws into the handler
                // below, and an empty list is returned.
                in.close();
            } catch (Exception ex) {
                Debug.printStackTrace(Debug.CRITICAL, _TAG, "Failed to close reader on ipconfig");
            }
        }
        return ipAndSubnetList;
    }
  
    @Override
    String getIFConfigTxt() {
        String ifconfigTxt = null;
        // The test parameter takes priority over both the stored text and running commands. If the
        // file cannot be read, the result stays null; the commands are not tried as a fallback.
        if (CommonConstants.IPCONFIG_TESTING_PARAMETER.isSet()) {
            final File file = new File(CommonConstants.IPCONFIG_TESTING_PARAMETER.getStringValue());
            try {
                ifconfigTxt = FileUtil.readFile(file);
            } catch (IOException e) {
                Debug.printStackTrace(Debug.CRITICAL, _TAG, "Failed to read test data from " + file.getAbsolutePath(), e);
            }
        } else if (_ifconfigTxt != null) {
            ifconfigTxt = _ifconfigTxt;
        } else {
            final String[] commandArrays = new String[]{ 
                    "/usr/sbin/ifconfig -a", 
                    "/sbin/ifconfig -a", 
                    "ifconfig -a" 
            };
            final String[] commandOutput = getCommandOutput(commandArrays);
            if ((commandOutput == null) || (commandOutput.length == 0)) {
                ifconfigTxt = null;
            } else {
                Debug.println(Debug.INFORMATIONAL, _TAG, "ifconfig found with this command: " + commandOutput[0]);
                // The returned array is read as the command that succeeded at index 0 and its
                // output at index 1.
                ifconfigTxt = commandOutput[1];
            }
        }
        return ifconfigTxt;
    }

    /*
     * @see com.obroren.efcm.platform.Platform#getEnv(java.util.Properties)
     */
    @Override
    public void getEnv(Properties props)
    {
        try
        {
            Process p = Runtime.getRuntime().exec("/usr/bin/env");
            BufferedReader br = new BufferedReader(
                new InputStreamReader(p.getInputStream()));
            String line;
            while ((line = br.readLine()) != null)
            {
                // Only the first '=' splits the line, so a value such as "A=b=c" keeps "b=c". A
                // line with no '=' makes substring throw, and the outer catch ends the loop, so
                // the remaining variables are not read.
                int index = line.indexOf('=');
                String key = line.substring(0,index);
                String value = line.substring(index+1);
                props.setProperty(key, value);
                System.out.println(key + " = "+ value);
            }
        }
        catch (Exception ex)
        {
            Debug.printStackTrace(Debug.CRITICAL, "Failed to get environment variables", ex);
        }
    }

    /* 
     * @see com.obroren.efcm.platform.Platform#displayURLInBrowser()
     */
    @Override
    public void displayURLInBrowser()
    {
        // Not implemented for Unix
    }

    /* 
     * @see com.obroren.efcm.platform.Platform#getPlatformKey()
     */
    @Override
    public String getPlatformKey()
    {
        // This string matches the name of OSName.SUN_OS.
        return "SunOS";
    }
    
    @Override
    protected String[] getInterfaceSearchStrings() {
        return new String[]{"Eth","eth"};
    }
    
}
