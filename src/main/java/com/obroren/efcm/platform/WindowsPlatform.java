/*
 * Windows implementation of Platform. It supplies command strings, gathers network data by running
 * commands and parsing their text output, reads registry values by exporting a key with regedit to
 * a temporary file, and raises windows to the front. getPlatformIPandSubnetList pairs the
 * machine's interface addresses with the adapter text from _getIPConfigTxt, which reads a test
 * file when the testing parameter is set. It stores its result in a field, so every later call
 * returns that same list without parsing again.
 */
package com.obroren.efcm.platform;

import com.obroren.efcm.commonbase.CommonConstants;
import com.obroren.efcm.debug.Debug;
import com.obroren.efcm.debug.DebugTag;
import com.obroren.efcm.util.FileUtil;
import com.obroren.efcm.util.IPv6Util;
import com.obroren.efcm.util.StringUtil;

import java.awt.Frame;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.StringTokenizer;

class WindowsPlatform extends Platform {

    private static final DebugTag _TAG = Platform._TAG;
    /**
     * Cached result of getPlatformIPandSubnetList. It stays null until the first call and is never
     * cleared here, so even an empty list from a failed parse is returned from then on.
     */
    private ArrayList _ipAndSubnetList = null;

    @Override
    public String[][] getPlatformStatusCommands() {

        // Each inner array holds one command line, giving six status commands in all.
        return new String[][] { { "ipconfig /all" }, { "netstat -a" }, { "netstat -n" }, { "netstat -r" }, { "df" }, { "who" } };
    }

    @Override
    public String[] getTraceRouteCommand() {
        // The bare command name comes first and a fixed absolute path to the executable second.
        return new String[] { "tracert", "C:/WINNT/system32/tracert.exe" };
    }

    public String getChmodCmd() {
        return null;
    }

    public String getIPCommand() {
        return "";
    }

    public static String absoluteWindowsPathToFileSpec(
        String absolutePath) throws NoSuchElementException {

        if (absolutePath == null) {
            return null;
        }

        //tokenize to separate out drive etc
        StringTokenizer st = new StringTokenizer(absolutePath, ":/");
        //first token is the drive
        String drive = st.nextToken();
        String url = "file://" + drive + ":";
        while (st.hasMoreTokens()) {
            url += "\\" + st.nextToken();
        }
        return url;
    }

    @Override
    public void getEnv(Properties props) {
    }

    @Override
    public com.obroren.efcm.platform.NetStats getNetStats() {

        // A null command output leaves this collection empty.
        NetStats netStats = new NetStats();

        // -a (all connections and ports) -n (dont resolve address to name)
        String commandReturnValue = getPlatform().getCommandOutput("netstat -a -n");

        if (commandReturnValue != null) {

            StringTokenizer st = new StringTokenizer(commandReturnValue, "\n");

            while (st.hasMoreTokens()) {
                String line = st.nextToken();

                try {
                    // Each output line is parsed on its own. Header or other lines that the
                    // NetStat constructor rejects with IllegalArgumentException are printed and
                    // skipped, so one bad line does not stop the rest.
                    NetStat netStat = new NetStat(line);
                    if (netStat != null) {
                        netStats.addNetStat(netStat);
                    }
                }
                catch (IllegalArgumentException inArgEx) {
                    inArgEx.printStackTrace();
                }
            } // end while
        }

        return netStats;
    }

    /**
     * @return the ipconfig output, or the test data file contents when the testing parameter is set
     */
    private String _getIPConfigTxt() {

        String ipconfigTxt = "";

        // When the testing parameter is set, its string value is used as a file path. A read
        // failure is logged and the empty string is returned.
        if (CommonConstants.IPCONFIG_TESTING_PARAMETER.isSet()) {
            File file = new File(CommonConstants.IPCONFIG_TESTING_PARAMETER.getStringValue());
            try {
                ipconfigTxt = FileUtil.readFile(file);
            }
            catch (IOException ex) {
                Debug.printStackTrace(Debug.CRITICAL, _TAG, "Failed to read test data from " + file.getAbsolutePath(), ex);
            }
        }
        else {
            ipconfigTxt = getCommandOutput(getIPCommand());
        }

        return ipconfigTxt;
    }

