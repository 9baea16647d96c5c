package com.obroren.efcm.util;

import java.io.Serializable;
import java.util.Comparator;

public class BooleanComparator implements Comparator,Serializable {

    private static BooleanComparator _instance = null;

    public static BooleanComparator getInstance() {
        if (_instance == null) {
            _instance = new BooleanComparator();
        }//end if
        return _instance;
    }//end method

    /**
     * @return the same singleton
     */
    public Object clone() {
        return this;
    }//end method

    /**
     * @return true values come before false ones; nulls come last.
     */
    public int compare(Object o1, Object o2) {
        // o2 is tested first, so compare(null, null) returns -1.
        if (o2 == null)
            return -1;
        if (o1 == null)
            return 1;
        // Arguments that are not Boolean throw ClassCastException.
        Boolean b1 = (Boolean)o1;
        Boolean b2 = (Boolean)o2;
        if (b1.booleanValue()) {
            if (!b2.booleanValue())
                return -1;
        }
        else {
            if (b2.booleanValue())
                return 1;
        }//end if
        return 0;
    }//end method

    /**
     * @return true if other is an BooleanComparator.
     */
	public boolean equals(Object o) {
		// Equality is by class only, so any two instances compare equal.
		if (o == null || this.getClass() != o.getClass())
			return false;
		return true;
    }//end method
}//end class
