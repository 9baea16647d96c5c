package com.obroren.efcm.event;

/** A class that implements this interface is a type of event filter. */
public interface IEventFieldFilter {

	/**
     * qualifies groups to be filtered
     * 
	 * @return the event group to be filtered
	 */
	public String getFieldName();

}