    @Override
    public void displayURLInBrowser() {
        //do nothing for windows
    }

    @Override
    public java.util.Properties getRegistryProperties() {

        String regKey = rm.getString("application.windows.registry.key");
        // If the looked-up string contains the lookup name after its first character, no registry
        // lookup is made and empty properties are returned.
        if (regKey.indexOf("application.windows.registry.key") > 0) {
            return new Properties();
        }
        return getRegistryValues(regKey);
    }

    @Override
    public void toFront(Window theWindow) {

        if (theWindow == null) {
            return;
        }

        // Only a Frame has an extended state and a title for the external helper. Other windows go
        // straight to show and toFront.
        if (theWindow instanceof Frame) {
            Frame frame = (Frame) theWindow;

            // Bring frame out of Icon to Normal Size:
            int state = frame.getExtendedState();
            // Restores an iconified or maximized frame to normal size before raising it.
            if (state != Frame.NORMAL) {
                frame.setExtendedState(Frame.NORMAL);
            }

            // Exec the Executable which brings the JFrame to Front
            File actwin = new File("bin", "ActivateWindow.exe");

            if (actwin.exists()) {
                String title = frame.getTitle();

                String[] cmds = { actwin.getPath(), title };
                try {
                    Runtime.getRuntime().exec(cmds);
                }
                catch (IOException ioe) {
                    if (!theWindow.isShowing()) {
                        theWindow.show();
                    }
                    theWindow.toFront();
                }
            }
            else {
                if (!theWindow.isShowing()) {
                    theWindow.show();
                }
                theWindow.toFront();
            }

        }
        else {

            if (!theWindow.isShowing()) {
                theWindow.show();
            }
            theWindow.toFront();
        }
    }

    @Override
    public String getPlatformKey() {
        return "Windows";
    }

    /**
     * Exports the given registry key with regedit to a temporary file and reads its values.
     * 
     * @return the name/value pairs found under the registry key
     */
    public Properties getRegistryValues(String registryKey) {

        Properties ps = new Properties();

        //create temp file to write the output to so we can read it
        String temp_file = null;
        String[] cmdArray = new String[4];
        cmdArray[0] = "regedit";
        cmdArray[1] = "/e";

        // The current time in milliseconds makes the temp file name, for example
        // "._1700000000000.REG", in the working directory. Two calls within the same millisecond
        // would share one name.
        long time = System.currentTimeMillis();
        StringBuffer sb = new StringBuffer();
        sb.append("._").append(time).append(".REG");
        temp_file = sb.toString();
        cmdArray[2] = temp_file;
        BufferedReader br = null;

        // A null key returns empty properties before any process is started or file is created.
        if (registryKey == null) {
            return ps;
        }

        cmdArray[3] = registryKey;

        File tf = new File(temp_file);
        try {
            Runtime.getRuntime().exec(cmdArray);
            // regedit runs asynchronously, so the code polls for the export file up to 20 times at
            // 100 ms each, about two seconds in all. If the file never appears, the key is
            // reported as not found.
            for (int i = 0; i < 20; i++) {
                try {
                    Thread.sleep(100);
                }
                catch (InterruptedException ex) {
                }
                if (tf.exists()) {
                    break;
                }
            }
            if (!tf.exists()) {
                if (Debug.isPrintable(Debug.INFORMATIONAL, _TAG)) {
                    Debug.println(Debug.INFORMATIONAL, _TAG, "Failed to read registry key value: " + registryKey + ", key not found in registry.");
                }
                return ps;
            }
            br = new BufferedReader(new InputStreamReader(new FileInputStream(temp_file)));
            String line;
            boolean found = false;

            while ((line = br.readLine()) != null) {
                String readableLine = com.obroren.efcm.util.StringUtil.stripNonPrintableAndExtendedASCIICharacter(line);

                // Only lines after the key's own line are read as values. Once found is set it
                // stays set, so entries for later sections in the export are collected too.
                if (found && readableLine.indexOf("=") > 0) {
                    StringTokenizer st = new StringTokenizer(readableLine, "=");
                    // A value line must split into exactly two '='-separated tokens. A line whose
                    // value itself contains '=' gives three tokens and is skipped.
                    if (st.countTokens() == 2) {

                        String key = st.nextToken();
                        String value = st.nextToken();
                        key = StringUtil.dequote(key);
                        value = StringUtil.dequote(value);
                        ps.setProperty(key, value);
                    }
                }
                // Requires the key at an index above zero. A section header such as "[HKEY_...]"
                // starts with '[', so the key text never sits at index 0 there.
                if (!found && readableLine.indexOf(registryKey) > 0) {
                    found = true;
                }

            }

            br.close();
            if (Debug.isPrintable(Debug.INFORMATIONAL, _TAG)) {
                Debug.println(Debug.INFORMATIONAL, _TAG, "Sucessfully read the value of this registry key: " + registryKey);
            }
        }
        catch (FileNotFoundException fnfe) {
            if (Debug.isPrintable(Debug.INFORMATIONAL, _TAG)) {
                Debug.println(Debug.INFORMATIONAL, _TAG, "File not found: " + temp_file);
            }
        }
        catch (IOException ex) {
            if (Debug.isPrintable(Debug.INFORMATIONAL, _TAG)) {
                Debug.println(Debug.INFORMATIONAL, _TAG, "IOException while reading file: " + temp_file);
            }
        }
        finally {
            // The temp file is deleted on every path once it exists, including after read errors.
            // Close and delete failures are ignored.
            if (tf.exists()) {
                try {
                    if (br != null) {
                        br.close();
                    }
                    tf.delete();
                }
                catch (Exception ex1) {
                }
            }
        }

        return ps;
    }

