package com.obroren.efcm.progress;

import com.obroren.efcm.debug.Debug;
import com.obroren.efcm.debug.DebugTag;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * <code>ProgressManager</code> implements static functionality for both <code>ProgressOrigin</code>/<code>ProgressListener</code>
 * synchronization and <code>ProgressOriginKey</code> allocation.
 */
public class ProgressManager {

    /**
     * Debug tag
     */
    private static final DebugTag _TAG = DebugTag.DEFAULT_TAG;

    /**
     * The mapping of ProgressTasks by ProgressOriginKey
     */
    private static Map _progressTaskMap = new HashMap();

    /**
     * The progress relay for ProgressOrigin/ProgressUpdate that aren't tied to specific TaskKeys
     */
    private static ProgressRelay _progressRelay = new ProgressRelay();

    /**
     * The targeted progress relay for ProgressOrigin/ProgressUpdate that are tied to specific TaskKeys
     */
    private static TargetedProgressRelay _targetedProgressRelay = new TargetedProgressRelay();

    /**
     * _currentProgressOriginKey - used to generate ProgressOriginKeys
     */
    private static long _currentProgressOriginKey;
    /**
     * Seeds the key counter at a random non-negative point.
     */
    static
    {
        _currentProgressOriginKey = new Random(System.currentTimeMillis()).nextLong();
        // Long.MIN_VALUE stays negative after negation; getProgressOriginKey resets any value <= 0
        // to 3.
        if (_currentProgressOriginKey < 0) {_currentProgressOriginKey = -_currentProgressOriginKey; }
    }

    /**
     * Private constructor, everything is static
     */
    private ProgressManager() {
    }

    /**
     * Returns the next ProgressOriginKey.
     */

    public static synchronized long getProgressOriginKey() {
        // Roll over on MAX_VALUE reached or value
        // is less than or equal to 0, which isn't allowed.
        if (_currentProgressOriginKey == Long.MAX_VALUE || _currentProgressOriginKey <= 0) {
            // Keys restart at 3, so after a rollover a key can repeat while its old task is still
            // registered.
            _currentProgressOriginKey = 3;
        }
        // Synchronized so concurrent callers each receive their own key.
        return _currentProgressOriginKey++;
    }

    public static ProgressTask getProgressTask(long progressOriginKey) {
        ProgressTask task = null;
        synchronized (_progressTaskMap) {
            // Holds tasks only through weak references, so a task nobody else references can
            // vanish; a cleared entry is removed here.
            Reference ref = (Reference)_progressTaskMap.get(new Long(progressOriginKey));
            if (ref != null) {
                task = (ProgressTask)ref.get();
                if (task == null) {
                    //
                    // The task has GC'ed, remove the key so the
                    // map will clean itself up too
                    //
                    _progressTaskMap.remove(new Long(progressOriginKey));
                }
            }
        }
        return task;
    }

    /**
     * Throws IllegalStateException if a live task already holds the same key; an entry whose task
     * was collected does not block reuse.
     */
    static void registerProgressTask(ProgressTask progressTask) {
        synchronized (_progressTaskMap) {
            // Clears collected entries before the duplicate check so stale keys do not grow the
            // map.
            _cleanupProgressTaskMap();

            ProgressTask task = getProgressTask(progressTask.getProgressOrigin().getProgressOriginKey());

            if (task != null) {
                throw new IllegalStateException(
                    "Already have a task of key " + progressTask.getProgressOrigin().getProgressOriginKey());
            }

            _progressTaskMap.put(
                new Long(progressTask.getProgressOrigin().getProgressOriginKey()),
                new WeakReference(progressTask)
            );
        }
    }

    /**
     * Removing through the iterator is required; removing from the map directly while iterating
     * would throw ConcurrentModificationException.
     */
    private static void _cleanupProgressTaskMap() {
        synchronized (_progressTaskMap) {
            Set entrySet = _progressTaskMap.entrySet();
            Iterator iterator = entrySet.iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                Reference ref = (Reference)entry.getValue();
                if (ref.get() == null) {
                    Debug.println(
                        Debug.INFO,
                        _TAG,
                        "Removing ProgressManager entry for ProgressTask " + entry.getKey()
                    );
                    iterator.remove();
                }
            }
        }
    }

    static void unregisterProgressTask(ProgressTask progressTask) {
        synchronized (_progressTaskMap) {
            ProgressTask task = getProgressTask(progressTask.getProgressOrigin().getProgressOriginKey());

            if (task == null) {
                // Unregistering an unknown or already collected task only logs and is not an
                // error.
                Debug.printStackTrace(
                    Debug.INFO,
                    _TAG,
                    "Can't find task to unregister: " + progressTask
                );
            }
            else {
                _progressTaskMap.remove(new Long(progressTask.getProgressOrigin().getProgressOriginKey()));
            }
            _cleanupProgressTaskMap();
        }
    }

    /**
     * <code>setProgressOrigin</code> notifies the listener of the progress origin of the the operation
     * that is being executed by the current thread.
     *
     * @param progressOrigin a <code>ProgressOrigin</code> containing a description of the work to be performed.
     */
    public static void setProgressOrigin(ProgressOrigin progressOrigin) {
        Debug.println(Debug.INFO, _TAG, "ProgressManager notified of progress origin");
        // Every event goes to both the single global listener and any listener set for its key.
        _progressRelay.setProgressOrigin(progressOrigin);
        _targetedProgressRelay.setProgressOrigin(progressOrigin);
    }

    /**
     * <code>progressUpdate</code> notifies the ProgressManager that the ProgressUpdate has been
     * issued.
     *
     * @param progressUpdate a <code>ProgressUpdate</code> containing the results of the most recently
     *                       completed step.
     */
    public static void progressUpdate(ProgressUpdate progressUpdate) {
        Debug.println(Debug.INFO, _TAG, "ProgressManager notified of progress update");
        _progressRelay.progressUpdate(progressUpdate);
        _targetedProgressRelay.progressUpdate(progressUpdate);
    }

    public final static boolean addProgressListener(IProgressListener listener) {
        // Only one untargeted listener is allowed; a second add throws even when it is the same
        // object.
        if (_progressRelay.getListenerCount() > 0) {
            throw new IllegalStateException(
                "ProgressManager already has its one listener, can't add another"
            );
        }
        return _progressRelay.addProgressListener(listener);
    }

    public final static boolean removeProgressListener(IProgressListener listener) {
        return _progressRelay.removeProgressListener(listener);
    }

    /**
     * Set the progress listener for all events with a specific progressOriginKey.
     */
    public final static void setProgressListener(IProgressListener listener, long progressOriginKey) {
        _targetedProgressRelay.setProgressListener(listener, progressOriginKey);
    }

    public final static boolean removeProgressListener(long progressOriginKey) {
        return _targetedProgressRelay.removeProgressListener(progressOriginKey);
    }
}
