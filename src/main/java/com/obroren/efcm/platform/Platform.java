/*
 * Picks one operating-system-specific subclass per JVM by matching the "os.name" property (or a
 * testing parameter) and provides shared network-address discovery, ranking and command execution
 * on top of what each subclass supplies. Subclasses return the raw IP/subnet list, interface-name
 * prefixes and command tables. getHostAddress, subnetMask() and getIPandSubnetList lazily build
 * one ranked list, cached in the instance, through _getOrderedListOfIPandSubnet. That ranking can
 * rewrite the RMI hostname parameter, which getHostAddress reads afterwards, so the list must be
 * built before the parameter is consulted. Static IPv4/IPv6 flags and scope IDs are filled by the
 * interface scan that _getPlatform runs once when the singleton is created, and again whenever
 * getHostAddresses runs.
 */
package com.obroren.efcm.platform;

import com.obroren.efcm.commonbase.CommonConstants;
import com.obroren.efcm.debug.Debug;
import com.obroren.efcm.debug.DebugTag;
import com.obroren.efcm.framework.client.resource.resourcemgr.CommonResourceManager;
import com.obroren.efcm.framework.client.resource.resourcemgr.IResourceManager;
import com.obroren.efcm.util.IPUtil;
import com.obroren.efcm.util.IPv6Util;
import com.obroren.efcm.util.StringUtil;

import java.awt.Window;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

public abstract class Platform
{

    /**
     * Decided once by the static block below. getCommandOutput routes commands through
     * Win32Runtime only when this is true and isWindowsPlatform() also holds.
     */
    private static boolean useWin32Process = false;

    static
    {
        // The check is a lexicographic String comparison, not a numeric one. For "1.3.1",
        // "1.4".compareTo gives a positive value, so the flag is set. For "1.8.0" or "11", the
        // result is negative ('.' is 46 and '1' is 49 for "11"), so the flag stays false.
        String javaVersion = System.getProperty( "java.version" );
        //Use the Win32Process for java versions older than 1.4 on windows
        if ( "1.4".compareTo( javaVersion ) > 0 )
            useWin32Process = true;
    }

    //
    // Fields
    //

    static final DebugTag              _TAG                  = DebugTag
                                                                     .createDebugTag( "Platform" );

    /**
     * Ranked list of IPandSubnet entries, built from getPlatformIPandSubnetList by
     * _getOrderedListOfIPandSubnet. Whichever of getIPandSubnetList, subnetMask() or
     * getHostAddress runs first fills it. It is never rebuilt afterwards, so interface changes
     * after that point are not seen.
     */
    private List                       _ipAndSubnetList      = null;

    /**
     * Cache for getHostAddress. Once it is non-null, later calls return it without re-reading the
     * parameters or the list.
     */
    private String                     _ipAddress            = null;

    /**
     * Cache for subnetMask(). Once it is set, the configured parameter and the list are not
     * consulted again.
     */
    private String                     _subnetMask           = null;

    /**
     * IPv4 fallback mask. It is used when no list entry supplies a mask and whenever a computed
     * mask fails IPUtil.isValidIP.
     */
    public static final String         DEFAULT_NETMASK       = "255.255.255.0";
    /**
     * IPv6 fallback, expressed as a prefix length rather than a dotted mask. Only
     * subnetMask(String) uses it, when no entry matches the given IPv6 address.
     */
    public static final String         DEFAULT_NETPREFIX       = "64";

    /**
     * Written by setScopeID for link-local or site-local IPv6 addresses, and read by getScopeID.
     * It stays 0 until an interface scan finds such an address.
     */
    private static int                 localScopeID          = 0;

    /**
     * Written by setScopeID for IPv6 addresses that are neither link-local nor site-local. It is
     * static, so every Platform instance shares the last value written.
     */
    private static int                 globalScopeID         = 0;

    /**
     * Set to true by getAllLocalUsingNetworkInterface when a matching interface carries an IPv6
     * address. Nothing in this class sets it back to false.
     */
    private static boolean             _IPv6Enabled          = false;

    /**
     * Set to true by getAllLocalUsingNetworkInterface when a matching interface carries an IPv4
     * address. Nothing in this class sets it back to false.
     */
    private static boolean             _IPv4Enabled          = false;

    /**
     * Resource manager obtained from CommonResourceManager.getInstance() when each Platform object
     * is constructed.
     */
    protected IResourceManager         rm                    = CommonResourceManager.getInstance();
    /**
     * getAllLocalUsingNetworkInterface takes its prefixes from getInterfaceSearchStrings, not from
     * these fields directly. These are defaults that a subclass may return from that method.
     */
    protected static String            interfaceSearchString1 = "eth";
    protected static String            interfaceSearchString2 = "Eth";

    public static final String         HOR_SEP               = "\n============================================\n";


    // static method to get the singleton appropriate to current platform
    public static Platform getPlatform()
    {
        // If _getPlatform throws, the error is logged and _platform stays null. It also stays null
        // for an unrecognised OS. Either way, the next call tries again, and callers must cope
        // with a null return.
        if ( _platform == null )
        {
            try
            {
                _platform = _getPlatform();
            }
            catch ( Exception ex )
            {
                Debug.printStackTrace( Debug.CRITICAL, _TAG,
                        "Failed to determine platform", ex );
            }
        }
        return _platform;
    }

    private static Platform _platform = null;



    /**
     * Returns the cached ranked list itself rather than a copy. Building it may rewrite the RMI
     * hostname parameter as a side effect of the ranking.
     */
    public List  getIPandSubnetList()
    {
        if ( _ipAndSubnetList == null )
        {
            _ipAndSubnetList = _getOrderedListOfIPandSubnet( getPlatformIPandSubnetList() );
        }
        return _ipAndSubnetList;
    }

