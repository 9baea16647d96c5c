package com.obroren.efcm.util;

/**
 * Immutable-by-copy wrapper around a byte array, usable as a map key or sort key. Equality and
 * hash depend only on the bytes' content.
 */
public final class ByteArray implements Comparable {

    private byte[] data;

    /** Hash code is lazily computed when {@link #hashCode()} is called. */
    private transient int hashCode = -1;

    /** String is lazily computed when {@link #toString()} is called. */
    private transient String hexString = null;

    static final byte EMPTY_BYTE_ARRAY[] = new byte[0];

    /**
     * Lexicographic order on signed byte values, with a shorter prefix sorting first. For example,
     * {1, (byte)0xff} sorts before {1, 1} because 0xff is -1 as a signed byte. Neither argument
     * may be null.
     */
    public static final int compare (byte [] bytes1, byte [] bytes2) {
	int minlen = bytes1.length;
	int diff = minlen - bytes2.length;

	// diff > 0 means bytes1 is longer, so only the shared prefix of bytes2's length is scanned.
	if (diff > 0) {
	    minlen = bytes2.length;
	}
	for (int i = 0; i < minlen; i++) {
	    if (bytes1[i] != bytes2[i]) {
		return bytes1[i] - bytes2[i];
	    }
	}
	// All shared bytes match, so the length difference decides: {1, 2} against {1, 2, 3} gives -1.
	return diff;
    }

    /**
     * Content equality with a length check first. Neither argument may be null.
     */
    public static final boolean equals (byte [] bytes1, byte [] bytes2) {	
	int len = bytes1.length;
	if (len != bytes2.length) {
	    return false;
	}
	// Scans from the last index down; the scan order does not affect the result.
	while (len-- > 0) {
	    if (bytes1[len] != bytes2[len]) {
		return false;
	    }
	}
	return true;
    }

    /** Create a new <code>ByteArray</code> using the bytes specified. A copy
     * of the supplied byte array is saved. NOTE : A <code>new byte[0]</code>
     * is saved if the supplied parameter is null.
     */
    public ByteArray (byte[] bytes) {
        // A null input is stored as the shared empty array, so data is never null afterwards.
        if (bytes == null) {
            data = EMPTY_BYTE_ARRAY;
	} else {
            // The caller's array is copied so later changes to it cannot alter this key's hash or
            // ordering.
            byte[] bytesNow = new byte [ bytes.length ] ;
            System.arraycopy( bytes, 0, bytesNow , 0, bytes.length);
            data = bytesNow;
        }
    }

    /**
     * Compare this byte array to the specified <code>ByteArray</code>.
     * @return A negative integer, zero, or a positive integer depending
     * on whether this byte array sorts before, equal, or after the
     * specified <code>ByteArray</code>.
     */
    public int compareTo(Object object) {
        // Throws ClassCastException for anything other than a ByteArray.
        ByteArray byteArray = (ByteArray) object;
        return compare(data, byteArray.data);
    }

    /**
     * Compare this byte array to the specified byte array.
     * @return true if this array and the given byte array are equal.
     */
    public boolean byteArrayEquals (byte[] rightSide) {
	if(data == null && data.length ==0) {
	    return true;
	}

	// Uses the ordering, so any difference in content or length gives false.
	return compare(data, rightSide) == 0;
    }

    /** Return true if the <code>Object</code> passed is equal to this
     * <code>ByteArray</code>. Results are only defined for <code>Object</code>s
     * that are also <code>ByteArray</code>s. Override of
     * <code>Object.equals(Object)</code>.
     * @param rightSide The <code>Object</code> to compare to this
     * <code>ByteArray</code>.
     */
    public boolean equals(Object rightSide) {
	if (rightSide instanceof ByteArray) {
	    // Consistent with hashCode, since both depend only on the contents of data.
	    return equals(data, ((ByteArray) rightSide).data);
	}

	return false;
    }

    /** Definition for hash code override of <code>Object.hashCode()</code>.
     * Notice that this is not a cryptographic hash code.
     */
    public int hashCode() {
        int h = hashCode;

        // -1 marks "not yet computed". A content hash that is itself -1 is simply recomputed on
        // every call, with the same result.
        if (h == -1) {
            int len = data.length;
            h = 0;

            for (int i = 0; i < len; i++) {
                // Same recurrence as String.hashCode, but over signed bytes. For example, {1, 2}
                // gives 31*1 + 2 = 33.
                h = 31 * h + data[i];                   // Use a prime number
            }

            hashCode = h;
        }

        return h;
    }

    /**
     * Return the number of elements in this byte array.
     */
    public int length() {
        return data.length;
    }

    /**
     * Return a copy of the byte array used in the class.
     */

    public byte[] getBytes() {
        byte [] temp = data;
        // A fresh copy is returned so callers cannot modify the internal bytes.
        byte [] tempnow = new byte [ data.length ] ;
        System.arraycopy(temp, 0, tempnow , 0 , temp.length);
        return tempnow;
    }

    /**
     * Returns a hexadecimal string representation of this byte array.
     * Results are only defined for <code>Object</code>s that are
     * also byte arrays. Override of <code>Object.toString()</code>.
     */
    public String toString() {
        // Cached on first use; this is valid because data never changes after construction.
        if (hexString == null) {
            hexString = StringUtil.toHexString(data, data.length, ':');
        }

        return hexString;
    }

    public static void main (String [] args) {
	byte []b1 = { 1, 3, (byte) 0xff, 5};
	byte []b2 = { 1, 3, (byte) 0xff, 5};	
	byte b3[] = {2};

	ByteArray bytearray1 = new ByteArray(b1);
	ByteArray bytearray2 = new ByteArray(b2);
	ByteArray bytearray3 = new ByteArray(b3);

	System.out.println("First : toString() - " + bytearray1 + ", hashCode - " + bytearray1.hashCode());
	System.out.println("Second : toString() - " + bytearray2 + ", hashCode - " + bytearray2.hashCode());
	System.out.println("Third : toString() - " + bytearray3 + ", hashCode - " + bytearray3.hashCode());
	

	System.out.println(bytearray1 + " equals " + bytearray2 + " : " + bytearray1.equals(bytearray2));
	System.out.println(bytearray2 + " equals " + bytearray1 + " : " + bytearray2.equals(bytearray1));

	System.out.println(bytearray1 + " compareTo " + bytearray2 + " : " + bytearray1.compareTo(bytearray2));
	System.out.println(bytearray2 + " compareTo " + bytearray1 + " : " + bytearray2.compareTo(bytearray1));

	System.out.println(bytearray1 + " equals " + bytearray3 + " : " + bytearray1.equals(bytearray3));
	System.out.println(bytearray3 + " equals " + bytearray1 + " : " + bytearray3.equals(bytearray1));

	System.out.println(bytearray1 + " compareTo " + bytearray3 + " : " + bytearray1.compareTo(bytearray3));
	System.out.println(bytearray3 + " compareTo " + bytearray1 + " : " + bytearray3.compareTo(bytearray1));

    }
}
