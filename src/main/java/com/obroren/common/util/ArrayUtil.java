package com.obroren.common.util;

import java.util.Arrays;
import java.util.Vector;

public class ArrayUtil {

	/**
	 * Discourage instantiation
	 */
	private ArrayUtil() {}
	
	/**
	 * Print an int array, without line-breaks, to System.out.
	 * <br>Same as print(array, -1);
	 * @param array int[]
	 */
	public static void print(int[] array) {
		print(array, -1);
	}
	
	/*
	 * Print an int array to System.out.
	 * <br>If the number of elements printed on a line == breakEvery,
	 * then a line break is printed.
	 * 
	 * So to print, 4 elements per line, do:
	 * print (array, 4);
	 */
	public static void print(int[] array, int breakEvery) {
		if (array == null) {
			return;
		}
		
		System.out.println (toString(array, breakEvery));
	}
	
	/*
	 * Print an int array to String, without line-breaks.
	 */
	public static String toString(int[] array) {
		return toString(array, -1);

	}
	
	/**
	 * Print an int array to String with some options.
	 * @param breakEvery If breakEvery <=0, no line-breaks will occur.
	 * Otherwise a line-break is added after every breakEvery elements.
	 */
	public static String toString(int[] array, int breakEvery) {
		if (array == null) {
			return null;
		}
		
		// The counter advances only inside the append calls, so every pass of the outer loop
		// consumes at least one element and the loop ends.
		int counter = 0;
		StringBuffer buf = new StringBuffer();
		while (counter < array.length) {
			// With breakEvery of zero or less, elements are joined by ", " and the last one gets
			// no separator, so {1,2,3} gives "1, 2, 3".
			if (breakEvery <= 0) {
				buf.append(array[counter++]);
				if (counter != array.length) {
					buf.append(", ");
				}
				continue;
			}
			// Each pass writes one line of up to breakEvery elements, and the last line may be
			// shorter.
			for (int bk=0; bk < breakEvery && counter < array.length; bk++) {
				buf.append(array[counter++]);
				// bk never reaches breakEvery inside this loop, so this test is always true and
				// every element is followed by ", ", the last one included. With breakEvery 2,
				// {1,2,3} gives "1, 2, \n3, \n".
				if (bk != breakEvery) {
					buf.append(", ");
				}
			}
			// A line break is written after every line, the last one included, so output in this
			// mode always ends in "\n".
			buf.append("\n");
		}
		
		return buf.toString();
	}
	
	/*
	 * Print an Object array, without line breaks, to System.out.
	 */
	public static void print(Object[] array) {
		print (array, -1);
	}
	
	/*
	 * Print an Object array to System.out.
	 * <br>If the number of elements printed on a line == breakEvery,
	 * then a line break is printed.
	 * 
	 * So to print, 4 elements per line, do:
	 * print (array, 4);
	 */
	public static void print(Object[] array, int breakEvery) {
		if (array == null) {
			return;
		}
		
		System.out.println (toString(array, breakEvery));
	}
	
	/**
	 * Prints an Object array as a String, without line breaks.
	 * 
	 * @see #toString(int[], int)
	 */
	public static String toString(Object[] array) {
		return toString(array, -1);
	}
	
	/*
	 * Print an Object array to String with some options.
	 */
	public static String toString(Object[] array, int breakEvery) {
		if (array == null) {
			return null;
		}
		
		int counter = 0;
		StringBuffer buf = new StringBuffer();
		// The Object version uses the same layout rules as toString(int[], int), and each element
		// is rendered through string concatenation, so a null element shows as "null".
		while (counter < array.length) {
			if (breakEvery <= 0) {
				buf.append(array[counter++]);
				if (counter != array.length) {
					buf.append(", ");
				}
				continue;
			}
			for (int bk=0; bk < breakEvery && counter < array.length; bk++) {
				buf.append(array[counter++]);
				if (bk != breakEvery) {
					buf.append(", ");
				}
			}
			buf.append("\n");
		}
		
		return buf.toString();
	}
	
