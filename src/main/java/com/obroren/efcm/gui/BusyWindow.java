/*
 * A modal dialog that shows a busy message while a task runs on a background thread, and closes
 * itself when the task ends. The caller sets the task with setExecuteOnShow and an optional
 * follow-up with setExecuteAfterClose, then calls show, which starts the worker and blocks in the
 * modal loop. When the task finishes or throws, the dialog is disposed on the event thread, the
 * follow-up runs and the shared value slot is cleared.
 */
package com.obroren.efcm.gui;

import com.obroren.efcm.debug.DebugTag;
import com.obroren.efcm.framework.client.resource.resourcemgr.CommonResourceManager;
import com.obroren.efcm.framework.client.resource.resourcemgr.IResourceManager;
import com.obroren.efcm.platform.Platform;

import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class BusyWindow extends JDialog {

	@SuppressWarnings("unused")
	private static final DebugTag _TAG = DebugTag.createDebugTag( "BusyWindow" );
	
	private JLabel busyLabel = new JLabel();
	private Border labelBorder;
	private Runnable executeOnShow;
	private Runnable executeAfterClose;
	private int padding = 0;
	/**
	 * Scratch slot the task can fill for the caller; it is cleared after executeAfterClose runs,
	 * so read it there.
	 */
	private Object value = null;
	
	private static IResourceManager rm = CommonResourceManager.getInstance();
	
	
	public BusyWindow( Frame owner ) {
		super( owner, true );
		jbInit();
	}
		
	public BusyWindow( Frame owner, int padding ) {
		super( owner, true );
		this.padding = padding;
		jbInit();
	}
	
	public BusyWindow( Dialog owner ) {
		super( owner, true );
		jbInit();
	}
	
	public BusyWindow( Dialog owner, int padding ) {
		super( owner, true );
		this.padding = padding;
		jbInit();
	}

	/**
	 * Label changes go through the event thread; pack afterwards lets the dialog grow or shrink to
	 * fit the new text.
	 */
	public void setBusyMessage( final String message ) {
		if ( SwingUtilities.isEventDispatchThread() ) {
			busyLabel.setText( message );
			pack();
		}
		else {
			SwingUtilities.invokeLater( new Runnable() {
				public void run() {
					busyLabel.setText( message );
					pack();
				}
			} );
		}
	}
	
	public void setBusyIcon( final Icon icon ) {
		if ( SwingUtilities.isEventDispatchThread() ) {
			busyLabel.setIcon( icon );
		}
		else {
			SwingUtilities.invokeLater( new Runnable() {
				public void run() {
					busyLabel.setIcon( icon );
				}
			} );
		}
	}
	
	public void setExecuteOnShow( Runnable executeOnShow ) {
		this.executeOnShow = executeOnShow;
	}
	
	public void setValue( Object val ) {
		value = val;
	}
	
	public Object getValue() {
		return value;
	}
	
	public void setExecuteAfterClose( Runnable executeAfterClose ) {
		this.executeAfterClose = executeAfterClose;
	}
	
	public void show() {
		
		// Off the event thread the whole show runs on it, so the worker's dispose cannot run
		// before the modal dialog is up; the caller still waits until the window has closed.
		if ( !SwingUtilities.isEventDispatchThread() ) {
			try {
				SwingUtilities.invokeAndWait( new Runnable() {
					public void run() {
						BusyWindow.this.show();
					}
				} );
			}
			catch ( Exception e ) {
				// Wraps the interruption or invocation failure so that show keeps its signature
				// without checked exceptions.
				throw new RuntimeException( e );
			}
			return;
		}
		
		pack();
		
		GUIUtil.setLocationCentered( getOwner(), this );
		
		// On Linux the dialog stays resizable until it is realized, and a later event switches the
		// flag off.
		if ( Platform.isLinuxPlatform() ) {
			// Set resizable to false after realized.
			SwingUtilities.invokeLater( new Runnable() {
				public void run() {
					setResizable( false );
				}
			} );
		}
		
		Runnable executeCode = new Runnable() {
			public void run() {
				try {
					if ( executeOnShow != null ) {
						executeOnShow.run();
					}
				}
				finally {
					// Runs even if the task throws, so the dialog closes either way; dispose is
					// queued onto the event thread rather than called from the worker.
					SwingUtilities.invokeLater( new Runnable() {
						public void run() {
							dispose();
							if ( executeAfterClose != null ) {
								executeAfterClose.run();
							}
							value = null;
						}
					} );
				}
			}
		};
		
		String threadName = getTitle() + "-Busy";
		Thread th = new Thread( executeCode, threadName );
		th.start();
		
		// Blocks here in the modal loop until the queued dispose runs.
		super.show();
	}
	
	private void jbInit() {
		// padding widens only the left and right sides: padding 48 gives 16 pixels top and bottom
		// and 64 on each side.
		labelBorder = BorderFactory.createEmptyBorder( 16, 16 + padding, 16, 16 + padding );
		busyLabel.setBorder( labelBorder );
		busyLabel.setForeground( UIManager.getColor( "windowText" ) );
		
		getContentPane().add( busyLabel, "Center" );
		
		setTitle( rm.getString( "common.message.title.text" ) );
		
		if ( Platform.isLinuxPlatform() ) {
			setResizable( true );
		} 
		else {
			setResizable( false );
		}
		// The user cannot close the dialog; only the end of the task disposes it.
		setDefaultCloseOperation( DO_NOTHING_ON_CLOSE );
	}
	
	
	public static void main( String[] args ) {
		
		final BusyWindow busyWindow = new BusyWindow( new JFrame(), 48 );
		busyWindow.setBusyMessage( "First Message..." );
		busyWindow.setExecuteOnShow( new Runnable() {
			public void run() {
				try {
					Thread.sleep( 5 * 1000 );
					busyWindow.setBusyMessage( "Second Message which is a little long..." );
					Thread.sleep( 5 * 1000 );
					busyWindow.setBusyMessage( "Short Last Message..." );
					Thread.sleep( 5 * 1000 );
				}
				catch ( Exception e ) {}
			}
		} );
		
		busyWindow.show();
	}
}
