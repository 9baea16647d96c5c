package com.obroren.hba.util;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * java Platform definition.
 * <p>
 */
public abstract class Platform {

    public static final String DEFAULT_NETMASK = "255.255.255.0";
    public static final String DEFAULT_NETPREFIX = "64";

    /**
     * This string is used to search for names of network interface on linux platform.
     * The default value is "eth"
     **/
    protected static String interfaceSearchString1 = "eth";

    /**
     * This string is also used to search for names of network interface on solaris platform.
     * This is used in case the name of the network interface is "Eth0"
     * The default value is "Eth"
     **/
    protected static String interfaceSearchString2 = "Eth";

    /**
     * The entries are all lowercase because callers compare trimmed, lower-cased values against
     * them.
     */
    private static final List<String> OS_ARCH_X64_STRINS_LIST = new ArrayList<String>();
    private static final List<String> OS_ARCH_X86_STRINS_LIST = new ArrayList<String>();
    private static final List<String> OS_ARCH_SOLARIS_SPARC_STRINS_LIST = new ArrayList<String>();
    
    /**
     * This constant describes the linux platform name.
     */
    static final String LINUX_ID = "Linux";

    /**
     * This constant describes the Solaris Sun platform name.
     */
    static final String SUN_ID = "SunOS";

    /**
     * This constant describes the Windows platform name.
     */
    static final String WIN_ID = "Windows";

    /**
     * This constant describes the Windows NT platform name.
     */
    static final String WIN_NT_ID = "Windows NT";

    /**
     * This constant describes the Windows 2k platform name.
     */
    static final String WIN_2K_ID = "Windows 2000";
    
    /**
     * This constant describes the Windows XP platform name.
     */
    
    static final String WIN_XP_ID= "Windows XP";
    /**
     * This constant describes the Windows 2003 platform name.
     */
    static final String WIN_2003_ID = "Windows 2003";

    /**
     * This constant describes the Windows 98 platform name.
     */
    static final String WIN_98_ID = "Windows 98";
    /**
     * This constant describes the WIN 2008 platform name.
     */
    static final String WIN_2008_ID =  "Windows Vista";

    /**
     * This constant describes the Hp unix platorm name.
     */
    public final static String HPUX_ID = "HP-UX";

    /**
     * This constant describes the Aix platform name.
     */
    public final static String AIX_ID = "AIX";

    /**
     * This gives the default Platform name used by the API..
     */
    public static final String UNKNOWN_PLATFORM = "UnknownPlatform";
    
    /**
     * Horizontal separator string
     */
    public final static String HOR_SEP = "\n============================================\n";
    
    public final static String SPARC_ID = "sparc";

    static {
        // The architecture families are disjoint, so a 64-bit value never matches a 32-bit one.
        OS_ARCH_X64_STRINS_LIST.add("x64");
        OS_ARCH_X64_STRINS_LIST.add("x86_64");
        OS_ARCH_X64_STRINS_LIST.add("amd64");
        OS_ARCH_X64_STRINS_LIST.add("64-bit");
        OS_ARCH_X64_STRINS_LIST.add("64bit");
        OS_ARCH_X64_STRINS_LIST.add("64 bit");
        OS_ARCH_X64_STRINS_LIST.add("ia64");
        OS_ARCH_X64_STRINS_LIST.add("ia 64");
        OS_ARCH_X64_STRINS_LIST.add("ia-64");

        OS_ARCH_X86_STRINS_LIST.add("x86");
        OS_ARCH_X86_STRINS_LIST.add("i386");
        OS_ARCH_X86_STRINS_LIST.add("i586");
        OS_ARCH_X86_STRINS_LIST.add("i686");
        OS_ARCH_X86_STRINS_LIST.add("32-bit");
        OS_ARCH_X86_STRINS_LIST.add("32 bit");
        OS_ARCH_X86_STRINS_LIST.add("32bit");

        OS_ARCH_SOLARIS_SPARC_STRINS_LIST.add("sparc");
    }

    /**
     * Utility method to check if OS being used is Windows 
     * @return true if Windows platform false otherwise
     */
    public static boolean isWindowsPlatform() {
        String os = System.getProperty("os.name");
        // All checks are substring matches, so "Windows NT" or "Windows XP" also satisfy
        // isWindowsPlatform.
        return os != null && os.indexOf(WIN_ID) >= 0;
    }
    
    /**
     * Utility method to check if OS being used is Windows NT
     * @return true if Windows NT platform false otherwise
     */
    public static boolean isNTPlatform() {
        String os = System.getProperty("os.name");
        return os != null && os.indexOf(WIN_NT_ID) >= 0;
    }

    /**
     * Utility method to check if OS being used is Windows 98
     * @return true if Windows 98 platform false otherwise
     */
    public static boolean isW98Platform() {
        String os = System.getProperty("os.name");
        return os != null && os.indexOf(WIN_98_ID) >= 0;
    }

    /**
     * Utility method to check if OS being used is Windows 2000
     * @return true if Windows 2000 platform false otherwise
     */
    public static boolean isW2KPlatform() {
        String os = System.getProperty("os.name");
        return os != null && os.indexOf(WIN_2K_ID) >= 0;
    }
    
