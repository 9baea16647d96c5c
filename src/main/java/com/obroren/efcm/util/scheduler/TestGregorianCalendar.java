/*
 * Calendar set at construction to ScheduleUtil's current time instead of the system clock.
 */
package com.obroren.efcm.util.scheduler;

import java.util.GregorianCalendar;

public class TestGregorianCalendar extends GregorianCalendar {
    public TestGregorianCalendar() {
        setTimeInMillis(ScheduleUtil.getCurrentTimeMillis());
    }
}
