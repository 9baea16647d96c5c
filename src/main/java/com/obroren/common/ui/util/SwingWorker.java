package com.obroren.common.ui.util;

import javax.swing.SwingUtilities;

/**
 * Runs a piece of work on its own thread: construct() runs on that thread, then finished() on the
 * event dispatch thread. Subclasses implement construct() and may override finished().
 */
public abstract class SwingWorker {

    private Object value;
    private Thread thread;

    /**
     * The work to do off the event dispatch thread.
     * 
     * @return the result, given by get()
     */
    public abstract Object construct();

    /**
     * Called on the event dispatch thread after construct() has returned.
     */
    public void finished() {
    }

    public SwingWorker() {
        thread = new Thread(new Runnable() {
            public void run() {
                try {
                    setValue(construct());
                } finally {
                    // This is in finally so finished() runs on the event dispatch thread even when
                    // construct() throws. The value then stays null.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            finished();
                        }
                    });
                }
            }
        });
    }

    /**
     * Starts the work.
     */
    public void start() {
        // A thread starts only once, so a second start() throws IllegalThreadStateException.
        thread.start();
    }

    /**
     * Waits for the work to end and returns what construct() returned (null when interrupted).
     */
    public Object get() {
        try {
            thread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag that join() cleared, so the caller can still see it.
            Thread.currentThread().interrupt();
            return null;
        }
        return getValue();
    }

    public void interrupt() {
        thread.interrupt();
    }

    /**
     * Synchronized so the value set on the worker thread is visible to the thread calling get().
     */
    private synchronized Object getValue() {
        return value;
    }

    private synchronized void setValue(Object value) {
        this.value = value;
    }
}
