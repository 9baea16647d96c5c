/*
 * Wraps a Scheduler in a small front end: addTask forwards each schedule to the scheduler's queue,
 * and start runs the scheduler's run loop on a new thread. main starts the loop first and adds its
 * sixteen hourly SampleTask instances afterwards. That order works because adding a schedule that
 * becomes the queue's earliest entry wakes the waiting loop.
 */
package com.obroren.efcm.util.scheduler;

/**
 * This is a SampleScheduler class.
 *
 */
public class SampleScheduler {
    /**
     * Created in the constructor and shared by addTask and by the thread that start launches, so
     * tasks added before or after start go into the same queue.
     */
    Scheduler scheduler = null;

    /**
     * Constructor for SampleScheduler
     */
    public SampleScheduler() {
        scheduler = new Scheduler();
    }

    /**
     * Add a task to the scheduler.
     *
     * @param task a schedule
     */
    public void addTask(ISchedule task) {
        scheduler.addSched(task);
    }

    /**
     * To start the scheduler
     */
    public void start() {
        // The thread takes the scheduler class's name as its name.
        Thread thread = new Thread(scheduler, scheduler.getClass().getName());
        thread.start();

    }

    public void start(String threadName) {
        // A null, empty or blank name such as "  " falls back to the thread named after the class.
        if (threadName == null || threadName.trim().equals("")) {
            start();
            return;
        }

        new Thread(scheduler, threadName).start();
    }

    /**
     * Main function for SampleScheduler
     *
     * @param args[]
     */
    public static void main(String[] args) {
        // scheduler Test.
        SampleScheduler sampleScheduler = new SampleScheduler();
        sampleScheduler.start();

        System.out
                .println("This sample scheduler demonstrates how this scheduler package may be used. ");
        System.out.println("Its schedule contains many periodic (hourly) tasks.");
        System.out.println("The first task is scheduled to run at 5 minute after the hour.");
        System.out
                .println("The second task is scheduled to run at 10 minute after the hour and so on ...");
        System.out
                .println("In between the 30-50 minutes after the hour, tasks will run on even minute.");
        // The minutes are 5 to 30 in steps of 5, then 32 to 50 in steps of 2. Each SampleTask
        // picks its next hourly run from the current time when it is constructed.
        ISchedule t1 = new SampleTask(5);
        ISchedule t2 = new SampleTask(10);
        ISchedule t3 = new SampleTask(15);
        ISchedule t4 = new SampleTask(20);
        ISchedule t5 = new SampleTask(25);
        ISchedule t6 = new SampleTask(30);
        ISchedule t32 = new SampleTask(32);
        ISchedule t34 = new SampleTask(34);
        ISchedule t36 = new SampleTask(36);
        ISchedule t38 = new SampleTask(38);
        ISchedule t40 = new SampleTask(40);
        ISchedule t42 = new SampleTask(42);
        ISchedule t44 = new SampleTask(44);
        ISchedule t46 = new SampleTask(46);
        ISchedule t48 = new SampleTask(48);
        ISchedule t50 = new SampleTask(50);
        sampleScheduler.addTask(t1);
        sampleScheduler.addTask(t2);
        sampleScheduler.addTask(t3);
        sampleScheduler.addTask(t4);
        sampleScheduler.addTask(t5);
        sampleScheduler.addTask(t6);
        sampleScheduler.addTask(t32);
        sampleScheduler.addTask(t34);
        sampleScheduler.addTask(t36);
        sampleScheduler.addTask(t38);
        sampleScheduler.addTask(t40);
        sampleScheduler.addTask(t42);
        sampleScheduler.addTask(t44);
        sampleScheduler.addTask(t46);
        sampleScheduler.addTask(t48);
        sampleScheduler.addTask(t50);
    }
}
