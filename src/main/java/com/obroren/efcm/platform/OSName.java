/*
 * Defines a fixed set of operating-system name constants, each pairing a display name with an
 * integer code, and the constructor is private so no other instances can be made outside this
 * class. The three static lookups pass this class's fully qualified name to AbstractEnumeration,
 * together with a name, a code or nothing, and cast the result back to OSName.
 */
package com.obroren.efcm.platform;

import com.obroren.efcm.util.AbstractEnumeration;
import com.obroren.efcm.util.IEnumeration;
import com.obroren.efcm.util.IImmutable;
import com.obroren.efcm.util.IPubliclyCloneable;

import java.io.Serializable;

/**
 * This class is an enumeration of known Operating System names.
 */
public class OSName extends AbstractEnumeration
implements Serializable, IPubliclyCloneable, IEnumeration, IImmutable {

    static final long serialVersionUID = 1L;

    /**
     * Private constructor
     * @param name - the name
     * @param code - the code
     */
    private OSName(final String name, final int code) {
        super(name,code);
    }

    public static OSName getOSName(final String osName) {
        // The lookup is by the exact name string given, such as "Windows NT"; the result is cast
        // to OSName whatever the superclass returns.
        return (OSName) AbstractEnumeration.getEnumeration(
            OSName.class.getName(),osName);
    }

    public static OSName getOSName(final int osCode) {
        return (OSName) AbstractEnumeration.getEnumeration(
            OSName.class.getName(),osCode);
    }

    public static int getOSNameCount() {
        return AbstractEnumeration.getEnumerationCount(
            OSName.class.getName());
    }

    /**
     * Codes run 1 through 10 in declaration order with no repeats, and each name string differs,
     * so no two constants here share a name or a code.
     */
    public static final OSName SUN_OS = new OSName("SunOS",1);
        
    public static final OSName LINUX_OS = new OSName("Linux",2);
        
    public static final OSName HPUX_OS = new OSName("HP-UX",3);
    
    public static final OSName AIX_OS = new OSName("AIX",4);
    
    public static final OSName WIN_OS = new OSName("Windows",5);
    
    public static final OSName WIN_98_OS = new OSName("Windows 98",6);
    
    public static final OSName WIN_NT_OS = new OSName("Windows NT",7);
    
    public static final OSName WIN_2K_OS = new OSName("Windows 2000",8);
    
    public static final OSName WIN_XP_OS = new OSName("Windows XP",9);
    
    public static final OSName WIN_2003_OS = new OSName("Windows 2003",10);

}
