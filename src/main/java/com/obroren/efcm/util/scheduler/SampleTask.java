/*
 * Prints a message once an hour at a fixed minute. The next run is kept in a Calendar, which
 * updateNextExecutionTime moves forward one hour at a time.
 */
package com.obroren.efcm.util.scheduler;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * This is a SampleTask class.
 *
 */
public class SampleTask implements ISchedule {

    Calendar cal = new GregorianCalendar();

    int minuteAfterTheHour = 1;

    /**
     * Constructor for SampleTask
     *
     * @param m minute after the hour
     */
    public SampleTask(int m) {
        minuteAfterTheHour = m;
        cal = new GregorianCalendar();
        // Only the minute changes; the seconds come from now. At 10:20:30 with m = 5 the time
        // becomes 10:05:30, which _initialize then moves to 11:05:30.
        cal.set(Calendar.MINUTE, minuteAfterTheHour);
        _initialize();
    }

    private void _initialize() {
        Calendar now = new GregorianCalendar();
        while (cal.before(now)) {
            cal.add(Calendar.HOUR, 1);
        }
    }

    /**
     * Milliseconds since the epoch, the value that ScheduleComparator orders by.
     */
    public long getNextExecutionTime() {
        return cal.getTime().getTime();
    }

    public String getName() {
        return "SampleTask - minuteAfterTheHour: " + minuteAfterTheHour;
    }

    public void updateNextExecutionTime() {
        cal.add(Calendar.HOUR, 1); // re-execute hourly
    }

    // hourly
    public int getScheduleType() {
        return ISchedule.HOURLY_TYPE;
    }

    public void execute() {
        System.out.println("Do your TASK here: "
                + ScheduleUtil.toString(cal.getTime()));
    }

}
