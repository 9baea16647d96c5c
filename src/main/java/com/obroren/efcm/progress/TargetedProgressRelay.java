/*
 * Routes progress notifications to at most one listener per origin key. Callers register a
 * listener under a key, and each setProgressOrigin or progressUpdate call looks up the listener by
 * the origin's or update's key and forwards to it. Every map access, including the forwarding
 * call, happens while holding the map's lock, so registration, removal and delivery never
 * interleave. An exception from a listener is logged and swallowed, so the caller never sees it.
 */
package com.obroren.efcm.progress;

import com.obroren.efcm.debug.Debug;
import com.obroren.efcm.debug.DebugTag;

import java.util.HashMap;
import java.util.Map;

public final class TargetedProgressRelay implements IProgressListener {

	/**
	 * Maps Long origin keys to IProgressListener values; the map uses raw types, so lookups cast
	 * the result.
	 */
	private Map _progressListeners = new HashMap();
	
	public final void setProgressListener(IProgressListener aProgressListener, long aProgressOriginKey) {
		// Rejecting null keeps the get() != null test below a correct check for an existing
		// registration.
		if(aProgressListener == null)
			throw new IllegalArgumentException("Tried to add null progress listener for key " + aProgressOriginKey);
		Long key = new Long(aProgressOriginKey);
		synchronized (_progressListeners) {
			// A key holds only one listener, so removeProgressListener must be called before
			// registering another listener for the same key.
			if(_progressListeners.get(key) != null)
				throw new IllegalStateException("Already had a progress listener for this key: " + key);
			_progressListeners.put(key, aProgressListener);
		}
	}

	public final boolean removeProgressListener(long aProgressOriginKey) {
		Long key = new Long(aProgressOriginKey);
		synchronized (_progressListeners) {
			// Returns false when no listener was registered for the key.
			return(_progressListeners.remove(key) != null);
		}
	}

	public final void setProgressOrigin(ProgressOrigin aProgressOrigin) {
		synchronized (_progressListeners) {
			aProgressOrigin.getProgressOriginKey();
			IProgressListener progressListener = (IProgressListener)_progressListeners.get(new Long(aProgressOrigin.getProgressOriginKey()));
			// An origin whose key has no registered listener is ignored.
			if(progressListener != null) {
				try {
					progressListener.setProgressOrigin(aProgressOrigin);
				} 
				catch(Exception ex) {
					Debug.printStackTrace(Debug.ERROR, DebugTag.DEFAULT_TAG, "Failure while notifying IProgressListener.setProgressOrigin()", ex);
				}
			}
		}
	}

	public final void progressUpdate(ProgressUpdate aProgressUpdate) {
		synchronized (_progressListeners) {
			IProgressListener progressListener = (IProgressListener)_progressListeners.get(new Long(aProgressUpdate.getProgressOriginKey()));
			if(progressListener != null) {
				try {
					progressListener.progressUpdate(aProgressUpdate);
				} 
				catch(Exception ex) {
					Debug.printStackTrace(Debug.ERROR, DebugTag.DEFAULT_TAG, "Failure while notifying IProgressListener.progressUpdate()", ex);
				}
			}
		}
	}
}
