package com.obroren.efcm.log;

import com.obroren.efcm.event.IEventListener;

import java.util.List;

/**
 * An event listener that keeps a log of events.
 *
 */
public interface IEventLog extends IEventListener {

    /**
     * Gets the most recent log entries.
     *
     * @param numOfEntries the number of entries
     * @return the entries
     */
    public List getLastEntries(int numOfEntries);

}