    /**
     * Utility method to check if OS being used is Windows 2003
     * @return true if Windows 2003 else false
     */
    public static boolean isW2003Platform() {
        String os = System.getProperty("os.name");
        return os != null && os.indexOf(WIN_2003_ID) >= 0;
    }
    
    /**
     * Utility method to check if OS being used is Windows 2008 
     * @return true if Windows 2008 platform false otherwise
     */
    public static boolean isW2008Platform() {
        String os = System.getProperty("os.name");
        // Compares against WIN_2008_ID, whose value is "Windows Vista", so it matches Vista OS
        // names.
        return os != null && os.indexOf(WIN_2008_ID) >= 0;
    }
    
    
    /**
     * Utility method to check if OS being used is Windows XP 
     * @return true if Windows XP platform false otherwise
     */
    public static boolean isWXPPlatform() {
        String os = System.getProperty("os.name");
        return os != null && os.indexOf(WIN_XP_ID) >= 0;
    }

    /**
     * Utility method to check if OS being used is Linux
     * @return true if Linux platform false otherwise
     */
    public static boolean isLinuxPlatform() {
        return isLinuxPlatform(System.getProperty("os.name"));
    }

    /**
     * Utility method to check if param os is Linux
     * @param os
     * @return true if Linux platform false otherwise
     */
    public static boolean isLinuxPlatform(String os) {
        return os != null && os.indexOf(LINUX_ID) >= 0;
    }

    /**
     * Utility method to check if OS being used is Solaris
     * @return true if Solaris platform false otherwise
     */
    public static boolean isSunPlatform() {
        return isSunPlatform(System.getProperty("os.name"));
    }

    /**
     *  Utility method to check if param os is Solaris
      * @param os
      * @return true if Solaris platform false otherwise
     */
    public static boolean isSunPlatform(String os) {
        return os != null && os.indexOf(SUN_ID) >= 0;
    }


    /**
     * Utility method to check if OS being used is Hp Unix
     * @return true if Hp Unix platform false otherwise
     */
    public static boolean isHPUXPlatform() {
        return isHPUXPlatform(System.getProperty("os.name"));
    }

    /**
     *  Utility method to check if param os is Hp Unix
     * @param os
     * @return true if Hp Unix platform false otherwise
     */
    public static boolean isHPUXPlatform(String os) {
        return os != null && os.indexOf(HPUX_ID) >= 0;
    }

    /**
     * Utility method to check if OS being used is Aix
     * @return true if Aix platform false otherwise
     */
    public static boolean isAIXPlatform() {
        return isAIXPlatform(System.getProperty("os.name"));
    }

    /**
     *  Utility method to check if param os is Aix
     * @param os
     * @return true if Aix platform false otherwise
     */
    public static boolean isAIXPlatform(String os) {
        return os != null && os.indexOf(AIX_ID) >= 0;
    }


    /**
      * Utility method to check if OS being used is a Unix platform
      * @return true if a Unix platform false otherwise
     */
    public static boolean isUnixPlatform() {
        return
            isSunPlatform()
            || isLinuxPlatform()
            || isHPUXPlatform()
            || isAIXPlatform();
    }

    
    /**
     * Utility method to check if OS being used is a Unix platform
     * @param osName OS name
     * @return true if os is a Unix platform, false otherwise
     */
    public static boolean isUnixPlatform(String osName) {
        return
            isSunPlatform(osName)
            || isLinuxPlatform(osName)
            || isHPUXPlatform(osName)
            || isAIXPlatform(osName);
    }
    
    /**
     * Checks whether the current OS architecture belongs to the same family as the supported one.
     *
     * @param supportedOsArch supported architecture, or "*" for any
     * @param currentOsArch current architecture
     * @return true if both belong to the same architecture family, false otherwise
     */
    public static boolean checkOsArchMatches(String supportedOsArch, String currentOsArch) {
         boolean matches = false;

        if((supportedOsArch != null) && (currentOsArch != null)) {
           // "*" matches any current architecture, but only when both arguments are non-null.
           if("*".equals(supportedOsArch.trim())) {
               matches = true;
           } else if(OS_ARCH_X64_STRINS_LIST.contains(supportedOsArch.trim().toLowerCase()) &&
                   OS_ARCH_X64_STRINS_LIST.contains(currentOsArch.trim().toLowerCase())) {
               matches = true;
           } else if(OS_ARCH_X86_STRINS_LIST.contains(supportedOsArch.trim().toLowerCase())
                   && OS_ARCH_X86_STRINS_LIST.contains(currentOsArch.trim().toLowerCase())) {
               matches = true;
           } else if(OS_ARCH_SOLARIS_SPARC_STRINS_LIST.contains(supportedOsArch.trim().toLowerCase())
                   &&  OS_ARCH_SOLARIS_SPARC_STRINS_LIST.contains(currentOsArch.trim().toLowerCase())) {
               matches = true;
           }
        }
        return matches;
    }
    
    
    /**
     * Utility method to check if OS being used is SPARC
     * @return true if SPARC false otherwise
     */
    public static boolean isSPARCPlatform() {
        String osName = System.getProperty("os.name");
        // Requires a SunOS name and an os.arch of exactly "sparc", ignoring case.
        return osName != null && isSunPlatform(osName) && SPARC_ID.equalsIgnoreCase(System.getProperty("os.arch"));
    }
}
