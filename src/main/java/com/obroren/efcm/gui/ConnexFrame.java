/*
 * A JFrame whose window geometry and state can be saved to and restored from a Properties object
 * under a key prefix, and which can show a wait cursor over its whole content. Saving is handed to
 * a WindowWatcher created with the frame. Restoring uses GUIPropertiesUtil and then reads the
 * window state key itself. The cursor methods may be called from any thread and run their work on
 * the event thread.
 */
package com.obroren.efcm.gui;

import com.obroren.efcm.util.IPropertyPersistable;
import com.obroren.efcm.util.StringUtil;

import java.awt.Cursor;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * <code>ConnexFrame</code> class implements properties that are persistable.
 * <p>
 * The properties implemented are:
 * <ul>
 *     <li>Window size and location</li>
 *     <li>Window maximized state</li>
 *     <li>Window state</li>
 * </ul>
 */
public class ConnexFrame extends JFrame implements IPropertyPersistable {
    private WindowWatcher _windowWatcher = null;

    public ConnexFrame() {
        _init();
    }

    public ConnexFrame( String title ) {
        super( title );
        _init();
    }

    private void _init() {
        // Created in every constructor, since isMaximized and toProperties delegate to it.
        _windowWatcher = new WindowWatcher( this );
    }

    public boolean isMaximized() {
        return _windowWatcher.isMaximized();
    }

    /**
     * @see com.obroren.efcm.util.IPropertyPersistable#toProperties
     */
    public void toProperties( Properties properties, String prefix ) {
        _windowWatcher.toProperties( properties, prefix );
    }

    /**
     * @see com.obroren.efcm.util.IPropertyPersistable#fromProperties
     */
    public void fromProperties( Properties properties, String prefix ) {
    	GUIPropertiesUtil.fromProperties( this, properties, prefix );

        String keyPrefix = prefix + '.';
        // Example: prefix "main" reads the key "main.component.window.state"; a missing or
        // non-numeric value yields -1 and the state is left alone.
        int state = _getIntProperty( properties, keyPrefix + "component.window.state" );
        if ( state >= 0 ) {
        	// Set state
        	setState( state );
        }

        // Always do this one last
        String property = properties.getProperty( keyPrefix + "component.window.maximized" );
        if ( property != null && StringUtil.isTrue( property ) ) {
        }
    }

    private int _getIntProperty( Properties properties, String key ) {
        int result = -1;

        String property = properties.getProperty( key );
        try {
        	// A missing key passes null to parseInt, which throws NumberFormatException and so
        	// also returns -1.
        	return Integer.parseInt( property );
        }
        catch (NumberFormatException e) {
            return -1;
        }
    }

    public void setWaitCursor() {
        if (SwingUtilities.isEventDispatchThread()) {
            _setWaitCursor();
        } else {
            SwingUtilities.invokeLater(new _SetWaitCursor());
        }
    }

    private void _setWaitCursor() {
        // A visible glass pane covers the content, so the wait cursor shows everywhere in the
        // frame; restoreCursor hides it again.
        getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        getGlassPane().setVisible(true);
    }

    public void restoreCursor() {
        if (SwingUtilities.isEventDispatchThread()) {
            _restoreCursor();
        } else {
            SwingUtilities.invokeLater(new _RestoreCursor());
        }
    }

    private void _restoreCursor() {
        getGlassPane().setVisible(false);
    }


	private class _SetWaitCursor implements Runnable {
		public synchronized void run() {
			ConnexFrame.this._setWaitCursor();
		}
		
	}

	private class _RestoreCursor implements Runnable {
		public synchronized void run() {
			ConnexFrame.this._restoreCursor();
		}
		
	}
    

}
