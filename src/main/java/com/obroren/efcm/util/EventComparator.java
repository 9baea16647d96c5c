/*
 * Orders events, given either as Event or wrapped in UIEvent, by the field chosen at construction,
 * and most modes fall back to last occurrence time with the newest first. compare reduces its long
 * difference to -1, 0 or 1, so large time gaps cannot overflow an int result.
 */
package com.obroren.efcm.util;

import com.obroren.efcm.domain.model.event.Event;
import com.obroren.efcm.log.UIEvent;

import java.util.Comparator;

public class EventComparator implements Comparator {

	static public final int SORT_NONE = 3;
	static public final int SORT_TIME = 4;
	static public final int SORT_SEVERITY = 5;
	static public final int SORT_SOURCE = 6;
	static public final int SORT_DESC = 7;
	static public final int SORT_WWN = 8;
	static public final int SORT_KEY = 9;

	private int _compareMode;

	public EventComparator(int compareMode) {
		// SORT_NONE is stored as SORT_TIME, so getCompareMode never returns SORT_NONE.
		if(compareMode == SORT_NONE)
			compareMode = SORT_TIME;
		_compareMode = compareMode;
	}

	public final int getCompareMode() {
		return _compareMode;
	}

	public int compare(Object obj1, Object obj2) {

		long diff = 0;

		Event ev1;
		Event ev2;

		if (obj1 instanceof UIEvent) {
			ev1 = ((UIEvent) obj1).getEvent();
		} else {
			ev1 = (Event) obj1;
		}
		if (obj2 instanceof UIEvent) {
			ev2 = ((UIEvent) obj2).getEvent();
		} else {
			ev2 = (Event) obj2;
		}

		// Modes with no case here, SORT_KEY among them, leave diff at 0, so every pair compares
		// equal.
		switch (_compareMode) {
		case SORT_TIME:
			try {
				// ev2 minus ev1 puts later times first. For example, ev1 at 3000 ms and ev2 at
				// 5000 ms give a diff of 2000, so ev1 sorts after ev2.
				diff = ev2.getLastOccurrenceHostTime().getTime()
						- ev1.getLastOccurrenceHostTime().getTime();
			} catch (NullPointerException e) {
				// Without a host time on both sides, diff stays 0.
				if (obj1 instanceof UIEvent && obj2 instanceof UIEvent) {
					UIEvent uiEv1 = (UIEvent) obj1;
					UIEvent uiEv2 = (UIEvent) obj2;
					diff = uiEv2.getLastHostTime().getTime()
							- uiEv1.getLastHostTime().getTime();
				}
			}
			break;
		case SORT_SEVERITY:
			Integer o1 = ev1.getPriority();
			Integer o2 = ev2.getPriority();

			// larger priority values sort first; ties fall back to the
			// first occurrence time, newest first
			if (o1 != null && o2 != null) {
				int i1 = o1.intValue();
				int i2 = o2.intValue();
				// For example, priorities 2 and 5 give a diff of 3, so the priority-5 event comes
				// first. If either priority is null, diff stays 0 and time decides.
				diff = i2 - i1;
			}

			if (diff == 0) {
				diff = ev2.getFirstOccurrenceHostTime().getTime()
						- ev1.getFirstOccurrenceHostTime().getTime();
			}
			break;
		case SORT_SOURCE:
			if (ev1.getEventSource() != null && ev2.getEventSource() != null) {
				String s1 = ev1.getEventSource();
				String s2 = ev2.getEventSource();
				diff = s1.compareToIgnoreCase(s2);
			}

			if (diff == 0) {
				diff = ev2.getLastOccurrenceHostTime().getTime()
						- ev1.getLastOccurrenceHostTime().getTime();
			}
			break;
		case SORT_DESC:
			if (ev1.getDescription() != null && ev2.getDescription() != null) {
				diff = ev1.getDescription().compareToIgnoreCase(
						ev2.getDescription());
			}

			if (diff == 0) {
				diff = ev2.getLastOccurrenceHostTime().getTime()
						- ev1.getLastOccurrenceHostTime().getTime();
			}
			break;
		case SORT_WWN:
			String s1 = ev1.getEventSource();
			String s2 = ev2.getEventSource();
			// Here an event without a source sorts after one that has a source. In the source and
			// description modes, a null on either side leaves the order to time.
			if (s1 == null && s2 != null) {
				diff = 1;
				break;
			} else if (s1 != null && s2 == null) {
				diff = -1;
				break;
			} else if (s1 != null && s2 != null) {
				diff = s1.compareToIgnoreCase(s2);
			}

			if (diff == 0) {
				diff = ev2.getLastOccurrenceHostTime().getTime()
						- ev1.getLastOccurrenceHostTime().getTime();
			}
			break;
		}

		if (diff > 0)
			return 1;

		if (diff < 0)
			return -1;

		return 0;

	}

}
