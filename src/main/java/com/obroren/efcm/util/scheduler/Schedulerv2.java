/*
 * A singleton Scheduler whose loop hands due schedules to the ThreadPoolv2 instance instead of
 * running them itself, so a slow execute does not hold up the queue. The first getInstance call
 * builds the instance, and its constructor starts the loop on a thread named Schedulerv2. After a
 * hand-off the loop removes the schedule. Unless it is one-time, the loop then moves its time
 * forward and re-queues it without waiting for the pool to finish.
 */
package com.obroren.efcm.util.scheduler;

import com.obroren.efcm.util.threadpool.ITask;
import com.obroren.efcm.util.threadpool.ThreadPoolv2;

/**
 * Version that uses ThreadPool to run the added tasks. Singleton
 *
 */
public final class Schedulerv2 extends Scheduler {

    /**
     * Constructs a Schedulerv2 instance.
     */
    private Schedulerv2() {
        // The scheduler should start at construction
        new Thread(this, "Schedulerv2").start();
    }

    /**
     * The holder class is initialized on the first getInstance call, so the instance and its
     * thread are created lazily and only once.
     */
    private static class Schedulerv2Holder {
        private static Schedulerv2 instance = new Schedulerv2();
    }

    /**
     * Retrieves the singleton
     *
     * @return
     *         instance of Schedulerv2
     */
    public static Schedulerv2 getInstance() {
        return Schedulerv2Holder.instance;
    }

    @Override
    public void run() {

        long now = System.currentTimeMillis();
        long delta = 0;
        ISchedule sched = null;
        ThreadPoolv2 tp = ThreadPoolv2.getInstance();
        super._bRunning = true;

        while (_bRunning) {
            sched = (ISchedule)_firstSched();
            now = System.currentTimeMillis();

            delta = sched.getNextExecutionTime() - now;
            if (delta > 0) {
                synchronized (_waitingQueue) {
                    try {
                        // When addSched's notify for a new head or stop's notifyAll cuts the wait
                        // short, the loop goes back to recompute the head and delta.
                        _waitingQueue.wait(delta);
                    } catch (InterruptedException ie) {}
                    continue;
                }
            }

            // otherwise hand it to the thread pool to run it
            tp.addTask(new ScheduleTask(sched), 3);

            cancelSched(sched);
            if (sched.getScheduleType() == ISchedule.ONE_TIME_TYPE) {
                continue;
            }
            // The time changes only after removal, so the TreeSet's order stays valid when the
            // schedule is re-added.
            sched.updateNextExecutionTime();
            addSched(sched);

        }

    }

    /**
     * Used to pass the schedule task to the thread pool as a task
     *
     *
     */
    private class ScheduleTask implements ITask {

        /**
         * The schedule whose execute the pool calls; getName delegates to it too.
         */
        private ISchedule _s;

        ScheduleTask(ISchedule s) {
            _s = s;
        }

        @Override
        public void execute() {
            if (_s != null) {
                _s.execute();
            }
        }

        @Override
        public String getName() {
            return _s.getName(); // name of schedule
        }

    }

    /**
     * test
     *
     * @param args
     */
    public static void main(String[] args) {

        IScheduler s = getInstance();

        // Type 2 is HOURLY_TYPE, so this schedule repeats: its first run is one second after
        // start, then every two seconds.
        s.addSched(new ISchedule() {

            private long start = System.currentTimeMillis() + 1000L;

            public long getNextExecutionTime() {
                return start;
            }

            public void updateNextExecutionTime() {
                start += 2000L;
            }

            public int getScheduleType() {
                return 2;
            }

            public void execute() {
                System.out.println("Schedule1 executing");
            }

            public String getName() {
                return "Test schedule 1";
            }

        });

        // Starts two seconds out and repeats every four seconds. main returns after adding it, and
        // the non-daemon scheduler thread keeps the program running.
        s.addSched(new ISchedule() {

            private long start = System.currentTimeMillis() + 2000L;

            public long getNextExecutionTime() {
                return start;
            }

            public void updateNextExecutionTime() {
                start += 4000L;
            }

            public int getScheduleType() {
                return 2;
            }

            public void execute() {
                System.out.println("Schedule2 executing");

            }

            public String getName() {
                return "Test schedule 1";
            }

        });
    }

}
