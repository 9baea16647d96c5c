package com.obroren.efcm.event;

import java.util.ArrayList;
import java.util.List;

/**
 * An excluder filter class used to to Remove (or exlude) 'bad' or 
 * other worthless events. An event passes this filter unless it
 * passes every contained EventFieldFilter.
 * 
 */
public class AdvancedEventFilterExcluder implements IEventFilter 
{
	private List<EventFieldFilter> eventFieldFilterList = new ArrayList<EventFieldFilter>();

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
		if (getCount() > 0) {
			for (int i = 0; i < eventFieldFilterList.size() && rc; i++) {
				// The loop stops at the first filter an event fails, so later filters are not
				// evaluated.
				EventFieldFilter edf = (EventFieldFilter) eventFieldFilterList
						.get(i);
				rc = edf.eventPasses(event);
			}
			//Since this filter is an 'excluder', an event matching all
			//field filters is excluded, so the result is inverted.
			if (false == rc) {
				rc = true;
			} else{
				rc = false;
			}
		}
		return rc;
	}

}
