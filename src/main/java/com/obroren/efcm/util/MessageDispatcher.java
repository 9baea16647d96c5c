package com.obroren.efcm.util;

import com.obroren.efcm.debug.Debug;

/**
 * Runs a single thread that takes messages from the queue and hands each to dispatchMessage until
 * shutdown or interruption.
 */
public abstract class MessageDispatcher implements Runnable {

	/**
	 * Message queue for consumer messages for this listener
	 */
	private IMessageQueue _messageQueue;

	/**
	 * State variable indicating whether we're dispatching messages or not
	 */
	private boolean _dispatching = false;

	/**
	 * Handle on the thread that was used to dispatch the messages
	 */
	private Thread _dispatchThread = null;

	/**
	 * Name of the thread we should use for message dispatching
	 */
	private String _dispatchThreadName = null;

	/**
	 * Maximum time to wait for a message thread to die
	 */
	private static final long THREAD_DELAY_TIME = 5000;

	/**
	 * Simple constructor with unlimited queue size
	 */
	public MessageDispatcher()
	{		
		setMessageQueue(new MessageQueue());
	}

	/**
	 * Simple constructor with unlimited queue size and custom name
	 */
	public MessageDispatcher(String dispatchThreadName)
	{
		setMessageQueue(new MessageQueue());
		setDispatchThreadName(dispatchThreadName);
	}

	/**
	 * Constructor creating a MessageDispatcher with a queue of the specified size
	 */
	public MessageDispatcher(int maxSize)
	{
		setMessageQueue(new MessageQueue(maxSize));
	}

	/**
	 * Constructor creating a MessageDispatcher with a queue of the specified size
	 */
	public MessageDispatcher(String dispatchThreadName, int maxSize)
	{
		setDispatchThreadName(dispatchThreadName);
		setMessageQueue(new MessageQueue(maxSize));
	}

	/**
	 * Start dispatching messages
	 */
	public synchronized void startup()
	{
		// A running thread is stopped first so at most one dispatch thread works this queue.
		if (getDispatchThread() != null && getDispatchThread().isAlive())
		{
			shutdown();
		}

		if(getDispatchThreadName() != null && getDispatchThreadName().length() > 0)
		{
			setDispatchThread(new Thread(this, getDispatchThreadName()));        
		}
		else
		{
			setDispatchThread(new Thread(this, "SMPMessageDispatcher"));
		}
		Debug.println(Debug.INFORMATIONAL, "Starting up message dispatcher on thread " + Thread.currentThread().getName());
		getDispatchThread().start();

	}

	/**
	 * Implement Runnable, start dispatching messages
	 */
	public void run() 
	{  	
		setDispatching(true);
		// Clears an interrupt left by an earlier shutdown; without it a restarted dispatcher would
		// stop at its first receive.
		getMessageQueue().clearInterrupt();

		try
		{
			try
			{				
				while (isDispatching())
				{
					Object message = getMessageQueue().receiveMessage();
					if (message != null)
					{
						try
						{
							// Exceptions from a single message are logged and dispatching goes on
							// with the next message.
							dispatchMessage(message);
						}
						catch(Exception ex)
						{
							Debug.printStackTrace(Debug.CRITICAL, "%%%%%%%%%%%%%%Should never see this%%%%%%%%", ex);
						}
					}
				}
			}
			catch (OutOfMemoryError outOfMemoryError)
			{
				Debug.printStackTrace(Debug.CRITICAL, "MessageDispatcher: OutOfMemoryError:", outOfMemoryError);
			}
		}
		catch (InterruptedException ex) 
		{
			Debug.println(Debug.INFORMATIONAL, "Message dispatching interrupted on thread " + Thread.currentThread().getName()); 					
		}
		catch(Exception ex)
		{
			Debug.printStackTrace(Debug.CRITICAL, "Unexpected exception - premature exit to run method of MessageDispatcher", ex);
		}
		Debug.println(Debug.INFORMATIONAL, "Message dispatching completed on thread " + Thread.currentThread().getName());
	}

