/*
 * Distinct integer vendor identifiers, 1 through 4, as interface constants.
 */
package com.obroren.efcm.util;

import java.io.Serializable;

public interface VendorIds extends Serializable {
    public final static int MCDATA = 1;
    public final static int OBROREN = 2;
    public final static int QLOGIC = 3;
    public final static int CISCO = 4;
}