    public String subnetMask(String ipAddressStr)
    {
    	String subnetMask = null;
    	String canonicalIP = null;
        /* figure out if V6 or V4 from the argument */
    	int ipFamily = IPUtil.getIPFamily(ipAddressStr);
    	/* for IPv4, we have a default subnetmask */
    	if(ipFamily == 0)
    		subnetMask = DEFAULT_NETMASK;
    	else
    	{
    		/* for IPv6, we don't have a consistent default.
    		 * We have different subnet masks based on whether
    		 * the subnet is site local or not. 
    		 * Not having a specific way of determining this, we
    		 * can only go by the pattern (which may not be the best
    		 * approach but unavoidable.
    		 */
    		canonicalIP = IPv6Util.toCanonicalIPAddressStringDotsNDigits(ipAddressStr);
    		subnetMask = DEFAULT_NETPREFIX;
    	}

    	//go through the list and see if the subnetmask can be obtained
    	List ipandsubnetList = getPlatformIPandSubnetList();
    	// Scans a fresh, unranked list straight from the subclass. This does not read or fill
    	// _ipAndSubnetList and does not touch the RMI hostname parameter, but it queries the
    	// platform again on every call.
    	for(int i=0; i<ipandsubnetList.size(); i++)
    	{
    		IPandSubnet ipandSubnet = (Platform.IPandSubnet)ipandsubnetList.get(i);
    		if (ipFamily == 0)
    		{
    			if(ipandSubnet.getIpAddress().equals(ipAddressStr))
    			{
    				subnetMask = ipandSubnet.getSubnetMask();
    				break;
    			}
    		}
    		else
    		{
    			String canonicalIP1 = IPv6Util.toCanonicalIPAddressStringDotsNDigits(ipandSubnet.getIpAddress());
    			if(canonicalIP.equals(canonicalIP1))
    			{
    				subnetMask = ipandSubnet.getSubnetMask();
    				break;
    			}
    		}
    	}
    	return subnetMask;
    }
    /**
     * Precedence is: an explicitly set subnet-mask parameter; then the mask of the entry whose
     * address equals the canonical host address; then the mask of the top-ranked entry; then the
     * default. The final isValidIP check applies only to the list-derived branch, not to the
     * parameter value.
     */
    public String subnetMask()
    {
        if ( _subnetMask == null )
        {
            if ( CommonConstants.SUBNET_MASK_PARAMETER.isSet() )
            {
                _subnetMask = CommonConstants.SUBNET_MASK_PARAMETER
                        .getStringValue( DEFAULT_NETMASK );
            }
            else
            {
                // Builds the list the same way getIPandSubnetList does, so it does not matter
                // which of the two runs first.
                if ( _ipAndSubnetList == null )
                {
                    _ipAndSubnetList = _getOrderedListOfIPandSubnet( getPlatformIPandSubnetList() );
                }
                if ( _ipAndSubnetList == null )
                {
                    _subnetMask = DEFAULT_NETMASK;
                }
                else if ( _ipAndSubnetList.size() > 0 )
                {
                    // if there is a subnetMask for the ip we are going with,
                    // then pick up that one
                    String ipAddress = IPUtil.toCanonicalIPAddressString( getHostAddress() );
                    // getHostAddress may fill _ipAddress and the list as a side effect. The loop
                    // has no break, so when several entries carry the host address, the last match
                    // supplies the mask.
                    Iterator iterator = _ipAndSubnetList.iterator();
                    while ( iterator.hasNext() )
                    {
                        IPandSubnet ipAndSubnet = (IPandSubnet) iterator
                                .next();
                        if ( ipAddress.equals(ipAndSubnet.getIpAddress()) )
                            _subnetMask = ipAndSubnet.getSubnetMask();
                    }
                    // No entry carried the host address, so the mask of the highest-ranked entry
                    // is used instead.
                    if ( _subnetMask == null )
                    {
                        _subnetMask = ((IPandSubnet) _ipAndSubnetList.get( 0 ))
                                .getSubnetMask();
                    }
                }
                else
                {
                    _subnetMask = DEFAULT_NETMASK;
                }
                // Any mask taken from the list that IPUtil.isValidIP rejects is replaced by the
                // IPv4 default.
                if ( !IPUtil.isValidIP( _subnetMask ) )
                {
                    _subnetMask = DEFAULT_NETMASK;
                }
            }
        }
        return _subnetMask;
    }


    /**
     * The returned list must support Iterator.remove. The ranking removes every entry from it
     * while building its own list, so the list is empty afterwards. Every element must be an
     * IPandSubnet or the casts fail.
     */
    public abstract List getPlatformIPandSubnetList();

    /**
     * Only elements 0 and 1 are read, so the returned array needs at least two entries. Prefixes
     * are matched case-sensitively with startsWith.
     */
    protected abstract String[] getInterfaceSearchStrings();

    /**
      The caller should create a copy of the returned object and
      not assume that the returned object is immutable.

      The returned array is an array of commands, with accompanying options.  The array is
      arranged, top to bottom, from highest to lowest preference.  The actual command used
      will be the first one found.
    */
    public abstract String[][] getPlatformStatusCommands();

    /**
     * Joins the elements with commas and no spaces, and writes "null" for a null array. For
     * example, {"a","b"} gives "a,b" and an empty array gives "".
     */
    private static String _catStringArray(String sA[])
    {
        StringBuffer sb = new StringBuffer();
        if (sA == null)
            sb.append("null");
        else
            for (int i = 0; i < sA.length; ++i)
            {
                sb.append(sA[i]);
                if (i+1 < sA.length)
                    sb.append(',');
            }
        return sb.toString();
    }

    /**
     * Describes the platform by name for status output. getName never throws: any failure,
     * including one caused by getPlatform returning null, is folded into the returned text after
     * being logged.
     */
    static private class _PlatformStatusProvider
    {
        public _PlatformStatusProvider()
        {  }
        public String getName()
        {
            String platformKey = null;
            try
            {
                platformKey = Platform.getPlatform().getPlatformKey();
            }
            catch (Exception ex)
            {
                String message = "Failed to get platform key";
                Debug.printStackTrace(Debug.CRITICAL, _TAG, message, ex);
                // The resulting name has the form "Platform Failed to get platform key -
                // <exception message>", so status output still shows why the key is missing.
                platformKey = message + " - " + ex.getMessage();
            }
            return "Platform " + platformKey;
        }
    }

    public abstract String getPlatformKey();

    public String getHostAddress()
    {
        if ( _ipAddress == null )
        {
            if ( _ipAndSubnetList == null )
            {
                // The list is built before the parameter is read on purpose. The ranking may
                // replace the parameter value with the address of the best matching interface, and
                // the check below then sees that replacement.
                _ipAndSubnetList = _getOrderedListOfIPandSubnet( getPlatformIPandSubnetList() );
            }
            // Try to get the hostname from the cmd line. If the hostname is set,
            // see if there is a nic with the same host address.If there is a nic
            // with the same host address then the _ipAndSubnetList initiailzed in
            // the previous step will have the nic address otherwise the same address
            // will be returned. The first condition handles the error cases where
            // the ip address passed is not valid and there is no corresponding
            // nic.
            if ( CommonConstants.RMI_HOSTNAME_PARAMETER.isSet()
                    && IPUtil
                            .isValidIP( CommonConstants.RMI_HOSTNAME_PARAMETER
                                    .getStringValue() ) )
            {
                // A valid IP here wins even when no local interface carries it.
                _ipAddress = CommonConstants.RMI_HOSTNAME_PARAMETER
                        .getStringValue();
            }
            else if ( _ipAndSubnetList == null
                    || _ipAndSubnetList.size() == 0 )
            {
                String localhostIP = null;
                try
                {
                    Debug
                            .println(
                                    Debug.INFORMATIONAL,
                                    _TAG,
                                    "There were no entries in IP/subnet list, resort to InetAddress" );
                    // The resolver is used only when the subclass found no IP/subnet entries at
                    // all. If it throws, the loopback address is used.
                    localhostIP = (java.net.InetAddress
                             .getLocalHost()).getHostAddress();
                }
                catch ( Exception ex )
                {
                    Debug
                            .printStackTrace(
                                    Debug.CRITICAL,
                                    "Platform::getHostAddress could not get host address for this platform: "
                                            + getPlatformKey() );
                    localhostIP = "127.0.0.1";
                }
                _ipAddress = localhostIP;
            }
            else
            {
                // The first entry is the winner of the tiered ranking, after any avoid and favour
                // reordering.
                _ipAddress = ((IPandSubnet) _ipAndSubnetList.get( 0 ))
                        .getIpAddress();
            }

            // Covers a null address from the resolver or from a list entry whose address is null.
            if ( _ipAddress == null )
            {
                _ipAddress = "127.0.0.1";
                Debug
                        .println(
                                Debug.INFORMATIONAL,
                                _TAG,
                                "Couldn't figure out my IP so resort to localhost - "
                                        + _ipAddress );
            }
            // Used only for logging. It rescans the interfaces, which also refreshes the static
            // IPv4/IPv6 flags and scope IDs. Discarded addresses appear as null slots and print as
            // "null".
            String sA[] = getHostAddresses();
            Debug.println( Debug.INFORMATIONAL, _TAG, "getHostAddresses() ["
                    + sA.length + " results]:" );
            for ( int i = 0; i < sA.length; ++i )
            {
                Debug.println( Debug.INFORMATIONAL, _TAG, "    host address "
                        + i + ": " + sA[i] );
            }
        }
        return _ipAddress;
    }

