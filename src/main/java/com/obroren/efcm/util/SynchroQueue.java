/*
 * First-in, first-out object queue; each method locks the instance, so calls from different
 * threads never interleave.
 */
package com.obroren.efcm.util;

import java.util.LinkedList;
import java.util.NoSuchElementException;

public class SynchroQueue {
	private LinkedList list = new LinkedList();

	public synchronized int getSize() {
		return list.size();
	}

	public synchronized boolean isEmpty() {
		return (list.size() == 0);
	}

	public synchronized void addObject(Object obj) {
		list.addLast(obj);
	}

	public synchronized Object popObject() {
		try {

			return list.removeFirst();
		} catch (NoSuchElementException exc) {
			// An empty queue yields null here, the same as a stored null element would.
			return null;
		}
	}

	public synchronized void purgeAllObjects() {
		list.clear();
	}
}
