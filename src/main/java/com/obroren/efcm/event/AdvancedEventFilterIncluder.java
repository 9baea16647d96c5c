package com.obroren.efcm.event;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter class used to include only the desired events. 
 * Put simply, the AdvancedEventFilterIncluder allows the the user to ask
 * what event types or exact event key/values you desire. An event passes
 * only if it passes every contained EventFieldFilter.
 * 
 */
public class AdvancedEventFilterIncluder implements IEventFilter {
	static final int VERSION = 0;

	private List<EventFieldFilter> eventFieldFilterList = new ArrayList<EventFieldFilter>();

	/**
	 * Constructor.
	 */
	public AdvancedEventFilterIncluder() {
		
	}

	/**
	 * Get the size of the EventFieldFilter List.
	 * 
	 * @return int
	 */
	public int getCount() {
		int size = 0;
		// A list set to null counts as empty instead of throwing.
		if (null != eventFieldFilterList) {
            size = eventFieldFilterList.size();
        }
		return size;
	}

	public List<EventFieldFilter> getEventFieldFilterList() {
		return eventFieldFilterList;
	}

	public void setEventFieldFilterList(
			List<EventFieldFilter> fieldFilterList) {
		// The list is stored as given, not copied; add and remove throw if it is null.
		this.eventFieldFilterList = fieldFilterList;
	}

	public void add(EventFieldFilter filter) {
		eventFieldFilterList.add(filter);
	}

	public void remove(EventFieldFilter filter) {
		if(null!=filter) eventFieldFilterList.remove(filter);
	}

	@Override
	public boolean eventPasses(com.obroren.efcm.domain.model.event.Event event) {
		boolean rc = true;
		// With no filters, every event passes.
		if (getCount() > 0) {
			for (int i = 0; i < eventFieldFilterList.size() && rc; i++) {
				EventFieldFilter edf = (EventFieldFilter) eventFieldFilterList
						.get(i);
				// The loop stops at the first failing filter, and an event passes only when every
				// filter passes.
				rc = edf.eventPasses(event);
			}
		}
		return rc;
	}

}
