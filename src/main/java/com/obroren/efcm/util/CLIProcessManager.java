/*
 * Launches external commands and keeps each resulting Process in a TreeMap ordered by when it is
 * next due, so that one daemon thread can poll for exit and destroy any process that passes its
 * deadline. createProcess starts the process and registers it through monitorProcess, which wakes
 * the waiting run loop when the new entry is the earliest. run and every public method synchronize
 * on the one instance, and run's wait releases that lock so callers can register while it sleeps.
 * A shutdown hook calls closeAndDestroyAll, which sets a flag that makes later createProcess calls
 * throw and destroys every tracked process.
 */
package com.obroren.efcm.util;

import com.obroren.efcm.commonbase.CommonConstants;
import com.obroren.efcm.debug.Debug;
import com.obroren.efcm.debug.DebugTag;
import com.obroren.efcm.platform.Platform;
import com.obroren.efcm.platform.Win32Runtime;

import java.io.IOException;
import java.util.Iterator;
import java.util.TreeMap;

public class CLIProcessManager extends Thread {
    DebugTag DEBUG_TAG = DebugTag.createDebugTag("CLIProcessManager",
                                                 CommonConstants.UTIL_TAG);

    /**
     * Keys are ProcessTimer entries sorted by next check time and values are the Process objects;
     * the map is read and changed only while holding this instance's lock.
     */
    private TreeMap map = new TreeMap();
    /**
     * Never reset once set: from then on createProcess throws and run returns the next time it
     * wakes.
     */
    private boolean _closeAndDestroyAll = false;

    /**
     * Holder idiom: the instance, and with it its shutdown hook and its running thread, is
     * created on first getInstance call.
     */
    private static class CLIProcessManagerHolder {
        private static CLIProcessManager instance = new CLIProcessManager();
    }

    public static CLIProcessManager getInstance() {
        return CLIProcessManagerHolder.instance;
    }

    private static CLIProcessManager _instance;

    /**
     * Milliseconds between checks of whether a tracked process has exited; it is also the delay
     * before the first check.
     */
    private static int CLI_PROCESS_POLLING_INTERVAL = 15000;

    private static boolean useWin32Process = false;

    static {
    	//
    	//The win32 Process Runtime library is only used before Java 1.4
    	//
    	final String javaVersion = System.getProperty("java.version");
    	// A plain string comparison: for version "1.3.1" the result is positive because '4'
    	// follows '3', so Win32Runtime is chosen; for "1.8.0" it is negative.
    	if ("1.4".compareTo( javaVersion ) > 0) {
    		useWin32Process = true;
    	} else {
    		useWin32Process = false;
    	}
    }

    /**
     * Map key for one tracked process: destroyTime is the absolute deadline and monitorTime the
     * next poll, which setMonitorTime keeps no later than the deadline.
     */
    static class ProcessTimer implements Comparable {
        long monitorTime;
        long destroyTime;

        ProcessTimer(long destroyTime) {
            this.destroyTime = destroyTime;
        }

        void setMonitorTime(long monitorTime) {
            // Capping at destroyTime makes the entry reach the head of the map at the deadline
            // instead of at a later poll; with a 20000 ms timeout started at time 0, polls fall at
            // 15000 and then at min(30000, 20000) = 20000, where the process is destroyed.
            if (monitorTime > destroyTime) {
                this.monitorTime = destroyTime;
            } else {
                this.monitorTime = monitorTime;
            }
        }

        public int hashCode() {
            return (int)this.monitorTime;
        }

        /**
         * Orders by monitorTime so firstKey is the next entry due; equal times fall back to
         * identity hash codes, so two timers with the same time stay separate keys in the TreeMap
         * instead of one replacing the other.
         */
        public int compareTo(Object obj) {
            if (obj == this) {
                return 0;
            }
            ProcessTimer other = (ProcessTimer)obj;
            int diff = (int)(this.monitorTime - other.monitorTime);

            if (diff == 0) {
                return System.identityHashCode(this) - System.identityHashCode(other);
            }
            return diff;
        }

        /**
         * Identity equality matches compareTo, which returns 0 only for the same object.
         */
        public boolean equals(Object obj) {
            return this == obj;
        }
    }

    class CLIProcessShutdownHook extends Thread {
        public CLIProcessShutdownHook(String name) {
            super(name);
        }

        public void run() {
            closeAndDestroyAll();
        }
    }

    private CLIProcessManager() {
        super("CLIProcessManager");
        Runtime.getRuntime().addShutdownHook(new CLIProcessShutdownHook("CLIProcessShutdownHook"));
        // The run loop destroys timed-out processes; as a daemon it does not keep the JVM alive.
        setDaemon(true);
        start();
    }

    public synchronized Process createProcess(final String commandList[],
                                              final String[] envp,
                                              final long timeoutMillis) throws IOException {

        // Refused once shutdown has begun; the caller gets an IOException instead of a process.
        if (_closeAndDestroyAll) {
            Debug.println(Debug.INFORMATIONAL, DEBUG_TAG, "Cannot create CLI Process. CLIProcessManager is shutdown. (System is shutting down????");
            throw new IOException("CLIProcessManager is shutdown. (System is shutting down????)");
        }

        final Process process;
        // Win32Runtime is used only when the static check found a version before 1.4 and the
        // platform is Windows; otherwise the standard Runtime.exec starts the process.
        if ( useWin32Process == true && Platform.isWindowsPlatform() ) {
            process = Win32Runtime.exec(commandList, envp, null);
        } else {
            process = Runtime.getRuntime().exec(commandList, envp);
        }

        monitorProcess(process, timeoutMillis);

        return process;
    }