    /**
     * Resolves the local host name through the system resolver rather than scanning interfaces.
     * Loopback results become null slots rather than being removed, so the array length equals the
     * resolver's result count. Any failure yields an empty array.
     */
    public String[] getHostAddresses2()
    {
        String addrs[];
        try
        {
            InetAddress self = java.net.InetAddress.getLocalHost();
            InetAddress iaddrs[] = java.net.InetAddress.getAllByName( self
                    .getHostName() );
            addrs = new String[iaddrs.length];
            for ( int i = 0; i < iaddrs.length; ++i )
            {
                addrs[i] = iaddrs[i].getHostAddress();
                /* filter out the loopback Addresses */
                if(IPUtil.isLocal(addrs[i]))
                    addrs[i] = null;
            }
        }
        catch ( Exception ex )
        {
            Debug
                    .printStackTrace(
                            Debug.CRITICAL,
                            "Platform::getHostAddresses could not get host address for this platform: "
                                    + getPlatformKey() );
            addrs = new String[0];
        }
        return addrs;

    }

    /**
     * Lists the addresses of the interfaces accepted by getInterfaceSearchStrings. Discarded
     * addresses leave null slots, so callers must skip nulls. Any exception, including one from
     * the interface scan, produces an empty array.
     */
    public String[] getHostAddresses()
    {
        String addrs[];
        try
        {
            // The returned address is not used. This call's only effect is that a resolution
            // failure throws and sends control to the empty-array catch.
            java.net.InetAddress.getLocalHost();
            InetAddress[] iaddrs = getAllLocal();
            addrs = new String[iaddrs.length];
            for ( int i = 0; i < iaddrs.length; ++i )
            {
                addrs[i] = iaddrs[i].getHostAddress();
                /* remove the scope ID */
                if(iaddrs[i] instanceof Inet6Address)
                {
                    // Inet6Address.getHostAddress appends "%scope". For example,
                    // "fe80:0:0:0:0:0:0:1%2" becomes "fe80:0:0:0:0:0:0:1", which is the form that
                    // IPUtil validation and comparison expect.
                    int index = addrs[i].indexOf('%');
                    if(index > 0)
                    {
                        addrs[i] = addrs[i].substring(0,index);
                    }
                }
                /* filter out the loopback & invalid Addresses */
                if(!IPUtil.isValidIP(addrs[i]) || IPUtil.isLocal(addrs[i]))
                {
                    Debug.println( Debug.INFO, "Discarded IPAddress from the HostAddress List ::" + addrs[i]);
                    addrs[i] = null;
                }
            }
        }
        catch ( Exception ex )
        {
            Debug
                    .printStackTrace(
                            Debug.CRITICAL,
                            "Platform::getHostAddresses could not get host address for this platform: "
                                    + getPlatformKey() );
            addrs = new String[0];
        }
        return addrs;

    }

    public InetAddress[] getAllLocal() throws UnknownHostException{
        InetAddress iAddresses[];
        iAddresses = java.net.InetAddress.getAllByName("127.0.0.1");
        if ( iAddresses.length != 1 )
        {
            return iAddresses;
        }
        if ( iAddresses[0].isLoopbackAddress() )
        {
            return getAllLocalUsingNetworkInterface();
        }
        else
        {
            return iAddresses;
        }
    }

    /**
     * Collects every address on interfaces whose names start with one of the subclass prefixes, in
     * enumeration order. It also sets the static family flags and scope IDs. A SocketException is
     * turned into UnknownHostException, so callers handle a single exception type.
     */
    public InetAddress[] getAllLocalUsingNetworkInterface()
            throws UnknownHostException
    {
        ArrayList addresses = new ArrayList();
        Enumeration e = null;
        try
        {
            e = NetworkInterface.getNetworkInterfaces();
        }
        catch (SocketException ex)
        {
            throw new UnknownHostException( "127.0.0.1" );
        }
        while ( e.hasMoreElements() )
        {
            NetworkInterface ni = (NetworkInterface) e.nextElement();
            // Standard Linux interface names start with eth but custom interface
            // names can start with Eth.
            String interfaceNameStrings[] = getInterfaceSearchStrings();
            if(!ni.getName().startsWith(interfaceNameStrings[0])
                    && !ni.getName().startsWith(interfaceNameStrings[1]))

                continue;
            Enumeration e2 = ni.getInetAddresses();
            while ( e2.hasMoreElements() )
            {
                InetAddress ia = (InetAddress) e2.nextElement();
                // Each address on a passing interface is kept, whatever its kind, including
                // link-local and loopback ones. Only the family flags depend on the type.
                if(ia instanceof Inet6Address)
                        _IPv6Enabled = true;
                else if(ia instanceof Inet4Address)
                        _IPv4Enabled = true;
                addresses.add( ia );
            }
        }
        // The ArrayList is raw, so elements are copied one by one with a cast into a typed array
        // before scope IDs are recorded from it.
        InetAddress iAddresses[] = new InetAddress[addresses.size()];
        for ( int i = 0; i < iAddresses.length; ++i )
        {
            iAddresses[i] = (InetAddress) addresses.get( i );
        }

        /*
         * Set the Scope ID's for IPv6 Addresses if any.
         */
        setScopeID(iAddresses);
        return iAddresses;
    }

    /**
     * Returns only the output text (element 1) of the first command that ran. It returns null when
     * no command could be started or reading its output failed.
     */
    public String getCommandOutput( String command )
    {
        String[] sA = getCommandOutput( new String[] { command } );
        if ( sA == null )
        {
            return null;
        }
        return sA[1];
    }

    public String[] getCommandOutput( String[] commandArray )
    {
        return getCommandOutput( commandArray, null );
    }

