package com.obroren.efcm.gui;

/**
 * Listen for table sorting events.
 */
public interface ISortListener {

    /** Report a pending or imminent sort. Returning <b>false</b> will prevent the
        sort from occuring.

        @param sortEvent Object which describes the sort operation.
     */
    boolean tablePreSort( SortEvent sortEvent );

    /** Report a completed sort operation. The event object supplied as
        an argument describes the last (or current) table sort operation.

        @param sortEvent Object which describes the sort operation.
     */
    void tableSorted( SortEvent sortEvent );
}
