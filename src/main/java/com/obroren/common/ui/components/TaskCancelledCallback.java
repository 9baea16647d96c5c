package com.obroren.common.ui.components;

/**
 * A callback interface that the task running thread calls,
 * when user selects to cancel the task internally. 
 */
public interface TaskCancelledCallback {

    /**
     * Callback method which is called internally by the
     * task to report cancellation to the GUI changing thread.
     */    
    public void taskCancelled();
    
}