    /**
     * Tries the commands in order and stops at the first one that starts. The result is {command
     * actually run, including parameters; its standard output with '\n' after every line}. Only
     * standard output is read.
     */
    public String[] getCommandOutput( String[] commandArray, String parameters )
    {
        StringBuffer sb = new StringBuffer();
        BufferedReader in = null;
        for ( int i = 0; i < commandArray.length; ++i )
        {
            String command = commandArray[i];
            // A non-null parameters string appends the parameters to the command
            if(parameters != null)
              command += " " + parameters;
            Process process = null;
            try
            {
                Debug.println( Debug.INFORMATIONAL, _TAG, "Trying to exec "
                        + command );
                // Win32Runtime is chosen only on Windows, and only when the static block found a
                // java.version below "1.4".
                if ( useWin32Process && isWindowsPlatform() )
                {
                    //This call will be made only on the Windows Platform
                    process = Win32Runtime.exec( command, null, null );
                }
                else
                {
                    process = Runtime.getRuntime().exec( command, null );
                }
            }
            catch ( IOException e )
            {
                // A command that cannot be started, for example because it is missing from the
                // PATH, is skipped silently in favour of the next candidate.
                continue;
            }

            if ( process != null )
            {
                in = new BufferedReader( new InputStreamReader( process
                        .getInputStream() ) );
                try
                {
                    String line = null;
                    while ( (line = in.readLine()) != null )
                    {
                        sb.append( line ).append( '\n' );
                    }
                }
                catch ( IOException ex )
                {
                    Debug.printStackTrace(
                            Debug.CRITICAL,
                            _TAG,
                            "Failed to exec " + command
                                    + " and read the output", ex );
                    // A read failure ends the whole search with null rather than falling through
                    // to the next command.
                    return null;
                }
                finally
                {
                    try
                    {
                        in.close();
                    }
                    catch ( Exception ex )
                    {
                        Debug
                                .printStackTrace(
                                        Debug.CRITICAL,
                                        _TAG,
                                        "Failed to close input stream on process "
                                                + command, ex );
                    }
                }

                // sb is declared outside the loop, but it never mixes outputs, because the method
                // returns right after the first command that started.
                return new String[] { command, sb.toString() };
            }
            else
            {
                Debug
                        .println(
                                Debug.CRITICAL,
                                _TAG,
                                "Could not execute command from any of these: "
                                        + StringUtil
                                                .catStringArray( commandArray ) );
            }
        }
        // Reached when the array is empty or every command failed to start.
        return null;
    }

    public abstract String[] getTraceRouteCommand();

    public abstract void getEnv( Properties p );

    /**
     * Returns null here. Subclasses that can gather network statistics override this.
     */
    public NetStats getNetStats()
    {
        return null;
    }

    public abstract void displayURLInBrowser();

    public abstract Properties getRegistryProperties();

    public abstract void toFront( Window w );


    /**
     * Treats an IPv6 address whose first group is 0xFE80 through 0xFEFF as restricted. In decimal
     * that range is 65152 to 65279.
     */
    private static boolean isV6Restricted(String ip)
    {
      //resolve to canonical IP to remove the elisions so that
      //we don't have to worry about '::'
      String canonical = IPUtil.toCanonicalIPAddressStringDotsNDigits(ip);
      // The canonical form is parsed when one is available, so an address that starts with "::"
      // has a full first group.
      if(canonical != null)
          ip = canonical;
      // Worked examples: "fe80:0:0:0:0:0:0:1" has the first token "fe80", which parses to 65152,
      // so it is restricted. "2001:db8::1" has the first token "2001", which parses to 8193, so it
      // is not.
      int index = ip.indexOf(':');
      String firstToken = ip.substring(0,index);
      // 0xFE8 to 0xFEF are restricted for unicast addresses
      if(Integer.parseInt(firstToken,16) >= 0xFE80 && Integer.parseInt(firstToken,16) <= 0xFEFF)
          return true;
      return false;
    }


