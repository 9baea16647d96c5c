package com.obroren.hba.dataobj;

/**
 * Port type codes. The values are fixed numbers and are not consecutive: 4 and 9 through 19 are
 * not defined here. Compare against these constants rather than deriving codes by arithmetic.
 */
public interface PortTypeConstants {

    /**
     * UNKNOWN     : 	The port type is unknown.
     * OTHER       : 	The port may be something other than listed below.
     * NOTPRESENT  : 	The port is not present.
     * NPORT       : 	N Port
     * NLPORT      : 	NL Port
     * FLPORT      : 	FL Port
     * FPORT       : 	F Port
     * LPORT       : 	L Port
     * PTP         : 	Point to point
     */
    int UNKNOWN     = 1;

    int OTHER       = 2;

    int NOTPRESENT  = 3;

    int NPORT       = 5;

    int NLPORT      = 6;

    int FLPORT      = 7;

    int FPORT       = 8;

    int LPORT       = 20;

    int PTP         = 21;

}