    /**
     * Same as the overload above but with no environment argument; on the Runtime path the child
     * inherits this process's environment.
     */
    public synchronized Process createProcess(final String commandList[],
                                              final long timeoutMillis) throws IOException {
        if (_closeAndDestroyAll) {
            Debug.println(Debug.INFORMATIONAL, DEBUG_TAG, "Cannot create CLI Process. CLIProcessManager is shutdown. (System is shutting down????");
            throw new IOException("CLIProcessManager is shutdown. (System is shutting down????)");
        }

        final Process process;
        if ( useWin32Process == true && Platform.isWindowsPlatform() ) {
            process = Win32Runtime.exec(commandList, null, null);
        } else {
            process = Runtime.getRuntime().exec(commandList);
        }

        monitorProcess(process, timeoutMillis);

        return process;
    }

    private void monitorProcess(Process process, long timeoutMillis) {
        if(Debug.isPrintable(Debug.INFO, DEBUG_TAG)){
            Debug.println(Debug.INFO, DEBUG_TAG, "CLIProcessManager Monitor process : " + process + ", Process Count " + map.size());
        }

        long currentTime = System.currentTimeMillis();

        ProcessTimer key;
        // A timeout of zero or less gives a deadline of Long.MAX_VALUE, so the process is only
        // polled and is destroyed only by closeAndDestroyAll.
        if (timeoutMillis > 0) {
            key = new ProcessTimer(currentTime + timeoutMillis);
        } else {
            key = new ProcessTimer(Long.MAX_VALUE);
        }

        key.setMonitorTime(currentTime + CLI_PROCESS_POLLING_INTERVAL);

        map.put(key, process);

        // The run loop may be sleeping until an older entry's time; if the new entry is now the
        // earliest, notify wakes it to recompute its wait, which works because the caller holds
        // the same monitor run waits on.
        if (map.firstKey() == key) {
            notify();
        }
    }

    /**
     * Called by the shutdown hook and open to callers; it does not notify the run loop, which sees
     * the flag when its current wait ends.
     */
    public synchronized void closeAndDestroyAll() {
        Debug.println(Debug.INFORMATIONAL, DEBUG_TAG, "CLIProcessManager.closeAndDestroyAll is called....System is probably shut down");
        _closeAndDestroyAll = true;

        Iterator itr = map.values().iterator();
        while (itr.hasNext()) {
            Process process = (Process) itr.next();
            process.destroy();
            Debug.println(Debug.INFORMATIONAL, DEBUG_TAG, "CLIProcessManager shutdown. Killing process : " + process);
        }
        map.clear();
    }

    public synchronized void run() {
        while(true){
            try {
                for (;;) {
                    long currentTime = System.currentTimeMillis();
                    long waitTime = 0;
                    // Handles every entry already due, earliest first, and stops at the first that
                    // is not, whose remaining time becomes the wait; an empty map leaves waitTime
                    // at 0, which makes wait block until a notify.
                    while (map.size() > 0) {
                        ProcessTimer processInfo = (ProcessTimer)map.firstKey();

                        if (_closeAndDestroyAll || processInfo.destroyTime <= currentTime) {
                            Process process = (Process) map.remove(processInfo);
                            process.destroy();
                            if(Debug.isPrintable(Debug.INFO, DEBUG_TAG)) {
                                Debug.println(Debug.INFO, DEBUG_TAG, "CLI Process Timeout. Killing process : " + process);
                            }
                        } else if (processInfo.monitorTime <= currentTime) {
                            // Removed before its monitorTime changes, because changing a key while
                            // it sits in the TreeMap would break the map's ordering; it is put
                            // back only if still running.
                            Process process = (Process) map.remove(processInfo);

                            try {
                                // exitValue throws IllegalThreadStateException while the process
                                // runs; if it returns, the process has exited and stays out of the
                                // map.
                                process.exitValue();
                            } catch (IllegalThreadStateException ise) {
                                // Process is still running.
                                processInfo.setMonitorTime(processInfo.monitorTime + CLI_PROCESS_POLLING_INTERVAL);
                                if(Debug.isPrintable(Debug.INFO, DEBUG_TAG)) {
                                    Debug.println(Debug.INFO, DEBUG_TAG, "Process {" + process + "} is still running. Map Size : " + map.size());
                                }
                                map.put(processInfo, process);
                            }
                        } else {
                            waitTime = processInfo.monitorTime - currentTime;
                            break;
                        }
                    }

                    if (_closeAndDestroyAll) {
                        return;
                    }

                    // Releases the lock while waiting, letting createProcess and
                    // closeAndDestroyAll run.
                    wait(waitTime);
                }
            } catch (InterruptedException ie) {
                // After logging, the outer loop starts polling again, so an interrupt does not end
                // the thread.
                Debug.printStackTrace(Debug.INFORMATIONAL, DEBUG_TAG, "CLIProcessManager.run() interrupted exception", ie);
            }
        }
    }

    public static void main(String args[])
    {
	try {
	    // Starts a command with no timeout and keeps the JVM alive for 100 seconds so it is
	    // polled; when the JVM exits, the hook destroys it.
	    CLIProcessManager.getInstance().createProcess(new String[] {"notepad.exe"}, 0);
	    Thread.sleep(100000);
	    return;
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }
}
