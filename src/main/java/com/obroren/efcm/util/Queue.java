package com.obroren.efcm.util;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * Wraps a <code>java.util.LinkedList</code> type in to a queue data
 * structure. This is a convenience for properly naming and synchronizing access
 * to the data.
 * 
 */
public class Queue implements Cloneable, Serializable {
    /**
     * Update the serialVersionUID when backward compatibility is broken.
     */
    static final long serialVersionUID = 1;
    
    /**
     * The list containing the objects.
     */
    private LinkedList list;
    
    /**
     * Counts elements, not entries. A List that is pushed adds its size, so size() can differ from
     * the number of pops left.
     */
    private int _size;

    /**
     * Standard constructor.
     * 
     */
    public Queue() {
        this.list = new LinkedList();
        _size = 0;
    }

    /**
     * Copy constructor. Performs a shallow copy any references to objects in
     * this class. If you want a copy of the objects added to the queue:
     * 
     * <pre>
     * int objectCount = queue.size();
     * 
     * for (int i = 0; i &lt; objectCount; i++) {
     *     Object object = queue.pop();
     *     queue.push(object.clone());
     * }
     * </pre>
     * 
     * Where the class implements the <code>IPubliclyCloneable</code>
     * interface.
     * 
     * @param copy
     *            the queue to copy.
     */
    public Queue(final Queue copy) {
        this.list = new LinkedList(copy.list);
        _size = copy.size();
    }

    /**
     * Clone this object, making a shallow copy.
     * 
     * @return a clone of the existing object.
     */
    public synchronized Object clone() {
        return new Queue(this);
    }

    /**
     * Push an object onto the tail of the queue.
     * 
     * @param object
     *            the object to queue up.
     * @return the size of the queue.
     */
    public synchronized int push(final Object object) {
        list.addLast(object);
        if (object instanceof List) {
            // The list size is read at push time. Changing the list while it is queued throws off
            // the count when it is popped.
            _size += ((List) object).size();
        } else {
            _size++;
        }
        return size();
    }

    /**
     * Pop the head value off the queue.
     * 
     * @return the head value of the queue.
     */
    public synchronized Object pop() {
        // Throws NoSuchElementException when the queue is empty.
        Object object = list.removeFirst();
        if (object instanceof List) {
            _size -= ((List) object).size();
        } else {
            _size--;
        }
        return object;
    }

    /**
     * Returns the number of objects on the queue.
     * 
     * @return the number of objects on the queue.
     */
    public synchronized int size() {
        return _size;
    }

    /**
     * Tells whether the queue is empty.
     * 
     * @return true if the queue is empty.
     */
    public synchronized boolean isEmpty() {
        // This checks the number of entries, so a queue holding only empty lists reports size 0
        // but is not empty.
        return list.isEmpty();
    }

    /**
     * Clears the queue of all objects, calling <code>clear()</code> on them if
     * they are <code>List</code> types.
     * 
     * 
     */
    public synchronized void clear() {
        while (!list.isEmpty()) {
            // Each List that is popped is also cleared, and this affects any other holders of that
            // list.
            Object obj = pop();
            if (obj instanceof List) {
                ((List) obj).clear();
            }
        }
        // make extra certain the list is clear
        list.clear();
    }
}
