/*
 * Orders schedules by next execution time, earliest first, and breaks equal times by hashCode; a
 * zero result makes a TreeSet treat the two as one element.
 */
package com.obroren.efcm.util.scheduler;

import java.util.Comparator;

public class ScheduleComparator implements Comparator {
    public int compare(Object o1, Object o2) {
        ISchedule t1 = (ISchedule)o1;
        ISchedule t2 = (ISchedule)o2;
        long delta = t1.getNextExecutionTime() - t2.getNextExecutionTime();

        if (delta == 0) {
            delta = t1.hashCode() - t2.hashCode();
        }
        return (delta == 0) ? 0 : (delta < 0 ? -1 : 1);
    }
}
