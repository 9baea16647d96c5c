package com.obroren.efcm.util.scheduler;

/**
 * This is an interface to the scheduler.
 *
 */
public interface IScheduler {

    /**
     * To add a schedule.
     *
     * @param sched a schedule
     */
    public boolean addSched(ISchedule sched);

    /**
     * To cancel a schedule.
     *
     * @param sched a schedule
     */
    public boolean cancelSched(ISchedule sched);

    /**
     * To update an existing schedule
     *
     * @param sched a schedule
     */
    public boolean updateSched(ISchedule sched);

    /**
     * To stop the scheduler.
     */
    public void stop();

    /**
     * Get the scheduler's size (how many schedules are still queued).
     *
     * @return the scheduler's size
     */
    public int getSize();
}