    /**
       First of all, public addresses take priority over private ipAndSubnets
       if both exist on the host. If constants parameters rmiHostname is set,
       it tries to resolve to that, if it exists in the list.
     */
    private static List _getOrderedListOfIPandSubnet(List unorderedIPandSubnetList)
    {
        // Drains the input list into tiers in a fixed order. Each loop removes what it takes, so
        // every entry appears exactly once, and an entry claimed by an earlier tier is never
        // tested by a later one. The avoid pass and then the favour pass reorder the result
        // afterwards, and the favour pass may clear it or rewrite the RMI hostname parameter.
        List orderedList = new ArrayList();
        //
        // Place rmiHostname, if it is configured, at the very top of the list
        //
        if ( CommonConstants.RMI_HOSTNAME_PARAMETER.isSet() )
        {
            // This step is an exact string match. A comma-separated or pattern-style parameter
            // value equals no address here and only takes effect in the favour pass at the end.
            Iterator iterator = unorderedIPandSubnetList.iterator();
            while ( iterator.hasNext() )
            {
                IPandSubnet ipAndSubnet = (IPandSubnet) iterator.next();
                if ( CommonConstants.RMI_HOSTNAME_PARAMETER.getStringValue()
                        .equals( ipAndSubnet.getIpAddress() ) )
                {
                    orderedList.add( ipAndSubnet );
                    iterator.remove();
                }
            }
        }
        //
        // public first
        //
        Iterator iterator = unorderedIPandSubnetList.iterator();
        while ( iterator.hasNext() )
        {
            IPandSubnet ipAndSubnet = (IPandSubnet) iterator.next();
            // An IPv6 address lands in this first tier when it is neither restricted nor reserved
            // (loopback, unspecified, multicast), whatever isPrivateNetwork says about it; any
            // other address when it is public and not reserved.
            if ( ipAndSubnet.getIpAddress().indexOf(':') != -1
                    ? !isV6Restricted(ipAndSubnet.getIpAddress()) && !IPUtil.isReservedIpAddress(ipAndSubnet.getIpAddress(), ipAndSubnet.getSubnetMask())
                    : !IPUtil.isPrivateNetwork( ipAndSubnet.getIpAddress(),
                    ipAndSubnet.getSubnetMask(), false ) && !IPUtil.isReservedIpAddress(ipAndSubnet.getIpAddress(), ipAndSubnet.getSubnetMask()))
            {
                orderedList.add( ipAndSubnet );
                iterator.remove();
            }
        }

        //
        // private non 10.x.x.x next
        //
        iterator = unorderedIPandSubnetList.iterator();
        while ( iterator.hasNext() )
        {
            IPandSubnet ipAndSubnet = (IPandSubnet) iterator.next();
            // && binds tighter than ||, so this reads as (private, not "10.", not reserved) or
            // (IPv6 and restricted). Restricted IPv6 addresses, which failed tier one, therefore
            // land here.
            if ( !ipAndSubnet.getIpAddress().startsWith( "10." )
                    && IPUtil.isPrivateNetwork( ipAndSubnet.getIpAddress(),
                            ipAndSubnet.getSubnetMask(), false) && !IPUtil.isReservedIpAddress(ipAndSubnet.getIpAddress(), ipAndSubnet.getSubnetMask()) || (ipAndSubnet.getIpAddress().indexOf(':') != -1 && isV6Restricted(ipAndSubnet.getIpAddress())))
            {
                orderedList.add( ipAndSubnet );
                iterator.remove();
            }
        }

        //
        // remaining non-private addresses other than 0.0.0.0 next
        //
        iterator = unorderedIPandSubnetList.iterator();
        while ( iterator.hasNext() )
        {
            IPandSubnet ipAndSubnet = (IPandSubnet) iterator.next();
            // Catches non-private addresses that tier one rejected because IPUtil reports them as
            // reserved, while the unspecified IPv4 address and unparsable addresses are left for
            // the last tiers.
            String canonicalIP = IPUtil
                    .toCanonicalIPAddressStringDotsNDigits( ipAndSubnet
                            .getIpAddress() );
            if ( !IPUtil.isPrivateNetwork( ipAndSubnet.getIpAddress(),
                    ipAndSubnet.getSubnetMask(), false )
                    && canonicalIP != null
                    && !canonicalIP.equals( "0.0.0.0" ) )
            {
                orderedList.add( ipAndSubnet );
                iterator.remove();
            }
        }
        //
        // remaining non-0.0.0.0 addresses that are not loopback next
        //
        iterator = unorderedIPandSubnetList.iterator();
        while ( iterator.hasNext() )
        {
            IPandSubnet ipAndSubnet = (IPandSubnet) iterator.next();
            String canonicalIP = IPUtil
                    .toCanonicalIPAddressStringDotsNDigits( ipAndSubnet
                            .getIpAddress() );

            // A 10.x.x.x address that IPUtil treats as private skips tiers one to three, so it is
            // normally taken here unless it is local. This places it after every other private
            // address.
            if ( canonicalIP != null && (!canonicalIP.equals( "0.0.0.0" ) && !canonicalIP.equals( "0:0:0:0:0:0:0:0" ))
                    && !IPUtil.isLocal(ipAndSubnet.getIpAddress()))
            {
                orderedList.add( ipAndSubnet );
                iterator.remove();
            }
        }

        //
        // loopback and localhost next
        //
        iterator = unorderedIPandSubnetList.iterator();
        while ( iterator.hasNext() )
        {
            IPandSubnet ipAndSubnet = (IPandSubnet) iterator.next();
            // The unspecified tier runs after this one, so canonicalIP can still be null here. The
            // comparison is written so that a null value simply does not match.
            String canonicalIP = IPUtil.toCanonicalIPAddressStringDotsNDigits( ipAndSubnet.getIpAddress() );
            if ( IPUtil.isLocal(ipAndSubnet.getIpAddress())||
                    "0:0:0:0:0:0:0:1".equals( canonicalIP ))
            {
                orderedList.add( ipAndSubnet );
                iterator.remove();
            }
        }

        //
        // 0.0.0.0 IPs last next
        //
        iterator = unorderedIPandSubnetList.iterator();
        while ( iterator.hasNext() )
        {
            IPandSubnet ipAndSubnet = (IPandSubnet) iterator.next();
            String canonicalIP = IPUtil
                    .toCanonicalIPAddressStringDotsNDigits( ipAndSubnet
                            .getIpAddress() );
            // An address that cannot be canonicalised also ends up in this last tier, after
            // loopback.
            if ( canonicalIP == null
                    || canonicalIP.equals( "0.0.0.0" ) || canonicalIP
                            .equals( "0:0:0:0:0:0:0:0" ) )
            {
                orderedList.add( ipAndSubnet );
                iterator.remove();
            }
        }


        //
        // We really should not see any more now since all ip addresses
        // should have been filtered by the above conditions
        //
        iterator = unorderedIPandSubnetList.iterator();
        // This loop guarantees the result holds every input entry, even one that no tier test
        // claimed.
        while ( iterator.hasNext() )
        {
            IPandSubnet ipAndSubnet = (IPandSubnet) iterator.next();
            Debug
                    .printStackTrace(
                            Debug.CRITICAL,
                            _TAG,
                            "Why was this address not part of an earlier case: "
                                    + ipAndSubnet );
            orderedList.add( ipAndSubnet );
            iterator.remove();
        }

        //
        // AVOID_NIC
        //
        if ( CommonConstants.AVOID_NIC_PARAMETER.isSet() )
        {
            Debug.println(Debug.INFORMATIONAL, _TAG, "Parameter "
                        + CommonConstants.AVOID_NIC_PARAMETER.getParameter()
                        + " set to avoid addresses of pattern: "
                        + CommonConstants.AVOID_NIC_PARAMETER.getStringValue());
            try
            {
                String commaSeparatedPatterns = CommonConstants.AVOID_NIC_PARAMETER
                        .getStringValue();
                String patterns[] = StringUtil.getTokenStrings(
                        commaSeparatedPatterns, "," );
                List patternList = new ArrayList();
                IPUtil.IIPPattern pattern = null;
                Debug.println( Debug.INFORMATIONAL, _TAG, "Avoiding " + patterns.length + " address patterns" );
                for ( int i = 0; i < patterns.length; ++i )
                {
                    // A pattern containing ':' is treated as IPv6 and canonicalised first. Any
                    // other pattern becomes an IPv4 pattern. isComparable keeps a pattern from
                    // being tested against an address of the other family.
                    if(patterns[i].indexOf(":")!=-1)
                        pattern  = new IPUtil.IPv6Pattern(IPUtil.toCanonicalIPAddressString(patterns[i]));
                    else
                        pattern  = new IPUtil.IPv4Pattern(patterns[i]);
                    patternList.add( pattern );
                    Debug.println( Debug.INFORMATIONAL, _TAG,
                            "Avoiding addresses of the form: " + pattern );
                }
                List modifiedList = new ArrayList();
                List lastChoiceList = new ArrayList();
                iterator = orderedList.iterator();
                while ( iterator.hasNext() )
                {
                    IPandSubnet iPandSubnet = (IPandSubnet) iterator.next();
                    boolean avoid = false;
                    Iterator iterator1 = patternList.iterator();
                    while ( iterator1.hasNext() )
                    {
                        IPUtil.IIPPattern ipPattern = (IPUtil.IIPPattern) iterator1.next();
                        String ipAddress = iPandSubnet.getIpAddress();
                        if(ipPattern.isComparable(ipAddress) && ipPattern.matches(ipAddress))
                        {
                            avoid = true;
                            Debug.println( Debug.INFORMATIONAL, _TAG, "Avoiding address " + iPandSubnet.getIpAddress()
                                                + " because it matches pattern " + pattern );
                            break;
                        }
                    }
                    if ( avoid )
                        lastChoiceList.add( iPandSubnet );
                    else
                        modifiedList.add( iPandSubnet );
                }
                modifiedList.addAll( lastChoiceList );
                orderedList = modifiedList;
            }
            catch ( IllegalArgumentException ex )
            {
                Debug.printStackTrace( Debug.CRITICAL, _TAG, "Illegal value for "
                            + CommonConstants.AVOID_NIC_PARAMETER.getParameter()
                            + ": "
                            + CommonConstants.AVOID_NIC_PARAMETER
                                    .getStringValue(), ex );
            }
        }

        //
        // rmiHostname parameter
        //
        if ( CommonConstants.RMI_HOSTNAME_PARAMETER.isSet() )
        {
            Debug.println( Debug.INFORMATIONAL, _TAG, "Parameter "
                    + CommonConstants.RMI_HOSTNAME_PARAMETER.getParameter()
                    + " set to favor addresses of pattern: "
                    + CommonConstants.RMI_HOSTNAME_PARAMETER.getStringValue() );
            try
            {
                String commaSeparatedPatterns = CommonConstants.RMI_HOSTNAME_PARAMETER
                        .getStringValue();
                String patterns[] = StringUtil.getTokenStrings(
                        commaSeparatedPatterns, "," );
                List patternList = new ArrayList();
                IPUtil.IIPPattern pattern = null;
                Debug.println( Debug.INFORMATIONAL, _TAG,
                        "Attempting to choose interface matching one of "
                                + patterns.length + " address patterns" );
                for ( int i = 0; i < patterns.length; ++i )
                {
                  if(patterns[i].indexOf(":")!=-1)
                      pattern  = new IPUtil.IPv6Pattern(IPUtil.toCanonicalIPAddressString(patterns[i]));
                  else
                      pattern  = new IPUtil.IPv4Pattern(patterns[i]);
                    patternList.add( pattern );
                    Debug.println( Debug.INFORMATIONAL, _TAG,
                            "Preferring addresses of the form: " + pattern );
                }
                List ordinaryList = new ArrayList();
                List firstChoiceList = new ArrayList();
                iterator = orderedList.iterator();
                while ( iterator.hasNext() )
                {
                    IPandSubnet iPandSubnet = (IPandSubnet) iterator.next();
                    boolean preferred = false;
                    Iterator iterator1 = patternList.iterator();
                    while ( iterator1.hasNext() )
                    {
                        IPUtil.IIPPattern ipPattern = (IPUtil.IIPPattern) iterator1.next();
                        String ipAddress = iPandSubnet.getIpAddress();
                        if(ipPattern.isComparable(ipAddress) && ipPattern.matches(iPandSubnet.getIpAddress()))
                        {
                            preferred = true;
                            Debug.println( Debug.INFORMATIONAL, _TAG, "Favoring address " + iPandSubnet.getIpAddress()
                                                + " because it matches pattern " + pattern );
                            break;
                        }
                    }
                    if ( preferred )
                        firstChoiceList.add( iPandSubnet );
                    else
                        ordinaryList.add( iPandSubnet );
                }
                if ( firstChoiceList.size() == 0 )
                {
                    // With no match, a usable literal IP (valid and not local) empties the list.
                    // getHostAddress then returns the parameter itself and subnetMask() falls back
                    // to the default. Any other value, such as a pattern, keeps the ranked order
                    // and adopts the top address instead.
                    if ( IPUtil.isValidIP( CommonConstants.RMI_HOSTNAME_PARAMETER
                            .getStringValue() )
                            && !IPUtil
                                    .isLocal( CommonConstants.RMI_HOSTNAME_PARAMETER
                                            .getStringValue() ) )
                    {
                        // If an IP is specified on the command line and there is no
                        // nic with the same name, then let that be the hostname
                        // instead of going with one of the other choices.
                        orderedList.clear();
                        Debug
                                .println(
                                        Debug.WARN,
                                        _TAG,
                                        "No interface matches "
                                                + CommonConstants.RMI_HOSTNAME_PARAMETER
                                                        .getParameter()
                                                + "="
                                                + CommonConstants.RMI_HOSTNAME_PARAMETER
                                                        .getStringValue()
                                                + " but going with that value anyway" );
                    }
                    else
                    {
                        firstChoiceList.addAll( ordinaryList );
                        orderedList = firstChoiceList;
                        if ( orderedList.size() > 0 )
                        {
                            IPandSubnet ipAndSubnet = (IPandSubnet) orderedList
                                    .get( 0 );
                            Debug
                                    .println(
                                            Debug.WARN,
                                            _TAG,
                                            "No interface matches "
                                                    + CommonConstants.RMI_HOSTNAME_PARAMETER
                                                            .getParameter()
                                                    + "="
                                                    + CommonConstants.RMI_HOSTNAME_PARAMETER
                                                            .getStringValue()
                                                    + ", going with next best existing choice "
                                                    + ipAndSubnet );
                            // The parameter is overwritten with the best existing address, so
                            // later readers of RMI_HOSTNAME_PARAMETER get a real local address
                            // rather than the unmatched value.
                            CommonConstants.RMI_HOSTNAME_PARAMETER
                                    .set( ipAndSubnet.getIpAddress() );
                        }
                        else
                        {
                            Debug
                                    .println(
                                            Debug.WARN,
                                            _TAG,
                                            "No interface matches "
                                                    + CommonConstants.RMI_HOSTNAME_PARAMETER
                                                            .getParameter()
                                                    + "="
                                                    + CommonConstants.RMI_HOSTNAME_PARAMETER
                                                            .getStringValue()
                                                    + " and found no interfaces at all" );
                        }
                    }
                }
                else
                {
                    firstChoiceList.addAll( ordinaryList );
                    orderedList = firstChoiceList;
                    // firstChoiceList is non-empty in this branch, so element 0 always exists and
                    // is the first favoured address in ranked order.
                    IPandSubnet ipAndSubnet = (IPandSubnet) orderedList.get( 0 );
                    Debug.println( Debug.WARN, _TAG, "Found interface that matches " +
                            CommonConstants.RMI_HOSTNAME_PARAMETER .getParameter()
                            + "=" + CommonConstants.RMI_HOSTNAME_PARAMETER.getStringValue()
                            + ", going with "+ ipAndSubnet);
                    CommonConstants.RMI_HOSTNAME_PARAMETER.set( ipAndSubnet.getIpAddress() );
                }
            }
            catch ( IllegalArgumentException ex )
            {
                Debug.printStackTrace( Debug.CRITICAL, _TAG,
                        "Illegal value for "
                                + CommonConstants.RMI_HOSTNAME_PARAMETER
                                        .getParameter()
                                + ": "
                                + CommonConstants.RMI_HOSTNAME_PARAMETER
                                        .getStringValue(), ex );
            }
        }

        return orderedList;
    }

