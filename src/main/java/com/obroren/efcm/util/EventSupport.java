/*
 * Delivers an event object to registered listeners by calling a named public method on the
 * listener type, one that takes the event type, through reflection on each listener. Registration
 * methods and the listener snapshot in fireEvent share the instance lock. Each listener gets its
 * own call, and resolved methods are cached by name.
 */
package com.obroren.efcm.util;

import com.obroren.efcm.debug.Debug;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.EventListener;
import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class EventSupport
{
    private Class _listenerClass;
    private Class _eventClass;
    
    /**
     * Being a HashSet, it holds each listener once and fires them in no set order.
     */
    private HashSet _listeners;
    private Map _methodTable;

    public EventSupport(Class listenerClass, Class eventClass)
    {
	_listenerClass = listenerClass;
	_eventClass = eventClass;
	_listeners = new HashSet();
	_methodTable = new HashMap();
    }

    /**
     * Returns false when an equal listener is already registered.
     */
    public synchronized boolean addListener(EventListener el) {
	return _listeners.add(el);
    }

    public synchronized void removeListener(EventListener el) {
	_listeners.remove(el);
    }
    
    public synchronized void removeAllListeners() {
	_listeners.clear();
    }
    
    public synchronized EventListener[] getListeners() {
	EventListener[] eventListeners = new EventListener[_listeners.size()];
	return (EventListener[]) _listeners.toArray(eventListeners);
    }

    public synchronized boolean hasListeners() {
	return _listeners != null && !_listeners.isEmpty();
    }

    protected Method getMethod(String methodName)
    {
	// Only successful lookups are cached, so a missing method name is searched for again on each
	// call.
	Method meth = (Method) _methodTable.get(methodName);
	if (meth != null) return meth;

	try {
	    meth = _listenerClass.getMethod(methodName, new Class[] { _eventClass });
	}
	catch (Exception ex) {
	    Debug.println("Couldn't find the method: " + methodName);
	}

	if (meth != null)
	    _methodTable.put(methodName, meth);

	return meth;
    }

    public void fireEvent(EventObject eventObject, String methodName) 
    {
        Set snapshot;

        synchronized (this) {
            if (_listeners.size() == 0)
                return;
            
            // Copying under the lock lets listeners add or remove listeners while the copy is
            // being dispatched.
            snapshot = (HashSet) _listeners.clone();
         }

	Method meth = getMethod(methodName);
	if (meth == null) return;

	Object[] params = { eventObject };

        for (Iterator it = snapshot.iterator(); it.hasNext(); ) {
            Object target = it.next();

            try {
                // If one listener fails, its error is printed and the loop moves on to the
                // remaining listeners.
                meth.invoke(target, params);
            }
	    catch (InvocationTargetException ite) {
		System.err.println("Couldn't invoke method " + methodName + "() on " + target);
		ite.getTargetException().printStackTrace();
	    }
            catch (Exception ex) {
		System.err.println("Couldn't invoke method " + methodName + "() on " + target + ": " + ex);
            }
        }
    }
}
