package com.obroren.efcm.util;

/**
 * Holds an adapter, loop and array number, all 0-based. Equality and hashing use only these three,
 * because loopStr is derived from loop.
 */
public class ESSArrayIdentifier {

	//-------------------------------------------------------------------------
	//                             INSTANCE VARIABLES
	//-------------------------------------------------------------------------
	/**
	 * adapter
	 */
	private int adapter; //0 based

	/**
	 * Loop string (e.g. A)
	 */
	private String loopStr = "A"; // 'A' is the default

	/**
	 * Internal loop identifier
	 */
	private int loop; //0 based

	/**
	 * Array number identifier
	 */
	private int arrayNumber; //0 based
	
	//-------------------------------------------------------------------------
	//                             CONSTRUCTORS
	//-------------------------------------------------------------------------
	/**
	 * @param adapter
	 * @param loop
	 * @param arrayNumber
	 */
	public ESSArrayIdentifier(int adapter, int loop, int arrayNumber) {
		_setData(adapter, loop, arrayNumber);
	}

	//-------------------------------------------------------------------------
	//                       SET / GET / EXIST METHODS
	//-------------------------------------------------------------------------
	private void _setData(int adapter, int loop, int arrayNumber) {
		//the internal loop range is 0 to n
		this.loop = loop;

		//the internal adapter range is 0-n
		this.adapter = adapter;

		//the internal array number range is 0 - n
		this.arrayNumber = arrayNumber;

		//the loop id can be A-Z, hence we are using the char
		char loopId = (char) ((int) 'A' + loop);
		// Loop 0 maps to "A" and loop 1 to "B". A loop above 25 gives characters beyond 'Z', and a
		// negative loop gives characters below 'A'.
		this.loopStr = String.valueOf(loopId);
	}

	//Get as is
	public int getAdapter() {
		return this.adapter;
	}

	public int getAdapterForPresentation() {
		return -1;
	}

	//get as is
	public int getLoop() {
		return loop;
	}

	//return a string representation of the loop
	//e.g. looId = 1 will return B
	public String getLoopString() {
		return loopStr;
	}

	//return the array number as is
	public int getArrayNumber() {
		return arrayNumber;
	}

	//return the array number (+1) For Presentation
	public int getArrayNumberForPresentation() {
		// Array number 0 is shown as 1.
		return this.arrayNumber + 1;
	}
	
	//get the cluster
	public int getCluster() {
		//the internal array number ranges from 0 - n 
		//and the cluster number only 0 - 1
		return ((arrayNumber + 1) % 2);
	}

	//get the cluster for presentation
	public int getClusterForPresentation() {
		// Shifts the cluster to 1-based, so array number 0 shows as cluster 2.
		return (getCluster() + 1);
	}

	public String toString() {
		return  "ESSArrayIdentifier(" + 
			    "adapter=" + getAdapter() +
		        ", loop=" + getLoop() + 
		        ", arrayNumber=" + getArrayNumber() + 
		        ", cluster=" + getCluster() + 
		        ")";
	}
	
	//create an Array Label 
	public String getArrayLabelForPresentation() {
		// The label is adapter.cluster.loop.array. For example, an internal array number of 2 on
		// loop 1 gives a label ending in ".2.B.3".
		StringBuffer sb = new StringBuffer();
		sb.append(getAdapterForPresentation()).append(".");
		sb.append(getClusterForPresentation()).append(".");
		sb.append(getLoopString()).append(".");
		sb.append(getArrayNumberForPresentation());
		return sb.toString();
	}

	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof ESSArrayIdentifier))
			return false;

		final ESSArrayIdentifier ess_array_int_id = (ESSArrayIdentifier) o;

		if (adapter != ess_array_int_id.adapter)
			return false;
		if (arrayNumber != ess_array_int_id.arrayNumber)
			return false;
		if (loop != ess_array_int_id.loop)
			return false;

		return true;
	}

	/**
	 * Combines the same three fields that equals compares, so equal identifiers always hash alike.
	 */
	public int hashCode() {
		int result;
		result = adapter;
		result = 29 * result + loop;
		result = 29 * result + arrayNumber;
		return result;
	}

}
