/*
 * Holds a Swing component only weakly, so a broadcaster's listener list does not keep that
 * component alive. All instances share one static reference queue. Each setTarget call, including
 * the one in the constructor, drains that queue and removes the owning listeners from their
 * broadcasters, so cleanup happens only when some listener is created or retargeted. Subclasses
 * read the component through getTarget, which returns null once it has been collected.
 */
package com.obroren.efcm.framework.xul;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

abstract class AbstractBroadcasterPropertyChangeListener implements PropertyChangeListener {

	private static ReferenceQueue _queue;
	private WeakReference _target;
	private IBroadcaster _broadcaster;

	AbstractBroadcasterPropertyChangeListener(Component c, IBroadcaster broadcaster) {
		setTarget(c);
		_broadcaster = broadcaster;
	}

	// Before tracking the new target, unregister every listener whose target
	// has already been garbage collected from its broadcaster.
	public void setTarget(Component c) {

		if (_queue == null) {
			_queue = new ReferenceQueue();
		}
		OwnedWeakReference r;
		while ((r = (OwnedWeakReference) _queue.poll()) != null) {
			AbstractBroadcasterPropertyChangeListener oldPCL = (AbstractBroadcasterPropertyChangeListener) r.getOwner();
			IBroadcaster oldBroadcaster = oldPCL.getBroadcaster();
			if (oldBroadcaster != null) {
				oldBroadcaster.removePropertyChangeListener(oldPCL);
			}
		}
		// The reference records this listener as its owner, because the drain loop only gets the
		// reference back and must reach the listener from it.
		_target = new OwnedWeakReference(c, _queue, this);
	}

	public Component getTarget() {
		return (Component) _target.get();
	}

	public IBroadcaster getBroadcaster() {
		return _broadcaster;
	}

	private static class OwnedWeakReference extends java.lang.ref.WeakReference {

		private Object _owner;

		OwnedWeakReference(Object target, ReferenceQueue queue, Object owner) {
			super(target, queue);
			_owner = owner;
		}

		public Object getOwner() {
			return _owner;
		}
	}
}
