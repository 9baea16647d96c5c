/*
 * Date helpers for the scheduler: formatting, day-of-week and day-of-month indexes, interval
 * arithmetic, and a simulated clock. The clock starts at the wall time on the first
 * getCurrentTimeMillis call. A daemon Timer then advances it, so later calls see time running much
 * faster than real time.
 */
package com.obroren.efcm.util.scheduler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @description This is a collection of utility methods for scheduler.
 *
 */
public class ScheduleUtil {
    /**
     * Shared default-locale formatters: format4Week gives the short day name, and format4Month
     * gives the day of month without padding.
     */
    public static SimpleDateFormat format4Week = new SimpleDateFormat("E");

    public static SimpleDateFormat format4Month = new SimpleDateFormat("d");

    public static SimpleDateFormat formatFull = new SimpleDateFormat(
            "E, MM/dd/yyyy HH:mm:ss");

    /**
     * Zero means the simulated clock has not started; getCurrentTimeMillis starts it on first use.
     */
    public static long currentTime = 0L;

    public static Timer _timer = null;

    public static TimerTask _timerTask = null;

    private static class _TimerTask extends TimerTask {
        public void run() {
            // Each tick adds FACTOR (6000) ms, and ticks come about every real millisecond. So ten
            // real milliseconds move the clock by about one minute.
            currentTime += ISchedule.FACTOR;
        }
    }

    public static long getCurrentTimeMillis() {
        if (currentTime == 0) {
            System.out
                    .println("For Simmulation only, don't use call in the production code. CurrentTime is 0, start the timer, speed up "
                            + ISchedule.FACTOR + " times");
            currentTime = System.currentTimeMillis();
            _timer = new Timer(true);
            _timerTask = new _TimerTask();
            // The task runs at a fixed 1 ms rate starting now, on a daemon timer that does not
            // keep the JVM alive.
            _timer.scheduleAtFixedRate(_timerTask,
                    new Date(System.currentTimeMillis()), 1);
        }
        return currentTime;
    }

    public static String getCurrentTimeString() {
        long time = getCurrentTimeMillis();
        return toString(time);
    }

    public static void sleep(long time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException ie) {
            // The interrupt is printed and swallowed. The caller returns early without seeing it,
            // and the thread's interrupt flag stays cleared.
            ie.printStackTrace();
        }
    }

    /**
     * Positive when thenTime is later: now 1000 and then 1500 give 500. A time in the past gives a
     * negative interval.
     */
    public static long getIntervalUntil(long nowTime, long thenTime) {
        return (thenTime - nowTime);
    }

    public static long getIntervalUntil(long now, Date later) throws Exception {
        if (later == null) {
            throw new Exception("invalid input parameter");
        }
        return getIntervalUntil(now, later.getTime());
    }

    public static long getIntervalUntil(Date now, Date later) throws Exception {
        if (later == null || now == null) {
            throw new Exception("invalid input parameter");
        }
        return getIntervalUntil(now.getTime(), later.getTime());
    }

    /**
     * Measures from the real wall clock, not the simulated one.
     */
    public static long getIntervalUntil(Date later) throws Exception {
        long now = System.currentTimeMillis();
        return getIntervalUntil(now, later);
    }

    // Day of week: Mon, Tue, ...

    public static String dayOfWeek(long date) throws Exception {
        // Zero and negative times, including the epoch itself, are rejected.
        if (date <= 0) {
            throw new Exception("Invalid parameter: " + date);
        }
        return dayOfWeek(new Date(date));
    }

    public static String dayOfWeek(Date date) {
        return format4Week.format(date);
    }

    public static String toString(long date) {
        return toString(new Date(date));
    }

    public static String toString(Date date) {
        return formatFull.format(date);
    }

    // 0 is Mon .. 6 is Sun, -1 is an invalid day of week

    public static int dayIndexOfWeek(long date) throws IllegalArgumentException {
        // Same bound as dayOfWeek, but it throws an unchecked IllegalArgumentException.
        if (date <= 0) {
            throw new IllegalArgumentException("Invalid parameter: " + date);
        }
        return dayIndexOfWeek(new Date(date));
    }

    public static int dayIndexOfWeek(Date date) {
        String s = new SimpleDateFormat("E", Locale.ENGLISH).format(date);
        // This matches the English short day name, whatever the default locale is.
        if ("Mon".equals(s)) {
            return 0;
        }
        if ("Tue".equals(s)) {
            return 1;
        }
        if ("Wed".equals(s)) {
            return 2;
        }
        if ("Thu".equals(s)) {
            return 3;
        }
        if ("Fri".equals(s)) {
            return 4;
        }
        if ("Sat".equals(s)) {
            return 5;
        }
        if ("Sun".equals(s)) {
            return 6;
        }
        return -1;
    }

    // 0 .. 30 for the 1st .. 31st day of month

    public static int dayIndexOfMonth(long date)
            throws IllegalArgumentException {
        if (date <= 0) {
            throw new IllegalArgumentException("Invalid parameter: " + date);
        }
        return dayIndexOfMonth(new Date(date));
    }

    public static int dayIndexOfMonth(Date date) {
        // format4Month yields 1 to 31, which is shifted to 0 to 30, so the 15th gives 14.
        int i = Integer.parseInt(format4Month.format(date));
        return (i - 1);
    }
}
