/*
 * Plain holder for a cause string and a sub-category string, each with its own setter and getter.
 */
package com.obroren.hba.gui.log;

public class EventDetails {
	
	String cause;
	
	String subCategory;

	
	public void setCause(String cause) {
		this.cause = cause;
	}


	public String getCause() {
		return cause;
	}


	public void setSubCategory(String subCategory) {
		this.subCategory = subCategory;
	}


	public String getSubCategory() {
		return subCategory;
	}

}
