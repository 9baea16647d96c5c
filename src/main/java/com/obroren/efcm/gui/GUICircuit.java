package com.obroren.efcm.gui;

import java.awt.Component;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.Action;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The GUICircuit class is used to synchronize the enabled/disabled state
 * of <code>Component</code>'s and <code>Action</code>'s based upon
 * <code>IGUICircuitElement</code>'s state of enabling or disabling.
 *
 * <p>The enablement or disablement of each member
 * <code>IGUICircuitElement</code> affects the enablement or disablement of the
 * GUICircuit elements.  The <code>GUICircuit</code> instances
 * synchronize the enabled state of their stored <code>Component</code> and <code>Action</code>
 * instances.</p>
 *
 * <p>Where the circuit is <i>not</i> in series then the resulting enabled
 * state serves as an <em>OR function of its <code>IGUICircuitElement</code>
 * input arguments</em>.</p>
 *
 * <p>Where the circuit is in series then the resulting enabled
 * state serves as an <em>AND function of its <code>IGUICircuitElement</code>
 * input arguments</em>.</p>
 */
public final class GUICircuit
{
  /**
   * Indicates that the component is connected in series.  A disabled
   * <code>IGUICircuitElement</code> will disable any <code>Component</code>'s
   * or <code>Action</code>'s that it is attached to via this <code>GUICircuit</code>.
   */
  public static final boolean SERIES = true;

  /**
   * Indicates that the component is in parallel.  A disabled element in the parallel circuit
   * will not disable any <code>GUICircuit</code> element while there are
   * other enabled elements in this parallel circuit.
   */
  public static final boolean PARALLEL = false;

  /**
   * Default circuit configuration.
   */
  private static final boolean _DEFAULT_CONFIGURATION = SERIES;

  /**
   * Tells if this component is connected as a series circuit or
   * a parallel circuit.
   */
  private boolean _isSeries = _DEFAULT_CONFIGURATION;

  /**
   * Master breaker flag.
   */
  private boolean _masterBreaker = true;

  /**
   * The set of <code>IGUICircuitElement</code>'s that can alter the enabled
   * state of the <code>Component</code>'s and <code>Action</code>'s governed
   * by this <code>GUICircuit</code>.
   */
  private Set _switches = new HashSet();

  /**
   * The <code>Component</code>'s and <code>Action</code>'s for which this
   * <code>GUICircuit</code> will synchronize the <code>isEnabled()</code> state
   * to.  GUICircuit manages the <code>isEnabled()</code> setting for these circuit elements.
   */
  private HashSet _componentWeakReferences = new HashSet();
  /**
   * Weak references let governed components and actions be collected without being removed;
   * getComponents and getActions prune the dead ones.
   */
  private HashSet _actionWeakReferences = new HashSet();

  private GUICircuitElementListener _circuitListener = null;

  /**
   * A <code>GUICircuit</code> instance contains elements in series by default.
   */
  public GUICircuit()
  {
    this( _DEFAULT_CONFIGURATION );
  }

  /**
   * Constructor.
   *
   * @param configuration <code>boolean</code> If <code>true</code> then the
   * elements are ANDED together to produce an output.   Otherwise
   * the output is true if any elements are true.  If all elements are false then the output is false.
   */
  public GUICircuit( boolean configuration )
  {
    _isSeries = configuration;
  }

  /**
   * Reports if <code>this</code> is the master breaker.
   *
   * @return <code>true</code> if <code>this</code> is the master breaker.
   */
  public final boolean isMasterBreakerEnabled()
  {
    return _masterBreaker;
  }

  /**
   * Use this method to indicate if <code>this</code> is the master breaker.
   *
   * @param enable <code>true</code> if <code>this</code> is to be the master breaker.
   */
  public final void setMasterBreakerEnabled( boolean enable )
  {
    _masterBreaker = enable;
  }

  /**
   * Get the set of <code>Component</code>'s that this <code>GUICircuit</code>
   * controls.
   *
   * @return <code>Set</code> of <code>Component</code>'s that this
   * <code>GUICircuit</code> controls.
   */
  public Set getComponents()
  {
    // Iterates over a snapshot taken under the lock, so adds during iteration do not disturb it.
    Set refs = new HashSet();

    synchronized( this )
    {
      refs = (Set)_componentWeakReferences.clone();
    }

    Set components = new HashSet();

    //Drop the references whose components have been garbage collected.
    for( Iterator itr = refs.iterator(); itr.hasNext(); )
    {
      WeakReference reference = (WeakReference)itr.next();
      Component component =(Component)reference.get();

      // Dead references are removed outside the lock.
      if( component == null )
      {
        //Remove it manually
        _componentWeakReferences.remove( reference );
      }
      else
      {
        components.add(component);
      }
    }

    return components;
  }

