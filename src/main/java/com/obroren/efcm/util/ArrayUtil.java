package com.obroren.efcm.util;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;

/**
 * ArrayUtil is a class to provide common utilities for the manipulation of
 * objects in arrays.
 *
 */
public class ArrayUtil {

    /**
     * Returns a new non-null array built from the objects of the two given
     * arrays which must be of the same type. The new array that is returned
     * does not reference either of the arrays given as input nor do they
     * reference each other.
     *
     * @param o1 the first array to copy into the new array
     * @param o2 the second array to copy into the new array
     *
     * @throws IllegalArgumentException when either o1 or o2 are null
     * @throws IllegalArgumentException when the component type of one or both
     *    of the arrays is null
     *
     * @return the new concatenated array
     */
    public static Object concat (Object o1, Object o2) {
        // Both arguments must be non-null arrays. A non-array o2 makes Array.getLength throw
        // IllegalArgumentException.
        if (o1 == null || o2 == null) {
            throw new IllegalArgumentException();
        }
        // The result type comes from o1 alone. Elements of o2 must be assignable to it, or
        // arraycopy throws ArrayStoreException.
        Class type = o1.getClass().getComponentType();
        if (type == null) {
            throw new IllegalArgumentException();
        }

        int sizeA = Array.getLength(o1);
        int sizeB = Array.getLength(o2);

        // For example, lengths 2 and 3 give a 5-element array, with o2 copied starting at index 2.
        Object out = Array.newInstance(type, sizeA + sizeB);

        System.arraycopy(o1, 0, out, 0, sizeA);
        System.arraycopy(o2, 0, out, sizeA, sizeB);

        return out;
    }

    /**
     * Returns a copy of the given array. The array returned is a new instance
     * of an array that contains references to the same elements. This means
     * that changes made to the newly returned array will not affect the old
     * array and vice versa. However, if the elements by themselves are mutable
     * then changes made to the any one will affect all copies.
     *
     * @param array the array to be copied
     *
     * @return a copy of the given array
     */
    public static Object[] copy (Object[] array) {
        int len = array.length;
        // The runtime component type is used, so a copied String[] can still be cast back to
        // String[].
        Object[] arry = (Object[]) Array.
            newInstance(array.getClass().getComponentType(), len);
        System.arraycopy(array, 0, arry, 0, len);
        return arry;
    }

    /**
     * Returns an array of the given class type with the objects contained
     * within the given collection.
     *
     * @param stuff the collection to copy into the new array
     * @param type the class of the new array
     *
     * @return array of objects in the given collection of the given type
     */
    public static Object[] toArray (Collection stuff, Class type) {
        // The array is sized exactly, so toArray fills this instance. Elements that are not of the
        // given type cause ArrayStoreException.
        Object[] arry = (Object[]) Array.newInstance(type, stuff.size());
        stuff.toArray(arry);
        return arry;
    }

    /**
     * Returns a new array with the elements of the given array plus newObj
     * appended to the end of it. The types of newObj and the given array must
     * match as shown below:<p>
     *
     * <code>
     * A[] a = new A[5];
     * B b = new B();
     * a = add(a, b) // must NOT throw a ClassCastException
     * </code><p>
     *
     * @param oldArray the array to append to
     * @param newObj the object to append
     *
     * @return new array with elements of the old array plus newObj
     */
    public static Object[] add (Object[] oldArray, Object newObj) {
        // newObj must be assignable to the array's runtime component type, or the store below
        // throws ArrayStoreException.
        Object[] arry = (Object[]) Array.
            newInstance(oldArray.getClass().getComponentType(),
                        oldArray.length + 1);
        System.arraycopy(oldArray, 0, arry, 0, oldArray.length);
        arry[oldArray.length] = newObj;
        return arry;
    }

    /**
     * Returns a new array constructed from the elements of the given array
     * that fall between <code>start</code> and <code>start + len</code> in that
     * array. If len is 0 then all elements are included in the new array, i.e.
     * elements with indices [start..array.length - 1] are copied.
     *
     * @param array the array from which to extract a sub array
     * @param start the index to begin copying from
     * @param len the number of elements to include in the new array or 0 for
     * until the end of the given array
     *
     * @return a new array with elements between start and len from the given
     * array
     */
    public static Object[] slice (Object[] array, int start, int len) {
        // A len of 0 means "to the end". For length 5, start 2 gives 3 elements, indices 2 to 4. A
        // negative result is clamped to an empty array. If start + len exceeds the length,
        // arraycopy throws.
        len = (len == 0) ? (array.length -  start) : len;
        len = Math.max(0, len);
        Object[] arry = (Object[]) Array.
            newInstance(array.getClass().getComponentType(), len);
        if (len > 0) {
            System.arraycopy(array, start, arry, 0, len);
        }//end if
        return arry;
    }

    /**
     * Adds all the elements of the given array to the given collection.
     *
     * @param collection the collection to add to
     * @param array the array of elements to add
     *
     * @return the given collection itself
     */
    public static Collection addAll (Collection collection, Object[] array) {
        for (int i = 0; i < array.length; i++) {
            collection.add(array[i]);
        }//end for

        return collection;
    }

