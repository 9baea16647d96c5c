package com.obroren.efcm.util;

import com.obroren.efcm.debug.Debug;

import java.io.Serializable;

/**
 * Security warning: this class is unsafe for multi-threaded environments - it 
 * doesn't ensure unique thread ownership for receiving messages [Refer 
 * waitWhileEmpty()].
 *
 */
public class MessageQueue implements IMessageQueue, Serializable {

	static final long serialVersionUID = 1L;
	
	//
	// Maximum number accumulate
	//
	private int _maxSize;
	
	/**
	 * FIFO queue for storing JDM messages that are waiting to be dispatched to
	 * the SMP framework.
	 */
	private Queue _messageQueue;

	/**
	 * State variable that is used to terminate the message
	 * dispatcher.
	 */
	private boolean _interrupted = false;
	
	//
	// Default message queue size
	//
	private final static int DEFAULT_MESSAGE_QUEUE_SIZE = Integer.MAX_VALUE;
	
	/**
	 * Max size of the message queue
	 */
	private int _highWaterMark;

	/**
	 * Time at which the max queue size was achieved (refer
	 * java.util.GregorianCalendar)
	 */
	private long _timeOfHighWaterMark;
	
	/**
	 * Cumulative count of the messages dispatched
	 */
	private int _cumulativeMessageCount;
		
	public MessageQueue()
	{
		this(DEFAULT_MESSAGE_QUEUE_SIZE);
	}
	
	public MessageQueue (int maxSize)
	{
		// maxSize is taken as given; with 0 or less isFull is always true and sendMessage waits
		// until interrupted.
		_maxSize = maxSize;
		_messageQueue = new Queue();
	}
	
	/**
	 * Send a message - wait until there's space in the queue.  Only the 
	 * thread that notifies us of new messages can call this method.
	 * 
	 */
	public synchronized void sendMessage(Object message)
	  throws InterruptedException
	{
		// Null messages are logged and skipped, so a null from receiveMessage never means a null
		// message.
		if (message == null)
		{
			Debug.printStackTrace(Debug.CRITICAL, "Tried to push null message");
			return;
		}
		waitWhileFull();
		// Checked after waiting, since waitWhileFull also returns on interrupt while the queue is
		// still full.
		if (isInterrupted())
		{
			throw new InterruptedException(getClass().getName() + " in " +
			  "interrupted state!");
		}		
		int size = _messageQueue.push(message);		
		if(size > _highWaterMark)
		{
			_highWaterMark = size;
			_timeOfHighWaterMark = System.currentTimeMillis();
		}
		// Wakes receivers waiting in waitWhileEmpty; senders also wait on this monitor and get
		// woken too.
		notifyAll();
	}

	/**
	 * Waits while the queue is empty and then returns the next message.
	 * Only the thread that notifies us of new messages can call this method.
	 * 
	 */
	public synchronized Object receiveMessage() 
	  throws InterruptedException 
	{
		waitWhileEmpty();
		if (isInterrupted())
		{
			throw new InterruptedException(getClass().getName() + " in " +
			  "interrupted state!");
		}		
		Object message = null;
		// The size check guards a wake-up with nothing to take; null is returned and the
		// dispatcher skips it.
		if(_messageQueue.size() > 0)
		{
			message = _messageQueue.pop();
			_cumulativeMessageCount++;
			// Frees a slot, so wake any sender blocked in waitWhileFull.
			notifyAll();
		}
		return message;
	}
	
	public boolean isFull()
	{
		// A default queue's maximum is Integer.MAX_VALUE, so it never reports full in practice.
		return _messageQueue.size() >= _maxSize;
	}
	
	public boolean isEmpty()
	{
		return _messageQueue.isEmpty();
	}
	
	public int size()
	{
		return _messageQueue.size();
	}
	
	public int getHighWaterMark()
	{
		return _highWaterMark;
	}
	
	public long getTimeOfHighWaterMark()
	{
		return _timeOfHighWaterMark;
	}
	
	public int getCumulativeMessageCount()
	{
		return _cumulativeMessageCount;
	}
	
	/**
	 * Synchronized like send and receive, and wakes any waiting senders.
	 */
	public synchronized void clearQueue()
	{
		_messageQueue.clear();
		notifyAll();
	}
	
	public synchronized void interruptQueue()
	{
		setInterrupted(true);
		notifyAll();
	}
	
	public synchronized void clearInterrupt()
	{
		setInterrupted(false);
	}
	
	public final boolean isInterrupted()
	{
		return _interrupted;
	}
	private void setInterrupted(boolean interrupted)
	{
		_interrupted = interrupted;
	}

	private synchronized void waitWhileFull()
	  throws InterruptedException
	{
		// A loop rather than a single wait so spurious wake-ups and notifications for other
		// waiters recheck the condition.
		while (isFull() && !isInterrupted())
		{
			Debug.println(Debug.INFORMATIONAL, Thread.currentThread() + 
			  " waiting for space in message queue");
			wait();
		}
	}
	
	private synchronized void waitWhileEmpty()
	  throws InterruptedException
	{
		while (isEmpty() && !isInterrupted())
		{
			wait();
		}
	}
}
