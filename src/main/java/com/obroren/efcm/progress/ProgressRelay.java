/*
 * Fans out origin and update events to a set of listeners, calling each one under a lock on the
 * set. Any exception a listener throws is logged rather than propagated, so the remaining
 * listeners still get the event. ProgressManager routes its untargeted events through one
 * instance, and uses getListenerCount to allow only one listener to be added there.
 */
package com.obroren.efcm.progress;

import com.obroren.efcm.debug.Debug;
import com.obroren.efcm.debug.DebugTag;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class ProgressRelay implements IProgressListener {
    private Set _progressListeners = new HashSet();

    /**
     * Backed by a HashSet, so adding a listener that is already present returns false and leaves
     * the set unchanged.
     */
    public final boolean addProgressListener(IProgressListener listener) {
        synchronized (_progressListeners) {
            return _progressListeners.add(listener);
        }
    }

    public final boolean removeProgressListener(IProgressListener listener) {
        synchronized (_progressListeners) {
            return _progressListeners.remove(listener);
        }
    }

    /**
     * Holding the set's lock for the whole loop keeps concurrent add or remove calls from altering
     * the set during iteration; they wait until every listener has been called.
     */
    public final void setProgressOrigin(ProgressOrigin progressOrigin) {
        synchronized (_progressListeners) {
            Iterator iterator = _progressListeners.iterator();
            while (iterator.hasNext()) {
                IProgressListener iProgressListener = (IProgressListener) iterator.next();
                if (iProgressListener != null) {
                    // Each call has its own try, so one listener's exception is logged at ERROR
                    // level and the remaining listeners are still notified.
                    try {
                        iProgressListener.setProgressOrigin(progressOrigin);
                    } catch (Exception ex) {
                        Debug.printStackTrace(
                                Debug.ERROR,
                                DebugTag.DEFAULT_TAG,
                                "Failure while notifying IProgressListener.setProgressOrigin()",
                                ex);
                    }
                }
            }
        }
    }

    /**
     * Uses the same locking and per-listener error handling as setProgressOrigin.
     */
    public final void progressUpdate(ProgressUpdate progressUpdate) {
        synchronized (_progressListeners) {
            Iterator iterator = _progressListeners.iterator();
            while (iterator.hasNext()) {
                IProgressListener iProgressListener = (IProgressListener) iterator.next();
                if (iProgressListener != null) {
                    try {
                        iProgressListener.progressUpdate(progressUpdate);
                    } catch (Exception ex) {
                        Debug.printStackTrace(
                                Debug.ERROR,
                                DebugTag.DEFAULT_TAG,
                                "Failure while notifying IProgressListener.progressUpdate()",
                                ex);
                    }
                }
            }
        }
    }

    public int getListenerCount() {
        return _progressListeners.size();
    }
}
