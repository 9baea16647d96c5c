package com.obroren.hba.valueobj;

import java.util.Arrays;

/**
 * In order to compare to arrays, we put the arrays in the VO object and call the equals method of this class.
 * This methods checks if the data in the arrays are same or not.
 */
public class ArrayEquals {
    private ArrayEquals() {
    }
    /**
     * Arrays.deepEquals treats two null arrays as equal, a null and a non-null array as unequal,
     * and compares nested arrays element by element.
     */
    public static boolean equals(Object[] objArray1, Object[] objArray2) {
        return Arrays.deepEquals(objArray1, objArray2);
    }

}
