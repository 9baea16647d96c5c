package com.obroren.efcm.framework.xul;

/** 
Lock held while a window's controller handles the view being shown.
*/
public interface VisualStateLock {

    /**
     * Held while onViewShown runs; waiters are woken by notifyAll on the lock object itself after
     * unLock.
     */
    void lock();
    
    void unLock();
    
    boolean isLocked();
}
