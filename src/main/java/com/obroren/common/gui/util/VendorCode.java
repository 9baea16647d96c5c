/*
 * Holds one lookup row for Vendor and tests an 8-byte WWN against it in one of two modes fixed by
 * the constructor. One mode compares three stored bytes with WWN bytes 2 to 4; the other compares
 * a 16-digit hex pattern in which 'X' matches any digit.
 */
package com.obroren.common.gui.util;

/**
 * Object which represents an OUI/NodeNames-Vendor Association.
 */
class VendorCode
{
    // Instance Variables ---------------------------------------------------
    public byte[] m_oui;                   // The 3 byte IEEE assigned ID.
    public int m_vendorId;                 // The vendor category.
    public String m_vendorName;
    public char[] m_cwwn;                  // 16 hex digit WWN pattern, 'X' matches any digit.
    /**
     * Set only by the constructors; equals(byte[]) reads only the field that this mode fills.
     */
    private boolean m_bOuiDecode;          // True if decoding WWN from OUI.

    // Constructors ---------------------------------------------------------

    /**
     * Constructor
     */
    public VendorCode(byte[] oui, int vendorId, String vendorName)
    {
        m_oui = oui;
        m_vendorId = vendorId;
        m_vendorName = vendorName;
        m_bOuiDecode = true;
    }

    /**
     * Constructor
     */
    public VendorCode(int vendorId, String vendorName, char[] cwwn)
    {
        m_vendorId = vendorId;
        m_vendorName = vendorName;
        m_cwwn = cwwn;
        m_bOuiDecode = false;
    }

    /**
     * Return true if the specified 8 byte WWN matches this vendor code.
     */
    public boolean equals(byte[] wwn)
    {
        // err holds the match result: true means the WWN matches this row.
        boolean err = false;
        if (m_bOuiDecode == true)
        {
            int i;
            // Stops at the first differing byte, so reaching i == 3 means all three matched; wwn
            // must have at least five bytes.
            for (i = 0; i < 3 && m_oui[i] == wwn[2+i]; i++);
            if (i == 3)
            {
                err = true;
            }
        }
        else if (m_cwwn != null && m_cwwn.length == 16)
        {
            // A pattern of any other length skips this branch and never matches.
            char[] cwwn = convertWWNFromByteArrayToCharArray(wwn);
            err = true;
            for (int i = 0; i < 16; i++)
            {
                if (m_cwwn[i] != 'X' && m_cwwn[i] != cwwn[i])
                {
                    err = false;
                    break;
                }
            }
        }

        return err;
    }

    public char[] convertWWNFromByteArrayToCharArray(byte[] wwn)
    {
        char[] cwwn = new char[16];

        for (int i = 0; i < 8; i++)
        {
            // toHexString sign-extends the byte, so 0xe8 gives "ffffffe8" and 0x05 gives "5";
            // padding and the two-character cut below yield "e8" and "05".
            String str = Integer.toHexString(wwn[i]);
            while (str.length() < 2)
            {
                str = "0" + str;
            }
            if (str.length() > 2)
            {
                str = str.substring(str.length()-2,str.length());
            }
            cwwn[i*2] = str.charAt(0);
            cwwn[(i*2)+1] = str.charAt(1);
        }

        return cwwn;
    }
}
