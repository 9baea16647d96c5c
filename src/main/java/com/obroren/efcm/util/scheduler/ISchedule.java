package com.obroren.efcm.util.scheduler;

/**
 * This is a representation of a schedule.
 *
 * Example:
 *
 * public class SchedTask implements ISchedule { Calendar cal = new
 * GregorianCalendar(); int minuteAfterTheHour = 1;
 *
 * public SchedTask(int m) { minuteAfterTheHour = m; cal = new
 * GregorianCalendar(); cal.set(Calendar.MINUTE, minuteAfterTheHour);
 * _initialize(); }
 *
 * private void _initialize() { Calendar now = new GregorianCalendar(); while
 * (cal.before(now)) { cal.add(Calendar.HOUR, 1); } }
 *
 * public long getNextExecutionTime() { return cal.getTime().getTime(); }
 *
 * // hourly public int getScheduleType() { return ISchedule.HOURLY_TYPE; }
 *
 * // re-execute hourly
 *
 * public void updateNextExecutionTime() { cal.add(Calendar.HOUR, 1); }
 *
 * public void execute() { System.out.println("Do your task here: " +
 * cal.getTime()); }
 * }
 */
public interface ISchedule {

    /**
     * Simulated milliseconds added to ScheduleUtil.currentTime on each timer tick; the timer fires
     * about every 1 ms, so simulated time runs about 6000 times faster than real time.
     */
    final int FACTOR = 6000;

    /**
     * A flag only; nothing shown here reads it, and the schedulers use System.currentTimeMillis.
     */
    final boolean SIMMULATION = false; // speed up in scheduler

    /**
     * A schedule type code; Scheduler only special-cases ONE_TIME_TYPE, and every other code,
     * including this one, is re-queued after running.
     */
    final int PERIODIC = -1; // repeat

    final int ONE_TIME_TYPE = 1; // run once only

    final int HOURLY_TYPE = 2; // hourly

    final int DAILY_TYPE = 3; // daily

    final int WEEKLY_TYPE = 4;
    final int MONTHLY_TYPE = 5;

    /**
     * Zero as a next execution time falls far in the past, so a schedule that returns it runs as
     * soon as it reaches the head of the queue.
     */
    final long CANCEL_SENTINEL = 0;

    /**
     * Get this schedule execution time in millisecond, representation by
     * JAVA's Date and Calendar.
     *
     * @return the next date/time that this schedule should execute its task.
     */
    public long getNextExecutionTime();

    /**
     * Change this time to be next execution time.
     */
    public void updateNextExecutionTime();

    /**
     * Get this schedule type. See constants above
     *
     * @return this schedule type
     */
    public int getScheduleType();

    /**
     * Job for this schedule.
     */
    public void execute();

    /**
     * Get the name of this schedule.
     *
     * @return this schedule name
     */
    public String getName(); // display name
}