    /**
     * Blocks until a byte arrives on standard input, then skips whatever else is already buffered,
     * so one Enter press with extra typed characters counts once.
     */
    private static void pause()
    {
        try
        {
            System.out.println("Press <Enter>..");
            System.out.flush();
            System.in.read();
            System.in.skip(System.in.available());
        }
        catch (java.io.IOException ex)
        {  }
    }

    /**
     * Value holder for one interface address, its mask and its description. Values are stored
     * exactly as given, and the constructor does not reject an invalid address. Serializable, so
     * instances can be sent across process boundaries.
     */
    public static class IPandSubnet implements Serializable
    {
        static final long serialVersionUID = 1L;

        private String _ipAddress      = null;

        private String _subnetMask     = null;

        private String _description = null;

        public IPandSubnet( String ipaddress, String subnetmask,
                String description )
        {
            _ipAddress = ipaddress;
            _subnetMask = subnetmask;
            _description = description;
            if ( !IPUtil.isValidIP( ipaddress ) )
            {
            }
        }

        public String getIpAddress()
        {
            return _ipAddress;
        }

        public String getSubnetMask()
        {
            return _subnetMask;
        }

        public String getInterfaceDescription()
        {
            return _description;
        }

        /**
         * The public, reserved and RFC 1918 flags are computed through IPUtil on every call rather
         * than stored. The text can therefore change if IPUtil's classification does.
         */
        public String toString( )
        {
            StringBuffer sb = new StringBuffer(getClass().getName());
            sb.append("   interface: ").append(getInterfaceDescription());
            sb.append("   ip: ").append(getIpAddress());
            sb.append("   subnet mask: ").append(getSubnetMask());
            sb.append("   RFC1918-consistent: ").append(IPUtil.isConsistentWithRFC1918(getIpAddress(), getSubnetMask()));
            sb.append("   public: ").append(!IPUtil.isPrivateNetwork(getIpAddress(), getSubnetMask(), false));
            sb.append("   reserved: ").append(IPUtil.isReservedIpAddress(getIpAddress(), getSubnetMask()));
            return sb.toString();
        }
    }

