/*
 * A queue of Object messages whose send and receive may throw InterruptedException. It also offers
 * size and full/empty checks, clearing, interrupt control, and high-water-mark and
 * cumulative-count statistics.
 */
package com.obroren.efcm.util;

public interface IMessageQueue
{
    public void sendMessage(final Object message)
        throws InterruptedException;

    public Object receiveMessage()
        throws InterruptedException;

    public boolean isFull();

    public boolean isEmpty();

    public int size();

    public void clearQueue();

    public void interruptQueue();

    public void clearInterrupt();

    public int getHighWaterMark();

    public long getTimeOfHighWaterMark();

	public int getCumulativeMessageCount();
}