    /**
     * Return the interface search strings for this platform
     * 
     * @return String[]
     */
    @Override
    protected String[] getInterfaceSearchStrings() {
        return new String[] {
            "eth",
            "net"
        };
    }

    public static void main(
        String[] args) {

        // The cast succeeds only where getPlatform returns this class. Anywhere else it throws
        // ClassCastException.
        WindowsPlatform wp1 = (WindowsPlatform) Platform.getPlatform();

        List ipandSubnetList = wp1.getPlatformIPandSubnetList();

        for (int i = 0; i < ipandSubnetList.size(); i++) {

            Platform.IPandSubnet ipandsubnet = (Platform.IPandSubnet) ipandSubnetList.get(i);
            System.out.println("ip:" + ipandsubnet.getIpAddress() + " mask:" + ipandsubnet.getSubnetMask());
        }

    }

    @Override
    public ArrayList getPlatformIPandSubnetList() {

        // Returns the cached list after the first call, so changes to addresses or adapters made
        // later are not seen.
        if (_ipAndSubnetList != null) {
            return _ipAndSubnetList;
        }

        ArrayList ipAndSubnetList = new ArrayList();

        String ifconfigTxt = _getIPConfigTxt();

        BufferedReader in = null;
        String supplementalDescription = "";
        String prefixLength = null;
        String maskorPrefix = null;
        String ipAddress = null;
        String description = "";
        boolean isIPv6Address = false;
        ArrayList<String> ipList = new ArrayList<String>();

        try {

            if (isIPv6Enabled()) {
                // The prefix length is taken from the "ipv6 if" output. If that command returns
                // null, getDefaultPrefix supplies a stand-alone line that yields "64".
                String ipv6CommandOutput = getCommandOutput("ipv6 if");
                if (ipv6CommandOutput == null) {
                    ipv6CommandOutput = getDefaultPrefix();// fall back to the default prefix length
                }
                BufferedReader inipv6 = new BufferedReader(new StringReader(ipv6CommandOutput));
                String lineInput;
                while ((lineInput = inipv6.readLine()) != null) {
                    lineInput = lineInput.trim();
                    if (lineInput.startsWith("default site prefix length")) {
                        // "default site prefix length" is 26 characters long, so substring(26)
                        // keeps what follows it, such as " 64", which is then trimmed. If no line
                        // matches, prefixLength stays null and IPv6 entries carry a null prefix.
                        prefixLength = lineInput.substring(26);
                        prefixLength = prefixLength.trim();
                        break;
                    }
                }
                inipv6.close();
            }

            // collect the local addresses, then match them against the ipconfig output
            int count;
            InetAddress[] ipAddressesArray = getAllLocalUsingNetworkInterface();
            in = new BufferedReader(new StringReader(ifconfigTxt));
            // put the addresses in the ipList
            for (count = 0; count < ipAddressesArray.length; count++) {
                ipAddress = ipAddressesArray[count].getHostAddress();
                // Strips an IPv6 zone suffix, for example "fe80:0:0:0:0:0:0:1%11" becomes
                // "fe80:0:0:0:0:0:0:1". Valid IPv6 addresses are then compressed to "fe80::1" so
                // they can be found as text in the ipconfig output.
                if (ipAddress.indexOf("%") != -1) {
                    ipAddress = ipAddress.substring(0, ipAddress.indexOf("%"));
                }
                if (IPv6Util.isValidIPv6Address(ipAddress)) {
                    ipAddress = IPv6Util.toCompressedIPAddressString(ipAddress);
                }
                ipList.add(ipAddress);
            }

            String line;
            // Reading stops at the end of the text or as soon as every local address has been
            // matched.
            while ((line = in.readLine()) != null && ipList.size() != 0) {

                for (Iterator iter = ipList.iterator(); iter.hasNext();) {
                    isIPv6Address = false;
                    ipAddress = (String) iter.next();

                    if (IPv6Util.isValidIPv6Address(ipAddress, false)) {
                        isIPv6Address = true;
                    }
                    // Each adapter's description replaces the previous one, so entries carry only
                    // their own "[...]" part. Lines mentioning DNS are skipped.
                    if (line.indexOf("Description") >= 0 && line.indexOf("DNS") < 0) {
                        // The description is the text after the first colon of the line.
                        supplementalDescription = line.substring(line.indexOf(':') + 1);
                        description = " [" + supplementalDescription.trim() + "]";
                    }

                    if (isIPv6Address && line.contains(ipAddress)) {
                        IPandSubnet ipAndSubnet = new IPandSubnet(IPv6Util.toCanonicalIPAddressStringDotsNDigits(ipAddress), prefixLength, description);
                        ipAndSubnetList.add(ipAndSubnet);
                        // Breaking right after the removal keeps the iterator from being advanced
                        // over a list that has just been modified, which would throw
                        // ConcurrentModificationException.
                        ipList.remove(ipAddress);
                        break;
                    }
                    else if ((!isIPv6Address) && line.contains(ipAddress)) {
                        // For IPv4 the mask is taken from the line after the address line, as the
                        // text after its first colon.
                        line = in.readLine();
                        maskorPrefix = line.substring(line.indexOf(":") + 1);
                        maskorPrefix = maskorPrefix.trim();
                        IPandSubnet ipAndSubnet = new IPandSubnet(ipAddress, maskorPrefix, description);
                        ipAndSubnetList.add(ipAndSubnet);
                        ipList.remove(ipAddress);
                        break;
                    }
                }
            }

        }
        catch (IOException ex) {
            Debug.printStackTrace(Debug.CRITICAL, _TAG, "Failed to open reader on ipconfig string: " + ifconfigTxt, ex);
        }
        catch (Exception ex) {
            Debug.printStackTrace(Debug.CRITICAL, _TAG, "Unexpected exception reading ipconfig output", ex);
        }
        finally {
            try {
                in.close();
            }
            catch (Exception ex1) {
                Debug.printStackTrace(Debug.CRITICAL, _TAG, "Failed to close reader on ipconfig");
            }
        }

        // The list is cached even when the parse stopped early on an exception.
        _ipAndSubnetList = ipAndSubnetList;
        return _ipAndSubnetList;
    }

    public String getDefaultPrefix() {
        // Written in the same form as the "ipv6 if" line that the parser looks for, so the
        // fallback goes through the same substring logic.
        return "default site prefix length 64";
    }

    @Override
    public void exportRuntimeEnvironmentVariables() {
        String exportFileName = getEnvDebugFileName();
        Properties ps = new Properties();
        getEnv(ps);
        // A file is written only if getEnv added at least one property. Any failure to open or
        // write the file is ignored, and the stream is not closed here.
        if (!ps.isEmpty()) {
            try {
                FileOutputStream os = new FileOutputStream(new File(exportFileName));
                String header = "This file contains environment variables as seeing by the running process!";
                ps.store(os, header);
            }
            catch (Exception ex) {

            }
        }
    }

}