	/**
	 * Joins the rows of several tables into one table.
	 * The row width is taken from the first non-empty table.
	 */
	public static Object[][] createArray (Object[][][] array) {
		if (array == null || array.length == 0) {
			return null;
		}
		
		boolean print = false;
		
		int totalRows = 0;
		// A value of -1 means no non-empty table has been seen yet, so the width comes from row 0
		// of the first non-empty table.
		int elementLength = -1;
		for (int i=0; i < array.length; i++) {
			Object[][] sub = array[i];
			if (sub != null) {
				// Later tables are assumed to have rows at least this wide. Extra columns are
				// dropped, and a shorter row throws while copying.
				if (elementLength == -1 && sub.length > 0) {
					elementLength = sub[0].length;
				}
				totalRows += sub.length;
			}
		}
		// When every table is null there is no width to use, so the result is null rather than an
		// empty table.
		if (elementLength == -1) {
			return null;
		}
		if (print) System.out.println ("element length="+elementLength);
		// Rows are copied in input order, table by table. Tables of 2 and 3 rows give a 5-row
		// result.
		Object[][] out = new Object[totalRows][elementLength];
		
		int index = 0;
		
		if (print) {
			System.out.println ("in array:");
		}
		for (int i=0; i < array.length; i++) {
			Object[][] sub = array[i];
			if (sub != null) {
				for (int j = 0; j < sub.length; j++) {
					for (int k = 0; k < elementLength; k++) {
						if (print) System.out.print(sub[j][k]+",");
						// Only element references are copied, so the result shares its elements
						// with the input tables.
						out[index][k] = sub[j][k];
					}
					index++;
				}
				if (print) System.out.println();
			}
		}
		if (print) {
			System.out.println ("new array:");
			for (int i=0; i < out.length; i++) {
				print (out[i]);
			}
		}
		return out;
	}
	
	/**
	 * Takes an array of int[]'s and creates one big int[] for all of them.
	 * This merely calls initArray(null, arrays, true);
	 * <br>This method will remove duplicates.  If you don't want some duplicates
	 * removed from your int[], then use the other calls.
	 */
	public static int[] createArray(int[][] arrays) {
		return initArray(null, arrays, true);
	}
	
	/**
	 * This call is the same as createArray(), except an int[] to fill may be passed in.
	 * <br>If it is null, an array large enough for all input values is created.
	 * Otherwise it must be large enough to hold all input values.
	 */
	public static int[] initArray(int[] value, int[][] array, boolean removeDuplicates) {
		if (array == null)
			return null;
		
		int index = 0;
		int size = 0;
		boolean printTest = false;
		
		// When no target is given, it is sized to the exact total of all input lengths. A null
		// sub-array throws here and in the copy loop below.
		if (value == null) {
			for (int i=0; i < array.length; i++) {
				size += array[i].length;
			}
			value = new int[size];
		}
		
		if (printTest) System.out.println ("****in arrays:");
		for (int i=0; i < array.length; i++) {
			int[] sub = array[i];
			if (printTest) print (sub);
			for (int j=0; j < sub.length; j++) {
				// A caller-supplied target must have room for every input value. Any slots past
				// the copied values keep their old contents and take part in duplicate removal.
				value[index++] = sub[j];
			}
		}
		if (removeDuplicates) {
			// Duplicate removal also sorts the values, so the input order is lost whenever
			// removeDuplicates is true.
			value = DiscardDuplicates(value);
		}
		if (printTest) {
			System.out.println ("****out array:");
			print (value);
		}
		
		return value;
	}
	
	/**
	 * Sorts the array, discards duplicate ints and returns the resulting int[].
	 */
	public static int[] DiscardDuplicates(int[] array) {
		
		// first sort the array
		Arrays.sort(array);
		
		// The sort above runs before this null test, so a null array fails in the sort and never
		// reaches the return.
		if (array == null || array.length < 2) {
			return array;
		}
		
		Vector vector = new Vector();
		vector.addElement(new Integer(array[0]));
		// This works only because the array is sorted, which puts equal values next to each other.
		// Sorted {3,1,3,2} gives {1,2,3}.
		int last = array[0];
		for (int i=1; i < array.length; i++) {
			if (array[i] != last) {
				vector.addElement(new Integer(array[i]));
			}
			last = array[i];
		}

		return vectorToIntArray(vector);
	}

	/**
	 * An empty array gives null here, not an empty Vector.
	 */
	public static Vector arrayToVector (int[] values) {
		if (values == null || values.length == 0) {
			return null;
		}
		
		Vector vector = new Vector(values.length);
		for (int i=0; i < values.length; i++) {
			vector.addElement(new Integer(values[i]));
		}
		
		return vector;
	}

	/**
	 * Every element must be an Integer, or the cast throws.
	 */
	public static int[] vectorToIntArray(Vector values) {
		int size = values.size();
		int[] value = new int[size];
		for (int i=0; i < size; i++) {
			value[i] = ((Integer) values.elementAt(i)).intValue();
		}
		return value;
	}
	