    /**
     * Builds the one-line IP classification that main prints for its sample addresses.
     */
    private static String _ipInfoString(String ip, String subnetMask)
    {
        StringBuffer sb = new StringBuffer("IP: ").append(ip);
        sb.append("   isPrivate (non-restricted): ").append(IPUtil.isPrivateNetwork(ip, subnetMask, false));
        sb.append("   isReserved: ").append(IPUtil.isReservedIpAddress(ip, subnetMask));
        sb.append("   isConsistent: ").append(IPUtil.isConsistentWithRFC1918(ip, subnetMask));
        return sb.toString();
    }

    /**
     * Concatenates user.dir, CommonConstants.SEP, the flavor, the deployment prefix up to its
     * first '/', and the env file name, with no separators between the last three parts. For
     * example, flavor "X", prefix "dep/a" and the service flag give user.dir + SEP +
     * "XdepServiceEnv.txt".
     */
    public String getEnvDebugFileName()
    {
        String flavor = null;
        String userDir = null;
        String prefix = null;
        String appRunType = null;
        userDir = System.getProperty( "user.dir" );
        StringBuffer sb = new StringBuffer();
        if ( CommonConstants.FLAVOR_PARAMETER.isSet() )
        {
            flavor = CommonConstants.FLAVOR_PARAMETER.getStringValue();
        }
        if ( CommonConstants.DEPLOYMENT_PREFIX_PARAMETER.isSet() )
        {
            prefix = CommonConstants.DEPLOYMENT_PREFIX_PARAMETER
                    .getStringValue();
            final int index = prefix.indexOf( "/" );
            // index > 0 keeps a prefix with a leading slash whole. For example, "/dep" stays
            // "/dep", while "dep/a" becomes "dep".
            if ( index > 0 )
                prefix = prefix.substring( 0, index );
        }
        if ( CommonConstants.SERVICE_PARAMETER.isSet() )
        {
            appRunType = "ServiceEnv.txt";
        }
        else
        {
            appRunType = "ApplicationEnv.txt";
        }
        sb.append( userDir ).append( CommonConstants.SEP );
        if ( flavor != null )
        {
            sb.append( flavor );
        }
        if ( prefix != null )
        {
            sb.append( prefix );
        }
        if ( appRunType != null )
        {
            sb.append( appRunType );
        }
        return sb.toString();
    }

    /**
     * The two conditions are complements, so every IPv6 address updates exactly one of the static
     * scope IDs. With several addresses of one kind, the last one in the array wins. IPv4
     * addresses are ignored.
     */
    public void setScopeID(InetAddress ipAddresses[])
    {
        for (InetAddress ia: ipAddresses)
        {
            if(ia instanceof Inet6Address)
            {
                Inet6Address addr = (Inet6Address)ia;
                if(!(addr.isLinkLocalAddress() || addr.isSiteLocalAddress()))
                {
                    globalScopeID = addr.getScopeId();
                }
                else if(addr.isLinkLocalAddress() || addr.isSiteLocalAddress())
                {
                    localScopeID = addr.getScopeId();
                }
            }
        }
    }

    /**
     * The argument must resolve to an IPv6 address, since an IPv4 result makes the cast throw
     * ClassCastException. The returned ID is whichever one setScopeID last stored for that kind,
     * or 0 if no scan has stored one.
     */
    public static int getScopeID(String ipAddress) throws UnknownHostException{
        Inet6Address addr = (Inet6Address)(InetAddress.getByName(ipAddress));
        if(!(addr.isLinkLocalAddress() || addr.isSiteLocalAddress()))
        {
            return globalScopeID;
        }
        else
            return localScopeID;

    }

    /**
     * Reflects only interface scans done so far. _getPlatform runs one when the singleton is
     * created, so this is false before getPlatform has succeeded.
     */
    public static boolean isIPv6Enabled(){
        return _IPv6Enabled;
    }

    public static boolean isIPv4Enabled(){
        return _IPv4Enabled;
    }


    public abstract void exportRuntimeEnvironmentVariables();


    /**
     * Each ID is matched as a substring of os.name, or compared exactly with the testing
     * parameter. Note that WIN_2008_ID holds "Windows Vista", so isW2008Platform tests for that
     * text.
     */
    static final String LINUX_ID = "Linux";
    static final String SUN_ID = "SunOS";
    static final String WIN_ID = "Windows";
    static final String WIN_NT_ID = "Windows NT";
    static final String WIN_2K_ID = "Windows 2000";
    static final String WIN_XP_ID = "Windows XP";
    static final String WIN_2003_ID = "Windows 2003";
    static final String WIN_98_ID = "Windows 98";
    static final String WIN_2008_ID = "Windows Vista";


    /**
     * A substring test, so any os.name containing "Windows", such as "Windows 10", passes. Setting
     * the testing parameter to exactly "Windows" forces true on any OS.
     */
    public static boolean isWindowsPlatform()
    {
        String os = System.getProperty( "os.name" );
        return ( ( os != null && os.indexOf( WIN_ID ) >= 0 ) || WIN_ID
                .equals( CommonConstants.PLATFORM_TESTING_PARAMETER
                        .getStringValue() ) );
    }

    /**
     * Because the testing parameter is compared separately in each check, it can make one check
     * true while the real os.name makes another true. _getPlatform's order then decides which
     * subclass is built.
     */
    public static boolean isNTPlatform()
    {
        String os = System.getProperty( "os.name" );
        return ( ( os != null && os.indexOf( WIN_NT_ID ) >= 0 ) || WIN_NT_ID
                .equals( CommonConstants.PLATFORM_TESTING_PARAMETER
                        .getStringValue() ) );
    }

    public static boolean isW98Platform()
    {
        String os = System.getProperty( "os.name" );
        return ( ( os != null && os.indexOf( WIN_98_ID ) >= 0 ) || WIN_98_ID
                .equals( CommonConstants.PLATFORM_TESTING_PARAMETER
                        .getStringValue() ) );
    }

    public static boolean isW2KPlatform()
    {
        String os = System.getProperty( "os.name" );
        return ( ( os != null && os.indexOf( WIN_2K_ID ) >= 0 ) || WIN_2K_ID
                .equals( CommonConstants.PLATFORM_TESTING_PARAMETER
                        .getStringValue() ) );
    }

