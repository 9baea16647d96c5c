package com.obroren.efcm.gui;

import com.obroren.efcm.util.EventSupport;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Base class for graphical circuit element (i.e.&nbsp;route and path). Handles
 * event listener mechanism.
 */
public abstract class AbstractGUICircuitElement
{
	/**
	 * Listener support and the event object are created on first use, so elements that nobody
	 * listens to allocate nothing.
	 */
	public AbstractGUICircuitElement()
	{
	}

	// -------------------------------------------------
	//		Listener bookkeeping protocol
	// -------------------------------------------------

	/**
	 * Add change listener (not UI).
	 * 
	 * @param listener
	 *            Change listener
	 */
	public
	void addChangeListener(ChangeListener listener)
	{
		_getChangeEventSupport().addListener(listener);
	}
	
	/**
	 * Remove change listener (not UI).
	 * 
	 * @param listener
	 *            Change listener
	 */
	public
	void removeChangeListener(ChangeListener listener)
	{
		_getChangeEventSupport().removeListener(listener);
	}

	/**
	 * Gets the change event support for this element
	 * @return the change event support
	 */
	private EventSupport _getChangeEventSupport()
	{
		/*
		 * Create on demand.
		 */
		if (_resEventSupport == null)
		{
			// Listeners are kept for ChangeListener and fired with a ChangeEvent; both fields are
			// transient and are rebuilt lazily after serialization.
			_resEventSupport = new EventSupport(
				ChangeListener.class,
				ChangeEvent.class
			);
		}

		return _resEventSupport;
	} // end of _getChangeEventSupport()

	/**
	 * Fire state change.
	 */
	protected
	void fireStateChanged()
	{
		/*
		 * Call stateChanged of each listener with reusable event.
		 */
		_getChangeEventSupport().fireEvent(
			_getChangeEvent(),
			"stateChanged"
		);
	} // end of fireStateChanged()

	/**
	 * Gets the reusable <code>ChangeEvent</code> object for firing events
	 * @return the reusable <code>ChangeEvent</code> object
	 */
	private ChangeEvent _getChangeEvent()
	{
		/*
		 * Create on demand.
		 */
		if (_changeEvent == null)
		{
			_changeEvent = new ChangeEvent(this);
		}

		return _changeEvent;
	}

	/* ********************************************************************* */
	/* Members */
	/* ********************************************************************* */

	/** the change event support object */
	private transient EventSupport _resEventSupport = null;

	/** the reusable change event object */
	private transient ChangeEvent _changeEvent = null;
} // end of class AbstractGUICircuitElement
