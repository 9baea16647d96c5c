package com.obroren.efcm.util;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Stores printed messages in memory, newest first, capped at maxSize, instead of writing to the
 * underlying stream; listeners are told after each message.
 */
public class LogPrintWriter extends PrintWriter
{
	private List _messages;

	/** 
	 * Maximum number of messages to store 
	 */
	private int _maxSize;

	private Collection _listeners;

	private static final DateFormat _dateFormat = 
		DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);


	/**
	 * 
	 * @param maxSize maximum number of messages to store, negative 
	 * values are treated as zero
	 */
	public LogPrintWriter(int maxSize)
	{
		super(new ByteArrayOutputStream());
		// Use Math.max() so 0 messages can be cached
		_maxSize = Math.max(0, maxSize);
		// After Math.max this is never true, so the list is always created and a zero size keeps
		// no messages.
		if (_maxSize < 0)
		{
			// Unlimited capacity, can't be bothered to make default at the 
			// moment
			return;
		}
		_messages = new ArrayList(_maxSize);
	}

	/*
	 * (non-Javadoc)
	 * @see java.io.PrintWriter#print(java.lang.String)
	 */
	public void print(String s)
	{
		StringBuffer sb = new StringBuffer(_dateFormat.format(new Date()));
		sb.append(' ').append(s);
		// Newest at index 0; when the list grows past maxSize the oldest, at index maxSize, is
		// removed. With maxSize 0 each message is added and removed at once.
		_messages.add(0, sb.toString());
		if (_messages.size() > _maxSize)
		{
			_messages.remove(_maxSize);
		}
		_fireStateChanged();
	}

	/*
	 * (non-Javadoc)
	 * @see java.io.PrintWriter#println(java.lang.String)
	 */
	public void println(String s)
	{
		// No newline is added; each print call is already stored as a separate message.
		print(s);
	}

	/**
	 * Add ChangeListener technique.  
	 */
	public void addChangeListener(ChangeListener l)
	{
		if (_listeners == null)
		{
			_listeners = new HashSet();
		}
		_listeners.add(l);
	}

	/**
	 * Remove ChangeListener technique. 
	 */
	public boolean removeChangeListener(ChangeListener l)
	{
		if (_listeners == null)
		{
			return false;
		}
		return _listeners.remove(l);
	}

	/**
	 * 
	 * @return unmodifiable List
	 */
	public List getMessages()
	{
		// A read-only view of the live list, so later prints still show through it.
		return Collections.unmodifiableList(_messages);
	}

	private void _fireStateChanged()
	{
		if (_listeners == null)
		{
			return;
		}
		// Listeners are called on the printing thread; one that throws stops the rest and
		// propagates to the caller of print.
		ChangeEvent ev = new ChangeEvent(this);
		Iterator itr = _listeners.iterator();
		while (itr.hasNext())
		{
			((ChangeListener)itr.next()).stateChanged(ev);
		}
	}
}