	/**
	 * Stop dispatching messages
	 */
	public synchronized void shutdown()
	{
		Debug.println(Debug.INFORMATIONAL, "Shutting down message dispatcher on thread " + Thread.currentThread().getName() + " QueueSize: " + getMessageQueue().size());
		// Clear the flag before waking the queue so the dispatch loop does not wait again after it
		// wakes.
		setDispatching(false);

		//
		// Interrupt the queue - this will wake up the queue and cause 
		// it to quit from waiting for space in or waiting for messages
		// in the queue
		//
		getMessageQueue().interruptQueue();

		//
		// Join with the thread waiting for at most THREAD_DELAY_TIME
		//
		if (getDispatchThread() != null && getDispatchThread().isAlive())
		{
			try 
			{
				// An interrupt of the calling thread during join is ignored and the forced
				// interrupt below still runs.
				getDispatchThread().join(THREAD_DELAY_TIME); 
			}
			catch (InterruptedException ex) 
			{
			}
		}

		//
		// If that didn't kill it kill it now
		//
		if (getDispatchThread() != null && getDispatchThread().isAlive())
		{
			getDispatchThread().interrupt();
		}

		// Forgets the thread even if it is still alive after the interrupt.
		setDispatchThread(null);
	}

	/**
	 * Send a message to the consumer
	 */
	public void postMessage(Object message)
	{
		try
		{
			getMessageQueue().sendMessage(message);
		}
		catch (InterruptedException ex)
		{
			Debug.println(Debug.CRITICAL, "Thread " + Thread.currentThread().getName() + " interrupted: message \"" + message + "\" dropped.");
		}
	}

	/**
	 * Subclasses must be able to dispatch messages
	 * @param message
	 */
	protected abstract void dispatchMessage(Object message);

	/**
	 * Return the size of the outgoing message queue
	 */
	public final int getMessageQueueSize()
	{
		return _messageQueue.size();
	}

	/**
	 * Message queue for outgoing messages
	 */
	public final IMessageQueue getMessageQueue() 
	{
		return _messageQueue;
	}
	private void setMessageQueue(IMessageQueue messageQueue) 
	{
		_messageQueue = messageQueue;
	}
	public void clearQueue()
	{
		getMessageQueue().clearQueue();
	}

	/**
	 * Return the thread that dispatches JDM messages to the consumer
	 */
	public final Thread getDispatchThread()
	{
		return _dispatchThread;
	}
	private void setDispatchThread(Thread dispatchThread)
	{
		_dispatchThread = dispatchThread;
	}

	/**
	 * Return the name of the thread that dispatches JDM messages to the consumer
	 */
	public final String getDispatchThreadName()
	{
		return _dispatchThreadName;
	}
	private void setDispatchThreadName(String dispatchThreadName)
	{
		_dispatchThreadName = dispatchThreadName;
	}

	/**
	 * Dispatch flag
	 */
	public final boolean isDispatching()
	{
		return _dispatching;
	}

	/**
	 * Mutator for dispatch flag - note protection
	 */
	private void setDispatching(boolean dispatching)
	{
		_dispatching = dispatching;
	}

	/**
	 * Return the high-water mark for the message queue
	 */
	public int getMessageQueueHighWaterMark()
	{
		return getMessageQueue().getHighWaterMark();
	}

	/**
	 * Return the time that the high-water mark was reached (refer 
	 * java.util.GregorianCalendar)
	 */
	public long getTimeOfMessageQueueHighWaterMark()
	{
		return getMessageQueue().getTimeOfHighWaterMark();
	}
	
	/**
	 * Return the cumulative count of messages dispatched
	 */
	public int getCumulativeMessageCount()
	{
		return getMessageQueue().getCumulativeMessageCount();
	}
}
