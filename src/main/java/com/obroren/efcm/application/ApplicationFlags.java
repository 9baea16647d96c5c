/*
 * Holds process-wide switches: two public static flags set by static setters, and a lite mode on a
 * lazily created singleton. setLite stores the flag with its inverse and then calls each
 * registered ChangeListener in turn with an event whose source is the singleton.
 */
package com.obroren.efcm.application;

import com.obroren.efcm.util.ILite;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public final class ApplicationFlags implements ILite {
    private static ApplicationFlags _instance = null;

    public static boolean DEBUG = false;
    public static boolean NAS_N3000=false;
    
    private boolean _lite = false;
    private boolean _notlite = !_lite;
    private Collection _liteListeners = null;
    
    private ApplicationFlags() {
        this._liteListeners = new ArrayList();
    }

    public static ApplicationFlags getInstance() {
        if (_instance == null) {
            _instance = new ApplicationFlags();
        }
        return _instance;
    }
    
    public static void setDebug(boolean b) {
        DEBUG = b; 
    }

    public static void setNASConnexN3000(boolean bool) {
        NAS_N3000 = bool; 
    }

    
    public synchronized void setLite(boolean b) {
    		_lite = b;
        _notlite = !_lite;
        // Listeners run on the caller's thread while the instance lock is held, so they see the
        // new value through isLite.
        _fireLiteStateChanged();	
    }
    
    public synchronized boolean isLite() {
    		return _lite;
    }

    public void addLiteChangeListener(ChangeListener l) {
        _liteListeners.add(l);
    }

    private void _fireLiteStateChanged() {
    		ChangeEvent ev = new ChangeEvent(this);
    		for (Iterator it = _liteListeners.iterator(); it.hasNext(); ) {
    			ChangeListener l = (ChangeListener)it.next();
    			l.stateChanged(ev);
    		}
    }
}