    public static boolean isW2003Platform()
    {
        String os = System.getProperty( "os.name" );
        return ( (os != null && os.indexOf(WIN_2003_ID) >= 0)
                || WIN_2003_ID.equals(CommonConstants.PLATFORM_TESTING_PARAMETER
                                .getStringValue()) );
    }
    public static boolean isW2008Platform(){
        String os = System.getProperty("os.name");
        return ((os != null && os.indexOf(WIN_2008_ID) >= 0)
                || WIN_2008_ID.equals(CommonConstants.PLATFORM_TESTING_PARAMETER
                        .getStringValue()));
    }

    public static boolean isWXPPlatform()
    {
        String os = System.getProperty( "os.name" );
        return ( ( os != null && os.indexOf( WIN_XP_ID ) >= 0 ) || WIN_XP_ID
                .equals( CommonConstants.PLATFORM_TESTING_PARAMETER
                        .getStringValue() ) );
    }

    public static boolean isLinuxPlatform(){
        return isLinuxPlatform(System.getProperty("os.name"));
    }

    /**
     * The argument lets callers classify a name other than the running OS, but the testing
     * parameter still forces true whatever name is passed.
     */
    public static boolean isLinuxPlatform(String os) {
        return ( ( os != null && os.indexOf( LINUX_ID ) >= 0 ) || LINUX_ID.equals( CommonConstants.PLATFORM_TESTING_PARAMETER.getStringValue() ) );
    }

    public static boolean isSunPlatform() {
        return isSunPlatform( System.getProperty( "os.name" ) );
    }

    public static boolean isSunPlatform( String os )
    {
        return ( ( os != null && os.indexOf( SUN_ID ) >= 0 ) || SUN_ID.equals( CommonConstants.PLATFORM_TESTING_PARAMETER.getStringValue() ) );
    }

    public static final String HPUX_ID = "HP-UX";

    public static boolean isHPUXPlatform()
    {
        return isHPUXPlatform( System.getProperty( "os.name" ) );
    }

    public static boolean isHPUXPlatform( String os )
    {
        return ( (os != null && os.indexOf(HPUX_ID) >= 0) || HPUX_ID.equals(CommonConstants.PLATFORM_TESTING_PARAMETER
                .getStringValue()) );
    }

    public static final String AIX_ID = "AIX";

    public static boolean isAIXPlatform()
    {
        return isAIXPlatform( System.getProperty( "os.name" ) );
    }

    public static boolean isAIXPlatform( String os )
    {
        return ( ( os != null && os.indexOf( AIX_ID ) >= 0 ) || AIX_ID
                .equals( CommonConstants.PLATFORM_TESTING_PARAMETER
                        .getStringValue() ) );
    }

    public static final String UNKNOWN_PLATFORM = "UnknownPlatform";

    /**
     * True if any of the four Unix checks matches, so the testing parameter set to any of their
     * IDs also makes this true.
     */
    public static boolean isUnixPlatform()
    {
        return (isSunPlatform() || isLinuxPlatform() || isHPUXPlatform() || isAIXPlatform() );
    }

    //Overloaded function for unix platforms
    public static boolean isUnixPlatform(String osName){
        return (isSunPlatform(osName) || isLinuxPlatform(osName) || isHPUXPlatform(osName) || isAIXPlatform(osName));
    }

    /**
     * Checks run from most specific to least, with the specific Windows versions before the
     * generic one. For example, "Windows XP" fails every earlier test and yields
     * WindowsXPPlatform, while "Windows 10" matches only the generic check. With the testing
     * parameter set to "Linux" on Windows, the Linux check comes first and wins.
     */
    private static Platform _getPlatform()
    {
        Platform platform = null;
        if ( isHPUXPlatform() )
        {
            platform = new HPUXPlatform();
        }
        else if ( isAIXPlatform() )
        {
            platform = new AIXPlatform();
        }
        else if ( isLinuxPlatform() )
        {
            platform = new LinuxPlatform();
        }
        else if ( isSunPlatform() )
        {
            platform = new SunPlatform();
        }
        else if ( isNTPlatform() )
        // Windows NT
        {
            platform = new WindowsNTPlatform();
        }
        else if ( isW98Platform() )
        // Windows 98
        {
            platform = new Windows98Platform();
        }
        else if ( isW2KPlatform() )
        // Windows 2000
        {
            platform = new Windows2000Platform();
        }
        else if ( isW2003Platform() )
        // Windows 2003
        {
            platform = new Windows2003Platform();
        }
        else if (isW2008Platform())
        // Windows Vista
        {
            platform = new Windows2008Platform();
        }
        else if ( isWXPPlatform() )
        // Windows XP
        {
            platform = new WindowsXPPlatform();
        }
        else if ( isWindowsPlatform() )
        // Generic Windows
        {
            platform = new WindowsPlatform();
        }
        else
        {
            Debug.println("Failed to determine the platform: " +
                          System.getProperty("os.name"));
        }
        if ( platform != null )
        {
            try {
             // The returned addresses are discarded. This call exists to fill the static IPv4/IPv6
             // flags and scope IDs before anyone reads them. A failure is logged and the platform
             // is still returned.
             platform.getAllLocalUsingNetworkInterface();
         } catch (UnknownHostException uhe) {
             Debug.printStackTrace( Debug.INFO, uhe );
         }
        }
        return platform;

    }
    //
    // Main
    //

    public static void main( String args[] )
    {

        try
        {
            // Class.forName initialises each class, running its static setup before Debug and the
            // parameters are used. Either class failing to load ends the process with status 1.
            Class c = Class
                    .forName( "com.obroren.efcm.commonbase.CommonConstants" );
            String s = "com.obroren.efcm.clientbase.ClientConstants";

            c = Class.forName( s );
        }
        catch ( Exception ex )
        {
            ex.printStackTrace();
            System.out.println( "Can't resolve constants classes" );
            System.exit( 1 );
        }
        Debug.quickStart();

        // getPlatform returns the same cached instance on each call after the first.
        // getHostAddress runs before subnetMask(), so both read the list and host address cached
        // by the first call.
        System.out.println( "Platform: " + getPlatform().getPlatformKey() );
        System.out.println( "ip: " + getPlatform().getHostAddress() );
        System.out.println( "Subnetmask: " + getPlatform().subnetMask() );
        System.out.println( "Host Address List:" );
        String sA[] = getPlatform().getHostAddresses();
        for ( int i = 0; i < sA.length; ++i )
            System.out.println( "   Host Address " + i + ": " + sA[i] );
        System.out.println( "IP and subnet list:" );
        // This builds a second, uncached ranking from a fresh platform list. The RMI hostname
        // parameter may already have been rewritten by getHostAddress above, so the printed order
        // can differ from the cached one.
        List ipAndSubnetList = _getOrderedListOfIPandSubnet( getPlatform()
                .getPlatformIPandSubnetList() );
        Iterator iterator = ipAndSubnetList.iterator();
        while ( iterator.hasNext() )
        {
            IPandSubnet ipAndSubnet = (IPandSubnet) iterator.next();
            System.out.println( "   " + ipAndSubnet );
        }

        // Sample private ipAndSubnet
        String ip = "172.24.0.101";
        String subnetMask = "255.255.255.0";
        System.out.println( _ipInfoString(ip, subnetMask) );
        // Sample 10.x ipAndSubnet
        ip = "10.1.1.1";
        System.out.println( _ipInfoString(ip, subnetMask) );
    }

}