  /**
   * Obtain the list of <code>Action</code>'s that this <code>GUICircuit</code>
   * controls.
   *
   * @return <code>Set</code> of <code>Action</code>'s that this
   * <code>GUICircuit</code> controls.
   */
  public Set getActions()
  {
    Set refs = new HashSet();

    synchronized( this )
    {
      refs = (Set)_actionWeakReferences.clone();
    }

    Set actions = new HashSet();

    //Drop the references whose actions have been garbage collected.
    for( Iterator itr = refs.iterator(); itr.hasNext(); )
    {
      WeakReference reference = (WeakReference)itr.next();
      Action action =(Action)reference.get();

      if( action == null )
      {
        //Remove it manually
        _actionWeakReferences.remove( reference );
      }
      else
      {
        actions.add(action);
      }
    }

    return actions;
  }

  /**
   * Add an <code>IGUICircuitElement</code> to this GUICircuit.
   *
   * @param element <code>IGUICircuitElement</code>
   * @return <code>true</code> if the element was added.
   */
  public boolean add( IGUICircuitElement element )
  {
    // Duplicate elements are ignored, so the listener is attached only once.
    boolean added = _switches.add( element );

    if( added == true )
    {
      // One shared listener, so remove can detach the same instance.
      element.addChangeListener( _getCircuitListener() );
    }

    return added;
  }

  /**
   * Add a <code>Component</code> to the components that this GUICircuit
   * will manage the enabled state on.
   *
   * @param component <code>Component</code> to add to the governed list of components in <code>this</code>.
   * @return <code>true</code> if added to <code>this</code> component.
   */
  public boolean add( Component component )
  {
    return _componentWeakReferences.add( new WeakReference( component ) );
  }

  /**
   * @param action <code>Action</code> to add to the governed list of actions in <code>this</code>.
   * @return <code>true</code> if added to <code>this</code> component.
   */
  public boolean add( Action action )
  {
    return _actionWeakReferences.add( new WeakReference( action ) );
  }

  /**
   * Remove an <code>IGUICircuitElement</code> from this GUICircuit.
   *
   * @param element <code>IGUICircuitElement</code>
   * @return <code>true</code> if the element was removed from <code>this</code>.
   */
  public boolean remove( IGUICircuitElement element )
  {
    boolean removed = _switches.remove( element );

    if( removed == true )
    {
      element.removeChangeListener( _getCircuitListener() );
    }

    return removed;
  }

  private GUICircuitElementListener _getCircuitListener()
  {
    if( _circuitListener == null )
    {
      _circuitListener = new GUICircuitElementListener();
    }

    return _circuitListener;
  }

  private class GUICircuitElementListener
    implements ChangeListener
  {
    public void stateChanged( ChangeEvent event )
    {
      // With no switches both flags stay false: series gives enabled, parallel gives disabled.
      boolean bOn = false;
      boolean bOff = false;
      Iterator itr = _switches.iterator();

      while( itr.hasNext() )
      {
        IGUICircuitElement e = (IGUICircuitElement)itr.next();

        if( e.isEnabled() )
        {
          bOn = true;
        }
        else
        {
          bOff = true;
        }
      }

      //Circuit output (logic OR or AND function of circuit element)
      boolean enabled =  ( _isSeries )? (!bOff): bOn;

      //Manage the synchronization of the state of each Component governed
      //by this circuit
      Set components = GUICircuit.this.getComponents();

      for( itr = components.iterator(); itr.hasNext(); )
      {
        Component component = (Component)itr.next();
        // Every change recomputes and pushes the state to all live components and actions; the
        // master breaker flag is not consulted.
        component.setEnabled( enabled );
      }

      //Manage the synchronization of the state of each Action governed
      //by this circuit
      Set actions = GUICircuit.this.getActions();

      for( itr = actions.iterator(); itr.hasNext(); )
      {
        Action action = (Action)itr.next();
        action.setEnabled( enabled );
      }
    }
  }
}