	/**
	 * Search an array, from the end, for an object equal to the one passed in.
	 * @return the index of the object in the array, else -1
	 */
	public static int search(Object[] array, Object obj) {
		// The scan runs from the end, so with repeated equal elements the highest index wins. A
		// null element throws when it is reached, unless a match is found after it first.
		int index = array.length-1;
		while (index >= 0) {
			if (array[index].equals(obj))
				break;
			index--;
		}
		return index;
	}

	/**
	 * Remove a row from an array of rows.
	 * <br>This is a little simpler than {@link #removeRows(Object[], Vector, Object[])}.
	 * <br>The original array will not be modified; the remaining rows are
	 * copied into 'value'.
	 * @param array - The original list of rows.  This is not modified
	 * by this call.
	 * @param row the row to remove.
	 * @param value the result.  Its length must be array.length-1.
	 * @return true if the row was removed, else false.
	 */
	public static boolean removeRow(Object[] array, int row, Object[] value) {
		Vector vector = new Vector();
		vector.addElement(new Integer(row));
		return removeRows(array, vector, value);
	}

	/**
	 * Remove rows from an array of rows.
	 * <br>The original array will not be modified; the remaining rows are
	 * copied into 'target'.
	 * @param value - The original list of rows.  This is not modified
	 * by this call.
	 * @param vectorToRemove a Vector of integers, indicating row-
	 * positions to remove.  This vector must be sorted in ascending
	 *  order.  
	 * @param target the result.  Its length must be value.length minus
	 * the number of rows to remove.
	 * @return true if the rows were removed, else false.
	 * @see #removeRow(Object[], int, Object[])
	 */
	public static boolean removeRows(Object[] value, Vector vectorToRemove, Object[] target) {
		if (vectorToRemove == null || value == null || target == null)
			return false;
		
		int numToRemove = vectorToRemove.size();
		// The target length must equal exactly value.length minus the number of rows removed, and
		// any mismatch returns false without copying anything.
		if (numToRemove == 0 || numToRemove > value.length || target.length != value.length-numToRemove) {
			return false;
		}
		
		// find ranges of values not to be thrown out
		int start = 0;
		int targetIndex = 0;
		for (int i=0; i < numToRemove; i++) {
			int toRemove = ((Integer) vectorToRemove.elementAt(i)).intValue();
			// Row indices must be strictly ascending, and a repeated index also fails this test.
			// An index at or past value.length is not checked here and fails in arraycopy. Part of
			// the target may already be written when either of these throws.
			if (toRemove < start) {
				throw new IllegalArgumentException("Vector of rows is not in ascending order"+vectorToRemove);
			}
			// This is the count of rows kept between the previous removed row and this one.
			// Removing {1,3} from 5 rows copies [0], then [2], then [4] below.
			int num = toRemove-start;
			if (num != 0)
				System.arraycopy(value, start, target, targetIndex, num);
			start = toRemove+1;
			targetIndex += num;
		}
		// now copy the last chunk of data over
		int num = value.length-start;
		if (num != 0)
			System.arraycopy(value, start, target, targetIndex, num);
		
		return true;
	}

	/**
	 * Adds an object to the end of an array.
	 * The array 'arr' is not modified.  Instead, 'out' is filled with the
	 * references of 'arr' followed by the added object.
	 * @param arr The original array
	 * @param obj The object to add to the array.
	 * @param out The result.  This must be exactly the right size which is
	 * arr.length+1.
	 * @return true if successful, else false.
	 */
	public static boolean addObject(Object[] arr, Object obj, Object[] out) {
		return addObjects(arr, new Object[] {obj}, out);
	}
	
	/**
	 * Similar to {@link #addObject(Object[], Object, Object[])}.
	 */
	public static boolean addObjects(Object[] arr, Object[] toAdd, Object[] out) {
		if (toAdd == null || arr == null || out == null)
			return false;
		
		int numToAdd = toAdd.length;
		// Adding nothing counts as a failure and returns false. The output must be exactly
		// arr.length plus toAdd.length long.
		if (numToAdd == 0 || out.length != arr.length+numToAdd) {
			return false;
		}
		
		// 1) install first n (arr.length) rows
		System.arraycopy(arr, 0, out, 0, arr.length);
		// 2) append the new rows to the end
		System.arraycopy(toAdd, 0, out, arr.length, numToAdd);
		
		return true;
	}
}
