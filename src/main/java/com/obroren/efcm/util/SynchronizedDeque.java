/*
 * Thread-safe wrapper over Deque: each operation locks the instance, puts wake one waiting taker,
 * and the blocking removals wait until an element arrives or the deque is closed.
 */
package com.obroren.efcm.util;

public class SynchronizedDeque extends Deque
{
	public SynchronizedDeque(int bufferSize)
	{
		super(bufferSize);
	}

	public SynchronizedDeque()
	{
		super();
	}

	public synchronized void putFirst(Object data)
	{
		super.putFirst(data);
		// One put adds one element, so waking a single waiter is enough.
		notify();
	}

	public synchronized Object removeFirst()
	{
		return super.removeFirst();
	}

	public synchronized Object blockingRemoveFirst()
	{
		try
		{
			// The loop re-checks after each wake-up, since another taker may have emptied the
			// deque first.
			while (!m_closed && (m_size == 0))
				wait();
		}catch(InterruptedException ie)
		{
		}
			
		return super.removeFirst();
	}



	public synchronized void putLast(Object data)
	{
		super.putLast(data);
		notify();
	}

	public synchronized Object removeLast()
	{
		return super.removeLast();
	}

	public synchronized Object blockingRemoveLast()
	{
		try
		{
			while (!m_closed && (m_size == 0))
				wait();
		}catch(InterruptedException ie)
		{
		}

		return super.removeLast();
	}


	public synchronized void close()
	{
		super.close();
		// Wakes every blocked taker, so each can leave its wait loop.
		notifyAll();
	}

	public synchronized int size()
	{
		return m_size;
	}

	
	public static void main(String[] args)
	{
		SynchronizedDeque dq = new SynchronizedDeque();

		dq.putFirst(new Integer(0));
		// Takes back the element just put, leaving the deque empty.
		dq.removeLast();		

		int i;		
		for(i=0; i<100; i++)
			dq.putFirst(new Integer(i));

		// putFirst stacked 0..99 with 99 in front, so removeLast yields 0, 1, ..., 49.
		for(i=0; i<50; i++)
			System.out.println("Size : " + dq.size() +  ". " + i+ " : " + dq.removeLast());

		dq.close();

		dq = new SynchronizedDeque();
		for(i=0; i<100; i++)
			dq.putLast(new Integer(i));

		// putLast kept 0..99 in order: these yield 99 down to 50, then the next loop yields 0 up
		// to 49.
		for(i=0; i<50; i++)
			System.out.println("Size : " + dq.size() +  ". " + i + " : " + dq.blockingRemoveLast());

		for(i=0; i<50; i++)
			System.out.println("Size : " + dq.size() +  ". "+ i + " : " + dq.blockingRemoveFirst());

		// The deque is empty here and not closed, so this call waits for another put or close.
		System.out.println("Size : " + dq.size() +  ". "+ i + " : " + dq.blockingRemoveFirst());
	}

}