    /**
     * Returns a textual description of the given array.  The string
     * returned contains only the first n elements of the array and
     * will not, of course, include any indices, if specified, as part
     * of an array. The elements returned will be separated by commas
     * and organized in the same order as in the array passed in, i.e.
     * the 0th element will be the first element in the string followed
     * the 1st element and so forth.
     * <p>
     *
     * If the given array's length is less than n then the whole array is
     * returned, otherwise the first n items are returned. If the array passed
     * in is null then "[null]" is returned.
     *
     * @param arry the array of objects to convert to a string
     * @param n the number of elements including from the array to include
     * in the output string
     *
     * @return a string containing the first n elements in the given array.
     */
    public static String toString(Object[] arry, int n) {
        if (arry == null) {
            return "[null]";
        }

        // An n of zero or less yields "". There are no brackets: ["a","b","c"] with n = 2 gives
        // "a, b".
        if (n > arry.length) {
            n = arry.length;
        }//end if

        StringBuffer b = new StringBuffer();

        for (int i = 0; i < n; i++) {
            b.append(arry[i]).append(", ");
        }//end for

        // Drop the trailing separator, if any element was appended
        if (b.length() >= 2) {
            b.setLength(b.length() - 2);
        }//end if

        return b.toString();
    }

    /**************************************************************************
     * Returns the first unused int that is greater than or equal to the given
     * start. The array is search in an unspecified order. That is, the method
     * expects nothing of the list provided, i.e. the list can be sorted or
     * unsorted. The method expects that each number in the array is represent
     * a number in use up to the array itself.
     *
     * @param array the list of numbers to search
     * @param start the starting point to begin the search
     *
     * @return the first number after start not in the given array or -1 if
     * all numbers are in the given list
     *************************************************************************/
    public static int getFirstFree(int[] array, int start) {
        // Sorts the caller's array in place. An empty array means start itself is free.
        Arrays.sort(array);
        if (array.length == 0) {
            return start;
        }//end if
        // The search runs one past the larger of start and the highest value in use, so a free
        // value exists. For example, {0,1,2} with start 0 gives end 3 and returns 3. If the
        // maximum is Integer.MAX_VALUE, the +1 wraps and -1 is returned.
        int end = Math.max(start, array[array.length - 1]) + 1;
        return getFirstFree(array, start, end);
    }//end method

    /**
     * Returns the first unused int from start to end (inclusive) where all
     * values are in the space of int integers, i.e. must be between
     * Integer.MIN_VALUE and Integer.MAX_VALUE. The array is search in an
     * unspecified order. That is, the method expects nothing of the list
     * provided, i.e. the list can be sorted or unsorted.
     *
     * @param array the list of numbers to search
     * @param start the starting point to begin the search
     * @param end the ending point to use to search
     *
     * @return the first number after start not in the given array or -1 if
     * all numbers are in the given list
     */
    public static int getFirstFree(int[] array, int start, int end) {
        // Sorting is required for binarySearch and changes the caller's array. Each candidate
        // costs one binary search.
        Arrays.sort(array);
        for (int i = start; i <= end; i++) {
            if (Arrays.binarySearch(array, i) < 0) {
                return i;
            }//end if
        }//end for

        return -1;
    }//end method

    /**************************************************************************
     * Returns the first unused long that is greater than or equal to the given
     * start. The array is search in an unspecified order. That is, the method
     * expects nothing of the list provided, i.e. the list can be sorted or
     * unsorted. The method expects that each number in the array is represent
     * a number in use up to the array itself.
     *
     * @param array the list of numbers to search
     * @param start the starting point to begin the search
     *
     * @return the first number after start not in the given array or -1 if
     * all numbers are in the given list
     *************************************************************************/
    public static long getFirstFree(long[] array, long start) {
        Arrays.sort(array);
        if (array.length == 0) {
            return start;
        }//end if
        // Same bound as the int version. A maximum of Long.MAX_VALUE wraps, so -1L is returned.
        long end = Math.max(start, array[array.length - 1]) + 1L;
        return getFirstFree(array, start, end);
    }//end method

    /**
     * Returns the first unused long from start to end (inclusive) where all
     * values are in the space of long integers, i.e. must be between
     * Long.MIN_VALUE and Long.MAX_VALUE.
     *
     * @param array the list of numbers to search, one must be unused
     * @param start the starting point to begin the search
     * @param end the ending point to use to search, must exceed the space
     * provided by the objects in the given array
     *
     * @return the first number after start not in the given array or -1 if all
     * numbers are in the given list
     */
    public static long getFirstFree(long[] array, long start, long end) {
        Arrays.sort(array);
        for (long i = start; i <= end; i++) {
            if (Arrays.binarySearch(array, i) < 0) {
                return i;
            }//end if
        }//end for

        return -1L;
    }//end method
}//end class
