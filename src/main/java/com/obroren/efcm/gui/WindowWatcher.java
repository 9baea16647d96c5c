package com.obroren.efcm.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;

import javax.swing.JFrame;

/** This class tracks whether the provided window is maximized by listening
 * to its open, move and resize events, starting at construction time of this object.
 * 
 * <p>Instances are intended to be tied to a window (or more specifically, a JFrame) and have the ability to 
 * store a per-window preference setting.
 * </p>
 * 
 * The last tracked state can be queried via isMaximized().
 */
public class WindowWatcher
{
    private boolean _maximized = false;
    // 80% the size of the screen in each direction
    private static final double _THRESHHOLD = .80;
    private java.awt.Window _window = null;
    private static final String _KEY_PREFIX = "temp";

    
    
    private void _storeSize(java.awt.Component comp) {
        // Move and resize events do the same check, since either one can change the bounds
        // relative to the screen.
        _maximized = _isMaximized(comp);
    }

    private void _storeLocation(java.awt.Component comp) {
        _maximized = _isMaximized(comp);
    }

    private boolean _isMaximized(java.awt.Component comp) {
        java.awt.Rectangle bounds = comp.getBounds();
        java.awt.Dimension screensize = comp.getToolkit().getScreenSize();
        boolean maxH = false, maxW = false, widthOverThreshold = false, heightOverThreshold = false;
        // are each dimension more than 80% when compared to their respective screen dims
        if (bounds.width > _THRESHHOLD * screensize.width) widthOverThreshold = true;
        if (bounds.height > _THRESHHOLD * screensize.height) heightOverThreshold = true;
        // are each dimension at least as wide as the screen (e.g., on a large portrait monitor)
        if (bounds.width >= screensize.width) maxW = true;
        if (bounds.height >= screensize.height) maxH = true;
        // One side must cover the whole screen and the other more than 80%. On a 1920x1080 screen,
        // a 1920x900 window counts as maximized, but 1600x1000 does not.
        return ((maxH && widthOverThreshold) || (maxW && heightOverThreshold));
    }    

    /**
     * Creates a new WindowWatcher instance that will track whether
     * the window is maximized.
     */
    public WindowWatcher(Window window) {
        super();
        _window = window;
        // The listener registers itself with the window, so its reference does not need to be kept
        // here.
        new _Listener(window);
    }
    
     public final boolean isMaximized() {
        return _maximized;
    }
    public void toProperties(Properties props, String tempFileKey) {
    	// The cast requires the watched window to be a JFrame.
    	GUIPropertiesUtil.toProperties((JFrame)_window, props, tempFileKey);
    	// The stored flag is the one from the last open, move or resize event, not a fresh check
    	// of the bounds.
    	props.setProperty(tempFileKey + ".component.window.maximized", String.valueOf(isMaximized()));
    }
   
    
    private class _Listener extends java.awt.event.WindowAdapter implements java.awt.event.ComponentListener {
        _Listener(java.awt.Window comp) {
            // This sets the same field as the constructor, so the watched window stays the one
            // passed in.
            _window = comp;
            comp.addWindowListener(this);
            comp.addComponentListener(this);
        }

        /** 
         * Once a window opens; record its size.
         */
        public void windowOpened(java.awt.event.WindowEvent e) {
            _storeSize(e.getComponent());
        }
        
        public void componentHidden(java.awt.event.ComponentEvent e) {
            // nothing
        }
        
        public void componentMoved(java.awt.event.ComponentEvent e) {
            // get the new location setting
            _storeLocation(e.getComponent());
        }
        
        public void componentResized(java.awt.event.ComponentEvent e) {
            // get new size
            _storeSize(e.getComponent());
        }
        
        public void componentShown(java.awt.event.ComponentEvent e) {
            // nothing
        }
    }

}
