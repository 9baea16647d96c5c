package com.obroren.efcm.progress;

/**
 * Receiver of a task's ProgressOrigin followed by one ProgressUpdate per completed step.
 */
public interface IProgressListener {
    /**
     * <code>setProgressOrigin</code> notifies the listener of the progress origin of the the operation
     * that is being executed by the current thread.
     *
     * @param progressOrigin a <code>ProgressOrigin</code> containing a description of the work to be performed.
     */
    public abstract void setProgressOrigin(ProgressOrigin progressOrigin);

    /**
     * <code>progressUpdate</code> notifies the ProgressListeners that the ProgressUpdate has been
     * issued.
     *
     * @param progressUpdate a <code>ProgressUpdate</code> containing the results of the most recently
     *                       completed step.
     */
    public abstract void progressUpdate(ProgressUpdate progressUpdate);
}
